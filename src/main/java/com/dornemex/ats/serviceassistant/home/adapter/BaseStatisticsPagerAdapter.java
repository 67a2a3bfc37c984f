/*
 * Base pager adapter for workbench statistics cards: each PostStatistics entry becomes one page,
 * and subclasses decide how a card is inflated and filled. setStatistics replaces the list and
 * resets a view cache indexed by position. instantiateItem therefore builds each page's view once
 * and only refills it on later visits. Taps on card parts are routed by integer view tags. onClick
 * here opens the intent, test-drive and visit-register pages, and subclasses extend it for their
 * own tags. Call setContext before pages are filled or tapped, because colours, strings and
 * activity launches read that context.
 */
package com.dornemex.ats.serviceassistant.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.entity.post.PostStatistics;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.general.html.activity.SaleAssistantActivity;

import java.util.List;

public abstract class BaseStatisticsPagerAdapter extends PagerAdapter implements View.OnClickListener {


    /**
     * Click-tag ids stored with View.setTag and matched in the onClick switches. The values are
     * all distinct, so one tag selects exactly one branch across this class and its subclasses.
     */
    static final int TAG_SERVICE_COUNSELOR_COMMISSION = 0x02;

    static final int TAG_TECHNICIAN_COMMISSION = 0x03;

    static final int TAG_AUTO_SALE_REPORT = 0x04;
    static final int TAG_MANAGER_OPPORTUNITY = 0x05;
    static final int TAG_MANAGER_INTENT = 0x06;
    static final int TAG_MANAGER_TEST_DRIVE = 0x07;
    static final int TAG_MANAGER_REGISTER = 0x08;
    static final int TAG_COUNSELOR_OPPORTUNITY = 0x09;
    static final int TAG_COUNSELOR_INTENT = 0x0a;
    static final int TAG_COUNSELOR_TEST_DRIVE = 0x0b;
    static final int TAG_COUNSELOR_REGISTER = 0x0c;

    static final int TAG_SERVICE_MANAGER_REPORT = 0x0d;

    static final int TAG_SHOP_REPORT = 0x0e;
    static final int TAG_SHOP_COUNT = 0X0f;
    static final int TAG_SHOP_REPAIR = 0x10;

    static final int TAG_MANAGER_ORDER = 0x11;
    static final int TAG_COUNSELOR_ORDER = 0x12;

    /**
     * Used for colours, string lookups and starting activities. It stays null until setContext is
     * called.
     */
    protected Context context;

    private List<PostStatistics> statistics;
    /**
     * Page roots cached by position and sized to the list in setStatistics. A null slot means that
     * page has not been built yet.
     */
    private View[] itemViews;


    /**
     * Calling this again drops every cached page view, so a new list is rebuilt from scratch. A
     * null list gives zero pages. This method does not call notifyDataSetChanged itself.
     */
    public void setStatistics(List<PostStatistics> statistics) {
        this.statistics = statistics;
        itemViews = new View[statistics == null ? 0 : statistics.size()];
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return statistics == null ? 0 : statistics.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages act as their own key objects, because instantiateItem returns the root view
        // itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PostStatistics item = statistics.get(position);
        CardViewHolder holder;
        // On the first visit the view is inflated by the subclass and wrapped in a CardViewHolder.
        // The holder's constructor stores itself as the view tag, which is how the else branch
        // gets it back.
        if (itemViews[position] == null) {
            View itemView = createItemView(container, item);
            holder = new CardViewHolder(itemView);
            itemViews[position] = itemView;
        } else {
            holder = (CardViewHolder) itemViews[position].getTag();
        }

        // Filling runs on every instantiation, not only on creation, so a cached card always shows
        // the current item. The view is added here, so createItemView must return a view that is
        // not yet attached.
        fillItemView(container, item, holder);
        container.addView(itemViews[position]);
        return itemViews[position];
    }

    /**
     * Must return a detached root whose layout contains the ids that CardViewHolder looks up.
     */
    protected abstract View createItemView(ViewGroup container, PostStatistics item);

    protected abstract void fillItemView(ViewGroup container, PostStatistics item, CardViewHolder holder);

    /**
     * Makes an addition cell tappable: it colours the amount text with main_color and stores the
     * tag that onClick switches on. Needs context to be set first.
     */
    void bindItemClick(View view, int tag) {
        TextView addAmountTv = (TextView) view.findViewById(R.id.addition_amount_tv);
        addAmountTv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        view.setTag(tag);
        view.setOnClickListener(this);
    }

