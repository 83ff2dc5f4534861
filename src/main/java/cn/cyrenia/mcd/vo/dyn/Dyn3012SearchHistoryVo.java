/*
 * Declares an empty class with no state or behaviour.
 */
package cn.cyrenia.mcd.vo.dyn;

public class Dyn3012SearchHistoryVo {
}
