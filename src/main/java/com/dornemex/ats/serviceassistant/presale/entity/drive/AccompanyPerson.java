/*
 * A person entry that sorts under an index letter. Jackson fills the id, name, number and position
 * fields, and getLetters derives the letter from name through pinyin initials. The result is
 * cached in the inherited sortLetters field, so later calls return the stored value.
 */
package com.dornemex.ats.serviceassistant.presale.entity.drive;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dornemex.ats.serviceassistant.common.utils.PinyinUtils;
import com.dornemex.ats.serviceassistant.entity.general.AbstractLetter;

import java.io.Serializable;

public class AccompanyPerson extends AbstractLetter implements Serializable {
    @JsonProperty(value = "PERSONID")
    public String personId;
    @JsonProperty(value = "NAME")
    public String name;
    @JsonProperty(value = "NUMBER")
    public String number;
    @JsonProperty(value = "POSITIONNAME")
    public String positionName;


    @Override
    protected String getLetterName() {
        // name is the only source the index letter is derived from.
        return name;
    }

    @Override
    public String getLetters() {
        // 判断sortLetter是否为空,为空再判断首字符是否是'A'到'Z'或'a'到'z'之间的字母
        if (TextUtils.isEmpty(sortLetters)) {
            String name = getLetterName();
            if (TextUtils.isEmpty(name)) {
                sortLetters = "#";
            } else {
                String pinyinName = PinyinUtils.toPinyinInitials(name);
                if (!TextUtils.isEmpty(pinyinName)) {
                    char tag = pinyinName.charAt(0);
                    // The bounds are ASCII neighbours: the character after '@' is 'A', the one
                    // before '[' is 'Z', after '`' is 'a', and before '{' is 'z'. Initials "wl"
                    // give "W", and initials starting with a digit give "#".
                    if ((tag > '@' && tag < '[') || (tag > '`' && tag < '{')) {
                        sortLetters = "" + pinyinName.charAt(0);
                        sortLetters = sortLetters.toUpperCase();
                    } else {
                        sortLetters = "#";
                    }
                } else {
                    sortLetters = "#";
                }
            }
        }
        return sortLetters;
    }
}
