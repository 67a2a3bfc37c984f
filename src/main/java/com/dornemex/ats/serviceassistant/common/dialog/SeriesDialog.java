/*
 * Shows a two-level picker in a dialog: one wheel of main items, and a second wheel whose items
 * depend on what the first wheel has selected. Callers must pass the arrays with setData before
 * the dialog is created, because onCreate reads them only once to fill the wheels. setCurrentItem
 * works only after onCreate has found the wheels. Turning the first wheel rebuilds the second
 * wheel's adapter from the matching row of the second-level array. A tap on confirm reports both
 * selected indexes to the listener, and a click on the root view or on the button closes the
 * dialog.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.wheel.WheelView;
import com.dornemex.ats.serviceassistant.common.view.wheel.adapter.ArrayWheelAdapter;

public class SeriesDialog extends FillDialog implements View.OnClickListener,
		WheelView.OnWheelChangedListener {

	/**
	 * First-level labels; index i of this array pairs with row i of twoDatas.
	 */
	private String[] mainDatas;
	private String[][] twoDatas;

	public SeriesDialog(Context context) {
		super(context);
	}

	public SeriesDialog(Context context, int theme) {
		super(context, theme);
	}

	private WheelView mainList;
	private WheelView twoList;

	private OnChangeListener listener;

	/**
	 * 设置显示数据
	 * 
	 * @param mainDatas
	 *            第一级数据
	 * @param twoDatas
	 *            第二级数据
	 */
	public void setData(String[] mainDatas, String[][] twoDatas) {
		this.mainDatas = mainDatas;
		this.twoDatas = twoDatas;
	}

	public void setListener(OnChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
		getWindow().setWindowAnimations(R.style.dialogUpDownAnim);

		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_series, null);
		// The root view is also a click target, so a tap on its own area closes the dialog without
		// reporting a selection.
		v.setOnClickListener(this);
		v.findViewById(R.id.confirm).setOnClickListener(this);
		setContentView(v);
		findViews();
		setViewData();
	}

	private void findViews() {
		mainList = (WheelView) findViewById(R.id.main_list_wv);
		// Only the first wheel is watched, because the second wheel's index is needed only when
		// confirm reads it.
		mainList.addChangingListener(this);
		twoList = (WheelView) findViewById(R.id.two_list_wv);
	}

	private void setViewData() {
		if (mainDatas != null) {
			setMainData();
			// The second wheel is filled from row 0, the row for the first main item.
			setTwoData(twoDatas[0]);
		}
	}

	public void setCurrentItem(int mainPosition, int twoPosition) {
		mainList.setCurrentItem(mainPosition);
		twoList.setCurrentItem(twoPosition);
	}

	private void setMainData() {
		ArrayWheelAdapter<String> mainAdater = new ArrayWheelAdapter<String>(
				getContext(), mainDatas);
		mainAdater.setTextSize(17);
		mainAdater.setTextColor(ContextCompat.getColor(getContext(),
				R.color.important_assist_color));
		mainList.setViewAdapter(mainAdater);
	}

	private void setTwoData(String[] datas) {
		String[] strs;
		if (datas == null) {
			// A null row falls back to a one-item list holding the main label at the first wheel's
			// current index, so the second wheel is never left without items.
			strs = new String[] { mainDatas[mainList.getCurrentItem()] };
		} else {
			strs = datas;
		}
		ArrayWheelAdapter<String> towAdapter = new ArrayWheelAdapter<String>(
				getContext(), strs);
		towAdapter.setTextSize(17);
		towAdapter.setTextColor(ContextCompat.getColor(getContext(),
				R.color.important_assist_color));
		twoList.setViewAdapter(towAdapter);
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button reports a result, and the listener gets the two wheel indexes
		// rather than the labels.
		if (v.getId() == R.id.confirm && listener != null) {
			listener.onComplete(mainList.getCurrentItem(),
					twoList.getCurrentItem());
		}
		dismiss();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Replaces the second wheel's whole adapter with the row for the newly selected main
		// index.
		setTwoData(twoDatas[newValue]);
	}

	public interface OnChangeListener {
		public void onComplete(int mainPosition, int twoPosition);
	}

}
