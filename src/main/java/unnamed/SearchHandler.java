/*
 * Main-looper handler for search replies: hides the view from getLoad, then delivers the count
 * text and parsed products, or shows a network error toast when the body is null or not JSON.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.cyrenia.mcd.vo.dyn.DynProductReturnVo;
import cn.cyrenia.vertify.activity.free.dyn.ShopSearchAct;

import org.json.JSONException;
import org.json.JSONObject;

/** 搜索结果 */
public class SearchHandler extends Handler {
    private final ShopSearchAct act;

    public SearchHandler(ShopSearchAct act, Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden before parsing so the progress never stays up after a failure.
        ShopSearchAct.getLoad(act).hidden();
        if (msg.obj != null) {
            try {
                JSONObject answer = new JSONObject((String) msg.obj);
                ShopSearchAct.setCount(act, answer.optString("count"));
                // A missing list gives an empty result list.
                ShopSearchAct.deliverData(act, DynProductReturnVo.parseList(answer.optJSONArray("list")));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ShopSearchAct.showToast(act, "网络异常");
    }
}
