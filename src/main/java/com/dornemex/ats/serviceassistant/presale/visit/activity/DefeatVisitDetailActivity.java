/*
 * Shows one lost-order visit read-only. The lost number and lost-visit number from the launching
 * intent are sent to getLostCallBackDetail, and the returned DefeatVisitDetail is copied into the
 * bound text views. onCreate sets the layout and binds the views, showInitialData reads the two
 * numbers, and reloadData issues the request. The numbers must therefore be read before reloadData
 * runs, or the request carries nulls.
 */
package com.dornemex.ats.serviceassistant.presale.visit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.presale.entity.visit.DefeatVisitDetail;

public class DefeatVisitDetailActivity extends AssistantActivity {

  /**
   * Both come from intent extras with the same names. Either is null when its extra is missing and
   * is then passed to the request as null.
   */
  private String lostNumber;
  private String lostVisitNumber;

  @BindView(R.id.name_tv)
  TextView nameTv;
  @BindView(R.id.phone_tv)
  TextView phoneTv;
  @BindView(R.id.call_duration_tv)
  TextView callDurationTv;
  @BindView(R.id.date_tv)
  TextView startDateTv;
  @BindView(R.id.visit_order_value_tv)
  TextView visitOrderValueTv;
  @BindView(R.id.visit_result_value_tv)
  TextView visitResultValueTv;
  @BindView(R.id.consultant_value_tv)
  TextView consultantValueTv;
  @BindView(R.id.visit_person_value_tv)
  TextView visitPersonValueTv;
  @BindView(R.id.visit_date_value_tv)
  TextView visitDateValueTv;
  @BindView(R.id.visit_way_value_tv)
  TextView visitWayValueTv;
  @BindView(R.id.visit_rank_value_tv)
  TextView visitRankValueTv;
  @BindView(R.id.visit_content_value_tv)
  TextView visitContentValueTv;
  @BindView(R.id.customer_belong_value_tv)
  TextView customerBelongValueTv;
  @BindView(R.id.defeat_order_number_value_tv)
  TextView defeatOrderNumberValueTv;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_defeat_visit_detail);
    // Binding must follow setContentView, because the views are looked up in the layout just set.
    ButterKnife.bind(this);
  }

  @Override
  public boolean initTitleBar() {
    getTitleBar().setBackVisibility(View.VISIBLE);
    getTitleBar().setTitle(getString(R.string.eas_lost_visit_title));
    return super.initTitleBar();
  }

  @Override
  public boolean showInitialData() {
    lostNumber = getIntent().getStringExtra("lostNumber");
    lostVisitNumber = getIntent().getStringExtra("lostVisitNumber");
    return super.showInitialData();
  }

  @Override
  public boolean reloadData() {
    // Shown before the asynchronous request starts; the error branch for code 110 hides it
    // explicitly.
    getLoadingManager().show();
    getApiService().getLostCallBackDetail(lostNumber, lostVisitNumber, new DecoratorResponseListener<DefeatVisitDetail>(this) {

      @Override
      protected void onSucceed(DefeatVisitDetail response, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(response, cache, noCache, tag);

        // fillDetail runs after the superclass handling and tolerates a null response.
        fillDetail(response);
      }

      @Override
      protected void showError(int errorCode, String errorMessage) {
        // Error code 110 is handled as "no data": loading is hidden and the empty status with
        // content_empty is shown instead of the normal error handling.
        if (errorCode == 110) {
          getLoadingManager().hideLoading();
          getStatusViewHelper().showEmpty(R.string.content_empty);
          return;
        }
        super.showError(errorCode, errorMessage);
      }
    });
    return super.reloadData();
  }

  private void fillDetail(DefeatVisitDetail defeatVisitDetail) {
    // A null detail leaves every view as the layout set it.
    if (defeatVisitDetail != null) {
      nameTv.setText(defeatVisitDetail.customerName);
      phoneTv.setText(defeatVisitDetail.phone);
      // Duration and start time appear only for a positive phoneTime. For example, phoneTime 95
      // shows "95" plus startTime formatted as MM-dd HH:mm, while 0 or a negative value hides
      // both.
      if (defeatVisitDetail.phoneTime > 0) {
        callDurationTv.setVisibility(View.VISIBLE);
        startDateTv.setVisibility(View.VISIBLE);
        callDurationTv.setText(String.valueOf(defeatVisitDetail.phoneTime));
        startDateTv.setText(DateTimeUtils.convertDateTimeFormat(defeatVisitDetail.startTime, "MM-dd HH:mm"));

      } else {
        callDurationTv.setVisibility(View.GONE);
        startDateTv.setVisibility(View.GONE);
      }

      visitOrderValueTv.setText(defeatVisitDetail.billNumber);
      visitResultValueTv.setText(defeatVisitDetail.parseResult());
      consultantValueTv.setText(defeatVisitDetail.salePerson);
      visitPersonValueTv.setText(defeatVisitDetail.personName);

      visitDateValueTv.setText(defeatVisitDetail.bizDate);
      visitWayValueTv.setText(defeatVisitDetail.parseFollowType());
      visitRankValueTv.setText(defeatVisitDetail.oppoStage);
      visitContentValueTv.setText(defeatVisitDetail.remark);
      //归属人
      if(!TextUtils.isEmpty(defeatVisitDetail.lostVestId)&&!defeatVisitDetail.lostVestId.equals(defeatVisitDetail.salePersonId)) {
        // Reached only when lostVestId is non-empty and differs from salePersonId, for example
        // "17" against "23". The label view is not bound, so it is found by id on each fill.
        findViewById(R.id.customer_belong_tv).setVisibility(View.VISIBLE);
        customerBelongValueTv.setVisibility(View.VISIBLE);
        customerBelongValueTv.setText(defeatVisitDetail.lostVest);
      }else {
        // An equal or empty lostVestId hides both label and value, so a later fill resets a row
        // that an earlier one showed.
        customerBelongValueTv.setVisibility(View.GONE);
        findViewById(R.id.customer_belong_tv).setVisibility(View.GONE);
      }
      //所属流失单
      defeatOrderNumberValueTv.setText(defeatVisitDetail.lostNumber);
    }
  }
}
