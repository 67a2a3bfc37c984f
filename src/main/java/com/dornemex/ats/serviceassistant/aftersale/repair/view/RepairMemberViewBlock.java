/*
 * Shows a member's stored balance, available integral and a two-column grid of seven dates and
 * figures, and offers buttons to recharge or buy a package for that member. setData stores the
 * member in a field that the inner adapter and the click handlers read directly, so calling
 * setData again is the way to change what is shown. The click handlers start activities for result
 * with REQUEST_RECHARGE or REQUEST_BUY_PACKAGE and leave the hosting Activity to handle the
 * outcome. Each grid cell is a ViewHolder whose views the adapter fills according to its position.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberBuySetMealActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPayActivity;
import com.dornemex.ats.serviceassistant.aftersale.record.activity.SetMealActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.popmenu.DropPopController;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.member.MemberInsurance;

/**
 * 会员信息
 */

public class RepairMemberViewBlock extends ViewBlock {

  @BindView(R.id.stored_amount_value_tv)
  protected TextView storedAmountTv;
  @BindView(R.id.available_integral_tv)
  protected TextView availableIntegralTv;
  @BindView(R.id.date_rv)
  protected RecyclerView dateRv;
  /**
   * Created on the first non-null setData and reused afterwards; it reads member from the
   * enclosing block rather than holding its own copy.
   */
  private DateAdapter adapter;
  private RepairMember member;
  /**
   * Request codes passed to startActivityForResult so the hosting Activity's onActivityResult can
   * tell the two flows apart.
   */
  public static final int REQUEST_BUY_PACKAGE = 1;
  public static final int REQUEST_RECHARGE = 2;

  public RepairMemberViewBlock(Context context) {
    super(context);
  }

