/*
 * Orders ILetter objects by their getLetters strings. Equal strings tie, "#" sorts before every
 * other string, "@" after every other string, and the rest use String.compareTo. Arguments that
 * are not ILetter throw ClassCastException.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import com.dornemex.ats.serviceassistant.entity.general.ILetter;

import java.util.Comparator;

public class LetterComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        return compareLetters((ILetter) object1, (ILetter) object2);
    }

    public int compareLetters(ILetter object1, ILetter object2) {
        if (object1.getLetters().equals(object2.getLetters())) {
            return 0;
        }
        // "@" against "A" gives 1 and "A" against "#" gives 1, so a sort yields "#", then "A",
        // then "@".
        if (object1.getLetters().equals("@") || object2.getLetters().equals("#")) {
            return 1;
        } else if (object1.getLetters().equals("#") || object2.getLetters().equals("@")) {
            return -1;
        } else
            //正常判断
            return object1.getLetters().compareTo(object2.getLetters());
    }
}
