/*
 * Edits the plate of the vehicle in the RepairMember passed by intent: province, number and plate
 * colour. The province is picked on an in-page province keyboard, the number is typed on an
 * in-page plate keyboard or the system keyboard depending on colour and a preference, and the
 * colour comes from a dialog. Number length drives the colour: reaching 7 characters switches to
 * GREEN, and dropping back to 6 restores lastPlateColor, whether the text came through the plate
 * keyboard's callbacks or through afterTextChanged. Saving validates the length for the colour,
 * updates the vehicle through the API and finishes with the updated RepairMember.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PlateKeyboard;
import com.dornemex.ats.serviceassistant.common.plate.ProvinceKeyboard;
import com.dornemex.ats.serviceassistant.common.click.MessageListener;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;

public class MemberPlateNumberActivity extends AssistantActivity implements   TextWatcher , View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, MessageListener {

    private ProvinceKeyboard provinceKeyboard;

    private PlateKeyboard keyboardHelper;


    private View keyboardLayout;

    private View provinceKeyboardLayout;

    private EditText numberEt;
    private TextView provinceTv;
    private TextView colorTv;

    private TextView vinTv;

    private RepairMember repairMember;

    /**
     * True while the province label equals the 'other' string; it lifts the length limit, turns
     * off colour switching and the plate keyboard, and skips length checks.
     */
    private boolean otherProvince;

    private PlateColor plateColor = PlateColor.BLUE;

    /**
     * Colour to return to when a 7-character number shortens to 6; it is set before each switch to
     * GREEN and on every manual pick.
     */
    private PlateColor lastPlateColor =  plateColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member_plate_number);
    }

    @Override
    public boolean readLaunchParams() {
        repairMember = (RepairMember)  getIntent().getSerializableExtra("repairMember");
        return super.readLaunchParams();
    }

    @Override
    public boolean initViews() {
        vinTv = (TextView)findViewById(R.id.car_vin_tv);

        provinceTv = (TextView) findViewById(R.id.province_tv);

        numberEt = (EditText) findViewById(R.id.number_tv);
        numberEt.setOnFocusChangeListener(this);
        numberEt.addTextChangedListener(this);

        provinceTv.setOnFocusChangeListener(this);

        findViewById(R.id.plate_number_color) .setOnClickListener(this);
        colorTv = (TextView) findViewById(R.id.plate_number_color_tv);

        keyboardLayout = findViewById(R.id.keyboard_layout);
        provinceKeyboardLayout = findViewById(R.id.province_keyboard_layout);

        // The saved default province is shown without applyProvinceFilters, so otherProvince stays
        // false and no length filter is set until a province is chosen on the keyboard.
        loadDefaultProvince();

        setInputListeners(true);
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {

        getTitleBar().setTitle(R.string.member_plate_title);
        getTitleBar().setLeftIcon(0);

        getTitleBar().setRightText(R.string.save);

        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {

        // Assumes the intent carried repairMember; shows the name and VIN as name/vin.
        vinTv.setText(repairMember.memberName+"/"+ repairMember.vin);

        return super.showInitialData();
    }

    private void savePlateNumber(){
        getLoadingManager().showLoading();
        // The province is captured before the request, so the success handler stores the province
        // that was sent; the number and colour are read again when the response arrives.
        final String province = getProvince();
        // The API receives the province, the full plate (province prefix plus number) and the
        // colour id as a string.
        getApiService().updateVehicle(repairMember.carID,  getProvince(), getFullPlateNumber(), getPlateColor().getId()+"", new BaseResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);

                        repairMember.plateProvince = province;
                        // Only the number part is stored here, without the province prefix.
                        repairMember.plateNumber = getPlateNumber();
                        repairMember.plateColorID = getPlateColor().getId()+"";
                        MemberPlateNumberActivity.this.finishWithData(repairMember);
                    }
                }
                );

    }

    public void setInputListeners(boolean setClickListener){
        if (setClickListener){
            provinceTv.setOnClickListener(this);
            numberEt.setOnTouchListener(this);
            colorTv.setOnClickListener(this);
        }
        else {
            provinceTv.setOnClickListener(null);
            numberEt.setOnTouchListener(null);
            colorTv.setOnClickListener(null);
        }
    }
    public String getProvince() {

        return provinceTv.getText().toString();
    }

    public String getPlateNumber(){
        return numberEt.getText().toString();
    }

    public PlateColor getPlateColor(){
        // Falls back to BLUE when plateColor is null.
        return plateColor == null ? PlateColor.BLUE : plateColor;
    }

    /**
     * Drops the province when it is the 'other' label: province X with number A12345 gives
     * XA12345, while 'other' with AB1234567 gives just AB1234567.
     */
    public String getFullPlateNumber(){
        String provinceText = provinceTv.getText().toString();
        String numberText = numberEt.getText().toString();
        return (getString(R.string.other).equals(provinceText) ? "" : provinceText) + numberText;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.plate_number_color:
            case R.id.plate_number_color_tv:
                // Both in-page keyboards close before the colour dialog opens.
                hideKeyboards();
                showColorPicker();
                break;
            case R.id.province_tv:
                KeyboardUtils.hideSoftInput(numberEt);
                showProvinceKeyboard();
                break;
            case   R.id.title_right:
                hideKeyboards();
                // The keyboards close first, and the request is sent only when validation passes.
                if (validatePlateNumber()){
                    savePlateNumber();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With 'other' as the province the touch is not consumed, so the field acts as a normal
     * EditText. Otherwise, when the plate keyboard preference is on or the colour is BLUE or
     * GREEN, the touch is consumed and ACTION_UP opens the plate keyboard. If the system keyboard
     * is showing, it is hidden first and the plate keyboard appears 250 ms later. Other colours
     * with the preference off fall through to the system keyboard.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (otherProvince) return false;
        if (AppPrefs.isPlateKeyboardEnabled(this) || plateColor == PlateColor.BLUE || plateColor == PlateColor.GREEN){
            if (event.getAction() == MotionEvent.ACTION_UP){
                if (KeyboardUtils.isSoftInputVisible(this)){
                    KeyboardUtils.hideSoftInput(numberEt);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    }, 250);
                }
                else{
                    showKeyboard();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus on either field closes both in-page keyboards; the province label gaining
        // focus opens the province keyboard in place of the system one.
        if (!hasFocus){
            hideKeyboards();
        }
        else{
            if (v.getId() == R.id.province_tv){
                KeyboardUtils.hideSoftInput(numberEt);
                showProvinceKeyboard();
            }
        }
    }

    @Override
    public void onMessage(String msg) {
        // Any plain message from the plate keyboard closes the in-page keyboards.
        hideKeyboards();
    }

    @Override
    public void onMessageWithTitle(String title, String msg) {
        // title is treated as the current number: the cursor moves to its end, so its length must
        // not exceed the field's text. A title of 7 with a msg of 6 switches to GREEN and keeps
        // the earlier colour; a title of 6 while GREEN restores lastPlateColor.
        if (otherProvince) return;
        numberEt.setSelection(title.length());
        if (title.length() == 7 && msg.length() == 6){
            lastPlateColor = plateColor;
            plateColor = PlateColor.GREEN;
            updateColorText();
        }
        else if (title.length() == 6 && plateColor == PlateColor.GREEN){
            plateColor = lastPlateColor;
            updateColorText();
        }
    }

    public void showProvinceKeyboard(){
        // The province keyboard is built once and reused.
        if (provinceKeyboard == null){
            provinceKeyboard = new ProvinceKeyboard(this, provinceKeyboardLayout, new ProvinceKeyboard.ProvinceListener() {
                @Override
                public void onProvinceSelected(String province) {
                    provinceTv.setText(province);
                    // Leaving 'other' for a real province clears the number, because text typed
                    // under 'other' had no length limit.
                    if (otherProvince && !getString(R.string.other).equals(province)){
                        numberEt.setText(null);
                    }
                    applyProvinceFilters(province);
                }
            });
        }
        provinceKeyboard.show();
        hideNumberKeyboard();
    }

    /**
     * 'other' removes all input filters; any other province caps the number at 7 characters.
     */
    private void applyProvinceFilters(String province){
        if (getString(R.string.other).equals(province)){
            otherProvince = true;
            numberEt.setFilters(new InputFilter[0]);
        }
        else{
            numberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            otherProvince = false;
        }
    }

    public void showKeyboard(){
        if (keyboardHelper == null){
            // Built on first use and bound to numberEt, with this activity receiving its messages.
            keyboardHelper = new PlateKeyboard(this, keyboardLayout, numberEt);
            keyboardHelper.setListener(this);
        }
        hideProvinceKeyboard();
        numberEt.requestFocus();
        keyboardHelper.show();
    }

    private void hideNumberKeyboard(){
        if (keyboardHelper != null){
            keyboardHelper.hide();
        }
    }

    public void hideProvinceKeyboard(){
        if (provinceKeyboard != null){
            provinceKeyboard.hide();
        }
    }

    public void hideKeyboards(){
        hideProvinceKeyboard();
        hideNumberKeyboard();
    }

    private void showColorPicker(){
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(getResources().getStringArray(R.array.plate_number_color));
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog index maps to a colour through PlateColor.parse; a manual pick also
                // becomes lastPlateColor, so a later drop to 6 characters returns to it.
                plateColor = PlateColor.parse(i);
                lastPlateColor = plateColor;
                updateColorText();

            }
        });
        builder.createDialog().show();
    }

    public void loadDefaultProvince(){
        String preferredProvince =  AppPrefs.getDefaultProvince(this);
        provinceTv.setText(preferredProvince);
    }
    public boolean validatePlateNumber(){
        // Lengths count only the number, not the province. With 'other' any non-empty number
        // passes; otherwise GREEN needs 7, YELLOW 5 or 6 and every other colour 6, so a
        // 5-character number passes as YELLOW but fails as BLUE.
        String plateNumber = getPlateNumber();
        if (plateNumber.length() == 0) {
            ToastUtils.show(this, R.string.repair_receipt_car_valid_plate_number_empty);
            return false;
        }
        if (!otherProvince) {
            if (plateColor == PlateColor.GREEN) {
                if (plateNumber.length() != 7) {
                    ToastUtils.show(this, R.string.green_plate_number_length);
                    return false;
                }
            } else {
                if (plateColor != PlateColor.GREEN && plateColor != PlateColor.YELLOW && plateNumber.length() != 6) {
                    ToastUtils.show(this, R.string.repair_receipt_car_valid_plate_number_color);
                    return false;
                } else if (plateColor == PlateColor.YELLOW && (plateNumber.length() != 5 && plateNumber.length() != 6)) {
                    ToastUtils.show(this, R.string.repair_receipt_car_valid_plate_number_color);
                    return false;
                }
            }
        }
        return true;
    }

    private void updateColorText(){
        if (plateColor == null){
            return;
        }
        colorTv.setText(plateColor.getValue(this));
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    /**
     * True when either in-page keyboard layout is visible.
     */
    private boolean isKeyboardVisible(){
        if (keyboardLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return provinceKeyboardLayout.getVisibility() == View.VISIBLE;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes a visible in-page keyboard instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && isKeyboardVisible()) {
            hideKeyboards();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Applies only while neither in-page keyboard is visible and the province is not 'other',
        // so these rules cover typing on the system keyboard.
        if (!isKeyboardVisible() && !otherProvince) {
            final int length = editable.length();
            if (length > 7) {
                // Text longer than 7 is cut back, so 9 characters lose the last 2; the deletion
                // fires this watcher again with length 7, which then applies the GREEN switch.
                editable.delete(7, length);
            } else {
                if (length == 7) {
                    if (plateColor != PlateColor.GREEN) {
                        lastPlateColor = plateColor;
                        plateColor = PlateColor.GREEN;
                        updateColorText();
                    }
                } else if (length == 6) {
                    // Falling to 6 restores lastPlateColor; lengths under 6 leave the colour as it
                    // is.
                    plateColor = lastPlateColor;
                    updateColorText();
                }
            }
        }
    }
}
