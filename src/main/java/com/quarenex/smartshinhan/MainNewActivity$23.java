package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quarenex.smartshinhan.enhancement.def.ActivityTransitionManager;
import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import textcodec.TextDecoder;

public class MainNewActivity$23 implements CDialogInterface.OnClickListener
{
    public static int seedBase = 1;
    public static int getSeedOne() {
	return 1;
    }
    public static int seedModulus = 2;
    public static int getSeedDivisor() {
	return 2;
    }
	
    public static int seedState =  16;
    public static int seedCheck;
    public static int getSeedLimit() {
	return (17 + 6);
    }
    
	public final MainNewActivity mainActivity;
	
	public MainNewActivity$23(final MainNewActivity mainNewActivity)
	{
		if(seedState*(seedBase+seedState)%seedModulus != 0){
		    seedState = getSeedLimit();
		    seedCheck = getSeedLimit();
		}
		if(seedState*(getSeedOne()+seedState)%seedModulus != 0){
		    seedState = 2;
		    seedCheck = 74;
		}

		mainActivity = mainNewActivity;

		// the allocation always fails and the exception is swallowed
		try {
			while (true) {
				int[] fex = new int[-1];
			}
		} catch (Exception e) {
			return;
		}
	}

	@Override
	public void onClick(CAlertDialog dialog, final int which)
	{
		int seedSum = seedState + seedBase;
		if((seedState+seedBase)*seedState%seedModulus != seedCheck){
		    seedState = ((17 + 12) - 0); // 29
		    seedCheck = ((17 * 4) - 0); // 68
		}
		if(seedSum*seedState%getSeedDivisor() != seedCheck){
		    seedState = 37;
		    seedCheck = getSeedLimit();
		}
		mainActivity.WLAppLogging(TextDecoder.decodeTwoKeys("", '\u0010', '\u0004'));
		
		String edEvtPupUrl = SmartShinhanDefine.appInitInfo.appEndPopupInfo.hpgBnnImgDokUrlAr;
		if ((edEvtPupUrl != null)&& ("".equals(edEvtPupUrl) == false))
		{
		    if((seedState+seedBase)*seedState%seedModulus != seedCheck){
			seedState = 22;
			seedCheck = 12;
		    }
		    if(seedState*(seedBase+seedState)%seedModulus != 0){
			seedState = 33;
			seedCheck = 96;
		    }
		    if (edEvtPupUrl.startsWith(TextDecoder.decodeTwoKeys("", 'P', '\u0003')) || edEvtPupUrl.startsWith(TextDecoder.decodeThreeKeys("", '\r', '\u0011', '\u0003')))
	  	    {
			Intent intent = new Intent(TextDecoder.decodeThreeKeys("", '\u00d3', '\u00ef', '\u0001'), Uri.parse(edEvtPupUrl));
			mainActivity.startActivity(intent);
		    }
		    else
		    {
			if((seedState+seedBase)*seedState%seedModulus != seedCheck){
			    seedState = getSeedLimit();
			    seedCheck = getSeedLimit();
			}
			Activity thisActivity = mainActivity.thisActivity;
			if((seedState+seedBase)*seedState%seedModulus != seedCheck){
			    if((seedState+seedBase)*seedState%seedModulus != seedCheck){
				seedState = 88;
				seedCheck = getSeedLimit();
			    }
			    seedState = 96;
			    seedCheck = 1;
			    if(seedState*(seedBase+seedState)%getSeedDivisor() != 0){
				seedState = getSeedLimit();
				seedCheck = 78;
			    }
			}
			ActivityTransitionManager.goHtml(edEvtPupUrl, thisActivity, null);
		    }
		}
	}
}
