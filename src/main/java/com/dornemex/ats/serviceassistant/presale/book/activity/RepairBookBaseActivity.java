/*
 * Drives a repair-booking form in one of three modes (new, edit, view) chosen by an intent extra,
 * and keeps the booking being built in a single shared BookDetail. showInitialData builds or loads
 * that booking and sets up the customer state, then applyModeVisibility and fillViews render it.
 * Vehicle and brand are picked on web selection screens started for result; onActivityResult
 * applies the picks, and applyVehicle fetches mileage before resetting the repair type and items.
 * Repair types are fetched lazily and cached in repairTypes until the brand or vehicle changes. On
 * Next the input is validated, copied into the booking and handed to RepairBookProjectActivity;
 * when that screen returns OK this one finishes with OK as well.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.click.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.CustomerInfo;
import com.dornemex.ats.serviceassistant.presale.entity.book.EasBrand;
import com.dornemex.ats.serviceassistant.presale.entity.book.IsSame;
import com.dornemex.ats.serviceassistant.presale.entity.book.MileDate;
import com.dornemex.ats.serviceassistant.presale.entity.book.RepairType;
import com.dornemex.ats.serviceassistant.presale.entity.book.RepairTypeData;
import com.dornemex.ats.serviceassistant.presale.entity.book.VehicleBean;

import java.util.Calendar;
import java.util.List;

/**
 * Activity for the first booking step: vehicle, customer, contact, return date and repair type.
 * Every handler reads and writes the same bookDetail, so field changes made here are what the
 * project step receives.
 */
public class RepairBookBaseActivity extends AssistantActivity {

    /**
     * Request codes that onActivityResult uses to tell the vehicle picker, the project step and
     * the brand picker apart.
     */
    private static final int REQUEST_SELECT_VEHICLE = 1;
    private static final int REQUEST_PROJECT = 2;
    private static final int REQUEST_SELECT_BRAND = 3;

    /**
     * Screen modes read from EXTRA_TYPE; when the extra is absent the screen treats the call as
     * MODE_NEW.
     */
    public static final int MODE_NEW = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_VIEW = 2;

    /**
     * Intent keys; EXTRA_BEAN carries a serialized BookDetail and is read only in edit and view
     * modes.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_BEAN = "bean";

    /**
     * Key under which this activity registers itself in the occasion stack in onCreate and
     * unregisters in onDestroy.
     */
    public static final String TAG = "RepairBookBaseActivity";

    /**
     * Booking under construction. It is created or loaded in showInitialData, and every dialog,
     * picker result and the Next button write into it.
     */
    private BookDetail bookDetail;
    /**
     * Cached repair types for the current brand. Null or empty means chooseRepairType fetches them
     * on the next tap; a brand or vehicle change sets it back to null.
     */
    private List<RepairType> repairTypes;

    @BindView(R.id.book_person_phone_value_et) WatcherEditText bookPersonPhoneValueEt;
    @BindView(R.id.book_person_value_et) WatcherEditText bookPersonValueEt;
    @BindView(R.id.brand_tag) TextView brandTag;
    @BindView(R.id.car_model_tv) TextView carModelTv;
    @BindView(R.id.customer_tv) TextView customerTv;
    @BindView(R.id.date_value_tv) TextView dateValueTv;
    @BindView(R.id.desc_et) WatcherEditText descEt;
    @BindView(R.id.desc_num_tv) TextView descNumTv;
    @BindView(R.id.edit_btn) TextView editBtn;
    @BindView(R.id.info_rl) RelativeLayout infoRl;
    @BindView(R.id.mile_value_tv) TextView mileValueTv;
    @BindView(R.id.next_btn) TextView nextBtn;
    @BindView(R.id.plate_number_tv) TextView plateNumberTv;
    @BindView(R.id.plate_number_value_et) TextView plateNumberValueEt;
    @BindView(R.id.plate_number_value_tv) TextView plateNumberValueTv;
    @BindView(R.id.repair_type_value_tv) TextView repairTypeValueTv;
    @BindView(R.id.return_date_value_tv) TextView returnDateValueTv;
    @BindView(R.id.vin_tv) TextView vinTv;
    @BindView(R.id.vin_value_et) TextView vinValueEt;

