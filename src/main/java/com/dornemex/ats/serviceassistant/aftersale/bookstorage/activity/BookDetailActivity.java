/*
 * Shows one repair booking loaded by id and lets the user cancel it, start a repair from it, call
 * the customer or open its set meal list. The id read in readLaunchParams feeds reloadData, whose
 * success callback stores the booking, set meal list and set meal items in fields and then fills
 * the views through bindBookInfo. The click handlers read those stored fields, so until a load
 * succeeds onClickEvent returns early and onClickSetMeal hands on null lists. Calling the customer
 * runs in two steps: the telephone dialog stores the chosen phone in callPhone and requests
 * permissions, and onPermissionsGranted later dials that number.
 */
package com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.quick.activity.QuickRepairActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairBillInfoActivity;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.book.BookDetails;
import com.dornemex.ats.serviceassistant.entity.book.BookStorage;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.member.SetMeal;
import com.dornemex.ats.serviceassistant.entity.member.SetMealItem;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

public class BookDetailActivity extends AssistantActivity {

    /**
     * Key under which onClickSetMeal puts the set meal list on the occasion stack before starting
     * SelectedSetMealActivity; timesCardDetailKey does the same for the set meal items.
     */
    public static final String timesCardKey = "KEY_TIMES_CARD";

    public static final String timesCardDetailKey = "KEY_TIMES_CARD_DETAIL";

    @BindView(R.id.plate_number_tv)
    protected TextView plateNumberTv;

    @BindView(R.id.plate_color_tv)
    protected TextView plateColorTv;

    @BindView(R.id.book_source_tv)
    protected TextView sourceTv;

    @BindView(R.id.status_tv)
    protected TextView statusTv;

    @BindView(R.id.book_type_tv)
    protected TextView typeTv;

    @BindView(R.id.book_content_tv)
    protected TextView contentTv;

    @BindView(R.id.book_time_tv)
    protected TextView timeTV;

    @BindView(R.id.book_person_tv)
    protected TextView personTV;

    @BindView(R.id.book_phone_tv)
    protected TextView bookPhoneTV;

    @BindView(R.id.book_set_meal_tv)
    protected TextView setMealTv;

    @BindView(R.id.book_create_time_tv)
    protected TextView createTimeTV;


    @BindView(R.id.book_cancel_btn)
    protected Button cancelBtn;

    @BindView(R.id.book_receive_car_btn)
    protected Button receiveCarBtn;

