/*
 * Edits the activity groups of a booking: each group holds projects and materials, shown through
 * ActivityGroupAdapter in a RecyclerView. showInitialData makes activityGroups the same list as
 * bookDetail.activityGroupList, so adds, removals and replacements change the booking directly.
 * New groups come back from SelectServeActivity through onActivityResult. Tapping a child opens
 * PopBookProjectDialog or PopBookMaterialDialog, which report edits through onConfirm and ask this
 * fragment to load pick lists from the API. Each change refreshes the adapter and posts this
 * class's TAG on EventBus.
 */
package com.dornemex.ats.serviceassistant.presale.book.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.dornemex.ats.serviceassistant.presale.book.adapter.ActivityGroupAdapter;
import com.dornemex.ats.serviceassistant.presale.book.activity.SelectServeActivity;
import com.dornemex.ats.serviceassistant.presale.book.dialog.PopBookMaterialDialog;
import com.dornemex.ats.serviceassistant.presale.book.dialog.PopBookProjectDialog;
import com.dornemex.ats.serviceassistant.presale.entity.book.ActivityGroup2;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookDetail;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookProject;
import com.dornemex.ats.serviceassistant.presale.entity.book.PayType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SupportBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.UnitBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 维修项目、
 */
public class RepairServeFragment extends AssistantFragment implements PopBookMaterialDialog.OnMaterialChangeListener,
        PopBookProjectDialog.ProjectDialogListener {

    /**
     * Argument key for the BookDetail; showInitialData reads the same "detail" key as a literal.
     */
    public static final String DETAIL_KEY = "detail";
    /**
     * Event posted by postDataChanged, so EventBus subscribers can tell this fragment's changes
     * from RepairProjectFragment's.
     */
    private static final String TAG = "RepairServeFragment";

    /**
     * Request code for SelectServeActivity, checked together with RESULT_OK in onActivityResult.
     */
    private static final int REQUEST_CODE_ACTIVITY = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder binder;

    private BookDetail bookDetail;
    /**
     * Built on the first refreshAdapter call and reused afterwards.
     */
    private ContainerAdapter<ActivityGroupAdapter> adapter = null;
    private PopBookMaterialDialog materialDialog;
    private PopBookProjectDialog projectDialog;

    /**
     * The last tapped material; its materialId is sent by the unit, support attribute and price
     * queries.
     */
    private BookMaterial selectedMaterial;
    /**
     * The last tapped project, handed to projectDialog.
     */
    private BookProject selectedProject;
    /**
     * Same list object as bookDetail.activityGroupList once a detail is loaded; before that, or
     * when no detail arrives, an empty list.
     */
    private List<ActivityGroup2> activityGroups;
    @Override
    public boolean initViews() {
        binder = ButterKnife.bind(this, rootView);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        Bundle data = getArguments();
        // Keeps the list non-null even when no detail arrives and the method returns early below.
        if (activityGroups == null) {
            activityGroups = new ArrayList<ActivityGroup2>();
        }
        bookDetail = (BookDetail) data.getSerializable("detail");
        if (bookDetail == null) {
            return true;
        }
        // A missing list is created and stored back into bookDetail before it is aliased, so
        // groups added later are kept in the booking.
        if (bookDetail.activityGroupList == null) {
            bookDetail.activityGroupList = new ArrayList<ActivityGroup2>();
            activityGroups = bookDetail.activityGroupList;
        } else {
            activityGroups = bookDetail.activityGroupList;
        }
        refreshAdapter();
        updateEmptyView(activityGroups);
        return super.showInitialData();
    }

    /**
     * Shows the empty placeholder, with its add button routed to onClick, when StringUtils.isEmpty
     * reports no groups, and hides it otherwise.
     */
    private void updateEmptyView(List activityList) {

        boolean empty = StringUtils.isEmpty(activityList);
        if (empty) {
            rootView.findViewById(R.id.empty_data_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.data_empty_add_tv).setOnClickListener(this);
            TextView textView = (TextView) rootView.findViewById(R.id.add_tv);
            textView.setText(R.string.add_activity);
        } else {
            rootView.findViewById(R.id.empty_data_view).setVisibility(View.GONE);
        }
    }

    public void refreshAdapter() {
        // The first call builds ActivityGroupAdapter as an anonymous subclass that sends taps and
        // deletes back to this fragment. It wraps that adapter in a ContainerAdapter with an
        // AdditionView footer and adds the spacing decoration once.
        if (adapter == null) {
            ActivityGroupAdapter groupAdapter = new ActivityGroupAdapter(getContext(), activityGroups) {
                @Override
                protected void onItemClick(int parentIndex, int childIndex, Object data) {
                    // A BookMaterial child opens the material dialog, and any other child is
                    // treated as a BookProject. Each dialog is created once and reused, and it is
                    // given the group and child index it hands back in onConfirm.
                    if (data instanceof BookMaterial) {
                        selectedMaterial = (BookMaterial) data;
                        if (materialDialog == null) {
                            materialDialog = new PopBookMaterialDialog(RepairServeFragment.this.hostContext);
                            materialDialog.setChangeListener(RepairServeFragment.this);
                        }
                        materialDialog.setParentIndex(parentIndex);
                        materialDialog.setChildIndex(childIndex);
                        materialDialog.setMaterial(selectedMaterial);
                        materialDialog.show();
                    } else {
                        selectedProject = (BookProject) data;
                        if (projectDialog == null) {
                            projectDialog = new PopBookProjectDialog(RepairServeFragment.this.hostContext);
                            projectDialog.setOnBookActionListener(RepairServeFragment.this);
                        }
                        projectDialog.setGroupIndex(parentIndex);
                        projectDialog.setItemIndex(childIndex);
                        projectDialog.setBook(selectedProject);
                        projectDialog.show();
                    }
                }

                @Override
                protected void onDeleteClick(final int parentIndex, int childIndex, ActivityGroup2 group) {
                    // A group whose isEdit is false is removed at once; otherwise a confirmation
                    // naming the group's activityName must be accepted first.
                    if (!group.isEdit()) {
                        removeActivity(parentIndex);
                    } else {
                        String notice = RepairServeFragment.this.getString(R.string.delete_item_notice, group.activityName, "活动");
                        DialogShareHelper.showConfirmDialog(RepairServeFragment.this.getContext(),
                                RepairServeFragment.this.getString(R.string.delete), notice,
                                RepairServeFragment.this.getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        removeActivity(parentIndex);
                                    }
                                });
                    }
                }
            };
            adapter = new ContainerAdapter<ActivityGroupAdapter>(groupAdapter);
            final AdditionView additionView = new AdditionView(getContext());
            additionView.setHint(getString(R.string.add_activity));

            additionView.setClickListener(this);
            adapter.addFooterView(additionView);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, getResources().getDimensionPixelSize(R.dimen.small_center_margin), getResources().getColor(R.color.transparent)));
        } else {
            // Later calls give the inner adapter the current groups and notify the wrapper so all
            // rows redraw.
            ActivityGroupAdapter groupAdapter = adapter.getInnerAdapter();
            groupAdapter.setGroups(activityGroups);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes by the adapter's parentIndex, then refreshes the rows and the empty view before
     * posting the change.
     */
    private void removeActivity(int parentIndex) {
        activityGroups.remove(parentIndex);
        refreshAdapter();
        updateEmptyView(activityGroups);
        postDataChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens SelectServeActivity from the footer or the empty-view add button. It first caches
        // the booking's projects, materials and activity groups under three keys, which
        // onActivityResult removes afterwards.
        if (v.getId() == R.id.value_tv || v.getId() == R.id.data_empty_add_tv) {
            //进入服务选择界面
            Intent intent = new Intent(hostContext, SelectServeActivity.class);
            intent.putExtra("customerId", bookDetail.customerId);
            intent.putExtra("vehicleId", bookDetail.vehicleId);
            getDataCache().put("ALL_PROJECT", bookDetail.getAllProject());
            getDataCache().put("ALL_MATERIAL", bookDetail.getAllMaterial());
            getDataCache().put("OLD_ACTIVITY", bookDetail.activityGroupList);
            startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returned groups are priced with bookDetail.countActivityListPrice and then inserted at
        // index 0 so they appear first; an empty or missing result changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ACTIVITY) {
            if (data != null) {
                List<ActivityGroup2> list = (List<ActivityGroup2>) data.getSerializableExtra("resultData");
                if (!StringUtils.isEmpty(list)) {
                    bookDetail.countActivityListPrice(list);
                    activityGroups.addAll(0, list);
                    updateEmptyView(activityGroups);
                    refreshAdapter();
                    postDataChanged();
                }
            }
        }
        // Cleared after every result whatever its codes, so the entries from onClick do not
        // outlive the selection.
        getDataCache().remove("ALL_PROJECT");
        getDataCache().remove("ALL_MATERIAL");
        getDataCache().remove("OLD_ACTIVITY");
    }

    private void postDataChanged() {
        EventBus.getDefault().post(TAG);
    }

    @Override
    public void onConfirm(BookMaterial material, int parentIndex, int childIndex) {
        ActivityGroup2 activity = activityGroups.get(parentIndex);

        // child positions list the group's projects first, then its materials
        int projectSize = activity.projectList == null ? 0 : activity.projectList.size();
        // For example, with 2 projects and childIndex 3, materialList index 1 is replaced; a null
        // projectList counts as 0 projects.
        activity.materialList.set(childIndex - projectSize, material);
        refreshAdapter();
        postDataChanged();
    }

    @Override
    public void onConfirm(BookProject project, int parentIndex, int childIndex) {
        ActivityGroup2 activity = activityGroups.get(parentIndex);
        activity.projectList.set(childIndex, project);
        refreshAdapter();
        postDataChanged();
    }

    @Override
    public void onPayWayEmpty() {
        getDataManager().startLoading();
        getApiService().queryPayTypes("PAYMENTCLASSIFY_ENUM", new DecoratorResponseListener<List<PayType>>(this) {
            @Override
            protected void onSucceed(List<PayType> payTypeList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(payTypeList, cache, noCache, tag);
                if (!StringUtils.isEmpty(payTypeList)) {
                    projectDialog.selectPayWay(payTypeList);
                }
            }
        });
    }

    @Override
    public void onPayTypeListEmpty() {

        getDataManager().startLoading();
        getApiService().queryPayTypes("PAYMENTCLASSIFY_ENUM", new DecoratorResponseListener<List<PayType>>(this) {
            @Override
            protected void onSucceed(List<PayType> payTypeList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(payTypeList, cache, noCache, tag);
                if (!StringUtils.isEmpty(payTypeList)) {
                    materialDialog.showPayTypePicker(payTypeList);
                }
            }
        });
    }

    @Override
    public void onSupportAttributeListEmpty() {
        getDataManager().startLoading();
        String mIds = null;
        if (selectedMaterial != null) {
            mIds = selectedMaterial.materialId;
        }
        getApiService().queryEasSelectSupport("REP_ASSTATTRVALUE_ENUM", mIds, new DecoratorResponseListener<List<SupportBean>>(this) {
            @Override
            protected void onSucceed(List<SupportBean> supportBeanList, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(supportBeanList, cache, noCache, tag);
                if (supportBeanList != null && supportBeanList.size() > 0) {
                    materialDialog.showSupportAttributePicker(supportBeanList);
                }

            }
        });
    }

    @Override
    public void onUnitListEmpty() {
        getDataManager().startLoading();
        String mIds = null;
        if (selectedMaterial != null) {
            mIds = selectedMaterial.materialId;
        }
        getApiService().queryEasSelectUnit("REP_MEASUREUNIT_ENUM", mIds, new DecoratorResponseListener<List<UnitBean>>(this) {
            @Override
            protected void onSucceed(List<UnitBean> unitBeen, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(unitBeen, cache, noCache, tag);
                if (unitBeen != null && unitBeen.size() > 0) {
                    materialDialog.showUnitPicker(unitBeen);
                }

            }
        });
    }

    /**
     * Wraps the selected material's id in a one-element JSON array string, so an id M1 gives
     * ["M1"]; with no selection it returns null.
     */
    private String buildMaterialIdsJson() {
        String mIds = null;
        if (selectedMaterial != null) {
            mIds = "[\"" + selectedMaterial.materialId + "\"]";
        }
        return mIds;
    }

    @Override
    public void onMaterialChanged(final BookMaterial material) {
        getDataManager().startLoading();
        getApiService().getMaterialPrice(buildMaterialIdsJson(), bookDetail.customerId, material.assistpropertyId,
                bookDetail.materialDiscount, material.payTypeId,
                material.qty, material.unitId, new DecoratorResponseListener<List<BookMaterial>>(RepairServeFragment.this) {
                    @Override
                    protected void onSucceed(List<BookMaterial> bookMaterial, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(bookMaterial, cache, noCache, tag);
                        if (bookMaterial != null && bookMaterial.size() == 1) {
                            BookMaterial newMaterial = bookMaterial.get(0);
                            material.taxPrice = newMaterial.taxPrice;
                            material.noTaxPrice = newMaterial.noTaxPrice;
                            material.discountRate = newMaterial.discountRate;
                            material.discountAmount = newMaterial.discountAmount;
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
        // Releases the bindings made in initViews; unbinding a second time throws.
        binder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repair_project_book;
    }
}
