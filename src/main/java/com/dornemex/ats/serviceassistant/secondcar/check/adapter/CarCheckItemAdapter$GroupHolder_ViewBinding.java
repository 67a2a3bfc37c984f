/*
 * Binds a CarCheckItemAdapter.GroupHolder to its header view: the constructor stores the name and
 * right-hand TextViews in the holder and routes debounced clicks on the group_rl view to
 * onClickItem, while unbind clears those fields, detaches the listener and throws if it has
 * already run.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CarCheckItemAdapter$GroupHolder_ViewBinding implements Unbinder {
	private CarCheckItemAdapter.GroupHolder target;

	private View groupLayoutView;

	@UiThread
	public CarCheckItemAdapter$GroupHolder_ViewBinding(final CarCheckItemAdapter.GroupHolder target,
																										 View source) {
		this.target = target;

		View view;
		target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
		target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
		// group_rl is also the id that CarCheckItemAdapter.onBindViewHolder tests on the row view
		// to tell header rows from project rows.
		view = Utils.findRequiredView(source, R.id.group_rl, "method 'onClickItem'");
		groupLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickItem();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CarCheckItemAdapter.GroupHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.nameTv = null;
		target.rightTv = null;

		groupLayoutView.setOnClickListener(null);
		groupLayoutView = null;
	}
}
