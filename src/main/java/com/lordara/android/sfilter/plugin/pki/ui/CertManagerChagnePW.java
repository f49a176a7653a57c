/*
 * Runs a password-change dialog for one certificate entry. Entries whose storage type
 * CertificateEntrySupport does not support are rejected with an alert. Otherwise an AlertDialog
 * holding a PasswordSetView is shown. On the positive button the listener reads the view's result
 * code: it calls changePassword for code 1 and maps each other code to an error text from the
 * bridge service. A failed change goes to bridgeService.countFailed, and a successful one resets
 * that count by entry ID. The passwordView field is shared between doChange and the listeners, and
 * the positive, negative and cancel paths each end with clearRawType on it.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordara.android.sfilter.plugin.pki.CertificateEntry;

public class CertManagerChagnePW {
	
	/**
	 * Supplies the text for every title, message and button through getProperty, keeps the failure
	 * count, and provides the textCheck and passwordCheck objects handed to PasswordSetView.
	 */
	PKIUIBridgeService bridgeService=null;
	
	private Activity activity=null;
	
	CertificateEntry certEntry=null;
	
	/**
	 * Assigned by doChange before the dialog is shown and read by all three listeners; it stays
	 * null when doChange stops at the storage-type check.
	 */
	PasswordSetView passwordView=null;
	
	public CertManagerChagnePW(PKIUIBridgeService bridgeService , Activity activity, CertificateEntry certEntry){
		this.bridgeService=bridgeService;
		this.activity=activity;
		this.certEntry=certEntry;
	}
	
	/**
	 * The button's handler is empty, so pressing it only closes the dialog.
	 */
	final void showAlert(String title, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		builder.setTitle(title);
		builder.setMessage(msg);
		DialogInterface.OnClickListener mAlertListener = new DialogInterface.OnClickListener(){
			public final void onClick(DialogInterface dialog, int which) {
				
			}
		};
		
		
		builder.setPositiveButton(bridgeService.getProperty("D000"), mAlertListener);
		builder.show();
		
	}

    /**
     * p_min_len and p_reject_type are passed unchanged to PasswordSetView. This method returns
     * once the dialog is shown; the change itself happens later, in the positive-button listener.
     */
    public void doChange(int p_min_len, boolean p_reject_type) {

    	  // Unsupported entries get an alert that ends with their certificate type, and no
    	  // password dialog is built.
    	  if (!CertificateEntrySupport.canSupportStorageType(certEntry)){
              
              showAlert(bridgeService.getProperty("CU000"), new StringBuilder(bridgeService.getProperty("CU001")).append(certEntry.getCertifycateType()).toString());
              return;
      	}
    	
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
               
                // A result of 1 means the input passed the view's checks; each other listed code
                // picks an error text, and 0 and -3 share C005. For example, -7 fills C020 with
                // the policy checker's minimum length.
                int ret = passwordView.getInputResult();
                if(ret==1){
                	// A false return counts as a failed attempt against this entry; success clears
                	// the count using the entry's ID.
                	if (!certEntry.changePassword(passwordView.getOldPassword(), passwordView.getNewPassword())){
                		bridgeService.countFailed(certEntry);
                		 showAlert(bridgeService.getProperty("CU002"), bridgeService.getProperty("C007"));
                		
                	} else {
                		bridgeService.resetCount(certEntry.getEntryID());
                		
                		showAlert(bridgeService.getProperty("CU003"), bridgeService.getProperty("C008"));
                		
                	}
                } else if( ret == -1 ){
                	showAlert(bridgeService.getProperty("CU002"), bridgeService.getProperty("C004"));
                }
                else if( ret == -3 ){
                	showAlert(bridgeService.getProperty("CU002"), bridgeService.getProperty("C005"));
                } 
                else if( ret == 0 ){
                	showAlert(bridgeService.getProperty("CU002"), bridgeService.getProperty("C005"));
                } 
                else if( ret == -2 ){
                	showAlert(bridgeService.getProperty("CU002"), bridgeService.getProperty("C006"));
                } 
        		else if(ret==-4){
        			showAlert(bridgeService.getProperty("CU002"), bridgeService.getProperty("C017"));
        		}
        		else if(ret==-5){
        			showAlert(bridgeService.getProperty("CU002"), bridgeService.getProperty("C018"));
        		}
        		else if(ret==-6){
        			showAlert(bridgeService.getProperty("CU002"),
        					bridgeService.getProperty("C019", passwordView.getPolicyPasswordChecker().getSpecialChar()));
        		}
        		else if(ret==-7){
        			showAlert(bridgeService.getProperty("CU002"),
        					bridgeService.getProperty("C020", passwordView.getPolicyPasswordChecker().getMinLength()));
        		}
        		else if(ret==-8){
        			showAlert(bridgeService.getProperty("CU002"),
        					bridgeService.getProperty("C021", passwordView.getPolicyPasswordChecker().getMaxLength()));
        		}
        		else if(ret==-9){
        			showAlert(bridgeService.getProperty("CU002"),
        					bridgeService.getProperty("C022", passwordView.getPolicyPasswordChecker().getIndecreaseCount()));
        		}
        		else if(ret==-10){
        			showAlert(bridgeService.getProperty("CU002"),
        					bridgeService.getProperty("C023", passwordView.getPolicyPasswordChecker().getRepeatedCount()));
        		}
        		else if(ret==-11){
        			// The last policy message is built from getMustType, which takes the bridge
        			// service's message resource.
        			showAlert(bridgeService.getProperty("CU002"), bridgeService.getProperty("C024", 
        					passwordView.getPolicyPasswordChecker().getMustType(bridgeService.getMessageResource())));
        		}
        		
                // Runs after every branch, including success and codes that match no branch, so
                // the raw input is always cleared once the listener finishes.
                passwordView.clearRawType();
            }   
        };
        
       AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        
        builder.setTitle(bridgeService.getProperty("CU004"));
        builder.setMessage(bridgeService.getProperty("C009"));
        
        
       
        // The listener is given both to the view and to the positive button, so the same change
        // logic serves both.
        PasswordSetView view = new PasswordSetView(bridgeService.getProperty("CU009"), bridgeService.getProperty("CU010"), bridgeService.getProperty("CU011"), activity, listener, p_min_len, p_reject_type, bridgeService.textCheck, bridgeService.passwordCheck);

       passwordView=view;
        builder.setView(view);
        builder.setPositiveButton(bridgeService.getProperty("D000"), listener);
        // Pressing the negative button only clears the raw input; no change is attempted.
        builder.setNegativeButton(bridgeService.getProperty("D001"), new DialogInterface.OnClickListener(){
                public final void onClick(DialogInterface dialog, int which) {
                    passwordView.clearRawType();
                }
        });
        // Dismissing with the back key takes the same path as the negative button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener(){
                public final void onCancel(DialogInterface dialog) {
                    passwordView.clearRawType();
                }
        });
        AlertDialog dlg = builder.show();
        // The view receives the dialog only after show returns, because show is what creates it.
        view.setDialog(dlg);
    }
	 

}
