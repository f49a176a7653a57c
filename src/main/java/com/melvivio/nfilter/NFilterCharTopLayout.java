/*
 * Builds and adjusts the top part of an on-screen character keypad inside a host Activity. It
 * finds views by resource name at runtime, applies the colors, sizes, logo and title settings held
 * in its protected fields, and then reshapes margins and sizes for one screen class and
 * orientation. The host sets the configuration fields first and then calls init, which caches the
 * views. Only after that may an orientation method run, since they all dereference those cached
 * views without checks. The orientation methods fill okButtonParam and cancelButtonParam and pass
 * them to the private margin helpers, which parse them into button sizes. Every resource name, log
 * text and separator comes from decodeString reading the shared static table.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class NFilterCharTopLayout {
	/**
	 * Static table read only by decodeString; each call starts at index 758 minus its third
	 * argument and moves forward one entry for each extra character.
	 */
	private static final short[] encodedChars = { 73, -113, -12, -81, -1855, -1856, -1868, -1864, -1877,
     -1847, -1859, -1866, -1868, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1875, -1857, -1883, -1854, -1848,
     -1866, -1858, -1880, -1848, -1880, -1850, -1872, -1869, -1855, -1856, -1867, -1868, -1856, -1880, -1844,
     -1876, -1866, -1855, -1871, -1847, -1884, -1852, -1874, -1855, -1856, -1855, -1856, -1867, -1868, -1856,
     -1880, -1844, -1884, -1858, -1864, -1846, -1880, -1848, -1880, -1850, -1872, -1869, -1842, -1876, -1852,
     -1887, -1853, -1869, -1862, -1858, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1876, -1852, -1887,
     -1853, -1869, -1862, -1868, -1858, -1874, -1877, -1846, -1885, -1841, -1864, -1873, -1856, -1855, -1856,
     -1867, -1868, -1856, -1880, -1844, -1866, -1868, -1861, -1876, -1852, -1865, -1870, -1821, -1914, -1862,
     -1863, -1858, -1862, -1833, -1880, -1880, -1846, -1875, -1786, -1893, -1833, -1866, -1855, -1871, -1825,
     -1900, -1855, -1872, -1843, -1821, -1907, -1802, -1893, -1863, -1833, -1855, -1898, -1866, -1871, -1848,
     -1876, -1816, -1900, -1856, -1880, -1833, -1890, -1864, -1827, -1884, -1887, -1853, -1869, -1862, -1779,
     -1936, -1868, -1858, -1874, -1787, -1864, -1866, -1855, -1871, -1825, -1900, -1855, -1872, -1843, -1822,
     -1906, -1802, -1893, -1863, -1833, -1849, -1878, -1814, -1913, -1861, -1864, -1858, -1861, -1837, -1881,
     -1870, -1856, -1861, -1880, -1852, -1869, -1862, -1818, -1897, -1880, -1852, -1869, -1862, -1830, -1897,
     -1852, -1864, -1829, -1893, -1874, -1863, -1853, -1862, -1865, -1871, -1788, -1936, -1873, -1780, -1932,
     -1882, -1848, -1873, -1864, -1870, -1861, -1862, -1872, -1862, -1869, -1859, -1822, -1914, -1862, -1863,
     -1858, -1862, -1833, -1880, -1880, -1846, -1875, -1786, -1893, -1833, -1864, -1877, -1847, -1847, -1885,
     -1880, -1842, -1794, -1893, -1863, -1863, -1833, -1876, -1853, -1877, -1860, -1857, -1858, -1809, -1936,
     -1849, -1858, -1866, -1861, -1878, -1793, -1886, -1894, -1868, -1874, -1831, -1880, -1882, -1859, -1855,
     -1856, -1867, -1868, -1856, -1880, -1844, -1884, -1858, -1864, -1846, -1876, -1852, -1887, -1853, -1869,
     -1862, -1868, -1867, -1855, -1872, -1872, -1851, -1881, -1861, -1845, -1864, -1873, -1856, -1794, -1889,
     -1837, -1862, -1866, -1865, -1844, -1871, -1874, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1879,
     -1859, -1855, -1861, -1876, -1852, -1865, -1870, -1850, -1876, -1852, -1887, -1853, -1869, -1862, -1855,
     -1898, -1866, -1871, -1848, -1876, -1816, -1900, -1856, -1880, -1833, -1890, -1864, -1827, -1884, -1887,
     -1853, -1869, -1862, -1779, -1936, -1868, -1858, -1874, -1866, -1855, -1871, -1829, -1883, -1880, -1852,
     -1865, -1868, -1785, -1903, -1888, -1881, -1780, -1941, -1864, -1868, -1779, -1929, -1866, -1863, -1872,
     -1785, -1931, -1864, -1864, -1866, -1868, -1854, -1862, -1809, -1868, -1860, -1861, -1871, -1857, -1862,
     -1881, -1861, -1864, -1858, -1861, -1830, -1898, -1855, -1833, -1900, -1855, -1872, -1784, -1893, -1863,
     -1833, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1869, -1862, -1868, -1874, -1831, -1880, -1882,
     -1859, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1867, -1861, -1876, -1852, -1865, -1870, -1855, -1856,
     -1867, -1868, -1856, -1880, -1844, -1876, -1866, -1855, -1871, -1847, -1866, -1876, -1868, -1863, -1858,
     -1861, -1849, -1876, -1860, -1868, -1854, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1879, -1859,
     -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1867, -1881, -1861, -1864, -1858, -1861, -1849, -1876,
     -1866, -1855, -1871, -1862, -1868, -1874, -1831, -1880, -1882, -1859, -1827, -1880, -1880, -1846, -1875,
     -1786, -1893, -1833, -1855, -1856, -1876, -1866, -1855, -1871, 1301, -1852, -1887, -1853, -1869, -1862, -1779,
     -1917, -1878, -1876, -1864, -1853, -1869, -1862, -1785, -1889, -1863, -1855, -1856, -1867, -1881, -1861, -1864,
     -1858, -1861, -1849, -1876, -1866, -1855, -1871, -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1868,
     -1864, -1877, -1847, -1876, -1853, -1877, -1860, -1857, -1858, -1849, -1878, -1814, -1913, -1861, -1864,
     -1858, -1861, -1837, -1881, -1870, -1856, -1861, -1880, -1852, -1869, -1862, -1818, -1897, -1880, -1852,
     -1869, -1862, -1830, -1897, -1852, -1864, -1829, -1893, -1874, -1863, -1853, -1862, -1865, -1871, -1855,
     -1898, -1866, -1871, -1848, -1876, -1816, -1900, -1856, -1880, -1833, -1890, -1864, -1827, -1884, -1887,
     -1853, -1869, -1862, -1779, -1936, -1868, -1858, -1874, -1779, -1936, -1868, -1869, -1848, -1876, -1851,
     -1858, -1865, -1865, -1864, -1844, -1882, -1864, -1861, -1843, -1866, -1862, -1880, -1844, -1872, -1860,
     -1867, -1861, -1864, -1875, -1855, -1898, -1866, -1871, -1848, -1876, -1816, -1900, -1856, -1880, -1833,
     -1890, -1864, -1827, -1884, -1887, -1853, -1869, -1862, 1942, -1855, -1856, -1867, -1868, -1856, -1880,
     -1844, -1865, -1865, -1880, -1852, -1876, -1850, -1874, -1868, -1823, -1898, -1866, -1871, -1848, -1876,
     -1855, -1856, -1867, -1868, -1856, -1880, -1844, -1873, -1868, -1865, -1868, -1862, -1845, -1876, -1872,
     -1838, -1876, -1852, -1887, -1853, -1869, -1862, -1866, -1868, -1855, -1856, -1867, -1868, -1856, -1880,
     -1844, -1868, -1864, -1877, -1847, -1859, -1883, -1849, -1861, -1875, -1862, -1853, -1855, -1856, -1867,
     -1868, -1856, -1880, -1844, -1876, -1866, -1855, -1871, -1855, -1856, -1867, -1868, -1856, -1880, -1844,
     -1876, -1866, -1855, -1871, -1847, -1873, -1867, -1851, -1869, -1861, -1866, -1855, -1871, -1825, -1900,
     -1855, -1872, -1843, -1820, -1908, -1802, -1893, -1863, -1833 };
   /**
    * Used only inside bit-mask expressions that form some decodeString arguments; the shown code
    * never reassigns it.
    */
   private static int cipherKey = 177;
   
	/**
	 * Host activity; the constructor casts the passed Context to it, and every view and resource
	 * lookup goes through it.
	 */
	Activity activity = null;
	/**
	 * Package name passed to every getIdentifier call, so view and drawable names resolve against
	 * it.
	 */
	private String resourcePackage = "";
	/**
	 * These view fields stay null until init assigns them, and the orientation methods use them
	 * without null checks.
	 */
	protected EditText	_editText = null;
	protected ImageButton _ok_btn = null;
	protected ImageButton _cancel_btn = null;
	protected TextView _tv_desc = null;
	protected ImageView _network_btn = null;
	protected String title = null;
	
	LinearLayout titleContainer = null;
	private RelativeLayout	titleLayout = null;
	private LinearLayout descLayout = null;
	private LinearLayout buttonLayout = null;
	private LinearLayout logoLayout	= null;
	private LinearLayout keypadButtonsLayout = null;
	
	protected TextView _tv_desc_second = null;
	/**
	 * When non-empty, init shows the second description view and applies descSecondColor and
	 * descSecondSize to it; the size is in pixels and is used only when non-zero.
	 */
	protected String descSecond = null;
	protected String descSecondColor = null;
	protected int descSecondSize = 0;
	/**
	 * When true, the orientation methods skip every margin and size change and keep only their
	 * visibility, orientation and background steps.
	 */
	protected boolean isCustomDisplay = false;
	protected String descColor = null;
	protected String bgColor = null;
	protected String bgKeyPadColor = null;
	/**
	 * Separator-delimited settings: logo drawable name, a pixel margin, a logo background color,
	 * then the ok and cancel image names. Whenever it has more than one field, init reads by index
	 * up to the fifth field.
	 */
	protected String customLogoInfo = null;
	protected boolean isCustomLogoLayout = false;
	/**
	 * Swaps the left and right margins of the ok and cancel buttons in each orientation method
	 * that gives them unequal margins.
	 */
	protected boolean isOkCancelChange = false;
	
	protected boolean isDynamicCustomLogoLayout = false;
	/**
	 * Bitmap shown in the dynamic logo view; when null, init falls back to a drawable looked up by
	 * name.
	 */
	protected Bitmap nfLogo = null;
	/**
	 * Applied in pixels, and only when non-zero.
	 */
	protected int descSize = 0;
	/**
	 * Passed to setTextSize(float), which Android reads as scaled pixels; zero keeps the layout
	 * default.
	 */
	protected int editViewSize = 0; 
	/**
	 * Pixel height that replaces the computed edit field height, but only when editTextParam is
	 * null.
	 */
	protected int editViewHeight = 0;
	
	/**
	 * Gravity.LEFT equals 3, so init applies gravity to the edit field only when it differs from
	 * this default.
	 */
	protected int gravity = 3; //left
	/**
	 * False makes the edit field non-focusable with no input type. True keeps focus and cursor but
	 * installs handlers for keyboard hiding, touch and text selection.
	 */
	protected boolean focusable = false;
	/**
	 * Copied from the title layout's tag in init; the small-screen methods apply extra margins
	 * only when it equals a fixed decoded value.
	 */
	private String orientationType = "";
	
	RelativeLayout keypadLayout;
	/**
	 * A Handler built without a Looper argument binds to the constructing thread's Looper, so the
	 * object must be built on a thread that has one, normally the UI thread.
	 */
	Handler handler = new Handler();;
	
	/**
	 * Format is width, separator, height, both in dp. Either field may be empty to keep the
	 * current size; setOkButtonMargins reads it, and cancelButtonParam works the same way for the
	 * cancel button.
	 */
	protected String okButtonParam = null;
	protected String cancelButtonParam = null;
	/**
	 * Format is width, separator, height, separator, bottom margin, all in dp. All three fields
	 * must be numeric, and when set it overrides every computed edit field height.
	 */
	protected String editTextParam = null;
	
	private int spareHeight = 0;
	private int usableHeight = 0;
	/**
	 * 160 is the baseline medium density; several steps branch on exactly this value.
	 */
	private int densityDpi = 0;
	
	/**
	 * Resource id of the keypad's parent layout, resolved in init and used there to apply
	 * bgKeyPadColor.
	 */
	protected int keypadParentId = 0;
	/**
	 * Fixed keypad width in pixels, with the gravity and side margins below; init applies them
	 * only on extra-large screens and only when the width is greater than zero.
	 */
	protected int customKeypadWidth = 0;
	protected int customKeypadLeftMargin = 0;
	protected int customKeypadRightMargin = 0;
	protected int customKeypadGravity = Gravity.CENTER_HORIZONTAL;
	
	private boolean isXlargeScreen = false;
	
	/**
	 * act must be an Activity because it is cast without a check. Density, usable height and
	 * screen size are read once here, so later configuration changes need a new instance to be
	 * seen.
	 */
	public NFilterCharTopLayout(Context act, String RES_PACKAGE) {
		this.activity = (Activity) act;
		this.resourcePackage = RES_PACKAGE;

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) act).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.densityDpi = metrics.densityDpi;
		
		// Usable height: window height minus the status bar height (not subtracted at 160 dpi).
		int windowHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		int statusBarHeight = 0;
		if(densityDpi == 160) {
			statusBarHeight = 0;
		}else {
			// The height comes from a resource found by name; a non-positive identifier means none
			// was found, and the height stays 0.
			int resourceId = activity.getResources().getIdentifier(decodeString(cipherKey&92, 77, 127), decodeString(4, 62, 462), decodeString(6, 59, 202));
			statusBarHeight = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
		}
		this.usableHeight = windowHeight - statusBarHeight; 
		
		// Masking with SCREENLAYOUT_SIZE_MASK isolates the size class, so only XLARGE screens set
		// the flag, not LARGE.
		this.isXlargeScreen = (act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ? true : false;
	}

	/**
	 * The whole body runs only while descLayout is null, so a call after a successful lookup does
	 * nothing and settings changed later are not applied. The order inside matters: logoLayout is
	 * found before the logo and title steps use it, and customLogoParams from the logo step later
	 * selects the ok and cancel images.
	 */
	@TargetApi(11)
	public void init() {
		if(descLayout == null) {
			NFilterLOG.i(decodeString(19 ,40 ,111) ,decodeString(3 ,67 ,670));
			// Every view here is resolved by resource name through getIdentifier, so the inflated
			// layout must contain views with these names in resourcePackage.
			keypadLayout = (RelativeLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(13, encodedChars[0]-1, 683), decodeString(1, 67, 684), this.resourcePackage));
			
			this.keypadParentId = this.activity.getResources().getIdentifier(decodeString(20, encodedChars[0]-1, 745), decodeString(1, 67, 684), this.resourcePackage);
			
			// A custom background color hides the default background image and paints the keypad
			// root instead; Color.parseColor throws IllegalArgumentException for an unparsable
			// color string.
			if (this.bgColor != null && !this.bgColor.equals("")) {
				ImageView bgLayout = (ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(9, encodedChars[0]-1, 660), decodeString(1, 67, 684), this.resourcePackage));
				bgLayout.setVisibility(View.GONE);
				keypadLayout.setBackgroundColor(Color.parseColor(this.bgColor));
			}
			
			if (this.bgKeyPadColor != null && !this.bgKeyPadColor.equals("")) {
				LinearLayout layout = (LinearLayout) this.activity.findViewById(keypadParentId);
				layout.setBackgroundColor(Color.parseColor(this.bgKeyPadColor));
			}
			
			titleLayout = (RelativeLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(15, encodedChars[0]-1, 91), decodeString(1, 67, 684), this.resourcePackage));
			// The tag is cast to String, so a tag of another type would throw ClassCastException
			// here.
			this.orientationType = StringMisc.fixNull((String)titleLayout.getTag());
			NFilterLOG.i(decodeString(24 ,40 ,419) ,decodeString(cipherKey & 92 ,70 ,242) + this.orientationType);
			
			titleContainer = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(24, encodedChars[0]-1, 708), decodeString(1, 67, 684), this.resourcePackage));
			
			descLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(17, encodedChars[0]-1, 479), decodeString(1, 67, 684), this.resourcePackage));
			buttonLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(22, encodedChars[0]-1, 70), decodeString(1, 67, 684), this.resourcePackage));
			keypadButtonsLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(22, encodedChars[0]-1, 441), decodeString(1, 67, 684), this.resourcePackage));
			
			if(this.customKeypadWidth > 0 && this.isXlargeScreen) {
				// Height fills the parent while width, gravity and side margins come from the
				// custom fields; the params are FrameLayout params, matching a FrameLayout parent.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(customKeypadWidth, ViewGroup.LayoutParams.MATCH_PARENT);
				params.gravity = customKeypadGravity;
				params.leftMargin = customKeypadLeftMargin;
				params.rightMargin = customKeypadRightMargin;
				keypadLayout.setLayoutParams(params);
			}
			
			_tv_desc = (TextView) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(11, encodedChars[0]-1, 213), decodeString(1, 67, 684), this.resourcePackage));
			
			if(this.descColor != null && !this.descColor.equals("")) {
				_tv_desc.setTextColor(Color.parseColor(this.descColor));
			}
			
			if(this.descSize != 0) {
				NFilterLOG.i(decodeString(26 ,40 ,618) ,decodeString(12 ,62 ,513) + this.descSize);
				_tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.descSize);
			}

			if (this.descSecond != null && !this.descSecond.equals("")) {
				_tv_desc_second = (TextView) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(18, 72, 46), decodeString(1, 67, 684), this.resourcePackage));
				_tv_desc_second.setText(this.descSecond);
				_tv_desc_second.setVisibility(View.VISIBLE);
				
				if(this.descSecondColor != null && !this.descSecondColor.equals("")) {
					_tv_desc_second.setTextColor(Color.parseColor(this.descSecondColor));
				}
				
				if(this.descSecondSize != 0) {
					_tv_desc_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.descSecondSize);
				}
			}
			
			_editText = (EditText) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(15, encodedChars[0]-1, 342), decodeString(1, 67, 684), this.resourcePackage));
			
			// Without focus and with TYPE_NULL input, touching the field cannot bring up the
			// system keyboard.
			if(!this.focusable) {
				_editText.setFocusable(false);
				_editText.setInputType(InputType.TYPE_NULL);
			}else {
				NFilterLOG.i(decodeString(24 ,40 ,419) ,decodeString(11 ,64 ,458) + this.focusable);
				_editText.setCursorVisible(true);
				_editText.setFocusable(true);
				_editText.requestFocus();
				_editText.setClickable(false);
				// Posting at the front of the queue runs the hide-keyboard task ahead of work
				// already waiting, soon after requestFocus.
				handler.postAtFrontOfQueue(new CharLayoutHideKeyboardTask(this));
				_editText.setOnTouchListener(new CharTopLayoutTouchListener(this));
				
				// The selection callback is set only when the looked-up class has the expected method.
				Class<?> actionModeCallback = null;
				try {
					// If the named class is absent, ClassNotFoundException is caught and the field
					// is left without a selection callback.
					actionModeCallback = Class.forName(decodeString(22, 59, 501));
					
					Method[] methods = actionModeCallback.getMethods();
					Method actionModeMethod = null;
					// Scans all public methods; when several match, the last one is kept, and each
					// match is logged.
					for(Method method : methods) {
						if(method.getName().equals(decodeString(35, 77, 196))) {
							actionModeMethod = method;
							NFilterLOG.i(decodeString(34, 40, 161), decodeString(6, 61, 364));
						}
					}
					if(actionModeMethod != null) {
						NFilterLOG.i(decodeString(24 ,40 ,419) ,decodeString(44 ,77 ,578));
						_editText.setCustomSelectionActionModeCallback(new TopLayoutActionCallback(this));
					}else {
						Log.w(decodeString(24 ,40 ,419) ,decodeString(44 ,77 ,578));
					}
					
				} catch (ClassNotFoundException e) {
				}
			}
			
			if(this.gravity != 3) {
				_editText.setGravity(this.gravity);
			}
			
			if(this.editViewSize != 0) {
				_editText.setTextSize(this.editViewSize);
			}

			_editText.invalidate();
			
			String[] customLogoParams = null;
			logoLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(11, encodedChars[0]-1, 28), decodeString(1, 67, 684), this.resourcePackage));
			if (this.customLogoInfo != null && !this.customLogoInfo.equals("")) {
				NFilterLOG.i(decodeString(19 ,40 ,111) ,decodeString(16 ,61 ,358) + this.customLogoInfo);
				// Example: a value with five fields yields indexes 0 to 4. Fields 1 and 2 are read
				// together, and the ok and cancel steps below read fields 3 and 4, so any value
				// with more than one field must reach the fifth.
				customLogoParams = customLogoInfo.split(decodeString(0, 6, 651)); 
				NFilterLOG.i(decodeString(19 ,40 ,111) ,decodeString(14 ,70 ,0) + customLogoParams[0]);
				
				ImageView imageLogo = (ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(17, encodedChars[0]-1, 17), decodeString(1, 67, 684), this.resourcePackage));
				imageLogo.setVisibility(View.VISIBLE);
				// Clearing the logo layout's background leaves only the custom image showing.
				logoLayout.setBackgroundDrawable(null);
				imageLogo.setImageResource(this.activity.getResources().getIdentifier(customLogoParams[0], decodeString(7, 62, 667), this.resourcePackage));
				
				if( customLogoParams.length > 1 ) {
					NFilterLOG.i(decodeString(19 ,40 ,111) ,decodeString(14 ,70 ,632) + customLogoParams[1]);
					NFilterLOG.i(decodeString(19 ,40 ,111) ,decodeString(14 ,70 ,592) + customLogoParams[2]);
					
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
					try {
						// Field 1 sets equal top and bottom margins in pixels. An unparsable
						// number is logged and the old margins are kept, and the params are
						// reapplied either way.
						params.topMargin = params.bottomMargin = Integer.parseInt(customLogoParams[1]);
					} catch ( NumberFormatException e ) {
						Log.e(decodeString(6 ,encodedChars[0]-1 ,encodedChars[0]+3) ,decodeString(31 ,70 ,395));
					}
		
					logoLayout.setLayoutParams(params);
					
					// An empty third field leaves the logo background layout hidden.
					if( !customLogoParams[2].equals("") ) {
						LinearLayout logoBgLayout = (LinearLayout) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(23, encodedChars[0]-1, 314), decodeString(1, 67, 684), this.resourcePackage));
						logoBgLayout.setVisibility(View.VISIBLE);
						logoBgLayout.setBackgroundColor(Color.parseColor(customLogoParams[2]));
					}
				}
			}else if (this.isCustomLogoLayout) {
				LinearLayout dynamicLogoLayout = (LinearLayout)this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(18, 72, 282), decodeString(1, 67, 684), this.resourcePackage));
				if( this.isDynamicCustomLogoLayout ) {
					// A supplied bitmap wins over the named drawable; errors in either case are
					// swallowed and leave the image unchanged.
					if(this.nfLogo != null) {
						ImageView nfLogoImage = (ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(13, encodedChars[0]-1, 226), decodeString(1, 67, 684), this.resourcePackage));
						
						try {
							 nfLogoImage.setImageBitmap(nfLogo);
						}catch(Exception e) {}
					}else {
						ImageView nfLogoImage = (ImageView)this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(13, encodedChars[0]-1, 226), decodeString(1, 67, 684), this.resourcePackage));
						try {
							nfLogoImage.setBackgroundResource(this.activity.getResources().getIdentifier(decodeString(6, encodedChars[0]-1, 249), decodeString(7, 62, 667), this.resourcePackage));
						}catch(Exception e) {}
					}
				}
				
				// In both dynamic and static cases, the custom logo layout replaces the standard
				// one.
				dynamicLogoLayout.setVisibility(View.VISIBLE);
				logoLayout.setVisibility(View.GONE);
			}
			
			if( title != null && !title.equals("") ) {
				TextView tv = (TextView) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(cipherKey & 0x5f, encodedChars[0]-1, 725), decodeString(1, 67, 684), this.resourcePackage));
				tv.setVisibility(View.VISIBLE);
				tv.setText(title);
				// With a title shown, the logo layout's children are centered.
				logoLayout.setGravity(Gravity.CENTER);
			}
			
			_ok_btn = (ImageButton) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(9, encodedChars[0]-1, 291), decodeString(1, 67, 684), this.resourcePackage));
			_ok_btn.setContentDescription(decodeString(1 ,54831 ,92));
			// Field 4 names the ok image, and the same name with a fixed suffix names its
			// background. Each is set in its own try, so one missing resource does not block the
			// other.
			if( customLogoParams != null && customLogoParams.length > 1 && !customLogoParams[3].equals("") ) {
				try {
					_ok_btn.setImageResource(this.activity.getResources().getIdentifier(customLogoParams[3], decodeString(7, 62, 667), this.resourcePackage));
				}catch(Exception e) {}
				try {	
					_ok_btn.setBackgroundResource(this.activity.getResources().getIdentifier((customLogoParams[3]+decodeString(2, 57, 48)), decodeString(7, 62, 667), this.resourcePackage));	
				}catch(Exception e2) {}
				
			}
			
			_cancel_btn = (ImageButton) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(13, encodedChars[0]-1, 327), decodeString(1, 67, 684), this.resourcePackage));
			_cancel_btn.setContentDescription(decodeString(1, 52674 ,243));
			
			// Field 5 drives the cancel button in the same way as field 4 drives ok.
			if( customLogoParams != null && customLogoParams.length > 1 && !customLogoParams[4].equals("") ) {
				try {
					_cancel_btn.setImageResource(this.activity.getResources().getIdentifier(customLogoParams[4], decodeString(7, 62, 667), this.resourcePackage));
				}catch(Exception e) {}
				try {	
					_cancel_btn.setBackgroundResource(this.activity.getResources().getIdentifier((customLogoParams[4]+decodeString(2, 57, 48)), decodeString(7, 62, 667), this.resourcePackage));	
				}catch(Exception e2) {}
			}
		}
	}
	
    /**
     * Example with pWidth 720: the keypad buttons get a 144 px top margin, and the edit field gets
     * a 600 px height unless editTextParam or editViewHeight overrides it. okButtonParam becomes
     * the separator followed by 600 px in dp, so the width field is empty: setOkButtonMargins
     * keeps the width and sets only the height.
     */
    protected void normalOrientationPortait(int pWidth) {
		descLayout.setVisibility(View.VISIBLE);
		if(_tv_desc_second != null) {
			_tv_desc_second.setVisibility(View.VISIBLE);
			_tv_desc_second.setGravity(Gravity.CENTER);
		}
		buttonLayout.setOrientation(LinearLayout.VERTICAL);

		if( !isCustomDisplay ) {
			setKeypadTopMargin(pWidth / 5);
			setEditTextLayout(_editText, (int)(pWidth / 1.2), 15, 40, 40);
			
			// Both branches build the same size strings; only the left and right margins of the
			// two buttons swap.
			if (isOkCancelChange) {
				okButtonParam = decodeString(0, 0, 660) + (int) NFilterUtils.convertPixelsToDp((int) (pWidth / 1.2), activity.getApplicationContext());
				cancelButtonParam = decodeString(0, 0, 660) + (int) NFilterUtils.convertPixelsToDp((int) (pWidth / 1.2), activity.getApplicationContext());

				setOkButtonMargins(5, 80);
				setCancelButtonMargins(80, 5);
			}else {
				okButtonParam = decodeString(0, 0, 660) + (int) NFilterUtils.convertPixelsToDp((int) (pWidth / 1.2), activity.getApplicationContext());
				cancelButtonParam = decodeString(0, 0, 660) + (int) NFilterUtils.convertPixelsToDp((int) (pWidth / 1.2), activity.getApplicationContext());

				setOkButtonMargins(80, 5);
				setCancelButtonMargins(5, 80);
			}
		}
	}
	
	/**
	 * Hides both descriptions and lays the buttons in a vertically centered row; all margin
	 * constants are pixels.
	 */
	protected void normalOrientationLandscape() {
		descLayout.setVisibility(View.GONE);
		if(_tv_desc_second != null) {
			_tv_desc_second.setVisibility(View.GONE);
		}
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		if( !isCustomDisplay ) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
			params.topMargin = 15;
			
			buttonLayout.setLayoutParams(params);
			
			LinearLayout.LayoutParams paramsEdit = (LinearLayout.LayoutParams)_editText.getLayoutParams();
			paramsEdit.leftMargin = 10;
			paramsEdit.rightMargin = 0;
			paramsEdit.topMargin = 0;
			
			_editText.setLayoutParams(paramsEdit);
			
			LinearLayout.LayoutParams paramsOK = (LinearLayout.LayoutParams)_ok_btn.getLayoutParams();
			paramsOK.leftMargin = 5;
			paramsOK.rightMargin = 5;
			_ok_btn.setLayoutParams(paramsOK);
			// Both buttons receive the same LayoutParams instance, so they get identical margins
			// and size, and a later change to that object affects both.
			_cancel_btn.setLayoutParams(paramsOK);
			
			LinearLayout.LayoutParams paramsButton = (LinearLayout.LayoutParams)keypadButtonsLayout.getLayoutParams();
			paramsButton.topMargin = 0;
			keypadButtonsLayout.setLayoutParams(paramsButton);
		}
	}
	
	/**
	 * Sizes the buttons like the normal portrait case but with 40 px outer margins; the keypad and
	 * edit field sizing runs only for the matching orientation tag.
	 */
	protected void smallOrientationPortait(int pWidth) {
		logoLayout.setVisibility(View.GONE);
		if(_tv_desc_second != null) {
			_tv_desc_second.setVisibility(View.GONE);
		}

		if( !isCustomDisplay ) {
			if (isOkCancelChange) {
				okButtonParam = decodeString(0, 0, 660) + (int) NFilterUtils.convertPixelsToDp((int) (pWidth / 1.2), activity.getApplicationContext());
				cancelButtonParam = decodeString(0, 0, 660) + (int) NFilterUtils.convertPixelsToDp((int) (pWidth / 1.2), activity.getApplicationContext());

				setOkButtonMargins(5, 40);
				setCancelButtonMargins(40, 5);
			}else {
				okButtonParam = decodeString(0, 0, 660) + (int) NFilterUtils.convertPixelsToDp((int) (pWidth / 1.2), activity.getApplicationContext());
				cancelButtonParam = decodeString(0, 0, 660) + (int) NFilterUtils.convertPixelsToDp((int) (pWidth / 1.2), activity.getApplicationContext());
				
				setOkButtonMargins(40, 5);
				setCancelButtonMargins(5, 40);
			}
			
			// Only the matching tag gets the 5 px top margins and the keypad and edit sizing;
			// other tags keep the layout defaults for these.
			if(this.orientationType.equals(decodeString(6, 60, 534))) {
				LinearLayout.LayoutParams paramsEdit = (LinearLayout.LayoutParams)_editText.getLayoutParams();
				paramsEdit.topMargin = 5;
				_editText.setLayoutParams(paramsEdit);
				
				LinearLayout.LayoutParams paramsButton = (LinearLayout.LayoutParams)keypadButtonsLayout.getLayoutParams();
				paramsButton.topMargin = 5;
				keypadButtonsLayout.setLayoutParams(paramsButton);
				
				setKeypadTopMargin(pWidth / 5);
				
				setEditTextLayout(_editText, (int)(pWidth / 1.2), 15, 40, 40);
			}	
		}
	}
	
	protected void smallOrientationLandscape() {
		if(_tv_desc_second != null) {
			_tv_desc_second.setVisibility(View.GONE);
		}
		
		if( !isCustomDisplay ) {
			// Only the matching tag gets the reduced 2 px button row margin.
			if(this.orientationType.equals(decodeString(6, 60, 534))){
				LinearLayout.LayoutParams paramsButton = (LinearLayout.LayoutParams)buttonLayout.getLayoutParams();
				paramsButton.topMargin = 2;
				buttonLayout.setLayoutParams(paramsButton);
			}
		}
	}
	
	/**
	 * Example with pWidth 1280: the edit height becomes 896 px, and its top margin is kept because
	 * -1 is passed. okButtonParam is not set here, so button sizes come from whatever value it
	 * already holds.
	 */
	protected void xlargeFullScreenOrientationLandscape(int pWidth) {
		if( !isCustomDisplay ) {
			if(!isCustomLogoLayout) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
				params.height = 65;
				logoLayout.setLayoutParams(params);
			}
			
			// -1 keeps the current top margin; 200 px side margins widen the inset on large
			// landscape screens.
			setEditTextLayout(_editText, (int)(pWidth * 0.7), -1, 200, 200);
			LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();
			descParams.topMargin = 25;
			descParams.bottomMargin = 25;
			_tv_desc.setLayoutParams(descParams);
			
			if (!isOkCancelChange) {
				setOkButtonMargins(300, 10);
				setCancelButtonMargins(10, 300);
			}else {
				setOkButtonMargins(10, 300);
				setCancelButtonMargins(300, 10);
			}
		}
	}
	
	/**
	 * Uses half the width for the edit height, so pWidth 800 gives 400 px, with 100 px side
	 * margins.
	 */
	protected void xlargeFullScreenOrientationPortait(int pWidth) {
		if( !isCustomDisplay ) {
			if( !isCustomLogoLayout ) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
				params.height = 65;
				logoLayout.setLayoutParams(params);
			}
			
			setEditTextLayout(_editText, (int)(pWidth * 0.5), -1, 100, 100);
			LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();
			descParams.topMargin = 50;
			descParams.bottomMargin = 50;
			_tv_desc.setLayoutParams(descParams);
			
			// On densities other than 160, getTextSize returns pixels, so the text grows by half,
			// and the keypad top margin doubles through the left shift.
			if( densityDpi != 160 ) {
				_tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(_tv_desc.getTextSize() * 1.5));
				setKeypadTopMargin(((LinearLayout.LayoutParams) keypadButtonsLayout.getLayoutParams()).topMargin << 1);
				
				// measure(0, 0) passes UNSPECIFIED specs, so each button reports its natural
				// content size. Example: a 200 by 120 measurement gives width 200 and height 60,
				// which setOkButtonMargins then reads as dp.
				_ok_btn.measure(0, 0);
				_cancel_btn.measure(0, 0);
				
				okButtonParam = _ok_btn.getMeasuredWidth() + decodeString(0, 0, 660) + _ok_btn.getMeasuredHeight() / 2;
				cancelButtonParam = _cancel_btn.getMeasuredWidth() + decodeString(0, 0, 660) + _cancel_btn.getMeasuredHeight() / 2;	
			}
			// Margins are applied after the param strings are built so the helpers pick up the new
			// sizes; at 160 dpi the earlier strings stay in effect.
			if (isOkCancelChange) {
				setOkButtonMargins(10, 100);
				setCancelButtonMargins(100, 10);
			}else {
				setOkButtonMargins(100, 10);
				setCancelButtonMargins(10, 100);
			}	
		}
		
	}
	
	/**
	 * The visibility, background and row-layout steps run even for custom displays; only the inner
	 * sizing block is skipped for them.
	 */
	protected void xlargeHalfScreenOrientation(String interfaceType, int pDisplayWidth, int pWidth) {
		if(_tv_desc_second != null) {
			_tv_desc_second.setVisibility(View.GONE);
		}
		
		ImageView bgLayout = (ImageView) this.activity.findViewById(this.activity.getResources().getIdentifier(decodeString(9, encodedChars[0]-1, 660), decodeString(1, 67, 684), this.resourcePackage));
		bgLayout.setVisibility(View.GONE);
		// The root becomes transparent whenever bgColor is non-null, even if empty, undoing any
		// color init may have painted.
		if (bgColor != null) {
			keypadLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		if( !isCustomDisplay ) {
			LinearLayout.LayoutParams paramBtns = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _editText.getLayoutParams();
			params.topMargin = 10;
			// The bottom margin is 20 px for one specific interface type and 10 px for every
			// other.
			params.bottomMargin = interfaceType.equals(decodeString(6, encodedChars[0]+1, 447)) ? 20 : 10;
			params.weight = 1.0f;
			_editText.setLayoutParams(params);
			
			LinearLayout.LayoutParams paramsButton = (LinearLayout.LayoutParams)keypadButtonsLayout.getLayoutParams();
			paramsButton.topMargin = 10;
			paramsButton.bottomMargin = interfaceType.equals(decodeString(6, encodedChars[0]+1, 447)) ? 20 : 10;
			paramsButton.weight = 2.0f;
			keypadButtonsLayout.setLayoutParams(paramsButton);
			
			_editText.measure(0, 0);
			okButtonParam = decodeString(0 ,0 ,660);
			// The edit field is measured first so the buttons can match its height: the full
			// height at 160 dpi, half otherwise, so 90 px gives 45. The empty width field keeps
			// the button widths.
			okButtonParam += this.densityDpi == 160 ? _editText.getMeasuredHeight() : _editText.getMeasuredHeight()/2;
			
			cancelButtonParam = decodeString(0 ,0 ,660);
			cancelButtonParam += this.densityDpi == 160 ? _editText.getMeasuredHeight() : _editText.getMeasuredHeight()/2;
			
			setOkButtonMargins(10, 10);
			setCancelButtonMargins(10, 10);
			
			// View.post queues the position task on the UI thread with pWidth captured, so it runs
			// after the current layout changes are processed.
			titleContainer.post(new CharLayoutPositionTask2(this, pWidth));
		}
				
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setBackgroundColor(Color.WHITE);
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		descLayout.setBackgroundResource(this.activity.getResources().getIdentifier(decodeString(9, encodedChars[0]-1, 754), decodeString(7, 62, 667), this.resourcePackage));
		logoLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Margins are always set in pixels. The size string is optional, and an empty field keeps that
	 * dimension. When present, the string must contain the separator and a non-empty height field,
	 * because index 1 is read directly and Integer.parseInt throws on non-numeric text.
	 */
	private void setOkButtonMargins(int leftParam, int rightParam) {
		LinearLayout.LayoutParams paramBtns = (LinearLayout.LayoutParams) _ok_btn.getLayoutParams();
		paramBtns.leftMargin = leftParam;
		paramBtns.rightMargin = rightParam;

		if (okButtonParam != null) {
			NFilterLOG.i(decodeString(19 ,40 ,111) ,decodeString(15 ,encodedChars[0] ,528) + okButtonParam);
			String[] okArr = okButtonParam.split(decodeString(0, 0, 660));

			if(okArr[0] != null && !okArr[0].equals("")) {
				paramBtns.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(okArr[0]), activity.getApplicationContext());
			}
			if(okArr[1] != null && !okArr[1].equals("")) {
				paramBtns.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(okArr[1]), activity.getApplicationContext());
			}
			
		}
		
		_ok_btn.setLayoutParams(paramBtns);
	}
	
	/**
	 * Mirrors setOkButtonMargins for the cancel button, reading cancelButtonParam with the same
	 * format and rules.
	 */
	private void setCancelButtonMargins(int leftParam, int rightParam) {
		LinearLayout.LayoutParams paramBtns = (LinearLayout.LayoutParams) _cancel_btn.getLayoutParams();
		paramBtns.leftMargin = leftParam;
		paramBtns.rightMargin = rightParam;
		
		if (cancelButtonParam != null) {
			NFilterLOG.i(decodeString(19 ,40 ,111) ,decodeString(19 ,61 ,651) + cancelButtonParam);
			String[] cancelArr = cancelButtonParam.split(decodeString(0, 0, 660));
			if(cancelArr[0] != null && !cancelArr[0].equals("")) {
				paramBtns.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(cancelArr[0]), activity.getApplicationContext());
			}
			if(cancelArr[1] != null && !cancelArr[1].equals("")) {
				paramBtns.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(cancelArr[1]), activity.getApplicationContext());
			}
		}
		
		_cancel_btn.setLayoutParams(paramBtns);
	}
	
	/**
	 * -1 for any argument keeps the current value. The height comes from editTextParam if set,
	 * otherwise from editViewHeight if non-zero, otherwise from the argument. Example: an
	 * editTextParam of 300, 60 and 10 sets width, height and bottom margin, each converted from dp
	 * to pixels.
	 */
	private void setEditTextLayout(EditText editText, int editTextHeightParam, int topMarginParam, int leftMarginParam, int rightMarginParam) {
		LinearLayout.LayoutParams editTextParams = (LinearLayout.LayoutParams)editText.getLayoutParams();
		
		editTextParams.topMargin = topMarginParam == -1 ? editTextParams.topMargin : topMarginParam;
		editTextParams.leftMargin = leftMarginParam == -1 ? editTextParams.leftMargin : leftMarginParam;
		editTextParams.rightMargin = rightMarginParam == -1 ? editTextParams.rightMargin : rightMarginParam;
		
		if (this.editTextParam != null) {
			NFilterLOG.i(decodeString(19 ,40 ,111) ,decodeString(15 ,63 ,264) + editTextParam);
			// All three indexes are read, so editTextParam must hold three numeric fields.
			String[] editArr = editTextParam.split(decodeString(0, 0, 660));
			
			if(editArr[0] != null) {
				editTextParams.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(editArr[0]), activity.getApplicationContext());
			}
			if(editArr[1] != null) {
				editTextParams.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(editArr[1]), activity.getApplicationContext());
			}
			if(editArr[2] != null) {
				editTextParams.bottomMargin = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(editArr[2]), activity.getApplicationContext());
			}
		}else {
			if(this.editViewHeight != 0) {
				editTextParams.height = this.editViewHeight;
			}else {
				editTextParams.height = editTextHeightParam == -1 ? editTextParams.height : editTextHeightParam;
			}
		}
		
		editText.setLayoutParams(editTextParams);
	}
	
	private void setKeypadTopMargin(int topMarginParam) {
		LinearLayout.LayoutParams paramsButton = (LinearLayout.LayoutParams)keypadButtonsLayout.getLayoutParams();
		// -1 keeps the existing margin; any other value replaces it in pixels.
		paramsButton.topMargin = topMarginParam == -1 ? paramsButton.topMargin : topMarginParam;
		keypadButtonsLayout.setLayoutParams(paramsButton);
	}
	
	
	// Builds a string of i + 1 characters from the encodedChars table.
	private static String decodeString(int i, int j, int k) {
      int key = k;
      // secondIndex is incremented before each read, so the first table entry used is at 758 minus
      // k.
      int arrayIndex = 757 - key; 
      
      // The output has i + 1 characters.
      int turn = i + 1;
      short[] data = encodedChars;
      
      char[] output = new char[turn];
      // The first character's code is j plus 38; it is written before any table entry is read.
      int mod = j + 38;

      int index = 0;
      int secondIndex = arrayIndex;
      for (;;) {
          secondIndex++;
          output[index++] = ((char)mod);
          
          // With i equal to 0 the method returns here after one character, so the result depends
          // only on j.
          if(index == turn) {
              return new String(output);
          }
          
          // Each next code is the previous code minus the table entry minus 1863, and the char
          // cast wraps it into 16 bits. Example with made-up numbers: a code of 40 and an entry of
          // -1900 give 40 + 1900 - 1863 = 77.
          mod = mod - data[secondIndex] - 1863;
      }
	}
}
