/*
 * Drives a sectioned list of materials in which each section is one MaterialItem from the shared
 * MaterialModel and each row is one of its dishes. Each row shows name, code, unit, price and
 * remaining count, plus a check icon and a quantity field that is enabled only when the material
 * is in the selected list. Check clicks and quantity edits go to the IAdapterClickListener with
 * their section and row, and setListener and setSelectedList must both be called before rows are
 * bound. A focus listener restores the stored quantity 250 ms after the field loses focus.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.SectionedBaseAdapter;
import com.dornemex.ats.serviceassistant.common.serve.SingleTextWatcher;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.MaterialItem;
import com.dornemex.ats.serviceassistant.entity.business.MaterialModel;

import java.util.List;

/**
 * 商品右边ListView adapter
 */
public class AccessoriesRightAdapter extends SectionedBaseAdapter {

    private MaterialModel materialModel;
    private Context context;
    private IAdapterClickListener listener;
    /**
     * Compared with indexOf, so membership follows Material.equals; bindData reads it without a
     * null check.
     */
    private List<Material> selectedList;

    public void setListener(IAdapterClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedList(List<Material> selectedList) {
        this.selectedList = selectedList;
    }

    public AccessoriesRightAdapter(Context context, MaterialModel materialModel) {
        this.context = context;
        this.materialModel = materialModel;
    }

    @Override
    public Material getItem(int section, int position) {
        // Section indexes getRightList and position indexes that section's getDishes, the same
        // two-level lookup used by getCountForSection.
        return (Material) ((MaterialItem) materialModel.getRightList().get(section))
                .getDishes().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return position;
    }

    @Override
    public int getSectionCount() {
        return materialModel.getRightList().size();
    }

    @Override
    public int getCountForSection(int section) {
        return ((MaterialItem) materialModel.getRightList().get(section))
                .getDishes().size();
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        // Holds views and the current section/position, and it is reused when a convertView is
        // recycled.
        final SectionItem item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.material_right_list_item, parent, false);
            item = new SectionItem(convertView);
            convertView.setTag(item);
            // 焦点变化延迟250毫秒处理，失去焦点时恢复数量显示
            item.dosageET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // Runs on the thread that created the Handler, which here is the thread calling
                // getItemView.
                private Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        boolean hasFocus = (Boolean) msg.obj;
                        if (!hasFocus) {
                            // Reads item.section and item.position when the message is handled, so
                            // a recycled view restores the quantity of the row it shows at that
                            // moment.
                            Material material = getItem(item.section, item.position);
                            item.dosageET.setTextNotWatcher(Util.doubleScaleString(material.buyNumber, material.precision));
                        }
                        return true;
                    }
                });

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // 移除没有执行完成的消息
                    int what = v.hashCode();
                    handler.removeMessages(what);
                    Message msg = new Message();
                    msg.what = what;
                    msg.obj = hasFocus;
                    handler.sendMessageDelayed(msg, 250);
                }
            });
        } else {
            item = (SectionItem) convertView.getTag();
        }
        // Must be updated on every bind because the focus handler and the row bound here both rely
        // on these fields.
        item.section = section;
        item.position = position;
        Material material = getItem(section, position);
        // The divider is hidden under the last row of a section, so a section of 3 dishes hides it
        // at position 2.
        if (((MaterialItem) materialModel.getRightList().get(section)).getDishes().size() - 1 == position) {
            item.line.setVisibility(View.GONE);
        } else {
            item.line.setVisibility(View.VISIBLE);
        }

        item.checkIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Passes the section and position captured for this bind.
                listener.onCheck(item.checkIv, section, position);
            }
        });

        item.dosageET.addTextChangedListener(new SingleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                listener.onEdit(item.dosageET, editable.toString(), section, position);
            }
        });
        bindData(item, material);
        return convertView;
    }

    static class SectionItem {
        TextView projectNameTv;
        TextView projectNumTv;
        WatcherEditText dosageET;
        TextView uintTv;
        TextView moneyTv;
        ImageView checkIv;
        View line;
        TextView leftNameTv;
        TextView leftCountTv;
        int section;
        int position;

        public SectionItem(View contentView) {
            projectNameTv = contentView.findViewById(R.id.tv_item);
            projectNumTv = contentView.findViewById(R.id.code_tv);
            dosageET = contentView.findViewById(R.id.beauty_serve_material_dosage_et);
            uintTv = contentView.findViewById(R.id.beauty_serve_material_dosage_unit_tv);
            moneyTv = contentView.findViewById(R.id.money_tv);
            checkIv = contentView.findViewById(R.id.check_iv);
            line = contentView.findViewById(R.id.line);
            leftNameTv = contentView.findViewById(R.id.left_name_tv);
            leftCountTv = contentView.findViewById(R.id.left_count_tv);
        }
    }


    /**
     * 绑定数据
     */
    public void bindData(SectionItem sectionItem, Material material) {
        sectionItem.projectNameTv.setText(material.name);
        sectionItem.projectNumTv.setText(material.number);
        sectionItem.uintTv.setText(material.saleUnitName);


        // A selected material gets the checked icon, an enabled field and its buyNumber formatted
        // to its precision; an unselected one gets the unchecked icon, a disabled field and null
        // text.
        if (selectedList.indexOf(material) != -1) {
            sectionItem.checkIv.setImageResource(R.drawable.beauty_serve_material_check);
            ViewUtil.setEditViewEnabled(sectionItem.dosageET, true);
            sectionItem.dosageET.setTextNotWatcher(Util.doubleScaleString(material.buyNumber, material.precision));
        } else {
            sectionItem.checkIv.setImageResource(R.drawable.beauty_serve_material_uncheck);
            ViewUtil.setEditViewEnabled(sectionItem.dosageET, false);
            sectionItem.dosageET.setTextNotWatcher(null);

        }
        double salePrice = material.salePrice;
        // A non-empty buyMaterialID switches the displayed price from salePrice to tcSalePrice,
        // and the same test below sets the quantity cap.
        if (!Util.isEmpty(material.buyMaterialID)) {
            salePrice = material.tcSalePrice;
        }
        // minorType 2 shows the no-limit text; otherwise a positive surplusTimes is shown at the
        // material's precision, and zero or less hides both remaining-count views.
        if (material.minorType == 2) {// 不限次
            sectionItem.leftCountTv.setText(context.getString(R.string.beauty_serve_residue_count_no_limit));
            sectionItem.leftCountTv.setVisibility(View.VISIBLE);
            sectionItem.leftNameTv.setVisibility(View.VISIBLE);
        } else if (material.surplusTimes > 0) {// 限次项目显示
            sectionItem.leftCountTv.setText(Util.doubleScaleString(material.surplusTimes, material.precision));
            sectionItem.leftCountTv.setVisibility(View.VISIBLE);
            sectionItem.leftNameTv.setVisibility(View.VISIBLE);
        } else {
            sectionItem.leftCountTv.setVisibility(View.GONE);
            sectionItem.leftNameTv.setVisibility(View.GONE);
        }
        sectionItem.moneyTv.setText(context.getString(R.string.rmb_symbol) + Util.doubleScaleString(salePrice, material.pricePrecision));

        if (!Util.isEmpty(material.buyMaterialID)) {
            // The cap is the purchased plus gifted minus used count; for example 5 + 1 − 2 gives
            // 4.
            double planNum = material.buyTimes + material.presentTimes - material.usedTimes;
            sectionItem.dosageET.setInputMaxValue(planNum, true);
        } else {
            sectionItem.dosageET.setInputMaxValue(0.0, true);
        }
        // Sets the number of decimals the field accepts to the material's precision, the same
        // precision used to format its text above.
        sectionItem.dosageET.setInputDoubleType(material.precision);
    }

    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
        SectionHeaderItem itemHeader;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dish_right_list_header, parent, false);
            itemHeader = new SectionHeaderItem();
            itemHeader.tv_header = (TextView) convertView.findViewById(R.id.tv_header);
            convertView.setTag(itemHeader);
        } else {
            itemHeader = (SectionHeaderItem) convertView.getTag();
        }
        MaterialItem dish = (MaterialItem) materialModel.getRightList().get(section);
        // The header text comes from the section's MaterialItem.getType, in the same order as the
        // sections.
        itemHeader.tv_header.setText(dish.getType());

        return convertView;
    }

    static class SectionHeaderItem {
        TextView tv_header;
    }

    public interface IAdapterClickListener {
        void onCheck(View v, int section, int position);

        /**
         * Receives the current text of the quantity field after each change, together with the row
         * it belongs to.
         */
        void onEdit(EditText v, String value, int section, int position);
    }
}
