package kr.co.sellefen.wiseportal.library.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter that draws the shown item in the colour the template gives.
 */
public class CustomArrayAdapter<T> extends ArrayAdapter<T> {

	private int mColor;

	public CustomArrayAdapter(Context context, int resource, List<T> objects, int color) {
		super(context, resource, objects);
		mColor = color;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (view instanceof TextView) {
			((TextView) view).setTextColor(mColor);
		}
		return view;
	}
}
