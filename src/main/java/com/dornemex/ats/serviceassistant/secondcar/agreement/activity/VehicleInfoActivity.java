/*
 * Edits a purchase agreement across three tabs (vehicle info, procedures, transport), each a
 * fragment swapped into content_layout, and saves it as a new or an existing agreement.
 * showInitialData reads the AgreementDetail passed in the intent, shows the info fragment and
 * loads the procedure catalogue. The catalogue and the shared selectedProcedures list are handed
 * to the procedures fragment whenever its tab is picked. Before each save, collectFragmentData
 * copies the inputs of every created fragment into agreementDetail. The agreement is then created
 * when it has no id, or updated when it has one, with status "2" for save or "3" for submit, and
 * the activity finishes with RESULT_OK.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.secondcar.agreement.fragment.VehicleInfoFragment;
import com.dornemex.ats.serviceassistant.secondcar.agreement.fragment.VehicleProceduresFragment;
import com.dornemex.ats.serviceassistant.secondcar.agreement.fragment.VehicleTransportFragment;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementDetail;

import java.util.ArrayList;
import java.util.List;

public class VehicleInfoActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener {
  @BindView(R.id.tab_layout)
  protected TabLayout tabLayout;
  private VehicleInfoFragment infoFragment;
  private VehicleProceduresFragment procedureFragment;
  private VehicleTransportFragment transportFragment;

  private FragmentManager fragmentManager;

  private AgreementDetail agreementDetail;
  private List<Procedure> procedures;
  /**
   * This same list is seeded from the incoming detail, filled from the catalogue's auto-load
   * entries, passed to procedureFragment, and assigned to agreementDetail.procedureList, so all of
   * these see the same procedure objects.
   */
  private ArrayList<Procedure> selectedProcedures = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_second_car_agreement_vehicle);
    ButterKnife.bind(this);
    fragmentManager = getSupportFragmentManager();
    // Only infoFragment is created here, because showInitialData and both click handlers use it
    // without a null check; the procedures and transport fragments are created the first time
    // their tab is selected.
    infoFragment = new VehicleInfoFragment();
    tabLayout.addOnTabSelectedListener(this);
  }

  @Override
  public boolean initTitleBar() {
    getTitleBar().setStyle(0);
    return super.initTitleBar();
  }

  @Override
  public boolean showInitialData() {
    // Requires a "PARAM_AGREEMENT_DETAIL" extra with a non-null base. An empty base.id means a new
    // agreement, and the title and the create/update choice later follow from that id.
    agreementDetail = (AgreementDetail) getIntent().getSerializableExtra("PARAM_AGREEMENT_DETAIL");
    if (TextUtils.isEmpty(agreementDetail.base.id)) {
      getTitleBar().setText("新增收购协议");
    } else {
      getTitleBar().setText("修改收购协议");
    }

    infoFragment.setAgreement(agreementDetail.base);
    fragmentManager.beginTransaction().replace(R.id.content_layout, infoFragment).commitAllowingStateLoss();
    // The procedure request is sent before selectedProcedures is seeded below; its response
    // handler chooses between auto-loading and marking according to whether that list is empty at
    // the time it runs.
    loadProcedures();
    // An existing agreement, or a new one that arrives with procedures, copies those procedures
    // into the shared selection and returns true; any other case returns the superclass's result.
    if (!TextUtils.isEmpty(agreementDetail.base.id) || !StringUtils.isEmptyList(agreementDetail.procedureList)) {
      if (agreementDetail.procedureList != null) {
        selectedProcedures.addAll(agreementDetail.procedureList);
      }
      return true;
    }
    return super.showInitialData();
  }

  public void loadProcedures() {
    //载入手续
    getLoadingManager().showLoading();
    // Fetches the whole catalogue as one page, using offset 0 and limit Integer.MAX_VALUE, with
    // "VEHICLEPROCEDURE" and "1" as the filter arguments.
    getApiService().queryProcedureF7(0, Integer.MAX_VALUE, null, "VEHICLEPROCEDURE",
        "1", new BaseResponseListener<RE.Decorator<List<Procedure>>>(this) {
      @Override
      protected void onSucceed(RE.Decorator<List<Procedure>> result, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(result, cache, noCache, tag);
        if (result != null) {
          procedures = result.resultData;
          if (procedures == null || procedures.isEmpty()) {
            selectedProcedures.clear();
          } else {
            // With nothing selected yet, each catalogue entry whose isAutoLoad is "1" is marked
            // and added. Otherwise, matches found by indexOf (so by Procedure.equals) mark the
            // already selected copy, not the catalogue entry. For example, selection [A] and
            // catalogue [A', B] with A' equal to A sets A.isSelected and leaves B unmarked.
            if (selectedProcedures.isEmpty()) {
              for (Procedure procedure : procedures) {
                if ("1".equals(procedure.isAutoLoad)) {
                  procedure.isSelected = true;
                  selectedProcedures.add(procedure);
                }
              }
            } else {
              for (Procedure procedure : procedures) {
                int index = selectedProcedures.indexOf(procedure);
                if (index != -1) {
                  selectedProcedures.get(index).isSelected = true;
                }
              }
            }
          }
        }

        // procedureList is pointed at the shared list only when it is non-empty; an empty or null
        // catalogue leaves procedureList as it was.
        if (!selectedProcedures.isEmpty()) {
          agreementDetail.procedureList = selectedProcedures;
        }
      }
    });

  }

  /**
   * Fragment inputs are collected before the request so it carries the latest edits; the three
   * insurance lists are sent as JSON strings and the procedures as agreementDetail's own JSON.
   */
  public void createAgreement(final String status) {
    getLoadingManager().showLoading();
    collectFragmentData();

    getApiService().postBuyProtocol(status, agreementDetail.base,
        JsonUtils.toJsonOrNull(agreementDetail.base.businessInsuranceList),
        JsonUtils.toJsonOrNull(agreementDetail.base.forceInsuranceList),
        JsonUtils.toJsonOrNull(agreementDetail.base.drivingInsuranceList),
        agreementDetail.getVehicleProcedureJson(), new DecoratorResponseListener<AgreementDetail>(this) {
          @Override
          protected void onSucceed(AgreementDetail result, boolean cache, boolean noCache, Object tag) {
            super.onSucceed(result, cache, noCache, tag);
            // Only a response with a base carries the new id that opens the detail screen; without
            // one, an error toast is shown and the activity stays open.
            if (result.base != null) {
              onSaveComplete(status, result.base.id);
            } else {
              ToastUtils.showToast(VehicleInfoActivity.this, "数据异常");
            }
          }
        });
  }

  public void updateAgreement(final String status) {
    getLoadingManager().showLoading();
    collectFragmentData();
    getApiService().putBuyProtocol(status, agreementDetail.base,
        JsonUtils.toJsonOrNull(agreementDetail.base.businessInsuranceList),
        JsonUtils.toJsonOrNull(agreementDetail.base.forceInsuranceList),
        JsonUtils.toJsonOrNull(agreementDetail.base.drivingInsuranceList),
        agreementDetail.getVehicleProcedureJson(), new DecoratorResponseListener<AgreementDetail>(this) {
          @Override
          protected void onSucceed(AgreementDetail result, boolean cache, boolean noCache, Object tag) {
            super.onSucceed(result, cache, noCache, tag);
            // Passes a null id, so an update opens no detail screen and only shows the toast and
            // finishes.
            onSaveComplete(status, null);
          }
        });
  }


  /**
   * Only fragments that have already been created are read, so a tab that was never opened leaves
   * agreementDetail's existing values untouched. The procedures fragment's selection replaces
   * procedureList through a cast, so getSelectedProcedures must return an ArrayList.
   */
  private void collectFragmentData() {
    if (infoFragment != null) {
      infoFragment.collectInputs();
    }
    if (procedureFragment != null) {
      agreementDetail.procedureList = (ArrayList<Procedure>) procedureFragment.getSelectedProcedures();
    }
    if (transportFragment != null) {
      transportFragment.saveFormToAgreement();
    }
  }

  /**
   * Status "2" shows the save message and any other status (here "3") shows the submit message.
   * For a created agreement the detail screen is started before this screen finishes with
   * RESULT_OK.
   */
  private void onSaveComplete(String status, String agreementId) {
    if ("2".equals(status)) {
      ToastUtils.showToast(VehicleInfoActivity.this, R.string.success_save);
    } else {
      ToastUtils.showToast(VehicleInfoActivity.this, R.string.success_submit);
    }
    if (!TextUtils.isEmpty(agreementId)) {
      Intent intent = new Intent(this, AgreementDetailActivity.class);
      intent.putExtra("id", agreementId);
      startActivity(intent);
    }
    finishWithResultCode(RESULT_OK);
  }

  @OnClick(R.id.save_tv)
  protected void onClickSave() {
    // Both save and submit require infoFragment.validateInput() to pass; save sends at once, while
    // submit first asks for confirmation in a dialog.
    if (infoFragment.validateInput()) {
      if (TextUtils.isEmpty(agreementDetail.base.id)) {
        createAgreement("2");
      } else {
        updateAgreement("2");
      }
    }
  }

  @OnClick(R.id.submit_tv)
  protected void onClickSubmit() {
    if (infoFragment.validateInput()) {
      DialogShareHelper.showMessageDialog(this, "确认提交收购协议吗", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (TextUtils.isEmpty(agreementDetail.base.id)) {
            createAgreement("3");
          } else {
            updateAgreement("3");
          }
        }
      });
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Each tab replaces the content with a reused fragment instance: position 0 shows info, 1
    // shows procedures and passes it the catalogue and shared selection again, and 2 shows
    // transport and passes it the agreement base again.
    switch (tab.getPosition()) {
      case 0:
        fragmentManager.beginTransaction().replace(R.id.content_layout, infoFragment).commitAllowingStateLoss();
        break;
      case 1:
        if (procedureFragment == null) {
          procedureFragment = new VehicleProceduresFragment();
        }
        procedureFragment.setProcedures(procedures, selectedProcedures);
        fragmentManager.beginTransaction().replace(R.id.content_layout, procedureFragment).commitAllowingStateLoss();
        break;
      case 2:
        if (transportFragment == null) {
          transportFragment = new VehicleTransportFragment();
        }
        transportFragment.setAgreement(agreementDetail.base);
        fragmentManager.beginTransaction().replace(R.id.content_layout, transportFragment).commitAllowingStateLoss();
        break;
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }
}
