/*
 * Receives ASM requests from a FIDO client, runs each through a request-specific handler, and
 * sends the outcome back to the client. process() stores the request code and context, ensures a
 * crypto provider is registered, and obtains both database helpers. It installs a default
 * authenticator when none is listed, then parses the request message to choose a handler and start
 * it. Handlers call back into this object to open user-name, transaction-text or transaction-image
 * dialogs, and each button press is posted back to the current handler as a Message. Every
 * asynchronous result ends in responseToFidoClient, which releases the handler and context and
 * posts to the handler given by setFidoClientResponseHandler, so that setter must run before each
 * request.
 */
package com.priretec.fido.sw.asm.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalleria.common.context.data.AdditionalInfoContext;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.api.proc_dialog.ASMAuthenticateHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMDeregisterHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMGetInfoHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMGetRegistrationsHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMOpenSettingsHandler;
import com.dalleria.oms.asm.api.proc_dialog.ASMRegisterHandler;
import com.dalleria.oms.asm.command.ASMRequest;
import com.dalleria.oms.asm.command.ASMResponse;
import com.dalleria.oms.asm.context.LocalFailCountContext;
import com.dalleria.oms.asm.install.AuthenticatorInstaller;
import com.dalleria.oms.asm.install.AsmAppRegistrar;
import com.dalleria.oms.asm.db.AsmDbHelper;
import com.dalleria.oms.asm.AsmLogTextResolver;
import com.dalleria.oms.auth.db.AuthDbHelper;
import com.dalleria.oms.auth.db.AuthLogStrings;
import com.dalleria.oms.auth.util.AuthTextResolver;
import com.priretec.fido.client.asm.protocol.StatusCode;

import java.security.Security;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * This is ASMProcessorActivity class to handle FIDO command(GetInfo, Register, Authenticate).
 *	**/

public class ASMProcessorActivity {
	private final static String CLASS_NAME = "ASMProcessorActivity";
    /**
     * The handler for the request now running. dispatchRequest sets it, the dialog buttons and the
     * result receiver post messages to it, and release clears it.
     */
    Handler					m_handler;
    /**
     * Receives the single final response. responseToFidoClient sets it back to null after sending,
     * so it must be set again before the next request.
     */
    private Handler				m_handlerFidoClientResponse = null;
    private Context				m_context;
    /**
     * Static, so it is shared by every instance and overwritten by each process or getInfo call.
     */
    public static String[]	ALLOWED_AAID_LIST;
    /**
     * Stays -1 until process stores the caller's request code. It becomes Message.what of the
     * response, so the client can match a response to its request.
     */
    private  int			m_requestCode = -1;
    
    AsmDbHelper				m_asmDbHelper;
    AuthDbHelper			m_authDbHelper;
    
    /**
     * Index of the item checked in the user-name dialog. It is reset to 0 each time the dialog
     * opens, to match the default checked item.
     */
    private int				m_selected_UserName;
    
    /**
     * The only result code the receiver forwards to a handler; any other code is just logged.
     */
    public static int		DIALOG_RESULT = 100;

    /**
     * Shared by the text and image confirmation dialogs. The button listeners dismiss whichever
     * dialog was opened last.
     */
    private Dialog			m_dlg_confirm_tc;
    private TextView		m_txt_tc;
    private ImageView		m_image_tc;
    
