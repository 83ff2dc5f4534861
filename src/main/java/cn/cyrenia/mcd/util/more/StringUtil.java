/*
 * Text check treating null, empty and whitespace-only strings alike as absent.
 */
package cn.cyrenia.mcd.util.more;

public class StringUtil {
    public static boolean isNotNull(String str) {
        return str != null && str.trim().length() > 0;
    }
}
