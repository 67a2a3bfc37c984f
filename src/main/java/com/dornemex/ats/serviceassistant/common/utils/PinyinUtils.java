/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j and derives uppercase index
 * letters from it. Each character above 128 is replaced by its first reading, as the whole
 * syllable or just its first letter, and other characters are kept. toIndexLetter first tries
 * caller-given prefixes with fixed letters and otherwise falls back to the initials.
 * toIndexLetterWithPrefixMap supplies three built-in prefixes.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

	public static String toPinyinInitials(String str) {
		StringBuilder sb = new StringBuilder();
		char[] cs = str.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (char c : cs) {
			// A character with no reading (a null array), such as full-width punctuation, is
			// dropped. A character with several readings uses only the first.
			if (c > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
					if (temp != null) {
						sb.append(temp[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				sb.append(c);
			}
		}
		// \W strips anything other than letters, digits and underscore, including kept ASCII
		// spaces and punctuation, e.g. "中 国!" gives "z g!" and then "zg".
		return sb.toString().replaceAll("\\W", "").trim();
	}

	/**
	 * Keeps every character below 129 and adds no separator between syllables, e.g. "中国" gives
	 * "zhongguo".
	 */
	public static String toPinyin(String str) {
		StringBuilder sb = new StringBuilder();
		char[] cs = str.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (char c : cs) {
			if (c > 128) {
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
					if (temp != null) {
						sb.append(temp[0]);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String toIndexLetterWithPrefixMap(String cityStr) {
		// Prefixes and letters pair by index, so normalLetter needs at least as many entries as
		// normalPrefix.
		String[] normalPrefix = {"蔚来", "长安", "长城",};
		String[] normalLetter = {"WL", "CA", "CC"};
		return toIndexLetter(cityStr, normalPrefix, normalLetter);
	}

	/**
	 * 将中文转换成索引字母，返回大写字母。
	 * 对明确的控制prefix返回自行设置的字母。
	 * 无法转换出字母时返回#号
	 */
	public static String toIndexLetter(String cityStr, String[] normalPrefix, String[] normalLetter) {
		String str = "#";
		if (!TextUtils.isEmpty(cityStr) && normalPrefix != null && normalLetter != null) {
			// The first matching prefix in array order wins, and its letters are returned with no
			// further checks.
			for (int i = 0; i < normalPrefix.length; i++) {
				// The prefix must appear at the start; the suffix after it is cut by prefix length.
				// E.g. "长城X3" gives "CCX3".
				if (cityStr.startsWith(normalPrefix[i])) {
					str = normalLetter[i];
					//如果开头是通用的前缀，如车企名称加入了X3这种后续名称，需要将其中x字母提取出来并大写备用
					if (cityStr.length() > normalPrefix[i].length()) {
						String sub = cityStr.substring(normalPrefix[i].length());
						sub = PinyinUtils.toPinyinInitials(sub);
						if (!TextUtils.isEmpty(sub)) {
							str = String.format("%s%s", str, sub.toUpperCase());
						}
					}
					return str;
				}
			}
			// With no prefix matched, the uppercased initials are returned, or "#" if nothing
			// survives, e.g. for "!!". Empty input or null arrays also give "#".
			cityStr = PinyinUtils.toPinyinInitials(cityStr);
			return TextUtils.isEmpty(cityStr) ? "#" : cityStr.toUpperCase();
		}
		return str;
	}
}
