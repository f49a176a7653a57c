package app.ui;

import android.content.Intent;

import com.quarenex.smartshinhan.PushManager;
import com.quarenex.smartshinhan.PushPopupActivity;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

public class PushPopupClickListener implements CDialogInterface.OnClickListener {

	public static int stateCode;
	public static int stepOne = getOne();
	public static int stepTwo = getTwo();
	public static int stepSixtyFour = 64;
	public final PushPopupActivity activity;

	public PushPopupClickListener(PushPopupActivity activity) {
		this.activity = activity;
	}
	
    public static int getOne()
    {
        return 1;
    }
    
    public static int getTwo()
    {
        return 2;
    }
    
    public static int getSeventeen()
    {
        return 17;
    }

	@Override
	public void onClick(CAlertDialog dialog, int which) {
		dialog.dismiss();
		// the second check uses the value from before the first one may change it
		int initialStep = stepSixtyFour;
		if (stepSixtyFour * (stepOne + stepSixtyFour) % stepTwo != 0) {
			stepSixtyFour = getSeventeen();
			stateCode = getSeventeen();
		}
		if (initialStep * (stepOne + initialStep) % getTwo() != 0) {
			stepSixtyFour = 72;
			if (stepSixtyFour * (stepOne + stepSixtyFour) % stepTwo != 0) {
				if ((stepSixtyFour + stepOne) * stepSixtyFour
						% stepTwo != stateCode) {
					stepSixtyFour = getSeventeen();
					stateCode = getSeventeen();
					if (stepSixtyFour * (stepOne + stepSixtyFour) % stepTwo != 0) {
						stepSixtyFour = getSeventeen();
						stateCode = getSeventeen();
					}
				}
				stepSixtyFour = getSeventeen();
				stateCode = getSeventeen();
			}
			stateCode = 93;
		}
		Intent intent = new Intent(activity, PushManager.class);
		intent.putExtra(StringCodec.decode("\u018a\u0190\u0184\u0168\u0182\u0196", 'W', '\u00c6', '\u0003'),
				PushPopupActivity.access$500(activity));
		intent.putExtra(StringCodec.decode("\u00f4\u00f5\u00fa\u00ef\u00ec\u00ef\u00e9\u00e7\u00fa\u00ef\u00f5\u00f4\u00cf\u00ca", 'K', ';', '\u0003'),
				PushPopupActivity.access$600(activity));
		activity.startActivity(intent);
		activity.finish();
	}

}
