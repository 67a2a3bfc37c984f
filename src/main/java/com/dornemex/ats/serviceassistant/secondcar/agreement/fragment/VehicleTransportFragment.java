/*
 * Edits the transport part of an agreement: who carries the car, the route, the expected arrival
 * date, who receives it, and a remark. The host passes a shared AgreementBase through
 * setAgreement. showInitialData copies its values into the form, the remark listener and the date
 * picker write into it as they change, and saveFormToAgreement copies every field back.
 * setAgreement must come before the remark can change or a date can be picked, because both
 * handlers dereference agreement.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.fragment;

import android.text.Editable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.AgreementBase;

import java.util.Calendar;

/**
 * 车辆运输信息
 */
public class VehicleTransportFragment extends AssistantFragment {
    @BindView(R.id.transport_person_et)
    protected ClearEditText transportPersonEt;
    @BindView(R.id.transport_phone_et)
    protected ClearEditText transportPhoneEt;
    @BindView(R.id.transport_line_et)
    protected ClearEditText transportLineEt;

    @BindView(R.id.estimated_arrival_date_tv)
    protected TextView estimatedArrivalDateTv;//预计到达日期

    @BindView(R.id.receive_person_et)
    protected ClearEditText receivePersonEt;
    @BindView(R.id.receive_phone_et)
    protected ClearEditText receivePhoneEt;

    @BindView(R.id.remark_view)
    protected RemarkView remarkView;

    public AgreementBase agreement;

    @Override
    public boolean initViews() {
        ButterKnife.bind(this, rootView);
        // Remark edits go straight into agreement on every change, so the remark is current even
        // if saveFormToAgreement is never called.
        remarkView.setOnTextChangedListener(new RemarkView.OnTextChangedListener() {
            @Override
            public void onRemarkTextChanged(RemarkView view, Editable s) {
                agreement.vehicleRemark = s.toString();
            }
        });
        return super.initViews();
    }

    public void setAgreement(AgreementBase agreement) {
        this.agreement = agreement;
    }

    @Override
    public boolean showInitialData() {
        // With no agreement set, the form keeps what its layout shows.
        if (agreement != null) {
            transportPersonEt.setText(agreement.transportPerson);
            transportPhoneEt.setText(agreement.transportPersonPhone);
            transportLineEt.setText(agreement.transportRoute);
            estimatedArrivalDateTv.setText(agreement.arrivalDate);
            receivePersonEt.setText(agreement.pickPerson);
            receivePhoneEt.setText(agreement.pickPersonPhone);
            remarkView.setRemarkText(agreement.vehicleRemark);
        }
        return super.showInitialData();
    }

    @OnClick(R.id.estimated_arrival_date)
    protected void onClickEstimatedArrivalDate() {
        DialogShareHelper.showDatePickerDialog(getActivity(), null, true, new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // The picked date is stored as a yyyy-MM-dd string and displayed unchanged, so the
                // text view and agreement hold the same value.
                agreement.arrivalDate = DateTimeUtils.formatTimestamp(calendar.getTimeInMillis(), "yyyy-MM-dd");
                estimatedArrivalDateTv.setText(agreement.arrivalDate);
            }
        });
    }

    public void saveFormToAgreement() {
        agreement.transportPerson = ViewUtils.getTextOrNull((TextView) transportPersonEt);
        agreement.transportPersonPhone = ViewUtils.getTextOrNull((TextView) transportPhoneEt);
        agreement.transportRoute = ViewUtils.getTextOrNull((TextView) transportLineEt);
        // The arrival date is read back from its text view, which showInitialData and the date
        // picker both fill, so the saved value matches what is on screen.
        agreement.arrivalDate = ViewUtils.getTextOrNull(estimatedArrivalDateTv);
        agreement.pickPerson = ViewUtils.getTextOrNull((TextView) receivePersonEt);
        agreement.pickPersonPhone = ViewUtils.getTextOrNull((TextView) receivePhoneEt);
        agreement.vehicleRemark = remarkView.getRemarkText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_car_agreement_transport;
    }
}
