/*
 * Shows a member's cars as accordion rows in a ListView: each row has a summary header and a
 * details block whose height is animated between zero and one shared measured height. getView
 * binds header and details, then setExpandableItem sets each row's height from
 * currExpandedPosition. Clicks on the header, collapse text and edit text return through onClick,
 * which reads the row position from the clicked view's tag. currExpandedPosition tracks the open
 * row, with -1 meaning none, and subclasses supply onEdit.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.nets.NetConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderUtil;
import com.dornemex.ats.serviceassistant.entity.business.CarInfo;
import com.dornemex.ats.serviceassistant.entity.business.PlateColor;

import java.util.List;

public abstract class MemberDetailsCarAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private List<CarInfo> dataList;
	private ListView contentList;
	/**
	 * Maps each position to the holder last bound for it, so expandItem and collapseItem can reach
	 * a row's views by position; entries are overwritten on rebinds and never removed.
	 */
	private SparseArray<ViewHolder> viewHolderArray;
	/**
	 * -1 means no row is open; with more than one car, the first bind of row 0 sets it to 0.
	 */
	private int currExpandedPosition = -1;
	/**
	 * Measured once from the first bound row and reused for every row and every expand animation;
	 * 0 means not measured yet.
	 */
	private int expandableHeight = 0;
	/**
	 * Set on the first bind of row 0, so the automatic opening of row 0 happens only once; after
	 * the user collapses everything to -1, later binds do not reopen it.
	 */
	private boolean initialized = false;
	
	/**
	 * Read in setChildData, so a change only affects rows bound afterwards.
	 */
	private boolean isCanEdit;
	
	public void setCanEdit(boolean isCanEdit) {
		this.isCanEdit = isCanEdit;
	}

	protected MemberDetailsCarAdapter(Context context, ListView contentList, List<CarInfo> dataList) {
		this.context = context;
		this.contentList = contentList;
		this.dataList = dataList;
		viewHolderArray = new SparseArray<ViewHolder>();
	}
	
	/**
	 * Replaces only the list reference; viewHolderArray and currExpandedPosition keep their
	 * entries for the old positions.
	 */
	public void setDataList(List<CarInfo> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public CarInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarInfo item = dataList.get(position);
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
		} else {
			// The tag is the ViewHolder that set itself on its own root view, so a recycled view
			// reuses its looked-up children.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Registered before binding so later clicks find the holder for this position; a recycled
		// holder also stays registered under its previous position.
		viewHolderArray.put(position, viewHolder);
		
		setGroupData(viewHolder, position, item);
		setChildData(viewHolder, position, item);
		// Runs after the detail texts are set, so the one-time measurement of the details block
		// includes real content.
		setExpandableItem(viewHolder, position);
		
		return viewHolder.getConvertView();
	}

	@Override
	public void onClick(View view) {
		// Every clickable view carries its row position as an Integer tag, set during binding.
		int position = (Integer) view.getTag();
		switch (view.getId()) {
		case R.id.member_details_car_edit_tv:
			onEdit(this, position, getItem(position));
			break;
			
		case R.id.member_details_collapse_tv:
			collapseItem(position, true);
			break;

		// Tapping a header toggles rows: with row 2 open, tapping row 4 collapses 2 without
		// resetting, expands 4 and sets the current position to 4; tapping row 4's header again
		// collapses it and resets to -1.
		case R.id.member_title_layout:
			if(position < 0 || position >= getCount()) {
				expandItem(position);
			} else {
				if(position != currExpandedPosition) {
					collapseItem(currExpandedPosition, false);
					expandItem(position);
				} else {
					collapseItem(position, true);
				}
			}
			break;

		default:
			break;
		}
	}
	
	protected abstract void onEdit(Adapter adapter, int position, CarInfo carInfo);

	private void setGroupData(ViewHolder viewHolder, int position, CarInfo item) {
		// The icon URL is the file-service domain joined with brandImageUrl, with brand_default as
		// the default image.
		ImageLoaderUtil.displayImage(NetConfig.getFileServiceDomainFill() + item.brandImageUrl,
				viewHolder.iconIv, R.drawable.brand_default);
		// Emptiness is tested on plateNumber, while the text shown is plateNumberFill.
		if(TextUtils.isEmpty(item.plateNumber)) {
			viewHolder.plateNumberTv.setText(R.string.my_member_detail_car_number_null);
		} else {
			viewHolder.plateNumberTv.setText(item.plateNumberFill);
		}
		// A plate colour ID that PlateColor.parse cannot map returns null, and the colour label is
		// then hidden instead of keeping old text.
		PlateColor plateColor = PlateColor.parse(item.plateColorID);
		if(plateColor != null) {
			viewHolder.plateColorTv.setVisibility(View.VISIBLE);
			viewHolder.plateColorTv.setText(plateColor.getValue(context));
		} else {
			viewHolder.plateColorTv.setVisibility(View.GONE);
		}
		viewHolder.chassisNumberTv.setText(TextUtils.isEmpty(item.vin)
				? "" : "VIN:" + item.vin);
		// Joins the non-empty brand, series and model names with spaces; brand A, empty series and
		// model C give "A C", and all empty give "".
		String category = (TextUtils.isEmpty(item.brandName) ? ""
							: item.brandName + " ")
						+ (TextUtils.isEmpty(item.seriesName) ? ""
							: item.seriesName + " ")
						+ (TextUtils.isEmpty(item.modelName) ? ""
							: item.modelName);
		viewHolder.categoryTv.setText(category);
		viewHolder.groupLayout.setTag(position);
	}
	
	/**
	 * Every detail field falls back to no_info2 when its value is null or empty.
	 */
	private void setChildData(ViewHolder viewHolder, int position, CarInfo item) {
		viewHolder.contactNameTv.setText(TextUtils.isEmpty(item.contactName)
				? context.getString(R.string.no_info2) : item.contactName);
		viewHolder.contactPhoneTv.setText(TextUtils.isEmpty(item.contactPhone)
				? context.getString(R.string.no_info2) : item.contactPhone);
		viewHolder.bodyColorTv.setText(TextUtils.isEmpty(item.bodyColor)
				? context.getString(R.string.no_info2) : item.bodyColor);
		viewHolder.lastMileageTv.setText(TextUtils.isEmpty(item.lastMileage)
				? context.getString(R.string.no_info2) : item.lastMileage);
		viewHolder.insuranceTimeTv.setText(TextUtils.isEmpty(item.insuranceTime)
				? context.getString(R.string.no_info2) : item.insuranceTime);
		viewHolder.insuranceCompanyTv.setText(TextUtils.isEmpty(item.insuranceCompany)
				? context.getString(R.string.no_info2) : item.insuranceCompany);
		viewHolder.buyTimeTv.setText(TextUtils.isEmpty(item.buyTime)
				? context.getString(R.string.no_info2) : item.buyTime);
		viewHolder.inspectionTimeTv.setText(TextUtils.isEmpty(item.inspectionTime)
				? context.getString(R.string.no_info2) : item.inspectionTime);
		viewHolder.taxTimeTv.setText(TextUtils.isEmpty(item.taxTime)
				? context.getString(R.string.no_info2) : item.taxTime);
		viewHolder.licenseTimeTv.setText(TextUtils.isEmpty(item.licenseTime)
				? context.getString(R.string.no_info2) : item.licenseTime);
		// With editing off only visibility changes; a recycled view keeps the listener and tag
		// from an earlier bind but stays hidden.
		if(isCanEdit) {
			viewHolder.editTv.setVisibility(View.VISIBLE);
			viewHolder.editTv.setOnClickListener(this);
			viewHolder.editTv.setTag(position);
		} else {
			viewHolder.editTv.setVisibility(View.GONE);
		}
		// The collapse text gets a position tag even when setExpandableItem later hides it for a
		// single-car list.
		viewHolder.collapseTv.setTag(position);
	}
	
	private void setExpandableItem(ViewHolder viewHolder, int position) {
		if(expandableHeight <= 0) {
			// UNSPECIFIED specs let the details block report its full natural height whatever its
			// current layout params say.
			int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			viewHolder.detailsLayout.measure(width, height);
			expandableHeight = viewHolder.detailsLayout.getMeasuredHeight();
		}
		// With one car or none, expanding is off: the collapse text is hidden, no click listeners
		// are attached here, and the details height is left as it is.
		if(getCount() > 1) {
			final ViewGroup.LayoutParams layoutParams = viewHolder.detailsLayout.getLayoutParams();
			viewHolder.collapseTv.setVisibility(View.VISIBLE);
			viewHolder.collapseTv.setOnClickListener(this);
			viewHolder.groupLayout.setOnClickListener(this);
			// While nothing is open, row 0 opens only on its first bind, and later binds leave row
			// 0's height untouched; every other row gets height 0.
			if(currExpandedPosition < 0) {
				if(position == 0) {
					if(!initialized) {
						currExpandedPosition = position;
						layoutParams.height = expandableHeight;
					}
					initialized = true;
				} else {
					layoutParams.height = 0;
				}
			} else if(position == currExpandedPosition) {
				layoutParams.height = expandableHeight;
			} else {
				layoutParams.height = 0;
			}
			// Applying the params explicitly makes a recycled row show the height that belongs to
			// its new position.
			viewHolder.detailsLayout.setLayoutParams(layoutParams);
		} else {
			viewHolder.collapseTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 展开item
	 * @param position item的position
	 */
	private void expandItem(int position) {
		// A position with no registered holder is ignored, and currExpandedPosition then stays
		// unchanged.
		ViewHolder expandHolder = viewHolderArray.get(position);
		if(expandHolder == null) return;
		
		startExpandableAnimation(expandHolder.detailsLayout, true);
		currExpandedPosition = position;
	}
	
	/**
	 * 闭合item
	 * @param position item的position
	 * @param isReset 是否重置当前已展开的position
	 */
	private void collapseItem(int position, boolean isReset) {
		// isReset is false when switching rows, because expandItem sets the new position right
		// afterwards.
		ViewHolder collapseHolder = viewHolderArray.get(position);
		if(collapseHolder == null) return;
		
		startExpandableAnimation(collapseHolder.detailsLayout, false);
		if(isReset) {
			currExpandedPosition = -1;
		}
	}
	
	/**
	 * 开始展开和闭合的动画
	 * @param view 要进行展开闭合的view
	 * @param isVisible true为展开，false为闭合
	 */
	private void startExpandableAnimation(final View view, boolean isVisible) {
		// Each call creates a new animator whose update listener writes every animated value into
		// the view's height and reapplies the params, so the row lays out again on each frame.
		final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		final ValueAnimator valueAnimator = new ValueAnimator();
		if(isVisible) {
			valueAnimator.setIntValues(0, expandableHeight);
		} else {
			// Collapsing starts from the view's last measured height rather than expandableHeight,
			// so a row still mid-animation shrinks from its current size.
			valueAnimator.setIntValues(view.getMeasuredHeight(), 0);
		}
		valueAnimator.setDuration(300);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The animated value is a boxed Integer, and parsing its string form turns it back
				// into a height in pixels.
				layoutParams.height = Integer.parseInt(animation.getAnimatedValue().toString());
				view.setLayoutParams(layoutParams);
			}
		});
		
		valueAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// After any animation, if the open row is the first or last visible row, the list
				// scrolls it to the top so its details come into view.
				if(contentList.getFirstVisiblePosition() == currExpandedPosition
						|| contentList.getLastVisiblePosition() == currExpandedPosition) {
					contentList.smoothScrollToPositionFromTop(currExpandedPosition, 0);
				}
				// Dropping the listeners means the finished animator no longer holds the view or
				// the list.
				valueAnimator.removeAllListeners();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {}
		});
		valueAnimator.start();
	}
	
	/**
	 * Inflates item_member_car, looks up all its views once, and tags the root with itself so
	 * getView can recover the holder from a recycled convertView.
	 */
	class ViewHolder {
		
		private View convertView;
		private View groupLayout;
		private ImageView iconIv;
		private TextView plateNumberTv;
		private TextView plateColorTv;
		private TextView chassisNumberTv;
		private TextView categoryTv;
		private View detailsLayout;
		private TextView contactNameTv;
		private TextView contactPhoneTv;
		private TextView bodyColorTv;
		private TextView lastMileageTv;
		private TextView insuranceTimeTv;
		private TextView insuranceCompanyTv;
		private TextView buyTimeTv;
		private TextView inspectionTimeTv;
		private TextView taxTimeTv;
		private TextView licenseTimeTv;
		private TextView editTv;
		private TextView collapseTv;
		
		ViewHolder() {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_member_car, null);
			groupLayout = convertView.findViewById(R.id.member_title_layout);
			iconIv = (ImageView) convertView.findViewById(R.id.member_details_car_icon_iv);
			plateNumberTv = (TextView) convertView.findViewById(R.id.member_details_car_number_tv);
			plateColorTv = (TextView) convertView.findViewById(R.id.member_details_car_number_color_tv);
			chassisNumberTv = (TextView) convertView.findViewById(R.id.member_details_car_vin_tv);
			categoryTv = (TextView) convertView.findViewById(R.id.member_detail_car_category_tv);
			detailsLayout = convertView.findViewById(R.id.member_details_layout);
			contactNameTv = (TextView) convertView.findViewById(R.id.member_details_person_name_tv);
			contactPhoneTv = (TextView) convertView.findViewById(R.id.member_details_person_phone_tv);
			bodyColorTv = (TextView) convertView.findViewById(R.id.member_details_car_color_tv);
			lastMileageTv = (TextView) convertView.findViewById(R.id.member_details_car_mileage_tv);
			insuranceTimeTv = (TextView) convertView.findViewById(R.id.member_details_car_insurance_date_tv);
			insuranceCompanyTv = (TextView) convertView.findViewById(R.id.member_details_car_insurance_company_tv);
			buyTimeTv = (TextView) convertView.findViewById(R.id.member_details_car_buy_date_tv);
			inspectionTimeTv = (TextView) convertView.findViewById(R.id.member_details_car_inspection_time_tv);
			taxTimeTv = (TextView) convertView.findViewById(R.id.member_details_car_tax_time_tv);
			licenseTimeTv = (TextView) convertView.findViewById(R.id.member_detail_car_run_time_tv);
			editTv = (TextView) convertView.findViewById(R.id.member_details_car_edit_tv);
			collapseTv = (TextView) convertView.findViewById(R.id.member_details_collapse_tv);
			convertView.setTag(this);
		}
		
		public View getConvertView() {
			return convertView;
		}
	}
}
