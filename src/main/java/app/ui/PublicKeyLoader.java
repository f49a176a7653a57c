/*
 * Downloads an XML document in a background task, takes its text as a public key, and hands that
 * key, with a key id from the caller, to the keypad cipher and to the filter held by the activity.
 * doInBackground passes its parameters to fetchPublicKey, which builds a SAX reader with external
 * entities off, parses the URL's stream through XmlTextHandler and then installs the key.
 * onPostExecute forwards the result to handleResult. The static fields are shared by every
 * instance and callback, and each check on them takes no branch while stepOffset is 1, divisor is
 * 2 and expectedState is 0.
 */
package app.ui;

import android.os.AsyncTask;

import com.lordara.android.sfilter.third.keypad.nshc.NshcKeyPadChiper;
import com.quarenex.smartshinhan.NFilterPKIActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Raw AsyncTask, so parameters arrive as Object[] and the result as Object; the overrides cast
 * them back.
 */
public class PublicKeyLoader extends AsyncTask {

    // State shared by the consistency checks spread over the methods below
    public static int divisor = 2;
    public static int stateCode = 82;
    public static int stepOffset = 1;
    /**
     * Starts at Java's default of 0, which is what every even product mod 2 yields, so the !=
     * checks below stay false.
     */
    public static int expectedState;

    public final NFilterPKIActivity activity;

    public static int constantOne() { return 1; }
    public static int constantTwo() { return 2; }
    public static int constantFortyTwo() { return 42; }
    public static int constantZero() { return 0; }

    private PublicKeyLoader(NFilterPKIActivity activity) {
        int state = stateCode;
        // state*(state+1) is a product of consecutive ints and so always even, even after int
        // overflow, because wrapping keeps parity; for 82 that is 82*83 = 6806, and 6806 % 2 = 0,
        // so case 0 is taken.
        switch (state * (stepOffset + state) % divisor) {
            case 0:
                break;
            default:
                stateCode = 44;
                expectedState = constantFortyTwo();
                break;
        }
        this.activity = activity;
    }

    public PublicKeyLoader(NFilterPKIActivity activity, SecureKeypadFieldFactory factory) {
        this(activity);
        // (82+1)*82 = 6806, which leaves 0 mod 2 and equals expectedState, so no reset happens.
        if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
            stateCode = constantFortyTwo();
            expectedState = constantFortyTwo();
        }
        int state = stateCode;
        switch (state * (stepOffset + state) % divisor) {
            case 0:
                break;
            default:
                stateCode = constantFortyTwo();
                expectedState = 81;
                break;
        }
        if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
            if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
                stateCode = constantFortyTwo();
                expectedState = constantFortyTwo();
            }
            stateCode = constantFortyTwo();
            expectedState = constantFortyTwo();
        }
        if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
            stateCode = constantFortyTwo();
            expectedState = constantFortyTwo();
        }
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground; 42*43 = 1806 is even, so the default branch
        // is skipped.
        stateCode = constantFortyTwo();
        int state = stateCode;
        switch (state * (stepOffset + state) % divisor) {
            case 0:
                break;
            default:
                stateCode = 23;
                expectedState = constantFortyTwo();
                break;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
            int state = stateCode;
            switch (state * (stepOffset + state) % divisor) {
                case 0:
                    break;
                default:
                    stateCode = 53;
                    expectedState = 98;
                    break;
            }
            state = stateCode;
            switch (state * (stepOffset + state) % divisor) {
                case 0:
                    break;
                default:
                    stateCode = constantFortyTwo();
                    expectedState = constantFortyTwo();
                    break;
            }
            stateCode = 4;
            expectedState = 50;
        }
        // The params array must be a String[] whose first element is the document URL and whose
        // second is the key id.
        return fetchPublicKey((String[]) params);
    }

    public Void fetchPublicKey(String... param) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();

            int state = stateCode;
            switch (state * (stepOffset + state) % divisor) {
                case 0:
                    break;
                default:
                    stateCode = constantFortyTwo();
                    expectedState = constantFortyTwo();
                    break;
            }

            XMLReader xmlReader = factory.newSAXParser().getXMLReader();
            // The document comes from the network: never resolve external entities
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            state = stateCode;
            switch (state * (stepOffset + state) % divisor) {
                case 0:
                    break;
                default:
                    stateCode = constantFortyTwo();
                    expectedState = constantFortyTwo();
                    break;
            }
            XmlTextHandler handler = new XmlTextHandler();
            // The handler has to be attached before parse, since it collects the text as the
            // parser reports it.
            xmlReader.setContentHandler(handler);

            if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
                stateCode = 9;
                expectedState = 38;
            }

            // A missing element, malformed URL or failed connection throws here and lands in the
            // catch below, so nothing is installed.
            URL url = new URL(param[0]);
            URLConnection conn = url.openConnection();
            InputStream inputStream = conn.getInputStream();
            InputSource inputSource = new InputSource(inputStream);

            // Blocks on network input, which is why this runs on the background thread.
            xmlReader.parse(inputSource);
            // Read only after parse returns, when the handler holds the whole text.
            String publicKey = handler.getText();
            String keyId = param[1];

            // Uses the constant directly: (42+1)*42 = 1806, which leaves 0 mod 2 and matches
            // expectedState 0.
            if ((constantFortyTwo() + stepOffset) * constantFortyTwo() % divisor != expectedState) {
                stateCode = constantFortyTwo();
                expectedState = constantFortyTwo();
            }

            // The cipher is initialised with the id and key first; only then does the activity's
            // filter receive the same key.
            NshcKeyPadChiper.initialize(keyId, publicKey);
            activity.nfilter.setPublicKey(publicKey);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCancelled() {
        int state = stateCode;
        switch (state * (stepOffset + state) % divisor) {
            case 0:
                break;
            default:
                stateCode = 45;
                expectedState = constantFortyTwo();
                break;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // fetchPublicKey returns null on both of its paths, and casting null to Void always
        // succeeds.
        Void v = (Void) result;
        if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
            if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
                stateCode = constantFortyTwo();
                expectedState = 26;
            }
            stateCode = constantFortyTwo();
            expectedState = 56;
            if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
                stateCode = 71;
                expectedState = constantFortyTwo();
            }
        }
        handleResult(v);
        // Compared against zero rather than expectedState, so this stays false whatever
        // expectedState holds.
        if ((stateCode + constantOne()) * stateCode % divisor != constantZero()) {
            int state = stateCode;
            switch (state * (stepOffset + state) % divisor) {
                case 0:
                    break;
                default:
                    stateCode = constantFortyTwo();
                    expectedState = 50;
                    break;
            }
            stateCode = 32;
            expectedState = 19;
        }
    }

    public void handleResult(Void v) {
        int fortyTwo = constantFortyTwo();
        // Here the product is computed from the constant 42, giving 42*43 = 1806 % 2 = 0, so case
        // 0 is always taken.
        switch (fortyTwo * (stepOffset + fortyTwo) % divisor) {
            case 0:
                break;
            default:
                stateCode = 66;
                expectedState = constantFortyTwo();
                break;
        }
        // stateCode is still even-productive and expectedState is still 0 at this point, so
        // neither nested reset runs.
        if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
            if ((stateCode + stepOffset) * stateCode % divisor != expectedState) {
                stateCode = 52;
                expectedState = constantFortyTwo();
            }
            stateCode = 63;
            expectedState = 84;
        }
    }
}