    /**
     * Set once in showInitialData. It decides which vehicle fields are shown, which validation
     * rule applies and whether plate and VIN are copied back on Next.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reapir_book_base);

        ButterKnife.bind(this);

        // Only the labels get the required marker; the matching checks are done separately in
        // validateInput.
        ViewUtils.markRequiredField(findViewById(R.id.book_person_tv));
        ViewUtils.markRequiredField(findViewById(R.id.book_person_phone_tv));
        ViewUtils.markRequiredField(findViewById(R.id.return_date_tv));
        ViewUtils.markRequiredField(findViewById(R.id.repair_type_tv));

        // Deleting inside afterTextChanged fires this watcher again. The second pass sees exactly
        // 255 characters, so it only refreshes the counter. Example: pasting 300 characters
        // removes the last 45, and the counter then shows 255.
        descEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Limit the description to 255 characters
                if (s.length() > 255) {
                    s.delete(255, s.length());
                }
                descNumTv.setText(getString(R.string.eas_remark_num_255_d, s.length()));
            }
        });
        // Lets other screens in the flow reach this activity through the shared occasion stack
        // while it is alive.
        getOccasionStack().put(TAG, this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.eas_repair_book_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // This runs before fillViews, so each branch must leave bookDetail set before rendering
        // starts.
        mode = getIntent().getIntExtra(EXTRA_TYPE, MODE_NEW);
        switch (mode) {
            case MODE_NEW:
                bookDetail = new BookDetail();
                // A new booking starts with a return date two hours from now, in the same pattern
                // that the date picker later parses and writes.
                bookDetail.bookingDate = DateTimeUtils.formatTwoHoursLater("yyyy-MM-dd HH:mm:ss");
                break;
            case MODE_VIEW:
                bookDetail = (BookDetail) getIntent().getSerializableExtra(EXTRA_BEAN);
                // For a viewed booking with status 2, the vehicle row loses its arrow and stops
                // responding to taps, so the vehicle cannot be changed.
                if (bookDetail.status == 2) {
                    plateNumberValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    plateNumberValueTv.setCompoundDrawablePadding(0);
                    plateNumberValueTv.setClickable(false);
                }
                break;
            case MODE_EDIT:
                bookDetail = (BookDetail) getIntent().getSerializableExtra(EXTRA_BEAN);
                // With no customer id, the state depends on the candidate list. With no candidates
                // the button offers a manual name edit. With one candidate it is applied silently.
                // With several, the first is applied as a default and the picker opens, and the
                // button becomes "change".
                String customerId = bookDetail.customerId;
                if (TextUtils.isEmpty(customerId)) {
                    if (StringUtils.isEmpty(bookDetail.customerList)) {
                        editBtn.setVisibility(View.VISIBLE);
                        editBtn.setText(R.string.edit);

                        // A booking that already has a vehicle gets its plate and VIN locked
                        // before fillViews runs, so fillViews does not overwrite the locked text.
                        if (!TextUtils.isEmpty(bookDetail.vehicleId)) {
                            lockVehicleFields();
                            showCustomerMismatchDialog();
                        }
                    } else if (bookDetail.customerList.size() == 1) {
                        editBtn.setVisibility(View.GONE);
                        applyCustomer(bookDetail.customerList.get(0));

                        if (!TextUtils.isEmpty(bookDetail.vehicleId)) {
                            lockVehicleFields();
                        }
                    } else {
                        editBtn.setText(R.string.change);
                        editBtn.setVisibility(View.VISIBLE);
                        applyCustomer(bookDetail.customerList.get(0));
                        showCustomerPicker();

                        if (!TextUtils.isEmpty(bookDetail.vehicleId)) {
                            lockVehicleFields();
                        }
                    }
                } else {
                    // With a known customer there is nothing to pick or edit. The mismatch prompt
                    // appears only when a vehicle is set and the stored flag is "0".
                    editBtn.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(bookDetail.vehicleId)) {
                        lockVehicleFields();
                        if ("0".equals(bookDetail.isSameCustomer)) {
                            showCustomerMismatchDialog();
                        }
                    }
                }
                break;
        }
        // Order matters here: lockVehicleFields and visibility run first, and fillViews then skips
        // the disabled plate and VIN fields.
        applyModeVisibility();
        fillViews();
        return super.showInitialData();
    }

    private void applyModeVisibility() {
        if (mode == MODE_EDIT) {
            // Edit mode shows separate plate and VIN inputs. The other modes show one tappable
            // vehicle row that is marked required.
            plateNumberTv.setText("车牌号");
            plateNumberValueEt.setVisibility(View.VISIBLE);
            plateNumberValueTv.setVisibility(View.GONE);

            vinTv.setVisibility(View.VISIBLE);
            vinValueEt.setVisibility(View.VISIBLE);
        } else {
            plateNumberTv.setText("车辆");
            ViewUtils.markRequiredField(findViewById(R.id.plate_number_tv));
            plateNumberValueEt.setVisibility(View.GONE);
            plateNumberValueTv.setVisibility(View.VISIBLE);

            vinTv.setVisibility(View.GONE);
            vinValueEt.setVisibility(View.GONE);

            // This hides the customer edit button outside edit mode, even if a branch above had
            // made it visible.
            editBtn.setVisibility(View.GONE);

            if (mode == MODE_NEW) {
                // A new booking hides the vehicle info block until a vehicle is picked;
                // applyVehicle shows it again.
                infoRl.setVisibility(View.GONE);
            }
        }
    }

    private void fillViews() {
        plateNumberValueTv.setText(bookDetail.getPlateNum());
        // The edit fields are filled only while enabled; once locked they keep the text set by
        // lockVehicleFields.
        if (plateNumberValueEt.isEnabled()) {
            plateNumberValueEt.setText(bookDetail.plateNum);
        }
        if (vinValueEt.isEnabled()) {
            vinValueEt.setText(bookDetail.vin);
        }

        customerTv.setText(bookDetail.getCustomerAndPhone());
        carModelTv.setText(bookDetail.getWholeCarBrand());
        // A missing mileage or last visit time is shown as the no-info string instead of blank
        // text.
        mileValueTv.setText(TextUtils.isEmpty(bookDetail.mile) ? getString(R.string.no_info2) : getString(R.string.mile_unit_s, bookDetail.mile));
        dateValueTv.setText(TextUtils.isEmpty(bookDetail.comeTime) ? getString(R.string.no_info2) : bookDetail.comeTime);
        bookPersonValueEt.setText(bookDetail.contactPerson);
        bookPersonPhoneValueEt.setText(bookDetail.contactPhone);
        returnDateValueTv.setText(bookDetail.bookingDate);
        repairTypeValueTv.setText(bookDetail.repairtypeName);
        // The description is filled only while the box is empty, so text the user typed survives
        // the fillViews call made after a vehicle change.
        if (descEt.getText().length() == 0) {
            descEt.setText(bookDetail.description);
        }
    }

    private void refreshVehicleInfo() {
        if (!TextUtils.isEmpty(bookDetail.vehicleId)) {
            lockVehicleFields();
        }
    }

    /**
     * Makes plate and VIN read-only, clears their hints and greys them out, and shows the stored
     * value or the no-info string. Because the fields become disabled, onNextBtnClicked will not
     * copy that placeholder back into the booking.
     */
    private void lockVehicleFields() {
        plateNumberValueEt.setEnabled(false);
        plateNumberValueEt.setHint(null);
        vinValueEt.setEnabled(false);
        vinValueEt.setHint(null);

        plateNumberValueEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
        vinValueEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));

        plateNumberValueEt.setText(TextUtils.isEmpty(bookDetail.plateNum) ? getString(R.string.no_info2) : bookDetail.plateNum);
        vinValueEt.setText(TextUtils.isEmpty(bookDetail.vin) ? getString(R.string.no_info2) : bookDetail.vin);
    }

    private void showCustomerPicker() {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle("该手机号存在多个客档，请选择");

        // The item index maps one-to-one onto customerList, so the `which` received on confirm
        // indexes the same list.
        String[] items = new String[bookDetail.customerList.size()];

        for (int i = 0; i < bookDetail.customerList.size(); i++) {
            items[i] = bookDetail.customerList.get(i).customerName;
        }

        builder.setItems(items);
        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomerInfo info = bookDetail.customerList.get(which);
                // After the choice is applied, the server is asked whether the new customer owns
                // the booked vehicle.
                applyCustomer(info);
                checkSameCustomer();
            }
        });
        builder.createDialog(2).show();
    }

    /**
     * Copies only name, phone and id from the candidate; contact person and phone are left as they
     * were.
     */
    private void applyCustomer(CustomerInfo info) {
        bookDetail.customerName = info.customerName;
        bookDetail.phone = info.phone;
        bookDetail.customerId = info.customerId;
        customerTv.setText(bookDetail.getCustomerAndPhone());
    }

    @OnClick(R.id.edit_btn)
    public void editBtnClicked() {
        // With no candidate customers the user types a name; otherwise the user picks one of the
        // candidates.
        if (StringUtils.isEmpty(bookDetail.customerList)) {
            showEditCustomerDialog();
        } else {
            showCustomerPicker();
        }
    }

    /**
     * Dialog for entering the customer name by hand. The phone is shown for reference only and is
     * never changed here.
     */
    private void showEditCustomerDialog() {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle("编辑客户信息");

        final View view = builder.inflateCustomView(R.layout.view_edit_customer_dialog);
        ViewUtils.markRequiredField(view.findViewById(R.id.name_tv));
        final TextView noticeTv = (TextView) view.findViewById(R.id.notice_tv);
        TextView phoneValueTv = (TextView) view.findViewById(R.id.phone_value_tv);
        final WatcherEditText text = (WatcherEditText) view.findViewById(R.id.input_et);
        // The stored name is pre-filled through setTextNotWatcher rather than setText.
        text.setTextNotWatcher(bookDetail.customerName);
        phoneValueTv.setText(bookDetail.phone);

        text.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The notice is hidden once text appears, but clearing the text again does not
                // bring it back; only an empty confirm shows it.
                if (s.length() != 0) {
                    noticeTv.setVisibility(View.INVISIBLE);
                }
            }
        });

        text.requestFocus();
        // The keyboard is requested 100 ms after focus rather than in the same step.
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(text);
            }
        }, 100);

        builder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(view);
            }
        });

        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty name keeps the dialog open and shows the notice
                if (text.getText().length() != 0) {
                    KeyboardUtils.hideKeyboard(text);
                    builder.setCloseOnConfirm(true);
                    // Only the name is updated; the line is redrawn from getCustomerAndPhone, so
                    // the existing phone stays next to it.
                    bookDetail.customerName = text.getText().toString();
                    customerTv.setText(bookDetail.getCustomerAndPhone());
                } else {
                    builder.setCloseOnConfirm(false);
                    noticeTv.setVisibility(View.VISIBLE);
                }
            }
        });

        // The dialog cannot be dismissed by back or an outside tap; the user must press cancel or
        // confirm.
        builder.setCancelable(false);
        builder.createDialog().show();
    }

    private void showCustomerMismatchDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.notice));
        builder.setMessage("查询到客户信息与车主信息不一致，是否变更车主为当前客户？").setConfirmButton("变更", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Cancelling the mismatch prompt closes the whole booking screen.
        builder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.createDialog().show();
    }

    /**
     * Returns early when no vehicle is set, because the check compares the vehicle's owner with
     * customerId. The result is stored in isSameCustomer, and "0" raises the mismatch prompt.
     */
    public void checkSameCustomer() {
        if(TextUtils.isEmpty(bookDetail.vehicleId)){
            return;
        }
        getLoadingManager().show();
        getApiService().checkCustomerIsSame(bookDetail.vehicleId, bookDetail.customerId, new DecoratorResponseListener<IsSame>(this) {
            @Override
            protected void onSucceed(IsSame isSame, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(isSame, cache, noCache, tag);
                bookDetail.isSameCustomer = isSame.isSameCustomer;
                if("0".equals(bookDetail.isSameCustomer)) {
                    showCustomerMismatchDialog();
                }
            }
        });
    }

    @OnClick(R.id.plate_number_value_tv)
    public void onPlateNumberValueTvClicked() {
        // With no vehicle shown yet the picker opens straight away. Otherwise a warning comes
        // first if any of the four item lists has entries, because applyVehicle clears them all
        // when a different vehicle is chosen.
        if (plateNumberValueTv.getText().length() == 0) {
            startVehicleSelect();
        } else {
            if (StringUtils.isEmpty(bookDetail.projectList)
                    && StringUtils.isEmpty(bookDetail.materialList)
                    && StringUtils.isEmpty(bookDetail.packageGroupList)
                    && StringUtils.isEmpty(bookDetail.activityGroupList)) {
                startVehicleSelect();
            } else {
                CommonDialogBuilder builder = new CommonDialogBuilder(this);
                builder.setMessage("更换车辆会清空所有的维修项目/配件，是否继续？");
                builder.setConfirmButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startVehicleSelect();
                    }
                });
                builder.setCancelButton(getString(R.string.no), null);
                builder.createDialog().show();
            }
        }
    }

    private void startVehicleSelect() {
        Intent intent = new Intent(this, EasSaleAssistantActivity.class);
        // The result arrives under REQUEST_SELECT_VEHICLE as a VehicleBean in the "resultData"
        // extra.
        intent.putExtra("url", UrlConstants.buildUrl(1, "carSelect.html", "&FROMNATIVE=true"));
        intent.putExtra("title", "选择车辆");
        startActivityForResult(intent, REQUEST_SELECT_VEHICLE);
    }

    @OnClick(R.id.return_date_value_tv)
    public void onReturnDateValueTvClicked() {
        DateTimePickerDialog dateDialog = new DateTimePickerDialog(this);
        // Seconds are enabled because the booking date pattern includes seconds.
        dateDialog.setSecondsEnabled(true);
        // The picker starts from the date currently shown, parsed with the same pattern used to
        // write it.
        dateDialog.setDate(DateTimeUtils.parseDate(returnDateValueTv.getText().toString(), "yyyy-MM-dd HH:mm:ss"));
        dateDialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar date) {
                // The picked date is stored in the booking and shown in the field in the same
                // pattern.
                if (bookDetail != null) {
                    bookDetail.bookingDate = DateTimeUtils.formatDate(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                    returnDateValueTv.setText(bookDetail.bookingDate);
                }
            }
        });
        dateDialog.show();
    }

    @OnClick(R.id.repair_type_value_tv)
    public void onRepairTypeValueTvClicked() {
        // A brand must be known before repair types can be fetched. When it is missing, a visible
        // info block means a vehicle is chosen but has no brand, so the user is asked for a brand;
        // otherwise the user is asked for a vehicle.
        if (bookDetail != null && !TextUtils.isEmpty(bookDetail.brandId)) {
            // If items are already selected the user must confirm first, because a new type
            // re-prices all four item lists.
            if (StringUtils.isEmpty(bookDetail.projectList)
                    && StringUtils.isEmpty(bookDetail.materialList)
                    && StringUtils.isEmpty(bookDetail.packageGroupList)
                    && StringUtils.isEmpty(bookDetail.activityGroupList)) {
                chooseRepairType();
            } else {
                CommonDialogBuilder builder = new CommonDialogBuilder(this);
                builder.setMessage("更换维修类型将重置所有维修项目/配件的付费类型，是否继续？");
                builder.setConfirmButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chooseRepairType();
                    }
                });
                builder.setCancelButton(getString(R.string.no), null);
                builder.createDialog().show();
            }
        } else {
            if (infoRl.getVisibility() == View.VISIBLE) {
                ToastUtils.show(this, "请先选择品牌");
            } else {
                ToastUtils.show(this, "请先选择车辆");
            }
        }
    }

    /**
     * Fetch-then-show in two passes. On a non-empty response the list is cached together with the
     * warranty and standard prices, and the method calls itself, which now takes the display
     * branch. An empty response shows nothing and leaves the cache empty, so the next tap fetches
     * again.
     */
    private void chooseRepairType() {
        // Load the repair types once, then show the picker
        if (StringUtils.isEmpty(repairTypes)) {
            getLoadingManager().show();
            // The request is scoped to the current brand, series and model. The cached list is
            // reused until the brand or vehicle changes.
            getApiService().getEasSelectResult("REPAIRTYPE_REPBOOKING_ENUM", bookDetail.brandId, bookDetail.seriesId, bookDetail.modelId
                    , new DecoratorResponseListener<RepairTypeData>(this) {
                        @Override
                        protected void onSucceed(RepairTypeData repairTypeData, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(repairTypeData, cache, noCache, tag);
                            if (!StringUtils.isEmpty(repairTypeData.repairTypeList)) {
                                repairTypes = repairTypeData.repairTypeList;
                                bookDetail.warraPrice = repairTypeData.warraPrice;
                                bookDetail.standardPrice = repairTypeData.standardPrice;
                                chooseRepairType();
                            }
                        }
                    });
        } else {
            // Names are kept in list order, so `which` on confirm indexes repairTypes directly.
            final String[] items = new String[repairTypes.size()];
            for (int i = 0; i < repairTypes.size(); i++) {
                items[i] = repairTypes.get(i).name;
            }

            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle("维修类型");
            builder.setItems(items);
            builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    repairTypeValueTv.setText(items[which]);
                    // All the repair type fields, including settlement object and default payment
                    // type, are set before the four price counts run, so those counts see the new
                    // type.
                    bookDetail.repairtypeId = repairTypes.get(which).easId;
                    bookDetail.repairtypeName = repairTypes.get(which).name;
                    bookDetail.settlementObject = repairTypes.get(which).settlementObject;
                    bookDetail.defaultPayTypeId = repairTypes.get(which).paymentClassifyId;
                    bookDetail.defaultPayTypeName = repairTypes.get(which).paymentClassifyName;
                    bookDetail.countProjectListPrice(bookDetail.projectList);
                    bookDetail.countMaterialListPrice(bookDetail.materialList);
                    bookDetail.countPackageListPrice(bookDetail.packageGroupList);
                    bookDetail.countActivityListPrice(bookDetail.activityGroupList);
                }
            });
            builder.createDialog(2).show();
        }
    }

    @OnClick(R.id.car_model_tv)
    public void onCarModelTvClicked() {
        // Opens the brand selection page; the pick comes back under REQUEST_SELECT_BRAND.
        Intent intent = new Intent(this, EasSaleAssistantActivity.class);
        intent.putExtra("url", UrlConstants.buildUrl(1, "brandSelect.html", "&FROMNATIVE=true"));
        intent.putExtra("title", "选择品牌");
        startActivityForResult(intent, REQUEST_SELECT_BRAND);
    }

    @OnClick(R.id.next_btn)
    public void onNextBtnClicked() {
        // Typed values are copied into the booking only after validation passes, so a failed check
        // leaves the booking untouched.
        if (validateInput()) {
            bookDetail.description = descEt.getText().toString();
            bookDetail.contactPerson = bookPersonValueEt.getText().toString();
            bookDetail.contactPhone = bookPersonPhoneValueEt.getText().toString();

            if (mode == MODE_EDIT) {
                // Locked plate and VIN fields hold display text, possibly the no-info string, so
                // they are copied only while still editable.
                if (plateNumberValueEt.isEnabled()) {
                    bookDetail.plateNum = plateNumberValueEt.getText().toString();
                }
                if (vinValueEt.isEnabled()) {
                    bookDetail.vin = vinValueEt.getText().toString();
                }
            }

            Intent intent = new Intent(this, RepairBookProjectActivity.class);
            // The booking is passed through the occasion stack under "bean" rather than as an
            // intent extra.
            getOccasionStack().put("bean", bookDetail);
            startActivityForResult(intent, REQUEST_PROJECT);
        }
    }

    /**
     * The checks run in order and stop at the first failure, each showing its own message. Outside
     * edit mode the vehicle row must be filled. In edit mode plate and VIN may not both be empty;
     * for example, an empty plate with a filled VIN passes. A missing brand shows a modal dialog
     * instead of a toast, and the phone must also pass PhoneUtils.isValidPhone.
     */
    private boolean validateInput() {
        if (mode != MODE_EDIT && plateNumberValueTv.getText().length() == 0) {
            ToastUtils.show(this, "车辆不能为空");
            return false;
        } else if (mode == MODE_EDIT && plateNumberValueEt.getText().length() == 0 && vinValueEt.getText().length() == 0) {
            ToastUtils.show(this, "车牌号和底盘号不能同时为空");
            return false;
        } else if (TextUtils.isEmpty(bookDetail.brandId)) {
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setMessage("请选择品牌").setConfirmButton(getString(R.string.confirm), null);
            builder.setCancelable(false);
            builder.createDialog().show();
            return false;
        } else if (bookPersonValueEt.getText().length() == 0) {
            ToastUtils.show(this, "预约人不能为空");
            return false;
        } else if (bookPersonPhoneValueEt.getText().length() == 0) {
            ToastUtils.show(this, "预约人电话不能为空");
            return false;
        } else if (!PhoneUtils.isValidPhone(bookPersonPhoneValueEt.getText().toString())) {
            ToastUtils.show(this, "预约人电话格式不正确");
            return false;
        } else if (returnDateValueTv.getText().length() == 0) {
            ToastUtils.show(this, "预约回厂时间不能为空");
            return false;
        } else if (repairTypeValueTv.getText().length() == 0) {
            ToastUtils.show(this, "维修类型不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any of the three screens are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_VEHICLE:
                    if (data != null) {
                        final VehicleBean vehicle = (VehicleBean) data.getSerializableExtra("resultData");
                        // A vehicle is applied only when no vehicle is set yet or when it differs
                        // from the current vehicle. Picking the same vehicle again leaves the
                        // booking, its repair type and its selected items untouched.
                        if (TextUtils.isEmpty(bookDetail.vehicleId) || !bookDetail.vehicleId.equals(vehicle.vehicleId)) {
                            applyVehicle(vehicle);
                        }
                    }
                    break;
                case REQUEST_SELECT_BRAND:
                    if (data != null) {
                        final EasBrand brand = (EasBrand) data.getSerializableExtra("resultData");
                        // Picking the current brand again keeps the cached repair types. A
                        // different brand clears them, while series and model stay as they were.
                        if (bookDetail.brandId != null && bookDetail.brandId.equals(brand.brandId)) {
                            break;
                        }
                        bookDetail.brandId = brand.brandId;
                        bookDetail.brandName = brand.brandName;
                        repairTypes = null;
                        carModelTv.setText(bookDetail.getWholeCarBrand());
                    }
                    break;
                case REQUEST_PROJECT:
                    // Once the project step completes, this screen closes with OK as well, so the
                    // result reaches the caller.
                    finishWithResultCode(RESULT_OK);
                    break;
            }
        }
    }

    /**
     * The vehicle is applied only when the mileage request succeeds; otherwise the booking stays
     * unchanged. The customer and contact fields are taken from the vehicle owner, which replaces
     * any typed contact through fillViews. A vehicle without a brand triggers loadBrands; one with
     * a brand locks the car model row.
     */
    private void applyVehicle(final VehicleBean vehicle) {
        getLoadingManager().show();
        getApiService().getLastMileAndComeTime(vehicle.vehicleId, new DecoratorResponseListener<MileDate>(this) {
            @Override
            protected void onSucceed(MileDate mileDate, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(mileDate, cache, noCache, tag);
                infoRl.setVisibility(View.VISIBLE);
                bookDetail.brandId = vehicle.brandId;
                bookDetail.brandName = vehicle.brandName;
                bookDetail.seriesId = vehicle.seriesId;
                bookDetail.seriesName = vehicle.seriesName;
                bookDetail.modelId = vehicle.modelId;
                bookDetail.modelName = vehicle.modelName;
                bookDetail.customerId = vehicle.customerId;
                bookDetail.customerName = vehicle.fName;
                bookDetail.phone = vehicle.customerPhone;
                bookDetail.contactPerson = vehicle.fName;
                bookDetail.contactPhone = vehicle.customerPhone;
                bookDetail.vehicleId = vehicle.vehicleId;
                bookDetail.plateNum = vehicle.plateNum;
                bookDetail.vin = vehicle.vin;
                bookDetail.mile = mileDate.mile;
                bookDetail.comeTime = mileDate.comeTime;
                if(TextUtils.isEmpty(vehicle.brandId)){
                    brandTag.setVisibility(View.VISIBLE);
                    loadBrands();
                }else{
                    setCarModelEnabled(false);
                }
                // A new vehicle resets the repair type and all selected items
                repairTypes = null;
                bookDetail.repairtypeId = null;
                bookDetail.repairtypeName = null;
                bookDetail.projectList = null;
                bookDetail.materialList = null;
                bookDetail.packageGroupList = null;
                bookDetail.activityGroupList = null;
                fillViews();
            }
        });
    }

    /**
     * Enabled shows either a brand prompt or the full brand text, with an arrow, and makes the row
     * tappable. Disabled hides the required tag and arrow and ignores taps.
     */
    private void setCarModelEnabled(boolean enabled) {
        if (enabled) {
            if(TextUtils.isEmpty(bookDetail.brandId)) {
                carModelTv.setText("请先选择品牌");
            }else{
                carModelTv.setText(bookDetail.getWholeCarBrand());
            }
            carModelTv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            carModelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right_blue, 0);
            carModelTv.setClickable(true);
            brandTag.setVisibility(View.VISIBLE);
        } else {
            brandTag.setVisibility(View.GONE);
            carModelTv.setTextColor(ContextCompat.getColor(this, R.color.important_assist_color));
            carModelTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            carModelTv.setClickable(false);
        }
    }

    /**
     * A single brand is applied automatically and the row is then made non-tappable after being
     * enabled. With several brands the user picks one from the row. On error the row stays
     * tappable so a brand can still be chosen.
     */
    private void loadBrands() {
        getLoadingManager().show();
        getApiService().queryBrands(null, new DecoratorResponseListener<List<EasBrand>>(this) {
            @Override
            protected void onSucceed(List<EasBrand> brandList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(brandList, cache, noCache, tag);
                // With a single brand it is chosen automatically and cannot be changed
                if (brandList.size() == 1) {
                    bookDetail.brandId = brandList.get(0).brandId;
                    bookDetail.brandName = brandList.get(0).brandName;
                    setCarModelEnabled(true);
                    carModelTv.setClickable(false);
                } else {
                    setCarModelEnabled(true);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                setCarModelEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate.
        getOccasionStack().remove(TAG);
    }
}
