/*
 * Replaces the displayed text with a CharSequence of the same length in which every character is
 * '*', so no typed character is shown even briefly. subSequence wraps the matching part of the
 * source again and toString builds a string of stars, so the source is read only for its length
 * and sub-ranges.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密码掩码：输入的每个字符都立即显示为"*"，不短暂显示明文
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A new wrapper per call; its length is read from the wrapped source each time, so it
        // tracks that source's length.
        return new MaskSequence(source);
    }

    private static class MaskSequence implements CharSequence {

        private final CharSequence source;

        MaskSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length(); i++) {
                builder.append('*');
            }
            return builder.toString();
        }
    }
}
