package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import kr.co.sellefen.wisemobile.common.ItemDefaultLayout;
import kr.co.sellefen.wisemobile.common.ItemTextLayout;
import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

/**
 * 텍스트 크기 지정이 가능하도록 어댑터 확장.
 */
public class TemplateListAdapter extends ArrayAdapter<String>  {

	public Context context;
	public ArrayList<String[]> rows;
	public ArrayList<String> items;
	public TemplateXMLModel model;
	
	public String basePath;
	
	public TemplateListAdapter(Context context, int textViewResourceId,  
			String basePath, 
			ArrayList<String[]> rows, ArrayList<String> headerList, TemplateXMLModel model) {

		super(context, textViewResourceId, headerList);

	this.context = context;
	
	this.rows = rows;
	this.items = headerList;
	this.model = model;
	this.basePath = 		basePath;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		boolean defaultLayout;
		
		if (v == null) {
			if(model.getListItem(0).equals(StringDecoder.decode("", '\u009b', '\0'))) {
				v = new ItemDefaultLayout(context);
				defaultLayout = true;
			}
			else {
				v = new ItemTextLayout(context);
				defaultLayout = false;
			}
		}
		else {
			defaultLayout = model.getListItem(0).equals(StringDecoder.decodeWithShift("", '\u00a1', '6', '\0'));
		}

			LinearLayout ll;
			//리스트 아이템의 배경. BackGroundColor
			if(defaultLayout) {
			
				ll = (LinearLayout) v.findViewById(0);
				ll.setBackgroundColor(Color.WHITE);
			}
			//리스트 아이템 배경을 이미지로 적용 할 때.
			else {

				ll = (LinearLayout) v.findViewById(0);

				// 사용자 XML에 설정한 OFF 이미지.
				String lstCustomOffImg = model.getListItemBgOffImg(0);
				
				if(TemplateRenderer.isBlank(lstCustomOffImg)) {
					
					// 사용자 OFF 이미지로 설정.
					Drawable btn_on = TemplateRenderer.decodeImage(basePath, context.getContentResolver(), lstCustomOffImg, context.getResources());
					TemplateRenderer.setBackground(ll, btn_on);
				}
			}

			String[] row = rows.get(0);
			String imageYN = row[0];
			String fontColor = row[2];
			String fontSize = row[3];

			String cellData = items.get(position);
			String[] cellDataArr = cellData.split(StringDecoder.decodeWithShift("", '9', '\u00cb', '\u0002'), -1);
			
			//텍스트형 리스트 테이블.
			if(defaultLayout) {
				
					LinearLayout parentRow = new LinearLayout(context);

					LayoutParams wlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
					MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(wlp);
					// 최상위
					marginLayoutParams.setMargins(0, TemplateRenderer.dp(context, 10), 0, TemplateRenderer.dp(context, 10));
					wlp = new LinearLayout.LayoutParams(marginLayoutParams);
					
					parentRow.setLayoutParams(wlp);
					parentRow.setOrientation(LinearLayout.HORIZONTAL);
					parentRow.setGravity(Gravity.CENTER);
					
					int length = cellDataArr.length;
					for(int k = 0; k < length; k++) {
						TextView textView = new TextView(context);
						
						LinearLayout.LayoutParams lp = null;
						lp = new LinearLayout.LayoutParams(TemplateRenderer.dp(context, (320 - (10 * length * 2))/length),LayoutParams.MATCH_PARENT, 0);

						ViewGroup.MarginLayoutParams marginLayoutParams2 = new ViewGroup.MarginLayoutParams(lp);
						marginLayoutParams2.setMargins(TemplateRenderer.dp(context, 7), 0, TemplateRenderer.dp(context, 7), 0);
						
						lp = new LinearLayout.LayoutParams(marginLayoutParams2);
						
						textView.setLayoutParams(lp);
						textView.setGravity(Gravity.CENTER_VERTICAL);
						
						textView.setText(cellDataArr[k]);
						
						textView.setTextColor(TemplateRenderer.parseColor(fontColor));
						
						if(TemplateRenderer.isBlank(fontSize)){
							textView.setTextSize(Integer.parseInt(fontSize));
						}else{
							textView.setTextSize(12);
						}			
					
						textView.setAutoLinkMask(Linkify.ALL);
						parentRow.addView( textView);
					}
					// A recycled row still holds the row added before.
					ll.removeAllViews();
					ll.addView(parentRow);
			}
			// 텍스트로 된 리스트 아이템.
			else {
	
					TextView tv = (TextView) v.findViewById(2);

					if(TemplateRenderer.isBlank(imageYN)) {
						String imagePath = null;
						
						// 이미지 명을 기본 경로와 병합한다.
						imagePath = TemplateRenderer.resolvePath(basePath, imageYN);
						File img = new File(imagePath);
						
						if(img.exists()) {	
							Uri imgUri=Uri.fromFile(img);
		
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inSampleSize = 8;							
							Bitmap bm;
							try {
								bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imgUri);
								Drawable draw = new BitmapDrawable(context.getResources(), bm);
								
								TemplateRenderer.setBackground(tv, draw);	
								
							} catch (FileNotFoundException e) {								
								WiseLog.e(TemplateRenderer.getLogTag(), StringDecoder.decode("", 'l', '\u0004')+e.toString());
							} catch (IOException e) {
								WiseLog.e(TemplateRenderer.getLogTag(), StringDecoder.decode("", '&', '\u0006')+e.toString());
							}
							
						}
					}

					tv.setText(cellData);
					
					tv.setTextColor(TemplateRenderer.parseColor(fontColor));
									
					if(TemplateRenderer.isBlank(fontSize)){
						tv.setTextSize(Integer.parseInt(fontSize));
					}else{
						tv.setTextSize(12);
					}			
			}
		
		return v;
	}
	

}
