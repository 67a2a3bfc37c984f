/*
 * Lists follow-up kinds, each with a string key and a label. Keys resolve to labels in two ways:
 * raw labels, or display labels that merge the approval and edit kinds. getFollowType falls back
 * to EMPTY, key "0", when nothing matches.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

public enum FollowType {
    //		去电
    CALLOUT("1", "去电"),
    //		来电
    CALLIN("2", "来电"),
    //		消息
    MESSAGE("3", "消息"),
    //		来店
    ARRIVAL("4", "来店"),
    //		试驾
    TESTDRIVE("5", "试驾"),
    REACTIVATE("95", "战败激活"),
    CHANGEPERSON("96", "修改顾问"),
    DEFEAT("97", "战败审批"),
    DESCINTENT("98", "意向审批"),
    MODIFY("99", "修改资料"),

    ORDERSUCCESS("998", "下订单"),
    ORDERFAIL("999", "取消订单"),
    EMPTY("0", "");
    private String key;
    private String text;

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    FollowType(String key, String text) {
        this.key = key;
        this.text = text;
    }

    /**
     * Unknown or null keys give "". Known keys go through the grouping below, so "97" shows 经理审批
     * here but 战败审批 from getValueText.
     */
    public static String getDisplayText(String key) {
        for (FollowType type : FollowType.values()) {
            if (type.key.equals(key)) {
                return getDisplayText(type);
            }
        }
        return "";
    }

    public static String getDisplayText(FollowType type) {
        // Groups the three approval kinds under one label and the two edit kinds under another;
        // all others keep their own text.
        switch (type) {
            case REACTIVATE:
            case DEFEAT:
            case DESCINTENT:
                return "经理审批";
            case CHANGEPERSON:
            case MODIFY:
                return "信息修改";
            default:
                return type.getText();
        }
    }

    public static String getValueText(String key) {
        return getFollowType(key).getText();
    }

    public static FollowType getFollowType(String key) {
        for (FollowType type : FollowType.values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return EMPTY;
    }

}
