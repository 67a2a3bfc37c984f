/*
 * Represents a customer that is read from JSON by Jackson, stored in the ORMLite table
 * "customers", and exposed through Param keys. Only the fields marked @DatabaseField are written
 * to that table. getCategory turns the stored class code into a localized label taken from the
 * Context's resources. getLetters supplies the index letter that the AbstractLetter base uses for
 * grouping. It derives that letter from the pinyin initials of _name, which getLetterName returns,
 * and caches it in sortLetters.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.PinyinUtils;
import com.dornemex.ats.serviceassistant.entity.general.AbstractLetter;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

/**
 * customerId is the ORMLite id column, so saving a Customer whose id already exists targets that
 * same row.
 */
@DatabaseTable(tableName = "customers")
public class Customer extends AbstractLetter
{
    /**
     * 潜在客户
     */
    public static final String POTENTIAL_CUSTOMER = "1";

    /**
     * 意向客户
     */
    public static final String INTERESTED_CUSTOMER = "2";

    /**
     * 订车客户
     */
    public static final String ORDER_CUSTOMER = "3";

    /**
     * 保留客户
     */
    public static final String RETAIN_CUSTOMER = "4";

    /**
     * 全部客户
     */
    public static final String ALL_CUSTOMER = "ALL";

    /**
     * 客户ID
     */
    @DatabaseField(id = true)
    @Param("CUSTOMERID")
    @JsonProperty(value = "CUSTOMERID")
    public String customerId;

    /**
     * 客户名称
     */
    @DatabaseField
    @Param("CUSTOMERNAME")
    @JsonProperty(value = "CUSTOMERNAME")
    public String _name;

    /**
     * 客户编号
     */
    @DatabaseField
    @Param("CUSTOMERNUM")
    @JsonProperty(value = "CUSTOMERNUM")
    public String customerNumber;

    /**
     * 电话号码
     */
    @DatabaseField
    @Param("PHONE")
    @JsonProperty(value = "PHONE")
    public String _phone;

    /**
     * 客户分类
     */
    @DatabaseField
    @Param("CUSTCLASS")
    @JsonProperty(value = "CUSTCLASS")
    public String category;

    @JsonProperty(value = "VEHILCE")
    public List<Vehicle> vehicleList;

    /**
     * Maps the category code to a string resource. For example, "3" gives customer_type_order. A
     * null, empty or unrecognised code, such as "9", gives the potential-customer label.
     */
    public String getCategory(Context context)
    {
        if (!TextUtils.isEmpty(category))
        {
            switch (category)
            {
                case Customer.POTENTIAL_CUSTOMER:
                    //潜在客户
                    return context.getString(R.string.customer_type_latent);
                case Customer.INTERESTED_CUSTOMER:
                    //意向客户
                    return context.getString(R.string.customer_type_will);
                case Customer.ORDER_CUSTOMER:
                    //订车客户
                    return context.getString(R.string.customer_type_order);
                case Customer.RETAIN_CUSTOMER:
                    //保留客户
                    return context.getString(R.string.customer_type_retain);
            }
        }

        //默认为潜在客户
        return context.getString(R.string.customer_type_latent);
    }

    /**
     * The base class asks this method for the text to sort by. Here that is the raw customer name,
     * which may be null.
     */
    @Override
    protected String getLetterName()
    {
        return _name;
    }

    @Override
    public String getLetters()
    {
        // The letter is computed only while sortLetters is empty. Once it is set, later changes to
        // _name do not change what this method returns.
        if (TextUtils.isEmpty(sortLetters))
        {
            String name = getLetterName();
            if (TextUtils.isEmpty(name)) sortLetters = "#";
            else
            {
                // Both a null or empty name and a name with no pinyin initials end up in the "#"
                // group.
                String pinyin = PinyinUtils.toPinyinInitials(name);
                if (TextUtils.isEmpty(pinyin))
                {
                    sortLetters = "#";
                }
                else
                {
                    // The range 65 to 90 is 'A' to 'Z' and 97 to 122 is 'a' to 'z'. For example,
                    // initials "zs" give "Z", while initials that start with a digit, such as
                    // "1a", give "#".
                    char firstChar = pinyin.charAt(0);
                    // 仅 A-Z、a-z 开头的归入字母分组，其余归入 #
                    if (firstChar > 64 && firstChar < 91 ||
                            firstChar > 96 && firstChar < 123)
                    {
                        sortLetters = ("" + pinyin.charAt(0)).toUpperCase();
                    }
                    else
                    {
                        sortLetters = "#";
                    }
                }
            }

        }
        return sortLetters;
    }
}
