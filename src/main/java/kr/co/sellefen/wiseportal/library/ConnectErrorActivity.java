/*
 * Shows a non-cancelable communication-error alert over a panel-themed activity. Confirming the
 * alert does three things and then finishes the activity: it sends a finish broadcast restricted
 * to this package when the running-activity check passes, and it stops the WM service and the
 * update service if they are running. The alert is kept in a field so that onStop can dismiss it
 * and onRestart can show it again when the user returns.
 */
package kr.co.sellefen.wiseportal.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;

public class ConnectErrorActivity extends Activity {
        WiseSingleton wiseInstance;
     
        /**
         * Holds the dialog returned by show, so onStop and onRestart act on the same instance; it
         * stays null until onCreate reaches show.
         */
        AlertDialog dialog;

	@Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                wiseInstance = WiseSingleton.getInstance(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Because the dialog is not cancelable, the back key cannot close it, and the
                // confirm button is the only way out of this screen.
                builder.setTitle("통신 에러")
                		.setMessage("서버와의 통신이 원활하지 않습니다.\n화면서비스를 종료하고\nARS서비스 및 기타상담으로 전환합니다.\n이용에 불편을 드려 죄송합니다.")
                		.setCancelable(false)
                		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                			public void onClick(DialogInterface dialog, int id) {
                				dialog.cancel();
                				
                				// The check result is turned into text and then parsed, so the
                				// broadcast is sent only when that text reads "true" in any letter
                				// case.
                				if(Boolean.parseBoolean(String.valueOf(WMCommonUtil.checkRunningActivity(ConnectErrorActivity.this, "*"))))
                				{	                                	
                                	// 액티비티 종료 가능한지 체크하고, 종료 브로드케스트 보냅니다.	                                		                                	
                                	Intent finishActivityIntent = new Intent(
                                			"wisemobile.wiseMobile.ACTIVITY_FINISH");				
                                	// Restricting the broadcast to this package means only this
                                	// app's own receivers get the finish request.
                                	finishActivityIntent.setPackage(getPackageName());
                                	sendBroadcast(finishActivityIntent);
            	                }
                				
                				// Both services are stopped before finish; closeService first
                				// checks that each one is running.
                				closeService();
                				finish();
                			}
                		});
                builder.create();
                dialog = builder.show();
                
                
        }
        

        @Override
        protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
                super.onApplyThemeResource(theme, resid, first);
                // Theme_Panel is forced over the declared theme, so the activity itself shows no
                // content behind the alert.
                theme.applyStyle(android.R.style.Theme_Panel, true);
        }
        
        @Override
    	protected void onStop() {
    		if(dialog!=null){
    			if(dialog.isShowing()){
    				dialog.dismiss();
    			}
    		}
    		
    		
    		super.onStop();
    	}
        
        @Override
    	protected void onRestart() {
    		super.onRestart();
    		// The dialog dismissed in onStop is shown again when the user returns.
    		if(dialog!=null && !dialog.isShowing()){
    			dialog.show();
    		}
    	}
        
        /**
         * WM 서비스 종료
         * Close Service of WiseMobile
         */
        private void closeService(){
    		
    		// Each service is stopped through an intent whose action is the package name plus a
    		// suffix, limited to this package. The running checks are parsed as text in the same
    		// way as in onCreate.
    		if(Boolean.parseBoolean(String.valueOf(WMCommonUtil.isWMServiceRunning(this)))) {
    			// Close Service 
    			Intent intent = new Intent(this.getPackageName() + ".WMSERVICE");
    			intent.setPackage(this.getPackageName());
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			this.stopService(intent);
    		}
    		
    		if(Boolean.parseBoolean(String.valueOf(WMCommonUtil.isUpdateServiceRunning(this)))) {
    			Intent intent = new Intent(this.getPackageName() + ".WMUPDATESERVICE");
    			intent.setPackage(this.getPackageName());
    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			this.stopService(intent);
    		}
    	}
        
        
}