    /**
     * Inflates one addition cell without attaching it; the caller adds rootView. Weight 1 with
     * MATCH_PARENT gives every cell in the same LinearLayout an equal share along its orientation,
     * so three cells each get a third.
     */
    StatisticsItemHolder createItemHolder(ViewGroup parent) {
        StatisticsItemHolder holder = new StatisticsItemHolder();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_workbench_statistics_project, parent, false);
        holder.amountText = (TextView) view.findViewById(R.id.addition_amount_tv);
        holder.nameText = (TextView) view.findViewById(R.id.addition_amount_name_tv);
        holder.rootView = view;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        view.setLayoutParams(params);
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view. The itemViews entry stays, so the same view is reused when the
        // page comes back.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // Untagged views are ignored here.
        if (v.getTag() == null) {
            return;
        }
        // Tags not listed here fall through, and the subclass's onClick handles them.
        int tag = (int) v.getTag();
        switch (tag) {
            case TAG_MANAGER_INTENT:
                // 销售经理->意向客户
                openHtmlPage("totalIntenCustomer.html", context.getString(R.string.workbench_title_manager_intent), false);
                break;
            case TAG_MANAGER_TEST_DRIVE:
                // 销售经理->试驾
                openHtmlPage("driveTestReport.html", context.getString(R.string.workbench_title_manager_try), false);
                break;
            case TAG_MANAGER_REGISTER:
                // 销售经理->来访登记
                openHtmlPage("comeRecordReport.html", context.getString(R.string.workbench_title_manager_register), false);
                break;
            case TAG_COUNSELOR_INTENT:
                // 销售顾问->意向客户
                openHtmlPage("intenCustomerDetail.html", context.getString(R.string.workbench_title_counselor_intent), true);
                break;
            case TAG_COUNSELOR_TEST_DRIVE:
                // 销售顾问->试驾
                openHtmlPage("driveTestDetail.html", context.getString(R.string.workbench_title_counselor_try), true);
                break;
            case TAG_COUNSELOR_REGISTER:
                // 销售顾问->来访登记
                String url = "comeRecordDetail.html";
                String title = context.getString(R.string.workbench_title_counselor_register);
                openHtmlPage(url, title, true);
                break;
        }
    }


    /**
     * Builds the page URL and opens it in a web activity. With isNeedPost the query becomes
     * "&position=10&PERSONID=" followed by the stored person id; otherwise null goes to buildUrl.
     * The official-environment flag picks both the activity class and the first buildUrl argument,
     * so the two stay paired.
     */
    protected void openHtmlPage(String pageName, String title, boolean isNeedPost) {
        Intent intent;
        String urlFull;
        String postParams = null;
        if (isNeedPost) {
            postParams = "&position=10&PERSONID=" + AppPrefs.getPersonId();
        }
        if (AppPrefs.isOfficialEnv(context)) {
            intent = new Intent(context, EasSaleAssistantActivity.class);
            urlFull = UrlConstants.buildUrl(1, (pageName), postParams);
        } else {
            intent = new Intent(context, SaleAssistantActivity.class);
            urlFull = UrlConstants.buildUrl(0, (pageName), postParams);
        }
        intent.putExtra("url", urlFull);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Works like openHtmlPage but starts from a query the caller supplies. When isNeedPost is
     * true, position and person id are appended after it, so "&type=month" becomes
     * "&type=month&position=10&PERSONID=" plus the id.
     */
    protected void openHtmlPageWithQuery(String pageName, String title, boolean isNeedPost, String postParams) {
        Intent intent;
        String urlFull;
        if (isNeedPost) {
            postParams += "&position=10&PERSONID=" + AppPrefs.getPersonId();
        }
        if (AppPrefs.isOfficialEnv(context)) {
            intent = new Intent(context, EasSaleAssistantActivity.class);
            urlFull = UrlConstants.buildUrl(1, pageName, postParams);
        } else {
            intent = new Intent(context, SaleAssistantActivity.class);
            urlFull = UrlConstants.buildUrl(0, pageName, postParams);
        }
        intent.putExtra("url", urlFull);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Holds the card's fixed views. It is built once per cached page and reused through the view
     * tag. Any id missing from the inflated layout leaves its field null.
     */
    static class CardViewHolder {
        CardViewHolder(View view) {
            view.setTag(this);
            this.amountLayout = (LinearLayout) view.findViewById(R.id.gather_amount_layout);
            this.amount1Layout = view.findViewById(R.id.amount1_layout);
            this.amount1Text = (TextView) view.findViewById(R.id.amount1_tv);
            this.amount1NameText = (TextView) view.findViewById(R.id.amount1_name_tv);
            this.amount2Layout = view.findViewById(R.id.amount2_layout);
            this.amount2Text = (TextView) view.findViewById(R.id.amount2_tv);
            this.amount2NameText = (TextView) view.findViewById(R.id.amount2_name_tv);
            this.additionLayout = (LinearLayout) view.findViewById(R.id.addition_amount_layout);
            this.titleText = (TextView) view.findViewById(R.id.title_tv);
        }

        LinearLayout amountLayout;
        View amount1Layout;
        TextView amount1Text;
        TextView amount1NameText;
        View amount2Layout;
        TextView amount2Text;
        TextView amount2NameText;
        LinearLayout additionLayout;
        TextView titleText;
    }

    /**
     * Views of one addition cell built by createItemHolder.
     */
    static class StatisticsItemHolder {
        View rootView;
        TextView amountText;
        TextView nameText;
    }
}
