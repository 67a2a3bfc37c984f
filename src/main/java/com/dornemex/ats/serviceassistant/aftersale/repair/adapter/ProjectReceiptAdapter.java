/*
 * Binds Project entries into receipt rows using the same item_receipt_serve_beauty layout as
 * materials. Each bind fills the name, the code with a no-info fallback, a whole-number quantity,
 * the discounted cost, the pay way, the assigned technicians, the remark and the divider, and sets
 * visibility in every branch so recycled rows start clean. The mode given through setMode decides
 * which discounted price is shown for projects with an empty buyProjectID.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.MasterUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.List;

public class ProjectReceiptAdapter extends BaseRecyclerAdapter<Project> {

    /**
     * Read in convert, where the value 3 switches projects with an empty buyProjectID to the
     * work-price figure.
     */
    private int mode;


    public ProjectReceiptAdapter(Context context, List<Project> mDatas) {
        super(context, R.layout.item_receipt_serve_beauty, mDatas);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(ViewHolder holder, Project project, int position) {
        TextView nameView = (TextView) holder.getView(R.id.name_tv);
        TextView replacementView = (TextView) holder.getView(R.id.replacement_tv);
        TextView payWayView = (TextView) holder.getView(R.id.payway_tv);
        TextView appendView = (TextView) holder.getView(R.id.append_tv);
        TextView numberView = (TextView) holder.getView(R.id.number_tv);
        TextView codeValueView = (TextView) holder.getView(R.id.code_value_tv);
        TextView discountCostView = (TextView) holder.getView(R.id.discount_cost_tv);
        TextView repairTechnicianValueView = (TextView) holder.getView(R.id.repair_technician_value_tv);
        TextView repairRemarkView = (TextView) holder.getView(R.id.repair_remark_tv);
        TextView repairRemarkValueView = (TextView) holder.getView(R.id.repair_remark_value_tv);
        View splitLine = holder.getView(R.id.split_line);
        nameView.setText(project.name);
        codeValueView.setText(TextUtils.isEmpty(project.number) ? context.getString(R.string.no_info2) : project.number);

        // Projects never show the replacement tag, and it is cleared on each bind because the
        // shared layout contains it.
        replacementView.setVisibility(View.GONE);

        appendView.setVisibility(project.isAddtion == 1 ? View.VISIBLE : View.GONE);

        // Quantity is cast to int and anything not above zero shows as 1: buyNumber 2.5 shows "x2"
        // and 0 shows "x1".
        String number = "x" + (project.buyNumber > 0 ? ((int) project.buyNumber) : 1);
        numberView.setText(number);

        double priceToDiscountPrice = project.getPriceToDiscountPrice();
        // For example, mode 3 with an empty buyProjectID uses getPriceToDiscountWorkPrice, while
        // any other mode, or a set id, keeps getPriceToDiscountPrice.
        if (mode == 3 && StringUtils.isEmpty(project.buyProjectID)) {
            priceToDiscountPrice = project.getPriceToDiscountWorkPrice();
        }
        discountCostView.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatNumber(priceToDiscountPrice));

        if (project.payWay != null) {
            payWayView.setVisibility(View.VISIBLE);
            // Pay way types 2 and 5 hide the cost and show the company name; other types show the
            // cost and the pay type text.
            if (project.payWay.type == 2 || project.payWay.type == 5) {
                discountCostView.setVisibility(View.GONE);
                payWayView.setText(project.payWay.getCompanyName(context.getResources()));
            } else {
                discountCostView.setVisibility(View.VISIBLE);
                payWayView.setText(project.payWay.getPayTypeWithoutCompanyName(context.getResources()));
            }
        } else {
            discountCostView.setVisibility(View.VISIBLE);
            payWayView.setVisibility(View.GONE);
        }


        // Technician names are joined by MasterUtils; a null or empty list shows the no-info text
        // instead.
        if (project.masterList != null && !project.masterList.isEmpty()) {
            repairTechnicianValueView.setText(MasterUtils.joinNames(project.masterList));
        } else {
            repairTechnicianValueView.setText(R.string.no_info2);
        }

        // The remark label and value are shown or hidden together, depending on whether the remark
        // is empty.
        if (!TextUtils.isEmpty(project.remark)) {
            repairRemarkView.setVisibility(View.VISIBLE);
            repairRemarkValueView.setVisibility(View.VISIBLE);
            repairRemarkValueView.setText(project.remark);
        } else {
            repairRemarkView.setVisibility(View.GONE);
            repairRemarkValueView.setVisibility(View.GONE);
        }

        // The last row hides its divider, judged against getItemCount at bind time.
        if (position == getItemCount() - 1) {
            splitLine.setVisibility(View.GONE);
        } else {
            splitLine.setVisibility(View.VISIBLE);
        }
    }


}
