/*
 * Holds a product category's fixed id and name, plus a mutable type flag that the category column
 * and its click listener use to mark the one selected entry.
 */
package cn.cyrenia.mcd.vo.buy;

/** 商品分类 */
public class BuyCarsVo {
    private String id, name;
    private String type = "0"; // "1": 选中

    public BuyCarsVo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
