/*
 * Static helpers for view background colour, sp-to-pixel scaling and lenient integer parsing, each
 * using only its arguments, the system resources or the application's default colour.
 */
package cn.cyrenia.mcd.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

import cn.cyrenia.ckj10838979.HQCHApplication;
import cn.cyrenia.mcd.util.more.StringUtil;

public class FunctionPublic {

    /** hex 如 "3fc2f9"; 为空时用默认色 */
    public static void setBackgroundColor(String hex, View view) {
        String color = StringUtil.isNotNull(hex) ? hex : HQCHApplication.PERSIONCENTER_DEFAULT_COLOR;
        // parseColor needs the added leading #, so hex must be six or eight hex digits without
        // one; whitespace-only hex counts as empty, and other unreadable text throws
        // IllegalArgumentException.
        view.setBackgroundColor(Color.parseColor("#" + color));
    }

    /** sp 转 px */
    public static int scaleNumber(int sp) {
        // Adding 0.5 before truncation rounds to nearest: 14 sp at scaledDensity 2.75 is 38.5,
        // plus 0.5 gives 39.
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int str2int(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            // Null, empty or non-numeric text, and numbers beyond int range, all yield 0.
            return 0;
        }
    }
}
