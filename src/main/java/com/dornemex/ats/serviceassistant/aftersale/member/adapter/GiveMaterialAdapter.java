/*
 * Shows gifted materials in a RecyclerView, followed by one extra "add" row. getItemCount reports
 * the list size plus one, and getItemViewType marks the final position as the add row, so
 * positions 0..n-1 map directly onto list indexes. Item rows use ItemHolder: its delete icon
 * removes the entry from the shared list in place, and its edit icon passes the entry to
 * onItemEdit. The add row forwards taps to onAddClick. Subclasses override onItemEdit and
 * onAddClick to react to these taps; the base versions do nothing.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.GiveMaterial;

import java.util.List;

public class GiveMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = TYPE_ITEM + 1;

    private Context context;
    /**
     * The list is held by reference, so removeItem also changes the caller's list.
     */
    private List<GiveMaterial> materials;
    private LayoutInflater inflater;

    public GiveMaterialAdapter(Context context, List<GiveMaterial> materials) {
        this.context = context;
        this.materials = materials;
        inflater = LayoutInflater.from(context);
    }

    /**
     * This only swaps the reference and does not notify, so the caller must refresh the adapter
     * afterwards.
     */
    public void setMaterials(List<GiveMaterial> materials) {
        this.materials = materials;
    }

    // The last row is always the "add" row
    @Override
    public int getItemViewType(int position) {
        // With a null or empty list the count is 1, so position 0 is the add row. With 3
        // materials, positions 0 to 2 are items and position 3 is the add row.
        if (position == getItemCount() - 1) {
            return TYPE_ADD;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            // The anonymous subclass routes the add row's tap to this adapter's onAddClick hook.
            return new AdditionHolder(context) {
                @Override
                public void onClick(View view) {
                    onAddClick();
                }
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.item_member_pay_material, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            GiveMaterial material = materials.get(position);
            itemHolder.nameTv.setText(material.name);
            // A count of zero or less shows only the label. Otherwise the count is formatted with
            // the material's precision and followed by a space and its unit name.
            if (material.count > 0) {
                String countStr = "赠送数量：";
                countStr += StringUtils.formatNumber(material.count, material.precision) + " " + material.unitName;
                itemHolder.timesTv.setText(countStr);
            } else {
                itemHolder.timesTv.setText("赠送数量：");
            }

            // A null or empty effective date falls back to a string resource.
            itemHolder.validDateTv.setText(!TextUtils.isEmpty(material.effectiveDate) ? material.effectiveDate : context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
        } else if (holder instanceof AdditionHolder) {
            ((AdditionHolder) holder).setHint("添加配件");
        }
    }

    @Override
    public int getItemCount() {
        // Starts at one for the add row, which is present even when the list is null.
        int count = 1;
        if (materials != null) {
            count += materials.size();
        }
        return count;
    }

    /**
     * Only item rows call this, so position is a valid list index. notifyItemRemoved lets the
     * later rows, including the add row, move up by one.
     */
    protected void removeItem(int position) {
        materials.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Empty hook; a subclass overrides it to edit the entry at the given position.
     */
    protected void onItemEdit(GiveMaterial material, int position) {}

    protected void onAddClick() {}

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.times_tv)
        TextView timesTv;
        @BindView(R.id.valid_date_tv)
        TextView validDateTv;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.delete_iv)
        void onClickDelete() {
            // getAdapterPosition is NO_POSITION while the holder is detached or a layout is
            // pending, and removing at -1 would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            removeItem(getAdapterPosition());
        }

        @OnClick(R.id.edit_iv)
        void onClickEdit() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The entry is read from the live list at the current position, so it stays correct
            // after earlier rows have been deleted.
            onItemEdit(materials.get(position), position);
        }
    }
}
