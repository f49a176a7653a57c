/*
 * Feeds an expandable list whose groups are header strings and whose children are the
 * AuthenticatorInfo arrays mapped to each header. Child rows show an icon and a text built from
 * the AAID and the user verification flag. Each group row is a checkbox whose state is kept in the
 * static checkGroups map, keyed by position. Checking the box collapses that group in
 * AsmListActivity.expListView, and unchecking it expands the group again. getCheckedGroups reads
 * the same map.
 */
package com.priretec.fido.client.asm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretec.fido.uaf.protocol.AuthenticatorInfo;
import com.priretec.fido.uaf.protocol.Operation;
import com.dalleria.touchen.onepass.sdk.common.RaonUtil;
import com.dalleria.touchen.onepass.sdk.tokenmanager.StringDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import assets.AssetLoader;

public class AsmListAdapter extends BaseExpandableListAdapter {
	
    private Context _context;
    private ArrayList<String> _listDataHeader;
    /**
     * Keyed by the header strings in _listDataHeader, and each header needs an entry because
     * getChild and getChildrenCount index the mapped array directly.
     */
    private HashMap<String, AuthenticatorInfo[]> _listDataChild;
    
    /**
     * Static, so the checked state outlives any one adapter and is shared by every instance. A
     * position with no entry counts as unchecked.
     */
    public static HashMap<Integer,Boolean> checkGroups = new HashMap<Integer,Boolean>();
     
    public AsmListAdapter(Context context, ArrayList<String> listDataHeader,
            HashMap<String, AuthenticatorInfo[]> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }
     
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))[childPosititon];
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
 
    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
 
        // Inflates a row only when no recycled view is passed in; a recycled view is reused and
        // refilled below.
        if(convertView==null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Operation.decode(""));
            convertView = infalInflater.inflate(RaonUtil.getResourceID(StringDecoder.decode(""), Operation.decode(""),this._context), null);
        }
        AuthenticatorInfo ai = (AuthenticatorInfo) getChild(groupPosition, childPosition);
        
        ((ImageView) convertView.findViewById(RaonUtil.getResourceID(StringDecoder.decode(""), Operation.decode(""),this._context)))
	        .setImageBitmap(decodeImage(ai.getIcon()));
        
        // flagName maps each single-bit value from 0x1 to 0x400 to its own string and builds a
        // fallback string around the number for any other value.
        String text = ai.getAaid()+StringDecoder.decode("")+flagName(ai.getUserVerification().intValue())+Operation.decode("");
        ((TextView) convertView.findViewById(RaonUtil.getResourceID(StringDecoder.decode(""), Operation.decode(""),this._context))).setText(text);
        
		return convertView;
    }
    
    @Override
	public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).length;
    }
 
    @Override
    public Object getGroup(int groupPosititon) {
        return this._listDataHeader.get(groupPosititon);
    }
 
    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
 
    @SuppressLint("InlinedApi")
	@Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(StringDecoder.decode(""));
            convertView = infalInflater.inflate(RaonUtil.getResourceID(Operation.decode(""), StringDecoder.decode(""),this._context), null);
        }
        
        CheckBox checkBox = (CheckBox) convertView.findViewById(RaonUtil.getResourceID(Operation.decode(""), StringDecoder.decode(""),this._context));
        checkBox.setTypeface(null, Typeface.BOLD_ITALIC);
        checkBox.setText(headerTitle);
        // The key check comes first because get() returns null for a missing key, and unboxing
        // that null would throw.
        checkBox.setChecked(checkGroups.containsKey(groupPosition) && checkGroups.get(groupPosition));

        // A new listener is set on every bind, so a recycled checkbox always acts on its current
        // groupPosition.
        checkBox.setOnClickListener(new OnClickListener(){
        	
        	@Override
        	public void onClick(View v) {
        		// By the time onClick runs, the checkbox already shows its new state, so
        		// isChecked() reflects what the user just chose.
        		if(((CheckBox)v).isChecked()) { AsmListActivity.expListView.collapseGroup(groupPosition); checkGroups.put(groupPosition, true);}
        		else { AsmListActivity.expListView.expandGroup(groupPosition);checkGroups.put(groupPosition, false);}
        	};
        });
        return convertView;
    }
    
 
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Drops the context and empties the header list and child map, which are the same objects the
     * caller passed in. checkGroups is left as it is.
     */
    public void clear() {
		this._context = null;
		this._listDataHeader.clear();
		this._listDataChild.clear();
    }

    public Bitmap decodeImage(String iconUrl) {
    	Bitmap bm = null;
    	
    	// An icon containing a comma is treated as a data URI, and only the text after the first
    	// comma is Base64-decoded; for example, "x,QUJD" decodes just "QUJD".
    	if(iconUrl !=null && iconUrl.indexOf(',') != -1) {
    		iconUrl = iconUrl.substring(iconUrl.indexOf(',') + 1);
    		byte[] bytes = Base64.decode(iconUrl, Base64.DEFAULT);
    		bm = BitmapFactory.decodeByteArray(bytes , 0 , bytes.length);
    	} else {
    		// A null icon, or one without a comma, falls back to an image read from the app's
    		// assets. On an IOException the stack trace is printed and null is returned.
    		try {
    			InputStream inputStream = AssetLoader.open(_context.getAssets(), Operation.decode(""));
				
    			int size = inputStream.available();
    			byte[] buffer = new byte[size];
    			inputStream.read(buffer);
    			inputStream.close();
    			bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    			
    		} catch (IOException e) { e.printStackTrace(); }
    	}
    	return bm;
    }
    
    /**
     * Walks positions 0 to uiheaders minus one and keeps those marked true, as one-based strings;
     * for example, groups 0 and 2 checked give {"1", "3"}.
     */
    static String[] getCheckedGroups() {
    	ArrayList<String> indexes = new ArrayList<String>();
		for (int i = 0; i < AsmListActivity.uiheaders; i++) { if (checkGroups.containsKey(i)) { if (checkGroups.get(i)) indexes.add("" + (i + 1)); } }
		String[] strIndexes = new String[indexes.size()];
		return indexes.toArray(strIndexes);
    }

    // Maps a user verification flag to its display name
    String flagName(int val) {
    	String flag = Operation.decode("") + val + StringDecoder.decode("");
    	switch (val) {
		case 0x1:
			flag = Operation.decode("");
			break;
		case 0x2:
			flag = "";
			break;
		case 0x4:
			flag = StringDecoder.decode("");
			break;
		case 0x8:
			flag = Operation.decode("");
			break;
		case 0x10:
			flag = StringDecoder.decode("");
			break;
		case 0x20:
			flag = Operation.decode("");
			break;
		case 0x40:
			flag = StringDecoder.decode("");
			break;
		case 0x80:
			flag = Operation.decode("");
			break;
		case 0x100:
			flag = StringDecoder.decode("");
			break;
		case 0x200:
			flag = Operation.decode("");
			break;
		case 0x400:
			flag = StringDecoder.decode("");
			break;

		default:
			flag = Operation.decode("") + val + StringDecoder.decode("");
			break;
		}
		return flag;
    }
}
