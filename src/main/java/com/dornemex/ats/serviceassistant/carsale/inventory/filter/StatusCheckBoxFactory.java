/*
 * Builds the check boxes for two status filters, one with five order statuses and one with three
 * finance statuses. Each box is inflated from the same item_check_box layout and given a fixed
 * label and a string tag, and the tag is a value separate from the box's position in the returned
 * list.
 */
package com.dornemex.ats.serviceassistant.carsale.inventory.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;

import com.dornemex.ats.serviceassistant.R;

import java.util.ArrayList;
import java.util.List;

public class StatusCheckBoxFactory {

    public static List<CheckBox> createOrderStatusBoxes(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        List<CheckBox> boxList = new ArrayList<>();

        // Inflated with a null parent, so the layout root's layout params are not applied until
        // the caller adds the box to a container.
        CheckBox tv1 = (CheckBox) inflater.inflate(R.layout.item_check_box, null);
        tv1.setText("\u91c7\u8d2d\u5728\u9014");
        tv1.setTag("1");

        CheckBox tv2 = (CheckBox) inflater.inflate(R.layout.item_check_box, null);
        tv2.setText("\u8c03\u62e8\u5728\u9014");
        tv2.setTag("2");

        CheckBox tv3 = (CheckBox) inflater.inflate(R.layout.item_check_box, null);
        tv3.setText("\u8d28\u635f\u9501\u5b9a");
        tv3.setTag("5");

        CheckBox tv4 = (CheckBox) inflater.inflate(R.layout.item_check_box, null);
        tv4.setText("\u5728\u5e93");
        tv4.setTag("3");

        CheckBox tv5 = (CheckBox) inflater.inflate(R.layout.item_check_box, null);
        tv5.setText("\u5728\u5e93(\u52a0\u88c5\u4e2d)");
        tv5.setTag("9");

        // Display order differs from tag order: the tags come out as 1, 2, 5, 3, 9, so list
        // position cannot stand in for the tag.
        boxList.add(tv1);
        boxList.add(tv2);
        boxList.add(tv3);
        boxList.add(tv4);
        boxList.add(tv5);

        return boxList;
    }

    public static List<CheckBox> createFinanceStatusBoxes(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        List<CheckBox> boxList = new ArrayList<>();

        // Each call inflates new boxes, so every caller gets its own instances; here the tags run
        // 1, 2, 3 in display order.
        CheckBox tv1 = (CheckBox) inflater.inflate(R.layout.item_check_box, null);
        tv1.setText("\u878d\u8d44\u672a\u5230\u671f");
        tv1.setTag("1");

        CheckBox tv2 = (CheckBox) inflater.inflate(R.layout.item_check_box, null);
        tv2.setText("\u878d\u8d44\u5230\u671f");
        tv2.setTag("2");

        CheckBox tv3 = (CheckBox) inflater.inflate(R.layout.item_check_box, null);
        tv3.setText("\u73b0\u91d1\u8f66");
        tv3.setTag("3");

        boxList.add(tv1);
        boxList.add(tv2);
        boxList.add(tv3);

        return boxList;
    }

}
