/*
 * Process-wide static fields for device and version data, plus the product service path that
 * WebServicePool appends to its base address.
 */
package cn.cyrenia.ckj10838979;

public class YYGYContants {
    public static String IMEI;
    public static String PHONE_NUMBER;
    public static int VERSION_CODE;
    public static boolean HAS_BAIDUKEY = false;
    /** 商品服务的路径 */
    public static final String DYN_SUBURL_PRODUCT = "/ws/dynProduct";
}
