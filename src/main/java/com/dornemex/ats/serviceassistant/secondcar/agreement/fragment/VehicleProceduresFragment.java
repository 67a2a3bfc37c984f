/*
 * Shows the procedures chosen for a vehicle in a RecyclerView and lets the user change them
 * through a selection dialog. The host supplies the full and selected lists with setProcedures.
 * When there is no full list, reloadData fetches it, applies auto-load flags or the earlier
 * selection, and refreshAdapter pushes selectedProcedures into a single ProcedureAdapter. The add
 * icon's visibility and the lists are meant to be set before the views are initialised. The host
 * reads the result back with getSelectedProcedures.
 */
package com.dornemex.ats.serviceassistant.secondcar.agreement.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.DividerItemDecoration;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.secondcar.agreement.adapter.ProcedureAdapter;
import com.dornemex.ats.serviceassistant.secondcar.agreement.dialog.ProcedureSelectDialog;
import com.dornemex.ats.serviceassistant.secondcar.entity.Procedure;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息中的手续Fragment
 */
public class VehicleProceduresFragment extends AssistantFragment {
    @BindView(R.id.procedure_list_rv)
    protected RecyclerView recyclerView;
    @BindView(R.id.procedure_add_iv)
    protected View addIcon;//添加按钮
    /**
     * Applied only in initViews, so setAddIconVisibility has an effect only when called before the
     * views are created.
     */
    private int addIconVisibility = View.VISIBLE;

    private List<Procedure> allProcedures;
    private List<Procedure> selectedProcedures;
    private ProcedureAdapter adapter;

    /**
     * Stores both references without copying them. A null selection becomes an empty list so that
     * later clear, add and isEmpty calls have a list to act on.
     */
    public void setProcedures(List<Procedure> all, List<Procedure> selected) {
        this.allProcedures = all;
        this.selectedProcedures = selected;
        if (selectedProcedures == null) {
            selectedProcedures = new ArrayList<>();
        }
    }

    public void setAddIconVisibility(int visibility) {
        this.addIconVisibility = visibility;
    }

    /**
     * Returns the current list object. After the dialog confirms, this is a different list from
     * the one passed to setProcedures.
     */
    public List<Procedure> getSelectedProcedures() {
        return selectedProcedures;
    }

    @Override
    public boolean initViews() {
        ButterKnife.bind(this, rootView);
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.small_center_margin);
        recyclerView.addItemDecoration(new DividerItemDecoration(horizontalMargin, true, true));
        addIcon.setVisibility(addIconVisibility);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        if (allProcedures == null || allProcedures.isEmpty()) {
            //还没有手续数据,交给父类处理
            return super.showInitialData();
        }
        //已有手续数据,刷新视图
        refreshAdapter();
        return true;
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();

        getApiService().queryProcedureF7(0, Integer.MAX_VALUE, null, "VEHICLEPROCEDURE", "1", new BaseResponseListener<RE.Decorator<List<Procedure>>>(this) {
            @Override
            protected void onSucceed(RE.Decorator<List<Procedure>> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);

                if (data != null) {
                    allProcedures = data.resultData;
                    //如果allProcedures为空,则清空已选手续
                    if (allProcedures == null || allProcedures.isEmpty()) {
                        selectedProcedures.clear();
                    } else if (selectedProcedures.isEmpty()) {
                        //如果用户没有选择手续,则 autoload=true 的加入
                        for (Procedure item : allProcedures) {
                            if ("1".equals(item.isAutoLoad)) {
                                item.isSelected = true;
                                selectedProcedures.add(item);
                            }
                        }
                    } else {
                        //如果用户选择过手续,把已选的标记为选中
                        for (Procedure item : allProcedures) {
                            // indexOf matches by Procedure.equals. The flag is set on the entry
                            // held in selectedProcedures, which is the list the adapter shows.
                            int index = selectedProcedures.indexOf(item);
                            if (index != -1) {
                                selectedProcedures.get(index).isSelected = true;
                            }
                        }
                    }
                }
                // Runs even when data is null, so the list is redrawn with whatever selection is
                // held.
                refreshAdapter();
            }

            @Override
            protected void showError(int errorCode, String errorMsg) {
                super.showError(errorCode, errorMsg);
                //显示错误视图,并设置再次加载事件监听
                if (StringUtils.isEmptyList(allProcedures)) {
                    getStatusViewHelper().showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadData();
                        }
                    });
                }
            }
        });
        return super.reloadData();
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ProcedureAdapter(getContext(), selectedProcedures);
            recyclerView.setAdapter(adapter);
        } else {
            // The list is passed in again, not just notified, because onItemsConfirmed may have
            // replaced selectedProcedures with a new list object.
            adapter.setProcedures(selectedProcedures);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.procedure_add_iv)
    public void onClickAdd() {
        ProcedureSelectDialog dialog = new ProcedureSelectDialog(getActivity()) {
            @Override
            protected void onItemsConfirmed(List<Procedure> procedures) {
                // Replaces the reference instead of editing the old list, so a caller holding the
                // earlier list does not see the new selection.
                VehicleProceduresFragment.this.selectedProcedures = procedures;
                refreshAdapter();
            }
        };
        dialog.setItems(allProcedures);
        dialog.setSelectedItems(selectedProcedures);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_car_agreement_procedure;
    }
}
