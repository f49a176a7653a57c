/*
 * Provides a test screen for a FidoManager. onCreate creates the manager with this activity's
 * handler, starts it, and wires three buttons to its supported, register and auth requests. The
 * manager reports back through mHandler. mHandler maps six MessageCodes values to a text, logs
 * that text and shows a long toast.
 */
package com.quarenex.smartshinhan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quarenex.smartshinhan.R;

import common.CharCipher;
import common.CodePointIterator;
import common.DebugLog;
import common.FidoManager;
import common.KeyMask;
import common.KeyMix;
import common.KeyNonce;
import common.KeySeed;
import common.LabelDecoder;
import common.MessageCodes;
import common.MessageDecoder;
import common.NoticeDecoder;

public class TestActivity extends Activity{
	
	
	/**
	 * Created in onCreate and shared by the three button listeners.
	 */
	public FidoManager fido = null;
	
	public Button reqSupportedBtn = null;
	public Button reqRegisterBtn = null;
	public Button reqAuthBtn = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fido_test);
		
		// mHandler is a field initializer, so it already exists when it is passed here. start()
		// runs before any button can be pressed.
		fido = new FidoManager(this,mHandler);
		fido.start();
		
		reqSupportedBtn = (Button)findViewById(R.id.req_supported);
		reqSupportedBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fido.requestSupported();
			}
		});
		
		reqRegisterBtn = (Button)findViewById(R.id.req_fido_register);
		reqRegisterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fido.requestRegister();
			}
		});
		
		reqAuthBtn = (Button)findViewById(R.id.req_fido_auth);
		reqAuthBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fido.requestAuth();
			}
		});
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is the main thread, so the toasts run on the UI thread.
	 */
	public Handler mHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	
	    	// Message codes outside these six branches are ignored.
	    	if(msg.what == MessageCodes.MSG_1) {
	    		short key = (short) (KeyMask.get() ^ 0x64c3);
	    		int[] codes = new int["".length()];
	    		CodePointIterator iterator = new CodePointIterator("");
	    		int length = 0;
	    		while (iterator.hasNext()) {
	    			int codePoint = iterator.next();
	    			CharCipher cipher = CharCipher.of(codePoint);
	    			// Each code point is lowered by key XOR index: with key 6, index 3 is lowered
	    			// by 5.
	    			codes[length] = cipher.fromCode(cipher.toCode(codePoint) - (key ^ length));
	    			length++;
	    		}
	    		// Unlike the other branches, MSG_1 logs one string but shows a different one in
	    		// the toast.
	    		DebugLog.log(new String(codes, 0, length));
	    		Toast.makeText(TestActivity.this, NoticeDecoder.decode("", (short) (KeySeed.get() ^ 0xffff96d8)), Toast.LENGTH_LONG).show();
	    	}else if(msg.what == MessageCodes.MSG_2){
	    		short key = (short) (KeyMix.get() ^ 0x6c10);
	    		int[] codes = new int["".length()];
	    		CodePointIterator iterator = new CodePointIterator("");
	    		int length = 0;
	    		while (iterator.hasNext()) {
	    			int codePoint = iterator.next();
	    			CharCipher cipher = CharCipher.of(codePoint);
	    			// This runs in the reverse direction: it adds key XOR index to each code
	    			// point.
	    			codes[length] = cipher.fromCode((key ^ length) + cipher.toCode(codePoint));
	    			length++;
	    		}
	    		String text = new String(codes, 0, length);
	    		DebugLog.log(text);
	    		Toast.makeText(TestActivity.this, text, Toast.LENGTH_LONG).show();
	    	}else if(msg.what == MessageCodes.MSG_3){
	    		short key = (short) (KeyNonce.get() ^ 0x5cb2);
	    		short step = (short) (KeyNonce.get() ^ 0x56f6);
	    		int[] codes = new int["".length()];
	    		CodePointIterator iterator = new CodePointIterator("");
	    		int length = 0;
	    		while (iterator.hasNext()) {
	    			int codePoint = iterator.next();
	    			CharCipher cipher = CharCipher.of(codePoint);
	    			// The shift is key + index - step, so it grows by one per code point: with key
	    			// 9 and step 4, index 0 rises by 5 and index 1 by 6.
	    			codes[length] = cipher.fromCode(key + length + cipher.toCode(codePoint) - step);
	    			length++;
	    		}
	    		String text = new String(codes, 0, length);
	    		DebugLog.log(text);
	    		Toast.makeText(TestActivity.this, text, Toast.LENGTH_LONG).show();
	    	}else if(msg.what == MessageCodes.MSG_4){
	    		short key = (short) (KeyMix.get() ^ 0x106c);
	    		short step = (short) (KeyMix.get() ^ 0x769a);
	    		int[] codes = new int["".length()];
	    		CodePointIterator iterator = new CodePointIterator("");
	    		int length = 0;
	    		while (iterator.hasNext()) {
	    			int codePoint = iterator.next();
	    			CharCipher cipher = CharCipher.of(codePoint);
	    			// The index times step is XORed with the key: with step 3 and key 1, index 2
	    			// adds 6 ^ 1 = 7.
	    			codes[length] = cipher.fromCode((length * step ^ key) + cipher.toCode(codePoint));
	    			length++;
	    		}
	    		String text = new String(codes, 0, length);
	    		DebugLog.log(text);
	    		Toast.makeText(TestActivity.this, text, Toast.LENGTH_LONG).show();
	    	}else if(msg.what == MessageCodes.MSG_5){
	    	    // MSG_5 and MSG_6 hand the text building to decoder classes instead of using an
	    	    // inline loop.
	    	    String text = LabelDecoder.decode("", (short) (KeyMask.get() ^ 0x267c));
	    		DebugLog.log(text);
	    		Toast.makeText(TestActivity.this, text, Toast.LENGTH_LONG).show();
	    	}else if(msg.what == MessageCodes.MSG_6){
                // The keyed variant takes two keys, both derived from the same runtime value with
                // different constants.
                String text = MessageDecoder.decodeKeyed("", (short) (KeyMask.get() ^ 0x33a3), (short) (KeyMask.get() ^ 0x40db));
	    		DebugLog.log(text);
	    		Toast.makeText(TestActivity.this, text, Toast.LENGTH_LONG).show();
	    	}
	    }
	};
}
