/*
 * Loads a customer's membership cards and shows each one as a row with level, masked number,
 * balances and expiry notices. reloadData requests the cards for customerId. A non-empty reply
 * shows the list and the hint, an empty reply hides both and shows the empty state, and an error
 * shows a status view that retries through onClick. The inner adapter binds each VipCard and sends
 * row taps to openCardDetail. That method passes the card id as an intent extra and the whole card
 * through the data cache.
 */
package com.dornemex.ats.serviceassistant.presale.customer.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.presale.customer.activity.MembershipCardDetailActivity;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;

import java.util.List;

public class MembershipCardFragment extends AssistantFragment {
    private List<VipCard> cards;
    private MembershipCardAdapter adapter;
    private RecyclerView cardRv;

    /**
     * Shown and hidden together with the card list, so it appears only when cards exist.
     */
    private TextView hintTv;

    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_membership;
    }

    @Override
    public boolean initViews() {
        cardRv = (RecyclerView) rootView.findViewById(R.id.membership_card_rv);
        cardRv.setNestedScrollingEnabled(false);
        hintTv = (TextView) rootView.findViewById(R.id.membership_hint_tv);
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        // No customer id means no request; the empty state shows and super still runs.
        if (TextUtils.isEmpty(customerId)) {
            getStatusViewHelper().showEmpty(R.string.no_vip_card);
            return super.reloadData();
        }
        getLoadingManager().show();
        getApiService().queryMemberCards(customerId, new DecoratorResponseListener<List<VipCard>>(this) {
            @Override
            protected void onSucceed(List<VipCard> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null && !data.isEmpty()) {
                    cardRv.setVisibility(View.VISIBLE);
                    hintTv.setVisibility(View.VISIBLE);
                    // cards is replaced only by a non-empty reply; an empty reply keeps the old
                    // list but hides it.
                    cards = data;
                    refreshAdapter();
                } else {
                    cardRv.setVisibility(View.GONE);
                    hintTv.setVisibility(View.GONE);
                    getStatusViewHelper().showEmpty(R.string.no_vip_card);
                }
            }

            @Override
            protected void showError(int rspCode, String rspMsg) {
                super.showError(rspCode, rspMsg);
                getStatusViewHelper().showError(MembershipCardFragment.this);
            }
        });
        return super.reloadData();
    }

    @Override
    public void onClick(View v) {
        // Only the status view retries; it hides itself and shows loading before the new request.
        if (v.getId() == R.id.data_status_vs) {
            getStatusViewHelper().hide();
            getLoadingManager().show();
            reloadData();
        }
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new MembershipCardAdapter(cards);
            cardRv.setAdapter(adapter);
        } else {
            adapter.setData(cards);
            adapter.notifyDataSetChanged();
        }
    }

    protected void openCardDetail(VipCard data, int position) {
        Intent intent = new Intent(getActivity(), MembershipCardDetailActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("membershipCardId", data.cardId);
        // The full card object goes into the shared cache under the same key as the intent extra,
        // while the intent carries only the id.
        getDataCache().putData("membershipCardId", data);
        startActivity(intent);
    }

    class MembershipCardAdapter extends BaseRecyclerAdapter<VipCard> implements View.OnClickListener {
        public MembershipCardAdapter(List<VipCard> data) {
            super(MembershipCardFragment.this.getActivity(), R.layout.view_customer_portrait, data);
        }

        @Override
        protected void convert(ViewHolder holder, VipCard data, int position) {
            // All rows share the adapter as their click listener, and each row stores its holder
            // as the tag so onClick can find the position.
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(holder);
            holder.setText(R.id.level_tv, data.cardLevelName);

            // Numbers longer than 16 characters show the first and last six around four stars. For
            // example, "123456789012345678" becomes "NO.123456****345678", while 16 characters or
            // fewer appear in full.
            if (data.cardNumber != null && data.cardNumber.length() > 16) {
                holder.setText(R.id.vip_num_tv, "NO." + data.cardNumber.substring(0, 6) + "****" + data.cardNumber.substring(data.cardNumber.length() - 6));
            } else {
                // A null number gives empty text rather than a bare "NO." prefix.
                holder.setText(R.id.vip_num_tv, data.cardNumber == null ? "" : "NO." + data.cardNumber);
            }
            // The package icon shows only when isHaveVipPkg is exactly "1".
            holder.setVisible(R.id.card_include_set_iv, "1".equals(data.isHaveVipPkg));
            holder.setText(R.id.account_value_tv, StringUtils.formatPlainDownTwo(data.validateAmount));
            holder.setText(R.id.integral_value_tv, StringUtils.formatPlainDownTwo(data.validatePoint));
            holder.setText(R.id.car_classify_tv, data.cardClassifyName);
            // The card, the account and the package each get their own notice, driven by their own
            // date.
            setExpiryVisibility(holder.getView(R.id.card_end_notice_tv), data.invalidDate);
            setExpiryVisibility(holder.getView(R.id.account_end_notice_tv), data.earliestAccountInvalidDate);
            setExpiryVisibility(holder.getView(R.id.set_end_notice_tv), data.earliestVipPkgInvalidDate);
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) v.getTag();
                int position = holder.getAdapterPosition();
                // getAdapterPosition returns -1 while the row is being removed or laid out again,
                // and the range check drops such taps.
                if (position >= 0 && position < getItemCount()) {
                    VipCard data = getItem(position);
                    openCardDetail(data, position);
                }
            }
        }

        /**
         * A notice shows when the date is 0 to 180 days away, inclusive. For example, 30 shows it,
         * while 200 or -5 hides it.
         */
        private void setExpiryVisibility(View view, String date) {
            long daysToEnd = DateTimeUtils.getDaysSinceNow(date);
            if (daysToEnd > 180 || daysToEnd < 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
