/*
 * Extends Customer with the full profile that the server returns for one customer, read from JSON
 * and exposed through Param keys. customerType, sex and ageRange are held as int codes, while
 * licence, certificate and income are held as string codes. Display getters turn each code into
 * text. Most return an empty string for an unknown or missing code, but getTypeName defaults to
 * the personal label. The nested constant classes list the licence and income codes. saveType has
 * a Param key but no JSON key, so it is never filled from a server response.
 */
package com.dornemex.ats.serviceassistant.presale.entity.customer;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.template.annotation.Param;

import java.util.List;

public class CustomerDetail extends Customer
{
    /**
     * 是否加锁
     */
    @JsonProperty(value = "ISLOCK")
    public String isLock;

    /**
     * 客户性质（1:个人 2:公司）
     * 实体存储值
     */
    @Param("CUSTTYPE")
    @JsonProperty(value = "CUSTTYPE")
    public int customerType;

    /**
     * 客户性别（1：男 2：女）
     * 实体存储值
     */
    @Param("SEX")
    @JsonProperty(value = "SEX")
    public int sex;

    /**
     * 身份账号信息
     */
    @Param("PAPERSNUM")
    @JsonProperty(value = "PAPERSNUM")
    public String certificateNumber;

    /**
     * 证件类型
     */
    @Param("PAPERSTYPE")
    @JsonProperty(value = "PAPERSTYPE")
    public String certificateType;

    /**
     * 驾照类型
     */
    @Param("DRIVELICETYPE")
    @JsonProperty(value = "DRIVELICETYPE")
    public String licenceType;

    /**
     * 年龄区间
     */
    @Param("AGERANGE")
    @JsonProperty(value = "AGERANGE")
    public int ageRange;

    /**
     * 收入区间
     */
    @Param("INCOMERANGE")
    @JsonProperty(value = "INCOMERANGE")
    public String incomeRange;

    /**
     * 客户所属标签
     */
    @JsonProperty(value = "TAGDATA")
    @Param("TAGDATA")
    public List<CustomerTag> tags;

    /**
     * 第一次来店日期
     */
    @Param("FIRSTDATE")
    @JsonProperty(value = "FIRSTDATE")
    public String firstVisitDate;

    /**
     * 客户兴趣爱好
     */
    @Param("HOBBY")
    @JsonProperty(value = "HOBBY")
    public String hobby;

    /**
     * 客户归属群组ID
     */
    @Param("STDCUSTOMERGROUPID")
    @JsonProperty(value = "STDCUSTOMERGROUPID")
    public String groupId;

    /**
     * 客户归属群组（名称）
     */
    @JsonProperty(value = "STDCUSTOMERGROUPNAME")
    public String groupName;

    /**
     * 手机2
     */
    @JsonProperty(value = "PHONE2")
    @Param("PHONE2")
    public String phone2;

    /**
     * 手机3
     */
    @JsonProperty(value = "PHONE3")
    @Param("PHONE3")
    public String phone3;

    /**
     * 是否可以跟进是否撞单
     */
    @JsonProperty(value = "CHECKCANFOLLCONFICT")
    public String checkCanFollConfict;

    /**
     * 意向等级
     */
    @JsonProperty(value = "OPPOSTATUS")
    public String oppoStatus;

    /**
     * 商机编号
     */
    @JsonProperty(value = "OPPOID")
    public String oppoId;

    /**
     * 保存客户类型
     */
    @Param("SAVETYPE")
    public int saveType;

    /**
     * 是否微信会员
     */
    @JsonProperty(value = "WXCUSTOMER")
    public String isWeixinAuth;

    /**
     * 建档日期
     */
    @JsonProperty(value = "AFFILIATEDATE")
    public String affiliateDate;

    /**
     * 驾照类型编号描述用枚举作对应
     */
    class LicenceType
    {
        /**
         * A驾照
         */
        public static final String LICENCE_A = "1";

