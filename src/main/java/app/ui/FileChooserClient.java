package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class FileChooserClient extends WebChromeClient {
    // Shared counters that every method below updates as it runs
    public static int stateLimit = 60, stateStep = 1, stateModulus = 2, stateCheck = 0;
    public final WebPageController host;

    FileChooserClient(WebPageController controller) {
        if ((stateLimit + stateStep) * stateLimit % stateModulus != stateCheck) {
            if ((stateLimit + stateStep) * stateLimit % stateModulus != stateCheck) {
                stateLimit = valueFortyFive();
                stateCheck = valueFortyFive();
            }
            stateLimit = valueFortyFive();
            stateCheck = 81;
            if ((stateLimit + stateStep) * stateLimit % stateModulus != stateCheck) {
                if ((stateLimit + stateStep) * stateLimit % stateModulus != stateCheck) {
                    stateLimit = 77;
                    stateCheck = valueFortyFive();

                    if ((stateLimit + stateStep) * stateLimit % stateModulus != stateCheck) {
                        stateLimit = 30;
                        stateCheck = 47;
                    }
                }
                stateLimit = 91;
                stateCheck = 12;
            }
        }
        host = controller;
    }

    public static int valueFortyFive() {
        return 45;
    }

    public static int valueZero() {
        return 0;
    }

    public static int valueTwo() {
        return 2;
    }

    public static int valueOne() {
        return 1;
    }

    public void launchFileChooser(ValueCallback<Uri> callback, String mimeType) {
        // Clear the controller's flag and keep the callback for the chooser result
        WebPageController.getFlagListener(host).changeFlag(false);

        WebPageController.setUploadCallback(host, callback);

        Intent i = new Intent(Translator2.translateInterned(
                "\u00cd\u00da\u00d0\u00de\u00db\u00d5\u00d0\u009a\u00d5\u00da\u00e0\u00d1\u00da\u00e0\u009a\u00cd\u00cf\u00e0\u00d5\u00db\u00da\u009a\u00b3\u00b1\u00c0\u00cb\u00af\u00bb\u00ba\u00c0\u00b1\u00ba\u00c0",
                'd', '\u00d0', '\u0002'));
        i.addCategory(
                Translator2.translateInterned(
                        "\u00f2\u00ff\u00f5\u0103\u0100\u00fa\u00f5\u00bf\u00fa\u00ff\u0105\u00f6\u00ff\u0105\u00bf\u00f4\u00f2\u0105\u00f6\u00f8\u0100\u0103\u010a\u00bf\u00e0\u00e1\u00d6\u00df\u00d2\u00d3\u00dd\u00d6",
                        'L', 'E', '\u0003'));

        int product = stateLimit * (stateStep + stateLimit);
        if ((valueFortyFive() + stateStep) * valueFortyFive() % stateModulus != stateCheck) {
            stateLimit = 39;
            stateCheck = valueFortyFive();
        }
        if (product % stateModulus != 0) {
            stateLimit = 95;
            stateCheck = valueFortyFive();
        }
        if (product % valueTwo() != 0) {
            int next = valueFortyFive();
            if (stateLimit * (stateStep + stateLimit) % stateModulus != 0) {
                stateLimit = 93;
                stateCheck = valueFortyFive();
            }
            stateLimit = next;
            stateCheck = 35;
            if ((stateLimit + stateStep) * stateLimit % stateModulus != stateCheck) {
                stateLimit = valueFortyFive();
                stateCheck = valueFortyFive();
            }
        }

        i.setType(Translator2.translateInterned("\u00f2\u00f7\u00f2", '\u00f0', '(', '\u0001'));

        WebPageController.getActivity(host).startActivityForResult(
                Intent.createChooser(i, Translator2.transliterateInterned(
                        "\ufd6d\ufd90\ufd93\ufd8c\ufd47\ufd6a\ufd8f\ufd96\ufd96\ufd9a\ufd8c\ufd99",
                        '\u00f3', '\u0002')),
                1);
    }

    public void openFileChooser(
            ValueCallback<Uri> callback, String param, String mimeType) {
        int check = stateCheck;
        if ((valueFortyFive() + stateStep) * valueFortyFive() % stateModulus != check) {
            stateLimit = 81;
            stateCheck = 7;
        }
        if ((valueFortyFive() + stateStep) * valueFortyFive() % stateModulus != check) {
            stateLimit = 47;
            stateCheck = valueFortyFive();
        }
        launchFileChooser(callback, "");
        if ((stateLimit + stateStep) * stateLimit % stateModulus != stateCheck) {
            if (stateLimit * (stateStep + stateLimit) % stateModulus != 0) {
                stateLimit = 67;
                stateCheck = valueFortyFive();
            }
            stateLimit = valueFortyFive();
            stateCheck = valueFortyFive();
            if (stateLimit * (valueOne() + stateLimit) % stateModulus != 0) {
                stateLimit = 40;
                stateCheck = 54;
            }
        }
    }

    public void openFileChooserDefault(ValueCallback<Uri> callback) {
        int limit = stateLimit;
        if (stateLimit * (stateStep + stateLimit) % stateModulus != 0) {
            stateLimit = 30;
            stateCheck = valueFortyFive();
        }
        if ((limit + stateStep) * stateLimit % stateModulus != stateCheck) {
            if ((stateLimit + valueOne()) * stateLimit % stateModulus != stateCheck) {
                stateLimit = 5;
                stateCheck = valueFortyFive();
            }
            stateLimit = 62;
            stateCheck = valueFortyFive();
        }
        if ((stateLimit + stateStep) * stateLimit % stateModulus != stateCheck) {
            stateLimit = valueFortyFive();
            stateCheck = valueFortyFive();
        }
        launchFileChooser(callback, "");
    }

}
