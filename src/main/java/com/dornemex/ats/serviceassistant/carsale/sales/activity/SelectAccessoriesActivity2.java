/*
 * Lets the user pick accessory materials from a category list on the left and a paged,
 * pull-to-refresh material list on the right, with a bottom bar that shows a count badge, a
 * running total and a pop-up list of picks. reloadData fetches the categories, and updateTypeList
 * builds the left adapter and calls startRefreshing. loadMaterials then requests one page of
 * materials for the selected category with the shared filter. selectedMaterials holds the
 * selection: it arrives from the caller and goes back to it through the occasion stack key
 * activityBigParam, and it passes to and from the search screen under the key search. Each change
 * to it is followed by recomputing the per-category counts, the badge and the total.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.dornemex.ats.serviceassistant.aftersale.repair.activity.AccessoriesFilterActivity;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.DishLeftAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.MaterialRightAdapter;
import com.dornemex.ats.serviceassistant.common.activity.RefreshListActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.PageLoader;
import com.dornemex.ats.serviceassistant.common.click.ViewTouchListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.Type;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter;
import com.dornemex.ats.serviceassistant.entity.repair.AccessoriesFilter2;
import com.dornemex.ats.serviceassistant.general.adapter.SelectedProjectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the item-click listener for the left category list, which onCreate registers.
 */
