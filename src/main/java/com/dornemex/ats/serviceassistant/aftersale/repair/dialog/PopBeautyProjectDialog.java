/*
 * Shows a bottom-sheet form for editing one repair or beauty project: its price, discount rate,
 * discount amount, count, pay way, maintain type, dispatch way, remark and masters. The caller
 * configures it through the setters, and setProject must come before show or setMasterList,
 * because those paths read the project. onCreate binds the views and attaches the watchers.
 * onStart fills the views from the project and calls refresh(true). After that, each edit writes
 * into the project and asks Project to recompute the linked amounts, then writes the results back
 * to the sibling fields. Confirm checks the pay way and the price floor, then passes the edited
 * project to MasterProjectListener.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.plate.MaintainTypeSelector;
import com.dornemex.ats.serviceassistant.common.plate.PayWaySelector;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.common.view.widgets.SwitchButton;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.List;

/**
 * Acts as its own IME action listener for the price and rate fields. It is also the DoubleListener
 * that receives changes from the counter view through onValueChanged.
 */
public class PopBeautyProjectDialog extends BottomSheetDialog implements TextView.OnEditorActionListener,DoubleListener {
    @BindView(R.id.name)
    protected TextView nameTv;
    @BindView(R.id.beauty_serve_master_tv)
    protected TextView beautyServeMasterTv;
    @BindView(R.id.dispatch_way_tv)
    protected TextView dispatchTv;
    @BindView(R.id.switch_view)
    protected SwitchButton switchButton;
    @BindView(R.id.maintain_type_tv)
    protected TextView maintainTypeTv;
    @BindView(R.id.pay_type_tv)
    protected TextView payTypeTv;
    @BindView(R.id.material_price_et)
    protected WatcherEditText materialPriceEt;
    @BindView(R.id.discount_rate_et)
    protected WatcherEditText discountRateEt;
    @BindView(R.id.discount_amount_et)
    protected WatcherEditText discountAmountEt;
    @BindView(R.id.num_tv)
    protected TextView numTv;
    @BindView(R.id.counter_view)
    protected CounterView  counterView;
    @BindView(R.id.left_times_tv)
    protected TextView  leftTimesTv;
    @BindView(R.id.remark_tv)
    protected TextView  remarkTv;
    @BindView(R.id.remark_et)
    protected WatcherEditText  remarkEt;
    @BindView(R.id.discounted_amount_tv)
    protected TextView discountedAmountTv;
    /**
     * When false, onStart hides the dispatch label and switch; onClickConfirm still sets
     * dispatchWay from the switch status.
     */
    private boolean dispatchable = true;

    private BaseActivity2 activity;
    /**
     * The clone made in setProject; every edit in the dialog writes here, and confirm hands this
     * object to the listener.
     */
    private Project project;
    private PayWaySelector payWayPicker;
    private MaintainTypeSelector maintainTypePicker;
    /**
     * Only consulted when its type is 3, in which case it is passed to the pay way picker as the
     * last insurance way.
     */
    private PayWay payWayLimit;
    /**
     * Passed to Project.resetProjectDefault each time refresh runs with isStart false, that is,
     * after a new pay way or maintain type is picked.
     */
    private double initialMoney, initialRate;
    private MasterProjectListener listener;
    /**
     * Mode 2 hides the remark row and the count row in onStart; the value is also forwarded to the
     * maintain type picker.
     */
    private int mode;

