/*
 * Binds car-sale orders into list rows. Each row shows the vehicle, customer name, status, order
 * number, buyer contact and creation time. The status also decides the label of the right-hand
 * action button. The contact-client button and the action button both call the same onItemClick
 * with the tapped view. The listener therefore tells them apart by view and reads the order's
 * status to pick the action.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleCarOrder;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;

import java.util.List;

public class SaleCarAdapter extends BaseListAdapter<SaleCarOrder> {

    private ItemClickListener listener;

    public SaleCarAdapter(Context context, List<SaleCarOrder> datas) {
        super(context, R.layout.item_car_sale, datas);
    }

    /**
     * The listener is called from every row's buttons, so set it before the user can tap.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final SaleCarOrder item, final int position) {
        if (item != null) {
            // The vehicle block hides when brandName is empty; when shown, it holds series and
            // model names rather than the brand name.
            if (TextUtils.isEmpty(item.getBrandName())) {
                holder.setVisible(R.id.brand_fl, false);
            } else {
                holder.setVisible(R.id.brand_fl, true);
                ImageLoaderHelper.displayImageWithPlaceholder(ApiConfig.getServerUrl() + item.getBinMsgUrl(), (ImageView) holder.getView(R.id.brand_icon_iv), R.drawable.brand_default);
                holder.setText(R.id.brand_name_tv, item.getSeriesName() + " " + item.getModelName());
            }

            holder.setText(R.id.name_tv, item.getMemberName());

            // Status 3 takes precedence over the alteration flag. alterStatus 1 comes next and
            // hides the action button. Only after these does the switch map the other status
            // values.
            int status = item.getStatus();
            if (status == 3) {
                holder.setText(R.id.status_tv, R.string.repair_receipt_status_auditing);
                holder.setVisible(R.id.bottom_right_tv, true);
                holder.setText(R.id.bottom_right_tv, R.string.revocation);
            } else if (item.alterStatus == 1) {
                holder.setText(R.id.status_tv, R.string.car_sale_in_alter);
                holder.setVisible(R.id.bottom_right_tv, false);
            } else {
                // Status 1 offers submit, 2 offers audit and 4 offers reverse audit. Any other
                // value leaves the status text and button as they were.
                switch (status) {
                    case 1:
                        //保存
                        holder.setText(R.id.status_tv, R.string.repair_receipt_status_save);
                        holder.setVisible(R.id.bottom_right_tv, true);
                        holder.setText(R.id.bottom_right_tv, R.string.submit);
                        break;
                    case 2:
                        //提交
                        holder.setText(R.id.status_tv, R.string.repair_receipt_status_submit);
                        holder.setVisible(R.id.bottom_right_tv, true);
                        holder.setText(R.id.bottom_right_tv, R.string.audit);
                        break;
                    case 4:
                        //审核
                        holder.setText(R.id.status_tv, R.string.repair_receipt_status_audit);
                        holder.setVisible(R.id.bottom_right_tv, true);
                        holder.setText(R.id.bottom_right_tv, R.string.repair_receipt_reverse_audit);
                        break;
                    default:
                        break;
                }
            }
            holder.setText(R.id.order_num_tv, item.getNumber());

            // Builds the buyer label as name plus formatted phone in full-width parentheses.
            // Either part may be missing: only a phone gives "（phone）", and neither gives an empty
            // string.
            String agent = "";
            if (!TextUtils.isEmpty(item.getBuyPerson())) {
                agent = item.getBuyPerson();
            }
            if (!TextUtils.isEmpty(item.getBuyPersonPhone())) {
                agent = agent + "（" + PhoneUtils.formatPhone(item.getBuyPersonPhone()) + "）";
            }

            holder.setText(R.id.agent_tv, agent);
            holder.setText(R.id.order_time_tv, item.getCreateTime());

            // A fresh click listener captures this row's final item and position on each bind.
            holder.setOnClickListener(R.id.bottom_contact_client_tv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, item, position);
                }
            });
            holder.setOnClickListener(R.id.bottom_right_tv, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, item, position);
                }
            });

        }
    }
}
