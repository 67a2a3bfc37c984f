/*
 * Shows a member's portrait: a list of the member's vehicles under a header with profile,
 * balances, tags, cards, visits and coupons. showInitialData reads memberId from the intent and
 * installs the vehicle adapter with no data. reloadData fetches the portrait; on success it stores
 * it, adds the header once, fills the header and swaps the vehicle rows in. Pull-to-refresh calls
 * reloadData again, so each fill step clears or overwrites what the previous fill left. The
 * portrait field is the shared state: it stays null until the first success, which decides whether
 * a failure shows the error page and what data the adapter gets.
 */
package com.dornemex.ats.serviceassistant.presale.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.Indicator;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;
import com.dornemex.ats.serviceassistant.presale.customer.adapter.VipCardPagerAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerPortrait;
import com.dornemex.ats.serviceassistant.presale.entity.customer.CustomerTag;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VehicleDataBean;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员画像页。
 */
public class CustomerPortraitActivity extends RefreshListActivity {

    @BindView(R.id.refresh_layout)
    PullToRefreshListView refreshLayout;

    // 会员ID
    private String memberId;
    /**
     * Null until the first successful fetch, then replaced on each later success; showError never
     * clears it, so old data survives a failed refresh.
     */
    private CustomerPortrait portrait;

    /* 会员信息 */
    private TextView memberNameTv;// 会员名称
    private ImageView weixinIv;// 微信图标
    private TextView vipTypeTv;// 会员类型
    private TextView vipAgeTv;// 会员年限
    private TextView birthTv;// 生日

    // 积分/充值卡/储值
    private TextView availablePointTv;// 可用积分
    private TextView accumulatePointTv;// 累计积分
    private TextView availableRechargeTv;// 可用充值卡
    private TextView accumulateRechargeTv;// 累计充值卡储值

    private AutoLinearLayout memberTagAl;
    /**
     * Reused across fills: fillTags clears it before refilling, so a refresh does not append the
     * same names again.
     */
    private final List<String> tagNames = new ArrayList<>();

    // vip卡
    private RelativeLayout vipCardRl;
    private ViewPager cardVp;
    private Indicator indicator;// 页指示器
    private VipCardPagerAdapter vipCardAdapter;

    private TextView comeDateTv;// 最近到店时间
    private TextView oneYearComeTv;// 统计

    private TextView couponNumTv;// 优惠券
    private FrameLayout couponFl;

    private VehicleAdapter2 vehicleAdapter;

    /**
     * Compared with AppPrefs.getAppKey() through StringUtils.compareVersion in fillHeader; the
     * coupon entry shows only when the current version compares equal or greater.
     */
    private static final String minVersion = "2.2.1"; // 添加"优惠券"功能模块的最小兼容版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_portrait);
        ButterKnife.bind(this);

