package com.lordara.android.sfilter.plugin.pki;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * PKI Activity 이벤트 처리를 위한 핸들러.
 * 
 * 
 */
public abstract class PKIActivityEventHandler extends Handler {

    /** 호출한 Activity */
    private Activity caller = null;

    /**
     * Gets the caller.
     * 
     * @return the caller
     */
    public Activity getCaller() {
        return caller;
    }

    /**
     * 핸들러
     * 
     * @param request the request
     * @param response the response
     * @return true, if successful
     */
    public abstract boolean confirm(HttpRequest request, HttpResponse response);

    /**
     * Handle error.
     * 
     * @param err the err
     */
    public void handleError(Throwable err) {
        // The dialog is built on getCaller(), so a message with what 0 must arrive before any
        // error. Override this method to change the appended text.
        err.printStackTrace();
        String errString = err.toString();
        errString += " 이 출력 메세지를 변경하시려면 PKIActivityEventHandler.handleError를 오버라이드 구현하십시오.";
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getCaller());
        builder.setTitle("");
        builder.setMessage(errString);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }

        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Message codes: 0 sets the caller Activity from obj. 1 passes obj as an Object array
        // holding the request and then the response. -1 passes obj as a Throwable. -2 passes obj
        // as a Boolean. Any other code is ignored.
        if (msg.what == 0) {
            caller = (Activity) msg.obj;
        } else if (msg.what == 1) {
            Object[] arr = (Object[]) msg.obj;
            // The boolean returned by confirm is discarded.
            confirm((HttpRequest) arr[0], (HttpResponse) arr[1]);
        } else if (msg.what == -1) {
            handleError((Throwable) msg.obj);
        } else if (msg.what == -2) {
            // obj is unboxed here, so a null obj throws a NullPointerException.
            cancel((Boolean) msg.obj);
        }
    }

    /**
     * Cancel.
     * 
     * @param flag the flag
     * @return true, if successful
     */
    public abstract boolean cancel(boolean flag);
}
