/*
 * A checkbox form of valuer selection with no cap on the number of rows. Each row's CheckBox and
 * its check_iv icon reflect whether the valuer is in selectedValuers. Checking a box adds the
 * valuer, unchecking removes it, and then that row is rebound. The list passed to
 * setSelectedValuers is stored and changed directly.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;

import java.util.ArrayList;
import java.util.List;

public class ConsultantSelectAdapter extends BaseRecyclerAdapter<Valuer> implements CompoundButton.OnCheckedChangeListener{
    private List<Valuer> selectedValuers;

    public ConsultantSelectAdapter(Context context, List<Valuer> items) {
        super(context, R.layout.item_dialog_consultant_select, items);
    }

    public void setSelectedValuers(List<Valuer> selectedValuers){
        this.selectedValuers = selectedValuers;
    }

    @Override
    protected void convert(ViewHolder holder, Valuer item, int position) {
        CheckBox cb = (CheckBox) holder.getView(R.id.consultant_cb);
        cb.setText(item.name);
        // Detach the listener so restoring the checked state does not fire it
        cb.setOnCheckedChangeListener(null);
        if(selectedValuers!=null&&selectedValuers.contains(item)){
            cb.setChecked(true);
            holder.setVisible(R.id.check_iv,true);
        }else{
            cb.setChecked(false);
            holder.setVisible(R.id.check_iv,false);
        }
        // The listener is attached again only after the state is restored, so later taps by the
        // user reach onCheckedChanged.
        cb.setOnCheckedChangeListener(this);
        cb.setTag(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the position that convert stored as a tag on this CheckBox.
        int position = (int)buttonView.getTag();
        Valuer valuer = (Valuer)getItem(position);
        if(valuer!=null){
            // Creates an adapter-owned list on the first change when none was set.
            if(selectedValuers == null){
                selectedValuers = new ArrayList<>();
            }
            // Because convert detaches the listener while restoring state, rebinding a row does
            // not add or remove the valuer a second time.
            if(isChecked){
                selectedValuers.add(valuer);
            }else{
                selectedValuers.remove(valuer);
            }
            // Rebinding the row updates check_iv visibility to match the new state.
            notifyItemChanged(position);
        }
    }
}
