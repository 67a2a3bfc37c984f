/*
 * Plate colours, each with a numeric id and a string resource for its label. The two parse methods
 * use different numberings. The String form reads the 1-based ids returned by getId. The int form
 * treats its argument as a 0-based index and never returns UNKNOW.
 */
package com.dornemex.ats.serviceassistant.entity.business;

import android.content.Context;

import com.dornemex.ats.serviceassistant.R;

/**
 * 按ID，Color排列
 */
public enum PlateColor {
    BLUE(1, R.string.blue_plate),
    WHITE(2, R.string.white_plate),
    YELLOW(3, R.string.yellow_plate),
    BLACK(4, R.string.black_plate),
    GREEN(5, R.string.green_plate),
    UNKNOW(6, R.string.unknown);

    private int id;
    private int rid;

    private PlateColor(int id, int rid) {
        this.id = id;
        this.rid = rid;
    }

    public int getId() {
        return id;
    }

    public String getValue(Context context) {
        return context.getString(rid);
    }

    public static PlateColor parse(String color) {
        // Null or empty input yields null, and non-numeric text also yields null through the
        // catch. A number outside 1 to 6 falls back to BLUE.
        if (color == null || color.length() == 0) {
            return null;
        }
        PlateColor result = null;
        try {
            switch (Integer.parseInt(color)) {
                case 1:
                    result = BLUE;
                    break;
                case 2:
                    result = WHITE;
                    break;
                case 3:
                    result = YELLOW;
                    break;
                case 4:
                    result = BLACK;
                    break;
                case 5:
                    result = GREEN;
                    break;
                case 6:
                    result = UNKNOW;
                    break;
                default :
                    result = BLUE;
                    break;
            }
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    public static PlateColor parse(int num) {
        // The index is 0-based: parse(3) gives BLACK whereas parse("3") gives YELLOW. Every value
        // outside 0 to 4 returns BLUE.
        switch (num) {
            case 0:
                return BLUE;
            case 1:
                return WHITE;
            case 2:
                return YELLOW;
            case 3:
                return BLACK;
            case 4:
                return GREEN;
        }
        return BLUE;
    }
}