public class SelectAccessoriesActivity2 extends RefreshListActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Request code for the filter screen. The search screen uses 151, and case 10 in
	 * onActivityResult handles a result that carries a material id.
	 */
	public static final int REQUEST_CODE_FILTER = 11;

	private DishLeftAdapter leftAdapter;
	private MaterialRightAdapter rightAdapter;
	private SelectedProjectAdapter selectedAdapter;
	/**
	 * The current picks, seeded from the caller and handed back on confirm. The list is passed to
	 * the right and selected-list adapters through setMaterials, and is replaced outright when the
	 * search screen returns.
	 */
	private List<Material> selectedMaterials = new ArrayList<>();

	@BindView(R.id.title_right)
	protected TextView titleFilterTv;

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

	@BindView(R.id.selected_project_ll)
	protected LinearLayout selectedProjectLl;

	@BindView(R.id.select_project_lv)
	protected ListView selecedLv;

	@BindView(R.id.empty_data)
	protected TextView emptyTv;

	/**
	 * Categories from the last reloadData response. Each Type's selectedCount is kept equal to the
	 * number of picks whose materialClassId is that type's id.
	 */
	private List<Type> typeList;

	/**
	 * Category-name header above the material list. It is created on the first updateMaterialList
	 * call and is null until then, which updateHeaderText checks.
	 */
	private TextView headerTv;

	/**
	 * Query built in showInitialData and sent with both the category request and the material
	 * request. A result from the filter screen overwrites only its brand, supplier, attribute and
	 * warehouse fields.
	 */
	private AccessoriesFilter2 filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_accessories2);
		ButterKnife.bind(this);
		bindRefreshView(pullToRefreshListView);
		leftListview.setOnItemClickListener(this);
	}

	@Override
	public boolean initTitleBar() {
		// 0 is View.VISIBLE, which shows the filter icon on the right of the title bar.
		getTitleBar().setRightVisibility(0);
		getTitleBar().setTitle("选择精品");
		getTitleBar().setRightIcon(R.drawable.filter_none);
		return super.initTitleBar();
	}

	@Override
	public boolean showInitialData() {
		// A cached filter keeps the user's last brand, supplier and warehouse choices. The filter
		// screen saves it as an AccessoriesFilter (from every picker), so its choices are copied in
		// as a filter result is. The fields below are always overwritten per visit.
		AccessoriesFilter saved = (AccessoriesFilter) AppFileUtils.loadObjectFromCache(this, AccessoriesFilter2.getFilePath(this));
		filter = new AccessoriesFilter2();
		if (saved != null) {
			filter.materialBrandId = saved.materialBrandId;
			filter.materialBrandName = saved.materialBrandName;
			filter.supplierId = saved.supplierId;
			filter.supplierName = saved.supplierName;
			filter.attributes = saved.attributes;
			filter.wareHouseIds = saved.wareHouseIds;
			filter.wareHouseNames = saved.wareHouseNames;
		}
		// The icon switches to filter_has only when the cached choices narrow the query. Otherwise
		// the filter_none icon set in initTitleBar stays.
		if (!filter.isEmpty()) {
			titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_has, 0);
		}
		filter.meal = 1;
		filter.selectedMaterial = 0;
		filter.billType = "AUTOSALEORDER";
		// getStringExtra returns null when the caller supplied no such extra, so memberID and date
		// may be null in the query.
		filter.memberID = getIntent().getStringExtra("memberID");
		filter.date = getIntent().getStringExtra("date");
		// Preselected materials arrive through the occasion stack rather than the intent. The key
		// is removed after reading, and validSelectData later writes the confirmed list under the
		// same key.
		Object data = getOccasionStack().get("activityBigParam");
		if (data instanceof List) {
			@SuppressWarnings("unchecked")
			List<Material> materials = (List<Material>) data;
			if (materials.size() > 0) {
				selectedMaterials.addAll(materials);
			}
		}
		getOccasionStack().remove("activityBigParam");
		((TextView) findViewById(R.id.select_project_tv))
				.setText(R.string.car_sale_selected_boutique);
		// The right adapter starts with no data; its rows come from updateMaterialList after the
		// first page loads.
		rightAdapter = new MaterialRightAdapter(this, null);
		pullToRefreshListView.setAdapter(rightAdapter);
		return super.showInitialData();
	}

	@Override
	public boolean reloadData() {
		getLoadingManager().show();
		// Fetches the category list for the current filter. On success the left list is built or
		// refreshed, and updateTypeList then starts the refresh that loads materials.
		getApiService().queryRepairMaterials(filter,
				new DecoratorResponseListener<RE.SelectRepairMaterialType>(this) {
					@Override
					protected void onSucceed(RE.SelectRepairMaterialType response,
											 boolean cache, boolean noCache, Object tag) {
						super.onSucceed(response, cache, noCache, tag);
						if (response != null) {
							// A null response keeps the previous typeList, so the left list and
							// the empty state are redrawn from the old data.
							typeList = response.typeList;
						}
						updateTypeList();
						updateEmptyStatus(typeList);
						pullToRefreshListView.onRefreshComplete();
					}

					@Override
					protected void showError(int code, String error) {
						super.showError(code, error);
						getStatusViewHelper().showError(SelectAccessoriesActivity2.this);
					}
				});
		return super.reloadData();
	}

	@Override
	protected void onRefreshRequested() {
		resetLoadMore();
		loadMaterials();
	}

	@Override
	protected void loadNextPage() {
		pageDataHelper.nextPage();
		loadMaterials();
	}

	private void loadMaterials() {
		// Materials are requested per category. Until the first category response has built the
		// left adapter, the call is redirected to reloadData, whose success path calls
		// startRefreshing.
		if (leftAdapter == null) {
			reloadData();
			return;
		}
		PageLoader.Page page;
		// With no current page yet, the first page is taken. Otherwise the current page is
		// requested again, because loadNextPage has already advanced it.
		if (pageDataHelper.getCurrentPage() == null) {
			page = pageDataHelper.nextPage();
		} else {
			page = pageDataHelper.getCurrentPage();
		}
		Type type = leftAdapter.getSelectedType();
		// The page is captured so the callback files the response under the page that was asked
		// for.
		final PageLoader.Page requestPage = page;
		// With no category selected the type id is null, and the request is narrowed only by the
		// filter.
		getApiService().queryF7RepairMaterials(page.offset, page.limit, null, filter, type == null ? null : type.id,
				new BaseResponseListener<RE.SelectRepairMaterialType>(this) {

					@Override
					protected void onSucceed(RE.SelectRepairMaterialType response, boolean cache,
											 boolean noCache, Object tag) {
						super.onSucceed(response, cache, noCache, tag);
						// response is used without a null check, unlike the type response in
						// reloadData.
						showRefreshedData(requestPage, response.materialList);
						// Emptiness is judged on all items accumulated in pageDataHelper, not just
						// this page, so a short last page does not bring up the empty label.
						List<Material> dataList = pageDataHelper.getItems();
						if (StringUtils.isEmpty(dataList)) {
							emptyTv.setVisibility(View.VISIBLE);
						} else {
							emptyTv.setVisibility(View.GONE);
						}
						updateMaterialList(dataList);
					}

					@Override
					protected void showError(int code, String error) {
						super.showError(code, error);
						getStatusViewHelper().showError(SelectAccessoriesActivity2.this);
					}

				});
	}

	private void updateTypeList() {
		if (leftAdapter == null) {
			leftAdapter = new DishLeftAdapter(this, typeList);
			leftListview.setAdapter(leftAdapter);
			View footView = LayoutInflater.from(this).inflate(R.layout.item_left_foot,
					null);
			leftListview.addFooterView(footView);
		} else {
			leftAdapter.setData(typeList);
			leftAdapter.notifyDataSetChanged();
		}

		refreshAdapters();
		startRefreshing();
	}

	private void updateMaterialList(List<Material> dataList) {
		// The header and the item listener are installed only while the list has fewer than two
		// header views, so later page loads reuse them instead of stacking more headers.
		if (listView.getHeaderViewsCount() < 2) {
			headerTv = (TextView) LayoutInflater.from(this).inflate(
					R.layout.dish_right_list_header, null);
			listView.addHeaderView(headerTv);
			rightAdapter.setListener(new MaterialRightAdapter.OnItemActionListener() {
				@Override
				public void onItemAction(View view, Material item, int position) {
					// A tap toggles membership with List.contains and remove, which rely on
					// Material.equals. The pick is always toggled, but the category count moves
					// only when a category is selected.
					Type type = leftAdapter.getSelectedType();
					if (type != null) {
						if (selectedMaterials.contains(item)) {
							type.selectedCount--;
							selectedMaterials.remove(item);
						} else {
							type.selectedCount++;
							selectedMaterials.add(item);
						}
					}
					rightAdapter.notifyDataSetChanged();
					leftAdapter.notifyDataSetChanged();
					updateCarBadge();
					updateTotalMoney();
				}
			});
		}
		updateHeaderText();
		rightAdapter.setData(dataList);
		rightAdapter.notifyDataSetChanged();

		// Counts are recomputed from selectedMaterials rather than adjusted, so picks carried in
		// from the caller or the search screen show up on each page load.
		updateTypeSelectedCounts();
		updateTotalMoney();
		updateCarBadge();
		rightAdapter.setMaterials(selectedMaterials);
	}

	private void updateSelectedList() {
		if (selectedAdapter == null) {
			selectedAdapter = new SelectedProjectAdapter();
			selectedAdapter.setListener(new ViewTouchListener() {

				@Override
				public void onItemDown(View view, int type, int position) {
					// position indexes selectedMaterials directly, so the rows of the selected
					// list must stay in the list's order.
					Material material = selectedMaterials.get(position);
					// Only the first category whose id matches the material's class is
					// decremented. A material whose class matches no category changes no count.
					for (Type t : typeList) {
						if (t.id != null && t.id.equals(material.materialClassId)) {
							t.selectedCount--;
							break;
						}
					}

					leftAdapter.notifyDataSetChanged();
					rightAdapter.notifyDataSetChanged();
					selectedAdapter.removeMaterial(position);
					// Returns the list to wrap-content height once it has fewer than seven rows.
					resetSelectedListHeight();
					updateTotalMoney();
					updateCarBadge();
					if (selectedMaterials.size() == 0) {
						selectedProjectLl.setVisibility(View.GONE);
					}
				}

				@Override
				public void onItemUp(View view, int type, int position) {
				}

			});
			selectedAdapter.setMaterials(selectedMaterials);
			selecedLv.setAdapter(selectedAdapter);
		} else {
			selectedAdapter.setMaterials(selectedMaterials);
		}
		adjustSelectedListHeight();
	}

	private void updateTypeSelectedCounts() {
		if (typeList != null) {
			// Example: picks with class ids A, A and B against categories A, B and C give counts
			// 2, 1 and 0. A pick with a null class id counts toward none.
			for (Type dishType : typeList) {
				int selectCount = 0;
				for (Material material : selectedMaterials) {
					if ((material.materialClassId != null) && material.materialClassId.equals(dishType.id)) {
						selectCount++;
					}
				}
				dishType.selectedCount = selectCount;
			}
		}
	}

	/**
	 * Brings the left, right and selected lists in line with selectedMaterials. It recomputes the
	 * counts, points the right adapter at the list, and builds or repoints the selected-list
	 * adapter.
	 */
	private void refreshAdapters() {
		updateTypeSelectedCounts();
		if (leftAdapter != null) {
			leftAdapter.notifyDataSetChanged();
		}
		if (rightAdapter != null) {
			rightAdapter.setMaterials(selectedMaterials);
			rightAdapter.notifyDataSetChanged();
		}
		updateSelectedList();
	}

	private void updateCarBadge() {
		int count = selectedMaterials.size();
		if (count > 0) {
			carIv.setImageResource(R.drawable.light_car);
			carTagTv.setText(String.valueOf(count));
			carTagTv.setVisibility(View.VISIBLE);
		} else {
			carIv.setImageResource(R.drawable.dark_car);
			carTagTv.setVisibility(View.GONE);
		}
	}

	private void updateTotalMoney() {
		double total = 0;
		for (Material meal : selectedMaterials) {
			// Example: salePrice 120 with buyNumber 3 adds 360. With buyNumber 0 it adds 120,
			// because a quantity of one is assumed. Any item with a non-empty buyMaterialID adds
			// 0.
			total += (!StringUtils.isEmpty(meal.buyMaterialID) ? 0
					: meal.salePrice)
					* (meal.buyNumber > 0 ? meal.buyNumber : 1);
		}
		moneyTv.setText(StringUtils.formatMoney(total));
	}

	// Shows at most 7 rows of the selected list
	private void adjustSelectedListHeight() {
		int totalHeight = 0;
		int count = selectedAdapter.getCount();
		if (count > 7) {
			count = 7;
		}
		for (int i = 0; i < count; i++) {
			// Each row is inflated fresh and measured with measure(0, 0), which is UNSPECIFIED in
			// both directions, so it reports its natural height. Ten rows of 48 px give 7 × 48 =
			// 336 px.
			View view = selectedAdapter.getView(i, null, selecedLv);
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selecedLv
				.getLayoutParams();
		layoutParams.height = totalHeight;

		selecedLv.setLayoutParams(layoutParams);
	}

	private void resetSelectedListHeight() {
		int count = selectedAdapter.getCount();
		// At seven or more rows, the fixed height from adjustSelectedListHeight stays in place and
		// the list scrolls within it.
		if (count < 7) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selecedLv
					.getLayoutParams();
			layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			selecedLv.setLayoutParams(layoutParams);
		}
	}

	@OnClick(R.id.title_back)
	protected void onClickBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The filter icon is the title bar's right view, so its click arrives here rather than
		// through a bound handler.
		if (v.getId() == R.id.title_right) {
			onFilterClick(v);
		}
	}

	protected void onFilterClick(View view) {
		Intent intent = new Intent(this, AccessoriesFilterActivity.class);
		// The whole filter is sent. This screen reads back an AccessoriesFilter under the key
		// resultData.
		intent.putExtra("AccessoriesFilter", filter);
		startActivityForResult(intent, REQUEST_CODE_FILTER);
	}

	@OnClick(R.id.search_ll)
	protected void startSearchActivity() {
		// The live selection is shared with the search screen through the occasion stack. On
		// result 151, the list stored under the same key replaces selectedMaterials.
		getOccasionStack().put("search", selectedMaterials);
		Intent intent = new Intent(this, SelectAccessoriesSearchActivity2.class);
		intent.putExtra("AccessoriesFilter", filter);
		startActivityForResult(intent, 151);
	}

	@OnClick(R.id.trans_view)
	protected void closeSelectedProjectLayout() {
		selectedProjectLl.setVisibility(View.GONE);
	}

	@OnClick(R.id.car_iv)
	protected void onClickSelectedProject() {
		// The badge is visible only while something is selected, so the panel cannot be opened
		// empty.
		if (carTagTv.getVisibility() == View.VISIBLE) {
			if (selectedProjectLl.getVisibility() == View.VISIBLE) {
				selectedProjectLl.setVisibility(View.GONE);
			} else {
				selectedProjectLl.setVisibility(View.VISIBLE);
				// The adapter is refreshed on each opening, since picks may have changed while the
				// panel was hidden.
				updateSelectedList();
			}
		}
	}

	@OnClick(R.id.clear_project_tv)
	protected void clearSelectedMaterial() {
		CommonDialogBuilder builder = new CommonDialogBuilder(this);
		builder.setTitle(getString(R.string.notice));
		builder.setMessage((CharSequence) getString(R.string.clear_selected_boutique_notice));
		builder.setCancelButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					// Cancel only dismisses the dialog.
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}, true);
		builder.setConfirmButton(getString(R.string.confirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Counts are zeroed directly rather than recomputed, because the list is
						// emptied right after.
						if (typeList != null) {
							for (Type dishType : typeList) {
								dishType.selectedCount = 0;
							}
						}
						rightAdapter.notifyDataSetChanged();
						leftAdapter.notifyDataSetChanged();
						selectedMaterials.clear();
						selectedAdapter.setMaterials(selectedMaterials);
						selectedProjectLl.setVisibility(View.GONE);
						updateCarBadge();
						updateTotalMoney();
					}
				});
		builder.createDialog().show();

	}

	@OnClick(R.id.confirm_btn)
	protected void validSelectData() {
		for (Material meal : selectedMaterials) {
			// Any pick with a quantity of zero or less blocks the confirm with a toast, and
			// nothing is returned.
			if (meal.buyNumber <= 0) {
				// 商品数量不可为0
				ToastUtils.showToast(this, R.string.sheet_spray_material_can_not_zero);
				return;
			}
		}
		// The caller reads the chosen list from the occasion stack under activityBigParam; the
		// result intent carries no data.
		getOccasionStack().put("activityBigParam", selectedMaterials);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_FILTER:
					// Only the seven filter-screen fields are copied, so meal, billType, memberID
					// and date from showInitialData keep their values. A null result resets the
					// icon but leaves the previous filter fields in place.
					AccessoriesFilter accessoriesFilter = (AccessoriesFilter) data.getSerializableExtra("resultData");
					if (accessoriesFilter != null) {
						filter.materialBrandId = accessoriesFilter.materialBrandId;
						filter.materialBrandName = accessoriesFilter.materialBrandName;
						filter.supplierId = accessoriesFilter.supplierId;
						filter.supplierName = accessoriesFilter.supplierName;
						filter.attributes = accessoriesFilter.attributes;
						filter.wareHouseIds = accessoriesFilter.wareHouseIds;
						filter.wareHouseNames = accessoriesFilter.wareHouseNames;
						if (filter.isEmpty()) {
							titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_none, 0);
						} else {
							titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_has, 0);
						}
					} else {
						titleFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.filter_none, 0);
					}
					// Refetches the categories, which rebuilds the left list and restarts the
					// material load under the new filter.
					reloadData();
					break;
				case 10:
					// Adds a Material that holds only its id. With no class id set, it counts
					// toward no category.
					String id = data.getStringExtra("material_id");
					Material task = new Material();
					task.id = id;
					selectedMaterials.add(task);
					reloadData();
					break;
				case 151:
					// The search screen's list replaces the reference, so refreshAdapters points
					// the right and selected adapters at the new list.
					selectedMaterials = (List<Material>) getOccasionStack().get("search");
					refreshAdapters();
					updateTotalMoney();
					updateCarBadge();
					getOccasionStack().remove("search");
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open selection panel; only a later press leaves the screen.
			if (selectedProjectLl.getVisibility() == View.VISIBLE) {
				selectedProjectLl.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void updateHeaderText() {
		if (headerTv != null) {
			Type type = leftAdapter.getSelectedType();
			if (type != null) {
				headerTv.setText(type.name);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reselecting the current category does nothing. The upper bound also rejects the footer
		// row added in updateTypeList, which sits at position getCount().
		if ((position != leftAdapter.getSelectedPosition())) {
			if ((position >= 0) && (position < leftAdapter.getCount())) {
				leftAdapter.setSelectedPosition(position);
				leftAdapter.notifyDataSetChanged();
				updateHeaderText();
				getLoadingManager().show();
				// Switching category restarts paging and loads materials for the new type.
				resetLoadMore();
				startRefreshing();
			}
		}
	}

}
