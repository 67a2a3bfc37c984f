/*
 * Shared base for the paged reminder lists that need a return visit. Subclasses supply
 * requestNetData and createItemHolder, and call setItems with the pages held by pageDataHelper.
 * VisitAdapter draws the items through those holders. setInitData clears notifications, installs
 * the adapter and starts a refresh, and each resume refreshes again. A row's return-visit choice
 * is sent through putRemind, after which the row is dropped and the list reloaded. A call runs in
 * order: TelephoneDialog selection, then the permission request, then onPermissionsGranted dialing
 * with PhoneCallMonitor registered until onDestroy.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.BaseRecyclerAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.NavigationUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.general.telephone.PhoneCallMonitor;
import com.dornemex.ats.serviceassistant.general.telephone.TelephoneDialog;
import com.dornemex.ats.serviceassistant.presale.entity.telephone.CallPhone;

import java.util.List;

/**
 * Description: 回访通知Activity<br><br>
 */
public class VisitRemindActivity<T> extends RefreshListActivity {

    /**
     * Created on the first refreshAdapter call and reused afterwards.
     */
    private VisitAdapter adapter;
    /**
     * Shared with the subclasses' holders, which index it by holder position. It is null until
     * setItems is first called.
     */
    protected List<T> items;
    /**
     * Holds the number chosen in TelephoneDialog until the permission callback dials it.
     */
    private CallPhone callPhone;

    /**
     * Requested together before a call is placed.
     */
    private String[] callPermissions = {
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_visi);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh starts only once listView has been set up. Every resume also clears
        // notifications.
        if (listView != null) {
            startRefreshing();
            cancelNotifications();
        }
    }

    @Override
    public boolean initView() {
        PullToRefreshListView refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        // Must run before the next line, which already uses listView.
        bindRefreshView(refreshListView);
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
        return super.initView();
    }

    @Override
    public boolean initTitleBar() {
        // A colour of 0 is fully transparent in ARGB, so the title bar has no background of its
        // own.
        getTitleBar().setBackgroundColor(0);
        return super.initTitleBar();
    }

    @Override
    public boolean setInitData() {
        // The adapter is installed before the refresh starts, so the list shows zero rows rather
        // than having no adapter while the data loads.
        cancelNotifications();
        refreshAdapter();
        startRefreshing();
        return true;
    }

    @Override
    protected void onRefreshRequested() {
        // A pull refresh restarts paging from the first page before requesting.
        pageDataHelper.reset();
        requestNetData();
    }

    @Override
    protected void loadNextPage() {
        // Resets the helper before requesting, exactly as onRefreshRequested does.
        pageDataHelper.reset();
        requestNetData();
    }

    private void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // cancelAll removes every notification this app has posted, not only the ones for this
            // screen.
            notificationManager.cancelAll();
        }
    }

    protected void setItems(List<T> data) {
        // The list is stored by reference; holders read this same list in their click handlers.
        items = data;
        refreshAdapter();
    }

    private void refreshAdapter() {
        // The first call attaches the adapter to listView; later calls only notify it of the
        // change.
        if (adapter == null) {
            adapter = new VisitAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private class VisitAdapter extends BaseRecyclerAdapter {

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so the adapter can be attached before any data has
            // arrived.
            return items == null ? 0 : items.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int position) {
            // Delegates to the subclass hook; the int parameter is passed through as given.
            return createItemHolder(parent.getContext(), position);
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder viewHolder, final int position, final int itemOffset) {
            VisitItemHolder holder = (VisitItemHolder) viewHolder;
            // itemOffset, not position, is the index into items.
            holder.bind(items.get(itemOffset));
            // extra bottom space below the last item
            if (itemOffset == getCount() - 1) {
                holder.getView().setPadding(0, 0, 0, (int) holder.context.getResources().getDimension(R.dimen.small_margin));
            } else {
                // The padding is cleared explicitly because a reused row that was last before may
                // now sit mid-list.
                holder.getView().setPadding(0, 0, 0, 0);
            }
        }
    }

    protected VisitItemHolder createItemHolder(Context context, int position) {
        return null;
    }

    /**
     * Subclass holders implement bind to render one item of type T.
     */
    protected abstract class VisitItemHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public VisitItemHolder(View itemView, ViewTouchListener inViews) {
            super(itemView, inViews);
        }

        public abstract void bind(T message);
    }


    /**
     * Offers two outcomes. On confirm, the chosen index becomes status 2 or 3, which is sent
     * together with id and type.
     */
    protected void showReturnVisitDialog(final int position, final String id, final int type) {
        CommonDialogBuilder commonDialogBuilder = new CommonDialogBuilder(this);
        commonDialogBuilder.setItems(new String[]{getString(R.string.message_return_visit_succeed), getString(R.string.message_return_visit_failure)});
        commonDialogBuilder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // first item: visit succeeded (2), otherwise failed (3)
                int status = which == 0 ? 2 : 3;
                submitReturnVisit(position, id, type, status);
            }
        });
        commonDialogBuilder.createDialog(2).show();
    }

    /**
     * Shows loading and PUTs the remind's new status. On success it reloads, drops the row at
     * position from pageDataHelper, and shows either the remaining items or the empty view, then a
     * toast.
     */
    private void submitReturnVisit(final int position, String id, int type, int status) {
        getLoadingManager().showLoading();
        getApiService().putRemind(id, type, status, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                requestNetData();
                pageDataHelper.removeItem(position);
                List items = pageDataHelper.getItems();
                if (items != null && !items.isEmpty()) {
                    setItems(items);
                } else {
                    getStatusViewHelper().showEmpty(R.string.message_remind_empty);
                }

                ToastUtils.show(VisitRemindActivity.this, R.string.operation_complete);
            }
        });
    }

    protected void callClient(String billType, String billId, String memberId, String[] phones) {
        // A new dialog is built on each call and replaces the one kept in the field, which
        // onPermissionsGranted later hands to PhoneCallMonitor.
        telephoneDialog = new TelephoneDialog(this) {
            @Override
            protected void onPhoneSelected(final int position, final CallPhone callPhone) {
                super.onPhoneSelected(position, callPhone);

                // Kept in a field because the permission result arrives in a separate callback.
                VisitRemindActivity.this.callPhone = callPhone;
                PermissionUtils.requestPermissions(VisitRemindActivity.this, PERMISSION_READ_PHONE, callPermissions);
            }
        };
        telephoneDialog.setBillType(billType);
        telephoneDialog.setBillId(billId);
        telephoneDialog.setMemberId(memberId);
        telephoneDialog.setPhones(phones);
        telephoneDialog.show();
    }

    private TelephoneDialog telephoneDialog;
    /**
     * Request code passed to PermissionUtils for the call permissions.
     */
    private static final int PERMISSION_READ_PHONE = 1;

    @Override
    public void onPermissionsGranted(int requestCode, String[] noPermissions) {
        // The monitor is registered with the dialog before dialing, so the call placed on the next
        // line can be reported to it.
        PhoneCallMonitor.register(this, callPhone.phonex, telephoneDialog);
        NavigationUtils.callNumber(this, callPhone.phonex);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the monitor keeps no hold on this activity after
        // it is destroyed.
        PhoneCallMonitor.unregister(this);
        super.onDestroy();
    }
}
