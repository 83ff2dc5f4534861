/*
 * Activity base that stores itself as mContext and registers with the application's activity list
 * in onCreate, so initToast works only after onCreate has run.
 */
package cn.cyrenia.vertify.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import cn.cyrenia.ckj10838979.HQCHApplication;

public class BaseAct extends Activity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        HQCHApplication.addActivity(this);
    }

    public void initToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }
}
