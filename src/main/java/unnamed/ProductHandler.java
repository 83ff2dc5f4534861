/*
 * Main-looper handler for product list replies from WebServicePool: first passes false to
 * resetLoading, then on a parseable reply hands the count text and parsed products to the
 * fragment, otherwise shows a network error toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.cyrenia.ckj10838979.HQCHApplication;
import cn.cyrenia.mcd.vo.dyn.DynProductReturnVo;
import cn.cyrenia.vertify.activity.free.dyn.ShopProductFragment;

import org.json.JSONException;
import org.json.JSONObject;

/** 商品列表的应答 */
public class ProductHandler extends Handler {
    private final ShopProductFragment fragment;

    public ProductHandler(ShopProductFragment fragment, Handler.Callback callback) {
        // Main looper so delivery runs on the UI thread; a callback given here runs first and, by
        // returning true, skips handleMessage.
        super(Looper.getMainLooper(), callback);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Called first, whatever the outcome of the reply.
        ShopProductFragment.resetLoading(fragment, false);
        if (msg.obj != null) {
            try {
                JSONObject answer = new JSONObject((String) msg.obj);
                // The count stays text; a missing key gives an empty string.
                ShopProductFragment.setCount(fragment, answer.optString("count"));
                // A missing list key gives an empty product list rather than an error.
                ShopProductFragment.deliverData(fragment, DynProductReturnVo.parseList(answer.optJSONArray("list")));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on a null body and on reply text that is not a JSON object.
        HQCHApplication.instance.initToast("网络异常", Toast.LENGTH_SHORT);
    }
}
