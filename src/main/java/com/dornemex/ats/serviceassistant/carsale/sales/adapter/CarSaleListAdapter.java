/*
 * Binds each sale order to a list row with the vehicle brand, member name, status text, VIP tag,
 * order number, buyer, phone and creation time. The status text and the visibility and label of
 * the bottom-right action come from the audit, alteration and order status fields. The contact
 * button and the bottom-right action both report to the same OnAdapterViewClickListener, which
 * must be set before either is tapped.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.SaleCarOrder;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.OnAdapterViewClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderUtil;

import java.util.List;

public class CarSaleListAdapter extends CommonAdapter<SaleCarOrder> {
    private OnAdapterViewClickListener adapterViewClickListener;

    public CarSaleListAdapter(Context context, int layoutId, List<SaleCarOrder> datas) {
        super(context, layoutId, datas);
    }

    public void setAdapterViewClickListener(OnAdapterViewClickListener adapterViewClickListener) {
        this.adapterViewClickListener = adapterViewClickListener;
    }


    @Override
    protected void convert(final ViewHolder viewHolder, final SaleCarOrder item, final int position) {
        if (item != null) {
            // An empty brand name hides the whole brand block, including the image and the
            // series/model text.
            if (TextUtils.isEmpty(item.getBrandName())) {
                viewHolder.setVisible(R.id.brand_fl, false);
            } else {
                viewHolder.setVisible(R.id.brand_fl, true);
                // The image URL is the file service domain prefix joined directly to binMsgUrl,
                // with brand_default as the fallback image.
                String link = NetConfig.getFileServiceDomainFill() + item.getBinMsgUrl();
                ImageLoaderUtil.displayImage(link, (ImageView) viewHolder.getView(R.id.brand_icon_iv), R.drawable.brand_default);
                // Joins brand, series and model with single spaces.
                String brand = item.getBrandName() + " " + item.getSeriesName() + " " + item.getModelName();
                viewHolder.setText(R.id.brand_name_tv, brand);
            }
            viewHolder.setText(R.id.name_tv, item.getMemberName());

            // Checks run in priority order: a pending audit (submitAuditStatus 1), then an
            // alteration (alterStatus 1), then the order status. Both of the first two hide the
            // action button.
            if (item.getSubmitAuditStatus() == 1) {
                viewHolder.setText(R.id.status_tv, R.string.repair_receipt_status_auditing);
                viewHolder.setVisible(R.id.bottom_right_tv, false);
            } else if (item.alterStatus == 1) {
                viewHolder.setText(R.id.status_tv, R.string.car_sale_in_alter);
                viewHolder.setVisible(R.id.bottom_right_tv, false);
            } else {
                // Statuses 2 and 3 offer submit, status 4 offers reverse audit, and 1 and 5 hide
                // the action. Any other value sets neither view, so they keep what the recycled
                // view last showed.
                switch (item.getStatus()) {
                    case 1:
                        viewHolder.setText(R.id.status_tv, R.string.new_add);
                        viewHolder.setVisible(R.id.bottom_right_tv, false);
                        break;
                    case 2:
                        viewHolder.setText(R.id.status_tv, R.string.repair_receipt_status_save);
                        viewHolder.setVisible(R.id.bottom_right_tv, true);
                        viewHolder.setText(R.id.bottom_right_tv, R.string.submit);
                        break;
                    case 3:
                        viewHolder.setText(R.id.status_tv, R.string.repair_receipt_status_submit);
                        viewHolder.setVisible(R.id.bottom_right_tv, true);
                        viewHolder.setText(R.id.bottom_right_tv, R.string.submit);
                        break;
                    case 4:
                        viewHolder.setText(R.id.status_tv, R.string.repair_receipt_status_audit);
                        viewHolder.setVisible(R.id.bottom_right_tv, true);
                        viewHolder.setText(R.id.bottom_right_tv, R.string.repair_receipt_reverse_audit);
                        break;
                    case 5:
                        viewHolder.setText(R.id.status_tv, R.string.repair_receipt_status_closed);
                        viewHolder.setVisible(R.id.bottom_right_tv, false);
                        break;
                }
            }

            // Only orderType 2 shows the VIP tag.
            if (item.getOrderType() == 2) {
                viewHolder.setVisible(R.id.vip_tag_tv, true);
            } else {
                viewHolder.setVisible(R.id.vip_tag_tv, false);
            }
            viewHolder.setText(R.id.order_num_tv, item.getNumber());
            String agentInfo = "";
            // The buyer name and the phone in full-width parentheses are each added only when
            // non-empty, giving "name（phone）", just "（phone）", or an empty string.
            if (!TextUtils.isEmpty(item.getBuyPerson())) {
                agentInfo = item.getBuyPerson();
            }
            if (!TextUtils.isEmpty(item.getBuyPersonPhone())) {
                agentInfo += "（" + item.getBuyPersonPhone() + "）";
            }
            viewHolder.setText(R.id.agent_tv, agentInfo);
            viewHolder.setText(R.id.order_time_tv, item.getCreateTime());

            // Neither handler checks the listener for null, and both pass the tapped view, so the
            // receiver tells the contact button from the status action by the view's id.
            viewHolder.setOnClickListener(R.id.bottom_contact_client_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterViewClickListener.OnAdapterViewClick(v, item, position);
                }
            });

            viewHolder.setOnClickListener(R.id.bottom_right_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterViewClickListener.OnAdapterViewClick(v, item, position);
                }
            });
        }

    }
}
