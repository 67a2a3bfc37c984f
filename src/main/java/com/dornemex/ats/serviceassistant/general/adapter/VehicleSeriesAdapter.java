/*
 * Binds a list of BaseVehicle series rows to checkboxes in a RecyclerView and keeps a shared list
 * of checked vehicles in step with the user's taps. Each bind works out a row's look from
 * checkedVehicles. A row is checked when it is in the list, partly checked when only a checked
 * model shares its seriesId, and unchecked otherwise. Checkbox changes edit checkedVehicles in
 * place, redraw every row and then call the onSeriesChecked hook. Taps on a row's model text
 * record selectedPosition and call onModelClicked. Bit 0 of selectionMode switches to the
 * single-choice path, where checking one series clears every other series and model entry.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.entity.general.BaseVehicle;

import java.util.Iterator;
import java.util.List;

/**
 * Subclasses react to user actions by overriding onSeriesChecked and onModelClicked; the adapter
 * itself is the listener for each row's checkbox and model text.
 */
public class VehicleSeriesAdapter extends RecyclerView.Adapter<VehicleSeriesAdapter.SeriesViewHolder>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Rows of the list, indexed by adapter position; getItemCount treats null as empty.
     */
    private List<BaseVehicle> vehicles;

    /**
     * Held by reference and changed in place by add and remove, so the caller that set it sees
     * each change. Null turns checking off: onCheckedChanged returns at once and every row binds
     * unchecked. It may hold both series and model entries, and entries of other brands.
     */
    private List<BaseVehicle> checkedVehicles;

    /**
     * Only bit 0 is read: when set, checking a series drops the other series and model entries,
     * and a model tap first unchecks the previous selection.
     */
    private int selectionMode; // 品牌车系的选择模式，包括多选和单选
    /**
     * Row last picked by a model-text tap or, with bit 0 set, by checking; -1 means none. Getters
     * check it against getItemCount before use.
     */
    private int selectedPosition;

    public VehicleSeriesAdapter(Context context, List<BaseVehicle> vehicles) {
        this.vehicles = vehicles;
        inflater = LayoutInflater.from(context);
        selectedPosition = -1;
    }

    public List<BaseVehicle> getCheckedVehicles() {
        return checkedVehicles;
    }

    public void setCheckedVehicles(List<BaseVehicle> vehicles) {
        this.checkedVehicles = vehicles;
    }

    /**
     * 设置品牌车系的选择模式
     * 包括多选和单选
     *
     * @param selectionMode 车系在品牌内的选择模式
     */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Replaces the rows without notifying the RecyclerView; call notifyDataSetChanged afterwards
     * to redraw.
     */
    public void setVehicles(List<BaseVehicle> vehicles) {
        this.vehicles = vehicles;
    }

    public List<BaseVehicle> getVehicles() {
        return vehicles;
    }

    /**
     * Returns null when nothing is selected or the stored position lies beyond the current list.
     */
    public BaseVehicle getSelectedVehicle() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount())
            return getVehicle(selectedPosition);
        return null;
    }

    @NonNull
    @Override
    public SeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot must be false: RecyclerView adds the item view itself and rejects a view
        // that already has a parent, which the two-argument inflate would give it.
        return new SeriesViewHolder(inflater.inflate(R.layout.item_base_vehicle_series,
                parent, false)); // 不能使用inflate(R.layout.item_base_vehicle_series, parent)
    }

    /**
     * 绑定项的车系数据到item视图
     */
    @Override
    public void onBindViewHolder(@NonNull SeriesViewHolder holder, int position) {

        BaseVehicle vehicle = getVehicle(position);
        holder.seriesCheckBox.setText(vehicle.seriesName);
        // The holder is stored as the tag so onCheckedChanged can read the row's current position.
        holder.seriesCheckBox.setTag(holder);

        // The listener is detached before the checked state is set, so restoring a recycled row
        // does not run onCheckedChanged, edit checkedVehicles or notify during binding.
        holder.seriesCheckBox.setOnCheckedChangeListener(null);

        // Checked rows are those whose vehicle is in checkedVehicles. Other rows draw partly
        // checked (part_checked icon, box unchecked) when some checked model shares their series,
        // and plain unchecked otherwise.
        if (checkedVehicles == null || checkedVehicles.contains(vehicle)) {
            holder.seriesCheckBox.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.selector_check_box, 0, 0, 0);
            if (checkedVehicles != null && checkedVehicles.contains(vehicle)) {
                holder.seriesCheckBox.setChecked(true);
            } else {
                holder.seriesCheckBox.setChecked(false);
            }
        } else {
            // For example, with checkedVehicles holding only a model whose seriesId is "S1", the
            // S1 row lands here and draws as partly checked.
            if (isSeriesChecked(vehicle.seriesId)) {
                holder.seriesCheckBox.setChecked(false);
                holder.seriesCheckBox.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.part_checked, 0, 0, 0);
            } else {
                holder.seriesCheckBox.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.selector_check_box, 0, 0, 0);
                if (checkedVehicles != null && checkedVehicles.contains(vehicle)) {
                    holder.seriesCheckBox.setChecked(true);
                } else {
                    holder.seriesCheckBox.setChecked(false);
                }
            }
        }

        // Reattached only after the state is set, so only user taps reach onCheckedChanged.
        holder.seriesCheckBox.setOnCheckedChangeListener(this);

        holder.modelText.setTag(holder);
        holder.modelText.setOnClickListener(this);
    }

    /**
     * Throws for a position outside the list; callers range-check selectedPosition first.
     */
    public BaseVehicle getVehicle(int position) {
        return vehicles.get(position);
    }

    /**
     * 检查指定车系是否被选中过
     * 通过已选车型的车系ID进行判断
     */
    private boolean isSeriesChecked(String seriesId) {
        if (checkedVehicles == null) return false;
        // 只有车型中选择了的才可以高亮车系
        for (BaseVehicle vehicle: checkedVehicles) {
            if (vehicle.isModel() && vehicle.seriesId != null
                    && vehicle.seriesId.equals(seriesId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 取消当前选中的车系，并更新界面以响应该操作
     */
    public void deselectSelected() {
        // Needs checkedVehicles to be non-null. Removing a vehicle that is not in the list leaves
        // the list unchanged, yet all rows are still redrawn.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            BaseVehicle vehicle = getVehicle(selectedPosition);
            checkedVehicles.remove(vehicle);
            notifyDataSetChanged();
        }
    }

    public void selectSelected() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            BaseVehicle vehicle = getVehicle(selectedPosition);
            // The contains check keeps the vehicle from being added twice and skips the redraw
            // when nothing changed.
            if (!checkedVehicles.contains(vehicle)) {
                checkedVehicles.add(vehicle);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public void onClick(View view) {
        SeriesViewHolder holder = (SeriesViewHolder) view.getTag();
        // With bit 0 set, the vehicle at the old selectedPosition is removed from checkedVehicles
        // before the new position is stored; the hook then receives the tapped row's vehicle.
        if (view.getId() == R.id.model_tv) {
            // 单选模式下，先取消之前选中的车系
            if (selectedPosition != -1 && (selectionMode & 1) > 0 && checkedVehicles != null) {
                deselectSelected();
                notifyDataSetChanged();
            }
            // getLayoutPosition gives the row as currently laid out, matching what the user
            // tapped.
            selectedPosition = holder.getLayoutPosition();
            onModelClicked(getVehicle(selectedPosition), selectedPosition);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A null list means checking is off; nothing is recorded and no hook is called.
        if (checkedVehicles == null) return;
        SeriesViewHolder holder = (SeriesViewHolder) compoundButton.getTag();
        int position = holder.getLayoutPosition();
        BaseVehicle vehicle = vehicles.get(position);
        // Any part_checked icon from binding is replaced by the normal checkbox, since the row is
        // now fully checked or unchecked.
        compoundButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_check_box, 0,
                0, 0);
        // Bit 0 set: checking clears every series and model entry, of any brand, before adding
        // this one, and selectedPosition follows it; entries of other kinds stay.
        if ((selectionMode & 1) > 0) {
            if (isChecked) {
                Iterator<BaseVehicle> it = checkedVehicles.iterator();
                BaseVehicle tempVehicle;
                while (it.hasNext()) {
                    tempVehicle = it.next();
                    if (tempVehicle.isSeries() || tempVehicle.isModel()) {
                        it.remove();
                    }
                }
                selectedPosition = position;
                if (!checkedVehicles.contains(vehicle)) {
                    checkedVehicles.add(vehicle);
                }
            } else {
                checkedVehicles.remove(vehicle);
            }
        } else {
            if (isChecked) {
                if (!checkedVehicles.contains(vehicle)) {
                    checkedVehicles.add(vehicle);
                }
            } else {
                // Unchecking a series also drops its checked models. For example, unchecking
                // series S1 removes the S1 entry and every model whose seriesId is "S1", so the
                // row does not fall back to the partly checked state.
                checkedVehicles.remove(vehicle);

                Iterator<BaseVehicle> it = checkedVehicles.iterator();
                BaseVehicle tempVehicle;
                while (it.hasNext()) {
                    tempVehicle = it.next();
                    if (tempVehicle.isModel() && tempVehicle.seriesId != null
                            && tempVehicle.seriesId.equals(vehicle.seriesId)) {
                        it.remove();
                    }
                }
            }
        }
        // Every row is redrawn because other rows may have lost their checked or partly checked
        // state; the hook then gets the new count of checked series in this brand.
        notifyDataSetChanged();
        onSeriesChecked(vehicle, isChecked, countSeriesInBrand());
    }

    /**
     * 获取当前品牌下被勾选的车系数量
     *
     * @return 几个车系被勾选
     */
    public int countSeriesInBrand() {
        // Only series entries count, and only those sharing the first row's brandId, so all rows
        // are taken as one brand. For example, checked = [series A1 of brand A, series B1 of brand
        // B, a model of A1] with row 0 in brand A gives 1.
        if (checkedVehicles == null || checkedVehicles.isEmpty() || getItemCount() == 0) return 0;
        int count = 0;
        String brandId = getVehicle(0).brandId;
        for (BaseVehicle vehicle: checkedVehicles) {
            if (vehicle.isSeries() && vehicle.brandId != null && vehicle.brandId.equals(brandId)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Empty hook for subclasses, called after checkedVehicles has changed and a redraw was
     * requested.
     */
    protected void onSeriesChecked(BaseVehicle vehicle, boolean isChecked, int countSeries) {

    }

    /**
     * Empty hook for subclasses, called with the tapped row after selectedPosition has been set.
     */
    protected void onModelClicked(BaseVehicle vehicle, int position) {

    }

    /**
     * Created once in the constructor from the given Context and used for every row.
     */
    private LayoutInflater inflater;

    /**
     * Caches the views of one row; the listeners find the row again through the holder stored in
     * the views' tags.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        View line;
        CheckBox seriesCheckBox;
        TextView modelText;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            seriesCheckBox = (CheckBox) itemView.findViewById(R.id.series_name_cb);
            line = itemView.findViewById(R.id.line);
            modelText = (TextView) itemView.findViewById(R.id.model_tv);
        }
    }
}
