/*
 * Lets the user build an accessories filter from a brand, a supplier, four status checkboxes and a
 * set of warehouses. reloadData takes the filter from the launching intent, or from the cache file
 * if that one is empty, or a new instance, and copies it into the views. Brand, supplier and
 * warehouse choices come from list screens started for a result and are written back in
 * onActivityResult. On confirm, the status codes and warehouse strings are rebuilt from the views
 * and the warehouses list. The filter is cached if the save box is checked and is then handed to
 * finishWithData.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.entity.business.WareHouse;
import com.dornemex.ats.serviceassistant.entity.general.AccessoriesSupplier;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter;
import com.dornemex.ats.serviceassistant.general.activity.AccessoriesBrandListActivity;
import com.dornemex.ats.serviceassistant.general.activity.AccessoriesSupplierListActivity;
import com.dornemex.ats.serviceassistant.general.activity.AccessoriesWareHouseListActivity;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * [配件过滤]
 */

public class AccessoriesFilterActivity extends AssistantActivity {
    /**
     * These request codes tell onActivityResult which picker replied, so they must stay distinct
     * from each other.
     */
    private static final int REQUEST_BRAND = 1;// 请求品牌
    private static final int REQUEST_SUPPLIER = 2;// 请求供应商
    private static final int REQUEST_WAREHOUSE = 3;// 请求仓库

    /**
     * The value matches the literal key read in reloadData, so the two must be kept in sync.
     */
    public static final String FILTER_EXTRA_KEY = "AccessoriesFilter";

    @BindView(R.id.brand_tv)
    TextView brandTv;

    @BindView(R.id.supplier_tv)
    TextView supplierTv;

    /**
     * Boxes 1 to 4 map to the attribute codes "1" to "4" in filter.attributes. reloadData reads
     * those codes and the confirm click writes them.
     */
    @BindView(R.id.accessories_filter_status_1)
    CheckBox accessoriesFilterStatus1;
    @BindView(R.id.accessories_filter_status_2)
    CheckBox accessoriesFilterStatus2;
    @BindView(R.id.accessories_filter_status_3)
    CheckBox accessoriesFilterStatus3;
    @BindView(R.id.accessories_filter_status_4)
    CheckBox accessoriesFilterStatus4;

    @BindView(R.id.warehouse_tv)
    TextView warehouseTv;
    @BindView(R.id.tag_autolin)
    AutoLinearLayout tagAutolin;//选中的仓库标签
    /**
     * The selected warehouses drive both the tag views and, on confirm, wareHouseIds and
     * wareHouseNames. A warehouse picker result replaces the whole list, and that result may be
     * null.
     */
    private List<WareHouse> warehouses = new ArrayList<>();

    /**
     * If this box is checked at confirm, the filter is written to the cache file. A later opening
     * with an empty intent filter then restores it.
     */
    @BindView(R.id.check_tv)
    CheckBox checkTv;

    @BindView(R.id.confirm_tv)
    TextView confirmTv;

