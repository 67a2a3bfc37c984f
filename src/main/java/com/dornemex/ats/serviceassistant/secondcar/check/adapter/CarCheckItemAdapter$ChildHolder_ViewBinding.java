/*
 * Wires a CarCheckItemAdapter.ChildHolder to its row view through ButterKnife: the constructor
 * looks up the four display views and stores them in the holder's fields, then attaches debounced
 * click listeners so a tap on the row body calls onClickItem and a tap on the close icon calls
 * onDeleteItem. The two clicked views are kept in fields only so unbind can detach their listeners
 * later, and unbind may run at most once.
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
import com.dornemex.ats.serviceassistant.common.view.layouts.OverlapLinearLayout;

public class CarCheckItemAdapter$ChildHolder_ViewBinding implements Unbinder {
	private CarCheckItemAdapter.ChildHolder target;

	private View childLayoutView;
	private View closeView;

	@UiThread
	public CarCheckItemAdapter$ChildHolder_ViewBinding(final CarCheckItemAdapter.ChildHolder target,
																										 View source) {
		this.target = target;

		View view;
		target.insuranceName = Utils.findRequiredViewAsType(source, R.id.insurance_name, "field 'insuranceName'", TextView.class);
		target.optionTv = Utils.findRequiredViewAsType(source, R.id.option_tv, "field 'optionTv'", TextView.class);
		target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", OverlapLinearLayout.class);
		target.remarkValueTv = Utils.findRequiredViewAsType(source, R.id.remark_value_tv, "field 'remarkValueTv'", TextView.class);
		// Each required lookup throws if its id is absent from the inflated layout, so the row
		// layout must contain all six ids used here.
		view = Utils.findRequiredView(source, R.id.child_layout, "method 'onClickItem'");
		childLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickItem();
			}
		});
		view = Utils.findRequiredView(source, R.id.close_iv, "method 'onDeleteItem'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onDeleteItem();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		CarCheckItemAdapter.ChildHolder target = this.target;
		// A second unbind call lands here, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.insuranceName = null;
		target.optionTv = null;
		target.imageLl = null;
		target.remarkValueTv = null;

		childLayoutView.setOnClickListener(null);
		childLayoutView = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
