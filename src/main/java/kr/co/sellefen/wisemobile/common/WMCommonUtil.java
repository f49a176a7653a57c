package kr.co.sellefen.wisemobile.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.sellefen.wiseportal.library.common.DisplayUtil;
import kr.co.sellefen.wiseportal.library.common.WMConst;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.ResourceVersionXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;
import kr.co.sellefen.wiseportal.library.service.WMResourceCheckService;
import kr.co.sellefen.wiseportal.library.service.WMService;
import kr.co.sellefen.wiseportal.library.service.WMUpdateService;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * The library's shared logic (the non-screen half, and the view helpers of the template executors): socket packets and their AES bodies, the paths of
 * the downloaded templates and resources, service and activity checks, the XML receive parsers.
 *
 * A packet is its fields joined by "`": phone number, time, code ("1" from the phone, "2" from the
 * server), kind, sub kind, then the fields of that kind (WMService.getDataAnalysis reads the
 * server's). On the session socket it goes AES-encrypted and base64-coded behind a 4-digit length
 * and a type byte (the length counts the type byte and the body); on the update socket as plain
 * text behind the 4-digit length.
 */
public class WMCommonUtil {

	private static final String TAG = "WMCommonUtil";

	private static final String PACKET_DATE_FORMAT = "yyyyMMddHHmmss";

	/** PendingIntent flag that Android 12 and later require; FLAG_IMMUTABLE exists from API 23. */
	public static final int PENDING_INTENT_IMMUTABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

	// ------------------------------------------------------------------ values

	public static boolean isEmpty(String str) {
		return WMPCommon.isEmpty(str);
	}

	public static boolean isNotEmpty(String str) {
		return WMPCommon.isNotEmpty(str);
	}

	public static boolean isNull(Object obj) {
		return WMPCommon.isNull(obj);
	}

	public static boolean isNotNull(Object obj) {
		return WMPCommon.isNotNull(obj);
	}

	public static String toUpperCase(String str) {
		return WMPCommon.toUpperCase(str);
	}

	public static boolean isNumber(String str) {
		return str != null && str.matches("[0-9]+");
	}

	public static String getStringFromObj(Object obj) {
		return obj == null ? "" : String.valueOf(obj);
	}

	public static boolean isListDataEmpty(ArrayList<String> list, int position) {
		return list == null || position >= list.size() || isEmpty(list.get(position));
	}

	public static String BytesToString(byte[] bytes) {
		return new String(bytes);
	}

	public static String currentSimpleDateFormat(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	public static String getPhoneInfo(Context context) {
		return WMPCommon.getPhoneInfo(context);
	}

	public static String getAppVersionName(Context context) {
		return WMPCommon.getAppVersionName(context);
	}

	public static boolean isConnectNetwork(Context context) {
		return WMPCommon.isConnectNetwork(context);
	}

	public static boolean mediaMount() {
		return WMPCommon.mediaMount();
	}

	public static int getResourseIdByName(String packageName, String className, String name) {
		return WMPCommon.getResourseIdByName(packageName, className, name);
	}

	// ------------------------------------------------------------------ AES

	private static Cipher cipher(int mode, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
		return cipher;
	}

	/** AES (CBC, the key as IV) of the text, base64-coded; "" when it fails. */
	public static String AES_Encode(String str, byte[] key) {
		try {
			byte[] enc = cipher(Cipher.ENCRYPT_MODE, key).doFinal(str.getBytes("UTF-8"));
			return Base64.encodeToString(enc, Base64.NO_WRAP);
		} catch (Exception e) {
			WiseLog.e(TAG, "AES_Encode : " + e.toString());
			return "";
		}
	}

	/** Reverse of AES_Encode; "" when it fails. Trailing padding of the receive buffer is dropped. */
	public static String AES_Decode(String str, byte[] key) {
		try {
			byte[] dec = Base64.decode(str.trim(), Base64.DEFAULT);
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(dec), "UTF-8");
		} catch (Exception e) {
			WiseLog.e(TAG, "AES_Decode : " + e.toString());
			return "";
		}
	}

	/** The same names with AES-encoded values. */
	public static List<NameValuePair> getAESEncodeValue(List<NameValuePair> nameValue, byte[] key) {
		List<NameValuePair> encoded = new ArrayList<NameValuePair>();
		for (NameValuePair pair : nameValue) {
			encoded.add(new BasicNameValuePair(pair.getName(), AES_Encode(pair.getValue(), key)));
		}
		return encoded;
	}

	// ------------------------------------------------------------------ packets

	public static String makePacket(String phoneNumber, String code, String kind, String sub, String... fields) {
		StringBuilder sb = new StringBuilder();
		sb.append(phoneNumber).append(WMConst.PACKET_PARTITION);
		sb.append(currentSimpleDateFormat(PACKET_DATE_FORMAT)).append(WMConst.PACKET_PARTITION);
		sb.append(code).append(WMConst.PACKET_PARTITION);
		sb.append(kind).append(WMConst.PACKET_PARTITION);
		sb.append(sub);
		for (String field : fields) {
			sb.append(WMConst.PACKET_PARTITION).append(field);
		}
		return sb.toString();
	}

	/** Request of an agent push (APS) service. */
	public static String makeAPSPacket(String phoneNumber, String serviceCode) {
		return makePacket(phoneNumber, "1", "A", "7", serviceCode);
	}

	/** End of the session (kind "E", as the server's end packet). */
	public static String makeEndPacket(String phoneNumber) {
		return makePacket(phoneNumber, "1", "E", "1");
	}

	/** Head of a file upload; applicationIndex is the kind of the app state (B IVR, C STANDALONE, D AGENT). */
	public static String makeSendPacket(String phoneNumber, String applicationIndex) {
		return makePacket(phoneNumber, "1", applicationIndex, "6");
	}

	/** Session frame: 4-digit length, type byte, body. */
	public static byte[] dataLength(String data, byte type) {
		try {
			return frame(data.getBytes("UTF-8"), type);
		} catch (Exception e) {
			return frame(data.getBytes(), type);
		}
	}

	/** Session frame of a file chunk: the packet head, then the first length bytes of buffer. */
	public static byte[] dataLength(String head, byte[] buffer, int length, byte type) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] headBytes = head.getBytes();
		body.write(headBytes, 0, headBytes.length);
		body.write(buffer, 0, length);
		return frame(body.toByteArray(), type);
	}

	private static byte[] frame(byte[] body, byte type) {
		byte[] length = String.format("%04d", body.length + 1).getBytes();
		byte[] out = new byte[length.length + 1 + body.length];
		System.arraycopy(length, 0, out, 0, length.length);
		out[length.length] = type;
		System.arraycopy(body, 0, out, length.length + 1, body.length);
		return out;
	}

	/** Update-socket frame: 4-digit length, then the packet text. */
	public static byte[] dataLengthupdate(String packet) {
		byte[] body = packet.getBytes();
		byte[] length = String.format("%04d", body.length).getBytes();
		byte[] out = new byte[length.length + body.length];
		System.arraycopy(length, 0, out, 0, length.length);
		System.arraycopy(body, 0, out, length.length, body.length);
		return out;
	}

	// ------------------------------------------------------------------ site web server

	public static String getSSLUrl(String ip, String sslPort) {
		return "https://" + ip + ":" + sslPort + "/cipher/getkey";
	}

	/** Fetches the session key from the site's web server (base64 in the answer); null when it fails. */
	public static byte[] downloadKey(String sslUrl, String registrationId, String phoneNumber, String appVersion, Context context) {
		HttpURLConnection conn = null;
		try {
			List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
			nameValue.add(new BasicNameValuePair("phonekey", phoneNumber));
			nameValue.add(new BasicNameValuePair("device_kind", "android"));
			nameValue.add(new BasicNameValuePair("device_token", registrationId));
			nameValue.add(new BasicNameValuePair("app_version", appVersion));
			nameValue.add(new BasicNameValuePair("package_name", context.getPackageName()));
			conn = (HttpURLConnection) new URL(sslUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(URLEncodedUtils.format(nameValue, "UTF-8").getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				WiseLog.e(TAG, "downloadKey : " + conn.getResponseCode());
				return null;
			}
			String body = new String(readAll(conn.getInputStream()), "UTF-8").trim();
			byte[] key = Base64.decode(body, Base64.DEFAULT);
			return key.length == 16 || key.length == 24 || key.length == 32 ? key : null;
		} catch (Exception e) {
			WiseLog.e(TAG, "downloadKey : " + e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Sends a statistics code of this phone to the site server's /center/insert. */
	public static boolean sendSiteServer(Context context, String ip, String sslPort, String phoneNumber, String libVersion, String code) {
		if (isEmpty(ip) || isEmpty(sslPort)) {
			return false;
		}
		List<NameValuePair> nameValue = new ArrayList<NameValuePair>();
		nameValue.add(new BasicNameValuePair("phonekey", phoneNumber));
		nameValue.add(new BasicNameValuePair("device_kind", "android"));
		nameValue.add(new BasicNameValuePair("lib_version", libVersion));
		nameValue.add(new BasicNameValuePair("state_code", code));
		return WMPCommon.sendReport(context, "https://" + ip + ":" + sslPort + "/center/insert", nameValue);
	}

	/** Downloads a file the server names (a URL) into the temp folder; null when it fails. */
	public static File downloadFile(String fileUrl) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(fileUrl);
			conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			File dir = new File(workPath(WMConst.TEMP_DIR));
			dir.mkdirs();
			String path = url.getPath();
			File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
			FileOutputStream out = new FileOutputStream(file);
			out.write(readAll(conn.getInputStream()));
			out.close();
			return file;
		} catch (Exception e) {
			WiseLog.e(TAG, "downloadFile : " + e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		in.close();
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ paths

	/** STORAGE_PAHT/wisemobile/, where everything downloaded lives. */
	public static String rootPath() {
		return WMConst.STORAGE_PAHT + WMConst.WISEMOBILE_DIR + File.separator;
	}

	public static String workPath(String dir) {
		return rootPath() + dir;
	}

	public static void createRootDirectory() {
		new File(rootPath()).mkdirs();
	}

	public static boolean isSiteFileExists(String siteCode) {
		return new File(rootPath() + siteCode).exists();
	}

	/**
	 * A template file "a-b-c-..." is kept in the folder "a-b-c" of its site (WMService.downLoadOpen),
	 * or in the site folder itself when the update service brought it.
	 */
	private static File templateFile(String path, String fileName) {
		String[] parts = fileName.split("-", -1);
		if (parts.length >= 3) {
			File file = new File(path, parts[0] + "-" + parts[1] + "-" + parts[2] + File.separator + fileName);
			if (file.exists()) {
				return file;
			}
		}
		return new File(path, fileName);
	}

	public static boolean isExistFile(String fileName, String path) {
		return isNotEmpty(fileName) && templateFile(path, fileName).exists();
	}

	/** Full path of a template of a site, or of a data XML (dir "dataxml"). */
	public static String parsingPath(String dir, String fileName) {
		if (WMConst.DATA_DIR.equals(dir)) {
			return workPath(dir) + File.separator + fileName;
		}
		return templateFile(workPath(dir), fileName).getAbsolutePath();
	}

	public static String resourcePath(String siteDir, String fileName) {
		return workPath(siteDir) + File.separator + WMConst.RESOURCE_DIR + File.separator + fileName;
	}

	public static void deleteFile(String path) {
		if (path != null) {
			WMPCommon.DeleteRecursive(new File(path));
		}
	}

	// ------------------------------------------------------------------ services, activities

	private static boolean isServiceRunning(Context context, Class<?> service) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (service.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isWMServiceRunning(Context context) {
		return isServiceRunning(context, WMService.class);
	}

	public static boolean isUpdateServiceRunning(Context context) {
		return isServiceRunning(context, WMUpdateService.class);
	}

	public static boolean isResourceCheckServiceRunning(Context context) {
		return isServiceRunning(context, WMResourceCheckService.class);
	}

	/** Whether the named activity of this app ("*": any of its activities) is on top of a task. */
	public static boolean checkRunningActivity(Context context, String activityName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningTaskInfo info : manager.getRunningTasks(10)) {
			if (info.topActivity == null || !context.getPackageName().equals(info.topActivity.getPackageName())) {
				continue;
			}
			if ("*".equals(activityName) || info.topActivity.getClassName().endsWith("." + activityName)) {
				return true;
			}
		}
		return false;
	}

	/** Starts one of the library's services; from Android O on as a foreground service (BaseService). */
	public static void startService(Context context, Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(intent);
		} else {
			context.startService(intent);
		}
	}

	/** Screen of a template id ("1".."29"); null when the library has no such screen. */
	public static Intent templateIntent(Context context, String id) {
		try {
			String className = String.format("kr.co.sellefen.wiseportal.library.template.Template%02d", Integer.parseInt(id));
			Intent intent = new Intent(context, Class.forName(className));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			return intent;
		} catch (Exception e) {
			WiseLog.e(TAG, "no template for id " + id);
			return null;
		}
	}

	public static boolean isGrantedPermission(Context context, String permission) {
		return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static void requestPermission(Activity activity, String permission) {
		activity.requestPermissions(new String[] { permission }, WMConst.REQUEST_CODE);
	}

	/** True when one of the su files of a rooted device is there. */
	public static boolean checkRootingDevice() {
		for (String path : WMConst.ROOTING_FILE) {
			if (new File(path).exists()) {
				WiseLog.e(TAG, "rooted device : " + path);
				return true;
			}
		}
		return false;
	}

	// ------------------------------------------------------------------ views (used by the template executors)

	public static int dipToPixel(Context context, int dip) {
		return DisplayUtil.dipToPixel(context, dip);
	}

	public static int convertColorResource(String color) {
		return DisplayUtil.convertColorResource(color);
	}

	/** A downloaded resource image of the site as a drawable; null when it is not there. */
	public static Drawable setUserImg(String siteDir, ContentResolver resolver, String fileName, Resources res) {
		Bitmap bitmap = BitmapFactory.decodeFile(resourcePath(siteDir, fileName));
		return bitmap == null ? null : new BitmapDrawable(res, bitmap);
	}

	/** Selector showing on while pressed or selected, off otherwise. */
	public static Drawable changeDrawable(Drawable on, Drawable off) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, on);
		selector.addState(new int[] { android.R.attr.state_selected }, on);
		selector.addState(new int[] {}, off);
		return selector;
	}

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	/** All views under the group, depth first. */
	public static ArrayList<View> getChildViews(ViewGroup group) {
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			views.add(child);
			if (child instanceof ViewGroup) {
				views.addAll(getChildViews((ViewGroup) child));
			}
		}
		return views;
	}

	public static void setOnclickListener(ViewGroup group, View.OnClickListener listener) {
		for (View view : getChildViews(group)) {
			view.setOnClickListener(listener);
		}
	}

	public static void setOnTouchListener(ViewGroup group, View.OnTouchListener listener) {
		for (View view : getChildViews(group)) {
			view.setOnTouchListener(listener);
		}
	}

	/** Copy of a photo, at most 1024 pixels a side, as a JPEG in the temp folder; its path or null. */
	public static String resizeImage(String imagePath, String newName) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			int sample = 1;
			while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
			if (bitmap == null) {
				return null;
			}
			File dir = new File(workPath(WMConst.TEMP_DIR));
			dir.mkdirs();
			File file = new File(dir, newName);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			WiseLog.e(TAG, "resizeImage : " + e.toString());
			return null;
		}
	}

	/** File path of a picked media item. */
	public static String getPath(Activity activity, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** URL of a downloaded web page of a template, in the folder dir of the work folder. */
	public static String dataPath(String dir, String fileName) {
		return "file://" + workPath(dir) + File.separator + fileName;
	}

	// ------------------------------------------------------------------ screens (the template builders)

	private static final int IMAGE_WIDTH_DIP = 240;

	private static final int IMAGE_HEIGHT_DIP = 180;

	public static boolean isXGAResolution(Context context) {
		return DisplayUtil.isXGAResolution(context);
	}

	public static int displayHeight(Context context) {
		return DisplayUtil.displayHeight(context);
	}

	/** Frees the images under a closed screen and empties its groups. */
	public static void recursiveRecycle(View root) {
		if (root == null) {
			return;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			if (!(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
		if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
		root.setBackground(null);
	}

	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * A resource image of the site with the variable data of a button ("first;second") written
	 * on it, one line each; null when the image is not there.
	 */
	public static Drawable setUserImgVariable(String siteDir, ContentResolver resolver, String fileName, String first, String second, Resources res) {
		Bitmap image = BitmapFactory.decodeFile(resourcePath(siteDir, fileName));
		if (image == null) {
			return null;
		}
		Bitmap bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(bitmap.getHeight() / 4f);
		canvas.drawText(first, bitmap.getWidth() / 2f, bitmap.getHeight() * 0.45f, paint);
		canvas.drawText(second, bitmap.getWidth() / 2f, bitmap.getHeight() * 0.8f, paint);
		return new BitmapDrawable(res, bitmap);
	}

	/**
	 * The top bar of every template: back button (image back_img, else the word), title, and the
	 * speaker image of the current state. The content area takes the content background. Gives the
	 * back button.
	 */
	public static Button getDisplayBaseTemplate(Context context, LinearLayout topLayout, LinearLayout centerLayout, String appState, String siteDir, TemplateXMLModel xmlModel, boolean speakerFlg) {
		Resources res = context.getResources();
		setImageBackground(topLayout, siteDir, xmlModel.getTopBackground(), res);
		setImageBackground(centerLayout, siteDir, xmlModel.getContentBackground(), res);

		Button backBtn = new Button(context);
		Drawable back = isNotEmpty(xmlModel.getBackImg()) ? setUserImg(siteDir, null, xmlModel.getBackImg(), res) : null;
		if (back != null) {
			setBackground(backBtn, back);
		} else {
			backBtn.setText("이전");
		}
		topLayout.addView(backBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(context);
		title.setText(getStringFromObj(xmlModel.getTitle()));
		title.setGravity(Gravity.CENTER);
		if (isNotEmpty(xmlModel.getTitleColor())) {
			title.setTextColor(convertColorResource(xmlModel.getTitleColor()));
		}
		setTextSize(title, xmlModel.getTitleSize());
		setImageBackground(title, siteDir, xmlModel.getTitleBackground(), res);
		topLayout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		Drawable speaker = setUserImg(siteDir, null, speakerFlg ? xmlModel.getSpeakerOnImg() : xmlModel.getSpeakerOffImg(), res);
		if (speaker != null) {
			ImageView speakerView = new ImageView(context);
			speakerView.setImageDrawable(speaker);
			topLayout.addView(speakerView);
		}
		return backBtn;
	}

	/** Image, text and button screens: the template's images, then its buttons. */
	public static void render(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir, View.OnClickListener listener) {
		addImages(context, layout, xmlModel, siteDir);
		addButtons(context, layout, xmlModel, siteDir, listener);
	}

	/** Text screen over a data list: one line per entry, then the buttons. */
	public static void render(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir, View.OnClickListener listener, ArrayList<String> dataList, boolean dataXmlFlg) {
		addImages(context, layout, xmlModel, siteDir);
		for (String data : dataList == null ? new ArrayList<String>() : dataList) {
			TextView text = new TextView(context);
			text.setText(data.replace(WMConst.TABLE_COL_PARTITION, " "));
			layout.addView(text);
		}
		addButtons(context, layout, xmlModel, siteDir, listener);
	}

	/** Data screens: the rows of the data XML as a table, then the buttons. */
	public static void render(Context context, LinearLayout layout, TemplateXMLModel xmlModel, DataXMLModel dataModel, String siteDir, View.OnClickListener listener, boolean dataXmlFlg) {
		addImages(context, layout, xmlModel, siteDir);
		addTable(context, layout, dataModel);
		addButtons(context, layout, xmlModel, siteDir, listener);
	}

	/** Table screen; the data already sent and the table result stay with the caller. */
	public static void renderTemplate(Context context, LinearLayout layout, TemplateXMLModel xmlModel, DataXMLModel dataModel, View.OnClickListener listener, String siteDir, String totalSendData, String tableResultData, boolean dataXmlFlg) {
		render(context, layout, xmlModel, dataModel, siteDir, listener, dataXmlFlg);
	}

	/** Image flipper: one page per template image (or per data row), swiped by the touch listener. */
	public static ViewFlipper createViewFlipper(Context context, LinearLayout layout, TemplateXMLModel xmlModel, DataXMLModel dataModel, String siteDir, View.OnClickListener listener, View.OnTouchListener touchListener, boolean dataXmlFlg) {
		ViewFlipper flipper = new ViewFlipper(context);
		for (int i = 0; i < xmlModel.getImageViewCount(); i++) {
			ImageView image = new ImageView(context);
			image.setImageDrawable(setUserImg(siteDir, null, xmlModel.getImageViewSrc(i), context.getResources()));
			flipper.addView(image);
		}
		if (dataModel != null) {
			for (String data : dataModel.getDataList()) {
				TextView text = new TextView(context);
				text.setText(data.replace(WMConst.TABLE_COL_PARTITION, " "));
				flipper.addView(text);
			}
		}
		flipper.setOnTouchListener(touchListener);
		layout.addView(flipper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		addButtons(context, layout, xmlModel, siteDir, listener);
		return flipper;
	}

	/** List screen: one row per data entry (its first column). */
	public static ListView setDisplayTemplate05(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir, View.OnClickListener listener, ArrayList<String> dataList, boolean dataXmlFlg) {
		ArrayList<String> rows = new ArrayList<String>();
		for (String data : dataList) {
			rows.add(data.split(WMConst.TABLE_COL_PARTITION, -1)[0]);
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		addButtons(context, layout, xmlModel, siteDir, listener);
		return listView;
	}

	public static ListView setDisplayTemplate21(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir, View.OnClickListener listener, ArrayList<String> dataList, boolean dataXmlFlg) {
		return setDisplayTemplate05(context, layout, xmlModel, siteDir, listener, dataList, dataXmlFlg);
	}

	/** Photo/barcode screens: the picture frame (fixed size: the screens scale into it), then the buttons. */
	public static ImageView setDisplayTemplate07(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir, View.OnClickListener listener, ArrayList<String> dataList, boolean dataXmlFlg) {
		return setDisplayTemplate15(context, layout, xmlModel, siteDir, listener);
	}

	public static ImageView setDisplayTemplate15(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir, View.OnClickListener listener) {
		ImageView imageView = new ImageView(context);
		if (xmlModel.getImageViewCount() > 0) {
			imageView.setImageDrawable(setUserImg(siteDir, null, xmlModel.getImageViewSrc(0), context.getResources()));
		}
		layout.addView(imageView, new LinearLayout.LayoutParams(DisplayUtil.dipToPx(context, IMAGE_WIDTH_DIP), DisplayUtil.dipToPx(context, IMAGE_HEIGHT_DIP)));
		addButtons(context, layout, xmlModel, siteDir, listener);
		return imageView;
	}

	public static ImageView setDisplayTemplate19(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir, View.OnClickListener listener, OnApplyDataListener applyListener, ArrayList<String> dataList, boolean dataXmlFlg) {
		return setDisplayTemplate15(context, layout, xmlModel, siteDir, listener);
	}

	/** Choice screen: one radio button per data entry, its id the entry's index. */
	public static RadioGroup setDisplayTemplate12(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir, View.OnClickListener listener, ArrayList<String> dataList, boolean dataXmlFlg) {
		RadioGroup group = new RadioGroup(context);
		for (int i = 0; i < dataList.size(); i++) {
			RadioButton radio = new RadioButton(context);
			radio.setId(i);
			radio.setText(dataList.get(i).split(WMConst.TABLE_COL_PARTITION, -1)[0]);
			group.addView(radio);
		}
		layout.addView(group);
		addButtons(context, layout, xmlModel, siteDir, listener);
		return group;
	}

	private static void addImages(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir) {
		for (int i = 0; i < xmlModel.getImageViewCount(); i++) {
			Drawable drawable = setUserImg(siteDir, null, xmlModel.getImageViewSrc(i), context.getResources());
			if (drawable != null) {
				ImageView image = new ImageView(context);
				image.setImageDrawable(drawable);
				layout.addView(image);
			}
		}
	}

	private static void addTable(Context context, LinearLayout layout, DataXMLModel dataModel) {
		if (dataModel == null) {
			return;
		}
		TableLayout table = new TableLayout(context);
		for (String[] cells : dataModel.getDataListArray()) {
			TableRow row = new TableRow(context);
			for (String cell : cells) {
				TextView text = new TextView(context);
				text.setText(cell);
				text.setPadding(4, 4, 4, 4);
				row.addView(text);
			}
			table.addView(row);
		}
		layout.addView(table);
	}

	/**
	 * The template's buttons; the click listener tells them apart by id, the button's index in
	 * the template.
	 */
	private static void addButtons(Context context, LinearLayout layout, TemplateXMLModel xmlModel, String siteDir, View.OnClickListener listener) {
		Resources res = context.getResources();
		for (int i = 0; i < xmlModel.getButtonCount(); i++) {
			Button button = new Button(context);
			button.setId(i);
			button.setText(getStringFromObj(xmlModel.getButtonText(i)));
			if (isNotEmpty(xmlModel.getButtonTextColor(i))) {
				button.setTextColor(convertColorResource(xmlModel.getButtonTextColor(i)));
			}
			setTextSize(button, xmlModel.getButtonTextSize(i));
			Drawable on = setUserImg(siteDir, null, xmlModel.getButtonOnImge(i), res);
			Drawable off = setUserImg(siteDir, null, xmlModel.getButtonOffImge(i), res);
			if (on != null && off != null) {
				setBackground(button, changeDrawable(on, off));
			}
			button.setOnClickListener(listener);
			layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private static void setImageBackground(View view, String siteDir, String fileName, Resources res) {
		Drawable drawable = isNotEmpty(fileName) ? setUserImg(siteDir, null, fileName, res) : null;
		if (drawable != null) {
			setBackground(view, drawable);
		}
	}

	private static void setTextSize(TextView view, String size) {
		if (isNumber(size)) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(size));
		}
	}

	// ------------------------------------------------------------------ XML receive parsers

	/**
	 * app_version.xml (as ResourceVersionXMLParsing.versionXMLCreator writes it):
	 * &lt;version&gt;&lt;site value= version= library=/&gt;...&lt;/version&gt;.
	 */
	public static void resourceVersionReceiveParsing(XmlPullParser parser, ResourceVersionXMLModel xmlModel) throws Exception {
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG && "site".equals(parser.getName())) {
				String site = parser.getAttributeValue(null, "value");
				xmlModel.setSiteList(site);
				xmlModel.setVersionMap(site, parser.getAttributeValue(null, "version"));
				String library = parser.getAttributeValue(null, "library");
				if (library != null) {
					xmlModel.setLibraryCheck(site, library);
				}
			}
			eventType = parser.next();
		}
	}

	/**
	 * A template XML: the template tag (id, service_code, app_state), its single-valued parts
	 * (title ..., web_url, each with a value attribute), its button, list_item (the row a list
	 * screen acts on: its code, action, submit and data_xml at 5 to 8) and image_view tags, and
	 * the text_view, edit_text, check_box, spinner and info_view tags (attributes in ROW_TAGS).
	 * Gives the app_state.
	 */
	public static String templateReceiveParsing(XmlPullParser parser, TemplateXMLModel xmlModel) throws Exception {
		String appState = "";
		ArrayList<String[]> buttons = new ArrayList<String[]>();
		ArrayList<String[]> images = new ArrayList<String[]>();
		ArrayList<String[]> listItems = new ArrayList<String[]>();
		HashMap<String, ArrayList<String[]>> rows = new HashMap<String, ArrayList<String[]>>();
		for (String rowTag : ROW_TAGS.keySet()) {
			rows.put(rowTag, new ArrayList<String[]>());
		}
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				String value = parser.getAttributeValue(null, "value");
				if ("template".equals(tag)) {
					xmlModel.setTemplateId(parser.getAttributeValue(null, "id"));
					xmlModel.setServiceCode(parser.getAttributeValue(null, "service_code"));
					appState = getStringFromObj(parser.getAttributeValue(null, "app_state"));
				} else if ("button".equals(tag)) {
					String[] b = new String[9];
					String[] names = { "code", "off_img", "on_img", "text", "text_color", "text_size", "action", "submit", "data_xml" };
					for (int i = 0; i < names.length; i++) {
						b[i] = getStringFromObj(parser.getAttributeValue(null, names[i]));
					}
					buttons.add(b);
				} else if ("list_item".equals(tag)) {
					String[] row = new String[9];
					String[] names = { "bg_off_img", "bg_on_img", "text", "text_color", "text_size", "code", "action", "submit", "data_xml" };
					for (int i = 0; i < names.length; i++) {
						row[i] = getStringFromObj(parser.getAttributeValue(null, names[i]));
					}
					listItems.add(row);
				} else if ("image_view".equals(tag)) {
					images.add(new String[] { getStringFromObj(parser.getAttributeValue(null, "id")),
							getStringFromObj(parser.getAttributeValue(null, "src")) });
				} else if (ROW_TAGS.containsKey(tag)) {
					String[] names = ROW_TAGS.get(tag);
					String[] row = new String[names.length];
					for (int i = 0; i < names.length; i++) {
						row[i] = getStringFromObj(parser.getAttributeValue(null, names[i]));
					}
					rows.get(tag).add(row);
				} else if (value != null) {
					if ("title".equals(tag)) xmlModel.setTitle(value);
					else if ("title_color".equals(tag)) xmlModel.setTitleColor(value);
					else if ("title_size".equals(tag)) xmlModel.setTitleSize(value);
					else if ("title_background".equals(tag)) xmlModel.setTitleBackground(value);
					else if ("content_background".equals(tag)) xmlModel.setContentBackground(value);
					else if ("input_layout_background".equals(tag)) xmlModel.setInputLayoutBackground(value);
					else if ("top_background".equals(tag)) xmlModel.setTopBackground(value);
					else if ("back_img".equals(tag)) xmlModel.setBackImg(value);
					else if ("back_dtmf".equals(tag)) xmlModel.setBackDtmf(value);
					else if ("speaker_off_img".equals(tag)) xmlModel.setSpeakerOffImg(value);
					else if ("speaker_on_img".equals(tag)) xmlModel.setSpeakerOnImg(value);
					else if ("web_url".equals(tag)) xmlModel.setWebUrl(value);
				}
			}
			eventType = parser.next();
		}
		xmlModel.setButtonCount(buttons.size());
		for (int i = 0; i < buttons.size(); i++) {
			String[] b = buttons.get(i);
			xmlModel.setButtonCode(i, b[0]);
			xmlModel.setButtonOffImg(i, b[1]);
			xmlModel.setButtonOnImg(i, b[2]);
			xmlModel.setButtonText(i, b[3]);
			xmlModel.setButtonTextColor(i, b[4]);
			xmlModel.setButtonTextSize(i, b[5]);
			xmlModel.setButtonAction(i, b[6]);
			xmlModel.setButtonSubmit(i, b[7]);
			xmlModel.setButtonDataXml(i, b[8]);
		}
		xmlModel.setImageViewCount(images.size());
		for (int i = 0; i < images.size(); i++) {
			xmlModel.setImageViewId(i, images.get(i)[0]);
			xmlModel.setImageViewSrc(i, images.get(i)[1]);
		}
		xmlModel.setListviewCount(listItems.size());
		for (String[] row : listItems) {
			xmlModel.setListItemContentsArrayList(row);
		}
		ArrayList<String[]> texts = rows.get("text_view");
		xmlModel.setTextViewCount(texts.size());
		for (int i = 0; i < texts.size(); i++) {
			String[] t = texts.get(i);
			xmlModel.setTextViewBackground(i, t[0]);
			xmlModel.setTextViewContent(i, t[1]);
			xmlModel.setTextViewColor(i, t[2]);
			xmlModel.setTextViewSize(i, t[3]);
		}
		ArrayList<String[]> edits = rows.get("edit_text");
		xmlModel.setEditTextCount(edits.size());
		for (int i = 0; i < edits.size(); i++) {
			String[] e = edits.get(i);
			xmlModel.setEditTextType(i, e[0]);
			xmlModel.setEditTextBackground(i, e[1]);
			xmlModel.setEditTextHint(i, e[2]);
			xmlModel.setEditTextColor(i, e[3]);
			xmlModel.setEditTextSize(i, e[4]);
			xmlModel.setEditTextLine(i, isNumber(e[5]) ? Integer.parseInt(e[5]) : 0);
			xmlModel.setEditTextMaxLength(i, isNumber(e[6]) ? Integer.parseInt(e[6]) : 0);
			xmlModel.setEditTextMinLength(i, isEmpty(e[7]) ? null : e[7]); // null: no minimum
			xmlModel.setEditTextPassword(i, Boolean.parseBoolean(e[8]));
			xmlModel.setEditTextEssential(i, Boolean.parseBoolean(e[9]));
			xmlModel.setEditTextKeyboardType(i, e[10]);
			xmlModel.setEditText_fill_in_num(i, Boolean.parseBoolean(e[11]));
		}
		ArrayList<String[]> checks = rows.get("check_box");
		xmlModel.setCheckBoxCount(checks.size());
		for (int i = 0; i < checks.size(); i++) {
			xmlModel.setCheckBoxText(i, checks.get(i)[0]);
			xmlModel.setCheckBoxTextColor(i, checks.get(i)[1]);
			xmlModel.setCheckBoxTextSize(i, checks.get(i)[2]);
		}
		ArrayList<String[]> spinners = rows.get("spinner");
		xmlModel.setSpinnerCount(spinners.size());
		for (int i = 0; i < spinners.size(); i++) {
			String[] sp = spinners.get(i);
			xmlModel.setSpinnerOffImg(i, sp[0]);
			xmlModel.setSpinnerOnImg(i, sp[1]);
			xmlModel.setSpinnerText(i, sp[2]);
			xmlModel.setSpinnerReturnData(i, sp[3]);
			xmlModel.setSpinnerHint(i, sp[4]);
			xmlModel.setSpinnerHintColor(i, sp[5]);
			xmlModel.setSpinnerSelect(i, Boolean.parseBoolean(sp[6]));
		}
		ArrayList<String[]> infos = rows.get("info_view");
		xmlModel.setInfoviewCount(infos.size());
		for (int i = 0; i < infos.size(); i++) {
			String[] in = infos.get(i);
			xmlModel.setInfoviewOffImg(i, in[0]);
			xmlModel.setInfoviewOnImg(i, in[1]);
			xmlModel.setInfoviewTextContent(i, in[2]);
			xmlModel.setInfoviewTextColor(i, in[3]);
			xmlModel.setInfoviewTextSize(i, in[4]);
			xmlModel.setInfoviewTextAlign(i, in[5]);
			xmlModel.setInfoviewPopupWindowBackgroundImg(i, in[6]);
		}
		return appState;
	}

	/** The repeated template tags that fill the model's indexed parts, with their attributes in order. */
	private static final HashMap<String, String[]> ROW_TAGS = new HashMap<String, String[]>();
	static {
		ROW_TAGS.put("text_view", new String[] { "background", "text", "text_color", "text_size" });
		ROW_TAGS.put("edit_text", new String[] { "type", "background", "hint", "text_color", "text_size", "line",
				"max_length", "min_length", "password", "essential", "keyboard_type", "fill_in_num" });
		ROW_TAGS.put("check_box", new String[] { "text", "text_color", "text_size" });
		ROW_TAGS.put("spinner", new String[] { "off_img", "on_img", "text", "return_data", "hint", "hint_color", "select" });
		ROW_TAGS.put("info_view", new String[] { "off_img", "on_img", "text", "text_color", "text_size", "text_align", "popup_background" });
	}

	/**
	 * A data XML: &lt;code value=/&gt; entries make the code list; each &lt;data value=/&gt; is a
	 * row whose cells are split by "`" (WMConst.TABLE_COL_PARTITION).
	 */
	public static void parseXml(XmlPullParser parser, DataXMLModel xmlModel) throws Exception {
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String value = parser.getAttributeValue(null, "value");
				if ("code".equals(parser.getName()) && value != null) {
					xmlModel.setCodeDataList(value);
				} else if ("data".equals(parser.getName()) && value != null) {
					xmlModel.setDataList(value);
					String[] cells = value.split(WMConst.TABLE_COL_PARTITION, -1);
					xmlModel.setDataListArray(cells);
					ArrayList<String> cellList = new ArrayList<String>();
					for (String cell : cells) {
						cellList.add(cell);
					}
					xmlModel.setCellDataList(cellList);
				}
			}
			eventType = parser.next();
		}
	}
}
