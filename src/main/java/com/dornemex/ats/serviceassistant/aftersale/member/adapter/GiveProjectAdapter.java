/*
 * Lists gifted service projects in a RecyclerView, followed by one trailing "add" row. The item
 * count is the project count plus one, and the last position is always the add row, so every other
 * position is a direct index into the list. ItemHolder rows show the name, the give count and the
 * valid date. Their delete icon removes the entry from the shared list, and their edit icon hands
 * it to onItemEdit. The add row's tap reaches onAddClick. Both hooks do nothing here and are meant
 * to be overridden.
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
import com.dornemex.ats.serviceassistant.entity.member.GiveProject;

import java.util.List;

public class GiveProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = TYPE_ITEM + 1;

    private Context context;
    /**
     * Held by reference, so deletions made by removeItem are visible to whoever passed the list
     * in.
     */
    private List<GiveProject> projects;
    private LayoutInflater inflater;

    public GiveProjectAdapter(Context context, List<GiveProject> projects) {
        this.context = context;
        this.projects = projects;
        inflater = LayoutInflater.from(context);
    }

    /**
     * No notify call is made here, so the caller has to refresh the adapter after swapping the
     * list.
     */
    public void setProjects(List<GiveProject> projects) {
        this.projects = projects;
    }

    // The last row is always the "add" row
    @Override
    public int getItemViewType(int position) {
        // For example, with 2 projects the count is 3, so positions 0 and 1 are items and position
        // 2 is the add row. With no list, position 0 is the add row.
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
            // The anonymous subclass makes a tap on the add row call this adapter's onAddClick.
            return new AdditionHolder(context) {
                @Override
                public void onClick(View view) {
                    onAddClick();
                }
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.item_member_pay_project, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            GiveProject project = projects.get(position);
            itemHolder.nameTv.setText(project.name);
            // A positive giveCount shows the number followed by " 次". Zero or less shows the label
            // followed by a string resource in place of the number.
            if (project.giveCount > 0) {
                String countStr = "赠送次数：";
                countStr += project.giveCount + " 次";
                itemHolder.timesTv.setText(countStr);
            } else {
                itemHolder.timesTv.setText("赠送次数：" + context.getString(R.string.my_member_detail_minor_car_no_deadline));
            }

            // A null or empty effective date is replaced by a string resource.
            itemHolder.validDateTv.setText(!TextUtils.isEmpty(project.effectiveDate) ? project.effectiveDate : context.getString(R.string.my_member_detail_minor_car_no_deadline_time));
        } else if (holder instanceof AdditionHolder) {
            ((AdditionHolder) holder).setHint("添加项目");
        }
    }

    @Override
    public int getItemCount() {
        // The add row is always counted, even with a null list.
        int count = 1;
        if (projects != null) {
            count += projects.size();
        }
        return count;
    }

    /**
     * Removes from the backing list and animates the removal, so the rows below, the add row
     * included, move up one place.
     */
    protected void removeItem(int position) {
        projects.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Empty hook; a subclass overrides it to open editing for the given project.
     */
    protected void onItemEdit(GiveProject project, int position) {}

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
            int position = getAdapterPosition();
            // NO_POSITION appears while the holder is detached or a layout is pending, and passing
            // it on would make the list removal throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            removeItem(position);
        }

        @OnClick(R.id.edit_iv)
        void onClickEdit() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Looks the project up by its current position, so earlier deletions do not make it
            // pick the wrong entry.
            onItemEdit(projects.get(position), position);
        }
    }
}
