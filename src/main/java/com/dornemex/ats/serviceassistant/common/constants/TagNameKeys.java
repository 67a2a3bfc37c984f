/*
 * Declares string constants with no logic. Most values repeat their field name in camel case. The
 * fields whose names start with "tag" hold lowercase words joined by underscores instead, such as
 * tag_activity_project.
 */
package com.dornemex.ats.serviceassistant.common.constants;

public class TagNameKeys {
    public static final String activityBigParam = "activityBigParam";

    public static final String tagActivityProject = "tag_activity_project";

    public static final String tagActivityMaterial = "tag_activity_material";

    public static final String repair = "repair";

    public static final String search = "search";

    public static final String unReadNumber = "unReadNumber";

    public static final String advancedSearch = "advancedSearch";

    public static final String warehouse = "warehouse";

    public static final String setMeal = "setMeal";

    public static final String project = "project";

    /**
     * material and customer hold the same strings as AppKeys.MaterialOnlyKeys.material and
     * AppKeys.CustomerEditKeys.customer.
     */
    public static final String material = "material";

    public static final String customer = "customer";

    /**
     * 汽销订单
     */
    public static final String tagEasCarsaleOrder = "tag_eas_carsale_order";

    public static final String tagEasOrderFrom = "tag_eas_order_from";

    /**
     * 检测结果
     */
    public static final String tagAutoCheckResult = "tag_auto_check_result";

}
