/*
 * Finds the views of a number-keypad screen inside a host Activity, applies the caller's display
 * options to them, and then resizes them for the screen class and orientation. The constructor
 * records the display density and whether the screen is extra large. Callers set the protected
 * option fields, call init once to resolve views by resource name within the given package, and
 * then call one of the orientation methods, which work on the views init stored. Resource names,
 * log tags and separators come from decodeString, which builds strings from the static cipherTable
 * and flagSeed. The apply helpers can override button and edit-field sizes from
 * separator-delimited dp strings.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.StringMisc;

import java.lang.reflect.Method;

/**
 * Owns no layout of its own: every view it touches must already exist in the Activity's content
 * view under the expected name and type, because each lookup result is used without a null check.
 */
@SuppressWarnings("deprecation")
public class NFilterNumTopLayout {
	/*
	Activity
	 */
	Activity activity = null;
	
	/**
	 * Package whose resources getIdentifier searches; it is set once in the constructor and used
	 * for every view, drawable and id lookup.
	 */
	private String packageName = "";
	
	/*
	XML UI
	 */
	protected EditText _editText;	// 모바일 키패드와 연동되는 입력필드
	protected EditText _editText2 = null;	// IdCard 입력필드
	protected ImageButton _ok_btn = null;		// 비밀번호 입력 완료 버튼
	protected ImageButton _cancel_btn = null;	// 비밀번호 입력 취소 버튼
	protected TextView _tv_desc = null;		// 설명 텍스트 뷰
	protected String descColor = null;		// 설명 텍스트 색
	protected int descSize = 0;				// 설명 글자 크기
	protected TextView _tv_desc_second = null;	// 두번째 설명 텍스트 뷰
	protected String descSecond = null;		// 두번째 설명 텍스트
	protected String descSecondColor = null;	// 두번째 설명 텍스트 색
	protected int descSecondSize = 0;		// 두번째 설명 글자 크기
	protected TextView _tv_descSecond = null; // 추가 설명(두번째) 설명 텍스트 뷰
	protected String title = null;			// 타이틀 텍스트
	
	/*
	XML UI 부모 LAYOUT 관련된 UI
	 */
	RelativeLayout rootLayout = null;
	/**
	 * Content container; xlargeHalfScreenOrientation posts a runnable to it, so that work runs
	 * later on the UI thread rather than during the call.
	 */
	LinearLayout contentLayout = null;
	LinearLayout tagLayout = null;
	/**
	 * Serves as the run-once guard in init: init does its work only while this is null, and it is
	 * assigned partway through that work.
	 */
	private LinearLayout keypadLayout = null;
	private LinearLayout mainLayout = null;
	/**
	 * Assigned in init; setLogoHeight fixes its height, and the small-portrait and xlarge
	 * half-screen layouts hide it.
	 */
	private LinearLayout logoLayout = null;
	/**
	 * Row holding the edit fields; setRowTopMargin and several orientation methods move it by
	 * changing its top margin.
	 */
	private LinearLayout editRowLayout = null;
	protected boolean isIDCardNum = false; // id card edittext
	/**
	 * Resolved and shown only when isIDCardNum is set; the orientation methods read its layout
	 * params only in their ID-card branches, where it is non-null.
	 */
	private ImageView idCardImageView = null;
	
	/*
	XML UI DISPLAY 관련된 UI
	 */
	protected boolean isCustomDisplay = false;
	/**
	 * Color string passed to Color.parseColor, which throws IllegalArgumentException on an unknown
	 * format; when it is null or empty, init leaves the root background as it is.
	 */
	protected String bgColor = null;
	/**
	 * Delimited logo spec parsed in init. Element 0 names a drawable. With more than one element,
	 * elements 1 to 4 are read as a pixel margin, a background color, an OK-button drawable and a
	 * cancel-button drawable, so such a spec needs all five elements.
	 */
	protected String customLogoInfo = null;
	protected boolean isCustomLogoLayout = false;
	/**
	 * Swaps the left and right margins given to the OK and cancel buttons in the portrait layouts
	 * and in xlarge landscape.
	 */
	protected boolean isOkCancelChange = false;
	/**
	 * init puts nfLogo into the dynamic logo image only when isCustomLogoLayout is also set and
	 * nfLogo is non-null.
	 */
	protected boolean isDynamicCustomLogoLayout = false;
	protected Bitmap nfLogo = null;
	/**
	 * Filled by init in the custom or serial-number branch, with one entry per configured count;
	 * it stays null in the default branch.
	 */
	protected EditText[] customEditText = null;
	/**
	 * Passed to setTextSize without a unit, so it is read as scaled pixels; 0 keeps the size from
	 * the layout.
	 */
	protected int editViewSize = 0;
	/**
	 * When non-zero and editTextParam is null, it replaces every height passed to
	 * applyEditTextLayout, including the -1 keep value.
	 */
	protected int editViewHeight = 0;
	/**
	 * Gravity.LEFT means keep the layout's gravity; any other value is applied to the edit fields.
	 */
	protected int gravity = Gravity.LEFT;
	/**
	 * Resource name of a LinearLayout holding custom edit fields; each field's id is this name,
	 * then a decoded suffix, then an index from 0 to customEditViewLayoutCount - 1.
	 */
	protected String customEditViewLayoutName = "";
	protected int customEditViewLayoutCount = 0;
	/**
	 * Serial-number variant of the custom layout; it takes effect only when
	 * customEditViewLayoutName is null or empty, because init checks the custom layout first.
	 */
	protected String serialNumberEditViewLayoutName = "";
	protected int serialNumberEditViewLayoutCount = 0;
	/**
	 * One-based field numbers, one per serial field; init looks up the field whose suffix index is
	 * the number minus one, so an entry of 3 selects index 2. The array needs at least
	 * serialNumberEditViewLayoutCount entries.
	 */
	protected int[] serialNumberEditViewLayoutInput = null;
	/**
	 * Chooses how the default edit fields keep the system keyboard away. False makes them
	 * non-focusable with TYPE_NULL input; true keeps focus but hides the keyboard and routes
	 * touches to a listener.
	 */
	protected boolean focusable = false;
	
	/*
	TAG
	 */
	private String tagValue = "";
	
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * this object; init posts keyboard-hiding tasks through it.
	 */
	Handler handler = new Handler();
	
	/**
	 * OK-button size override: width and height in dp, joined by the decodeString(6,0,100)
	 * separator. An empty part leaves that dimension alone, and several orientation methods
	 * overwrite this value before applying it.
	 */
	protected String okButtonParam = null;
	protected String cancelButtonParam = null;
	/**
	 * Edit-field override: width, height and bottom margin in dp, joined by the same separator.
	 * When set, it takes precedence over both the height argument and editViewHeight.
	 */
	protected String editTextParam = null;
	/**
	 * Display density saved by the constructor; the baseline value 160 selects smaller margins and
	 * full rather than halved button heights in the xlarge methods.
	 */
	protected int densityDpi = 0;
	
	/**
	 * Custom Keypad Layout
	 */
	protected int customKeypadWidth = 0;
	/**
	 * These margins and customKeypadGravity apply only when customKeypadWidth is positive and the
	 * screen is extra large; init then gives rootLayout that fixed width and the full parent
	 * height.
	 */
	protected int customKeypadLeftMargin = 0;
	protected int customKeypadRightMargin = 0;
	protected int customKeypadGravity = Gravity.CENTER_HORIZONTAL;
	
