/*
 * Payment way of an order line, identified by a numeric type and a company id. The TYPE_ constants
 * name the five payer types, and the int constructor fills in fixed company ids for three of them.
 * The Resources-based methods turn the type and company name into display text. Equality needs
 * both the type and a non-empty companyID to match.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import android.content.res.Resources;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.R;

import java.io.Serializable;

public class PayWay implements Serializable, Cloneable {

    /**
     * The constants are not in declaration order: guest pay 1, minor card 2, insurance 3,
     * third-party guarantee 4, free 5.
     */
    public static final int TYPE_GUEST_PAY = 1;
    public static final int TYPE_THREE_GUAR = 4;
    public static final int TYPE_INSURANCE = 3;
    public static final int TYPE_FREE = 5;
    public static final int TYPE_MINOR_CARD = 2;
    @JsonProperty("COMPANYID")
    public String companyID;
    @JsonProperty("COMPANYTYPE")
    public int type;
    public String name;
    @JsonProperty("COMPANYNAME")
    public String companyName;
    @JsonProperty("ISDEFAULT")
    public int isDefault;

    public String getSettleWay(Resources r) {
        switch (type) {
            case TYPE_GUEST_PAY:
                return r.getString(R.string.cash);
            case TYPE_INSURANCE:
                return r.getString(R.string.insurance_company);
            case TYPE_THREE_GUAR:
                return r.getString(R.string.three_company);
            case TYPE_FREE:
                return r.getString(R.string.free);
            case TYPE_MINOR_CARD:
                return r.getString(R.string.beauty_serve_select_minor);
        }
        // Any type outside the five constants, including 0 on a default-constructed instance,
        // yields null.
        return null;
    }

    public String getCompanyName(Resources r) {
        switch (type) {
            case TYPE_FREE:
                // Free and guest pay read entries 3 and 2 of the select_pay_way array, so that
                // array needs at least four entries. Insurance and guarantee types show their own
                // companyName.
                return r.getStringArray(R.array.select_pay_way)[3];
            case TYPE_MINOR_CARD:
                return r.getString(R.string.beauty_serve_select_minor);
            case TYPE_GUEST_PAY:
                return r.getStringArray(R.array.select_pay_way)[2];
            default:
                return companyName;
        }
    }

    public String getCompanyNameForService(Resources r) {
        switch (type) {
            case TYPE_THREE_GUAR:
                // Guarantee and insurance labels come from entries 0 and 1, with the company name
                // appended in parentheses, giving label(name).
                return r.getStringArray(R.array.select_pay_way)[0] + "(" + companyName + ")";
            case TYPE_INSURANCE:
                return r.getStringArray(R.array.select_pay_way)[1] + "(" + companyName + ")";
            default:
                return getCompanyName(r);
        }
    }

    public String getPayTypeWithoutCompanyName(Resources r) {
        switch (type) {
            case TYPE_THREE_GUAR:
                return r.getStringArray(R.array.select_pay_way)[0];
            case TYPE_INSURANCE:
                return r.getStringArray(R.array.select_pay_way)[1];
            default:
                return getCompanyName(r);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        PayWay way = (PayWay) object;
        // An empty or null companyID makes the instance equal only to itself, even against another
        // PayWay of the same type.
        return this.type == way.type && (TextUtils.isEmpty(this.companyID) ? false : this.companyID.equals(way.companyID));
    }

    @Override
    public int hashCode() {
        // A null companyID, for example on a default-constructed or insurance PayWay, hashes as 0.
        int result = companyID != null ? companyID.hashCode() : 0;
        result = 31 * result + type;
        return result;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Shallow copy; every field is an int or an immutable String, so the copy shares no
        // mutable state.
        return super.clone();
    }

    public PayWay() { }

    public PayWay(int type) {
        this.type = type;
        // Insurance and third-party guarantee are left with a null companyID until one is
        // assigned.
        switch (this.type) {
            case TYPE_GUEST_PAY:
                companyID = "1";
                break;
            case TYPE_MINOR_CARD:
                companyID = "2";
                break;
            case TYPE_FREE:
                companyID = "5";
                break;
        }
    }
}