    /**
     * Assigned in reloadData and changed in place afterwards. Brand and supplier fields are
     * written as soon as a picker returns, but attributes and warehouse strings are written only
     * on confirm.
     */
    private AccessoriesFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessories_filter);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(R.string.inventory_filter_title);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        String filterPath = AccessoriesFilter.getFilePath(this);
        filter = (AccessoriesFilter) getIntent().getSerializableExtra("AccessoriesFilter");
        //Intent里面没有的,读取上次保存的筛选项
        if (filter.isEmpty()) {
            filter = (AccessoriesFilter) AppFileUtils.loadObjectFromCache(this, filterPath);
            //无记录则实例化过滤器
            if (filter == null) {
                filter = new AccessoriesFilter();
            }
        }
        brandTv.setText(filter.materialBrandName);
        supplierTv.setText(filter.supplierName);
        // attributes is a comma-separated list of codes. For example, "1,3" checks boxes 1 and 3
        // and leaves 2 and 4 as they were, and any other code is ignored.
        if (!TextUtils.isEmpty(filter.attributes)) {
            String[] split = filter.attributes.split(",");
            for (String item : split) {
                switch (item) {
                    case "1":
                        accessoriesFilterStatus1.setChecked(true);
                        break;
                    case "2":
                        accessoriesFilterStatus2.setChecked(true);
                        break;
                    case "3":
                        accessoriesFilterStatus3.setChecked(true);
                        break;
                    case "4":
                        accessoriesFilterStatus4.setChecked(true);
                        break;
                }
            }
        }

        //仓库
        if (!TextUtils.isEmpty(filter.wareHouseIds) && !TextUtils.isEmpty(filter.wareHouseNames)) {
            String[] ids = filter.wareHouseIds.split(",");
            String[] names = filter.wareHouseNames.split(",");
            if (ids.length == names.length) {
                for (int i = 0; i < names.length; i++) {
                    WareHouse wareHouse = new WareHouse();
                    wareHouse.id = ids[i];
                    wareHouse.name = names[i];
                    warehouses.add(wareHouse);
                }
                refreshWarehouseTags();
            }
        }
        return super.reloadData();
    }

    @OnClick({R.id.confirm_tv, R.id.supplier_tv, R.id.brand_tv, R.id.warehouse_tv, R.id.clear_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_tv:
                // Each unchecked box contributes null instead of its code.
                String accessoriesFilterStatus1 = this.accessoriesFilterStatus1.isChecked() ? "1" : null;
                String accessoriesFilterStatus2 = this.accessoriesFilterStatus2.isChecked() ? "2" : null;
                String accessoriesFilterStatus3 = this.accessoriesFilterStatus3.isChecked() ? "3" : null;
                String accessoriesFilterStatus4 = this.accessoriesFilterStatus4.isChecked() ? "4" : null;
                filter.attributes = StringUtils.join(",", accessoriesFilterStatus1, accessoriesFilterStatus2, accessoriesFilterStatus3, accessoriesFilterStatus4);
                //仓库
                if (warehouses != null && warehouses.size() > 0) {
                    String[] wareHouseIds = new String[warehouses.size()];
                    String[] wareHouseNames = new String[warehouses.size()];
                    for (int i = 0; i < warehouses.size(); i++) {
                        wareHouseIds[i] = warehouses.get(i).id;
                        wareHouseNames[i] = warehouses.get(i).name;
                    }
                    filter.wareHouseIds = StringUtils.join(",", wareHouseIds);
                    filter.wareHouseNames = StringUtils.join(",", wareHouseNames);
                } else {
                    filter.wareHouseIds = null;
                    filter.wareHouseNames = null;
                }
                //勾选时保存
                if (checkTv.isChecked()) {
                    String filterPath = AccessoriesFilter.getFilePath(this);
                    AppFileUtils.saveObjectToCache(this, filter, filterPath);
                }
                finishWithData(filter);
                break;
            case R.id.supplier_tv:
                startActivityForResult(new Intent(this, AccessoriesSupplierListActivity.class), REQUEST_SUPPLIER);
                break;
            case R.id.brand_tv:
                startActivityForResult(new Intent(this, AccessoriesBrandListActivity.class), REQUEST_BRAND);
                break;
            case R.id.warehouse_tv:
                Intent intent = new Intent(this, AccessoriesWareHouseListActivity.class);
                // The current selection goes to the picker under "selectList". The cast relies on
                // the list being Serializable.
                intent.putExtra("selectList", (Serializable) warehouses);
                startActivityForResult(intent, REQUEST_WAREHOUSE);
                break;
            case R.id.clear_tv:
                clearFilter();
                break;
        }
    }

    /**
     * Resets the model through filter.clearFilter and resets each view to match. The warehouses
     * list is emptied in place, while checkTv and the cache file are left untouched.
     */
    private void clearFilter() {
        filter.clearFilter();
        brandTv.setText(null);
        supplierTv.setText(null);
        accessoriesFilterStatus1.setChecked(false);
        accessoriesFilterStatus2.setChecked(false);
        accessoriesFilterStatus3.setChecked(false);
        accessoriesFilterStatus4.setChecked(false);
        //清空仓库过滤
        warehouseTv.setText(null);
        if (warehouses != null) {
            warehouses.clear();//清除仓库集合
        }
        tagAutolin.removeAllViews();//清除仓库标签
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the filter and views unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_BRAND:
                if (data != null) {
                    // The brand picker replies with a Type under "resultData". Both its id and
                    // name are stored, and only the name is shown.
                    Type brand = (Type) data.getSerializableExtra("resultData");
                    if (brand != null) {
                        filter.materialBrandId = brand.id;
                        filter.materialBrandName = brand.name;
                        brandTv.setText(brand.name);
                    }
                }
                break;
            case REQUEST_SUPPLIER:
                if (data != null) {
                    // The supplier reply uses the same "resultData" key and is handled the same
                    // way as the brand reply.
                    AccessoriesSupplier supplier = (AccessoriesSupplier) data.getSerializableExtra("resultData");
                    if (supplier != null) {
                        filter.supplierId = supplier.id;
                        filter.supplierName = supplier.name;
                        supplierTv.setText(supplier.name);
                    }
                }
                break;
            case REQUEST_WAREHOUSE:
                if (data != null) {
                    // The returned list replaces the selection wholesale, even when it is null.
                    warehouses = (List<WareHouse>) data.getSerializableExtra("resultData");
                    refreshWarehouseTags();
                }
                break;
        }
    }

    /**
     * Rebuilds the count text and every tag from warehouses. Existing tags are removed first, so
     * repeated calls do not duplicate them.
     */
    private void refreshWarehouseTags() {
        if (warehouses == null || warehouses.size() == 0) {
            warehouseTv.setText(null);
        } else {
            // The count is formatted into a resource string, and the span from index 2 to the end
            // is colored.
            String string = getString(R.string.accessories_choosed_number, warehouses.size());
            ViewUtils.setSpanColor(warehouseTv, 2, string.length(), R.color.main_color, 0, string);
        }
        tagAutolin.removeAllViews();
        // With a null list, the text and tags have already been cleared, so there is nothing to
        // add.
        if (warehouses == null) {
            return;
        }
        for (int i = 0; i < warehouses.size(); i++) {
            String tagName = warehouses.get(i).name;
            // Each tag is inflated fresh with no parent and then added to tagAutolin.
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.meddle_view_text_layout, null);
            textView.setText(tagName);
            applyTagStyle(textView, R.color.assist_color, R.drawable.shape_blue_border);//设置对应标签的样式
            tagAutolin.addView(textView);
        }
    }

    /**
     * Resolves the color and drawable resource ids against this context and applies them to the
     * tag.
     */
    private void applyTagStyle(TextView TagTv, int colorId, int bgDrawableId) {
        TagTv.setTextColor(ContextCompat.getColor(this, colorId));
        TagTv.setBackground(ContextCompat.getDrawable(this, bgDrawableId));
    }
}
