/*
 * Builds two AlertDialogs from string maps whose keys come from decodeString. defaultCreate shows
 * a title, a message and confirm and cancel buttons. wifiCreate inflates a layout whose resource
 * id is a map value, sets a ToggleButton from the flag stored by NFilterDataBase and wires
 * listeners that receive this object. The listeners share state through the package-visible
 * context and wifiEnabled fields, and WifiConfirmListener reads both on confirm.
 */
package com.melvivio.nfilter.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ToggleButton;

import java.util.Map;

public class NFilterAlert {
	private static int seed = 186;
	/**
	 * Package-visible so listeners in this package can reach it; a Context that is not an Activity
	 * makes the constructor throw ClassCastException.
	 */
	Context context = null;
	Activity activity = null;
	private String packageName = null;
	private View view = null;
	/**
	 * Starts false and takes the stored value only in wifiCreate; WifiConfirmListener saves it and
	 * checks it when the dialog is confirmed.
	 */
	boolean wifiEnabled = false;
	public NFilterAlert(Context context, String packName) {
		this.context = context;
		this.activity = (Activity)context;
		this.packageName = packName;
	}
	public void defaultCreate(Map<String, String> alertMap) {
		int titleArg = seed & 0xf;
		// Keys are decoded on each call; a missing key gives null, which is handed to the Builder
		// as it is.
		String title = alertMap.get(decodeString(titleArg, titleArg << 2, 53912));
		String confirm = alertMap.get(decodeString(-encodedChars[2], seed & 0x7c, 53917));
		String cancel = alertMap.get(decodeString(9, -1, 53929));
		int messageArg = seed & 0xc;
		String message = alertMap.get(decodeString(messageArg, messageArg | 0x31, 53919));
		AlertDialog.Builder aBuilder = new AlertDialog.Builder(this.context);
		aBuilder.setIcon(android.R.drawable.ic_dialog_info).setTitle(title).setMessage(message).setPositiveButton(confirm,new DefaultConfirmListener(this)).setNegativeButton(cancel, new DefaultCancelListener(this)).show();
	}
	public void wifiCreate(Map<String, String> alertWifiMap) {
		// The value must be a decimal resource id because Integer.parseInt reads it below; a
		// missing or non-numeric value throws NumberFormatException.
		String wBindLayout = alertWifiMap.get(decodeString(7, 44, 53920));
		alertWifiMap.get(decodeString(9, 51, 53910));
		int titleArg = seed & 0xf;
		String title = alertWifiMap.get(decodeString(titleArg, titleArg << 2, 53912));
		String confirm = alertWifiMap.get(decodeString(-encodedChars[2], seed & 0x7c, 53917));
		String cancel = alertWifiMap.get(decodeString(9, -1, 53929));
		int messageArg = seed & 0xc;
		alertWifiMap.get(decodeString(messageArg, messageArg | 0x31, 53919));
		this.view = this.activity.getLayoutInflater().inflate(Integer.parseInt(wBindLayout),null);
		try{
			// Any failure reading the stored flag, such as no file yet, is only logged, and
			// wifiEnabled keeps its value, false on first use.
			wifiEnabled = (new NFilterDataBase(this.context)).getFileValue();
		}catch(Exception e) {
			NFilterLOG.i(decodeString(0, 12, 53909), decodeString(7, 5, 0) + e);
		}
		Resources resources = this.activity.getResources();
		int typeArg = -encodedChars[2];
		// The toggle is looked up by resource name and type within packageName, so the inflated
		// layout must contain a view with that id.
		ToggleButton btnWiFi = (ToggleButton)view
				.findViewById(resources.getIdentifier(decodeString(0, 26, 53918),
						decodeString(typeArg, typeArg & 0x16, 53923), this.packageName));
		btnWiFi.setChecked(wifiEnabled);
		btnWiFi.setOnClickListener(new WifiToggleListener(this));
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(this.context);
		adBuilder.setIcon(android.R.drawable.ic_dialog_info).setTitle(title)
		.setPositiveButton(confirm,new WifiConfirmListener(this))
		.setNegativeButton(cancel, new WifiCancelListener(this)).setView(view).show();
	}
	private static final short[] encodedChars = new short[]{22,-122,-13,117,-3068,-3053,-3077,-3064,-3059,-3071,-6026,11434,-17565,-9543,17910,-17910,-6342,-3080,-3069,-3063,-3059,-3077,-3053,-3071,-3070,-3055,-3077,-3060,-3067,-3136,-3065,-3074,-3073,-3064,-3055,-3073,-3053,-3064,-3087,-3045,-3071,-3074,-3066,-3061,-3073,-3077,-3055,-3074,-3073,-3077,-3042,-3076,-3060,-3067,-3109,-3071,-3079,-3070,-3048,-3112,-3071,-3070,-3074,-3052,-3066,-3084,-3060,-3068};
	/**
	 * Builds a string of 15 - lengthArg chars starting from 54028 - startArg. Each next char adds
	 * encodedChars[curSrcIndex] + 3066, reading from indexArg + 5.
	 */
	private static String decodeString(int lengthArg, int indexArg, int startArg) {
		short[] src = encodedChars;
		int len = 15 - lengthArg;
		char[] decodeChars = new char[len];
		int curSrcIndex = indexArg + 4;
		int temp = 54028 - startArg;
		int i = 0;
		while (true) {
			curSrcIndex++;
			decodeChars[i] = (char) temp;
			if (++i == len) {
				return new String(decodeChars);
			}
			temp = src[curSrcIndex] + temp + 3066;
		}
	}
}