        /**
         * B驾照
         */
        public static final String LICENCE_B = "2";

        /**
         * C1驾照
         */
        public static final String LICENCE_C1 = "3";

        /**
         * N驾照
         */
        public static final String LICENCE_N = "4";

        /**
         * C2驾照
         */
        public static final String LICENCE_C2 = "5";
    }

    /**
     * 0-5万
     * 5-10万
     * 10-15万
     * 15-50万
     * 50万以上
     */
    class IncomeRange
    {
        /**
         * 0-5万
         */
        public static final String BELOW_50K = "0";

        /**
         * 5-10万
         */
        public static final String FIVE_TO_10K = "1";

        /**
         * 10-15万
         */
        public static final String TEN_TO_15K = "2";

        /**
         * 15-50万
         */
        public static final String FIFTEEN_TO_50K = "3";

        /**
         * 50万以上
         */
        public static final String ABOVE_50K = "4";
    }

    /**
     * 获取客户的驾照类型
     */
    public String getLicenceType()
    {
        // Maps the licence code to a short class label. The order is not alphabetical: "4" gives
        // "N" and "5" gives "C2". Null, empty or unknown codes give "".
        if (!TextUtils.isEmpty(licenceType))
        {
            switch (licenceType)
            {
                case LicenceType.LICENCE_A:
                    return "A";
                case LicenceType.LICENCE_B:
                    return "B";
                case LicenceType.LICENCE_C1:
                    return "C1";
                case LicenceType.LICENCE_N:
                    return "N";
                case LicenceType.LICENCE_C2:
                    return "C2";
            }
        }
        return "";
    }

    /**
     * 获取身份信息名称
     */
    public String getCertificateName()
    {
        // Maps the certificate code "1" to "6" to its Chinese document name. For example, "4"
        // gives the passport label. Any other value, or an empty one, gives "".
        if (!TextUtils.isEmpty(certificateType))
        {
            switch (certificateType)
            {
                case "1":
                    return "身份证";
                case "2":
                    return "营业执照";
                case "3":
                    return "军官证";
                case "4":
                    return "护照";
                case "5":
                    return "港澳通行证";
                case "6":
                    return "其他";
            }
        }

        return "";
    }

    /**
     * 获取客户类型字符串
     */
    public String getTypeName()
    {
        // Any value other than 2 gives the personal label. That includes 0, which is what the
        // field holds when the JSON lacks CUSTTYPE.
        switch (customerType)
        {
            case 1:
                return "个人";
            case 2:
                return "公司";
            default:
                return "个人";
        }
    }

    /**
     * 获取客户的收入区间
     */
    public String getIncomeValue()
    {
        // The cases use string literals equal to the IncomeRange constants, so the two must be
        // kept in step if the codes change. For example, "2" gives "10-15万".
        if (!TextUtils.isEmpty(incomeRange))
        {
            switch (incomeRange)
            {
                case "0":
                    return "5万以下";
                case "1":
                    return "5-10万";
                case "2":
                    return "10-15万";
                case "3":
                    return "15-50万";
                case "4":
                    return "50万以上";
            }
        }
        return "";
    }

    /**
     * 获取客户的性别
     */
    public String getSexValue()
    {
        // Only 1 and 2 are mapped. The default 0, which the field holds when SEX is absent, gives
        // "".
        switch (sex)
        {
            case 1:
                return "男";
            case 2:
                return "女";
        }
        return "";
    }

    /**
     * 获取客户年龄范围
     */
    public String getAgeRange()
    {
        // Codes 1 to 7 map to ten-year bands, and 7 is open-ended. For example, 3 gives "35-45",
        // while 0 or 8 give "".
        switch (ageRange)
        {
            case 1:
                return "15-25";
            case 2:
                return "25-35";
            case 3:
                return "35-45";
            case 4:
                return "45-55";
            case 5:
                return "55-65";
            case 6:
                return "65-75";
            case 7:
                return "75以上";
        }
        return "";
    }
}
