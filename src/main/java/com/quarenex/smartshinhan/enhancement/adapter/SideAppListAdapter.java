package com.quarenex.smartshinhan.enhancement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarenex.smartshinhan.R;
import com.quarenex.smartshinhan.enhancement.model.ShinhanAppInfo;

import java.util.ArrayList;

/**
 * 옆 메뉴의 앱 목록: 앱마다 아이콘과 이름.
 */
public class SideAppListAdapter extends BaseAdapter {

	private final Context mContext;
	private ArrayList<ShinhanAppInfo> mAppList;

	public SideAppListAdapter(Context context, ArrayList<ShinhanAppInfo> appList) {
		mContext = context;
		mAppList = appList;
	}

	public void setAppList(ArrayList<ShinhanAppInfo> appList) {
		mAppList = appList;
	}

	@Override
	public int getCount() {
		return mAppList == null ? 0 : mAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.side_app_menu_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_app_name)).setText(mAppList.get(position).appName);
		((ImageView) convertView.findViewById(R.id.iv_app_icon)).setImageBitmap(mAppList.get(position).appIconBitmap);
		return convertView;
	}
}
