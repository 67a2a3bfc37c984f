/*
 * Shows a document's suggested repair projects as one expandable group, with a header that shows
 * the item count. If the items list is null or empty, the group still has exactly one child: a
 * placeholder whose text tap calls onAddClick. Otherwise each child is a SuggestProjectViewHolder
 * showing code, name, total price, suggested date and remark. Tapping a project opens a
 * RepairSuggestDialog, and the row is rebound after the dialog confirms; a long press reports to
 * the ViewMoveListener. getChildType returns -1 for the placeholder and 0 for projects, which
 * keeps the two layouts apart.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.dialog.RepairSuggestDialog;
import com.dornemex.ats.serviceassistant.common.adapter.BaseExpandableAdapter2;
import com.dornemex.ats.serviceassistant.common.click.ViewMoveListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.List;

/**
 * 单据中添加建议项目。
 */
public class RepairSuggestAdapter extends BaseExpandableAdapter2 {
    /**
     * Raw list; each element is cast to Project when bound, so it must hold only Project objects.
     */
    protected List items;
    protected ViewTouchListener itemListener;

    private ViewMoveListener longClickListener;

    public void setLongClickListener(ViewMoveListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setItems(List list) {
        this.items = list;
    }

    @Override
    public BaseChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
        // The decision reads items directly rather than childType, so it must agree with
        // getChildType's -1 and 0 split.
        if (items == null || items.isEmpty()) {// 没有建议项的时候
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_list_add, null);
            TextView empty = (TextView) view.findViewById(R.id.empty_list_add_tv1);
            empty.setText(R.string.serve_repair_add_suggest);
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick(v);
                }
            });
            // A plain BaseChildViewHolder, so the instanceof check in onBindChildViewHolder never
            // tries to bind it as a project.
            return new BaseChildViewHolder(view, null);
        } else {
            BaseChildViewHolder holder = new SuggestProjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_project, null), null);
            return holder;
        }
    }

    protected void onAddClick(View v) {

    }

    @Override
    public void onBindChildViewHolder(BaseChildViewHolder viewHolder, int groupPosition, int groupType, int childPosition) {
        // The size guard skips any childPosition past the end of the list, such as the lone
        // placeholder position when items is empty.
        if (items != null && items.size() > childPosition) {
            if (viewHolder instanceof RepairSuggestAdapter.SuggestProjectViewHolder)
                ((SuggestProjectViewHolder) viewHolder).bind((Project) items.get(childPosition));
        }
    }

    @Override
    public BaseGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupType) {
        return new SuggestGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_serve_group, null));
    }

    @Override
    public void onBindGroupViewHolder(BaseGroupViewHolder viewHolder, boolean isExpanded, int groupPosition, int groupType) {
        SuggestGroupViewHolder holder = (SuggestGroupViewHolder) viewHolder;
        // The header title is the suggestion label plus the count in parentheses; for example,
        // three items give " (3)".
        int itemCount = items == null ? 0 : items.size();
        if (groupType == 0) {
            holder.iconView.setImageResource(R.drawable.beauty_serve_consumption);
            holder.nameText.setText(holder.nameText.getContext().getString(R.string.repair_suggest) + " (" + itemCount + ")");
        }
        // The header's add link is hidden when there are no items; the placeholder child then
        // provides the add action.
        if (itemCount == 0) {
            holder.addText.setVisibility(View.GONE);
        } else {
            holder.addText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getGroupCount() {
        // Exactly one group; every suggestion is a child of it.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupType) {
        // One placeholder child when empty, otherwise one child per item: 0 items give 1 child and
        // 4 items give 4.
        return items == null || items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return items == null || items.isEmpty() ? -1 : 0;
    }

    private class SuggestProjectViewHolder extends BaseChildViewHolder implements View.OnLongClickListener {
        private Project project;
        public TextView codeText;
        public TextView nameText;
        public TextView priceText;
        public TextView totalText;
        private TextView dateText;
        private TextView remarkText;

        public SuggestProjectViewHolder(View itemView, ViewTouchListener listener) {
            super(itemView, listener);
            codeText = (TextView) itemView.findViewById(R.id.code_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            priceText = (TextView) itemView.findViewById(R.id.price);
            totalText = (TextView) itemView.findViewById(R.id.price_tv);
            dateText = (TextView) itemView.findViewById(R.id.date_tv);
            remarkText = (TextView) itemView.findViewById(R.id.remark_tv);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * The project is stored before the null check, so onClick can still open the dialog for
         * it. A null codeText means the inflated layout lacked that view, and nothing is drawn.
         */
        public void bind(Project item) {
            this.project = item;
            if (codeText == null)
                return;
            codeText.setText(item.number);
            nameText.setText(item.name);

            if (totalText != null) {
                // The total is unit price times quantity, falling back to the unit price alone
                // when buyNumber is 0 or negative. For example, a price of 50 with buyNumber 3
                // shows 150, formatted as money.
                double price = item.price;
                if (item.buyNumber > 0) {
                    price *= item.buyNumber;
                }
                totalText.setText(context.getString(R.string.rmb_symbol) + StringUtils.formatMoney(price));
            }
            // A missing suggested date or remark shows the no_info2 text instead of a blank.
            if (StringUtils.isEmpty(item.suggestRepirDate)) {
                dateText.setText(context.getString(R.string.no_info2));
            } else {
                dateText.setText(item.suggestRepirDate);
            }

            remarkText.setText(TextUtils.isEmpty(item.remark) ? context.getString(R.string.no_info2) : item.remark);
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                // The group argument is fixed at 0, matching the adapter's single group.
                longClickListener.onItemMove(v, 0, position);
            }
            // Returning true consumes the long press, so the click dialog does not also open.
            return true;
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);

            // On confirm, the row is rebound from the same Project object passed to setProject, so
            // any change the dialog applies to it appears in the row at once.
            RepairSuggestDialog dialog = new RepairSuggestDialog(context) {
                @Override
                protected void onClickConfirm() {
                    super.onClickConfirm();
                    bind(project);
                }
            };
            dialog.setProject(project);
            dialog.show();
        }
    }

    /**
     * Header views for the single group, looked up once per holder.
     */
    class SuggestGroupViewHolder extends BaseGroupViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public TextView addText;

        public SuggestGroupViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.beauty_serve_icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.beauty_serve_name_tv);
            addText = (TextView) itemView.findViewById(R.id.add_tv);
        }
    }

}
