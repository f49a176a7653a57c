package com.garvarel.bigcore.plugin;

import android.os.Message;

import com.garvarel.bigcore.BigScrapApi;
import com.garvarel.bigcore.data.BigPositionData;
import com.garvarel.bigcore.data.BigRequestData;
import com.garvarel.bigcore.util.Log;

import org.mozilla.javascript.ScriptableObject;

/**
 * The scripts' "console": log writes to the log; result, progress and requestInfo hand the
 * script's result array, its progress and its requests for more input to the request's handler.
 */
public class BIGScrapConsole extends ScriptableObject {

    private final BigScrapApi mApi;

    public BIGScrapConsole(BigScrapApi api) {
        mApi = api;
        defineFunctionProperties(new String[] { "log", "result", "progress", "requestInfo" },
                BIGScrapConsole.class, ScriptableObject.DONTENUM);
    }

    @Override
    public String getClassName() {
        return "Console";
    }

    public void log(String message) {
        Log.d("console", message);
    }

    public void result(Object resultArray) {
        send(mApi.HANDLER_RESULT, resultArray);
    }

    public void progress(int max, int position) {
        send(mApi.HANDLER_PROGRESS, new BigPositionData(mApi.getParam().mJob_id, max, position));
    }

    public void requestInfo(String callback, Object map) {
        send(mApi.HANDLER_REQUEST, new BigRequestData(callback, map, mApi.getParam().mJob_id));
    }

    private void send(int what, Object obj) {
        Message msg = mApi.mHandler.obtainMessage(what);
        msg.obj = obj;
        mApi.mHandler.sendMessage(msg);
    }
}
