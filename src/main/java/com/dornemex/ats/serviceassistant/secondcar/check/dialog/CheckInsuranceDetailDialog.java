/*
 * Bottom-sheet dialog that lists member insurance records under a heading text, one row per record
 * with company, in-force or lapsed status, policy number, end date, amount and detail. Callers
 * pass the list and heading through setData before show. onStart then runs refresh, which sets the
 * heading, builds or reuses the row adapter, and switches the window between an empty state and
 * the content. Tapping the close icon or the area outside the sheet dismisses it.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.occasion.DataStatusView;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

import java.util.List;

public class CheckInsuranceDetailDialog extends BottomSheetDialog {

    @BindView(R.id.certificate_tv)
    TextView certificateTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private List<MemberInsurance> insurances;
    private String certificate;
    private InsuranceAdapter adapter;

    public CheckInsuranceDetailDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_insurance_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    /**
     * Only stores the values. Nothing on screen changes until onStart runs refresh, so call this
     * before show for the new data to appear.
     */
    public void setData(List<MemberInsurance> insurances, String certificate) {
        this.insurances = insurances;
        this.certificate = certificate;
    }

    private void refresh() {
        certificateTv.setText(certificate);
        // The adapter is built on the first refresh and reused after that, so reopening the same
        // dialog with another list swaps the data and redraws all rows.
        if (adapter == null) {
            adapter = new InsuranceAdapter(getContext(), insurances);
            recyclerview.setAdapter(adapter);
        } else {
            adapter.setData(insurances);
            adapter.notifyDataSetChanged();
        }
        // An empty list switches the window to the data_empty message; otherwise the content is
        // shown, which clears an earlier empty state.
        if (StringUtils.isEmptyList(insurances)) {
            new DataStatusView(getContext(), getWindow().getDecorView()).showEmpty(R.string.data_empty);
        } else {
            new DataStatusView(getContext(), getWindow().getDecorView()).showContent();
        }
    }

    @OnClick({R.id.pop_outside_view, R.id.close_iv})
    public void onViewClicked() {
        dismiss();
    }

    static class InsuranceAdapter extends BaseRecyclerAdapter<MemberInsurance> {

        public InsuranceAdapter(Context context, List<MemberInsurance> items) {
            super(context, R.layout.item_check_insurance_detail, items);
        }

        @Override
        protected void convert(ViewHolder holder, MemberInsurance data, int pos) {
            holder.setText(R.id.name_tv, data.insuranceCompanyName);
            long diff = DateTimeUtils.getDaysSinceFormatted(data.endDate, "yyyy-MM-dd");
            // A diff of zero or more marks the policy as in force (生效中) and hides the shadow
            // overlay; a negative diff marks it lapsed (已失效) and shows the overlay. Both branches
            // set the overlay because RecyclerView reuses rows, and a reused row would keep the
            // last state.
            if (diff >= 0) {
                holder.setText(R.id.status_tv, "生效中");
                holder.setVisible(R.id.shadow_view, false);
            } else {
                holder.setText(R.id.status_tv, "已失效");
                holder.setVisible(R.id.shadow_view, true);
            }
            holder.setText(R.id.number_tv, StringUtils.getStringOrDefault(context, data.insuranceNumber));
            holder.setText(R.id.date_tv, StringUtils.getStringOrDefault(context, data.endDate));
            // A null amount shows the no_info2 text; otherwise the formatted amount is placed into
            // the symbol_amount string.
            if (data.insuranceAmount == null) {
                holder.setText(R.id.amount_tv, context.getString(R.string.no_info2));
            } else {
                holder.setText(R.id.amount_tv, context.getString(R.string.symbol_amount, StringUtils.formatMoney(data.insuranceAmount)));
            }
            holder.setText(R.id.detail_tv, StringUtils.getStringOrDefault(context, data.getInsuranceDetail()));
        }
    }

}
