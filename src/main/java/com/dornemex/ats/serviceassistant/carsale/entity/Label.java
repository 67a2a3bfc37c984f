package com.dornemex.ats.serviceassistant.carsale.entity;

/**
 * 前台用到的展示Label
 */
public class Label {
    /**
     * 销售配置选项Name
     */
    public String subLabel;

    /**
     * 单据头Name
     */
    public String label;

    /**
     * 纵坐标
     */
    public int coordinateY;
}
