/*
 * Lists cached follow-up bills in one of two modes. In normal mode, a tap on a row hands its bill
 * to onItemClick. In edit mode, each row shows a checkbox whose state adds or removes the bill in
 * selectedBills. The adapter itself is the click and checked-change listener for every row, and it
 * finds the bill through view tags set in onBindViewHolder. setBills does not notify, so callers
 * must refresh the view themselves; subclasses override onItemClick and onSelectionChanged to
 * react.
 */
package com.dornemex.ats.serviceassistant.mine.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.FollowBillCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 未完成的跟进单
 */

public class BillCacheAdapter extends RecyclerView.Adapter<BillCacheAdapter.Holder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 是否编辑模式
     */
    private boolean editMode = false;

    private List<FollowBillCache> bills;
    /**
     * 选中的跟进单
     */
    private List<FollowBillCache> selectedBills;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read once at construction, so changing the preference later does not affect an adapter that
     * already exists.
     */
    private boolean maskPhone;

    public BillCacheAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedBills = new ArrayList<>();
        SharedPreferences prefs = AppFileUtils.getConfigPreferences(context);
        maskPhone = prefs.getBoolean("MC008", false);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Full refresh so every visible row switches between checkbox handling and click handling.
        notifyDataSetChanged();
    }

    public void setBills(List<FollowBillCache> bills) {
        this.bills = bills;
    }

    public void setSelectedBills(List<FollowBillCache> selectedBills) {
        // Copies the entries into the adapter's own list instead of keeping the caller's list. A
        // null argument just empties the selection.
        this.selectedBills.clear();
        if (selectedBills != null) {
            this.selectedBills.addAll(selectedBills);
        }
    }

    /**
     * Returns the internal list itself, so any change the caller makes alters the selection the
     * adapter uses.
     */
    public List<FollowBillCache> getSelectedBills() {
        return selectedBills;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.adapter_my_bill_cache, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FollowBillCache followBillCache = bills.get(position);
        holder.billTypeTv.setText(followBillCache.getBillTypeName());
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is detached before setChecked, so restoring a recycled checkbox's state
            // does not fire onCheckedChanged and change the selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The holder is tagged, not the bill, because onCheckedChanged looks up the bill from
            // the holder's current adapter position.
            holder.checkBox.setTag(holder);
            // contains matches through FollowBillCache.equals, so a row shows as checked only if
            // an equal bill is in the selection.
            holder.checkBox.setChecked(selectedBills != null && selectedBills.contains(followBillCache));
            holder.checkBox.setOnCheckedChangeListener(this);
            // Row clicks are removed in edit mode, so only the checkbox reacts to taps.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.itemView.setTag(followBillCache);
            holder.itemView.setOnClickListener(this);
        }
        holder.nameTv.setText(followBillCache.getCustomerName());
        holder.phoneTv.setText(maskPhone ? StringUtils.maskMiddle(followBillCache.getCustomerPhone()) : followBillCache.getCustomerPhone());
        holder.createTimeTv.setText(followBillCache.createTime);
        holder.updateTimeTv.setText(followBillCache.updateTime);
    }

    @Override
    public int getItemCount() {
        return bills != null ? bills.size() : 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Holder holder = (Holder) buttonView.getTag();
        int position = holder.getAdapterPosition();
        // A holder that is being removed or is not yet laid out has no position, so the event is
        // ignored.
        if (position == RecyclerView.NO_POSITION) return;
        FollowBillCache followBillCache = bills.get(position);
        if (isChecked) {
            // This check keeps each bill in the selection at most once.
            if (!selectedBills.contains(followBillCache)) {
                selectedBills.add(followBillCache);
            }
        } else {
            selectedBills.remove(followBillCache);
        }

        // Rebinds the row. The listener is detached during the rebind, so this does not loop back
        // into onCheckedChanged.
        notifyItemChanged(position);
        // Passes the total row count and the selected count, for example (10, 3). An override can
        // compare the two; equal values mean every row is selected.
        onSelectionChanged(getItemCount(), selectedBills.size());
    }

    @Override
    public void onClick(View v) {
        // Only reached in normal mode, where the row's tag holds its bill.
        onItemClick((FollowBillCache) v.getTag());
    }
    protected void onItemClick(FollowBillCache bill) {}

    public void onSelectionChanged(int itemCount, int selectionCount) {}

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.bill_type_tv)
        TextView billTypeTv;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.create_time_value_tv)
        TextView createTimeTv;
        @BindView(R.id.update_time_value_tv)
        TextView updateTimeTv;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
