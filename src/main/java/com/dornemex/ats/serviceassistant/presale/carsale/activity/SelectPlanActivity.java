/*
 * Edits one promotion plan for a vehicle and returns it to the caller. showInitialData takes a
 * PromotionSolutionBean from the intent, or makes an empty one, and fills the views from it. The
 * plan-type and promotion-type dialogs and the checkbox write straight into that bean. The finish
 * view first passes checkInput, then copies the name and amount from the edit texts into the bean
 * and returns it through finishWithData. Promotion types are fetched on the first dialog request
 * and kept in promotionTypes.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PromotionSolutionBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PromotionTypeBean;

import java.util.List;

public class SelectPlanActivity extends AssistantActivity {

  @BindView(R.id.promotion_vehicle_value_tv)
  TextView promotionVehicleValueTv;
  @BindView(R.id.plan_type_tv)
  TextView planTypeTv;
  @BindView(R.id.plan_type_value_tv)
  TextView planTypeValueTv;
  @BindView(R.id.promotion_type_tv)
  TextView promotionTypeTv;
  @BindView(R.id.promotion_type_value_tv)
  TextView promotionTypeValueTv;
  @BindView(R.id.promotion_name_tv)
  TextView promotionNameTv;
  @BindView(R.id.promotion_price_tv)
  TextView promotionPriceTv;
  @BindView(R.id.promotion_name_value_et)
  EditText promotionNameValueEt;
  @BindView(R.id.promotion_price_value_et)
  WatcherEditText promotionPriceValueEt;
  @BindView(R.id.switch_cb)
  CheckBox switchCb;

  /**
   * Edited in place. Type choices and the switch go into it right away, while name and amount go
   * in only on finish.
   */
  private PromotionSolutionBean solution;
  /**
   * Cached once a fetch returns a non-empty list. While null or empty, the next promotion-type tap
   * fetches again.
   */
  private List<PromotionTypeBean> promotionTypes;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_plan);
    ButterKnife.bind(this);
  }

  @Override
  public boolean initTitleBar() {
    getTitleBar().setBackVisibility(View.VISIBLE);
    getTitleBar().setTitle(R.string.promotion_plan_titile);
    return super.initTitleBar();
  }

  @Override
  public boolean initViews() {

    // These four labels match the four fields that checkInput refuses to leave empty.
    ViewUtils.markRequiredField(planTypeTv);
    ViewUtils.markRequiredField(promotionTypeTv);
    ViewUtils.markRequiredField(promotionNameTv);
    ViewUtils.markRequiredField(promotionPriceTv);
    promotionPriceValueEt.setInputDoubleType(2);

    return super.readLaunchParams();
  }

  @Override
  public boolean showInitialData() {

    solution = (PromotionSolutionBean) getIntent().getSerializableExtra("promotionSolutionBean");

    // A new bean keeps later writes from the dialogs and the checkbox from hitting null; the views
    // stay blank.
    if (solution == null) {
      solution = new PromotionSolutionBean();
    } else {
      planTypeValueTv.setText(solution.getSolutionTypeName());
      promotionTypeValueTv.setText(solution.promotionTypeName);
      promotionNameValueEt.setText(solution.name);
      promotionPriceValueEt.setText(StringUtils.formatPlainTwoDecimals(solution.promotionAmount));
      // Only the exact string "true" checks the box, and any other value, null included, leaves it
      // unchecked. The change listener fires only when the state actually changes.
      if ("true".equals(solution.isReduceAutoAmount)) {
        switchCb.setChecked(true);
      } else {
        switchCb.setChecked(false);
      }
    }

    String vehicleName = getIntent().getStringExtra("vehicleName");

    promotionVehicleValueTv.setText(vehicleName);

    return super.showInitialData();
  }

  @OnClick({R.id.plan_type_tv, R.id.promotion_type_tv, R.id.finish_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.promotion_type_tv:
        showPromotionTypeDialog();
        break;
      case R.id.plan_type_tv:
        showPlanTypeDialog();
        break;
      case R.id.finish_tv:
        if (checkInput()) {
          // Plan and promotion type are already on the bean from the dialogs; only the typed
          // fields are copied here, after checkInput has rejected an empty price.
          solution.promotionAmount = ViewUtils.getDoubleOrZero(promotionPriceValueEt);
          solution.name = promotionNameValueEt.getText().toString();
          finishWithData(solution);
        }
        break;
    }
  }

  private boolean checkInput() {
    // Checks run in screen order, and the first empty field shows its toast and stops. The
    // displayed text is checked, so a plan loaded from the intent passes without reopening the
    // dialogs.
    if (TextUtils.isEmpty(planTypeValueTv.getText())) {
      ToastUtils.showMessage(this, "方案类别不能为空");
      return false;
    }
    if (TextUtils.isEmpty(promotionTypeValueTv.getText())) {
      ToastUtils.showMessage(this, "促销类型不能为空");
      return false;
    }
    if (TextUtils.isEmpty(promotionNameValueEt.getText())) {
      ToastUtils.showMessage(this, "促销活动名称不能为空");
      return false;
    }
    if (TextUtils.isEmpty(promotionPriceValueEt.getText())) {
      ToastUtils.showMessage(this, "促销优惠金额不能为空");
      return false;
    }
    return true;
  }

  /**
   * The switch state is stored as the string "true" or "false", matching what showInitialData
   * reads.
   */
  @OnCheckedChanged(R.id.switch_cb)
  protected void onCheckedChange(CompoundButton o) {
    if (o.isChecked()) {
      solution.isReduceAutoAmount = "true";
    } else {
      solution.isReduceAutoAmount = "false";
    }

  }

  private void showPlanTypeDialog() {
    CommonDialogBuilder builder = new CommonDialogBuilder(this);
    builder.setItems(getResources().getStringArray(R.array.plan_type));
    builder.setItemClickListener(null, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The chosen row's index is stored as a string, so the third item gives "2". The label
        // shown is then read back from the bean.
        solution.solutionType = String.valueOf(which);
        planTypeValueTv.setText(solution.getSolutionTypeName());
      }
    });

    builder.create(2).show();
  }

  private void showPromotionTypeDialog() {

    // With no cached types this only fetches. A non-empty result calls this method again, which
    // then opens the dialog. An empty result shows nothing.
    if (StringUtils.isEmptyList(promotionTypes)) {
      loadPromotionTypes();
    } else {

      // The label array is parallel to promotionTypes, so the dialog's which index picks the
      // matching bean below.
      String[] array = new String[promotionTypes.size()];

      for (int i = 0; i < promotionTypes.size(); i++) {
        array[i] = promotionTypes.get(i).promotionTypeName;
      }

      CommonDialogBuilder builder = new CommonDialogBuilder(SelectPlanActivity.this);
      builder.setItems(array);
      builder.setItemClickListener(null, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          solution.promotionType = promotionTypes.get(which).promotionType;
          solution.promotionTypeName = promotionTypes.get(which).promotionTypeName;

          // A type with an empty code leaves the value view blank, so checkInput will reject the
          // plan.
          if (TextUtils.isEmpty(solution.promotionType)) {
            promotionTypeValueTv.setText(null);
          } else {
            promotionTypeValueTv.setText(promotionTypes.get(which).promotionTypeName);
          }
        }
      });

      builder.create(2).show();
    }
  }

  private void loadPromotionTypes() {
    getApiService().queryPromotionTypes(new DecoratorResponseListener<List<PromotionTypeBean>>(this) {
      @Override
      protected void onSucceed(List<PromotionTypeBean> data, boolean cache,
          boolean noCache, Object tag) {
        super.onSucceed(data, cache, noCache, tag);
        promotionTypes = data;
        if (!StringUtils.isEmptyList(promotionTypes)) {
          showPromotionTypeDialog();
        }
      }
    });
  }
}
