/*
 * Wraps a newly built AdditionView as a RecyclerView row, pads it from dimension resources, routes
 * its clicks to this holder and hides its operate control, so a caller can only change the hint
 * text.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;

public class AdditionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	private AdditionView additionView;

	public AdditionHolder(Context context) {
		super(new AdditionView(context));
		// The cast cannot fail because itemView is the AdditionView that was handed to super
		// above.
		additionView = (AdditionView) itemView;

		int padding = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
		int top = context.getResources().getDimensionPixelSize(R.dimen.small_center_margin);
		// The top uses the smaller centre margin, while left, right and bottom share the normal
		// margin.
		additionView.setPadding(padding, top, padding, padding);
		additionView.setClickListener(this);
		additionView.setOperateVisibility(false);
	}

	@Override
	public void onClick(View v) {

	}

	public void setHint(CharSequence hint) {
		additionView.setHint(hint);
	}
}
