package kr.co.sellefen.wiseportal.library.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import strings.StringDecoder;

/**
 * 멀티 프로그레스
 */
public class MultiProgressLayout extends LinearLayout{


	public static final int DIALOG_FILE_COUNT_TXT = 2;
	public static final int DIALOG_FILE_TOTAL_COUNT_TXT = 1;
	public static final int SEND_FILE_COUNT_PROGRESS = 0;

	public static final int DIALOG_FILE_SIZE_TXT = 5;
	public static final int SEND_FILE_PROGRESS = 3;
	public static final int TEXTVIEW1 = 4;

	public MultiProgressLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) { 
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		ProgressBar pg = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		pg.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		pg.setId(SEND_FILE_COUNT_PROGRESS);
		addView(pg);

		RelativeLayout rLayout = new RelativeLayout(context);
		rLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		TextView progTx1 = new TextView(context);
		RelativeLayout.LayoutParams prmsTx1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		prmsTx1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		prmsTx1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		progTx1.setLayoutParams(prmsTx1);
		progTx1.setId(DIALOG_FILE_TOTAL_COUNT_TXT);
		rLayout.addView(progTx1);

		TextView prog2 = new TextView(context);
		RelativeLayout.LayoutParams prparam2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		prparam2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		prparam2.addRule(RelativeLayout.LEFT_OF, progTx1.getId());
		prog2.setLayoutParams(prparam2);
		prog2.setId(DIALOG_FILE_COUNT_TXT);
		rLayout.addView(prog2);
		addView(rLayout);

		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		progressBar.setId(SEND_FILE_PROGRESS);
		addView(progressBar);

		RelativeLayout rLayout1 = new RelativeLayout(context);
		rLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		TextView FileSizeView = new TextView(context);
		RelativeLayout.LayoutParams prparamFileSize = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		prparamFileSize.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		prparamFileSize.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		FileSizeView.setLayoutParams(prparamFileSize);
		FileSizeView.setId(TEXTVIEW1);
		FileSizeView.setText(StringDecoder.decodeString("\ufe9e\ufead\ufe9e\ufeaf\ufeae\ufeae\ufea3", '\u00dc', '\u00a6', '\0'));
		rLayout1.addView(FileSizeView);
		
		TextView FilePerFileSizeView = new TextView(context);
		RelativeLayout.LayoutParams prparamPerFileSize = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		prparamPerFileSize.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		prparamPerFileSize.addRule(RelativeLayout.LEFT_OF, FileSizeView.getId());
		FilePerFileSizeView.setLayoutParams(prparamPerFileSize);
		FilePerFileSizeView.setId(DIALOG_FILE_SIZE_TXT);
		FilePerFileSizeView.setText(StringDecoder.decode("\uffe1", 'O', '\u0004'));
		rLayout1.addView(FilePerFileSizeView);		

		addView(rLayout1);
	}
}
