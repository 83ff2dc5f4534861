/*
 * Product entry built from one JSON object of a product list reply; parseList turns the reply's
 * array into these, and the product adapters read name, price and image.
 */
package cn.cyrenia.mcd.vo.dyn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** 商品 */
public class DynProductReturnVo {
    private String id, name, price, img;

    public DynProductReturnVo(JSONObject json) {
        // optString gives an empty string for a missing key, so absent fields never throw here.
        this.id = json.optString("id");
        this.name = json.optString("name");
        this.price = json.optString("price");
        this.img = json.optString("img");
    }

    /** 应答的 list */
    public static ArrayList<DynProductReturnVo> parseList(JSONArray array) {
        ArrayList<DynProductReturnVo> list = new ArrayList<DynProductReturnVo>();
        // A null array, which optJSONArray gives for a missing list key, yields an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new DynProductReturnVo(array.optJSONObject(i)));
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
