/*
 * Builds and adjusts the top half of a serial-number entry screen: the description text, one or
 * two edit fields or a group of custom edit fields, a logo area, and OK/Cancel image buttons. The
 * views come from the host Activity's layout, looked up by resource names that decodeString
 * rebuilds from encodedTable at run time. The caller first sets the protected configuration
 * fields, then calls init() once to look up and style the views. After that it calls the
 * orientation method that fits the screen. Those methods only change margins, sizes, visibility
 * and gravity on the views that init() stored in fields.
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
 * Holds the configuration fields, the views found in init(), and the layout helpers the
 * orientation methods share; one instance serves one Activity.
 */
public class NFilterSerialNumTopLayout {
	
	/**
	 * Source data for decodeString; each call reads a run of consecutive entries starting at an
	 * index derived from its START argument.
	 */
	private static final short[] encodedTable = { 113, 10, 36, 4, -1852, -1853, -1880, -1846, -1873, -1851, -1852, -1871, -1847,
			-1875, -1867, -1852, -1846, -1864, -1878, -1858, -1861, -1855, -1858, -1846, -1873, -1863, -1852, -1868,
			-1852, -1853, -1865, -1861, -1874, -1844, -1856, -1863, -1865, -1852, -1853, -1880, -1846, -1873, -1851,
			-1852, -1871, -1847, -1875, -1867, -1852, -1846, -1873, -1863, -1852, -1868, -1844, -1870, -1864, -1848,
			-1866, -1858, -1852, -1853, -1880, -1846, -1873, -1851, -1852, -1871, -1847, -1875, -1867, -1852, -1846,
			-1881, -1855, -1861, -1843, -1873, -1849, -1884, -1850, -1866, -1859, -1852, -1853, -1880, -1846, -1873,
			-1851, -1852, -1871, -1847, -1875, -1867, -1852, -1846, -1866, -1859, -1865, -1871, -1828, -1877, -1879,
			-1856, -1852, -1853, -1875, -1867, -1852, -1846, -1865, -1871, -1865, -1839, -1873, -1853, -1861, -1874,
			-1855, -1852, -1853, -1880, -1846, -1873, -1851, -1852, -1871, -1847, -1875, -1867, -1852, -1846, -1873,
			-1863, -1852, -1868, -1852, -1853, -1880, -1846, -1873, -1851, -1852, -1871, -1847, -1875, -1867, -1852,
			-1846, -1862, -1862, -1877, -1849, -1873, -1847, -1871, -1865, -1865, -1855, -1871, -1874, -1843, -1882,
			-1838, -1861, -1870, -1853, -1890, -1873, -1849, -1862, -1867, -1818, -1911, -1859, -1860, -1855, -1859,
			-1830, -1877, -1877, -1843, -1872, -1783, -1890, -1830, -1852, -1853, -1875, -1867, -1852, -1846, -1865,
			-1871, -1865, -1839, -1879, -1851, -1858, -1861, -1872, -1852, -1853, -1872, -1854, -1880, -1834, -1879,
			-1857, -1868, -1836, -1880, -1846, -1873, -1851, -1852, -1871, -1801, -1852, -1853, -1870, -1855, -1859,
			-1858, -1877, -1846, -1855, -1863, -1859, -1877, -1852, -1895, -1863, -1868, -1845, -1873, -1824, -1899,
			-1852, -1835, -1887, -1861, -1824, -1881, -1884, -1850, -1866, -1859, -1852, -1853, -1880, -1846, -1873,
			-1851, -1852, -1871, -1847, -1875, -1867, -1852, -1846, -1865, -1861, -1874, -1844, -1852, -1853, -1875,
			-1867, -1852, -1846, -1864, -1878, -1858, -1861, -1855, -1858, -1846, -1866, -1859, -1865, -1871, -1862,
			-1847, -1856, -1878, -1863, -1852, -1868, -1822, -1897, -1852, -1869, -1795, -1922, -1853, -1869, -1853,
			-1873, -1848, -1788, -1890, -1860, -1830, -1852, -1895, -1863, -1868, -1845, -1873, -1824, -1899, -1852,
			-1783, -1939, -1859, -1834, -1887, -1861, -1834, -1879, -1856, -1878, -1781, -1861, -1863, -1852, -1868,
			-1822, -1897, -1852, -1869, -1840, -1818, -1904, -1799, -1890, -1860, -1830, -1863, -1852, -1868, -1822,
			-1897, -1852, -1869, -1840, -1819, -1903, -1799, -1890, -1860, -1830, -1878, -1858, -1861, -1855, -1858,
			-1820, -1891, -1865, -1871, -1830, -1879, -1856, -1878, -1817, -1881, -1884, -1850, -1866, -1859, -1811,
			-1904, -1866, -1853, -1866, -1776, -1890, -1860, -1860, -1830, -1933, -1857, -1790, -1860, -1852, -1853,
			-1880, -1846, -1873, -1851, -1852, -1871, -1847, -1875, -1867, -1852, -1846, -1876, -1856, -1852, -1858,
			-1873, -1849, -1862, -1867, -1847, -1873, -1849, -1884, -1850, -1866, -1859, -1852, -1895, -1863, -1868,
			-1845, -1873, -1829, -1878, -1873, -1851, -1852, -1871, -1847, -1843, -1899, -1852, -1835, -1887, -1861,
			-1824, -1881, -1884, -1850, -1866, -1859, -1776, -1933, -1865, -1855, -1871, -1784, -1861, -1945, -1853,
			-1852, -1863, -1865, -1850, -1846, -1875, -1811, -1910, -1858, -1861, -1855, -1858, -1834, -1878, -1867,
			-1853, -1858, -1877, -1849, -1866, -1859, -1815, -1894, -1877, -1849, -1866, -1859, -1827, -1894, -1849,
			-1861, -1826, -1890, -1871, -1860, -1850, -1859, -1862, -1868, -1785, -1933, -1870, -1777, -1929, -1879,
			-1845, -1870, -1861, -1867, -1858, -1859, -1869, -1859, -1866, -1852, -1895, -1863, -1868, -1845, -1873,
			-1829, -1878, -1873, -1851, -1852, -1871, -1830, -1899, -1852, -1835, -1887, -1861, -1824, -1881, -1884,
			-1850, -1866, -1859, -1856, -1819, -1911, -1859, -1860, -1855, -1859, -1830, -1877, -1877, -1843, -1872,
			-1783, -1890, -1830, -1861, -1874, -1844, -1844, -1882, -1877, -1839, -1791, -1890, -1860, -1860, -1830,
			-1852, -1895, -1863, -1868, -1845, -1873, -1829, -1878, -1873, -1851, -1852, -1871, -1836, -1887, -1861,
			-1824, -1881, -1884, -1850, -1866, -1859, -1776, -1933, -1865, -1855, -1871, -1878, -1858, -1861, -1855,
			-1858, -1820, -1891, -1865, -1871, -1830, -1879, -1856, -1878, -1817, -1881, -1884, -1850, -1866, -1859,
			-1811, -1904, -1866, -1853, -1866, -1776, -1890, -1860, -1860, -1830, -1929, -1867, -1867, -1846, -1791,
			-1860, -1873, -1850, -1874, -1857, -1854, -1855, -1806, -1933, -1846, -1855, -1863, -1858, -1875, -1790,
			-1883, -1891, -1865, -1871, -1828, -1877, -1879, -1856, -1852, -1853, -1880, -1846, -1873, -1851, -1852,
			-1871, -1847, -1875, -1867, -1852, -1846, -1866, -1859, -1865, -1871, -1828, -1877, -1879, -1856, -1839,
			-1813, -1862, -1869, -1848, -1878, -1858, -1842, -1861, -1870, -1853, -1791, -1944, -1858, -1863, -1844,
			-1817, -1834, -1859, -1863, -1862, -1841, -1868, -1871, -1852, -1895, -1863, -1868, -1845, -1873, -1813,
			-1897, -1853, -1877, -1830, -1887, -1861, -1824, -1881, -1884, -1850, -1866, -1859, -1776, -1933, -1865,
			-1855, -1871, -1878, -1858, -1861, -1855, -1858, -1820, -1891, -1865, -1871, -1830, -1879, -1856, -1878,
			-1817, -1881, -1884, -1850, -1866, -1859, -1822, -1879, -1872, -1852, -1791, -1890, -1860, -1860, -1830,
			-1863, -1852, -1868, -1826, -1880, -1877, -1849, -1862, -1865, -1782, -1900, -1885, -1878, -1777, -1938,
			-1861, -1865, -1776, -1926, -1863, -1860, -1869, -1782, -1928, -1861, -1861, -1863, -1865, -1851, -1859,
			-1806, -1865, -1857, -1858, -1868, -1854, -1859, -1852, -1853, -1880, -1846, -1873, -1851, -1852, -1871,
			-1847, -1875, -1867, -1852, -1846, -1864, -1858, -1873, -1849, -1862, -1867, -1852, -1853, -1880, -1846,
			-1873, -1851, -1852, -1871, -1847, -1875, -1867, -1852, -1846, -1873, -1863, -1852, -1868, -1844, -1881,
			-1849, -1871, -1852, -1853, -1852, -1853, -1880, -1846, -1873, -1851, -1852, -1871, -1847, -1875, -1867,
			-1852, -1846, -1876, -1856, -1878, -1858, -1861, -1855, -1858, -1827, -1895, -1852, -1830, -1897, -1852,
			-1869, -1781, -1890, -1860, -1830, -1859, -1865, -1871, -1828, -1877, -1879, -1856, -1824, -1877, -1877,
			-1843, -1872, -1783, -1890, -1830, -1852, -1853, -1863, -1865, -1852, -1866, -1859, -1865, -1871, -1839,
			-1881, -1845, -1879, -1856, 1304, -1852, -1853, -1880, -1846, -1873, -1851, -1852, -1871, -1847, -1875,
			-1867, -1852, -1846, -1881, -1855, -1861, -1843, -1877, -1845, -1877, -1847, -1869, -1866, -1839, -1873,
			-1849, -1884, -1850, -1866, -1859, -1849, -1884, -1850, -1866, -1859, -1776, -1914, -1875, -1873, -1861,
			-1850, -1866, -1859, -1782, -1886, -1860, -1852, -1853, -1864, -1878, -1858, -1861, -1855, -1858, -1846,
			-1873, -1863, -1852, -1868, -1846, -1875, -1811, -1910, -1858, -1861, -1855, -1858, -1834, -1878, -1867,
			-1853, -1858, -1877, -1849, -1866, -1859, -1815, -1894, -1877, -1849, -1866, -1859, -1827, -1894, -1849,
			-1861, -1826, -1890, -1871, -1860, -1850, -1859, -1862, -1868, -1852, -1895, -1863, -1868, -1845, -1873,
			-1813, -1897, -1853, -1877, -1830, -1887, -1861, -1824, -1881, -1884, -1850, -1866, -1859, -1776, -1933,
			-1865, -1855, -1871, -1776, -1933, -1865, -1866, -1845, -1873, -1848, -1855, -1862, -1862, -1852, -1853,
			-1880, -1846, -1873, -1851, -1852, -1871, -1847, -1875, -1867, -1852, -1846, -1864, -1878, -1858, -1861,
			-1855, -1858, -1846, -1866, -1859, -1865, -1871, -1862, -1847, -1856, -1878, 1945, -1820, -1895, -1863,
			-1868, -1845, -1873, -1852, -1853, -1880, -1846, -1873, -1851, -1852, -1871, -1847, -1875, -1867, -1852,
			-1846, -1870, -1865, -1862, -1865, -1859, -1842, -1873, -1869, -1835, -1873, -1849, -1884, -1850, -1866,
			-1859, -1852, -1853, -1880, -1846, -1873, -1851, -1852, -1871, -1847, -1875, -1867, -1852, -1846, -1865,
			-1861, -1874, -1844, -1856, -1880, -1846, -1858, -1872, -1859, -1850, -1863, -1865, -1852, -1853, -1880,
			-1846, -1873, -1851, -1852, -1871, -1847, -1875, -1867, -1852, -1846, -1873, -1849, -1884, -1850, -1866,
			-1859, -1846, -1873, -1851, -1852, -1871, -1830, -1899, -1852, -1849, -1863, -1873, -1815, -1891, -1865,
			-1871, -1830, -1879, -1856, -1878, -1817, -1881, -1884, -1850, -1866, -1859, -1822, -1879, -1872, -1852,
			-1791, -1890, -1860, -1860, -1830, -1852, -1853, -1875, -1867, -1852, -1846, -1873, -1863, -1852, -1868,
			-1844, -1863, -1873, -1865, -1860, -1855, -1858, -1846, -1873, -1857, -1865, -1851, -1878, -1858, -1861,
			-1855, -1858, -1820, -1891, -1865, -1871, -1830, -1879, -1856, -1878, -1817, -1881, -1884, -1850, -1866,
			-1859, -1811, -1904, -1866, -1853, -1866, -1776, -1890, -1860, -1860, -1830, -1869, -1848, -1878, -1858,
			-1842, -1861, -1870, -1853, -1791, -1930, -1855, -1871, -1867, -1846, -1817, -1834, -1863, -1852, -1868,
			-1822, -1897, -1852, -1869, -1840, -1817, -1905, -1799, -1890, -1860, -1830 };
	/**
	 * Mixed into many decodeString arguments through bit masks, so changing it changes which
	 * strings those calls produce.
	 */
	private static int encoded_unicode_key0 = 237;

