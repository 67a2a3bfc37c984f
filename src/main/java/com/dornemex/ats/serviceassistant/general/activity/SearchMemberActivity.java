/*
 * Searches a member list by the typed text and returns or opens the member the user taps. The
 * integer "type" extra, which defaults to 2, chooses both the request and the click handling.
 * reloadData sends the query for the current page. Its success callback merges the page through
 * pageDataHelper, copies the helper's items into members and refreshes the adapter through
 * onDismiss. In mode 1, a member without a plate number first goes through a confirmation and
 * MemberPlateNumberActivity, whose result comes back in onActivityResult. searchType is read in
 * showInitialData before its onDismiss call because the adapter takes its mode only when it is
 * created.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberDetailActivity;
import com.dornemex.ats.serviceassistant.aftersale.member.activity.MemberPlateNumberActivity;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;
import com.dornemex.ats.serviceassistant.general.adapter.MemberAdapter;

import java.util.List;

public class SearchMemberActivity extends SearchActivity {

    /**
     * Evaluates to 10, since masking with 0xFF keeps the low eight bits and 10 fits in them;
     * onActivityResult matches the plate-number screen's result by this code.
     */
    private static final int REQUEST_CODE_PLATE_NUMBER = 0xFF & 10;

    // 列表数据
    private List<RepairMember> members;

    // 是否过滤车辆
    private boolean filterCar = false;

    /**
     * Modes 1, 2, 3, 4 and 6 are handled; any other value sends no query in reloadData and ignores
     * clicks.
     */
    private int searchType;//根据此值决定查询接口和点击后的处理
    /**
     * Created once by onDismiss; after that it is only given the newest list and told to redraw.
     */
    private MemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }


    @Override
    public boolean showInitialData() {
        // A missing extra falls back to mode 2, which opens member details instead of returning a
        // result.
        searchType = getIntent().getIntExtra("type", 2);

        if (searchType == 6) {
            setSearchHintText("请输入客户名称/手机号");
        } else
            setSearchHint(R.string.my_member_search_hint);

        // 是否过滤车辆
        filterCar = getIntent().getBooleanExtra("isFilterCar", false);

        listView.setBackgroundResource(R.color.white);

        // Builds the adapter now, while members is still null, so the list has its adapter and
        // mode before the first response arrives.
        onDismiss();

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {
        PageLoader.Page page;
        // The first call has no current page, so it advances to the first one; later calls reuse
        // the helper's current page rather than advancing.
        if (pageDataHelper.getCurrentPage() == null) {
            page = pageDataHelper.nextPage();
        } else {
            page = pageDataHelper.getCurrentPage();
        }

        BaseResponseListener<RE.MemberList> responseListener = new BaseResponseListener<RE.MemberList>(this) {
            @Override
            protected void onSucceed(RE.MemberList result, boolean cache,
                                     boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                showRefreshedData(page, result.memberList);

                // members is re-read from the helper after the merge, so it holds the helper's
                // items rather than only this response's memberList.
                members = pageDataHelper.getItems();
                if (StringUtils.isEmptyList(members)) {
                    getStatusViewHelper().showEmpty();
                } else {
                    getStatusViewHelper().showContent();
                }

                onDismiss();
            }

            @Override
            public boolean onResponseFailure(int errorCode, String errorMessage, boolean isFromCache, Object tag) {
                // Only stops the refresh indicator; the return value and any error display come
                // from the base listener.
                finishRefresh();
                return super.onResponseFailure(errorCode, errorMessage, isFromCache, tag);
            }
        };

        switch (searchType) {

            case 1:
                // filterCar is sent as 1 or 0; modes 1 and 2 differ only in the endpoint they
                // call, and mode 4 sends no car filter.
                getApiService().queryMembers(page.offset, page.limit, getSearchText(), filterCar ? 1 : 0, null, null, responseListener);
                break;
            case 2:
                getApiService().queryMembers2(page.offset, page.limit, getSearchText(), filterCar ? 1 : 0, null, null, responseListener);
                break;
            case 3:
                getApiService().queryCommonMembers(page.offset, page.limit, getSearchText(), filterCar ? 1 : 0, null, responseListener);
                break;
            case 4:
                getApiService().queryIntentCustomers(page.offset, page.limit, null, getSearchText(), responseListener);
                break;
            case 6:
                getApiService().getF7Members(page.offset, page.limit, "MEMBER_F7", "1", getSearchText(), responseListener);
                break;
        }

        return super.reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (searchType) {
            case 1:
                // List positions run one ahead of members, so a tap at position 1 reads index 0.
                RepairMember member = members.get(position - 1);
                // A member with no plate number is not returned directly; the user must confirm
                // and add one first.
                if (StringUtils.isEmptyValue(member.plateNumber)) {
                    showPlateNumberConfirm(member);
                } else {
                    finishWithData(member);
                }
                break;
            case 2:
                // Starts the detail screen without asking for a result, so the search stays open
                // in mode 2.
                openMemberDetail(members.get(position - 1));
                break;
            case 3:
            case 4:
                finishWithData(members.get(position - 1));
                break;
            case 6:
                finishWithData(members.get(position - 1));
        }

    }

    private void showPlateNumberConfirm(final RepairMember member) {
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(this);
        // A null vin is shown as an empty string in the message.
        dialogBuilder.setMessage(getString(R.string.my_member_not_plate_number, member.vin == null ? "" : member.vin));
        dialogBuilder.setCancelButton(getString(R.string.cancel), null);
        dialogBuilder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPlateNumberActivity(member);
            }
        });
        dialogBuilder.createDialog().show();
    }

    private void openPlateNumberActivity(RepairMember member) {
        Intent intent = new Intent(this, MemberPlateNumberActivity.class);
        intent.putExtra("repairMember", member);
        startActivityForResult(intent, REQUEST_CODE_PLATE_NUMBER);
    }

    private void openMemberDetail(RepairMember member) {
        Intent intent = new Intent(this, MemberDetailActivity.class);
        intent.putExtra("memberID", member.memberID);
        intent.putExtra("memberName", member.memberName);
        intent.putExtra("memberPhone", member.phone);
        intent.putExtra("carID", member.carID);
        intent.putExtra("isCanEdit", true);
        intent.putExtra("isMember", member.isMember);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PLATE_NUMBER) {
            if (resultCode == Activity.RESULT_OK) {
                // Passes the plate screen's "resultData" extra straight on to this screen's
                // caller; a cancelled plate entry leaves the search open.
                finishWithData(data.getSerializableExtra("resultData"));
            }
        }
    }

    /**
     * Shared by the initial display and every successful load: the first call wires a new adapter
     * with the current mode, and later calls swap in the latest members and redraw.
     */
    protected void onDismiss() {
        if (this.adapter == null) {
            adapter = new MemberAdapter();
            adapter.setMembers(members);
            adapter.setMode(searchType);
            listView.setAdapter(adapter);
        } else {
            adapter.setMembers(members);
            adapter.notifyDataSetChanged();
        }
    }

}
