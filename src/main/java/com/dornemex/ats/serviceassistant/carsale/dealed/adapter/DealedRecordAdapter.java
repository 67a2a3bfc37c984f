/*
 * Feeds an ExpandableListView with a deal's follow-up history. Each group is one FollowRecord with
 * its vehicles, deal time and contact counts per type, and each child is one follow-up detail
 * drawn as a step on a vertical line. getGroupView and getChildView reuse recycled rows through
 * holders kept in each row's tag, then pass the data to bindGroup and bindChild. bindChild decides
 * what to show through hasFollowText and getFollowDescription, and getFollowDescription uses
 * buildModifyDiff to describe field changes. Taps on the image, the collapse view and the car
 * count all arrive at onClick, which reads the group position or image URL that binding left in
 * the view's tag.
 */
package com.dornemex.ats.serviceassistant.carsale.dealed.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.dealed.dialog.FollowCarsDialog;
import com.dornemex.ats.serviceassistant.carsale.entity.DefeatEnum;
import com.dornemex.ats.serviceassistant.carsale.entity.FollowRecord;
import com.dornemex.ats.serviceassistant.carsale.entity.FollowType;
import com.dornemex.ats.serviceassistant.carsale.entity.VehicleBean;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.view.widgets.WaterfallView;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 已成交 跟进详情适配器
 */
