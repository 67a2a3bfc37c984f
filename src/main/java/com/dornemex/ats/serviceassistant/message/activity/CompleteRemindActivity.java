/*
 * Lists completion messages stored on the device from push messages, and lets the user phone the
 * member or the contact of a message. isTargetMessage picks push messages by type, and
 * CompleteViewHolder renders each message, hiding its call button when both numbers are empty. A
 * click on that button opens a TelephoneDialog through showCallDialog. Choosing a number stores it
 * in callPhone and requests call permissions; when they are granted, onPermissionsGranted
 * registers a PhoneCallMonitor and dials, and onDestroy unregisters the monitor.
 * onPermissionsGranted relies on callPhone and telephoneDialog having been set by an earlier
 * showCallDialog.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.bookstorage.activity.BookAddActivity;
import com.dornemex.ats.serviceassistant.common.dao.MessageDao;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.message.entity.CompleteMessage;
import com.dornemex.ats.serviceassistant.message.entity.PushMessage;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

public class CompleteRemindActivity extends LocalRemindActivity<CompleteMessage> {

    /**
     * Set when a number is chosen in the dialog, then read in onPermissionsGranted to register the
     * monitor and dial.
     */
    private CallPhone callPhone;
    /**
     * Replaced on each showCallDialog; the most recent dialog is the one passed to
     * PhoneCallMonitor.register.
     */
    private TelephoneDialog telephoneDialog;

    /**
     * These permissions are requested with request code 1 before any call is placed.
     */
    private String[] callPermissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_book_storage);
        // Gives the base class a DAO for CompleteMessage rows.
        dao = new MessageDao<>(CompleteMessage.class);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.message_completion_title));
        return super.initTitleBar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right title button opens BookAddActivity, as it does on the booking screen.
        if (v.getId() == R.id.title_right) {
            startActivity(new Intent(this, BookAddActivity.class));
        }
    }

    @Override
    protected boolean isTargetMessage(PushMessage pushMessage) {
        // Only push messages whose type equals 2 are shown here.
        return pushMessage.type == 2;
    }

    @Override
    protected LocalRemindActivity<CompleteMessage>.BaseViewHolder createViewHolder(Context context, int viewType) {
        // Inflated with a null parent and a null touch listener.
        return new CompleteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_complete, null), null);
    }

    /**
     * 完工提醒的ViewHolder
     */

    private class CompleteViewHolder extends LocalRemindActivity<CompleteMessage>.BaseViewHolder {

        /**
         * 名字
         */
        private TextView nameText;

        /**
         * 会员
         */
        private TextView memberText;

        /**
         * 车牌号
         */
        private TextView plateNumberText;

        /**
         * 完工时间
         */
        private TextView completeTimeText;

        /**
         * 联系人
         */
        private TextView contactText;

        /**
         * 创建时间
         */
        private TextView createdAtText;

        private Button callButton;

        public CompleteViewHolder(View contentView, ViewTouchListener l) {
            super(contentView, l);
            nameText = (TextView) contentView.findViewById(R.id.name_tv);
            memberText = (TextView) contentView.findViewById(R.id.complete_member_tv);
            plateNumberText = (TextView) contentView.findViewById(R.id.complete_plate_number_tv);
            completeTimeText = (TextView) contentView.findViewById(R.id.complete_time_tv);
            contactText = (TextView) contentView.findViewById(R.id.complete_contact_tv);
            createdAtText = (TextView) contentView.findViewById(R.id.create_time_tv);
            callButton = (Button) contentView.findViewById(R.id.business_call_client_btn);
            // The call button is the only view this holder registers on, and onClick does not
            // check the view id.
            callButton.setOnClickListener(this);
        }

        @Override
        public void bind(CompleteMessage completeMessage) {
            // 当维修类型编码为90时，客户姓名和电话改为其他客户；车牌变为库存XXXXXX
            if ("90".equals(completeMessage.maintainTypeNumber)) {
                memberText.setText(getString(R.string.other_client));
                // If the VIN is missing or not 17 characters long, the plate text is cleared,
                // so a reused row cannot show the previous plate.
                if (!TextUtils.isEmpty(completeMessage.vin) && completeMessage.vin.length() == 17) {
                    // On a 17-character VIN, substring(11) keeps its last six characters, which
                    // are filled into the stock_car string.
                    plateNumberText.setText(getString(R.string.stock_car,
                            completeMessage.vin.substring(11)));
                } else {
                    plateNumberText.setText("");
                }
            } else {
                // For any other maintenance type, ViewUtils joins the member's name and phone, and
                // the plate is shown as stored.
                ViewUtils.setJoinedClientText(memberText, completeMessage.memberName, completeMessage.memberPhone);
                plateNumberText.setText(completeMessage.plateNumberFill);

            }

            nameText.setText(completeMessage.title);
            completeTimeText.setText(completeMessage.completeTime);
            // createTime is rendered with the pattern yyyy-MM-dd HH:mm.
            createdAtText.setText(DateTimeUtils.formatTimestamp(completeMessage.createTime, "yyyy-MM-dd HH:mm"));
            // The contact follows the same rule as on the booking screen: "name/phone", the name
            // alone, or empty text when there is no name.
            if (!TextUtils.isEmpty(completeMessage.contactName) && !TextUtils.isEmpty(completeMessage.contactPhone)) {
                contactText.setText(completeMessage.contactName + "/" + completeMessage.contactPhone);
            } else if (!TextUtils.isEmpty(completeMessage.contactName)) {
                contactText.setText(completeMessage.contactName);
            } else {
                contactText.setText("");
            }
            // The button is hidden only when both numbers are empty, so the dialog can be reached
            // only while at least one number is present.
            if (StringUtils.isEmpty(completeMessage.memberPhone) && StringUtils.isEmpty(completeMessage.contactPhone)) {
                callButton.setVisibility(View.GONE);
            } else {
                callButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // The message is taken from the activity's items at the holder's current position when
            // the click happens.
            CompleteMessage completeMessage = items.get(position);
            showCallDialog(completeMessage);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        // callPhone is the number chosen in the latest dialog; the monitor is registered with that
        // dialog before the number is dialled, and the request code is not checked.
        PhoneCallMonitor.register(this, callPhone.phonex, telephoneDialog);
        // 拨打电话
        NavigationUtils.callNumber(CompleteRemindActivity.this, callPhone.phonex);
    }

    /**
     * Builds a new dialog for each click; its selection callback stores the chosen phone and
     * starts the permission request that ends in onPermissionsGranted.
     */
    protected void showCallDialog(CompleteMessage completeMessage) {
        telephoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(int callType, CallPhone chosenPhone) {
                super.onPhoneSelected(callType, chosenPhone);
                CompleteRemindActivity.this.callPhone = chosenPhone;
                // Request code 1 is used; the grant arrives in onPermissionsGranted.
                PermissionUtils.requestPermissions(CompleteRemindActivity.this, 1, CompleteRemindActivity.this.callPermissions);
            }
        };
        telephoneDialog.setBillType(TelephoneDialog.BillType.WORKSHOPMANAGEMENT.getKey());
        // If the member phone is empty, only the contact phone is offered; if the contact phone is
        // empty, only the member phone is offered; otherwise both are offered, contact first,
        // unless they are equal. For example, contact 111 and member 222 give {111, 222}, while
        // 111 for both gives {111}.
        if (StringUtils.isEmpty(completeMessage.memberPhone)) {
            telephoneDialog.setPhones(new String[]{completeMessage.contactPhone});
        } else if (StringUtils.isEmpty(completeMessage.contactPhone)) {
            telephoneDialog.setPhones(new String[]{completeMessage.memberPhone});
        } else {
            String[] phones = completeMessage.contactPhone.equals(completeMessage.memberPhone) ?
                    new String[]{completeMessage.contactPhone} :
                    new String[]{completeMessage.contactPhone, completeMessage.memberPhone};
            telephoneDialog.setPhones(phones);
        }
        // The member id goes to the dialog together with the WORKSHOPMANAGEMENT bill type set
        // above.
        telephoneDialog.setMemberId(completeMessage.memberId);
        telephoneDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so a monitor registered in onPermissionsGranted is
        // released when the screen is destroyed.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
