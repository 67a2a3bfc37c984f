/*
 * Represents one consultant mapped from JSON fields, grouped by the initial of the pinyin of the
 * name for a letter-indexed list. The sort letter is worked out lazily from personName and cached
 * in sortLetters. Identity for equals and hashCode is personId alone. A factory builds the entry
 * for the current user from stored preferences.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets.filter;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.PinyinUtils;
import com.dornemex.ats.serviceassistant.entity.general.AbstractLetter;

public class ConsultantBean extends AbstractLetter {

    @JsonProperty("PERSONID")
    public String personId;
    @JsonProperty("PERSONNAME")
    public String personName;
    @JsonProperty("LETTER")
    public String letter;

    /**
     * The result is cached in sortLetters after the first call, so later changes to personName do
     * not change the group.
     */
    @Override
    public String getLetters() {
        if (TextUtils.isEmpty(sortLetters)) {
            String name = getLetterName();
            if (!TextUtils.isEmpty(name)) {
                String pinyin = PinyinUtils.toPinyinInitials(name);
                if (TextUtils.isEmpty(pinyin)) {
                    sortLetters = "#";
                } else {
                    char letter = pinyin.charAt(0);
                    // Only an ASCII A–Z or a–z initial becomes a group letter, uppercased;
                    // anything else, such as a digit, goes to "#". Example: initials "zs" give
                    // "Z".
                    if ((letter > '@' && letter < '[') || (letter > '`' && letter < '{')) {
                        sortLetters = (pinyin.charAt(0) + "").toUpperCase();
                    } else {
                        sortLetters = "#";
                    }
                }
            } else {
                sortLetters = "#";
            }
        }
        return sortLetters;
    }

    @Override
    protected String getLetterName() {
        return personName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConsultantBean bean = (ConsultantBean) o;

        return personId.equals(bean.personId);

    }

    @Override
    public int hashCode() {
        return personId != null ? personId.hashCode() : 0;
    }

    /**
     * Builds a bean holding only id and name, read from AppPrefs; letter stays null. The filter's
     * reset uses it as the only selected entry.
     */
    public static ConsultantBean getDefaultConsultant() {
        String personId = AppPrefs.getPersonId();
        String personName = AppPrefs.getPersonName();
        ConsultantBean bean = new ConsultantBean();
        bean.personId = personId;
        bean.personName = personName;
        return bean;
    }
}
