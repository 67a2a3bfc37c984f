/*
 * Shows and edits the packages of one booking. Each PackageGroup2 holds a projectList followed by
 * a materialList, and the grouped adapter shows them as one run of children. packageGroups is the
 * same list as bookDetail.packageGroupList, so all edits change the booking. New packages come
 * back from SelectPackageActivity and are inserted at the top. Tapping a child opens a reused
 * PopBookMaterialDialog or PopBookProjectDialog, whose confirm and delete callbacks map the child
 * index back onto the right group list. Every change runs setupAdapter, which also refreshes the
 * empty placeholder, and posts this fragment's tag on the default EventBus.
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
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.containers.recycler.wrapper.ContainerAdapter;
import com.dornemex.ats.serviceassistant.common.view.widgets.AdditionView;
import com.dornemex.ats.serviceassistant.presale.book.adapter.PackageGroupAdapter;
import com.dornemex.ats.serviceassistant.presale.book.activity.SelectPackageActivity;
import com.dornemex.ats.serviceassistant.presale.book.dialog.PopBookMaterialDialog;
import com.dornemex.ats.serviceassistant.presale.book.dialog.PopBookProjectDialog;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.PackageGroup2;
import com.dornemex.ats.serviceassistant.presale.entity.book.PayType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SupportBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.UnitBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RepairPackageFragment extends AssistantFragment implements PopBookMaterialDialog.OnMaterialDeleteListener, PopBookMaterialDialog.OnMaterialChangeListener, PopBookProjectDialog.OnDeleteListener, PopBookProjectDialog.ProjectDialogListener {

    /**
     * Argument key for the serializable BookDetail read in showInitialData.
     */
    public static final String detailKey = "detail";

    /**
     * Posted on the EventBus after every change, identifying this fragment's edits by the string.
     */
    private static final String eventTag = "RepairPackageFragment";

    /**
     * Request code for SelectPackageActivity; onActivityResult names it through the class because
     * its parameter shadows it.
     */
    private static final int requestCode = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set in initViews and released in onDestroyView.
     */
    Unbinder unbinder;

    private BookDetail bookDetail;

    private ContainerAdapter<PackageGroupAdapter> adapter;

    /**
     * Shared with bookDetail.packageGroupList after showInitialData.
     */
    private List<PackageGroup2> packageGroups;

    /**
     * Both dialogs are created lazily on the first tap of their kind and reused afterwards.
     */
    private PopBookMaterialDialog materialDialog;

    private PopBookProjectDialog projectDialog;

    /**
     * Last tapped material child; its id drives the unit, support attribute and price lookups.
     */
    private BookMaterial selectedMaterial;

    private BookProject selectedProject;

    @Override
    public boolean initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        bookDetail = (BookDetail) getArguments().getSerializable(detailKey);
        if (bookDetail == null) return true;
        // A missing list is created and stored back, so the fragment and the booking share one
        // instance.
        if (bookDetail.packageGroupList == null) {
            bookDetail.packageGroupList = packageGroups = new ArrayList<>();
        } else packageGroups = bookDetail.packageGroupList;
        setupAdapter();
        return super.showInitialData();
    }

    private void updateEmptyView(List data) {
        if (StringUtils.isEmpty(data)) {
            rootView.findViewById(R.id.empty_data_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.data_empty_add_tv).setOnClickListener(this);
            ((TextView) rootView.findViewById(R.id.add_tv)).setText(R.string.add_package);
        } else rootView.findViewById(R.id.empty_data_view).setVisibility(View.GONE);
    }

    /**
     * updateEmptyView runs first on every call, so each refresh path also updates the placeholder.
     * The first call builds the grouped adapter, the footer and one divider decoration; later
     * calls just pass the groups again and notify.
     */
    public void setupAdapter() {
        updateEmptyView(packageGroups);
        if (adapter == null) {
            PackageGroupAdapter groupAdapter = new PackageGroupAdapter(getContext(), packageGroups) {
                @Override
                protected void onItemClick(int parentIndex, int childIndex, Object data) {
                    // Children are either materials or projects; anything that is not a
                    // BookMaterial is cast to BookProject.
                    if (data instanceof BookMaterial) {
                        selectedMaterial = (BookMaterial) data;
                        if (materialDialog == null) {
                            materialDialog = new PopBookMaterialDialog(hostContext);
                            materialDialog.setChangeListener(RepairPackageFragment.this);
                            materialDialog.setDeleteListener(RepairPackageFragment.this);
                        }
                        // 移除的操作需要一个参数parentIndex
                        materialDialog.setParentIndex(parentIndex);
                        // childIndex counts across the group's projects and then its materials,
                        // and comes back unchanged in onConfirm or onDelete.
                        materialDialog.setChildIndex(childIndex);
                        materialDialog.setMaterial(selectedMaterial);
                        materialDialog.show();
                    } else {
                        selectedProject = (BookProject) data;
                        if (projectDialog == null) {
                            projectDialog = new PopBookProjectDialog(hostContext);
                            projectDialog.setOnBookActionListener(RepairPackageFragment.this);
                            projectDialog.setOnDeleteListener(RepairPackageFragment.this);
                        }
                        // The project dialog gets the booking's warraPrice and standardPrice
                        // through setDiscount each time before it is shown.
                        projectDialog.setDiscount(bookDetail.warraPrice, bookDetail.standardPrice);
                        projectDialog.setGroupIndex(parentIndex);
                        projectDialog.setItemIndex(childIndex);
                        projectDialog.setBook(selectedProject);
                        projectDialog.show();
                    }
                }

                @Override
                protected void onDeleteClick(final int position, int parentIndex, PackageGroup2 data) {
                    // position indexes packageGroups. Groups not in edit mode are removed at once;
                    // edited ones only after the confirm dialog naming the package.
                    if (!data.isEdit()) removeGroup(position);
                    else {
                        String message = RepairPackageFragment.this.getString(R.string.delete_item_notice, data.pkgName, "套餐");
                        DialogShareHelper.showTitledConfirmDialog(RepairPackageFragment.this.getContext(),
                                RepairPackageFragment.this.getString(R.string.delete), message,
                                RepairPackageFragment.this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        removeGroup(position);
                                    }
                                });
                    }
                }
            };
            adapter = new ContainerAdapter<>(groupAdapter);
            AdditionView footerView = new AdditionView(getContext());
            footerView.setHint(getString(R.string.add_package));
            footerView.setClickListener(this);
            adapter.addFooterView(footerView);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDimensionPixelSize(R.dimen.small_center_margin), true));
        } else {
            adapter.getInnerAdapter().setGroups(packageGroups);
            adapter.notifyDataSetChanged();
        }
    }

    private void removeGroup(int position) {
        // Removes by index, then rebuilds the view and notifies listeners.
        packageGroups.remove(position);
        setupAdapter();
        postRefreshEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_project_book;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only value_tv and data_empty_add_tv open the package picker, and the booking's
        // defaultPayTypeId travels as classifyId. All projects and all materials of the booking
        // are handed over through the data cache under ALL_PROJECT and ALL_MATERIAL.
        if (view.getId() == R.id.value_tv || view.getId() == R.id.data_empty_add_tv) {
            // 执行增项操作的时候需要告诉选择套餐的页面一些参数
            Intent intent = new Intent(hostContext, SelectPackageActivity.class);
            intent.putExtra("brandId", bookDetail.brandId);
            intent.putExtra("seriesId", bookDetail.seriesId);
            intent.putExtra("modelId", bookDetail.modelId);
            intent.putExtra("customerId", bookDetail.customerId);
            intent.putExtra("classifyId", bookDetail.defaultPayTypeId);
            intent.putExtra("materialDiscount", bookDetail.materialDiscount);
            getDataCache().put("ALL_PROJECT", bookDetail.getAllProject());
            getDataCache().put("ALL_MATERIAL", bookDetail.getAllMaterial());
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == RepairPackageFragment.requestCode && data != null) {
            // A non-empty resultData list is priced by countPackageListPrice and inserted at index
            // 0, placing new packages above existing ones.
            List list = (List) data.getSerializableExtra("resultData");
            if (!StringUtils.isEmpty(list)) {
                // 数据回来了
                bookDetail.countPackageListPrice(list);
                packageGroups.addAll(0, list);
                setupAdapter();
                postRefreshEvent();
            }
        }
        // Both cache entries are removed on every result, whether canceled or not.
        getDataCache().remove("ALL_PROJECT");
        getDataCache().remove("ALL_MATERIAL");
    }

    private void postRefreshEvent() {
        EventBus.getDefault().post(eventTag);
    }

    @Override
    public void onConfirm(BookProject project, int parentIndex, int childIndex) {
        // Project children come first in a group, so childIndex indexes projectList directly.
        PackageGroup2 group = packageGroups.get(parentIndex);
        group.projectList.set(childIndex, project);
        setupAdapter();
        postRefreshEvent();
    }

    @Override
    public void onConfirm(BookMaterial material, int parentIndex, int childIndex) {
        // Material children follow the projects, so the project count is subtracted. Example: with
        // 2 projects and 3 materials, childIndex 3 maps to materialList index 1.
        PackageGroup2 group = packageGroups.get(parentIndex);
        int size = group.projectList == null ? 0 : group.projectList.size();
        group.materialList.set(childIndex - size, material);
        setupAdapter();
        postRefreshEvent();
    }

    @Override
    public void onPayWayEmpty() {
        getDataManager().showLoading();
        getApiService().queryPayTypes("PAYMENTCLASSIFY_ENUM", new DecoratorResponseListener<List<PayType>>(this) {
            @Override
            protected void onSucceed(List<PayType> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (!StringUtils.isEmpty(data)) projectDialog.selectPayWay(data);
            }
        });
    }

    @Override
    public void onDelete(BookProject project, int parentIndex, int childIndex) {
        // When the project is the group's only child (both lists together hold 1 item), the whole
        // group is removed instead of leaving an empty package. Example: 1 project and no
        // materials gives total 1, so the group goes.
        PackageGroup2 group = packageGroups.get(parentIndex);
        int total = group.projectList.size();
        total += group.materialList == null ? 0 : group.materialList.size();
        if (total == 1) packageGroups.remove(group);
        else group.projectList.remove(childIndex);
        setupAdapter();
        postRefreshEvent();
    }

    @Override
    public void onDelete(BookMaterial material, int parentIndex, int childIndex) {
        // Same rule for materials: a sole child removes the group; otherwise the project count is
        // subtracted to index materialList. Example: 1 project, 2 materials and childIndex 2
        // removes materialList index 1.
        PackageGroup2 group = packageGroups.get(parentIndex);
        int total = group.materialList.size();
        total += group.projectList == null ? 0 : group.projectList.size();
        if (total == 1) packageGroups.remove(group);
        else {
            int projectSize = group.projectList == null ? 0 : group.projectList.size();
            group.materialList.remove(childIndex - projectSize);
        }
        setupAdapter();
        postRefreshEvent();
    }


    @Override
    public void onPayTypeListEmpty() {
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
        // Raw id of the last tapped material, or null.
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
        // One-element JSON array string of the selected id, used only by the price request.
        return selectedMaterial == null ? null : "[\"" + selectedMaterial.materialId + "\"]";
    }

    @Override
    public void onMaterialChanged(final BookMaterial material) {
        // Applies only a single-entry reply: the price fields are copied onto the edited material,
        // countAllPrice recomputes the totals and the dialog is refreshed; the group lists change
        // only in onConfirm.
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
        // unbinder comes from initViews; the same binding as the material fragment is cleared
        // here.
        unbinder.unbind();
    }

}
