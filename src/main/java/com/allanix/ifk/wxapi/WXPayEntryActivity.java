package com.allanix.ifk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.allanix.ifk.WeChatModule;

/**
 * WeChat starts this activity with the payment result; the modules turn it into a WeChat_Resp event.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        finish();
    }
}
