/*
 * Footer tap handler for the search results list: each tap calls ShopSearchAct.loadDetail with 1
 * for the held activity.
 */
package unnamed;

import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.activity.free.dyn.ShopSearchAct;

/** 点"加载更多": 下一页 */
public class FootRefreshListener implements PullDownListView.OnFootRefreshListener {
    private final ShopSearchAct act;

    public FootRefreshListener(ShopSearchAct act) {
        this.act = act;
    }

    @Override
    public void onFootRefresh() {
        ShopSearchAct.loadDetail(act, 1);
    }
}
