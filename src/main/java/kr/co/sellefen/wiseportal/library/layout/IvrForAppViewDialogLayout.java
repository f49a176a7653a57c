package kr.co.sellefen.wiseportal.library.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.sellefen.wiseportal.library.common.DisplayUtil;

import strings.StringDecoder;

public class IvrForAppViewDialogLayout extends LinearLayout {

	public static final int MESSAGE_TEXTVIEW = 0;

	public static final int CONFIRM_BUTTON = 1;

	public static final int NORMAL_BUTTON = 2;

	public static final int CANCEL_BUTTON = 3;
	// Ivr AppView Dialog START
	public static final int CHECKBOX_TEXTVIEW = 4;
	public static final int CHECKBOX = 5;

	public static final int BUTTON_CONTAINER = 6;
	public static final int CHECKBOX_CONTAINER = 7;
	// Ivr AppView Dialog END

	public static final int CANCEL_BUTTON2 = 10;
	
	public IvrForAppViewDialogLayout(Context c) {
		super(c);
		init(c);
	}

	private void init(Context context) {
		
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setBaselineAligned(false);
		
		TextView messageTextView = new TextView(context);
		messageTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		messageTextView.setId(MESSAGE_TEXTVIEW);
		messageTextView.setText(StringDecoder.decode("\ud629\uba09\uc739]\ubc89\uba09\uc161]</.\ub901]\uc709\uc6d4\ud525\uc2a1\uacdd\uc2c8\ub2b5\uae31BwU\ubc85\uc161\ube39\uc2d9\ub2e9]N:RI:\ub9a0]\uc709\uc6d4\uc2a1]\ub30d\uc709\ud14d]\uc6e9\uae75\uc709]\ubdfd\uac81\ub45d\uc265]\uc7f5\uc2c8\ub2b5\ub299ST",
				'}', '\0'));
		messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		
		messageTextView.setPadding(
				DisplayUtil.dipToPixel(context, 7),
				DisplayUtil.dipToPixel(context, 13),
				DisplayUtil.dipToPixel(context, 7),
				DisplayUtil.dipToPixel(context, 20));

		addView(messageTextView);
		
		LinearLayout buttonContainer = new LinearLayout(context);
		buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		buttonContainer.setId(BUTTON_CONTAINER);

		buttonContainer.setPadding(
				DisplayUtil.dipToPixel(context, 7),
				0,
				DisplayUtil.dipToPixel(context, 7),
				DisplayUtil.dipToPixel(context, 13));

		Button confirmButton = new Button(context);
		confirmButton.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		confirmButton.setId(CONFIRM_BUTTON);
		confirmButton.setText(StringDecoder.decodeWithExtraKey("\ud7e6\uc909", '\u00a9', '\u00e8', '\u0003'));

		// Second button starts hidden
		Button normalButton = new Button(context);
		normalButton.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		normalButton.setId(NORMAL_BUTTON);
		
		normalButton.setVisibility(View.GONE);	

		Button cancelButton = new Button(context);
		cancelButton.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		cancelButton.setId(CANCEL_BUTTON);
		cancelButton.setText(StringDecoder.decode("\ucd63\uc107", '\u008b', '\0'));
		
		buttonContainer.addView(confirmButton);
		buttonContainer.addView(normalButton);

		buttonContainer.addView(cancelButton);

		addView(buttonContainer);
	}

}
