/*
 * Shows a contract clause text supplied by the caller. When opened as editable, it lets the user
 * choose a contract item from a list fetched from the API and returns that choice. showInitialData
 * reads the clause text and the editable flag. Tapping the contract row (only when editable) opens
 * a picker, or, if the list is not loaded yet, calls reloadData, whose successful response reopens
 * the picker through onClickContract. Picking an item fills the name and clause views and stores
 * the item id as the name view's tag, which complete reads to build the result.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.ContractBean;

import java.util.List;

/**
 * 合同查看
 */

public class ContractCheckActivity extends AssistantActivity {
	@BindView(R.id.contract_tv)
	protected TextView contractTv;

	@BindView(R.id.contract_value_tv)
	protected TextView contractNameTv;
	@BindView(R.id.contract_clause_value_tv)
	protected TextView clauseValueTv;
	@BindView(R.id.finish_tv)
	protected TextView finishTv;

	/**
	 * Read from the intent; it enables the picker and shows the finish button only when true.
	 */
	private boolean editable;

	/**
	 * Null until a query returns a non-empty list; after that, taps reuse it without querying
	 * again.
	 */
	private List<ContractBean> contractList;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_contract);
        ButterKnife.bind(this);
    }

	@Override
	public boolean initView() {
		getTitleBar().setBackVisibility(View.VISIBLE);
		getTitleBar().setTitle("合同");
		return super.initView();
	}

	@Override
	public boolean showInitialData() {
		String detail = getIntent().getStringExtra("contractItemDetail");
		editable = getIntent().getBooleanExtra("editable", false);
		if (editable) {
			finishTv.setVisibility(View.VISIBLE);
			// The arrow drawable appears only when the row can be tapped.
			contractTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
		} else{
			finishTv.setVisibility(View.GONE);
			contractTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (!TextUtils.isEmpty(detail)) {
			clauseValueTv.setText(detail);
		} else {
			// Without clause text, the empty notice is shown until an item is picked.
			getStatusViewHelper().showEmpty(R.string.no_contract_notice);
		}
		return true;
	}

	@Override
	public boolean reloadData() {
		getLoadingManager().showLoading();
		getApiService().queryContractItems(new DecoratorResponseListener<List<ContractBean>>(this) {
			@Override
			protected void onSucceed(List<ContractBean> data, boolean cache, boolean noCache, Object tag) {
				getLoadingManager().hideLoading();
				// An empty result leaves contractList unset, so the next tap queries again. This
				// check also keeps reloadData and onClickContract from calling each other in an
				// endless loop.
				if (!StringUtils.isEmpty(data)) {
					contractList = data;
					onClickContract();
				}
			}

			@Override
			protected void showError(int status, String message) {
				super.showError(status, message);
				getStatusViewHelper().showError(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Retry hides the error view and runs the query again.
						getStatusViewHelper().showContent();
						reloadData();
					}
				});
			}
		});
		return super.reloadData();
	}

	@OnClick(R.id.contract_tv)
	protected void onClickContract() {
		if (!editable) {
			return;
		}
		if (StringUtils.isEmpty(contractList)) {
			reloadData();
		} else {
			// Item names keep the order of contractList, so the dialog's selected index maps
			// straight back to the same bean.
			String[] items = new String[contractList.size()];
			for (int i = 0; i < contractList.size(); i++) {
				items[i] = contractList.get(i).contractItemName;
			}
			CommonDialogBuilder builder = new CommonDialogBuilder(ContractCheckActivity.this);
			builder.setItems(items);
			builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					clauseValueTv.setText(contractList.get(which).contractItemDetail);
					contractNameTv.setText(contractList.get(which).contractItemName);
					// The item id stored as the tag is how complete knows a choice was made.
					contractNameTv.setTag(contractList.get(which).contractItem);
					// Clears the empty notice that showInitialData may have shown.
					getStatusViewHelper().showContent();
				}
			});
			Dialog dialog = builder.createDialog(CommonDialogBuilder.STYLE_TITLED_LIST);
			dialog.show();
		}

	}

	@OnClick(R.id.finish_tv)
	protected void complete() {
		// A result is set only if an item was picked while this screen was open; otherwise the
		// screen finishes without setting one, and the caller gets the default cancelled result.
		if (contractNameTv.getTag() != null) {
			String contractId = (String) contractNameTv.getTag();
			Intent data = new Intent();
			data.putExtra("contractItemId", contractId);
			data.putExtra("contractItemDetail", clauseValueTv.getText().toString());
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
