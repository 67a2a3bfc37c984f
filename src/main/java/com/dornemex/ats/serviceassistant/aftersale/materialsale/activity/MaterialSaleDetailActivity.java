/*
 * Shows one material sale order. The id read from the launch intent is sent to
 * getMaterialSaleDetail, and each successful response is stored in detail and bound into the
 * header views, the bottom price bar and the material list. The bottom operate button acts on
 * baseInfo.status: 2 submits, 3 audits and 4 reverse-audits. Each action sends the id and version
 * from the last loaded detail and calls reloadData on success, so the screen rebinds. The
 * title-bar action opens MaterialSaleOrderActivity with detail, and a RESULT_OK return also
 * reloads. A shadow view and a price-info panel are always shown or hidden together as one
 * overlay.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.adapter.OrderDetailMaterialAdapter;
import com.dornemex.ats.serviceassistant.aftersale.materialsale.dialog.PopMaterialDetailDialog;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.BottomPriceView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.materialsale.MaterialSaleDetail;
import com.dornemex.ats.serviceassistant.entity.materialsale.SaleMaterial;

public class MaterialSaleDetailActivity extends AssistantActivity {

    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.close_status_tv)
    TextView closeStatusTv;
    @BindView(R.id.last_modify_date_tv)
    TextView lastModifyDateTv;
    @BindView(R.id.last_modify_person_tv)
    TextView lastModifyPersonTv;
    @BindView(R.id.department_tv)
    TextView departmentTv;
    @BindView(R.id.sale_person_tv)
    TextView salePersonTv;
    @BindView(R.id.sale_date_tv)
    TextView saleDateTv;
    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.vin_tv)
    TextView vinTv;
    @BindView(R.id.plate_number_tv)
    TextView plateNumberTv;
    @BindView(R.id.material_title_tv)
    TextView materialTitleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.total_tax_price_tv)
    TextView totalTaxPriceTv;
    @BindView(R.id.total_collection_tv)
    TextView totalCollectionTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.business_type_tag)
    TextView businessTypeTag;
    @BindView(R.id.delivery_status_tag)
    TextView deliveryStatusTag;
    @BindView(R.id.payment_status_tag)
    TextView paymentStatusTag;
    @BindView(R.id.ticket_status_tag)
    TextView ticketStatusTag;
    @BindView(R.id.bottom_price_info_rl)
    RelativeLayout bottomPriceInfoRl;
    @BindView(R.id.shadow_view)
    View shadowView;
    @BindView(R.id.bottom_layout)
    BottomPriceView bottomLayout;
    @BindView(R.id.status_iv)
    ImageView statusIv;

    /**
     * Intent extra key read by readLaunchParams; whoever launches this screen puts the order id
     * under it.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    /**
     * Request code for the edit screen; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_ORDER = 1;

    /**
     * Last successful detail response. It stays null until the first load succeeds, which onClick
     * checks before acting on the operate button.
     */
    private MaterialSaleDetail detail;
    /**
     * Created on the first bind and reused afterwards, so later reloads replace its data rather
     * than the adapter itself.
     */
    private OrderDetailMaterialAdapter adapter;
    private String orderId;
    /**
     * Created on the first material tap and reused for every later tap.
     */
    private PopMaterialDetailDialog materialDetailDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_sale_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle(R.string.order_detail_title);
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {
        // reloadData sends this value unchanged, so it has to be read before the first load.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        // The loading display is shown before the request. onSucceed stores the response and
        // rebinds the whole screen, so every reload, including those after submit, audit, reverse
        // audit or a returned edit, refreshes all views.
        getLoadingManager().show();
        getApiService().getMaterialSaleDetail(orderId, new DecoratorResponseListener<MaterialSaleDetail>(this) {
            @Override
            protected void onSucceed(MaterialSaleDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                detail = data;
                bindDetail();
            }
        });
        return super.reloadData();
    }

    private void bindDetail() {
        // With no baseInfo, the header, status icon and price bar keep whatever they showed
        // before, but the material list is still bound below.
        MaterialSaleDetail.BaseInfo baseInfo = detail.baseInfo;
        if (baseInfo != null) {
            // Orders that cannot be edited have the title-bar action hidden, so openEdit
            // cannot be reached for them.
            if (baseInfo.isEditable()) {
                getTitleBar().setRightText(R.string.edit);
            } else {
                getTitleBar().setRightVisibility(View.GONE);
            }
            nameTv.setText(baseInfo.memberName);
            phoneTv.setText(baseInfo.memberPhone);
            businessTypeTag.setText(baseInfo.getBizType());
            businessTypeTag.setBackgroundResource(baseInfo.getBizTypeBackground());
            businessTypeTag.setTextColor(ContextCompat.getColor(this, baseInfo.getBizTypeColor()));
            // Each of the three status tags is hidden when its text is empty and shown with the
            // text otherwise. Visibility is set in both branches so a tag does not keep its state
            // from an earlier bind.
            if (TextUtils.isEmpty(baseInfo.getIssueStatus())) {
                deliveryStatusTag.setVisibility(View.GONE);
            } else {
                deliveryStatusTag.setVisibility(View.VISIBLE);
                deliveryStatusTag.setText(baseInfo.getIssueStatus());
            }
            if (TextUtils.isEmpty(baseInfo.getReceiveStatus())) {
                paymentStatusTag.setVisibility(View.GONE);
            } else {
                paymentStatusTag.setVisibility(View.VISIBLE);
                paymentStatusTag.setText(baseInfo.getReceiveStatus());
            }
            if (TextUtils.isEmpty(baseInfo.getBillingStatus())) {
                ticketStatusTag.setVisibility(View.GONE);
            } else {
                ticketStatusTag.setVisibility(View.VISIBLE);
                ticketStatusTag.setText(baseInfo.getBillingStatus());
            }
            // Only statuses 2, 3 and 4 set the icon and the operate-button label. Any other value
            // leaves both as the layout or an earlier bind set them, and onClick takes no action
            // for it.
            if (baseInfo.status == 2) {
                statusIv.setImageResource(R.drawable.status_saved_orange);
                bottomLayout.setOperateBtn(R.string.submit);
            } else if (baseInfo.status == 3) {
                statusIv.setImageResource(R.drawable.status_subbmiteed_orange);
                bottomLayout.setOperateBtn(R.string.audit);
            } else if (baseInfo.status == 4) {
                statusIv.setImageResource(R.drawable.status_audited_green);
                bottomLayout.setOperateBtn(R.string.reverse_audit);
            }
            // An empty plate number shows the no_info2 text. Otherwise the plate is followed by
            // joint_bracket filled with the plate color name.
            String plateText = TextUtils.isEmpty(baseInfo.plateNumber) ? getString(R.string.no_info2) : baseInfo.plateNumber + getString(R.string.joint_bracket, baseInfo.getPlateColorName());
            plateNumberTv.setText(plateText);
            vinTv.setText(TextUtils.isEmpty(baseInfo.vin) ? getString(R.string.no_info2) : baseInfo.vin);
            closeStatusTv.setText(baseInfo.getCloseStatus());
            remarkTv.setText(TextUtils.isEmpty(baseInfo.remark) ? getString(R.string.empty_data) : baseInfo.remark);
            orderNumberTv.setText(baseInfo.number);
            saleDateTv.setText(baseInfo.date);
            salePersonTv.setText(baseInfo.salepersonName);
            departmentTv.setText(baseInfo.departmentName);
            lastModifyPersonTv.setText(baseInfo.updatorName);
            lastModifyDateTv.setText(baseInfo.updateTime);
            // The bar's total and the panel's tax-inclusive total both use totalActualAmount,
            // while the panel's collection line uses receiveAmount. Both panel values go through
            // formatAmount and symbol_amount.
            bottomLayout.setTotalPrice(baseInfo.totalActualAmount);
            bottomLayout.setPriceInfoIvVisibility(View.VISIBLE);
            bottomLayout.setTotalPriceChinese("价税合计");
            // This activity is registered as the bar's listener; onClick below handles the
            // operate_btn, price_info_iv and total_price_tv ids.
            bottomLayout.setListener(this);
            totalTaxPriceTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(baseInfo.totalActualAmount)));
            totalCollectionTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmount(baseInfo.receiveAmount)));
        }

        bindMaterialList();
    }

    private void bindMaterialList() {
        // The first bind creates the adapter over the current list and overrides onItemClick.
        // Later binds hand the adapter the new list and notify it, so all rows are redrawn.
        if (adapter == null) {
            adapter = new OrderDetailMaterialAdapter(this, detail.materialList) {
                @Override
                protected void onItemClick(int position, SaleMaterial data) {
                    if (materialDetailDialog == null) {
                        materialDetailDialog = new PopMaterialDetailDialog(MaterialSaleDetailActivity.this);
                    }
                    // The material is set on every tap before show, so the reused dialog displays
                    // the row that was tapped.
                    materialDetailDialog.setMaterial(data);
                    materialDetailDialog.show();
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(detail.materialList);
            adapter.notifyDataSetChanged();
        }
        // The count in the title comes from the list size; for example, three materials fill
        // material_sale_s with 3.
        materialTitleTv.setText(getString(R.string.material_sale_s, detail.materialList.size()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every click; the switch then handles the ids this screen
        // owns.
        switch (v.getId()) {
            case R.id.title_right:
                openEdit();
                break;
            case R.id.operate_btn:
                // Nothing happens until a detail with baseInfo has loaded. The status is read at
                // click time from the last loaded detail, so it matches the label bindDetail set.
                if (detail != null && detail.baseInfo != null) {
                    MaterialSaleDetail.BaseInfo info = detail.baseInfo;
                    if (info.status == 2) {//提交已保存的
                        submitOrder(info.id, info.version);
                    } else if (info.status == 3) {//审核已提交的
                        auditOrder(info.id, info.version);
                    } else if (info.status == 4) {//反审核已审核的
                        reverseAuditOrder(info.id, info.version);
                    }
                }
                break;

            case R.id.price_info_iv:
            case R.id.total_price_tv:
                // Passes true when the overlay is showing, which hides it, and false otherwise,
                // which shows it, so both ids toggle the panel.
                setPriceInfoVisible(shadowView.getVisibility() == View.VISIBLE);
                break;

        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(String orderId, String version) {
        // Like auditOrder and reverseAuditOrder, this shows the loading display and sends the id
        // and version. On success it shows a toast and reloads, so the status, icon and button
        // reflect the new state.
        getLoadingManager().show();
        // "SUBMITLIST" is passed as the operation key for putSaleOrder.
        getApiService().putSaleOrder(orderId, version, "SUBMITLIST", new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(MaterialSaleDetailActivity.this, MaterialSaleDetailActivity.this.getString(R.string.success_submit));
                MaterialSaleDetailActivity.this.reloadData();
            }
        });
    }

    /**
     * 审核订单
     */
    private void auditOrder(String orderId, String version) {
        getLoadingManager().show();
        getApiService().auditSaleOrder(orderId, version, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(MaterialSaleDetailActivity.this, MaterialSaleDetailActivity.this.getString(R.string.success_audit));
                MaterialSaleDetailActivity.this.reloadData();
            }
        });
    }

    /**
     * 反审订单
     */
    private void reverseAuditOrder(String orderId, String version) {
        getLoadingManager().show();
        getApiService().antiAuditSaleOrder(orderId, version, new DecoratorResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // Reverse audit confirms with the general operation_complete text, not an
                // action-specific message.
                ToastUtils.show(MaterialSaleDetailActivity.this, MaterialSaleDetailActivity.this.getString(R.string.operation_complete));
                MaterialSaleDetailActivity.this.reloadData();
            }
        });
    }

    private void openEdit() {
        Intent intent = new Intent(this, MaterialSaleOrderActivity.class);
        // The whole loaded detail goes to the edit screen under the "detail" key. The request code
        // lets onActivityResult reload after a successful edit.
        intent.putExtra("detail", detail);
        startActivityForResult(intent, REQUEST_CODE_ORDER);
    }

    @OnClick(R.id.shadow_view)
    public void onShadowViewClicked() {
        // The shadow can only be clicked while it is visible, so this passes true and hides the
        // overlay.
        setPriceInfoVisible(shadowView.getVisibility() == View.VISIBLE);
    }


    @OnClick(R.id.close_iv)
    public void onCloseIvClicked() {
        // Always hides the overlay, whatever its current state.
        setPriceInfoVisible(true);
    }

    /**
     * The parameter is inverted: true hides both the shadow and the panel, and false shows both,
     * which keeps the two views in step.
     */
    private void setPriceInfoVisible(boolean invisible) {
        if (invisible) {
            shadowView.setVisibility(View.GONE);
            bottomPriceInfoRl.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
            bottomPriceInfoRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits, and results for other request codes, return without reloading.
        if (requestCode == REQUEST_CODE_ORDER && resultCode == Activity.RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the overlay is showing only hides it; otherwise the activity handles
        // back as usual.
        if (shadowView.getVisibility() == View.VISIBLE) {
            shadowView.setVisibility(View.GONE);
            bottomPriceInfoRl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
