/*
 * Warns that the developer option to not keep activities is turned on, using an alert shown over
 * an invisible panel-themed activity. Confirming opens the system developer settings screen, and
 * cancelling closes the dialog and finishes the activity. onStop always finishes the activity, so
 * it does not outlive being covered, for example by the settings screen it opens.
 */
package kr.co.sellefen.wiseportal.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import kr.co.sellefen.wiseportal.library.common.WiseLog;

import guard.ActivityGuard;

public class DeveloperSettingWarningActivity extends Activity {
	
	
	private static final String TAG = "wisemobile [ DeveloperSettingWarningActivity ] class";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any exception while building or showing the alert is only logged with its message, which
		// leaves the activity with no dialog.
		try {
			new AlertDialog.Builder(this)
			   .setTitle("개발자 옵션 변경")
			   .setMessage("활동보관안함 설정이 사용함으로 되어있습니다. 설정을 변경 하시려면 확인을 눌러주세요.")
			   .setPositiveButton("확인", new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int whichButton) {
			    	   Intent _intent = null;
			    	   
			    	   _intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
			    	   
			    	   try {
			    		   // An exception from the guard call is ignored, so the settings screen
			    		   // is started either way.
			    		   ActivityGuard.guard();
			    	   } catch(Exception e) {}
			    	      DeveloperSettingWarningActivity.this.startActivity(_intent);
			       }
			   })
			   .setNegativeButton("취소", new DialogInterface.OnClickListener() {
		        	public void onClick(DialogInterface dialog, int id) {
		        		dialog.cancel();
		        		DeveloperSettingWarningActivity.this.finish();
		        	}
		          }).show();
		} catch(Exception e) {
			WiseLog.e(TAG, "Developer Setting Error Message : " + e.getMessage());
		}
	}
	
	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) { 
		// 실제 activity 가 stack 에 쌓이지만 그 activity 가 보이지 않게 됩니다. 
		// 즉 activity 가 하나 추가되고 어떤 뷰도 가지고 있지 않는다고 할 수 있겠습니다. 
		super.onApplyThemeResource(theme, resid, first); 
		theme.applyStyle(android.R.style.Theme_Panel, true); 
	}
	
	@Override
	protected void onStop()
	{
		WiseLog.e(TAG, "------------------>onStop()");	 
		
		// Calling finish on every stop means returning from developer settings never brings this
		// warning back.
		this.finish();
	
		super.onStop();
	}

}
