/*
 * Supplies VIP cards as ViewPager pages. It keeps a position-indexed list of live page views so
 * CardScaleListener can reach them through getViewAt. addCard appends a card together with a null
 * view slot. instantiateItem inflates, binds and stores the view in that slot, and destroyItem
 * sets it back to null. This keeps pageViews the same length as vipCards, holding views only for
 * pages the pager currently has.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;

import java.util.ArrayList;
import java.util.List;

public class VipCardPagerAdapter extends PagerAdapter implements ItemViewProvider {

    /**
     * Parallel lists: index i in pageViews is the view for card i, or null while that page does
     * not exist.
     */
    private List<VipCard> vipCards = new ArrayList<>();
    private List<View> pageViews = new ArrayList<>();

    public VipCardPagerAdapter() {
    }

    public void addCard(VipCard card) {
        // The null placeholder keeps the two lists aligned, so instantiateItem can fill the slot
        // with set(position, ...).
        this.pageViews.add(null);
        this.vipCards.add(card);
    }

    @Override
    public View getViewAt(int position) {
        // Returns null for a page that has not been created or was destroyed; an index outside the
        // list throws, as ArrayList.get does.
        return pageViews.get(position);
    }

    // page count
    @Override
    public int getCount() {
        return vipCards == null ? 0 : vipCards.size();
    }

    // whether the page view belongs to the given object
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page object is its view itself, because instantiateItem returns the view.
        return view == o;
    }

    // creates, binds and remembers the page view
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching, then added to the container explicitly.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_customer_portrait, container, false);
        container.addView(view);
        bindCard(vipCards.get(position), view);
        pageViews.set(position, view);
        return view;
    }

    private void bindCard(VipCard vipCard, View root) {
        TextView levelTv = (TextView) root.findViewById(R.id.level_tv);
        TextView vipNumberTv = (TextView) root.findViewById(R.id.vip_num_tv);
        TextView accountBalanceTv = (TextView) root.findViewById(R.id.account_value_tv);
        TextView integralTv = (TextView) root.findViewById(R.id.integral_value_tv);
        ImageView containSet = (ImageView) root.findViewById(R.id.card_include_set_iv);
        TextView cardEndNoticeTv = (TextView) root.findViewById(R.id.card_end_notice_tv);
        TextView accountEndNoticeTv = (TextView) root.findViewById(R.id.account_end_notice_tv);
        TextView setEndNoticeTv = (TextView) root.findViewById(R.id.set_end_notice_tv);
        TextView carClassTv = (TextView) root.findViewById(R.id.car_classify_tv);
        levelTv.setText(vipCard.cardLevelName);
        // A number longer than 16 characters keeps its first six and last six characters around
        // "****". A 20-character number becomes "NO." plus 16 characters. Shorter numbers show in
        // full after "NO.", and a null number shows an empty string.
        if(vipCard.cardNumber!=null && vipCard.cardNumber.length()>16){
            String text = "NO."+vipCard.cardNumber.substring(0, 6) +
                    "****" + vipCard.cardNumber.substring(vipCard.cardNumber.length()-6 , vipCard.cardNumber.length());
            vipNumberTv.setText(text);
        }else{
            vipNumberTv.setText(vipCard.cardNumber == null ? "" : "NO."+vipCard.cardNumber);
        }

        accountBalanceTv.setText(StringUtils.formatTwoDecimals(vipCard.validateAmount));
        integralTv.setText(StringUtils.formatTwoDecimals(vipCard.validatePoint));
        // The package icon shows only when isHaveVipPkg is exactly "1".
        if("1".equals(vipCard.isHaveVipPkg)){
            containSet.setVisibility(View.VISIBLE);
        }else{
            containSet.setVisibility(View.GONE);
        }

        // All three notices use the same 0-to-180-day window from updateExpiryBadge.
        updateExpiryBadge(cardEndNoticeTv, vipCard.invalidDate);
        updateExpiryBadge(accountEndNoticeTv, vipCard.earliestAccountInvalidDate);
        updateExpiryBadge(setEndNoticeTv, vipCard.earliestVipPkgInvalidDate);
        carClassTv.setText(vipCard.cardClassifyName);
    }

    private void updateExpiryBadge(View badge, String updateTime) {
        long day = DateTimeUtils.getDaysSinceNow(updateTime);
        // The badge shows only when the day count from getDaysSinceNow is 0 to 180 inclusive; for
        // example 30 shows it, while 181 or -1 hides it.
        if (day <= 180 && day >= 0) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    // removes the page view and forgets it
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getViewAt return null for this page, which CardScaleListener's
        // null checks skip.
        pageViews.set(position, null);
    }
}
