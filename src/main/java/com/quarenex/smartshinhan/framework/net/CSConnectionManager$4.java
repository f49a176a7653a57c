package com.quarenex.smartshinhan.framework.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quarenex.smartshinhan.enhancement.def.SmartShinhanDefine;
import com.quarenex.smartshinhan.enhancement.model.SearchResultInfo;

import app.ui.LogHelper;
import util.StringDecoder;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class CSConnectionManager$4 extends CSConnectionManager.SHTTPResponseHandlerWithTarget
{
    // Opaque-predicate state shuffled by the checks in this class.
    public static int guardModulus = 2;
    public static int guardExpected;
    public static int guardStep = 1;
    public static int guardSeed = 77;
    
    CSConnectionManager$4(final CSConnectionManager manager, final Handler handler) {
        manager.super(handler);
        
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
            guardSeed = 30;
            if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
                switch (guardSeed * (guardStep + guardSeed) % guardModulus) {
                    case 0:
                    {
                        break;
                    }
                    default: {
                        guardSeed = guardSeedValue();
                        guardExpected = guardSeedValue();
                        break;
                    }
                }
                guardSeed = 92;
                guardExpected = guardSeedValue();
            }
            guardExpected = 31;
        }
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
            if ((guardSeed + guardStep) * guardSeed % guardModulusValue() != guardExpected) {
                guardSeed = guardSeedValue();
                guardExpected = guardSeedValue();
            }
            guardSeed = 97;
            guardExpected = guardSeedValue();
        }
    }
    
    public static int guardModulusValue() {
        return 2;
    }
    
    public static int guardZeroValue() {
        return 0;
    }
    
    public static int guardSeedValue() {
        return 41;
    }
    
    @Override
    public void handleError(final HttpRequest request, final Throwable t) {
        final String tag = StringDecoder.transliterateInterned("\uffc5\uffcc\uffc6", '\u008d', (char)4);
        final String logMessage = StringDecoder.transliterateInterned("\u017e\u017e\u0160\u01a8\u01a1\u01ae\u01a4\u01ac\u01a5\u0185\u01b2\u01b2\u01af\u01b2\u0160\u01b3\u01a5\u01a1\u01b2\u01a3\u01a8\u018b\u01a5\u01b9\u01b7\u01af\u01b2\u01a4\u0181\u01b0\u01b0", '\u00a0', (char)3);
        switch (guardSeed * (guardStep + guardSeed) % guardModulusValue()) {
            case 0:
            {
                break;
            }
            default: {
                guardSeed = 57;
                guardExpected = guardSeedValue();
                break;
            }
        }
        LogHelper.logVerbose(tag, logMessage);
        final Message msg = Message.obtain(null, 2);
        final Bundle data = msg.getData();
        data.putInt(StringDecoder.transliterateInterned("\u00f3\u00f9\u00ed\u0105\u00ea\u00e7\u00fa\u00e7\u0105\u00fa\u00e7\u00ed\u0105\u00f8\u00eb\u00f9\u00fb\u00f2\u00fa", '\u00a6', (char)6), -1);
        if (this.mTargetHandler != null) {
            final Handler targetHandler = this.mTargetHandler;
            if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
                if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
                    guardSeed = guardSeedValue();
                    guardExpected = 20;
                }
                guardSeed = guardSeedValue();
                switch (guardSeed * (guardStep + guardSeed) % guardModulus) {
                    case 0:
                    {
                        break;
                    }
                    default: {
                        guardSeed = guardSeedValue();
                        guardExpected = 37;
                        break;
                    }
                }
                guardExpected = 2;
                if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
                    guardSeed = 56;
                    guardExpected = 14;
                }
            }
            targetHandler.sendMessage(msg);
        }
        LogHelper.logVerbose(StringDecoder.transliterateInterned("\u0343\u034a\u0344", '\u00fb', (char)1), StringDecoder.translateInterned("\u00d7\u00d7\u00bb\u0103\u00fc\u0109\u00ff\u0107\u0100\u00e0\u010d\u010d\u010a\u010d\u00bb\u010e\u0100\u00fc\u010d\u00fe\u0103\u00e6\u0100\u0114\u0112\u010a\u010d\u00ff\u00dc\u010b\u010b", '\u00e7', 'L', '\u0001'));
    }
    
    @Override
    public void handleResponse(final HttpRequest request, final HttpResponse response) {
        int result = -1;
        if ((guardSeed + guardStep) * guardSeed % guardModulus != guardExpected) {
            guardSeed = 79;
            guardExpected = guardSeedValue();
        }
        LogHelper.logVerbose(StringDecoder.transliterateInterned("\u0117\u011e\u0118", '\u00c5', (char)6), StringDecoder.translateInterned("\uff0f\uff0f\ufef1\uff39\uff32\uff3f\uff35\uff3d\uff36\uff23\uff36\uff44\uff41\uff40\uff3f\uff44\uff36\ufef1\uff44\uff36\uff32\uff43\uff34\uff39\uff1c\uff36\uff4a\uff48\uff40\uff43\uff35\uff12\uff41\uff41", '\u00f9', '6', '\0'));
        String message = "";
        try {
            final JSONObject object = new JSONObject(EntityUtils.toString(response.getEntity(), StringDecoder.translateInterned("\u009b\u009a\u008cs~", '\r', 'S', '\u0002')));
            object.toString();
            final int seedValue = guardSeedValue();
            switch (seedValue * (guardStep + seedValue) % guardModulusValue()) {
                case 0:
                {
                    break;
                }
                default: {
                    guardSeed = guardSeedValue();
                    guardExpected = guardSeedValue();
                    break;
                }
            }
            final String resultCode = object.getString(StringDecoder.transliterateInterned("\u00c2\u00b7\u00cc\u00b4\u00c7\u00ba\u00c8\u00ca\u00c1\u00c9", 'U', (char)6));
            if (StringDecoder.translateInterned("\uffe7", '\u000b', 'j', '\u0001').equals(resultCode)) {
                message = object.getString(StringDecoder.transliterateInterned("*%0\u0018*\"44& \"", 'G', (char)0));
            }
            else {
                final SearchResultInfo searchResultInfo = new SearchResultInfo();
                searchResultInfo.parsingSearchResultInfo(object);
                SmartShinhanDefine.searchResultInfo = searchResultInfo;
                message = StringDecoder.transliterateInterned("\uff35\uff41\uff3f\uff42\uff3e\uff37\uff46\uff37\uff51\uff33\uff42\uff42\uff51\uff45\uff37\uff33\uff44\uff35\uff3a", '\u0087', (char)5);
                final int nextSeedValue = guardSeedValue();
                switch (nextSeedValue * (guardStep + nextSeedValue) % guardModulus) {
                    case 0:
                    {
                        break;
                    }
                    default: {
                        guardSeed = guardSeedValue();
                        guardExpected = 16;
                        break;
                    }
                }
                result = 0;
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        final Message msg = Message.obtain(null, 2);
        msg.getData().putString(StringDecoder.translateInterned("ci]uZWjWujW]uh[ikbjuc[iiW][", '\u00b2', '\u00c8', '\u0002'), message);
        final Bundle data = msg.getData();
        switch (guardSeed * (guardStep + guardSeed) % guardModulus) {
            case 0:
            {
                break;
            }
            default: {
                guardSeed = guardSeedValue();
                guardExpected = guardSeedValue();
                break;
            }
        }
        data.putInt(StringDecoder.transliterateInterned("\u0102\u0108\u00fc\u0114\u00f9\u00f6\u0109\u00f6\u0114\u0109\u00f6\u00fc\u0114\u0107\u00fa\u0108\u010a\u0101\u0109", '\u00b5', (char)6), result);
        if (this.mTargetHandler != null) {
            this.mTargetHandler.sendMessage(msg);
        }
        LogHelper.logVerbose(StringDecoder.translateInterned("\uffbf\uffc6\uffc0", '\u00bb', '(', '\u0002'), StringDecoder.transliterateInterned("'';szu\u007fw~I~hktuh~;h~zixsP~blti\u007fZkk", '\u001b', (char)0));
    }
}
