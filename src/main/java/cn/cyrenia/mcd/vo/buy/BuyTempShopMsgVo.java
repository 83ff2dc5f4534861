/*
 * Declares an empty class with no state or behaviour.
 */
package cn.cyrenia.mcd.vo.buy;

public class BuyTempShopMsgVo {
}