  public RepairMemberViewBlock(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initView(View rootView) {
    super.initView(rootView);
    ButterKnife.bind(this, rootView);
    // Turning off nested scrolling lets an enclosing scrolling parent move the grid along with the
    // rest of the page.
    dateRv.setNestedScrollingEnabled(false);
  }

  public void setData(RepairMember member) {
    // Stored before the null check, so a null member also makes both click handlers do nothing and
    // drops the adapter's count to zero.
    this.member = member;
    if (member == null) {
      setVisibility(GONE);
      return;
    }
    // getContentView() is called when isInflated() is false, before any bound view below is
    // touched.
    if (!isInflated()) {
      getContentView();
    }
    setVisibility(VISIBLE);
    // The balance is formatted by StringUtils.formatMoney and inserted into the symbol_amount
    // string resource.
    storedAmountTv.setText(getResources().getString(R.string.symbol_amount, StringUtils.formatMoney(member.balance)));
    availableIntegralTv.setText("（可用积分：" + member.availableIntegral + "）");
    // The two-column layout manager is set only once; later calls just refresh the existing
    // adapter, which rereads member.
    if (adapter == null) {
      adapter = new DateAdapter(getContext());
      dateRv.setAdapter(adapter);
      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
      dateRv.setLayoutManager(layoutManager);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  @OnClick(R.id.recharge_tv)
  void onClickRecharge() {
    // Does nothing when the block is not hosted by an Activity or no member has been set.
    if (getContext() instanceof Activity && member != null) {
      Intent intent = new Intent(getContext(), MemberPayActivity.class);
      intent.putExtra("memberID", member.memberID);
      ((Activity) getContext()).startActivityForResult(intent, REQUEST_RECHARGE);
    }
  }

  @OnClick(R.id.buy_package_tv)
  void onClickBuyPackage() {
    if (getContext() instanceof Activity && member != null) {
      // Reads the TIMESCARD02 config preference, defaulting to "1" when absent; "1" opens
      // SetMealActivity with from set to 1, while any other value, such as "2", opens
      // MemberBuySetMealActivity.
      String buyType = AppFileUtils.getConfigPreferences(getContext()).getString("TIMESCARD02", "1");
      Intent intent = new Intent();
      if ("1".equals(buyType)) {
        intent.setClass(getContext(), SetMealActivity.class);
        intent.putExtra("from", 1);
      } else {
        intent.setClass(getContext(), MemberBuySetMealActivity.class);
      }
      // Both target activities receive the same memberID extra.
      intent.putExtra("memberID", member.memberID);
      ((Activity) getContext()).startActivityForResult(intent, REQUEST_BUY_PACKAGE);
    }
  }

  @Override
  protected int getResourceLayoutId() {
    return R.layout.view_repair_member_block;
  }

  /**
   * Lays out seven fixed cells; with two columns, positions 0 and 1 share the first row, 2 and 3
   * the second, 4 and 5 the third, and 6 sits alone on the fourth.
   */
  class DateAdapter extends RecyclerView.Adapter<ViewHolder> {
    LayoutInflater inflater;

    DateAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ViewHolder(inflater.inflate(R.layout.item_repair_member_block_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      if (member == null)
        return;
      // Positions 0, 1 and 3 show plain dates, 2, 4 and 6 show insurance end dates for class codes
      // "2", "1" and "4", and 5 shows mileage.
      switch (position) {
        case 0:
          holder.dateHintTv.setText("车辆购买日期");
          bindDateValue(holder, member.buyTime);
          break;
        case 1:
          holder.dateHintTv.setText("上次保养日期");
          bindDateValue(holder, member.lastMaintainDate);
          break;
        case 2:
          holder.dateHintTv.setText("商业险到期日");
          bindInsuranceDate(holder, "2");
          break;
        case 3:
          holder.dateHintTv.setText("最后进厂时间");
          bindDateValue(holder, member.lastComeDate);
          break;
        case 4:
          holder.dateHintTv.setText("交强险到期日");
          bindInsuranceDate(holder, "1");
          break;
        case 5:
          // A mileage of 0 or below shows the no_info2 text; otherwise a value such as 12000
          // becomes "12000km".
          holder.dateValueTv.setText(member.lastMileage <= 0 ? getResources().getString(R.string.no_info2) : member.lastMileage + "km");
          holder.dateHintTv.setText("最后进厂里程");
          holder.dateHintTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          // Hidden explicitly because a recycled holder may still show the reminder from an
          // insurance cell.
          holder.dateRemindTv.setVisibility(GONE);
          break;
        case 6:
          holder.dateHintTv.setText("驾意险到期日");
          bindInsuranceDate(holder, "4");
          break;
      }
    }

    private void bindDateValue(ViewHolder holder, String dateValue) {
      // A null or empty date shows the no_info2 text.
      holder.dateValueTv.setText(TextUtils.isEmpty(dateValue) ? getResources().getString(R.string.no_info2) : dateValue);
      holder.dateHintTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      // Hidden explicitly because a recycled holder may still show the reminder from an insurance
      // cell.
      holder.dateRemindTv.setVisibility(GONE);
    }

    private void bindInsuranceDate(ViewHolder holder, String insuranceClass) {
      // When getMemberInsurance returns null, the cell shows no_info2 and no reminder.
      MemberInsurance memberInsurance = member.getMemberInsurance(insuranceClass);
      if (memberInsurance == null) {
        holder.dateValueTv.setText(R.string.no_info2);
        holder.dateRemindTv.setVisibility(GONE);
      } else {
        String endTime = memberInsurance.endDate;
        // endDate is parsed as yyyy-MM-dd and the day count is truncated to int; a positive result
        // hides the reminder, while zero or a negative value shows it on a red background.
        int restDays = (int) DateTimeUtils.getDaysSinceFormatted(endTime, "yyyy-MM-dd");
        holder.dateValueTv.setText(endTime);
        if (restDays > 0) {
          holder.dateRemindTv.setVisibility(GONE);
        } else {
          holder.dateRemindTv.setVisibility(VISIBLE);
          holder.dateRemindTv.setText("已过期");
          // The reminder's background must be a GradientDrawable, or this cast throws
          // ClassCastException.
          GradientDrawable bg = (GradientDrawable) holder.dateRemindTv.getBackground();
          bg.setColor(ContextCompat.getColor(getContext(), R.color.red));
        }
      }
    }

    @Override
    public int getItemCount() {
      // Zero cells until a member is set, otherwise always seven, matching the cases in
      // onBindViewHolder.
      return member == null ? 0 : 7;
    }
  }

  /**
   * Holds one grid cell's value, reminder and label views, bound by ButterKnife in the
   * constructor.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.date_value_tv)
    protected TextView dateValueTv;
    @BindView(R.id.date_remind_tv)
    protected TextView dateRemindTv;
    @BindView(R.id.date_hint_tv)
    protected TextView dateHintTv;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Builds a single-line, 10sp, end-ellipsized label with the hint text and shows it in a
     * DropPopController popup anchored to dateHintTv, with its width taken from the
     * super_huge_margin dimension.
     */
    private void showHintPopup(String hint) {
      DropPopController controller = new DropPopController(getContext());
      controller.setTriangleColor(Color.WHITE);
      TextView hintTv = new TextView(getContext());
      hintTv.setText(hint);
      hintTv.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
      hintTv.setTextSize(10);
      hintTv.setMaxLines(1);
      hintTv.setEllipsize(TextUtils.TruncateAt.END);
      int padding = getResources().getDimensionPixelOffset(R.dimen.mini_margin);
      hintTv.setPadding(padding, padding, padding, padding);
      controller.setContentView(hintTv);
      controller.setTriangleColor(ContextCompat.getColor(getContext(), R.color.view_back));
      controller.setPopWidth(getResources().getDimensionPixelSize(R.dimen.super_huge_margin));
      controller.setBackgroundResourceId(R.drawable.shape_pop_dialog_bg);
      controller.show(dateHintTv);
    }
  }

}
