/*
 * Drives an editable insurance list where each row has a checkbox for selection, a premium amount,
 * an optional coverage choice and an optional edit icon. Selection lives in selectedBeans,
 * separate from the row list beans. Each change to selection or premiums recomputes the selected
 * total and passes it to onTotalChanged. Third-party and scratch updates recompute premiums
 * through CostCalculator and then refresh rows. Subclasses receive type taps through
 * onInsuranceClick and totals through onTotalChanged.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.calculator.dialog.CostEditDialog;
import com.dornemex.ats.serviceassistant.presale.calculator.util.CostCalculator;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBase.ScratchBean;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorBase.ThirdPartBean;
import com.dornemex.ats.serviceassistant.presale.entity.calculator.CalculatorDetail.InsuranceBean;

import java.util.ArrayList;
import java.util.List;

public class InsuranceEditAdapter extends RecyclerView.Adapter<InsuranceEditAdapter.Holder> implements
    CompoundButton.OnCheckedChangeListener {

  private LayoutInflater inflater;
  private List<InsuranceBean> beans;
  /**
   * Membership is tested with contains, so it depends on InsuranceBean's equals; getTotalPremium
   * counts a bean only if it is also in beans.
   */
  private List<InsuranceBean> selectedBeans = new ArrayList<>();
  protected Context context;
  /**
   * Read when each holder is built and when each row is bound; defaults to true.
   */
  private boolean editable = true;
  private int mode;

  public InsuranceEditAdapter(Context context, List<InsuranceBean> items) {
    inflater = LayoutInflater.from(context);
    this.context = context;
    this.beans = items;
  }

  /**
   * Replaces only the selection, not the rows in beans. A null list clears all selections, and the
   * total is then reported again.
   */
  public void setItems(List<InsuranceBean> items) {
    selectedBeans.clear();
    if (items != null) {
      selectedBeans.addAll(items);
    }

    notifyDataSetChanged();
    onTotalChanged(getTotalPremium());
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public List<InsuranceBean> getSelectedBeans() {
    return selectedBeans;
  }

  @Override
  public int getItemCount() {
    return beans == null ? 0 : beans.size();
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new Holder(inflater.inflate(R.layout.item_calculator_commercial_insurance, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    InsuranceBean bean = beans.get(position);
    // The listener is removed before setChecked, so restoring the checkbox state of a recycled row
    // does not fire onCheckedChanged and add or remove a bean.
    holder.nameTv.setOnCheckedChangeListener(null);
    holder.nameTv.setChecked(selectedBeans.contains(bean));
    // The bean is stored as the tag so the single shared listener knows which bean was toggled.
    holder.nameTv.setTag(bean);
    holder.nameTv.setOnCheckedChangeListener(this);

    holder.nameTv.setText(bean.name);
    holder.amountTv.setText(context.getString(R.string.symbol_amount, StringUtils.formatAmount((double) bean.premium)));
    if ("1".equals(bean.insuranceType)) {
      holder.typeTv.setVisibility(View.VISIBLE);
      holder.typeTv.setText(bean.thirdPartyInsuPayQuota);
    } else if ("9".equals(bean.insuranceType)) {
      // 表面划痕险
      holder.typeTv.setVisibility(View.VISIBLE);
      holder.typeTv.setText(bean.bodyScratchInsuPayQuota);
    } else {
      holder.typeTv.setVisibility(View.GONE);
    }
    // The modify icon appears only for type "8" rows, and only while editable.
    if ("8".equals(bean.insuranceType) && editable) {
      holder.modifyIv.setVisibility(View.VISIBLE);
    } else {
      holder.modifyIv.setVisibility(View.GONE);
    }
  }

  /**
   * position indexes beans; the new premium comes from CostCalculator using the chosen option and
   * the edited premium text.
   */
  public void updateThirdPartyInsurance(ThirdPartBean thirdPartBean, String editPremium, int position) {
    InsuranceBean bean = beans.get(position);
    bean.thirdPartyInsuId = thirdPartBean.id;
    bean.thirdPartyInsuPayQuota = thirdPartBean.payQuota;
    bean.premium = CostCalculator.applyThirdPartPremium(bean, thirdPartBean, editPremium);

    // The type "7" bean's premium is recalculated from this new premium. Two rows can therefore
    // change, so the whole list is refreshed, not just one item.
    InsuranceBean damageBean = CostCalculator.findInsurance(beans, "7");
    if (damageBean != null) {
      CostCalculator.applyPremiumRate(damageBean, bean.premium);
    }
    notifyDataSetChanged();
    onTotalChanged(getTotalPremium());
  }

  public void updateBodyScratchInsurance(ScratchBean bean, int scratchPremium, int position) {
    InsuranceBean insuranceBean = beans.get(position);
    insuranceBean.bodyScratchInsu = bean.id;
    insuranceBean.bodyScratchInsuPayQuota = bean.payQuota;
    insuranceBean.premium = CostCalculator.applyScratchPremium(insuranceBean, bean, scratchPremium);
    // Only this row's premium changes here, so only this item is refreshed before the total is
    // reported.
    notifyItemChanged(position);
    onTotalChanged(getTotalPremium());
  }

  @Override
  public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
    // The tag was set to the bound bean in onBindViewHolder.
    InsuranceBean bean = (InsuranceBean) checkBox.getTag();
    if (isChecked) {
      selectedBeans.add(bean);
    } else {
      selectedBeans.remove(bean);
    }
    onTotalChanged(getTotalPremium());
  }

  /**
   * Sums premiums in beans order for beans present in selectedBeans. For example, selected
   * premiums of 950 and 1200 give 2150, and an empty selection gives 0.
   */
  protected int getTotalPremium() {
    int total = 0;
    for (InsuranceBean bean : beans) {
      if (selectedBeans.contains(bean)) {
        total += bean.premium;
      }
    }
    return total;
  }

  /**
   * Empty hook; subclasses override it to receive each new total.
   */
  protected void onTotalChanged(int total) {

  }

  class Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.insurance_name_tv)
    CheckBox nameTv;
    @BindView(R.id.insurance_amount_tv)
    TextView amountTv;
    @BindView(R.id.insurance_type_tv)
    TextView typeTv;
    @BindView(R.id.modify_iv)
    ImageView modifyIv;

    Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // editable is read only here when the holder is built, so the enabled state and the type
      // drawable set below are not changed by later binds.
      if (!editable) {
        modifyIv.setVisibility(View.GONE);
        typeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
      nameTv.setEnabled(editable);
    }

    @OnClick(R.id.insurance_type_tv)
    void onClickType() {
      if (!editable) {
        return;
      }
      // The position is read at click time so the handler acts on the row's current bean.
      int position = getAdapterPosition();
      InsuranceBean bean = beans.get(position);
      onInsuranceClick(bean, position);
    }

    @OnClick(R.id.modify_iv)
    void onClickModifyAmount() {
      if (!editable) {
        return;
      }
      int position = getAdapterPosition();

      // position is captured when the icon is tapped, and the dialog later writes the entered
      // amount into that bean before refreshing the row and total.
      CostEditDialog dialog = new CostEditDialog(context) {
        @Override
        protected void onAmountSet(int amount) {
          beans.get(position).premium = amount;
          notifyItemChanged(position);
          onTotalChanged(getTotalPremium());
        }
      };
      dialog.show();
      dialog.setTitleText(beans.get(position).name);
      dialog.setSubtitleText("保费");
      dialog.setInputAmount(beans.get(position).premium);
    }
  }

  /**
   * Empty hook that receives the tapped row's bean and position while editable.
   */
  protected void onInsuranceClick(InsuranceBean bean, int position) {

  }
}
