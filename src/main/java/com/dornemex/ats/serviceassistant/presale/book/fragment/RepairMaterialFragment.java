/*
 * Shows and edits the repair materials of one booking. The BookDetail arrives as a fragment
 * argument, and its materialList is used directly as the adapter's data, so every add, replace and
 * remove here changes the booking itself. New items come back from SelectMaterialActivity through
 * onActivityResult and are inserted at the top. Tapping an item opens a reused
 * PopBookMaterialDialog, whose callbacks fetch pay types, support attributes, units or a repriced
 * material, and finally hand the edited item back to onConfirm. After each change the list view is
 * refreshed and the fragment's tag string is posted on the default EventBus.
 */
package com.dornemex.ats.serviceassistant.presale.book.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.containers.recycler.wrapper.ContainerAdapter;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.presale.book.adapter.BookMaterialAdapter;
import com.dornemex.ats.serviceassistant.presale.book.activity.SelectMaterialActivity;
import com.dornemex.ats.serviceassistant.presale.book.dialog.PopBookMaterialDialog;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.PayType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SupportBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.UnitBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RepairMaterialFragment extends AssistantFragment implements ItemClickListener<BookMaterial>, PopBookMaterialDialog.OnMaterialChangeListener {

    /**
     * Argument key under which the caller stores the serializable BookDetail that showInitialData
     * reads.
     */
    public static final String detailKey = "detail";

    /**
     * Posted as the event object after every change to the list, so subscribers can tell this
     * fragment's edits apart by the string.
     */
    private static final String eventTag = "RepairMaterialFragment";

    /**
     * Request code for SelectMaterialActivity; onActivityResult qualifies it with the class name
     * because its parameter of the same name shadows it.
     */
    private static final int requestCode = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;

    private ContainerAdapter<BookMaterialAdapter> adapter;

    /**
     * Same instance as bookDetail.materialList once showInitialData has run, so edits here write
     * straight into the booking.
     */
    private List<BookMaterial> materialList;

    private PopBookMaterialDialog materialDialog;

    /**
     * Last item tapped in the list; its materialId is what the unit, support attribute and price
     * lookups send, whichever material the dialog passes back.
     */
    private BookMaterial selectedMaterial;

    private BookDetail bookDetail;

    @Override
    public boolean initViews() {
        // Must run before anything touches recyclerView, which the binding fills in; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // Without a BookDetail nothing is set up, so the adapter, list and click handlers stay
        // null; returning true skips the base showInitialData.
        bookDetail = (BookDetail) getArguments().getSerializable(detailKey);
        if (bookDetail == null) return true;
        // A missing list is replaced with a new one and stored back on the booking, so the
        // fragment and the booking keep sharing one list.
        if (bookDetail.materialList == null) {
            bookDetail.materialList = materialList = new ArrayList<>();
        } else materialList = bookDetail.materialList;
        setupAdapter();
        updateEmptyView(materialList);
        return super.showInitialData();
    }

    /**
     * Shows or hides the placeholder by whether StringUtils.isEmpty reports the list empty; when
     * it is shown, its add button is wired to this fragment's onClick, the same path the footer
     * uses.
     */
    private void updateEmptyView(List data) {
        if (StringUtils.isEmpty(data)) {
            rootView.findViewById(R.id.empty_data_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.data_empty_add_tv).setOnClickListener(this);
            ((TextView) rootView.findViewById(R.id.add_tv)).setText(R.string.add_material);
        } else rootView.findViewById(R.id.empty_data_view).setVisibility(View.GONE);
    }

    /**
     * The first call builds the adapter chain: BookMaterialAdapter over materialList, wrapped in a
     * ContainerAdapter with an AdditionView footer, plus one divider decoration. Later calls only
     * hand the list back to the inner adapter and notify, so the decoration is added once instead
     * of stacking on every refresh.
     */
    public void setupAdapter() {
        if (adapter == null) {
            BookMaterialAdapter materialAdapter = new BookMaterialAdapter(getContext(), materialList);
            materialAdapter.setItemClickListener(this);
            adapter = new ContainerAdapter<>(materialAdapter);
            AdditionView footerView = new AdditionView(getContext());
            footerView.setHint(getString(R.string.add_material));
            footerView.setClickListener(this);
            adapter.addFooterView(footerView);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1,
                    getResources().getDimensionPixelSize(R.dimen.small_center_margin), getResources().getColor(R.color.transparent)));
        } else {
            adapter.getInnerAdapter().setData(materialList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_project_book;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The footer and the placeholder's button are both given this fragment as listener, but
        // only the ids value_tv and data_empty_add_tv open the picker. Booking ids travel as
        // extras, while the booking's full material list goes through the shared data cache under
        // the activity's name.
        if (view.getId() == R.id.value_tv || view.getId() == R.id.data_empty_add_tv) {
            // 执行增项操作的时候需要告诉选择配件的页面一些参数
            Intent intent = new Intent(hostContext, SelectMaterialActivity.class);
            intent.putExtra("customerId", bookDetail.customerId);
            intent.putExtra("brandId", bookDetail.brandId);
            intent.putExtra("seriesId", bookDetail.seriesId);
            intent.putExtra("modelId", bookDetail.modelId);
            intent.putExtra("defaultPayTypeId", bookDetail.defaultPayTypeId);
            intent.putExtra("materialDiscount", bookDetail.materialDiscount);
            getDataCache().put("SelectMaterialActivity", bookDetail.getAllMaterial());
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RepairMaterialFragment.requestCode && data != null) {
            // resultData is expected to be a serializable List of materials, and nothing changes
            // for an empty or missing list. Prices are computed with countMaterialListPrice before
            // the items are inserted at index 0, so new picks appear above existing ones.
            List list = (List) data.getSerializableExtra("resultData");
            if (!StringUtils.isEmpty(list)) {
                // 数据回来了
                bookDetail.countMaterialListPrice(list);
                materialList.addAll(0, list);
                updateEmptyView(materialList);
                setupAdapter();
                postRefreshEvent();
            }
        }
        // Runs for every result, including a cancel or another request code, so the cache entry
        // put in onClick never outlives the round trip.
        getDataCache().remove("SelectMaterialActivity");
    }

    private void postRefreshEvent() {
        EventBus.getDefault().post(eventTag);
    }

    @Override
    public void onItemClick(View view, BookMaterial data, final int position) {
        switch (view.getId()) {
            case R.id.delete_iv:
                // Items not showing full info are removed at once; otherwise a confirm dialog
                // naming the material comes first, and removal only happens on confirm.
                if (!data.isShowFullInfo()) removeMaterial(data);
                else {
                    String message = getString(R.string.delete_item_notice, data.materialName, "维修配件");
                    DialogShareHelper.showTitledConfirmDialog(getContext(), getString(R.string.delete), message,
                            getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removeMaterial(data);
                                }
                            });
                }
                break;
            case R.id.item_layout:
                // The dialog is created once and reused. position is stored as the child index and
                // comes back as child in onConfirm, where it indexes materialList.
                selectedMaterial = data;
                if (materialDialog == null) {
                    materialDialog = new PopBookMaterialDialog(hostContext);
                    materialDialog.setChangeListener(this);
                }
                materialDialog.setChildIndex(position);
                materialDialog.setMaterial(selectedMaterial);
                materialDialog.show();
                break;
        }
    }

    private void removeMaterial(BookMaterial material) {
        // List.remove(Object) drops the first element equal to the given item; the adapter, the
        // placeholder and the event listeners are then refreshed.
        materialList.remove(material);
        adapter.notifyDataSetChanged();
        updateEmptyView(materialList);
        postRefreshEvent();
    }

    @Override
    public void onConfirm(BookMaterial material, int parent, int child) {
        // Replaces the edited item in place; the parent index is not needed because the list is
        // flat. Example: tapping the third row stores child 2, so materialList.set(2, material)
        // swaps that row.
        materialList.set(child, material);
        setupAdapter();
        postRefreshEvent();
    }

    @Override
    public void onPayTypeListEmpty() {
        // Called when the dialog has no pay types to offer: it shows loading, asks the API for the
        // PAYMENTCLASSIFY_ENUM list, and opens the dialog's pay type picker only for a non-empty
        // reply. materialDialog is created in onItemClick before the dialog is first shown.
        getDataManager().showLoading();
        getApiService().queryPayTypes("PAYMENTCLASSIFY_ENUM", new DecoratorResponseListener<List<PayType>>(this) {
            @Override
            protected void onSucceed(List<PayType> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (!StringUtils.isEmpty(data)) materialDialog.showPayTypePicker(data);
            }
        });
    }

    @Override
    public void onSupportAttributeListEmpty() {
        getDataManager().showLoading();
        // Sends the selected material's raw id, or null if nothing was tapped; the picker opens
        // only when the reply has at least one entry.
        String materialIds = selectedMaterial == null ? null : selectedMaterial.materialId;
        getApiService().queryEasSelectSupport("REP_ASSTATTRVALUE_ENUM", materialIds, new DecoratorResponseListener<List<SupportBean>>(this) {
            @Override
            protected void onSucceed(List<SupportBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null && data.size() > 0) materialDialog.showSupportAttributePicker(data);
            }
        });
    }

    @Override
    public void onUnitListEmpty() {
        getDataManager().showLoading();
        // Same pattern as the support attribute lookup, with the unit enum and the unit picker.
        String materialIds = selectedMaterial == null ? null : selectedMaterial.materialId;
        getApiService().queryEasSelectUnit("REP_MEASUREUNIT_ENUM", materialIds, new DecoratorResponseListener<List<UnitBean>>(this) {
            @Override
            protected void onSucceed(List<UnitBean> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null && data.size() > 0) materialDialog.showUnitPicker(data);
            }
        });
    }

    private String buildMaterialIdsJson() {
        // Wraps the selected id as a one-element JSON array string, e.g. id M7 gives ["M7"];
        // returns null when nothing is selected.
        return selectedMaterial == null ? null : "[\"" + selectedMaterial.materialId + "\"]";
    }

    @Override
    public void onMaterialChanged(final BookMaterial material) {
        // Reprices using the selected material's id, the customer and discount from the booking,
        // and the assist property, pay type, quantity and unit from the edited material. Only a
        // reply with exactly one entry is applied: its four price fields are copied onto the
        // edited material, countAllPrice recomputes the totals, and the dialog is refreshed. The
        // list itself changes only when onConfirm runs.
        getDataManager().showLoading();
        getApiService().getMaterialPrice(buildMaterialIdsJson(), bookDetail.customerId, material.assistpropertyId,
                bookDetail.materialDiscount, material.payTypeId, material.qty, material.unitId,
                new DecoratorResponseListener<List<BookMaterial>>(this) {
                    @Override
                    protected void onSucceed(List<BookMaterial> data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        if (data != null && data.size() == 1) {
                            BookMaterial resultMaterial = data.get(0);
                            material.taxPrice = resultMaterial.taxPrice;
                            material.noTaxPrice = resultMaterial.noTaxPrice;
                            material.discountRate = resultMaterial.discountRate;
                            material.discountAmount = resultMaterial.discountAmount;
                            material.countAllPrice();
                            materialDialog.setMaterial(material);
                            materialDialog.refreshViews();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in initViews; if that never ran this throws NullPointerException.
        unbinder.unbind();
    }

}
