package com.quarenex.smartshinhan.framework.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.ui.LogHelper;
import app.ui.Translator2;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

class CSConnectionManager$2 extends CSConnectionManager.SHTTPResponseHandlerWithTarget {
    CSConnectionManager$2(final CSConnectionManager manager, final Handler handler) {
        manager.super(handler);
    }

    @Override
    public void handleError(final HttpRequest request, final Throwable exception) {
        LogHelper.logVerbose(Translator2.decode("", '$', '\u0002'), Translator2.decode("", '\u00e2', '\u0006'));
        final Message msg = Message.obtain(null, 0);
        final Bundle data = msg.getData();
        // failure is reported to the target handler with -1
        data.putInt(Translator2.decode("", '\r', '\u0003'), -1);
        if (this.mTargetHandler != null) {
            this.mTargetHandler.sendMessage(msg);
        }
        LogHelper.logVerbose(Translator2.decode("", '\u00ef', '\u0004'), Translator2.decode("", ']', '\u0004'));
    }

    @Override
    public void handleResponse(final HttpRequest request, final HttpResponse response) {
        LogHelper.logVerbose(Translator2.decode("", '?', '\u0005', '\u0003'), Translator2.decode("", '~', '\u0002'));
        final Message msg = Message.obtain(null, 0);
        final Bundle data = msg.getData();
        // success is reported to the target handler with 0
        data.putInt(Translator2.decode("", '\u00da', '\u0001'), 0);
        if (this.mTargetHandler != null) {
            this.mTargetHandler.sendMessage(msg);
        }
        LogHelper.logVerbose(Translator2.decode("", '\u00bb', '\u00de', '\u0002'), Translator2.decode("", '5', '\u0002'));
    }
}
