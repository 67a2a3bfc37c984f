/*
 * Searches members or customers and handles a tapped result according to the entry type passed in
 * the launch intent. showInitialData reads the type and the vehicle filter flag first, and
 * reloadData then picks one of four API queries by that type and pages results through
 * pageDataHelper. The members field and the adapter are shared by loading and clicking. A tapped
 * member is either returned to the caller, opened in a detail screen, or first routed through a
 * plate number screen whose result is returned instead.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.member.adapter.MemberAdapter;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.RepairMember;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索会员信息，分别处理从不同源点进入的搜索列表的结果
 */
public class MemberSearchActivity extends SearchActivity {

    /**
     * Request code for MemberPlateNumberActivity; onActivityResult matches on it to return that
     * screen's result.
     */
    private static final int REQUEST_PLATE_NUMBER = 10;

    // 搜索入口类型
    private int searchType;

    /**
     * Items of all pages loaded so far, replaced from pageDataHelper after each successful load;
     * null until the first load succeeds.
     */
    private List<RepairMember> members;

    private MemberAdapter adapter;

    /**
     * Sent as 1 or 0 to the type 1 and type 2 queries.
     */
    private boolean filterCar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean initTitleBar() {
        setSearchHint(R.string.my_member_search_hint);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Both extras must be read before refreshAdapter, because the adapter takes searchType
        // only when it is first created.
        searchType = getIntent().getIntExtra("type", 2);
        filterCar = getIntent().getBooleanExtra("isFilterCar", false);
        listView.setDivider(null);
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.small_center_margin));
        refreshAdapter();
        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {

        // Continues from the next page when pageDataHelper has one, otherwise restarts at the
        // first page.
        final PageLoader.Page page = pageDataHelper.getNextPage() == null ? pageDataHelper.getFirstPage() : pageDataHelper.getNextPage();
        BaseResponseListener<RE.MemberList> listener = new BaseResponseListener<RE.MemberList>(this) {
            @Override
            protected void onSucceed(RE.MemberList response, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(response, cache, noCache, tag);
                showRefreshedData(page, response.memberList);
                // Takes the accumulated list, not just this response, so the adapter shows every
                // page loaded so far.
                members = pageDataHelper.getItems();

                if (StringUtils.isEmptyList(members)) {
                    getStatusViewHelper().showEmpty();
                } else {
                    getStatusViewHelper().showContent();
                }
                refreshAdapter();
            }

            @Override
            public boolean onResponseFailure(int errCode, String errMsg, boolean isCache, Object param) {
                // Ends the refresh indicator on failure, since showRefreshedData is not reached.
                finishRefresh();
                return super.onResponseFailure(errCode, errMsg, isCache, param);
            }
        };

        switch (searchType) {
            case 1:
                getApiService().queryMembers(page.offset, page.limit, getSearchText(), filterCar ? 1 : 0, null, null, listener);
                break;
            case 2:
                getApiService().queryMembers2(page.offset, page.limit, getSearchText(), filterCar ? 1 : 0, null, null, listener);
                break;
            case 4:
                getApiService().queryIntentCustomers(page.offset, page.limit, null, getSearchText(), listener);
                break;
            case 5:
                // Type 5 sends no search text, fixes the filter to 1 and restricts the query by
                // the memberId extra.
                String memberId = getIntent().getStringExtra("memberId");
                getApiService().queryMembers(page.offset, page.limit, null, 1, memberId, null, listener);
                break;
            // Any other type sends no request, so the listener never runs and the list keeps its
            // current data.
            default:
                break;
        }
        return super.reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one, so position 1 maps to members index 0. Type 5 and unknown
        // types do nothing on click.
        switch (searchType) {
            case 4:
                finishWithData(members.get(position - 1));
                break;
            case 2:
                startDetailActivity(members.get(position - 1));
                break;
            case 1:
                // 处理点击item时有车牌号和没有车牌号的情况
                final RepairMember member = members.get(position - 1);
                // A member without a plate number is not returned directly; the dialog lets the
                // user complete it first.
                if (StringUtils.isEmpty(member.plateNumber)) {
                    showPlateNumberDialog(member);
                } else {
                    finishWithData(member);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹窗提示完善车牌号
     */
    private void showPlateNumberDialog(final RepairMember member) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.my_member_not_plate_number,
                member.vin == null ? "" : member.vin));
        // Cancelling only closes the dialog, so nothing is returned and the search screen stays
        // open.
        builder.setCancelButton(getString(R.string.cancel), null);
        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startPlateNumberActivity(member);
            }
        });
        builder.createDialog().show();
    }

    private void startPlateNumberActivity(RepairMember member) {
        Intent intent = new Intent(this, MemberPlateNumberActivity.class);
        intent.putExtra("repairMember", member);
        startActivityForResult(intent, REQUEST_PLATE_NUMBER);
    }

    private void startDetailActivity(RepairMember member) {
        Intent intent = new Intent(this, MemberDetailActivity.class);
        // isCanEdit is always true from this screen.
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
        switch (requestCode) {
            case REQUEST_PLATE_NUMBER:
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK, data is read without a null check, and the plate screen's
                    // "resultData" is passed on as this screen's result.
                    Serializable obj = data.getSerializableExtra("resultData");
                    finishWithData(obj);
                }
                break;
        }
    }

    /**
     * Creates the adapter on the first call, which is the one made from showInitialData while
     * members is still null. Later calls only swap in the new list and notify.
     */
    protected void refreshAdapter() {
        if (adapter == null) {
            adapter = new MemberAdapter();
            adapter.setData(members);
            adapter.setType(searchType);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(members);
            adapter.notifyDataSetChanged();
        }
    }
}
