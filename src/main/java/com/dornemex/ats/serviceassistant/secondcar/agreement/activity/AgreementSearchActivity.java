/*
 * Searches purchase agreements by the text in the search bar and shows the paged results in the
 * list inherited from SearchActivity. reloadData asks the API for the current page, or the first
 * page if none exists yet. On success it merges the page through showRefreshedData, reads the full
 * item list back from pageDataHelper into agreements, switches the status view between empty and
 * content, and pushes agreements to the adapter through onDismiss. Tapping an item opens its
 * detail screen. A long press offers deletion only for status "2" or "3", and a successful delete
 * reloads the list.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.SearchActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.secondcar.agreement.adapter.AgreementAdapter;
import com.dornemex.ats.serviceassistant.secondcar.entity.agreement.Agreement;

import java.util.List;

public class AgreementSearchActivity extends SearchActivity implements AdapterView.OnItemLongClickListener {


  private AgreementAdapter adapter;
  private List<Agreement> agreements;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
  }

  @Override
  public boolean initViews() {
    super.initViews();
    listView.setSelector(R.color.transparent);
    listView.setDivider(null);
    listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.small_center_margin));
    listView.setOnItemLongClickListener(this);
    return false;
  }

  @Override
  public boolean initTitleBar() {
    setSearchHintText("协议编码/车牌号/VIN/客户名称");
    return super.initTitleBar();
  }

  @Override
  public boolean reloadData() {
    // Reuses the page already in progress; when paging has not started, nextPage() creates the
    // first page, so the first load and later refreshes both have a page to request.
    final PageLoader.Page currentPage = (pageDataHelper.getCurrentPage() == null) ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
    getApiService().queryBuyProtocol(currentPage.offset, currentPage.limit, getSearchText(), null,
        new DecoratorResponseListener<List<Agreement>>(this) {
          @Override
          protected void onSucceed(List<Agreement> result, boolean cache, boolean noCache, Object tag) {
            super.onSucceed(result, cache, noCache, tag);

            showRefreshedData(currentPage, result);

            // agreements is read back from pageDataHelper after showRefreshedData, so the adapter and
            // the click handlers share the same list.
            agreements = pageDataHelper.getItems();
            if (StringUtils.isEmptyList(agreements)) {
              getStatusViewHelper().showEmpty();
            } else {
              getStatusViewHelper().showContent();
            }
            onDismiss();
          }
        });
    // The query is asynchronous, so this returns the superclass result immediately, before the
    // response handler above runs.
    return super.reloadData();
  }

  /**
   * The adapter is created on the first result and reused afterwards, so later results only swap
   * its data and notify. The method is called from the success handler, so agreements then holds
   * the full list from pageDataHelper.
   */
  public void onDismiss() {
    if (adapter == null) {
      adapter = new AgreementAdapter(this, agreements);
      listView.setAdapter(adapter);
    } else {
      adapter.setData(agreements);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    super.onItemClick(parent, view, position, id);
    // The list header takes position 0, so item indexes are shifted by one: position 3 maps to
    // agreements.get(2), and a tap on the header gives -1 and is ignored.
    int realPos = position - 1;
    if (realPos >= 0 && realPos < agreements.size()) {
      Intent intent = new Intent(this, AgreementDetailActivity.class);
      intent.putExtra("id", agreements.get(realPos).id);
      startActivityForResult(intent, 1);
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    int realPos = position - 1;
    // the list header sits before the first item
    if (realPos < 0 || realPos >= agreements.size()) {
      return false;
    }
    final Agreement agreement = agreements.get(realPos);
    // Only agreements with status "3" or "2" reach the confirmation dialog; any other status shows
    // the delete-error toast. Either way the long press is consumed by returning true, so it is
    // not also handled as a click.
    if ("3".equals(agreement.status) || "2".equals(agreement.status)) {
      DialogShareHelper.showMessageDialog(this, "确认删除收购协议吗", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          deleteAgreement(agreement);
        }
      });
    } else {
      ToastUtils.showToast(this, getString(R.string.business_delete_error));
    }
    return true;
  }

  /**
   * Shows the loading indicator and deletes by agreement id. On success it shows a toast and calls
   * reloadData, which requests the current page again so the removed row disappears.
   */
  private void deleteAgreement(Agreement agreement) {
    getLoadingManager().showLoading();
    getApiService().deleteBuyProtocol(agreement.id, new BaseResponseListener<RE.Common>(this) {
      @Override
      protected void onSucceed(RE.Common result, boolean cache, boolean noCache, Object tag) {
        super.onSucceed(result, cache, noCache, tag);
        ToastUtils.showToast(AgreementSearchActivity.this, "删除成功");
        reloadData();
      }
    });
  }
}
