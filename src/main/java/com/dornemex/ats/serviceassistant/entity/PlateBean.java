/*
 * Holds a recognised plate's text and English color name, and converts between English names, the
 * integer codes 1 to 6 and Chinese labels. The string-to-int and int-to-Chinese mappings use the
 * same code order.
 */
package com.dornemex.ats.serviceassistant.entity;

import java.io.Serializable;

/**
 * 返回的车牌信息模块{@link LicencePlate}
 */
public class PlateBean implements Serializable {

    /**
     * 部分车颜色不识别，识别结果为“未知”
     */
    public static final int UNKNOW = 6;
    public String number;
    public String color;


    /**
     * Returns the first character only when the plate has more than 3 characters. For "京A12345" it
     * returns "京"; for a 3-character string it returns null.
     */
    public String getProvice() {
        if (number != null && number.length() > 3) {
            return number.substring(0, 1);
        }
        return null;
    }

    /**
     * The counterpart of getProvice under the same length rule. "京A12345" gives "A12345".
     */
    public String getPlateNum() {
        if (number != null && number.length() > 3) {
            return number.substring(1);
        }
        return null;
    }

    public String getNumber() {
        return number;
    }

    /**
     * 是否识别出颜色
     *
     * @return
     */
    public boolean isRecogizeColor(String color) {
        // Tests the argument, not the field. Null and any value other than "unknown" count as
        // recognised.
        return !"unknown".equals(color);
    }

    /**
     * 根据颜色的英文表述，获取该颜色的中文。
     * 如 yellow——黄色
     *
     * @param color
     * @return
     */
    public String parseColor(String color) {
        // Switching on a null String throws NullPointerException. An unlisted name such as "red"
        // falls through to 蓝色.
        switch (color) {
            case "yellow":
                return "黄色";
            case "blue":
                return "蓝色";
            case "white":
                return "白色";
            case "black":
                return "黑色";
            case "green":
                return "绿色";
            case "unknown":
                return "未知";
        }
        return "蓝色";
    }

    /**
     * 将颜色的英文转换为Home端的颜色字段整型值
     *
     * @param color
     * @return
     */
    public int parseColorInt(String color) {
        // blue maps to 1, white 2, yellow 3, black 4, green 5 and unknown 6 (UNKNOW). Any other
        // name gives 1, and null throws.
        switch (color) {
            case "blue":
                return 1;
            case "white":
                return 2;
            case "yellow":
                return 3;
            case "black":
                return 4;
            case "green":
                return 5;
            case "unknown":
                return 6;
        }
        return 1;
    }

    /**
     * 将颜色的整型值转换成中文颜色
     * 如输入 2  返回  "白色"
     *
     * @param color
     * @return
     */
    public String parseColor(int color) {
        // The inverse of parseColorInt. Codes outside 1 to 5, such as 0 or 7, give 未知, the same
        // label as UNKNOW.
        switch (color) {
            case 1:
                return "蓝色";
            case 2:
                return "白色";
            case 3:
                return "黄色";
            case 4:
                return "黑色";
            case 5:
                return "绿色";
            case UNKNOW:
                return "未知";
        }
        return "未知";
    }
}
