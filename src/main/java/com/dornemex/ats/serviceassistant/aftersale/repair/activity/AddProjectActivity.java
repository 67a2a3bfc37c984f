/*
 * Collects the fields of a new repair project, checks them and posts them to the server, then
 * passes the resulting Project to finishWithData. initView looks up the views and reads the
 * number-entry flag from the config preferences. showInitialData reads the price mode and uses the
 * layouts initView found, so it must run after it. The category comes back from TypeListActivity
 * through onActivityResult into projectParam, while the technology is picked in a dialog and
 * carried as the TextView's tag. saveProject copies every input into the shared projectParam, runs
 * validateInput on that object, and only sends the request when every check passes.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.DecimalInputWatcher;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.ProjectParam;
import com.dornemex.ats.serviceassistant.entity.business.Type;

import java.util.List;

public class AddProjectActivity extends AssistantActivity {
    private ClearEditText codeEt;
    private ClearEditText nameEt;
    private ClearEditText mnemonicEt;
    private ClearEditText taskTimeEt;
    private ToggleButton priceToggle;

    private TextView categoryTv;
    private TextView technologyTv;
    private ClearEditText priceEt;

    private ClearEditText priceEtA;
    private ClearEditText priceEtB;
    private ClearEditText priceEtC;
    private ClearEditText priceEtD;
    private RelativeLayout priceLayout;
    private RelativeLayout priceLayout2;
    private FrameLayout pricePanel;
    /**
     * One watcher instance is attached to all five price fields; onDestroy detaches it from each
     * of them.
     */
    private DecimalInputWatcher priceWatcher = new DecimalInputWatcher();

    /**
     * Reused across every save attempt. saveProject overwrites most fields on each call, but
     * projectClassId is set only by onActivityResult, so a chosen category survives a failed
     * validation.
     */
    private ProjectParam projectParam = new ProjectParam();
    /**
     * Technology types cached after the first fetch. While this is null or empty, each tap on the
     * technology field asks the server again.
     */
    private List<Type> technologyTypes;

    /**
     * Set from the projectPriceMode preference in showInitialData. When false, the price panel is
     * hidden and validateInput skips every price check.
     */
    private boolean isPriceModeEnabled = true;//是否显示并校验工时单价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_project_add);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.project_add_title);
        getTitleBar().setLeftVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean initView() {
        pricePanel = (FrameLayout) findViewById(R.id.project_add_price_panel);
        priceLayout = (RelativeLayout) findViewById(R.id.project_add_price_layout);
        priceLayout2 = (RelativeLayout) findViewById(R.id.project_add_price_layout2);
        priceToggle = (ToggleButton) findViewById(R.id.project_add_price_toggle);
        // Checked means one price per vehicle level, A to D: priceLayout is shown and priceLayout2
        // hidden, and unchecked reverses them. saveProject reads the same toggle state to decide
        // which price fields it sends.
        priceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    priceLayout.setVisibility(View.VISIBLE);
                    priceLayout2.setVisibility(View.GONE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                    priceLayout2.setVisibility(View.VISIBLE);
                }
            }
        });
        codeEt = (ClearEditText) findViewById(R.id.project_add_code_et);
        nameEt = (ClearEditText) findViewById(R.id.project_add_name_et);
        mnemonicEt = (ClearEditText) findViewById(R.id.project_add_mnemonic_et);
        taskTimeEt = (ClearEditText) findViewById(R.id.project_add_tasktime_et);
        categoryTv = (TextView) findViewById(R.id.project_add_category);
        technologyTv = (TextView) findViewById(R.id.project_add_technology);
        priceEt = (ClearEditText) findViewById(R.id.project_add_price_et);
        priceEtA = (ClearEditText) findViewById(R.id.project_add_price_et_a);
        priceEtB = (ClearEditText) findViewById(R.id.project_add_price_et_b);
        priceEtC = (ClearEditText) findViewById(R.id.project_add_price_et_c);
        priceEtD = (ClearEditText) findViewById(R.id.project_add_price_et_d);

        SharedPreferences sp = AppFileUtils.getConfigPreferences(this);
        // A flag of 3, which is also the default when the key is missing, means the number is
        // typed by hand, so the field stays editable and is marked required.
        int flag = sp.getInt("projectNumberFlag", 3);//默认手动输入
        if(flag==3){
            ViewUtils.markRequiredField(findViewById(R.id.project_add_code_tv));
        }else{
            codeEt.setHint(R.string.material_add_code_hint);
            codeEt.setEnabled(false);
        }
        ViewUtils.markRequiredField(findViewById(R.id.project_add_name_tv));
        ViewUtils.markRequiredField(findViewById(R.id.project_add_category_tv));
        ViewUtils.markRequiredField(findViewById(R.id.project_add_tasktime_tv));
        ViewUtils.markRequiredField(findViewById(R.id.mark1));
        ViewUtils.markRequiredField(findViewById(R.id.mark2));
        ViewUtils.markRequiredField(findViewById(R.id.mark3));
        ViewUtils.markRequiredField(findViewById(R.id.mark4));
        ViewUtils.markRequiredField(findViewById(R.id.mark5));
        // The activity itself handles clicks from confirm, category and technology; onClick
        // switches on the view id.
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        categoryTv.setOnClickListener(this);
        technologyTv.setOnClickListener(this);

        priceEt.addTextChangedListener(priceWatcher);
        priceEtA.addTextChangedListener(priceWatcher);
        priceEtB.addTextChangedListener(priceWatcher);
        priceEtC.addTextChangedListener(priceWatcher);
        priceEtD.addTextChangedListener(priceWatcher);
        return super.initView();
    }

    @Override
    public boolean showInitialData() {
        SharedPreferences sp = AppFileUtils.getConfigPreferences(this);
        // Mode 1, also the default, enables prices. Enabled mode starts with priceLayout2 shown
        // and priceLayout hidden, the same arrangement the toggle listener uses for the unchecked
        // state. Disabled mode also hides the whole pricePanel, so no price can be entered.
        int priceMode = sp.getInt("projectPriceMode", 1);
        isPriceModeEnabled = priceMode == 1;//读取配置
        if (isPriceModeEnabled) {
            priceLayout.setVisibility(View.GONE);
            priceLayout2.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
            priceLayout2.setVisibility(View.GONE);
            pricePanel.setVisibility(View.GONE);
        }
        return super.showInitialData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Confirm saves the project. Category opens TypeListActivity for a result with request
        // code 0. Technology shows a picker and fetches the list first if none is cached.
        switch (v.getId()) {
            case R.id.confirm_btn:
                saveProject();
                break;
            case R.id.project_add_category:
                Intent intent = new Intent(this, TypeListActivity.class);
                intent.putExtra("activityBigParam", "tag_activity_project");
                startActivityForResult(intent, 0);
                break;
            case R.id.project_add_technology:
                // An empty cached list also triggers a fetch, so a server that returned no types
                // is asked again on the next tap.
                if (technologyTypes == null || technologyTypes.isEmpty()) {
                    getLoadingManager().showLoading();
                    getApiService().listMaintenanceTechs(new DecoratorResponseListener<List<Type>>(this) {
                        @Override
                        protected void onSucceed(List<Type> typeList, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(typeList, cache, noCache, tag);
                            // The list is cached before the picker opens, so later taps need no
                            // network call. An empty result opens nothing, because showTypePicker
                            // returns early.
                            technologyTypes = typeList;
                            showTypePicker(technologyTv, technologyTypes);
                        }
                    });
                } else {
                    showTypePicker(technologyTv, technologyTypes);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The only startActivityForResult call here uses request code 0, and requestCode is not
        // checked. A RESULT_OK return sets both the shown name and projectClassId, which
        // validateInput requires. A cancelled pick keeps the earlier choice.
        if (resultCode == RESULT_OK) {
            categoryTv.setText(data.getStringExtra("type_name"));
            projectParam.projectClassId = data.getStringExtra("type_id");
        }
    }

    /**
     * Maps each Type to its name in list order, so index i of the array matches source.get(i); it
     * returns null for a null or empty list. Example: types named Paint and Engine give {"Paint",
     * "Engine"}.
     */
    private String[] toTypeNames(List<Type> source) {
        if (source == null || source.size() == 0) return null;
        int len = source.size();
        String result[] = new String[len];
        for (int i = 0; i < len; i++) {
            result[i] = source.get(i).name;
        }
        return result;
    }

    /**
     * Confirming index i shows names[i] and stores types.get(i).id as the view's tag, which
     * saveProject later reads as maintenanceTechId. The bounds check ignores any index outside 0
     * to names.length - 1.
     */
    private void showTypePicker(final TextView textView, final List<Type> types) {
        final String names[] = toTypeNames(types);
        if (names == null || names.length == 0)
            return;
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i >= 0 && i < names.length) {
                    textView.setText(names[i]);
                    textView.setTag(types.get(i).id);
                }
            }
        });
        builder.createDialog(2).show();
    }

    private void saveProject() {
        // Code, name and help code are trimmed, so input made only of spaces counts as empty in
        // validateInput.
        projectParam.projectNumber = codeEt.getText().toString().trim();
        projectParam.projectName = nameEt.getText().toString().trim();
        projectParam.helpCode = mnemonicEt.getText().toString().trim();
        // The tag exists only after a technology was picked; until then maintenanceTechId keeps
        // whatever projectParam already held.
        if (technologyTv.getTag() != null) {
            projectParam.maintenanceTechId = technologyTv.getTag().toString();
        }
        projectParam.standardWorkTime = taskTimeEt.getText().toString();
        // Sent as the string "1" when per-level prices are used and "0" otherwise.
        projectParam.isUseCarLevelPrice = priceToggle.isChecked() ? "1" : "0";
        // The unused price fields are nulled because projectParam is reused. Without this, prices
        // copied in an earlier attempt under the other toggle state would still be sent.
        if (priceToggle.isChecked()) {//按车辆等级分别填写单价
            projectParam.workTimePrice = null;
            projectParam.workTimePriceA = priceEtA.getText().toString();
            projectParam.workTimePriceB = priceEtB.getText().toString();
            projectParam.workTimePriceC = priceEtC.getText().toString();
            projectParam.workTimePriceD = priceEtD.getText().toString();
        } else {
            projectParam.workTimePrice = priceEt.getText().toString();
            projectParam.workTimePriceA = null;
            projectParam.workTimePriceB = null;
            projectParam.workTimePriceC = null;
            projectParam.workTimePriceD = null;
        }
        // Validation runs after copying, because it checks projectParam rather than the views.
        if (!validateInput()) {
            return;
        }
        // Loading is shown only once the input has passed validation.
        getLoadingManager().showLoading();
        getApiService().postProject(projectParam, new DecoratorResponseListener<Project>(this) {
            @Override
            protected void onSucceed(Project project, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(project, cache, noCache, tag);
                ToastUtils.show(AddProjectActivity.this, R.string.project_add_succeed);
                // The returned Project gets the submitted class id, name and number written onto
                // it before it is passed to finishWithData.
                project.projectClassId = projectParam.projectClassId;
                project.setProjectName(projectParam.projectName);
                project.setProjectNumber(projectParam.projectNumber);
                finishWithData(project);
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                // The server's error message is also shown as a toast, after the listener's own
                // error handling.
                ToastUtils.show(AddProjectActivity.this, errorMsg);
            }
        });
    }

    /**
     * Checks run in this order: code, name, category, work time, prices. The first failure shows
     * its toast and returns false. Example: with the toggle checked, prices A to C filled and D
     * empty, the result is toast_error_price; with isPriceModeEnabled false, the same input
     * passes.
     */
    private boolean validateInput() {
        if (codeEt.isEnabled() && TextUtils.isEmpty(projectParam.projectNumber)) {
            ToastUtils.show(this, R.string.toast_error_code);
            return false;
        }
        if (TextUtils.isEmpty(projectParam.projectName)) {
            ToastUtils.show(this, R.string.toast_error_name);
            return false;
        }
        if (TextUtils.isEmpty(projectParam.projectClassId)) {
            ToastUtils.show(this, R.string.toast_error_type);
            return false;
        }
        if (TextUtils.isEmpty(projectParam.standardWorkTime)) {
            ToastUtils.show(this, R.string.toast_error_time);
            return false;
        }
        // Only the price fields for the current toggle state are checked, matching what
        // saveProject copied.
        if (isPriceModeEnabled) {
            if (!priceToggle.isChecked() && TextUtils.isEmpty(projectParam.workTimePrice)) {
                ToastUtils.show(this, R.string.toast_error_price);
                return false;
            }
            if (priceToggle.isChecked() && (TextUtils.isEmpty(projectParam.workTimePriceA) || TextUtils.isEmpty(projectParam.workTimePriceB) || TextUtils.isEmpty(projectParam.workTimePriceC) || TextUtils.isEmpty(projectParam.workTimePriceD))) {
                ToastUtils.show(this, R.string.toast_error_price);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Detaches the shared watcher from all five price fields before the base class tears the
        // activity down.
        priceEtD.removeTextChangedListener(priceWatcher);
        priceEtC.removeTextChangedListener(priceWatcher);
        priceEtB.removeTextChangedListener(priceWatcher);
        priceEtA.removeTextChangedListener(priceWatcher);
        priceEt.removeTextChangedListener(priceWatcher);
        super.onDestroy();
    }
}
