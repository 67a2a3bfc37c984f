/*
 * Vehicle series entry that takes its index letter from the brand name, not the series name.
 * getLetters caches the result in sortLetters, converting the name to pinyin initials and keeping
 * the first character, upper-cased, only if it is an ASCII letter, otherwise "#".
 */
package com.dornemex.ats.serviceassistant.presale.entity.vehicle;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.PinyinUtils;
import com.dornemex.ats.serviceassistant.entity.general.AbstractLetter;

public class VehicleSeries extends AbstractLetter {

    @JsonProperty("SERIESID")
    public String seriesId; // 车系id

    @JsonProperty("SERIESNAME")
    public String seriesName; // 车系

    @JsonProperty("BRANDNAME")
    public String brandName; // 品牌

    @JsonProperty("BRANDID")
    public String brandId; // 品牌id

    @JsonProperty("BINMSGURL")
    public String iconUrl; // icon

    @JsonProperty("SERIESCOUNT")
    public int seriesCount;

    @Override
    protected String getLetterName() {
        return brandName;
    }

    @Override
    public String getLetters() {
        // Computed only once: every branch stores a non-empty value, so later calls return the
        // cached letter even if brandName changes.
        if (TextUtils.isEmpty(sortLetters)) {
            String name = getLetterName();
            if (TextUtils.isEmpty(name)) {
                sortLetters = "#";
            } else {
                String pinyin = PinyinUtils.toPinyinInitials(name);
                if (TextUtils.isEmpty(pinyin)) {
                    sortLetters = "#";
                } else {
                    char first = pinyin.charAt(0);
                    // The bounds 64 and 91 enclose 'A' to 'Z', and 96 and 123 enclose 'a' to 'z';
                    // a digit such as '3' fails both and yields "#".
                    if ((first > 64 && first < 91) || (first > 96 && first < 123)) {
                        sortLetters = ("" + pinyin.charAt(0)).toUpperCase();
                    } else {
                        sortLetters = "#";
                    }
                }
            }
        }
        return sortLetters;
    }
}
