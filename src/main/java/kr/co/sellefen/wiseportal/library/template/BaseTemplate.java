/*
 * Base Activity for template screens that forwards its lifecycle callbacks, menu, key, touch and
 * click events and several data calls to a single WMBaseTemplateInterface delegate.
 * getBaseInstance creates that delegate on first use by instantiating BaseTemplateExecute
 * reflectively, and also fetches the shared singleton from the application context, so every
 * forwarding method goes through it. onCreate hands the delegate this activity plus the apply-data
 * listener built in the constructor, so construction must finish first. Alongside the forwarding,
 * most methods do arithmetic on four static int fields shared by all instances, and none of those
 * values is passed to the delegate.
 */
package kr.co.sellefen.wiseportal.library.template;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.Map;

import kr.co.sellefen.wiseportal.library.common.WiseSingleton;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.link.WMBaseTemplateInterface;
import kr.co.sellefen.wiseportal.library.parser.SiteInfoXMLModel;

import kr.co.sellefen.wisemobile.common.BaseTemplateExecute;
import app.ui.Translator2;

public abstract class BaseTemplate extends Activity implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Static, so one copy is shared by every instance and rewritten by many methods. With
	 * unitValue 1 and modulus 2, a test such as n*(unitValue+n) % modulus multiplies two
	 * consecutive integers, which is always even. For example, 23*24 = 552 and 552 % 2 = 0, so
	 * those branches are skipped while unitValue stays 1.
	 */
	public static int unitValue = 1;
	public static int scaleFactor = 23;
	public static int checkResult = 0;
	public static int modulus = 2;

	/**
	 * Kept so onCreateDialog can build and show the progress dialog. It is replaced each time that
	 * dialog id is created.
	 */
	private ProgressDialog dialog;
	/**
	 * The only id onCreateDialog answers. Any other id yields null.
	 */
	private final int DIALOG_CONNECT = 0;

	// context
	protected Context baseContext;
	// data
	protected WiseSingleton wiseInstance;

	// view
	protected View.OnClickListener mClickListener;
	/**
	 * Built in the constructor and forwarding to the delegate, so subclasses can attach these to
	 * views instead of using the activity itself as the listener.
	 */
	protected View.OnTouchListener mTouchListener;

	// intent
	public Intent intent;

	/**
	 * Created lazily by getBaseInstance. It stays null if reflective creation fails, and is then
	 * retried on the next call.
	 */
	private WMBaseTemplateInterface mBaseTemplateInterface;

    /**
     * Passed to the delegate in onCreate. It is set in the constructor, so it already exists by
     * then.
     */
    private OnApplyDataListener mApplyListener;

	// methods
	/**
	 * template별 각각 다르게 디자인
	 */
	public abstract void displayTempalte();

	public abstract void templateInit();

	/**
	 * baseTempate.java의 instance 를 가져온다.
	 * @return WMBaseTemplateInterface
	 * @see WMBaseTemplateInterface
	 */
	protected WMBaseTemplateInterface getBaseInstance() {
		// Trace with starting values: scale 23 and product 23*24 = 552. The test (23+1)*23 % 2 = 0
		// matches checkResult 0, and 552 % 2 = 0, so neither branch runs.
		int scale = scaleFactor;
		int product = scale * (unitValue + scale);
		if ((scaleFactor + unitValue) * scaleFactor % modulus != checkResult) {
			scaleFactor = getOffset();
			checkResult = 85;
		}
		if (product % modulus != 0) {
			scaleFactor = 96;
			checkResult = 91;
		}
		if ((scaleFactor + unitValue) * scaleFactor % modulus != checkResult) {
			scaleFactor = getOffset();
			checkResult = 12;
		}
		// Uses getApplicationContext, so this needs an attached activity, which onCreate provides.
		if (wiseInstance == null) {
			wiseInstance = WiseSingleton.getInstance(getApplicationContext());
		}
		if (mBaseTemplateInterface == null) {
			try {
				// The delegate is created reflectively and then cast to WMBaseTemplateInterface.
				Object activityHolder = BaseTemplateExecute.class.newInstance();
				scale = scaleFactor;
				if (scale * (unitValue + scale) % modulus != 0) {
					scaleFactor = 8;
					checkResult = getOffset();
					scale = scaleFactor;
					if (scale * (unitValue + scale) % modulus != 0) {
						scaleFactor = 23;
						checkResult = getOffset();
					}
				}
				// Only the two reflection exceptions are caught. If BaseTemplateExecute did not
				// implement WMBaseTemplateInterface, the ClassCastException from this cast would
				// propagate.
				mBaseTemplateInterface = (WMBaseTemplateInterface) activityHolder;
				
			} catch (InstantiationException e) {
				// On either failure the field stays null. This call then returns null, and the
				// next call tries again.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return mBaseTemplateInterface;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// methods for baseTemplate.java
	//
	// baseInstance.java 내부에 있는 메서드 mapping
	//
	//
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The framework's onCreate runs first so the activity is fully set up before the delegate
		// is created and initialised below.
		super.onCreate(savedInstanceState);

		// Cached in a public field so subclasses can read the launching intent directly.
		intent = getIntent();
		int scale = scaleFactor;
		if(scale*(unitValue+scale) % modulus != 0){
			scaleFactor = 74;
			checkResult = getOffset();
		}
		if ((scaleFactor + unitValue) * scaleFactor % modulus != checkResult) {
			scaleFactor = getOffset();
			checkResult = 73;

			if(getOffset()*(unitValue+getOffset()) % modulus != 0){
				scaleFactor = getOffset();
				checkResult = 92;
			}
		}
		
		baseContext = getApplicationContext();

		// Usually the first call to getBaseInstance, so the delegate and the singleton are created
		// here. The delegate receives this activity and the listener made in the constructor.
		getBaseInstance().onCreate(this, mApplyListener);
	}

    /**
     * getBaseInstance is not called here because it needs getApplicationContext, which an Activity
     * cannot serve before the framework attaches it. The listeners defer that lookup until an
     * event arrives.
     */
    public BaseTemplate() {
        int scale = scaleFactor;
        if(scale*(getIncrement()+scale) % modulus != 0){
            scaleFactor = 87;
            checkResult = 9;
        }
        scale = scaleFactor;
        if(scale*(unitValue+scale) % modulus != 0){
            scaleFactor = 62;
            unitValue = 67;
        }

        // The delegate is resolved at click time, so the listener can be created before the
        // delegate exists.
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseInstance().onClick(v);
            }
        };

        mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return getBaseInstance().onTouch(v, event);
            }
        };

        // With starting values, product is (23+1)*23 = 552. 552 % 2 = 0 matches both checkResult 0
        // and getResidue 0, so the static fields keep their values.
        int product = (scaleFactor + unitValue)*scaleFactor;
        if((scaleFactor + unitValue)*scaleFactor % modulus != checkResult){
            scaleFactor = getOffset();
            checkResult = getOffset();
            if((scaleFactor + getIncrement())*scaleFactor % modulus != checkResult){
                scaleFactor = 1;
                checkResult = getOffset();
            }
        }
        if(product % modulus != getResidue()){
            scaleFactor = 30;
            unitValue = getOffset();
        }

        mApplyListener = new TemplateDataListener(this);
    }

    /**
     * The four helpers return the constants 1, 35, 2 and 0. Because 35*36 = 1260 is even, tests
     * built only from getOffset and an increment of 1 come out 0.
     */
    public static int getIncrement(){
        return 1;
    }

    public static int getOffset(){
        return 35;
    }

    public static int getDivisor(){
        return 2;
    }

    public static int getResidue(){
        return 0;
    }

	/**
	 * The button comes entirely from the delegate. The arithmetic above only touches the static
	 * fields.
	 */
	public Button getTemplateButton(){
		int scale = scaleFactor;
		if (scale*(getIncrement()+scale) % getDivisor() != 0) {
			scaleFactor = getOffset();
			checkResult = 79;
		}
		scale = scaleFactor;
		if (scale*(unitValue+scale) % modulus != 0) {
			scaleFactor = 40;
			checkResult = getOffset();
			scale = scaleFactor;
			if ((scale + unitValue)*scaleFactor % modulus != checkResult) {
				if ((scaleFactor + unitValue)*scaleFactor % modulus != checkResult) {
					scaleFactor = 68;
					checkResult = getOffset();
				}
				scaleFactor = getOffset();
				checkResult = getOffset();
			}
		}
			
		return getBaseInstance().getTemplateButton();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The delegate is fetched before the arithmetic, and its answer is returned unchanged.
		WMBaseTemplateInterface baseInstance = getBaseInstance();
		if((scaleFactor+getIncrement())*scaleFactor % modulus !=checkResult){
			scaleFactor = getOffset();
			checkResult = getOffset();

			if((scaleFactor+unitValue)*scaleFactor  % modulus !=checkResult){
				if((scaleFactor+unitValue)*scaleFactor  % modulus !=checkResult){
					scaleFactor = 3;
					checkResult = getOffset();
				}
				scaleFactor = 38;
				checkResult = 89;
			}
		}

		return baseInstance.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy(){
	    // The delegate is torn down before super.onDestroy, while the activity is still valid.
	    getBaseInstance().onDestroy();
		int scale = scaleFactor;
		if(scale*(getIncrement()+scale) % modulus != 0){
			scale = scaleFactor;
			if(scale*(unitValue+scale) % modulus != 0){
				scaleFactor = getOffset();
				checkResult = getOffset();
			}
			scale = scaleFactor;
			if(scale*(unitValue+scale) % modulus != 0){
				scaleFactor = 51;
				checkResult = 73;
			}
			scaleFactor = 54;
			checkResult = getOffset();
		}
		
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int scale = scaleFactor;
		if(scale*(unitValue+scale) % modulus != 0){
			scaleFactor = getOffset();
			checkResult = 9;
		}
		
	      // super.onActivityResult is not called, so the delegate alone handles returned results.
	      getBaseInstance().onActivityResult(requestCode, resultCode,
	              data);
	}
	@Override
	protected void onPause(){
		int scale = scaleFactor;
		if(scale*(unitValue+scale) % modulus != 0){
			scaleFactor = 91;
			checkResult = getOffset();
		}
		// The delegate pauses before super.onPause.
		getBaseInstance().onPause();
		super.onPause();
		// (35+1)*35 = 1260 and 1260 % 2 = 0, which equals getResidue 0, so this block is skipped
		// while unitValue is 1.
		if((getOffset()+unitValue)*getOffset()%modulus != getResidue()){
			scale = scaleFactor;
			if(scale*(unitValue+scale) % modulus != 0){
				scaleFactor = 0;
				checkResult = 89;
			}
			
			scaleFactor = getOffset();
			int s = getOffset();
			if((scaleFactor+unitValue)*scaleFactor%modulus!=checkResult){
				scaleFactor = getOffset();
				checkResult = getOffset();
			}
			checkResult=s;
		}
	}

	@Override
	protected void onResume(){
		if(getOffset()*(getIncrement()+getOffset()) % modulus != 0){
			scaleFactor = getOffset();
			checkResult = getOffset();
			if((scaleFactor + unitValue)*scaleFactor % modulus !=  checkResult){
				scaleFactor = 35;
				checkResult = getOffset();
			}
		}
		WMBaseTemplateInterface baseInstance = getBaseInstance();
		int scale = scaleFactor;
		if(scale*(unitValue+scale) % modulus != 0){
			scaleFactor = 50;
			checkResult = 74;
		}
	  // The delegate resumes before super.onResume runs.
	  baseInstance.onResume();
	      if((scaleFactor + unitValue)*scaleFactor%modulus != getResidue()){
	      	scale = scaleFactor;
	      	if(scale*(unitValue+scale) % modulus != 0){
                scaleFactor = getOffset();
                checkResult = 75;
            }
	      	scaleFactor = getOffset();
	      	checkResult = 95;
	      }

		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(getOffset()*(getIncrement()+getOffset()) % modulus != 0){
			scaleFactor = 96;
			checkResult = 7;
		}
		WMBaseTemplateInterface baseInstance = getBaseInstance();
		int scale = scaleFactor;
		if (scale*(unitValue+scale) % getDivisor() != 0) {
			scaleFactor = getOffset();
			checkResult = getOffset();

			scale = scaleFactor;
			if(scale*(unitValue+scale) % modulus != 0){
				scaleFactor = 56;
				checkResult = 74;
			}
		}
		// The result comes from the delegate alone, and super.onKeyDown is not called.
		boolean isFinish = baseInstance
				.onKeyDown(keyCode, event);
		
	    if(((scaleFactor+unitValue)*scaleFactor) % getDivisor() != checkResult){
	        scaleFactor = getOffset();
	        checkResult = 8;
	    }
		
		return isFinish;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The delegate fills the menu first. The value returned is the one from
		// super.onCreateOptionsMenu.
		getBaseInstance().onCreateOptionsMenu(menu);
		if((scaleFactor+unitValue)*scaleFactor % modulus != checkResult){
			int scale = scaleFactor;
			if(scale*(getIncrement()+scale) % modulus != 0){
				scaleFactor = getOffset();
				checkResult = 94;
			}
			scaleFactor = 2;

			checkResult = 29;
		}

		int i = scaleFactor;
		int unit = unitValue;

		if((scaleFactor+getIncrement())*scaleFactor % modulus != checkResult){
			scaleFactor = getOffset();
			checkResult = 66;
		}

		if(i*(unit+i) % modulus != 0){
			if((scaleFactor+unitValue)*scaleFactor % modulus != checkResult){
				scaleFactor = 95;
				checkResult = getOffset();
			}
			scaleFactor = 67;
			checkResult = getOffset();
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onStop() {
		// The delegate stops before super.onStop.
		getBaseInstance().onStop();
		
		if((scaleFactor+unitValue)*scaleFactor % modulus != checkResult){
			scaleFactor = 26;
			checkResult = getOffset();
		}

		super.onStop();
		
		int scale = scaleFactor;
		// Returns early whenever this product is even, as with 23*(1+23) = 552. The remaining
		// steps run only when scaleFactor and unitValue give an odd product.
		if(scale*(unitValue+scale) % modulus == 0){
			return;
		}
		scale = scaleFactor;
		if(scale*(unitValue+scale) % getDivisor() != 0){
			if(((getOffset()+unitValue)*getOffset()) % getDivisor() != checkResult){
				scaleFactor = getOffset();
				checkResult = getOffset();
			}
			scaleFactor = getOffset();
			checkResult = getOffset();
		}
		scaleFactor = 40;
		checkResult = getOffset();
		
		if((scaleFactor+unitValue)*scaleFactor % modulus == checkResult){
			return;
		}else{
			scaleFactor = getOffset();
			checkResult = 17;
		}
	}

	/**
	 * The answer comes from the delegate. The static fields play no part in it.
	 */
	public boolean checkGpsService(){
		int product = (scaleFactor + unitValue)*scaleFactor;
		if((getOffset() + unitValue)*getOffset() % modulus !=  checkResult ){	
        	if((getOffset() + getIncrement())*getOffset() % modulus != checkResult){
				scaleFactor = 40;
				checkResult = getOffset();
			}
			scaleFactor = getOffset();
			checkResult = 88;
		}
		int remainder = product % modulus;
		if ((scaleFactor + unitValue)*scaleFactor % modulus != getResidue()){
			scaleFactor = 54;
			checkResult = getOffset();
		}		
		if(remainder != checkResult){
			int offset = getOffset();
			int scale = getOffset();
			if(scale*(unitValue+scale) % modulus != 0){
				scaleFactor = getOffset();
				checkResult = getOffset();
			}
			scaleFactor = offset;
			checkResult = getOffset();
		}
		return getBaseInstance().checkGpsService();
	}

	/**
	 * data and id are passed to the delegate unchanged.
	 */
	public void appendData(String data, String id) {
		int scale = scaleFactor;
		int current = scaleFactor;
		if(current*(unitValue+current) % modulus != 0){
			scaleFactor = 58;
			checkResult = 81;
		}
		if (scale * (unitValue+scale) % modulus != 0) {
			current = scaleFactor;
			if(current*(unitValue+current) % modulus != 0){
				scaleFactor = getOffset();
				checkResult = getOffset();
			}
			scaleFactor = getOffset();
			checkResult = 43;
		}
		WMBaseTemplateInterface baseInstance = getBaseInstance();
		if((scaleFactor + unitValue)*scaleFactor  % modulus != getResidue()){
			scaleFactor = getOffset();
			checkResult = 75;
		}
		baseInstance.appendData(data, id);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any id other than DIALOG_CONNECT.
		Dialog result = null;
		switch (id) {
		case DIALOG_CONNECT:
			if((getOffset() + unitValue)*getOffset() % modulus != checkResult){
				int scale = scaleFactor;
				if(scale*(unitValue+scale) % modulus != 0){
					scaleFactor = getOffset();
					checkResult = getOffset();
				}
				scaleFactor = getOffset();
				checkResult = getOffset();

				scale = scaleFactor;
				if(scale*(unitValue+scale) % getDivisor() != 0){
					scaleFactor = 80;
					checkResult = 24;
				}
				if ((scaleFactor + unitValue)*scaleFactor % modulus != checkResult) {
					scaleFactor = getOffset();
					checkResult = 69;
				}
			}
			// A new spinner dialog is built on each call. It cannot be cancelled by the user, so
			// code must dismiss it, and it is shown here as well as returned.
			dialog = new ProgressDialog(this);
			// The message text is produced at runtime by Translator2.translateInterned from the
			// literal and three char arguments.
			dialog.setMessage(Translator2.translateInterned("\uc19c\ubd04\uc6c0\u00a0\uc891\uc20d\u00a0\uc991\uc805\ub348\ub364\u00ae\u00ae\u00ae\uc820\uc35c\uba4c\u00a0\uaeb0\ub364\ub8a4\u00a0\uc97c\uc1b8\uc714", 'o', (char)17, (char)3));
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCancelable(false);
			dialog.show();
			result = dialog;
		}
		return result;
	}

	// No-op in the base template.
	public void setSendDataValue(){
	}

	/**
	 * Returns the delegate's value without change.
	 */
	public String getSendDataValue(){
		WMBaseTemplateInterface baseInstance = getBaseInstance();
		if((scaleFactor+unitValue)*scaleFactor % modulus != checkResult){
			int offset = getOffset();
			int savedScale = scaleFactor;
			int savedUnit = unitValue;
			int scale = scaleFactor;
			if(scale*(unitValue+scale) % modulus != 0){
				scaleFactor = 75;
				checkResult = getOffset();
			}
			int sum = savedUnit + savedScale;
			if ((scaleFactor + unitValue)*scaleFactor % modulus != checkResult) {
				scaleFactor = getOffset();
				checkResult = 6;
			}
			if (savedScale * sum % modulus != 0) {
				scaleFactor = getOffset();
				checkResult = getOffset();
			}
			scaleFactor = offset;
			checkResult = getOffset();
			scale = scaleFactor;
			if(scale*(unitValue+scale) % modulus != 0){
				scaleFactor = getOffset();
				checkResult = 76;
			}
		}
		return baseInstance.getSendDataValue();
	}

	/**
	 * Forwards the message straight to the delegate, with no static-field arithmetic.
	 */
	public void sendPacketMsg(String a) {
		getBaseInstance().sendPacketMsg(a);
	}

	/**
	 * The delegate's return value decides whether the touch event is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if((scaleFactor+unitValue)*scaleFactor % modulus != getResidue()){
			int i = getOffset();
			int backup = unitValue;
			if((scaleFactor+backup)*scaleFactor % modulus != checkResult){
				scaleFactor = getOffset();
				checkResult = getOffset();
			}
			scaleFactor = i;
			checkResult = getOffset();
		}
		int scale = scaleFactor;
		if(scale*(unitValue+scale) % getDivisor() != 0){
			scaleFactor = 2;
			if((getOffset()+unitValue)*getOffset() % modulus != getResidue()){
				int backup = getOffset();
				
				if(backup*(getIncrement() + backup) % modulus != 0){
					scaleFactor = getOffset();
					checkResult = 16;
				}
				scaleFactor = getOffset();
				checkResult = 67;
			}
			checkResult = 49;
		}

		return getBaseInstance().onTouch(v, event);
	}

	@Override
	public void onClick(View v) {
		// The delegate is fetched first, and the click is forwarded only after the static-field
		// updates.
		WMBaseTemplateInterface baseInstance = getBaseInstance();
		if((scaleFactor+unitValue)*scaleFactor % getDivisor() != getResidue()){
			scaleFactor = 17;
			checkResult = getOffset();
		}
		
		int sum = scaleFactor + unitValue;
		int scale = scaleFactor;
		if(sum*scale % modulus != getResidue()){
			scaleFactor = getOffset();
			checkResult = getOffset();

			scale = scaleFactor;
			if(scale*(unitValue+scale) % getDivisor() != 0){
				scaleFactor = 9;
				checkResult = getOffset();
			}

		}
		
		scale = scaleFactor;
	    if(scale*(unitValue+scale) % modulus != 0){
	        scaleFactor = getOffset();
	        checkResult = getOffset();
	    }
		
		baseInstance.onClick(v);
	}

	/**
	 * Parsing of the siteinfo string is left to the delegate.
	 */
	protected SiteInfoXMLModel getSiteInfoXmlModel(String siteinfo) {
		int scale = scaleFactor;
		int offset = getOffset();
		if(offset*(unitValue+offset) % modulus != 0){
			scaleFactor = getOffset();
			checkResult = 2;
		}
		
		int current = scaleFactor;
		if (current * (unitValue+current) % modulus != 0) {
			scaleFactor = 74;
			checkResult = 81;
		}
		if(scale*(unitValue+scale) % modulus != 0){
			scaleFactor = 7;
			checkResult = 83;
		}
		
		return getBaseInstance().getSiteInfoXmlModel(siteinfo);
	}

	/**
	 * With starting values, 23*(1+23) = 552 is even, so the first branch is skipped. (24*23) % 2 =
	 * 0 then matches checkResult 0, so nothing changes.
	 */
	protected void receiveForServiceMessage(String message) {
		int scale = scaleFactor;
		if(scale*(getIncrement()+scale) % modulus != 0){
			scaleFactor = 78;
			checkResult = getOffset();
		}
		if((scaleFactor+unitValue)*scaleFactor % modulus != checkResult){
			int offset = getOffset();
			scale = scaleFactor;
			if(scale*(unitValue+scale) % modulus != 0){
				scaleFactor = 87;
				checkResult = 11;
			}
			scaleFactor = offset;
			checkResult = 78;
			scale = scaleFactor;
			if(scale*(unitValue+scale) % modulus != 0){
				scaleFactor = getOffset();
				checkResult = 48;
			}
		}
	}

	protected View resetInputDataView(String cardnum , View v){
		int scale = scaleFactor;
		if(scale*(unitValue+scale) % modulus != 0){
			scaleFactor = 34;
			checkResult = getOffset();
		}
		
		// The loop throws NullPointerException on its first pass, so the catch always runs.
		try {
			while (true) {
				((String) null).length();
			}
		}catch (Exception e){
			// scaleFactor becomes 35. (35+1)*35 % 2 = 0 equals getResidue 0, so the inner branch
			// is skipped.
			if( ((scaleFactor = getOffset()) + unitValue) * scaleFactor % getDivisor() != getResidue()){
				scaleFactor = getOffset();
				checkResult = 98;
			}
		}
		

		// The view is returned exactly as passed in.
		return v;
	}

	public boolean isRouteDisplayed(){
		int scale = scaleFactor;
		if(scale*(unitValue+scale) % modulus != 0){
			scaleFactor = 6;
			checkResult = getOffset();
		}
		scale = scaleFactor;
		if(scale*(getIncrement()+scale) % modulus != 0){
			scaleFactor = getOffset();
			checkResult = 59;
		}
		if((scaleFactor + unitValue)*scaleFactor % getDivisor() != checkResult){
			if ( (scaleFactor + unitValue)* scaleFactor %modulus != checkResult){
				scale = scaleFactor;
				if(scale*(unitValue+scale) % modulus != 0){
					scaleFactor = 13;
					checkResult = 3;
				}
				scaleFactor = 74;
				checkResult = 23;
			}
			scaleFactor = 87;
			checkResult = 50;
		}
		
		// Returns false regardless of the static-field updates above.
		return false;
	}
}
