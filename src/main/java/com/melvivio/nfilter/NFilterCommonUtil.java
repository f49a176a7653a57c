/*
 * Holds the shared state for a keypad view: initUtil copies layout and behaviour flags from an
 * NFilterViewTO into fields, and the helper methods use them with the host activity's resources
 * and a DisplaySizeManager to find views and size key rows. init_nsafer sets up an NFilterIP
 * exchange and shows a dialog when no usable server key is configured. Every log tag and message,
 * resource name, run-mode label and dialog text is built at run time by decodeString from
 * stringTable, so the table and each call's start, length and key arguments must stay in step.
 * initUtil runs from both constructors, and reset later clears the context, activity and resources
 * that the view and dialog methods need.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterViewTO;
import com.melvivio.nfilter.util.DisplaySizeManager;
import com.melvivio.nfilter.util.NFAESEncryptor;
import com.melvivio.nfilter.util.NFilterLOG;

import java.util.Vector;

public class NFilterCommonUtil {
	
	/**
	 * Encoded character deltas read only by decodeString. Some entries also act as call arguments:
	 * stringTable[1] is 9, stringTable[2] is 53 and stringTable[30] is -596. Changing any entry
	 * changes every string decoded through it.
	 */
	private static final short[] stringTable = {
		44, 9, 53, 59, -614, -585, -613, -600, -597, -640, -573, -598, -604, -601, -590,
		-686, -576, -602, -595, -610, -631, -585, -599, -636, -571, -600, -594, -606, -591, -605, -596, -609, -612,
		-670, -576, -602, -581, -601, -605, -588, -650, -559, -596, -621, -592, -609, -619, -589, -587, -682, -576,
		-602, -628, -1822, 15082, -11190, 9986, -20374, 3486, 15082, -16286, -4466, 7994, -4550, 14298, -14718,
		-2170, -5894, 20374, -18022, -1761, -1823, -574, 19184, -607, -608, -582, -611, -617, -599, -630, -573,
		-598, -604, -601, -590, -603, -600, -594, -606, -591, -605, -596, -609, -612, -635, -561, -605, -608, -594,
		-612, -601, -592, -609, -671, -576, -602, -608, -582, -611, -617, -599, -630, -573, -598, -604, -601, -590,
		-686, -576, -628, -614, -579, -647, -576, -582, -643, -585, -599, -630, -573, -598, -604, -601, -590, -686,
		-576, -602, -596, -599, -602, -599, -684, -576, -628, -617, -594, -599, -648, -552, -608, -640, -573, -598,
		-604, -601, -590, -686, -576, -628, -561, -613, -584, -602, -650, -572, -584, -601, -649, -551, -623, -600,
		-591, -598, -613, -596, -603, -680, -594, -532, -642, -567, -599, -594, -617, -589, -637, -571, -645, -561,
		-605, -608, -594, -633, -573, -592, -601, -617, -593, -611, -589, -675, -574, -613, -594, -597, -644, -573,
		-583, -621, -667, -576, -602, -628, -600, -585, -613, -589, -615, -591, -597, -1778, 1810, -7066, 5082,
		3562, -614, -585, -613, -600, -597, -680, -576, -628, -606, -603, -604, -596, -556, -647, -558, -648, -603,
		-558, -601, -646, -558, -648, -607, -597, -604, -603, -553, -648, -599, -608, -552, -654, -593, -604, -559,
		-650, -601, -555, -645, -571, -600, -594, -606, -591, -605, -596, -609, -612, -635, -561, -605, -608, -594,
		-642, -561, -599, -598, -616, -671, -576, -602, -610, -609, -590, -608, -582, -628, -584, -589, -598, -619,
		-589, -636, -565, -621, -592, -605, -608, -594, -634, -576, -582, -691, -576, -602, -628, -610, -567, -599,
		-594, -617, -589, -649, -558, -604, -602, -600, -603, -627, -571, -613, -599, -589, -597, -602, -607, -604,
		-643, -559, -603, -611, -637, -551, -603, -602, -607, -603, -615, -601, -592, -609, -671, -576, -602, -615,
		-610, -567, -599, -594, -617, -589, -649, -558, -604, -602, -600, -603, -627, -571, -613, -599, -615, -592,
		-597, -607, -591, -623, -587, -597, -620, -597, -603, -589, -676, -601, -550, -663, -531, -604, -587, -635,
		-584, -589, -598, -619, -589, -636, -565, -621, -592, -605, -608, -594, -608, -582, -691, -529, -592, -685,
		-529, -597, -613, -590, -599, -602, -615, -604, -585, -585, -599, -623, -569, -598, -613, -596, -603, -680,
		-576, -602, -628, -613, -603, -598, -565, -621, -592, -605, -608, -594, -634, -576, -582, -691, -576, -602,
		-628, -576, -582, -611, -617, -599, -618, -565, -611, -613, -671, -576, -602, -628, -582, -579, -646, -577,
		-593, -609, -589, -614, -674, -576, -602, -628, -615, -606, -584, -637, -575, -601, -638, -581, -578, -612,
		-596, -603, -621, -601, -592, -609, -671, -576, -602, -567, -606, -595, -610, -624, -583, -590, -610, -671,
		-576, -602, -628, -3562, -819, 8750, 11554, -13794, -5446, 1758, 3562, 10913, -588, -610, -567, -599, -594,
		-617, -589
	};
	
	/**
	 * Masked before use rather than used directly: decodeKey & 0x03F7 gives 196 (the log tag
	 * start), decodeKey & 0x3F gives 12, and decodeKey | 0x11 gives 221.
	 */
	private static int decodeKey = 0x00CC;

	public final int BACKSPACE_LONG_PRESS = 0x00;	

	/**
	 * Filled by nFilterAddListener, which can add the same listener again on each call because
	 * Vector accepts duplicates.
	 */
	protected Vector<NFilterOnClickListener> listeners;
	protected NFilterOnClickListener onClickListener;
	
	protected Context context = null;
	protected Activity activity = null;
		
	protected ImageButton[] keyButton = null;

	protected String defPackage = null;
	protected Resources resources = null;	
	
	/**
	 * Kept after initUtil so that later calls such as init_nsafer and the height methods can read
	 * settings that were not copied into fields.
	 */
	protected NFilterViewTO nFilterViewTO = null;

	protected boolean backgroundClickable = false;
	protected boolean viewTopLayoutable = true;
	protected boolean bottomDoneButtonable = false;
	protected int maxKeyPadHeight = 0;
	protected int marginHeight = 0;
	protected boolean BackgroundClickClose = false;
	
	protected boolean isOriginalKeyPad = false;

	/**
	 * Holds the most recent dialog created by init_nsafer so it stays reachable after show().
	 */
	protected AlertDialog alert = null;
	
	/**
	 * The handler is given this instance, so it is created before initUtil fills the other fields.
	 */
	protected Handler mHandler;   
	/**
	 * Created anew on each init_nsafer call. It stays null until then.
	 */
	NFilterIP nFilterIP = null;

	/* ===========================================================================================================================================
		Constructor
	 ============================================================================================================================================ */
	public NFilterCommonUtil(Context context,NFilterViewTO nFilterViewTO) {
		// An empty package name tells initUtil to use the context's own package for resource
		// lookups.
		mHandler = new CommonUtilHandler(NFilterCommonUtil.this);
		initUtil(context, "", nFilterViewTO);
	}
	
	public NFilterCommonUtil(Context context, String defPackage,NFilterViewTO nFilterViewTO) {
		mHandler = new CommonUtilHandler(NFilterCommonUtil.this);		
		initUtil(context, defPackage, nFilterViewTO);
	}
	
	/**
	 * context must be an Activity or the cast throws ClassCastException, and a null defPackage
	 * throws NullPointerException on equals. The listener Vector is replaced here, so calling
	 * initUtil again drops listeners that were added earlier.
	 */
	public void initUtil(Context context, String defPackage,NFilterViewTO nFilterViewTO) {
		this.context = context;
			
		activity = (Activity)context;
		this.defPackage = defPackage.equals("") ? context.getPackageName() : defPackage;		
		resources = context.getResources();
		
		this.nFilterViewTO = nFilterViewTO;

		listeners = new Vector<NFilterOnClickListener>();
				
		backgroundClickable = nFilterViewTO.isBackgroundClickable();
	
		viewTopLayoutable = nFilterViewTO.isViewTopLayoutable();
		
		bottomDoneButtonable = nFilterViewTO.isBottomDoneButtonable();
		
		maxKeyPadHeight = nFilterViewTO.getMaxKeyPadHeight();
		
		marginHeight = nFilterViewTO.getMarginHeight();
	
		BackgroundClickClose = nFilterViewTO.isBackgroundClickClose();
	
		isOriginalKeyPad = nFilterViewTO.isOriginalKeyPad();
		
		// Debug only: writes each setting under the same decoded tag, with a decoded label in
		// front of the value.
		if(NFilterLOG.debug) {			
			// A failure while building a value, such as a null field name passed to new String, is
			// swallowed so that the rest of the settings still get logged.
			try {
				NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(22, 11, 0xC75A) + new String(nFilterViewTO.getFieldName()));	
			}catch(Exception e) {}

			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(66, (decodeKey & 0x3F), 0xC755) + nFilterViewTO.getKeypadType());
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(stringTable[2], 11, 0xC753) + nFilterViewTO.getMaxLength());
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(94, 11, 0xC750) + nFilterViewTO.getPadOption());
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(306, 11, 0xC750) + nFilterViewTO.isPlainNormalData());
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(82, 15, 0xC748) + nFilterViewTO.getServerXMLPublickKey());
			try {
				NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(215, 18, 0xC74D) + new String(nFilterViewTO.getServerPublickKey()));
			}catch(Exception e) {}

			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(472, 16, 0xC74D) + nFilterViewTO.isShiftDoubleTap());			
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(41, 18, 0xC72A) + viewTopLayoutable);
			
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(422, 20, 0xC73E) + backgroundClickable);
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(180, 21, 0xC73E) + bottomDoneButtonable);
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(387, 16, 0xC733) + maxKeyPadHeight);
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(504, 13, 0xC733) + marginHeight);

			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(243, 21, 0xC75E) + BackgroundClickClose);			
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752),  decodeString(490, 17, 0xC732) + nFilterViewTO.getNumPadBackground());
		}		
	}

	/* ===========================================================================================================================================
	Public Methods
   ============================================================================================================================================ */	
    public void nFilterAddListener() {
		// A listener set on the view object wins; otherwise the context itself must implement
		// NFilterOnClickListener.
		try {
			if(nFilterViewTO.getnFilterOnClickListener()  == null) {
				onClickListener = (NFilterOnClickListener)context;
			} else {
				onClickListener = nFilterViewTO.getnFilterOnClickListener();
			}

			listeners.addElement(onClickListener);
		}catch(ClassCastException e) {
			NFilterLOG.i(decodeString((decodeKey & 0x03F7), 15, 0xC752), decodeString(348, 41, 0xC75D));
		}	    	
    }

    /**
     * Does nothing here; because the method is public and not final, a subclass can override it.
     */
    public void resetData() {  	
    	
    }

    /* ===========================================================================================================================================
	Protected Methods
	 ============================================================================================================================================ */	
    protected void remove() {

    }
	
	/**
	 * Returns true only when a key is in place. A non-empty XML key goes through ECDHProtocol(xml)
	 * and then Rensponder; otherwise a non-empty byte key is set directly. With no key at all, a
	 * local exchange still runs, but an error is logged, a dialog is shown and false is returned.
	 */
	protected boolean init_nsafer() {
		nFilterIP = new NFilterIP(activity);			

		String xml_pubkey = nFilterViewTO.getServerXMLPublickKey();
		
		try{
			// A null XML key makes equals throw NullPointerException, which the catch below turns
			// into the same dialog and a false result.
			if(!xml_pubkey.equals("")){
				if(!nFilterIP.ECDHProtocol(xml_pubkey)){
					alert = createAlertDialog(decodeString(287, 4, 0x0684), decodeString(455, 20, 0x0000));
					alert.show();
					return false;
				}
				nFilterIP.Rensponder();
			}else{
				// A null byte array throws here too and ends in the same catch.
				if(nFilterViewTO.getServerPublickKey().length>0)
					nFilterIP.setServerPublicKey(new String(nFilterViewTO.getServerPublickKey()));
				else{
					nFilterIP.ECDHProtocol();
					nFilterIP.Rensponder();
					Log.e(decodeString(0x0000, 5, 0xC752),  decodeString(158, 63, 0xC745));
					alert = createAlertDialog(decodeString(stringTable[0x0001], stringTable[0x0001]-1, (stringTable[0x0001]-1) | 0x1AA3), decodeString(455, 20, 0x0000));
					alert.show();
					return false;
				}                   		
				nFilterIP.Rensponder();
			}
		}catch(NullPointerException e) {
			Log.e(decodeString(0x0000, 5, 0xC752),  decodeString(158, 63, 0xC745));
			alert = createAlertDialog(decodeString(stringTable[0x0001], stringTable[0x0001]-1, (stringTable[0x0001]-1) | 0x1AA3), decodeString(455, 20, 0x0000));
			alert.show();
			return false;
		}
		
		return true;
	}
	
	protected int getTopLayoutHeight(String viewTop_id) {
		// The resource type name is decoded from a single table read (length 0 gives 2 chars). The
		// view must exist and its parent must be a LinearLayout, or a cast or null error follows
		// before viewTopLayoutable is checked.
		RelativeLayout rl = (RelativeLayout)activity.findViewById(resources.getIdentifier(viewTop_id, decodeString(434, 0, 0xC737), defPackage));
		LinearLayout.LayoutParams tll = (LinearLayout.LayoutParams)rl.getLayoutParams();
			
		// When the top layout is switched off, the returned height is 0, but the view lookup above
		// still has to succeed.
		return viewTopLayoutable ? tll.height :0;
	}
    protected int getRowMarginHeight(String rowNum) {
    	int rowKey = decodeKey | 0x11;
    	// rowKey is 221, so the prefix starts at 221 with length 221 & 7 = 5 (7 chars). The row
    	// number is then appended to form the view id name.
    	String rowIdStr = decodeString(rowKey, rowKey & 7, 0xC732) + rowNum;
    	
		LinearLayout ll = (LinearLayout)activity.findViewById(resources.getIdentifier(rowIdStr, decodeString(434, 0, 0xC737), defPackage));
		LinearLayout.LayoutParams rll = (LinearLayout.LayoutParams)ll.getLayoutParams();
		
		// Both vertical margins are summed, for example 4 + 6 returns 10.
		return rll.bottomMargin + rll.topMargin;
    }
	
	/**
	 * Computes the key button height from the configured maximum keypad height and the number of rows.
	 */
    protected int keypadHeight(DisplaySizeManager dsm, int num_row, int margin_height) {
    	int maxHeight = this.maxKeyPadHeight;
    	int rotate_Height;	
    	
		NFilterLOG.i(decodeString(433, stringTable[0x0001]+0x0001, 0xC735),  decodeString(401, 13, 0xC735) + maxHeight);
		
    	// A cap at or above the display height is clipped to the display height minus both
    	// margins. For example, 1300 on a 1200 display with margins 40 and 20 becomes 1140.
    	if(maxHeight >= dsm.getHeight()) maxHeight = dsm.getHeight() - (margin_height + marginHeight);

		if(viewTopLayoutable) {
			// The row count grows by one unless the run mode equals the decoded label.
			if (nFilterViewTO.getRunMode().equals(decodeString(294, 6, 0xC73F)) == false) {
	    		num_row=num_row+1;// extra row for the keypad description
	    	}
		} 

		// For example, maxHeight 800 in portrait with 4 rows plus the extra row gives 800 / 5 =
		// 160. With a cap of 0 or in landscape, the result is the display button height minus the
		// configured button height. num_row must be non-zero on the division path.
		if(maxHeight == 0 || dsm.orientation != Configuration.ORIENTATION_PORTRAIT) // fall back to the display based button height
	    	rotate_Height = dsm.getBtnHeight() - nFilterViewTO.getButtonHeight();
    	else
    		rotate_Height = (maxHeight / num_row);
		
    	NFilterLOG.i(decodeString(433, stringTable[0x0001]+0x0001, 0xC735),  decodeString(282, 7, 0xC733) + margin_height);
		NFilterLOG.i(decodeString(433, stringTable[0x0001]+0x0001, 0xC735),  decodeString(370, 6, 0xC73A) + num_row);
		NFilterLOG.i(decodeString(433, stringTable[0x0001]+0x0001, 0xC735),  decodeString(363, 14, 0xC72C) + rotate_Height);

		return rotate_Height;
	}

    /**
     * Same cap and clip as keypadHeight, but with no orientation check and no extra row. For
     * example, 600 over 3 rows gives 200.
     */
    protected int funKeyTOPHeight(DisplaySizeManager dsm, int num_row, int margin_height) {
    	int maxHeight = this.maxKeyPadHeight;
    	int rotate_Height;		
			
    	if(maxHeight >= dsm.getHeight()) maxHeight = dsm.getHeight() - (margin_height+marginHeight);

		if(maxHeight == 0) // fall back to the display based button height
	    	rotate_Height = dsm.getBtnHeight() - nFilterViewTO.getButtonHeight();
    	else
    		rotate_Height = (maxHeight / num_row);
			
    	return rotate_Height;
	}

	protected byte[] AESKeyGenerator(String publicKey) {
		// The decoded first argument is 32 chars (30 + 2). getBytes uses the platform default
		// charset.
		return NFAESEncryptor.getInstance().getAESKey(decodeString(274, 30, 0xC767), publicKey).getBytes();
	}

	/**
	 * After this, initUtil must run again before any method that touches the activity, resources
	 * or context.
	 */
	protected void reset() {
		context = null;
		resources = null;
		activity = null;
	}
	
	private AlertDialog createAlertDialog(String title, String message) {
		// The button text comes from start 10 with length 0 and key 596. The click listener
		// receives this instance.
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(decodeString(stringTable[0x0001]+0x0001, 0, -stringTable[30]),new CommonDialogClickListener(NFilterCommonUtil.this)).create();
	}
	
	/**
	 * Reports no resource here; an override can supply a real check.
	 */
	public boolean getResource(DisplaySizeManager dsm){
		return false;
	}

	public void configurationChanged(DisplaySizeManager dsm){

	}
    /* ===========================================================================================================================================
	String table decoding
	=========================================================================================================================================== */	
	private static String decodeString(int start, int length, int keyString){
		// Output length is always length + 2. The first char comes from the key alone. Each later
		// char adds the next table entry plus 0x25A to the previous char, modulo 65536.
		char[] decode_char;
		int i = 0;
		int arrayLength = length+2;

		decode_char = new char[arrayLength];
		int check = arrayLength-1;

		// The first table index read is 0x1FC - start, so start 434 reads from index 74. Every
		// read index up to 0x1FB - start + length + 1 must stay inside the table.
		start = 0x1FB-start;

		// Keys are taken as offsets from 0xC7A0. The mask keeps them in char range, which also
		// covers negative arguments such as 596 - 0xC7A0.
		keyString = 0xC7A0-keyString;

		keyString = keyString&0xffff;

		do{
			decode_char[i] = (char) (keyString&0xffff);
			i++;
			// The loop exits after writing the last slot, so the table is read length + 1 times.
			if((i-1)==check){
				break;
			}
			start=start +1;
			// The sum can go negative or past 0xFFFF before the mask below wraps it back into a
			// 16-bit char.
			keyString=keyString+((int)stringTable[start])+0x025A;
			keyString=keyString&0xffff;
		}while(true);

		return new String(decode_char);
	}

}
