/*
 * Lets the user pick a car body part on a local HTML page shown in a web view, then edit fault
 * flags and a description for that part. When the page reports a tap through the bridge object
 * "AndroidProvider", the handler moves it onto the main looper. There showPaintDetails finds or
 * creates the matching Paints entry and fills the check boxes and text field. Each edit writes
 * into that entry, and syncPaintList then adds it to or removes it from paintList, which is the
 * same list object the OverallCheck given to setOverallCheck holds, and tells the page to mark or
 * unmark the part. setOverallCheck needs the handler made in initView, and updatingUi mutes the
 * listeners while the code fills the views itself.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.entity.repair.OverallCheck;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车损检查。通过网页选择车身部位，并编辑所选部位的故障信息。
 */
public class OverallCheckPartViewBlock extends ViewBlock implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.beauty_check_content_web)
    protected WebView contentWeb;
    @BindView(R.id.beauty_check_part_tv)
    protected TextView paintNameTv;
    @BindView(R.id.beauty_check_fault_type_1)
    protected CheckBox checkBox1;
    @BindView(R.id.beauty_check_fault_type_2)
    protected CheckBox checkBox2;
    @BindView(R.id.beauty_check_fault_type_3)
    protected CheckBox checkBox3;
    @BindView(R.id.beauty_check_fault_type_4)
    protected CheckBox checkBox4;
    @BindView(R.id.beauty_check_fault_description_et)
    protected EditText faultDetailEt;

    /**
     * Created in initView on the main looper; carries part selections from the page and runs the
     * one-second fallback push.
     */
    protected Handler handler;
    /**
     * Part shown in the editors; null means the editors are disabled. It may be an entry of
     * paintList or a new entry not yet in the list.
     */
    private OverallCheck.Paints selectedPaint;
    /**
     * Same list object as check.paintsList, so adding or removing here changes the caller's
     * OverallCheck directly.
     */
    private List<OverallCheck.Paints> paintList;
    private boolean updatingUi = false; // ignore change events while updating views.

    public OverallCheckPartViewBlock(Context context) {
        super(context);
    }

    public OverallCheckPartViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_overall_check_part;
    }

    @Override
    protected void initView(View view) {
        // Views must be bound first, because setDetailsEnabled(false) disables and clears them and
        // sets the part name to the "none" text.
        ButterKnife.bind(this, view);
        setDetailsEnabled(false);
        // Only the text field is hooked here; the four check boxes get their listener from the
        // binding class.
        faultDetailEt.addTextChangedListener(this);

        handler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The bridge method is the only sender, and it always puts a Paints carrying just
                // an id and a name into obj.
                OverallCheck.Paints paint = (OverallCheck.Paints) msg.obj;
                showPaintDetails(paint.paintNumber, paint.paintName);
            }
        };

        // Runs after the handler exists, because the bridge method registered here posts through
        // it.
        initWebView();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // Height follows screen width at a fixed ratio; for example a width of 1080 gives 1080 /
        // 1.343 = 804.17, which the cast truncates to 804.
        int screenWidth = KeyboardUtils.getScreenSize(getContext())[0];
        int height = (int) (screenWidth / 1.343f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        contentWeb.setLayoutParams(params);

        WebSettings webSettings = contentWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        contentWeb.setWebViewClient(new WebViewClient() {
            // Only used to log how long the page took to load.
            long pageStartTime;

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                pageStartTime = System.currentTimeMillis();
                Log.i("OverallCheckPart", "onPageStarted: " + Thread.currentThread().getName());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("OverallCheckPart", "onPageFinished: " + (System.currentTimeMillis() - pageStartTime));
                // The page is ready here, so the checked parts are pushed even if the one-second
                // fallback in setOverallCheck already tried before the page could take them.
                if (paintList != null && !paintList.isEmpty()) {
                    loadCheckedPaints(paintList);
                }
                // Set after the push so that the one-second fallback, which checks !pageLoaded,
                // does not push the list a second time if it fires later.
                pageLoaded = true;

                Log.i("OverallCheckPart", "onPageFinished: " + (float) contentWeb.getWidth() / contentWeb.getHeight());
            }
        });

        // The page calls selectAroundItem(id, name) on this object; an empty id or "undefined"
        // means the part was deselected.
        contentWeb.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void selectAroundItem(String id, String name) {
                Message message = handler.obtainMessage();
                OverallCheck.Paints paints = new OverallCheck.Paints();
                paints.paintNumber = id;
                paints.paintName = name;
                message.obj = paints;
                handler.sendMessage(message);

            }
        }, "AndroidProvider");

        contentWeb.loadUrl("file:///android_asset/html/aroundCheck/new_file.html");
    }

    /**
     * True once the page has finished loading or once the one-second fallback has run, whichever
     * comes first.
     */
    private boolean pageLoaded = false;

    /**
     * 设置数据，如果{@link #pageLoaded}为true，则直接加载。否则，延时1秒加载一次数据
     *
     * @param check 车损检查数据
     */
    public void setOverallCheck(@NonNull OverallCheck check) {
        // A null list is replaced by an empty one and stored back on check, so parts added later
        // still reach the caller.
        if (check.paintsList == null) {
            check.paintsList = new ArrayList<>();
        }
        this.paintList = check.paintsList;
        if (pageLoaded) {
            if (!paintList.isEmpty()) {
                loadCheckedPaints(paintList);
            }
        } else { // 如果框架没有加载，1秒后加载一次。

            // If the page is not ready, the push is tried again after 1000 ms. After that
            // pageLoaded is set even if the page is still loading; onPageFinished still pushes
            // once the page is ready.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!pageLoaded) {
                        if (!paintList.isEmpty()) {
                            loadCheckedPaints(paintList);
                        }
                        pageLoaded = true;
                    }
                }
            }, 1000);
        }
    }

    /**
     * 显示具体的车身信息，并设置可以编辑，当车身id为空时禁用编辑项，（当js完成选择之后，调用该接口）
     *
     * @param paintId   选择的车身id
     * @param paintName 选择的车身id对应的车身名称
     */
    private void showPaintDetails(String paintId, String paintName) {
        // The text "undefined" is handled like a missing id: the selection is dropped and the
        // editors are cleared and disabled.
        if (TextUtils.isEmpty(paintId) || paintId.equals("undefined")) {
            selectedPaint = null;
            setDetailsEnabled(false);
            return;
        }

        // Enabling does not clear the editors; setPaintDetails then overwrites every field.
        setDetailsEnabled(true);

        boolean found = false;
        // Matches on paintNumber only, and the first match wins.
        for (OverallCheck.Paints paint : paintList) {
            if (paintId.equals(paint.paintNumber)) {
                selectedPaint = paint;
                found = true;
                break;
            }
        }
        // A new entry is not added to paintList here. syncPaintList adds it only once it has
        // input: tapping part "12" with no entry shows empty editors, and checking box 1 then sets
        // hasConave to 1, adds the entry and sends flag 1.
        if (!found) {
            selectedPaint = new OverallCheck.Paints();
            selectedPaint.paintNumber = paintId;
            selectedPaint.paintName = paintName;
        }
        setPaintDetails(selectedPaint);
    }

    /**
     * 批量加载已勾选车身
     *
     * @param ids 已勾选的车身列表
     */
    private void loadCheckedPaints(@NonNull List<OverallCheck.Paints> ids) {
        List<String> params = new ArrayList<>();
        for (OverallCheck.Paints paint : ids) {
            // Entries with an empty paintNumber are left out of the array sent to the page.
            if (!TextUtils.isEmpty(paint.paintNumber)) {
                params.add(paint.paintNumber);
            }
        }

        JSONArray jsonArray = new JSONArray(params);
        // The JSON is wrapped in single quotes so the page gets a string; ids "3" and "7" give
        // javascript:initAroundCheck('["3","7"]').
        String param = "\'" + jsonArray.toString() + "\'";
        contentWeb.loadUrl("javascript:initAroundCheck(" + param + ")");
    }

    /**
     * 通知前端车身状态，设置，选中或从选中状态移除
     *
     * @param id   车身id
     * @param flag 是否选中的标志，1表示选中，0表示移除
     */
    private void notifyCheckedItem(String id, int flag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example id "5" with flag 1 runs checkedAroundItem('{"id":"5","flag":1}').
        String param = "\'" + jsonObject.toString() + "\'";

        contentWeb.loadUrl("javascript:checkedAroundItem(" + param + ")");
    }

    private void setPaintDetails(OverallCheck.Paints paint) {
        if (paint == null) {
            selectedPaint = null;
            setDetailsEnabled(false);
            return;
        }
        // While updatingUi is set, the listeners return early, so only showing an entry neither
        // rewrites its fields nor adds, removes or notifies it.
        updatingUi = true;
        paintNameTv.setText(paint.paintName);
        // Only a flag value of 1 checks a box; any other value leaves it unchecked.
        checkBox1.setChecked(paint.hasConave == 1);
        checkBox2.setChecked(paint.hasScratch == 1);
        checkBox3.setChecked(paint.hasStonesTrike == 1);
        checkBox4.setChecked(paint.hasOilpaint == 1);
        faultDetailEt.setText(paint.desc);
        updatingUi = false;
    }

    /**
     * Reads the views, not the entry: any checked box or any non-empty description counts as fault
     * input.
     */
    private boolean hasFaultInput() {
        return checkBox1.isChecked()
                || checkBox2.isChecked()
                || checkBox3.isChecked()
                || checkBox4.isChecked()
                || faultDetailEt.getText().length() > 0;
    }

    private void setDetailsEnabled(boolean enable) {
        faultDetailEt.setEnabled(enable);
        checkBox1.setEnabled(enable);
        checkBox2.setEnabled(enable);
        checkBox3.setEnabled(enable);
        checkBox4.setEnabled(enable);
        // Disabling also clears the editors and removes the input hint.
        if (!enable) {
            clearDetails();
            faultDetailEt.setHint("");
        } else {
            faultDetailEt.setHint(R.string.please_input);
        }
    }

    private void clearDetails() {
        // Muting the listeners keeps the clearing from zeroing the fields of the entry that was
        // shown before.
        updatingUi = true;
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        checkBox4.setChecked(false);
        faultDetailEt.setText("");
        paintNameTv.setText(R.string.car_check_fault_none);
        updatingUi = false;
    }

    /**
     * Needs a non-null selectedPaint, which both callers check first. The page is notified on
     * every edit, even when list membership does not change.
     */
    private void syncPaintList() {
        if (hasFaultInput()) {
            if (!paintList.contains(selectedPaint)) {
                paintList.add(selectedPaint);
            }
            // 通知前端车身选中
            notifyCheckedItem(selectedPaint.paintNumber, 1);

        } else {
            if (paintList.contains(selectedPaint)) {
                paintList.remove(selectedPaint);
            }
            // 通知前端车身未选中
            notifyCheckedItem(selectedPaint.paintNumber, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selectedPaint == null || updatingUi) {
            return;
        }
        // The text is stored first; syncPaintList then decides membership from the current view
        // state.
        selectedPaint.desc = s.toString();
        syncPaintList();
    }

    @Override
    @OnCheckedChanged({R.id.beauty_check_fault_type_1, R.id.beauty_check_fault_type_2,
            R.id.beauty_check_fault_type_3, R.id.beauty_check_fault_type_4})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (selectedPaint == null || updatingUi) {
            return;
        }
        // Each box maps to one flag on the entry, stored as 1 for checked and 0 for unchecked.
        switch (buttonView.getId()) {
            case R.id.beauty_check_fault_type_1:
                selectedPaint.hasConave = isChecked ? 1 : 0;
                break;
            case R.id.beauty_check_fault_type_2:
                selectedPaint.hasScratch = isChecked ? 1 : 0;
                break;
            case R.id.beauty_check_fault_type_3:
                selectedPaint.hasStonesTrike = isChecked ? 1 : 0;
                break;
            case R.id.beauty_check_fault_type_4:
                selectedPaint.hasOilpaint = isChecked ? 1 : 0;
                break;
        }
        syncPaintList();
    }

    /**
     * Pending messages and the delayed push are removed before teardown so none of them reach the
     * destroyed web view. Because the field is set to null, a second call skips the web view part.
     */
    public void destroyWebView() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (contentWeb != null) {
            ViewParent parent = contentWeb.getParent();
            // The view is detached from its parent before it is stopped and destroyed.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(contentWeb);
            }
            contentWeb.stopLoading();
            contentWeb.getSettings().setJavaScriptEnabled(false);
            contentWeb.clearHistory();
            contentWeb.removeAllViews();
            contentWeb.destroy();

            contentWeb = null;
        }
    }
}
