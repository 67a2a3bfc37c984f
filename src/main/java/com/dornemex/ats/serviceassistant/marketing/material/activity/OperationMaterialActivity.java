/*
 * Shows marketing materials for a chosen official account in a paged pull-to-refresh grid, opens a
 * material's page in EasSaleAssistantActivity, and shares materials to WeChat chat or Moments.
 * reloadData fetches the account list and starts loading the first account's materials.
 * loadMaterials requests one page through the PageLoader; when that request finishes it records
 * the account in selectedAccount, and on success it copies the loader's items into materials and
 * builds or refreshes the adapter in showMaterials. The refresh listener, onResume, the account
 * picker and the retry click all share pager and selectedAccount, and they reset or advance the
 * pager before calling loadMaterials.
 */
package com.dornemex.ats.serviceassistant.marketing.material.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.constants.UrlConstants;
import com.dornemex.ats.serviceassistant.common.dialog.WeixinShareDialog;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.market.MarketMaterial;
import com.dornemex.ats.serviceassistant.entity.market.OfficialAccount;
import com.dornemex.ats.serviceassistant.general.html.activity.EasSaleAssistantActivity;
import com.dornemex.ats.serviceassistant.marketing.material.adapter.MarketMaterialAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 运营素材
 */

public class OperationMaterialActivity extends AssistantActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.content_gv)
    PullToRefreshGridView contentGv;
    @BindView(R.id.official_accounts_value_tv)
    TextView officialAccountsValueTv;
    @BindView(R.id.down_iv)
    ImageView downIv;

    /**
     * Shared paging state: reset, nextPage and getCurrentPage decide which offset and limit
     * loadMaterials requests, and fillItems and getItems hold the rows that are shown.
     */
    protected PageLoader pager = new PageLoader();

    private GridView gridView;
    private MarketMaterialAdapter adapter;
    /**
     * Null until the first materials response or error arrives, so loadMaterials calls from
     * onResume or pull-to-refresh return at once before then.
     */
    private OfficialAccount selectedAccount;
    private List<OfficialAccount> officialAccounts;
    /**
     * After each successful load this refers to pager.getItems(); onItemClick indexes it by the
     * tapped grid position.
     */
    private List<MarketMaterial> materials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_material);
        // bind fills contentGv, officialAccountsValueTv and downIv and hooks onViewClicked to the
        // name text and the arrow.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(0);
        getTitleBar().setTitle(R.string.market_operation_material);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        // The plain GridView inside the pull-to-refresh wrapper; the account picker scrolls it
        // back to the top.
        gridView = contentGv.getRefreshableView();
        contentGv.setOnItemClickListener(OperationMaterialActivity.this);

        // (false, true) selects only the end (pull-up) loading layout, so only the load-more
        // labels change.
        ILoadingLayout layoutProxy = contentGv.getLoadingLayoutProxy(false, true);
        layoutProxy.setPullLabel(getString(R.string.pull_refresh_prepare));
        layoutProxy.setReleaseLabel(getString(R.string.pull_refresh_release));
        contentGv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down starts over from the first page. Pull-up, below, advances the pager so
                // the request uses the next offset.
                pager.reset();
                loadMaterials(selectedAccount);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                pager.nextPage();
                loadMaterials(selectedAccount);
            }
        });
        return super.initViews();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().queryOfficialAccounts(AppPrefs.getEasUrl(), new DecoratorResponseListener<List<OfficialAccount>>(this) {

            @Override
            protected void onSucceed(List<OfficialAccount> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                officialAccounts = result;
                // With exactly one account there is nothing to choose, so the picker row is hidden
                // and the grid gets top padding in its place.
                if (officialAccounts != null && officialAccounts.size() > 0) {
                    // This starts the first account's load, but selectedAccount only becomes that
                    // account when the response arrives.
                    loadMaterials(officialAccounts.get(0));
                    officialAccountsValueTv.setText(officialAccounts.get(0).pfAccountName);
                    if (officialAccounts.size() == 1) {
                        findViewById(R.id.line).setVisibility(View.GONE);
                        findViewById(R.id.select_official_accounts_tv).setVisibility(View.GONE);
                        downIv.setVisibility(View.GONE);
                        officialAccountsValueTv.setVisibility(View.GONE);
                        downIv.setVisibility(View.GONE);
                        contentGv.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, 0);
                    }
                } else {
                    findViewById(R.id.line).setVisibility(View.GONE);
                    findViewById(R.id.select_official_accounts_tv).setVisibility(View.GONE);
                    downIv.setVisibility(View.GONE);
                    officialAccountsValueTv.setVisibility(View.GONE);
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                }
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                // The activity is passed here, and its onClick handles a tap on
                // data_status_layout; while officialAccounts is still null that tap calls
                // reloadData again.
                getStatusViewHelper().showError(OperationMaterialActivity.this);
            }
        });
        return super.reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, EasSaleAssistantActivity.class);
        // Only person and org unit are sent unless both an account and a material list exist;
        // otherwise the page opens with none of the extras below.
        String url = UrlConstants.buildUrl(2, "operatingMaterial.html", "&PERSONID=" + AppPrefs.getPersonId()
                + "&ORGUNITID=" + AppPrefs.getOrgUnitId(this));
        if (selectedAccount != null && materials != null){
            url += "&PFACCOUNT=" + selectedAccount.pfAccount;
            url += "&PFACCOUNTID=" + selectedAccount.pfAccountId;
            // position indexes materials directly, which holds the same rows the adapter shows.
            url += "&FID=" + materials.get(position).newsId;
            intent.putExtra("isNaviShow", true);
            intent.putExtra("url", url);
            intent.putExtra("marketMaterial", materials.get(position));
            intent.putExtra("showBottomShare", true);
            intent.putExtra("pfAccountId", selectedAccount.pfAccountId);
        }
        startActivity(intent);
    }

    /**
     * 加载公众号的运营素材
     */
    private void loadMaterials(final OfficialAccount account) {
        if (account == null) {
            return;
        }

        // When the pager has no current page, nextPage creates one; otherwise the page already
        // chosen by reset or nextPage is requested.
        final PageLoader.Page page = pager.getCurrentPage() == null ? pager.nextPage() : pager.getCurrentPage();

        // page is final so the callback fills exactly the page object whose offset and limit were
        // sent.
        getApiService().getMarketMaterials(AppPrefs.getEasUrl(), account.pfAccountId, page.offset, page.limit, new DecoratorResponseListener<List<MarketMaterial>>(this) {

            @Override
            protected void onSucceed(List<MarketMaterial> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // The pull indicator is ended on both success and error, so a refresh never stays
                // spinning.
                contentGv.onRefreshComplete();
                contentGv.setVisibility(View.VISIBLE);
                // An empty result for the account already selected means a later page ran out, so
                // a toast is shown and the grid stays. An empty result for a new account,
                // including the very first load, shows the empty status.
                if (StringUtils.isEmptyList(result)) {
                    if (account.equals(selectedAccount)) {
                        ToastUtils.showToast(OperationMaterialActivity.this, "数据加载完毕！", Toast.LENGTH_SHORT);
                    } else {
                        getStatusViewHelper().showEmpty(R.string.data_empty);
                    }
                } else {
                    getStatusViewHelper().hide();
                    pager.fillItems(page, result);
                }
                // selectedAccount is set only here and in showError, after the equals check above, so
                // that check still sees the previous account.
                selectedAccount = account;
                materials = pager.getItems();
                OperationMaterialActivity.this.showMaterials();
            }

            @Override
            protected void showError(int errorCode, String errorMessage) {
                super.showError(errorCode, errorMessage);
                contentGv.onRefreshComplete();
                // On failure the grid is hidden and the error status shown. selectedAccount still
                // switches, so a retry tap reloads this account.
                contentGv.setVisibility(View.GONE);
                getStatusViewHelper().showError(OperationMaterialActivity.this);
                selectedAccount = account;
            }
        });
    }

    /**
     * 显示运营素材列表
     */
    private void showMaterials() {
        if (adapter == null) {
            // The adapter is built once, on the first successful load; later loads only hand it
            // the new list and notify.
            adapter = new MarketMaterialAdapter(this, R.layout.item_oparetion_material, materials);
            adapter.setItemClickListener(new ItemClickListener<MarketMaterial>() {
                @Override
                public void onItemClick(View view, final MarketMaterial material, int position) {
                    // MarketMaterialAdapter reports only share_tv taps, so this check filters
                    // nothing else in practice.
                    if (view.getId() == R.id.share_tv) {
                        //分享
                        if (material != null) {
                            DialogShareHelper.showShareOptionsWithCallback(OperationMaterialActivity.this, material.shareUrl, material.title, material.digest, material.url, new WeixinShareDialog.OnShareTargetListener() {
                                @Override
                                public void onShareTargetClicked(int shareTarget) {
                                    // Share target 1 records type "2" and shares to WeChat chat;
                                    // any other value records "1" and shares to Moments. The
                                    // record request is sent before the share starts.
                                    if(shareTarget == 1){
                                        getApiService().saveShareRecord(AppPrefs.getEasUrl(), "0", material.newsId, selectedAccount.pfAccountId,
                                                "2", null, null);
                                        DialogShareHelper.shareToPlatform(OperationMaterialActivity.this, SHARE_MEDIA.WEIXIN, material.shareUrl, material.title, material.digest, material.url, null);
                                    }else{
                                        getApiService().saveShareRecord(AppPrefs.getEasUrl(), "0", material.newsId, selectedAccount.pfAccountId,
                                                "1", null, null);
                                        DialogShareHelper.shareToPlatform(OperationMaterialActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, material.shareUrl, material.title, material.digest, material.url, null);
                                    }
                                }
                            });
                        }
                    }
                }
            });
            contentGv.setAdapter(adapter);
        } else {
            adapter.setData(materials);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen shows the refresh indicator and reloads page one of the
        // selected account; while selectedAccount is null nothing is requested.
        contentGv.setRefreshing();
        pager.reset();
        loadMaterials(selectedAccount);
    }

    /**
     * The account name and the arrow open the same picker listing every account name in list
     * order.
     */
    @OnClick({R.id.down_iv, R.id.official_accounts_value_tv})
    public void onViewClicked() {
        if (officialAccounts != null) {
            String[] items = new String[officialAccounts.size()];
            for (int i = 0; i < officialAccounts.size(); i++) {
                items[i] = officialAccounts.get(i).pfAccountName;
            }
            DialogShareHelper.showListDialog(this, items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //不是同一个公众号重新加载数据
                    if(officialAccounts.get(which) != selectedAccount){
                        // The pager is reset and the grid scrolled up before the load, so the new
                        // account starts from its first page.
                        pager.reset();
                        gridView.smoothScrollToPosition(0);
                        officialAccountsValueTv.setText(officialAccounts.get(which).pfAccountName);
                        loadMaterials(officialAccounts.get(which));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Retry from the status view: if the account list never arrived, it is fetched again;
        // otherwise page one of selectedAccount is reloaded.
        if (v.getId() == R.id.data_status_layout) {
            getStatusViewHelper().hide();
            if (officialAccounts == null) {
                reloadData();
            } else {
                pager.reset();
                loadMaterials(selectedAccount);
            }
        }
    }
}
