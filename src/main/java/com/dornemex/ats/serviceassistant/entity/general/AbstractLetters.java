/*
 * Derives three sort keys from a name supplied by the subclass: the full result of
 * PinyinUtils.toPinyin, the initials from PinyinUtils.toPinyinInitials, and one leading letter
 * taken from those initials. Each key is computed on its first call and cached in a private field,
 * and a missing name or an empty conversion yields "#". getFirstLetter builds on getFirstLetters,
 * so overriding the latter also changes what the former returns.
 */
package com.dornemex.ats.serviceassistant.entity.general;

import android.text.TextUtils;

import com.dornemex.ats.serviceassistant.common.utils.PinyinUtils;

public abstract class AbstractLetters implements ILetters {
    /**
     * These caches are not persisted. Because this class is not Serializable, Java serialization
     * of a subclass skips them, so they are recomputed after deserialization.
     */
    private String firstLetters;

    private String firstLetter;

    private String letters;

    @Override
    public String getLetters() {
        if (TextUtils.isEmpty(letters)) {
            String name = getLetterName();
            if (TextUtils.isEmpty(name)) {
                letters = "#";
            } else {
                String pinyin = PinyinUtils.toPinyin(name);
                if (TextUtils.isEmpty(pinyin)) {
                    letters = "#";
                } else {
                    char firstChar = pinyin.charAt(0);
                    // Accepts only ASCII A–Z or a–z, which are the characters between '@' and '['
                    // or between '`' and '{'. Any other first character turns the whole key into
                    // "#".
                    if ((firstChar > '@' && firstChar < '[')
                            || (firstChar > '`' && firstChar < '{')) {
                        letters = pinyin.toUpperCase();
                    } else {
                        letters = "#";
                    }
                }
            }
        }
        return letters;
    }

    @Override
    public String getFirstLetters() {
        if (TextUtils.isEmpty(firstLetters)) {
            String name = getLetterName();
            if (TextUtils.isEmpty(name)) {
                firstLetters = "#";
            } else {
                String pinyin = PinyinUtils.toPinyinInitials(name);
                if (TextUtils.isEmpty(pinyin)) {
                    firstLetters = "#";
                } else {
                    // Upper-cased without a letter check, unlike getLetters and getFirstLetter.
                    firstLetters = pinyin.toUpperCase();
                }
            }
        }
        return firstLetters;
    }

    @Override
    public String getFirstLetter() {
        if (TextUtils.isEmpty(firstLetter)) {
            String firstLetters = getFirstLetters();
            if (TextUtils.isEmpty(firstLetters)) {
                this.firstLetter = "#";
            } else {
                // Example: initials "ZS" give "Z", and initials starting with "1" give "#".
                char firstChar = firstLetters.charAt(0);
                if ((firstChar > '@' && firstChar < '[')
                        || (firstChar > '`' && firstChar < '{')) {
                    String str = "" + firstLetters.charAt(0);
                    this.firstLetter = str.toUpperCase();
                } else {
                    this.firstLetter = "#";
                }
            }
        }

        return firstLetter;
    }

    protected abstract String getLetterName();

}
