/*
 * Binds a list of models into single-text rows showing each model name. setModels replaces the
 * list without notifying, and a null list gives zero rows.
 */
package com.dornemex.ats.serviceassistant.general.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.dornemex.ats.serviceassistant.entity.general.Model;

import java.util.List;

/**
 * 车型适配器
 */
public class ModelAdapter extends BaseRecyclerAdapter {

    private List<Model> models;

    public void setModels(List<Model> models){
        this.models = models;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters on the row layout's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_model, null);
        return new ModelHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int viewType, int position) {
        ModelHolder modelHolder = (ModelHolder) holder;
        // position comes from the RecyclerView and stays below getItemCount, which counts only a
        // non-null list.
        Model model = models.get(position);
        modelHolder.nameText.setText(model.modelName);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    private class ModelHolder extends BaseViewHolder {

        public TextView nameText;
        public ModelHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
