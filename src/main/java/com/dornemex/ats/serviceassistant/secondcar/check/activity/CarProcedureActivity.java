/*
 * Lets the user pick vehicle procedures in a VehicleProceduresFragment and returns them to the
 * caller. onCreate builds the fragment with its add icon hidden. showInitialData reads the
 * preselected list from the intent, hands it to the fragment and then adds the fragment to the
 * content layout. The add and confirm clicks go to the fragment, and confirm finishes with the
 * fragment's selected procedures as the result.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.secondcar.agreement.fragment.VehicleProceduresFragment;

import java.util.ArrayList;
import java.util.List;

public class CarProcedureActivity extends AssistantActivity {

    /**
     * Intent key for the serializable list of procedures already chosen; confirm returns the list
     * in the same shape.
     */
    public static final String EXTRA_SELECTED_PROCEDURE = "selected_procedure";

    private VehicleProceduresFragment fragment;
    private String billId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_car_procedure);
        ButterKnife.bind(this);

        // The fragment is built here but added in showInitialData, after its data is set.
        fragment = new VehicleProceduresFragment();
        fragment.setAddIconVisibility(View.GONE);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setLeftVisibility(View.VISIBLE);
        getTitleBar().setTitle("车辆手续");
        getTitleBar().setRightText(R.string.confirm);

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        List selected = (List) getIntent().getSerializableExtra(EXTRA_SELECTED_PROCEDURE);
        billId = getIntent().getStringExtra("billId");

        fragment.setProcedures(null, selected);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content_layout, fragment)
                .commitAllowingStateLoss();

        return super.showInitialData();
    }

    @OnClick(R.id.add_tv)
    protected void onClickAdd() {
        fragment.onClickAdd();
    }

    @OnClick(R.id.confirm_btn)
    protected void onClickConfirm() {
        finishWithData((ArrayList) fragment.getSelectedProcedures());
    }
}
