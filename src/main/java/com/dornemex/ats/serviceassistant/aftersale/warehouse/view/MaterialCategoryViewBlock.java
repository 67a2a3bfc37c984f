/*
 * A drop-down filter over a two-level material category tree that is fetched once through the
 * hosting activity's API service. Child clicks and reset change only the working flags, and
 * complete() copies them into the confirmed flags. onShow copies the confirmed flags back, so
 * closing the panel by the outside tap discards any edits. complete() then turns the confirmed
 * selection into comma-separated codes and labels for OnCompleteClickListener, and both completing
 * and closing report hideView.
 */
package com.dornemex.ats.serviceassistant.aftersale.warehouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.warehouse.adapter.MaterialCategoryAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.view.block.ViewBlock;
import com.dornemex.ats.serviceassistant.entity.warehouse.MaterialCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件类别下拉筛选：一级类别下列出二级类别，可选整个类别或其中部分子类别。selectStatus/isSelected 是正在编辑的
 * 选择，originSelectStatus/isOriginSelected 是上次完成时确认的选择，每次显示时恢复到确认的选择。
 */
public class MaterialCategoryViewBlock extends ViewBlock implements ExpandableListView.OnChildClickListener, View.OnClickListener {

    private ExpandableListView expandableListView;

    /**
     * Stays null until the query succeeds; loadData treats null as not yet loaded.
     */
    private List<MaterialCategory> categories;

    /**
     * Recreated on each show and otherwise only notified of changes.
     */
    private MaterialCategoryAdapter adapter;

    private OnCompleteClickListener listener;

    public MaterialCategoryViewBlock(Context context) {
        super(context);
    }

