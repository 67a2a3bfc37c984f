/*
 * Single-choice CommonSelectDialog over Valuer items, titled for picking one appraiser, showing
 * each valuer's name.
 */
package com.dornemex.ats.serviceassistant.secondcar.evaluate.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.general.dialog.CommonSelectDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.Valuer;

public class ValuerSelectDialog extends CommonSelectDialog<Valuer> {

    public ValuerSelectDialog(@NonNull Context context) {
        super(context);
        setTitle("请选择估价人");
        setSingleChoice(true);
    }

    @Override
    protected void bindItem(ViewHolder holder, Valuer model, int position) {
        // The name is the check box's text, so it is the only label on each row.
        holder.setText(R.id.check_box, model.name);
    }
}
