/*
 * Shows a paged, pull-to-refresh list of repair members that serves either as the member manager
 * or as a picker for customers or vehicles. The "type" extra picks the list request in reloadData
 * and what a row tap does. Every load goes through pageDataHelper and one shared listener, which
 * keeps members, typeList and the lastCreateTime anchor up to date. Type 2 adds member-type filter
 * tabs and an Add flow that checks a phone number before opening the add page. Picker types hand
 * the chosen row, or a row returned by the plate editor or the search page, to finishWithData.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.MemberAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PhoneUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatermarkDrawable;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.entity.member.MemberDetail;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

import java.util.List;

/**
 * Handles both tap and long press on rows. The list has a header row, so adapter position p maps
 * to members.get(p - 1).
 */
public class MemberActivity extends RefreshListActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Request code for MemberShipActivity, started from the long-press dialog; an OK result runs
     * refreshAfterResult.
     */
    public static final int REQUEST_MEMBERSHIP = 7;
    /**
     * Request code for the plate editor; on an OK result its "resultData" extra goes straight to
     * finishWithData.
     */
    private static final int REQUEST_PLATE_NUMBER = 10;

    /**
     * 页面类型，取值为1、2、4、5，决定调用的列表接口和点击行为
     */
    private int pageType;
    /**
     * Null until the first successful load; after each success it is reread from
     * pageDataHelper.getItems(), so it holds every row loaded so far.
     */
    private List<RepairMember> members;
    private MemberAdapter adapter;
    /**
     * Sent as 1 or 0 to the type 1 and 2 list requests and passed on to the search page; type 5
     * always sends 1.
     */
    private boolean filterCar = false;
    /**
     * 选择已有用户时是否要判断车牌号为空，默认为true
     */
    private boolean checkPlateNumber = true;
    private ListView listView;
    private List<RE.MemberList.MemberType> typeList;
    private TextView memberTypeText;
    private AutoLinearLayout typeLayout;
    private View shadowView;
    /**
     * Its tag always equals selectedTypeId once a tab has been picked; the "All" tab carries the
     * tag "".
     */
    private TextView selectedTypeView; // 选中的会员类型
    private String selectedTypeId; // 选中的会员类型对应的id
    /**
     * Anchor taken from the first row of the first successful load after a reset, then sent with
     * every page request of types 1 and 2. It is cleared on pull-to-refresh, on a type-tab change
     * and when resuming at the top.
     */
    private String lastCreateTime;
    /**
     * 刷新前保存的createTime，本次刷新出错时恢复，以防丢失数据
     */
    private String savedCreateTime;
    /**
     * Set on long press and read when the membership dialog is confirmed.
     */
    private String pendingMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member);
    }

    @Override
    public boolean initViews() {
        PullToRefreshListView refreshView = (PullToRefreshListView) findViewById(R.id.refresh_layout);
        memberTypeText = (TextView) findViewById(R.id.member_type_tv);
        typeLayout = (AutoLinearLayout) findViewById(R.id.member_type_al);
        shadowView = findViewById(R.id.shadow_iv);
        bindRefreshView(refreshView);

        listView = refreshView.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setDivider(null);
        // The divider drawable is removed, so the divider height only adds a blank gap of
        // small_center_margin between rows.
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.small_center_margin));
        listView.setSelector(R.color.transparent);

        findViewById(R.id.search_ll).setOnClickListener(this);
        memberTypeText.setOnClickListener(this);
        refreshView.setBackground(new WatermarkDrawable(this, null));

        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitleRes(R.string.my_member_title);
        // 0 is View.VISIBLE; the right button only gets its Add text in type 2.
        getTitleBar().setRightVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // With no "type" extra, the screen acts as the type 2 member manager. Type 2 shows the
        // type selector and Add button, type 5 is titled for vehicles, and all others for
        // customers.
        pageType = getIntent().getIntExtra("type", 2);
        filterCar = getIntent().getBooleanExtra("isFilterCar", false);
        checkPlateNumber = getIntent().getBooleanExtra("checkPlateNumber", true);

        if (pageType == 2) {
            memberTypeText.setVisibility(View.VISIBLE);
            getTitleBar().setRightText(R.string.new_add);
        } else if (pageType == 5) {
            memberTypeText.setVisibility(View.GONE);
            getTitleBar().setTitle("选择车辆");
        } else {
            memberTypeText.setVisibility(View.GONE);
            getTitleBar().setTitle("选择客户");
        }

        // Attaches the adapter while members is still null, so the list is bound before the first
        // request returns.
        updateAdapter();

        startRefreshing();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while the list view has not been bound yet.
        if (listView != null) {
            int firstVisible = listView.getFirstVisiblePosition();
            // At the top of the list, drops the anchor and restarts from the first page, so new
            // rows show up.
            if (firstVisible == 0) {
                lastCreateTime = null;
                pageDataHelper.reset();
                pageDataHelper.nextPage();
            } else {
                // When scrolled down, only the rows now on screen are reloaded so edits made in
                // other screens show up without losing the scroll position; the header row is not
                // counted, so for example first 8 and last 14 build a page of offset 7 and 7 rows.
                pageDataHelper.createPage(firstVisible - 1, listView.getLastVisiblePosition() - firstVisible + 1);
            }
            reloadData();
        }
    }

    @Override
    public boolean reloadData() {
        // onRefreshRequested, loadNextPage and onResume prepare the page before calling here; nextPage is
        // only a fallback when no current page exists yet.
        PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper
                .getCurrentPage();
        // Shared by every list request below. On success it updates the rows and tabs. On failure
        // it restores the anchor and shows the error screen only when nothing has been loaded.
        BaseResponseListener<RE.MemberList> listener = new BaseResponseListener<RE.MemberList>(this) {
            @Override
            protected void onSucceed(RE.MemberList result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // A successful load makes the anchor saved by onRefreshRequested obsolete.
                savedCreateTime = null;
                // Only the first success after the anchor was cleared sets it; later pages keep
                // the first value. An empty result leaves it null.
                if (lastCreateTime == null) {
                    if (result.memberList != null && !result.memberList.isEmpty()) {
                        lastCreateTime = result.memberList.get(0).createTime;
                    }
                }
                // showRefreshedData merges this page into pageDataHelper, which is why members is
                // reread from getItems() right after.
                showRefreshedData(page, result.memberList);
                members = pageDataHelper.getItems();
                typeList = result.typeList;
                updateAdapter();
                // Builds the tabs only once (see setupTypeTabs), so later pages keep the user's
                // tab selection.
                setupTypeTabs();
                updateEmptyStatus(members);
            }

            @Override
            protected void showError(int code, String message) {
                finishRefresh();
                // Puts back the anchor cleared by a failed pull-to-refresh, so further pages keep
                // using the old one.
                if (savedCreateTime != null) {
                    lastCreateTime = savedCreateTime;
                    savedCreateTime = null;
                }
                super.showError(code, message);
                if (StringUtils.isEmpty(members)) {
                    getStatusViewHelper().showError(MemberActivity.this);
                }
            }
        };

        // Type 4 sends neither filter nor anchor. Type 5 lists the cars of the "memberId" extra
        // with the filter forced to 1 and no anchor. Other values send no request but still reach
        // super.reloadData.
        switch (pageType) {
            case 1:
                getApiService().queryMembers(page.offset, page.limit, null, filterCar ? 1 : 0, null, lastCreateTime,
                        listener);
                break;
            case 2:
                getApiService().queryMembers2(page.offset, page.limit, null, filterCar ? 1 : 0,
                        lastCreateTime, selectedTypeId, listener);
                break;
            case 4:
                getApiService().queryIntentCustomers(page.offset, page.limit, null, null, listener);
                break;
            case 5:
                String memberId = getIntent().getStringExtra("memberId");
                getApiService().queryMembers(page.offset, page.limit, null, 1,
                        memberId, null, listener);
                break;
            default:
                break;
        }
        return super.reloadData();
    }

    /**
     * Asks the server about the phone before adding. If isReference is 1, a record already exists
     * and the user is offered to load it; otherwise the add page opens with the phone filled in.
     */
    private void checkMemberPhone(final String phone) {
        getLoadingManager().show();
        getApiService().findMemberByMobile(phone, new BaseResponseListener<RE.Decorator<RE.CheckResult>>(MemberActivity.this) {
            @Override
            protected void onSucceed(RE.Decorator<RE.CheckResult> result, boolean cache, boolean noCache,
                    Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (result.resultData.isReference == 1) {
                    // 已有客户资料，提示是否加载
                    showReferenceDialog(phone);
                } else {
                    // 可以新增，打开新增页面
                    openAddWithPhone(phone);
                }
            }

            @Override
            protected void showError(int code, String message) {
                // Code 207 is shown in a dialog after closing the loading box; all other codes use
                // the default error handling.
                if (code == 207) {
                    // 关闭加载框，用对话框显示错误信息
                    getLoadingManager().dismiss();
                    showErrorDialog(message);
                } else {
                    super.showError(code, message);
                }
            }
        });
    }

    /**
     * Imports the member found for this phone and opens the add page with that detail. Nothing
     * opens when the result is null or has an empty memberID.
     */
    private void loadMemberDetail(String phone) {
        getLoadingManager().show();
        getApiService().importMemberFromOtherOrg(phone, new DecoratorResponseListener<MemberDetail>(
                MemberActivity.this) {
            @Override
            protected void onSucceed(MemberDetail data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null && !StringUtils.isEmpty(data.memberID)) {
                    Intent intent = new Intent(context, MemberAddActivity.class);
                    intent.putExtra("memberDetail", data);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Confirming loads the existing record through loadMemberDetail; cancelling does nothing.
     */
    private void showReferenceDialog(final String phone) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.my_member_reference));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.load), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadMemberDetail(phone);
            }
        });
        builder.create().show();
    }

    private void setupTypeTabs() {
        // Returns early once tabs exist, so refreshes and later pages never rebuild them or reset
        // the highlighted tab.
        if (typeLayout.getChildCount() != 0) {
            return;
        }
        // The panel starts hidden and opens from the selector in onClick. Tabs appear only when
        // the server sent a non-empty typeList, with a highlighted "All" tab (id "") first.
        typeLayout.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        typeLayout.removeAllViews();
        if (typeList != null && typeList.size() > 0) {
            TextView text = createTypeView(getString(R.string.my_member_all), "");
            selectedTypeView = text;
            applyTypeStyle(selectedTypeView, R.color.white, R.drawable.shape_blue_solid_5);
            typeLayout.addView(text);
            for (int i = 0; i < typeList.size(); i++) {
                text = createTypeView(typeList.get(i).memberClassName, typeList.get(i).memberClassId);
                typeLayout.addView(text);
            }
        }
    }

    /**
     * Each tab stores its type id as its tag. Tapping a different tab swaps the highlight, filters
     * by that id and reloads from the start; any tap closes the panel.
     */
    private TextView createTypeView(String Content, String id) {
        TextView typeText = (TextView) LayoutInflater.from(this).inflate(R.layout.member_type_text_layout,
                null);
        typeText.setText(Content);
        typeText.setTag(id);
        applyTypeStyle(typeText, R.color.important_color, R.drawable.shape_gray_member_type);
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.getTag().equals(selectedTypeView.getTag())) {
                    TextView typeText = (TextView) v;
                    String text = typeText.getText().toString();
                    // The selector label keeps at most four characters: "ABCDEF" becomes "ABCD",
                    // while "ABC" is shown as is.
                    if (text.length() > 4) {
                        text = text.substring(0, 4);
                    }
                    memberTypeText.setText(text);
                    applyTypeStyle(typeText, R.color.white, R.drawable.shape_blue_solid_5);
                    applyTypeStyle(selectedTypeView, R.color.important_color, R.drawable.shape_gray_member_type);
                    selectedTypeView = typeText;
                    selectedTypeId = (String) v.getTag();
                    // Clears the anchor and paging, so the new type is listed from its first row.
                    lastCreateTime = null;
                    pageDataHelper.reset();
                    reloadData();
                }
                typeLayout.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
            }
        });
        return typeText;
    }

    /**
     * Resolves the color and drawable resource ids against this context before applying them.
     */
    private void applyTypeStyle(TextView typeText, int textColor, int backgroundId) {
        typeText.setTextColor(ContextCompat.getColor(this, textColor));
        typeText.setBackground(ContextCompat.getDrawable(this, backgroundId));
    }

    private void showErrorDialog(String errorInfo) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(errorInfo);
        builder.setPositiveButton(getString(R.string.confirm), null);
        builder.create().show();
    }

    /**
     * 打开新增页面，传入电话号码
     */
    private void openAddWithPhone(String phoneNumber) {
        Intent addIntent = new Intent(this, MemberAddActivity.class);
        addIntent.putExtra("memberPhone", phoneNumber);
        startActivity(addIntent);
    }

    /**
     * Keeps the current anchor in savedCreateTime, so showError can restore it if this refresh
     * fails.
     */
    @Override
    protected void onRefreshRequested() {
        savedCreateTime = lastCreateTime;
        lastCreateTime = null;
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    protected void loadNextPage() {
        pageDataHelper.nextPage();
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is the first data row. In type 1, a member with an empty plate number prompts
        // the plate editor when checkPlateNumber is set. Type 2 opens the detail page, and types 4
        // and 5 return the row.
        final RepairMember member = members.get(position - 1);
        switch (pageType) {
            case 1:
                if (checkPlateNumber && StringUtils.isEmpty(member.plateNumber)) {
                    showPlateNumberDialog(member);
                } else {
                    finishWithData(member);
                }
                break;
            case 2:
                openMemberDetail(member);
                break;
            case 4:
            case 5:
                finishWithData(member);
                break;

            default:
                break;
        }
    }

    private void showPlateNumberDialog(final RepairMember member) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        // A null VIN is formatted as an empty string in the message.
        builder.setMessage(getString(R.string.my_member_not_plate_number, member.vin == null ? "" : member.vin));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPlateNumberEditor(member);
            }
        });
        builder.create().show();
    }

    private void openPlateNumberEditor(RepairMember member) {
        Intent intent = new Intent(this, MemberPlateNumberActivity.class);
        intent.putExtra("repairMember", member);
        startActivityForResult(intent, REQUEST_PLATE_NUMBER);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The Add button is handled here, though only type 2 gives it a label.
            case R.id.title_right:
                // 新增按钮，弹出手机号输入框
                showPhoneInputDialog();
                break;
            case R.id.member_type_tv:
                // Toggles the tab panel and its shadow together; it only opens when tabs have been
                // built.
                if (typeLayout.getVisibility() == View.VISIBLE) {
                    typeLayout.setVisibility(View.GONE);
                    shadowView.setVisibility(View.GONE);
                } else {
                    if (typeLayout.getChildCount() > 0) {
                        typeLayout.setVisibility(View.VISIBLE);
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.search_ll:
                openSearch();
                break;
        }
    }

    private void openSearch() {
        Intent intent = new Intent(this, MemberSearchActivity.class);
        // Passes on the same type, filter and, for type 5, memberId, so the search runs against
        // the same list; an OK result is returned with finishWithData.
        intent.putExtra("type", pageType);
        if (pageType == 5) {
            intent.putExtra("memberId", getIntent().getStringExtra("memberId"));
        }
        intent.putExtra("isFilterCar", filterCar);
        startActivityForResult(intent, 151);
    }

    private void showPhoneInputDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.my_member_check_new_add_title));
        View contentView = builder.setContentLayout(R.layout.view_check_member_phone_dialog);
        final EditText phoneEdit = (EditText) contentView.findViewById(R.id.my_member_check_member_phone_et);
        // Waits 250 ms before focusing and showing the keyboard, so it opens after the dialog is
        // on screen.
        phoneEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneEdit.requestFocus();
                KeyboardUtils.showSoftInput(phoneEdit);
            }
        }, 250);

        // Input is capped at 11 characters. Confirm then rejects an empty entry, fewer than 11
        // characters or a format PhoneUtils refuses, each with its own toast, before
        // checkMemberPhone runs.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        builder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideSoftInput(phoneEdit);
            }
        }, true);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean canSearch = true;
                if (phoneEdit.length() == 0) {
                    // 电话为空
                    ToastUtils.show(MemberActivity.this, R.string.my_member_detail_info_phone_error);
                    canSearch = false;
                } else if (phoneEdit.length() < 11) {
                    // 电话长度小于11位
                    ToastUtils.show(MemberActivity.this, R.string.my_member_detail_info_phone_need_error);
                    canSearch = false;
                } else if (!PhoneUtils.isValidPhone(phoneEdit.getText().toString())) {
                    // 电话格式错误
                    ToastUtils.show(MemberActivity.this, R.string.phone_error);
                    canSearch = false;
                }
                if (canSearch) {
                    checkMemberPhone(phoneEdit.getText().toString());
                }
                // The keyboard is hidden whether or not the check was started.
                KeyboardUtils.hideSoftInput(phoneEdit);
            }

        });
        builder.create().show();
    }

    /**
     * 打开客户详情页面
     */
    private void openMemberDetail(RepairMember member) {
        Intent intent = new Intent(this, MemberDetailActivity.class);
        intent.putExtra("memberID", member.memberID);
        intent.putExtra("memberName", member.memberName);
        intent.putExtra("memberPhone", member.phone);
        intent.putExtra("carID", member.carID);
        // The detail page is always opened as editable from this list.
        intent.putExtra("isCanEdit", true);
        intent.putExtra("isMember", member.isMember);
        intent.putExtra("personId", member.personId);
        intent.putExtra("personName", member.personName);
        startActivity(intent);
    }

    /**
     * The page type is given to the adapter only when it is created; later calls just swap the
     * data and notify.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new MemberAdapter();
            adapter.setData(members);
            adapter.setType(pageType);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(members);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled child screen leaves the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PLATE_NUMBER:
                    finishWithData(data.getSerializableExtra("resultData"));
                    break;
                case REQUEST_MEMBERSHIP:
                    refreshAfterResult();
                    break;
                case 151:
                    finishWithData(data.getSerializableExtra("resultData"));
                    break;
            }
        }
    }

    private void refreshAfterResult() {
        // Reloads only the rows on screen, minus the header. For example, first 5 and last 12 give
        // start 4 and limit 9. When the first visible position is 0 or 1, start is 0, and a full
        // reset and refresh runs instead.
        int start = listView.getFirstVisiblePosition() < 1 ? 0 : listView.getFirstVisiblePosition() - 1;
        if (start > 0) {
            pageDataHelper.createPage(start, listView.getLastVisiblePosition() - start + 1);
            reloadData();
        } else {
            pageDataHelper.reset();
            this.onRefreshRequested();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same header offset as onItemClick.
        final RepairMember member = members.get(position - 1);
        showMemberActionDialog(member);
        return true;
    }

    private void showMemberActionDialog(final RepairMember member) {
        // Members (isMember not 0) are offered the detail page. Non-members are offered
        // MemberShipActivity, and an OK result there refreshes the visible rows through
        // REQUEST_MEMBERSHIP.
        pendingMemberId = member.memberID;
        final int isMember = member.isMember;
        final String personId = member.personId;
        final String personName = member.personName;
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setNegativeButton(getString(R.string.cancel), null);
        if (isMember != 0) {
            builder.setMessage(getString(R.string.my_member_check_member_detail));
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openMemberDetail(member);
                }
            });
        } else {
            builder.setMessage(getString(R.string.my_member_add_vip));
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(MemberActivity.this, MemberShipActivity.class);
                    intent.putExtra("memberID", pendingMemberId);
                    intent.putExtra("personId", personId);
                    intent.putExtra("personName", personName);
                    startActivityForResult(intent, REQUEST_MEMBERSHIP);
                }
            });
        }
        builder.create().show();
    }
}
