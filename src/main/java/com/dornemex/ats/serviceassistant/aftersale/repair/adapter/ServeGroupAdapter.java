/*
 * Shows a repair's selected projects and materials in expandable groups, with one header per group
 * title and a child list per group that may hold both kinds. Two delegates registered in the
 * constructor split children by runtime type: Project rows use item_beauty_selected_project and
 * Material rows use item_beauty_selected_material, and each has its own empty-view label that
 * calls onAddClick. Binding writes a default PayWay into any item lacking one, so model objects
 * change as rows are shown. convertGroup picks the header icon by position and shows the child
 * count, and convertChild restyles each row's bottom line by whether it ends its group.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.ItemClickListener;
import com.dornemex.ats.serviceassistant.common.adapter.ItemDelegate;
import com.dornemex.ats.serviceassistant.common.adapter.MultiTypeGroupAdapter;
import com.dornemex.ats.serviceassistant.common.adapter.ViewHolder;
import com.dornemex.ats.serviceassistant.common.utils.MasterUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.List;

public class ServeGroupAdapter extends MultiTypeGroupAdapter<String, Object> {

    /**
     * This is the same list handed to the superclass; header counts read it directly, so changes
     * to it show on the next header bind.
     */
    private List<List<Object>> childItems;
    private ItemClickListener listener;
    /**
     * Set through setServeType; only the value 1 lets purchased projects show their
     * remaining-times label.
     */
    private int serveType;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setServeType(int serveType) {
        this.serveType = serveType;
    }

    public ServeGroupAdapter(Context context, List<String> groups, final List<List<Object>> childItems,
                             int groupLayoutId) {
        super(context, groups, childItems, groupLayoutId);
        this.childItems = childItems;

        // This delegate claims children that are Project instances; an item of any other class
        // than Project or Material is claimed by neither delegate here.
        addItemDelegate(new ItemDelegate<Object>() {
            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof Project;
            }

            @Override
            public View createEmptyView() {
                // The empty-view label names projects, and tapping it reaches onAddClick.
                View view = LayoutInflater.from(context).inflate(R.layout.view_empty_list_add, null);

                TextView empty = (TextView) view.findViewById(R.id.empty_list_add_tv1);
                empty.setText(R.string.serve_repair_add_project);
                empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddClick(v);
                    }
                });
                return view;
            }

            @Override
            public void convert(ViewHolder holder, final Object item, final int position) {
                // A null item returns before any view of the row is touched.
                if (item == null) {
                    return;
                }

                final Project project = (Project) item;
                holder.setText(R.id.name, project.name);

                holder.setText(R.id.num_tv, context.getString(R.string.repair_receipt_serve_code) + project.number);


                // dispatchWay 2 shows the dispatch tag, and any other value hides it, so a
                // recycled row loses a tag from its previous item.
                if (project.dispatchWay == 2) {
                    holder.setVisible(R.id.dispatch_type_tag_tv, true);
                } else {
                    holder.setVisible(R.id.dispatch_type_tag_tv, false);
                }

                // With no pay way set, a PayWay of type 2 is created when buyProjectID is
                // non-empty, else type 1, and stored on the project, so later binds reuse that
                // object.
                project.payWay = project.payWay != null ? project.payWay : new PayWay(!TextUtils.isEmpty(project.buyProjectID) ? 2 : 1);
                holder.setText(R.id.pay_type_tag_tv, project.payWay.getPayTypeWithoutCompanyName(context.getResources()));
                // The final amount from getLastMoney is shown between the currency symbol string
                // and the currency word string.
                holder.setText(R.id.price_tv, context.getString(R.string.rmb_symbol)
                        + StringUtils.formatDecimal(project.getLastMoney()) + context.getString(R.string.rmb));
                String projectDesc;
                // Without technicians the three-value format is used; with them,
                // joint_list_content1 takes the joined names as a fourth argument.
                if (StringUtils.isEmpty(project.masterList)) {
                    projectDesc = String.format(context.getString(R.string.joint_list_content),
                            StringUtils.formatDecimal(project.price),
                            StringUtils.formatDecimal(project.rate),
                            StringUtils.formatDecimal(project.discountMoney));
                } else {
                    projectDesc = String.format(context.getString(R.string.joint_list_content1),
                            StringUtils.formatDecimal(project.price),
                            StringUtils.formatDecimal(project.rate),
                            StringUtils.formatDecimal(project.discountMoney),
                            MasterUtils.joinNames(project.masterList));
                }
                holder.setText(R.id.project_content_tv, projectDesc);
                // The description tap and the row long press both report this project and its
                // position to the listener.
                holder.setOnClickListener(R.id.project_content_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, project, position);
                        }
                    }
                });

                // With serveType 1, a project with a non-empty buyProjectID shows buyNumber cast
                // to int, so 3.0 shows "x3"; every other case hides the label.
                if (serveType != 1) {

                    holder.setVisible(R.id.left_times_tv, false);
                } else {
                    if (TextUtils.isEmpty(project.buyProjectID)) {
                        holder.setVisible(R.id.left_times_tv, false);
                    } else {
                        holder.setVisible(R.id.left_times_tv, true);
                        holder.setText(R.id.left_times_tv, "x" + ((int) project.buyNumber));
                    }
                }

                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, project, position);
                        }
                        // Returning true consumes the long press.
                        return true;
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_beauty_selected_project;
            }
        });

        // The second delegate claims Material instances and binds them into the material layout.
        addItemDelegate(new ItemDelegate<Object>() {
            @Override
            public boolean isForViewType(Object item, int position) {
                return item instanceof Material;
            }

            @Override
            public View createEmptyView() {
                // The empty-view label here names materials but reaches the same onAddClick hook.
                View view = LayoutInflater.from(context).inflate(R.layout.view_empty_list_add, null);

                TextView empty = (TextView) view.findViewById(R.id.empty_list_add_tv1);
                empty.setText(R.string.serve_repair_add_material);
                empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAddClick(v);
                    }
                });
                return view;
            }


            @Override
            public void convert(ViewHolder holder, final Object item, final int position) {
                if (item == null) {
                    return;
                }

                final Material material = (Material) item;
                holder.setText(R.id.name, material.name);
                holder.setText(R.id.num_tv, context.getString(R.string.repair_receipt_serve_code) + material.number);

                String standardLabel = context.getString(R.string.beauty_serve_material_standard);
                // The specification line is the standard label followed by the standard, and it is
                // hidden when the standard is empty.
                if (!TextUtils.isEmpty(material.standard)) {
                    holder.setText(R.id.specification_tv, standardLabel + material.standard);
                    holder.setVisible(R.id.specification_tv, true);
                } else {
                    holder.setVisible(R.id.specification_tv, false);
                }

                // The default pay way follows the same rule as projects, keyed on buyMaterialID:
                // type 2 when it is set, type 1 otherwise, stored on the material.
                material.payWay = material.payWay != null ? material.payWay : new PayWay(!TextUtils.isEmpty(material.buyMaterialID) ? 2 : 1);
                holder.setText(R.id.pay_type_tag_tv, material.payWay.getPayTypeWithoutCompanyName(context.getResources()));

                if (material.materialWay == 2) {
                    //配件领用标示
                    holder.setVisible(R.id.get_material_type_tag_tv, true);
                } else {
                    holder.setVisible(R.id.get_material_type_tag_tv, false);
                }

                // Replacement 1 shows a gray origin tag, 2 an orange difference tag, and any other
                // value hides it.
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

                // The price and description lines are filled by bindMaterial.
                bindMaterial(holder, material);

                holder.setOnClickListener(R.id.material_content_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, material, position);
                        }
                    }
                });

                // The quantity is formatted with the material's precision and followed directly by
                // saleUnitName with no space between them.
                holder.setText(R.id.count_tv, "x" + StringUtils.formatNumber(material.buyNumber, material.precision) + material.saleUnitName);
                holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, material, position);
                        }
                        return true;
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_beauty_selected_material;
            }
        });
    }

    /**
     * Empty hook for both empty-view labels; subclasses override it to start adding an item.
     */
    protected void onAddClick(View v) {

    }


    /**
     * The unit price is formatted with pricePrecision, while rate and discount use formatDecimal;
     * the price line uses getLastMoney with the currency symbol and the currency word.
     */
    private void bindMaterial(ViewHolder holder, Material material) {
        holder.setText(R.id.price_tv, context.getString(R.string.rmb_symbol) + StringUtils.formatDecimal(material.getLastMoney()) + context.getString(R.string.rmb));
        holder.setText(R.id.material_content_tv, String.format(context.getString(R.string.joint_list_content),
                StringUtils.formatNumber(material.price, material.pricePrecision),
                StringUtils.formatDecimal(material.rate),
                StringUtils.formatDecimal(material.discountMoney)));
    }

    @Override
    protected void convertGroup(ViewHolder holder, String beauty, int position) {
        // Group 0 gets the consumption icon and every later group gets the goods icon, so the
        // order of groups passed in sets the icons.
        if (position == 0) {
            holder.setImageResource(R.id.beauty_serve_icon_iv, R.drawable.beauty_serve_consumption);
        } else {
            holder.setImageResource(R.id.beauty_serve_icon_iv, R.drawable.beauty_serve_goods);
        }
        int size = 0;
        // A null inner list counts as zero children; the outer list still needs an entry at this
        // position.
        if (childItems != null && childItems.get(position) != null) {
            size = childItems.get(position).size();
        }
        holder.setText(R.id.beauty_serve_name_tv, beauty + " (" + size + ")");
        // The header's add label is hidden when its group has no children.
        if (size == 0) {
            holder.setVisible(R.id.add_tv, false);
        } else {
            holder.setVisible(R.id.add_tv, true);
        }
    }

    /**
     * Runs the superclass binding first, then restyles content_line; both child layouts need a
     * content_line whose parent is a RelativeLayout, since its params are cast to that type.
     */
    @Override
    protected void convertChild(ViewHolder holder, Object object, int position, boolean isEndChild) {
        super.convertChild(holder, object, position, isEndChild);
        View contentLine = holder.getView(R.id.content_line);

        // The params object is changed in place and then set back with setLayoutParams so the new
        // height and margins take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLine.getLayoutParams();

        // The last child of a group gets a full-width bar, small_center_margin high, in the app
        // background colour, which works as a gap; other children get a line_height divider in
        // line_white, inset by normal_margin on both sides.
        if (isEndChild) {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.small_center_margin);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            contentLine.setLayoutParams(layoutParams);
            contentLine.setBackgroundColor(ContextCompat.getColor(context, R.color.app_bg));
        } else {
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.line_height);
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
            layoutParams.rightMargin = layoutParams.leftMargin;
            contentLine.setLayoutParams(layoutParams);
            contentLine.setBackgroundColor(ContextCompat.getColor(context, R.color.line_white));
        }
    }

}
