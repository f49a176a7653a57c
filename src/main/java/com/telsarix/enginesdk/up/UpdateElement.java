package com.telsarix.enginesdk.up;

import android.content.Context;
import android.os.Build;

import com.telsarix.enginesdk.Updater;

import java.io.File;

/**
 * Settings of an engine update: the network it may run on (Updater.NETWORK_OPTION) and the
 * live test and early update switches that UpdateAsyncTask sets before each run.
 */
public class UpdateElement {
    Context context;
    int networkOpt = Updater.NETWORK_OPTION.OPT_MOBILE_OR_WIFI;
    boolean stableEngineOption = false;
    boolean earlyUpdateEnabled = true;
    boolean insideLiveTester = false;
    boolean inHouseLiveTester = false;
    int inHouseLiveTestTarget = Updater.UPDATE_SET.NONE;
    boolean earlyAdopter = false;

    public UpdateElement(Context context, int networkOpt) {
        this.context = context;
        this.networkOpt = networkOpt;
    }

    public Context getContext() {
        return context;
    }

    public int getNetworkOpt() {
        return networkOpt;
    }

    /**
     * The directory the updater works in, files/telsarix/ of the app.
     */
    public String getTelsarixPath() {
        return context.getFilesDir() + File.separator + "telsarix" + File.separator;
    }

    public int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public boolean getStableEngineOption() {
        return stableEngineOption;
    }

    public boolean isEarlyUpdateEnabled() {
        return earlyUpdateEnabled;
    }

    public boolean isInsideLiveTestEnabled() {
        return insideLiveTester;
    }

    public void setInsideLiveTester(boolean on) {
        insideLiveTester = on;
    }

    public void setInHouseLiveTester(boolean on) {
        inHouseLiveTester = on;
    }

    public void setInHouseLiveTestTarget(int target) {
        inHouseLiveTestTarget = target;
    }

    public void setEarlyAdopter(boolean on) {
        earlyAdopter = on;
    }

    @Override
    public String toString() {
        return "UpdateElement{networkOpt=" + networkOpt + ", stableEngineOption=" + stableEngineOption
                + ", insideLiveTester=" + insideLiveTester + ", inHouseLiveTester=" + inHouseLiveTester
                + ", inHouseLiveTestTarget=" + inHouseLiveTestTarget + ", earlyAdopter=" + earlyAdopter + "}";
    }
}
