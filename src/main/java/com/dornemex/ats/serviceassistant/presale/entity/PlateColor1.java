/*
 * Maps plate-colour codes from three kinds of input onto one fixed set of colours. Each colour has
 * a numeric id and a string resource for its display text. The string parser reads "1"–"6" as the
 * enum ids, the int parser uses its own 0–5 order, and parseAiColor takes lower-case colour words.
 * All three parsers fall back to BLUE for input they don't recognise.
 */
package com.dornemex.ats.serviceassistant.presale.entity;

import android.content.Context;
import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.R;

public enum PlateColor1 {

    YELLOW(1, R.string.yellow), BLUE(2, R.string.blue), BLACK(3, R.string.black), WHITE(4, R.string.white), GREEN(5, R.string.green), OTHER(6, R.string.other), UNKNOW(7, R.string.unknown);

    private int id;
    private int rid;

    PlateColor1(int id, int rid) {
        this.id = id;
        this.rid = rid;
    }

    public int getId() {
        return id;
    }

    /**
     * Takes a Context because the label is a string resource, which is resolved each time this is
     * called.
     */
    public String getValue(Context context) {
        return context.getString(rid);
    }


    /**
     * Null or empty input, and any code outside "1"–"6", give BLUE; that includes "7", so this
     * parser never returns UNKNOW.
     */
    public static PlateColor1 parse(String id) {
        if (TextUtils.isEmpty(id))
            return PlateColor1.BLUE;
        switch (id) {
            case "1":
                return YELLOW;
            case "2":
                return BLUE;
            case "3":
                return BLACK;
            case "4":
                return WHITE;
            case "5":
                return GREEN;
            case "6":
                return OTHER;
            default:
                return PlateColor1.BLUE;
        }
    }

    /**
     * Follows a different order from getId: 0 is BLUE, 1 WHITE and 2 YELLOW, so 2 gives YELLOW,
     * whose getId is 1. Negative values and values above 5 give BLUE.
     */
    public static PlateColor1 parse(int id) {
        switch (id) {
            case 0:
                return PlateColor1.BLUE;
            case 1:
                return PlateColor1.WHITE;
            case 2:
                return PlateColor1.YELLOW;
            case 3:
                return PlateColor1.BLACK;
            case 4:
                return GREEN;
            case 5:
                return OTHER;
            default:
                return PlateColor1.BLUE;
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Blue" falls to the BLUE default, and only
     * "unknown" yields UNKNOW. A null color throws NullPointerException, because a string switch
     * dereferences its argument.
     */
    public static PlateColor1 parseAiColor(String color) {
        switch (color) {
            case "blue":
                return BLUE;
            case "white":
                return WHITE;
            case "yellow":
                return YELLOW;
            case "black":
                return BLACK;
            case "green":
                return GREEN;
            case "unknown":
                return UNKNOW;
            default:
                return PlateColor1.BLUE;
        }
    }
}
