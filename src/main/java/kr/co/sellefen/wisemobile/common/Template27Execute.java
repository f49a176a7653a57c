/*
 * Builds a form at runtime from a template model, with an image, a stack of spinners and a column
 * of buttons, and later turns the spinner choices into one '#'-joined string for an
 * OnApplyDataListener. displayTemplate must run before setSendDataValue, because it creates
 * spinnerPos and spinnerReturnData and fills spinnerList, which setSendDataValue reads by spinner
 * index. The image comes either from a URL in the first row of parsed data, fetched by an
 * AsyncTask, or from a local file the template names. When neither gives a picture, the image view
 * is shrunk to 0x0. Spinner listeners record each choice in spinnerPos as the position minus one,
 * which skips the hint row.
 */
package kr.co.sellefen.wisemobile.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import kr.co.sellefen.wiseportal.library.common.CustomArrayAdapter;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class Template27Execute {
	private final static String TAG = "wisemobile [ Template27 ] class";

	/* Spinner return type: "index" or item text */
	private int[] spinnerPos;
	/**
	 * One mode string per spinner, read from the template; it must have at least as many entries
	 * as there are spinners, or setSendDataValue runs past its end.
	 */
	private String[] spinnerReturnData;
	/**
	 * Each spinner's item list with the hint at index 0, added in spinner order; it is only
	 * appended to, so it lines up with spinnerPos by index only after a single displayTemplate
	 * call on this instance.
	 */
	private ArrayList<ArrayList<String>> spinnerList = new ArrayList<ArrayList<String>>();

	/**
	 * Receives ("", 0) for each spinner left unselected, or the joined values with 1 when every
	 * spinner has a choice.
	 */
	private OnApplyDataListener mApplyListener;

	public Template27Execute(OnApplyDataListener listener) {
		mApplyListener = listener;
	}
	
	/**
	 * Converts every size from dip with dipToPixel, adds the content area and then the button
	 * column to baseLayout, and returns the image view so the caller can reach the picture area
	 * later.
	 */
	public ImageView displayTemplate (Context context, LinearLayout baseLayout, String mResPath, View.OnClickListener onClick, TemplateXMLModel templateXML, DataXMLModel dataXML, boolean isParsing) {
		// Total height budget of 458 dip, shared between the content area and the buttons.
		int LL_height = WMCommonUtil.dipToPixel(context, 170 + 288);

		/* Setting button layout */
		int btnCount = templateXML.getButtonCount();
		WiseLog.d(TAG, "button count = " + btnCount);

		int btnHeight = WMCommonUtil.dipToPixel(context, 61);
		LinearLayout btnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0);
		btnLayout.setLayoutParams(param);
		btnLayout.setOrientation(LinearLayout.VERTICAL);
		btnLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Each button is 293x47 dip with a 13 dip bottom margin; only the first also gets a 13 dip
		// top margin.
		for (int i=0; i<btnCount; i++) {
			Button btn = new Button(context);
			int width = WMCommonUtil.dipToPixel(context, 293);
			int height = WMCommonUtil.dipToPixel(context, 47);
			LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(width, height, 0);
			LinearLayout.MarginLayoutParams lMParam = new LinearLayout.MarginLayoutParams(lParam);

			int left = WMCommonUtil.dipToPixel(context, 0);
			int top = WMCommonUtil.dipToPixel(context, 0);
			int right = WMCommonUtil.dipToPixel(context, 0);
			int bottom = WMCommonUtil.dipToPixel(context, 13);
			if (i == 0) {
				top = WMCommonUtil.dipToPixel(context, 13);
			}
			lMParam.setMargins(left, top, right, bottom);
			lParam = new LinearLayout.LayoutParams(lMParam);
			btn.setLayoutParams(lParam);
			// Buttons take ids 0..btnCount-1, and spinners later reuse 0..spinnerCount-1, so an id
			// is unique only within its own group.
			btn.setId(i);
			String onImage = templateXML.getButtonOnImge(i);
			String offImage = templateXML.getButtonOffImge(i);
			// A background is set only when both images are named; otherwise the button keeps the
			// platform default.
			if (WMCommonUtil.isNotEmpty(onImage) && WMCommonUtil.isNotEmpty(offImage)) {
				Drawable d1 = WMCommonUtil.setUserImg(mResPath, context.getContentResolver(), onImage, context.getResources());
				Drawable d2 = WMCommonUtil.setUserImg(mResPath, context.getContentResolver(), offImage, context.getResources());
				Drawable d = WMCommonUtil.changeDrawable(d1, d2);
				WMCommonUtil.setBackground(btn, d);
			}
			btn.setText(templateXML.getButtonText(i));
			btn.setTextColor(WMCommonUtil.convertColorResource(templateXML.getButtonTextColor(i)));
			if (WMCommonUtil.isNotEmpty(templateXML.getButtonTextSize(i))) {
				// The size text goes to Integer.parseInt, so a non-numeric value throws
				// NumberFormatException.
				btn.setTextSize(Integer.parseInt(templateXML.getButtonTextSize(i)));
			}
			btnLayout.addView(btn);
		}

		// With density 1 and two buttons this gives 458 - 122 - 13 = 323 px.
		int height = LL_height - btnHeight * btnCount - WMCommonUtil.dipToPixel(context, 13);
		LinearLayout layoutLayout = new LinearLayout(context);
		param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height, 0);
		layoutLayout.setLayoutParams(param);
		layoutLayout.setOrientation(LinearLayout.VERTICAL);
		layoutLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout innerLayout = new LinearLayout(context);
		int width = WMCommonUtil.dipToPixel(context, 293);
		// Shrinks by one button height for each button after the first; for example, three buttons
		// give 370 - 122 = 248 dip.
		height = WMCommonUtil.dipToPixel(context, 370) - (btnHeight * (btnCount - 1));
		param = new LinearLayout.LayoutParams(width, height, 0);
		LinearLayout.MarginLayoutParams mParam = new LinearLayout.MarginLayoutParams(param);
		mParam.setMargins(0, WMCommonUtil.dipToPixel(context, 13), 0, 0);
		param = new LinearLayout.LayoutParams(mParam);
		innerLayout.setLayoutParams(param);
		innerLayout.setOrientation(LinearLayout.VERTICAL);
		innerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout insideLayout = new LinearLayout(context);
		insideLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		insideLayout.setOrientation(LinearLayout.VERTICAL);
		insideLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		String imgPath = templateXML.getInputLayouttBackground();
		if (WMCommonUtil.isNotEmpty(imgPath)) {
			Drawable d = WMCommonUtil.setUserImg(mResPath, context.getContentResolver(), imgPath, context.getResources());
			WMCommonUtil.setBackground(innerLayout, d);
		}

		ImageView imgView = new ImageView(context);
		width = WMCommonUtil.dipToPixel(context, 267);
		height = WMCommonUtil.dipToPixel(context, 161);
		param = new LinearLayout.LayoutParams(width, height, 0);
		mParam = new LinearLayout.MarginLayoutParams(param);
		mParam.setMargins(0, WMCommonUtil.dipToPixel(context, 10), 0, 0);
		param = new LinearLayout.LayoutParams(mParam);
		imgView.setLayoutParams(param);
		imgView.setAdjustViewBounds(true);
		
		ArrayList<String> dataList = new ArrayList<String>();
		String str = "";
		// Row 0 of the parsed cell data holds the image URL in its first cell; an empty row list
		// or empty row throws here.
		if (isParsing && dataXML != null) {
			dataList.addAll(dataXML.getCellDataList().get(0));
			str = dataList.get(0);
		}
		
		// A non-empty URL starts a background download, and any exception while starting it is
		// only logged; otherwise the template's own image is used.
		if (str != null && str.length() > 0) {
			try {
				downloadImage(str, imgView);
			} catch (Exception e) {
				WiseLog.e(TAG, "========== URL image load error");
			}
		} else {
			if (templateXML.getImageViewCount() != 0) {
				WiseLog.e(TAG, "===========>ImageViewSrc : " + templateXML.getImageViewSrc(0));
				if (templateXML != null && templateXML.getImageViewSrc(0).length() > 0) {
					if (!str.equals("RESULT_IMG")) {
						imgPath = WMCommonUtil.resourcePath(mResPath, templateXML.getImageViewSrc(0));
						File img = new File(imgPath);
						// A missing file shrinks the view to 0x0 so it takes no room above the
						// spinners.
						if (img.exists()) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inPreferredConfig = Bitmap.Config.ARGB_8888;
							options.inJustDecodeBounds = false;
							// Decodes the whole file at full size in ARGB_8888, with no
							// downscaling.
							Bitmap bmImg = BitmapFactory.decodeFile(imgPath, options);
							imgView.setImageBitmap(bmImg);
						} else {
							imgView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
						}
					}
				} else {
					imgView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
				}
			} else {
				imgView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
			}
		}
		
		LinearLayout spinnerLayout = new LinearLayout(context);
		param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0);
		spinnerLayout.setLayoutParams(param);
		spinnerLayout.setOrientation(LinearLayout.VERTICAL);
		spinnerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		int spinnerCount = templateXML.getSpinnerCount();
		spinnerPos = new int[spinnerCount];
		// -1 means no real item is chosen; setSendDataValue treats it as a missing answer.
		Arrays.fill(spinnerPos, -1);
		spinnerReturnData = templateXML.getSpinnerReturnData();
		
		WiseLog.d(TAG, "spinner count = " + spinnerCount);
		// Starts at 1 because row 0 was the image URL; each spinner takes the next row only when
		// parsed data exists.
		int dataIndex = 1;
		for (int i=0; i<spinnerCount; i++) {
			Spinner spinner = new Spinner(context);
			width = WMCommonUtil.dipToPixel(context, 267);
			height = WMCommonUtil.dipToPixel(context, 33);
			param = new LinearLayout.LayoutParams(width, height, 0);
			mParam = new LinearLayout.MarginLayoutParams(param);
			mParam.setMargins(WMCommonUtil.dipToPixel(context, 0), WMCommonUtil.dipToPixel(context, 17),
					WMCommonUtil.dipToPixel(context, 0), WMCommonUtil.dipToPixel(context, 0));
			param = new LinearLayout.LayoutParams(mParam);
			spinner.setLayoutParams(param);
			spinner.setId(i);

			String onImg = templateXML.getSpinnerOnImg(i);
			String offImg = templateXML.getSpinnerOffImg(i);
			if (WMCommonUtil.isNotEmpty(onImg) && WMCommonUtil.isNotEmpty(offImg)) {
				Drawable d1 = WMCommonUtil.setUserImg(mResPath, context.getContentResolver(), onImg, context.getResources());
				Drawable d2 = WMCommonUtil.setUserImg(mResPath, context.getContentResolver(), offImg, context.getResources());
				Drawable d = WMCommonUtil.changeDrawable(d1, d2);
				WMCommonUtil.setBackground(spinner, d);
			}

			ArrayList<String> sData = new ArrayList<String>();
			String hint = templateXML.getSpinnerHint(i);
			if (isParsing) {
				if (dataXML != null) {
					sData.addAll(dataXML.getCellDataList().get(dataIndex));
					// Putting the hint first makes adapter position 0 the hint, so position - 1
					// indexes the real items.
					sData.add(0, hint);
					WiseLog.d(TAG, "Data xml = " + sData);
					dataIndex++;
				} else {
					WiseLog.e(TAG, "===========> Data xml null");
					sData.add(0, hint);
				}
			} else {
				WiseLog.e(TAG, "===========> Data xml not parsing");
				sData.add(0, hint);
				String html = templateXML.getSpinnerText(i);
				String [] spinnerData = null;
				if (WMCommonUtil.isNotEmpty(html))
					spinnerData = html.split("!#");				
				if (spinnerData != null && spinnerData.length > 0) {
					WiseLog.i(TAG, "======> template text : " + html + " || split site = " + spinnerData.length);
					for (int j=0; j<spinnerData.length; j++) {
						sData.add(spinnerData[j]);
					}
				}
			}
			// The row layout is looked up by resource name, and the hint colour comes from the
			// template.
			CustomArrayAdapter adapter = new CustomArrayAdapter<String>(context,
				WMPCommon.getResourseIdByName(context.getPackageName(), "layout", "custom_spinner_state_layout"), sData, WMCommonUtil.convertColorResource(templateXML.getSpinnerHintColor(i)));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setPrompt(hint);
			spinner.setPadding(spinner.getPaddingLeft(), 0, spinner.getPaddingRight(), WMCommonUtil.dipToPixel(context, 2));
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// The id equals the loop index i, so it selects this spinner's slot; choosing
					// the hint stores -1, the same as no choice.
					int spinnerID = parent.getId();
					WiseLog.d(TAG, "======== spinner id = " + spinnerID);
					// position 0 is the hint entry
					spinnerPos[spinnerID] = position - 1;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			// The same sData list backs the adapter and is kept here for text lookup in
			// setSendDataValue.
			spinnerList.add(sData);
			spinner.setAdapter(adapter);

			boolean selectFlag = templateXML.getSpinnerSelect(i);
			WiseLog.d(TAG, "spinner child = " + sData.size());
			WiseLog.d(TAG, "spinner selectFlg = " + selectFlag);
			// Preselects the first real item when the template asks and one exists; the listener
			// then stores 0 for this spinner.
			if (selectFlag && sData.size() > 1) {
				WiseLog.d(TAG, "spinner select!!!");
				spinner.setSelection(1);
				adapter.notifyDataSetChanged();
			}
			spinnerLayout.addView(spinner);
		}

		// For example, two buttons give 360 - 61 = 299 dip of scrollable height.
		height = WMCommonUtil.dipToPixel(context, 360) - (btnHeight * (btnCount - 1));
		ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				height, 0));

		// Nesting order: image and spinners scroll inside insideLayout, which sits in the
		// background panel innerLayout.
		insideLayout.addView(imgView);
		insideLayout.addView(spinnerLayout);
		scrollView.addView(insideLayout);
		innerLayout.addView(scrollView);
		layoutLayout.addView(innerLayout);
		
		// The content area is added before the buttons, so it sits above them in baseLayout.
		baseLayout.addView(layoutLayout);
		baseLayout.addView(btnLayout);
		
		WMCommonUtil.setOnclickListener(btnLayout, onClick);
		return imgView;
	}
	
	/**
	 * Holds the view only weakly, so a discarded screen can be collected while the download runs.
	 */
	public class ImageDownLoadTask extends AsyncTask<String, String, Bitmap> {
		WeakReference<ImageView> imageViewReference;
		public ImageDownLoadTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			return downloadBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A cancelled task is handled like a failed download.
			if (isCancelled()) {
				bitmap = null;
			}
			
			if (imageViewReference != null) {
				ImageView imageView = imageViewReference.get();
				if (imageView != null && bitmap != null) {
					WiseLog.d(TAG, "==========> bitmap != null");
					imageView.setImageBitmap(bitmap);	
				} else {
					WiseLog.d(TAG, "==========> bitmap == null");
					// On failure the view is shrunk to 0x0, as in the local-file case.
					if (imageView != null) {
						imageView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {			
			
		}		
	}
	
	/**
	 * An empty or null URL does nothing; otherwise the task runs on AsyncTask's default executor.
	 */
	public void downloadImage(String url, ImageView imageView) throws Exception {
		if (url!=null && url.length() > 0) {
			ImageDownLoadTask task = new ImageDownLoadTask(imageView);
			task.execute(url);			
		}
	}
	
	/**
	 * A blocking GET that returns a decoded bitmap only for status 200 with a body, and null in
	 * every other case; the client is closed in the finally block on every path.
	 */
	static Bitmap downloadBitmap(String url){
		final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		HttpGet getRequest = null;
		try {
			getRequest = new HttpGet(url);
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				WiseLog.v(TAG, " Error " + statusCode);
				return null;
			}
			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {		
					inputStream = entity.getContent();
					// The finally block below runs consumeContent after decoding, releasing the
					// connection before the bitmap is returned.
					return BitmapFactory.decodeStream(inputStream);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} finally {	
					entity.consumeContent();					
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// On an I/O failure the request is aborted before the client is closed.
			getRequest.abort();
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.close();
			}
		}

		return null;
	}
	
	/**
	 * For each spinner, appends either the chosen item's text or its index. A separator '#' goes
	 * before every value except the first. For example, text mode with pick 1 of [hint, Busan,
	 * Seoul] followed by index mode with pick 0 gives "Seoul#0". With no spinners, "" is sent with
	 * 1.
	 */
	public void setSendDataValue() {
		String sendDataValue = "";
		StringBuffer sendData = new StringBuffer(sendDataValue);
		boolean checkSend = false;
		for (int i=0; i<spinnerPos.length; i++) {
			WiseLog.i(TAG, "======> spinner value : " + spinnerPos[i]);
			if (i != 0 && i < spinnerPos.length) {
				sendData.append("#");
			}

			// Any mode other than "index" (ignoring case) sends the item text, and an unselected
			// spinner then adds nothing between the separators.
			if (!spinnerReturnData[i].toLowerCase().equals("index")) {
				ArrayList<String> sData = new ArrayList<String>();
				sData.addAll(spinnerList.get(i));
				if (!sData.isEmpty()) {
					// Drops the hint from a copy, so spinnerPos indexes the real items directly
					// and spinnerList stays unchanged.
					sData.remove(0);
					if (!sData.isEmpty()) {
						if (spinnerPos[i] != -1)
							sendData.append(sData.get(spinnerPos[i]));
					}
				}
			} else {
				// In index mode an unselected spinner adds "-1".
				sendData.append(spinnerPos[i]);
			}
			
			// Calls the listener once for each unselected spinner and suppresses the final success
			// call.
			if (spinnerPos[i] == -1) {
				checkSend = true;
				mApplyListener.onApplyData("", 0);
			}
		}
		
		if (!checkSend)
			mApplyListener.onApplyData(sendData.toString(), 1);
		
		WiseLog.i(TAG, "sendDataValue : " + sendData.toString());
	}
}
