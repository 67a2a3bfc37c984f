/*
 * Editable list of vehicle procedures: each row shows a procedure's name, optional description and
 * remark, and lets the user delete the row or type a remark. Both changes are written straight
 * into the procedures list. That list is the caller's own object, not a copy, so deletions and
 * remark edits are visible to whoever passed it in.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;

import java.util.List;

public class ProcedureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Procedure> procedures;
    private LayoutInflater inflater;
    private boolean editable;

    public ProcedureAdapter(Context context, List<Procedure> procedures) {
        this.procedures = procedures;
        inflater = LayoutInflater.from(context);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Swaps the list reference only; nothing here notifies the RecyclerView.
     */
    public void setProcedures(List<Procedure> procedures) {
        this.procedures = procedures;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ProcedureHolder(inflater.inflate(R.layout.item_second_car_agreement_procedure, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ProcedureHolder) {
            ((ProcedureHolder) holder).bindProcedure(procedures.get(i));
        }
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return procedures == null ? 0 : procedures.size();
    }

    class ProcedureHolder extends RecyclerView.ViewHolder implements RemarkView.OnTextChangedListener {

        @BindView(R.id.procedure_name_tv)
        protected TextView nameTv;
        @BindView(R.id.procedure_desc_tv)
        protected TextView descTv;
        @BindView(R.id.remark_view)
        protected RemarkView remarkView;

        /**
         * The holder stores itself as the remark view's tag so that onRemarkTextChanged can map
         * the view back to an adapter position.
         */
        ProcedureHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            remarkView.setTag(this);
            remarkView.setOnTextChangedListener(this);
        }

        /**
         * A null procedure leaves the row's views as they were from any earlier bind.
         */
        void bindProcedure(Procedure procedure) {
            if (procedure != null) {
                nameTv.setText(procedure.vehicleProcedureName);
                // An empty description sets the line to GONE, so it takes no space in the row.
                if (TextUtils.isEmpty(procedure.desc)) {
                    descTv.setVisibility(View.GONE);
                } else {
                    descTv.setVisibility(View.VISIBLE);
                    descTv.setText(procedure.desc);
                }
                remarkView.setRemarkText(procedure.remark);
            }
        }

        /**
         * getAdapterPosition returns NO_POSITION while the row is being removed or is not yet laid
         * out, and returning then avoids removing a wrong index. notifyItemRemoved updates only
         * that row instead of redrawing the whole list.
         */
        @OnClick(R.id.delete_iv)
        public void onClickItem() {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            procedures.remove(position);
            ProcedureAdapter.this.notifyItemRemoved(position);
        }

        /**
         * Copies each text change into the bound procedure's remark. The typed text therefore
         * survives the row being recycled and is in the list when the caller reads it.
         */
        @Override
        public void onRemarkTextChanged(RemarkView view, Editable text) {
            int position = ((ProcedureHolder) view.getTag()).getAdapterPosition();
            procedures.get(position).remark = text.toString();
        }
    }
}
