/*
 * Lists vehicle procedures with a checkbox, name, optional description and remark field per row,
 * and in editable mode appends one extra row whose tap calls onAddClick. getItemCount and
 * getItemViewType place that extra row last, onCreateViewHolder inflates a layout per view type,
 * and getProcedure maps positions back to the list, giving null for the extra row. Row edits write
 * straight into the Procedure objects: checkbox changes and name or description taps set
 * isSelected, and typing in the remark field sets remark.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;

import java.util.List;

public class ProcedureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_ADD = 0;
	private static final int TYPE_PROCEDURE = 1;

	private List<Procedure> procedures;
	private boolean editable;
	private LayoutInflater inflater;

	public ProcedureAdapter(Context context, List<Procedure> procedures) {
		this.procedures = procedures;
		inflater = LayoutInflater.from(context);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void setProcedures(List<Procedure> procedures) {
		this.procedures = procedures;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The last row in editable mode has type 1 and gets the add layout; every other row has
		// type 0 and gets the procedure layout.
		if (viewType == TYPE_PROCEDURE) {
			return new AddHolder(inflater.inflate(R.layout.item_second_car_procedure_add, parent, false));
		} else {
			return new ProcedureHolder(inflater.inflate(R.layout.item_second_car_procedure, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
		// The add row has no data to bind.
		if (h instanceof ProcedureHolder) {
			ProcedureHolder holder = (ProcedureHolder) h;
			holder.bind(getProcedure(position));
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (!editable || position != getItemCount() - 1) {
			return TYPE_ADD;
		} else {
			return TYPE_PROCEDURE;
		}
	}

	public Procedure getProcedure(int position) {
		// This range check already excludes the add row, whose position equals procedures.size();
		// e.g. 3 procedures put it at position 3 of 4.
		if (procedures == null || position < 0 || position >= procedures.size()) {
			return null;
		}
		if (!editable) {
			return procedures.get(position);
		}
		if (position >= 0 && position < getItemCount() - 1) {
			return procedures.get(position);
		}
		return null;
	}

	@Override
	public int getItemCount() {
		// Null procedures give 1 row when editable, just the add row, and 0 rows otherwise.
		return procedures == null ? (editable ? 1 : 0) : (editable ? procedures.size() + 1 : procedures.size());
	}

	protected void onAddClick() {

	}

	class AddHolder extends RecyclerView.ViewHolder {

		AddHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@OnClick(R.id.procedure_add_tv)
		void onClickAdd() {
			onAddClick();
		}
	}

	class ProcedureHolder extends RecyclerView.ViewHolder implements TextWatcher, CompoundButton.OnCheckedChangeListener {

		@BindView(R.id.check_box)
		protected CheckBox checkBox;
		@BindView(R.id.procedure_name_tv)
		protected TextView nameTv;
		@BindView(R.id.procedure_desc_tv)
		protected TextView descTv;
		@BindView(R.id.remark_et)
		protected WatcherEditText remarkEt;

		ProcedureHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The watcher is attached once per holder, not on each bind, and it looks up its
			// procedure by the current position every time it fires.
			remarkEt.addTextChangedListener(this);
		}

		void bind(Procedure procedure) {
			// Remark visibility is set before the null check, so even a row without a procedure
			// follows the editable mode.
			remarkEt.setVisibility(editable ? View.VISIBLE : View.GONE);
			if (procedure == null) {
				return;
			}
			// Detaching the listener first keeps the programmatic setChecked from running
			// onCheckedChanged.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(procedure.isSelected);
			checkBox.setOnCheckedChangeListener(this);
			nameTv.setText(procedure.vehicleProcedureName);
			if (TextUtils.isEmpty(procedure.desc)) {
				descTv.setVisibility(View.GONE);
			} else {
				descTv.setVisibility(View.VISIBLE);
				descTv.setText(procedure.desc);
			}
			remarkEt.setTextNotWatcher(procedure.remark);
		}

		@OnClick({R.id.procedure_name_tv, R.id.procedure_desc_tv})
		public void onClickItem() {
			// Toggling the data and then rebinding the row refreshes the checkbox; a NO_POSITION
			// (-1) position gets null from getProcedure, so such taps are ignored.
			int position = getAdapterPosition();
			Procedure procedure = getProcedure(position);
			if (procedure != null) {
				procedure.isSelected = !procedure.isSelected;
				ProcedureAdapter.this.notifyItemChanged(position);
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int position = getAdapterPosition();
			Procedure procedure = getProcedure(position);
			if (procedure != null) {
				procedure.isSelected = isChecked;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			int position = getAdapterPosition();
			Procedure procedure = getProcedure(position);
			if (procedure != null) {
				procedure.remark = s.length() == 0 ? null : s.toString();
			}
		}
	}


}