	/**
	 * True only for SCREENLAYOUT_SIZE_XLARGE; a large but not extra-large screen counts as false.
	 */
	private boolean isLargeScreen = false;
	
	/**
	 * Text Left/Right Field
	 */
	protected boolean leftField = false;
	/**
	 * leftField is tested first, so when both flags are set the xlarge landscape layout treats the
	 * field as left-aligned.
	 */
	protected boolean rightField = false;
	
	/**
	 * The Context must be an Activity, because it is cast here for the window manager and later
	 * used for every view lookup. Of the default display's metrics, only densityDpi is kept.
	 */
	public NFilterNumTopLayout(Context act, String pkgNm) {
		this.activity = (Activity)act;
		packageName = pkgNm;
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity) act).getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.densityDpi = dm.densityDpi;
		
		// Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits, so the long-screen and
		// layout-direction bits do not affect the comparison.
		int screenSize = act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		isLargeScreen = (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void init(){
		
		// Log tags and messages are decoded at call time, and some arguments are derived from
		// cipherTable[1] and flagSeed, so changing the table or the seed changes every such
		// string.
		NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(73,3,71));
		if(keypadLayout == null){
			/*
			rootLayout 설정
			 */
			int resId1 = this.activity.getResources().getIdentifier(this.decodeString(78,12,41), this.decodeString(73,1,70), packageName);
			// Every lookup follows this pattern: getIdentifier turns a decoded name and type into
			// an id, returning 0 when none exists, and findViewById returns the view or null. The
			// next calls use the result directly.
			rootLayout = (RelativeLayout)activity.findViewById(resId1);
			// Custom rootLayout background color 설정
			// setting background color about rootLayout
			if(bgColor != null && !bgColor.equals("")){
				
				// 상단 마진을 0으로 설정
				int customIdx = this.activity.getResources().getIdentifier(this.decodeString(78,13,355), this.decodeString(73,1,70), packageName);
				// A custom background color also sets this child's top margin to 0; the params are
				// written back so the change takes effect.
				LinearLayout linearTmp = (LinearLayout)activity.findViewById(customIdx);
				LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)linearTmp.getLayoutParams();
				linearLayoutParams.topMargin = 0;
				linearTmp.setLayoutParams(linearLayoutParams);
				
				rootLayout.setBackgroundColor(Color.parseColor(bgColor));
			}
			
			if (customKeypadWidth > 0 && isLargeScreen) {
				// FrameLayout params replace the root's own, so the fixed width, gravity and side
				// margins are read by a FrameLayout parent.
				FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(customKeypadWidth, FrameLayout.LayoutParams.MATCH_PARENT);
				rootParams.gravity = customKeypadGravity;
				rootParams.leftMargin = customKeypadLeftMargin;
				rootParams.rightMargin = customKeypadRightMargin;
				rootLayout.setLayoutParams(rootParams);
			}
			
			/*
			tagLayout 설정
			 */
			tagLayout = (LinearLayout)activity.findViewById(
					activity.getResources().getIdentifier(this.decodeString(78,14,722), this.decodeString(73,1,70), packageName));
			// The tag is cast to String and passed through StringMisc.fixNull. The small-layout
			// methods compare tagValue with a decoded value to decide whether to adjust the edit
			// row.
			tagValue = StringMisc.fixNull((String)tagLayout.getTag());
			NFilterLOG.i(this.decodeString(cipherTable[1] + 1, (cipherTable[1] + 1) >>> 1, ((cipherTable[1] + 1) >>> 1) | 0x360),this.decodeString(76, flagSeed & 0x34, (flagSeed & 0x34) | 0x282) + tagValue);
			
			/*
			contentLayout 설정
			 */
			contentLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(this.decodeString(78,23,18), this.decodeString(73,1,70), packageName));
			
			/*
			keypadLayout 설정
			 */
			keypadLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(this.decodeString(78, flagSeed & 0x34, 815), this.decodeString(73,1,70), packageName));
			
			/*
			mainLayout 설정
			 */
			int resId2 = activity.getResources().getIdentifier(this.decodeString(78,21,403), this.decodeString(73,1,70), packageName);
			mainLayout = (LinearLayout)activity.findViewById(resId2);
			
			/*
			editRowLayout 설정
			 */
			int resId3 = activity.getResources().getIdentifier(this.decodeString(78,21,794), this.decodeString(73,1,70), packageName);
			editRowLayout = (LinearLayout)activity.findViewById(resId3);
			
			/*
			_tv_desc 설정
			 */
			int resId4 = activity.getResources().getIdentifier(this.decodeString(78,10,-1), this.decodeString(73,1,70), packageName);
			_tv_desc = (TextView)activity.findViewById(resId4);
			if(descColor != null && !descColor.equals("")){
				_tv_desc.setTextColor(Color.parseColor(descColor));
			}
			if(descSize != 0){
				NFilterLOG.i(this.decodeString(cipherTable[1] + 1,25,213),this.decodeString(68,12,383)+descSize);
				// descSize is applied in raw pixels, whereas editViewSize goes through
				// setTextSize's default scaled-pixel unit.
				_tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
			}
			// The second description view is looked up only when text is given; otherwise
			// _tv_desc_second stays null and the orientation methods skip it.
			if(descSecond != null && !descSecond.equals("")){
				_tv_desc_second = (TextView)activity.findViewById(activity.getResources().getIdentifier(this.decodeString(78,17,182), this.decodeString(73,1,70), packageName));
				_tv_desc_second.setText(descSecond);
				_tv_desc_second.setGravity(Gravity.CENTER);
				_tv_desc_second.setVisibility(View.VISIBLE);
				if(descSecondColor != null && !descSecondColor.equals("")){
					_tv_desc_second.setTextColor(Color.parseColor(descSecondColor));
				}
				if(descSecondSize != 0){
					_tv_desc_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSecondSize);
				}
			}
			
			/*
			_editText 설정
			 */
			int resId5 = activity.getResources().getIdentifier(this.decodeString(78,14,238), this.decodeString(73,1,70), packageName);
			_editText = (EditText)activity.findViewById(resId5);
			
			NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(67,28,518)+customEditViewLayoutName);
			NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(67,29,910)+customEditViewLayoutCount);
			
			int customEditViewLayoutResId = 0;	// customEditView의 Layout의 Resource ID
			LinearLayout customEditViewLayoutTmp = null;	// customEditView 의 Layout
			
			// The try turns a cast failure into a null customEditViewLayoutTmp, which sends
			// control to the default branch below, the same as a missing view.
			try {
				customEditViewLayoutResId = activity.getResources().getIdentifier(this.decodeString(78,21,130), this.decodeString(73,1,70), packageName);
				customEditViewLayoutTmp = (LinearLayout)activity.findViewById(customEditViewLayoutResId);
			} catch (Exception e) {}
			
			// Three cases are checked in order: custom fields, serial-number fields, or the
			// default single _editText. Both custom cases need the container to exist and hide
			// _editText.
			if(customEditViewLayoutTmp != null && (customEditViewLayoutName != null && !customEditViewLayoutName.equals(""))){
				NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(67,33,266));
				
				_editText.setVisibility(View.GONE);
				
				customEditViewLayoutTmp.setVisibility(View.VISIBLE);
				
				int customEditViewId = activity.getResources().getIdentifier(customEditViewLayoutName, this.decodeString(73,1,70), packageName);
				LinearLayout customEditViewLayout = (LinearLayout)activity.findViewById(customEditViewId);
				
				customEditViewLayout.setVisibility(View.VISIBLE);
				
				// Sized from the count; a count of 0 gives an empty array and looks up no fields.
				customEditText = new EditText[customEditViewLayoutCount];
				
				for(int i = 0; i < customEditViewLayoutCount; i++){
					// Each id is the layout name, a decoded suffix and the index, so a count of 3
					// looks up indices 0, 1 and 2.
					int customEditViewTextId = activity.getResources().getIdentifier(customEditViewLayoutName + this.decodeString(63,0,305) + i, this.decodeString(73,1,70), packageName);
					customEditText[i] = (EditText)activity.findViewById(customEditViewTextId);
				}
			} else if(customEditViewLayoutTmp != null && (serialNumberEditViewLayoutName != null && !serialNumberEditViewLayoutName.equals(""))){
				NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(83,34,831)+serialNumberEditViewLayoutName);
				
				_editText.setVisibility(View.GONE);
				
				customEditViewLayoutTmp.setVisibility(View.VISIBLE);
				
				int customEditViewId = activity.getResources().getIdentifier(serialNumberEditViewLayoutName, this.decodeString(73,1,70), packageName);
				LinearLayout customEditViewLayout = (LinearLayout)activity.findViewById(customEditViewId);
				
				customEditViewLayout.setVisibility(View.VISIBLE);
				
				customEditText = new EditText[serialNumberEditViewLayoutCount];
				
				for(int i = 0; i < serialNumberEditViewLayoutCount; i++){
					NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(83,34,831)+serialNumberEditViewLayoutName + this.decodeString(63,0,305)+(serialNumberEditViewLayoutInput[i] - 1));
					// Each configured number n selects suffix index n - 1, so the inputs {1, 3}
					// with a count of 2 pick fields 0 and 2 and skip field 1.
					int customEditViewTextId = activity.getResources().getIdentifier(serialNumberEditViewLayoutName + this.decodeString(63,0,305)+(serialNumberEditViewLayoutInput[i] - 1), this.decodeString(73,1,70), packageName);
					customEditText[i] = (EditText)activity.findViewById(customEditViewTextId);
					// Every serial field gets the same drawable background, found by a decoded
					// name and type.
					customEditText[i].setBackgroundResource(activity.getResources().getIdentifier(this.decodeString(78,14,626), this.decodeString(68, 7, flagSeed & 0x1ef), packageName));
				}
			} else {
				NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(67,35,424));
				// The container may be missing in this branch, so it is hidden only when found.
				if(customEditViewLayoutTmp != null){
					customEditViewLayoutTmp.setVisibility(View.GONE);
				}
				_editText.setVisibility(View.VISIBLE);
				
				if(!focusable) { // focusable false :: editText가 키패드와 연동되어 키패드 입력 및 복붙 가능하도록 함
					// 사용자의 시스템 키패드 입력 차단
					NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(70, flagSeed & 0x34, 939)+focusable);
					_editText.setFocusable(false);
					// Together with disabling focus, TYPE_NULL keeps the system input method from
					// editing this field.
					_editText.setInputType(InputType.TYPE_NULL);
				} else { // focusable true :: editText가 키패드와 연동되어 키패드 입력, 복붙, 시스템 키패드 입력 차단
					NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(70,15,497)+focusable);
					_editText.setFocusable(true);
					_editText.setClickable(false);
					
					//editText들에 입력 클릭 시, 시스템 키보드가 올라오는 것을 막고, 소프트 키패드를 붙여준다. 
					handler.postAtFrontOfQueue(new HideKeyboardRunnable(this));
					
					// 사용자의 OnTouchListener등록
					_editText.setOnTouchListener(new KeypadTouchListener(this));
					// Reflection checks that a class found by a decoded name has a public method
					// with a decoded name before NumActionModeCallback is installed. If the class
					// cannot be loaded, nothing is installed and nothing is logged.
					try {
						Method[] methodList = Class.forName(this.decodeString(65, flagSeed >>> 2, flagSeed | 0x181)).getMethods();
						Method foundMethod = null;
						// The loop keeps scanning after a match, so with overloads the last
						// matching Method is kept; only whether one was found matters.
						for (Method method : methodList)
							if (method.getName().equals(this.decodeString(83,35,687))) {
								NFilterLOG.i(this.decodeString(cipherTable[1] + 1,33,737),this.decodeString(67,6,577));
								foundMethod = method;
							}
						if (null != foundMethod) {
							NFilterLOG.i(this.decodeString(cipherTable[1] + 1, (cipherTable[1] + 1) >>> 1, ((cipherTable[1] + 1) >>> 1) | 0x360),this.decodeString(83, cipherTable[1] - 1, 305));
							_editText.setCustomSelectionActionModeCallback(new NumActionModeCallback(this));
						} else {
							Log.w(this.decodeString(cipherTable[1] + 1, (cipherTable[1] + 1) >>> 1, ((cipherTable[1] + 1) >>> 1) | 0x360),this.decodeString(83, cipherTable[1] - 1, 305));
						}
					} catch (ClassNotFoundException e) {
						// No act.
					}
				}
				// Gravity and text size are applied to _editText only in the default branch;
				// custom fields keep their layout values.
				if(gravity != Gravity.LEFT){
					_editText.setGravity(gravity);
				}
				if(editViewSize != 0){
					_editText.setTextSize(editViewSize);
				}
			}
			
			/*
			logoLayout 설정
			 */
			int resId6 = activity.getResources().getIdentifier(this.decodeString(78,10,151), this.decodeString(73,1,70), packageName);
			logoLayout = (LinearLayout)activity.findViewById(resId6);
			// Stays null unless customLogoInfo is set; the OK and cancel steps further down read
			// elements 3 and 4 of it.
			String[] customLogoVal = null;
			if(customLogoInfo != null && !customLogoInfo.equals("")){
				NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(67,16,583)+customLogoInfo);
				// split treats the decoded separator as a regular expression.
				customLogoVal = customLogoInfo.split(this.decodeString(12,0,100));
				NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(76,14,955)+customLogoVal[0]);
				
				ImageView imgTmp = (ImageView)activity.findViewById(activity.getResources().getIdentifier(this.decodeString(78, flagSeed & 0x34, 776), this.decodeString(73,1,70), packageName));
				imgTmp.setVisibility(View.VISIBLE);
				// Clearing the layout background leaves the image view's drawable as the only logo
				// shown.
				logoLayout.setBackgroundDrawable(null);
				imgTmp.setImageResource(activity.getResources().getIdentifier(customLogoVal[0], this.decodeString(68, 7, flagSeed & 0x1ef), packageName));
				if(customLogoVal.length > 1){
					NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(76,14,199)+customLogoVal[1]);
					NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(76,14,252)+customLogoVal[2]);
					
					// logoLayout의 top, bottom 마진 설정
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)logoLayout.getLayoutParams();
					try {
						// Element 1 sets both the top and bottom margins in pixels; a non-numeric
						// value is logged and neither margin changes.
						lp.topMargin = Integer.parseInt(customLogoVal[1]);
						lp.bottomMargin = Integer.parseInt(customLogoVal[1]);
					} catch (NumberFormatException e) { Log.e(this.decodeString(78,6,770),this.decodeString(76,31,546)); }
					logoLayout.setLayoutParams(lp);
					
					// 배경색 설정
					if(!customLogoVal[2].equals("")){
						int resId_t = activity.getResources().getIdentifier(this.decodeString(78, flagSeed >>> 2, 865), this.decodeString(73,1,70), packageName);
						LinearLayout customLogoLayout = (LinearLayout)activity.findViewById(resId_t);
						customLogoLayout.setVisibility(View.VISIBLE);
						customLogoLayout.setBackgroundColor(Color.parseColor(customLogoVal[2]));
					}
				}
			} else if(isCustomLogoLayout){
				// This branch is reached only without a customLogoInfo string; it shows a separate
				// custom layout and hides logoLayout.
				LinearLayout customLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(this.decodeString(78,17,53), this.decodeString(73,1,70), packageName));
				
				if(isDynamicCustomLogoLayout && nfLogo != null){
					ImageView dynamicLogo = (ImageView)activity.findViewById(activity.getResources().getIdentifier(this.decodeString(78,13,674), this.decodeString(73,1,70), packageName));
					dynamicLogo.setImageBitmap(nfLogo);
				}
				customLayout.setVisibility(View.VISIBLE);
				logoLayout.setVisibility(View.GONE);
			}
			
			/*
			TEXT TITLE 설정
			 */
			if(title != null && !title.equals("")){
				// A title shows its text view and centers the contents of logoLayout.
				int tmpId = activity.getResources().getIdentifier(this.decodeString(78, flagSeed & 0x34, 459), this.decodeString(73,1,70), packageName);
				
				TextView titleTmp = (TextView)activity.findViewById(tmpId);
				titleTmp.setVisibility(View.VISIBLE);
				titleTmp.setText(title);
				logoLayout.setGravity(Gravity.CENTER);
			}
			
			/*
			_ok_btn 설정
			 */
			int resId7 = activity.getResources().getIdentifier(this.decodeString(78,8,395), this.decodeString(73,1,70), packageName);
			_ok_btn = (ImageButton)activity.findViewById(resId7);
			// Both image buttons get decoded content descriptions, which give accessibility
			// services a label.
			_ok_btn.setContentDescription(this.decodeString(54837,1,736));
			
			// Custom button images apply only with a full logo spec: element 3 names the image,
			// and the same name plus a decoded suffix names the background. Lookup errors are
			// swallowed, and the default look stays.
			if(customLogoVal != null && customLogoVal.length > 1){
				if(!customLogoVal[3].equals("")){
					try{
						_ok_btn.setImageResource(activity.getResources().getIdentifier(customLogoVal[3], this.decodeString(68, 7, flagSeed & 0x1ef), packageName));
						_ok_btn.setBackgroundResource(activity.getResources().getIdentifier(customLogoVal[3] + this.decodeString(63,2,792), this.decodeString(68, 7, flagSeed & 0x1ef), packageName));
					} catch (Exception e) {}
				}
			}
			
			/*
			_cancel_btn 설정
			 */
			int resId8 = activity.getResources().getIdentifier(this.decodeString(78,12,599), this.decodeString(73,1,70), packageName);
			_cancel_btn = (ImageButton)activity.findViewById(resId8);
			_cancel_btn.setContentDescription(this.decodeString(52680,1,640));
			
			// Same handling as the OK button, using element 4.
			if(customLogoVal != null && customLogoVal.length > 1){
				if(!customLogoVal[4].equals("")){
					try{
						_cancel_btn.setImageResource(activity.getResources().getIdentifier(customLogoVal[4], this.decodeString(68, 7, flagSeed & 0x1ef), packageName));
						_cancel_btn.setBackgroundResource(activity.getResources().getIdentifier(customLogoVal[4] + this.decodeString(63,2,792), this.decodeString(68, 7, flagSeed & 0x1ef), packageName));
					} catch (Exception e) {}
				}
			}
			
			
			/*
			_editText2 and idCardImageView 설정
			 */
			if(isIDCardNum){
				// ID-card mode shows a second field and an image, and applies the same gravity,
				// size and focus options as the default _editText.
				int resId9 = activity.getResources().getIdentifier(this.decodeString(78,17,641), this.decodeString(73,1,70), packageName);
				_editText2 = (EditText)activity.findViewById(resId9);
				if(gravity != Gravity.LEFT){
					_editText2.setGravity(gravity);
				}
				if(editViewSize != 0){
					_editText2.setTextSize(editViewSize);
				}
				
				_editText2.setVisibility(View.VISIBLE);
				
				if(!focusable) { // focusable false :: editText가 키패드와 연동되어 키패드 입력 및 복붙 가능하도록 함
					_editText2.setFocusable(false);
					_editText2.setInputType(InputType.TYPE_NULL);
				} else { // focusable true :: 사용자 시스템 키패드 입력 차단
					_editText2.setFocusable(true);
					_editText2.setClickable(false);
					// Uses its own keyboard-hiding task and touch-listener classes rather than the
					// ones given to _editText.
					handler.postAtFrontOfQueue(new NumLayoutHideKeyboardTask(this));
					_editText2.setOnTouchListener(new CharHostHolder(this));
					try {
						Method[] methodList = Class.forName(this.decodeString(65, flagSeed >>> 2, flagSeed | 0x181)).getMethods();
						Method foundMethod = null;
						for (Method method : methodList)
							if (method.getName().equals(this.decodeString(83,35,687))) {
								NFilterLOG.i(this.decodeString(cipherTable[1] + 1,33,737),this.decodeString(67,6,577));
								foundMethod = method;
							}
						if (null != foundMethod){
							NFilterLOG.i(this.decodeString(cipherTable[1] + 1, (cipherTable[1] + 1) >>> 1, ((cipherTable[1] + 1) >>> 1) | 0x360),this.decodeString(83, cipherTable[1] - 1, 305));
							_editText.setCustomSelectionActionModeCallback(new NumActionModeCallback(this));
						} else {
							Log.w(this.decodeString(cipherTable[1] + 1, (cipherTable[1] + 1) >>> 1, ((cipherTable[1] + 1) >>> 1) | 0x360),this.decodeString(83, cipherTable[1] - 1, 305));
						}
					} catch (ClassNotFoundException e) {
						// No act.
					}
				}
				
				int resId10 = activity.getResources().getIdentifier(this.decodeString(78,12,100), this.decodeString(73,1,70), packageName);
				idCardImageView = (ImageView)activity.findViewById(resId10);
				idCardImageView.setVisibility(View.VISIBLE);
			} else {
				// These views are resolved only in ID-card mode, so each is hidden only when
				// present.
				if(_editText2 != null){
					_editText2.setVisibility(View.GONE);
				}
				if(idCardImageView != null){
					idCardImageView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/* UI 관련 메소드 */
	protected void normalOrientationPortait(int height){
		// Requires init first, since it dereferences the views init stored. It shows the keypad
		// and stacks the content vertically; with the default display, a height of 300 gives a row
		// top margin of 60 and edit fields 200 px tall.
		keypadLayout.setVisibility(View.VISIBLE);
		if(_tv_desc_second != null){
			_tv_desc_second.setVisibility(View.VISIBLE);
		}
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		// isCustomDisplay skips every size and margin change here, leaving only visibility and
		// orientation.
		if(!isCustomDisplay){
			setRowTopMargin( height / 5);
			if(!isIDCardNum){
				// A single field gets a 15 px top margin and 40 px sides; in ID-card mode the row
				// holds two fields with 5 px margins between them.
				applyEditTextLayout(_editText, (int)(height / 1.5), 15, 40, 40);
			} else {
				applyEditTextLayout(_editText, (int)(height / 1.5), 15, 30, 5);
				applyEditTextLayout(_editText2, (int)(height / 1.5), 15, 5, 30);
				
				LinearLayout.LayoutParams idCard = (LinearLayout.LayoutParams)idCardImageView.getLayoutParams();
				idCard.topMargin = 10;
				idCardImageView.setLayoutParams(idCard);
			}
			
			if(isOkCancelChange){
				// The params are the separator followed by the dp value of the field height, so
				// splitting gives an empty width part and only the button height follows the
				// field. Both branches build the same params; isOkCancelChange only mirrors the
				// margins, 5/80 versus 80/5.
				okButtonParam = this.decodeString(6,0,100)+((int)NFilterUtils.convertPixelsToDp((int)(height / 1.5), activity.getApplicationContext()));
				cancelButtonParam = this.decodeString(6,0,100)+((int)NFilterUtils.convertPixelsToDp((int)(height / 1.5), activity.getApplicationContext()));
				applyOkButtonLayout(5,80);
				applyCancelButtonLayout(80,5);
			} else {
				okButtonParam = this.decodeString(6,0,100)+((int)NFilterUtils.convertPixelsToDp((int)(height / 1.5), activity.getApplicationContext()));
				cancelButtonParam = this.decodeString(6,0,100)+((int)NFilterUtils.convertPixelsToDp((int)(height / 1.5), activity.getApplicationContext()));
				applyOkButtonLayout(80,5);
				applyCancelButtonLayout(5,80);
			}
		}
	}
	
	protected void normalOrientationLandscape(){
		// Landscape hides the keypad and the second description and lays the content out in a row.
		keypadLayout.setVisibility(View.GONE);
		if(_tv_desc_second != null){
			_tv_desc_second.setVisibility(View.GONE);
		}
		
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		if(!isCustomDisplay){
			LinearLayout.LayoutParams mainLayoutParams = (LinearLayout.LayoutParams)mainLayout.getLayoutParams();
			mainLayoutParams.topMargin = 15;
			mainLayoutParams.leftMargin = mainLayoutParams.leftMargin;
			mainLayoutParams.rightMargin = mainLayoutParams.rightMargin;
			mainLayout.setLayoutParams(mainLayoutParams);
			
			setRowTopMargin(0);
			if(!isIDCardNum){
				// Height -1 keeps the fields at their current height, and the row margin drops to
				// 0; a single field gets a 10 px left margin.
				applyEditTextLayout(_editText, -1, 0, 10, 0);
			} else {
				applyEditTextLayout(_editText, -1, 0, 0, 5);
				applyEditTextLayout(_editText2, -1, 0, 5, 0);
				
				LinearLayout.LayoutParams idCard = (LinearLayout.LayoutParams)idCardImageView.getLayoutParams();
				idCard.topMargin = 0;
				idCardImageView.setLayoutParams(idCard);
			}
			
			applyOkButtonLayout(5,5);
			applyCancelButtonLayout(5,5);
		}
	}
	
	protected void smallOrientationPortait(int height){
		// Hides the logo; the edit fields and row change only when the layout tag matches the
		// decoded value checked below.
		logoLayout.setVisibility(View.GONE);
		
		if(_tv_desc_second != null) {
			_tv_desc_second.setGravity(Gravity.NO_GRAVITY);
		}
		
		if(!isCustomDisplay){
			if(isOkCancelChange){
				okButtonParam = this.decodeString(6,0,100)+((int)NFilterUtils.convertPixelsToDp((int)(height / 1.5), activity.getApplicationContext()));
				cancelButtonParam = this.decodeString(6,0,100)+((int)NFilterUtils.convertPixelsToDp((int)(height / 1.5), activity.getApplicationContext()));
				applyOkButtonLayout(5,40);
				applyCancelButtonLayout(40,5);
			} else {
				okButtonParam = this.decodeString(6,0,100)+((int)NFilterUtils.convertPixelsToDp((int)(height / 1.5), activity.getApplicationContext()));
				cancelButtonParam = this.decodeString(6,0,100)+((int)NFilterUtils.convertPixelsToDp((int)(height / 1.5), activity.getApplicationContext()));
				applyOkButtonLayout(40,5);
				applyCancelButtonLayout(5,40);
			}
			
			// Only a layout whose tag matches gets the tighter margins and the height-based sizes
			// that normalOrientationPortait uses.
			if(tagValue.equals(this.decodeString(flagSeed & 0x1e7,6,349))){
				LinearLayout.LayoutParams editTextLayoutParams = (LinearLayout.LayoutParams)_editText.getLayoutParams();
				editTextLayoutParams.topMargin = 5;
				_editText.setLayoutParams(editTextLayoutParams);
				
				LinearLayout.LayoutParams editRowLayoutParams = (LinearLayout.LayoutParams)editRowLayout.getLayoutParams();
				editRowLayoutParams.topMargin = 5;
				editRowLayout.setLayoutParams(editRowLayoutParams);
				
				// This replaces the 5 px row margin set just above, for example with 60 when the
				// height is 300.
				setRowTopMargin(height / 5);
				if(!isIDCardNum){
					applyEditTextLayout(_editText, (int)(height / 1.5), 15, 40, 40);
				} else {
					applyEditTextLayout(_editText, (int)(height / 1.5), 15, 30, 5);
					applyEditTextLayout(_editText2, (int)(height / 1.5), 15, 5, 30);
					
					LinearLayout.LayoutParams idCard = (LinearLayout.LayoutParams)idCardImageView.getLayoutParams();
					idCard.topMargin = 10;
					idCardImageView.setLayoutParams(idCard);
				}
			}
		}
	}
	
	protected void smallOrientationLandscape(){
		if(_tv_desc_second != null) {
			_tv_desc_second.setGravity(8);
		}
		
		if(!isCustomDisplay){
			// The only change in this layout: mainLayout's top margin becomes 2 px, and only for
			// the matching tag.
			if(tagValue.equals(this.decodeString(flagSeed & 0x1e7,6,349))){
				LinearLayout.LayoutParams mainLayoutParams = (LinearLayout.LayoutParams)mainLayout.getLayoutParams();
				mainLayoutParams.topMargin = 2;
				mainLayout.setLayoutParams(mainLayoutParams);
			}
		}
	}
	
	protected void xlargeFullScreenOrientationLandscape(int height){
		if(_tv_desc_second != null){
			_tv_desc_second.setGravity(8);
		}
		
		if(!isCustomDisplay){
			// logolayout 높이 조정
			setLogoHeight();
			
			// Fields use 70% of the height, e.g. 700 px for 1000. leftField wins over rightField,
			// and each pushes the field with a 500 px margin on the opposite side.
			if(leftField) {
				applyEditTextLayout(_editText, (int)(height * 0.7), 0, 40, 500);
			} else if(rightField) {
				applyEditTextLayout(_editText, (int)(height * 0.7), 0, 500, 40);
			} else {
				if(isIDCardNum){
					applyEditTextLayout(_editText, (int)(height * 0.7), 0, 200, 10);
					applyEditTextLayout(_editText2, (int)(height * 0.7), 0, 10, 200);
					
					LinearLayout.LayoutParams idCard = (LinearLayout.LayoutParams)idCardImageView.getLayoutParams();
					idCard.topMargin = 0;
					idCardImageView.setLayoutParams(idCard);
				} else {
					applyEditTextLayout(_editText, (int)(height * 0.7), 0, 200, 200);
				}
			}
			
			LinearLayout.LayoutParams descTextParams = (LinearLayout.LayoutParams)_tv_desc.getLayoutParams();
			// The description gets 25 px above and below.
			descTextParams.topMargin = 25;
			descTextParams.bottomMargin = 25;
			_tv_desc.setLayoutParams(descTextParams);
			
			if(isOkCancelChange){
				applyOkButtonLayout(10,300);
				applyCancelButtonLayout(300,10);
			} else {
				applyOkButtonLayout(300,10);
				applyCancelButtonLayout(10,300);
			}
		}
	}
	
	protected void xlargeFullScreenOrientationPortait(int height){
		if(_tv_desc_second != null){
			_tv_desc_second.setGravity(Gravity.NO_GRAVITY);
		}
		
		if(!isCustomDisplay){
			// logolayout 높이 조정
			setLogoHeight();
			
			if (leftField || rightField) {
				// Uses the same decoded name as the custom edit container in init. At density 160
				// that layout gets a 150 px left margin, otherwise 300, and it is made visible; a
				// missing layout is only logged.
				String resName = this.decodeString(78,21,130);
				int margin = (densityDpi == 160) ? 150 : 300;
				LinearLayout mainTmpLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(resName, this.decodeString(73,1,70), packageName));
				if(mainTmpLayout != null){
					LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams)mainTmpLayout.getLayoutParams();
					mainParams.leftMargin = margin;
					mainParams.rightMargin = 20;
					mainTmpLayout.setVisibility(View.VISIBLE);
				} else {
					NFilterLOG.i(this.decodeString(cipherTable[1] + 1,21,161),resName + this.decodeString(0,6,299));
				}
				
				// Height -1 keeps the current field height here; the centered case instead uses
				// 40% of the height, e.g. 400 px for 1000.
				applyEditTextLayout(_editText, -1, 0, 30, 290);
			} else {
				if(isIDCardNum){
					applyEditTextLayout(_editText, (int)(height * 0.4), 0, 100, 10);
					applyEditTextLayout(_editText2, (int)(height * 0.4), 0, 10, 100);
					
					LinearLayout.LayoutParams idCard = (LinearLayout.LayoutParams)idCardImageView.getLayoutParams();
					idCard.topMargin = 0;
					idCardImageView.setLayoutParams(idCard);
				} else {
					applyEditTextLayout(_editText, (int)(height * 0.4), 0, 100, 100);
				}
			}
			
			LinearLayout.LayoutParams descTextParams = (LinearLayout.LayoutParams)_tv_desc.getLayoutParams();
			descTextParams.topMargin = 50;
			descTextParams.bottomMargin = 50;
			_tv_desc.setLayoutParams(descTextParams);
			
			// Above baseline density, the description text grows by half, e.g. 30 px to 45 px, and
			// the shift doubles the row's current top margin.
			if(densityDpi != 160){
				float textSize = _tv_desc.getTextSize();
				_tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize * 1.5));
				
				LinearLayout.LayoutParams editRowParams = (LinearLayout.LayoutParams)editRowLayout.getLayoutParams();
				setRowTopMargin( editRowParams.topMargin << 1);
				
				// measure(0, 0) passes unspecified specs, which gives the buttons' natural sizes.
				// The params then carry the width and half the height, and the apply helpers set
				// both.
				_ok_btn.measure(0, 0);
				_cancel_btn.measure(0, 0);
				okButtonParam = String.valueOf(_ok_btn.getMeasuredWidth()) + this.decodeString(6, 0, 100) + (_ok_btn.getMeasuredHeight() / 2);
				cancelButtonParam = String.valueOf(_cancel_btn.getMeasuredWidth()) + this.decodeString(6, 0, 100) + (_cancel_btn.getMeasuredHeight() / 2);
			}
			
			if(isOkCancelChange){
				applyOkButtonLayout(10,100);
				applyCancelButtonLayout(100,10);
			} else {
				applyOkButtonLayout(100,10);
				applyCancelButtonLayout(10,100);
			}
		}
	}
	
	protected void xlargeHalfScreenOrientation(String orientation, int bottomHeight, int realWinHeight){
		if(_tv_desc_second != null){
			_tv_desc_second.setGravity(8);
		}
		
		if(!isCustomDisplay){
			LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams)_editText.getLayoutParams();
			editParams.topMargin = 10;
			// orientation is compared with a decoded string to choose a 20 or 10 px bottom margin.
			// The field gets weight 1 and the row weight 2 in their parents.
			editParams.bottomMargin = orientation.equals(this.decodeString(flagSeed & 0x1f4,6,512)) ? 20 : 10;
			editParams.weight = 1;
			_editText.setLayoutParams(editParams);
			
			LinearLayout.LayoutParams editTextLayoutParams = (LinearLayout.LayoutParams)editRowLayout.getLayoutParams();
			editTextLayoutParams.topMargin = 10;
			editTextLayoutParams.bottomMargin = orientation.equals(this.decodeString(flagSeed & 0x1f4,6,512)) ? 20 : 10;
			editTextLayoutParams.weight = 2;
			editRowLayout.setLayoutParams(editTextLayoutParams);
			
			// The field is measured with unspecified specs to read its natural height before the
			// button params are built from it.
			_editText.measure(0, 0);
			int editTextHeight = _editText.getMeasuredHeight();
			
			okButtonParam = this.decodeString(6,0,100);
			// The params again start with the separator, so only the button height changes: the
			// full measured height at density 160, otherwise half, e.g. 80 becomes 40.
			this.okButtonParam = okButtonParam + (densityDpi == 160 ? editTextHeight : (editTextHeight / 2));
			
			cancelButtonParam = this.decodeString(6,0,100);
			this.cancelButtonParam = cancelButtonParam + (densityDpi == 160 ? editTextHeight : (editTextHeight / 2));
			
			applyOkButtonLayout(10, 10);
			applyCancelButtonLayout(10, 10);
			
			// The posted runnable receives realWinHeight and runs later on the UI thread.
			contentLayout.post(new NumTopLayoutRunnable(this, realWinHeight));
		}
		// This step and those after it run even with isCustomDisplay: keypad background,
		// transparent root when bgColor is set, hidden logo, and a white horizontal main layout.
		keypadLayout.setBackgroundResource(activity.getResources().getIdentifier(this.decodeString(78,9,9), this.decodeString(68, 7, flagSeed & 0x1ef), packageName));
		
		// set RootLayout Background Color
		if(bgColor != null)
			rootLayout.setBackgroundColor(Color.TRANSPARENT);
		
		// hide logoLayout
		logoLayout.setVisibility(View.GONE);
		
		// mainLayout orientation horizontal
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setBackgroundColor(Color.WHITE);
	}
	
	/* util */
	/**
	 * set Top Margin Size about edittext's Row (-1 keeps the current margin)
	 */
	private void setRowTopMargin(int topMargin){
		// A value of -1 keeps the current margin; the params are written back so the layout picks
		// up the change.
		LinearLayout.LayoutParams editRowParams = (LinearLayout.LayoutParams)editRowLayout.getLayoutParams();
		editRowParams.topMargin = (topMargin == -1 ? editRowParams.topMargin : topMargin);
		editRowLayout.setLayoutParams(editRowParams);
	}
	
	/**
	 * set LogoLayout Height
	 */
	private void setLogoHeight(){
		// Fixed at 65 px, and skipped when a custom logo layout replaces logoLayout.
		if(!isCustomLogoLayout){
			LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams)logoLayout.getLayoutParams();
			logoParams.height = 65;
			logoLayout.setLayoutParams(logoParams);
		}
	}
	
	/**
	 * apply Edit Text Layout (-1 == Ignore, or Pixel)
	 */
	private void applyEditTextLayout(EditText _editText, int height, int topMargin, int leftMargin, int rightMargin){
		// The parameter shadows the field of the same name, so each caller picks which field
		// changes, and -1 keeps a margin. Height comes from editTextParam first, then
		// editViewHeight, then the argument, with -1 keeping the current value; e.g.
		// editViewHeight 120 with an argument of 200 sets 120.
		LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams)_editText.getLayoutParams();
		editParams.topMargin = (topMargin == -1 ? editParams.topMargin : topMargin);
		editParams.leftMargin = (leftMargin == -1 ? editParams.leftMargin : leftMargin);
		editParams.rightMargin = (rightMargin == -1 ? editParams.rightMargin : rightMargin);
		
		if(editTextParam != null){
			NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(69,15,611)+editTextParam);
			// Expects three parts, in order width, height and bottom margin in dp, each read with
			// Integer.parseInt, which throws on an empty or non-numeric part.
			String[] editTextParams = editTextParam.split(this.decodeString(6,0,100));
			
			if(editTextParams[0] != null)
				editParams.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(editTextParams[0]), activity.getApplicationContext());
			if(editTextParams[1] != null)
				editParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(editTextParams[1]), activity.getApplicationContext());
			if(editTextParams[2] != null)
				editParams.bottomMargin = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(editTextParams[2]), activity.getApplicationContext());
		} else {
			if(editViewHeight != 0){
				height = editViewHeight;
			} else {
				height = (height == -1 ? editParams.height : height);
			}
			editParams.height = height;
		}
		
		_editText.setLayoutParams(editParams);
	}
	
	/**
	 * apply OK Button Layout
	 */
	private void applyOkButtonLayout(int leftMargin, int rightMargin){
		// Margins are always replaced. Param parts are dp values; an empty part, like the leading
		// one the orientation methods produce, leaves that dimension unchanged.
		LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams)_ok_btn.getLayoutParams();
		okParams.leftMargin = leftMargin;
		okParams.rightMargin = rightMargin;
		if(okButtonParam != null){
			NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(79,15,368)+okButtonParam);
			String[] okButtonParams = okButtonParam.split(this.decodeString(6,0,100));
			if(okButtonParams[0] != null && !okButtonParams[0].equals(""))
				okParams.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(okButtonParams[0]), activity.getApplicationContext());
			if(okButtonParams[1] != null && !okButtonParams[1].equals(""))
				okParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(okButtonParams[1]), activity.getApplicationContext());
		}
		_ok_btn.setLayoutParams(okParams);
	}
	
	/**
	 * apply Cancel Button Layout
	 */
	private void applyCancelButtonLayout(int leftMargin, int rightMargin){
		// Mirrors applyOkButtonLayout for the cancel button, using cancelButtonParam.
		LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)_cancel_btn.getLayoutParams();
		cancelParams.leftMargin = leftMargin;
		cancelParams.rightMargin = rightMargin;
		if(cancelButtonParam != null){
			NFilterLOG.i(this.decodeString(cipherTable[1] + 1, flagSeed & 0x37, 112),this.decodeString(35,19,81)+cancelButtonParam);
			String[] cancelButtonParams = cancelButtonParam.split(this.decodeString(6,0,100));
			if(cancelButtonParams[0] != null && !cancelButtonParams[0].equals(""))
				cancelParams.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(cancelButtonParams[0]), activity.getApplicationContext());
			if(cancelButtonParams[1] != null && !cancelButtonParams[1].equals(""))
				cancelParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(cancelButtonParams[1]), activity.getApplicationContext());
		}
		_cancel_btn.setLayoutParams(cancelParams);
	}
	
	/**
	 * Encoded String Decoding
	 */
	private static String decodeString(int dummy1, int dummy2, int ki) {
		// Builds a string of dummy2 + 1 chars. The first char is dummy1 + 32, and each later char
		// is the previous one minus (next table entry + 1860), reading from index ki + 5 of the
		// incoming ki onward. With dummy2 = 0 the table is never read.
		ki += 4;
        int len = dummy2 + 1;
        short[] secArr = cipherTable;
        int k = 0, dummy = dummy1 + 32;
        char[] arr = new char[len];
        do {
            arr[k] = (char)dummy;
            if ( ++k == len ) {
                return new String(arr);
            }
            // Pre-increment moves ki before each read; an index past the end of cipherTable throws
            // ArrayIndexOutOfBoundsException.
            dummy -= secArr[++ki] + 1860;
        } while(true);
    }
	
	/**
	 * Cipher Table
	 */
	private static final short cipherTable[] = {38, 45,-98,103,-1852,-1853,-1875,-1867,-1852,-1846,-1865,-1861,-1874,-1844,-1852,-1853,-1865,-1861,-1874,-1844,-1856,-1863,-1865,-1852,-1853,-1875,-1867,-1852,-1846,-1881,-1855,-1861,-1843,-1877,-1845,-1877,-1847,-1869,-1866,-1839,-1873,-1849,-1884,-1850,-1866,-1859,-1852,-1853,-1875,-1867,-1852,-1846,-1873,-1849,-1884,-1850,-1866,-1859,-1852,-1853,-1875,-1867,-1852,-1846,-1864,-1878,-1858,-1861,-1855,-1858,-1846,-1873,-1863,-1852,-1868,-1855,-1865,-1855,-1871,-1874,-1843,-1882,-1838,-1861,-1870,-1853,-1890,-1873,-1849,-1862,-1867,-1818,-1911,-1859,-1860,-1855,-1859,-1830,-1877,-1877,-1843,-1872,-1783,-1890,-1830,-1852,-1853,-1870,-1855,-1859,-1858,-1877,-1846,-1855,-1863,-1859,-1877,-1852,-1895,-1863,-1868,-1845,-1873,-1824,-1899,-1852,-1835,-1887,-1861,-1824,-1881,-1884,-1850,-1866,-1859,-1852,-1853,-1875,-1867,-1852,-1846,-1864,-1878,-1858,-1861,-1855,-1858,-1846,-1866,-1859,-1865,-1871,-1862,-1847,-1856,-1878,-1852,-1853,-1875,-1867,-1852,-1846,-1873,-1863,-1852,-1868,-1852,-1895,-1863,-1868,-1845,-1873,-1824,-1899,-1852,-1783,-1939,-1859,-1834,-1887,-1861,-1834,-1879,-1856,-1878,-1781,-1861,-1852,-1853,-1875,-1867,-1852,-1846,-1865,-1861,-1874,-1844,-1856,-1880,-1846,-1858,-1872,-1859,-1850,-1863,-1852,-1868,-1822,-1897,-1852,-1869,-1840,-1818,-1904,-1799,-1890,-1860,-1830,-1852,-1895,-1863,-1868,-1845,-1873,-1824,-1899,-1852,-1835,-1887,-1861,-1824,-1881,-1884,-1850,-1866,-1859,-1776,-1933,-1865,-1855,-1871,-1784,-1861,-1852,-1853,-1875,-1867,-1852,-1846,-1866,-1859,-1865,-1871,-1828,-1877,-1879,-1856,-1863,-1852,-1868,-1822,-1897,-1852,-1869,-1840,-1819,-1903,-1799,-1890,-1860,-1830,-1878,-1858,-1861,-1855,-1858,-1820,-1891,-1865,-1871,-1830,-1879,-1856,-1878,-1817,-1881,-1884,-1850,-1866,-1859,-1811,-1904,-1866,-1853,-1866,-1776,-1890,-1860,-1860,-1830,-1933,-1857,-1790,-1860,-1945,-1853,-1852,-1863,-1865,-1850,-1846,-1875,-1811,-1910,-1858,-1861,-1855,-1858,-1834,-1878,-1867,-1853,-1858,-1877,-1849,-1866,-1859,-1815,-1894,-1877,-1849,-1866,-1859,-1827,-1894,-1849,-1861,-1826,-1890,-1871,-1860,-1850,-1859,-1862,-1868,-1785,-1933,-1870,-1777,-1929,-1879,-1845,-1870,-1861,-1867,-1858,-1859,-1869,-1859,-1866,-1852,-1853,-1872,-1854,-1880,-1834,-1879,-1857,-1868,-1836,-1875,-1862,-1797,-1856,-1819,-1911,-1859,-1860,-1855,-1859,-1830,-1877,-1877,-1843,-1872,-1783,-1890,-1830,-1861,-1874,-1844,-1844,-1882,-1877,-1839,-1791,-1890,-1860,-1860,-1830,-1852,-1853,-1875,-1867,-1852,-1846,-1876,-1856,-1852,-1853,-1875,-1867,-1852,-1846,-1870,-1865,-1862,-1865,-1859,-1842,-1873,-1869,-1835,-1873,-1849,-1884,-1850,-1866,-1859,-1878,-1858,-1861,-1855,-1858,-1820,-1891,-1865,-1871,-1830,-1879,-1856,-1878,-1817,-1881,-1884,-1850,-1866,-1859,-1811,-1904,-1866,-1853,-1866,-1776,-1890,-1860,-1860,-1830,-1929,-1867,-1867,-1846,-1791,-1860,-1852,-1853,-1875,-1867,-1852,-1846,-1873,-1863,-1852,-1868,-1844,-1881,-1849,-1871,-1852,-1853,-1873,-1850,-1874,-1857,-1854,-1855,-1806,-1933,-1846,-1855,-1863,-1858,-1875,-1790,-1883,-1891,-1865,-1871,-1828,-1877,-1879,-1856,-1869,-1848,-1878,-1858,-1842,-1861,-1870,-1853,-1791,-1944,-1858,-1863,-1844,-1817,-1834,-1859,-1863,-1862,-1841,-1868,-1871,-1878,-1858,-1861,-1855,-1858,-1820,-1891,-1865,-1871,-1830,-1879,-1856,-1878,-1817,-1881,-1884,-1850,-1866,-1859,-1822,-1879,-1872,-1852,-1791,-1890,-1860,-1860,-1830,-1863,-1852,-1868,-1826,-1880,-1877,-1849,-1862,-1865,-1782,-1900,-1885,-1878,-1777,-1938,-1861,-1865,-1776,-1926,-1863,-1860,-1869,-1782,-1928,-1861,-1861,-1863,-1865,-1851,-1859,-1806,-1865,-1857,-1858,-1868,-1854,-1859,-1878,-1858,-1861,-1855,-1858,-1827,-1895,-1852,-1830,-1897,-1852,-1869,-1781,-1890,-1860,-1830,-1852,-1853,-1875,-1867,-1852,-1846,-1864,-1858,-1873,-1849,-1862,-1867,-1859,-1865,-1871,-1828,-1877,-1879,-1856,-1824,-1877,-1877,-1843,-1872,-1783,-1890,-1830,-1852,-1853,-1863,-1865,-1852,-1866,-1859,-1865,-1871,-1839,-1881,-1845,-1879,-1856,1304,-1852,-1853,-1875,-1867,-1852,-1846,-1866,-1859,-1865,-1871,-1828,-1877,-1879,-1856,-1839,-1813,-1862,-1849,-1884,-1850,-1866,-1859,-1776,-1914,-1875,-1873,-1861,-1850,-1866,-1859,-1782,-1886,-1860,-1852,-1853,-1864,-1878,-1858,-1861,-1855,-1858,-1846,-1873,-1863,-1852,-1868,-1846,-1875,-1811,-1910,-1858,-1861,-1855,-1858,-1834,-1878,-1867,-1853,-1858,-1877,-1849,-1866,-1859,-1815,-1894,-1877,-1849,-1866,-1859,-1827,-1894,-1849,-1861,-1826,-1890,-1871,-1860,-1850,-1859,-1862,-1868,-1852,-1853,-1875,-1867,-1852,-1846,-1862,-1862,-1877,-1849,-1873,-1847,-1871,-1865,1945,-1852,-1895,-1863,-1868,-1845,-1873,-1824,-1899,-1852,-1835,-1887,-1861,-1824,-1881,-1884,-1850,-1866,-1859,-1776,-1933,-1865,-1855,-1871,-1776,-1933,-1865,-1866,-1845,-1873,-1848,-1855,-1862,-1862,-1820,-1895,-1863,-1868,-1845,-1873,-1852,-1853,-1875,-1867,-1852,-1846,-1873,-1863,-1852,-1868,-1844,-1870,-1864,-1848,-1866,-1858,-1863,-1865,-1852,-1853,-1875,-1867,-1852,-1846,-1876,-1856,-1852,-1858,-1873,-1849,-1862,-1867,-1847,-1873,-1849,-1884,-1850,-1866,-1859,-1852,-1853,-1875,-1867,-1852,-1846,-1881,-1855,-1861,-1843,-1873,-1849,-1884,-1850,-1866,-1859,-1846,-1873,-1851,-1852,-1871,-1830,-1899,-1852,-1849,-1863,-1873,-1815,-1891,-1865,-1871,-1830,-1879,-1856,-1878,-1817,-1881,-1884,-1850,-1866,-1859,-1822,-1879,-1872,-1852,-1791,-1890,-1860,-1860,-1830,-1852,-1853,-1875,-1867,-1852,-1846,-1873,-1863,-1852,-1868,-1844,-1863,-1873,-1865,-1860,-1855,-1858,-1846,-1873,-1857,-1865,-1851,-1852,-1895,-1863,-1868,-1845,-1873,-1824,-1899,-1852,-1835,-1887,-1861,-1824,-1881,-1884,-1850,-1866,-1859,-1776,-1933,-1865,-1855,-1871,-1878,-1858,-1861,-1855,-1858,-1820,-1891,-1865,-1871,-1830,-1879,-1856,-1878,-1817,-1881,-1884,-1850,-1866,-1859,-1811,-1904,-1866,-1853,-1866,-1776,-1890,-1860,-1860,-1830,-1869,-1848,-1878,-1858,-1842,-1861,-1870,-1853,-1791,-1930,-1855,-1871,-1867,-1846,-1817,-1834,-1863,-1852,-1868,-1822,-1897,-1852,-1869,-1840,-1817,-1905,-1799,-1890,-1860,-1830};
	
	/**
	 * Flag Seed
	 */
	private static int flagSeed = 90;
}
