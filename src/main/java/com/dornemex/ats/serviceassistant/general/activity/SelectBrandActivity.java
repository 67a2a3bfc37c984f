/*
 * Lets the user pick a car brand and returns it to the caller as the activity result. reloadData
 * fetches all brands once and keeps the common-use list for a grid that is inflated as the list's
 * header row. It sorts the full list on AppFileUtils.threadPool, and a Handler message then brings
 * control back to the main thread to fill the grid and the list. The side bar jumps the list to a
 * letter. The title bar's search control opens SelectBrandSearchActivity, and the brand chosen
 * there is passed straight on as this screen's result.
 */
package com.dornemex.ats.serviceassistant.general.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.ListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.view.layouts.GridView;
import com.dornemex.ats.serviceassistant.common.view.widgets.SideBar;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.Brand;
import com.dornemex.ats.serviceassistant.entity.general.ILetters;
import com.dornemex.ats.serviceassistant.general.adapter.BrandAdapter;
import com.dornemex.ats.serviceassistant.general.view.BrandTopGridView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectBrandActivity extends ListActivity implements
        AdapterView.OnItemClickListener, GridView.OnItemClickListener,
        SideBar.OnTouchingLetterChangedListener {

    /**
     * Brands for the header grid, taken from the response's commonUseList; grid positions index
     * this list directly.
     */
    private List<Brand> commonUseBrands;
    /**
     * Full brand list after sortBrands. It is written on the pool thread and read on the main
     * thread after the handler message. It is null until then, and also when the response has no
     * brandList.
     */
    private List<Brand> brands;
    private BrandTopGridView topGridView;
    private SideBar sideBar;

    /**
     * Stays null until refreshBrandList first runs; that method and onTouchingLetterChanged use
     * this to tell whether the list has been set up.
     */
    private BrandAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_brand);
    }

    @Override
    public boolean initViews() {
        listView = (ListView) findViewById(R.id.content_list);
        listView.setOnItemClickListener(this);

        sideBar = (SideBar) findViewById(R.id.side_bar);
        sideBar.setTextView((TextView) findViewById(R.id.letter_tv));
        sideBar.setOnTouchingLetterChangedListener(this);

        // The header must be in place before any adapter is set, because list positions are offset
        // by it and older ListView versions refuse headers added after setAdapter.
        onDismiss();
        return super.initViews();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.brand_title);
        getTitleBar().setBackVisibility(0);
        getTitleBar().setRightImage(R.drawable.search_white);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getBrandInfo(
                null,
                new BaseResponseListener<RE.CarBrand>(this) {
                    @Override
                    protected void onSucceed(RE.CarBrand data,
                            boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        commonUseBrands = data.commonUseList;

                        final RE.CarBrand carBrand = data;
                        // Sorting runs off the main thread, so no views are touched here; the
                        // empty message hands the refresh to the handler.
                        AppFileUtils.threadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                brands = sortBrands(carBrand.brandList);
                                handler.sendEmptyMessage(0);
                                getLoadingManager().dismiss();
                            }
                        });
                    }
                });

        return super.reloadData();
    }

    // Refreshes the lists on the main thread once the brands are loaded
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshHeaderData();
        }
    };

    /**
     * Inflates the common-use grid and adds it as a list header, so every brand row sits one
     * position past its index in brands.
     */
    private void onDismiss() {
        View header = LayoutInflater.from(this).inflate(
                R.layout.view_select_brand_top, null);
        topGridView = (BrandTopGridView) header
                .findViewById(R.id.brand_common_use_gv);
        topGridView.setOnItemClickListener(this);

        listView.addHeaderView(header);
    }

    /**
     * Sorts the list in place by getFirstLetters and returns the same list, or null for null
     * input. Equal letters compare as 0, and Collections.sort is stable, so brands that share a
     * letter keep the server's order. For example, "#" vs "A" falls to the third branch and
     * returns -1, "@" vs "A" hits the second branch and returns 1, and "@" vs "#" also returns 1.
     * The result is "#" first, other letters in String.compareTo order, then "@".
     */
    private List<Brand> sortBrands(List<Brand> data) {
        if (data == null) {
            return null;
        }

        // "#" entries go first, "@" entries go last
        Collections.sort(data, new Comparator<ILetters>() {
            @Override
            public int compare(ILetters lhs, ILetters rhs) {
                return compareLetters(lhs, rhs);
            }

            public int compareLetters(ILetters lhs, ILetters rhs) {
                if (lhs.getFirstLetters().equals(rhs.getFirstLetters())) {
                    return 0;
                } else if (lhs.getFirstLetters().equals("@")
                        || rhs.getFirstLetters().equals("#")) {
                    return 1;
                } else if (lhs.getFirstLetters().equals("#")
                        || rhs.getFirstLetters().equals("@")) {
                    return -1;
                } else {
                    return lhs.getFirstLetters().compareTo(
                            rhs.getFirstLetters());
                }
            }
        });

        return data;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right) {
            startSearch();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position 0 is the common-use header
        if (position > 0) {
            // Rows are offset by the header: tapping position 3 selects brands.get(2).
            Brand item = brands.get(position - 1);
            selectBrand(item);
        }
    }

    @Override
    public boolean onGridItemClick(GridView parent, View view, int position,
            long id) {
        // Grid positions have no header, so they index commonUseBrands directly.
        Brand item = commonUseBrands.get(position);
        selectBrand(item);
        return false;
    }

    private void selectBrand(Brand brand) {
        Intent data = new Intent();
        // The caller reads the chosen brand back from the "resultData" extra.
        data.putExtra("resultData", brand);

        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // A letter touch can come before the data arrives; building the adapter here gives the
        // list one even while brands is still null.
        if (adapter == null) {
            refreshBrandList();
        }

        // A result of -1 means no brand was found for that letter, and the list is left where it
        // is.
        int position = sideBar.getLetterPosition(brands, s);
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    /**
     * Called only through the handler, on the main thread, after sortBrands has stored brands.
     */
    private void refreshHeaderData() {
        topGridView.setData(commonUseBrands);
        refreshBrandList();
    }

    /**
     * The first call creates the adapter with letter display on and attaches it; later calls swap
     * in the current brands and redraw.
     */
    private void refreshBrandList() {
        if (adapter == null) {
            adapter = new BrandAdapter();
            adapter.setShowLetters(true);
            adapter.setBrands(brands);
            listView.setAdapter(adapter);
        } else {
            adapter.setBrands(brands);
            adapter.notifyDataSetChanged();
        }
    }

    private void startSearch() {
        Intent intent = new Intent(this, SelectBrandSearchActivity.class);
        // The same request code 151 is checked in onActivityResult to recognise this search's
        // result.
        startActivityForResult(intent, 151);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled search leaves this screen open; a confirmed one finishes this screen with
        // the brand picked there.
        if (requestCode == 151
                && resultCode == RESULT_OK) {
            finishWithData(data.getSerializableExtra("resultData"));
        }
    }

}