        bindRefreshView(refreshLayout);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.member_portrait);
        getTitleBar().setLeftVisibility(View.VISIBLE);

        bindRefreshView(refreshLayout);

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The portrait is requested for this id, and onClick forwards the same id to the coupon
        // screen; a missing extra leaves it null.
        memberId = getIntent().getStringExtra("memberId");

        getLoadingManager().showLoading(); // 首次加载，显示Loading
        // No portrait exists yet, so this only installs the vehicle adapter with a null list; the
        // portrait request itself is made in reloadData.
        refreshVehicleList();

        return false;
    }

    @Override
    public boolean reloadData() {
        getApiService().getCustomerPortrait(memberId, new DecoratorResponseListener<CustomerPortrait>(this) {
            @Override
            protected void onSucceed(CustomerPortrait dataObj, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(dataObj, cache, noCache, tag);
                // Both callbacks end the pull indicator, so it stops whichever way the request
                // ends.
                refreshLayout.onRefreshComplete();
                portrait = dataObj;

                // Order matters: addHeaderView must run before fillHeader, because fillHeader
                // writes into the view fields that addHeaderView looks up; refreshVehicleList then
                // hands the new vehicleData to the adapter.
                addHeaderView();
                fillHeader();
                refreshVehicleList();
            }

            @Override
            protected void showError(int errCode, String errDesc) {
                super.showError(errCode, errDesc);
                refreshLayout.onRefreshComplete();

                // The error page replaces the screen only if nothing has loaded yet; after a
                // success, a failed refresh keeps the old portrait on screen.
                if (portrait == null) {
                    getStatusViewHelper().showError(CustomerPortraitActivity.this);
                }
            }
        });
        return super.reloadData();
    }

    /**
     * 如果没有头部头部视图, 就添加之。
     */
    private void addHeaderView() {
        // The header is added only while the list has exactly one header view; adding it raises
        // the count to two, so later refreshes skip inflating and reuse the view fields found
        // here.
        if (listView.getHeaderViewsCount() == 1) {
            // 添加headerView
            View headerView = LayoutInflater.from(this).inflate(R.layout.header_customer_portrait, null);

            memberNameTv = (TextView) headerView.findViewById(R.id.member_name_tv);
            weixinIv = (ImageView) headerView.findViewById(R.id.weixin_iv);
            vipTypeTv = (TextView) headerView.findViewById(R.id.vip_type_tv);
            vipAgeTv = (TextView) headerView.findViewById(R.id.vip_age_tv);
            birthTv = (TextView) headerView.findViewById(R.id.birth_tv);

            availablePointTv = (TextView) headerView.findViewById(R.id.available_point_tv);
            accumulatePointTv = (TextView) headerView.findViewById(R.id.accumulate_point_tv);
            availableRechargeTv = (TextView) headerView.findViewById(R.id.available_recharge_tv);
            accumulateRechargeTv = (TextView) headerView.findViewById(R.id.accumulate_recharge_tv);

            memberTagAl = (AutoLinearLayout) headerView.findViewById(R.id.member_tag_al);

            vipCardRl = (RelativeLayout) headerView.findViewById(R.id.vip_card_rl);
            cardVp = (ViewPager) headerView.findViewById(R.id.card_vp);
            indicator = (Indicator) headerView.findViewById(R.id.indicator);

            comeDateTv = (TextView) headerView.findViewById(R.id.come_date_tv);
            oneYearComeTv = (TextView) headerView.findViewById(R.id.one_year_come_tv);

            couponNumTv = (TextView) headerView.findViewById(R.id.coupon_num_tv);
            couponFl = (FrameLayout) headerView.findViewById(R.id.coupon_fl);

            listView.addHeaderView(headerView);
        }
    }

    /**
     * 填充头部数据
     */
    private void fillHeader() {
        // Needs a non-null portrait and a prior addHeaderView call, because every view field used
        // here is assigned only there.
        String memberName = portrait.customerName;
        String birth = portrait.birthday;
        int weixinCustomer = portrait.wxCustomer;

        memberNameTv.setText(memberName);
        // Only a wxCustomer value of 1 counts as authorized; any other value, including 0, shows
        // the unauthorized icon.
        if (weixinCustomer == 1) {
            weixinIv.setImageResource(R.drawable.weixin_autherized);
        } else {
            weixinIv.setImageResource(R.drawable.weixin_unautherized);
        }

        // An affiliate date marks a member: the age line shows the whole years from
        // DateTimeUtils.yearsSince, and under one year (0) shows the default text instead of a
        // number. Without the date the age line is hidden and the type reads as a non-member.
        if (!TextUtils.isEmpty(portrait.affiliateDate)) {
            long vipAge = DateTimeUtils.yearsSince(portrait.affiliateDate);
            if (vipAge < 1) {
                vipAgeTv.setText(R.string.default_vip_age);
            } else {
                String vipAgeString = getString(R.string.vip_age, vipAge);
                vipAgeTv.setText(vipAgeString);
            }
            vipAgeTv.setVisibility(View.VISIBLE);

            vipTypeTv.setText(R.string.repair_settlement_member);
        } else {
            vipAgeTv.setVisibility(View.GONE);
            vipTypeTv.setText(R.string.not_vip_member);
        }

        if (!TextUtils.isEmpty(birth)) {
            birthTv.setText("生日：" + DateTimeUtils.format(birth, "yyyy-MM-dd"));
            birthTv.setVisibility(View.VISIBLE);
        } else {
            birthTv.setVisibility(View.GONE);
        }

        // Each card adds its amounts to the four totals. With two cards holding 100 and 50
        // available recharge, that field shows formatAmount(150.0); with no cards every total
        // stays 0.0.
        double availableRecharge = 0.0, accumulateRecharge = 0.0;
        double availablePoint = 0.0, accumulatePoint = 0.0;
        // vipData may be null here, as the card section below also allows; a null list is summed
        // as empty.
        for (VipCard ac : portrait.vipData == null ? new ArrayList<VipCard>() : portrait.vipData) {
            availableRecharge += ac.validateAmount;
            accumulateRecharge += ac.amountRecharge;
            availablePoint += ac.validatePoint;
            accumulatePoint += ac.pointTotal;
        }
        availablePointTv.setText(StringUtils.formatAmount(availablePoint));
        accumulatePointTv.setText(StringUtils.formatAmount(accumulatePoint));
        availableRechargeTv.setText(StringUtils.formatAmount(availableRecharge));
        accumulateRechargeTv.setText(StringUtils.formatAmount(accumulateRecharge));

        fillTags();

        // An empty last-visit time shows the no-info text instead of a formatted date.
        if (TextUtils.isEmpty(portrait.lastComeTime)) {
            comeDateTv.setText(R.string.no_info1);
        } else {
            String comeTime = DateTimeUtils.format(portrait.lastComeTime, "yyyy-MM-dd");
            comeDateTv.setText(comeTime);
        }
        // The span colours the last timesLen + 1 characters of the formatted string: with times =
        // 12 and a 10-character string it runs from 7 to 10. It lands on the count only when the
        // resource places the count just before one final character.
        String oneYearComeString = getString(R.string.nearby_one_year_come_d, portrait.times);
        int length = oneYearComeString.length();
        String timesString = String.valueOf(portrait.times);
        int timesLen = timesString.length();
        ViewUtils.setSpannableText(oneYearComeTv, length - timesLen - 1, length, R.color.add_tag, 0, oneYearComeString);

        // The card section appears only with at least one card. The indicator is linked to the
        // pager and given the card count before setupCardPager installs a fresh adapter.
        if (portrait.vipData != null && portrait.vipData.size() > 0) {
            vipCardRl.setVisibility(View.VISIBLE);
            indicator.setViewPager(cardVp);
            indicator.setCount(portrait.vipData.size());
            setupCardPager();
        } else {
            vipCardRl.setVisibility(View.GONE);
        }

        // The click listener is attached only when the entry is visible, so a hidden entry gets no
        // taps; the quantity text is set either way.
        String apiVersion = AppPrefs.getAppKey(); // 当前兼容的API版本
        if (StringUtils.compareVersion(apiVersion, minVersion) >= 0) {
            couponFl.setOnClickListener(this);
            couponFl.setVisibility(View.VISIBLE);
        } else {
            couponFl.setVisibility(View.GONE);
        }
        couponNumTv.setText(String.valueOf(portrait.couponQuantity));
    }

    /**
     * With no tags the row is hidden and its old children stay in it; otherwise the names are
     * copied into tagNames and the row is rebuilt.
     */
    private void fillTags() {
        List<CustomerTag> tagDatas = portrait.tagData;
        if (tagDatas == null || tagDatas.size() == 0) {
            memberTagAl.setVisibility(View.GONE);
            return;
        }

        tagNames.clear();
        for (int i = 0; i < tagDatas.size(); i++) {
            tagNames.add(tagDatas.get(i).name);
        }

        memberTagAl.setVisibility(View.VISIBLE);
        memberTagAl.setNeedControl(true);
        // Removing the old children first keeps a refresh from stacking a second copy of each tag.
        memberTagAl.removeAllViews();
        String tagName;
        TextView tagTv;
        for (int i = 0; i < tagNames.size(); i++) {
            tagName = tagNames.get(i);
            // Each tag gets its own inflated view, attached by the addView below, so inflate is
            // told not to attach it.
            tagTv = (TextView) LayoutInflater.from(this).inflate(R.layout.view_customer_tag, memberTagAl, false);
            tagTv.setText(tagName);
            tagTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            tagTv.setBackgroundResource(R.drawable.shape_blue_stroke_solid_2);
            memberTagAl.addView(tagTv);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Only the coupon entry is handled here; super.onClick has already run for every
            // click.
            case R.id.coupon_fl:
                // 我的优惠券界面
                Intent intent = new Intent(this, CustomerCouponActivity.class);
                intent.putExtra("memberId", memberId);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // A pull requests the portrait again; on success the header and vehicle rows are refilled
        // in place.
        reloadData();
    }

    /**
     * Binds one vehicle per row from portrait.vehicleData. It is created in refreshVehicleList,
     * which can run before any portrait exists.
     */
    class VehicleAdapter2 extends BaseListAdapter<VehicleDataBean> {

        public VehicleAdapter2() {
            // With no portrait yet the list is null; refreshVehicleList later supplies data
            // through setData.
            super(CustomerPortraitActivity.this, R.layout.item_eas_portrait,
                    portrait == null ? null : portrait.vehicleData);
        }

        @Override
        protected void convert(ViewHolder holder, VehicleDataBean item, int position) {
            // Shows the plate number, or the VIN when the plate is empty.
            holder.setText(R.id.car_num_tv, TextUtils.isEmpty(item.plateNum) ? item.vin : item.plateNum);
            String[] arr = new String[]{item.brandName, item.seriesName, item.modelName};
            // Brand, series and model joined with single spaces.
            holder.setText(R.id.car_type_tv, StringUtils.join(" ", arr));

            // 保险到期和年检到期
            if (!TextUtils.isEmpty(item.insuInvalidDate) && !TextUtils.isEmpty(item.traffInvalidDate)) {
                if (item.insuInvalidDate.compareTo(item.traffInvalidDate) > 0) {
                    setDateText((TextView) holder.getView(R.id.date_tv1), item.traffInvalidDate);
                } else {
                    setDateText((TextView) holder.getView(R.id.date_tv1), item.insuInvalidDate);
                }
            } else if (!TextUtils.isEmpty(item.insuInvalidDate)) {
                setDateText((TextView) holder.getView(R.id.date_tv1), item.insuInvalidDate);
            } else if (!TextUtils.isEmpty(item.traffInvalidDate)) {
                setDateText((TextView) holder.getView(R.id.date_tv1), item.traffInvalidDate);
            } else {
                setDateText((TextView) holder.getView(R.id.date_tv1), null);
            }

            // 质保到期
            setDateText((TextView) holder.getView(R.id.date_tv2), item.warrantyEndDate);// 质保到期

            // 保养到期
            setDateText((TextView) holder.getView(R.id.date_tv3), item.nextWarrTime);// 下次保养时间

            // 里程数
            if (TextUtils.isEmpty(item.nextWarrMile)) {
                holder.setText(R.id.date_tv4, R.string.no_info1);
            } else {
                holder.setText(R.id.date_tv4, item.nextWarrMile + "Km");
            }

            // 建议
            if (TextUtils.isEmpty(item.repairAdvice)) {
                holder.setText(R.id.repairSuggestionTv, R.string.no_info);
            } else {
                holder.setText(R.id.repairSuggestionTv, item.repairAdvice);
            }

            // 工时和材料
            String itemString = item.repairItems;
            if (TextUtils.isEmpty(itemString)) {
                holder.setText(R.id.project_value_tv, R.string.no_info);
            } else {
                holder.setText(R.id.project_value_tv, itemString);
            }

            String partString = item.repairSps;
            if (TextUtils.isEmpty(partString)) {
                holder.setText(R.id.material_value_tv, R.string.no_info);
            } else {
                holder.setText(R.id.material_value_tv, partString);
            }
        }
    }

    private void refreshVehicleList() {
        // The first call happens in showInitialData before any portrait exists, so the adapter starts
        // with a null list; later calls swap in vehicleData once a portrait has arrived.
        if (vehicleAdapter == null) {
            vehicleAdapter = new VehicleAdapter2();
            listView.setAdapter(vehicleAdapter);
        } else {
            // Before the first portrait arrives, the adapter is left unchanged.
            if (null != portrait) {
                vehicleAdapter.setData(portrait.vehicleData);
                vehicleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empty dates show the no-info text in the normal colour. Otherwise the formatted date turns
     * red when DateTimeUtils.daysFromNow returns 180 or less and stays in the normal colour above
     * that.
     */
    private void setDateText(TextView textView, String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            textView.setText(R.string.no_info1);
            textView.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        } else {
            String date = DateTimeUtils.format(dateStr, "yyyy-MM-dd");
            textView.setText(date);
            if (DateTimeUtils.daysFromNow(dateStr) <= 180) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            }
        }
    }

    private void setupCardPager() {
        // The adapter is rebuilt on each fill so that refreshes reload the cards into the pager,
        // which starts again at the first card, and so does the indicator.
        if (portrait != null) {
            vipCardAdapter = new VipCardPagerAdapter();

            if (portrait.vipData == null || portrait.vipData.size() == 0) {
                cardVp.setOffscreenPageLimit(0);
            } else {
                int count = portrait.vipData.size();
                // Keeping as many offscreen pages as there are cards keeps every card page created
                // while swiping; with 3 cards the limit is 3.
                cardVp.setOffscreenPageLimit(count);

                for (int i = 0; i < count; i++) {
                    vipCardAdapter.addCard(portrait.vipData.get(i));
                }
            }

            cardVp.setAdapter(vipCardAdapter);
            // The indicator goes back to the first dot to match the new adapter, which starts at
            // page 0.
            indicator.setIndex(0);
        }
    }

}
