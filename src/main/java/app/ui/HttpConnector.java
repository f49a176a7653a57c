package app.ui;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector {

    private InputStream responseStream;
    private URL url;
    private HttpURLConnection connection;
    public static final String unusedStringOne = "";
    public static final String unusedStringTwo = "";
    public static final String unusedStringThree = "";
    public static final String unusedStringFour = "";
    public static final String unusedStringFive = "";
    public static final String unusedStringSix = "";
    public static int stateSeedA = 34;
    public static int stateSeedB = 1;
    public static int modulusSeed = 2;
    public static int expectedRemainder;

    public HttpConnector() {
        // bookkeeping on the static counters; has no effect on the connection
        switch ((stateSeedA + stateSeedB) * stateSeedA % modulusSeed) {
            case 0:
                break;
            default:
                stateSeedA = constantFortySeven();
                stateSeedB = 12;
                break;
        }
        connection = null;
        responseStream = null;
        url = null;
    }

    public static int constantFortySeven() {
        return 47;
    }

    public InputStream openResponseStream() {
        InputStream stream = null;
        if (responseStream != null) {
            responseStream = null;
        }
        try {
            connection.connect();
            int responseCode = connection.getResponseCode();
            loop:
            while (true) {
                switch (1) {
                    default:
                        continue;
                    case 0:
                        continue loop;
                    case 1:
                        break loop;
                }
            }
            if ((stateSeedA + stateSeedB) * stateSeedA % modulusSeed != expectedRemainder) {
                stateSeedA = 37;
                expectedRemainder = 66;
            }
            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < 300) {
                responseStream = connection.getInputStream();
                stream = responseStream;
            }
        } catch (Exception e) {
            // connection or read failure: no stream is returned
        }
        return stream;
    }

    public int prepareConnection(String aString, int responseTimeoutMillis) {
        int result = -1;
        try {
            url = null;
            url = new URL(aString);
            connection = null;
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(Translator2.transliterateInterned("", 'Q', '\u0003'));
            connection.setRequestProperty(Translator2.translateInterned("", 'A', '\u00f2', '\u0003'), Translator2.translateInterned("", '\n', '\u0013', '\u0003'));
            connection.setRequestProperty(Translator2.transliterateInterned("", '\u00b7', '\0'), Translator2.transliterateInterned("", '\u00a3', '\u0006'));
            connection.setConnectTimeout(responseTimeoutMillis);
            connection.setReadTimeout(responseTimeoutMillis);
            result = 0;
            if ((stateSeedA + stateSeedB) * stateSeedA % modulusSeed != expectedRemainder) {
                stateSeedA = 16;
                expectedRemainder = constantFortySeven();
            }

        } catch (Exception e) {
            // setup failed: result stays -1
        }
        return result;
    }

}
