/*
 * Enlarges the VIP card in focus in a ViewPager by up to 10 percent. The constructor registers
 * this object as the pager's page change listener. setSelected animates the current page between
 * scale 1.0 and 1.1 when the selected flag flips. While selected is true, onPageScrolled blends
 * the scale of the two pages on either side of the scroll. Page views come from
 * VipCardPagerAdapter, which holds null for pages it has not created, so every lookup is
 * null-checked.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardScaleListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager pager;
    private VipCardPagerAdapter adapter;
    private boolean selected;
    /**
     * positionOffset from the previous scroll callback, compared with the new one to tell the
     * scroll direction.
     */
    private float lastOffset;

    public CardScaleListener(ViewPager pager, VipCardPagerAdapter adapter) {
        this.pager = pager;
        this.pager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }



    /**
     * 标示是否当前页被选中
     */
    public void setSelected(boolean selected) {
        // Animates only when the flag actually changes, so calling it again with the same value
        // does nothing.
        if (this.selected && !selected) {
            View currentView = adapter.getViewAt(pager.getCurrentItem());
            if (currentView != null) {
                currentView.animate().scaleY(1.f);
                currentView.animate().scaleX(1.f);
            }
        } else if (!this.selected && selected) {
            View currentView = adapter.getViewAt(pager.getCurrentItem());
            if (currentView != null) {
                currentView.animate().scaleY(1.1f);
                currentView.animate().scaleX(1.1f);
            }
        }
        this.selected = selected;
    }

    // page scrolled: scales the two pages involved by the scroll offset
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentPage = position;
        int nextPage = position;
        //判断左右滑动
        float offset;
        // A falling offset means the swipe is heading back toward position, so position+1 becomes
        // the page losing focus. For example, 0.4 then 0.3 gives offset 0.7, position+1 scaled
        // 1.03 and position scaled 1.07. Moving forward from 0.2 to 0.3 gives position 1.07 and
        // position+1 1.03.
        if (lastOffset > positionOffset) {
            offset = 1 - positionOffset;
            currentPage = position + 1;
        } else {
            offset = positionOffset;
            nextPage = position + 1;
        }
        // getCount() is the page count
        if (nextPage > adapter.getCount() - 1 || currentPage > adapter.getCount() - 1) {
            return;
        }

        View leftView = adapter.getViewAt(currentPage);
        if(leftView != null && selected){
            float scaleFactor = (float) (1.f + (1 - offset) * 0.1);
            leftView.setScaleX(scaleFactor);
            leftView.setScaleY(scaleFactor);
        }

        View rightView = adapter.getViewAt(nextPage);
        if(rightView != null && selected){
            float scaleFactor = (float) (1.f + offset * 0.1);
            rightView.setScaleX(scaleFactor);
            rightView.setScaleY(scaleFactor);
        }
        lastOffset = positionOffset;
    }
    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void transformPage(View view, float position) {

    }
}
