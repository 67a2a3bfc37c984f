/*
 * Shows groups of extra-payment entries in an expandable list that stays fully open. The list view
 * is bound in onCreate, so showGatherList works only once the dialog has been created. Group taps
 * are consumed so no group can be collapsed, and taps on the two space areas dismiss the dialog.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.GatherAdapter;
import com.dornemex.ats.serviceassistant.common.dialog.BaseDialog;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;

import java.util.List;

/**
 * 金额补收款Dialog
 */

public class AmountGatherDialog extends BaseDialog implements ExpandableListView.OnGroupClickListener {

	private View rootView;
	@BindView(R.id.settle_list)
	protected ExpandableListView expandableListView;

	private GatherAdapter adapter;


	public AmountGatherDialog(Context context) {
		super(context);
	}

	public AmountGatherDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@OnClick({R.id.space, R.id.space_bottom})
	protected void onClickOutside() {
		dismiss();
	}

	/**
	 * The first call builds the adapter from the given lists; later calls only refresh the adapter
	 * built on that first call.
	 */
	public void showGatherList(List<List<RepairEntity.Gather>> gatherInfos) {

		if (adapter == null) {
			adapter = new GatherAdapter(getContext(), gatherInfos);
			expandableListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		int groupCount = adapter.getGroupCount();
		// Every group is expanded after each call, and onGroupClick returning true keeps them
		// open.
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_amount_gather, null);
		setContentView(rootView);
		setCancelable(true);
		// Binding follows setContentView so that the lookups find the inflated views.
		ButterKnife.bind(this);
		expandableListView.setOnGroupClickListener(this);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// 消费点击事件，分组始终保持展开
		return true;
	}
}
