package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 数值常量
 */
public class Constants {

    /**
     * 金额的小数位数
     */
    public static final int AMOUNT_PRECISION = 2;
}
