/*
 * Shows a member's repair history one vehicle at a time, with a vehicle switcher and a search
 * field that opens and closes by animating its width. reloadData fetches the member's vehicles
 * into gatherList, picks the one matching carId or else the first, shows its summary and calls
 * loadRepairHistory. loadRepairHistory queries that vehicle's history with the search text and
 * feeds the adapter. carId, previousSearchText and the search field text are shared between these
 * paths: a query is skipped when the text equals the last successful one. Switching vehicles
 * clears previousSearchText and the field so the new vehicle always loads. Collapsing the search
 * field to zero width reloads history.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairReceiptHistoryActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.RepairHistoryAdapter;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.member.MemberGather;
import com.dornemex.ats.serviceassistant.entity.member.RepairHistory;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

/***************************************************************************
 * 文件名称 : MemberRepairHistoryFragment.java
 * 功能描述 : 会员档案-维修记录
 ****************************************************************************/
public class MemberRepairHistoryFragment extends AssistantFragment implements TextView.OnEditorActionListener {

    /**
     * Duration in milliseconds of each expand or collapse of the search field.
     */
    private static final int ANIMATION_DURATION = 150;

    private String memberId;

    private String carId;


    @BindView(R.id.line_view)
    View lineView;

    @BindView(R.id.plate_number_tv)
    TextView plateNumberTV;

    @BindView(R.id.vin_tv)
    TextView vinTV;

    @BindView(R.id.gather_tv)
    TextView gatherTV;

    @BindView(R.id.right_iv)
    ImageView rightIv;

    @BindView(R.id.empty_tv)
    TextView emptyTv;

    @BindView(R.id.content_list)
    RecyclerView contentList;

    @BindView(R.id.search_et)
    ClearEditText searchEt;

    @BindView(R.id.search_iv)
    ImageView searchIv;

    @BindView(R.id.search_tv)
    TextView searchTv;

    private ValueAnimator searchAnimator;

    /**
     * Fully expanded width of the search field. The animation's update listener compares against
     * it to decide when to show the keyboard.
     */
    private int searchWidth;

    private List<RepairHistory> historyList;

    private List<MemberGather> gatherList;

    /**
     * Set when the vehicle list arrives while getLoadingManager() returns null. onResume then
     * calls reloadData again.
     */
    private boolean needReload;

    private RepairHistoryAdapter historyAdapter;

