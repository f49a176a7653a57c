package com.quarenex.smartshinhan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import support.KeyProvider7;
import support.StringDecoder5;
import support.StringDecoder2;
import support.XorKeyN;

/**
 * 푸시 메세지 화면: 팝업에서 넘겨받은 푸시 내용(json), 메세지(exp), 키(key)를 보인다.
 */
public class PushMessageActivity extends Activity {

    public String json, exp, key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 팝업(PushPopupActivity$3, $5)이 넣은 이름 그대로 읽는다
        json = getIntent().getStringExtra(StringDecoder5.decodeAlternate("",
                (short)(KeyProvider7.get() ^ 0x3aae), (short)(KeyProvider7.get() ^ 0x4766)));
        exp = getIntent().getStringExtra(StringDecoder2.decodeAlternate("",
                (short)(XorKeyN.get() ^ 0xb0a)));
        key = getIntent().getStringExtra(StringDecoder5.decode("",
                (short)(KeyProvider7.get() ^ 12743), (short)(KeyProvider7.get() ^ 0x2649)));

        TextView txtMessage = new TextView(this);
        txtMessage.setText(exp);
        setContentView(txtMessage);
    }
}
