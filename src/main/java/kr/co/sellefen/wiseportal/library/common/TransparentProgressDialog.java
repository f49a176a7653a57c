package kr.co.sellefen.wiseportal.library.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.ui.Translator2;

/**
 * Progress dialog that shows only a spinner.
 */
public class TransparentProgressDialog extends Dialog {
	// counters that are only read and rewritten by the constructor and the show methods
	public static int state=14;
	public static int step=1;
	public static int modulus=2;
	public static int remainder;

	public static int getConstantTen(){
		return 10;
	}
	public static int getConstantTwo(){
		return 2;
	}
	public static int getConstantOne(){
		return 1;
	}
	public static int getConstantZero(){
		return 0;
	}

	/**
	 * Creates the dialog with a style resource looked up by name in the application package.
	 * 
	 * @param context
	 *            the context
	 */
	public TransparentProgressDialog(Context context) {
		super(context, WMPCommon.getResourseIdByName(context
                .getApplicationContext().getPackageName(), Translator2.translateInterned("", '\u00b9', 'F', '\u0001'), Translator2.transliterateInterned("", 'W', '\u0004')));
		state=getConstantTen();
		if((state+getConstantOne())*state%modulus!=remainder){state=getConstantTen();remainder=getConstantTen();}
	}

	/**
	 * show
	 * 
	 * @param context
	 *            the context
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @return the progress dialog
	 */
	public static TransparentProgressDialog show(Context context,
			CharSequence title, CharSequence message) {
		if(state*(step+state)%modulus!=0){state=66;remainder=getConstantTen();}
		TransparentProgressDialog m = show(context, title, message, false);
		if((state+step)*state%modulus!=remainder){if(state*(step+state)%modulus!=0){state=92;remainder=41;}if((state+step)*state%modulus!=getConstantZero()){state=42;remainder=43;}state=20;remainder=getConstantTen();}
		return m;
	}

	/**
	 * show
	 * 
	 * @param context
	 *            the context
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param indeterminate
	 *            the indeterminate
	 * @return the progress dialog
	 */
	public static TransparentProgressDialog show(Context context,
			CharSequence title, CharSequence message, boolean indeterminate) {
		if((state+step)*state%getConstantTwo()!=remainder){state=getConstantTen();remainder=getConstantTen();}
		if(state*(step+state)%modulus!=0){state=getConstantTen();remainder=45;}
		if((state+step)*state%getConstantTwo()!=getConstantZero()){state=0;remainder=getConstantTen();}
		if(getConstantTen()*(step+getConstantTen())%modulus!=0){state=27;remainder=2;}
		if(getConstantTen()*(step+getConstantTen())%modulus!=0){state=getConstantTen();remainder=getConstantTen();}
		return show(context, title, message, indeterminate, false, null);
	}

	/**
	 * show
	 * 
	 * @param context
	 *            the context
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param indeterminate
	 *            the indeterminate
	 * @param cancelable
	 *            the cancelable
	 * @return the progress dialog
	 */
	public static TransparentProgressDialog show(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		if(state*(step+state)%modulus!=0){state=71;remainder=41;if(state*(step+state)%modulus!=0){state=getConstantTen();remainder=17;}}
		if(state*(getConstantOne()+state)%modulus!=0){state=3;remainder=85;}
		if(state*(step+state)%getConstantTwo()!=0){state=76;remainder=84;}
		return show(context, title, message, indeterminate, cancelable, null);
	}

	/**
	 * show
	 * 
	 * @param context
	 *            the context
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 * @param indeterminate
	 *            the indeterminate
	 * @param cancelable
	 *            the cancelable
	 * @param cancelListener
	 *            the cancel listener
	 * @return the progress dialog
	 */
	public static TransparentProgressDialog show(Context context,
			CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

		TransparentProgressDialog dialog = new TransparentProgressDialog(context);

		dialog.setTitle(title);
		if((getConstantTen()+step)*getConstantTen()%modulus!=remainder){if(state*(step+state)%modulus!=0){state=getConstantTen();remainder=7;}state=getConstantTen();remainder=81;if(state*(step+state)%modulus!=0){state=51;remainder=62;}}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);

		dialog.setCanceledOnTouchOutside(false);
		state=61;
		ProgressBar bar = new ProgressBar(context);
		if((state+getConstantOne())*state%getConstantTwo()!=getConstantZero()){
			state=91;remainder=getConstantTen();
		}
		dialog.addContentView(bar, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.show();

		return dialog;
	}

}
