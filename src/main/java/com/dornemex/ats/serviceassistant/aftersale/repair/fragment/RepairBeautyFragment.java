/*
 * Shows and edits a repair order's service projects and materials as two groups of one
 * pinned-header expandable list. reloadData takes the RepairEntity under the "repair" cache key
 * and copies its project and material lists into projectList and materialList, which groupData
 * holds by reference. Group clicks, header clicks and add buttons open selector activities. Those
 * hand their picks back under the "activityBigParam" and "tag_activity_material" cache keys.
 * onActivityResult merges the picks, writes the lists back onto the entity and marks "repair"
 * changed. Row taps open reusable edit dialogs that copy confirmed values onto the tapped item.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.RepairTemplateActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectMaterialActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.SelectProjectActivity;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.ServeGroupAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.dialog.PopBeautyMaterialDialog;
import com.dornemex.ats.serviceassistant.aftersale.repair.dialog.PopBeautyProjectDialog;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.plate.PayWaySelector;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.PinnedHeaderExpandableListView;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Master;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;
import com.dornemex.ats.serviceassistant.general.activity.SelectTechnicianActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own group-click, adapter item-click and pinned-header callback, so every list
 * interaction is routed through the methods below.
 */
public class RepairBeautyFragment extends AssistantFragment implements ExpandableListView.OnGroupClickListener,
		ItemClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	private PinnedHeaderExpandableListView contentList;
	private ServeGroupAdapter groupAdapter;
	/**
	 * Holds projectList at index 0 and materialList at index 1 by reference, so changes to either
	 * list reach the adapter after notifyDataSetChanged without rebinding.
	 */
	private List<List<Object>> groupData = new ArrayList<List<Object>>();
	private RelativeLayout templateLayout;

	private List<Project> projectList = new ArrayList<Project>();
	private List<Material> materialList = new ArrayList<Material>();
	private List<Material> unUseMaterial = new ArrayList<Material>();

	/**
	 * Stays null when the cache has no "repair" entry; onActivityResult then returns at once.
	 */
	private RepairEntity repairEntity;

	private String memberId;

	/**
	 * Launch mode read from the "from" argument (default 1). Mode 3 fills defaults on loaded
	 * items, mode 2 hides dispatch and material-way choices in the dialogs, and only mode 1 offers
	 * material replacement.
	 */
	private int fromType;

	private PopBeautyProjectDialog projectDialog;
	private PopBeautyMaterialDialog materialDialog;

	/**
	 * Dialog callbacks write into this instance, the same object held in projectList, so confirmed
	 * edits show in the list without replacing the item.
	 */
	private Project selectedProject;
	private Material selectedMaterial;

	/**
	 * Saved on every item click and later sent to the technician selector as "position".
	 */
	private int clickedPosition;

	/**
	 * Distinct from the literal codes 1423, 1424 and 1425 used for the project, material and
	 * technician selectors, so onActivityResult can tell all five apart.
	 */
	private static final int REQUEST_TEMPLATE = 13;
	private static final int REQUEST_CHANGE_MATERIAL = 14;
	/**
	 * Repair id taken from the entity and sent to every selector as "repairID".
	 */
	private String BHeadID;
	/**
	 * Given by reference to each defaulted item without a purchase id, so those items share one
	 * PayWay instance; starts as PayWay(1) until the pay-way selector reports a choice.
	 */
	private PayWay defaultPayWay = new PayWay(1);
	private int defaultSettlementWay;
	private MaintainType maintainType;
	/**
	 * Passed to the pay-way selector as the last insurance way and to both edit dialogs; null when
	 * the "noChangePayWay" argument is absent.
	 */
	public PayWay fixedPayWay;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_repair_beauty;
	}

	@Override
	public boolean readLaunchParams() {
		// Each missing argument falls back to 1 for the ints and to null for the serializables.
		fromType = getArguments().getInt("from", 1);
		defaultSettlementWay = getArguments().getInt("defaultSettlementWay", 1);
		// May be null; the fill methods copy it onto items only when it is non-null.
		maintainType = (MaintainType) getArguments().getSerializable("param_maintain_type_o");
		fixedPayWay = (PayWay) getArguments().getSerializable("noChangePayWay");
		return super.readLaunchParams();
	}

	@Override
	public boolean initViews() {
		contentList = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.content_list);
		templateLayout = (RelativeLayout) rootView.findViewById(R.id.template_rl);

		contentList.setGroupIndicator(null);
		contentList.setOnGroupClickListener(this);
		contentList.setOnHeaderUpdateListener(this);

		templateLayout.setOnClickListener(this);

		// Only a non-null selection replaces defaultPayWay, and it reaches only items filled
		// afterwards, because the fill methods skip items that already have a pay way.
		PayWaySelector payWay = new PayWaySelector(RepairBeautyFragment.this);
		payWay.loadDefaultWay(defaultSettlementWay);
		payWay.setLastInsuranceWay(fixedPayWay);
		payWay.setListener(new PayWaySelector.OnPayWaySelectListener() {

			@Override
			public void onPayWaySelected(PayWay way) {
				if (null != way) {
					defaultPayWay = way;
				}
				refreshList();
			}
		});
		// setTemplateVisible has to be called before initViews for hiding the template row to take
		// effect.
		if (!templateVisible)
			templateLayout.setVisibility(View.GONE);
		return super.initViews();
	}

	@Override
	public boolean reloadData() {
		repairEntity = (RepairEntity) getDataCache().get("repair");
		memberId = repairEntity == null ? null : repairEntity.memberID;
		BHeadID = repairEntity == null ? null : repairEntity.repairID;

		if (repairEntity != null) {
			if (repairEntity.repairProjectList != null) {
				// In mode 3 the entity's own items are filled in place before being copied, so the
				// entity and this fragment see the same filled objects.
				if (fromType == 3) {
					fillProjectDefaults(repairEntity.repairProjectList);
				}
				projectList.addAll(repairEntity.repairProjectList);
			}

			if (repairEntity.repairMaterialList != null) {
				if (fromType == 3) {
					fillMaterialDefaults(repairEntity.repairMaterialList);
				}
				materialList.addAll(repairEntity.repairMaterialList);
			}
		}

		// Group 0 is projects and group 1 is materials; onGroupClick, the pinned header and
		// updatePinnedHeader all depend on this order.
		groupData.add((List) projectList);
		// Appended after the lists are filled so the adapter built in refreshList sees both
		// groups.
		groupData.add((List) materialList);

		refreshList();
		return super.reloadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// contentList is null until initViews has run, and refreshList needs it to bind the
		// adapter.
		if (contentList != null) {
			refreshList();
		}
	}

	boolean templateVisible = true;

	public void setTemplateVisible(boolean is) {
		templateVisible = is;
	}

	private void refreshList() {

		// The adapter is built once; later calls only notify it, which keeps expansion state and
		// avoids a second expandAllGroups.
		if (groupAdapter == null) {
			List<String> groups = new ArrayList<String>();
			groups.add(getString(R.string.beauty_serve_repair_project));
			groups.add(getString(R.string.beauty_serve_repair_material));
			groupAdapter = new ServeGroupAdapter(getActivity(), groups, groupData, R.layout.item_beauty_serve_group) {
				@Override
				protected void onAddClick(View view) {
					TextView tv = (TextView) view;
					// The add button is told apart by its text: a match with the add-project
					// string opens projects, and any other text opens materials.
					if (RepairBeautyFragment.this.getString(R.string.serve_repair_add_project)
							.equals(tv.getText().toString())) {
						openProjectSelector();
					} else {
						openMaterialSelector();
					}
				}
			};
			groupAdapter.setListener(this);
			groupAdapter.setServeType(fromType);
			contentList.setAdapter(groupAdapter);
			expandAllGroups();
		} else {
			groupAdapter.notifyDataSetChanged();
		}
	}

	private void expandAllGroups() {
		// The count is of flat list positions, which right after setAdapter, with both groups
		// collapsed, equals the two groups.
		int groupCount = contentList.getCount();
		if (groupCount == 0)
			return;
		for (int i = 0; i < groupCount; i++) {
			contentList.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.template_rl:// 模板
			// Template picks come back under the same cache keys as the other selectors and are
			// handled as REQUEST_TEMPLATE.
			Intent intent = new Intent(hostContext, RepairTemplateActivity.class);
			intent.putExtra("repairID", BHeadID);
			startActivityForResult(intent, REQUEST_TEMPLATE);
			break;
		}
	}

	private void clearRepairCache() {
		// Marks the cached repair as changed rather than removing it; every edit path calls this.
		getDataCache().markChanged("repair");
	}

	@Override
	public boolean onGroupClick(ExpandableListView listview, View view, int groupPosition, long id) {
		if (groupPosition == 0) {
			openProjectSelector();
		} else if (groupPosition == 1) {
			openMaterialSelector();
		}
		// Returning true consumes the click so the group neither collapses nor expands; groups
		// stay open from expandAllGroups.
		return true;
	}

	@Override
	public View getPinnedHeader() {
		// Inflated from the same layout as the group rows, so updatePinnedHeader can look up the
		// same child ids.
		View view = LayoutInflater.from(hostContext).inflate(R.layout.item_beauty_serve_group, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag is the group position set in updatePinnedHeader; it must be bound before
				// the header is clicked, or the unboxing fails.
				int gPos = (Integer) view.getTag();
				if (gPos == 0) {
					openProjectSelector();
				} else if (gPos == 1) {
					openMaterialSelector();
				}
			}
		});
		return view;
	}

	@Override
	public void updatePinnedHeader(View header, int position) {
		header.setTag(position);
		ImageView imageIv = (ImageView) header.findViewById(R.id.beauty_serve_icon_iv);
		TextView titleTv = (TextView) header.findViewById(R.id.beauty_serve_name_tv);
		TextView addTv = (TextView) header.findViewById(R.id.add_tv);
		int size = 0;
		// Keeps size at 0 when the groups are not loaded yet.
		if (groupData != null && !groupData.isEmpty()) {
			List<Object> groupObjList = groupData.get(position);
			size = groupObjList.size();
		}

		if (position == 0) {
			imageIv.setImageResource(R.drawable.beauty_serve_consumption);
			titleTv.setText(getString(R.string.beauty_serve_repair_project) + " (" + size + ")");
		} else if (position == 1) {
			imageIv.setImageResource(R.drawable.beauty_serve_goods);
			titleTv.setText(getString(R.string.beauty_serve_repair_material) + " (" + size + ")");
		}
		// Example: with no materials the header reads the material title with "(0)" and its add
		// button is hidden.
		if (size == 0) {
			addTv.setVisibility(View.INVISIBLE);
		} else {
			addTv.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(View view, Object obj, int position) {
		clickedPosition = position;
		switch (view.getId()) {
		// 计数器
		case R.id.counter_view:
			// A counter change edits the item directly, so only the cache is marked and no refresh
			// is needed.
			clearRepairCache();
			break;
		// 项目内容
		case R.id.project_content_tv:
			ViewUtils.clearCurrentFocus(getActivity());
			selectedProject = (Project) obj;
			// The dialog is built once, so the discounts, mode and dispatch flag are read only on
			// the first project tap; later taps only swap the project.
			if (projectDialog == null) {
				projectDialog = new PopBeautyProjectDialog(hostContext);
				projectDialog.setPayWay(fixedPayWay);
				projectDialog.setActivity(this);
				projectDialog.setInitialValues(repairEntity.repairDiscount, repairEntity.beautyDiscount);
				projectDialog.setMode(fromType);
				if (fromType != 2) {
					SharedPreferences pre = AppFileUtils.getConfigPreferences(hostContext);
					// Dispatch is offered only when the stored "processMode" preference equals
					// "1".
					projectDialog.setDispatchable("1".equals(pre.getString("processMode", null)));
				} else {
					projectDialog.setDispatchable(false);
				}
				projectDialog.setListener(new PopBeautyProjectDialog.MasterProjectListener() {
					@Override
					public void onProjectConfirm(Project project) {
						// Fields are copied one by one onto the existing object instead of
						// swapping it for the returned one, so projectList keeps its instance.
						selectedProject.dispatchWay = project.dispatchWay;
						selectedProject.masterList = project.masterList;
						selectedProject.maintainType = project.maintainType;
						selectedProject.payWay = project.payWay;
						selectedProject.price = project.price;
						selectedProject.rate = project.rate;
						selectedProject.discountMoney = project.discountMoney;
						selectedProject.buyNumber = project.buyNumber;
						selectedProject.remark = project.remark;
						clearRepairCache();
						refreshList();
					}

					@Override
					public void onMasterSelect() {
						// clickedPosition is the row tapped most recently, which is the project
						// this dialog is editing.
						openTechnicianSelector(clickedPosition);
					}
				});
			}
			projectDialog.setProject(selectedProject);
			projectDialog.show();
			break;
		case R.id.material_content_tv:
			ViewUtils.clearCurrentFocus(getActivity());
			selectedMaterial = (Material) obj;
			// Built once like the project dialog; the material discount and material-way flag come
			// from the first tap only.
			if (materialDialog == null) {
				materialDialog = new PopBeautyMaterialDialog(hostContext);
				materialDialog.setMode(fromType);
				materialDialog.setPayWay(fixedPayWay);
				materialDialog.setHostActivity(this);
				materialDialog.setOriginalPrice(repairEntity.materialDiscount);
				if (fromType != 2) {
					SharedPreferences pre = AppFileUtils.getConfigPreferences(hostContext);
					materialDialog.setMaterialWayVisible("1".equals(pre.getString("processMode", null)));
				}else {
					materialDialog.setMaterialWayVisible(false);
				}
				materialDialog.setMaterialCallback(new ValueListener<Material>() {

					@Override
					public void onValue(Material value) {
						selectedMaterial.materialWay = value.materialWay;
						selectedMaterial.maintainType = value.maintainType;
						selectedMaterial.payWay = value.payWay;
						selectedMaterial.price = value.price;
						selectedMaterial.rate = value.rate;
						selectedMaterial.discountMoney = value.discountMoney;
						selectedMaterial.buyNumber = value.buyNumber;
						// The discount range and discount are computed after price, rate, discount
						// money and count are copied, since they use those values.
						selectedMaterial.computerDiscountRange();
						selectedMaterial.computerDiscount();
						selectedMaterial.remark = value.remark;
						clearRepairCache();
						refreshList();
					}
				});
			}
			materialDialog.setMaterial(selectedMaterial);
			materialDialog.show();
			break;
		case R.id.select_project_rl:
			// Project and material rows share showItemMenu; only materials can get the replace
			// entry.
			showItemMenu(obj, position);
			break;

		case R.id.select_material_rl:
			showItemMenu(obj, position);
			break;
		}
	}

	private void showItemMenu(final Object obj, final int position) {
		
		boolean isCanReplace = false; 
		String[] items;
		if (obj instanceof Material) {
			Material temMaterial = (Material) obj;
			// Example: in mode 1 a bought material (non-empty buyMaterialID) with replacement 0
			// gets "change" and "delete"; any replaced or replacing item gets only "delete".
			isCanReplace = fromType == 1 && (!StringUtils.isEmpty(temMaterial.buyMaterialID) || temMaterial.payWay.type == 4) && temMaterial.replacement == 0;
		}
		if(isCanReplace){
			items = new String[] { getString(R.string.change_material), getString(R.string.delete) };
		}else{
			items = new String[] { getString(R.string.delete) };
		}
		final String[] labels = items;
	
		CommonDialogBuilder builder = new CommonDialogBuilder(hostContext);
		builder.setItems(labels);
		builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which indexes labels, so it matches the one- or two-entry array built above.
				String label = labels[which];
				if (getString(R.string.delete).equals(label)) {
					// 删除
					if (obj instanceof Project) {
						// Projects are removed by equality, while materials are removed by
						// position so that the paired item can be found.
						projectList.remove(obj);
					} else if (obj instanceof Material) {
						// A replaced original (replacement 1) sits directly before its replacement
						// (2). Deleting the original first removes position+1, then position, so
						// the index stays valid: for [A(1), B(2)], deleting A at 0 empties the
						// list. Deleting a replacement resets its predecessor to replacement 0 and
						// material way 1.
						Material removeM = materialList.get(position);
						if(removeM.replacement==1){
							materialList.remove(position+1);
						}else if(removeM.replacement==2 && position>0){
							Material notRM = materialList.get(position-1);
							notRM.replacement = 0;
							notRM.materialWay = 1;
						}
						materialList.remove(position);
					}
					// Writes the lists back so the cached entity reflects the deletion.
					repairEntity.repairProjectList = projectList;
					repairEntity.repairMaterialList = materialList;
					refreshList();
					clearRepairCache();
				} else if (getString(R.string.change_material).equals(label)) {
					// 替换配件
					if(obj instanceof Material){
						editingMaterialIndex = position;
						openReplaceMaterialSelector();
					}
				}
			}
		});
		builder.create().show();
	}

	private void openProjectSelector() {
		// The current list is passed through the cache; the selection returns under the same key
		// and is read in the 1423 case.
		getDataCache().put("activityBigParam", projectList);
		Intent intent = new Intent(hostContext, SelectProjectActivity.class);
		intent.putExtra("from", fromType);
		intent.putExtra("repairID", BHeadID);
		intent.putExtra("memberID", memberId);
		startActivityForResult(intent, 1423);
	}

	private void openMaterialSelector() {
		getDataCache().put("activityBigParam", materialList);
		Intent intent = new Intent(hostContext, SelectMaterialActivity.class);
		intent.putExtra("from", fromType);
		intent.putExtra("repairID", BHeadID);
		intent.putExtra("memberID", memberId);
		startActivityForResult(intent, 1424);
	}
	

	/**替换配件*/
	private int editingMaterialIndex;
	private void openReplaceMaterialSelector() {
		// Starts the single-pick selector with an empty selection; the chosen item comes back
		// under this key as one Material, not a list.
		getDataCache().put("activityBigParam", new ArrayList<Material>());
		Intent intent = new Intent(hostContext, SelectMaterialActivity.class);
		intent.putExtra("from", fromType);
		intent.putExtra("repairID", BHeadID);
		intent.putExtra("memberID", memberId);
		// 替换配件，选择单个添加
		intent.putExtra("isSingle", true);
		// 替换配件，屏蔽套餐
		intent.putExtra("isNeedSetMeal", false);
		startActivityForResult(intent, REQUEST_CHANGE_MATERIAL);
	}

	private void openTechnicianSelector(int projectIndex) {
		Intent intent = new Intent(hostContext, SelectTechnicianActivity.class);
		intent.putExtra("position", projectIndex);
		// Technicians come back in "resultData" and are handed to the open project dialog in the
		// 1425 case.
		intent.putExtra("type", 3);
		startActivityForResult(intent, 1425);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning here also skips the cache cleanup at the end of the method.
		if (repairEntity == null) {
			return;
		}

		// Cancelled results skip the merge but still mark the cache changed, refresh, and drop the
		// hand-off keys.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1423:
				// Materials that came with the chosen projects are appended only if not already
				// present by equals; the project list itself is replaced by the selection.
				List<Project> slectProjects = (List<Project>) getDataCache().get("activityBigParam");
				List<Material> tempMaterials = (List<Material>) getDataCache().get("tag_activity_material");
				if (tempMaterials != null) {
					for (int i = 0; i < tempMaterials.size(); i++) {
						if (!materialList.contains(tempMaterials.get(i))) {
							materialList.add(tempMaterials.get(i));
						}
					}
				}
				fillProjectDefaults(slectProjects);
				projectList.clear();
				if(!StringUtils.isEmpty(slectProjects)){
					projectList.addAll(slectProjects);
				}
				// Filling the whole material list changes only items without a pay way, such as
				// the ones just appended.
				fillMaterialDefaults(materialList);
				repairEntity.repairMaterialList = materialList;
				repairEntity.repairProjectList = projectList;
				
				break;
			case 1424:
				// The material selection replaces the list: the picks are filled, any
				// unUseMaterial items are appended, and the combined list becomes both
				// materialList and the entity's list.
				List<Material> selectedMaterials = (List<Material>) getDataCache().get("activityBigParam");
				fillMaterialDefaults(selectedMaterials);
				selectedMaterials.addAll(unUseMaterial);
				unUseMaterial.clear();
				materialList.clear();
				materialList.addAll(selectedMaterials);
				repairEntity.repairMaterialList = selectedMaterials;
				break;
			case 1425:
				// The technician selector is launched from the project dialog, so projectDialog
				// has been built before this result arrives.
				projectDialog.setMasterList((List<Master>) data.getSerializableExtra("resultData"));
				break;
			case REQUEST_TEMPLATE:
				List<Project> templateProjects = (List<Project>) getDataCache().get("activityBigParam");
				List<Material> templateMaterials = (List<Material>) getDataCache().get("tag_activity_material");
				fillProjectDefaults(templateProjects);
				fillMaterialDefaults(templateMaterials);
				// Unlike the 1423 case, template projects and materials are both merged, appending
				// only those not already present.
				if (templateMaterials != null) {
					for (int i = 0; i < templateMaterials.size(); i++) {
						if (!materialList.contains(templateMaterials.get(i))) {
							materialList.add(templateMaterials.get(i));
						}
					}
				}

				if (templateProjects != null) {
					for (int i = 0; i < templateProjects.size(); i++) {
						if (!projectList.contains(templateProjects.get(i))) {
							projectList.add(templateProjects.get(i));
						}
					}
				}
				repairEntity.repairMaterialList = materialList;
				repairEntity.repairProjectList = projectList;
				break;
			case REQUEST_CHANGE_MATERIAL:
				// The new part enters free, with PayWay(1) and price 0, and has a pay way so later
				// fills skip it. The original is flagged 1 with material way 2 and the new one is
				// flagged 2. Example: replacing row 0 of three inserts at 1, while replacing row 2
				// appends, which is the same position.
				Material m = (Material)getDataCache().get("activityBigParam");
				if(m!=null){
					m.payWay = new PayWay(1);
					m.price = 0;
					Material removeMaterial = materialList.get(editingMaterialIndex);
					removeMaterial.replacement = 1;
					removeMaterial.materialWay = 2;
					m.replacement = 2;
					// 新配件加入，存在正负
					if(editingMaterialIndex+1 < materialList.size()){
						materialList.add(editingMaterialIndex+1,m);
					}else{
						materialList.add(m);
					}
					
					repairEntity.repairMaterialList = materialList;
				}
				
				break;
			default:
				break;
			}
		}

		clearRepairCache();
		refreshList();
		// Removing the hand-off keys stops a later result from reading stale selections.
		getDataCache().remove("activityBigParam");
		getDataCache().remove("tag_activity_material");
	}

	/**
	 * Fills only items whose pay way is null, so already edited items are left alone. Items with a
	 * purchase id get PayWay(2) and the others share defaultPayWay. Bought items take tcSalePrice,
	 * and buyNumber becomes surplusTimes when that is below 1. A replacement with an id gets only
	 * a price recount. Manual or template items get price, rate from the material discount, and
	 * discount.
	 */
	private void fillMaterialDefaults(List<Material> list) {
		// A list that StringUtils.isEmpty reports empty, null included, gives size 0 and skips the
		// loop.
		int size = StringUtils.isEmpty(list) ? 0 : list.size();
		for (int i = 0; i < size; i++) {
			Material material = list.get(i);
			if (material.payWay == null) {
				if (material.maintainType == null && maintainType != null) {
					material.maintainType = maintainType;
				}
				material.payWay = StringUtils.isEmpty(material.buyMaterialID) ? defaultPayWay : new PayWay(2);
				if(!TextUtils.isEmpty(material.buyMaterialID) || material.replacement == 2){
					if(!TextUtils.isEmpty(material.buyMaterialID)){// 购买
						material.price = material.tcSalePrice;
						if (material.surplusTimes < 1) {//剩余次数不足1次,
							material.buyNumber = material.surplusTimes;
						}
					}else if(material.replacement == 2 && !TextUtils.isEmpty(material.id)){
						// 新替换的配件，应该是正价
						material.reCountMaterialPrice();
					}
					
				}else{
					// 手动添加和方案带入计算规格价格
					material.reCountMaterialPrice();
					material.reCountRate(repairEntity.materialDiscount);
					material.computerDiscount();
				}
			}
		}
	}

	/**
	 * Same pay-way rule as for materials: unbought projects share defaultPayWay and bought ones
	 * get PayWay(2). Prices come from the entity's repair and beauty discounts via
	 * resetProjectDefault, and only projects without a pay way are touched.
	 */
	private void fillProjectDefaults(List<Project> list) {
		int size = StringUtils.isEmpty(list) ? 0 : list.size();
		for (int i = 0; i < size; i++) {
			Project project = list.get(i);
			if (project.payWay == null) {
				if (project.maintainType == null && maintainType != null) {
					project.maintainType = maintainType;
				}
				project.payWay = StringUtils.isEmpty(project.buyProjectID) ? defaultPayWay : new PayWay(2);
				project.resetProjectDefault(repairEntity.repairDiscount, repairEntity.beautyDiscount);
			}
		}
	}

}
