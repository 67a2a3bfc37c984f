/*
 * Shows set meals in a RecyclerView, followed by one trailing "add" row. The last position is
 * always the add row, so every earlier position indexes directly into the list. Each ItemHolder
 * row shows the meal name and shows isApplyTv only when the meal's isMatch is true. Unlike the
 * other lists, a delete tap does not remove the entry here: it only reports the position to
 * onItemDelete, and an add-row tap goes to onAddClick. Both hooks are empty, so a subclass must
 * handle them, including any change to the list and the matching notify call.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;

import java.util.List;

public class GiveSetMealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = TYPE_ITEM + 1;

    private Context context;
    /**
     * Held by reference and never changed by this adapter itself.
     */
    private List<SetMeal> meals;
    private LayoutInflater inflater;

    public GiveSetMealAdapter(Context context, List<SetMeal> meals) {
        this.context = context;
        this.meals = meals;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only replaces the reference, so the caller must notify the adapter afterwards.
     */
    public void setMeals(List<SetMeal> meals) {
        this.meals = meals;
    }

    // The last row is always the "add" row
    @Override
    public int getItemViewType(int position) {
        // With 4 meals the count is 5, so position 4 is the add row. With a null list, position 0
        // is the add row.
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
            // The anonymous subclass sends the add row's tap to onAddClick.
            return new AdditionHolder(context) {
                @Override
                public void onClick(View view) {
                    onAddClick();
                }
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.item_member_pay_set_meal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            SetMeal meal = meals.get(position);
            itemHolder.nameTv.setText(meal.name);
            // GONE rather than INVISIBLE frees the space, and the else branch is needed because
            // recycled rows may still show the tag from an earlier meal.
            if (meal.isMatch()) {
                itemHolder.isApplyTv.setVisibility(View.VISIBLE);
            } else {
                itemHolder.isApplyTv.setVisibility(View.GONE);
            }
        } else if (holder instanceof AdditionHolder) {
            ((AdditionHolder) holder).setHint("添加套餐");
        }
    }

    @Override
    public int getItemCount() {
        // The add row is always counted, even when the list is null.
        int count = 1;
        if (meals != null) {
            count += meals.size();
        }
        return count;
    }

    protected void onAddClick() {}

    /**
     * Empty hook; nothing is removed unless a subclass overrides this, updates the list and
     * notifies the adapter.
     */
    protected void onItemDelete(int position) {}

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.is_apply_tv)
        TextView isApplyTv;
        @BindView(R.id.name_tv)
        TextView nameTv;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.delete_iv)
        void onClickDelete() {
            // getAdapterPosition can be NO_POSITION while a layout is pending, which would fail
            // the list removal.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Passes the current position, which is also the index of the meal in the list.
            onItemDelete(position);
        }
    }
}