    public MaterialCategoryViewBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.view_material_category_filter;
    }

    @Override
    protected void initView(View rootView) {
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.content_list);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnChildClickListener(this);
        // 分组的展开由行内箭头控制
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the list never toggles a group on its own.
                return true;
            }
        });
        rootView.findViewById(R.id.pop_outside_view).setOnClickListener(this);
        rootView.findViewById(R.id.reset_filter_tv).setOnClickListener(this);
        rootView.findViewById(R.id.complete_filter_tv).setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        restoreSelection();
    }

    public void setOnCompleteClickListener(OnCompleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * 配件类别只加载一次，加载过后直接使用
     */
    public void loadData() {
        // Also skipped when the context is not an AssistantActivity, since the loading manager and
        // API service come from it.
        if (categories != null || !(getContext() instanceof AssistantActivity)) {
            return;
        }
        AssistantActivity activity = (AssistantActivity) getContext();
        activity.getLoadingManager().showLoading();
        activity.getApiService().queryMaterialCategoryTree(new DecoratorResponseListener<List<MaterialCategory>>(activity) {
            @Override
            protected void onSucceed(List<MaterialCategory> result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                // An empty but non-null result still counts as loaded, so later loadData calls
                // will not query again.
                categories = result;
                refreshAdapter();
            }
        });
    }

    /**
     * 放弃未完成的选择，恢复到上次确认的选择，分组全部收起
     */
    private void restoreSelection() {
        if (!StringUtils.isEmpty(categories)) {
            for (MaterialCategory category : categories) {
                category.selectStatus = category.originSelectStatus;
                if (!StringUtils.isEmpty(category.childs)) {
                    for (MaterialCategory.ChildsBean child : category.childs) {
                        child.isSelected = child.isOriginSelected;
                    }
                }
                // Groups are marked collapsed to match the new adapter that is built below.
                category.isExpand = false;
            }
        }
        // Clearing the adapter makes refreshAdapter create and set a new one instead of only
        // notifying the existing one.
        adapter = null;
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Does nothing before initView has run or while there are no categories.
        if (expandableListView == null || StringUtils.isEmpty(categories)) {
            return;
        }
        if (adapter == null) {
            List<List<MaterialCategory.ChildsBean>> childLists = new ArrayList<>();
            for (MaterialCategory category : categories) {
                // The adapter gets each category's own child list, so the flags it shows are the
                // same objects this block edits.
                childLists.add(category.childs);
            }
            adapter = new MaterialCategoryAdapter(getContext(), categories, childLists) {
                @Override
                protected void onGroupExpandChanged(int groupPosition, boolean isExpand) {
                    // The adapter reports the arrow toggle, and the list view performs the expand
                    // or collapse.
                    if (isExpand) {
                        expandableListView.expandGroup(groupPosition);
                    } else {
                        expandableListView.collapseGroup(groupPosition);
                    }
                }
            };
            expandableListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        MaterialCategory.ChildsBean child = (MaterialCategory.ChildsBean) adapter.getChild(groupPosition, childPosition);
        // Flips the tapped child, then recomputes the parent's status by counting all of its
        // children.
        child.isSelected = !child.isSelected;
        MaterialCategory category = (MaterialCategory) adapter.getGroup(groupPosition);
        int selectCount = 0;
        for (MaterialCategory.ChildsBean c : category.childs) {
            if (c.isSelected) {
                selectCount++;
            }
        }
        // For example, with 3 children, 2 selected gives PART_SELECT, 3 gives ALL_SELECT and 0
        // gives NO_SELECT.
        if (selectCount == 0) {
            category.selectStatus = MaterialCategory.NO_SELECT;
        } else if (selectCount == category.childs.size()) {
            category.selectStatus = MaterialCategory.ALL_SELECT;
        } else {
            category.selectStatus = MaterialCategory.PART_SELECT;
        }
        refreshAdapter();
        // Returns false, so the click is not consumed here.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_outside_view:
                hide();
                break;
            case R.id.reset_filter_tv:
                reset();
                break;
            case R.id.complete_filter_tv:
                complete();
                break;
        }
    }

    private void reset() {
        // Clears only the working flags; the confirmed ones remain, so a reset followed by the
        // outside tap is undone at the next show.
        if (!StringUtils.isEmpty(categories)) {
            for (MaterialCategory category : categories) {
                category.selectStatus = MaterialCategory.NO_SELECT;
                if (!StringUtils.isEmpty(category.childs)) {
                    for (MaterialCategory.ChildsBean child : category.childs) {
                        child.isSelected = false;
                    }
                }
            }
        }
        refreshAdapter();
    }

    /**
     * 确认选择：全选的类别给出类别编码，部分选中的类别给出所选子类别的编码，以逗号分隔
     */
    private void complete() {
        StringBuilder numbers = new StringBuilder();
        StringBuilder label = new StringBuilder();
        if (!StringUtils.isEmpty(categories)) {
            for (MaterialCategory category : categories) {
                // The confirmed state is copied first, then the output strings are built from the
                // same flags.
                category.originSelectStatus = category.selectStatus;
                if (!StringUtils.isEmpty(category.childs)) {
                    for (MaterialCategory.ChildsBean child : category.childs) {
                        child.isOriginSelected = child.isSelected;
                    }
                }
                // A fully selected category contributes its own code instead of its children's
                // codes. For example, category A full and category B with children b1 and b3
                // selected gives "A,b1,b3".
                if (category.selectStatus == MaterialCategory.ALL_SELECT) {
                    appendWithComma(numbers, category.materialClassNumber);
                    appendWithComma(label, category.materialClassName);
                } else if (category.selectStatus == MaterialCategory.PART_SELECT) {
                    for (MaterialCategory.ChildsBean child : category.childs) {
                        if (child.isSelected) {
                            appendWithComma(numbers, child.materialClassNumber);
                            appendWithComma(label, child.materialClassName);
                        }
                    }
                }
            }
        }
        // The panel is hidden before the listener runs; with nothing selected, both strings are
        // empty.
        setVisibility(GONE);
        if (listener != null) {
            listener.onComplete(this, numbers.toString(), label.toString());
            listener.hideView(this);
        }
    }

    private void hide() {
        // Closes without confirming; the working selection is discarded at the next show.
        setVisibility(GONE);
        if (listener != null) {
            listener.hideView(this);
        }
    }

    private void appendWithComma(StringBuilder builder, String text) {
        // A comma goes only between entries, never at the start or the end.
        if (builder.length() != 0) {
            builder.append(",");
        }
        builder.append(text);
    }

    public interface OnCompleteClickListener {

        /**
         * 完成选择：所选类别的编码和显示用的标签；未选时为空串
         */
        void onComplete(View view, String materialClassLongNumber, String selectionLabel);

        /**
         * 下拉面板自行收起时回调
         */
        void hideView(View view);
    }
}
