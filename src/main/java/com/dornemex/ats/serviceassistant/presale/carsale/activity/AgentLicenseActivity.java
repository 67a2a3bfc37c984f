/*
 * Screen for editing the plate details of an AgentBean taken from the occasion stack: region,
 * annual-inspection expiry date, plate color and a remark of up to 400 characters. Each value view
 * shows a display string in its text and keeps the stored value in its tag. The region, date and
 * color dialogs only update those views. onClickComplete then copies the tags, the region name and
 * the remark into the same AgentBean and finishes with RESULT_OK and no data. The region list is
 * fetched from the API on the first region tap and kept for later taps.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.entity.PlateColor1;
import com.dornemex.ats.serviceassistant.presale.entity.sale.AgentBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PlaceBean;

import java.util.Calendar;
import java.util.List;

public class AgentLicenseActivity extends AssistantActivity implements TextWatcher {

    /**
     * Null until the first successful load. After that it holds the fetched list with a blank
     * entry added at index 0.
     */
    private List<PlaceBean> regionList;

    @BindView(R.id.area_value_tv)
    TextView areaValueTv;
    @BindView(R.id.review_due_date_value_tv)
    TextView reviewDueDateValueTv;
    @BindView(R.id.plate_color_value_tv)
    TextView plateColorValueTv;
    @BindView(R.id.remark_words_tv)
    TextView remarkWordsTv;
    @BindView(R.id.remark_value_et)
    WatcherEditText remarkValueEt;


    /**
     * The AgentBean read from the occasion stack. It is changed in place by onClickComplete, and
     * null if none was stored.
     */
    private AgentBean agentBean;
    /**
     * Created lazily on the first date tap and reused afterwards, so it keeps the last picked
     * date.
     */
    private DateTimePickerDialog dateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_agent_license);
        ButterKnife.bind(this);
        remarkValueEt.addTextChangedListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("上牌信息");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        agentBean = (AgentBean) getOccasionStack().get("agentBean");
        if (agentBean != null) {
            if (TextUtils.isEmpty(agentBean.plateColor)) {
                // An empty plate color is replaced by "2". This is also written back into the
                // bean, so the default is kept even if the user never opens the color dialog.
                agentBean.plateColor = "2";
            }
            plateColorValueTv.setText(PlateColor1.parse(agentBean.plateColor).getValue(this));
            // The tag holds the stored code, and onClickComplete reads it back. The text is only
            // the label that PlateColor1 resolves for that code.
            plateColorValueTv.setTag(agentBean.plateColor);

            areaValueTv.setTag(agentBean.region);
            areaValueTv.setText(agentBean.regionName);

            reviewDueDateValueTv.setTag(agentBean.yearExamineExpireDate);
            reviewDueDateValueTv.setText(DateTimeUtils.convertDateTimeFormat(agentBean.yearExamineExpireDate, "yyyy-MM-dd"));

            // The counter is set here because, unlike in the insurance edit screen, setText below
            // runs the watcher. A null remark shows "0/400".
            remarkWordsTv.setText(TextUtils.isEmpty(agentBean.hangTagRemark) ? "0/400" : agentBean.hangTagRemark.length() + "/400");
            remarkValueEt.setText(agentBean.hangTagRemark);
        }
        return super.showInitialData();
    }

    @OnClick({R.id.area_tv, R.id.review_due_date_tv, R.id.plate_color_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area_tv:
                showRegionDialog();
                break;
            case R.id.review_due_date_tv:
                showReviewDateDialog();
                break;
            case R.id.plate_color_tv:
                showPlateColorDialog();
                break;
        }
    }

    @OnClick(R.id.complete_tv)
    protected void onClickComplete() {
        if (agentBean != null) {
            // A null tag clears both region and regionName. Choosing the blank list entry leads
            // here, because that entry has no region.
            if (areaValueTv.getTag() != null) {
                agentBean.region = (String) areaValueTv.getTag();
                agentBean.regionName = ViewUtils.getTextOrNull(areaValueTv);
            } else {
                agentBean.region = null;
                agentBean.regionName = null;
            }
            // A null tag leaves the bean's existing date unchanged, unlike the region. The tag
            // uses the "yyyy-MM-dd HH:mm:ss" form.
            if (reviewDueDateValueTv.getTag() != null) {
                agentBean.yearExamineExpireDate = (String) reviewDueDateValueTv.getTag();
            }
            // The tag is always set from the bean or from the color dialog, so this is the
            // selected code as a string.
            agentBean.plateColor = (String) plateColorValueTv.getTag();

            String remarkStr = remarkValueEt.getText().toString();
            // Whitespace-only text becomes null; other text is stored as typed.
            agentBean.hangTagRemark = TextUtils.isEmpty(remarkStr.trim()) ? null : remarkStr;
        }
        // No data travels with the result. The changes live only in the AgentBean taken from the
        // occasion stack.
        finishWithResultCode(RESULT_OK);
    }

    private void showRegionDialog() {
        // A null or empty list starts a load instead of opening a dialog. loadRegions calls this
        // method again once data arrives.
        if (StringUtils.isEmptyList(regionList)) {
            loadRegions();
        } else {
            String[] regionNames = new String[regionList.size()];
            for (int i = 0; i < regionList.size(); i++) {
                regionNames[i] = regionList.get(i).regionName;
            }
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setItems(regionNames);
            builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The index from the dialog matches regionList because regionNames was filled
                    // in the same order. The blank entry has a null region, so the text and tag
                    // are both cleared.
                    String region = regionList.get(which).region;
                    if (TextUtils.isEmpty(region)) {
                        areaValueTv.setText(null);
                    } else {
                        areaValueTv.setText(regionList.get(which).regionName);
                    }
                    areaValueTv.setTag(region);
                }
            });
            builder.createDialog(CommonDialogBuilder.STYLE_TITLED_LIST).show();
        }
    }

    private void loadRegions() {
        getLoadingManager().show();
        getApiService().getPlaceList("REGION_SELECT", new DecoratorResponseListener<List<PlaceBean>>(this) {
            @Override
            protected void onSucceed(List<PlaceBean> source, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(source, cache, noCache, tag);
                // An empty or null response keeps regionList unset, so the next region tap tries
                // the request again.
                if (!StringUtils.isEmptyList(source)) {
                    regionList = source;
                    // Leading blank entry lets the user clear the region
                    PlaceBean bean = new PlaceBean();
                    bean.regionName = "（空）";
                    // Inserts into the list returned by the API listener, which becomes
                    // regionList.
                    regionList.add(0, bean);
                    // regionList is no longer empty at this point, so the call takes the dialog
                    // branch rather than loading again.
                    showRegionDialog();
                } else {
                    ToastUtils.showMessage(AgentLicenseActivity.this, getString(R.string.pop_empty_data));
                }
            }
        });
    }

    private void showPlateColorDialog() {
        final String[] colors = getResources().getStringArray(R.array.plate_number_color_eas);
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(colors);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog index is turned into a color by PlateColor1.parse(int), while the
                // label comes from the string array at the same index. The array order must
                // therefore match that parse mapping.
                PlateColor1 plateColor = PlateColor1.parse(which);
                plateColorValueTv.setText(colors[which]);
                plateColorValueTv.setTag(String.valueOf(plateColor.getId()));
            }
        });
        builder.createDialog(CommonDialogBuilder.STYLE_TITLED_LIST).show();
    }

    private void showReviewDateDialog() {
        // The initial date from agentBean is applied only when the dialog is first created. Later
        // taps show whatever was last chosen.
        if (dateDialog == null) {
            dateDialog = new DateTimePickerDialog(AgentLicenseActivity.this);
            // Uses agentBean as set in showInitialData, when one was provided.
            if (agentBean != null && !TextUtils.isEmpty(agentBean.yearExamineExpireDate)) {
                // Parses with the same full pattern that onDateSelected writes into the tag, so
                // dates round-trip.
                dateDialog.setDate(DateTimeUtils.parseDate(agentBean.yearExamineExpireDate, "yyyy-MM-dd HH:mm:ss"));
            }
            dateDialog.hideTime();
            dateDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelected(Calendar c) {
                    reviewDueDateValueTv.setText(DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd"));
                    reviewDueDateValueTv.setTag(DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd HH:mm:ss"));
                }
            });
        }
        // Stops a second show call while the dialog is already open.
        if (!dateDialog.isShowing()) {
            dateDialog.show();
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
        int length = s.length();
        // For example, 12 characters show as "12/400".
        remarkWordsTv.setText(String.valueOf(length) + "/400");
    }

    @Override
    protected void onDestroy() {
        remarkValueEt.removeTextChangedListener(this);
        super.onDestroy();
    }
}
