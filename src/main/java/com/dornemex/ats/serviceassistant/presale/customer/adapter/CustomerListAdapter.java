/*
 * Feeds an ExpandableListView with customers grouped under header names. groups gives the ordered
 * header strings and childrenMap maps each header to its customers. Group rows are plain TextViews
 * built in code. Child rows inflate item_customer and keep their views in a CustomerViewHolder
 * stored as the row's tag. The holder registers the adapter on the row layout and the call icon.
 * getChildView tags those views with the Customer and the phone string. onClick then passes them
 * to onCustomerClick or onCallClick, which are empty here, so subclasses supply behaviour by
 * overriding them. Phone numbers are masked in the middle unless setMaskPhone(false) is called.
 */
package com.dornemex.ats.serviceassistant.presale.customer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.customer.Customer;

import java.util.List;
import java.util.Map;

public class CustomerListAdapter extends BaseExpandableListAdapter implements View.OnClickListener{

    private Context context;
    private Map<String, List<Customer>> childrenMap;
    private List<String> groups;
    private int normalMargin;
    private int smallerMargin;
    /**
     * Phone masking is on by default.
     */
    private boolean maskPhone = true;

    public CustomerListAdapter(@NonNull Context context, @NonNull List<String> groups,
                               @NonNull Map<String, List<Customer>> childrenMap) {
        this.context = context;
        this.groups = groups;
        this.childrenMap = childrenMap;
        // Both margins are read once, in pixels, and are used only to pad the group header
        // TextViews.
        this.normalMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
        this.smallerMargin = context.getResources().getDimensionPixelSize(R.dimen.smaller_margin);
    }

    /**
     * This does not refresh the list; rows already shown keep their text until they are bound
     * again.
     */
    public void setMaskPhone(boolean maskPhone) {
        this.maskPhone = maskPhone;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no map entry, or a null map, reports zero children.
        if (childrenMap == null) return 0;
        List<Customer> customers = childrenMap.get(getGroupName(groupPosition));
        return customers == null ? 0 : customers.size();
    }

    public String getGroupName(int position) {
        return groups.get(position);
    }

    public Customer getChildItem(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no guard for a missing map entry. Call it only for
        // positions that getChildrenCount has counted.
        return childrenMap.get(getGroupName(groupPosition)).get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, consistent with hasStableIds returning false.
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
        TextView tv;
        // A header TextView is built and styled only when there is no view to recycle; the text is
        // set on every call.
        if (convertView == null) {
            tv = new TextView(context);
            convertView = tv;
            tv.setTextSize(13f);
            tv.setTextColor(ContextCompat.getColor(context, R.color.important_assist_color));
            tv.setPadding(normalMargin, smallerMargin, normalMargin, smallerMargin);
        } else {
            tv = (TextView) convertView;
        }
        tv.setText(getGroupName(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CustomerViewHolder holder;
        // A new row creates its holder, which attaches itself as the row's tag; a recycled row
        // fetches that holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer, null);
            holder = new CustomerViewHolder(convertView);
        } else {
            holder = (CustomerViewHolder) convertView.getTag();
        }

        Customer customer = getChildItem(groupPosition, childPosition);
        if (customer != null) {
            holder.nameView.setText(customer._name);
            // When masking is on, maskMiddle hides the middle of the number before display.
            if (maskPhone) {
                holder.phoneView.setText(StringUtils.maskMiddle(customer._phone));
            } else {
                holder.phoneView.setText(customer._phone);
            }
            holder.categoryView.setText(customer.getCategory(context));
            // These tags carry the data onClick needs: the Customer on the row layout and the raw
            // phone string on the call icon.
            holder.itemLayout.setTag(customer);
            holder.callButton.setTag(customer._phone);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class CustomerViewHolder {

        View itemLayout;
        TextView nameView;
        TextView phoneView;
        TextView categoryView;
        ImageView callButton;

        CustomerViewHolder(View contentView) {
            // The holder attaches itself first, so getChildView can retrieve it from a recycled
            // view.
            contentView.setTag(this);
            itemLayout = contentView.findViewById(R.id.item_layout);
            nameView = (TextView) contentView.findViewById(R.id.item_customer_name_tv);
            phoneView = (TextView) contentView.findViewById(R.id.item_customer_phone_tv);
            categoryView = (TextView) contentView.findViewById(R.id.item_customer_category_tv);
            callButton = (ImageView) contentView.findViewById(R.id.item_customer_call_iv);
            // One listener, the outer adapter, serves every row; onClick tells the targets apart
            // by view id.
            callButton.setOnClickListener(CustomerListAdapter.this);
            itemLayout.setOnClickListener(CustomerListAdapter.this);
        }
    }

    @Override
    public void onClick(View v) {
        // The instanceof checks mean a click only dispatches once the view carries the tag type
        // that getChildView sets.
        switch (v.getId()) {
            case R.id.item_layout:
                if (v.getTag() != null && v.getTag() instanceof Customer) {
                    onCustomerClick((Customer) v.getTag());
                }
                break;
            case R.id.item_customer_call_iv:
                if (v.getTag() != null && v.getTag() instanceof String) {
                    onCallClick((String)v.getTag());
                }
                break;
        }
    }

    /**
     * Empty hook called with the tapped row's customer; subclasses override it to react.
     */
    protected void onCustomerClick(Customer customer) {

    }

    /**
     * Empty hook called with the unmasked phone number when the call icon is tapped.
     */
    protected void onCallClick(String phone) {

    }
}
