package com.dornemex.ats.serviceassistant.common.serve;

import com.dornemex.ats.serviceassistant.entity.general.ILetter;

import java.util.Comparator;

/**
 * Sorts ILetter items by their letters string, with "#" before everything else, "@" after
 * everything else, and all other values in String order.
 */
public class LetterComparator implements Comparator<ILetter> {

	@Override
	public int compare(ILetter lhs, ILetter rhs) {
		if (lhs.getLetters().equals(rhs.getLetters())) {
			return 0;
		} else if (lhs.getLetters().equals("@") || rhs.getLetters().equals("#")) {
			return 1;
		} else if (lhs.getLetters().equals("#") || rhs.getLetters().equals("@")) {
			return -1;
		} else {
			return lhs.getLetters().compareTo(rhs.getLetters());
		}
	}

}
