package com.dornemex.ats.serviceassistant.common.utils;

/**
 * 格式常量
 */
public class FormatConstants {

    /**
     * 金额的小数位数
     */
    public static final int AMOUNT_FORMAT = Constants.AMOUNT_PRECISION;
}
