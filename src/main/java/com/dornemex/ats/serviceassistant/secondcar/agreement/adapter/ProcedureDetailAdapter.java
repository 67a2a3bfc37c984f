/*
 * Read-only procedure list: each row shows the procedure name, and StringUtils.defaultIfEmpty
 * supplies the text when the description or the remark is empty.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.adapter;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.holder.ViewHolder;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;

import java.util.List;

public class ProcedureDetailAdapter extends BaseRecyclerAdapter<Procedure> {

    public ProcedureDetailAdapter(Context context, List<Procedure> items) {
        super(context, R.layout.item_procedure_detail, items);
    }

    @Override
    protected void convert(ViewHolder holder, Procedure item, int position) {
        holder.setText(R.id.name_tv, item.vehicleProcedureName);
        holder.setText(R.id.instruction_tv, StringUtils.defaultIfEmpty(context, item.desc));
        holder.setText(R.id.remark_tv, StringUtils.defaultIfEmpty(context, item.remark));
        // the last item gets extra bottom space
        if (position == getItemCount() - 1) {
            // With 5 items, getItemCount() - 1 is 4, so only position 4 gets the dip_50 bottom
            // padding.
            holder.getConvertView().setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dip_50));
        } else {
            // Every other row's padding is reset because a reused view that was last before would
            // otherwise keep the extra space.
            holder.getConvertView().setPadding(0, 0, 0, 0);
        }
    }
}
