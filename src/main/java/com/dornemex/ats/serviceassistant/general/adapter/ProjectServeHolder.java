/*
 * Binds one Project row: code, name, assigned masters, pay way and an optional dispatch note. The
 * price and discount fields are handed to a DiscountHolder that uses ProjectDiscountAssist. A
 * project with a buyProjectID, or with pay way type 5, gets a read-only price and rate, and type 5
 * also drops the discount limits. setFrom and setDispatchEnabled must be called before bindData,
 * which reads both. Long clicks are forwarded with group and child positions.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterLongClickListener;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Project;

public class ProjectServeHolder extends HolderExpandListAdapter.ViewHolder implements View.OnLongClickListener {
	public TextView code;
	public TextView codeTV;
	public TextView nameTV;
	private TextView master;
	private TextView masterTV;
	public TextView payWayTV;
	private TextView dispatchWay;
	private TextView dispatchWayTV;
	private OnAdapterLongClickListener longClickListener;
	private boolean dispatchEnabled = false;
	public View line;
	private int from;
	public DiscountHolder discountHolder;

	public ProjectServeHolder(View view, OnAdapterClickListener clickListener,
                              OnAdapterLongClickListener longClickListener) {
        super(view, clickListener);
        this.longClickListener = longClickListener;
        view.setOnLongClickListener(this);
        code = (TextView) view.findViewById(R.id.code);
        codeTV = (TextView) view.findViewById(R.id.code_tv);
        nameTV = (TextView) view.findViewById(R.id.name_tv);
        master = (TextView) view.findViewById(R.id.beauty_serve_master);
        masterTV = (TextView) view.findViewById(R.id.beauty_serve_master_tv);
        masterTV.setOnClickListener(this);
        payWayTV = (TextView) view.findViewById(R.id.beauty_serve_pay_way_tv);
        payWayTV.setOnClickListener(this);
        dispatchWay = (TextView) view.findViewById(R.id.dispatch_way);
        dispatchWay.setOnClickListener(this);
        dispatchWayTV = (TextView) view.findViewById(R.id.dispatch_way_tv);
        line = view.findViewById(R.id.line);
		// Shares the row view and click listener, so the discount fields live in the same layout
		// as this row.
		discountHolder = new DiscountHolder(view, new ProjectDiscountAssist(), clickListener);
    }

	public void setFrom(int from) {
		this.from = from;
	}

	public void setDispatchEnabled(boolean dispatchEnabled) {
		this.dispatchEnabled = dispatchEnabled;
	}

	public void bindData(Project project) {
		// Runs before the pay way default is set below, so a project with a null payWay is treated
		// by the assist as not type 5.
		discountHolder.bindData(project);
		codeTV.setText(project.number);
		nameTV.setText(project.name);
		if (project.masterList == null || project.masterList.size() == 0) {
			masterTV.setText(context.getString(R.string.beauty_serve_master_nuselect));
		} else {
			masterTV.setText(CommonUtil.convertMasterToString(project.masterList));
		}
		// A missing pay way is filled into the project itself: type 2 when it has a buyProjectID,
		// otherwise type 1.
		project.payWay = (project.payWay != null) ? project.payWay
				: new PayWay(!TextUtils.isEmpty(project.buyProjectID) ? 2 : 1);
		payWayTV.setText(project.payWay.getCompanyNameForService(context.getResources()));
		setViewStatus(project);
		// 来源为 7 时隐藏技师
		if (from == 7) {
			master.setVisibility(View.GONE);
			masterTV.setVisibility(View.GONE);
		} else {
			master.setVisibility(View.VISIBLE);
			masterTV.setVisibility(View.VISIBLE);
		}
		setViewDispatchWay(project);
	}

	/**
	 * 设置View的状态，是否可用，字体颜色等
	 *
	 * @param project
	 */
	private void setViewStatus(Project project) {
		// Purchased projects show the pay way in the important color and cannot be tapped to
		// change it.
		if (!TextUtils.isEmpty(project.buyProjectID)) {
			payWayTV.setTextColor(ContextCompat.getColor(context, R.color.important_color));
			payWayTV.setEnabled(false);
		} else {
			payWayTV.setTextColor(ContextCompat.getColor(context, R.color.main_color));
			payWayTV.setEnabled(true);
		}
	}

	/**
	 * 设置派工方式的显示
	 *
	 * @param project
	 */
	private void setViewDispatchWay(Project project) {
		if (!dispatchEnabled) {
			dispatchWay.setVisibility(View.GONE);
			dispatchWayTV.setVisibility(View.GONE);
		} else {
			// The note is shown only for dispatchWay 2; other values hide it, and disabled
			// dispatch hides both views.
			if (project.dispatchWay == 2) {
				dispatchWayTV.setText("(" + context.getString(R.string.repair_dispatch_way_not) + ")");
				dispatchWayTV.setVisibility(View.VISIBLE);
			} else {
				dispatchWayTV.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (longClickListener != null) {
			longClickListener.onLongClick(v, groupPosition, position);
		}
		// Returning true consumes the long press, so the row's normal click does not also fire.
		return true;
	}

	/**
	 * Both editability overrides require no buyProjectID and a pay way that is not type 5;
	 * otherwise they return false without asking the base rules.
	 */
	private class ProjectDiscountAssist extends DiscountHolder.DiscountAssist {
		@Override
		public boolean isRateEnabled() {
			Project project = (Project) discount;
			return (TextUtils.isEmpty(project.buyProjectID) && (project.payWay == null || project.payWay.type != 5)) ? super.isRateEnabled() : false;
		}

		@Override
		public boolean isPriceEnabled() {
			Project project = (Project) discount;
			return (TextUtils.isEmpty(project.buyProjectID) && (project.payWay == null || project.payWay.type != 5)) ? super.isPriceEnabled() : false;
		}

		@Override
		public boolean isMaxRateEnabled() {
			Project project = (Project) discount;
			// Type 5 turns off the maximum rate and amount limits; any other pay way, or none,
			// keeps the base behavior.
			return (project.payWay != null && project.payWay.type == 5) ? false : super.isMaxRateEnabled();
		}
	}
}
