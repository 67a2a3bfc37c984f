/*
 * Binds visit-registration rows in one of two layouts, chosen once from the stored app key, and
 * handles taps on the call icon and the bottom action button. Every clickable view gets its
 * Registration as a tag during binding, and onClick reads it back from there. For status "4", the
 * bottom action opens the follow-record web page, either directly or after a server conflict
 * check. For other statuses, it asks for an end time in a dialog, submits it, and signals the
 * refresh listener. The host sets phone masking, follow-record mode and the call-record map before
 * rows are bound or tapped.
 */
package com.dornemex.ats.serviceassistant.presale.registration.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.api.ServiceApi;
import com.dornemex.ats.serviceassistant.common.click.UpdateListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.presale.entity.registration.ConflictBean;
import com.dornemex.ats.serviceassistant.presale.entity.registration.Registration;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;
import com.dornemex.ats.serviceassistant.presale.registration.dialog.SelectTimeDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationAdapter extends BaseListAdapter<Registration> implements View.OnClickListener {
    /**
     * Version thresholds, compared against AppPrefs.getAppKey() in the constructor.
     */
    private static final String VERSION_2_2_0 = "2.2.0";
    private static final String VERSION_2_4_0 = "2.4.0";

    /**
     * Call records keyed by phone number. openFollowRecord looks up the row's phone here to fill
     * CALLWAY and CALLID. The map starts empty, so lookups just miss before setCallPhoneMap is
     * called.
     */
    private Map<String, CallPhone> callPhoneMap = new HashMap<>();

    private ItemClickListener<Registration> itemClickListener;
    /**
     * Signalled with (null, null) after an end time is confirmed. It is optional and null-checked
     * before use.
     */
    private UpdateListener<Registration> refreshListener;
    /**
     * Kept as an Activity so startActivityForResult can be called on it. It is cast to
     * BaseActivity2 to reach the loading indicator.
     */
    private Activity activity;

    private boolean maskPhone;
    /**
     * When true, the status-4 action opens the follow record directly, skipping the conflict
     * check.
     */
    private boolean followRecordMode;
    private boolean useNewLayout;
    private boolean supportsCompleteStatus;

    public RegistrationAdapter(Activity context, List<Registration> data) {
        super(context, R.layout.item_registration, data);
        this.activity = context;
        // 根据版本号决定布局和完成接待按钮
        useNewLayout = StringUtils.compareVersion(VERSION_2_2_0, AppPrefs.getAppKey()) > 0;
        // Both flags are fixed for the adapter's lifetime. useNewLayout is set when compareVersion
        // ranks 2.2.0 above the app key, and supportsCompleteStatus when it ranks 2.4.0 below it.
        // The app key is read only here, so a changed key takes effect only in a new adapter.
        supportsCompleteStatus = StringUtils.compareVersion(VERSION_2_4_0, AppPrefs.getAppKey()) < 0;
    }

    public void setRefreshListener(UpdateListener<Registration> listener) {
        this.refreshListener = listener;
    }

    public void setItemClickListener(ItemClickListener<Registration> listener) {
        this.itemClickListener = listener;
    }

    public void setMaskPhone(boolean maskPhone) {
        this.maskPhone = maskPhone;
    }

    public void setFollowRecordMode(boolean followRecordMode) {
        this.followRecordMode = followRecordMode;
    }

    public void setCallPhoneMap(Map<String, CallPhone> callPhoneMap) {
        this.callPhoneMap = callPhoneMap;
    }

    @Override
    protected void convert(ViewHolder holder, Registration item, int position) {
        if (useNewLayout) {
            bindNewLayout(holder, item, position);
        } else {
            bindLegacyLayout(holder, item, position);
        }
    }

    /**
     * Compact layout. Rows without a phone hide the phone text, divider and bottom action, and
     * show a grey call icon. The bottom action's text is never set here.
     */
    private void bindNewLayout(ViewHolder holder, Registration item, int position) {
        holder.setText(R.id.customer_name_tv, item.customerName);
        if (TextUtils.isEmpty(item.phone)) {
            holder.setVisible(R.id.customer_phone_tv, false);
            holder.setVisible(R.id.line1, false);
            holder.setVisible(R.id.bottom_tv, false);

            holder.setImageDrawable(R.id.call_iv, context.getResources().getDrawable(R.drawable.phone_gray));
        } else {
            if (maskPhone) {
                holder.setText(R.id.customer_phone_tv, StringUtils.maskPhone(item.phone));
            } else {
                holder.setText(R.id.customer_phone_tv, item.phone);
            }

            holder.setVisible(R.id.customer_phone_tv, true);
            holder.setVisible(R.id.line1, true);
            holder.setVisible(R.id.bottom_tv, true);

            holder.setImageDrawable(R.id.call_iv, context.getResources().getDrawable(R.drawable.phone_green));
        }

        holder.setText(R.id.customer_date_tv, item.getContentDateTime(item.comeDate, item.comeStartTime));
        holder.setText(R.id.customer_type_tv, item.getComeType());

        // The bottom action gets its listener and tag even when hidden, so onClick can always
        // recover the row from the tag.
        holder.setOnClickListener(R.id.bottom_tv, this);
        holder.getView(R.id.bottom_tv).setTag(item);

        // The listener is cleared on phone-less rows because a recycled view may still carry one
        // from an earlier row with a phone.
        if (TextUtils.isEmpty(item.phone)) {
            holder.setOnClickListener(R.id.call_iv, null);
        } else {
            holder.setOnClickListener(R.id.call_iv, this);
            holder.getView(R.id.call_iv).setTag(item);
        }

        // The first-visit tag shows only when isFirstCome is exactly "1".
        holder.setVisible(R.id.firs_tag_tv, "1".equals(item.isFirstCome));

        if (useNewLayout) {
            holder.setVisible(R.id.status_tv, false);
            holder.setVisible(R.id.wish_list_tag_tv, false);
        } else {
            holder.setVisible(R.id.status_tv, true);
            holder.setText(R.id.status_tv, item.getStatusValue());
            holder.setVisible(R.id.wish_list_tag_tv, "1".equals(item.isCreateCr));
        }
    }

    /**
     * Legacy layout. A missing phone shows the no_info2 placeholder, the tag reads first or repeat
     * visit, and the bottom action is chosen by status.
     */
    private void bindLegacyLayout(ViewHolder holder, Registration item, int position) {
        holder.setText(R.id.customer_date_tv, "来访日期：" + item.getContentDateTime(item.comeDate, item.comeStartTime));
        holder.setVisible(R.id.status_tv, true);
        holder.setText(R.id.status_tv, item.getStatusValue());
        holder.setText(R.id.customer_name_tv, item.customerName);
        // 没电话号码处理
        if (TextUtils.isEmpty(item.phone)) {
            holder.setImageDrawable(R.id.call_iv, context.getResources().getDrawable(R.drawable.phone_gray));
            holder.setOnClickListener(R.id.call_iv, null);
            holder.setText(R.id.customer_phone_tv, activity.getResources().getString(R.string.no_info2));
        } else {
            holder.setImageDrawable(R.id.call_iv, context.getResources().getDrawable(R.drawable.phone_green));
            holder.setOnClickListener(R.id.call_iv, this);
            // The tag lets onClick recover this row's Registration.
            holder.setTag(R.id.call_iv, item);
            if (maskPhone) {
                holder.setText(R.id.customer_phone_tv, StringUtils.maskPhone(item.phone));
            } else {
                holder.setText(R.id.customer_phone_tv, item.phone);
            }
        }

        if ("1".equals(item.isFirstCome)) {
            holder.setText(R.id.firs_tag_tv, "首次来访");
        } else {
            holder.setText(R.id.firs_tag_tv, "再次来访");
        }
        holder.setText(R.id.customer_type_tv, item.getComeType());
        holder.setVisible(R.id.wish_list_tag_tv, "1".equals(item.isCreateCr));
        // 处理点击事件
        if ("4".equals(item.status)) {
            // For status "4", the follow-up action needs a phone and an isCreateCr other than "1".
            // For example, a phone with isCreateCr "0" shows it, while isCreateCr "1" or an empty
            // phone hides it.
            if (!TextUtils.isEmpty(item.phone) &&
                    !"1".equals(item.isCreateCr)) {
                holder.setVisible(R.id.line1, true);
                holder.setVisible(R.id.bottom_tv, true);
                holder.setText(R.id.bottom_tv, R.string.registration_intent_follow);
                holder.setTag(R.id.bottom_tv, item);
                holder.setOnClickListener(R.id.bottom_tv, this);
            } else {
                holder.setVisible(R.id.line1, false);
                holder.setVisible(R.id.bottom_tv, false);
            }
        } else {
            // For any other status, the complete-reception action appears only when
            // supportsCompleteStatus is set.
            if (supportsCompleteStatus) {
                holder.setVisible(R.id.line1, true);
                holder.setVisible(R.id.bottom_tv, true);
                holder.setText(R.id.bottom_tv, R.string.registration_complete);
                holder.setTag(R.id.bottom_tv, item);
                holder.setOnClickListener(R.id.bottom_tv, this);
            } else {
                holder.setVisible(R.id.line1, false);
                holder.setVisible(R.id.bottom_tv, false);
            }
        }

        // Falls back to the no_info2 placeholder when personName is null or empty.
        holder.setText(R.id.person_value_tv, !TextUtils.isEmpty(item.personName) ?
                item.personName :
                activity.getResources().getString(R.string.no_info2));
    }

    @Override
    public void onClick(View v) {
        // Views registered with this listener get a Registration tag when bound, and that tag is
        // what is read here.
        final Registration registration = (Registration) v.getTag();

        // Only bottom_tv and call_iv are given this listener in either layout, so the else branch
        // handles the call icon.
        if (v.getId() == R.id.bottom_tv) {
            if ("4".equals(registration.status)) {
                if (followRecordMode) {
                    openFollowRecord(registration);
                } else {
                    checkConflictThenFollow(registration);
                }
            } else {
                // 状态不为4时先选择时间再提交
                final SelectTimeDialog dialog = new SelectTimeDialog(context);
                // The request is sent only after a time is picked. The dialog is dismissed only on
                // success, so it stays open after a failure.
                dialog.setOnTimeSelectedListener(new SelectTimeDialog.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(Date date) {
                        // The chosen end time is sent as yyyy-MM-dd HH:mm:ss.
                        String endTime = DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
                        final BaseActivity2 baseActivity2 = (BaseActivity2) activity;

                        // The loading indicator is shown before the request, and the response
                        // listener is built on the same activity.
                        baseActivity2.getLoadingManager().show();

                        ServiceApi api = ApiConfig.newBuilder().
                                builder().
                                create(ServiceApi.class);
                        api.confirmComeEndTime(registration.comeId, endTime, new BaseResponseListener<RE.Common>(baseActivity2) {
                            @Override
                            protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                                // The base listener's success handling runs first, before the
                                // toast, dismissal and refresh.
                                super.onSucceed(entity, cache, noCache, tag);

                                ToastUtils.showToast(context, "审核成功");

                                dialog.dismiss();

                                if (refreshListener != null) {
                                    // Nulls are passed because the call only signals that the list
                                    // should reload.
                                    refreshListener.onUpdate(null, null);
                                }
                            }

                        });
                    }
                });
                // The dialog receives the visit's comeDate.
                dialog.show(registration.comeDate);
            }
        } else {
            // The call-icon tap is forwarded with position -1, because the row index is not
            // available here.
            itemClickListener.onItemClick(v, registration, -1);
        }
    }

    /**
     * Shows loading, then asks the server whether the customer, identified by id and phone, is in
     * conflict. A conflict value of "1" stops with a toast; any other value opens the follow
     * record. Nothing happens when the activity is not a BaseActivity2.
     */
    private void checkConflictThenFollow(final Registration reg) {
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).getLoadingManager().show();
            ServiceApi api = ApiConfig.newBuilder().builder()
                    .create(ServiceApi.class);
            api.checkCustomerConfliction(
                    reg.customerId, reg.phone,
                    new DecoratorResponseListener<ConflictBean>(
                            (BaseActivity2) activity) {

                        @Override
                        protected void onSucceed(ConflictBean result, boolean cache, boolean noCache,
                                                 Object tag) {
                            super.onSucceed(result, cache, noCache, tag);
                            if ("1".equals(result.conflict)) {
                                ToastUtils.showToast(activity, "撞单，不允许新增购车意向单");
                            } else {
                                openFollowRecord(reg);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the follow-record page URL and starts EasSaleAssistantActivity for result with
     * request code 12. The host's onActivityResult receives that code.
     */
    private void openFollowRecord(Registration reg) {
        // When the lookup misses, CALLWAY falls back to 0 and CALLID to an empty value.
        CallPhone phone = callPhoneMap.get(reg.phone);
        // The parameter string begins with "&" and is handed whole to buildUrl. FROM is always 4.
        StringBuilder sb = new StringBuilder();
        // Values are URL encoded, and null fields become empty values.
        sb.append("&OPPOID=").append(encodeParam(reg.comeId))
                .append("&CUSTSOURCEID=").append(encodeParam(reg.reasonId))
                .append("&CUSTSOURCENAME=").append(encodeParam(reg.reasonName))
                .append("&FROM=4")
                .append("&BRANDID=").append(encodeParam(reg.brandId))
                .append("&BRANDNAME=").append(encodeParam(reg.brandName))
                .append("&SERIESID=").append(encodeParam(reg.seriesId))
                .append("&SERIESNAME=").append(encodeParam(reg.seriesName))
                .append("&MODELID=").append(encodeParam(reg.modelId))
                .append("&MODELNAME=").append(encodeParam(reg.modelName))
                .append("&CUSTID=").append(encodeParam(reg.customerId))
                .append("&NAME=").append(encodeParam(reg.customerName))
                .append("&PHONE=").append(encodeParam(reg.phone))
                .append("&CALLWAY=").append(encodeParam(phone == null ? 0 : phone.callWay))
                .append("&CALLID=").append(encodeParam(phone == null ? "" : phone.callId));

        // Page followRecord.html, built with first argument 1 and the encoded parameter string.
        String url = UrlConstants.buildUrl(1, "followRecord.html", sb.toString());

        Intent intent = new Intent(activity, EasSaleAssistantActivity.class);
        // EasSaleAssistantActivity receives the page address under "url", and isNaviShow set to
        // true.
        intent.putExtra("url", url);
        intent.putExtra("isNaviShow", true);
        activity.startActivityForResult(intent, 12);
    }

    /**
     * Null becomes an empty string. Any other value goes through String.valueOf and Uri.encode, so
     * "a b&c" becomes "a%20b%26c" and the int 0 becomes "0".
     */
    private static String encodeParam(Object value) {
        return value == null ? "" : Uri.encode(String.valueOf(value));
    }

}