	/**
	 * Set only by the constructor, which casts the Context it receives, so a non-Activity Context
	 * fails there with a ClassCastException.
	 */
	Activity activity = null;
	/**
	 * Package passed to every getIdentifier lookup; ids, drawables and layouts are all resolved in
	 * this package.
	 */
	private String packageNm = "";
	
	/**
	 * _editText is the single-field input; _editText2 is used only when isIDCardNum is set.
	 */
	protected EditText _editText = null;
	protected EditText _editText2 = null;
	protected ImageButton _ok_btn = null; // 확인 버튼
	protected ImageButton _cancel_btn = null; // 취소 버튼
	protected TextView _tv_desc = null; // 상단 안내문구
	/**
	 * Optional colour for the description; it must be a string Color.parseColor accepts, or init()
	 * throws IllegalArgumentException.
	 */
	protected String descColor = null;
	/**
	 * Description text size in raw pixels (COMPLEX_UNIT_PX); 0 keeps the size from the layout.
	 */
	protected int descSize = 0;
	protected TextView _tv_desc_second = null; // 상단 안내문구 Bottom
	/**
	 * When non-empty, init() fills and shows the second description line; descSecondSize is in
	 * pixels, like descSize.
	 */
	protected String descSecond = null;
	protected String descSecondColor = null;
	protected int descSecondSize = 0;
	protected TextView _tv_descSecond = null;
	protected String title = null;
	
