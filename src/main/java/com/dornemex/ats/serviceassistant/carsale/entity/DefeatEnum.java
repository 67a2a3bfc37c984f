/*
 * Lists the defeat reasons, each with a string key from "1" to "5" and a label.
 */
package com.dornemex.ats.serviceassistant.carsale.entity;

/**
 * 战败原因类型
 */
public enum DefeatEnum {
    PRICE("1", "价格原因"), MONEY("2", "资金问题"),
    LOAN("3", "贷款问题"), PURCHASED("4", "已购其他品牌"), GIVEUP("5", "取消购车计划");
    private String key;
    private String text;

    private DefeatEnum(String key, String text) {
        this.key = key;
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    /**
     * Searches linearly by key. An unknown or null key returns an empty string, never null.
     */
    public static String getValueText(String key) {
        for (DefeatEnum value : values()) {
            if (value.key.equals(key)) {
                return value.getText();
            }
        }
        return "";
    }
}
