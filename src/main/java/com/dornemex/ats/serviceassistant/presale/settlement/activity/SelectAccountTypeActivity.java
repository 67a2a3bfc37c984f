/*
 * Lists the consumption accounts the server returns for a card and vehicle. Each account is marked
 * selected, selectable or unavailable, and the tapped account is returned unless it is
 * unavailable. showInitialData reads the filters, the accounts already used and the current
 * account id. reloadData fetches the list, and updateAccountStatuses sets each status, sorts the
 * list and fills the adapter. Tapping the status layout after an error hides it and fetches again.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ConsumeAccount;
import com.dornemex.ats.serviceassistant.presale.settlement.adapter.AccountTypeAdapter;

import java.util.Collections;
import java.util.List;

public class SelectAccountTypeActivity extends AssistantActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private AccountTypeAdapter adapter;

    /**
     * The last list from the server, replaced on each successful load. Statuses are written
     * straight into these objects.
     */
    private List<ConsumeAccount> accounts;
    /**
     * Accounts already chosen elsewhere. Matching uses ConsumeAccount's equals through
     * List.contains.
     */
    private List<ConsumeAccount> usedAccounts;
    private String currentAccountId;
    private String cardId;
    private String vehicleId;
    /**
     * Boxed, but filled from getDoubleExtra with a default of 0, so it is not null after
     * showInitialData.
     */
    private Double noReceivedAmt;
    private Double useAmt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_refresh_list);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle("账户类型");
        getTitleBar().setLeftAction(0);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        listView = (ListView) findViewById(R.id.content_listview);
        listView.setOnItemClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        currentAccountId = getIntent().getStringExtra("currentAccountId");
        // Unchecked cast of a serializable extra. A missing extra leaves it null, which
        // updateAccountStatuses allows for.
        usedAccounts = (List<ConsumeAccount>) getIntent().getSerializableExtra("usedDataList");
        cardId = getIntent().getStringExtra("cardId");
        vehicleId = getIntent().getStringExtra("vehicleId");
        noReceivedAmt = getIntent().getDoubleExtra("noReceivedAmt", 0);
        useAmt = getIntent().getDoubleExtra("useAmt", 0);

        return super.showInitialData();
    }

    @Override
    public boolean reloadData() {

        // The loading indicator is shown on every fetch, including retries started from the status
        // layout.
        getLoadingManager().show();
        getApiService().getConsumeAccounts(cardId, vehicleId, noReceivedAmt, useAmt, new DecoratorResponseListener<List<ConsumeAccount>>(this) {
            @Override
            protected void onSucceed(List<ConsumeAccount> consumeAccounts, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(consumeAccounts, cache, noCache, tag);
                // showError checks this stored list, so an error after a non-empty load keeps the
                // old list on screen.
                accounts = consumeAccounts;

                if (StringUtils.isEmptyList(accounts)) {
                    getStatusViewHelper().showEmpty(R.string.data_empty);
                } else {
                    getStatusViewHelper().hide();
                }

                // Runs for empty results as well, so the adapter is created or updated either way.
                updateAccountStatuses();
            }

            @Override
            protected void showError(int errorType, String msg) {
                super.showError(errorType, msg);
                // When data is already shown, a failed reload leaves the list visible instead of
                // replacing it with the error view.
                if (StringUtils.isEmptyList(accounts)) {
                    getStatusViewHelper().showError(SelectAccountTypeActivity.this);
                }
            }
        });


        return super.reloadData();
    }

    public void updateAccountStatuses() {

        if (!StringUtils.isEmptyList(accounts)) {
            for (ConsumeAccount consumeAccount : accounts) {
                //检查是否过期
                if (DateTimeUtils.getDaysSinceNow(consumeAccount.accountCfgDate) < 0) {
                    consumeAccount.status = 3;
                } else {
                    // For example, a free account A and a used account B get A=2 and B=3. If B's
                    // cashAccount equals currentAccountId, B then becomes 1.
                    if (usedAccounts != null && usedAccounts.contains(consumeAccount)) {
                        consumeAccount.status = 3;
                    } else {
                        consumeAccount.status = 2;
                    }
                    // the currently selected account stays selectable even if it is in the used list
                    if (currentAccountId != null && currentAccountId.equals(consumeAccount.cashAccount)) {
                        consumeAccount.status = 1;
                    }
                }
            }

            // Sorts by ConsumeAccount's natural order. onItemClick reads positions from this same
            // sorted list that the adapter shows.
            Collections.sort(accounts);
        }

        // The adapter is created once, and later loads only hand it the new list, so it stays
        // attached to listView.
        if (adapter == null) {
            adapter = new AccountTypeAdapter(this, accounts);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(accounts);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.data_status_layout:
                getStatusViewHelper().hide();
                reloadData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

        ConsumeAccount consumeAccount = accounts.get(pos);

        // Only status 3 is refused. Statuses 1 and 2 both return the account to the caller.
        if (consumeAccount.status != 3) {
            finishWithData(consumeAccount);
        }
    }
}