    /**
     * Phone picked in the telephone dialog, stored before permissions are requested and
     * dereferenced in onPermissionsGranted.
     */
    private CallPhone callPhone;
    /**
     * Kept as a field so onPermissionsGranted can hand the same dialog that produced the call to
     * PhoneCallMonitor.
     */
    private TelephoneDialog telephoneDialog;
    /**
     * Requested together with request code 1 when a phone is picked; onPermissionsGranted does not
     * check the code.
     */
    private String[] callPermissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, };

    private String bookId;

    /**
     * Null until the first successful load; bindBookInfo and onClickEvent both return early while
     * it is null.
     */
    private BookStorage bookStorage;
    /**
     * Filled from the same response as bookStorage and may be null, which showSetMeals handles
     * like an empty list.
     */
    public List<SetMeal> setMealList;
    public List<SetMealItem> setMealItems;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view and click target in it.
        setContentView(R.layout.activity_book_storage_detail);

        unbinder = ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.book_detail_title);
        getTitleBar().setBackVisibility(View.VISIBLE);
        return super.initTitleBar();
    }

    @Override
    public boolean readLaunchParams() {

        // May be null if the starter omits "bookID"; it is passed to getBookingDetails unchanged.
        bookId = getIntent().getStringExtra("bookID");

        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {

        getLoadingManager().show();
        // Only the success path is overridden, and it alone dismisses the loading indicator shown
        // above.
        getApiService().getBookingDetails(bookId, new DecoratorResponseListener<BookDetails>(this) {

            @Override
            protected void onSucceed(BookDetails res, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(res, cache, noCache, tag);

                getLoadingManager().dismiss();
                // All three fields are replaced from one response before binding, so the views and
                // the set meal screen see the same data.
                bookStorage = res.repairBook;
                setMealList = res.timesCardList;
                setMealItems= res.timesCardDetails;

                bindBookInfo();
            }
        });

        return super.reloadData();
    }

    private void cancelBooking(String bookingID,String reason) {

        getLoadingManager().show();
        // On success the detail screen finishes, so the user returns to whatever started it.
        getApiService().cancelBookingBill(bookingID, reason, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common res, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(res, cache, noCache, tag);

                finish();

            }
        });
    }

    /**
     * Empty or null strings are shown as no_info2; typeName and the status text are set as they
     * are, without that fallback.
     */
    private void bindBookInfo() {
        if (bookStorage == null) {
            return;
        }
        typeTv.setText(bookStorage.typeName);
        personTV.setText(TextUtils.isEmpty(bookStorage.contactPerson)?getString(R.string.no_info2):bookStorage.contactPerson);
        bookPhoneTV.setText(TextUtils.isEmpty(bookStorage.phone)?getString(R.string.no_info2):bookStorage.phone);
        plateNumberTv.setText(TextUtils.isEmpty(bookStorage.plateNumberFill)?getString(R.string.no_info2):bookStorage.plateNumberFill);
        contentTv.setText(TextUtils.isEmpty(bookStorage.content)?getString(R.string.no_info2):bookStorage.content);
        timeTV.setText(TextUtils.isEmpty(bookStorage.bookingDate)?getString(R.string.no_info2):bookStorage.bookingDate);

        createTimeTV.setText(TextUtils.isEmpty(bookStorage.createDate) ?
                        getString(R.string.no_info2) : bookStorage.createDate);

        // When parse returns null the label falls back to PlateColor.BLUE instead of staying
        // blank.
        PlateColor plateColor = PlateColor.parse(bookStorage.plateColorID);
        if (plateColor == null) {
            plateColor = PlateColor.BLUE;
        }
        plateColorTv.setText(plateColor.getValue(this));

        // Only isWX equal to 1 selects the wx source text; 0 or any other value shows the pc text.
        if (bookStorage.isWX == 1) {
            sourceTv.setText(getString(R.string.book_detail_source_wx));
        } else {
            sourceTv.setText(getString(R.string.book_detail_source_pc));
        }

        statusTv.setText(bookStorage.getStatusText(this));

        showSetMeals(setMealList);

        // The booking status alone decides whether the cancel and receive buttons stay visible.
        updateButtonVisibility(bookStorage.status);

    }

    /**
     * Joins names with a full-width comma, e.g. names A and B give "A，B"; deleteCharAt drops the
     * trailing separator, which works because a non-empty list appended at least one.
     */
    private void showSetMeals(List<SetMeal> setMeals) {

        if (setMeals != null && !setMeals.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (SetMeal setMeal : setMeals) {
                sb.append(setMeal.name).append("，");
            }
            sb.deleteCharAt(sb.length() - 1);

            setMealTv.setText(sb.toString());

        } else {

            setMealTv.setText(R.string.no_info2);
            // With no set meals the row is disabled and its drawables cleared, so it neither looks
            // tappable nor fires onClickSetMeal.
            setMealTv.setEnabled(false);

            setMealTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * 控制接车和取消按钮的显示
     */
    private void updateButtonVisibility(int status) {

        // Status 2 or lower, including negatives, shows both buttons; 3 or higher hides them, e.g.
        // status 3 hides cancel and receive.
        if (2 < status) {

            cancelBtn.setVisibility(View.GONE);
            receiveCarBtn.setVisibility(View.GONE);

        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            receiveCarBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.book_set_meal_tv)
    public void onClickSetMeal() {
        // The lists go through the occasion stack instead of the Intent extras; either may be null
        // if no load has finished.
        getOccasionStack().put(timesCardKey, setMealList);
        getOccasionStack().put(timesCardDetailKey, setMealItems);

        Intent i = new Intent(BookDetailActivity.this, SelectedSetMealActivity.class);
        startActivity(i);
    }

    @OnClick({ R.id.book_contact_client_btn, R.id.book_cancel_btn, R.id.book_receive_car_btn, })
    public void onClickEvent(View v) {
        // Each branch reads bookStorage, so all three buttons do nothing until a booking has
        // loaded.
        if (bookStorage == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.book_cancel_btn:
                showCancelDialog();
                break;
            case R.id.book_receive_car_btn:
                showReceiveOptions(bookStorage);
                break;
            case R.id.book_contact_client_btn:
                callClient(bookStorage.phone);
                break;
        }
    }

    /**
     * The which value decides the path: 0 opens the quick repair screen, any other value the
     * repair bill screen, both with the same booking extras.
     */
    private void showReceiveOptions(final BookStorage bookStorage) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(getResources().getStringArray(R.array.repair));
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    startQuickRepair(bookStorage);
                } else {
                    startRepairBillInfo(bookStorage);
                }

            }
        });
        builder.createDialog(1).show();
    }

    private void showCancelDialog() {

        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.book_cancel_tip_title));

        View content = builder.setContentLayout(R.layout.view_check_member_phone_dialog);

        final EditText editText = (EditText) content.findViewById(R.id.my_member_check_member_phone_et);
        editText.setHint(R.string.book_cancel_reason);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        editText.requestFocus();
        // The keyboard request runs after builder.create().show() below, since show() is called
        // synchronously before the 100 ms delay expires.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {

                KeyboardUtils.showSoftInput(editText);
            }
        }, 100);

        // Declining only hides the keyboard; no request is sent.
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                KeyboardUtils.hideSoftInput(editText);
            }
        }, true);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The typed reason is sent as entered and may be empty; the booking id comes from
                // the activity field rather than a parameter.
                cancelBooking(BookDetailActivity.this.bookStorage.repairBookingID,editText.getText().toString());
                KeyboardUtils.hideSoftInput(editText);
            }
        });
        builder.create().show();

    }

    /**
     * A new dialog is built on each call and replaces telephoneDialog, so the monitor later
     * registers the latest one.
     */
    private void callClient(String phone) {

        telephoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int phoneType, CallPhone phone) {
                super.onPhoneSelected(phoneType, phone);

                callPhone = phone;
                PermissionUtils.requestPermissions(BookDetailActivity.this, 1, callPermissions);
            }

        };

        // Bill type, member id and booking id tie the call made from this dialog to this booking.
        telephoneDialog.setBillType(TelephoneDialog.BillType.REPAIRBOOKING.getKey());
        telephoneDialog.setMemberId(bookStorage.memberID);
        telephoneDialog.setBillId(bookStorage.repairBookingID);
        telephoneDialog.setPhones(new String[] { phone });
        telephoneDialog.show();

    }

    /**
     * Sends the same booking extras as startRepairBillInfo; only the target screen and the "from"
     * value (1 here, 3 there) differ.
     */
    private void startQuickRepair(BookStorage bookStorage) {

        Intent intent = new Intent(BookDetailActivity.this, QuickRepairActivity.class);
        intent.putExtra("from", 1);
        intent.putExtra("repairBookingID", bookStorage.repairBookingID);
        intent.putExtra("plateNumber", bookStorage.plateNumber);
        intent.putExtra("plateProvince", bookStorage.plateProvince);
        intent.putExtra("plateColorID", bookStorage.plateColorID);
        intent.putExtra("contactPerson", bookStorage.contactPerson);
        intent.putExtra("contactPhone", bookStorage.phone);
        startActivity(intent);
    }

    private void startRepairBillInfo(BookStorage bookStorage) {

        Intent intent = new Intent(BookDetailActivity.this, RepairBillInfoActivity.class);
        intent.putExtra("from", 3);
        intent.putExtra("repairBookingID", bookStorage.repairBookingID);
        intent.putExtra("plateNumber", bookStorage.plateNumber);
        intent.putExtra("plateProvince", bookStorage.plateProvince);
        intent.putExtra("plateColorID", bookStorage.plateColorID);
        intent.putExtra("contactPerson", bookStorage.contactPerson);
        intent.putExtra("contactPhone", bookStorage.phone);
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requstCode, String[] permissions) {
        // Registering before callNumber lets the monitor track the call it starts against
        // telephoneDialog.
        PhoneCallMonitor.register(this, callPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    @Override
    protected void onDestroy() {

        // Unbinding nulls the bound view fields and detaches their click listeners; the monitor is
        // unregistered so a registration from onPermissionsGranted does not outlive the activity.
        unbinder.unbind();

        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
