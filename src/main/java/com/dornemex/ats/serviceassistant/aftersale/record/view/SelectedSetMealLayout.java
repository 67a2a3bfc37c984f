/*
 * Shows the count and total amount of the selected set meals, with a cart icon that opens or
 * closes a panel listing them. The selection list is shared by reference through setSelectedList.
 * Clearing it after a confirm dialog, or deleting one row, sets isCheck false on the affected
 * meals, removes them from that list and then calls the confirm listener. The host supplies the
 * count and amount through setCount and setAmount; a count of zero also hides the panel and
 * disables the icon.
 */
package com.dornemex.ats.serviceassistant.aftersale.record.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.CommonAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;

import java.util.List;

public class SelectedSetMealLayout extends RelativeLayout {

    /**
     * Called by the confirm button, by a confirmed clear and by every row delete.
     */
    private View.OnClickListener confirmListener;

    @BindView(R.id.selected_layout)
    protected LinearLayout selectedLl;
    @BindView(R.id.select_lv)
    protected ListView selectedLv;
    @BindView(R.id.amount_tv)
    protected TextView amountTV;
    @BindView(R.id.count_tv)
    protected TextView countTv;
    @BindView(R.id.car_iv)
    protected ImageView carIv;

    private List<SetMeal> selectedList;

    private SelectedSetMealAdapter adapter;

    public SelectedSetMealLayout(Context context) {
        this(context, null);
    }

    public SelectedSetMealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedSetMealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attach true makes the layout's views children of this view, and that must
        // happen before ButterKnife.bind looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.view_selected_set_meal, this, true);
        ButterKnife.bind(this);
    }

    public void setSelectedList(List<SetMeal> selectedList) {
        this.selectedList = selectedList;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * The first call creates the adapter over the current selectedList. Later calls reset its data
     * and notify it so that removed rows disappear.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new SelectedSetMealAdapter(getContext(), this.selectedList);
            selectedLv.setAdapter(adapter);
        } else {
            adapter.setData(this.selectedList);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.trans_view)
    protected void closeSelectedProjectLayout() {
        selectedLl.setVisibility(View.GONE);
    }

    @OnClick(R.id.clear_tv)
    protected void clearSelectedMaterial(final View view) {
        CommonDialogBuilder builder = new CommonDialogBuilder(getContext());
        builder.setTitle(getContext().getString(R.string.notice));
        builder.setMessage(getContext().getString(R.string.clear_selected_set_meal_notice));
        // A null listener means cancel only dismisses the dialog.
        builder.setNegativeButton(getContext().getString(R.string.cancel), null, true);
        builder.setPositiveButton(getContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each meal is unchecked before the list is cleared so that other views of the
                // same SetMeal objects show it unselected. Clearing after the loop avoids changing
                // the list while iterating over it.
                if (selectedList != null) {
                    for (SetMeal setMeal : selectedList) {
                        setMeal.isCheck = false;
                    }
                    selectedList.clear();
                }
                if (confirmListener != null) {
                    // Forwards the clear button view that started the dialog, not the dialog
                    // itself.
                    confirmListener.onClick(view);
                }
                closeSelectedProjectLayout();
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.car_iv)
    protected void onClickSelectedSetMeal() {
        // Acts as a toggle, and the list is refreshed only when opening, so the panel shows the
        // selection as it is at that moment.
        if (selectedLl.getVisibility() == View.VISIBLE) {
            selectedLl.setVisibility(View.GONE);
        } else {
            selectedLl.setVisibility(View.VISIBLE);
            refreshList();
        }
    }

    @OnClick(R.id.confirm_btn)
    protected void onClickConfirm(View view) {
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    public void setCount(int count) {
        // For example, count 3 lights the icon and shows "3". A count of 0 or less also hides the
        // panel so that an empty list is not left open.
        if (count > 0) {
            carIv.setImageResource(R.drawable.light_car);
            carIv.setEnabled(true);
            countTv.setText(String.valueOf(count));
            countTv.setVisibility(VISIBLE);
        } else {
            selectedLl.setVisibility(GONE);
            carIv.setEnabled(false);
            carIv.setImageResource(R.drawable.dark_car);
            countTv.setVisibility(GONE);
        }
    }

    public void setAmount(double amount) {
        amountTV.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(amount)));
    }

    /**
     * Declared as an inner class so that delete clicks can reach the layout's selectedList,
     * refreshList and confirmListener.
     */
    public class SelectedSetMealAdapter extends CommonAdapter<SetMeal> implements View.OnClickListener {

        public SelectedSetMealAdapter(Context context, List<SetMeal> dataSource) {
            super(context, R.layout.item_selected_set_meal, dataSource);
        }

        @Override
        protected void convert(ViewHolder holder, SetMeal dataSource, int position) {
            holder.setText(R.id.set_meal_name_tv, dataSource.name);
            holder.setText(R.id.money_tv, StringUtils.formatAmount(dataSource.price));
            holder.setOnClickListener(R.id.delete_iv, this);
            // The position is stored again on every bind so that recycled delete buttons carry
            // their current row index.
            holder.setTag(R.id.delete_iv, Integer.valueOf(position));
        }

        @Override
        public void onClick(View v) {
            // The delete button's tag holds the item's position in the selected list
            int position = (int) v.getTag();
            // Removes by index from the layout's list, e.g. deleting the third row removes index
            // 2. The meal is then unchecked and the panel refreshed.
            SetMeal setMeal = selectedList.remove(position);
            setMeal.isCheck = false;
            refreshList();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
    }

}
