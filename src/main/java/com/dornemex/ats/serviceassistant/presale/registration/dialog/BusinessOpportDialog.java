/*
 * Shows business opportunities in a bottom sheet for a single choice; callers subclass it and
 * override onItemSelected, which runs only after Confirm is pressed with a row selected. setData
 * may be called before or after onCreate. Before, the list is kept in opportList and handed to the
 * adapter when the adapter is built. After, the adapter's selection is reset and the list is
 * refreshed in place.
 */
package com.dornemex.ats.serviceassistant.presale.registration.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.presale.entity.registration.BusinessOpport;
import com.dornemex.ats.serviceassistant.presale.registration.adapter.OpportunityAdapter;

import java.util.List;

/**
 * 来访登记引用商机：列出该手机号的商机，单选后确定回调 onItemSelected
 */
public class BusinessOpportDialog extends BottomSheetDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView opportLv;
    private OpportunityAdapter adapter;
    /**
     * List from the latest setData call; onCreate reads it once to build the adapter.
     */
    private List<BusinessOpport> opportList;

    public BusinessOpportDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_business_opport);
        setCancelable(true);

        ((TextView) findViewById(R.id.title_tv)).setText("引用商机");
        opportLv = (ListView) findViewById(R.id.opport_lv);
        opportLv.setOnItemClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);

        adapter = new OpportunityAdapter(getContext(), opportList);
        opportLv.setAdapter(adapter);
    }

    /**
     * 可在 show 之后调用，列表已建好时直接刷新
     */
    public void setData(List<BusinessOpport> opportList) {
        this.opportList = opportList;
        if (adapter != null) {
            // Clears the old choice, because its position would point into the new list.
            adapter.setSelectedPosition(-1);
            adapter.setData(opportList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row marks it as the selection in place of any earlier one, then redraws so the
        // mark shows.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_tv) {
            BusinessOpport item = adapter.getSelectedItem();
            // Confirm with nothing selected keeps the dialog open and shows a prompt.
            if (item == null) {
                ToastUtils.show(getContext(), "请选择商机");
                return;
            }
            // The sheet is dismissed before the callback, so the override runs while the dialog is
            // already closing.
            dismiss();
            onItemSelected(item);
        } else if (v.getId() == R.id.cancel_tv) {
            dismiss();
        }
    }

    /**
     * 选中商机并确定后调用，由使用方覆盖
     */
    protected void onItemSelected(BusinessOpport item) {
    }
}
