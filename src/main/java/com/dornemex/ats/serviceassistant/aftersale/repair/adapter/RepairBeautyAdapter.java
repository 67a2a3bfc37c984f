/*
 * Binds a two-level expandable list of selected repair items. Each group header is a String title,
 * and each child is either a Project or a Material, routed by the two item delegates registered in
 * the constructor through instanceof checks. Both row kinds fill in name, code, pay-type tag and
 * price, and report content-text clicks and whole-row long presses to one shared
 * OnAdapterViewClickListener. Material rows also carry a CounterView whose changes are written
 * back into the Material and re-priced through updatePrice. The caller-set from value decides
 * whether project rows show their remaining count.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemViewDelegate;
import com.dornemex.ats.serviceassistant.common.adapter.MultiExpandaleAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.OnAdapterViewClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.utils.CommonUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.List;

public class RepairBeautyAdapter extends MultiExpandaleAdapter<String, Object> {
    /**
     * Optional receiver for content clicks, long presses and counter changes on child rows. Every
     * call site checks it for null, so leaving it unset just drops those events.
     */
    private OnAdapterViewClickListener onAdapterViewClickListener;
    /**
     * Caller-supplied mode read when project rows bind; only the value 1 lets a purchased project
     * show its remaining count. It defaults to 0, so the count stays hidden unless setFrom(1) is
     * called before rows bind.
     */
    private int from;

    public void setOnAdapterViewClickListener(OnAdapterViewClickListener onAdapterViewClickListener) {
        this.onAdapterViewClickListener = onAdapterViewClickListener;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Each child object is tried against both delegates. An object that is neither a Project nor a
     * Material matches neither, so children must be one of those two types.
     */
    public RepairBeautyAdapter(Context context, List<String> parentList, List<List<Object>> childList, int parentLayout) {
        super(context, parentList, childList, parentLayout);
        addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_beauty_selected_project;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof Project;
            }

            @Override
            public void convert(final ViewHolder holder, Object o, final int position) {
                if (o != null) {
                    final Project project = (Project) o;

                    holder.setText(R.id.name, project.name);
                    //编码 项目号:
                    holder.setText(R.id.num_tv, mContext.getString(R.string.repair_receipt_serve_code) + project.number);
                    //外派标记
                    if (project.dispatchWay == 2) {
                        // Only dispatchWay 2 shows the dispatch tag. Both branches set visibility
                        // explicitly because row views are reused.
                        holder.setVisible(R.id.dispatch_type_tag_tv, true);
                    } else {
                        holder.setVisible(R.id.dispatch_type_tag_tv, false);
                    }

                    //付款标记
                    project.payWay = project.payWay != null ? project.payWay : new PayWay(TextUtils.isEmpty(project
                            .buyProjectID) ? 1 : 2);
                    // The statement above replaces a missing payWay with a PayWay built from 1
                    // when buyProjectID is empty and 2 otherwise. It stores it on the project, so
                    // later binds and the listener see that same object.
                    holder.setText(R.id.pay_type_tag_tv, project.payWay.getPayTypeWithoutCompanyName(mContext
                            .getResources()));

                    //价格显示
                    holder.setText(R.id.price_tv, mContext.getString(R.string.rmb_symbol) +
                            Util.doubleScaleString(project.getLastMoney()) + mContext.getString(R.string.rmb));

                    // Both formats take price, rate and discountMoney; only the second also
                    // appends the master list, so rows without masters use the three-value string.
                    String contentText;
                    if (Util.isListNull(project.masterList)) {//如果技师为空
                        contentText = String.format(mContext.getString(R.string.joint_list_content), Util
                                .doubleScaleString(project.price), Util.doubleScaleString(project.rate), Util
                                        .doubleScaleString(project.discountMoney)
                        );
                    } else {
                        contentText = String.format(mContext.getString(R.string.joint_list_content1), Util
                                .doubleScaleString(project.price), Util.doubleScaleString(project.rate), Util
                                        .doubleScaleString(project.discountMoney), CommonUtil
                                                .convertMasterToString(project.masterList)
                        );
                    }
                    holder.setText(R.id.project_content_tv, contentText);
                    // Content taps and the long press below go to the same listener; the view
                    // passed in is what tells them apart.
                    holder.setOnClickListener(R.id.project_content_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAdapterViewClickListener != null) {
                                onAdapterViewClickListener.OnAdapterViewClick(v, project, position);
                            }
                        }
                    });

                    // The remaining count shows only when from is 1 and the project has a
                    // buyProjectID. The int cast truncates, so a buyNumber of 2.7 shows as x2.
                    if (RepairBeautyAdapter.this.from != 1) {
                        holder.setVisible(R.id.left_times_tv, false);
                    } else if (TextUtils.isEmpty(project.buyProjectID)) {
                        holder.setVisible(R.id.left_times_tv, false);
                    } else {
                        holder.setVisible(R.id.left_times_tv, true);
                        holder.setText(R.id.left_times_tv, "x" + (int) project.buyNumber);
                    }
                    // The long press is consumed, returning true whether or not a listener is set.
                    holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (onAdapterViewClickListener != null) {
                                onAdapterViewClickListener.OnAdapterViewClick(v, project, position);
                                return true;
                            }
                            return true;
                        }
                    });

                }
            }
        }).addItemViewDelegate(new ItemViewDelegate<Object>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_beauty_selected_material;
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof Material;
            }

            @Override
            public void convert(final ViewHolder holder, Object o, final int position) {
                if (o != null) {
                    final Material material = (Material) o;
                    holder.setText(R.id.name, material.name);
                    holder.setText(R.id.num_tv, mContext.getString(R.string.repair_receipt_serve_code) + material.number);

                    // The label is the standard prefix plus the material's standard. An empty
                    // standard hides the view rather than showing the bare prefix.
                    String specification = mContext.getString(R.string.beauty_serve_material_standard);
                    if (!TextUtils.isEmpty(material.standard)) {
                        specification += material.standard;
                        holder.setText(R.id.specification_tv, specification);
                        holder.setVisible(R.id.specification_tv, true);
                    } else {
                        holder.setVisible(R.id.specification_tv, false);
                    }
                    // As with projects, a missing payWay becomes one built from 1 when
                    // buyMaterialID is empty and 2 otherwise, and is saved on the material.
                    material.payWay = material.payWay != null ? material.payWay : new PayWay(TextUtils.isEmpty
                            (material.buyMaterialID) ? 1 : 2);
                    holder.setText(R.id.pay_type_tag_tv, material.payWay.getPayTypeWithoutCompanyName(mContext
                            .getResources()));

                    if (material.materialWay == 2) {
                        holder.setVisible(R.id.get_material_type_tag_tv, true);
                    } else {
                        holder.setVisible(R.id.get_material_type_tag_tv, false);
                    }
                    // replacement values 1 and 2 each show type_tv with their own text and
                    // background, and any other value hides it. Text, background and visibility
                    // are all set because rows are reused.
                    if (material.replacement == 1) {
                        holder.setVisible(R.id.type_tv, true);
                        holder.setText(R.id.type_tv, R.string.plant_detail_origin);
                        holder.setBackgroundRes(R.id.type_tv, R.drawable.shape_gray_solid_2);
                    } else if (material.replacement == 2) {
                        holder.setVisible(R.id.type_tv, true);
                        holder.setText(R.id.type_tv, R.string.plant_detail_difference);
                        holder.setBackgroundRes(R.id.type_tv, R.drawable.shape_orange_solid);
                    } else {
                        holder.setVisible(R.id.type_tv, false);
                    }

                    // Called here and again from the counter callback, so the price text follows
                    // buyNumber changes.
                    updatePrice(holder, material);
                    holder.setOnClickListener(R.id.material_content_tv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAdapterViewClickListener != null) {
                                onAdapterViewClickListener.OnAdapterViewClick(v, material, position);
                            }

                        }
                    });

                    // 领料 数量
                    final CounterView counterView = (CounterView) holder.getView(R.id.counter_view);
                    // The callback is set on every bind, before setCountValue, so a reused row
                    // writes into the material it now shows. Each change stores the count,
                    // re-prices this row and passes the counter view to the listener.
                    counterView.setCallback(new DoubleListener() {
                        @Override
                        public void onValueChanged(double count) {
                            material.buyNumber = count;
                            updatePrice(holder, material);
                            if (onAdapterViewClickListener != null) {
                                onAdapterViewClickListener.OnAdapterViewClick(counterView, material, position);
                            }
                        }
                    });
                    counterView.setCountValue(material.buyNumber, material.precision);

                    holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (onAdapterViewClickListener != null) {
                                onAdapterViewClickListener.OnAdapterViewClick(v, material, position);
                                return true;
                            }
                            return true;
                        }
                    });

                    holder.setText(R.id.unit_tv, material.saleUnitName);
                }
            }
        });
    }

    /**
     * Used by material rows only. price_tv shows getLastMoney between the currency symbol and unit
     * strings; the content line formats price with the material's pricePrecision, while rate and
     * discountMoney use the default scale.
     */
    private void updatePrice(ViewHolder holder, Material material) {
        holder.setText(R.id.price_tv, mContext.getString(R.string.rmb_symbol) +
                Util.doubleScaleString(material.getLastMoney()) + mContext.getString(R.string.rmb));

        String contentText;
        contentText = String.format(mContext.getString(R.string.joint_list_content), Util.doubleScaleString(material.price,material.pricePrecision), Util
                .doubleScaleString(material.rate), Util.doubleScaleString(material.discountMoney)
        );
        holder.setText(R.id.material_content_tv, contentText);
    }

    @Override
    protected void convertParent(ViewHolder viewHolder, String item, int groupPosition) {
        // Group 0 gets the consumption icon and every other group gets the goods icon; all groups
        // show the item text as the title.
        if (groupPosition == 0) {
            viewHolder.setImageResource(R.id.beauty_serve_icon_iv, R.drawable.beauty_serve_consumption);
            viewHolder.setText(R.id.beauty_serve_name_tv, item);
        } else {
            viewHolder.setImageResource(R.id.beauty_serve_icon_iv, R.drawable.beauty_serve_goods);
            viewHolder.setText(R.id.beauty_serve_name_tv, item);
        }
    }

    @Override
    protected void convertChild(ViewHolder viewHolder, Object item, int groupPosition, boolean isLast) {
        // The base call binds the child through the delegates first; the divider is then adjusted
        // per row.
        super.convertChild(viewHolder, item, groupPosition, isLast);
        View contentLine = viewHolder.getView(R.id.content_line);
        // The cast requires content_line to sit inside a RelativeLayout in both child layouts.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLine.getLayoutParams();
        // The last child of a group gets a divider sized by small_center_margin, with no side
        // margins, in the app background color. Other children get a line_height line inset by
        // normal_margin on both sides. Every field is reset in each branch because the divider
        // view is reused.
        if (isLast) {
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.small_center_margin);
            params.leftMargin = 0;
            params.rightMargin = 0;
            contentLine.setLayoutParams(params);
            contentLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_bg));
        } else {
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.line_height);
            params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.normal_margin);
            params.rightMargin = params.leftMargin;
            contentLine.setLayoutParams(params);
            contentLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line_white));
        }
    }
}
