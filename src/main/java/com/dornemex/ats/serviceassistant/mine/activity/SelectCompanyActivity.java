/*
 * Lists the stored companies as check boxes; checking one logs in again for that company with the
 * stored user name and password. On success it cancels all notifications and flags alias tags for
 * reset. It then saves the returned user with the old credentials, saves the chosen company, and
 * opens MainActivity. On failure it clears the login session, opens LoginActivity and clears the
 * occasion stack. The adapter's convert and onCheckedChanged share selectedCompany, which decides
 * which box shows as checked.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.adapter.BaseListAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.plate.logic.LoginManager;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CryptoUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.home.activity.LoginActivity;
import com.dornemex.ats.serviceassistant.home.activity.MainActivity;

import java.util.List;

public class SelectCompanyActivity extends AssistantActivity {

    @BindView(R.id.company_list)
    protected ListView companyListLv;

    private List<Company> companyList;
    private Company selectedCompany;
    private LoginManager loginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_select_company);

        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("切换公司");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Both values come from preferences each time initial data is shown; selectedCompany may
        // be null if no company was saved.
        companyList = AppPrefs.loadCompanyList(this);
        selectedCompany = AppPrefs.loadCompany(this);
        if (companyList != null && !companyList.isEmpty()) {
            // The adapter is set only when at least one company is stored; otherwise the list
            // stays empty.
            companyListLv.setAdapter(new CompanyAdapter());
        }
        // loginService is created here, so switchCompany must not run before showInitialData.
        loginService = new LoginManager(this);

        return super.showInitialData();
    }

    private void switchCompany(final Company company) {
        final User user = AppPrefs.loadUser(this);
        // Without a stored user or a target company there is nothing to log in with. The switch
        // returns silently, before the loading indicator is shown.
        if (user == null || company == null) {
            return;
        }
        getLoadingManager().show("切换中...");
        // log in again with the stored credentials for the chosen company
        final String decryptPassword = CryptoUtils.decrypt(user.password);
        // The two null arguments are passed through to LoginManager.login unchanged.
        loginService.login(company, user.name,
                decryptPassword, null, null,
                new BaseResponseListener<RE.Login>(this) {
            @Override
            public void onSucceed(RE.Login entity, boolean cache, boolean noCache, Object tag) {
                // The indicator is dismissed first in both callbacks, so it never stays up after a
                // response.
                getLoadingManager().dismiss();
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancelAll();
                }

                // Stored in the config preferences so that later code can see alias and tags must
                // be set again for the new company.
                AppFileUtils.getConfigPreferences(SelectCompanyActivity.this).edit()
                        .putBoolean("is_need_reset_alias_tags", true).apply();

                // The response's user gets the previous name and the still-encrypted password, so
                // a later switch can decrypt them the same way.
                entity.user.name = user.name;
                entity.user.password = user.password;
                AppPrefs.saveUser(SelectCompanyActivity.this, entity.user);
                AppPrefs.saveCompany(SelectCompanyActivity.this, company);
                Intent in = new Intent(SelectCompanyActivity.this, MainActivity.class);
                // The "fromReLogin" extra tells MainActivity that this start follows a re-login.
                in.putExtra("fromReLogin", true);
                startActivity(in);
                ToastUtils.showToast(SelectCompanyActivity.this, "已切换至"+company.orgunitName);
            }
            @Override
            protected void showError(int errCode, String errorMessage) {
                getLoadingManager().dismiss();
                // After a failed switch the old session is dropped, so the user must log in again
                // from the login screen.
                AppPrefs.clearLoginSession(SelectCompanyActivity.this);
                Intent in = new Intent(SelectCompanyActivity.this, LoginActivity.class);
                startActivity(in);
                getOccasionStack().clear();
            }
        });
    }

    /**
     * Works as both the row adapter and the shared checked-change listener for every row's
     * CheckBox.
     */
    class CompanyAdapter extends BaseListAdapter<Company> implements CompoundButton.OnCheckedChangeListener{

        CompanyAdapter() {
            super(SelectCompanyActivity.this, R.layout.item_select_simple, companyList);
        }

        @Override
        protected void convert(ViewHolder holder, Company company, int position) {
            // Rows whose convert view is not a CheckBox are left unfilled.
            if (holder.getConvertView() instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) holder.getConvertView();
                checkBox.setText(company.orgunitName);
                // The listener is removed before setChecked, so refilling a recycled row does not
                // fire onCheckedChanged and start a switch.
                checkBox.setOnCheckedChangeListener(null);
                if(selectedCompany != null){
                    // A row is checked only when its orgunitId is non-null and equals the selected
                    // company's orgunitId. A row with a null id is never checked.
                    checkBox.setChecked(!(company.orgunitId == null ||
                            !company.orgunitId.equals(selectedCompany.orgunitId)));

                }else{
                    checkBox.setChecked(false);
                }
                // The company is stored on the box under the list's id so that onCheckedChanged
                // can get it back.
                checkBox.setTag(R.id.company_list, company);
                checkBox.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only checking starts a switch; unchecking just redraws. selectedCompany changes at
            // once, before the login result arrives, and notifyDataSetChanged redraws so the
            // earlier box is unchecked.
            if (isChecked) {
                Company company = (Company) buttonView.getTag(R.id.company_list);
                switchCompany(company);
                selectedCompany = company;
            }
            notifyDataSetChanged();
        }
    }

}
