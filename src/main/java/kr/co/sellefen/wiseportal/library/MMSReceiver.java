/*
 * While a stored flag says an outgoing call is in progress, this receiver reads the newest MMS
 * and, when it comes from a configured sender, pulls out a text fragment. onReceive loads four
 * settings (sender number, required text, start marker, end marker) into fields and, when all four
 * are set, schedules parseMMS 6000 ms later. parseMMS finds the newest MMS id, gets its sender
 * with parseNumber and its text with parseMessage, and passes the text between the markers to the
 * static ChangeDataListener. The fields are instance state shared between onReceive and that
 * delayed runnable.
 */
package kr.co.sellefen.wiseportal.library;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.regex.Pattern;

import kr.co.sellefen.wiseportal.library.common.SharedPreferenceUtil;
import kr.co.sellefen.wiseportal.library.common.WiseLog;

public class MMSReceiver extends BroadcastReceiver {
    private final String TAG = MMSReceiver.class.getSimpleName();

    /**
     * Kept so that the delayed runnable can query the content provider after onReceive has
     * returned.
     */
    private Context _context;
    String catch_num;
    String catchmsg;
    String catchclip;
    String endclip;

    public interface ChangeDataListener{
        public void onChangeData(String url);
    }

    /**
     * Static, so one listener serves the whole process and every receiver instance. While it is
     * null, extracted values are dropped.
     */
    private static ChangeDataListener mChangeDataListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences pref = context.getSharedPreferences("wisemobile_preference", Context.MODE_PRIVATE);
        // When "outgoing_flag" is false or absent, nothing is read.
        boolean call_flag =pref.getBoolean("outgoing_flag" , false);
        if(call_flag){
            _context = context;
            catch_num = SharedPreferenceUtil.getStringPreference(context, "catch_num");
            catchmsg = SharedPreferenceUtil.getStringPreference(_context, "catchmsg");
            catchclip  = SharedPreferenceUtil.getStringPreference(_context, "catchclip");
            endclip = SharedPreferenceUtil.getStringPreference(_context, "endclip");

            // All four settings must be non-empty, or no lookup is scheduled.
            if( catch_num.equals("") || catchmsg.equals("") || catchclip.equals("") || endclip.equals("")){
                WiseLog.d(TAG, "XXXXXXXXXXXX 설정이 잘못 되어있습니다. XXXXXXXXXXXX");
                return;
            }

            Runnable r = new Runnable() {
                public void run() { parseMMS(); }
            };

            // The Handler uses the looper of the thread running onReceive, and the parse runs 6000
            // ms after this post.
            Handler h = new Handler();
            h.postDelayed(r, 6000);     // 6초 뒤에 실행
        }else{
            WiseLog.d(TAG, "XXXXXXXXXXXX 통화중이 아닙니다.");
        }
    }


    private void parseMMS() {

        WiseLog.e(TAG, "before catch_num "+catch_num);
        WiseLog.e(TAG, "before catchmsg "+catchmsg);
        WiseLog.e(TAG, "before catchclip "+catchclip);
        WiseLog.e(TAG, "before endclip "+endclip);

        catch_num = replaceWord(catch_num);
        catchmsg = replaceWord(catchmsg);
        catchclip = replaceWord(catchclip);
        endclip = replaceWord(endclip);

        WiseLog.e(TAG, "after catch_num "+catch_num);
        WiseLog.e(TAG, "after catchmsg "+catchmsg);
        WiseLog.e(TAG, "after catchclip "+catchclip);
        WiseLog.e(TAG, "after endclip "+endclip);

        String url = "content://mms";
        ContentResolver resolver = _context.getContentResolver();
        String[] projection = {
                BaseColumns._ID
        };
        Uri uri = Uri.parse(url);
        // Sorting by _id descending with limit 1 returns only the newest MMS row, with just its
        // id.
        Cursor cursor = resolver.query(uri, projection, null, null, "_id desc limit 1");
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        String messageId = "";
        if (cursor.moveToFirst()) {
            // get current message id
            messageId = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();

        // Either value may be null when the provider has no matching row or no plain-text part.
        String number = parseNumber(messageId);
        String message = parseMessage(messageId);

        WiseLog.i(TAG, "MMSReceiver.java | parseMMS|" + number + "|"
                + message);


        // The sender must equal catch_num exactly as stored, character for character.
        if( catch_num.equals(number) ){
            WiseLog.e(TAG, "catchmsg " + catchmsg);
            // Text that is missing or lacks catchmsg ends the parse.
            if (message == null || !message.contains(catchmsg))
                return;

            WiseLog.e(TAG, "catchclip " + catchclip);
            // Pattern.quote makes the markers literal. For "ab<<link>>cd" with markers "<<" and
            // ">>", the first split gives "ab" and "link>>cd", the second gives "link" and "cd",
            // and "link" is delivered.
            String[] catchclipParts = message.split(Pattern.quote(catchclip));
            // the text after catchclip is needed below
            if (catchclipParts.length < 2)
                return;

            WiseLog.e(TAG, "endclip " + endclip);

            // Only the text between the first start marker and the next end marker is used; any
            // later start markers are ignored.
            String[] endclipParts = catchclipParts[1].split(Pattern.quote(endclip));
            // A split can return zero elements, for example when the text after the start marker
            // is only the end marker.
            if (endclipParts.length < 1)
                return;

            WiseLog.e(TAG, "end end");
            update(endclipParts[0]);
        }
    }


    private String parseNumber(String messageId) {
        String selectionAddress = "msg_id = ? and type = 137";
        String uriAddressStr = "content://mms/{0}/addr";
        String PROJECTION_ADDRESS = "address";

        String rtnValue = null;

        // messageId is a String, so MessageFormat inserts it as is into the addr path.
        Uri uriAddress = Uri.parse(MessageFormat.format(uriAddressStr, messageId));
        String[] projectionAddress = { PROJECTION_ADDRESS };
        String[] selectionAddressArg = { messageId };
        ContentResolver resolver = _context.getContentResolver();
        Cursor cursor = resolver.query(uriAddress, projectionAddress,
                selectionAddress, selectionAddressArg, "_id asc limit 1");
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        if (cursor.moveToFirst()) {
            rtnValue = cursor.getString(cursor.getColumnIndex(PROJECTION_ADDRESS));
        }
        cursor.close();

        return rtnValue;
    }

    private String parseMessage(String messageId) {
        String rtnValue = null;
        Uri uri = Uri.parse("content://mms/part");
        ContentResolver resolver = _context.getContentResolver();
        // Every MMS part on the device is queried without a selection, and the loop keeps only
        // rows whose mid equals messageId.
        Cursor cursor = resolver.query(uri, new String[] { "mid", "_id", "ct",
                "_data", "text" }, null, null, null);

        Log.i("123", "MMSReceiver.java | parseMessage|mms 메시지 갯수 : "+ cursor.getCount()+"|");

        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // If a message has several text/plain parts, each one overwrites rtnValue, so the last
            // one scanned is returned.
            if (messageId.equals(cursor.getString(cursor.getColumnIndex("mid")))) {
                String _id = cursor.getString(cursor.getColumnIndex("_id"));

                if ("text/plain".equals(cursor.getString(cursor.getColumnIndex("ct")))) {
                    // An empty _data means the text is stored inline in the "text" column.
                    // Otherwise the part's content is read by its id.
                    if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("_data")))) {
                        rtnValue = cursor.getString(cursor.getColumnIndex("text"));
                    } else {
                        rtnValue = parseMessageWithPartId(_id);
                    }
                }
            }
            cursor.moveToNext();
        }

        cursor.close();

        return rtnValue;
    }

    /**
     * Reads the part as UTF-8 and joins its lines with no separator. Reading stops at the first
     * empty line, so any text after a blank line is left out. If an IOException occurs, the text
     * gathered so far is returned, and a null stream gives an empty string.
     */
    private String parseMessageWithPartId(String partId) {
        Uri partURI = Uri.parse("content://mms/part/" + partId);
        InputStream is = null;
        StringBuilder sb = new StringBuilder();

        try {
            is = _context.getContentResolver().openInputStream(partURI);
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader reader = new BufferedReader(isr);
                String temp = reader.readLine();
                while (!TextUtils.isEmpty(temp)) {
                    sb.append(temp);
                    temp = reader.readLine();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * Replaces any earlier listener for all instances, and passing null clears it.
     */
    public static void setOnChangeDataListener(ChangeDataListener Listener){
        mChangeDataListener = Listener;
    }

    /**
     * Runs on the thread that ran the delayed runnable, and does nothing while no listener is set.
     */
    private void update(String url){
        if(mChangeDataListener != null){
            mChangeDataListener.onChangeData(url);
        }
    }

    public String replaceWord(String str){
        String rtnstr = str;
        return rtnstr.replaceAll("\\[", "\\[").replaceAll("\\]", "\\]");
    }
}
