/*
 * Hosts the tabbed editor for one repair order. It reads ids and flags from the launching intent
 * and settings from config preferences, and it shares one RepairEntity with its fragments through
 * the occasion stack under the key "repair". Each section is shown as a ViewPager page, and the
 * page count follows the TabLayout's tab count. New orders build their tabs and pager at once in
 * showInitialData, while edits first fetch business info in reloadData and build them in its
 * success callback. Saving validates the entity, serializes its lists to JSON and sends them to
 * one of four endpoints, chosen by from and isEdit.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.aftersale.repair.dialog.AmountGatherDialog;
import com.dornemex.ats.serviceassistant.aftersale.repair.fragment.RepairAppendFragment;
import com.dornemex.ats.serviceassistant.aftersale.repair.fragment.RepairBeautyFragment;
import com.dornemex.ats.serviceassistant.aftersale.repair.fragment.RepairSheetSprayFragment;
import com.dornemex.ats.serviceassistant.aftersale.repair.fragment.RepairSuggestFragment;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.business.Append;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;
import com.dornemex.ats.serviceassistant.entity.business.Project;
import com.dornemex.ats.serviceassistant.entity.business.RepairEntity;
import com.dornemex.ats.serviceassistant.entity.business.SheetSpray;
import com.dornemex.ats.serviceassistant.entity.business.SprayLocation;

import java.util.List;

public class RepairContentActivity extends AssistantActivity implements TabLayout.OnTabSelectedListener {
	/**
	 * The single entity that the fragments and this activity work on; validation, amount totals
	 * and saving all read it.
	 */
	private RepairEntity repairEntity;
	/**
	 * Pay way handed to every fragment as "noChangePayWay". It becomes a PayWay(3) carrying the
	 * company from the maintain type or from the fetched insurance company info, and it stays null
	 * otherwise.
	 */
	public PayWay payWay;
	@BindView(R.id.content_tag)
	protected TabLayout contentTag;
	@BindView(R.id.content_pager)
	protected ViewPager contentPager;
	@BindView(R.id.beauty_serve_amount_tv)
	protected TextView amountTV;
	@BindView(R.id.settle_detail_iv)
	protected ImageView settleDetailIv;
	@BindView(R.id.save_btn)
	protected Button saveBtn;
	@BindView(R.id.suggest_mark_v)
	protected View suggestMarkView;

	/**
	 * Order source taken from the intent, defaulting to 1. The value 2 selects the quotation
	 * endpoints, and any other value selects the beauty/business ones.
	 */
	private int from;
	private String vehicleClass;
	private String repairId;
	private String memberId;
	private String plateNumber;
	/**
	 * Settlement way id, defaulting to 0. It is passed to the total computation and to the repair,
	 * spray and append fragments.
	 */
	private int defaultSettlementWay;
	private boolean isEdit;
	private MaintainType maintainType;
	private int hideSpray/*0显示喷漆tab,1隐藏喷漆tab*/;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_content);
		ButterKnife.bind(this);

		// vehicleClass may be null. It is only used by isSheetSprayHidden, where null simply does
		// not match "MOTORCYCLE".
		vehicleClass = AppFileUtils.getConfigPreferences(this).getString("VEHICLECLASS", null);
		hideSpray = AppFileUtils.getConfigPreferences(RepairContentActivity.this).getInt("isHideSpray",0);
		// ViewPager raises any limit below 1 to 1, so one page on each side of the current page is
		// still kept.
		contentPager.setOffscreenPageLimit(0);
	}

	@Override
	public boolean initTitleBar() {
		getTitleBar().setTitle(R.string.repair_serve_title);
		getTitleBar().setStyle(0);
		return super.initTitleBar();
	}


	@Override
	public boolean showInitialData() {

		repairId = getIntent().getStringExtra("repairID");
		plateNumber = getIntent().getStringExtra("plateNumberFill");
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		// from defaults to 1, which routes loading and saving to the non-quotation endpoints.
		from = getIntent().getIntExtra("from", 1);
		defaultSettlementWay = getIntent().getIntExtra("defaultSettlementWay", 0);
		maintainType = (MaintainType) getIntent().getSerializableExtra("param_maintain_type_o");
		// Registers this activity under "repair" on the occasion stack; onResult is its callback.
		getOccasionStack().addListener("repair", this);
		// This must run before the edit branch below, which writes ids into the entity it obtains.
		initRepairEntity();

		// In edit mode the entity is only stamped with ids from the intent and false is returned;
		// tabs and pager are built later in reloadData's success callback.
		if (isEdit) {
			memberId = getIntent().getStringExtra("memberID");
			// When the extra is missing, the plate colour falls back to the BLUE PlateColor id.
			int plateNumberColor = getIntent().getIntExtra("plateNumberColor", PlateColor.BLUE.getId());
			repairEntity.repairID = repairId;
			repairEntity.memberID = memberId;
			repairEntity.plateNumberFill = plateNumber;
			repairEntity.plateNumberColorID = plateNumberColor;
			setSaveButtonText();
			return false;
		}
		// Tabs are added before the pager adapter is set because the adapter's getCount returns
		// the tab count.
		initTabs();
		// A company on the maintain type presets payWay. This happens before initPager, because
		// the fragments copy payWay into their arguments when they are created.
		if (maintainType != null && !TextUtils.isEmpty(maintainType.getCompanyId())) {
			payWay = new PayWay(3);
			payWay.companyID = maintainType.getCompanyId();
			payWay.companyName = maintainType.getCompanyName();
		}
		initPager();

		return true;
	}

	/**
	 * Reuses an entity already stored under "repair" if there is one. Otherwise it creates one and
	 * stores it, so later lookups on the same stack get this instance.
	 */
	private void initRepairEntity() {
		repairEntity = (RepairEntity) getOccasionStack().get("repair");
		if (repairEntity == null) {
			repairEntity = new RepairEntity();
			getOccasionStack().put("repair", repairEntity);
		}
	}

	private void setSaveButtonText() {
		saveBtn.setText(getString(R.string.save));
	}

	private void initTabs() {
		// 1 is TabLayout.MODE_FIXED, so all tabs share the bar's width.
		contentTag.setTabMode(1);
		// Each tag holds the tab's section (0 repair, 1 spray, 2 append, 3 suggest), which stays
		// the same when the spray tab is left out. For example, a motorcycle gets tags 0, 2, 3 at
		// positions 0, 1, 2, and onTabSelected uses the tag to recognise the suggest tab.
		contentTag.addTab(contentTag.newTab().setText(R.string.repair_serve_repair).setTag(Integer.valueOf(0)));
		if (!isSheetSprayHidden()){//不隐藏喷漆tab 摩托车、喷漆隐藏字段有一个生效时隐藏tab
			contentTag.addTab(contentTag.newTab().setText(R.string.repair_serve_sheet_spray).setTag(Integer.valueOf(1)));
		}

		contentTag.addTab(contentTag.newTab().setText(R.string.repair_serve_upkeep_append).setTag(Integer.valueOf(2)));
		contentTag.addTab(contentTag.newTab().setText(R.string.repair_serve_repair_suggest).setTag(Integer.valueOf(3)));
		// Shows the current total as soon as the tabs exist.
		refreshAmount();
		// The listener is attached only after all tabs are added.
		contentTag.setOnTabSelectedListener(this);
	}

	@Override
	public boolean reloadData() {
		getLoadingManager().show();
		BaseResponseListener listener = new BaseResponseListener<RE.BusinessInfo>(this) {
			@Override
			protected void onSucceed(RE.BusinessInfo response, boolean cache, boolean noCache, Object tag) {
				super.onSucceed(response, cache, noCache, tag);
				repairEntity.appendList = response.appendList;
				repairEntity.repairProjectList = response.repairProjectList;
				repairEntity.repairMaterialList = response.repairMaterialList;
				repairEntity.sheetSpray = response.sheetSpray;
				// Discounts are copied only when the response carries them; otherwise the entity
				// keeps its current values.
				if (response.discount != null){
					repairEntity.beautyDiscount = response.discount.beautyDiscount;
					repairEntity.repairDiscount = response.discount.repairDiscount;
					repairEntity.materialDiscount = response.discount.materialDiscount;
				}
				// An insurance company in the response sets payWay to type 3 with that company,
				// replacing any earlier value.
				if (response.insuranceCompanyInfo != null && response.insuranceCompanyInfo.insuranceCompanyId != null) {
					payWay = new PayWay(3);
					payWay.companyID = response.insuranceCompanyInfo.insuranceCompanyId;
					payWay.companyName = response.insuranceCompanyInfo.insuranceCompanyName;
				}
				if (repairEntity.sheetSpray != null) {
					// A spray material whose number is empty is dropped. It then counts as having
					// no material in both validation and saving.
					if (repairEntity.sheetSpray.material != null && StringUtils.isEmpty(repairEntity.sheetSpray.material.number)) {
						repairEntity.sheetSpray.material = null;
					}
					if (repairEntity.sheetSpray.material != null){
						// A kept material takes the spray section's pay way and its isCanDis
						// default, and it is reset against the entity's material discount.
						repairEntity.sheetSpray.material.payWay=repairEntity.sheetSpray.payWay;
						repairEntity.sheetSpray.material.defaultCanDiscount = repairEntity.sheetSpray.material.isCanDis;
						repairEntity.sheetSpray.material.resetMaterialDefault(repairEntity.materialDiscount);
					}
					repairEntity.sheetSpray.discount.payWay=repairEntity.sheetSpray.payWay;
				}
				// Tabs come before the pager for the same count reason as in showInitialData.
				// suggestMark is applied afterwards so the badge shows the server's value.
				initTabs();
				initPager();
				repairEntity.suggestMark = response.suggestMark;
				updateSuggestMark();

			}
		};

		// from == 2 loads a quotation; every other value loads beauty business info.
		if (from == 2) {
			getApiService().getQuotationBusinessInfo(repairId, listener);
		} else {
			getApiService().getBeautyBusinessInfo(repairId, listener);
		}
		return super.reloadData();
	}

	/**
	 * Serializes the entity's repair, append and suggest lists and sends them with the spray data.
	 * Any spray payload left empty is sent as "[]".
	 */
	private void saveRepair() {
		String repairListJson = repairEntity.convertRepairListToJson();
		String appendListJson = repairEntity.convertAppendListToJson();
		String suggestListJson = repairEntity.convertSuggestListToJson();
		String basisDataJson = "[]";
		String sprayLocationJson = "[]";
		String sheetData = "[]";
		String payWayStr = "[]";
		// The four spray payloads stay "[]" unless the section has spray locations, a material or
		// a positive small, middle or large spray repair quantity.
		if (StringUtils.isEmpty(repairEntity.sheetSpray.sprayLocationList)
				&& repairEntity.sheetSpray.material == null && !this.hasSprayRepairQty()) {
		} else {
			basisDataJson = repairEntity.sheetSpray.convertBasisDataToJson();
			sprayLocationJson = repairEntity.sheetSpray.convertSprayLocationToJson();
			sheetData = repairEntity.sheetSpray.convertSheetToJson();
			payWayStr = repairEntity.sheetSpray.convertPayWayToJson();
		}

		BaseResponseListener listener = new BaseResponseListener<RE.SaveRepair>(this) {
			@Override
			protected void onSucceed(RE.SaveRepair response, boolean cache, boolean noCache, Object tag) {
				// An edit releases the stacked entity, returns RESULT_OK and closes. A new order
				// opens the receipt screen and removes the entity from the stack.
				if (isEdit) {
					getOccasionStack().release("repair");
					setResult(RESULT_OK);
					finish();
				} else {
					navigateToReceipt();
					getOccasionStack().remove("repair");
				}
				if(isEdit) {
					ToastUtils.showToast(RepairContentActivity.this, R.string.success_save);
				}else{
					ToastUtils.showToast(RepairContentActivity.this, R.string.success_add);
				}
				// The base handling runs last, after navigation and the toast.
				super.onSucceed(response, cache, noCache, tag);
			}

			@Override
			protected void showError(int errorCode, String errorMessage) {
				// Error codes 216 and 217 show the server's message in a dialog instead of going
				// through the base error handling.
				if (errorCode == 217 || errorCode == 216) {
					showMessageDialog(errorMessage);
				} else {
					super.showError(errorCode, errorMessage);
				}
			}
		};
		// The endpoint follows from and isEdit: from == 2 posts or puts a quotation, and otherwise
		// the order is saved as new or modified.
		if (from == 2) {
			if (!isEdit) {
				getApiService().postQuotationBusiness(repairId, repairListJson, appendListJson, basisDataJson, sprayLocationJson, sheetData,payWayStr, suggestListJson, listener);
			} else {
				getApiService().putBusinessQuotation(repairId, repairListJson, appendListJson, basisDataJson, sprayLocationJson, sheetData, payWayStr,suggestListJson, listener);
			}
		} else {
			if (!isEdit) {
				getContextSingleService().saveBusinessInfo(repairId, repairListJson, appendListJson, basisDataJson, sprayLocationJson, sheetData, payWayStr,suggestListJson, listener);
			} else {
				getApiService().modifyBeautyRepairInfo(repairId, repairListJson, appendListJson, basisDataJson, sprayLocationJson, sheetData, payWayStr,suggestListJson, listener);
			}
		}
	}

	@Override
	public void onResult(Object extra) {
		refreshAmount();
		updateSuggestMark();
	}

	private void updateSuggestMark() {
		// Any positive suggestMark shows the badge; zero or a negative value hides it.
		if (repairEntity.suggestMark > 0) {
			suggestMarkView.setVisibility(View.VISIBLE);
		} else {
			suggestMarkView.setVisibility(View.GONE);
		}
	}

	private ContentPagerAdapter pagerAdapter;

	/**
	 * The first call creates and sets the adapter. Later calls only notify it, so the pager
	 * re-reads getCount from the current tabs.
	 */
	private void initPager() {
		if (pagerAdapter == null) {
			pagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
			contentPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	private void refreshAmount() {
		// Returns early if called before the entity exists.
		if (repairEntity == null) {
			return;
		}
		// The detail icon appears only for a positive total. For example, a total of 0 hides the
		// icon while the amount text still shows the formatted zero.
		double totalAmount = repairEntity.computerTotalAmount(defaultSettlementWay);
		if (totalAmount > 0) {
			settleDetailIv.setVisibility(View.VISIBLE);
		} else {
			settleDetailIv.setVisibility(View.GONE);
		}
		amountTV.setText(StringUtils.formatAmount(totalAmount));
	}

	private void navigateToReceipt() {
		Intent intent = new Intent(this, RepairReceiptActivity.class);
		// Passes from and repairId so the receipt screen can load the same order from the same
		// source.
		intent.putExtra("from", from);
		intent.putExtra("repairID", repairId);
		startActivity(intent);
	}

	@OnClick(R.id.save_btn)
	protected void onClickSave() {
		// The loading indicator is shown only after validation passes; the save listener handles
		// what follows.
		if (validateBeforeSave()) {
			getLoadingManager().show();
			saveRepair();
		}
	}

	@OnClick(R.id.settle_detail_iv)
	protected void onClickSettleDetail() {
		if (repairEntity != null) {
			List<List<RepairEntity.Gather>> gatherList = repairEntity.getAmountGather();
			// A null gather list opens no dialog.
			if (gatherList == null) {
				return;
			}
			AmountGatherDialog gatherDialog = new AmountGatherDialog(this);
			gatherDialog.show();
			gatherDialog.showGatherList(gatherList);
		}
	}

	private void showMessageById(int messageId) {
		showMessageDialog(getString(messageId));
	}

	private void showMessageDialog(String message) {
		CommonDialogBuilder builder = new CommonDialogBuilder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(message);
		builder.setConfirmButton(getString(R.string.confirm), null);
		builder.createDialog().show();
	}

	/**
	 * Runs its checks in a fixed order and stops at the first failure with a toast or dialog. It
	 * checks for an empty order, then zero prices under pay way type 4, material quantities and
	 * spray location amounts, then requires a spray material when there are locations, and
	 * finishes with validateSettleWays.
	 */
	private boolean validateBeforeSave() {
		// An order counts as empty only when all four lists are empty, there is no spray material
		// and no spray repair quantity is above zero.
		if (StringUtils.allListsEmpty(repairEntity.appendList, repairEntity.repairProjectList,
				repairEntity.repairMaterialList, repairEntity.sheetSpray.sprayLocationList) &&
				repairEntity.sheetSpray.material == null && !this.hasSprayRepairQty()) {
			showMessageById(R.string.beauty_serve_not_select_service);
			return false;
		}
		if (repairEntity.repairProjectList != null) {
			for (Project project : repairEntity.repairProjectList) {
				if (project.payWay != null && project.payWay.type == 4 && project.price == 0) {
					ToastUtils.showToast(RepairContentActivity.this, "三包结算方式的维修保养项目金额不能等于0");
					return false;
				}
			}
		}
		if (repairEntity.repairMaterialList != null) {
			for (Material material : repairEntity.repairMaterialList) {
				// Quantity is checked before price, so a material with a zero quantity is reported
				// as such even when its price is also zero.
				if (material.buyNumber <= 0) {
					showMessageById(R.string.sheet_spray_material_can_not_zero);
					return false;
				}
				if (material.payWay != null && material.payWay.type == 4 && material.price == 0) {
					ToastUtils.showToast(RepairContentActivity.this, "三包结算方式的维修保养配件金额不能等于0");
					return false;
				}
			}
		}
		if (repairEntity.appendList != null) {
			for (Append append : repairEntity.appendList) {
				if (append.payWay != null && append.payWay.type == 4 && append.price == 0) {
					ToastUtils.showToast(RepairContentActivity.this, "三包结算方式的附加费用金额不能等于0");
					return false;
				}
			}
		}
		if (repairEntity.sheetSpray.material != null) {
			if (repairEntity.sheetSpray.material.buyNumber <= 0) {
				showMessageById(R.string.sheet_spray_material_can_not_zero);
				return false;
			}
		}
		if (repairEntity.sheetSpray.sprayLocationList != null) {
			if (!repairEntity.sheetSpray.sprayLocationList.isEmpty()) {
				for (SprayLocation location : repairEntity.sheetSpray.sprayLocationList) {
					// A null or zero amount on any spray location fails when the spray section's
					// pay way is type 4.
					if (repairEntity.sheetSpray.payWay != null && repairEntity.sheetSpray.payWay.type == 4 && (location.amount == null || location.amount.doubleValue() == 0)) {
						ToastUtils.showToast(RepairContentActivity.this, "三包结算方式的钣喷项目金额不能等于0");
						return false;
					}
					// Price control is on only when the isControlPrice setting equals 4. A
					// location then fails when its initial price for the spray pay way is higher
					// than its amount, with a null amount counting as 0. For example, an initial
					// price of 200 against an amount of 150 fails.
					boolean isPriceControl = AppFileUtils.getConfigPreferences(RepairContentActivity.this).getInt("isControlPrice", 0) == 4;
					if(isPriceControl){
						if(location.getInitialPrice(repairEntity.sheetSpray.payWay) > (location.amount == null ? 0: location.amount.doubleValue())
						){
							ToastUtils.showToast(RepairContentActivity.this, location.name + getResources().getString(R.string.repair_price_hint_s, StringUtils.formatAmount(location.initialPrice)));
							return false;
						}
					}

				}
				// Once at least one spray location exists, a spray material is required.
				if(repairEntity.sheetSpray.material == null){
					showMessageById(R.string.sheet_spray_material_null);
					return false;
				}
				Material material = repairEntity.sheetSpray.material;
				if (material.payWay != null
						&& material.payWay.type == 4 && material.price == 0) {
					ToastUtils.showToast(RepairContentActivity.this, "三包结算方式的喷漆材料金额不能等于0");
					return false;
				}
			}
		}
		return validateSettleWays();
	}

	/**
	 * Pay ways of type 3 or 4 need a company id. Projects, materials, the spray section and
	 * appends are checked in that order, and the first one missing an id shows a dialog with its
	 * section label and settle way name.
	 */
	private boolean validateSettleWays() {
		List<Project> projects = repairEntity.repairProjectList;

		if (projects != null && !projects.isEmpty()) {
			for (Project project : projects) {
				if (project.payWay != null && (project.payWay.type == 3 || project.payWay.type == 4)
						&& TextUtils.isEmpty(project.payWay.companyID)) {
					showMessageDialog(getString(R.string.repair_settle_ss, "维修保养项目", project.payWay.getSettleWay(getResources())));
					return false;
				}
			}
		}
		List<Material> materials = repairEntity.repairMaterialList;
		if (materials != null && !materials.isEmpty()) {
			for (Material material : materials) {
				if (material.payWay != null && (material.payWay.type == 3 || material.payWay.type == 4)
						&& TextUtils.isEmpty(material.payWay.companyID)) {
					showMessageDialog(getString(R.string.repair_settle_ss, "维修保养配件", material.payWay.getSettleWay(getResources())));
					return false;
				}
			}
		}
		SheetSpray sheetSpray = repairEntity.sheetSpray;
		// The spray section is checked only when it holds locations, a positive repair quantity or
		// a material.
		if (sheetSpray != null && ((sheetSpray.sprayLocationList != null && !sheetSpray.sprayLocationList.isEmpty())
				|| sheetSpray.smallSprayRepair.qty > 0 || sheetSpray.middleSprayRepair.qty > 0
				|| sheetSpray.largeSprayRepair.qty > 0
				|| sheetSpray.material != null)) {
			if(sheetSpray.payWay != null
					&& (sheetSpray.payWay.type == 3 || sheetSpray.payWay.type == 4)
					&& TextUtils.isEmpty(sheetSpray.payWay.companyID)){
				showMessageDialog(getString(R.string.repair_settle_ss, "钣喷", sheetSpray.payWay.getSettleWay(getResources())));
				return false;
			}
		}
		List<Append> appends = repairEntity.appendList;
		if (appends != null && !appends.isEmpty()) {
			for (Append append : appends) {
				if (append.payWay != null && (append.payWay.type == 3 || append.payWay.type == 4)
						&& TextUtils.isEmpty(append.payWay.companyID)) {
					showMessageDialog(getString(R.string.repair_settle_ss, "附加费用", append.payWay.getSettleWay(getResources())));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 摩托车或配置隐藏喷漆时不显示钣喷tab
	 */
	private boolean isSheetSprayHidden() {
		return "MOTORCYCLE".equals(vehicleClass) || hideSpray == 1;
	}

	/**
	 * True when any of the small, middle or large spray repair quantities is above 0.
	 */
	private boolean hasSprayRepairQty(){
		return repairEntity.sheetSpray.smallSprayRepair.qty > 0 || repairEntity.sheetSpray.middleSprayRepair.qty > 0
				|| repairEntity.sheetSpray.largeSprayRepair.qty > 0;
	}
	@Override
	public void onClick(View view) {
		// The title back button goes through exitPage so that edit mode releases the stacked
		// entity.
		if (view.getId() == R.id.title_back) {
			exitPage();
		} else {
			super.onClick(view);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and handled the same way as the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitPage() {
		// Only edit mode releases "repair". A new order leaves the entity stored there, where
		// initRepairEntity can find it again.
		if (isEdit) {
			getOccasionStack().release("repair");
		}
		finish();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Page index equals tab position, while the tag identifies the section. Selecting the
		// suggest tab (tag 3) clears suggestMark and hides the badge.
		contentPager.setCurrentItem(tab.getPosition(), false);
		// The tag is the Integer set in initTabs, which is unboxed here.
		int position = (int) tab.getTag();
		if (position == 3) {
			repairEntity.suggestMark = 0;
			updateSuggestMark();
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * Builds a fresh fragment for each page position. FragmentPagerAdapter calls getItem only for
	 * pages it has not already created.
	 */
	private class ContentPagerAdapter extends FragmentPagerAdapter {

		public ContentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
				case 0:
					fragment = createRepairFragment();
					break;
				case 1:
					if (isSheetSprayHidden()) {
						fragment = createAppendFragment();
					} else {
						fragment = createSheetSprayFragment();
					}
					break;
				case 2:
					if (isSheetSprayHidden()) {
						fragment = createSuggestFragment();
					} else {
						fragment = createAppendFragment();
					}
					break;
				case 3:
					if (isSheetSprayHidden()) {
					} else {
						fragment = createSuggestFragment();
					}
					break;
				default:
					break;
			}
			return fragment;
		}

		/**
		 * Arguments are fixed when the fragment is created, so a payWay set later reaches only
		 * fragments created afterwards.
		 */
		Fragment createRepairFragment() {
			Fragment fragment = new RepairBeautyFragment();
			Bundle args = new Bundle();
			args.putInt("from", from);
			args.putInt("defaultSettlementWay", defaultSettlementWay);
			args.putSerializable("param_maintain_type_o", maintainType);
			args.putSerializable("noChangePayWay", payWay);
			fragment.setArguments(args);
			return fragment;
		}

		Fragment createSheetSprayFragment() {
			Fragment fragment = new RepairSheetSprayFragment();
			Bundle args = new Bundle();
			args.putInt("from", from);
			args.putInt("defaultSettlementWay", defaultSettlementWay);
			args.putSerializable("noChangePayWay", payWay);

			fragment.setArguments(args);
			return fragment;
		}

		Fragment createAppendFragment() {
			Fragment fragment = new RepairAppendFragment();
			Bundle args = new Bundle();
			args.putInt("defaultSettlementWay", defaultSettlementWay);
			args.putSerializable("noChangePayWay", payWay);

			fragment.setArguments(args);
			return fragment;
		}

		Fragment createSuggestFragment() {
			Fragment fragment = new RepairSuggestFragment();
			Bundle args = new Bundle();
			args.putInt("from", from);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return contentTag.getTabCount();
		}
	}
}
