/*
 * Picks boutique items and boutique packages in two tabs that share content_layout, switched by
 * the radio group. The boutique fragment is shown on first load; the package fragment is created
 * only the first time its tab is chosen. The search button opens a search screen for the current
 * tab, and the chosen items come back through onActivityResult into that fragment. The complete
 * button turns the selected boutiques into a material list, fetches their prices for this
 * customer, sale date and sale type, appends the package fragment's checked boutiques, and
 * finishes with the combined list.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.presale.carsale.fragment.SelectBoutiqueFragment;
import com.dornemex.ats.serviceassistant.presale.carsale.fragment.SelectBoutiquePackageFragment;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择精品
 */
public class SelectBoutiqueActivity extends AssistantActivity
        implements RadioGroup.OnCheckedChangeListener {

    /**
     * These request codes link each search screen started in onSeachClick to its branch in
     * onActivityResult.
     */
    public static final int REQUEST_SEARCH_CUSTOMER = 1;
    public static final int REQUEST_SEARCH_PACKAGE = 2;

    @BindView(R.id.content_layout)
    protected FrameLayout frameLayout;

    @BindView(R.id.select_layout_rg)
    protected RadioGroup selectRg;

    /**
     * These are read once from the launching intent. They feed the price query, and customId also
     * seeds the package search.
     */
    private String customId, saleDate, saleType;

    private FragmentManager fragmentManager;
    private SelectBoutiqueFragment boutiqueFragment;
    private SelectBoutiquePackageFragment packageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_select_boutique);
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();

        selectRg.setOnCheckedChangeListener(this);

        customId = getIntent().getStringExtra("customId");
        saleDate = getIntent().getStringExtra("saleDate");
        saleType = getIntent().getStringExtra("saleType");
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The fragment is created and shown only while none exists, so repeated calls do not
        // replace the current tab content.
        if (boutiqueFragment == null) {
            boutiqueFragment = new SelectBoutiqueFragment();
            fragmentManager.beginTransaction().replace(R.id.content_layout, boutiqueFragment).commit();
        }
        return super.showInitialData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.customer_rb :
                // Each fragment is reused once created, so switching tabs keeps its selection
                // state while it is swapped into the same container.
                if (boutiqueFragment == null) {
                    boutiqueFragment = new SelectBoutiqueFragment();
                }
                fragmentManager.beginTransaction().replace(R.id.content_layout, boutiqueFragment).commit();
                break;
            case R.id.intention_rb :
                if (packageFragment == null) {
                    // The customer id is given to the package fragment as its search keyword only
                    // when the fragment is created.
                    packageFragment = new SelectBoutiquePackageFragment();
                    packageFragment.setSearchKeyword(customId);
                }

                fragmentManager.beginTransaction().replace(R.id.content_layout, packageFragment).commit();
                break;
        }
    }

    @OnClick(R.id.title_back)
    protected void onClickBack() {
        finish();
    }

    @OnClick(R.id.complete_tv)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Nothing happens when the boutique fragment has not been created.
        if (boutiqueFragment != null ) {
            List<BoutiqueBean> dataList = boutiqueFragment.getSelectedBoutiques();

            // With at least one boutique selected, finishing waits for the price query callback.
            // With none, the package fragment's checked boutiques are returned if that tab was
            // ever opened; otherwise the screen closes with no data.
            if ( dataList.size() > 0) {
                // 调用接口加载精品信息
                List materials = new ArrayList<>();
                // Only the material field of each selected boutique is sent. For example, two
                // selections give a two-element list, which JsonUtils.toJson turns into the query
                // string.
                for (BoutiqueBean boutiqueBean: dataList) {
                    materials.add(boutiqueBean.material);
                }
                loadBoutiques(JsonUtils.toJson(materials));
            } else {
                if (packageFragment != null) {
                    finishWithData((Serializable) packageFragment.getCheckedBoutiques());
                } else {
                    finish();
                }
            }
        }

    }

    @OnClick(R.id.search_bg)
    public void onSeachClick(View v) {
        Intent intent;
        // The current tab picks the target screen, and the current selection is sent along so the
        // search screen can show it. The package search also gets the customer id.
        if (selectRg.getCheckedRadioButtonId() == R.id.customer_rb) {
            intent = new Intent(this, SearchBoutiqueActivity.class);
            intent.putExtra("selectedList", (Serializable) boutiqueFragment.getSelectedBoutiques());
            startActivityForResult(intent, REQUEST_SEARCH_CUSTOMER);
        } else {
            intent = new Intent(this, SearchBoutiquePackageActivity.class);
            intent.putExtra("customId", customId);
            intent.putExtra("selectedList", (Serializable) packageFragment.getSelectedPackages());
            startActivityForResult(intent, REQUEST_SEARCH_PACKAGE);
        }
    }

    private void loadBoutiques(String materials) {
        getLoadingManager().show();

        // The three nulls are passed through unchanged; the other arguments are the JSON material
        // list and the values read in onCreate.
        getApiService().queryDecorationMaterialPrices(materials, customId, saleDate, saleType, null, null, null,
                new DecoratorResponseListener<List<BoutiqueBean>>(this) {
                    @Override
                    protected void onSucceed(List<BoutiqueBean> data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);

                        // A null response body leaves the screen open without finishing.
                        if (data != null) {
                            // 合并精品套餐数据
                            if (packageFragment != null) {
                                // Package boutiques are appended after the priced ones, so the
                                // returned list holds the boutique picks first and the package
                                // contents after them.
                                data.addAll(packageFragment.getCheckedBoutiques());
                            }

                            finishWithData((Serializable) data);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored. Otherwise the "resultData" list
        // replaces the matching fragment's selection.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH_CUSTOMER:
                    if (data != null) {
                        List list = (List) data.getSerializableExtra("resultData");
                        boutiqueFragment.setSelectedBoutiques(list);
                    }

                    break;
                case REQUEST_SEARCH_PACKAGE:
                    if (data != null) {
                        List list = (List) data.getSerializableExtra("resultData");
                        packageFragment.setSelectedPackages(list);
                    }
                    break;

            }
        }
    }
}
