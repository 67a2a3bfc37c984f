/*
 * Keeps an EditText's content within a weight of 16 and cuts the text at the first character that
 * would exceed it. A character whose one-character string encodes to more than one byte in the
 * platform default charset counts 2; any other character counts 1.
 */
package com.dornemex.ats.serviceassistant.common.serve;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 *  文本改变事件处理
 */
public class SketchTextWatcher implements TextWatcher {
    private EditText editText;
    private int maxLen = 16;// 设置最大字符个数

    public SketchTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void afterTextChanged(Editable s) {
        // 记录输入的字节长度
        String editable = s.toString();
        int charNum = 0;
        int len = editable.length();
        int charIndex=0;
        for (int i = 0; i < len; i++) {
            // 数字和英文长度为1，中文长度为2
            String str = "" + s.charAt(i);
            int blen = new String(str).getBytes().length;
            if (blen > 1){
                charNum += 2;
            }else{
                charNum++;
            }
            // Example: 8 Chinese characters weigh 16 and are kept. A 9th at index 8 brings the
            // weight to 18, so the text is cut to its first 8 characters.
            if (charNum>maxLen){
                charIndex=i;
                // If the cut would fall between the two halves of a surrogate pair, it moves back
                // one position so the pair is removed whole.
                if (i > 0 && Character.isLowSurrogate(s.charAt(i)) && Character.isHighSurrogate(s.charAt(i - 1))) {
                    charIndex = i - 1;
                }
                break;
            }
        }
        if (charNum>maxLen){
            // 删除超出的字符段
            editText.setText(editable.substring(0, charIndex));
            editText.setSelection(charIndex);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
