/*
 * Shows a list of VIP cards in a dialog, lets the user pick at most one, and passes the pick to
 * onCardSelected on confirm. updateCards may run before or after the dialog is created. Before
 * onCreate the list view is not bound, so refreshList only stores the data and onCreate applies
 * it. The adapter holds the selected position: refreshList sets it from the card id, and row taps
 * toggle it.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.ConstraintListView;
import com.dornemex.ats.serviceassistant.presale.carsale.adapter.VipCardAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.customer.VipCard;

import java.util.List;

public class SelectVipCardDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it stays null until then.
     */
    @BindView(R.id.card_lv)
    protected ConstraintListView cardLv;

    private List<VipCard> cards;
    private String selectedCardId;
    private VipCardAdapter adapter;

    public SelectVipCardDialog(@NonNull Context context) {
        super(context);
    }

    public SelectVipCardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_vip_card);
        ButterKnife.bind(this);
        refreshList();
        // The back key and outside taps cannot close the dialog; only the close, skip and confirm
        // buttons can.
        setCancelable(false);
        cardLv.setOnItemClickListener(this);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
    }

    public void updateCards(List<VipCard> cards, String selectedCardId) {
        this.cards = cards;
        this.selectedCardId = selectedCardId;
        refreshList();
    }

    private void refreshList() {
        if (cardLv == null) return;

        // The adapter is created once and reused, so later updates swap its data instead of
        // resetting the list view.
        if (adapter == null) {
            adapter = new VipCardAdapter(getContext(), cards);
            cardLv.setAdapter(adapter);
        } else {
            adapter.setData(cards);
            adapter.notifyDataSetChanged();
        }
        // Selects the first card whose cardId equals selectedCardId; -1 is passed when no card
        // matches or either input is empty.
        int selectedIndex = -1;
        if (!StringUtils.isEmpty(cards) && !TextUtils.isEmpty(selectedCardId)) {
            for (int index = 0; index < cards.size(); index++) {
                VipCard card = cards.get(index);
                if (selectedCardId.equals(card.cardId)) {
                    selectedIndex = index;
                    break;
                }
            }
        }
        adapter.setSelectedPosition(selectedIndex);
    }

    @OnClick({R.id.close_iv, R.id.skip_tv})
    protected void skip() {
        dismiss();
    }

    @OnClick({R.id.confirm_tv})
    protected void onConfirm() {
        VipCard card = null;
        if (adapter != null && adapter.getSelectedPosition() != VipCardAdapter.NO_SELECTION) {
            card = adapter.getItem(adapter.getSelectedPosition());
        }

        // card is null when nothing is selected, so overrides must accept null.
        onCardSelected(card);
        dismiss();
    }

    /**
     * Empty hook for subclasses; it runs before the dialog is dismissed.
     */
    protected void onCardSelected(VipCard card) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected clears the selection; any other row becomes the
        // only selected one.
        if (adapter.getSelectedPosition() != VipCardAdapter.NO_SELECTION && position == adapter.getSelectedPosition()) {
            adapter.setSelectedPosition(VipCardAdapter.NO_SELECTION);
        } else {
            adapter.setSelectedPosition(position);
        }
        adapter.notifyDataSetChanged();
    }
}
