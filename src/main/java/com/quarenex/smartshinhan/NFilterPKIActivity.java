package com.quarenex.smartshinhan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.lordara.android.sfilter.third.keypad.nshc.NshcSecureEditText;
import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;

import app.ui.PublicKeyLoader;
import app.ui.SecureKeypadFieldFactory;
import app.ui.SecureTextTask;

/**
 * 인증서 비밀번호 입력 화면: 서버의 키패드 공개키(XML)를 받아 보안 키패드(nFilter)에 넣고,
 * 키패드 입력이 끝나면 암호화된 값을 보안 입력 필드에 넘긴다.
 */
public class NFilterPKIActivity extends Activity implements NFilterOnClickListener {

	public static final String EXTRA_KEY_URL = "keyUrl";	// 공개키 XML 주소
	public static final String EXTRA_KEY_ID = "keyId";		// 공개키 id

	public NFilter nfilter;									// 보안 키패드
	public NshcSecureEditText activeText;					// 입력 중인 비밀번호 필드

	private SecureKeypadFieldFactory fieldFactory;
	private NFilterTO typed;								// 입력 중인 키패드 결과

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		nfilter = new NFilter(this);
		nfilter.setOnClickListener(this);
		fieldFactory = new SecureKeypadFieldFactory(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		activeText = fieldFactory.createField();
		layout.addView(activeText);
		getLayoutInflater().inflate(R.layout.nfilter_vw_body, layout);	// 키패드(onViewNFilter)가 그려질 뷰
		setContentView(layout);

		String keyUrl = getIntent().getStringExtra(EXTRA_KEY_URL);
		if (keyUrl != null) {
			new PublicKeyLoader(this, fieldFactory).execute(new String[] { keyUrl, getIntent().getStringExtra(EXTRA_KEY_ID) });
		}
	}

	/**
	 * 키패드 결과: 키를 누를 때마다 입력 결과를 받아 두고, 입력을 마치면 그 암호화된 값과 보이는 값을 필드에 넣는다.
	 */
	@Override
	public void onNFilterClick(NFilterTO to) {
		if (to.getFocus() == NFilter.DONEFOCUS && typed != null) {
			runOnUiThread(new SecureTextTask(this, typed.getAESEncData(), typed.getDummyData()));
		} else if (to.getFocus() == 0) {
			typed = to;
		}
	}
}
