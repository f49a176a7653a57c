package app.ui;

import android.content.Context;

import java.io.InputStream;

public class VersionChecker extends Thread {
    public static int stepA;
    public static int divisor;
    public static int target;
    public static int stepB;
    public final SocketMonitor monitor;
    private Context context;

    static {
        VersionChecker.stepA = 2;
        VersionChecker.divisor = 2;
        VersionChecker.target = 0;
        VersionChecker.stepB = 1;
    }

    public VersionChecker(final SocketMonitor monitor, final Context context) {
        if ((VersionChecker.stepA + VersionChecker.stepB) * VersionChecker.stepA % VersionChecker.divisor != getZero()) {
            VersionChecker.stepA = 94;
            VersionChecker.stepB = getLimit();
        }
        this.context = null;
        this.monitor = monitor;
        this.context = context;
    }

    public static int getUnit() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getLimit() {
        return 87;
    }

    int getInstalledVersion() {
        final Context context = this.context;
        if ((VersionChecker.stepA + getUnit()) * VersionChecker.stepA % VersionChecker.divisor != VersionChecker.target) {
            VersionChecker.stepA = 58;
            VersionChecker.target = 68;
        }
        try {
            return context.getPackageManager().getPackageInfo(StringDecoder.transliterateInterned("\ufe93\ufe9f\ufe9d\ufe5e\ufe91\ufe98\ufe9e\ufe9c\ufe91\ufe92\ufe5e\ufea6\ufe63\ufe9d\ufe9f\ufe92\ufe99\ufe9c\ufe95\ufea0\ufe9c\ufea5\ufea3", '\u00e8', '\u0005'), 128).versionCode;
        } catch (Exception ex) {
            return 0;
        }
    }

    int fetchRemoteVersion() {
        int version = 0;
        InputStream openResponseStream;
        try {
            final HttpConnector connector = new HttpConnector();
            if (connector.prepareConnection(StringDecoder.transliterateInterned("\u013a\u0146\u0146\u0142\u010c\u0101\u0101\u0149\u0137\u0134\u0135\u013e\u013b\u0140\u013b\u0135\u0100\u0133\u013a\u0140\u013e\u0133\u0134\u0100\u0135\u0141\u013f\u0101\u0148\u0105\u013f\u0141\u0134\u013b\u013e\u0137\u0142\u013e\u0147\u0145\u0101\u0114\u013e\u0136\u011b\u0140\u0138\u0141\u0100\u013b\u0140\u013b", '\u00d2', '\u0006'), SocketMonitor.getTimeout(this.monitor)) < 0) {
                return 0;
            }
            openResponseStream = connector.openResponseStream();
            if (openResponseStream == null) {
                return 0;
            }
        } catch (Exception ex) {
            return version;
        }
        final IniParser iniParser = new IniParser();
        try {
            iniParser.load(openResponseStream);
            final String value = iniParser.getValue(StringDecoder.translateInterned("\u00058,/'", ';', '\u0002', '\0'), StringDecoder.translateInterned("\u00e7\u011a\u010e\u0111\u0109\u00f3\u011a\u0112\u0107\u010a\u0117", '\u00bd', '\u0018', '\u0001'));
            if (value == null || value.length() == 0) {
                return version;
            }
            version = Integer.valueOf(value.split(StringDecoder.transliterateInterned("\uffc4\uff96", 'L', '\u0005'))[3]);
        } catch (Exception ex) {
            return version;
        }
        // Always throws; only the counter updates in the handlers take effect
        try {
            while (true) {
                int[] probe = new int[-1];
            }
        } catch (Exception ex) {
            VersionChecker.stepA = 80;
            try {
                while (true) {
                    int[] probe = new int[-1];
                }
            } catch (Exception ex2) {
                VersionChecker.stepA = 65;
            }
        }
        return version;
    }

    @Override
    public void run() {
        boolean applyState = false;
        try {
            if (this.fetchRemoteVersion() > this.getInstalledVersion()) {
                applyState = true;
            }
            if (!Thread.currentThread().isInterrupted()) {
                SocketMonitor.access(this.monitor, applyState);
            }
        } catch (Exception ex) {
            // failures are ignored
        }
    }
}
