/*
 * Converts a non-negative amount, given as a double or a decimal string, into Chinese uppercase
 * currency text. Both public overloads end in convertToChinese, which checks the string against
 * AMOUNT_PATTERN and splits it at the point. It builds the integer text one digit at a time from
 * the right, in groups of four, and then appends the jiao/fen text, or 整 when there is none. A
 * string that fails the pattern yields null, and an integer part longer than 16 digits throws.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Arrays;

/**
 * 数字转换为中文数字金额大写
 */

public class ChineseAmountUtils {
    /**
     * Allows digits, an optional point and at most two decimal digits. Every part is optional, so
     * the empty string also matches.
     */
    private static String AMOUNT_PATTERN = "[0-9]*\\.?[0-9]{0,2}";
    private static String[] DIGITS = new String[]{"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * Group units are applied every four digits from the right: 元 for the lowest group, then 万, 亿
     * and 万亿.
     */
    private static String[] UNITS = new String[]{"元", "万", "亿", "万亿"};
    private static String[] DECIMAL_UNITS = new String[]{"角", "分"};
    /**
     * Place units within one four-digit group, indexed by the digit's position counted from the
     * right.
     */
    private static String[] POSITION_UNITS = new String[]{"", "拾", "佰", "仟"};
    
    /**
     * Locale.ROOT symbols give a '.' separator, which the pattern requires. A negative value
     * formats with '-' and so returns null.
     */
    public static String toChineseAmount(double number){
        // The "0.##" pattern keeps up to two decimals, so this overload outputs jiao and fen.
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return convertToChinese(df.format(number));
    }
     
    /**
     * The string is used as given. A null string makes matches throw NullPointerException.
     */
    public static String toChineseAmount(String numberStr){
        return convertToChinese(numberStr);
    }
     
    private static String convertToChinese(String numberStr){

        if (!numberStr.matches(AMOUNT_PATTERN)) {
            return null;
        }

        // Prefixing "0" gives ".5" an integer part: ".5" becomes ["0", "5"] instead of starting
        // with an empty string.
        String[] part = ("0" + numberStr).split("\\.");
        System.out.println(Arrays.toString(part));
        String intPart = "";
        String decimalPart = "";
        if(part.length == 1){
            intPart = part[0];
        }else{
            intPart = part[0];
            decimalPart = part[1];
        }
        
        String intPartCN = "";
        String decimalPartCN = "";
        
        // Leading zeros are stripped so the length counts only significant digits. An all-zero
        // integer part becomes empty and produces no 元 text.
        intPart = intPart.replaceAll("^0*", "");
        
        int IntLenth = intPart.length();
        // Sixteen digits fill the four group units, up to 万亿.
        if(IntLenth > 16){
            throw  new RuntimeException("最高支持万亿级别");
        }
        
        if(!intPart.equals("")){
            boolean BoolFormerZero = true;
            intPartCN = "";
            int unitsPos = 0;
            int posUnitsPos = 0;
            for(int i=IntLenth-1;i >= 0;i--){//遍历输出各个部分
                // At the start of each 4-digit group, right to left, the group unit is added; an
                // all-zero group above 元 gets none, e.g. 100000000 gives 壹亿元.
                if(posUnitsPos == 0 && (unitsPos == 0 || !intPart.substring(Math.max(0, i - 3), i + 1).matches("0*"))){//最后八位的万 
                    intPartCN = UNITS[unitsPos] + intPartCN;
                }
                // A zero is written as 零 only if the digit to its right in the same group was
                // nonzero. Runs of zeros therefore collapse into one 零, and zeros at a group's end
                // write nothing, e.g. 1001 gives 壹仟零壹元.
                if(intPart.charAt(i) == '0'){
                    if(!BoolFormerZero){
                        intPartCN = DIGITS[ intPart.charAt(i) - '0']  +  intPartCN;//不输出前次连续零
                        BoolFormerZero = true;
                    }
                }else{
                    intPartCN = DIGITS[intPart.charAt(i) - '0']  + POSITION_UNITS[posUnitsPos] +  intPartCN;
                    BoolFormerZero = false;
                }
                // After a group's fourth digit the next group unit is selected and the zero flag
                // is reset, so zeros do not carry across groups, e.g. 10000 gives 壹万元.
                if(posUnitsPos == 3){
                    unitsPos++;
                    posUnitsPos = 0;
                    BoolFormerZero = true;
                }else{
                    posUnitsPos++; 
                }
            }
        }
        
        if(!decimalPart.equals("")){
            boolean has2Decimals = false;        //判断是否有角分
            decimalPartCN = "";
            // Fen is written only when a second decimal digit exists and is not '0'.
            if(decimalPart.length() == 2 && decimalPart.charAt(1) > '0'){ //有分
                decimalPartCN = DIGITS[decimalPart.charAt(1) - '0'] +  DECIMAL_UNITS[1];
                has2Decimals = true;
            }else{
                has2Decimals = false;
            }
             
            // A zero jiao becomes 零 only when fen follows, e.g. "0.05" gives 零伍分, while "0.50"
            // gives 伍角.
            if(decimalPart.charAt(0)=='0'){  // 零角  
                if(has2Decimals){
                    decimalPartCN = DIGITS[decimalPart.charAt(0) - '0'] + decimalPartCN;
                }
            }else{  // x角 零分
                decimalPartCN = DIGITS[decimalPart.charAt(0) - '0']  + DECIMAL_UNITS[0]  + decimalPartCN;
            }
        }
        
        // Covers "0", "0.00" and the empty string.
        if( intPartCN.equals("") && decimalPartCN.equals("")){
            return "零元";
        }
        // 整 is appended only when there is no jiao or fen text, e.g. "12" gives 壹拾贰元整.
        return intPartCN + (decimalPartCN.equals("") ? "整": decimalPartCN);
    }   
}
