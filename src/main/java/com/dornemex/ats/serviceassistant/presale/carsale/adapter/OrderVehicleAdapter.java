/*
 * Feeds a RecyclerView that shows one sales order as a header row, one row per vehicle and a
 * footer row. Adapter positions map to data as header at 0, vehicles from 1 to the list size, and
 * footer last; getVehicle turns a position into a list entry by subtracting one. The header and
 * footer holders are remembered when bound, so setFlowVisibility, clearFlowNodes and setEditable
 * can update them in place, and the stored values are reapplied on each rebind. Vehicle rows
 * render money, options and badges from VehicleBean plus order-level switches on OrderBean. A row
 * expands or collapses by flipping isExpand on its bean and rebinding. Subclasses react to node,
 * agency and accessories taps by overriding the empty protected hooks.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.ChineseAmountUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.OrderVehicleActivity;
import com.dornemex.ats.serviceassistant.presale.carsale.view.FlowNodeLayout;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CarOptionBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PromotionSolutionBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.VehicleBean;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class OrderVehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The header and footer types are picked purely by position in getItemViewType, not by
     * anything in the data.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Compared against the stored app key once, in the constructor, to set versionSupported.
     */
    private static final String MIN_APP_VERSION = "2.1.0";

    private Activity activity;

    /**
     * vehicleList normally holds the same list object as orderBean.entrys, so changes made to that
     * list show up on the next bind.
     */
    private OrderBean orderBean;
    private List<VehicleBean> vehicleList;

    private LayoutInflater inflater;

    /**
     * Remembered so that a header bound later still receives the last value passed to
     * setFlowVisibility.
     */
    private int flowVisibility = View.VISIBLE;

    /**
     * editable is pushed to the footer and, for orders that have an id, decides whether the edit
     * button shows. versionSupported switches accessories rows between the enableTv label and a
     * tappable count badge.
     */
    private boolean editable;
    private boolean versionSupported;

    /**
     * Assigned in onBindViewHolder and null until that row has been bound, which is why every
     * updater checks for null first.
     */
    private OrderHeaderHolder headerHolder;
    private OrderFooterHolder footerHolder;

    /**
     * Number picked in the telephone dialog; stays null until one is chosen.
     */
    private CallPhone callPhone;

    /**
     * If orderBean is null, vehicleList stays null and the list shows only the header and the
     * footer. versionSupported is fixed here, so a later change to the app key does not affect
     * this adapter.
     */
    public OrderVehicleAdapter(Activity activity, OrderBean orderBean) {
        this.activity = activity;
        this.orderBean = orderBean;
        if (orderBean != null) {
            this.vehicleList = orderBean.entrys;
        }
        this.inflater = LayoutInflater.from(activity);
        String appVersion = AppPrefs.getAppKey();
        // True only when compareVersion returns a positive value for MIN_APP_VERSION against the
        // app key.
        versionSupported = StringUtils.compareVersion(MIN_APP_VERSION, appVersion) > 0;
    }

    /**
     * A null order replaces orderBean but leaves the previous vehicleList in place. Neither this
     * nor setVehicleList notifies the RecyclerView, so the list only redraws after the caller
     * triggers a refresh.
     */
    public void setOrder(OrderBean orderBean) {
        this.orderBean = orderBean;
        if (orderBean != null) {
            this.vehicleList = orderBean.entrys;
        }
    }

    public void setVehicleList(List<VehicleBean> vehicleList) {
        this.vehicleList = vehicleList;
    }

    /**
     * Updates the footer at once if it has been bound. Vehicle rows pick up the new value only
     * when they are rebound.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (footerHolder != null) {
            footerHolder.setEditable(editable);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs before the footer test. So with no vehicles (count 2), position 0
        // is the header and position 1 is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is an anonymous OrderHeaderHolder. Its node clicks go to this adapter's
        // overridable onNodeClick, and its call action dials the order's phone.
        if (viewType == TYPE_HEADER) {
            return new OrderHeaderHolder(inflater.inflate(R.layout.view_order_confirm_header, parent, false)) {
                @Override
                public void onNodeClick(FlowNodeLayout.Node<Class> node, int position) {
                    OrderVehicleAdapter.this.onNodeClick(node, position);
                }

                @Override
                protected void call() {
                    // Does nothing when there is no order or its phone is empty, so no dialog
                    // opens.
                    if (OrderVehicleAdapter.this.orderBean != null
                            && !TextUtils.isEmpty(OrderVehicleAdapter.this.orderBean.phone)) {
                        OrderVehicleAdapter.this.callPhone(OrderVehicleAdapter.this.orderBean.phone);
                    }
                }
            };
        } else if (viewType == TYPE_FOOTER) {
            return new OrderFooterHolder(inflater.inflate(R.layout.view_order_confirm_footer, parent, false));
        }
        // Any other view type, which here is TYPE_ITEM, gets a vehicle row.
        return new ViewItemHolder(inflater.inflate(R.layout.item_order_vehicle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the view type.
        if (holder instanceof OrderHeaderHolder) {
            // Keeping this reference lets later setters reach the header. Reapplying
            // flowVisibility on each bind restores the last requested state.
            headerHolder = (OrderHeaderHolder) holder;
            headerHolder.bindOrder(orderBean);
            headerHolder.setFlowVisibility(flowVisibility);
        } else if (holder instanceof OrderFooterHolder) {
            // The footer gets the same treatment: its reference is kept for setEditable, and the
            // current editable flag is reapplied on every bind.
            footerHolder = (OrderFooterHolder) holder;
            footerHolder.bindOrder(orderBean);
            footerHolder.setEditable(editable);
        } else if (holder instanceof ViewItemHolder) {
            ViewItemHolder viewItemHolder = (ViewItemHolder) holder;
            // Skips positions outside the vehicle range. position - 1 is the vehicle's list index;
            // for example, adapter position 3 is vehicleList index 2.
            if (position > 0 && position < getItemCount() - 1) {
                VehicleBean bean = getVehicle(position);
                bindVehicle(viewItemHolder, bean, position - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header plus footer plus one row per vehicle: three vehicles give 5 rows, and a null list
        // gives 2.
        return vehicleList != null ? 2 + vehicleList.size() : 2;
    }

    /**
     * Opens a dialog that offers only the given number. Picking it stores the chosen CallPhone and
     * asks the activity for the CALL_PHONE permission through PermissionUtils; the number is not
     * dialed here.
     */
    private void callPhone(final String phone) {
        TelephoneDialog telephoneDialog = new TelephoneDialog(activity) {

            @Override
            protected void onPhoneSelected(int which, CallPhone callPhone) {
                super.onPhoneSelected(which, callPhone);
                OrderVehicleAdapter.this.callPhone = callPhone;
                PermissionUtils.requestPermissions(OrderVehicleAdapter.this.activity, 1,
                        new String[]{Manifest.permission.CALL_PHONE});
            }
        };
        telephoneDialog.setPhones(new String[]{phone});
        telephoneDialog.show();
    }

    public CallPhone getCallPhone() {
        return callPhone;
    }

    /**
     * Returns null for the header, the footer and any out-of-range position such as
     * RecyclerView.NO_POSITION (-1). For example, with 3 vehicles, positions 1 to 3 map to indices
     * 0 to 2, and position 4 returns null.
     */
    public VehicleBean getVehicle(int position) {
        VehicleBean bean = null;
        if (position > 0 && position < getItemCount() - 1) {
            bean = vehicleList.get(position - 1);
        }
        return bean;
    }

    /**
     * Has no effect if the header has not been bound yet. Unlike flowVisibility, this is not
     * remembered for a later bind.
     */
    public void clearFlowNodes() {
        if (headerHolder != null) {
            headerHolder.clearFlowNodes();
        }
    }

    public void setFlowVisibility(int visibility) {
        this.flowVisibility = visibility;
        if (headerHolder != null) {
            headerHolder.setFlowVisibility(flowVisibility);
        }
    }

    /**
     * Empty hook; the header holder forwards node clicks here so subclasses can handle them.
     */
    protected void onNodeClick(FlowNodeLayout.Node<Class> node, int position) {
    }

    /**
     * One vehicle row. Its click handlers look up the bean by the current adapter position, so a
     * tap acts on whichever vehicle the row shows at that moment.
     */
    class ViewItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.brand_name_tv)
        TextView brandTv;

        @BindView(R.id.vin_tv)
        TextView vinTv;

        @BindView(R.id.assign_tv)
        TextView assignTv;

        @BindView(R.id.color_inner_tv)
        TextView colorInnerTv;

        @BindView(R.id.expand_iv)
        TextView expandTv;

        @BindView(R.id.agency_num_tv)
        TextView agencyNumTv;

        @BindView(R.id.accessories_num_tv)
        TextView accessoriesNumTv;

        @BindView(R.id.accessories_tv)
        TextView accessoriesTv;

        @BindView(R.id.enable_tv)
        TextView enableTv;

        @BindView(R.id.agent_entrance_layout)
        View agentEntranceLayout;

        @BindView(R.id.order_vehicle_detail_layout)
        View detailLayout;

        @BindView(R.id.edit_tv)
        TextView editTv;

        @BindView(R.id.vehicle_optional_value_tv)
        TextView optionalTv;

        @BindView(R.id.vehicle_optional_price_value_tv)
        TextView optionalPriceTv;

        @BindView(R.id.vehicle_price_value_tv)
        TextView vehiclePriceTv;

        @BindView(R.id.vehicle_displace_price_value_tv)
        TextView vehicleDisplaceTv;

        @BindView(R.id.boutique_discounts_limit_amount_tv)
        TextView boutiqueDiscLimitNameTv;

        @BindView(R.id.boutique_discounts_limit_amount_value_tv)
        TextView boutiqueDiscLimitTv;

        @BindView(R.id.commission_discounts_limit_amount_tv)
        TextView commissionDiscLimitNameTv;

        @BindView(R.id.commission_discounts_limit_amount_value_tv)
        TextView commissionDiscLimitTv;

        @BindView(R.id.package_price_value_tv)
        TextView packagePriceTv;

        @BindView(R.id.first_pay_amount_tv)
        TextView firstPayAmount;

        @BindView(R.id.first_pay_amount_value_tv)
        TextView firstPayAmountTv;

        @BindView(R.id.subscription_amount_value_tv)
        TextView subscriptionAmountTv;

        @BindView(R.id.promotion_amount_value_tv)
        TextView promotionAmountTv;

        @BindView(R.id.vehicle_preferential_amount_value_tv)
        TextView preferentialAmountTv;

        @BindView(R.id.vehicle_receivable_amount_value_tv)
        TextView receivableAmountTv;

        @BindView(R.id.boutique_receivable_amount_value_tv)
        TextView boutiqueAmountTv;

        @BindView(R.id.commission_receivable_amount_value_tv)
        TextView commissionAmountTv;

        @BindView(R.id.recharge_receive_value_tv)
        TextView rechargeReceiveValueTv;

        @BindView(R.id.package_sale_receive_value_tv)
        TextView packageSaleReceiveValueTv;

        @BindView(R.id.warranty_sale_receive_value_tv)
        TextView warrantySaleReceiveValueTv;

        @BindView(R.id.product_sale_receive_value_tv)
        TextView productSaleReceiveValueTv;

        @BindView(R.id.total_receivable_amount_value_tv)
        TextView totalAmountTv;

        @BindView(R.id.total_receivable_amount_value_chinese_tv)
        TextView totalAmountChineseTv;

        @BindView(R.id.delivery_address_value_tv)
        TextView deliveryAddressTv;

        @BindView(R.id.delivery_time_value_tv)
        TextView deliveryTimeTv;

        @BindView(R.id.return_visit_value_tv)
        TextView returnVisitTv;

        @BindView(R.id.remark_value_tv)
        TextView remarkTv;

        @BindView(R.id.sales_promotion_tv)
        TextView salesPromotionTv;

        @BindView(R.id.sales_promotion_rv)
        RecyclerView salesPromotionRv;

        @BindView(R.id.item_split_line)
        View splitLine;

        /**
         * Created on the first bind that has promotions, then reused for every later bind of this
         * holder.
         */
        PromotionSolutionAdapter promotionAdapter;

        public ViewItemHolder(View itemView) {
            super(itemView);
            // Binding has to come first, because hideUnsupportedViews reads the bound fields.
            ButterKnife.bind(this, itemView);
            hideUnsupportedViews();
        }

        /**
         * Runs once per holder. When the stored app key compares below 2.4.0, the four extra
         * receivable rows and their labels stay hidden for the holder's lifetime, although
         * bindVehicle still sets their text.
         */
        private void hideUnsupportedViews() {
            String appVersion = AppPrefs.getAppKey();
            if (StringUtils.compareVersion(appVersion, "2.4.0") < 0) {
                rechargeReceiveValueTv.setVisibility(View.GONE);
                packageSaleReceiveValueTv.setVisibility(View.GONE);
                warrantySaleReceiveValueTv.setVisibility(View.GONE);
                productSaleReceiveValueTv.setVisibility(View.GONE);
                itemView.findViewById(R.id.recharge_receive_tv).setVisibility(View.GONE);
                itemView.findViewById(R.id.package_sale_receive_tv).setVisibility(View.GONE);
                itemView.findViewById(R.id.warranty_sale_receive_tv).setVisibility(View.GONE);
                itemView.findViewById(R.id.product_sale_receive_tv).setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.expand_iv)
        void onClickExpand() {
            // getAdapterPosition can be NO_POSITION while layout is pending. getVehicle then
            // returns null, and the tap is ignored.
            int position = getAdapterPosition();
            VehicleBean bean = getVehicle(position);
            if (bean == null) {
                return;
            }
            // The expanded state lives on the bean, not the holder, so a recycled holder shows the
            // right state when it is rebound.
            bean.isExpand = !bean.isExpand;
            // Rebinding the row lets bindVehicle apply the new expanded or collapsed layout.
            notifyItemChanged(position);
        }

        @OnClick(R.id.agency_tv)
        void onClickAgency(View v) {
            int position = getAdapterPosition();
            VehicleBean bean = getVehicle(position);
            if (bean == null) {
                return;
            }
            // Passes the list index (adapter position minus one) to the hook, not the adapter
            // position.
            OrderVehicleAdapter.this.onAgencyClick(v, bean, position - 1);
        }

        @OnClick(R.id.accessories_tv)
        void onClickAccessories(View v) {
            int position = getAdapterPosition();
            VehicleBean bean = getVehicle(position);
            // The tap is ignored when versionSupported is true or when there is no vehicle at this
            // position.
            if (!versionSupported && bean != null) {
                onAccessoriesClick(v, bean, position - 1);
            }
        }

        @OnClick(R.id.edit_tv)
        void onClickEdit() {
            // Opens OrderVehicleActivity with no extras, whichever row was tapped.
            Intent electricOrderIntent = new Intent(activity, OrderVehicleActivity.class);
            activity.startActivity(electricOrderIntent);
        }
    }

    /**
     * Lists one vehicle's promotion solutions inside its row. Empty text fields fall back to the
     * no_info2 string.
     */
    class PromotionSolutionAdapter extends BaseRecyclerAdapter<PromotionSolutionBean> {

        PromotionSolutionAdapter(List<PromotionSolutionBean> mDatas) {
            super(OrderVehicleAdapter.this.activity, R.layout.item_order_vehicle_promotion, mDatas);
        }

        @Override
        protected void convert(ViewHolder holder, PromotionSolutionBean item, int position) {
            holder.setText(R.id.name_value_tv, TextUtils.isEmpty(item.solutionType) ? OrderVehicleAdapter.this.activity.getString(R.string.no_info2) : item.getSolutionTypeName());
            holder.setText(R.id.type_value_tv, TextUtils.isEmpty(item.promotionTypeName) ? OrderVehicleAdapter.this.activity.getString(R.string.no_info2) : item.promotionTypeName);
            holder.setText(R.id.active_name_value_tv, TextUtils.isEmpty(item.name) ? OrderVehicleAdapter.this.activity.getString(R.string.no_info2) : item.name);
            holder.setText(R.id.amount_value_tv, StringUtils.formatAmount(item.promotionAmount));
            // The divider is hidden under the last entry only and shown for every other entry,
            // since the holder may be recycled.
            if (position == getItemCount() - 1) {
                holder.setVisible(R.id.line, false);
            } else {
                holder.setVisible(R.id.line, true);
            }
        }
    }

    /**
     * Fills a vehicle row from bean and from order-level flags on orderBean, so orderBean must be
     * non-null whenever vehicle rows exist. Each branch sets visibility both ways, because a
     * recycled holder may carry views hidden or shown by a previous vehicle.
     */
    private void bindVehicle(ViewItemHolder holder, VehicleBean bean, int position) {
        // Expanded shows the detail block and hides the split line; collapsed does the reverse.
        // Each state also has its own label and trailing icon.
        if (bean.isExpand) {
            holder.detailLayout.setVisibility(View.VISIBLE);
            holder.splitLine.setVisibility(View.GONE);
            holder.expandTv.setText("收起");
            holder.expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_collapse, 0);
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.splitLine.setVisibility(View.VISIBLE);
            holder.expandTv.setText("展开");
            holder.expandTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_expand, 0);
        }
        // Series and model are joined by a space, and each is replaced by no_info2 when empty.
        String brand = StringUtils.join(" ", new String[]{
                TextUtils.isEmpty(bean.seriesName) ? activity.getString(R.string.no_info2) : bean.seriesName,
                TextUtils.isEmpty(bean.modelName) ? activity.getString(R.string.no_info2) : bean.modelName
        });
        holder.brandTv.setText(brand);
        holder.vinTv.setText(activity.getString(R.string.business_vin_s, TextUtils.isEmpty(bean.vin) ? activity.getString(R.string.no_info2) : bean.vin));
        // Shown only when assign is exactly the string true.
        holder.assignTv.setVisibility("true".equals(bean.assign) ? View.VISIBLE : View.GONE);
        // The color row is hidden when the joined color and interior text comes back empty.
        String colorInner = StringUtils.join(" | ", new String[]{bean.colorName, bean.innerName});
        if (!TextUtils.isEmpty(colorInner)) {
            holder.colorInnerTv.setText(colorInner);
            holder.colorInnerTv.setVisibility(View.VISIBLE);
        } else {
            holder.colorInnerTv.setVisibility(View.GONE);
        }
        // For an order with an id, the edit button follows editable; for an order without an id,
        // it is always shown.
        if (!TextUtils.isEmpty(orderBean.id)) {
            holder.editTv.setVisibility(editable ? View.VISIBLE : View.GONE);
        } else {
            holder.editTv.setVisibility(View.VISIBLE);
        }
        // Appends each non-empty option name followed by a separator, then drops the last
        // character. Names A, empty, B build A、B、 and end as A、B. If every name is empty, the row
        // gets empty text rather than no_info2.
        if (bean.optionBeans != null && !bean.optionBeans.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (CarOptionBean optionBean : bean.optionBeans) {
                if (!TextUtils.isEmpty(optionBean.optionItemName)) {
                    builder.append(optionBean.optionItemName);
                    builder.append("、");
                }
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            holder.optionalTv.setText(builder.toString());
        } else {
            holder.optionalTv.setText(activity.getString(R.string.no_info2));
        }
        // A positive count shows a green badge with the number. Zero or less shows a blue
        // placeholder badge with different padding.
        if (bean.agentNum > 0) {
            holder.agencyNumTv.setText(String.valueOf(bean.agentNum));
            holder.agencyNumTv.setBackgroundResource(R.drawable.shape_oval_green);
            holder.agencyNumTv.setPaddingRelative(activity.getResources().getDimensionPixelSize(R.dimen.small_center_margin), 0, activity.getResources().getDimensionPixelSize(R.dimen.small_center_margin), 0);
        } else {
            holder.agencyNumTv.setText("未填写");
            holder.agencyNumTv.setBackgroundResource(R.drawable.shape_oval_blue);
            holder.agencyNumTv.setPaddingRelative(activity.getResources().getDimensionPixelSize(R.dimen.small_tag_left_padding), 0, activity.getResources().getDimensionPixelSize(R.dimen.small_tag_left_padding), 0);
        }
        // When versionSupported is true, both decoration branches look the same: plain label, no
        // arrow, count hidden and enableTv shown. Otherwise the count badge follows the same green
        // or blue rule as the agency badge.
        if (bean.decorationNum > 0) {
            if (versionSupported) {
                holder.accessoriesTv.setTextColor(ContextCompat.getColor(activity, R.color.label_color));
                holder.accessoriesTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.accessoriesNumTv.setVisibility(View.GONE);
                holder.enableTv.setVisibility(View.VISIBLE);
            } else {
                holder.accessoriesTv.setTextColor(ContextCompat.getColor(activity, R.color.important_color));
                holder.accessoriesTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
                holder.accessoriesNumTv.setVisibility(View.VISIBLE);
                holder.enableTv.setVisibility(View.GONE);
                holder.accessoriesNumTv.setText(String.valueOf(bean.decorationNum));
                holder.accessoriesNumTv.setBackgroundResource(R.drawable.shape_oval_green);
                holder.accessoriesNumTv.setPaddingRelative(activity.getResources().getDimensionPixelSize(R.dimen.small_center_margin), 0, activity.getResources().getDimensionPixelSize(R.dimen.small_center_margin), 0);
            }
        } else {
            if (versionSupported) {
                holder.accessoriesTv.setTextColor(ContextCompat.getColor(activity, R.color.label_color));
                holder.accessoriesTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.accessoriesNumTv.setVisibility(View.GONE);
                holder.enableTv.setVisibility(View.VISIBLE);
            } else {
                holder.accessoriesTv.setTextColor(ContextCompat.getColor(activity, R.color.important_color));
                holder.accessoriesTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right, 0);
                holder.accessoriesNumTv.setVisibility(View.VISIBLE);
                holder.enableTv.setVisibility(View.GONE);
                holder.accessoriesNumTv.setText("未填写");
                holder.accessoriesNumTv.setBackgroundResource(R.drawable.shape_oval_blue);
                holder.accessoriesNumTv.setPaddingRelative(activity.getResources().getDimensionPixelSize(R.dimen.small_tag_left_padding), 0, activity.getResources().getDimensionPixelSize(R.dimen.small_tag_left_padding), 0);
            }
        }
        holder.optionalPriceTv.setText(StringUtils.formatAmount(bean.optionItemPrice));
        holder.vehiclePriceTv.setText(StringUtils.formatMoney(bean.salePrice));
        // Fields shown with formatMoney fall back to 0.00 when null. Fields shown with
        // formatAmount are passed to it as they are.
        holder.vehicleDisplaceTv.setText(bean.secondHandAmount == null ? "0.00" : StringUtils.formatMoney(bean.secondHandAmount));
        // VS008 and VS009 on the order toggle the two discount-limit rows, each with its label,
        // and only the exact string true shows them.
        if ("true".equals(orderBean.VS008)) {
            holder.commissionDiscLimitTv.setText(bean.hangTagDiscount == null ? "0.00" : StringUtils.formatMoney(bean.hangTagDiscount));
            holder.commissionDiscLimitTv.setVisibility(View.VISIBLE);
            holder.commissionDiscLimitNameTv.setVisibility(View.VISIBLE);
        } else {
            holder.commissionDiscLimitTv.setVisibility(View.GONE);
            holder.commissionDiscLimitNameTv.setVisibility(View.GONE);
        }
        if ("true".equals(orderBean.VS009)) {
            holder.boutiqueDiscLimitTv.setText(bean.giftWareDiscount == null ? "0.00" : StringUtils.formatMoney(bean.giftWareDiscount));
            holder.boutiqueDiscLimitTv.setVisibility(View.VISIBLE);
            holder.boutiqueDiscLimitNameTv.setVisibility(View.VISIBLE);
        } else {
            holder.boutiqueDiscLimitTv.setVisibility(View.GONE);
            holder.boutiqueDiscLimitNameTv.setVisibility(View.GONE);
        }
        holder.packagePriceTv.setText(bean.tokenPrice == null ? "0.00" : StringUtils.formatMoney(bean.tokenPrice));
        // The first-payment label and value appear only when salePanmentWay is the string 2.
        if ("2".equals(orderBean.salePanmentWay)) {
            holder.firstPayAmount.setVisibility(View.VISIBLE);
            holder.firstPayAmountTv.setVisibility(View.VISIBLE);
            holder.firstPayAmountTv.setText(bean.firstPaymentAmount == null ? "0.00" : StringUtils.formatMoney(bean.firstPaymentAmount));
        } else {
            holder.firstPayAmount.setVisibility(View.GONE);
            holder.firstPayAmountTv.setVisibility(View.GONE);
        }
        holder.subscriptionAmountTv.setText(bean.subscriptionAmount == null ? "0.00" : StringUtils.formatMoney(bean.subscriptionAmount));
        holder.promotionAmountTv.setText(StringUtils.formatAmount(bean.promotionAmount));
        holder.preferentialAmountTv.setText(StringUtils.formatAmount(bean.autoDiscount));
        holder.receivableAmountTv.setText(StringUtils.formatAmount(bean.autoarAmount));
        holder.boutiqueAmountTv.setText(StringUtils.formatAmount(bean.giftwarearAmount));
        holder.commissionAmountTv.setText(StringUtils.formatAmount(bean.agentarAmount));
        holder.rechargeReceiveValueTv.setText(StringUtils.formatAmount(bean.rechargeAmount));
        holder.packageSaleReceiveValueTv.setText(StringUtils.formatAmount(bean.packageSaleAmount));
        holder.warrantySaleReceiveValueTv.setText(StringUtils.formatAmount(bean.warrantySaleAmount));
        holder.productSaleReceiveValueTv.setText(StringUtils.formatAmount(bean.productSaleAmount));
        // The total appears twice: once formatted inside the symbol_amount string, and once
        // converted by ChineseAmountUtils from its formatPlain form.
        holder.totalAmountTv.setText(activity.getString(R.string.symbol_amount, StringUtils.formatAmount(bean.totalarAmount)));
        holder.totalAmountChineseTv.setText(ChineseAmountUtils.toChineseAmount(StringUtils.formatPlain(bean.totalarAmount)));
        holder.deliveryAddressTv.setText(TextUtils.isEmpty(bean.preDeliveryAddr) ? activity.getString(R.string.no_info2) : bean.preDeliveryAddr);
        // Dates are reformatted to yyyy-MM-dd by DateTimeUtils, and empty values show no_info2.
        holder.deliveryTimeTv.setText(TextUtils.isEmpty(bean.preDeliveryDatetime) ? activity.getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(bean.preDeliveryDatetime, "yyyy-MM-dd"));
        holder.returnVisitTv.setText(TextUtils.isEmpty(bean.callbackDate) ? activity.getString(R.string.no_info2) : DateTimeUtils.convertDateTimeFormat(bean.callbackDate, "yyyy-MM-dd"));
        holder.remarkTv.setText(TextUtils.isEmpty(bean.matchedDesc) ? activity.getString(R.string.no_info2) : bean.matchedDesc);
        // Reuses the holder's adapter if it has one, swapping in this vehicle's list. With no
        // promotions the section is hidden, but the adapter is kept for later binds.
        if (bean.promotionSolutions != null && !bean.promotionSolutions.isEmpty()) {
            holder.salesPromotionTv.setVisibility(View.VISIBLE);
            holder.salesPromotionRv.setVisibility(View.VISIBLE);
            if (holder.promotionAdapter == null) {
                holder.promotionAdapter = new PromotionSolutionAdapter(bean.promotionSolutions);
                holder.salesPromotionRv.setAdapter(holder.promotionAdapter);
            } else {
                holder.promotionAdapter.setData(bean.promotionSolutions);
                holder.promotionAdapter.notifyDataChanged();
            }
        } else {
            holder.salesPromotionTv.setVisibility(View.GONE);
            holder.salesPromotionRv.setVisibility(View.GONE);
        }

    }

    /**
     * Empty hook for subclasses; position is the vehicle's list index.
     */
    protected void onAgencyClick(View v, VehicleBean bean, int position) {

    }

    /**
     * Empty hook, reached only when versionSupported is false and the row has a vehicle.
     */
    protected void onAccessoriesClick(View v, VehicleBean bean, int position) {

    }

}
