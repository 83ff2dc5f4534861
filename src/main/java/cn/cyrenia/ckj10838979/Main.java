/*
 * Launch activity that records itself as the application's main activity, fills its window with a
 * DynShopDetail view, and asks it to load the shop named by the starting intent's groupId extra.
 */
package cn.cyrenia.ckj10838979;

import android.os.Bundle;

import cn.cyrenia.vertify.activity.BaseAct;
import cn.cyrenia.vertify.activity.free.dyn.DynShopDetail;

/** 启动页: 店铺的商品 */
public class Main extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shop fragment is built anew by load below, so no saved one is restored
        super.onCreate(null);
        HQCHApplication.mainActivity = this;
        DynShopDetail shopDetail = new DynShopDetail(this);
        setContentView(shopDetail);
        shopDetail.load(getIntent().getStringExtra("groupId"));
    }
}
