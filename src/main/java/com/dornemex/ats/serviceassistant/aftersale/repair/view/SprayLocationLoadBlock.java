/*
 * Shows a car-body diagram from a local HTML page in a WebView, plus one editable row and a
 * discount panel for each spray location selected on that sheet. Taps on the page reach the
 * JavaScript bridge, which edits sheetSpray.sprayLocationList in place. It first fetches and sorts
 * the full location catalogue if that has not been loaded yet. Each change sends message 0 to the
 * handler, which rebuilds the rows, recomputes the totals and discount, and tells the fragment.
 * setData must run before the page finishes loading, and setRepairID before the first tap, because
 * those callbacks read sheetSpray, fragment and repairId.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.fragment.RepairSheetSprayFragment;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.TextWatchers;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.block.LoadBlock;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.SheetSpray;
import com.dornemex.ats.serviceassistant.entity.business.SprayLocation;
import com.dornemex.ats.serviceassistant.general.adapter.DiscountPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SprayLocationLoadBlock extends LoadBlock implements View.OnClickListener {

    /**
     * One row per selected location, matched to sheetSpray.sprayLocationList by position.
     */
    private LinearLayout carPartLayout;
    private WebView webView;
    /**
     * Full catalogue sorted for binary search; stays null until the first tap from the page
     * triggers a load.
     */
    private List<SprayLocation> sprayLocations;
    private RepairSheetSprayFragment fragment;
    /**
     * Shared with the fragment; its sprayLocationList is the live selection that every edit here
     * changes.
     */
    private SheetSpray sheetSpray;
    private String repairId;

    private View discountLayout;
    private View contentLine;
    private DiscountPanel discountAdapter;

    /**
     * The handler is bound to the looper of the thread that constructs the block. The JavaScript
     * bridge's calls and the view refreshes they cause then run on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Rows go first because refreshLocationViews resets each location's price from the pay
            // way, and the totals computed next depend on those prices.
            refreshLocationViews();
            sheetSpray.computeSprayLocationLastMoney();
            discountAdapter.setDiscount(sheetSpray.discount);
            setFreeDiscount();
            // A null view with zero coordinates is used only as a refresh signal to the fragment.
            fragment.onItemUp(null, 0, 0);
        }

    };
    private OperateListener operateListener;

    public SprayLocationLoadBlock(Context context) {
        super(context);
    }

    public SprayLocationLoadBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRepairID(String repairId) {
        this.repairId = repairId;
    }

    public void setOnOperateListener(OperateListener operateListener) {
        this.operateListener = operateListener;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        carPartLayout = (LinearLayout) view.findViewById(R.id.sheet_spray_car_part_layout);
        webView = (WebView) view.findViewById(R.id.sheet_spray_car_wv);
        discountLayout = view.findViewById(R.id.view_discount_layout);
        contentLine = view.findViewById(R.id.content_line);
        // Edits in the discount panel refresh the repair totals through the fragment set in setData.
        discountAdapter = new DiscountPanel(discountLayout, new ViewTouchListener() {
            @Override
            public void onItemDown(View view, int x, int y) {
                if (fragment != null) {
                    fragment.onItemUp(view, x, y);
                }
            }

            @Override
            public void onItemUp(View view, int x, int y) {
                if (fragment != null) {
                    fragment.onItemUp(view, x, y);
                }
            }
        });
        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        addJsInterface();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Locations already on the sheet are pushed to the page so it can mark them; the
                // content view is shown either way.
                if (!StringUtils.isEmpty(sheetSpray.sprayLocationList))
                    sendInitialData();
                showContentView();
            }

            private void sendInitialData() {
                String sprayData = buildLocationJson();
                if (sprayData != null) {
                    // The array is passed as a quoted string literal, e.g. numbers 12 and 15 give
                    // javascript:initialData('["12","15"]').
                    sprayData = "'" + sprayData + "'";
                    webView.loadUrl("javascript:initialData(" + sprayData + ")");
                    handler.sendEmptyMessage(0);
                }
            }

        });
        webView.loadUrl("file:///android_asset/html/slidebox.html");
    }

    public void setData(RepairSheetSprayFragment fragment, SheetSpray sheetSpray) {
        this.fragment = fragment;
        this.sheetSpray = sheetSpray;
        discountAdapter.setDiscount(sheetSpray.discount);
        setFreeDiscount();
    }

    /**
     * 构造js数组
     */
    private String buildLocationJson() {
        List<SprayLocation> locationList = sheetSpray.sprayLocationList;
        if (locationList == null || locationList.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder("[");
        int listSize = locationList.size();
        for (int i = 0; i < listSize; i++) {
            builder.append("\"" + locationList.get(i).number + "\"");
            if (i < listSize - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Recomputes the sheet's money and redraws the discount panel without rebuilding the rows, so
     * typing in a price field keeps its row.
     */
    public void refreshPrice() {
        sheetSpray.computeSprayLocationLastMoney();
        discountAdapter.setDiscount(sheetSpray.discount);
        setFreeDiscount();
    }

    /**
     * A discount pay way of type 5 always locks the money fields. Otherwise they are editable only
     * when isCanDis is 1, and any other value locks them.
     */
    public void setFreeDiscount() {
        if (sheetSpray.discount.payWay != null && sheetSpray.discount.payWay.type == 5) {
            discountAdapter.setMoneyEditsEnabled(false);
        } else if (sheetSpray.discount.isCanDis == 1)
            discountAdapter.setMoneyEditsEnabled(true);
        else
            discountAdapter.setMoneyEditsEnabled(false);

    }

    /**
     * Reads fragment and repairId, so setData and setRepairID are needed first.
     */
    public void loadSprayLocations(final Runnable tap) {
        fragment.getApiService().getOilPaintProjects(repairId, new BaseResponseListener<RE.SprayLocationList>(fragment) {
            @Override
            protected void onSucceed(RE.SprayLocationList data, boolean cache, boolean noCache, Object tag) {
                // The sort is required because findLocation uses binarySearch, which only gives
                // correct results on a list sorted by the same comparison.
                Collections.sort(data.sprayLocationList);
                sprayLocations = data.sprayLocationList;
                // The page's tap that triggered the load runs again once the list exists. super is
                // called after the list is assigned.
                if (tap != null)
                    tap.run();
                super.onSucceed(data, cache, noCache, tag);
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void addJsInterface() {
        // JavaScript calls arrive on a WebView binder thread, not the UI thread. Each call's work
        // is therefore posted to the handler, which was created on this block's looper.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void fun1FromAndroid(final String id) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The page sends element ids with this prefix; what remains is a location
                        // number or one of the words checkAll or cancelAll.
                        String number = id.replace("oilpaint_project_check_plate_", "");
                        if (sheetSpray.sprayLocationList == null)
                            sheetSpray.sprayLocationList = new ArrayList<SprayLocation>();
                        // The first tap from the page arrives before the full catalogue has loaded.
                        // The catalogue is fetched and this tap runs again in the success callback.
                        if (sprayLocations == null) {
                            fragment.getDataManager().showLoading();
                            // Passing this runnable re-runs the same tap with the same id after
                            // the load.
                            loadSprayLocations(this);
                            return;
                        }
                        if (number.equals("checkAll")) {
                            // Amounts are cleared before the list is emptied, so no location keeps
                            // a hand-typed amount into its next selection.
                            clearAmounts(sheetSpray.sprayLocationList);
                            sheetSpray.sprayLocationList.clear();
                            // The selection then holds the very catalogue objects, so later
                            // toggles find them with contains.
                            sheetSpray.sprayLocationList.addAll(sprayLocations);
                            handler.sendEmptyMessage(0);
                        } else if (number.equals("cancelAll")) {
                            clearAmounts(sheetSpray.sprayLocationList);
                            sheetSpray.sprayLocationList.clear();
                            handler.sendEmptyMessage(0);
                        } else {
                            toggleLocation(number);
                        }
                        // The listener fires for every tap that gets past the loading branch,
                        // including a number that matches no catalogue entry.
                        if (operateListener != null)
                            operateListener.onOperated();
                    }

                });
            }

        }, "myObj");
    }

    private void clearAmounts(List<SprayLocation> list) {
        for (SprayLocation location : list) {
            clearAmount(location);
        }
    }

    private void clearAmount(SprayLocation location) {
        location.amount = null;
    }

    /**
     * Unknown numbers are ignored. A removed location loses its typed amount, so selecting it
     * again shows the pay-way price; an added one gets its price from sheetSpray.payWay.
     */
    private void toggleLocation(String number) {
        SprayLocation location = findLocation(number);
        if (location == null)
            return;
        if (sheetSpray.sprayLocationList.contains(location)) {
            sheetSpray.sprayLocationList.remove(location);
            clearAmount(location);
        } else {
            location.price = location.getInitialPrice(sheetSpray.payWay);
            sheetSpray.sprayLocationList.add(location);
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Builds a probe carrying only the number; a negative search result (not found) gives null.
     */
    private SprayLocation findLocation(String number) {
        SprayLocation local = new SprayLocation();
        local.number = number;
        int index = Collections.binarySearch(sprayLocations, local);
        return index >= 0 ? sprayLocations.get(index) : null;
    }

    /**
     * Only clears the amounts; rows and totals are not refreshed here.
     */
    public void clearAllAmounts() {
        List<SprayLocation> sprayLocationList = sheetSpray.sprayLocationList;
        if (sprayLocationList == null)
            return;
        for (SprayLocation location : sprayLocationList) {
            location.amount = null;
        }
    }

    /**
     * Reuses existing rows by index and adds or trims rows so the count matches the list; an empty
     * or null list removes every row and hides the discount area.
     */
    public void refreshLocationViews() {
        List<SprayLocation> passedLocations = sheetSpray.sprayLocationList;
        if (passedLocations == null || passedLocations.size() == 0) {
            carPartLayout.removeAllViews();
            setDiscountLayoutStatus(View.GONE);
            return;
        }
        int size = passedLocations.size();
        for (int index = 0; index < size; index++) {
            int existViewCount = carPartLayout.getChildCount();
            if (index >= existViewCount) {
                View newView = createLocationView();
                carPartLayout.addView(newView);
            } else if (index == size - 1 && index < --existViewCount) {
                for (int i = existViewCount; i > index; i--) {
                    carPartLayout.removeViewAt(i);
                }
            }
            View childView = carPartLayout.getChildAt(index);
            ViewHolder viewHolder = (ViewHolder) childView.getTag();
            // Tags are set before setText because the price watcher and click handler read the tag
            // to find their location.
            viewHolder.fillButton.setTag(index);
            viewHolder.halfButton.setTag(index);
            viewHolder.priceInput.setTag(index);
            SprayLocation location = passedLocations.get(index);
            updateSprayWayButtons(location, childView);
            viewHolder.nameView.setText(location.name);
            // The price is reset from the current pay way on every refresh.
            location.price = location.getInitialPrice(sheetSpray.payWay);
            int controlPrice = AppFileUtils.getConfigPreferences(getContext()).getInt("isControlPrice", 0);
            if (controlPrice == 4)
                viewHolder.priceInput.setHint(getContext().getString(R.string.repair_price_min_s, StringUtils.formatPrice(location.initialPrice)));

            // A typed amount wins over the computed price when present.
            viewHolder.priceInput.setText(StringUtils.formatPrice(StringUtils.isNull(location.amount) ? location.price : location.amount));
        }
        setDiscountLayoutStatus(View.VISIBLE);
    }

    private void setDiscountLayoutStatus(int status) {
        discountLayout.setVisibility(status);
        contentLine.setVisibility(status);
    }

    /**
     * Rows are inflated without a parent and get their listeners once. The listeners find their
     * location through the view tags at event time, so a row can be reused for another index.
     * Price editing is off when isControlPrice is 2 or 3, read only when the row is created.
     */
    private View createLocationView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_sheet_spray_location, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.nameView = (TextView) view.findViewById(R.id.sheet_spray_location_name_tv);
        viewHolder.priceInput = (WatcherEditText) view.findViewById(R.id.sheet_spray_location_price_wet);
        viewHolder.priceInput.setInputDoubleType(2);
        viewHolder.priceInput.addTextChangedListener(new PriceTextWatcher(viewHolder.priceInput));
        viewHolder.priceInput.setOnFocusChangeListener(new PriceFocusListener(viewHolder.priceInput));
        viewHolder.fillButton = (TextView) view.findViewById(R.id.sheet_spray_fill_tv);
        viewHolder.halfButton = (TextView) view.findViewById(R.id.sheet_spray_half_tv);
        viewHolder.fillButton.setOnClickListener(this);
        viewHolder.halfButton.setOnClickListener(this);
        int controlPrice = AppFileUtils.getConfigPreferences(getContext()).getInt("isControlPrice", 0);
        boolean priceEditable = !(controlPrice == 3 || controlPrice == 2);
        ViewUtils.setEditTextEnabled(viewHolder.priceInput, priceEditable);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Cached as the row root's tag so refreshes and clicks avoid repeated view lookups.
     */
    private class ViewHolder {

        TextView nameView;
        WatcherEditText priceInput;
        TextView fillButton;
        TextView halfButton;

    }

    /**
     * A sprayWay of 0 highlights the fill button; any other value highlights the half button.
     */
    private void updateSprayWayButtons(SprayLocation location, View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (location.sprayWay == 0) {
            viewHolder.fillButton.setBackgroundResource(R.drawable.sheet_spray_fill_spray);
            viewHolder.fillButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            viewHolder.halfButton.setBackground(null);
            viewHolder.halfButton.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        } else {
            viewHolder.fillButton.setBackground(null);
            viewHolder.fillButton.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
            viewHolder.halfButton.setBackgroundResource(R.drawable.sheet_spray_half_spray);
            viewHolder.halfButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sheet_spray_fill_tv:
            case R.id.sheet_spray_half_tv:
                int index = (Integer) v.getTag();
                SprayLocation location = sheetSpray.sprayLocationList.get(index);
                // 0 = full spray, 1 = half spray
                location.sprayWay = location.sprayWay == 0 ? 1 : 0;
                // The row root is taken as the button's grandparent, so both buttons are expected
                // two levels below the root of view_sheet_spray_location.
                updateSprayWayButtons(location, (View) v.getParent().getParent());
                break;
        }
    }

    @Override
    protected int getLoadLayoutId() {
        return R.layout.view_repair_sheet_spray_status;
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_repair_sheet_spray;
    }

    /**
     * Told after each bridge tap that gets past the catalogue load.
     */
    public static interface OperateListener {

        void onOperated();

    }

    private class PriceTextWatcher extends TextWatchers.SimpleTextWatcher {

        private EditText editText;

        public PriceTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * An empty field sets amount to null, so the row falls back to its computed price; the
         * fragment is notified before the totals are recomputed.
         */
        @Override
        public void afterTextChanged(Editable s) {
            int index = (Integer) editText.getTag();
            SprayLocation location = sheetSpray.sprayLocationList.get(index);
            if (s.length() > 0) {
                location.amount = Double.parseDouble(s.toString());
            } else
                location.amount = null;
            fragment.onItemUp(null, 0, 0);
            refreshPrice();
        }

    }

    private class PriceFocusListener implements View.OnFocusChangeListener {

        private EditText editText;

        public PriceFocusListener(EditText editText) {
            this.editText = editText;
        }

        /**
         * Checks only on focus loss and only when isControlPrice is 4. An empty field counts as 0,
         * so with a minimum of 200 either an empty field or 150 brings a toast and resets the text
         * to the formatted initialPrice.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                int index = (Integer) editText.getTag();
                SprayLocation location = sheetSpray.sprayLocationList.get(index);
                int controlPrice = AppFileUtils.getConfigPreferences(SprayLocationLoadBlock.this.getContext()).getInt("isControlPrice", 0);
                if (controlPrice == 4) {
                    if (location.getInitialPrice(sheetSpray.payWay) > (location.amount == null ? 0.0 : location.amount.doubleValue())) {
                        ToastUtils.showToast(getContext(), location.name + getResources().getString(R.string.repair_price_hint_s, StringUtils.formatPrice(location.initialPrice)));
                        editText.setText(StringUtils.formatPrice(location.initialPrice));
                    }
                }

            }
        }

    }

}
