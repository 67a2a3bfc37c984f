/*
 * Shows the service projects for a repair order in two linked panes, project types on the left and
 * projects grouped by type on the right, and lets the user pick projects for a cart that shows a
 * count badge and a total price. setInitData reads the intent extras and any projects selected
 * earlier, which arrive under the delegate tag "activityBigParam". requestNetData loads types and
 * projects, collateData groups them into projectModel, and a handler message makes setAdapters
 * build every adapter. Each toggle changes selectedList and the matching per-type select count,
 * and these two must stay in step. Confirm returns selectedList under the same tag with result
 * 200, after an optional material query and dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.DishLeftAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.DishRightAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.SelectedProjectAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.nets.ContextResponse;
import com.dornemex.ats.serviceassistant.common.serve.PageCounter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderListView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Dish;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.ProjectModel;
import com.dornemex.ats.serviceassistant.entity.business.Type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class SelectProjectUpdateActivity extends AssistantActivity{

	private ImageView carIv;// 购物车
	private TextView carTagTv;// 购物车上角标
	private TextView moneyTv;// 总价格
	private Button confirmBtn;// 确定按钮
	private ListView leftListview;
	private LinearLayout selectedProjectLl;// 选中菜的右边页面
	private View tranView;// 透明view
	private ListView selecedLv;// 选中的listview
	private TextView clearTv;

	private PinnedHeaderListView pinnedheaderListview;// 右边的listview
	private DishLeftAdapter leftAdapter;
	private DishRightAdapter rightAdapter;
	private SelectedProjectAdapter selectedProjectAdapter;

	/**
	 * The right list of this model holds one Dish per entry of typeList, in the same order, so
	 * index i in typeList and index i in getRightList() always refer to the same type.
	 */
	private ProjectModel projectModel = new ProjectModel();
	/**
	 * Flipped on every right-list scroll callback, so the left pane is synced only on every second
	 * one. Left clicks and left scrolls reset it to false, so the first scroll event caused by
	 * setSelection is skipped.
	 */
	private boolean isScroll = false;
	private List<Type> typeList; // 服务项目种类
	private List<Project> projectList; // 整个项目列表
	private List<Project> selectedList = new ArrayList<Project>();//已选的项目列表

	/**
	 * Rebuilt by isNeedQuery and read right after it by requestMaterialData.
	 */
	private List<String> newSelectProject=new ArrayList<String>();// 新选择的项目id
	/**
	 * Filled once in setInitData with the ids passed in, so those projects are never queried for
	 * materials again.
	 */
	private List<String> oldSelectProject=new ArrayList<String>();//已选择的项目id
	/**
	 * Holds id-only placeholders from AddProjectActivity until setAdapters swaps them for the full
	 * loaded objects.
	 */
	private List<Project> addedProjects = new ArrayList<Project>();// 新添加、待补全的项目
	
	private String repairID;// 维修单id
	private String memberId;// 会员卡id
	private int from;
	/**
	 * Shared by the unclassified type made in collateData and by passed-in projects that have a
	 * buyProjectID, so reCountSelectItem counts both under that first section.
	 */
	private static final String DEFAULT_PROJECT_CLASS_ID="default_project_class_id";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beauty_project_update);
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

		searchLl.setOnClickListener(this);
		carIv.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		clearTv.setOnClickListener(this);
		tranView.setOnClickListener(this);
		return super.findViews();
	}

	@Override
	public boolean setViewTitle() {
		getTitleOperator().setActivityTitle(R.string.beauty_serve_project_title);
		getTitleOperator().setActivityBackVisibility(View.VISIBLE);
		getTitleOperator().setActivityRightViewText(R.string.new_add);
		return super.setViewTitle();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean setInitData() {
		// Defaults to 1 when the extra is missing; the values 6 and 7 change pricing display, the
		// request flags and the confirm path.
		from = getIntent().getIntExtra("from", 1);
		repairID = getIntent().getStringExtra("repairID");
		memberId = getIntent().getStringExtra("memberID");
		// 控制已选择的服务项目页面显示
		Object object = getActivityDelegate().getTagObject("activityBigParam");
		if (object instanceof List<?>) {
			List<Project> selectList = (List<Project>) object;
			if (selectList.size() > 0) {
				for(Project p : selectList){
					// 有buyProjectID的项目，将projectClassId设置为默认的value
					String buyProjectID=p.buyProjectID;
					if(!TextUtils.isEmpty(buyProjectID)){
						// Such a project is counted under the unclassified section rather than
						// under its own class.
						p.projectClassId=DEFAULT_PROJECT_CLASS_ID;
					}
					oldSelectProject.add(p.id);
				}
				selectedList.addAll(selectList);
			}
		}
		
		// Only the views are hidden; updateTotalAmount still writes the amount into moneyTv.
		if (from == 6) {
			// 隐藏金额
			moneyTv.setVisibility(View.GONE);
			findViewById(R.id.total_money_name_tv).setVisibility(View.GONE);
			findViewById(R.id.money_icon_tv).setVisibility(View.GONE);
		}
		
		initListener();
		return super.setInitData();
	}

	/**
	 * 功能：初始化监听事件
	 * 
	 * */
	private void initListener() {
		// 左边项目列表点击监听
		leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
					long id) {
				isScroll = false;
				setLeft(postion);
				// Each right section takes its item count plus one header row. With sections of 3
				// and 2 items, tapping left position 2 gives (3+1)+(2+1)=7.
				int rightSection = 0;
				for (int i = 0; i < postion; i++) {
					rightSection += rightAdapter.getCountForSection(i) + 1;
				}
				pinnedheaderListview.setSelection(rightSection);
			}
		});
		leftListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				isScroll = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				isScroll = false;
			}
		});

		// 右边项目列表滑动监听
		pinnedheaderListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isScroll) {
					// Maps the first visible flat row to its section, and setLeft runs only when
					// that section differs from the current left selection.
					int leftSection = rightAdapter.getSectionForPosition(firstVisibleItem);
					if (projectModel.getLeftPositionSelected() != leftSection) {
						setLeft(leftSection);
					}
					isScroll = false;
				} else
					isScroll = true;
			}
		});
	}

	/**
	 * 功能：设置左边项目位置
	 * */
	private void setLeft(int position) {
		projectModel.setLeftPositionSelected(position);
		leftAdapter.notifyDataSetChanged();
		
		//如果请求的position在可见区域内的位置，就不用滚动了
		if (position > leftListview.getFirstVisiblePosition() && position < leftListview.getLastVisiblePosition()) {
			return;
		}
		
		leftListview.smoothScrollToPosition(position);
	}

	@Override
	public boolean requestNetData() {
		getDialogOperator().showDialogProgressView();
		// meal is 1 for from 6 or 7, and selectedProject is 1 only for from 7.
		int meal = 0;
		int selectedProject = 0;
		if (from == 7 || from == 6) {
			meal = 1;
		}
		if (from == 7) {
			selectedProject = 1;
		}
		PageCounter pageCounter = new PageCounter();
		PageCounter.Page page = pageCounter.getCurPage() == null ? pageCounter
				.nextPage() : pageCounter.getCurPage();
		getContextSingleServiceManual().getRepairProjectType(repairID, 0, 20,
				memberId, meal, selectedProject, RE.SelectRepairProjectType.class,
				page, new ContextResponse<RE.SelectRepairProjectType>(this) {
					@Override
					protected void onSucceed(
							final RE.SelectRepairProjectType bean, boolean isCache,
							boolean isComplete, Object session) {
						super.onSucceed(bean, isCache, isComplete, session);
						// Sorting projects into types runs on the handler's thread, so the
						// lists read by the adapters are only changed there.
						handler.post(new Runnable() {
							@Override
							public void run() {
								collateData(bean);
							}
						});
					}
				});
		return super.requestNetData();
	}

	private void collateData(RE.SelectRepairProjectType bean) {
		// These are the response's own lists, so the insertions below change them in place.
		typeList = bean.typeList;
		projectList = bean.allProjectList;

		if(typeList == null || projectList == null)
			return;
		
		// 这一段代码是为了剔除不属于全部服务类别的项目，归类到“未分类”中
		//判断是否有不属于全部服务类别的项目
		if(bean.projectList!=null && bean.projectList.size()>0){
			//如果有不属于全部服务类别的项目，则将“未分类”的类别添加到类别列表中
			String id=DEFAULT_PROJECT_CLASS_ID;
			// Inserting at index 0 makes the unclassified section first in both panes.
			typeList.add(0, createMinorType(id));
			//将不属于全部服务类别的项目添加到projectList中
			projectList.addAll(0, bean.projectList);
			//将“未分类”项目的projectClassId设置为"未分类"的id
			for(Project project: bean.projectList){
				project.projectClassId=id;
				project.rate=project.maxRate;
			}
		}
		
		projectModel.setLeftList(typeList);
		projectModel.getRightList().clear();
		// Grouping scans every project for each type, keeping projectList order. A type with a
		// null id gets an empty section, and a project whose class matches no type appears in no
		// section.
		for (int i = 0; i < typeList.size(); i++) {
			List<Project> dishes = new ArrayList<Project>();
			for (int j = 0; j < projectList.size(); j++) {
				if (typeList.get(i).id != null
						&& typeList.get(i).id.equals(projectList.get(j).projectClassId)) {
					dishes.add(projectList.get(j));
				}
			}
			projectModel.addRight(typeList.get(i).name, dishes);
		}
		// The message number is ignored; any message rebuilds the adapters.
		handler.sendEmptyMessage(1);
	}
	
	//将没有分类的项目放置在“未分类（少数）”中
	private Type createMinorType(String id){
		Type minorType=new Type();
		minorType.name=getString(R.string.beauty_serve_select_minor);
		minorType.id=id;
		return minorType;
	}
	
	/**
	 * Whatever the message, it rebuilds all adapters; footers are only added once.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setAdapters();
		};
	};

	/**
	 * Each placeholder is found in selectedList by indexOf and replaced by the project from the
	 * fresh projectList with the same id. If no loaded project matches, the placeholder stays, and
	 * addedProjects is cleared either way.
	 */
	private void setAdapters() {
		// 设置已选择信息
		for (Project added : addedProjects) {
			int index = selectedList.indexOf(added);
			for (Project p : projectList) {
				if (index >= 0 && p.id != null && p.id.equals(added.id)) {
					selectedList.set(index, p);
					break;
				}
			}
		}
		addedProjects.clear();
		// Counts must be rebuilt before updateCarStatus, which sums them.
		reCountSelectItem();
		updateTotalAmount();
		updateCarStatus();
		
		selectedProjectAdapter = new SelectedProjectAdapter();
		selecedLv.setAdapter(selectedProjectAdapter);
		// 设置左边所有适配器
		leftAdapter = new DishLeftAdapter(this, projectModel);
		leftListview.setAdapter(leftAdapter);
		// The footer view is inflated on every rebuild but added only when the list has none.
		View leftFoot = LayoutInflater.from(this).inflate(
				R.layout.item_left_foot, null);
		if (leftListview.getFooterViewsCount() == 0)
			leftListview.addFooterView(leftFoot);
		// 右边项目适配器
		rightAdapter = new DishRightAdapter(this, projectModel,from);
		pinnedheaderListview.setAdapter(rightAdapter);
		View rightFoot = LayoutInflater.from(this).inflate(
				R.layout.item_right_foot, null);
		if (pinnedheaderListview.getFooterViewsCount() == 0)
			pinnedheaderListview.addFooterView(rightFoot);
		rightAdapter.setSelectedList(selectedList);
		rightAdapter.setListener(new OnAdapterClickListener() {
			@Override
			public void onClick(View v, int groupPosition, int childPosition) {
				// 选中或取消选中该服务项目
				Dish dish = projectModel.getRightList().get(groupPosition);
				Project project = dish.getDishes().get(childPosition);
				int selectNum = dish.getSelectNum();
				// The project is toggled with contains, and only the tapped section's count moves
				// by one.
				if (selectedList.contains(project)) {
					selectNum--;
					dish.setSelectNum(selectNum);
					selectedList.remove(project);
				} else {
					selectNum++;
					dish.setSelectNum(selectNum);
					selectedList.add(project);
				}
				rightAdapter.notifyDataSetChanged();
				leftAdapter.notifyDataSetChanged();
				updateCarStatus();
				updateTotalAmount();
			}

			@Override
			public void onDataChange(View v, int groupPosition, int childPosition) {
			}
		});
	}

	/**
	 * 功能：重新统计每种类型的服务项目，添加了多少项
	 * */
	private void reCountSelectItem() {
		// Rebuilt from selectedList by matching projectClassId to each type id. Selected projects
		// whose class matches no type, such as a placeholder without a class id, are not counted.
		for (int i = 0; i < typeList.size(); i++) {
			int sum = 0;
			for (Project project : selectedList) {
				if(project.projectClassId!=null
						&&project.projectClassId.equals(typeList.get(i).id))
					sum++;
			}
			projectModel.getRightList().get(i).setSelectNum(sum);
		}
	}

	private LinearLayout searchLl;
	/**
	 * Called after the search screen returns a new list, so the new reference is passed to
	 * rightAdapter before it refreshes.
	 */
	private void updateAdapter() {
		reCountSelectItem();
		leftAdapter.notifyDataSetChanged();
		rightAdapter.setSelectedList(selectedList);
		rightAdapter.notifyDataSetChanged();
		selectedProjectAdapter.notifyDataSetChanged();
	}

	private void updateCarStatus() {
		// The badge is the sum of per-type counts, so it can be lower than selectedList.size().
		int totalSelectProject=0;
		for(int i =0;i<typeList.size();i++){
			totalSelectProject+=projectModel.getRightList().get(i).getSelectNum();
		}
		if(totalSelectProject>0){
			carIv.setImageResource(R.drawable.light_car);
			carTagTv.setText(totalSelectProject+"");
			carTagTv.setVisibility(View.VISIBLE);
		}else{
			carIv.setImageResource(R.drawable.dark_car);
			carTagTv.setVisibility(View.GONE);
		}
	}

	// 更新总金额
	private void updateTotalAmount() {
		double totalMoney = 0;
			for (Project p : selectedList) {
				// Projects with a buyProjectID add nothing. For example, a type 1 project at 50
				// per hour for 1.5 hours adds 75 and a type 2 project with salePrice 30 adds 30,
				// for 105; other types add 0.
				if(Util.isEmpty(p.buyProjectID)){
					if(p.projectType==1){
						//总价=标准工时单价*标准工时
						totalMoney += p.standardWorkPrice*p.standardWorkTime;
					}else if(p.projectType==2){
						//总价=销售价格
						totalMoney += p.salePrice;
					}
				}
			}
		moneyTv.setText(Util.doubleScaleString(totalMoney));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_right:
			startAddProjectActivity();
			break;
		case R.id.search_ll:
			startSearchActivity();
			break;
		case R.id.car_iv:
			// The panel toggles only while the badge shows, that is, while at least one counted
			// selection exists.
			if (carTagTv.getVisibility() == View.VISIBLE) {
				if (selectedProjectLl.getVisibility() == View.VISIBLE) {
					selectedProjectLl.setVisibility(View.GONE);
				} else {
					selectedProjectLl.setVisibility(View.VISIBLE);
					setSelectedAdapter();
				}
			}
			break;
		case R.id.clear_project_tv:
			clearSelectedProject();
			break;
		case R.id.trans_view:
			selectedProjectLl.setVisibility(View.GONE);
			break;
		case R.id.confirm_btn:
			// 套餐模式下直接返回，否则先查询项目材料
			boolean meal =from == 7 || from == 6;
			if (meal) {
				getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList);
				finishWithResultCode(200);
			}else{
				requestMaterialData();
			}
			break;
		}
	}
	
	/**
	 * Returns true only when some selected project has a null buyProjectID and an id not in
	 * oldSelectProject, and leaves exactly those ids in newSelectProject. For example, with old
	 * [a] and selected a, b and c where c has a buyProjectID, newSelectProject becomes [b] and the
	 * result is true.
	 */
	private boolean isNeedQuery(){
		boolean needQuery=true;
		
		if(selectedList==null||selectedList.size()<=0){
			return false;
		}
		
		if(selectedList != null && selectedList.size() > 0){
			newSelectProject.clear();
			for(Project project: selectedList){
				if(project.buyProjectID==null){
					newSelectProject.add(project.id);
				}
			}
		}else{
			return false;
		}
		
		if(newSelectProject==null||newSelectProject.size()<=0){
			return false;
		}
		
		// When nothing was passed in, every new id is queried.
		if(oldSelectProject==null||oldSelectProject.size()<=0){
			return true;
		}
		
		//将已经查询过的项目排除
		Iterator<String> iterator=newSelectProject.iterator();
		while(iterator.hasNext()){
			String string=iterator.next();
			if(oldSelectProject.contains(string)){
				iterator.remove();
			}
		}
		if(newSelectProject.size()<=0){
			needQuery=false;
		}
		return needQuery;
	}
	
	private void requestMaterialData(){
		if(isNeedQuery()){
			// The ids go to the server as a JSON array string.
			JSONArray jsonArray = new JSONArray();
			for(String s : newSelectProject){
				jsonArray.put(s);
			}
			getDialogOperator().showDialogProgressView();
			getContextSingleService().queryProjectMaterial(repairID, jsonArray.toString(), new ContextResponse<RE.ProjectWithMaterial>(this){
				@Override
				protected void onSucceed(RE.ProjectWithMaterial bean, boolean isCache,
						boolean isComplete, Object session) {
					super.onSucceed(bean, isCache, isComplete, session);
					//允许返回null
					if(bean!=null){
						RE.ProjectWithMaterial.ProjectMaterial projectMaterial=bean.projectMaterial;
						if(projectMaterial!=null){
							List<Material> materialList=projectMaterial.materialList;
							if(materialList!=null&&materialList.size()>0){
								//弹出确认框
								List<Material> setMealList = projectMaterial.setMealList;
								
								showContainsMaterialDialog(materialList,setMealList);
							}else{
								getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList);
								finishWithResultCode(200);
							}
						}else{
							getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList);
							finishWithResultCode(200);
						}
					}else{
						getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList);
						finishWithResultCode(200);
					}
				}
			});
		}else{
			getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList);
			finishWithResultCode(200);
		}
	}
	
	/**
	 * 显示是否带出服务材料的提示对话框
	 * 
	 * @param materialList 
	 */
	private void showContainsMaterialDialog(final List<Material> materialList, final List<Material> setMealList) {
		// Both buttons finish with result 200 and selectedList, and only the confirm button also
		// stores materialList under "tag_activity_material".
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.notice));
		builder.setMessage(getString(R.string.is_load_projrct_with_material));
		builder.setCancelButton(getString(R.string.roject_not_load),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList);
						finishWithResultCode(200);
					}
		}, true);
		builder.setConfirmButton(getString(R.string.project_load),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList);
						getActivityDelegate().addOrSetTagObject("tag_activity_material", materialList);
						finishWithResultCode(200);
					}
				});
		builder.create().show();
	}

	private void clearSelectedProject() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.notice));
		builder.setMessage(getString(R.string.clear_selected_project_notice));
		builder.setCancelButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}, true);
		builder.setConfirmButton(getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						// Counts are zeroed per type and selectedList is cleared in place, so
						// adapters holding the same list object see it empty.
						for (int j = 0; j < typeList.size(); j++) {// 将已选择数据清空
							projectModel.getRightList().get(j).setSelectNum(0);
						}
						rightAdapter.notifyDataSetChanged();
						leftAdapter.notifyDataSetChanged();
						selectedList.clear();
						selectedProjectAdapter.setProjects(selectedList);
						selectedProjectLl.setVisibility(View.GONE);
						updateCarStatus();
						updateTotalAmount();
					}
				});
		builder.create().show();
	}

	/**
	 * Runs each time the panel opens, resetting the adapter's list, the panel height and the row
	 * listener.
	 */
	private void setSelectedAdapter() {
		selectedProjectAdapter.setProjects(selectedList);
		setHeight();
		selectedProjectAdapter
				.setMode(from,new ViewTouchListener() {
					@Override
					public void onItemDown(View v, int groupPosition,
							int childPosition) {
						// childPosition indexes selectedList. Only the first type whose id matches
						// the project's class loses one count, and if none match no count changes.
						Project selectedProject = selectedList.get(childPosition);
						// 取消右边选中项
						for (int j = 0; j < typeList.size(); j++) {
							if (typeList.get(j).id!=null&&typeList.get(j).id.equals(
									selectedProject.projectClassId)) {
								Dish dish = projectModel.getRightList().get(j);
								dish.setSelectNum(dish.getSelectNum() - 1);
								break;
							}
						}
						leftAdapter.notifyDataSetChanged();
						rightAdapter.notifyDataSetChanged();

						// removeProject is expected to remove the item from the shared selectedList,
						// since the total, badge and empty check below all read that list.
						selectedProjectAdapter.removeProject(childPosition);
						resetListHeight();
						updateTotalAmount();
						updateCarStatus();
						if (selectedList.size() == 0) {
							selectedProjectLl.setVisibility(View.GONE);
						}
					}

					@Override
					public void onItemUp(View v, int groupPosition,
							int childPosition) {
					}
				});
	}

	/**
	 * Up to 7 rows are measured unconstrained and the list gets their summed height, so longer
	 * lists scroll inside it. For example, 10 rows of 60 px give 420.
	 */
	public void setHeight() {
		int totalHeight = 0;
		int adaptCount = selectedProjectAdapter.getCount();
		if (adaptCount > 7)
			adaptCount = 7;
		for (int i = 0; i < adaptCount; i++) {
			View temp = selectedProjectAdapter.getView(i, null, selecedLv);
			temp.measure(0, 0);
			totalHeight += temp.getMeasuredHeight();
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selecedLv
				.getLayoutParams();
		layoutParams.height = totalHeight;
		selecedLv.setLayoutParams(layoutParams);
	}

	// 重新设置ListView的高度，因为要设置tag的高度，所以将其置为-2
	private void resetListHeight() {
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Below 7 rows the list shrinks to fit, and at
		// 7 or more the fixed height from setHeight stays.
		if (selectedProjectAdapter.getCount() < 7) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selecedLv
					.getLayoutParams();
			layoutParams.height = -2;
			selecedLv.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 功能：开启搜索界面
	 * */
	private void startSearchActivity() {
		// The search screen receives this list through the "search" tag and returns its result
		// through the same tag.
		getActivityDelegate().addOrSetTagObject("search", selectedList);
		Intent intent = new Intent(SelectProjectUpdateActivity.this,SelectProjectSearchActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("repairID", repairID);
		startActivityForResult(intent, 151);
	}

	/**
	 * 功能：开启添加项目界面
	 * */
	private void startAddProjectActivity() {
		Intent intent = new Intent(this, AddProjectActivity.class);
		startActivityForResult(intent, 10);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Project> list;
		switch (requestCode) {
		case 10:
			if (resultCode == 200) {
				// An id-only placeholder goes into both lists, and the full reload then lets
				// setAdapters swap in the complete project.
				String projectId = data.getStringExtra("project_id");
				Project project = new Project();
				project.id = projectId;
				selectedList.add(project);
				addedProjects.add(project);
				requestNetData();
			}
			break;
		case 151:
			if (resultCode == 200) {
				list = (List<Project>) getActivityDelegate().getTagObject("search");
				// selectedList now refers to the returned object, and the tag is removed below
				// whatever the result code.
				selectedList = list;
				updateAdapter();
				updateTotalAmount();
				updateCarStatus();
			}
			getActivityDelegate().removeTag("search");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back first closes an open selection panel and consumes the key, and only otherwise goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& selectedProjectLl.getVisibility() == View.VISIBLE) {
			selectedProjectLl.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