public class DealedRecordAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Used to inflate rows, read colours, dimensions and strings, and start the large image
     * screen.
     */
    private Context context;
    /**
     * Kept only so a child row's collapse view can call collapseGroup on its own group.
     */
    private ExpandableListView listView;
    /**
     * Holds the caller's list itself, not a copy; a null list counts as empty.
     */
    private List<FollowRecord> records;
    private FollowCarsDialog carsDialog;

    public DealedRecordAdapter(Context context, ExpandableListView listView, List<FollowRecord> records) {
        this.context = context;
        this.listView = listView;
        this.records = records;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the list shows nothing instead of failing.
        return records == null ? 0 : records.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // This only checks that some group exists. A record whose detail list is null or empty
        // gives zero children, so that group expands to nothing.
        if (getGroupCount() > 0) {
            FollowRecord record = records.get(groupPosition);//获取父数据
            //子数据实际数量
            count = record.followDetails != null ? record.followDetails.size() : 0;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.getRecord(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.getDetail(groupPosition, childPosition);
    }

    /**
     * Returns null for any position outside 0 to getGroupCount() - 1, which covers every position
     * when records is null or empty. getGroupView and getDetail check for that null.
     */
    public FollowRecord getRecord(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount()) {
            return records.get(groupPosition);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the group is out of range or has no details; childPosition is passed
     * straight to the list lookup.
     */
    public FollowRecord.FollowDetailsBean getDetail(int groupPosition, int childPosition) {
        FollowRecord record = getRecord(groupPosition);
        FollowRecord.FollowDetailsBean followDetailsBean = null;
        if (record != null) {
            if (getChildrenCount(groupPosition) > 0) {
                followDetailsBean = record.followDetails.get(childPosition);
            }
        }
        return followDetailsBean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, in line with hasStableIds returning false: an id does not stay
        // with a record when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row gets its holder from the holder constructor, which also stores the holder as
        // the row's tag; a recycled row returns it through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_dealed_follow_group, null);
            holder = new GroupViewHolder(convertView);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Both branches set the line and the bottom background, because a recycled header may
        // still show the other state. When collapsed, the line is hidden and the bottom uses the
        // shape_white_solid_bottom_4 drawable instead of plain white.
        if (isExpanded) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.bottomView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.bottomView.setBackgroundResource(R.drawable.shape_white_solid_bottom_4);
        }
        FollowRecord record = getRecord(groupPosition);
        if (record != null) {
            // onClick reads this position back to find which record's vehicles to show when the
            // car count is tapped.
            holder.carCountTv.setTag(groupPosition);
            bindGroup(holder, record);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dealed_follow_child, null);
            holder = new ChildViewHolder(convertView);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        FollowRecord.FollowDetailsBean detailsBean = getDetail(groupPosition, childPosition);
        // A line is drawn above each child except the first and below each child except the last.
        // For three children, child 0 has only a bottom line, child 1 has both, and child 2 has
        // only a top line. A single child has neither.
        if (childPosition == 0) {
            holder.followLineWf.setHasLineTop(false);
        } else {
            holder.followLineWf.setHasLineTop(true);
        }
        // normal_margin in pixels. The top padding is 8 px less than it, and only the last child
        // also uses it as bottom padding, which leaves space at the end of the group.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.followLayout.setPadding(0, padding - 8, padding, padding);
            holder.followLineWf.setHasLineBottom(false);
            // The collapse view appears only on a group's last child, and never when the list
            // holds a single group. Its tag carries the group position for onClick. Other children
            // hide it explicitly, because their recycled row may have shown it.
            if (getGroupCount() == 1) {
                holder.collapseView.setVisibility(View.GONE);
            } else {
                holder.collapseView.setVisibility(View.VISIBLE);
                holder.collapseView.setOnClickListener(this);
                holder.collapseView.setTag(groupPosition);
            }
        } else {
            holder.followLayout.setPadding(0, padding - 8, padding, 0);
            holder.followLineWf.setHasLineBottom(true);
            holder.collapseView.setVisibility(View.GONE);
        }
        // Binding is skipped when getDetail returns null; only the line and padding above are
        // updated.
        if (detailsBean != null) {
            bindChild(holder, detailsBean);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps inside them act only through the click listeners
        // set on the image and collapse views.
        return false;
    }


    /**
     * Fills a header with a title from the first vehicle, a count label that appears only for two
     * or more vehicles, the deal time through the dealed_time format string, and the five contact
     * counts.
     */
    private void bindGroup(GroupViewHolder holder, FollowRecord record) {
        //classify car
        List<VehicleBean> cars = record.vehicles;
        if (cars != null && !cars.isEmpty()) {
            VehicleBean car = cars.get(0);
            // Series name and model name are joined by a space; the full vehicle list opens from
            // the count label.
            holder.categoryTv.setText(car.getSeriesName() + " " + car.getModelName());
        } else {
            holder.categoryTv.setText("");
        }
        // Three vehicles, for example, show "(3)" as a label that can be tapped; one vehicle or
        // none hides the label.
        if (cars != null && cars.size() > 1) {
            holder.carCountTv.setVisibility(View.VISIBLE);
            holder.carCountTv.setText("(" + cars.size() + ")");
            holder.carCountTv.setOnClickListener(this);
        } else {
            holder.carCountTv.setVisibility(View.GONE);
        }
        holder.dealedDateTv.setText(context.getString(R.string.dealed_time, record.dealTime));

        // These are cleared first, because a recycled header may still show another record's
        // numbers.
        holder.callOutTv.setText("");
        holder.callInTv.setText("");
        holder.messageTv.setText("");
        holder.arrivalTv.setText("");
        holder.testDriveTv.setText("");
        List<FollowRecord.FollowCountBean> counts = record.followCount;
        if (counts != null && !counts.isEmpty()) {
            // Each count is written into the text view for its follow type. Types not handled here
            // are ignored, and a view whose type is missing is left blank.
            for (FollowRecord.FollowCountBean count : counts) {
                // If the same type appears more than once, the later count overwrites the earlier
                // one.
                switch (FollowType.getFollowType(count.followType)) {
                    case CALLOUT:
                        holder.callOutTv.setText(String.valueOf(count.count));
                        break;
                    case CALLIN:
                        holder.callInTv.setText(String.valueOf(count.count));
                        break;
                    case MESSAGE:
                        holder.messageTv.setText(String.valueOf(count.count));
                        break;
                    case ARRIVAL:
                        holder.arrivalTv.setText(String.valueOf(count.count));
                        break;
                    case TESTDRIVE:
                        holder.testDriveTv.setText(String.valueOf(count.count));
                        break;
                }
            }
        }
    }

    private void bindChild(ChildViewHolder holder, FollowRecord.FollowDetailsBean detailsBean) {
        // followTime is read as milliseconds since the epoch. It is split into a month-day label
        // and a 24-hour hour:minute label, both formatted in the device's default time zone.
        Date date = new Date(detailsBean.followTime);
        DateFormat monthFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        holder.followDateTv.setText(monthFormat.format(date));
        holder.followTimeTv.setText(timeFormat.format(date));

        FollowType followType = FollowType.getFollowType(detailsBean.followType);
        holder.followTypeTv.setText(FollowType.getDisplayText(followType));

        // The initiative block holds the note and the first attached image, and is hidden when
        // neither is present. Each inner view is set visible or gone explicitly, because the row
        // may be recycled.
        boolean hasText = hasFollowText(detailsBean);
        boolean hasFile = detailsBean.files != null && !detailsBean.files.isEmpty();
        if (hasText || hasFile) {
            holder.initiativeLayout.setVisibility(View.VISIBLE);
            if (hasText) {
                holder.followMsgTv.setVisibility(View.VISIBLE);
                holder.followMsgTv.setText(detailsBean.followText);
            } else {
                holder.followMsgTv.setVisibility(View.GONE);
            }
            if (hasFile) {
                // Only the first file is shown. The row loads the compressed URL, while the tag
                // keeps the full-size URL for onClick to open. Both URLs are prefixed with the
                // server URL.
                FollowRecord.FollowDetailsBean.FilesBean file = detailsBean.files.get(0);
                holder.followImageTv.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageSimple(ApiConfig.getServerUrl() + file.compressBinmsgUrl, holder.followImageTv);
                holder.followImageTv.setOnClickListener(this);
                holder.followImageTv.setTag(ApiConfig.getServerUrl() + file.binmsgUrl);
            } else {
                holder.followImageTv.setVisibility(View.GONE);
            }
        } else {
            holder.initiativeLayout.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null as empty, so a type without a description hides the info
        // line.
        String followDescription = getFollowDescription(detailsBean);
        if (!TextUtils.isEmpty(followDescription)) {
            holder.followInfoTv.setVisibility(View.VISIBLE);
            holder.followInfoTv.setText(followDescription);
        } else {
            holder.followInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * 是否需要显示跟进内容
     *
     * @param followDetail 跟进明细
     * @return 是否有跟进内容
     */
    private boolean hasFollowText(@NonNull FollowRecord.FollowDetailsBean followDetail) {
        // For the five contact types, the note shows only when isFail is not "1", since that value
        // marks a defeat request, which getFollowDescription describes instead. For MODIFY and
        // CHANGEPERSON, any non-empty note shows. Every other type returns false, so its note is
        // never shown in the message view.
        boolean isFail = false;
        boolean hasText = false;
        switch (FollowType.getFollowType(followDetail.followType)) {
            case CALLOUT:
            case CALLIN:
            case MESSAGE:
            case ARRIVAL:
            case TESTDRIVE:
                isFail = "1".equals(followDetail.isFail);
                if (!isFail) {
                    hasText = !TextUtils.isEmpty(followDetail.followText);
                }
                break;
            case MODIFY:
            case CHANGEPERSON:
                hasText = !TextUtils.isEmpty(followDetail.followText);
                break;
        }
        return hasText;
    }

    /**
     * 获取跟进信息
     *
     * @param followDetail 跟进明细
     * @return 跟进信息
     */
    private String getFollowDescription(@NonNull FollowRecord.FollowDetailsBean followDetail) {
        // Builds the info line according to the detail's type. A type without a case leaves
        // followDesc null, and bindChild then hides the line.
        String followDesc = null;
        StringBuilder builder = new StringBuilder();
        boolean isFail = false;
        switch (FollowType.getFollowType(followDetail.followType)) {
            case CHANGEPERSON:
            case MODIFY:
                followDesc = buildModifyDiff(followDetail);
                break;
            case CALLOUT:
            case CALLIN:
            case MESSAGE:
            case ARRIVAL:
            case TESTDRIVE:
                isFail = "1".equals(followDetail.isFail);//获取战败申请状态
                // A defeat request gives a header line, the reason text from DefeatEnum, and
                // defeatDesc when it is set. Otherwise the contact is described by its field
                // changes, the same way as a MODIFY entry.
                if (isFail) {
                    builder.append(context.getString(R.string.follow_modify_defeat)).append("\n");
                    builder.append(context.getString(R.string.follow_modify_defeat_reason,
                            DefeatEnum.getValueText(followDetail.defeatReason))).append("\n");
                    // defeatDesc is appended only when it is not null.
                    if (followDetail.defeatDesc != null) {
                        builder.append(followDetail.defeatDesc).append("\n");
                    }
                    // Each part ends with a newline, and this removes the last one. For example,
                    // with defeatDesc null the result is exactly two lines with no trailing
                    // newline.
                    if (builder.length() > 0) {
                        builder.delete(builder.length() - 1, builder.length());
                    }
                    followDesc = builder.toString();
                } else {
                    followDesc = buildModifyDiff(followDetail);
                }
                break;
            case ORDERSUCCESS:
                followDesc = context.getString(R.string.follow_modify_orders);
                break;
            case ORDERFAIL:
                followDesc = context.getString(R.string.follow_modify_order_cancel);
                break;
            case DEFEAT:
                // For DEFEAT, "1" means the defeat request was rejected and any other value means
                // it was approved. A non-empty note follows on a second line.
                isFail = "1".equals(followDetail.isFail);//获取战败审批结果状态
                if (!isFail) {
                    builder.append(context.getString(R.string.follow_modify_defeat_approve));
                } else {
                    builder.append(context.getString(R.string.follow_modify_defeat_reject));
                }
                builder.append("\n");
                if (!TextUtils.isEmpty(followDetail.followText)) {
                    builder.append(followDetail.followText);
                    builder.append("\n");
                }
                if (builder.length() > 0) {
                    builder.delete(builder.length() - 1, builder.length());
                }
                followDesc = builder.toString();
                break;
            case REACTIVATE:
                followDesc = context.getString(R.string.follow_modify_defeat_activate);
                break;
            case DESCINTENT:
                // Downgrade reviews use the same layout: "1" means rejected, then an optional note
                // line, with the trailing newline trimmed as above.
                isFail = "1".equals(followDetail.isFail);//获取降级审批结果状态
                if (!isFail) {
                    builder.append(context.getString(R.string.follow_modify_level_pass));
                } else {
                    builder.append(context.getString(R.string.follow_modify_level_reject));
                }
                builder.append("\n");
                if (!TextUtils.isEmpty(followDetail.followText)) {
                    builder.append(followDetail.followText);
                    builder.append("\n");
                }
                if (builder.length() > 0) {
                    builder.delete(builder.length() - 1, builder.length());
                }
                followDesc = builder.toString();
                break;
        }
        return followDesc;
    }


    /**
     * Lists one line per changed field: phone, name, customer source, intended series, intent
     * level and sales counselor. A field counts as changed only when the old and new values are
     * both non-empty and differ. Series and intent level also get a "new" line when only the old
     * value is empty. Returns "" when nothing changed.
     */
    private String buildModifyDiff(@NonNull FollowRecord.FollowDetailsBean detailsBean) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(detailsBean.oriPhone) && !TextUtils.isEmpty(detailsBean.phone)
                && !detailsBean.oriPhone.equals(detailsBean.phone)) {
            builder.append(context.getString(R.string.follow_modify_customer_phone, detailsBean.oriPhone, detailsBean.phone)).append("\n");
        }
        if (!TextUtils.isEmpty(detailsBean.oriName) && !TextUtils.isEmpty(detailsBean.name)
                && !detailsBean.oriName.equals(detailsBean.name)) {
            builder.append(context.getString(R.string.follow_modify_customer_name, detailsBean.oriName, detailsBean.name)).append("\n");
        }
        // Source, intent level and counselor are compared by id or order level but shown by name.
        // A change in the name alone, with the same id, therefore produces no line.
        if (!TextUtils.isEmpty(detailsBean.oriCustSourceId) && !TextUtils.isEmpty(detailsBean.custSourceId)
                && !detailsBean.oriCustSourceId.equals(detailsBean.custSourceId)) {
            builder.append(context.getString(R.string.follow_modify_customer_source,
                    detailsBean.oriCustSourceName, detailsBean.custSourceName)).append("\n");
        }
        if (!TextUtils.isEmpty(detailsBean.oriSeriesName) && !TextUtils.isEmpty(detailsBean.seriesName)
                && !detailsBean.oriSeriesName.equals(detailsBean.seriesName)) {
            builder.append(context.getString(R.string.follow_modify_intention_model,
                    detailsBean.oriSeriesName, detailsBean.seriesName)).append("\n");
        } else if (TextUtils.isEmpty(detailsBean.oriSeriesName) && !TextUtils.isEmpty(detailsBean.seriesName)) {
            builder.append(context.getString(R.string.follow_modify_intention_model_new, detailsBean.seriesName)).append("\n");
        }
        if (!TextUtils.isEmpty(detailsBean.oriIntentLevelOrderLevel) && !TextUtils.isEmpty(detailsBean.intentLevelOrderLevel)
                && !detailsBean.oriIntentLevelOrderLevel.equals(detailsBean.intentLevelOrderLevel)) {
            builder.append(context.getString(R.string.follow_modify_intention_level,
                    detailsBean.oriIntentLevelName, detailsBean.intentLevelName)).append("\n");
        } else if (TextUtils.isEmpty(detailsBean.oriIntentLevelOrderLevel) && !TextUtils.isEmpty(detailsBean.intentLevelOrderLevel)) {
            builder.append(context.getString(R.string.follow_modify_intention_level_new, detailsBean.intentLevelName)).append("\n");
        }
        if (!TextUtils.isEmpty(detailsBean.oriPersonId) && !TextUtils.isEmpty(detailsBean.personId)
                && !detailsBean.oriPersonId.equals(detailsBean.personId)) {
            builder.append(context.getString(R.string.follow_modify_sales_counselor,
                    detailsBean.oriPersonName, detailsBean.personName)).append("\n");
        }
        // For example, a changed phone and an unchanged name give exactly one line, with its
        // trailing newline removed here.
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }


    @Override
    public void onClick(View v) {
        // Branches on the view's id. Each branch uses what binding stored in the view's tag and
        // does nothing when the tag is null.
        switch (v.getId()) {
            case R.id.waterfall_follow_image:
                if (v.getTag() != null) {
                    // The full-size image URL goes to the large image screen as a one-element list
                    // under the "datas" extra.
                    Intent intent = new Intent(context, LargeImageActivity.class);
                    ArrayList<String> images = new ArrayList<>();
                    String url = (String) v.getTag();
                    images.add(url);
                    intent.putStringArrayListExtra("datas", images);
                    context.startActivity(intent);
                }
                break;
            case R.id.follow_record_collapse://父列表收缩
                if (v.getTag() != null) {
                    int position = (Integer) v.getTag();//父列表位置
                    // The tag holds the group position that getChildView set on the last child.
                    listView.collapseGroup(position);
                }
                break;
            case R.id.follow_record_car_count:
                if (v.getTag() != null) {
                    int position = (Integer) v.getTag();
                    // The tag holds the group position that getGroupView set, so the dialog lists
                    // that record's vehicles.
                    FollowRecord record = getRecord(position);
                    showCars(record.vehicles);
                }
                break;
        }
    }

    private void showCars(List<VehicleBean> cars) {
        // The dialog is created only once and is given the tapped group's vehicles on every tap.
        if (carsDialog == null) {
            carsDialog = new FollowCarsDialog(context);
        }
        carsDialog.setVehicles(cars);
        carsDialog.show();
    }

    /**
     * Holds one header row's views. The constructor binds the annotated fields through ButterKnife
     * and stores the holder as the row's tag, which getGroupView reads back for recycled rows.
     */
    public static class GroupViewHolder {
        @BindView(R.id.follow_record_title_layout)
        public View groupLayout;
        @BindView(R.id.follow_record_cars)
        public TextView categoryTv;
        @BindView(R.id.follow_record_car_count)
        public TextView carCountTv;
        @BindView(R.id.follow_record_dealed_date)
        public TextView dealedDateTv;
        @BindView(R.id.follow_record_callin_times)
        public TextView callInTv;
        @BindView(R.id.follow_record_callout_times)
        public TextView callOutTv;
        @BindView(R.id.follow_record_message_times)
        public TextView messageTv;
        @BindView(R.id.follow_record_arrival_times)
        public TextView arrivalTv;
        @BindView(R.id.follow_record_testdrive_times)
        public TextView testDriveTv;
        @BindView(R.id.follow_record_group_bottom)
        public View bottomView;
        @BindView(R.id.line)
        public View lineView;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holds one child row's views. It is bound and tagged the same way as the header holder, and
     * getChildView reads it back for recycled rows.
     */
    public static class ChildViewHolder {
        @BindView(R.id.waterfall_follow_date)
        public TextView followDateTv;
        @BindView(R.id.waterfall_follow_time)
        public TextView followTimeTv;
        @BindView(R.id.waterfall_line)
        public WaterfallView followLineWf;
        @BindView(R.id.waterfall_follow_layout)
        public View followLayout;
        @BindView(R.id.waterfall_follow_type)
        public TextView followTypeTv;
        @BindView(R.id.waterfall_follow_initiative_layout)
        public View initiativeLayout;
        @BindView(R.id.waterfall_follow_message)
        public TextView followMsgTv;
        @BindView(R.id.waterfall_follow_image)
        public ImageView followImageTv;
        @BindView(R.id.waterfall_follow_info)
        public TextView followInfoTv;
        @BindView(R.id.follow_record_collapse)
        public View collapseView;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
