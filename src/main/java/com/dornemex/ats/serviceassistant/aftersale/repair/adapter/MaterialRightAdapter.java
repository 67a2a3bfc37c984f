/*
 * Feeds a sectioned list of materials grouped by the MaterialModel's right list, with one header
 * per group and one row per material in that group's dishes list. Each row shows name, number,
 * unit, price and remaining count, plus a check icon and a dosage field. Taps on the icon and
 * edits to the field go to the IAdapterClickListener with the row's section and position, and the
 * caller decides what to change. Check state and dosage come from selectedList: a material found
 * there is drawn checked and takes its buyNumber from the selected copy. setSelectedList and
 * setListener must be called before rows are drawn or touched, because both fields are used
 * without null checks.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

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

public class MaterialRightAdapter extends SectionedBaseAdapter {
    private Context context;
    private MaterialModel materialModel;
    /**
     * Materials the user has picked. bindData looks each row up here with indexOf, so matching
     * follows Material's equals, and a hit copies the selected buyNumber onto the row's material.
     */
    private List<Material> selectedList;

    private IAdapterClickListener listener;

    public void setListener(IAdapterClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedList(List<Material> selectedList) {
        this.selectedList = selectedList;
    }

    public MaterialRightAdapter(Context context, MaterialModel materialModel) {
        this.context = context;
        this.materialModel = materialModel;
    }

    @Override
    public Material getItem(int section, int position) {
        // Section indexes getRightList and position indexes into that group's getDishes list; each
        // entry is cast to Material.
        return (Material) materialModel.getRightList().get(section).getDishes().get(position);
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
        return materialModel.getRightList().get(section).getDishes().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        final SectionItem item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.material_right_list_item, parent, false);
            item = new SectionItem(convertView);
            convertView.setTag(item);
            // The focus listener is attached only once per inflated view. It therefore reads
            // section and position from the holder when it runs instead of capturing them, and
            // acts on whatever row the view currently shows.
            item.dosageET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                private Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // This runs once focus has settled for 250 ms. If the final state is
                        // unfocused, the field is rewritten to the material's buyNumber at its
                        // precision, replacing whatever text was typed.
                        if (!(Boolean) msg.obj) {
                            Material material = getItem(item.section, item.position);
                            item.dosageET.setTextNotWatcher(Util.doubleScaleString(material.buyNumber, material.precision));
                        }
                        return true;
                    }
                });

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Any message still pending for this view is dropped before a new one is
                    // posted, so a quick lose-then-regain of focus only acts on the last state.
                    handler.removeMessages(v.hashCode());
                    Message message = Message.obtain();
                    message.what = v.hashCode();
                    message.obj = hasFocus;
                    handler.sendMessageDelayed(message, 250);
                }
            });
        } else {
            item = (SectionItem) convertView.getTag();
        }

        // Records the current row so the focus handler above resolves the right material after the
        // view has been recycled.
        item.section = section;
        item.position = position;
        final Material material = getItem(section, position);
        // The divider is hidden under the last row of a section. With three materials in a group,
        // position 2 hides it and positions 0 and 1 show it.
        if (materialModel.getRightList().get(section).getDishes().size() - 1 == position) {
            item.line.setVisibility(View.GONE);
        } else {
            item.line.setVisibility(View.VISIBLE);
        }

        // These listeners are set on each bind and capture this call's section and position.
        item.checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCheck(item.checkIv, section, position);
            }
        });

        item.dosageET.addTextChangedListener(new SingleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                listener.onEdit(item.dosageET, s.toString(), section, position);

            }
        });

        bindData(item, material);

        return convertView;
    }

    public void bindData(SectionItem item, Material material) {
        item.projectNameTv.setText(material.name);
        item.projectNumTv.setText(material.number);
        item.uintTv.setText(material.saleUnitName);
        // A selected material is drawn checked, with an editable dosage showing the selected
        // buyNumber. An unselected one is drawn unchecked, with its dosage disabled and its text
        // cleared.
        int index = selectedList.indexOf(material);
        if (index != -1) {
            Material selectMaterial = selectedList.get(index);
            material.buyNumber = selectMaterial.buyNumber;
            item.checkIv.setImageResource(R.drawable.beauty_serve_material_check);
            ViewUtil.setEditViewEnabled(item.dosageET, true);
            item.dosageET.setTextNotWatcher(Util.doubleScaleString(material.buyNumber, material.precision));
        } else {
            item.checkIv.setImageResource(R.drawable.beauty_serve_material_uncheck);
            ViewUtil.setEditViewEnabled(item.dosageET, false);
            item.dosageET.setTextNotWatcher(null);
        }
        // Rows with a buyMaterialID show tcSalePrice and others show salePrice, formatted to
        // pricePrecision after the currency symbol.
        double price = material.salePrice;
        if (!Util.isEmpty(material.buyMaterialID)) {
            price = material.tcSalePrice;
        }
        // minorType 2 shows the no-limit remaining text. Otherwise the remaining count and its
        // label appear only when surplusTimes is above zero: 3.5 shows both, and 0 hides both.
        if (material.minorType == 2) {
            item.leftCountTv.setText(context.getString(R.string.beauty_serve_residue_count_no_limit));
            item.leftCountTv.setVisibility(View.VISIBLE);
            item.leftNameTv.setVisibility(View.VISIBLE);
        } else {
            if (material.surplusTimes > 0.0) {
                item.leftCountTv.setText(Util.doubleScaleString(material.surplusTimes, material.precision));
                item.leftCountTv.setVisibility(View.VISIBLE);
                item.leftNameTv.setVisibility(View.VISIBLE);
            } else {
                item.leftCountTv.setVisibility(View.GONE);
                item.leftNameTv.setVisibility(View.GONE);
            }
        }
        item.moneyTv.setText(context.getString(R.string.rmb_symbol) + Util.doubleScaleString(price, material.pricePrecision));
        if (!Util.isEmpty(material.buyMaterialID)) {
            // The dosage cap is what remains of the purchase. For example, buyTimes 10 plus
            // presentTimes 2 minus usedTimes 5 allows up to 7.
            double canUseCount = (material.buyTimes + material.presentTimes - material.usedTimes);
            item.dosageET.setInputMaxValue(canUseCount, true);
        } else {
            //现金购买的数据，用量直接设置为0
            item.dosageET.setInputMaxValue(0, true);
        }
        // Input is limited to material.precision decimal places.
        item.dosageET.setInputDoubleType(material.precision);
    }


    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Headers reuse the holder kept in the view's tag and show the group's getType text.
        SectionHeaderItem item;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dish_right_list_header, parent, false);
            item = new SectionHeaderItem();
            item.tv_header = (TextView) convertView.findViewById(R.id.tv_header);
            convertView.setTag(item);

        } else {
            item = (SectionHeaderItem) convertView.getTag();
        }

        MaterialItem dish = materialModel.getRightList().get(section);
        item.tv_header.setText(dish.getType());

        return convertView;

    }

    static class SectionHeaderItem {
        TextView tv_header;// 标题
    }

    /**
     * Caches a row's child views together with the section and position it shows; section and
     * position are rewritten on every bind.
     */
    static class SectionItem {

        TextView projectNameTv;
        TextView projectNumTv;
        WatcherEditText dosageET;
        TextView uintTv;
        TextView moneyTv;
        ImageView checkIv;
        TextView leftNameTv;
        TextView leftCountTv;
        View line;
        int section;
        int position;

        public SectionItem(View view) {
            projectNameTv = (TextView) view.findViewById(R.id.tv_item);
            projectNumTv = (TextView) view.findViewById(R.id.code_tv);
            dosageET = (WatcherEditText) view.findViewById(R.id.beauty_serve_material_dosage_et);
            uintTv = (TextView) view.findViewById(R.id.beauty_serve_material_dosage_unit_tv);
            moneyTv = (TextView) view.findViewById(R.id.money_tv);
            checkIv = (ImageView) view.findViewById(R.id.check_iv);
            line = view.findViewById(R.id.line);
            leftNameTv = (TextView) view.findViewById(R.id.left_name_tv);
            leftCountTv = (TextView) view.findViewById(R.id.left_count_tv);
        }
    }

    public interface IAdapterClickListener {
        void onCheck(View v, int section, int position);

        void onEdit(EditText et, String s, int section, int position);
    }
}
