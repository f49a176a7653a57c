/*
 * Shows a consent screen, built entirely in code, with two scrollable text boxes, a checkbox under
 * each, and agree and cancel buttons. Building the layout also starts a background task that
 * fetches a text file from the site host stored in WiseSingleton. When the text arrives, the task
 * splits it on '$' and puts the first two pieces into the two boxes. The agree listener finishes
 * with RESULT_OK only when both checkboxes are ticked, and cancel always finishes with
 * RESULT_CANCELED. The text-box and checkbox fields are shared by the layout, the task and the
 * listeners, so the layout must exist before the task result or any click uses them.
 */
package kr.co.sellefen.wiseportal.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

import kr.co.sellefen.wiseportal.library.common.DisplayUtil;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Both results are sent with an empty Intent, so the caller learns only whether consent was given.
 */
public class PersonalInfomationActivity extends Activity {
	
	private static final String TAG = PersonalInfomationActivity.class.getSimpleName();
	
	/**
	 * Created in the layout's init and written later by onPostExecute, so it is null until the
	 * layout has been built.
	 */
	private TextView mTopTextView;
	private CheckBox mTopCheckBox;
	private TextView mBottomTextView;
	private CheckBox mBottomCheckBox;
	
	private Button mConfirmButton;
	private Button mCancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The screen appears right away, and the fetched text fills in asynchronously once the
		// task completes.
		PersonalInfomationLinear PersonalInfomationLinear = new PersonalInfomationLinear(this);
		setContentView(PersonalInfomationLinear);
	}
	
	/**
	 * 약관 동의 화면 레이아웃
	 */
	public class PersonalInfomationLinear extends LinearLayout{
		
		private Context mContext = null;
		
		public PersonalInfomationLinear(Context context) {
			super(context);
			mContext = context;
			
			// init must run before the task starts, because onPostExecute writes into the text
			// views that init creates.
			init();
			
			WiseSingleton wiseSingleton = WiseSingleton.getInstance(context);
			
			String escort_url = "https://" + wiseSingleton.getSiteIp() + ":" + wiseSingleton.getSiteSSLPort() + File.separator + "personallyinfo.txt";
			PersonalInfomationTask task = new PersonalInfomationTask();
			task.execute(escort_url);
		}
		
		private void init(){
			// The root row is a 12-weight spacer, the content column at weight 456, then another
			// 12-weight spacer, so the column gets 456/480 (95%) of the width.
			setOrientation(LinearLayout.HORIZONTAL);
			setBackgroundColor(Color.WHITE);
			
			//컨텐츠 레이아웃
			LinearLayout contentLayout = new LinearLayout(mContext);
			contentLayout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 456));
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			// Children of this vertical column with height 0 share the height left after the two
			// fixed 23dp checkbox rows, by weight: 7+30+7+279+10+10+279+10+11+2+88 = 733, so each
			// text box gets 279/733 (about 38%).
			contentLayout.addView(this.getHeightLinear(mContext, 7));
			
			//타이틀
			TextView titlelTextView = new TextView(mContext);
			titlelTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 30));
			titlelTextView.setTypeface(null, Typeface.BOLD);
			titlelTextView.setGravity(Gravity.CENTER);
			titlelTextView.setTextColor(Color.rgb(89, 89, 89));
			titlelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			titlelTextView.setText("약관 동의");
			contentLayout.addView(titlelTextView);
			
			contentLayout.addView(this.getHeightLinear(mContext, 7));
			
			//첫번째 텍스트
			int pad = DisplayUtil.dipToPixel(mContext, 6);
			mTopTextView = new TextView(mContext);
			mTopTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 279));
			mTopTextView.setPadding(pad, pad, pad, pad);
			// Lets the box scroll its own content when the fetched text is longer than the box.
			mTopTextView.setMovementMethod( ScrollingMovementMethod.getInstance());
			mTopTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			mTopTextView.setTextColor(Color.rgb(125, 125, 125));
			// The drawable is looked up by name through WMPCommon, using the app's package, rather
			// than by a compiled resource ID.
			mTopTextView.setBackgroundResource(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "drawable", "text_box_bg"));
			contentLayout.addView(mTopTextView);
			
			contentLayout.addView(this.getHeightLinear(mContext, 10));
			
			//첫번째 동의
			int buttonSize = DisplayUtil.dipToPixel(mContext, 23);
			int buttonHeight = DisplayUtil.dipToPixel(mContext, 23);
			LinearLayout topCheckBoxLayout = new LinearLayout(mContext);
			// Fixed height, so this row is not part of the weighted split of the column.
			topCheckBoxLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight));
			topCheckBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
			topCheckBoxLayout.addView(this.getWidthLinear(mContext, 16));
			
			mTopCheckBox = new CheckBox(mContext);
			mTopCheckBox.setLayoutParams(new LayoutParams(buttonSize, buttonHeight));
			mTopCheckBox.setButtonDrawable(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "drawable", "sellefen_checkbox_selector"));
			topCheckBoxLayout.addView(mTopCheckBox);
			
			topCheckBoxLayout.addView(this.getWidthLinear(mContext, 10));
			
			TextView top2TextView = new TextView(mContext);
			// After the fixed 23dp checkbox, the label shares the remaining row width with the 16
			// and 10 spacers, so it gets 400/426 of it.
			top2TextView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 400));
			top2TextView.setTextColor(Color.rgb(89, 89, 89));
			top2TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			top2TextView.setGravity(Gravity.CENTER_VERTICAL);
			top2TextView.setText("위 내용에 동의합니다.");
			topCheckBoxLayout.addView(top2TextView);
			
			contentLayout.addView(topCheckBoxLayout);
			
			contentLayout.addView(this.getHeightLinear(mContext, 10));
			
			//두번째 텍스트
			mBottomTextView = new TextView(mContext);
			mBottomTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 279));
			mBottomTextView.setPadding(pad, pad, pad, pad);
			mBottomTextView.setMovementMethod( ScrollingMovementMethod.getInstance());
			mBottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			mBottomTextView.setTextColor(Color.rgb(125, 125, 125));
			mBottomTextView.setBackgroundResource(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "drawable", "text_box_bg"));
			contentLayout.addView(mBottomTextView);
			
			contentLayout.addView(this.getHeightLinear(mContext, 10));
			
			//두번째 동의
			LinearLayout bottomCheckBoxLayout = new LinearLayout(mContext);
			bottomCheckBoxLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight));
			bottomCheckBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
			bottomCheckBoxLayout.addView(this.getWidthLinear(mContext, 16));
			
			mBottomCheckBox = new CheckBox(mContext);
			mBottomCheckBox.setLayoutParams(new LayoutParams(buttonSize, buttonHeight));
			mBottomCheckBox.setButtonDrawable(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "drawable", "sellefen_checkbox_selector"));
			bottomCheckBoxLayout.addView(mBottomCheckBox);
			
			bottomCheckBoxLayout.addView(this.getWidthLinear(mContext, 10));
			
			TextView bottom2TextView = new TextView(mContext);
			bottom2TextView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 400));
			bottom2TextView.setTextColor(Color.rgb(89, 89, 89));
			bottom2TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			bottom2TextView.setGravity(Gravity.CENTER_VERTICAL);
			bottom2TextView.setText("위 내용에 동의합니다.");
			bottomCheckBoxLayout.addView(bottom2TextView);
			
			contentLayout.addView(bottomCheckBoxLayout);
			
			contentLayout.addView(this.getHeightLinear(mContext, 11));
			
			//라인(중간)
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 2));
			imageView.setBackgroundResource(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "drawable", "sellefen_line"));
			contentLayout.addView(imageView);
			
			///////////////////////////////////////////////////////////
			//버튼 및 라인(아래)
			LinearLayout linearLayout_2 = new LinearLayout(mContext);
			// Weight 88 of the column's 733, holding the two fixed-size buttons with spacers on
			// either side.
			linearLayout_2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 88));
			linearLayout_2.setGravity(Gravity.CENTER_VERTICAL);
			linearLayout_2.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout_2.addView(this.getWidthLinear(mContext, 23));
			
			int width = DisplayUtil.dipToPixel(mContext, 133);
			int height = DisplayUtil.dipToPixel(mContext, 33);
			
			//순서는 1. pressed, 2. focused, 3. default
			ColorStateList csl2 = new ColorStateList(
					new int[][] { 
							new int[] { android.R.attr.state_pressed},// pressed
							new int[] { android.R.attr.state_focused},// focused
							new int[] {-android.R.attr.state_selected}// default
					}, 
					new int[] {
							Color.WHITE, // pressed
							Color.rgb(228, 30, 49), // focused
							Color.rgb(228, 30, 49) // default
					}
				);
			
			mConfirmButton = new Button(mContext);
			mConfirmButton.setLayoutParams(new LayoutParams(width, height));
			mConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			// A ColorStateList uses the first state set that matches, so the pressed color takes
			// priority over focused, and the last entry covers any view that is not selected.
			mConfirmButton.setTextColor(csl2);
			mConfirmButton.setGravity(Gravity.CENTER);
			mConfirmButton.setBackgroundResource(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "drawable", "sellefen_confirm_selector"));
			// The listener fields are set when the activity instance is created, before onCreate,
			// so they are non-null here.
			mConfirmButton.setOnClickListener(mConfirmClickListener);
			mConfirmButton.setText("동의");
			
			ColorStateList csl3 = new ColorStateList(
					new int[][] { 
							new int[] { android.R.attr.state_pressed},// pressed
							new int[] { android.R.attr.state_focused},// focused
							new int[] {-android.R.attr.state_selected}// default
					}, 
					new int[] {
							Color.WHITE, // pressed
							Color.rgb(113, 113, 113), // focused
							Color.rgb(113, 113, 113) // default
					}
				);
			
			mCancelButton = new Button(mContext);
			mCancelButton.setLayoutParams(new LayoutParams(width, height));
			mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mCancelButton.setTextColor(Color.rgb(228, 30, 49));
			mCancelButton.setGravity(Gravity.CENTER);
			mCancelButton.setTextColor(csl3);
			mCancelButton.setBackgroundResource(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "drawable", "sellefen_cancel_selector"));
			mCancelButton.setOnClickListener(mCancelClickListener);
			mCancelButton.setText("취소");
			
			// The spacers (23, 10, 23) share whatever width the two 133dp buttons leave.
			linearLayout_2.addView(mConfirmButton);
			linearLayout_2.addView(this.getWidthLinear(mContext, 10));
			linearLayout_2.addView(mCancelButton);
			linearLayout_2.addView(this.getWidthLinear(mContext, 23));
			
			contentLayout.addView(linearLayout_2);
			
			// Assembles the root row: side spacers around the content column.
			this.addView(this.getWidthLinear(mContext, 12));
			this.addView(contentLayout);
			this.addView(this.getWidthLinear(mContext, 12));
			///////////////////////////////////////////////////////////
		}
		
		/**
		 * Empty spacer for a vertical parent: zero height plus a weight, so its height is a share
		 * of the leftover space.
		 */
		private LinearLayout getHeightLinear(Context context, float weight){
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, weight));
			
			return linearLayout;
		}
		
		/**
		 * Horizontal counterpart of getHeightLinear: zero width plus a weight.
		 */
		private LinearLayout getWidthLinear(Context context, float weight){
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
			
			return linearLayout;
		}
	}
	
	/**
	 * 텍스트 가져오는 Task
	 */
	public class PersonalInfomationTask extends AsyncTask<String, String, String>{
		
		/**
		 * Runs on a worker thread and reads only url[0], so execute must be given at least one
		 * string.
		 */
		@Override
		protected String doInBackground(String... url) {
			
			String infoString = this.getPersonalInfomation(url[0]);
			
			WiseLog.v(TAG, "infoString = " + infoString);
			
			return infoString;
		}
		
		@Override
		protected void onPostExecute(String pResult) {
			// Runs on the main thread, so it may touch the views. A null or empty result from a
			// failed fetch leaves both boxes unchanged.
			if(pResult != null && pResult.length() > 0){
				// '$' is a regex metacharacter, so it is escaped. "A$B" gives ["A","B"]. Text with
				// no '$', or "A$" (split drops trailing empty pieces), gives one piece and fills
				// neither box. Pieces after the second are ignored.
				String[] infoArray = pResult.split("\\$");
				
				WiseLog.v(TAG, "infoArray lng = " + infoArray.length);
				
				if(infoArray.length > 1){
					mTopTextView.setText(infoArray[0]);
					mBottomTextView.setText(infoArray[1]);
				}
			}
		}
		
		private String getPersonalInfomation(String url){
			
			
			// HTTPS 일때 처리 로직
			if(url != null && url.length() > 0 && url.startsWith("https://")){
				// Only spaces are encoded, so "a b.txt" becomes "a%20b.txt"; other characters pass
				// through unchanged.
				url = url.replaceAll(" ", "%20");
				
				StringBuilder sb = new StringBuilder();
				try {
					
					KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
					trustStore.load(null, null);
					
					SSLSocketFactory socketSSLFactory = SSLSocketFactory.getSocketFactory();
					// Certificates come from the library's default SSL factory, and the host name
					// is checked with the browser-compatible rule.
					socketSSLFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
					
					HttpParams params = new BasicHttpParams();
		            org.apache.http.params.HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		            org.apache.http.params.HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

		            // Set the timeout in milliseconds until a connection is established.
		            // The default value is zero, that means the timeout is not used.
		            int timeoutConnection = 5000;
		            // Allows 5 s to connect and 7 s of read inactivity; exceeding either throws
		            // and reaches the generic catch below, which returns null.
		            HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
		            // Set the default socket timeout (SO_TIMEOUT) 
		            // in milliseconds which is the timeout for waiting for data.
		            int timeoutSocket = 7000;
		            HttpConnectionParams.setSoTimeout(params, timeoutSocket);

		            SchemeRegistry schemeRegistry = new SchemeRegistry();
		            // These ports are only scheme defaults: an explicit port in the URL, such as
		            // the site SSL port, is used instead.
		            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		            schemeRegistry.register(new Scheme("https", socketSSLFactory, 443));

		            ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
					
					DefaultHttpClient defaultHttpClient = new DefaultHttpClient(cm, params);
					
					HttpPost post = new HttpPost(url);
					post.setHeader("User-Agent", "SMART IVR Client");
					// The request is a POST with no body; only the status and the response body
					// are used.
					HttpResponse resp = defaultHttpClient.execute(post);
					
					int responseCode = resp.getStatusLine().getStatusCode();
					
					WiseLog.v(TAG, "responseCode = " + responseCode);
					
					// HttpsURLConnection.HTTP_OK is 200, the same value as HttpStatus.SC_OK
					// checked in the GET branch.
					if (responseCode == HttpsURLConnection.HTTP_OK){
						// InputStreamReader without a charset decodes with the platform default,
						// which is UTF-8 on Android.
						BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
						
						String line = null;
						
						while ((line = reader.readLine()) != null){
							// Puts "\n" only between lines, so the result has no trailing newline.
							if (sb.length() > 0){
								sb.append( "\n" );
							}
							
							sb.append(line);
						}
						
					} else {
						// Non-200 becomes null, which onPostExecute treats as nothing to show.
						return null;
					}
					
				} catch (KeyStoreException e) {
					e.printStackTrace();
					return null;
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
					return null;
				} catch (CertificateException e) {
					e.printStackTrace();
					return null;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}

				return sb.toString();
				
			// HTTP 일때 처리 로직	
			} else {
				StringBuilder sb = new StringBuilder();
			    
			    HttpGet mHttpGet = null;
			    AndroidHttpClient httpClient = null;
			    
			    try{
			    	// Each path below closes the client and nulls the reference, so the finally
			    	// block closes it only if that has not already happened.
			    	httpClient = AndroidHttpClient.newInstance("Android");
			    	mHttpGet = new HttpGet(url);
			    	HttpResponse response = httpClient.execute(mHttpGet);
			    	
			    	int rc = response.getStatusLine().getStatusCode();
			    	if (rc == HttpStatus.SC_OK) {
			    		BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			    		
			    		String line = null;
			    		while ((line = reader.readLine()) != null) {
			    			// Lines are appended with no separator, so a body of "a\nb" comes back
			    			// as "ab", unlike the HTTPS branch.
			    			sb.append(line);
			    		}
			    		
			    		if (httpClient != null) {
			    			httpClient.close();
			    			httpClient = null;
			    		}
			    		
			    	} else {
			    		if (httpClient != null) {
			    			httpClient.close();
			    			httpClient = null;
			    		}
			    		
			    		return null;
			    	}
			    	
			    } catch (IllegalArgumentException e) {
				    e.printStackTrace();
				    if (httpClient != null) {
				    	httpClient.close();
				    	httpClient = null;
				    }
				    
				    return null;
				    
			    } catch (IOException e) {
				    mHttpGet.abort();
				    e.printStackTrace();
				    if (httpClient != null) {
				    	httpClient.close();
				    	httpClient = null;
				    }
				    
				    return null;
			    
			    } finally {
				    // Reached on the success path with the client already closed and null, so this
				    // close is skipped there.
				    if (httpClient != null) {
				    	httpClient.close();
				    	httpClient = null;
				    }
			    }
			    
				return sb.toString();
			}
		}
	}
	
	/**
	 * 확인버튼 클릭시
	 */
	View.OnClickListener mConfirmClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Consent needs both boxes ticked. Otherwise the activity stays open and a toast asks
			// the user to accept both.
			if(mTopCheckBox.isChecked() == true && mBottomCheckBox.isChecked() == true){
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(PersonalInfomationActivity.this, "약관에 모두 동의해 주세요.", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * 취소버튼 클릭시
	 */
	View.OnClickListener mCancelClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent();
			// Cancel ignores the checkbox state.
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	};
}
