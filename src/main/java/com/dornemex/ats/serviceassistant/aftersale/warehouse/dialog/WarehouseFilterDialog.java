/*
 * Bottom sheet that collects warehouse filter criteria: a zero-stock choice in containNullCg, and
 * material brands picked through BrandFilterAdapter in a three-column grid. When the dialog is
 * created without brands, they are fetched through the owner activity's API service and then shown
 * via refreshBrandList. confirm packs the choices into a WarehouseAdvanced and passes it to the
 * FilterConfirmListener, with a flag telling whether any criterion is set. setAdvanced restores a
 * saved WarehouseAdvanced into the views.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter.MaterialBrandAdapter;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.CheckBoxGroup;
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialBrand;
import com.dornemex.ats.serviceassistant.entity.warehouse.WarehouseAdvanced;

import java.util.List;

public class WarehouseFilterDialog extends BottomSheetDialog {

    @BindView(R.id.contain_null_cg)
    CheckBoxGroup containNullCg;
    @BindView(R.id.selected_tv)
    TextView selectedBrandTv;
    @BindView(R.id.material_brand_rv)
    RecyclerView materialBrandRv;

    private FilterConfirmListener listener;
    private MaterialBrandAdapter brandAdapter;
    /**
     * Package-visible so BrandFilterAdapter can read brands and cache its picker in brandDialog.
     */
    List<MaterialBrand> brands;
    MaterialBrandDialog brandDialog;

    public WarehouseFilterDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_warehouse_filter);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ButterKnife.bind(this);

        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.small_center_margin);
        materialBrandRv.addItemDecoration(new GridSpacingItemDecoration(3, margin, margin, false));

        // Brands already present are reused without a request.
        if (brands == null || brands.isEmpty()) {
            loadBrands();
        }
    }

    private void loadBrands() {
        // Without a BaseActivity2 owner nothing is requested and the grid stays empty.
        if (!(getOwnerActivity() instanceof BaseActivity2)) {
            return;
        }

        ((BaseActivity2) getOwnerActivity()).getLoadingManager().showLoading();

        ((AssistantActivity) getOwnerActivity()).getApiService().listMaterialBrands(new DecoratorResponseListener<List<MaterialBrand>>(((BaseActivity2) getOwnerActivity())) {

            @Override
            protected void onSucceed(List<MaterialBrand> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);

                // The result is stored before the owner check, so a later refreshBrandList still
                // sees it even if the activity is gone now.
                brands = result;

                if (getOwnerActivity() == null) {
                    return;
                }

                refreshBrandList();
            }

        });
    }

    /**
     * The first call builds and attaches the BrandFilterAdapter; later calls only replace its data
     * and rebind. materialBrandRv must already be bound by onCreate.
     */
    final void refreshBrandList() {
        if (brandAdapter == null) {
            brandAdapter = new BrandFilterAdapter(this, getOwnerActivity(), brands);
            brandAdapter.setData(brands);
            materialBrandRv.setAdapter(brandAdapter);
        } else {
            brandAdapter.setData(brands);
            brandAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.close_iv)
    protected void onClickOutside() {
        dismiss();
    }

    @OnClick(R.id.reset_filter_tv)
    public void reset() {
        containNullCg.clearCheck();
        if (brandAdapter != null) {
            // Brand selection is cleared only if the grid has been built.
            brandAdapter.updateBrands((List) null);
        }
    }

    @OnClick(R.id.complete_filter_tv)
    public void confirm() {
        // The dialog is dismissed even when no listener is set.
        dismiss();

        if (listener == null) {
            return;
        }

        WarehouseAdvanced advanced = new WarehouseAdvanced();

        // "0" = include zero stock, "1" = exclude it, unset = no filter
        if (containNullCg.getCheckedRadioButtonId() == R.id.is_contain_cb) {
            advanced.isZero = "0";
        } else if (containNullCg.getCheckedRadioButtonId() == R.id.not_contain_cb) {
            advanced.isZero = "1";
        }

        // Selected brands come from the adapter and are turned into the materialBrandIds string
        // the listener receives.
        advanced.setSelectedBrandList(brandAdapter == null ? null : brandAdapter.getSelectedBrands());
        advanced.materialBrandIds = advanced.getSelectedMaterialBrandIds();

        // For example, isZero "1" makes hasFilter true whatever the brands are.
        boolean hasFilter = hasAnyValue(advanced.isZero, advanced.materialBrandIds);

        listener.onConfirm(advanced, hasFilter);
    }


    /**
     * Returns true at the first non-null, non-empty argument; a null or empty array, or only empty
     * values, give false.
     */
    private boolean hasAnyValue(String... strings) {
        if (strings == null || strings.length == 0) {
            return false;
        }

        for (String arg : strings) {
            if (!TextUtils.isEmpty(arg)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The inverse of confirm: "0" and "1" map back to the two radio buttons, and any other value
     * clears them. The views must be bound by onCreate, and refreshBrandList runs first so
     * brandAdapter exists before the selection is restored. A null argument resets everything.
     */
    public void setAdvanced(WarehouseAdvanced advanced) {
        if (advanced != null) {
            if ("0".equals(advanced.isZero)) {
                containNullCg.check(R.id.is_contain_cb);
            } else if ("1".equals(advanced.isZero)) {
                containNullCg.check(R.id.not_contain_cb);
            } else {
                containNullCg.clearCheck();
            }

            refreshBrandList();

            brandAdapter.updateBrands(advanced.getSelectedBrandList());
        } else {
            reset();
        }
    }

    public void setConfirmListener(FilterConfirmListener listener) {
        this.listener = listener;
    }

    public interface FilterConfirmListener {
        void onConfirm(WarehouseAdvanced advanced, boolean hasFilter);
    }
}
