/*
 * Shows set meals handed in through the occasion stack as an expandable list, with each meal's
 * detail items grouped under it. showInitialData reads the meals under "KEY_TIMES_CARD" and the
 * items under "KEY_TIMES_CARD_DETAIL". It attaches each item to the first meal with a matching
 * card ID and receipt ID, then builds the adapter. Group clicks toggle expansion by hand and store
 * the state in each meal's isShowChildren, which refreshList applies again; onDestroy removes both
 * keys.
 */
package com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.SetMealAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;

import java.util.ArrayList;
import java.util.List;

public class SelectedSetMealActivity extends AssistantActivity implements ExpandableListView.OnGroupClickListener {
    private ExpandableListView expandableListView;
    private SetMealAdapter adapter;

    private List<SetMeal> setMeals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_set_meal);

        expandableListView = (ExpandableListView) findViewById(R.id.content_list);

        // A null indicator removes the default group arrow.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("使用套餐");
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        setMeals = (List<SetMeal>) getOccasionStack().get("KEY_TIMES_CARD");
        List<SetMealItem> setMealItemList = (List<SetMealItem>) getOccasionStack().get("KEY_TIMES_CARD_DETAIL");

        // With no detail list stored, no items are attached; when there is one, setMeals must also
        // be present, because it is scanned for every item.
        if(setMealItemList != null){
            for(SetMealItem setMealItem : setMealItemList){
                for(SetMeal setMeal : setMeals){
                    // Each meal scanned gets an empty itemList if it has none, so items can be
                    // added to it.
                    if(setMeal.itemList == null){
                        setMeal.itemList = new ArrayList<>();
                    }
                    // An item joins a meal only when both timesCardId and timesCardReceiptId
                    // match: item (A, R2) skips meal (A, R1) and lands on meal (A, R2); contains()
                    // keeps a repeated item from being added twice, and the break stops at the
                    // first match.
                    if(setMeal.timesCardId != null && setMeal.timesCardId.equals(setMealItem.timesCardId)){
                        if(setMeal.timesCardReceiptId != null && setMeal.timesCardReceiptId.equals(setMealItem.timesCardReceiptId)){
                            if(!setMeal.itemList.contains(setMealItem)){
                                setMeal.itemList.add(setMealItem);
                            }
                            break;
                        }
                    }
                }
            }
        }

        refreshList();

        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        SetMeal setMeal = setMeals.get(groupPosition);
        // Toggles by the stored flag and returns true to consume the click, so ExpandableListView
        // does not toggle the group a second time.
        if(setMeal.isShowChildren){
            expandableListView.collapseGroup(groupPosition);
            setMeal.isShowChildren = false;
        }else{
            expandableListView.expandGroup(groupPosition);
            setMeal.isShowChildren = true;
        }

        return true;
    }

    private void refreshList() {
        if (adapter == null) {
            adapter = new SetMealAdapter();
            adapter.setSelectDate(new ArrayList<SetMeal>());
            adapter.setDate(setMeals);
            expandableListView.setAdapter(adapter);
        } else {
            adapter.setDate(setMeals);
            adapter.notifyDataSetChanged();
        }

        // Expands or collapses each group from its meal's isShowChildren after the data is set, so
        // the stored flags decide what is open.
        for(int i=0; i<setMeals.size(); i++){
            if(setMeals.get(i).isShowChildren){
                expandableListView.expandGroup(i);
            }else{
                expandableListView.collapseGroup(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes both keys so the data handed in does not stay on the occasion stack after this
        // screen.
        getOccasionStack().remove("KEY_TIMES_CARD");
        getOccasionStack().remove("KEY_TIMES_CARD_DETAIL");
        super.onDestroy();
    }
}
