package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import kr.co.sellefen.wiseportal.library.common.HttpAciivityData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalLoader extends AsyncTask<String, Void, Boolean> {
    public static int modulus = 2;
    public static int checkValue;
    public static int step = 1;
    public static int seed = 40;
    public final ActivityHolder2 holder;
    private String userId;
    private String password;

    public PortalLoader(ActivityHolder2 holder, String userId, String password) {
        this.holder = holder;
        this.userId = userId;
        this.password = password;
    }

    public static int two() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int twentyOne() {
        return 21;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Boolean doInBackground(String... a) {
        return loadPages(a);
    }

    @SuppressWarnings("unchecked")
    public Boolean loadPages(String... a) {
        try {
            JSONObject data = HttpAciivityData.LoadData(userId, password);
            JSONArray boards = data.getJSONArray(TextDecoder.translateInterned("", '\u008e', '%', '\u0001'));
            ActivityHolder2.setCounter(holder, 0);
            for (int i = 0; i < boards.length(); i++) {
                // entries whose value here is empty are skipped
                if (boards.getJSONObject(i).getString(TextDecoder.transliterateInterned("", 'r', '\0')).equals("")) {
                    continue;
                }
                ActivityHolder2.getNames(holder).add(boards.getJSONObject(i).getString(TextDecoder.translateInterned("", '\u00f8', '\u001d', '\0')));
                ActivityHolder2.getIds(holder).add(boards.getJSONObject(i).getString(TextDecoder.transliterateInterned("", '\r', '\u0005')));
                ActivityHolder2.getPending(holder).add(boards.getJSONObject(i).getString(TextDecoder.translateInterned("", '\u00f9', 'b', '\u0001')));
                ActivityHolder2.setCounter(holder, ActivityHolder2.getCounter(holder) + 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        showResult(result);
    }

    public void showResult(Boolean result) {
        if (result) {
            ArrayList<String> boardIds = ActivityHolder2.getIds(holder);
            if (boardIds.size() > 0) {
                ActivityHolder2.reset(holder);
            }
        } else {
            Context context = ActivityHolder2.getContext();
            CharSequence text = TextDecoder.transliterateInterned("", '\u008f', '\0');
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }
}
