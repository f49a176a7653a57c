/*
 * Resolves the text, colors and icons for a fingerprint prompt: each getter first asks
 * OMSFingerPrintManager for a caller-supplied value and, when that is unset, looks up a packaged
 * resource by the name held in one of the static fields. GetResourceId is the shared lookup that
 * every resource fallback goes through, turning a name into an id in the app's own package. The
 * name fields are mutable statics read at call time, so reassigning one changes every later lookup
 * that uses it. getFingerPrintInterfaceErrStr separately rewrites an error message for two error
 * codes and reduces it to its pattern matches.
 */
package com.dalleria.oms.asm.api.dialog.ui.mfinger;

import android.content.Context;

import com.priretec.fido.util.StringDecoder;
import com.dalleria.oms.OMSFingerPrintManager;
import com.dalleria.oms.asm.util.AuthenticatorInfo2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FingerPrintInterfaceUI{
	/**
	 * Fields in this group hold resource entry names, not ids; they only become usable once
	 * GetResourceId resolves them against the current package.
	 */
	public static String resName_containerLayout = "fingerprint_dialog_container";
	
	public static String resName_hintImg = "";
	public static String resName_hintStr = "oms_fingerprint_hint";
	public static String resName_hintColor = "hint_color";
	public static String resName_hintDescStr = "oms_fingerprint_description";
	public static String resName_hintDescColor = "hint_color";
	
	public static String resName_errorImg = "ic_fingerprint_error";
	public static String resName_errorStr = "oms_fingerprint_not_recognized";
	public static String resName_errorColor = "warning_color";
	public static String resName_errorDescStr = "oms_fingerprint_description";
	public static String resName_errorDescColor = "warning_color";

	public static String resName_successImg = "ic_fingerprint_success";
	public static String resName_successStr = "oms_fingerprint_success";
	public static String resName_successColor = "success_color";
	public static String resName_successDescStr = "oms_fingerprint_success";
	public static String resName_successDescColor = "success_color";
	public static String resName_normalImg = "";
	
	/**
	 * A user color of 0 counts as unset, so the value 0 itself can never come from the override;
	 * any other int is returned as-is without a resource lookup.
	 */
	public static int GetTitleColor(Context _context) {
		int userColor = OMSFingerPrintManager.GetTitleColor();
		if(userColor == 0) {
			// getIdentifier yields 0 when no resource matches the name, and getColor then throws
			// Resources.NotFoundException rather than returning a default.
			return _context.getResources().getColor(GetResourceId(StringDecoder.decode(""), resName_hintDescColor, _context));
		}else {
			return userColor;
		}
	}
	public static int GetHintColor(Context _context) {
		int userColor = OMSFingerPrintManager.GetHintColor();
		if(userColor == 0) {
			return _context.getResources().getColor(GetResourceId(AuthenticatorInfo2.decode(""), resName_hintColor, _context));
		}else {
			return userColor;
		}
	}

	/**
	 * Falls back on resName_errorDescColor rather than resName_errorColor; both hold the same name
	 * now, so changing only one field alters just the lookups that read it.
	 */
	public static int GetFailColor(Context _context) {
		int userColor = OMSFingerPrintManager.GetFailColor();
		if(userColor == 0) {
			return _context.getResources().getColor(GetResourceId(AuthenticatorInfo2.decode(""), resName_errorDescColor, _context));
		}else {
			return userColor;
		}
	}
	public static int GetSuccessColor(Context _context) {
		int userColor = OMSFingerPrintManager.GetSuccessTextColor();
		if(userColor == 0) {
			return _context.getResources().getColor(GetResourceId(StringDecoder.decode(""), resName_successDescColor, _context));
		}else {
			return userColor;
		}
	}
	
	
	/**
	 * Strings follow the same pattern with null or "" as unset; the title falls back to the
	 * description string name, which GetTitleStrFail also uses, so both titles share one fallback.
	 */
	public static String GetTitleStr(Context _context) {
		String userStr = OMSFingerPrintManager.GetTitleText();
		if(userStr == null || userStr.equals("")) {
			int resId = GetResourceId(AuthenticatorInfo2.decode(""), resName_hintDescStr, _context);
			return _context.getResources().getString(resId);
		}else {
			return userStr;
		}
	}
	
	public static String GetTitleStrFail(Context _context) {
		String userStr = OMSFingerPrintManager.GetFailTitleText();
		if(userStr == null || userStr.equals("")) {
			int resId = GetResourceId(StringDecoder.decode(""), resName_hintDescStr, _context);
			return _context.getResources().getString(resId);
		}else {
			return userStr;
		}
	}
	
	public static String GetHintStr(Context _context) {
		String userStr = OMSFingerPrintManager.GetHintText();
		if(userStr == null || userStr.equals("")) {
			int resId = GetResourceId(AuthenticatorInfo2.decode(""), resName_hintStr, _context);
			return _context.getResources().getString(resId);
		}else {
			return userStr;
		}
	}
	
	public static String GetHintStrFail(Context _context) {
		String userStr = OMSFingerPrintManager.GetFailHintText();
		if(userStr == null || userStr.equals("")) {
			int resId = GetResourceId(AuthenticatorInfo2.decode(""), resName_hintStr, _context);
			return _context.getResources().getString(resId);
		}else {
			return userStr;
		}
	}
	
	public static String GetFailStr(Context _context) {
		String userStr = OMSFingerPrintManager.GetFailText();
		if(userStr == null || userStr.equals("")) {
			int resId = GetResourceId(AuthenticatorInfo2.decode(""), resName_errorDescStr, _context);
			return _context.getResources().getString(resId);
		}else {
			return userStr;
		}
	}
	
	public static String GetSuccessStr(Context _context) {
		String userStr = OMSFingerPrintManager.GetSuccessText();
		if(userStr == null || userStr.equals("")) {
			int resId = GetResourceId(StringDecoder.decode(""), resName_successDescStr, _context);
			return _context.getResources().getString(resId);
		}else {
			return userStr;
		}
	}
	
	   
	   
		/**
		 * Resolves by entry name, type and the context's package name, so only resources visible
		 * under that package name are found; a miss returns 0.
		 */
		public static int GetResourceId(String type, String resName, Context _context)
		{
			return _context.getResources().getIdentifier(resName, type, _context.getPackageName());
		}
		
		/**
		 * Icon getters return the id itself, not a loaded drawable, so the override must also be a
		 * resource id, with 0 meaning unset.
		 */
		public static int GetHintIconResId(Context _context) {
			int userImgId = OMSFingerPrintManager.GetHintImgResId();
			if(userImgId == 0) {
				return GetResourceId(AuthenticatorInfo2.decode(""), resName_hintImg, _context);
			}else {
				return userImgId;
			}
		}
		
		public static int GetFailIconResId(Context _context) {
			int userImgId = OMSFingerPrintManager.GetFailImgResId();
			if(userImgId == 0) {
				return GetResourceId(StringDecoder.decode(""), resName_errorImg, _context);
			}else {
				return userImgId;
			}
		}
		
		/**
		 * Shares resName_errorImg with GetFailIconResId, so without an override the
		 * too-many-attempts state shows the same icon as a failed match.
		 */
		public static int GetOverTryIconResId(Context _context) {
			int userImgId = OMSFingerPrintManager.GetOverTryImgResId();
			if(userImgId == 0) {
				return GetResourceId(StringDecoder.decode(""), resName_errorImg, _context);
			}else {
				return userImgId;
			}
		}
		
		public static int GetSuccessIconResId(Context _context) {
			int userImgId = OMSFingerPrintManager.GetSucccesImgResId();
			if(userImgId == 0) {
				return GetResourceId(AuthenticatorInfo2.decode(""), resName_successImg, _context);
			}else {
				return userImgId;
			}
		}
		
	/**
	 * Only acts when the decoded setting equals "defaultAssets" ignoring case; otherwise rtnMsg is
	 * returned untouched.
	 */
	public static String getFingerPrintInterfaceErrStr(int errorCode, String rtnMsg) {
		if("defaultAssets".equalsIgnoreCase(StringDecoder.decode(""))) {
			// Codes 5 and 7 each replace the incoming message with a fixed decoded text before
			// matching; any other code keeps the caller's rtnMsg as the input.
			if(errorCode != 5) {
				if(errorCode == 7) {
					rtnMsg = StringDecoder.decode("");
				}
			}else {
				rtnMsg = AuthenticatorInfo2.decode("");
			}

			// joins every match with a separator, then drops the trailing separator
			String FingerPrintInterfaceErrStr = new String();
			Pattern pt = Pattern.compile(AuthenticatorInfo2.decode(""));
			Matcher mc = pt.matcher(rtnMsg);
		    while(mc.find()) {
		        FingerPrintInterfaceErrStr += mc.group() + StringDecoder.decode("");
		    }
		    FingerPrintInterfaceErrStr = FingerPrintInterfaceErrStr.substring(0, FingerPrintInterfaceErrStr.length() - 1);
			return FingerPrintInterfaceErrStr;
		}
		return rtnMsg;
	}
}
