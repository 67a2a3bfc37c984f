/*
 * Lets the user pick accessories from a two-pane catalogue and returns the picked list to the
 * caller. requestNetData loads categories and materials, collateData groups the materials by
 * category into materialModel, and setAdapters builds the category list, the sectioned item list
 * and the selected-items panel over that model. selectedList is the one selection behind the item
 * list, the panel, the badge and the total, and each section's selectNum must be kept in step with
 * it by hand. The selection comes in and goes out through the delegate tag "activityBigParam", and
 * result code 200 marks success.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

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
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.AccessoriesLeftAdapter;
import com.dornemex.ats.serviceassistant.carsale.sales.adapter.AccessoriesRightAdapter;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.nets.ContextResponse;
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

public class SelectSaleCarAccessoriesActivity extends AssistantActivity {

	private LinearLayout searchLl;
	private ListView leftListview;
	private PinnedHeaderListView pinnedheaderListview;
	private ImageView carIv;
	private TextView carTagTv;
	private TextView moneyTv;
	private Button confirmBtn;

	private AccessoriesLeftAdapter leftAdapter;
	private AccessoriesRightAdapter rightAdapter;

	private View tranView;
	private LinearLayout selectedProjectLl;
	private TextView clearTv;
	private ListView selecedLv;


	private SelectedMaterialAdapter selectedProjectAdapter;

	private boolean isScroll = false;// 标志：是右侧滑动还是手动点击

	private List<Type> typeList;
	private List<Material> projectList;

	/**
	 * Created in the constructor so setInitData can add the caller's entries; it is replaced
	 * outright when the search screen returns.
	 */
	private List<Material> selectedList;

	/**
	 * Holds the category list, the selected left position and one MaterialItem group per category;
	 * group i belongs to typeList entry i, an index match that the counting and clearing loops
	 * rely on.
	 */
	private MaterialModel materialModel = new MaterialModel();

	public SelectSaleCarAccessoriesActivity() {
		selectedList = new ArrayList<Material>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_accessories);
	}

	@Override
	public boolean setViewTitle() {
		getTitleOperator().setActivityBackVisibility(View.VISIBLE);
		getTitleOperator().setActivityTitle(R.string.car_sale_select_accessories_title);
		getTitleOperator().setActivityRightViewText(R.string.new_add);
		return super.setViewTitle();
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
		((TextView) findViewById(R.id.select_project_tv)).setText(R.string.car_sale_selected_boutique);

		carIv.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		clearTv.setOnClickListener(this);
		tranView.setOnClickListener(this);
		searchLl.setOnClickListener(this);

		return super.findViews();
	}


	@Override
	public boolean setInitData() {
		// Only a List tag is taken; anything else, or an empty list, starts the screen with
		// nothing selected. The entries are added into selectedList rather than the tag's list
		// being used as the selection itself.
		Object object = getActivityDelegate().getTagObject("activityBigParam");
		if (object instanceof List) {
			List<Material> selectList = (List<Material>) object;
			if (selectList.size() > 0) {
				selectedList.addAll(selectList);
			}
		}
		initListener();
		return super.setInitData();
	}


	/**
	 * Keeps the two panes in step: a category tap scrolls the item list to that section, and
	 * scrolling the item list highlights the category of its first visible row.
	 */
	private void initListener() {
		leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				isScroll = false;
				setLeft(position);
				// 右边的滚动
				int rightSection = 0;
				// The target row counts every row of the earlier sections plus one header row for
				// each of them; with sections of 3 and 2 items, tapping category 2 gives
				// (3+1)+(2+1)=7.
				for (int i = 0; i < position; i++) {
					rightSection += rightAdapter.getCountForSection(i) + 1;
				}
				pinnedheaderListview.setSelection(rightSection);
			}
		});

		// 左侧滑动事件监听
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

		// 右侧滑动事件监听
		pinnedheaderListview
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						// Sync runs only on a callback that finds isScroll set, and then clears
						// it; a callback that finds it clear only sets it. So the first right-list
						// callback after a category tap, the one caused by setSelection, does not
						// move the highlight back.
						if (isScroll) {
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
	 * 选中左侧分类，并在其不完全可见时滚动到该位置
	 */
	private void setLeft(int position) {
		materialModel.setLeftPositionSelected(position);
		leftAdapter.notifyDataSetChanged();

		// Edge rows count as not fully visible, so a category in the first or last visible row is
		// also scrolled to.
		if (position <= leftListview.getFirstVisiblePosition()
				|| position >= leftListview.getLastVisiblePosition()) {
			leftListview.smoothScrollToPosition(position);
		}
	}

	@Override
	public boolean requestNetData() {
		//获取数据
		getDialogOperator().showDialogProgressView();
		// collateData is posted to the main thread through the handler, so the adapters never see
		// the data while it is being rebuilt.
		getContextSingleServiceManual().getRepairMaterialType(null, 0, 20, null, 1,
				0, RE.SelectRepairMaterialType.class, null,
				new ContextResponse<RE.SelectRepairMaterialType>(this) {
                    @Override
                    protected void onSucceed(RE.SelectRepairMaterialType bean,
                                             boolean isCache, boolean isComplete, Object session) {
                        super.onSucceed(bean, isCache, isComplete, session);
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

	/**
	 * @Description 按分类整理返回的数据
	 */
	private void collateData(final RE.SelectRepairMaterialType bean) {
		typeList = bean.typeList;
		projectList = bean.allMaterialList;
		// If either list is missing, the model is left as it was and no adapter rebuild is
		// triggered.
		if (typeList == null || projectList == null) {
			return;
		}
		materialModel.setLeftList(typeList);

		// 左侧菜单右侧内容
		materialModel.getRightList().clear();
		// Groups materials by matching each category id to materialClassId. A category with a null
		// id gets an empty group, and a material whose class matches no category lands in no
		// group.
		for (int i = 0; i < typeList.size(); i++) {
			List<Material> dishes = new ArrayList<Material>();
			for (int j = 0; j < projectList.size(); j++) {
				if (typeList.get(i).id != null && typeList.get(i).id.equals(projectList.get(j).materialClassId)) {
					dishes.add(projectList.get(j));
				}
			}
			materialModel.addRight(typeList.get(i).name, dishes);
		}
		handler.sendEmptyMessage(1);
	}


	/**
	 * Created when the activity is constructed, so it runs on the main thread's looper; any
	 * message, whatever its what value, rebuilds the adapters.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setAdapters();
		}
	};

	/**
	 * @Description 设置适配器
	 */
	private void setAdapters() {
		// Entries without a class id are swapped for the loaded material equal to them, so they
		// can be counted per category and priced. Entries not found in projectList stay as they
		// are.
		for (int i = 0; i < selectedList.size(); i++) {
			int index = projectList.indexOf(selectedList.get(i));
			if (selectedList.get(i).materialClassId == null && index >= 0) {
				selectedList.set(i, projectList.get(index));
			}
		}
		reCountSelectItem();
		updateTotalAmount();
		// 更新购物车数量
		updateCarStatus();

		selectedProjectAdapter = new SelectedMaterialAdapter();
		selecedLv.setAdapter(selectedProjectAdapter);

		leftAdapter = new AccessoriesLeftAdapter(this,R.layout.dish_left_list_item, materialModel, materialModel.getLeftList());
		// 设置左侧适配器
		leftListview.setAdapter(leftAdapter);
		View leftFoot = LayoutInflater.from(this).inflate(R.layout.item_left_foot, null);
		// Footers are added only once, so a reload does not add another footer.
		if (leftListview.getFooterViewsCount() == 0) {
			leftListview.addFooterView(leftFoot);
		}
		// 设置右侧适配器
		rightAdapter = new AccessoriesRightAdapter(this, materialModel);
		pinnedheaderListview.setAdapter(rightAdapter);
		View rightFoot = LayoutInflater.from(this).inflate(R.layout.item_right_foot, null);
		if (pinnedheaderListview.getFooterViewsCount() == 0) {
			pinnedheaderListview.addFooterView(rightFoot);
		}
		rightAdapter.setSelectedList(selectedList);

		rightAdapter.setListener(new AccessoriesRightAdapter.IAdapterClickListener() {
			@Override
			public void onCheck(View v, int rightPosition, int leftPosition) {
				// Toggles the tapped material in selectedList, moves its section's count by one,
				// then refreshes both panes, the badge and the total.
				MaterialItem dish = materialModel.getRightList().get(rightPosition);
				Material material = dish.getDishes().get(leftPosition);
				int selectNum = dish.getSelectNum();
				if (selectedList.contains(material)) {
					selectNum--;
					dish.setSelectNum(selectNum);
					selectedList.remove(material);
				} else {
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
			public void onEdit(EditText editText, String text, int rightPosition, int leftPosition) {
				// Only a material already in selectedList takes the typed quantity; text typed
				// into an unselected row changes nothing, but the total is still recomputed.
				for (Material material : selectedList) {
					if (material.equals(materialModel.getRightList().get(rightPosition).getDishes().get(leftPosition))) {
						if (!TextUtils.isEmpty(text)) {
							// Non-numeric text and empty text mean zero quantity.
							try {
								material.buyNumber = Double.parseDouble(text);
							} catch (NumberFormatException e) {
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
	 * @Description 重新计数，计算每个项目工项被选中了多少
	 */
	private void reCountSelectItem() {
		// Recounts every section from scratch; a selected entry with a null class id, or a class
		// matching no category, counts in no section.
		for (int i = 0; i < typeList.size(); i++) {
			int sum = 0;
			for (Material project : selectedList) {
				if(project.materialClassId!=null && project.materialClassId.equals(typeList.get(i).id)) {
					sum++;
				}
			}
			materialModel.getRightList().get(i).setSelectNum(sum);
		}
	}

	/**
	 * @Description 刷新购物车状态
	 */
	private void updateCarStatus() {
		// The badge shows the sum of section counts, not selectedList.size(), so an entry counted
		// in no section adds nothing to it.
		int totalSelectProject = 0;
		for (int i = 0; i < typeList.size(); i++) {
			totalSelectProject += materialModel.getRightList().get(i).getSelectNum();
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
	 * @Description 刷新总金额
	 */
	private void updateTotalAmount() {
		double totalMoney = 0;
		for (Material material : selectedList) {
			// Each entry adds its sale price times its quantity, and a quantity of zero or less is
			// taken as 1; an entry with a non-empty buyMaterialID adds 0. For example, price 100
			// with buyNumber 0 adds 100, and with buyNumber 2.5 adds 250.
			totalMoney += (Util.isEmpty(material.buyMaterialID) ? material.salePrice : 0d) * (material.buyNumber > 0 ? material.buyNumber : 1);
		}
		moneyTv.setText(Util.doubleScaleString(totalMoney));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.car_iv:
				// The panel opens only while the badge shows, that is while some section count is
				// above zero, and it is refilled from selectedList each time it opens.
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
				clearSelectedMaterial();
				break;
			case R.id.confirm_btn:
				validSelectData();
				break;
			case R.id.trans_view:
				selectedProjectLl.setVisibility(View.GONE);
				break;
			case R.id.search_ll:
				startSearchActivity();
				break;
			case R.id.title_right:
				startAddMaterialActivity();
				break;
		}
	}


	private void startSearchActivity() {
		// The selection goes to the search screen under the "search" tag; onActivityResult matches
		// request code 151 to read it back.
		getActivityDelegate().addOrSetTagObject("search", selectedList);
		Intent intent = new Intent(this, SelectAccessoriesSearchActivity.class);
		startActivityForResult(intent, 151);
	}

	private void startAddMaterialActivity() {
		Intent intent = new Intent(this, AddBoutiqueActivity.class);
		startActivityForResult(intent, 10);
	}

	private void setSelectedAdapter() {
		selectedProjectAdapter.setSelectList(selectedList);
		setHeight();

		selectedProjectAdapter.setListener(new OnAdapterClickListener() {
			@Override
			public void onClick(View v, int tag, int position) {
				// Only the first category with a matching id is decremented; the entry is then
				// removed through the panel adapter, and the panel closes once selectedList is
				// empty.
				Material selectedProject = selectedList.get(position);
				// 对应分类的已选数量减一
				for (int j = 0; j < typeList.size(); j++) {
					if (typeList.get(j).id != null && typeList.get(j).id.equals(selectedProject.materialClassId)) {
						MaterialItem dish = materialModel.getRightList().get(j);
						dish.setSelectNum(dish.getSelectNum() - 1);
						break;
					}
				}
				leftAdapter.notifyDataSetChanged();
				rightAdapter.notifyDataSetChanged();
				selectedProjectAdapter.removeData(position);
				resetListHeight();
				updateTotalAmount();
				updateCarStatus();
				if (selectedList.size() == 0) {
					selectedProjectLl.setVisibility(View.GONE);
				}
			}

			@Override
			public void onDataChange(View v, int tag, int position) {
			}
		});
	}

	private void setHeight() {
		int adaptCount = selectedProjectAdapter.getCount();
		// Sums the measured heights of at most 7 rows, so the panel grows with its rows up to
		// seven and then keeps that height while its list scrolls. measure(0, 0) measures each row
		// unconstrained.
		if (adaptCount > 7) {
			adaptCount = 7;
		}
		int listViewHeight = 0;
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
		// Below seven rows the list goes back to wrapping its content; at seven or more, the fixed
		// height from setHeight stays.
		if (selectedProjectAdapter.getCount() < 7) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selecedLv.getLayoutParams();
			layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			selecedLv.setLayoutParams(layoutParams);
		}
	}

	private void clearSelectedMaterial() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.notice));
		builder.setMessage(getString(R.string.clear_selected_boutique_notice));
		builder.setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}, true);

		builder.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				for (int j = 0; j < typeList.size(); j++) {
					materialModel.getRightList().get(j).setSelectNum(0);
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
	 * 验证单据是否有效 buyNumber>0
	 */
	private void validSelectData() {
		// Every selected entry needs a quantity above zero; the first that fails shows a toast and
		// the screen stays open. updateTotalAmount prices a zero quantity as 1, yet confirming
		// still rejects it.
		for(Material material : selectedList) {
			if(material.buyNumber <= 0) {
				ToastUtil.showShort(this, R.string.sheet_spray_material_can_not_zero);
				return;
			}
		}
		// The result goes back under the same tag that setInitData reads.
		getActivityDelegate().addOrSetTagObject("activityBigParam", selectedList);
		setResult(200);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 10:
				if (resultCode == 200) {
					// A new item has only its id; the reload fetches its data, and the reference
					// is then replaced by the loaded item matched by equals.
					String materialId = data.getStringExtra("material_id");
					Material material = new Material();
					material.id = materialId;
					selectedList.add(material);
					requestNetData();
				}
				break;
			case 151:
				if (resultCode == 200) {
					// The list read back from the tag replaces selectedList; updateAdapter hands
					// it to the right adapter, while the panel adapter gets it the next time the
					// panel opens.
					selectedList = (List<Material>) getActivityDelegate().getTagObject("search");
					updateAdapter();
					updateTotalAmount();
					updateCarStatus();

					getActivityDelegate().removeTag("search");
				}
				break;
		}
	}

	private void updateAdapter() {
		reCountSelectItem();
		leftAdapter.notifyDataSetChanged();
		rightAdapter.setSelectedList(selectedList);
		rightAdapter.notifyDataSetChanged();
		selectedProjectAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the selected-items panel first; only when the panel is hidden does back
		// reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && selectedProjectLl.getVisibility() == View.VISIBLE) {
			selectedProjectLl.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
