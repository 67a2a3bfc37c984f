/*
 * A popup panel that lists consultants in letter groups. It has a header row that toggles
 * select-all, a side letter index for jumping to a group, and reset, confirm and outside-click
 * actions that report to an OnItemSelectListener. setData stores the list and a copy of the
 * preselected items. refreshList then sorts the list in place, rebuilds letters and
 * groupedConsultants, and hands them with the selection to a ConsultantListAdapter. The selection
 * is held as the pair selectAll plus selectedConsultants, and each click handler updates that pair
 * and the header look, then calls refreshList.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.filter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.plate.LetterComparator;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.IndexesView;
import com.dornemex.ats.serviceassistant.entity.general.ILetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//业务顾问筛选框，也可用于选择需要的业务顾问
public class ConsultantFilterView extends ViewBlock implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, IndexesView.OnTouchingLetterChangedListener {

    @BindView(R.id.customer_list)
    protected ExpandableListView customerListView;
    @BindView(R.id.indexesView)
    protected IndexesView indexesView;
    @BindView(R.id.list_header)
    protected TextView listHeader;
    /**
     * When the header or the last child click turns this on, selectedConsultants is emptied and
     * every consultant counts as chosen.
     */
    private boolean selectAll;
    private ConsultantListAdapter adapter;
    private List<ConsultantBean> consultants;
    private OnItemSelectListener listener;
    /**
     * The view's own list; setData copies callers' items into it and confirm sends out a new list,
     * so outside changes do not alter it. Membership checks use ConsultantBean.equals, i.e.
     * personId.
     */
    private List<ConsultantBean> selectedConsultants = new ArrayList<>();
    /**
     * Group keys in display order, also used as the side index labels, so position i here matches
     * group i in the adapter.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * The same instances are handed to the adapter when it is built; refreshList clears and
     * refills them in place, so the adapter sees new groups after notifyDataSetChanged.
     */
    private Map<String, List<ConsultantBean>> groupedConsultants = new HashMap<>();

    public ConsultantFilterView(Context context) {
        this(context, null);
    }

    public ConsultantFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        customerListView.setOnChildClickListener(this);
        listHeader.setOnClickListener(this);
        indexesView.setOnTouchingLetterChangedListener(this);
        customerListView.setOnGroupClickListener(this);
        customerListView.setGroupIndicator(null);
        customerListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.line_height));
    }

    /**
     * Nulling adapter makes refreshList build and attach a new one; the passed consultants list is
     * then sorted in place.
     */
    public void setData(List<ConsultantBean> consultants, List<ConsultantBean> selectedConsultants, boolean selectAll) {
        this.consultants = consultants;
        this.selectAll = selectAll;
        this.selectedConsultants.clear();
        if (!StringUtils.isEmpty(selectedConsultants)) {
            this.selectedConsultants.addAll(selectedConsultants);
        }
        updateHeaderState();
        this.adapter = null;
        refreshList();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.pop_outside_view)
    public void outsideClick() {
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnClick(R.id.reset_filter_tv)
    public void reset() {
        listHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
        listHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
        selectAll = false;
        selectedConsultants.clear();
        selectedConsultants.add(ConsultantBean.getDefaultConsultant());
        refreshList();
    }

    @OnClick(R.id.complete_filter_tv)
    public void confirm() {
        if (listener != null) {
            // Sends a new list, so the listener can keep it while this view goes on editing its
            // own.
            listener.onConfirm(new ArrayList<>(selectedConsultants), selectAll);
        }
        setVisibility(View.GONE);
    }

    /**
     * Without data nothing is rebuilt, not even the index labels. Every group is expanded after
     * each refresh because onGroupClick swallows group clicks, so groups cannot be opened by hand.
     */
    private void refreshList() {
        if (consultants == null) {
            return;
        }
        // sortConsultants sorts in place and returns the same list.
        consultants = sortConsultants();
        groupConsultants();
        if (adapter == null) {
            adapter = new ConsultantListAdapter(getContext(), letters, groupedConsultants);
            adapter.setConsultants(selectedConsultants, selectAll);
            customerListView.setAdapter(adapter);
        } else {
            adapter.setConsultants(selectedConsultants, selectAll);
            adapter.notifyDataSetChanged();
        }
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            customerListView.expandGroup(i);
        }
        String[] labels = new String[letters.size()];
        indexesView.setLabels(letters.toArray(labels));
    }


    private List<ConsultantBean> sortConsultants() {
        if (consultants == null) {
            return null;
        }
        // The anonymous comparator only delegates to LetterComparator.compareLetters, ordering by
        // the ILetter letters.
        Collections.sort(consultants, new LetterComparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareLetters((ILetter) o1, (ILetter) o2);
            }

            @Override
            public int compareLetters(ILetter o1, ILetter o2) {
                return super.compareLetters(o1, o2);
            }
        });
        return consultants;
    }

    /**
     * Expects a list sorted by getLetters, starting a new group each time an item's letter differs
     * from the one before. Example: letters A, A, B give letters [A, B] with groups of 2 and 1.
     */
    private void groupConsultants() {
        if (consultants == null) {
            return;
        }
        int size = consultants.size();
        letters.clear();
        groupedConsultants.clear();
        for (int i = 0; i < size; i++) {
            ConsultantBean person = consultants.get(i);
            if (i > 0) {
                ConsultantBean prev = consultants.get(i - 1);
                if (person.getLetters().equals(prev.getLetters())) {
                    groupedConsultants.get(person.getLetters()).add(person);
                } else {
                    letters.add(person.getLetters());
                    List<ConsultantBean> people = new ArrayList<>();
                    people.add(person);
                    groupedConsultants.put(person.getLetters(), people);
                }
            } else {
                letters.add(person.getLetters());
                List<ConsultantBean> people = new ArrayList<>();
                people.add(person);
                groupedConsultants.put(person.getLetters(), people);
            }
        }
    }

    /**
     * Returns false so the list's default child-click handling still runs.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ConsultantBean consultant = adapter.getConsultant(groupPosition, childPosition);
        // 在全选的情况下选中某个人，则将全选状态置为false，此时选中列表里应当是全部项减去选中的那个项
        if (selectAll) {
            selectAll = false;
            selectedConsultants.clear();
            selectedConsultants.addAll(consultants);
            updateHeaderState();
        }
        // Toggles the clicked consultant, matched by personId.
        if (selectedConsultants.contains(consultant)) {
            selectedConsultants.remove(consultant);
        } else {
            selectedConsultants.add(consultant);
        }

        // With nothing left selected the header shows the unchecked icon and normal colour.
        if (selectedConsultants.size() == 0) {
            selectAll = false;
            listHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
            listHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
        }

        // Example: 3 consultants with 2 selected; clicking the third makes the size 3, so the
        // selection collapses back to selectAll with an empty list.
        if (selectedConsultants.size() == consultants.size()) {
            selectedConsultants.clear();
            selectAll = true;
            listHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
            listHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        }
        refreshList();
        return false;
    }

    @Override
    public void onClick(View v) {
        selectedConsultants.clear();
        selectAll = !selectAll;
        updateHeaderState();
        refreshList();
    }

    private void updateHeaderState() {
        // Checked icon and blue text show select-all; otherwise the unchecked icon and the normal
        // colour.
        if (selectAll) {
            listHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_check, 0, 0, 0);
            listHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        } else {
            listHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.beauty_master_uncheck, 0, 0, 0);
            listHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Asks IndexesView for the group index of the touched letter; -1 means no match, and
        // nothing scrolls.
        int pos = indexesView.getPositionForLetter(s);
        if (pos != -1 && customerListView != null && customerListView.getAdapter() != null) {
            customerListView.setSelectedGroup(pos);
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_select_consultant;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks so groups stay expanded.
        return true;
    }

    /**
     * confirm passes a new list of the selection together with the selectAll flag; outsideClick
     * calls onCancel.
     */
    public interface OnItemSelectListener {
        void onCancel();

        void onConfirm(List<ConsultantBean> selectedItems, boolean selectAll);
    }
}
