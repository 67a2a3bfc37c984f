/*
 * Keeps a numeric text field within an optional range and a maximum number of decimals by
 * rewriting the Editable after each change. Editing s inside afterTextChanged fires the watcher
 * again, so the rules repeat until one pass leaves the text unchanged.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.text.Editable;
import android.text.TextWatcher;

public class DecimalInputFilter implements TextWatcher {

	/**
	 * Number of digits kept after the dot; a negative value turns the decimal rule off.
	 */
	private int decimal = 2;
	/**
	 * A null bound means no limit on that side.
	 */
	private Double start;
	private Double end;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void setDecimal(int decimal) {
		this.decimal = decimal;
	}

	public void setRange(Double start, Double end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Range comes first, so a clamped value such as "100.0" is then trimmed by the decimal
		// rule.
		inputRange(s, start, end);
		numberDecimal(s, decimal);
	}

	private void numberDecimal(Editable s, int decimal) {
		if (decimal < 0) {
			return;
		}
		String temp = s.toString();
		// 检测是否有小数
		int posDot = temp.indexOf(".");
		if (posDot < 0) {
			return;
		}
		// 为小数点，插入0
		if (posDot == 0) {
			// For example, ".5" becomes "0.5".
			s.insert(0, "0");
		} else {
			// 小数点后超过decimal位时删除多余部分，光标并没有进行同步处理
			if (temp.length() - posDot - 1 > decimal) {
				// With decimal 2, "3.14159" has its dot at 1 and 5 digits after it, so delete(4,
				// 7) leaves "3.14".
				s.delete(posDot + decimal + 1, temp.length());
				temp = s.toString();
			}
			// 第一个为0，第二个可以为小数点
			if ("0".equals(temp.substring(0, 1))
					&& !".".equals(temp.substring(1, 2))) {
				s.delete(0, 1);
			}
		}

	}

	// 判断是否在输入的范围内
	private void inputRange(Editable s, Double start, Double end) {
		if (start != null) {
			try {
				// Text that does not parse, such as "" or "-", is caught and left as typed.
				double number = Double.parseDouble(s.toString());
				// Only a negative value is raised to the minimum: one of 0 or more may be the start
				// of a valid number still being typed.
				if (number < start && number < 0) {
					s.clear();
					// For example, with start -10.0, "-12" becomes "-10.0".
					s.append(start.toString());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (end != null) {
			try {
				double number = Double.parseDouble(s.toString());
				// For example, with end 100.0, "150" becomes "100.0".
				if (number > end) {
					s.clear();
					s.append(end.toString());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

	}

}