    /**
     * Text of the last successful history query. null forces the next loadRepairHistory call to
     * send a request.
     */
    private String previousSearchText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both ids are required here, so the reload only happens if readLaunchParams has already
        // filled them.
        if (!TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(carId)) {
            reloadData();
        }
    }

    @Override
    public boolean initViews() {
        ButterKnife.bind(this, rootView);
        searchEt.setOnEditorActionListener(this);
        return super.initViews();
    }

    @Override
    public boolean readLaunchParams() {
        searchWidth = getResources().getDimensionPixelSize(R.dimen.dip_164);
        if (getArguments() != null) {
            memberId = getArguments().getString("memberID");
            carId = getArguments().getString("carID");
        }

        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().showLoading();
        getApiService().queryMemberRepairHistory(memberId, new BaseResponseListener<RE.MemberGatherInfo>(this) {
            @Override
            protected void onSucceed(RE.MemberGatherInfo result, boolean cache, boolean noCache, Object tag) {
                // A null loading manager is treated as the fragment not being ready. The result is
                // dropped and the reload is deferred to onResume.
                if (getLoadingManager() == null) {
                    needReload = true;
                    return;
                }

                needReload = false;
                gatherList = result.gatherList;
                if (gatherList != null && !gatherList.isEmpty()) {
                    // findCarIndex falls back to 0, so an unknown carId selects the first vehicle.
                    // carId is then overwritten with that vehicle's id.
                    int index = findCarIndex(gatherList);
                    MemberGather gather = gatherList.get(index);
                    carId = gather.vehicleId;

                    // The switch arrow only appears when there is more than one vehicle to choose
                    // from.
                    rightIv.setVisibility(gatherList.size() == 1 ? View.GONE : View.VISIBLE);
                    emptyTv.setVisibility(View.GONE);

                    // 显示信息
                    showGather(gather);

                    loadRepairHistory(carId);
                } else {
                    getLoadingManager().dismissLoading();

                    emptyTv.setVisibility(View.VISIBLE);
                    rightIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void showError(int errorCode, String errorInfo) {
                super.showError(errorCode, errorInfo);
                emptyTv.setVisibility(View.VISIBLE);
                // This message is the marker onClickRefresh checks, so only the error state makes
                // the empty view clickable for a reload.
                emptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.refresh, 0, 0);
                emptyTv.setText(R.string.data_load_fail_reload);
            }
        });
        return super.reloadData();
    }

    /**
     * Without a plate, the VIN is shown in the plate view and the VIN line is hidden; with
     * neither, the plate view is blanked and the switch arrow hidden. With a plate, the VIN goes
     * to its own line when present.
     */
    private void showGather(MemberGather gather) {
        if (TextUtils.isEmpty(gather.plateNumberFill)) {
            vinTV.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(gather.vin)) {
                plateNumberTV.setText(gather.vin);
            } else {
                plateNumberTV.setText(null);
                rightIv.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(gather.vin)) {
                vinTV.setVisibility(View.VISIBLE);
                vinTV.setText(hostContext.getString(R.string.business_vin_s, gather.vin));
            } else {
                vinTV.setVisibility(View.GONE);
            }
            plateNumberTV.setText(gather.plateNumberFill);
        }
        // The summary line combines the visit count with the amount formatted by
        // StringUtils.formatMoney.
        gatherTV.setText(hostContext.getString(R.string.repair_history_count, String.valueOf(gather.comeCount), StringUtils.formatMoney(gather.amount)));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            reloadData();
        }
    }

    /**
     * Acts only when the search is open (the label reads cancel) and the field is empty. A raw
     * touch outside the rectangle spanning the field plus the icon width and the field height
     * hides the keyboard. It then collapses the search as if cancel were tapped.
     */
    public void handleTouch(MotionEvent ev) {
        if (getString(R.string.cancel).equals(searchTv.getText().toString())
                && TextUtils.isEmpty(searchEt.getText().toString())) {
            int[] location = new int[2];
            searchEt.getLocationInWindow(location);

            float x = ev.getRawX();
            float y = ev.getRawY();

            if (!(x >= location[0] && x <= location[0] + searchEt.getWidth() + searchIv.getWidth() && y >= location[1] && y <= location[1] + searchEt.getHeight())) {
                KeyboardUtils.hideKeyboard(searchEt);
                onClickSearch(searchTv);
            }
        }
    }

    @OnClick(R.id.empty_tv)
    protected void onClickRefresh() {

        if (getString(R.string.data_load_fail_reload).equals(emptyTv.getText().toString())) {
            reloadData();
        }

    }

    @OnClick({R.id.search_tv, R.id.search_iv})
    protected void onClickSearch(View view) {
        Log.i("RepairHistoryFragment", "onClickSearch");
        // The listener is created once and keeps this params object. Each frame edits it and
        // reapplies it with setLayoutParams.
        final ViewGroup.LayoutParams params = searchEt.getLayoutParams();
        if (searchAnimator == null) {
            searchAnimator = new ValueAnimator();
            searchAnimator.setDuration(ANIMATION_DURATION);
            searchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.width = Integer.parseInt(animation.getAnimatedValue().toString());

                    // The label is switched before the animation starts. While collapsing it reads
                    // search, and the line matches the field width; while expanding the line also
                    // covers the icon.
                    if (getString(R.string.search).equals(searchTv.getText().toString())) {
                        lineView.getLayoutParams().width = params.width;
                    } else {
                        lineView.getLayoutParams().width = params.width + searchIv.getWidth();
                    }

                    searchEt.setLayoutParams(params);
                    // The endpoints trigger side effects. Width 0 hides the keyboard and reloads
                    // history with the text left in the field. Width equal to searchWidth shows
                    // the keyboard. Expansion starts at 1 so its first frame cannot hit the zero
                    // branch.
                    if (params.width == 0) {
                        Log.i("RepairHistoryFragment", "params.width == 0");
                        KeyboardUtils.hideKeyboard(searchEt);
                        loadRepairHistory(carId);
                    } else if (params.width == searchWidth) {
                        Log.i("RepairHistoryFragment", "params.width == searchWidth");
                        KeyboardUtils.showKeyboard(searchEt);
                    } else {
                        Log.i("RepairHistoryFragment", "params.width == .... " + params.width);
                        lineView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Clicks during an animation are ignored. Either view opens the search, but closing it
        // requires searchTv, so tapping the icon while open does nothing.
        if (!searchAnimator.isRunning()) {
            if (getString(R.string.search).equals(searchTv.getText().toString())) {
                searchTv.setText(R.string.cancel);
                searchIv.setImageResource(R.drawable.search_blue);
                searchAnimator.setIntValues(new int[] {1, searchWidth});
                searchEt.requestFocus();
                searchAnimator.start();
            } else if (view == searchTv) {
                searchTv.setText(R.string.search);
                searchIv.setImageResource(R.drawable.search_gray_small);
                // Starting one pixel below the current width keeps the first frame from equalling
                // searchWidth when the field is fully open, so the keyboard is not reopened.
                searchAnimator.setIntValues(new int[] {searchEt.getWidth() - 1, 0});
                // Clearing before the collapse means the reload at width 0 queries with empty
                // text. If the last successful query was also empty, that reload is skipped.
                searchEt.setText(null);
                searchAnimator.start();
            }
        }

    }

    @OnClick(R.id.right_iv)
    protected void onClickSwitch() {
        if (gatherList != null && gatherList.size() > 1) {
            showCarDialog();
        }
    }

    /**
     * Linear scan on vehicleId. Returns 0 when nothing matches, including when carId is null.
     */
    private int findCarIndex(List<MemberGather> gathers) {
        for (int i = 0; i < gathers.size(); i++) {
            if (gathers.get(i).vehicleId.equals(carId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Loading is shown before the duplicate check and dismissed again if the query is skipped. For
     * example, previous text "abc" and field text "abc" send no request. previousSearchText and
     * carId change only on success, so a failed request does not block a retry.
     */
    private void loadRepairHistory(final String vehicleId) {
        getLoadingManager().showLoading();
        final String text = searchEt.getText().toString();

        // 搜索内容未变时不重新请求
        if (previousSearchText != null && previousSearchText.equals(text)) {
            getLoadingManager().dismissLoading();
            Log.i("RepairHistoryFragment", "previousText == text");
            return;
        }


        getApiService().queryRepairHistoryDetails(vehicleId, text, new DecoratorResponseListener<RepairHistory.Result>(this) {
            @Override
            protected void onSucceed(RepairHistory.Result result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                historyList = result.historyList;
                previousSearchText = text;
                carId = vehicleId;
                refreshHistoryList();

                if (StringUtils.isEmptyList(historyList)) {
                    getStatusViewHelper().showEmpty(R.string.repair_history_not_car);
                } else {
                    getStatusViewHelper().dismiss();
                }
            }
        });
    }

    private void refreshHistoryList() {
        if (historyAdapter == null) {
            // The adapter is built once, with a bill click handler. isImport 1 opens
            // RepairReceiptHistoryActivity; otherwise RepairReceiptActivity opens with
            // isFromHistory 8. repairID is passed in both cases.
            historyAdapter = new RepairHistoryAdapter(hostContext, historyList) {
                @Override
                protected void onBillClick(RepairHistory repairHistory) {
                    if (repairHistory != null) {
                        Intent intent = new Intent();
                        if (repairHistory.isImport == 1) {
                            intent.setClass(MemberRepairHistoryFragment.this.hostContext, RepairReceiptHistoryActivity.class);
                        } else {
                            intent.setClass(MemberRepairHistoryFragment.this.hostContext, RepairReceiptActivity.class);
                            intent.putExtra("isFromHistory", 8);
                        }
                        intent.putExtra("repairID", repairHistory.repairId);
                        MemberRepairHistoryFragment.this.startActivity(intent);
                    }
                }
            };
            contentList.setAdapter(historyAdapter);
        } else {
            // Later loads hand the new list to the existing adapter instead of creating a new one.
            historyAdapter.setHistories(historyList);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void showCarDialog() {
        String[] items = buildCarNames();
        // With fewer than two vehicles there is nothing to switch to, so no dialog is shown.
        if (items.length < 2) {
            return;
        }

        CommonDialogBuilder builder = new CommonDialogBuilder(hostContext);
        builder.setItems(items);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes gatherList directly, because buildCarNames produces names in the
                // same order.
                MemberGather gather = gatherList.get(which);
                showGather(gather);
                // Resetting the previous text and the field makes the new vehicle load unfiltered,
                // even if the old search text was empty.
                previousSearchText = null;
                searchEt.setText(null);
                loadRepairHistory(gather.vehicleId);
            }
        });
        // The current vehicle is preselected by looking up carId again.
        builder.setSelectedIndex(findCarIndex(gatherList)).createDialog(2).show();
    }

    private String[] buildCarNames() {
        String[] items = new String[gatherList.size()];
        for (int i = 0, len = gatherList.size(); i < len; i++) {
            MemberGather gather = gatherList.get(i);
            // Each name uses the plate, else the VIN, else an empty string, so the array always
            // has one entry per vehicle.
            if (!TextUtils.isEmpty(gather.plateNumberFill)) {
                items[i] = gather.plateNumberFill;
            } else if (!TextUtils.isEmpty(gather.vin)) {
                items[i] = gather.vin;
            } else {
                items[i] = "";
            }
        }

        return items;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search action queries with the current text. Returning false leaves the
        // event for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            loadRepairHistory(carId);
            KeyboardUtils.hideKeyboard(v);
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_history;
    }
}
