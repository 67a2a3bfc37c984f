/*
 * Cuts the watched EditText's text back once its weighted length passes maxBytes. A character
 * counts 2 when it encodes to more than one byte in the platform default charset, and 1 otherwise.
 * If the overflow lands on the low half of a surrogate pair, the cut moves back to before the
 * pair.
 */
package com.dornemex.ats.serviceassistant.common.plate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ByteLengthWatcher implements TextWatcher{
	
	private int maxBytes = 16;
	
	private EditText editText;
	
	public ByteLengthWatcher(EditText editText) {
		this.editText = editText;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String inputStr = s.toString();
		
		int byteCount = 0, index = 0;
		int length = inputStr.length();
		for (int i = 0; i < length; i++) {
			String temp = "" + inputStr.charAt(i);
			int templength = temp.getBytes().length;
			if (templength > 1) {
				byteCount += 2;
			} else {
				byteCount++;
			}
			// With the limit of 16, eight 2-weight characters total 16, and a ninth makes 18, so
			// index is 8 and substring(0, 8) keeps the first eight. The setText call re-enters
			// this method with text inside the limit, so no further cut happens.
			if (byteCount > maxBytes) {
				index = i;
				if (i > 0 && Character.isLowSurrogate(inputStr.charAt(i)) && Character.isHighSurrogate(inputStr.charAt(i - 1))) {
					index = i - 1;
				}
				break;
			} else if (i == length - 1) {
				index = i;
			}
		}
		if (byteCount > maxBytes) {
			editText.setText(inputStr.substring(0, index));
			editText.setSelection(index);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
