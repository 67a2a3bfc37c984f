/*
 * Shows the whole-vehicle check recorded for one receipt, whose id comes from the "receiptID"
 * fragment argument. reloadData fetches the check with getWorkRoundCheck. If the result is null or
 * every description, percentage and list in it is empty, an empty-data message shows. Otherwise
 * the detail view block is reset and filled with the result.
 */
package com.dornemex.ats.serviceassistant.aftersale.plant.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.view.OverallCheckDetailViewBlock;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;

/**
 * 整车检查
 */
public class PlantCarCheckFragment extends AssistantFragment {

    private OverallCheckDetailViewBlock checkView;

    private String receiptId;

    @Override
    public boolean readLaunchParams() {
        Bundle args = getArguments();
        // getArguments() must not be null here; without arguments this line throws a
        // NullPointerException.
        receiptId = args.getString("receiptID");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        checkView = (OverallCheckDetailViewBlock) rootView.findViewById(R.id.plant_car_check_vs);
        // The check block is made visible explicitly before any data is loaded.
        checkView.setVisibility(View.VISIBLE);
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getWorkRoundCheck(receiptId,
                new DecoratorResponseListener<OverallCheck>(this) {
                    @Override
                    protected void onSucceed(OverallCheck result, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(result, cache, noCache, tag);
                        // Zero counts as unset for both percentages, so a check with 0 electric, 0
                        // oil and no text, paints, photos or voices is treated as empty.
                        if (result == null
                                || (TextUtils.isEmpty(result.engineDesc)
                                && TextUtils.isEmpty(result.innerDesc)
                                && TextUtils.isEmpty(result.otherDesc)
                                && result.electricPercent == 0
                                && result.oilPercent == 0
                                && StringUtils.isEmpty(result.paintsList)
                                && StringUtils.isEmpty(result.photosList)
                                && StringUtils.isEmpty(result.voicesList))) {
                            getStatusViewHelper().showEmptyMessage(R.string.data_empty);
                            return;
                        } else {
                            // Reset runs before setOverallCheck on every non-empty result, so each
                            // load starts the block from its reset state.
                            checkView.reset();
                        }
                        checkView.setOverallCheck(result);
                        getStatusViewHelper().showContent();
                    }
                });
        return super.reloadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plant_car_check;
    }

}
