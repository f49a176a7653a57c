package com.quarenex.smartshinhan.enhancement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarenex.smartshinhan.R;

/**
 * 공통 알림 다이얼로그: 메세지와 버튼 하나를 보이고, 버튼을 누르면 등록된 리스너를 부른다.
 */
public class CAlertDialog extends Dialog implements View.OnClickListener {

	private TextView		txtMessage;			// 메세지 텍스트뷰
	private ImageView		imgMessage;			// 상태 메세지 이미지뷰(옵션)
	private LinearLayout	layoutTxtBtn01;		// Text 버튼 01 의 레이아웃
	private Button			txtBtn01;			// Text 버튼 01

	private CDialogInterface.OnClickListener mListener;	// 버튼/목록 선택 리스너

	public CAlertDialog(Context context) {
		super(context, R.style.Theme_CustomDialog);
		setContentView(R.layout.custom_alert_dialog);

		txtMessage = (TextView) findViewById(R.id.txt_message);
		imgMessage = (ImageView) findViewById(R.id.img_message);
		imgMessage.setVisibility(View.GONE);

		layoutTxtBtn01 = (LinearLayout) findViewById(R.id.layout_txt_btn_01);
		layoutTxtBtn01.setVisibility(View.GONE);
		txtBtn01 = (Button) findViewById(R.id.txt_btn_01);
		txtBtn01.setOnClickListener(this);
	}

	/**
	 * 메세지를 보인다. imageResId 가 0 보다 크면 그 이미지를 메세지 위에 함께 보인다 (-99: 이미지 없음).
	 */
	public CAlertDialog setMessage(String message, int imageResId) {
		txtMessage.setText(message);
		if (imageResId > 0) {
			imgMessage.setImageResource(imageResId);
			imgMessage.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * 메세지 위에 내려받은 이미지를 보인다.
	 */
	public CAlertDialog setMessageImage(Bitmap image) {
		imgMessage.setImageBitmap(image);
		imgMessage.setVisibility(View.VISIBLE);
		return this;
	}

	public CAlertDialog setBtn01OnClickListener(String text, CDialogInterface.OnClickListener listener) {
		txtBtn01.setText(text);
		layoutTxtBtn01.setVisibility(View.VISIBLE);
		mListener = listener;
		return this;
	}

	public CAlertDialog setDialogCancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	public static CDialogInterface.OnClickListener getListener(CAlertDialog dialog) {
		return dialog.mListener;
	}

	@Override
	public void onClick(View v) {
		if (v == txtBtn01 && mListener != null) {
			mListener.onClick(this, 0);
		}
	}
}
