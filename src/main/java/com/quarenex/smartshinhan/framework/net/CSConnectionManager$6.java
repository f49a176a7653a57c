package com.quarenex.smartshinhan.framework.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.model.SearchPhoneNumberInfo;

import app.ui.LogHelper;
import util.StringDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class CSConnectionManager$6 extends CSConnectionManager.SHTTPResponseHandlerWithTarget {

    final CSConnectionManager connectionManager;

    CSConnectionManager$6(CSConnectionManager manager, Handler handler) {
        manager.super(handler);
        this.connectionManager = manager;
    }

    @Override
    public void handleError(HttpRequest httpReq, Throwable exception) {
        String TAG = StringDecoder.transliterateInterned("", '\u00da', '\u0006');
        String errMsg = StringDecoder.transliterateInterned("", '\u001c', '\u0006');
        LogHelper.logVerbose(TAG, errMsg);
        // Report the failure to the target handler
        Message msg = Message.obtain(null, 4);
        Bundle bundle = msg.getData();
        bundle.putInt(StringDecoder.translateInterned("", 'H', '~', '\u0001'), -1);
        if (this.mTargetHandler != null) {
            this.mTargetHandler.sendMessage(msg);
        }
        String TAG3 = StringDecoder.transliterateInterned("", 'l', '\u0001');
        String errMsg2 = StringDecoder.transliterateInterned("", '\u00d8', '\u0004');
        LogHelper.logVerbose(TAG3, errMsg2);
    }

    @Override
    public void handleResponse(HttpRequest httpReq, HttpResponse response) {
        int value = 0;
        String TAG = StringDecoder.transliterateInterned("", '\u0082', '\u0005');
        String errMsg = StringDecoder.transliterateInterned("", '\u0083', '\u0001');
        LogHelper.logVerbose(TAG, errMsg);
        try {
            HttpEntity httpEntity = response.getEntity();
            String consumeProductInfo = EntityUtils.toString(httpEntity, StringDecoder.transliterateInterned("", '\u0080', '\u0006'));
            JSONObject consumerInfo = new JSONObject(consumeProductInfo);
            consumerInfo.toString();
            String result_code = consumerInfo.getString(StringDecoder.transliterateInterned("", '\u00e0', '\u0001'));
            if (StringDecoder.translateInterned("", '\r', '\u00c0', '\u0002').equals(result_code)) {
                SmartShinhanDefine.searchPhoneNumberInfo = new SearchPhoneNumberInfo();
                if (!consumerInfo.isNull(StringDecoder.transliterateInterned("", 'f', '\u0002'))) {
                    String result = consumerInfo.getString(StringDecoder.transliterateInterned("", '\r', '\u0004'));
                    SmartShinhanDefine.searchPhoneNumberInfo.result = result;
                    SmartShinhanDefine.searchPhoneNumberInfo.hpnum = null;
                    SmartShinhanDefine.searchPhoneNumberInfo.mobile_n = null;
                    SmartShinhanDefine.searchPhoneNumberInfo.toString();
                } else if (!consumerInfo.isNull(StringDecoder.translateInterned("", '\u00d9', '\u00e6', '\0'))) {
                    // The phone details come as a nested JSON string
                    String phoneInfoText = consumerInfo.getString(StringDecoder.transliterateInterned("", '\u00b8', '\u0004'));
                    JSONObject phoneInfoJson = new JSONObject(phoneInfoText);
                    String hpnum = phoneInfoJson.getString(StringDecoder.transliterateInterned("", 'f', '\u0004'));
                    String mobileN = phoneInfoJson.getString(StringDecoder.transliterateInterned("", '3', '\u0006'));
                    SmartShinhanDefine.searchPhoneNumberInfo.result = null;
                    SmartShinhanDefine.searchPhoneNumberInfo.hpnum = hpnum;
                    SmartShinhanDefine.searchPhoneNumberInfo.mobile_n = mobileN;
                    SmartShinhanDefine.searchPhoneNumberInfo.toString();
                }
            } else {
                value = -1;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            value = -1;
        } catch (Exception e3) {
            e3.printStackTrace();
            value = -1;
        }
        Message msg = Message.obtain(null, 4);
        Bundle bundle = msg.getData();
        bundle.putInt(StringDecoder.transliterateInterned("", '\u0096', '\u0006'), value);
        if (this.mTargetHandler != null) {
            this.mTargetHandler.sendMessage(msg);
        }
        String TAG2 = StringDecoder.translateInterned("", '\u00ed', '\u0084', '\u0003');
        String errMsg2 = StringDecoder.translateInterned("", 'p', '>', '\u0003');
        LogHelper.logVerbose(TAG2, errMsg2);
    }
}
