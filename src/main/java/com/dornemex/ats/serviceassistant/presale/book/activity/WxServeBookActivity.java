/*
 * Shows the details of the booking request named by the "requestId" intent extra and lets the user
 * call the contact or carry the request on into a repair booking. showInitialData reads the id,
 * reloadData fetches a BookDetail with it, and showDetail fills the text views and sets up the
 * bottom button. Depending on what the server returned, that button either opens an existing
 * booking through bookId or asks the server to create one and opens the booking form. Calling goes
 * from the phone dialog to a permission request, then to onPermissionsGranted, which dials the
 * number saved in selectedPhone.
 */
package com.dornemex.ats.serviceassistant.presale.book.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

public class WxServeBookActivity extends AssistantActivity {

    public static final String REQUEST_ID_KEY = "requestId";
    public static final String TAG = "WxServeBookActivity";

    @BindView(R.id.plate_number_tv)
    TextView plateNumberTv;

    @BindView(R.id.repair_type_tv)
    TextView repairTypeTv;

    @BindView(R.id.car_brand_tv)
    TextView carBrandTv;

    @BindView(R.id.customer_name_value_tv)
    TextView customerNameValueTv;

    @BindView(R.id.contact_person_value_tv)
    TextView contactPersonValueTv;

    @BindView(R.id.book_date_value_tv)
    TextView bookDateValueTv;

    @BindView(R.id.material_discount_value_tv)
    TextView materialDiscountValueTv;

    @BindView(R.id.workhour_discount_value_tv)
    TextView workhourDiscountValueTv;

    @BindView(R.id.consultant_value_tv)
    TextView consultantValueTv;

    @BindView(R.id.official_accounts_value_tv)
    TextView officialAccountsValueTv;

    @BindView(R.id.order_number_value_tv)
    TextView orderNumberValueTv;

    @BindView(R.id.receive_date_value_tv)
    TextView receiveDateValueTv;

    @BindView(R.id.bottom_hint_tv)
    TextView bottomHintTv;

    @BindView(R.id.to_deal_tv)
    TextView bottomTv;

    private String requestId;

    private String contactPhone;

    private String bookId;

    private CallPhone selectedPhone;

    /**
     * Requested as one batch, with request code 1, after a number is picked in the call dialog.
     */
    private String[] callPermissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_serve_book);
        // Must follow setContentView, because the bindings search the decor view for the ids
        // listed above.
        ButterKnife.bind(this);
        // Registered under TAG here and unregistered in onDestroy under the same key.
        getOccasionStack().register(TAG, this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle(R.string.wx_server_book_title);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        Intent intent = getIntent();
        // Kept for reloadData and loadRepairBook, which both send it to the server.
        requestId = intent.getStringExtra(REQUEST_ID_KEY);
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();

        getApiService().getWxRequestBillDetail(requestId, new DecoratorResponseListener<BookDetail>(this) {
            @Override
            protected void onSucceed(BookDetail bookDetail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(bookDetail, cache, noCache, tag);
                // Saved for the call icon; until a fetch succeeds it is null, and the dialog then
                // receives an array holding null.
                contactPhone = bookDetail.contactPhone;

                showDetail(bookDetail);
            }
        });

        return super.reloadData();
    }

    private void showDetail(BookDetail bookDetail) {
        plateNumberTv.setText(bookDetail.getPlateNum());
        repairTypeTv.setText(bookDetail.getRepairType());
        carBrandTv.setText(bookDetail.getWholeCarBrand());
        customerNameValueTv.setText(bookDetail.getCustomerAndPhone());
        // The literal string "false" is passed through as it stands.
        contactPersonValueTv.setText(bookDetail.getContactPersonAndPhone("false"));
        bookDateValueTv.setText(bookDetail.bookingDate);

        materialDiscountValueTv.setText(StringUtils.formatPlainDown(bookDetail.materialDiscount));
        workhourDiscountValueTv.setText(StringUtils.formatPlainDown(bookDetail.worktimeDiscount));
        // TextUtils.isEmpty treats null and "" alike, so a missing value shows the no_info2 text
        // instead of an empty row.
        consultantValueTv.setText(TextUtils.isEmpty(bookDetail.personName) ? getString(R.string.no_info2) : bookDetail.personName);
        officialAccountsValueTv.setText(TextUtils.isEmpty(bookDetail.wxName) ? getString(R.string.no_info2) : bookDetail.wxName);
        orderNumberValueTv.setText(TextUtils.isEmpty(bookDetail.number) ? getString(R.string.no_info2) : bookDetail.number);
        receiveDateValueTv.setText(TextUtils.isEmpty(bookDetail.receiveTime) ? getString(R.string.no_info2) : bookDetail.receiveTime);

        updateBottomButton(bookDetail);
    }

    public void updateBottomButton(BookDetail bookDetail) {
        // Status "4" is checked first, so it wins even when an id is present: the hint is shown
        // and the button is hidden. With no id, the button offers to handle the request; otherwise
        // it opens the existing booking.
        if ("4".equals(bookDetail.wxstatus)) {
            bottomHintTv.setVisibility(View.VISIBLE);
            bottomTv.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(bookDetail.id)) {
            bottomTv.setVisibility(View.VISIBLE);
            bottomTv.setText(R.string.to_deal_with);
        } else {
            bottomHintTv.setVisibility(View.GONE);
            bottomTv.setVisibility(View.VISIBLE);
            bottomTv.setText("查看单据");
            // Only this branch sets bookId, and bookId is what onToDealTvClicked uses to choose
            // between opening and creating.
            bookId = bookDetail.id;
        }
    }

    @OnClick(R.id.call_iv)
    public void onCallIvClicked() {
        showCallDialog(contactPhone);
    }

    @OnClick(R.id.to_deal_tv)
    public void onToDealTvClicked() {
        // A non-empty bookId opens that booking's detail page; otherwise a booking is first
        // created on the server from requestId.
        if (!TextUtils.isEmpty(bookId)) {
            Intent intent = new Intent(this, RepairBookDetailActivity.class);
            intent.putExtra("id", bookId);
            startActivity(intent);
        } else {
            loadRepairBook(requestId);
        }
    }

    private void showCallDialog(String phone) {
        TelephoneDialog dialog = new TelephoneDialog(this) {
            @Override
            protected void placeCall(int phoneType, CallPhone callPhone) {
                super.placeCall(phoneType, callPhone);
                // Stored because the permission result arrives later, in onPermissionsGranted,
                // which dials selectedPhone.phonex.
                selectedPhone = callPhone;
                PermissionUtils.requestPermissions(WxServeBookActivity.this, 1, callPermissions);
            }
        };

        // The dialog is given the single contact number from the last successful fetch.
        dialog.setPhones(new String[]{phone});
        dialog.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] perms) {
        NavigationUtils.callNumber(this, selectedPhone.phonex);
    }

    private void loadRepairBook(String requestId) {
        getLoadingManager().show();
        getApiService().createRepairBooking(requestId, new DecoratorResponseListener<BookDetail>(this) {
            @Override
            protected void onSucceed(BookDetail bookDetail, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(bookDetail, cache, noCache, tag);
                Intent intent = new Intent(WxServeBookActivity.this, RepairBookBaseActivity.class);
                // The newly created booking is handed over as the "bean" extra together with type
                // 1.
                intent.putExtra("bean", bookDetail);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that onCreate registered under the same TAG.
        getOccasionStack().unregister(TAG);
    }
}