	RelativeLayout rootLayout = null; // 최상단 루트 레이아웃
	LinearLayout mainLayout = null;
	LinearLayout tagLayout = null; // 태그가 포함된 레이아웃
	private LinearLayout bottomLayout = null; // 하단 키패드 레이아웃
	private LinearLayout editRowLayout = null;
	private LinearLayout logoLayout = null;	
	private LinearLayout buttonLayout = null;
	
	/**
	 * Adds the second edit field and the id-card icon, and switches the orientation methods to
	 * their two-field margins.
	 */
	protected boolean isIDCardNum = false;
	private ImageView idCardIcon = null;
	
	/**
	 * When true, every orientation method skips its margin and size changes and applies only
	 * visibility, orientation and gravity.
	 */
	protected boolean isCustomDisplay = false;
	protected String bgColor = null;
	/**
	 * Separator-delimited list read in init(): part 0 is a drawable name, 1 a margin, 2 a colour,
	 * 3 and 4 OK/Cancel drawable names.
	 */
	protected String customLogoInfo = null;
	/**
	 * Used only when customLogoInfo is empty; it swaps the default logo row for a separate layout,
	 * and setLogoHeight then leaves the logo height alone.
	 */
	protected boolean isCustomLogoLayout = false;
	protected boolean isOkCancelChange = false;
	/**
	 * With isCustomLogoLayout, this puts nfLogo into that layout's image view, provided nfLogo is
	 * not null.
	 */
	protected boolean isDynamicCustomLogoLayout = false;
	protected Bitmap nfLogo = null;
	/**
	 * Filled in init() by one of the two custom-layout branches; it stays null when the plain
	 * _editText is used.
	 */
	protected EditText[] customEditText = null;
	/**
	 * editViewSize is a text size passed to setTextSize(float), so it is in sp; editViewHeight,
	 * when non-zero, replaces every height applyEditLayout is given.
	 */
	protected int editViewSize = 0;
	protected int editViewHeight = 0;
	/**
	 * Applied to the edit fields only when it differs from LEFT, so LEFT means "keep the layout's
	 * gravity".
	 */
	protected int gravity = Gravity.LEFT;
	/**
	 * Layout resource name for the custom fields; the fields themselves are found as this name
	 * plus a separator plus the index 0..count-1.
	 */
	protected String customEditViewLayoutName = "";
	protected int customEditViewLayoutCount = 0;
	/**
	 * Each entry of serialNumberEditViewLayoutInput is a 1-based field number. Entry k selects
	 * field (value - 1), so the array needs at least serialNumberEditViewLayoutCount entries.
	 */
	protected String serialNumberEditViewLayoutName = "";
	protected int serialNumberEditViewLayoutCount = 0;
	protected int[] serialNumberEditViewLayoutInput = null;
	/**
	 * false makes the edit fields non-focusable with TYPE_NULL input; true keeps focus but
	 * installs touch handling and queued runnables.
	 */
	protected boolean focusable = false;
	private String tagValue = "";
	/**
	 * Created with no Looper argument, so it posts to the thread that constructed this object.
	 */
	Handler handler = new Handler();
	
	/**
	 * Each of these holds a width, a separator and a height in dp. An empty part leaves that
	 * dimension unchanged, as in the "separator + height" values the orientation methods build.
	 */
	protected String okButtonParam = null;
	protected String cancelButtonParam = null; 
	/**
	 * Width, height and bottom margin in dp, separated like the button values; when set, it
	 * overrides the height and margins' size handling in applyEditLayout.
	 */
	protected String editTextParam = null;
	protected int densityDpi = 0;
	
	/**
	 * Pixel width, margins and gravity for the root layout; init() applies them only when the
	 * width is positive and the screen is x-large.
	 */
	protected int customKeypadWidth = 0;
	protected int customKeypadLeftMargin = 0;
	protected int customKeypadRightMargin = 0;
	protected int customKeypadGravity = Gravity.CENTER_HORIZONTAL;
	private boolean isXLargeScreen = false;
	
	/**
	 * Set by the caller to show an icon on one side of the field in the x-large layouts; leftField
	 * is checked before rightField.
	 */
	protected boolean leftField = false;
	protected boolean rightField = false;
	
