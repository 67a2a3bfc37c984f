/*
 * Edits one boutique order, which is a list of boutique items plus sale date, sale type, remark
 * and totals, and saves or submits it to the server. Precision is loaded first through
 * showInitialData and loadInitialData. The flow then either fetches an existing order through
 * reloadData (when an "id" extra is given) or starts an empty one, and fillForm paints it. Items
 * come back from SelectBoutiqueActivity and BoutiqueEditActivity through onActivityResult, and
 * every list change re-runs updateTotals. Saving goes checkAndSubmit, then submitIfValid, then
 * postOrder, which reloads the order so the title and buttons follow the new status.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.general.BaseBean;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.SaleBoutiqueAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueOrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.CommonParamBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.OrderBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SaleType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.VehicleBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BoutiqueOrderEditActivity extends AssistantActivity {

    /**
     * Request codes that let onActivityResult tell an edited single item apart from a batch of
     * newly selected items.
     */
    private static final int REQUEST_EDIT_BOUTIQUE = 1;
    private static final int REQUEST_SELECT_BOUTIQUE = 2;

    @BindView(R.id.sales_date_value_tv)
    TextView salesDateValueTv;
    @BindView(R.id.sales_type_value_tv)
    TextView salesTypeValueTv;
    @BindView(R.id.vehicle_model_tv)
    TextView vehicleModelTv;
    @BindView(R.id.vehicle_value_tv)
    TextView vehicleValueTv;
    @BindView(R.id.sales_consultant_value_tv)
    TextView salesConsultantValueTv;
    @BindView(R.id.agent_number_value_tv)
    TextView agentNumberValueTv;

    @BindView(R.id.boutique_rv)
    RecyclerView boutiqueRv;

    @BindView(R.id.total_tax_amount_value_tv)
    TextView totalTaxAmountValueTv;
    @BindView(R.id.total_car_discount_amount_value_tv)
    TextView totalCarDiscountAmountValueTv;
    @BindView(R.id.total_discount_amount_value_tv)
    TextView totalDiscountAmountValueTv;
    @BindView(R.id.total_discount_rate_value_tv)
    TextView totalDiscountRateValueTv;
    @BindView(R.id.total_receivable_amount_value_tv)
    TextView totalReceivableAmountValueTv;

    @BindView(R.id.remark_value_et)
    WatcherEditText remarkValueEt;
    @BindView(R.id.remark_words_tv)
    TextView remarkWordsTv;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.save_btn)
    TextView saveBtn;

    /**
     * Created once by refreshBoutiqueList over the order's own item list; later refreshes swap its
     * data instead of building a new adapter.
     */
    private SaleBoutiqueAdapter boutiqueAdapter;
    private DateTimePickerDialog dateDialog;

    /**
     * The order being edited. It is also published on the occasion stack under "boutiqueOrderBean"
     * and removed again in onDestroy. Many methods assume it is non-null, which holds once
     * loadInitialData or reloadData has set it.
     */
    private BoutiqueOrderBean boutiqueOrder;   // 精品单

    private User user;

    //edit
    private String orderId;
    private String customerId;

    /**
     * Read from the occasion stack. vehicleBean is set only when this is non-null, so code guarded
     * by vehicleBean can use orderBean directly.
     */
    private OrderBean orderBean;   // 关联的预销售单
    private VehicleBean vehicleBean;  // 关联的车型

    private List<SaleType> saleTypes;   // 精品销售类型列表

    /**
     * Row index remembered on item click so the REQUEST_EDIT_BOUTIQUE result can replace that
     * exact list entry.
     */
    private int selectedIndex = -1;   // 被点击的精品信息的坐标

    /**
     * Decimal places used for every amount and rate shown. It stays 2 if the common-parameter
     * request fails or returns null.
     */
    private int precision = 2;   // 精度
    /**
     * Set after any successful save or submit so onBackPressed reports RESULT_OK to the caller.
     */
    private boolean saved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_boutique_order_edit);
        ButterKnife.bind(this);
        ViewUtils.markRequiredField(findViewById(R.id.sales_type_tv));
        boutiqueRv.setNestedScrollingEnabled(false);
        boutiqueRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.small_center_margin), getResources().getColor(R.color.transparent)));
        // Caps the remark at 400 characters. Deleting the excess re-enters this watcher once with
        // length 400, which then only updates the counter, so there is no loop.
        remarkValueEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 400) {
                    s.delete(400, s.length());
                }
                remarkWordsTv.setText(getString(R.string.eas_remark_num_400_d, s.length()));
            }
        });
    }

    @Override
    public boolean initViews() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(getString(R.string.boutique_order));
        return super.initViews();
    }

    /**
     * Resolves the linked vehicle from the "vehicleIndex" extra before loading. An index of -1 or
     * outside the range of orderBean.entrys leaves vehicleBean null, so no vehicle, VIN or
     * source-bill fields are set.
     */
    @Override
    public boolean showInitialData() {
        // 车型索引
        int vehicleIndex = getIntent().getIntExtra("vehicleIndex", -1);
        user = AppPrefs.loadUser(this);
        orderId = getIntent().getStringExtra("id");

        customerId = getIntent().getStringExtra("customerId");

        orderBean = (OrderBean) getOccasionStack().get("orderBean");
        if (orderBean != null && orderBean.entrys != null && vehicleIndex >= 0 && vehicleIndex < orderBean.entrys.size()) {
            vehicleBean = orderBean.entrys.get(vehicleIndex);
        }

        if (vehicleBean != null && !TextUtils.isEmpty(vehicleBean.modelName)) {
            // The model line is shown only when a model name exists, as brand, series and model
            // joined with spaces.
            vehicleModelTv.setText(StringUtils.joinStrings(" ", new String[]{vehicleBean.brandName, vehicleBean.seriesName, vehicleBean.modelName}));
        }

        loadInitialData();
        return true;
    }

    /**
     * Fetches the order detail for orderId and repaints the form. A null body becomes an empty
     * order with an empty item list, so later code can always iterate boutiqueBeanList. On error
     * the current order is kept if there is one, and the form is not refilled.
     */
    @Override
    public boolean reloadData() {
        getApiService().getBoutiqueOrderDetail(orderId, new DecoratorResponseListener<BoutiqueOrderBean>(this) {
            @Override
            protected void onSucceed(BoutiqueOrderBean boutiqueOrderBean, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(boutiqueOrderBean, cache, noCache, tag);
                boutiqueOrder = boutiqueOrderBean;
                if (boutiqueOrder == null) {
                    boutiqueOrder = new BoutiqueOrderBean();
                    boutiqueOrder.boutiqueBeanList = new ArrayList<>();
                }
                getOccasionStack().put("boutiqueOrderBean", boutiqueOrder);
                fillForm(boutiqueOrder);
            }

            @Override
            protected void showError(int code, String errorMessage) {
                super.showError(code, errorMessage);
                if (boutiqueOrder == null) {
                    boutiqueOrder = new BoutiqueOrderBean();
                    boutiqueOrder.boutiqueBeanList = new ArrayList<>();
                }
            }
        });
        return super.reloadData();
    }

    // 加载精度码值信息
    private void loadInitialData() {
        getLoadingManager().show();
        getApiService().queryCommonParam(new DecoratorResponseListener<CommonParamBean>(this) {
            @Override
            protected void onSucceed(CommonParamBean commonParamBean, boolean cache, boolean noCache, Object tag) {
                if (commonParamBean != null) {
                    precision = commonParamBean.precisions;
                }
                if (!TextUtils.isEmpty(orderId)) {
                    reloadData();
                } else {
                    super.onSucceed(commonParamBean, cache, noCache, tag);
                    boutiqueOrder = new BoutiqueOrderBean();
                    boutiqueOrder.boutiqueBeanList = new ArrayList<>();
                    getOccasionStack().put("boutiqueOrderBean", boutiqueOrder);
                    fillForm(boutiqueOrder);
                }
            }

            @Override
            protected void showError(int code, String errorMessage) {
                super.showError(code, errorMessage);
                // Falls back to the default precision but still leaves the screen usable, with
                // either a blank order or the fetched one.
                if (TextUtils.isEmpty(orderId)) {
                    boutiqueOrder = new BoutiqueOrderBean();
                    boutiqueOrder.boutiqueBeanList = new ArrayList<>();
                    getOccasionStack().put("boutiqueOrderBean", boutiqueOrder);
                    fillForm(boutiqueOrder);
                } else {
                    reloadData();
                }
            }
        });
    }

    /**
     * Paints every field from the order. Status "2" and "3" pick the saved and posted titles. Any
     * other value, including null, keeps the plain title.
     */
    private void fillForm(BoutiqueOrderBean boutiqueOrderBean) {
        if (boutiqueOrderBean != null) {
            if ("2".equals(boutiqueOrderBean.status)) {
                getTitleBar().setTitle(getString(R.string.boutique_order_saved));
            } else if ("3".equals(boutiqueOrderBean.status)) {
                getTitleBar().setTitle(getString(R.string.boutique_order_posted));
            } else {
                getTitleBar().setTitle(getString(R.string.boutique_order));
            }

            salesTypeValueTv.setText(boutiqueOrderBean.decorationSaleTypeName);

            // A new order gets the current time. The full timestamp is stored for the server,
            // while only the date part is displayed.
            if (TextUtils.isEmpty(boutiqueOrderBean.date)) {
                Date date = Calendar.getInstance().getTime();
                boutiqueOrderBean.date = DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
                salesDateValueTv.setText(DateTimeUtils.formatDate(date, "yyyy-MM-dd"));
            } else {
                salesDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(boutiqueOrderBean.date, "yyyy-MM-dd"));
            }

            // updateTotals first fills all totals from the item sums. The four blocks below then
            // overwrite car discount, discount, rate and receivable with the order's stored
            // values, showing 0 when a value is null. So after a load those four show the server
            // figures until the item list changes, while the tax total stays computed.
            refreshBoutiqueList();
            updateTotals();

            if (null == boutiqueOrderBean.disbyVehicleAmt) {
                totalCarDiscountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(0.0, precision)));
            } else {
                totalCarDiscountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(boutiqueOrderBean.disbyVehicleAmt, precision)));
            }
            if (null == boutiqueOrderBean.discountAmtTotal) {
                totalDiscountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(0.0, precision)));
            } else {
                totalDiscountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(boutiqueOrderBean.discountAmtTotal, precision)));
            }
            if (null == boutiqueOrderBean.discountRateTotal) {
                totalDiscountRateValueTv.setText(StringUtils.formatAmountWithPrecision(0.0, precision) + "%");
            } else {
                totalDiscountRateValueTv.setText(StringUtils.formatAmountWithPrecision(boutiqueOrderBean.discountRateTotal, precision) + "%");
            }
            if (null == boutiqueOrderBean.recievePaysumAmount) {
                totalReceivableAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(0.0, precision)));
            } else {
                totalReceivableAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(boutiqueOrderBean.recievePaysumAmount, precision)));
            }

            // A new order or one without a consultant defaults to the logged-in user as the sales
            // person, both name and id.
            if (TextUtils.isEmpty(boutiqueOrderBean.personName) && user != null) {
                boutiqueOrderBean.personName = user.personName;
                boutiqueOrderBean.person = user.personId;
            }

            if (vehicleBean != null) {
                vehicleValueTv.setText(TextUtils.isEmpty(vehicleBean.vin) ? getString(R.string.no_info2) : vehicleBean.vin);
            }
            salesConsultantValueTv.setText(TextUtils.isEmpty(boutiqueOrderBean.personName) ? getString(R.string.no_info2) : boutiqueOrderBean.personName);
            agentNumberValueTv.setText(boutiqueOrderBean.number);
            remarkValueEt.setText(boutiqueOrderBean.remark);

            updateButtons();
        }
    }

    // 刷新各项总计金额
    private void updateTotals() {
        double actualTotal = 0.0;
        double favorTotal = 0.0;
        double discountTotal = 0.0;
        double recievePayTotal = 0.0;
        if (!StringUtils.isEmpty(boutiqueOrder.boutiqueBeanList)) {
            for (BoutiqueBean boutiqueBean : boutiqueOrder.boutiqueBeanList) {
                actualTotal += boutiqueBean.getActualAmount();
                favorTotal += boutiqueBean.getFavorAmount();
                discountTotal += boutiqueBean.getDiscountAmount();
                recievePayTotal += boutiqueBean.getRecievePayamount();
            }
        }
        double discountAmount = discountTotal;
        double totalBeforeDiscount = recievePayTotal + discountTotal;
        double discountRate = totalBeforeDiscount == 0 ? 0 : discountAmount * 100 / totalBeforeDiscount;
        totalTaxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(actualTotal, precision)));
        totalCarDiscountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(favorTotal, precision)));
        totalDiscountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(discountAmount, precision)));
        totalDiscountRateValueTv.setText(StringUtils.formatAmountWithPrecision(discountRate, precision) + "%");
        totalReceivableAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatAmountWithPrecision(recievePayTotal, precision)));
    }

    /**
     * No id means the order was never posted, so only Save is offered. Status "2" (saved) allows
     * both Save and Submit, and "3" (posted) shows only Submit. Any other status falls back to
     * Save only.
     */
    private void updateButtons() {
        if (TextUtils.isEmpty(orderId)) {
            saveBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);
        } else if ("2".equals(boutiqueOrder.status)) {
            saveBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.VISIBLE);
        } else if ("3".equals(boutiqueOrder.status)) {
            saveBtn.setVisibility(View.GONE);
            submitBtn.setVisibility(View.VISIBLE);
        } else {
            saveBtn.setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.sales_date_tv, R.id.sales_type_tv, R.id.agent_add_bg, R.id.save_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sales_date_tv:
                // The picker is built once and reused. Its listener writes into whichever
                // boutiqueOrder is current when a date is picked, storing the full timestamp and
                // showing only the date.
                if (dateDialog == null) {
                    dateDialog = new DateTimePickerDialog(this);
                    dateDialog.hideTime();
                    dateDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                        @Override
                        public void onDateSelected(Calendar calendar) {
                            boutiqueOrder.date = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                            salesDateValueTv.setText(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                        }
                    });
                }
                if (!dateDialog.isShowing()) {
                    dateDialog.show();
                }
                break;
            case R.id.sales_type_tv:
                showSaleTypeDialog();
                break;
            case R.id.agent_add_bg:
                // Passes customer, sale date and sale type so the selection screen can work with
                // the current order's context. The selected items return under
                // REQUEST_SELECT_BOUTIQUE and are appended.
                Intent intent = new Intent(this, SelectBoutiqueActivity.class);
                if (boutiqueOrder != null) {
                    intent.putExtra("customId", customerId);
                    intent.putExtra("saleDate", boutiqueOrder.date);
                    intent.putExtra("saleType", boutiqueOrder.decorationSaleType);
                }
                startActivityForResult(intent, REQUEST_SELECT_BOUTIQUE);
                break;
            case R.id.save_btn:
                checkAndSubmit("SAVE");
                break;
            case R.id.submit_btn:
                checkAndSubmit("SUBMIT");
                break;
        }
    }

    // 检查销售类型、精品列表和重复物料
    private void checkAndSubmit(final String action) {
        if (salesTypeValueTv.getText().length() == 0) {
            ToastUtils.showToast(this, getString(R.string.sale_type_can_not_null));
            return;
        }
        if (StringUtils.isEmpty(boutiqueOrder.boutiqueBeanList)) {
            ToastUtils.showToast(this, getString(R.string.please_add_boutique));
            return;
        }
        if (hasNoDuplicateMaterial()) {
            submitIfValid(action);
            return;
        }
        DialogShareHelper.showTitledDialog(this, null, getString(R.string.boutique_repeated_notice), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitIfValid(action);
            }
        }, true);
    }

    /**
     * The action string ("SAVE" or "SUBMIT") is stored on the order only after every item passes
     * the required-field check. postOrder later reads it back to pick the toast.
     */
    private void submitIfValid(String action) {
        if (allRequiredFilled()) {
            boutiqueOrder.action = action;
            postOrder();
        } else {
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setMessage((CharSequence) getString(R.string.please_fill_required_fields)).setConfirmButton(getString(R.string.i_get_it), null);
            builder.createDialog().show();
        }
    }

    // 保存或提交
    private void postOrder() {
        fillOrderFields();
        getLoadingManager().show();
        getApiService().postDecoration(boutiqueOrder, new DecoratorResponseListener<BaseBean>(this) {
            @Override
            protected void onSucceed(BaseBean baseBean, boolean cache, boolean noCache, Object tag) {
                if (baseBean != null && !TextUtils.isEmpty(baseBean.id)) {
                    boutiqueOrder.id = baseBean.id;
                    orderId = baseBean.id;
                }
                if ("SUBMIT".equals(boutiqueOrder.action)) {
                    ToastUtils.showToast(BoutiqueOrderEditActivity.this, R.string.success_submit);
                } else {
                    ToastUtils.showToast(BoutiqueOrderEditActivity.this, R.string.success_save);
                }
                saved = true;
                reloadData();
            }
        });
    }

    // 检查是否有重复的物料
    private boolean hasNoDuplicateMaterial() {
        if (!StringUtils.isEmpty(boutiqueOrder.boutiqueBeanList)) {
            for (int i = 0; i < boutiqueOrder.boutiqueBeanList.size(); i++) {
                BoutiqueBean boutiqueBean = boutiqueOrder.boutiqueBeanList.get(i);
                for (int j = i + 1; j < boutiqueOrder.boutiqueBeanList.size(); j++) {
                    BoutiqueBean other = boutiqueOrder.boutiqueBeanList.get(j);
                    if (boutiqueBean.material.equals(other.material)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // 检查必填
    private boolean allRequiredFilled() {
        if (!StringUtils.isEmpty(boutiqueOrder.boutiqueBeanList)) {
            for (int i = 0; i < boutiqueOrder.boutiqueBeanList.size(); i++) {
                BoutiqueBean boutiqueBean = boutiqueOrder.boutiqueBeanList.get(i);
                if (boutiqueBean.hasRequiredField()) {
                    return false;
                }
            }
        }
        return true;
    }

    // 填入必要的字段
    private void fillOrderFields() {
        if (user != null) {
            boutiqueOrder.person = user.personId;
        }

        if (vehicleBean != null) {
            boutiqueOrder.customer = orderBean.customer;
            boutiqueOrder.sourceBillId = orderBean.id;
            boutiqueOrder.sourceBillNumber = orderBean.number;
            boutiqueOrder.sourceBillEntryId = vehicleBean.id;
            boutiqueOrder.sourceBillEntrySeq = vehicleBean.seq;
            boutiqueOrder.vehicle = vehicleBean.vehicle;
        }

        boutiqueOrder.boutiqueJsonString = JsonUtils.toJson(boutiqueOrder.boutiqueBeanList);
        String remark = remarkValueEt.getText().toString();
        boutiqueOrder.remark = TextUtils.isEmpty(remark.trim()) ? null : remark;

    }

    // 刷新精品列表内容
    private void refreshBoutiqueList() {
        if (boutiqueAdapter == null) {
            boutiqueAdapter = new SaleBoutiqueAdapter(this, boutiqueOrder.boutiqueBeanList) {
                @Override
                protected void onItemClick(View view, BoutiqueBean bean, int index) {
                    selectedIndex = index;
                    Intent intent = new Intent(BoutiqueOrderEditActivity.this, BoutiqueEditActivity.class);
                    intent.putExtra("boutiqueBean", bean);
                    intent.putExtra("precision", precision);
                    if (boutiqueOrder != null) {
                        intent.putExtra("customId", customerId);
                        intent.putExtra("saleDate", boutiqueOrder.date);
                        intent.putExtra("saleType", boutiqueOrder.decorationSaleType);
                    }
                    startActivityForResult(intent, REQUEST_EDIT_BOUTIQUE);
                }

                @Override
                protected void onItemRemoved(int index) {
                    BoutiqueBean boutiqueBean = mDatas.get(index);
                    if (TextUtils.isEmpty(boutiqueBean.decorationGiftPkg)) {
                        mDatas.remove(index);
                        notifyItemRemoved(index);
                    } else if ("1".equals(boutiqueBean.detailsEdit)) {
                        mDatas.remove(index);
                        notifyItemRemoved(index);
                    } else {
                        confirmDeletePackage(boutiqueBean.decorationGiftPkg);
                    }
                    updateTotals();
                }
            };
            boutiqueRv.setAdapter(boutiqueAdapter);
            boutiqueAdapter.setPrecision(precision);
        } else {
            boutiqueAdapter.setData(boutiqueOrder.boutiqueBeanList);
            boutiqueAdapter.setPrecision(precision);
            boutiqueAdapter.notifyDataSetChanged();
        }
    }

    // 确认是否删除套餐
    private void confirmDeletePackage(final String packageCode) {
        // Removes every item carrying this package code. An iterator is used because removing from
        // the list inside a for-each loop would throw ConcurrentModificationException. The adapter
        // is then rebound and the totals recomputed.
        DialogShareHelper.showTitledDialog(this, null, getString(R.string.delete_package_notice), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Iterator<BoutiqueBean> iterator = boutiqueOrder.boutiqueBeanList.iterator();
                while (iterator.hasNext()) {
                    BoutiqueBean boutiqueBean = iterator.next();
                    if (packageCode.equals(boutiqueBean.decorationGiftPkg)) {
                        iterator.remove();
                    }
                }
                refreshBoutiqueList();
                updateTotals();
            }
        }, true);
    }

    /**
     * Sale types are fetched lazily. The first tap loads them, and the loader calls back into this
     * method to show the list. The chosen row index maps directly to saleTypes, giving the shown
     * name and the stored id.
     */
    private void showSaleTypeDialog() {
        if (saleTypes != null && saleTypes.size() > 0) {
            String[] stringArray = new String[saleTypes.size()];
            for (int i = 0; i < saleTypes.size(); i++) {
                stringArray[i] = saleTypes.get(i).name;
            }
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setItems(stringArray);
            builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    salesTypeValueTv.setText(saleTypes.get(which).name);
                    boutiqueOrder.decorationSaleType = saleTypes.get(which).id;
                }
            });
            builder.createStyledDialog(2).show();
        } else {
            loadSaleTypes();
        }
    }

    // 加载精品销售类型列表
    private void loadSaleTypes() {
        getLoadingManager().hideLoading();
        getApiService().getSaleTypes("DECORATIONSALETYPE_SELECT", new DecoratorResponseListener<List<SaleType>>
                (this) {
            @Override
            protected void onSucceed(List<SaleType> saleTypes, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(saleTypes, cache, noCache, tag);
                BoutiqueOrderEditActivity.this.saleTypes = saleTypes;
                if (BoutiqueOrderEditActivity.this.saleTypes != null && BoutiqueOrderEditActivity
                        .this.saleTypes.size() > 0) {
                    showSaleTypeDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is applied. An edit replaces the entry at selectedIndex and
        // updates that one row, while a selection appends the returned items and rebinds the list.
        // Both recompute the totals.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT_BOUTIQUE:
                    if (data != null) {
                        BoutiqueBean boutiqueBean = (BoutiqueBean) data.getSerializableExtra("resultData");
                        boutiqueOrder.boutiqueBeanList.set(selectedIndex, boutiqueBean);
                        boutiqueAdapter.notifyItemChanged(selectedIndex);
                        updateTotals();
                    }
                    break;
                case REQUEST_SELECT_BOUTIQUE:
                    if (data != null) {
                        List<BoutiqueBean> boutiqueList = (List<BoutiqueBean>) data.getSerializableExtra("resultData");
                        if (!StringUtils.isEmpty(boutiqueList)) {
                            boutiqueOrder.boutiqueBeanList.addAll(boutiqueList);
                            refreshBoutiqueList();
                            updateTotals();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK tells the caller that at least one save or submit succeeded, so it can refresh
        // its own data.
        if (saved) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the order published on the occasion stack so it does not outlive this screen.
        getOccasionStack().remove("boutiqueOrderBean");
        super.onDestroy();
    }
}
