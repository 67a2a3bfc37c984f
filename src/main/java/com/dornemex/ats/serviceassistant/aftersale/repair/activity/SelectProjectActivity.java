/*
 * Lets the user pick service projects grouped by type and returns the selection to the caller
 * through the occasion stack. reloadData fetches the type list together with a preloaded project
 * list. prepareProjects files those projects under DEFAULT_CLASS_ID, inserts a matching synthetic
 * first type and merges them into the selection; every other type is paged through loadProjects.
 * Each toggle changes the shared selectedProjects list, and per-type counts, the badge and the
 * total are recomputed from it. Confirm stores the selection under "activityBigParam" and
 * finishes; when fromType is neither 6 nor 7, it first checks whether newly added projects have
 * materials to offer.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.ProjectListAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.SelectedProjectAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.TypeListAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.Type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class SelectProjectActivity extends RefreshListActivity implements AdapterView.OnItemClickListener {
    /**
     * Class id given to every preloaded project, to the synthetic first type and to incoming
     * projects that carry a buyProjectID, so counting by projectClassId attributes them all to
     * type 0.
     */
    private static final String DEFAULT_CLASS_ID = "default_project_class_id";
    /**
     * Entry mode from the "from" extra, default 1. Values 6 and 7 change the query flags, 6 hides
     * the money views, and both make confirm finish without a material query.
     */
    private int fromType;
    private String repairId;
    private String memberId;

    @BindView(R.id.search_ll)
    protected LinearLayout searchLl;
    @BindView(R.id.left_listview)
    protected ListView leftListview;
    @BindView(R.id.pullToRefreshListView)
    protected PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.car_iv)
    protected ImageView carIv;
    @BindView(R.id.select_tag_tv)
    protected TextView carTagTv;
    @BindView(R.id.total_money_tv)
    protected TextView moneyTv;
    @BindView(R.id.confirm_btn)
    protected Button confirmBtn;
    @BindView(R.id.selected_project_ll)
    protected LinearLayout selectedProjectLl;
    @BindView(R.id.trans_view)
    protected View tranView;
    @BindView(R.id.clear_project_tv)
    protected TextView clearTv;
    @BindView(R.id.select_project_lv)
    protected ListView selectedLv;
    @BindView(R.id.empty_data)
    protected TextView emptyTv;

    private List<Type> types;
    private List<Project> projects;
    private TypeListAdapter typeAdapter;
    private ProjectListAdapter projectAdapter;
    private SelectedProjectAdapter selectedAdapter;
    /**
     * Running selection. The same list instance is handed to the adapters and to the occasion
     * stack, and it is replaced whole when search returns.
     */
    private List<Project> selectedProjects = new ArrayList<>();
    /**
     * Scratch list that hasUnboundProjects fills and submitProjects reads immediately afterwards.
     */
    private List<String> newProjectIds = new ArrayList<>();
    /**
     * Ids of the projects passed in at start, so hasUnboundProjects does not treat them as new on
     * submit.
     */
    private List<String> initialProjectIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_project);
        ButterKnife.bind(this);
        bindRefreshView(pullToRefreshListView);

        // The activity is the listener for all of these views; onClick dispatches on the view id
        // after the superclass has handled the click.
        searchLl.setOnClickListener(this);
        carIv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        clearTv.setOnClickListener(this);
        tranView.setOnClickListener(this);
        leftListview.setOnItemClickListener(this);
    }

    @Override
    public boolean showInitialData() {
        fromType = getIntent().getIntExtra("from", 1);
        repairId = getIntent().getStringExtra("repairID");
        memberId = getIntent().getStringExtra("memberID");
        // Preselected projects arrive through the occasion stack rather than as intent extras; a
        // missing or non-list value leaves the selection empty.
        Object object = getOccasionStack().get("activityBigParam");
        if (object instanceof List) {
            List<Project> subProjects = (List<Project>) object;
            if (subProjects.size() > 0) {
                for (Project project : subProjects) {
                    if (!TextUtils.isEmpty(project.buyProjectID)) {
                        project.projectClassId = DEFAULT_CLASS_ID;
                    }
                    initialProjectIds.add(project.id);
                }
                selectedProjects.addAll(subProjects);
            }
        }

        // the money views are hidden for this entry type
        if (fromType == 6) {
            moneyTv.setVisibility(View.GONE);
            findViewById(R.id.total_money_name_tv).setVisibility(View.GONE);
            findViewById(R.id.money_icon_tv).setVisibility(View.GONE);
        }
        // The adapter starts with no data; showProjects supplies each list it displays.
        projectAdapter = new ProjectListAdapter(this, null);
        listView.setAdapter(projectAdapter);
        return super.showInitialData();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.beauty_serve_project_title);
        getTitleBar().setRightVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.new_add);
        return super.initTitleBar();
    }

    @Override
    protected void onRefreshRequested() {
        // The first type's list comes whole from reloadData and is kept in projects. When that list
        // is non-empty and type 0 is selected, the refresh only redraws it after a short delay
        // instead of fetching it again.
        if (projects == null || projects.isEmpty() || typeAdapter.getSelectedPosition() != 0) {
            // Paged types restart from the first page. Passing false skips the type, badge and
            // total refresh that noti triggers in loadProjects.
            resetLoadMore();
            Type type = typeAdapter.getSelectedType();
            loadProjects(type == null ? null : type.id, false);
        } else {
            // The redraw is posted to the main thread, so the loader is dismissed and the refresh
            // is completed after a 300 ms pause instead of inside the refresh callback.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLoadingManager().dismiss();
                    pullToRefreshListView.onRefreshComplete();
                    showProjects(projects);
                }
            }, 300);
        }
    }

    @Override
    protected void loadNextPage() {
        // Uses the same test as onRefreshRequested: type 0 with a preloaded list has no further
        // pages, so the load-more gesture only completes.
        if (projects == null || projects.isEmpty() || typeAdapter.getSelectedPosition() != 0) {
            pageDataHelper.nextPage();
            Type type = typeAdapter.getSelectedType();
            loadProjects(type == null ? null : type.id, false);
        } else {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // The flag is 1 for fromType 6 or 7, else 0. loadProjects uses 1 only for 7; for example,
        // fromType 6 sends 1 here and 0 there.
        int type = fromType == 7 || fromType == 6 ? 1 : 0;
        getApiService().queryProjectTypes(repairId, memberId, type, RE.SelectRepairProjectType.class
                , new BaseResponseListener<RE.SelectRepairProjectType>(this) {
                    @Override
                    protected void onSucceed(RE.SelectRepairProjectType entity
                            , boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(entity, cache, noCache, tag);
                        // A null entity keeps the previous types and projects, but the empty
                        // status and refresh completion still run.
                        if (entity != null) {
                            types = entity.typeList;
                            projects = entity.projectList;
                            // Must run before setupTypeList because it inserts the synthetic first
                            // type into the same types list that the adapter shows.
                            prepareProjects(projects);
                            setupTypeList();
                        }
                        updateEmptyStatus(types);
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
        return super.reloadData();
    }

    /**
     * Fetches one page of projects for classId and shows what pageDataHelper has accumulated.
     * Before the type list exists, it falls back to a full reload and ignores classId. When noti
     * is true, it also refreshes the type list, badge and total; the add-project result uses this.
     */
    public void loadProjects(String classId, boolean noti) {
        if (typeAdapter == null) {
            reloadData();
            return;
        }
        int type = fromType == 7 ? 1 : 0;
        // Reuses the current page, or starts the first one if none exists. The final page
        // reference is captured, so the response is merged into the page that was requested.
        final PageLoader.Page page = pageDataHelper.getCurrentPage() == null ? pageDataHelper.nextPage() : pageDataHelper.getCurrentPage();
        getApiService().queryProjectByClass(page.offset, page.limit, null, repairId, classId, type, page
                , new BaseResponseListener<RE.SelectRepairProjectType>(this) {
                    @Override
                    protected void onSucceed(RE.SelectRepairProjectType entity
                            , boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(entity, cache, noCache, tag);
                        // If the response entity is null, this line throws. Unlike onSucceed in
                        // reloadData, there is no null check here.
                        showRefreshedData(page, entity.projectList);
                        // Displays the helper's item list after the merge, not only this
                        // response's projectList.
                        List projects = pageDataHelper.getItems();
                        if (StringUtils.isListEmpty(projects)) {
                            emptyTv.setVisibility(View.VISIBLE);
                        } else {
                            emptyTv.setVisibility(View.GONE);
                        }
                        showProjects(projects);
                        if (noti) {
                            typeAdapter.notifyDataSetChanged();
                            updateCarBadge();
                            updateTotalMoney();
                        }
                    }

                    @Override
                    protected void showError(int errNo, String message) {
                        super.showError(errNo, message);
                        // Stops the refresh indicator when the request fails.
                        finishRefresh();
                    }
                });
    }

    /**
     * Every preloaded project is filed under DEFAULT_CLASS_ID and gets rate set to maxRate. An
     * empty or null list returns early, so no synthetic type is added. Inserting at index 0 shifts
     * the server types by one, which makes position 0 the type whose projects are held in
     * projects.
     */
    private void prepareProjects(List<Project> projects) {
        if (projects == null || projects.size() <= 0) {
            return;
        }
        for (Project project : projects) {
            project.projectClassId = DEFAULT_CLASS_ID;
            project.rate = project.maxRate;
        }
        if (types != null) {
            Type select = new Type();
            select.name = getString(R.string.beauty_serve_select_minor);
            select.id = DEFAULT_CLASS_ID;
            types.add(0, select);
        }
        mergeSelectedProjects(projects);
    }

    /**
     * Replaces a preselected entry that has an empty number with the equal instance from the
     * loaded list, so the selection and the list share objects. Matching uses Project.equals. The
     * loop returns after the first replacement; for example, with A and B both unnumbered and both
     * found, only A is swapped.
     */
    private void mergeSelectedProjects(List<Project> projects) {
        if (projects == null || selectedProjects == null) {
            return;
        }
        for (int i = 0; i < selectedProjects.size(); i++) {
            Project selected = selectedProjects.get(i);
            int index = projects.indexOf(selected);
            if (index >= 0) {
                if (TextUtils.isEmpty(selected.number)) {
                    selectedProjects.set(i, projects.get(index));
                    return;
                }
            }
        }
    }

    /**
     * The first call creates the adapter and adds the footer; later calls only swap the data. An
     * empty preloaded list starts a refresh that reaches loadProjects for the selected type.
     * refreshAll then syncs counts and builds the selected-items list.
     */
    private void setupTypeList() {
        if (typeAdapter == null) {
            typeAdapter = new TypeListAdapter(this, types);
            leftListview.setAdapter(typeAdapter);
            View footer = LayoutInflater.from(this).inflate(R.layout.item_left_foot, null);
            leftListview.addFooterView(footer);
        } else {
            typeAdapter.setData(types);
            typeAdapter.notifyDataSetChanged();
        }
        if (projects == null || projects.isEmpty()) {
            startRefreshing();
        } else {
            showProjects(projects);
        }
        refreshAll();
    }

    /**
     * Header above the project list that shows the selected type's name; showProjects creates it.
     */
    private TextView headerTv;

    public void showProjects(List<Project> projects) {
        if (listView.getHeaderViewsCount() < 2) {
            headerTv = (TextView) LayoutInflater.from(this).inflate(R.layout.dish_right_list_header, null);
            listView.addHeaderView(headerTv);
            projectAdapter.setListener(new ProjectListAdapter.ProjectClickListener() {
                @Override
                public void onProjectClick(View view, Project project, int position) {
                    Type selectType = typeAdapter.getSelectedType();
                    if (selectType == null) {
                        return;
                    }
                    // The toggle uses equals. The count change is applied to the currently
                    // selected type, and updateTypeSelectedCounts recomputes all counts from
                    // projectClassId on the next showProjects.
                    if (selectedProjects.contains(project)) {
                        selectType.selectedCount--;
                        selectedProjects.remove(project);
                    } else {
                        selectType.selectedCount++;
                        selectedProjects.add(project);
                    }
                    projectAdapter.notifyDataSetChanged();
                    typeAdapter.notifyDataSetChanged();
                    updateCarBadge();
                    updateTotalMoney();
                }
            });
        }

        updateHeaderText();
        projectAdapter.setData(projects);
        projectAdapter.setMode(fromType);
        projectAdapter.notifyDataSetChanged();
        // Counts are rebuilt from projectClassId on each call, which replaces the incremental
        // changes made by clicks.
        updateTypeSelectedCounts();
        updateTotalMoney();
        updateCarBadge();
        projectAdapter.setSelectedProjects(selectedProjects);
    }

    /**
     * Creates the adapter and its touch listener once; later calls only pass the list again. The
     * height is recomputed on each call.
     */
    private void setupSelectedList() {
        if (selectedAdapter == null) {
            selectedAdapter = new SelectedProjectAdapter();
            selectedAdapter.setMode(fromType, new ViewTouchListener() {
                @Override
                public void onItemDown(View view, int position, int index) {
                    // index points into selectedProjects. Before removal, the count is decremented
                    // on the type whose id matches the project's class; a project whose class
                    // matches no type changes no count.
                    Project project = selectedProjects.get(index);
                    if (!StringUtils.isListEmpty(types)) {
                        for (Type type : types) {
                            if (type.id != null && type.id.equals(project.projectClassId)) {
                                type.selectedCount--;
                                break;
                            }
                        }
                    }
                    typeAdapter.notifyDataSetChanged();
                    projectAdapter.notifyDataSetChanged();
                    selectedAdapter.removeProject(index);
                    resetSelectedListHeight();
                    updateTotalMoney();
                    updateCarBadge();
                    // Hides the panel once the selection is empty.
                    if (selectedProjects.size() == 0) {
                        selectedProjectLl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onItemUp(View view, int position, int data) {

                }
            });
            selectedAdapter.setProjects(selectedProjects);
            selectedLv.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.setProjects(selectedProjects);
        }
        adjustSelectedListHeight();
    }

    /**
     * Counts selected projects per type id. For example, class ids D, D, X against types D, X, Y
     * give counts 2, 1, 0; projects with a null class id count toward no type.
     */
    private void updateTypeSelectedCounts() {
        if (!StringUtils.isListEmpty(types)) {
            for (Type type : types) {
                int count = 0;
                for (Project p : selectedProjects) {
                    if (p.projectClassId != null && p.projectClassId.equals(type.id)) {
                        count++;
                    }
                }
                type.selectedCount = count;
            }
        }

    }

    private void refreshAll() {
        updateTypeSelectedCounts();
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
        if (projectAdapter != null) {
            projectAdapter.setSelectedProjects(selectedProjects);
            projectAdapter.notifyDataSetChanged();
        }
        setupSelectedList();
    }

    /**
     * The badge is the sum of the types' selectedCount values, not the size of selectedProjects.
     * For example, counts 2, 1, 0 show "3" and the lit car icon; a sum of zero hides the tag.
     */
    private void updateCarBadge() {
        int count = 0;
        if (!StringUtils.isListEmpty(types)) {
            for (Type type : types) {
                count += type.selectedCount;
            }
        }
        if (count > 0) {
            carIv.setImageResource(R.drawable.light_car);
            carTagTv.setText(String.valueOf(count));
            carTagTv.setVisibility(View.VISIBLE);
        } else {
            carIv.setImageResource(R.drawable.dark_car);
            carTagTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only projects without a buyProjectID count. For example, a type 1 project at 80 per unit
     * with time 1.5 adds 120, and a type 2 project at 50 adds 50, for a total of 170; other
     * project types add 0.
     */
    private void updateTotalMoney() {
        double total = 0;
        for (Project project : selectedProjects) {
            if (StringUtils.isEmpty(project.buyProjectID)) {
                // type 1 is priced by work time, type 2 by sale price
                if (project.projectType == 1) {
                    total += project.standardWorkPrice * project.standardWorkTime;
                } else if (project.projectType == 2) {
                    total += project.salePrice;
                }
            }
        }
        moneyTv.setText(StringUtils.formatMoney(total));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_ll:
                openSearch();
                break;
            case R.id.car_iv:
                // The panel toggles only while the badge is visible, that is, when at least one
                // counted project exists.
                if (carTagTv.getVisibility() == View.VISIBLE) {
                    if (selectedProjectLl.getVisibility() == View.VISIBLE) {
                        selectedProjectLl.setVisibility(View.GONE);
                    } else {
                        selectedProjectLl.setVisibility(View.VISIBLE);
                        setupSelectedList();
                    }
                }
                break;
            case R.id.clear_project_tv:
                showClearDialog();
                break;
            case R.id.trans_view:
                selectedProjectLl.setVisibility(View.GONE);
                break;
            case R.id.confirm_btn:
                // For fromType 6 or 7, the selection is returned directly without a material
                // query.
                boolean isOrder = fromType == 7 || fromType == 6;
                if (isOrder) {
                    getOccasionStack().put("activityBigParam", selectedProjects);
                    finishWithResultCode(RESULT_OK);
                } else {
                    submitProjects();
                }
                break;
            case R.id.title_right:
                openAddProject();
                break;
            default:
                break;
        }
    }

    /**
     * Collects the ids of selected projects whose buyProjectID is null, drops any that were passed
     * in at start, and returns true if any remain. For example, initial [a] and a selection a, b
     * plus c with a buyProjectID leaves [b] and returns true.
     */
    private boolean hasUnboundProjects() {
        if (selectedProjects != null && selectedProjects.size() > 0) {
            newProjectIds.clear();
            for (Project project : selectedProjects) {
                if (project.buyProjectID == null) {
                    newProjectIds.add(project.id);
                }
            }
            if (newProjectIds != null && newProjectIds.size() > 0) {
                if (initialProjectIds != null && initialProjectIds.size() > 0) {
                    Iterator<String> it = newProjectIds.iterator();
                    while (it.hasNext()) {
                        String projectID = it.next();
                        if (initialProjectIds.contains(projectID)) {
                            it.remove();
                        }
                    }
                    if (newProjectIds.size() > 0) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The new ids are sent as a JSON array string. The material dialog appears only when
     * materialList is non-empty; every other outcome returns the selection at once.
     */
    private void submitProjects() {
        if (hasUnboundProjects()) {
            JSONArray jsonArray = new JSONArray();
            Iterator<String> it = newProjectIds.iterator();
            while (it.hasNext()) {
                jsonArray.put(it.next());
            }
            getLoadingManager().show();
            getContextSingleService().queryProjectMaterial(repairId, jsonArray.toString()
                    , new BaseResponseListener<RE.ProjectWithMaterial>(this) {
                        @Override
                        protected void onSucceed(RE.ProjectWithMaterial entity, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(entity, cache, noCache, tag);
                            if (entity != null) {
                                RE.ProjectWithMaterial.ProjectMaterial pm = entity.projectMaterial;
                                if (pm != null && pm.materialList != null && pm.materialList.size() > 0) {
                                    List<Material> materials = pm.materialList;
                                    List<Material> setMeals = pm.setMealList;
                                    showMaterialDialog(materials, setMeals);
                                } else {
                                    getOccasionStack().put("activityBigParam", selectedProjects);
                                    finishWithResultCode(RESULT_OK);
                                }
                            } else {
                                getOccasionStack().put("activityBigParam", selectedProjects);
                                finishWithResultCode(RESULT_OK);
                            }
                        }
                    });
        } else {
            getOccasionStack().put("activityBigParam", selectedProjects);
            finishWithResultCode(RESULT_OK);
        }
    }

    /**
     * Both buttons return the selection. Only confirm also stores materials under
     * "tag_activity_material".
     */
    private void showMaterialDialog(final List<Material> materials, final List<Material> setMeals) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.notice));
        builder.setMessage(getString(R.string.is_load_projrct_with_material));
        builder.setCancelButton(getString(R.string.roject_not_load), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getOccasionStack().put("activityBigParam", selectedProjects);
                finishWithResultCode(RESULT_OK);
            }
        }, true);
        builder.setConfirmButton(getString(R.string.project_load), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getOccasionStack().put("activityBigParam", selectedProjects);
                getOccasionStack().put("tag_activity_material", materials);
                finishWithResultCode(RESULT_OK);
            }
        });
        builder.createDialog().show();
    }

    private void showClearDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle(getString(R.string.notice));
        builder.setMessage(getString(R.string.clear_selected_project_notice));
        builder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }, true);
        // Zeroes every type count and clears the selection in place, so the adapters holding the
        // same list see it empty. It then hides the panel and refreshes the badge and total.
        builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (types != null) {
                    Iterator<Type> it = types.iterator();
                    while (it.hasNext()) {
                        Type t = it.next();
                        t.selectedCount = 0;
                    }
                }
                projectAdapter.notifyDataSetChanged();
                typeAdapter.notifyDataSetChanged();
                selectedProjects.clear();
                selectedAdapter.setProjects(selectedProjects);
                selectedProjectLl.setVisibility(View.GONE);
                updateCarBadge();
                updateTotalMoney();
            }
        });
        builder.createDialog().show();
    }


    /**
     * Measures at most seven rows with unspecified size specs and sets the list height to their
     * sum, so the panel grows up to seven rows and scrolls beyond that. The list's layout params
     * must be RelativeLayout params.
     */
    public void adjustSelectedListHeight() {
        int totalHeight = 0;
        int count = selectedAdapter.getCount();
        if (count > 7) count = 7;
        for (int i = 0; i < count; i++) {
            View listItem = selectedAdapter.getView(i, null, selectedLv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) selectedLv.getLayoutParams());
        params.height = totalHeight;
        selectedLv.setLayoutParams(params);

    }

    /**
     * After a removal leaves fewer than seven items, the height returns to wrap_content; at seven
     * or more, the fixed height stays.
     */
    private void resetSelectedListHeight() {
        if (selectedAdapter.getCount() < 7) {
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) selectedLv.getLayoutParams());
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            selectedLv.setLayoutParams(params);
        }
    }

    /**
     * Shares the selection under "search". onActivityResult reads that key back into
     * selectedProjects on success and removes it whatever the result.
     */
    private void openSearch() {
        getOccasionStack().put("search", selectedProjects);
        Intent intent = new Intent(this, SelectProjectSearchActivity.class);
        intent.putExtra("from", fromType);
        intent.putExtra("repairID", repairId);
        startActivityForResult(intent, 0x97);
    }

    private void openAddProject() {
        Intent intent = new Intent(this, AddProjectActivity.class);
        startActivityForResult(intent, 0x0A);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0x97:
                if (resultCode == RESULT_OK) {
                    selectedProjects = (List<Project>) getOccasionStack().get("search");
                    refreshAll();
                    updateTotalMoney();
                    updateCarBadge();
                }
                getOccasionStack().remove("search");
                break;
            case 0x0A:
                if (resultCode == RESULT_OK) {
                    // The added project is appended and its class is reloaded with noti set, so
                    // counts, badge and total update.
                    Project subProject = (Project) data.getSerializableExtra("resultData");
                    selectedProjects.add(subProject);
                    loadProjects(subProject.projectClassId, true);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the selected-items panel first and finishes only when the panel is already
        // hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectedProjectLl.getVisibility() == View.VISIBLE) {
                selectedProjectLl.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateHeaderText() {
        if (headerTv != null) {
            Type selectedType = typeAdapter.getSelectedType();
            if (selectedType != null) {
                headerTv.setText(selectedType.name);
            }
        }
    }

    /**
     * Clicking the selected type again does nothing. The footer sits at a position equal to the
     * adapter count, so the range check ignores it. For type 0 with a preloaded list,
     * startRefreshing ends in onRefreshRequested's delayed redraw without resetting paging.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (position != typeAdapter.getSelectedPosition()) {
            if (position >= 0 && position < typeAdapter.getCount()) {
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
                updateHeaderText();
                getLoadingManager().show();
                if (projects != null && !projects.isEmpty() && position == 0) {
                    startRefreshing();
                } else {
                    resetLoadMore();
                    startRefreshing();
                }
            }
        }
    }
}
