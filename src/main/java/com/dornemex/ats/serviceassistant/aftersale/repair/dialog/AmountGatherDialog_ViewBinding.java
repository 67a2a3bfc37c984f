/*
 * Connects an AmountGatherDialog to its views: it fills the dialog's list field and sends clicks
 * on the two space areas to onClickOutside. unbind reverses this and may run only once.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class AmountGatherDialog_ViewBinding implements Unbinder {
	private AmountGatherDialog target;

	private View view2131300188;
	private View view2131300199;

	@UiThread
	public AmountGatherDialog_ViewBinding(AmountGatherDialog target) {
		// With no source given, the dialog window's decor view is used as the root for lookups.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AmountGatherDialog_ViewBinding(final AmountGatherDialog target, View source) {
		this.target = target;

		// The required lookups throw if a view id is missing from the layout, rather than leaving
		// the field null.
		target.expandableListView = Utils.findRequiredViewAsType(source, R.id.settle_list, "field 'expandableListView'", ExpandableListView.class);
		view2131300188 = Utils.findRequiredView(source, R.id.space, "method 'onClickOutside'");
		// The debouncing listener ignores repeat taps that come in too quickly, so dismiss is not
		// triggered twice by one burst.
		view2131300188.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickOutside();
			}
		});
		view2131300199 = Utils.findRequiredView(source, R.id.space_bottom, "method 'onClickOutside'");
		view2131300199.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickOutside();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AmountGatherDialog target = this.target;
		// A second unbind throws, because target was cleared the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.expandableListView = null;

		// Removing the listeners drops the inner classes that hold the dialog, so the views no
		// longer keep it reachable.
		view2131300188.setOnClickListener(null);
		view2131300188 = null;
		view2131300199.setOnClickListener(null);
		view2131300199 = null;
	}
}