    String					m_requestType;
    /**
     * Built with a null Handler, so onReceiveResult is not posted to a looper but runs on the
     * thread that delivers the result.
     */
    private ResultReceiver resultReceiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.decode(""), AuthTextResolver.decode(""));
            OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.decode(""), AuthTextResolver.decode("") + resultCode);			// request code
            OnePassLogger.i(CLASS_NAME, AsmLogTextResolver.decode(""), AuthTextResolver.decode("") + resultData);	// result data
            // Check to see if the result code is what you're expecting
            if (resultCode == DIALOG_RESULT) {
	            	// Message.what is set to the handler's own current stage, so the register,
	            	// authenticate or deregister handler resumes the stage that opened the dialog.
	            	// For any other handler type, what keeps the default 0 from Message.obtain.
	            	Message m = Message.obtain();
	            	// get current stage value
	            	if (m_handler instanceof ASMRegisterHandler)
	            		m.what = ((ASMRegisterHandler)m_handler).getCurrentStage();
	            	else if (m_handler instanceof ASMAuthenticateHandler)
	            		m.what = ((ASMAuthenticateHandler)m_handler).getCurrentStage();
	            	else if (m_handler instanceof ASMDeregisterHandler)
	            		m.what = ((ASMDeregisterHandler)m_handler).getCurrentStage();
	            	
	            	// resultData must be non-null here. A missing "data" entry leaves the message
	            	// with a null bundle.
	            	m.setData(resultData.getBundle("data"));
	            	
	            	if(m_handler != null)
	            	{
	            		m_handler.sendMessage(m);
	            	}
	            	else
	            	{
	            		OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.decode(""), AuthTextResolver.decode(""));
	            	}
	            	
	            	// After the first dialog result is forwarded, this object forwards no further
	            	// results through this field.
	            	resultReceiver = null;
            }
            OnePassLogger.d(CLASS_NAME, AsmLogTextResolver.decode(""), AuthTextResolver.decode(""));
        }
    };

    /**
     * Only logs. The context, database helpers and handlers are supplied later through process,
     * getInfo or the setters.
     */
    public ASMProcessorActivity() {
        OnePassLogger.d(CLASS_NAME, "ASMProcessorActivity", AuthLogStrings.decode(""));
        OnePassLogger.i(CLASS_NAME, "ASMProcessorActivity", LocalFailCountContext.decode(""));
        OnePassLogger.i(CLASS_NAME, "ASMProcessorActivity", AuthLogStrings.decode(""));
        OnePassLogger.d(CLASS_NAME, "ASMProcessorActivity", LocalFailCountContext.decode(""));
    }

	public void setOnePassMainResponseHandler(Handler handler)
	{
        
	} 
    
    /**
     * An inSampleSize of 1 decodes the image at full resolution with no downsampling. b must be
     * non-null. If BitmapFactory cannot decode the bytes, it returns null, and the drawable then
     * wraps a null bitmap.
     */
    public static BitmapDrawable toBitmapDrawable(Resources res, byte[] b){
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inSampleSize = 1;
        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, bfo);
        BitmapDrawable image = new BitmapDrawable(res, bitmap);
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        return image;
    }
    
    // request type is GetInfo, Register, Authenticate, Deregister, GetRegistrations, OpenSettings
    private void dispatchRequest(Bundle bundle)
    {
    	OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
        // The "message" entry holds the serialized ASM request. The same string is parsed here for
        // its type and is then handed unchanged to the chosen handler.
        String message = bundle.getString("message");
        String requestType = getRequestType(message);
        
        AdditionalInfoContext informationContext = null;
        // Additional info is optional. When it is absent, informationContext stays null and that
        // null is what the staged handlers receive.
        if( bundle.getString("additionalinfo") != null)
        {
        	informationContext = AdditionalInfoContext.fromJSON(bundle.getString("additionalinfo"));
        }
        
        // A message that cannot be parsed, or that has no request type, gets the generic error
        // response and no handler is created.
        if(requestType == null) {
        	OnePassLogger.e(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
        	returnErrorResponse();
        	OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
        	return;
        }
        
        // Each comparison ignores case, so for example "register" and "REGISTER" select the same
        // handler.
        if(requestType.equalsIgnoreCase("GetInfo")) {
        	OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode("") + message);
        	OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
            // GetInfo, GetRegistrations and OpenSettings are started by posting message 1 to the
            // new handler. Register, Authenticate and Deregister are started through startStage
            // instead.
            m_handler	=	new ASMGetInfoHandler(m_context, message, m_asmDbHelper);
            m_handler.sendEmptyMessage(1);
        }
        else if(requestType.equalsIgnoreCase("Register")) {
        	OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode("") + message);
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
            
            // The staged handlers get this object so they can open dialogs and report results
            // through the public response methods. The context and additional info are set before
            // startStage is called.
            m_handler = new ASMRegisterHandler(this, message, m_asmDbHelper, m_authDbHelper);
            ((ASMRegisterHandler) m_handler).setContext(m_context);
            ((ASMRegisterHandler) m_handler).setAdditionalInfo(informationContext);
            ((ASMRegisterHandler) m_handler).startStage();
        }
        else if(requestType.equalsIgnoreCase("Authenticate")) {
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode("") + message);
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
            
            m_handler = new ASMAuthenticateHandler(this, message, m_asmDbHelper, m_authDbHelper);
            ((ASMAuthenticateHandler) m_handler).setContext(m_context);
            ((ASMAuthenticateHandler)m_handler).setAdditionalInfo(informationContext);
            ((ASMAuthenticateHandler)m_handler).startStage();
        }
        else if(requestType.equalsIgnoreCase("Deregister")) {
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode("") + message);
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
            
            m_handler = new ASMDeregisterHandler(this, message, m_asmDbHelper, m_authDbHelper);
            ((ASMDeregisterHandler) m_handler).setContext(m_context);
            ((ASMDeregisterHandler)m_handler).setAdditionalInfo(informationContext);
            ((ASMDeregisterHandler)m_handler).startStage();
        }	
        else if(requestType.equalsIgnoreCase("GetRegistrations")) {
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode("") + message);
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
            
            // GetRegistrations gets a context but no additional info.
            m_handler = new ASMGetRegistrationsHandler(this, message, m_asmDbHelper);
            ((ASMGetRegistrationsHandler) m_handler).setContext(m_context);
            ((ASMGetRegistrationsHandler) m_handler).sendEmptyMessage(1);
        }
        else if(requestType.equalsIgnoreCase("OpenSettings")) {
            OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode("") + message);
            
            // OpenSettings takes the same path as GetRegistrations: this object, the message and
            // the ASM database helper, then message 1.
            m_handler = new ASMOpenSettingsHandler(this, message, m_asmDbHelper);
            ((ASMOpenSettingsHandler) m_handler).setContext(m_context);
            ((ASMOpenSettingsHandler) m_handler).sendEmptyMessage(1);
        } else {
        	// Any request type not listed above gets the generic error response.
        	returnErrorResponse();
        }
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
    }
    
    // Returns null if the message cannot be parsed
    private String getRequestType(String message)
    {
    	// Any exception thrown by ASMRequest.parse, such as for malformed input, is turned into
    	// null. A null request also becomes null, so the caller handles both the same way.
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	OnePassLogger.i(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode("") + message);
        ASMRequest request;
        try {
            request = ASMRequest.parse(message);
        }
        catch(Exception e) {
        	OnePassLogger.e(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode("") + e.getMessage());
        	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        	return null;
        }
        if(request == null) {
        	OnePassLogger.w(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        	return null;
        }
        // This value can itself be null, which dispatchRequest also treats as an invalid request.
        String returnData = request.getRequestType();
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        return returnData;
    }
    
    /**
     * Returns false when either helper is null. In that case process sends the database error
     * response and does not dispatch.
     */
    private boolean initASM() {
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
        // internal Database software of FIDO object generation process
        m_asmDbHelper	=	AsmDbHelper.getInstance(m_context);
        m_authDbHelper	= 	AuthDbHelper.getInstance(m_context);
        if(m_asmDbHelper == null || m_authDbHelper == null) {
        	OnePassLogger.w(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
        	OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
        	return false;
        }
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
        return true;
    }


    /*@brief DESC : Install Authenticators and Register them at ASM
     * if there's no authenticator in list.
    	 *	 */
    private void installAuthenticatorIfNot(Context context) {
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	// If there're no authenticators at list, install default authenticator, TrustedApp
        if(m_authDbHelper.getAuthenticatorList() == null) {
        	
        	// Runs only when getAuthenticatorList returns null. An empty but non-null list does
        	// not trigger installation. The steps run in this order: install, register, then clear
        	// both databases.
        	AuthenticatorInstaller.install(context);
        	AsmAppRegistrar.register(context);
        
			
        	// Remove all values of FIDO objects at FIDO database.
            m_asmDbHelper.clearAll();
            m_authDbHelper.clearAll();	// clean authentication DB
        } else {
            OnePassLogger.i(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        }
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    }
    
    /**
     * entries must be non-null. The list is copied into a new array before being shown. The dialog
     * cannot be cancelled, so the user must press one of its two buttons, and both buttons post
     * message 11 to the current handler.
     */
    public void openSelectUserNameDialog(String[] entries) {
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	
    	String [] name_entries = new String [entries.length];
        for( int i=0; i<entries.length; i++)
        {
        	name_entries[i] = entries[i];
        }
    	
    	// Reset here so that pressing OK without touching the list reports index 0, which matches
    	// the default checked item passed to setSingleChoiceItems.
    	m_selected_UserName = 0;
    	AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
    	builder.setIcon(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
    	builder.setTitle(AuthLogStrings.decode(""));
        builder.setCancelable(false);
    	builder.setSingleChoiceItems(name_entries, 0, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_selected_UserName = which;
			}
		});
        builder.setPositiveButton(LocalFailCountContext.decode(""), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
            	// The cast requires the current handler to be an ASMAuthenticateHandler. Any other
            	// handler type throws ClassCastException when the button is pressed.
            	ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
            	Message m = m_handler.obtainMessage();
            	// Confirming sends message 11 with the userconfirm flag and the index of the
            	// chosen user name.
            	m.what = 11;
            	Bundle bundle = new Bundle();
            	bundle.putBoolean("userconfirm", true);
            	bundle.putInt("usernameindex", m_selected_UserName);
            	m.setData(bundle);
            	handler.sendMessage(m);
			}
        });
        builder.setNegativeButton(AuthLogStrings.decode(""),new DialogInterface.OnClickListener() 
        {
			@Override
			public void onClick(DialogInterface dialog, int which) {
            	ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
            	Message m = m_handler.obtainMessage();
            	m.what = 11;
            	Bundle bundle = new Bundle();
            	// Cancelling sends message 11 with only the usercancel flag and no index, so the
            	// handler must check which flag is present.
            	bundle.putBoolean("usercancel", true);
            	m.setData(bundle);
            	handler.sendMessage(m);
			}
        });
		AlertDialog dialog = null;
        dialog = builder.create();
        // Showing an AlertDialog needs m_context to be a window-capable context such as an
        // Activity.
        dialog.show();
		
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
    }
	
	/**
	 * The theme, title, layout, text view and buttons are all looked up by name through
	 * getResourceId, so those resources must exist in the app's package. An id of 0 makes
	 * findViewById return null, and the next call on that view then throws.
	 */
	public void openTransactionContentConfirmDialog(String text) {
		OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
		OnePassLogger.i(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode("") + text);
		
		m_dlg_confirm_tc = new Dialog(m_context, getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		
		m_dlg_confirm_tc.setTitle(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		m_dlg_confirm_tc.setCancelable(false);
		m_dlg_confirm_tc.setContentView(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		m_txt_tc = (TextView)m_dlg_confirm_tc.findViewById(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		// The text is shown exactly as passed in, so the user confirms that string and nothing
		// else.
		m_txt_tc.setText(text);
		
		// The first button confirms. Both buttons send message 6, and the handler tells them apart
		// only by the userconfirm value, true here and false for the second button.
		Button btn = (Button)m_dlg_confirm_tc.findViewById(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
				Message m = m_handler.obtainMessage();
				m.what = 6;
				Bundle bundle = new Bundle();
				bundle.putBoolean("userconfirm", true);
				m.setData(bundle);
				handler.sendMessage(m);
				// The message is posted before the dialog is dismissed, so the handler receives
				// the answer even while the dialog is closing.
				m_dlg_confirm_tc.dismiss();
			}
		});

		// The second button reuses the same local variable but gets its own listener, which sends
		// userconfirm false.
		btn = (Button)m_dlg_confirm_tc.findViewById(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
            	Message m = m_handler.obtainMessage();
            	m.what = 6;
            	Bundle bundle = new Bundle();
            	bundle.putBoolean("userconfirm", false);
            	m.setData(bundle);
            	handler.sendMessage(m);
				m_dlg_confirm_tc.dismiss();
			}
		});

		m_dlg_confirm_tc.show();
		
		OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
	}
	
	/**
	 * Same flow as the text dialog, except that the content is an image. Both buttons send message
	 * 6 with userconfirm set to true or false.
	 */
	public void openTransactionImageConfirmDialog(byte[] imgBin) {
		OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
		
		m_dlg_confirm_tc = new Dialog(m_context, getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		
		m_dlg_confirm_tc.setTitle(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		m_dlg_confirm_tc.setCancelable(false);
		m_dlg_confirm_tc.setContentView(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		
		m_image_tc = (ImageView)m_dlg_confirm_tc.findViewById(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		// The bytes are decoded through toBitmapDrawable at full resolution, using the dialog
		// context's resources.
		BitmapDrawable drawable = toBitmapDrawable(m_context.getResources(), imgBin);
		m_image_tc.setImageDrawable(drawable);
		// The image view is made visible explicitly before the dialog is shown.
		m_image_tc.setVisibility(View.VISIBLE);
		
		Button btn = (Button)m_dlg_confirm_tc.findViewById(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
				Message m = m_handler.obtainMessage();
				m.what = 6;
				Bundle bundle = new Bundle();
				bundle.putBoolean("userconfirm", true);
				m.setData(bundle);
				handler.sendMessage(m);
				m_dlg_confirm_tc.dismiss();
			}
		});

		btn = (Button)m_dlg_confirm_tc.findViewById(getResourceId(AuthLogStrings.decode(""), LocalFailCountContext.decode("")));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ASMAuthenticateHandler handler = (ASMAuthenticateHandler)m_handler;
            	Message m = m_handler.obtainMessage();
            	m.what = 6;
            	Bundle bundle = new Bundle();
            	bundle.putBoolean("userconfirm", false);
            	m.setData(bundle);
            	handler.sendMessage(m);
				m_dlg_confirm_tc.dismiss();
			}
		});

		m_dlg_confirm_tc.show();
		
		OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
	}
	
    
    // Status Code makes client know the error reason
    private void returnErrorResponse() {
    	// Builds an ASM response with the generic error status, serializes it to JSON under
    	// "message", and sends it with result code -1. Sending goes through responseToFidoClient,
    	// which also releases the current handler.
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	int resultCode = -1;
        ASMResponse response = new ASMResponse();
        response.setStatusCode(StatusCode.UAF_STATUS_ERROR);
        String returnMessage = response.toJson();
        Intent intent = new Intent();
        intent.putExtra("message", returnMessage);
        Bundle result = new Bundle();
        result.putString("message", returnMessage);
        responseToFidoClient(result, resultCode);
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    }
    
    // Status Code makes client know the error reason
    private void returnErrorResponse(short statusCode) 
    {
    	// Same as the version above, except that the caller chooses the status code written to the
    	// response.
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	OnePassLogger.i(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode("") + statusCode);
    	int resultCode = -1;
        ASMResponse response = new ASMResponse();
        response.setStatusCode(statusCode);
        String returnMessage = response.toJson();
        Intent intent = new Intent();
        intent.putExtra("message", returnMessage);
        Bundle result = new Bundle();
        result.putString("message", returnMessage);
        responseToFidoClient(result, resultCode);
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    }
    
    // Database error response to FIDO
    private void returnDBErrorResponse() {
    	// Among the methods in this class, only process calls this, when initASM reports a missing
    	// database helper.
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	int resultCode = -1;
        ASMResponse response = new ASMResponse();
        response.setStatusCode((short) 251);
        String returnMessage = response.toJson();
        Intent intent = new Intent();
        intent.putExtra("message", returnMessage);
        Bundle result = new Bundle();
        result.putString("message", returnMessage);
        responseToFidoClient(result, resultCode);
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    }
    
    /**
     * Public wrappers that let handlers, which receive this object, report errors through the
     * private response builders.
     */
    public void returnErrorResponseFromHelper() {
    	returnErrorResponse();
    }
    
    public void returnErrorResponseFromHelper(short statusCode) {
    	returnErrorResponse(statusCode);
    }
    
    // Normal dialog response to FIDO
    public void returnNormalResponse() {
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	int resultCode = -1;
        ASMResponse response = new ASMResponse();
        response.setStatusCode(StatusCode.UAF_STATUS_ERROR);
        String returnMessage = response.toJson();
        Intent intent = new Intent();
        intent.putExtra("message", returnMessage);
        Bundle result = new Bundle();
        result.putString("message", returnMessage);
        responseToFidoClient(result, resultCode);
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    }
    
    public int getResourceId(String resourceType, String resourceName) {
    	// Takes the resource type first and the name second, then reorders them to fit
    	// getIdentifier(name, type, package). Returns 0 when no resource of that name and type
    	// exists in the context's package.
    	return m_context.getResources().getIdentifier(resourceName, resourceType, m_context.getPackageName());
    }
    
    /**
     * Calls release on the register, authenticate, deregister and GetInfo handlers.
     * GetRegistrations and OpenSettings handlers are only dropped.
     */
    private void release() {
    	OnePassLogger.d(CLASS_NAME, "release", AuthLogStrings.decode(""));
    	if(m_handler != null)
    	{
	        if(m_handler instanceof ASMRegisterHandler) {
	            ((ASMRegisterHandler)m_handler).release();
	        }
	        else if(m_handler instanceof ASMAuthenticateHandler) {
	            ((ASMAuthenticateHandler)m_handler).release();
	        }
	        else if(m_handler instanceof ASMDeregisterHandler) {
	            ((ASMDeregisterHandler)m_handler).release();
	        }
	        else if(m_handler instanceof ASMGetInfoHandler) {
	            ((ASMGetInfoHandler)m_handler).release();
	        }
    	}
        
        // The context is cleared as well, so after any response this object needs a new context
        // from process, getInfo or setContext before it can dispatch or open dialogs.
        m_handler = null;
        m_context = null;
        OnePassLogger.d(CLASS_NAME, "release", LocalFailCountContext.decode(""));
    }
    
    /**
     * Synchronous path: the result is returned as an Intent instead of being posted. It therefore
     * does not use the client response handler and does not call release.
     */
    public Intent getInfo(Context context, Intent intent) {
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	if (intent.hasExtra(AuthLogStrings.decode(""))) {
    		// The allowed AAID list comes from the intent extra when present and is cleared to
    		// null otherwise, replacing whatever an earlier request left in the static field.
    		ALLOWED_AAID_LIST = intent.getStringArrayExtra(LocalFailCountContext.decode(""));
    	} else {
    		ALLOWED_AAID_LIST = null;
    	}
    	m_context = context;
        // The boolean result is not checked. installAuthenticatorIfNot then calls the auth helper
        // directly.
        initASM();
        installAuthenticatorIfNot(context);
        
    	String message = intent.getStringExtra("message");
    	// A fresh GetInfo handler is built for this call, separate from m_handler, and its getInfo
    	// result is returned directly.
    	ASMGetInfoHandler m_oiHandler = new ASMGetInfoHandler(context, message, m_asmDbHelper);
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        return m_oiHandler.getInfo();
    }
    
    public Intent getRegistrations(Context context, Intent intent) {
    	OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
    	String message = intent.getStringExtra("message");
        // Synchronous path that does not call initASM. m_asmDbHelper must therefore already have
        // been set by an earlier process or getInfo call on this instance.
        ASMGetRegistrationsHandler getreghandler = new ASMGetRegistrationsHandler(this, message, m_asmDbHelper);
        getreghandler.setContext(context);
        OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
        return getreghandler.getRegistrations(intent);
    }
    
    public void process(Bundle bundle, int requestCode, Context context) {
    	OnePassLogger.d(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode(""));
        OnePassLogger.i(CLASS_NAME, LocalFailCountContext.decode(""), AuthLogStrings.decode("") + requestCode);
        // getStringArray returns null when the key is missing, so a request without the list
        // clears any earlier value.
        ALLOWED_AAID_LIST = bundle.getStringArray(LocalFailCountContext.decode(""));
        m_requestCode = requestCode;
        
        m_context = context;
        // The provider check comes before initASM and dispatch, so the provider is registered
        // before any handler starts.
        checkBouncyCastleProvider();
        if( initASM() )
        {
	        installAuthenticatorIfNot(m_context);
	        dispatchRequest(bundle);
        }
        else
        {
        	returnDBErrorResponse();
        }
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    }
    
    public void setContext(Context context) {
        m_context = context;
    }
    
    public void setFidoClientResponseHandler(Handler handlerFidoClientResponse) {
    	this.m_handlerFidoClientResponse = handlerFidoClientResponse;
    }
  
    private void checkBouncyCastleProvider() {
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        // When the provider lookup returns null, a SpongyCastle BouncyCastleProvider is added.
        // addProvider places it after the providers already installed.
        java.security.Provider provider = Security.getProvider("");
        // Register the SpongyCastle provider when it is not present
        if (provider == null) {
            OnePassLogger.i(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
        	Security.addProvider(new BouncyCastleProvider());                
        }
        OnePassLogger.i(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    }
    

    /**
     * @brief DESC : Fido 결과값 전달시 사용한다. 
     * @param result result bundle
     * @param resultCode result code
     *	 */
    public void responseToFidoClient(Bundle result, int resultCode) {
    	// Calls release first, so the handler and context are dropped before the client is
    	// notified. The result code is added to the bundle under "resultCode", and Message.what is
    	// the stored request code, or -1 when process was not used. The client handler must be
    	// non-null, and it is cleared afterwards, so each call of setFidoClientResponseHandler
    	// covers exactly one response.
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	OnePassLogger.i(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode("") + result);
    	OnePassLogger.i(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode("") + resultCode);
    	
    	release();
    	
        Message msg = new Message();
        
        result.putInt("resultCode", resultCode);
        msg.setData(result);
        msg.what = m_requestCode;
        m_handlerFidoClientResponse.sendMessage(msg);
        m_handlerFidoClientResponse = null;
        OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    }
    
    public ResultReceiver getResultReceiver()
    {
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	// Writing a local ResultReceiver to a Parcel and reading it back gives a binder-backed
    	// receiver. Sending on the returned copy reaches this object's onReceiveResult, and the
    	// copy can be put in an Intent for another component.
    	Parcel parcel = Parcel.obtain();
    	resultReceiver.writeToParcel(parcel, 0);
    	parcel.setDataPosition(0);

    	ResultReceiver receiver = ResultReceiver.CREATOR.createFromParcel(parcel);
    	// The Parcel is recycled once the receiver has been read from it, since the returned
    	// receiver does not use it.
    	parcel.recycle();
    	OnePassLogger.d(CLASS_NAME, AuthLogStrings.decode(""), LocalFailCountContext.decode(""));
    	
    	return receiver;// copy of the receiver recreated from a parcel
    }

}
