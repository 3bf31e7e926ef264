/*
 * Formats with the given pattern but forces '.' as the decimal point, switching a default-locale
 * '.' grouping separator to ',' so the two never clash.
 */
package com.evtanix.android.weituo.moni.futures.utils;

import java.text.DecimalFormatSymbols;

public class DecimalFormat extends java.text.DecimalFormat {
    public DecimalFormat(String pattern) {
        super(pattern);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();//自定义格式
        symbols.setDecimalSeparator('.');//用小数点形式
        if (symbols.getGroupingSeparator() == '.') {
            symbols.setGroupingSeparator(',');
        }
        setDecimalFormatSymbols(symbols);
    }
}
