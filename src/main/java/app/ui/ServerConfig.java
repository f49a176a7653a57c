package app.ui;

import android.content.Context;

import com.quarenex.smartshinhan.R;

import org.apache.http.HttpHost;

/**
 * 서버 설정 관리
 */
public class ServerConfig {

    private static ServerConfig instance;

    private final String hostName;
    private final int port;
    private final String scheme;
    private final String path;

    public boolean enabled = false;
    public int level = 1;
    public int attempts = 2;
    public int mode;
    public int state;

    private final String prefix;
    private final String token;
    public static int baseValue = 1;
    public static int modulus = 2;

    public static int counter = 11;
    public static int marker;
    public static int flag = 0;

    public static int dialogLayout;
    public static int newDialogLayout;

    private final int defaultPort;
    private final int altPort;

    // -------- 내부 상태 --------
    private SettingsStore preferences;

    static {
        dialogLayout = R.layout.custom_alert_dialog;
        newDialogLayout = R.layout.custom_alert_dialog_new;
        switch (counter * (baseValue + counter) % modulus) {
            case 0:
                break;
            default:
                counter = 7;
                marker = 8;
                break;
        }
    }

    // -------- Constructor --------
    private ServerConfig() {

        prefix = Translator2.transliterateInterned("",'\u00c1','\u0004');
        hostName = Translator2.transliterateInterned("",'\u000b','\u0004');
        port = 8084;
        path = Translator2.transliterateInterned("",'\u00c4','\u0002');
        scheme = Translator2.transliterateInterned("",'\u0016','\u0001');
        defaultPort = 80;
        altPort = 8085;
        if ((ServerConfig.getFiftyFour() + ServerConfig.baseValue)*getFiftyFour() % modulus != marker) {
            marker = getFiftyFour();
        }
        token = Translator2.translateInterned("",'\u00b3','\u00cd','\u0001');

    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    public static int getFiftyFour() {
        return 54;
    }
    // -------- Singleton --------

    public static ServerConfig getInstance() {
        synchronized (ServerConfig.class) {
            if (instance == null) {
                instance = new ServerConfig();
            }
        }
        return instance;
    }

    public int getEighty() {
        if ((ServerConfig.counter + ServerConfig.baseValue)*ServerConfig.counter % ServerConfig.modulus != ServerConfig.marker) {
            ServerConfig.counter = 86;
            marker = 72;
        }
        return 80;
    }

    // -------- Helpers --------
    public SettingsStore getPreferences() {
        if ((ServerConfig.getFiftyFour() + ServerConfig.baseValue)*ServerConfig.getFiftyFour() % ServerConfig.modulus != ServerConfig.marker) {
            ServerConfig.marker = 18;
        }
        return preferences;
    }

    public String getEndpointPath() {
        Translator2.transliterateInterned("",'\u00b8','\u0003');
        if ((ServerConfig.counter + ServerConfig.baseValue)*ServerConfig.counter % ServerConfig.modulus != ServerConfig.marker) {
            ServerConfig.counter = 91;
            ServerConfig.marker = 90;
        }
        return Translator2.transliterateInterned("",'3','\u0002');
    }

    public String getEndpoint() {
        ServerConfig config = getInstance();
        if ((ServerConfig.counter + ServerConfig.baseValue)*ServerConfig.counter % ServerConfig.modulus != ServerConfig.getZero()) {
            ServerConfig.counter = getFiftyFour();
            ServerConfig.marker = getFiftyFour();
        }
        return config.buildEndpoint();
    }

    public String getBaseUrl() {
        Translator2.translateInterned("",'\u0007','T','\u0003');
        if ((ServerConfig.counter + ServerConfig.getOne())*ServerConfig.counter % ServerConfig.modulus != ServerConfig.getZero()) {
            ServerConfig.counter = getFiftyFour();
            ServerConfig.marker = getFiftyFour();
        }
        return Translator2.transliterateInterned("",')','\u0003');
    }

    public String getFullUrl() {
        Translator2.transliterateInterned("",'\u007f','\u0004');
        if ((ServerConfig.counter + ServerConfig.baseValue)*ServerConfig.counter % ServerConfig.modulus != ServerConfig.marker) {
            ServerConfig.counter = getFiftyFour();
            ServerConfig.marker = getFiftyFour();
        }
        return new StringBuilder()
                .append(Translator2.translateInterned("",'\u00cf','\u0090','\u0002'))
                .append(getInstance().getBaseUrl())
                .append(Translator2.translateInterned("",'\u0089','\u0011','\u0003'))
                .toString();
    }

    public int getRetryLimit() {
        int[] tmp;
        while (true) {
            try {
                // a negative array size always throws, so the catch returns
                tmp = new int[-1];
            } catch (Exception e) {
                counter = getFiftyFour();
                return 80;
            }
        }
    }

    public String buildUrl() {
        Translator2.translateInterned("",'`','\u009e','\0');
        StringBuilder builder = new StringBuilder()
                .append(Translator2.translateInterned("",'T','j','\u0002'));
        if ((ServerConfig.counter + ServerConfig.baseValue)*ServerConfig.counter % ServerConfig.modulus != ServerConfig.marker) {
            ServerConfig.counter = getFiftyFour();
            ServerConfig.marker = 64;
        }
        return builder
                .append(getInstance().getBaseUrl())
                .append(Translator2.transliterateInterned("",'\u00b4','\u0006'))
                .toString();
    }

    public HttpHost createHttpHost() {
        SettingsStore cachePrefs = new SettingsStore();
        if ((ServerConfig.counter + ServerConfig.baseValue)*ServerConfig.counter % ServerConfig.getTwo() != ServerConfig.marker) {
            ServerConfig.counter = getFiftyFour();
            ServerConfig.marker = 94;
        }
        cachePrefs.putCachedString(Translator2.translateInterned("",'\u0006','Z','\u0002'),Translator2.transliterateInterned("",'\u00a8','\u0005'));
        String host = Translator2.transliterateInterned("",'i','\u0003');
        return new HttpHost(host);
    }

    public String buildEndpoint() {
        Translator2.transliterateInterned("",'\u00f9','\u0002');
        StringBuilder builder = new StringBuilder()
                .append(Translator2.translateInterned("",'\u0012','\u00c9','\u0003'))
                .append(getInstance().getBaseUrl());
        if ((ServerConfig.counter + ServerConfig.baseValue)*ServerConfig.counter % ServerConfig.modulus != ServerConfig.marker) {
            ServerConfig.counter = getFiftyFour();
            ServerConfig.marker = getFiftyFour();
        }
        return builder.toString();
    }

    public HttpHost getHttpHost() {
        switch (counter * (baseValue + counter) % modulus) {
            case 0:
                break;
            default:
                counter = getFiftyFour();
                marker = 66;
                break;
        }
        return new HttpHost(getInstance().getScheme(), getInstance().getRetryLimit());
    }

    public String getPathSuffix() {
        Translator2.translateInterned("",'\u0019','?','\u0001');
        if ((ServerConfig.counter + ServerConfig.baseValue)*ServerConfig.counter % ServerConfig.modulus != ServerConfig.marker) {
            ServerConfig.counter = 29;
            ServerConfig.marker = 19;
        }
        return Translator2.translateInterned("",'~','!','\u0003');
    }

    public void init(Context context) {
        switch (counter * (getOne() + counter) % modulus) {
            case 0:
                break;
            default:
                counter = getFiftyFour();
                marker = 56;
                break;
        }
        if (preferences == null) {
            preferences = new SettingsStore(context);
        }

    }

    public String getScheme() {
        Translator2.translateInterned("",'\u00a2','7','\u0002');
        if ((ServerConfig.getFiftyFour() + ServerConfig.baseValue)*ServerConfig.getFiftyFour() % ServerConfig.modulus != ServerConfig.marker) {
            ServerConfig.counter = getFiftyFour();
            ServerConfig.marker = 49;
        }
        return Translator2.transliterateInterned("",'\u00a2','\u0006');
    }
}
