/*
 * Lets the user pick repair materials from a category list on the left and a sectioned,
 * pinned-header material list on the right, keeping the picks in a shared selectedList. The caller
 * hands in and gets back the selection through the activity delegate's "activityBigParam" tag.
 * setInitData reads intent extras and any preselection, and requestNetData fetches types and
 * materials. collateData groups the response on a background executor, then posts back to swap in
 * the new model and run setAdapters. The per-category counts, cart badge, total amount and
 * selected-items panel are all derived from selectedList and refreshed after every change. Confirm
 * checks quantities, stores the result and finishes with code 200.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.MaterialLeftAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.MaterialRightAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.nets.ContextResponse;
import com.dornemex.ats.serviceassistant.common.serve.PageCounter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderListView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.MaterialItem;
import com.dornemex.ats.serviceassistant.entity.business.MaterialModel;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.general.adapter.SelectedMaterialAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectMaterialUpdateActivity extends AssistantActivity {
    /**
     * Preselected items that carry a buyMaterialID are also given this id, so they are counted
     * under the extra category that collateData puts first.
     */
    private static final String DEFAULT_MATERIAL_CLASS_ID = "default_material_class_id"; // 未归类辅料特殊标志ID
    /**
     * The default is 1 when the extra is missing. Value 7 makes requestNetData send isSetMeal 1,
     * and the value is forwarded to the search screen.
     */
    private int from; // 维修单类型
    private String repairID; // 维修单ID
    private String memberId; // 会员ID
    /**
     * When true, checking a new item drops every earlier pick. Confirm then returns a single
     * Material, or null, instead of the list.
     */
    private boolean isSingle; // 是否单选

    /**
     * collateData builds a new model and assigns it here on the main thread. The left and right
     * adapters take the model at construction, so they only see a new one when setAdapters
     * rebuilds them.
     */
    private MaterialModel materialModel = new MaterialModel(); // 列表数据模型
    /**
     * Stays null until the first load completes. The loops over typeList in the count, badge and
     * clear code assume a load has already happened.
     */
    private List<Material> materialList; // 辅料
    private List<Type> typeList; // 辅料分类

    private LinearLayout searchLl; // 查询布局
    private ListView leftListview; // 左侧列表
    private PinnedHeaderListView pinnedheaderListview; // 右侧带固定标题的列表
    private LinearLayout selectedProjectLl; // 已选服务布局
    private ListView selecedLv; // 已选服务列表
    private TextView clearTv; // 清空
    private View tranView; // 透明遮罩view
    private ImageView carIv; // 小车图标
    private TextView carTagTv; // 小车数字
    private TextView moneyTv; // 总金额TV
    private Button confirmBtn; // 确定Btn

    private MaterialLeftAdapter leftAdapter; // 左侧Adapter
    private MaterialRightAdapter rightAdapter; // 右侧Adapter
    private SelectedMaterialAdapter selectedProjectAdapter; // 已选Adapter

    /**
     * Flipped by each right-list scroll callback, and only callbacks that find it true move the
     * left highlight. A left tap or left scroll resets it to false, so the right scroll caused by
     * setSelection is skipped instead of fighting the tap.
     */
    private boolean isScroll = false; // 左侧点击滚动 右侧不会滚动
    /**
     * Defaults to true. When false, the request uses isSetMeal 1, the same as from == 7.
     */
    private boolean isNeedSetMeal;

    /**
     * The adapters keep this instance, so in-place adds, removes and clears show after a notify. A
     * search result replaces the instance entirely, and updateAdapter then hands the new list to
     * the right adapter.
     */
    private List<Material> selectedList = new ArrayList<Material>(); // 已选辅料

    /**
     * Created during activity construction, so posted work runs on the UI thread. collateData uses
     * post(Runnable), which runs that runnable rather than handleMessage.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            setAdapters();
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // findViews looks up its ids in this layout.
        setContentView(R.layout.activity_beauty_material_update);
    }

    @Override
    public boolean findViews() {
        searchLl = (LinearLayout) findViewById(R.id.search_ll);
        leftListview = (ListView) findViewById(R.id.left_listview);
        pinnedheaderListview = (PinnedHeaderListView) findViewById(R.id.pinnedheader_listview);
        carIv = (ImageView) findViewById(R.id.car_iv);
        carTagTv = (TextView) findViewById(R.id.select_tag_tv);
        moneyTv = (TextView) findViewById(R.id.total_money_tv);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        selectedProjectLl = (LinearLayout) findViewById(R.id.selected_project_ll);
        tranView = findViewById(R.id.trans_view);
        clearTv = (TextView) findViewById(R.id.clear_project_tv);
        selecedLv = (ListView) findViewById(R.id.select_project_lv);

        ((TextView) findViewById(R.id.select_project_tv)).setText(R.string.beauty_serve_selected_Material);

        // All of these clicks go to the switch in onClick.
        searchLl.setOnClickListener(this);
        carIv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        tranView.setOnClickListener(this);

        return super.findViews();
    }

    @Override
    public boolean setViewTitle() {
        getTitleOperator().setActivityTitle(R.string.beauty_serve_material_title);
        getTitleOperator().setActivityBackVisibility(View.VISIBLE);
        // 设置右上角的新增字眼
        getTitleOperator().setActivityRightViewText(R.string.new_add);
        return super.setViewTitle();
    }

    @Override
    public boolean setInitData() {
        // Everything read here is kept in fields and used later by requestNetData, the search
        // launch and confirm.
        from = getIntent().getIntExtra("from", 1);
        // 维修单ID
        repairID = getIntent().getStringExtra("repairID");
        // 会员ID
        memberId = getIntent().getStringExtra("memberID");

        isSingle = getIntent().getBooleanExtra("isSingle", false);
        isNeedSetMeal = getIntent().getBooleanExtra("isNeedSetMeal", true);

        // The preselection arrives through the delegate tag rather than the intent. Only a List is
        // accepted, and its elements are assumed to be Material. Anything else, or null, leaves
        // selectedList empty.
        Object object = getActivityDelegate().getTagObject("activityBigParam");
        List<Material> selectList;
        if (object instanceof List) {
            selectList = (List<Material>) object;
            if (selectList.size() > 0) {
                for (Material material : selectList) {
                    String buyMaterialID = material.buyMaterialID;
                    // Items already bought are moved into the default category for counting, and
                    // updateTotalAmount charges them 0.
                    if (!TextUtils.isEmpty(buyMaterialID)) {
                        material.materialClassId = DEFAULT_MATERIAL_CLASS_ID;
                    }
                }
                selectedList.addAll(selectList);
            }
        }

        // The listeners attach to views found in findViews, so that must have run first. They read
        // leftAdapter and rightAdapter, which exist only after setAdapters.
        initListener();
        return super.setInitData();
    }

    private void initListener() {
        leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reset so that the right-list scroll triggered by setSelection below does not
                // move the left highlight again.
                isScroll = false;
                setLeft(position);

                // Each earlier section contributes its rows plus one header row. With section
                // sizes 3 and 2, tapping position 2 gives (3+1)+(2+1) = 7, which is the header of
                // the third section.
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    // 计算某个category应该显示的item的位置
                    rightSection += rightAdapter.getCountForSection(i) + 1;
                }
                pinnedheaderListview.setSelection(rightSection);

            }
        });
        // Any left-list scroll resets the flag, so the next right callback is skipped.
        leftListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScroll = false;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                isScroll = false;
            }
        });
        pinnedheaderListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The calls alternate true and false: one callback syncs the left highlight and
                // the next only re-arms the flag. This halves how often the highlight is
                // recomputed during a fling.
                if (isScroll) {
                    // Maps a flat position, with header rows counted, to its section index. That
                    // index equals the left position because sections follow typeList order.
                    int leftSection = rightAdapter.getSectionForPosition(firstVisibleItem);
                    if (materialModel.getLeftPositionSelected() != leftSection) {
                        setLeft(leftSection);
                    }
                    isScroll = false;
                } else {
                    isScroll = true;
                }
            }
        });
    }

    /**
     * Stores the highlight in the model, which leftAdapter reads on refresh. It scrolls only when
     * the target is at or beyond the visible edges, and both bounds are inclusive, so edge rows
     * are scrolled into full view too.
     */
    private void setLeft(int position) {
        materialModel.setLeftPositionSelected(position);
        leftAdapter.notifyDataSetChanged();
        if (position <= leftListview.getFirstVisiblePosition()
                || position >= leftListview.getLastVisiblePosition()) {
            leftListview.smoothScrollToPosition(position);
        }
    }

    @Override
    public boolean requestNetData() {
        getDialogOperator().showDialogProgressView();

        // 0:无套餐,1:有套餐 , 获取哪种的套餐
        int isSetMeal;
        // The flag is 1 when from is 7 or no set meal is needed, otherwise 0. isBooked always
        // mirrors it.
        if (from == 7 || !isNeedSetMeal) {
            isSetMeal = 1;
        } else {
            isSetMeal = 0;
        }
        int isBooked = isSetMeal;

        // A new counter is created on every request, so the page sent is whatever getCurPage
        // returns or, when that is null, nextPage.
        PageCounter pageCounter = new PageCounter();
        PageCounter.Page page = (pageCounter.getCurPage() == null) ? pageCounter
                .nextPage() : pageCounter.getCurPage();

        // Only the success path is handled here. The response is handed to collateData on a worker
        // thread.
        getContextSingleServiceManual().getRepairMaterialType(repairID, 0, 20, memberId,
                isSetMeal, isBooked, RE.SelectRepairMaterialType.class, page,
                new ContextResponse<RE.SelectRepairMaterialType>(this) {
                    @Override
                    protected void onSucceed(final RE.SelectRepairMaterialType bean,
                            boolean isCache, boolean isComplete, Object session) {
                        super.onSucceed(bean, isCache, isComplete, session);
                        // The grouping runs off the UI thread. The activity's fields are only
                        // written later, inside the runnable that collateData posts.
                        CommonUtil.executor.submit(new Runnable() {

                            @Override
                            public void run() {
                                collateData(bean); // 整理数据
                            }
                        });
                    }

                });

        return super.requestNetData();
    }

    /**
     * Works entirely on locals, and materialModel here shadows the field, so nothing visible
     * changes until the posted runnable runs. bean.typeList and bean.allMaterialList are modified
     * in place.
     */
    private void collateData(RE.SelectRepairMaterialType bean) {

        final List<Type> typeList = bean.typeList;
        final List<Material> materialList = bean.allMaterialList;
        final MaterialModel materialModel = new MaterialModel();

        // When either list is null, nothing is posted. setAdapters does not run and the screen
        // keeps whatever it showed before.
        if (typeList == null || materialList == null) {
            return;
        }

        // Uncategorized materials get a synthetic type at index 0, and their rows are prepended to
        // the full list. The same objects are then tagged with the default class id and given
        // maxRate as rate, so the grouping loop below finds them.
        if (bean.materialList != null && bean.materialList.size() > 0) {
            typeList.add(0, createMinorType(DEFAULT_MATERIAL_CLASS_ID));
            materialList.addAll(0, bean.materialList);

            for (Material material : bean.materialList) {
                material.materialClassId = DEFAULT_MATERIAL_CLASS_ID;
                material.rate = material.maxRate;
            }
        }

        materialModel.setLeftList(typeList);
        materialModel.getRightList().clear();

        // Builds one section per type, in typeList order, using the type name as header. A type
        // with a null id gets an empty section, and a material whose class matches no type appears
        // in no section. Other code pairs typeList.get(i) with getRightList().get(i), which relies
        // on this one-to-one order.
        for (int i = 0; i < typeList.size(); i++) {
            List<Material> dishes = new ArrayList<Material>();
            for (int j = 0; j < materialList.size(); j++) {
                if (typeList.get(i).id != null
                        && typeList.get(i).id.equals(materialList.get(j).materialClassId)) {
                    dishes.add(materialList.get(j));
                }
            }
            materialModel.addRight(typeList.get(i).name, dishes);
        }

        // This returns to the main thread, where the new lists are put in place and setAdapters runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SelectMaterialUpdateActivity.this.typeList = typeList;
                SelectMaterialUpdateActivity.this.materialList = materialList;
                SelectMaterialUpdateActivity.this.materialModel = materialModel;
                // 处理关联辅料数据
                if (!Util.isListNull(selectedList)) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        Material selectMaterial = selectedList.get(i);
                        if (TextUtils.isEmpty(selectMaterial.name)) {
                            int index = materialList.indexOf(selectMaterial);
                            if (index >= 0) {
                                Material material = materialList.get(index);
                                selectedList.set(i, material);
                            }
                            break;
                        }
                    }
                }
                setAdapters();
            }
        });
    }

    private Type createMinorType(String id) {
        Type minorType = new Type();
        // Header text for the synthetic category that holds uncategorized materials.
        minorType.name = getString(R.string.beauty_serve_select_minor);
        minorType.id = id;
        return minorType;
    }

    /**
     * The counts are rebuilt before the adapters exist, so the badge and total match the
     * preselected items on first display. This runs again on every reload, for example after
     * adding a material, and each list keeps a single footer.
     */
    private void setAdapters() {
        // These write into the right lists of the model that was just swapped in. They must follow
        // that assignment and come before the adapters read the counts.
        reCountSelectItem();
        updateTotalAmount();
        updateCarStatus();

        /*
         * 设置已选项目的Adapter
         */
        selectedProjectAdapter = new SelectedMaterialAdapter();
        // Rebuilt on every load. Its list and row listener are set only when the panel is opened
        // through setSelectedAdapter.
        selecedLv.setAdapter(selectedProjectAdapter);

        /*
         * 设置左侧List的Adapter
         */
        leftAdapter = new MaterialLeftAdapter(this, materialModel);
        leftListview.setAdapter(leftAdapter);

        if (leftListview.getFooterViewsCount() == 0) {
            View leftFoot = LayoutInflater.from(this).inflate(R.layout.item_left_foot, null);
            leftListview.addFooterView(leftFoot);
        }

        /*
         * 设置右侧List的Adapter
         */
        rightAdapter = new MaterialRightAdapter(this, materialModel);
        pinnedheaderListview.setAdapter(rightAdapter);

        if (pinnedheaderListview.getFooterViewsCount() == 0) {
            View footView = LayoutInflater.from(this).inflate(R.layout.item_right_foot, null);
            pinnedheaderListview.addFooterView(footView);
        }
        // The right adapter uses this same list instance to decide which rows appear checked.
        rightAdapter.setSelectedList(selectedList);
        rightAdapter.setListener(new MaterialRightAdapter.IAdapterClickListener() {

            @Override
            public void onCheck(View v, int parentPosition, int position) {
                // Resolves the tapped row from its section index and its row index within that
                // section.
                MaterialItem dish = materialModel.getRightList().get(parentPosition);
                Material material = (Material) dish.getDishes().get(position);
                int selectNum = dish.getSelectNum();
                // Membership uses Material.equals. A hit means this tap unchecks the item.
                int index = selectedList.indexOf(material);
                if (index != -1) {
                    Material selectedMaterial = selectedList.get(index);
                    // A replacement value of 1 also removes the entry right after it. A value of 2
                    // resets the entry right before it to 0. Counts are then recomputed in full
                    // rather than decremented.
                    if (selectedMaterial.replacement == 1) {
                        if (index + 1 < selectedList.size()) {
                            selectedList.remove(index + 1);
                        }
                    } else if (selectedMaterial.replacement == 2) {
                        if (index > 0) {
                            Material selectMaterial = selectedList.get(index - 1);
                            selectMaterial.replacement = 0;
                        }
                    }
                    selectedList.remove(material);
                    reCountSelectItem();
                } else {
                    // 单选
                    if (isSingle) {
                        // Single mode drops every earlier pick and zeroes every section count
                        // before adding. The badge then shows 1.
                        selectedList.clear();
                        selectNum = 0;
                        for (int i = 0; i < typeList.size(); i++) {
                            materialModel.getRightList().get(i).setSelectNum(selectNum);
                        }
                    }
                    // Adding only bumps this section's count instead of running a full recount.
                    selectNum++;
                    dish.setSelectNum(selectNum);
                    selectedList.add(material);
                }
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();

                updateCarStatus();
                updateTotalAmount();
            }

            @Override
            public void onEdit(EditText v, String s, int parentPosition, int position) {
                // Applies the typed quantity to the selected entry equal to the edited row. Rows
                // that are not selected have no match and the edit is ignored. Empty or
                // non-numeric text stores 0, which validSelectData later rejects.
                for (Material material : selectedList) {
                    Material editMaterial = (Material) materialModel.getRightList().get(parentPosition)
                            .getDishes().get(position);
                    if (material.equals(editMaterial)) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                material.buyNumber = Double.parseDouble(s);
                            } catch (Exception e) {
                                material.buyNumber = 0;
                            }
                        } else {
                            material.buyNumber = 0;
                        }
                        break;
                    }
                }
                updateTotalAmount();
            }
        });
    }

    /**
     * 重新计算辅料个数
     */
    private void reCountSelectItem() {
        // For each type, counts the selected entries with that class id. With ids A and B and
        // picks of class A, A and null, the counts are 2 and 0. A null class id is counted
        // nowhere.
        for (int i = 0; i < typeList.size(); i++) {
            int sum = 0;
            for (Material material : selectedList) {
                if (material.materialClassId != null
                        && material.materialClassId.equals(typeList.get(i).id)) {
                    sum++;
                }
            }
            materialModel.getRightList().get(i).setSelectNum(sum);
        }
    }

    /**
     * 更新小车状态
     */
    private void updateCarStatus() {
        // The badge sums the per-section counts, so it is only correct after those counts are
        // current.
        int totalSelectProject = 0;
        for (int i = 0; i < typeList.size(); i++) {
            MaterialItem dish = materialModel.getRightList().get(i);
            totalSelectProject = totalSelectProject + dish.getSelectNum();
        }
        if (totalSelectProject > 0) {
            carIv.setImageResource(R.drawable.light_car);
            carTagTv.setText("" + totalSelectProject);
            carTagTv.setVisibility(View.VISIBLE);
        } else {
            carIv.setImageResource(R.drawable.dark_car);
            carTagTv.setVisibility(View.GONE);
        }
    }

    /**
     * 更新总金额
     */
    private void updateTotalAmount() {
        // Bought items (buyMaterialID empty per Util.isEmpty is false) add 0. A quantity of 0 or
        // less is priced as 1. For example, price 12.5 at quantity 0 adds 12.5, at quantity 2 adds
        // 25, and a bought item adds 0.
        double totalMoney = 0;
        for (Material material : selectedList) {
            totalMoney += (Util.isEmpty(material.buyMaterialID) ? material.salePrice : 0)
                    * (material.buyNumber > 0 ? material.buyNumber : 1.0);
        }
        moneyTv.setText(Util.doubleScaleString(totalMoney));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) { // 按钮响应动作
            case R.id.confirm_btn:
                validSelectData();
                break;
            case R.id.search_ll:
                startSearchActivity();
                break;
            case R.id.car_iv:
                // The panel toggles only while the badge is shown, that is, while the counts sum
                // above 0.
                if (carTagTv.getVisibility() == View.VISIBLE) {
                    if (selectedProjectLl.getVisibility() == View.VISIBLE) {
                        selectedProjectLl.setVisibility(View.GONE);
                    } else {
                        selectedProjectLl.setVisibility(View.VISIBLE);
                        // Rebinds the list, row listener and height every time the panel opens, so
                        // it reflects the latest selection.
                        setSelectedAdapter();
                    }
                }
                break;
            case R.id.clear_project_tv:
                clearSelectedMaterial();
                break;
            case R.id.trans_view:
                selectedProjectLl.setVisibility(View.GONE);
                break;
            case R.id.title_right:
                // The result comes back as request code 10.
                startAddMaterialActivity();
                break;
            default:
                break;
        }
    }

    private void clearSelectedMaterial() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(getString(R.string.notice));
        builder.setMessage(getString(R.string.clear_selected_material_notice));

        builder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, true);

        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Zeroes every section and empties the list in place, so the adapters that hold it
                // see the empty list.
                for (int i = 0; i < typeList.size(); i++) {
                    materialModel.getRightList().get(i).setSelectNum(0);
                }
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();

                selectedList.clear();
                selectedProjectAdapter.setSelectList(selectedList);
                selectedProjectLl.setVisibility(View.GONE);
                updateCarStatus();
                updateTotalAmount();
            }
        });

        builder.create().show();
    }

    /**
     * 验证辅料用量 并回传数据
     */
    private void validSelectData() {
        // 用量必须大于0
        for (Material material : selectedList) {
            if (material.buyNumber <= 0) {
                ToastUtil.showShort(this, R.string.sheet_spray_material_can_not_zero);
                return;
            }
        }
        // Single mode stores the first pick, or null if none. Otherwise the list itself is stored
        // under the same tag it arrived in.
        if (isSingle) {
            if (selectedList.size() > 0) {
                getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList.get(0));
            } else {
                getActivityDelegate().addOrSetTagObject("activityBigParam", null);
            }
        } else {
            getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList);
        }
        setResult(200);
        finish();
    }

    /**
     * Binds the current list and wires per-row removal, which keeps the counts, badge, total and
     * panel height in step.
     */
    private void setSelectedAdapter() {
        selectedProjectAdapter.setSelectList(selectedList);
        setHeight();
        selectedProjectAdapter.setListener(new OnAdapterClickListener() {
            @Override
            public void onDataChange(View view, int index1, int index2) {}

            @Override
            public void onClick(View childView, int index1, int index2) {
                // 移除已选辅料
                Material selectedMaterial = selectedList.get(index2);
                // Decrements only the section whose type id matches the removed item's class. An
                // item with no matching type leaves every count unchanged.
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).id != null
                            && typeList.get(i).id.equals(selectedMaterial.materialClassId)) {
                        MaterialItem dish = materialModel.getRightList().get(i);
                        dish.setSelectNum(dish.getSelectNum() - 1);
                        break;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();

                // removeData is called after the count update, because selectedMaterial is read
                // from selectedList at index2 first.
                selectedProjectAdapter.removeData(index2);
                resetListHeight();
                updateTotalAmount();
                updateCarStatus();
                if (selectedList.size() == 0) {
                    selectedProjectLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Measures at most 7 rows with unspecified specs and sums their heights, so longer lists
     * scroll inside that fixed height. For example, 10 rows of 48 px give 7 × 48 = 336 px.
     */
    private void setHeight() {
        int adaptCount = selectedProjectAdapter.getCount();
        int listViewHeight = 0;
        if (adaptCount > 7) {
            adaptCount = 7;
        }
        for (int i = 0; i < adaptCount; i++) {
            View temp = selectedProjectAdapter.getView(i, null, selecedLv);
            temp.measure(0, 0);
            listViewHeight += temp.getMeasuredHeight();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selecedLv.getLayoutParams();
        layoutParams.height = listViewHeight;
        selecedLv.setLayoutParams(layoutParams);
    }

    private void resetListHeight() {
        // Returns to wrap_content once fewer than 7 rows remain. At exactly 7 rows the fixed
        // height from setHeight is kept.
        if (selectedProjectAdapter.getCount() < 7) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selecedLv.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            selecedLv.setLayoutParams(layoutParams);
        }
    }

    private void startAddMaterialActivity() {
        Intent intent = new Intent(SelectMaterialUpdateActivity.this,
                AddMaterialActivity.class);
        // The result comes back in onActivityResult under code 10.
        startActivityForResult(intent, 10);
    }

    private void startSearchActivity() {
        // The selection travels to the search screen through the "search" tag, and the result is
        // read back from the same tag.
        getActivityDelegate().addOrSetTagObject("search", selectedList);
        Intent intent = new Intent(SelectMaterialUpdateActivity.this,
                SelectMaterialSearchActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("repairID", repairID);
        intent.putExtra("isSingle", isSingle);
        startActivityForResult(intent, 151);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10: // 新增辅料
                if (resultCode == 200) {
                    // A 200 result is assumed to carry data. The new material is added as an
                    // id-only placeholder, and the reload fills it in when collateData matches it
                    // by equals.
                    String addMaterialId = data.getStringExtra("material_id");
                    Material material = new Material();
                    material.id = addMaterialId;
                    selectedList.add(material);
                    requestNetData();
                }

                break;
            case 151: // 搜索辅料
                if (resultCode == 200) {
                    // Replaces the field with the returned list. updateAdapter passes it to the
                    // right adapter, and the tag is removed afterwards.
                    selectedList = (List<Material>) getActivityDelegate().getTagObject("search");
                    updateAdapter();
                    updateTotalAmount();
                    updateCarStatus();
                    getActivityDelegate().removeTag("search");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the existing adapters in place, unlike setAdapters, which creates new ones.
     */
    private void updateAdapter() {
        reCountSelectItem();
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setSelectedList(selectedList);
        rightAdapter.notifyDataSetChanged();
        selectedProjectAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open selected-items panel and consumes the key. Otherwise default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectedProjectLl.getVisibility() == View.VISIBLE) {
            selectedProjectLl.setVisibility(View.GONE);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