	/**
	 * Reads the display density and screen-size class once, so a later configuration change does
	 * not update densityDpi or isXLargeScreen.
	 */
	public NFilterSerialNumTopLayout (Context act, String packageNm){
		this.activity = (Activity) act;
		this.packageNm = packageNm;
		
		// densityDpi is compared to 160, the platform's baseline medium density, to pick margins
		// and button heights in the x-large and half-screen layouts.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) act).getWindowManager().getDefaultDisplay().getMetrics(dm);
		densityDpi = dm.densityDpi;
		
		// The screen-size bits of screenLayout are masked out; only the XLARGE class enables the
		// custom keypad width.
		int screenSize = (act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		isXLargeScreen = (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}
	
	/**
	 * Requires API 11 because of setCustomSelectionActionModeCallback; every configuration field
	 * must be set before this runs, since it is read only here.
	 */
	@TargetApi(11)
	public void init() {
		NFilterLOG.i(decodeString(20, 46, 708), decodeString(encoded_unicode_key0 & 0x3b, encoded_unicode_key0 & 0x15b, 1053));
		
		// draw를 처음 호출한 경우만 처리해야 하는 layout 적용 작업들
		if(bottomLayout == null) {
			// bottomLayout is assigned further down in this same block, so a second init() call
			// skips everything and keeps the views and styling from the first call.
			rootLayout = (RelativeLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(25, 78, 120), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm)); // 최상단 루트 레이아웃

			// A background colour also clears the top margin of another layout before the root is
			// painted; an unparseable colour throws.
			if (bgColor != null && !bgColor.equals("")) {
				LinearLayout initLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(27, 78, 1009), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
				LinearLayout.LayoutParams initParam = (LinearLayout.LayoutParams) initLayout.getLayoutParams();
				initParam.topMargin = 0;
				initLayout.setLayoutParams(initParam);
				rootLayout.setBackgroundColor(Color.parseColor(bgColor));
			}
			
			// 태블릿사이즈에서만 키패드 위치등 적용 가능하도록
			if (customKeypadWidth > 0 && isXLargeScreen) {
				// The root's new params are FrameLayout params, so its parent is expected to be a
				// FrameLayout; the height stays MATCH_PARENT and only the width and side margins
				// change.
				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(customKeypadWidth, FrameLayout.LayoutParams.MATCH_PARENT);
				frameParams.gravity = customKeypadGravity;
				frameParams.leftMargin = customKeypadLeftMargin;
				frameParams.rightMargin = customKeypadRightMargin;		
				rootLayout.setLayoutParams(frameParams);
			}
			
			// The tag set on this layout in XML picks layout variants later: the small-screen
			// methods compare it with a fixed string. A missing tag becomes "" via fixNull.
			tagLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(23, 78, 1074), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm)); // 태그가 포함된 레이아웃
			tagValue = StringMisc.fixNull((String) tagLayout.getTag());
			NFilterLOG.i(decodeString(18, 46, 657), decodeString(28, encoded_unicode_key0 & 0x15e, 307) + tagValue);
			
			mainLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(14, 78, 337), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
			bottomLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(21, 78, 1150), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm)); // 하단 키패드 레이아웃
			editRowLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(16, 78, 174), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm)); // 중단 편집 레이아웃
			buttonLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(16, 78, 824), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
			
			_tv_desc = (TextView) activity.findViewById(activity.getResources().getIdentifier(decodeString(27, 78, 962), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm)); // 상단 안내문구
			// An empty string is treated like null, so the XML colour stays.
			if(descColor != null && !descColor.equals("")) {
				_tv_desc.setTextColor(Color.parseColor(descColor));
			}
			if (descSize != 0) {
				NFilterLOG.i(decodeString(encoded_unicode_key0 & 0x1e, (encoded_unicode_key0 & 0x1e) | 0x22, 796), decodeString(encoded_unicode_key0 & 0x30, encoded_unicode_key0 & 0x156, 669) + descSize);
				_tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
			}
			
			// The second description view is looked up only when text is present; otherwise
			// _tv_desc_second stays null, which the orientation methods check before using it.
			if(descSecond != null && !descSecond.equals("")) {
				_tv_desc_second = (TextView) activity.findViewById(activity.getResources().getIdentifier(decodeString(20, 78, 146), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
				_tv_desc_second.setText(descSecond);
				_tv_desc_second.setGravity(Gravity.CENTER);
				_tv_desc_second.setVisibility(View.VISIBLE);
				if(descSecondColor != null && !descSecondColor.equals("")) {
					_tv_desc_second.setTextColor(Color.parseColor(descSecondColor));
				}
				if (descSecondSize != 0) {
					_tv_desc_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSecondSize);
				}
			}
			_editText = (EditText) activity.findViewById(activity.getResources().getIdentifier(decodeString(23, 78, 1127), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm)); // 편집 텍스트
			
			NFilterLOG.i(decodeString(20, 46, 708), decodeString(16, 67, 505) + customEditViewLayoutName);
			NFilterLOG.i(decodeString(20, 46, 708), decodeString(15, 67, encoded_unicode_key0 & 0x3f) + customEditViewLayoutCount);
			
			// This local name hides the field of the same name, so the branches below work on the
			// view it finds, not on the field set above.
			LinearLayout editRowLayout = null;
			try {
				editRowLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(16, 78, 209), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
			} catch (Exception e) {
			}
			
			// The custom layout name wins over the serial-number layout name. In both cases the
			// plain _editText is hidden and the named group is shown.
			if (editRowLayout != null && customEditViewLayoutName != null && !customEditViewLayoutName.equals("")) {
				NFilterLOG.i(decodeString(20, 46, 708), decodeString(encodedTable[1] + 1, 67, 857));
				_editText.setVisibility(View.GONE);
				editRowLayout.setVisibility(View.VISIBLE);
				((LinearLayout) activity.findViewById(activity.getResources().getIdentifier(customEditViewLayoutName, decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm))).setVisibility(View.VISIBLE);
				
				// Count 0 gives an empty array. An id that is not found gives getIdentifier 0, and
				// the array slot is then filled with whatever findViewById returns for it.
				customEditText = new EditText[customEditViewLayoutCount];
				for (int k = 0; k < customEditViewLayoutCount; k++) {
					customEditText[k] = (EditText) activity.findViewById(activity.getResources().getIdentifier(customEditViewLayoutName + decodeString(encoded_unicode_key0 & 0x3e, (encoded_unicode_key0 & 0x3e) | 0x13, 758) + k, decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
				}
			} else if (editRowLayout != null && serialNumberEditViewLayoutName != null && !serialNumberEditViewLayoutName.equals("")) {
				NFilterLOG.i(decodeString(20, 46, 708), decodeString(encodedTable[1], 83, encoded_unicode_key0 & 0x177) + serialNumberEditViewLayoutName);
				_editText.setVisibility(View.GONE);
				editRowLayout.setVisibility(View.VISIBLE);
				((LinearLayout) activity.findViewById(activity.getResources().getIdentifier(serialNumberEditViewLayoutName, decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm))).setVisibility(View.VISIBLE);
				
				// Example: with input {2, 3} the fields looked up are the layout name plus
				// separator plus 1, then plus 2, each given the same background drawable.
				customEditText = new EditText[serialNumberEditViewLayoutCount];
				for (int k = 0; k < serialNumberEditViewLayoutCount; k++) {
					NFilterLOG.i(decodeString(20, 46, 708), decodeString(encodedTable[1], 83, encoded_unicode_key0 & 0x177) + serialNumberEditViewLayoutName + decodeString(encoded_unicode_key0 & 0x3e, (encoded_unicode_key0 & 0x3e) | 0x13, 758) + (serialNumberEditViewLayoutInput[k] - 1));
					customEditText[k] = (EditText) activity.findViewById(activity.getResources().getIdentifier(serialNumberEditViewLayoutName + decodeString(encoded_unicode_key0 & 0x3e, (encoded_unicode_key0 & 0x3e) | 0x13, 758) + (serialNumberEditViewLayoutInput[k] - 1), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
					customEditText[k].setBackgroundResource(activity.getResources().getIdentifier(decodeString(30, 78, 352), decodeString(encoded_unicode_key0 & 0x37, encoded_unicode_key0 & 0x156, 1050), packageNm));
				}
			} else {			
				// Fallback when neither custom layout applies: the single _editText is shown and
				// configured.
				NFilterLOG.i(decodeString(20, 46, 708), decodeString(encoded_unicode_key0 & 0x1b, 67, 631));
				if(editRowLayout != null) {
					editRowLayout.setVisibility(View.GONE);
				}
				
				_editText.setVisibility(View.VISIBLE);	
				
				// With TYPE_NULL the platform is not asked for its own keyboard, and the field
				// cannot take focus.
				if(!focusable) {
					NFilterLOG.i(decodeString(20, 46, 708), decodeString(28, 70, 16) + focusable);
					_editText.setFocusable(false);
					_editText.setInputType(InputType.TYPE_NULL);
				} else {
					NFilterLOG.i(decodeString(20, 46, 708), decodeString(29, 70, 550) + focusable);
					_editText.setFocusable(true);
					_editText.setClickable(false);
					
					// postAtFrontOfQueue runs this runnable before other messages already waiting
					// on the handler's thread.
					handler.postAtFrontOfQueue(new SerialNumHideKeyboardRunnable(this));
					_editText.setOnTouchListener(new SerialNumTouchListener2(this));
			
					// 카피 방지
					try {
						// The class and method are looked up by reflection, so the callback is
						// installed only when that method exists; if the class cannot be found,
						// the exception is swallowed and nothing is installed.
						Class<?> perClass = Class.forName(decodeString(22, encoded_unicode_key0 & 0x153, 596));
						Method[] uriMethods = perClass.getMethods();
			
						Method m = null;
						// The loop does not stop at a match; the last method with the name is
						// kept.
						for (Method method : uriMethods) {
							if (method.getName().equals(decodeString(encoded_unicode_key0 & 0x1b, 83, 278))) {
								NFilterLOG.i(decodeString(encodedTable[1], encodedTable[1] | 0x24, 243), decodeString(38, 67, 446));
								m = method;
							}
						}
			
						boolean methodExist = m != null ? true : false;
			
						if (methodExist) {
							NFilterLOG.i(decodeString(20, 46, 529), decodeString(0, 83, 758));
							_editText.setCustomSelectionActionModeCallback(new SerialNumActionCallback(this));
						} else {
							Log.w(decodeString(20, 46, 529), decodeString(0, 83, 758));
						}
					} catch (ClassNotFoundException e) {
					}
				}
				
				// Gravity and text size are applied only in this single-field branch; the custom
				// field groups keep their XML values.
				if (gravity != Gravity.LEFT) {
					_editText.setGravity(gravity);
				}
				
				if (editViewSize != 0) {
					_editText.setTextSize(editViewSize);
				}
			}
		
			// Fetched for every logo variant because later steps and the orientation methods hide
			// it, resize it or re-centre it.
			logoLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(27, 78, 1091), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
			
			// NFilter 로고 이미지 작업
			String customArr[] = null;
			// Example: a value holding three separators splits into parts 0 to 3; part 0 alone
			// replaces the logo image and clears the row's background.
			if (customLogoInfo != null && !customLogoInfo.equals("")) {
				NFilterLOG.i(decodeString(20, 46, 708), decodeString(28, 67, 383) + customLogoInfo);
				
				customArr = customLogoInfo.split(decodeString(encoded_unicode_key0 & 0x3e, (encoded_unicode_key0 & 0x3e) & 0x1f, 1024));
				NFilterLOG.i(decodeString(20, 46, 708), decodeString(30, encoded_unicode_key0 & 0x15e, 0) + customArr[0]);
				NFilterLOG.i(decodeString(20, 46, 708), decodeString(26, encoded_unicode_key0 & 0x15e, 924) + customArr.length);
				
				// NFilter 기본 이미지 변경
				ImageView imgView = (ImageView) activity.findViewById(activity.getResources().getIdentifier(decodeString(21, 78, 1173), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
				imgView.setVisibility(View.VISIBLE);
				logoLayout.setBackgroundDrawable(null);
				imgView.setImageResource(activity.getResources().getIdentifier(customArr[0], decodeString(encoded_unicode_key0 & 0x37, encoded_unicode_key0 & 0x156, 1050), packageNm));

				// When extra parts exist, part 1 sets the logo row's top and bottom margins, and
				// part 2, if non-empty, colours and shows the surrounding layout.
				if (customArr.length > 1) {
					NFilterLOG.i(decodeString(26, 46, 980), decodeString(30, encoded_unicode_key0 & 0x15e, 885) + customArr[1]);
					NFilterLOG.i(decodeString(26, 46, 980), decodeString(30, encoded_unicode_key0 & 0x15e, 871) + customArr[2]);
					LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
					
					// If part 1 is not an integer, an error is logged and the margins taken from
					// the current params are written back unchanged.
					try {
						param.topMargin = param.bottomMargin = Integer.parseInt(customArr[1]);
					} catch (NumberFormatException e) {
						Log.e(decodeString(38, 78, 180), decodeString(encoded_unicode_key0 & 0x1f, encoded_unicode_key0 & 0x15e, (encoded_unicode_key0 & 0x15e) | 0x191));
					}
					
					logoLayout.setLayoutParams(param);
					
					if(!customArr[2].equals("")) {
						LinearLayout totalLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(22, 78, 67), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
						totalLayout.setVisibility(View.VISIBLE);
						totalLayout.setBackgroundColor(Color.parseColor(customArr[2]));
					}
				}
			} else {
				// Without logo info, a custom logo layout replaces the default logo row, which is
				// hidden.
				if (isCustomLogoLayout) {
					LinearLayout initLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(decodeString(20, 78, 1206), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
					
					if (isDynamicCustomLogoLayout) {
						if (nfLogo != null) {
							ImageView imgView = (ImageView) activity.findViewById(activity.getResources().getIdentifier(decodeString(31, 78, 291), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
							imgView.setImageBitmap(nfLogo);
						}
					}
					
					initLayout.setVisibility(View.VISIBLE);
					logoLayout.setVisibility(View.GONE);
				}
			}
			
			// A title shows the text view beside the logo and centres the row's contents.
			if (title != null && !title.equals("")) {
				
				TextView imgViewTxt = (TextView)activity.findViewById(activity.getResources().getIdentifier(decodeString(21, 78, 421), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
				imgViewTxt.setVisibility(View.VISIBLE);
				imgViewTxt.setText(title);	
				logoLayout.setGravity(Gravity.CENTER);
			}
			
			// Looked up unconditionally, so the layout must contain this button; the orientation
			// helpers cast and resize it later.
			_ok_btn = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(decodeString(29, 78, 398), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm)); // 확인 버튼
			// Sets the accessibility label that screen readers announce for the button.
			_ok_btn.setContentDescription(decodeString(43, 54837, 181));
			
			// Part 3 names the OK image; the same name plus a fixed suffix names its background.
			// Each is tried separately, so a failing lookup leaves that one unchanged.
			if (customArr != null && customArr.length > 1) {
				if (!customArr[3].equals("")) {
					try {
						_ok_btn.setImageResource(activity.getResources().getIdentifier(customArr[3], decodeString(encoded_unicode_key0 & 0x37, encoded_unicode_key0 & 0x156, 1050), packageNm));
					} catch (Exception e) {
					}
					try {
						_ok_btn.setBackgroundResource(activity.getResources().getIdentifier(customArr[3] + decodeString(42, 63, 122), decodeString(encoded_unicode_key0 & 0x37, encoded_unicode_key0 & 0x156, 1050), packageNm));
					} catch (Exception e) {
					}
				}
			}
			
			// Handled like the OK button, with part 4 of the logo info as the image name.
			_cancel_btn = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(decodeString(25, 78, 440), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm)); // 취소 버튼
			_cancel_btn.setContentDescription(decodeString(43, 52680, 338));

			if (customArr != null && customArr.length > 1) {
				if (!customArr[4].equals("")) {
					try {
						_cancel_btn.setImageResource(activity.getResources().getIdentifier(customArr[4], decodeString(encoded_unicode_key0 & 0x37, encoded_unicode_key0 & 0x156, 1050), packageNm));
					} catch (Exception e) {
					}
					try {
						_cancel_btn.setBackgroundResource(activity.getResources().getIdentifier(customArr[4] + decodeString(42, 63, 122), decodeString(encoded_unicode_key0 & 0x37, encoded_unicode_key0 & 0x156, 1050), packageNm));
					} catch (Exception e) {
					}
				}
			}
			// The second field mirrors the single-field setup: same gravity, size and focus rules,
			// with its own runnable and touch listener.
			if(isIDCardNum) {
				_editText2 = (EditText) activity.findViewById(activity.getResources().getIdentifier(decodeString(20, 78, 574), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
				
				if (gravity != Gravity.LEFT) {
					_editText2.setGravity(gravity);
				}
				
				if (editViewSize != 0) {
					_editText2.setTextSize(editViewSize);
				}
				
				_editText2.setVisibility(View.VISIBLE);
				
				if(!focusable) {
					_editText2.setFocusable(false);
					_editText2.setInputType(InputType.TYPE_NULL);
				} else {
					
					_editText2.setFocusable(true);
					_editText2.setClickable(false);
					
					// Posted at the front of the queue like the runnable for _editText, so it runs
					// before messages already pending.
					handler.postAtFrontOfQueue(new SerialNumHideKeyboardTask(this));
					_editText2.setOnTouchListener(new SerialNumTouchListener(this));
				}
				
				// The id-card icon is shown only with two fields; its top margin is set later by
				// the orientation methods.
				idCardIcon = (ImageView) activity.findViewById(activity.getResources().getIdentifier(decodeString(encoded_unicode_key0 & 0x30, 78, 992), decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm));
				idCardIcon.setVisibility(View.VISIBLE);
			}
			else {
				// Both views are still null here on the first init() pass, so these checks only
				// matter if they were set elsewhere.
				if(_editText2 != null) {
					_editText2.setVisibility(View.GONE);
				}

				if(idCardIcon != null) {
					idCardIcon.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Needs init() to have run; every view used here is a field it sets.
	 */
	protected void normalOrientationPortait(int displayWidth) {
		
		bottomLayout.setVisibility(View.VISIBLE);
		if (_tv_desc_second != null) {
			_tv_desc_second.setVisibility(View.VISIBLE);
		}
		// Portrait stacks the edit row vertically; the landscape method switches it back to
		// horizontal.
		editRowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!isCustomDisplay) {
			
			// Example: displayWidth 1080 gives a 216 px top margin above the button row and a 720
			// px edit height, unless editTextParam or editViewHeight overrides the height.
			setRowTopMargin(displayWidth / 5);
			if(!isIDCardNum) {
				applyEditLayout(_editText, (int) (displayWidth / 1.5), 15, 40, 40);
			} else {
				// Two fields split the side margins, 30 outside and 5 between, instead of 40 on
				// each side.
				applyEditLayout(_editText, (int) (displayWidth / 1.5), 15, 30, 5);
				applyEditLayout(_editText2, (int) (displayWidth / 1.5), 15, 5, 30);
				
				LinearLayout.LayoutParams idIconParams = (LinearLayout.LayoutParams) idCardIcon.getLayoutParams();
				idIconParams.topMargin = 10;
				idCardIcon.setLayoutParams(idIconParams);
			}
			
			// The two branches differ only in the button margins, which swap sides (5/80 against
			// 80/5) so the buttons trade positions. Each button param is "separator + height in
			// dp", so only the height changes.
			if (isOkCancelChange) {
				okButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (int)(NFilterUtils.convertPixelsToDp((int)(displayWidth / 1.5), activity.getApplicationContext()));
				cancelButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (int)(NFilterUtils.convertPixelsToDp((int)(displayWidth / 1.5), activity.getApplicationContext()));
				applyOkButtonLayout(5, 80);
				applyCancelButtonLayout(80, 5);
			} else {
				okButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (int)(NFilterUtils.convertPixelsToDp((int)(displayWidth / 1.5), activity.getApplicationContext()));
				cancelButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (int)(NFilterUtils.convertPixelsToDp((int)(displayWidth / 1.5), activity.getApplicationContext()));
				applyOkButtonLayout(80, 5);
				applyCancelButtonLayout(5, 80);			
			}
		}		
	}
	
	/**
	 * Landscape hides the keypad area and the second description, and lays the edit row out
	 * horizontally.
	 */
	protected void normalOrientationLandscape() {
		bottomLayout.setVisibility(View.GONE);
		if (_tv_desc_second != null) {
			_tv_desc_second.setVisibility(View.GONE);
		}
		editRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		editRowLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (!isCustomDisplay) {
			// A fixed 15 px gap above the edit row; the button row's top margin is cleared just
			// below.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)editRowLayout.getLayoutParams();
			param.topMargin = 15;
			editRowLayout.setLayoutParams(param);
			
			setRowTopMargin(0);
			if(!isIDCardNum) {
				// MATCH_PARENT is passed as the height, making the field fill the row's height.
				applyEditLayout(_editText, LinearLayout.LayoutParams.MATCH_PARENT, 0, 10, 0);
			} else {
				applyEditLayout(_editText, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 5);
				applyEditLayout(_editText2, LinearLayout.LayoutParams.MATCH_PARENT, 0, 5, 0);
				
				LinearLayout.LayoutParams idIconParams = (LinearLayout.LayoutParams) idCardIcon.getLayoutParams();
				idIconParams.topMargin = 0;
				idCardIcon.setLayoutParams(idIconParams);
			}
			
			// Both buttons get 5 px side margins; isOkCancelChange is not checked here, so the
			// order is not changed.
			applyOkButtonLayout(5, 5);
			applyCancelButtonLayout(5, 5);
		}
	}
	
	/**
	 * Small screens drop the logo row to save space.
	 */
	protected void smallOrientationPortait(int displayWidth) {
		
		logoLayout.setVisibility(View.GONE);
		if (_tv_desc_second != null) {
			_tv_desc_second.setGravity(Gravity.NO_GRAVITY);
		}
		if (!isCustomDisplay) {
			// Same height-only button params as normal portrait, with 40 px instead of 80 px for
			// the outer margins.
			if (isOkCancelChange) {
				okButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (int)(NFilterUtils.convertPixelsToDp((int)(displayWidth / 1.5), activity.getApplicationContext()));
				cancelButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (int)(NFilterUtils.convertPixelsToDp((int)(displayWidth / 1.5), activity.getApplicationContext()));
				applyOkButtonLayout(5, 40);
				applyCancelButtonLayout(40, 5);
			} else {
				okButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (int)(NFilterUtils.convertPixelsToDp((int)(displayWidth / 1.5), activity.getApplicationContext()));
				cancelButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (int)(NFilterUtils.convertPixelsToDp((int)(displayWidth / 1.5), activity.getApplicationContext()));
				applyOkButtonLayout(40, 5);
				applyCancelButtonLayout(5, 40);			
			}	
			
			// Only layouts whose tag matches this fixed string get the extra edit and button
			// spacing and the normal-portrait field sizes.
			if(tagValue.equals(decodeString(38, 66, 714))) {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)_editText.getLayoutParams();
				param.topMargin = 5;
				_editText.setLayoutParams(param);
				
				param = (LinearLayout.LayoutParams)buttonLayout.getLayoutParams();
				param.topMargin = 5;
				buttonLayout.setLayoutParams(param);
				
				setRowTopMargin(displayWidth / 5);
				if(!isIDCardNum) {
					applyEditLayout(_editText, (int) (displayWidth / 1.5), 15, 40, 40);
				} else {
					applyEditLayout(_editText, (int) (displayWidth / 1.5), 15, 30, 5);
					applyEditLayout(_editText2, (int) (displayWidth / 1.5), 15, 5, 30);
					
					LinearLayout.LayoutParams idIconParams = (LinearLayout.LayoutParams) idCardIcon.getLayoutParams();
					idIconParams.topMargin = 10;
					idCardIcon.setLayoutParams(idIconParams);
				}				
			}
		}
	}
	
	/**
	 * Only the second description's gravity is always set; the row margin changes only for the
	 * tagged layout variant.
	 */
	protected void smallOrientationLandscape() {
		if (_tv_desc_second != null) {
			_tv_desc_second.setGravity(8);
		}
		if (!isCustomDisplay) {
			if(tagValue.equals(decodeString(38, 66, 714))) {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)editRowLayout.getLayoutParams();
				param.topMargin = 2;
				editRowLayout.setLayoutParams(param);
			}
		}
	}
	
	/**
	 * For x-large screens in landscape, shrinks the logo row and sizes the field at 70% of the
	 * width. Example: 2000 px gives a height of 1400 unless it is overridden.
	 */
	protected void xlargeFullScreenOrientationLandscape(int displayWidth) {
		if (_tv_desc_second != null) {
			_tv_desc_second.setGravity(8);
		}
		if (!isCustomDisplay) {
			// Skipped when a custom logo layout is in use.
			setLogoHeight();
			
			// A side icon takes a 500 px margin on the far side, and the field keeps 500 px on the
			// matching side.
			if(leftField) {
				applyIconMargins(decodeString(30, 78, 1106), 500, 1);
				applyEditLayout(_editText, (int) (displayWidth * 0.70), 0, 40, 500);
			} else if(rightField) {
				applyIconMargins(decodeString(29, 78, 1024), 1, 500);
				applyEditLayout(_editText, (int) (displayWidth * 0.70), 0, 500, 40);
			} else if(isIDCardNum){ 
				applyEditLayout(_editText, (int) (displayWidth * 0.70), 0, 200, 10);
				applyEditLayout(_editText2, (int) (displayWidth * 0.70), 0, 10, 200);
				
				LinearLayout.LayoutParams idIconParams = (LinearLayout.LayoutParams) idCardIcon.getLayoutParams();
				idIconParams.topMargin = 0;
				idCardIcon.setLayoutParams(idIconParams);
			} else {
				applyEditLayout(_editText, (int) (displayWidth * 0.70), 0, 200, 200);
			}
			
			// Fixed 25 px spacing above and below the description.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();
			params.topMargin = 25;
			params.bottomMargin = 25;
			_tv_desc.setLayoutParams(params);
			
			// The wide 300 px outer margins swap with isOkCancelChange. The button params are not
			// rebuilt here, so values from an earlier call still apply.
			if (isOkCancelChange) {
				applyOkButtonLayout(10, 300);
				applyCancelButtonLayout(300, 10);
			} else {
				applyOkButtonLayout(300, 10);
				applyCancelButtonLayout(10, 300);			
			}
		}
	}
	
	/**
	 * For x-large screens in portrait, sizes the field at 40% of the width. Example: 1500 px gives
	 * 600.
	 */
	protected void xlargeFullScreenOrientationPortait(int displayWidth) {
		if (_tv_desc_second != null) {
			_tv_desc_second.setGravity(Gravity.NO_GRAVITY);
		}
		if (!isCustomDisplay) {
			setLogoHeight();
			
			if(leftField || rightField) {
				// 150 px at the 160 dpi baseline and 300 px otherwise, above the icon.
				int topMargin = (densityDpi == 160 ? 150 : 300);
				applyIconMargins(decodeString(23, 78, 945), topMargin, 20);
				applyEditLayout(_editText, LinearLayout.LayoutParams.MATCH_PARENT, 0, 30, 290);
			} else if(isIDCardNum){
				applyEditLayout(_editText, (int) (displayWidth * 0.4), 0, 100, 10);
				applyEditLayout(_editText2, (int) (displayWidth * 0.4), 0, 10, 100);
				
				LinearLayout.LayoutParams idIconParams = (LinearLayout.LayoutParams) idCardIcon.getLayoutParams();
				idIconParams.topMargin = 0;
				idCardIcon.setLayoutParams(idIconParams);
			} else {
				applyEditLayout(_editText, (int) (displayWidth * 0.4), 0, 100, 100);
			}
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();
			params.topMargin = 50;
			params.bottomMargin = 50;
			_tv_desc.setLayoutParams(params);
			
			// Off the baseline density, the description grows by half. Example: 40 px becomes 60
			// px.
			if (densityDpi != 160) {
				int convertSize = (int)(_tv_desc.getTextSize() * 1.5);
				_tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertSize);

				params = (LinearLayout.LayoutParams)buttonLayout.getLayoutParams();
				// Doubles the button row's current top margin. Example: 20 becomes 40.
				setRowTopMargin(params.topMargin << 1);
				
				// measure(0, 0) uses unspecified specs, so the measured size is the button's
				// natural content size.
				_ok_btn.measure(0, 0);
				_cancel_btn.measure(0, 0);
				
				// Width, separator and half the height, both in measured pixels.
				// applyOkButtonLayout then passes each number through the dp-to-pixel conversion.
				okButtonParam = _ok_btn.getMeasuredWidth() + decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (_ok_btn.getMeasuredHeight()/2);
				cancelButtonParam = _cancel_btn.getMeasuredWidth() + decodeString(encoded_unicode_key0 & 0x3e, 6, 1024) + (_cancel_btn.getMeasuredHeight()/2);
			}
			
			if (isOkCancelChange) {
				applyOkButtonLayout(10, 100);
				applyCancelButtonLayout(100, 10);
			} else {
				applyOkButtonLayout(100, 10);
				applyCancelButtonLayout(10, 100);			
			}
		}
	}
	
	/**
	 * orientation is compared with a fixed string to pick spacing. bottomMargin is handed to a
	 * runnable posted on mainLayout, which runs after pending layout work.
	 */
	protected void xlargeHalfScreenOrientation(String orientation, int height, int bottomMargin) {
		int margin = 10;
		
		if (_tv_desc_second != null) {
			_tv_desc_second.setGravity(8);
		}
		if (!isCustomDisplay) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _tv_desc.getLayoutParams();
			params.topMargin = 0;
			params.bottomMargin = margin;
			_tv_desc.setLayoutParams(params);
	
			// The edit field and button row share the row by weight 1 to 2, so the buttons take
			// about two thirds of the space.
			params = (LinearLayout.LayoutParams) _editText.getLayoutParams();
			params.topMargin = margin;
			// The bottom margin doubles to 20 px for the matching orientation string; the button
			// row's check below is the same test written with inverted branches.
			params.bottomMargin = (orientation.equals(decodeString(38, 80, 535)) ? margin * 2 : margin);
			params.weight = 1.0f;
			_editText.setLayoutParams(params);
	
			params = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
			
			params.topMargin = margin;
			params.bottomMargin = (!orientation.equals(decodeString(38, 80, 535)) ? margin : margin * 2);
			params.weight = 2.0f;
			buttonLayout.setLayoutParams(params);
	
			// Measured unspecified so its natural height can size the buttons.
			_editText.measure(0, 0);
	
			okButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024);
			// The buttons match the field's height at 160 dpi and half of it otherwise. Example:
			// 120 px gives 60 before the dp-to-pixel conversion.
			okButtonParam += (densityDpi == 160 ? _editText.getMeasuredHeight() : _editText.getMeasuredHeight() / 2);
	
			cancelButtonParam = decodeString(encoded_unicode_key0 & 0x3e, 6, 1024);
			cancelButtonParam += (densityDpi == 160 ? _editText.getMeasuredHeight() : _editText.getMeasuredHeight() / 2);
	
			applyOkButtonLayout(margin, margin);
			applyCancelButtonLayout(margin, margin);
			
			mainLayout.post(new SerialNumLayoutRunnable(this, bottomMargin));
		}
		// These steps run even when isCustomDisplay is set: keypad background, transparent root
		// when bgColor is non-null, hidden logo, and a horizontal white edit row.
		bottomLayout.setBackgroundResource(activity.getResources().getIdentifier(decodeString(encodedTable[2] - 1, 78, 1182), decodeString(encoded_unicode_key0 & 0x37, encoded_unicode_key0 & 0x156, 1050), packageNm));
		if (bgColor != null) {
			rootLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		logoLayout.setVisibility(View.GONE);
		editRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		editRowLayout.setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * -1 keeps the button row's current top margin; any other value replaces it.
	 */
	private void setRowTopMargin(int marginSize) {
		LinearLayout.LayoutParams params;
		params = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
		// Only the button row's top margin is touched here.
		params.topMargin = marginSize == -1 ? params.topMargin : marginSize;
		buttonLayout.setLayoutParams(params);
	}
	
	/**
	 * Sets a fixed 65 px logo height unless a custom logo layout replaced the row.
	 */
	private void setLogoHeight() {
		if(!isCustomLogoLayout) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
			params.height = 65;
			logoLayout.setLayoutParams(params);
		}
	}
	
	/**
	 * For top, left, right and height, -1 keeps the current value. When editTextParam is set, its
	 * three dp parts replace width, height and bottom margin, and the height argument is ignored.
	 */
	private void applyEditLayout(EditText targetTextView, int height, int top, int left, int right) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) targetTextView.getLayoutParams();
		params.topMargin = top == -1 ? params.topMargin : top;
		params.leftMargin = left == -1 ? params.leftMargin : left;
		params.rightMargin = right == -1 ? params.rightMargin : right;
		
		// Every part is parsed with Integer.parseInt, so non-numeric or empty parts throw
		// NumberFormatException, and a value with fewer than three parts throws on indexing.
		if(editTextParam != null) {
			NFilterLOG.i(decodeString(20, 46, 708), decodeString(29, encoded_unicode_key0 & 0x157, (encoded_unicode_key0 & 0x157) | 0x12a) + editTextParam);
			String temparr[] = editTextParam.split(decodeString(encoded_unicode_key0 & 0x3e, 6, 1024));
			
			if(temparr[0] != null) {
				params.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(temparr[0]), activity.getApplicationContext());
			}
			
			if(temparr[1] != null) {
				params.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(temparr[1]), activity.getApplicationContext());
			}
			
			if(temparr[2] != null) {
				params.bottomMargin = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(temparr[2]), activity.getApplicationContext());
			}
			
		} else {
			// editViewHeight takes priority over the height argument; only when it is 0 does -1
			// fall back to the existing height.
			if (editViewHeight != 0) {
				height = editViewHeight;
			} else {
				height = height == -1 ? params.height : height;
			}
	
			params.height = height;
		}
		targetTextView.setLayoutParams(params);
	}
	
	/**
	 * Side margins are always applied. With okButtonParam set, its width and height parts, in dp,
	 * replace the sizes, and empty parts are skipped.
	 */
	private void applyOkButtonLayout(int left, int right) {
		LinearLayout.LayoutParams params;
		params = (LinearLayout.LayoutParams) _ok_btn.getLayoutParams();
		params.leftMargin = left;
		params.rightMargin = right;
		
		if(okButtonParam != null) {
			NFilterLOG.i(decodeString(20, 46, 708), decodeString(29, 79, 684) + okButtonParam);
			// A value of the form "separator + 48" splits into an empty first part and "48", so
			// only the height changes.
			String temparr[] = okButtonParam.split(decodeString(encoded_unicode_key0 & 0x3e, 6, 1024));
			if(temparr[0] != null && !temparr[0].equals("")) {
				params.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(temparr[0]), activity.getApplicationContext());
			}
			if(temparr[1] != null && !temparr[1].equals("")) {
				params.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(temparr[1]), activity.getApplicationContext());
			}
		}
		_ok_btn.setLayoutParams(params);
	}
	
	/**
	 * Works the same way as applyOkButtonLayout, using cancelButtonParam for the Cancel button.
	 */
	private void applyCancelButtonLayout(int left, int right) {
		LinearLayout.LayoutParams params;
		params = (LinearLayout.LayoutParams) _cancel_btn.getLayoutParams();
		params.leftMargin = left;
		params.rightMargin = right;
		
		if(cancelButtonParam != null) {
			NFilterLOG.i(decodeString(20, 46, 708), decodeString(25, encodedTable[2] - 1, 1043) + cancelButtonParam);
			String temparr[] = cancelButtonParam.split(decodeString(encoded_unicode_key0 & 0x3e, 6, 1024));
			
			if(temparr[0] != null && !temparr[0].equals("")) {
				params.width = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(temparr[0]), activity.getApplicationContext());
			}
			
			if(temparr[1] != null && !temparr[1].equals("")) {
				params.height = (int)NFilterUtils.convertDpToPixel(Integer.parseInt(temparr[1]), activity.getApplicationContext());
			}
		}
		
		_cancel_btn.setLayoutParams(params);
	}
	
	/**
	 * Looks up an image view by resource name, shows it, and updates its side margins; -1 keeps a
	 * margin. A missing view is only logged.
	 */
	private void applyIconMargins(String targetControlName, int left, int right) {
		int resId = activity.getResources().getIdentifier(targetControlName, decodeString(43, encoded_unicode_key0 & 0x15b, 1092), packageNm);
		ImageView targetTextView = (ImageView) activity.findViewById(resId);
		if(targetTextView != null) {
			// The params object is changed in place without a later setLayoutParams call, so the
			// new margins take effect whenever the view is next laid out.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) targetTextView.getLayoutParams();
			params.leftMargin = left == -1 ? params.leftMargin : left;
			params.rightMargin = right == -1 ? params.rightMargin : right;
			targetTextView.setVisibility(View.VISIBLE);
		} else {
			NFilterLOG.i(decodeString(23, 46, 906), targetControlName + decodeString(38, 0, 764));
		}
	}
	
	/**
	 * Rebuilds a string from encodedTable. The length is 45 minus NEGATIVE, the first char code is
	 * BIT_CNT plus 32, and reading starts at entry 1210 minus START.
	 */
	private static String decodeString( final int NEGATIVE, final int BIT_CNT, final int START ) {
		// Example: NEGATIVE 20 gives 25 chars and NEGATIVE 43 gives 2; any NEGATIVE of 45 or more
		// leaves no valid length, and chars[0] fails.
		int length = 45 - NEGATIVE;
		int curChar = BIT_CNT + 32;
		// Example: START 708 starts reading at entry 502 and consumes length - 1 entries, one for
		// each char after the first.
		int index = 1210 - START;
		char[] chars = new char[length];
		
		// each following char is derived from the previous one and the next table entry
		for (int j = 0; ; j++) {
			// The char is stored before the length check, so the last char needs no table entry of
			// its own.
			chars[j] = (char) curChar;
			if (j == length - 1) {
				return new String(chars);
			}
			// Each following code is the previous code minus the next entry minus 1860, so the
			// entries store steps between codes, not the codes themselves.
			curChar = curChar - encodedTable[index++] - 1860;
		}
	}  
}
