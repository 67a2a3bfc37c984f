/*
 * Gives a persisted entity a one-character sort key derived from the name its subclass supplies.
 * The key is stored in the ORMLite column sortLetters, so it can be read back instead of
 * recomputed.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.dornemex.ats.serviceassistant.common.utils.PinyinUtils;

import java.io.Serializable;

public abstract class AbstractLetter implements ILetter, Serializable {

    @DatabaseField
    public String sortLetters;

    @Override
    public String getLetters() {
        // Computed only while the field is empty. Once set, later changes to the name do not
        // refresh it.
        if (TextUtils.isEmpty(sortLetters)) {
            String name = getLetterName();
            if (TextUtils.isEmpty(name)) {
                sortLetters = "#";
            } else {
                String pinyin = PinyinUtils.toPinyinInitials(name);
                if (TextUtils.isEmpty(pinyin)) {
                    sortLetters = "#";
                } else {
                    // Takes the first character of the initials and upper-cases it with no check
                    // that it is a letter, so a non-letter first character is kept as is.
                    String str = "" + pinyin.charAt(0);
                    sortLetters = str.toUpperCase();
                }
            }
        }
        return sortLetters;
    }

    protected abstract String getLetterName();

}
