/*
 * Shows the material classes from the server as a list and returns the tapped one to the caller.
 * showInitialData fetches the classes, keeps them in types and binds a TypeAdapter over the same
 * list, so a row position is also an index into types. onItemClick puts the chosen id and name in
 * the "type_id" and "type_name" extras, sets RESULT_OK and finishes.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.entity.business.Type;

import java.util.List;

public class BoutiqueTypeListActivity extends AssistantActivity implements  AdapterView.OnItemClickListener {
    private ListView typeListView;
    /**
     * Set in the same callback that binds the adapter, from the same list.
     */
    private List<Type> types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsale_boutique_type_list);
    }

    @Override
    public boolean initViews() {
        typeListView = (ListView) findViewById(R.id.beauty_type_all_lv);
        typeListView.setOnItemClickListener(this);
        return super.initViews();
    }


    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        getTitleBar().setTitle(R.string.material_title_select_type);
        getLoadingManager().showLoading();
        // The fetch starts from showInitialData, so each call issues a new request.
        getApiService().listMaterialClasses(new DecoratorResponseListener<List<Type>>(this) {
            @Override
            protected void onSucceed(List<Type> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                types = result;
                typeListView.setAdapter(new TypeAdapter(BoutiqueTypeListActivity.this, result));
            }
        });
        return super.showInitialData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes types directly because the adapter was built from that list.
        Type type = types.get(position);
        intent.putExtra("type_id", type.id);
        intent.putExtra("type_name", type.name);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Binds each class's name into the car_type_tv view of an item_sale_car_type row.
     */
    class TypeAdapter extends BaseListAdapter<Type> {

        public TypeAdapter(Context context, List<Type> dataList) {
            super(context, R.layout.item_sale_car_type, dataList);
        }

        @Override
        protected void convert(ViewHolder holder, Type item, int position) {
            holder.setText(R.id.car_type_tv, item.name);
        }
    }
}