    public PopBeautyProjectDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.close_iv)
    protected void onClickClose() {
        // The keyboard is hidden through one of the form's fields before the dialog goes away.
        KeyboardUtils.hideKeyboard(discountAmountEt);
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // Pay way types 3 and 4 need a company ID; other types pass without one. For example, type
        // 3 with an empty companyID shows the settle-error toast and keeps the dialog open, while
        // type 1 with an empty companyID continues.
        if(project.payWay != null){
            if(!TextUtils.isEmpty(project.payWay.companyID) || !(project.payWay.type == 3 || project.payWay.type == 4)){
                //正常
            } else {
                ToastUtils.show(getContext(), getContext().getString(R.string.my_member_detail_info_settle_error_company_, project.payWay.getSettleWay(getContext().getResources())));
                return;
            }
            // Type 4 with a price of exactly 0 is refused, even when a company is set.
            if(project.payWay.type == 4 && project.price == 0){
                ToastUtils.show(getContext(), "三包结算方式的项目金额不能等于0");
                return;
            }
        }
        KeyboardUtils.hideKeyboard(discountAmountEt);
        // When the isControlPrice config is 4, the initial price acts as a floor. For example, an
        // initial price of 100 with 80 entered shows the minimum-price toast and returns without
        // dismissing.
        if (AppFileUtils.getConfigPreferences(getContext()).getInt("isControlPrice", 0) == 4
                && project.getInitialPrice() > project.price) {
            ToastUtils.show(getContext(), getContext().getString(R.string.repair_price_hint_s, StringUtils.formatNumber(project.initialPrice)));
            return;
        }
        // Only reached after every check passes; the dispatch way and remark are read from the
        // views after dismiss.
        dismiss();
        // Switch status 1 maps to dispatchWay 1, and any other status maps to 2.
        if (switchButton.getStatus() == 1) {
            project.dispatchWay = 1;
        } else {
            project.dispatchWay = 2;
        }
        // Takes the field text directly, so an empty remark is stored here as an empty string,
        // whereas the remark watcher stores null.
        project.remark = remarkEt.getText().toString();
        if (listener != null)
            listener.onProjectConfirm(project);
    }


    @OnClick(R.id.beauty_serve_master_tv)
    public void onSelectMaster() {
        // Master choice is handed to the listener; setMasterList is the method that writes masters
        // into the project and the label.
        if(listener != null){
            listener.onMasterSelect();
        }
    }

    /**
     * A maintain type numbered "90" cannot be changed, so the picker is not opened; refresh also
     * disables the label in that case.
     */
    @OnClick(R.id.maintain_type_tv)
    protected void onClickMaintainType() {
        //保养类型编号为90时不可修改
        if (project.maintainType != null && "90".equals(project.maintainType.getMaintainTypeNumber()))
            return;

        MaintainTypeSelector.OnTypeSelectedListener typeListener = new MaintainTypeSelector.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(MaintainType maintainType) {
                // Re-picking the current type does nothing, which avoids a refresh(false) that
                // would reset the project's defaults.
                if (maintainType.equals(project.maintainType))
                    return;

                project.maintainType = maintainType;
                maintainTypeTv.setText(project.maintainType.getMaintainTypeName());
                refresh(false);
            }
        };
        // The picker is created once and reused; only its listener is replaced on each open.
        if (maintainTypePicker == null) {
            maintainTypePicker = new MaintainTypeSelector(activity, typeListener);
        } else {
            maintainTypePicker.setListener(typeListener);
        }
        maintainTypePicker.select(mode, false);
    }
    @OnClick(R.id.pay_type_tv)
    protected void onClickPayWay() {
        PayWaySelector.OnPayWaySelectListener payWayListener = new PayWaySelector.OnPayWaySelectListener() {
            @Override
            public void onPayWaySelected(PayWay payWay) {
                // Re-picking the current pay way is ignored, for the same reason as the maintain
                // type.
                if (project.payWay != null && project.payWay.equals(payWay))
                    return;

                project.payWay = payWay;
                // A null selection falls back to a new PayWay of 1 when there is no buyProjectID,
                // or 2 when there is one, so project.payWay is non-null from here on.
                project.payWay = project.payWay != null ? project.payWay : new PayWay(TextUtils.isEmpty(project.buyProjectID)?1:2);
                payTypeTv.setText(project.payWay.getCompanyNameForService(getContext().getResources()));
                refresh(false);
            }
        };
        if (payWayPicker == null) {
            payWayPicker = new PayWaySelector(activity, payWayListener);
        } else {
            payWayPicker.setListener(payWayListener);
        }
        payWayPicker.setSelectedWay(project == null ? null : project.payWay);
        // An insurance limit, type 3, is offered to the picker as the last insurance way; other
        // limit types are ignored.
        if (payWayLimit != null && payWayLimit.type == 3) {
            payWayPicker.setLastInsuranceWay(payWayLimit);
        }
        payWayPicker.showPayWayDialog();
    }

    public void setActivity(BaseActivity2 activity) {
        this.activity = activity;
    }

    public interface MasterProjectListener{
        void onMasterSelect();
        void onProjectConfirm(Project project);
    }

    public void setProject(Project project) {
        try {
            // The dialog edits a clone. If cloning throws, the field keeps its previous value,
            // which is null on the first call.
            this.project = (Project) project.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setDispatchable(boolean dispatchable) {
        this.dispatchable = dispatchable;
    }

    public void setPayWay(PayWay payWay) {
        this.payWayLimit = payWay;
    }

    public void setListener(MasterProjectListener listener) {
        this.listener = listener;
    }
    public void setInitialValues(double initialMoney, double initialRate) {
        this.initialMoney = initialMoney;
        this.initialRate = initialRate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMasterList(List<Master> masterList){
        // Needs setProject first. Before onCreate the label is still unbound and null, so only the
        // project is updated and onStart draws the label later.
        project.masterList = masterList;
        if(beautyServeMasterTv != null){
            // When the joined master names are empty, the label shows the placeholder title
            // instead.
            if(TextUtils.isEmpty(AppFileUtils.joinMasterNames(project.masterList))){
                beautyServeMasterTv.setText(getContext().getString(R.string.beauty_serve_master_title));
            }else{
                beautyServeMasterTv.setText(AppFileUtils.joinMasterNames(project.masterList));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_item_repair_beauty_project);
        ButterKnife.bind(this);
        setCancelable(true);
        switchButton.getContentView();
        switchButton.setButtonText(getContext().getString(R.string.repair_dispatch_way_normal),
                getContext().getString(R.string.repair_dispatch_way_not));
        //设置特定输入框
        materialPriceEt.setInputDoubleType(2);
        // The three numeric fields get the same input type setting.
        discountRateEt.setInputDoubleType(2);
        discountAmountEt.setInputDoubleType(2);
        //设置自定义监听
        materialPriceEt.addTextChangedListener(new MoneyTextWatcher(materialPriceEt));
        discountRateEt.addTextChangedListener(new MoneyTextWatcher(discountRateEt));
        discountAmountEt.addTextChangedListener(new MoneyTextWatcher(discountAmountEt));
        //设置备注监听
        remarkEt.addTextChangedListener(new MoneyTextWatcher(remarkEt));

        // Counter changes arrive in onValueChanged. The counter cannot be stepped below 1.
        counterView.setCallback(this);
        counterView.setImeOptions();
        counterView.setMinSubtract(1);
        // Only the price and rate fields react to the IME next action.
        materialPriceEt.setOnEditorActionListener(this);
        discountRateEt.setOnEditorActionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the dialog is shown, so the whole form is rebuilt from the
        // project on each show.
        if(mode != 2){
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.VISIBLE);
        }else{
            remarkTv.setVisibility(View.GONE);
            remarkEt.setVisibility(View.GONE);
        }
        // Without a project, only the remark visibility is set and every other view keeps its
        // previous state.
        if (project != null) {
            nameTv.setText(project.name);
            if (!dispatchable) {
                dispatchTv.setVisibility(View.GONE);
                switchButton.setVisibility(View.GONE);
            } else {
                dispatchTv.setVisibility(View.VISIBLE);
                switchButton.setVisibility(View.VISIBLE);
                // dispatchWay 2 selects switch status 2; any other value, including an unset one,
                // selects 1.
                if (project.dispatchWay == 2)
                    switchButton.setStatus(2);
                else
                    switchButton.setStatus(1);
            }

            if(TextUtils.isEmpty(AppFileUtils.joinMasterNames(project.masterList))){
                beautyServeMasterTv.setText(getContext().getString(R.string.beauty_serve_master_title));
            }else{
                beautyServeMasterTv.setText(AppFileUtils.joinMasterNames(project.masterList));
            }

            // The fallback pay way here only drives the label and is not stored in the project,
            // unlike in onClickPayWay.
            PayWay payway = project.payWay;
            if(payway == null){
                payway = new PayWay(TextUtils.isEmpty(project.buyProjectID)?1:2);
            }
            // The company label is used only when both companyID and companyName are non-empty;
            // otherwise the plain pay type text is shown.
            if (!TextUtils.isEmpty(payway.companyID) && !TextUtils.isEmpty(payway.companyName))
                payTypeTv.setText(payway.getCompanyNameForService(getContext().getResources()));
            else
                payTypeTv.setText(payway.getPayTypeWithoutCompanyName(getContext().getResources()));

            // A project with a buyProjectID is a purchased one, so its pay type is shown greyed
            // out and cannot be clicked.
            if(!TextUtils.isEmpty(project.buyProjectID)) {
                payTypeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
                payTypeTv.setEnabled(false);
                payTypeTv.setBackgroundResource(R.drawable.shape_white_disable);
            }else{
                payTypeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
                payTypeTv.setEnabled(true);
                payTypeTv.setBackgroundResource(R.drawable.shape_white_enable);
            }

            if(mode == 2){
                counterView.setVisibility(View.GONE);
                leftTimesTv.setVisibility(View.GONE);
                numTv.setVisibility(View.GONE);
            }else{
                if(!TextUtils.isEmpty(project.buyProjectID)) {
                    //购买项目
                    counterView.setVisibility(View.VISIBLE);
                    leftTimesTv.setVisibility(View.VISIBLE);
                    numTv.setVisibility(View.VISIBLE);
                    counterView.setMinValue(1);
                    // minorType 2 means unlimited uses: the counter is capped at 100. Otherwise
                    // the counter is capped at surplusTimes. Either way, it starts at buyNumber
                    // and cannot go below 1.
                    if(project.minorType == 2){
                        //不限次
                        leftTimesTv.setText(getContext().getString(R.string.pop_dialog_count_no_limit));
                        counterView.setMaxValue(100.0);
                    }else{
                        leftTimesTv.setText(getContext().getString(R.string.beauty_serve_dialog_project_left_times, project.surplusTimes));
                        counterView.setMaxValue(project.surplusTimes);
                    }
                    counterView.setCountValue(project.buyNumber,0);
                }else{
                    counterView.setVisibility(View.GONE);
                    leftTimesTv.setVisibility(View.GONE);
                    numTv.setVisibility(View.GONE);
                }
            }

            // isStart true keeps the project's current values instead of resetting them. Focus is
            // then cleared so no field starts in edit mode.
            refresh(true);
            View currentFocusView = getCurrentFocus();
            if(currentFocusView != null){ currentFocusView.clearFocus(); }
        }
    }

    /**
     * 判断数据并且更新UI显示
     * @param isStart 是不是第一次初始化显示
     */
    private void refresh(boolean isStart) {
        // A changed pay way or maintain type resets the project's price defaults from the initial
        // values before the form is redrawn.
        if(!isStart){
            project.resetProjectDefault(initialMoney, initialRate);
        }
        int controlPrice = AppFileUtils.getConfigPreferences(getContext()).getInt("isControlPrice", 0);
        // Config values 2 and 3 lock the price field whatever the project says; for any other
        // value, the project's isPriceEditable decides.
        boolean matericalLock = controlPrice == 2 || controlPrice == 3;
        if (matericalLock)
            ViewUtils.setEditTextEnabled(materialPriceEt, false);
        else {
            ViewUtils.setEditTextEnabled(materialPriceEt, project.isPriceEditable());
        }
        // This is the base enabled state; updateDiscountLimits may then disable either field
        // again.
        ViewUtils.setEditTextEnabled(discountRateEt, project.isRateEditable());
        ViewUtils.setEditTextEnabled(discountAmountEt, project.isRateEditable());
        boolean maintainLock = project.maintainType != null && "90".equals(project.maintainType.getMaintainTypeNumber());
        maintainTypeTv.setEnabled(!maintainLock);
        if(!maintainLock){
            maintainTypeTv.setBackgroundResource(R.drawable.shape_white_enable);
            maintainTypeTv.setTextColor(ContextCompat.getColor(maintainTypeTv.getContext(), R.color.main_color));
        }else{
            maintainTypeTv.setBackgroundResource(R.drawable.shape_white_disable);
            maintainTypeTv.setTextColor(ContextCompat.getColor(maintainTypeTv.getContext(), R.color.important_assist_color));
        }
        // A null maintain type clears the label text.
        maintainTypeTv.setText(project.maintainType != null ? project.maintainType.getMaintainTypeName() : null);
        // Limits are applied before the numbers are written, so the field caps match the current
        // price and pay way.
        updateDiscountLimits();
        double money = project.price;
        double rate = project.rate;
        double discount = project.discountMoney;
        discountedAmountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatNumber(project.lastMoney)));
        // The numeric fields are written with setTextNotWatcher, the same call the watchers use
        // when updating sibling fields.
        materialPriceEt.setTextNotWatcher(StringUtils.formatNumber(money));
        //增加最低单价hint
        if (AppFileUtils.getConfigPreferences(getContext()).getInt("isControlPrice", 0) == 4) {
            materialPriceEt.setHint(getContext().getString(R.string.repair_price_min_s, StringUtils.formatNumber(project.getInitialPrice())));
        }
        //金额折扣
        discountRateEt.setTextNotWatcher(StringUtils.formatNumber(rate));
        discountAmountEt.setTextNotWatcher(StringUtils.formatNumber(discount));
        // This uses plain setText, so the remark watcher attached in onCreate runs and stores an
        // empty remark back as null.
        remarkEt.setText(project.remark);
    }

    /**
     * 修改可打折最大值
     */
    private void updateDiscountLimits() {
        //支付类型为5时，可打折上限为0
        if(project.payWay != null && project.payWay.type == 5) {
            // Pay way type 5 caps both the rate and the amount at 0.
            discountRateEt.setInputMaxValue(0.0, true);
            discountAmountEt.setInputMaxValue(0.0, true);
        } else {
            // A maxRate of 0 disables the rate field; otherwise the field is capped at maxRate.
            if (project.maxRate == 0) {
                ViewUtils.setEditTextEnabled(discountRateEt, false);
            } else {
                discountRateEt.setInputMaxValue(project.maxRate, true);
            }
            // A zero maximum discount disables the amount field. Otherwise the field is re-enabled
            // according to isRateEditable and capped at countMaxDiscount.
            if (project.countMaxDiscount() == 0) {
                ViewUtils.setEditTextEnabled(discountAmountEt, false);
            } else {
                ViewUtils.setEditTextEnabled(discountAmountEt, project.isRateEditable());
                discountAmountEt.setInputMaxValue(project.countMaxDiscount(), true);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On IME next, the cursor is moved to the end of all three numeric fields. Returning false
        // leaves the action unconsumed, so the default focus move still happens.
        if(actionId == EditorInfo.IME_ACTION_NEXT){
            materialPriceEt.setSelection(materialPriceEt.length());
            discountRateEt.setSelection(discountRateEt.length());
            discountAmountEt.setSelection(discountAmountEt.length());
        }
        return false;
    }

    @Override
    public void onValueChanged(double number) {
        // The discount range is recomputed before the discount itself, because the discount
        // depends on the new count.
        project.buyNumber = number;
        project.computerDiscountRange();
        project.computerDiscount();
        //更新显示
        discountAmountEt.setTextNotWatcher(StringUtils.formatNumber(project.discountMoney));
        // Only the amount and total are redrawn; the rate field keeps its text.
        discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatNumber(project.getLastMoney()));
    }


    /**
     * One watcher class serves all four fields. It reads the edited value and updates the project
     * according to which field changed.
     */
    private class MoneyTextWatcher extends SimpleTextWatcher {
        private final EditText editText;

        public MoneyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            double value = ViewUtils.getDoubleOrZero(editText);
            switch (editText.getId()) {
                case R.id.remark_et:
                    project.remark = s.length() > 0 ? s.toString() : null;
                    break;
                // A new price changes the maximum discount, so limits are refreshed before both
                // the rate and amount fields are rewritten.
                case R.id.material_price_et:
                    project.price = value;
                    project.countDiscountAmount();
                    updateDiscountLimits();
                    discountRateEt.setTextNotWatcher(StringUtils.formatNumber(project.rate));
                    discountAmountEt.setTextNotWatcher(StringUtils.formatNumber(project.discountMoney));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatNumber(project.getLastMoney()));
                    break;
                // A new rate recomputes the discount amount; the rate field itself is left as
                // typed.
                case R.id.discount_rate_et:
                    project.rate = value;
                    project.countDiscountAmount();
                    discountAmountEt.setTextNotWatcher(StringUtils.formatNumber(project.discountMoney));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatNumber(project.getLastMoney()));
                    break;
                // A typed amount first derives the rate, and then the amount is recomputed from
                // that rate. Only the rate field is rewritten, so the amount field keeps the typed
                // text.
                case R.id.discount_amount_et:
                    project.discountMoney = value;
                    project.countRateByDiscount();
                    project.countDiscountAmount();
                    discountRateEt.setTextNotWatcher(StringUtils.formatNumber(project.rate));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatNumber(project.getLastMoney()));
                    break;
            }
        }
    }
}
