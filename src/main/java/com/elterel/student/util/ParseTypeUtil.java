package com.elterel.student.util;

import com.elterel.base.util.StringUtil;

public class ParseTypeUtil {

    /**
     * Parses a decimal int; empty, null or non-numeric text gives def.
     */
    public static int string2Int(String num, int def) {
        if (StringUtil.isEmpty(num)) {
            return def;
        }
        try {
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
