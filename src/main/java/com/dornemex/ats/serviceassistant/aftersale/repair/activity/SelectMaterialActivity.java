/*
 * Shows a two-pane picker for repair auxiliary materials: categories on the left, a paged material
 * list on the right, and a cart panel with the selected items, a count badge and a total price.
 * showInitialData builds the request filter from the cached filter and the intent extras, and
 * takes any pre-selected items from the occasion stack. reloadData fetches the categories together
 * with a default material list, and setupTypeList then shows them. Choosing another category or
 * pulling to refresh goes through onRefreshRequested and loadMaterials, which page through that
 * category. All three adapters share selectedMaterials, and the per-category counts are recounted
 * from it. Confirming puts the result back on the occasion stack under "activityBigParam".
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.MaterialSelectAdapter;
import com.dornemex.ats.serviceassistant.aftersale.repair.adapter.TypeLeftListAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter;
import com.dornemex.ats.serviceassistant.general.adapter.SelectedProjectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择辅料
 *
 */
public class SelectMaterialActivity extends RefreshListActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Used by onClickFilter and onActivityResult; the add and search screens use the literal
	 * request codes 10 and 151.
	 */
	public static final int REQUEST_CODE_FILTER = 11;
	/**
	 * The id of the synthetic first category, also stamped onto default-list items and onto
	 * pre-selected items with a buyMaterialID, so updateTypeSelectedCounts counts them under that
	 * first entry.
	 */
	public static final String DEFAULT_MATERIAL_CLASS_ID_KEY = "default_material_class_id";

	@BindView(R.id.title_filter)
	protected TextView titleFilterTv;

	@BindView(R.id.car_iv)
	protected ImageView carIv;

	@BindView(R.id.select_tag_tv)
	protected TextView carTagTv;

	@BindView(R.id.total_money_tv)
	protected TextView moneyTv;

	@BindView(R.id.left_listview)
	protected ListView leftListview;

	@BindView(R.id.pullToRefreshListView)
	protected PullToRefreshListView pullToRefreshListView;

	@BindView(R.id.select_project_lv)
	protected ListView selecedLv;

	@BindView(R.id.selected_project_ll)
	protected LinearLayout selectedProjectLl;

	@BindView(R.id.empty_data)
	protected TextView emptyTv;

	/**
	 * Inflated once in setupMaterialList; until then it is null and updateHeaderText does nothing.
	 */
	private TextView headerTv;
	private TypeLeftListAdapter typeAdapter;
	private MaterialSelectAdapter materialAdapter;
	private SelectedProjectAdapter selectedAdapter;
	/**
	 * Server categories; index 0 is the synthetic default category when the default material list
	 * was non-empty.
	 */
	private List<Type> typeList;
	/**
	 * The default list from reloadData, kept so the first category can be shown again without
	 * another request.
	 */
	private List<Material> materialList;
	/**
	 * Order matters: a substitute (replacement 2) sits right after its original (replacement 1),
	 * and the deselect logic relies on that adjacency.
	 */
	private List<Material> selectedMaterials = new ArrayList<>();
	private int fromType;

	/**
	 * Sent with every material request; loaded from cache, then overwritten by intent extras and
	 * by the filter screen's result.
	 */
	private AccessoriesFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beauty_material);
		ButterKnife.bind(this);
		bindRefreshView(pullToRefreshListView);
		leftListview.setOnItemClickListener(this);
	}

	@Override
	public boolean readLocalData() {
		getStatusViewHelper().hide();
		return super.readLocalData();
	}

	@Override
	public boolean showInitialData() {
		// from defaults to 1. Only the value 7 changes the request, in reloadData.
		fromType = getIntent().getIntExtra("from", 1);
		// A non-empty cached filter switches the title to the filter_has icon; an empty one leaves
		// the layout's icon.
		filter = (AccessoriesFilter) AppFileUtils.loadObjectFromCache(this, AccessoriesFilter.getFilePath(this));

		if (filter == null) {
			filter = new AccessoriesFilter();
		} else {
			if (!filter.isEmpty()) {
				titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_has, 0);
			}
		}
		// These four fields come from the intent on every start, so the cached values of them are
		// always replaced.
		filter.isSingle = getIntent().getBooleanExtra("isSingle", false);
		filter.isNeedSetMeal = getIntent().getBooleanExtra("isNeedSetMeal", true);
		filter.repairID = getIntent().getStringExtra("repairID");
		filter.memberID = getIntent().getStringExtra("memberID");

		// Pre-selected items arrive under the same key that validSelectData writes the result to;
		// items with a buyMaterialID are moved into the default category.
		Object materialObj = getOccasionStack().get("activityBigParam");
		if (materialObj instanceof List) {
			List<Material> list = (List<Material>) materialObj;
			if (list.size() > 0) {
				for (Material material : list) {
					if (!TextUtils.isEmpty(material.buyMaterialID)) {
						material.materialClassId = DEFAULT_MATERIAL_CLASS_ID_KEY;
					}
				}
				selectedMaterials.addAll(list);
			}
		}
		TextView selectProTv = (TextView) findViewById(R.id.select_project_tv);
		selectProTv.setText(R.string.beauty_serve_selected_material);
		// Created with no data so the list has an adapter before the first response.
		materialAdapter = new MaterialSelectAdapter(this, null);
		pullToRefreshListView.setAdapter(materialAdapter);

		return super.showInitialData();
	}

	@Override
	public boolean reloadData() {
		getLoadingManager().show();
		// For example, fromType 7 gives 1 whatever the filter says, isNeedSetMeal false gives 1,
		// and otherwise it is 0; the same value goes into selectedMaterial.
		int meal = (fromType == 7) || !filter.isNeedSetMeal ? 1 : 0;
		filter.meal = meal;
		filter.selectedMaterial = meal;
		getApiService().queryRepairMaterials(filter, new DecoratorResponseListener<RE.SelectRepairMaterialType>(this) {
			@Override
			protected void onSucceed(RE.SelectRepairMaterialType result, boolean cache, boolean noCache, Object tag) {
				super.onSucceed(result, cache, noCache, tag);
				// A null result keeps the previous lists, yet the category list and empty status
				// below are still refreshed.
				if (result != null) {
					typeList = result.typeList;
					materialList = result.materialList;

					prepareMaterialList(materialList);
				}

				setupTypeList();
				updateEmptyStatus(typeList);
				pullToRefreshListView.onRefreshComplete();
			}

			@Override
			protected void showError(int errCode, String errInfo) {
				super.showError(errCode, errInfo);
				finishRefresh();
			}
		});
		return super.reloadData();
	}

	@Override
	protected void onRefreshRequested() {
		// With the first category selected and a default list loaded, no request is made; the
		// cached list is shown again after 300 ms so the pull-to-refresh animation can settle
		// first.
		if (materialList != null && !materialList.isEmpty()
				&& typeAdapter.getSelectedPosition() == 0) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getLoadingManager().dismiss();
					pullToRefreshListView.onRefreshComplete();
					setupMaterialList(materialList);
				}
			}, 300);
		} else {
			// Any other category restarts paging and loads it by its id, or with no class id if
			// none is selected.
			pageDataHelper.reset();
			Type type = typeAdapter.getSelectedType();
			loadMaterials(type == null ? null : type.id, false);
		}
	}

	@Override
	protected void loadNextPage() {
		// The first category is a single unpaged list, so loading more just ends the refresh
		// gesture.
		if (materialList != null && !materialList.isEmpty()
				&& typeAdapter.getSelectedPosition() == 0) {
			pullToRefreshListView.onRefreshComplete();
		} else {
			pageDataHelper.firstPage();
			Type type = typeAdapter.getSelectedType();
			loadMaterials(type == null ? null : type.id, false);
		}
	}

	private void loadMaterials(String classId, final boolean searchSelected) {
		// With no category adapter yet, the categories have never loaded, so a full reload runs
		// instead and classId is dropped.
		if (typeAdapter == null) {
			reloadData();
			return;
		}
		PageLoader.Page page = null;
		// Takes the helper's next page when it has one, otherwise its first page.
		if (pageDataHelper.nextPage() == null) {
			page = pageDataHelper.firstPage();
		} else {
			page = pageDataHelper.nextPage();
		}
		// Final copy so the callback can hand the same page back to showRefreshedData.
		final PageLoader.Page requestPage = page;
		getApiService().queryRepairMaterialsByClass(page.offset, page.limit, null, filter, classId,
				new BaseResponseListener<RE.SelectRepairMaterialType>(this) {
					@Override
					protected void onSucceed(RE.SelectRepairMaterialType result, boolean cache, boolean noCache, Object tag) {
						super.onSucceed(result, cache, noCache, tag);
						// The helper merges this page; the screen then shows its accumulated
						// items, and emptyTv is shown only when none are held.
						showRefreshedData(requestPage, result.materialList);
						List<Material> materials = pageDataHelper.getItems();
						if (StringUtils.isEmpty(materials)) {
							emptyTv.setVisibility(View.VISIBLE);
						} else {
							emptyTv.setVisibility(View.GONE);
						}

						setupMaterialList(materials);
						// True only after adding a material, when the new item is already in
						// selectedMaterials, so the counts, badge and total must be redrawn.
						if (searchSelected) {
							typeAdapter.notifyDataSetChanged();
							updateCarBadge();
							updateTotalMoney();
						}
					}

					@Override
					protected void showError(int errCode, String errInfo) {
						super.showError(errCode, errInfo);
						finishRefresh();
					}
				});
	}

	/**
	 * Only a non-empty default list adds the synthetic first category; each item gets the default
	 * class id and starts with rate set to maxRate.
	 */
	private void prepareMaterialList(List<Material> materialList) {
		if (materialList != null && materialList.size() != 0) {
			for (Material material : materialList) {
				material.materialClassId = DEFAULT_MATERIAL_CLASS_ID_KEY;
				material.rate = material.maxRate;
			}
			if (typeList != null) {
				Type type = new Type();
				type.name = getString(R.string.beauty_serve_select_minor);
				type.id = DEFAULT_MATERIAL_CLASS_ID_KEY;
				typeList.add(0, type);
			}
			syncSelectedMaterials(materialList);
		}
	}

	/**
	 * 同步已经选中的项
	 */
	private void syncSelectedMaterials(List<Material> materialList) {
		// Items that already have a name keep the object passed in; a replaced item keeps its
		// position, so original–substitute pairs stay adjacent.
		if (materialList == null || selectedMaterials == null) {
			return;
		}
		// Every selected item with an empty name is replaced, with the matching server
		// copy found by indexOf (equals). The loop moves on after each such item, whether or not
		// a match was found.
		for (int i = 0; i < selectedMaterials.size(); i++) {
			Material selectedMaterial = selectedMaterials.get(i);
			if (TextUtils.isEmpty(selectedMaterial.name)) {
				int index = materialList.indexOf(selectedMaterial);
				if (index >= 0) {
					Material newMaterial = materialList.get(index);
					selectedMaterials.set(i, newMaterial);
				}
				continue;
			}
		}
	}


	/**
	 * The first call creates the adapter and adds a footer row; later calls only swap the data.
	 */
	private void setupTypeList() {
		if (typeAdapter == null) {
			typeAdapter = new TypeLeftListAdapter(SelectMaterialActivity.this, typeList);
			leftListview.setAdapter(typeAdapter);

			View footView = LayoutInflater.from(this).inflate(
					R.layout.item_left_foot, null);
			leftListview.addFooterView(footView);
		} else {
			typeAdapter.setData(typeList);
			typeAdapter.notifyDataSetChanged();
		}

		// With no default list there is nothing to show locally, so a refresh is started to load
		// by category.
		if (materialList == null || materialList.isEmpty()) {
			startRefreshing();
		} else {
			setupMaterialList(materialList);
		}
		refreshAllViews();
	}

	private void setupMaterialList(List<Material> materialList) {
		// The header and the check listener are only attached while the list reports fewer than
		// two header views.
		if (listView.getHeaderViewsCount() < 2) {
			headerTv = (TextView) LayoutInflater.from(this).inflate(
					R.layout.dish_right_list_header, null);
			listView.addHeaderView(headerTv);
			materialAdapter
					.setListener(new MaterialSelectAdapter.OnMaterialCheckListener() {
						@Override
						public void onMaterialChecked(View view, Material item, int position) {
							// With no selected category a tap changes nothing but still redraws
							// the views.
							Type type = typeAdapter.getSelectedType();
							if (type != null) {
								int selectedIndex = selectedMaterials.indexOf(item);
								// Example: with [A(1), B(2), C], deselecting A first removes B at
								// index 1, then A, leaving [C]; deselecting B instead resets A's
								// replacement to 0.
								if (selectedIndex != -1) {
									//去除已选择的替代品
									Material sm = selectedMaterials.get(selectedIndex);
									if (sm.replacement == 1) {//原材料
										selectedIndex = selectedIndex + 1;
										if (selectedIndex < selectedMaterials.size()) {
											selectedMaterials.remove(selectedIndex);
										}
									} else if (sm.replacement == 2) {//替代品
										if (selectedIndex > 0) {
											Material rm = selectedMaterials.get(selectedIndex - 1);
											rm.replacement = 0;
										}
									}
									//已选择，再次点击取消选择
									selectedMaterials.remove(item);
									updateTypeSelectedCounts();
								} else {
									//未选择，则选择
									int selectedCount = type.selectedCount;
									// Single mode clears every selection and count first, so at
									// most one item is ever selected.
									if (filter.isSingle) {//单选
										selectedMaterials.clear();
										for (int i = 0; i < typeList.size(); i++) {
											typeList.get(i).selectedCount = 0;
										}
										selectedCount = 0;
									}
									// Increments the open category rather than the item's class;
									// updateTypeSelectedCounts later recounts by materialClassId.
									type.selectedCount = selectedCount + 1;
									selectedMaterials.add(item);
								}
							}
							materialAdapter.notifyDataSetChanged();
							typeAdapter.notifyDataSetChanged();
							updateCarBadge();
							updateTotalMoney();
						}
					});
		}
		updateHeaderText();
		materialAdapter.setData(materialList);
		materialAdapter.notifyDataSetChanged();

		// Counts are recomputed from selectedMaterials each time the list is set, which overrides
		// the incremental changes made in the listener.
		updateTypeSelectedCounts();
		updateTotalMoney();
		updateCarBadge();
		materialAdapter.setSelectedMaterials(selectedMaterials);
	}

	private void setupSelectedList() {
		if (selectedAdapter == null) {
			selectedAdapter = new SelectedProjectAdapter();
			selectedAdapter.setListener(new ViewTouchListener() {
				@Override
				public void onItemUp(View item, int x, int y) {
				}

				@Override
				public void onItemDown(View item, int x, int y) {
					// 更新左边
					Material selectedMaterial = selectedMaterials.get(y);
					for (Type type : typeList) {
						if (type.id != null
								&& type.id.equals(selectedMaterial.materialClassId)) {
							// Only the first category whose id matches the item's class is
							// decremented.
							type.selectedCount -= 1;
							break;
						}
					}
					typeAdapter.notifyDataSetChanged();
					// 两边同步
					materialAdapter.notifyDataSetChanged();
					selectedAdapter.removeMaterial(y);
					// 重新设置 listview
					// 如果个数小于7，那么listview的高度会根据内容区至 wrap_content
					resetSelectedListHeight();
					updateTotalMoney();
					updateCarBadge();
					if (selectedMaterials.size() == 0) {
						selectedProjectLl.setVisibility(View.GONE);
					}
				}
			});
			selectedAdapter.setMaterials(selectedMaterials);
			selecedLv.setAdapter(selectedAdapter);
		} else {
			selectedAdapter.setMaterials(selectedMaterials);
		}
		// Height is recalculated on every call so the panel follows the current item count.
		resizeSelectedListHeight();
	}

	private void updateTypeSelectedCounts() {
		// Example: two selected items with the default id and one with class "x" give the first
		// category 2, "x" 1 and every other category 0; items with a null class id are counted
		// nowhere.
		for (Type type : typeList) {
			int count = 0;
			for (Material material : selectedMaterials) {
				if (material.materialClassId != null
						&& material.materialClassId.equals(type.id)) {
					count++;
				}
			}
			type.selectedCount = count;
		}
	}

	/**
	 * Recounts first so the adapters redraw with fresh counts, then rebinds the cart panel.
	 */
	private void refreshAllViews() {
		updateTypeSelectedCounts();
		if (typeAdapter != null) {
			typeAdapter.notifyDataSetChanged();
		}
		if (materialAdapter != null) {
			materialAdapter.setSelectedMaterials(selectedMaterials);
			materialAdapter.notifyDataSetChanged();
		}
		setupSelectedList();
	}

	private void updateCarBadge() {
		int selectedCount = selectedMaterials.size();
		// The lit cart icon and number appear only with at least one item; onClickSelectedProject
		// checks this badge.
		if (selectedCount > 0) {
			carIv.setImageResource(R.drawable.light_car);
			carTagTv.setText(String.valueOf(selectedCount));
			carTagTv.setVisibility(View.VISIBLE);
		} else {
			carIv.setImageResource(R.drawable.dark_car);
			carTagTv.setVisibility(View.GONE);
		}
	}

	private void updateTotalMoney() {
		double money = 0;
		for (Material material : selectedMaterials) {
			// 带有 buyMaterialID 的辅料不计入金额
			money += (!StringUtils.isEmpty(material.buyMaterialID) ? 0 : material.salePrice)
					* (material.buyNumber > 0 ? material.buyNumber : 1);
		}

		moneyTv.setText(StringUtils.formatMoney(money));
	}

	/**
	 * 重新设置listview height
	 */
	private void resizeSelectedListHeight() {
		// Measures at most seven rows with unspecified specs and fixes the list to their summed
		// height; with 10 items only 7 are measured, so the rest scroll.
		int count = selectedAdapter.getCount();
		// listview show 最多显示的item数
		final int ITEM_COUNTS_LIST_MAX = 7;

		if (count > ITEM_COUNTS_LIST_MAX) {
			count = ITEM_COUNTS_LIST_MAX;
		}

		int totalHeight = 0;
		View listitem = null;
		for (int i = 0; i < count; i++) {
			listitem = selectedAdapter.getView(i, null, selecedLv);
			listitem.measure(0, 0);
			totalHeight += listitem.getMeasuredHeight();
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selecedLv.getLayoutParams();
		params.height = totalHeight;
		selecedLv.setLayoutParams(params);
	}

	/**
	 * 恢复 selectedProjectLl 中 listview 的 LayoutParams
	 */
	private void resetSelectedListHeight() {
		// Below seven items the fixed height from resizeSelectedListHeight is dropped so the list
		// wraps its content.
		if (selectedAdapter.getCount() < 7) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selecedLv
					.getLayoutParams();
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			selecedLv.setLayoutParams(params);
		}
	}

	@OnClick(R.id.back_iv)
	protected void onClickBack() {
		finish();
	}

	/**
	 * 过滤
	 */
	@OnClick(R.id.title_filter)
	protected void onClickFilter() {
		Intent filterIntent = new Intent(this, AccessoriesFilterActivity.class);
		// The filter screen returns its choice as "resultData", read in onActivityResult under
		// REQUEST_CODE_FILTER.
		filterIntent.putExtra("AccessoriesFilter", filter);
		startActivityForResult(filterIntent, REQUEST_CODE_FILTER);
	}

	@OnClick(R.id.title_addition_tv)
	protected void startAddMaterialActivity() {
		Intent intent = new Intent(this, AddMaterialActivity.class);
		// Request code 10 matches the add-material case in onActivityResult.
		startActivityForResult(intent, 10);
	}

	/**
	 * Search
	 */
	@OnClick(R.id.title_search_tv)
	protected void startSearchActivity() {
		// The search screen works on this list through the occasion stack and returns it under the
		// same key, read back for request code 151.
		getOccasionStack().put("search", selectedMaterials);
		Intent intent = new Intent(this, SelectMaterialSearchActivity.class);
		intent.putExtra("AccessoriesFilter", filter);
		startActivityForResult(intent, 151);
	}

	@OnClick(R.id.selected_project_close_ll)
	protected void closeSelectedProjectLayout() {
		selectedProjectLl.setVisibility(View.GONE);
	}

	@OnClick(R.id.car_iv)
	protected void onClickSelectedProject() {
		// Opens or closes the panel only when the badge shows a selection.
		if (carTagTv.getVisibility() == View.VISIBLE) {
			if (selectedProjectLl.getVisibility() == View.VISIBLE) {
				selectedProjectLl.setVisibility(View.GONE);
			} else {
				selectedProjectLl.setVisibility(View.VISIBLE);
				setupSelectedList();
			}
		}
	}

	/**
	 * 清除选择的辅料
	 */
	@OnClick(R.id.delete_all_tv)
	protected void clearSelectedMaterial() {
		final CommonDialogBuilder b = new CommonDialogBuilder(this);
		b.setTitle(getString(R.string.notice));
		b.setMessage(getString(R.string.clear_selected_material_notice));
		b.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}, true);
		b.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Counts are zeroed before the adapters redraw; the selection itself is cleared
				// after.
				if (typeList != null) {
					for (Type type : typeList) {
						type.selectedCount = 0;
					}
				}
				materialAdapter.notifyDataSetChanged();
				typeAdapter.notifyDataSetChanged();

				selectedMaterials.clear();
				selectedAdapter.setMaterials(selectedMaterials);
				selectedProjectLl.setVisibility(View.GONE);
				updateCarBadge();
				updateTotalMoney();
			}
		});
		b.create().show();
	}

	@OnClick(R.id.confirm_tv)
	protected void validSelectData() {
		// Any item with a buyNumber of zero or less blocks confirming and shows a toast.
		for (Material material : selectedMaterials) {
			if (material.buyNumber <= 0) {
				ToastUtils.show(this, R.string.sheet_spray_material_can_not_zero);
				return;
			}
		}

		// Single mode returns one Material, or null when nothing is selected; otherwise the whole
		// list is returned under the same key.
		if (filter.isSingle) {
			if (selectedMaterials.size() > 0) {
				getOccasionStack().put("activityBigParam", selectedMaterials.get(0));
			} else {
				getOccasionStack().put("activityBigParam", null);
			}
		} else {
			getOccasionStack().put("activityBigParam", selectedMaterials);
		}
		setResult(RESULT_OK);
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens leave the state unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 10: {
				Material addMaterial = (Material) data.getSerializableExtra("resultData");
				// The added item joins the selection and its category is loaded with
				// searchSelected true, so counts, badge and total update once data arrives.
				selectedMaterials.add(addMaterial);
				loadMaterials(addMaterial.materialClassId, true);
				break;
			}
			case REQUEST_CODE_FILTER: {
				AccessoriesFilter resultFilter = (AccessoriesFilter) data.getSerializableExtra("resultData");
				if (resultFilter != null) {
					// Only the criteria chosen on the filter screen are copied; isSingle,
					// repairID, memberID and meal stay as set here.
					filter.materialBrandId = resultFilter.materialBrandId;
					filter.materialBrandName = resultFilter.materialBrandName;
					filter.supplierId = resultFilter.supplierId;
					filter.supplierName = resultFilter.supplierName;
					filter.attributes = resultFilter.attributes;
					filter.wareHouseIds = resultFilter.wareHouseIds;
					filter.wareHouseNames = resultFilter.wareHouseNames;
					if (filter.isEmpty()) {
						titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_none, 0);
					} else {
						titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_has, 0);
					}
				} else {
					titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_none, 0);
				}
				// A full reload follows so the categories and default list match the new filter.
				reloadData();
				break;
			}
			case 151: {
				List<Material> materialList = (List<Material>) getOccasionStack().get("search");
				// The list itself is replaced; refreshAllViews hands the new reference to both the
				// material and cart adapters.
				selectedMaterials = materialList;
				refreshAllViews();
				updateTotalMoney();
				updateCarBadge();
				// Removed after use so a stale list is not read by a later search.
				getOccasionStack().remove("search");
			}
			// The break sits outside the block but still ends case 151.
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open cart panel first and only leaves the screen when the panel is
		// hidden.
		if (keyCode == KeyEvent.KEYCODE_BACK && selectedProjectLl.getVisibility() == View.VISIBLE) {
			selectedProjectLl.setVisibility(View.GONE);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void updateHeaderText() {
		if (headerTv != null) {
			Type type = typeAdapter.getSelectedType();
			if (type != null) {
				headerTv.setText(type.name);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Reselecting the current category does nothing; the footer row, at position getCount(),
		// falls outside the range check and is ignored.
		if (position == typeAdapter.getSelectedPosition()) {
			return;
		}

		if (position < 0 || position >= typeAdapter.getCount()) {
			return;
		}

		typeAdapter.setSelectedPosition(position);
		typeAdapter.notifyDataSetChanged();

		updateHeaderText();
		getLoadingManager().show();
		// Both branches refresh, but only other categories reset paging; the first category is
		// served from materialList by onRefreshRequested.
		if (materialList != null
				&& !materialList.isEmpty() && position == 0) {
			startRefreshing();
		} else {
			pageDataHelper.reset();
			startRefreshing();
		}
	}
}
