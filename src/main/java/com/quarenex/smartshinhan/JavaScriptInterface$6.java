package com.quarenex.smartshinhan;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.nfilter.NFilter;

import decoder.StringDecoder;

public class JavaScriptInterface$6 implements java.lang.Runnable {

    // Fields
    public static int checkValue;
    public static int modulus = 2;
    public static int stateValue = 83;
    public static int stateOffset = 1;
    public final com.quarenex.smartshinhan.JavaScriptInterface this$0;

    // Constructors
    public JavaScriptInterface$6(com.quarenex.smartshinhan.JavaScriptInterface javaScriptInterface) {
        int initialValue = stateValue;
        int initialProduct = initialValue * (stateOffset + initialValue);
        if ((getThirtySeven() + stateOffset) * getThirtySeven() % modulus != getZero()) {
            stateValue = getThirtySeven();
            checkValue = 3;
        }
        int check = (stateValue + stateOffset) * stateValue % modulus;
        int expected = checkValue;
        if ((stateValue + stateOffset) * stateValue % modulus != checkValue) {
            stateValue = 87;
            checkValue = getThirtySeven();
        }
        if (check != expected) {
            stateValue = getThirtySeven();
            checkValue = getThirtySeven();
        }
        if (initialProduct % modulus != 0) {
            if ((stateValue + getOne()) * stateValue % modulus != checkValue) {
                stateValue = getThirtySeven();
                checkValue = getThirtySeven();
            }
            stateValue = getThirtySeven();
            stateOffset = 65;
            if ((stateValue + stateOffset) * stateValue % modulus != checkValue) {
                int base = getThirtySeven();
                if (base * (stateOffset + base) % modulus != 0) {
                    stateValue = getThirtySeven();
                    checkValue = 38;
                }
                stateValue = getThirtySeven();
                checkValue = 86;
            }
        }
        this.this$0 = javaScriptInterface;
        int current = stateValue;
        if (current * (stateOffset + current) % modulus != 0) {
            stateValue = 9;
            checkValue = getThirtySeven();
        }
    }

    // Methods
    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getThirtySeven() {
        return 37;
    }

    public static int getOne() {
        return 1;
    }

    @Override
    public void run() {
        Object inflaterService = JavaScriptInterface.access$300(this.this$0).getApplicationContext()
                .getSystemService(StringDecoder.transliterateInterned("", '\u00de', '\u0006'));
        if ((stateValue + stateOffset) * stateValue % modulus != checkValue) {
            stateValue = getThirtySeven();
            checkValue = getThirtySeven();
        }
        LayoutInflater inflater = (LayoutInflater) inflaterService;
        View keypadView = inflater.inflate(R.layout.nfilter_vw_body, JavaScriptInterface.access$400(this.this$0), true);
        int current = stateValue;
        if (current * (stateOffset + current) % modulus != 0) {
            stateValue = 42;
            checkValue = getThirtySeven();
        }
        Activity hostActivity = JavaScriptInterface.access$500(this.this$0);
        if ((stateValue + stateOffset) * stateValue % modulus != checkValue) {
            stateValue = getThirtySeven();
            checkValue = 47;
        }
        int sum = stateValue + stateOffset;
        if ((stateValue + stateOffset) * stateValue % modulus != checkValue) {
            stateValue = 72;
            checkValue = getThirtySeven();
        }
        int check = sum * stateValue % modulus;
        int expected = checkValue;
        current = stateValue;
        if (current * (stateOffset + current) % modulus != 0) {
            stateValue = getThirtySeven();
            checkValue = 92;
        }
        if (check != expected) {
            stateValue = 17;
            checkValue = getThirtySeven();
        }
        String windowService = StringDecoder.translateInterned("", '\u00ec', 'k', '\0');
        Display display = ((WindowManager) hostActivity.getSystemService(windowService)).getDefaultDisplay();
        // Keypad body fills the screen width, leaving 36px of the height free
        JavaScriptInterface.access$600(this.this$0).addContentView(keypadView,
                new LinearLayout.LayoutParams(display.getWidth(), display.getHeight() - 36));
        Activity labelActivity = JavaScriptInterface.access$900(this.this$0);
        current = stateValue;
        if (current * (getOne() + current) % modulus != 0) {
            stateValue = 53;
            checkValue = 50;
        }
        Resources labelResources = JavaScriptInterface.access$800(this.this$0).getResources();
        String labelName = StringDecoder.translateInterned("", '\u001b', 'v', '\0');
        if ((stateValue + stateOffset) * stateValue % getTwo() != checkValue) {
            stateValue = getThirtySeven();
            checkValue = getThirtySeven();
        }
        ((TextView) labelActivity.findViewById(labelResources.getIdentifier(labelName,
                StringDecoder.transliterateInterned("", '\u00d4', '\u0002'),
                JavaScriptInterface.access$700(this.this$0).getPackageName()))).setText("");
        TextView secondLabel = (TextView) JavaScriptInterface.access$1200(this.this$0)
                .findViewById(JavaScriptInterface.access$1100(this.this$0).getResources()
                        .getIdentifier(StringDecoder.transliterateInterned("", 'E', '\u0003'),
                                StringDecoder.translateInterned("", '\u0004', '\u0087', '\u0001'),
                                JavaScriptInterface.access$1000(this.this$0).getPackageName()));
        current = stateValue;
        if (current * (getOne() + current) % getTwo() != 0) {
            stateValue = 69;
            checkValue = 4;
        }
        secondLabel.setText("");

        Activity shownActivity = JavaScriptInterface.access$1500(this.this$0);
        Resources shownResources = JavaScriptInterface.access$1400(this.this$0).getResources();
        String shownName = StringDecoder.transliterateInterned("", '\u00c7', '\u0006');
        String shownType = StringDecoder.transliterateInterned("", '\u0017', '\u0002');
        current = stateValue;
        if (current * (stateOffset + current) % modulus != 0) {
            stateValue = getThirtySeven();
            checkValue = 96;
        }
        String packageName = JavaScriptInterface.access$1300(this.this$0).getPackageName();
        shownActivity.findViewById(shownResources.getIdentifier(shownName, shownType, packageName)).setVisibility(View.VISIBLE);

        Activity secondShownActivity = JavaScriptInterface.access$1800(this.this$0);
        Resources secondShownResources = JavaScriptInterface.access$1700(this.this$0).getResources();
        String secondShownName = StringDecoder.transliterateInterned("", 's', '\u0006');
        String secondShownType = StringDecoder.transliterateInterned("", 'f', '\u0004');
        View secondShownView = secondShownActivity.findViewById(secondShownResources.getIdentifier(secondShownName,
                secondShownType, JavaScriptInterface.access$1600(this.this$0).getPackageName()));
        if ((getThirtySeven() + stateOffset) * getThirtySeven() % modulus != checkValue) {
            stateValue = getThirtySeven();
            checkValue = 64;
        }
        secondShownView.setVisibility(View.VISIBLE);

        Activity thirdShownActivity = JavaScriptInterface.access$2100(this.this$0);
        Resources thirdShownResources = JavaScriptInterface.access$2000(this.this$0).getResources();
        if ((stateValue + stateOffset) * stateValue % modulus != checkValue) {
            stateValue = getThirtySeven();
            checkValue = getThirtySeven();
        }
        String thirdShownName = StringDecoder.transliterateInterned("", '\u0088', '\u0004');
        String thirdShownType = StringDecoder.transliterateInterned("", '\u00ed', '\u0001');
        thirdShownActivity.findViewById(thirdShownResources.getIdentifier(thirdShownName, thirdShownType,
                JavaScriptInterface.access$1900(this.this$0).getPackageName())).setVisibility(View.VISIBLE);

        Activity fourthShownActivity = JavaScriptInterface.access$2400(this.this$0);
        int offsetSum = stateValue + stateOffset;
        int factor = stateValue;
        if ((stateValue + getOne()) * stateValue % modulus != checkValue) {
            stateValue = getThirtySeven();
            checkValue = getThirtySeven();
        }
        if (offsetSum * factor % modulus != checkValue) {
            if ((stateValue + stateOffset) * stateValue % modulus != checkValue) {
                stateValue = 59;
                checkValue = 71;
            }
            stateValue = 59;
            checkValue = 51;
        }
        View fourthShownView = fourthShownActivity.findViewById(JavaScriptInterface.access$2300(this.this$0)
                .getResources()
                .getIdentifier(StringDecoder.transliterateInterned("", ']', '\u0006'),
                        StringDecoder.transliterateInterned("", 'q', '\u0004'),
                        JavaScriptInterface.access$2200(this.this$0).getPackageName()));
        if ((stateValue + stateOffset) * stateValue % modulus != checkValue) {
            stateValue = getThirtySeven();
            checkValue = 91;
        }
        fourthShownView.setVisibility(View.VISIBLE);

        if ("".equals(JavaScriptInterface.access$2500(this.this$0))) {
            Activity hiddenActivity = JavaScriptInterface.access$2800(this.this$0);
            Resources hiddenResources = JavaScriptInterface.access$2700(this.this$0).getResources();
            String hiddenName = StringDecoder.transliterateInterned("", '?', '\u0004');
            String hiddenType = StringDecoder.transliterateInterned("", '#', '\u0006');
            if ((stateValue + stateOffset) * stateValue % modulus != checkValue) {
                stateValue = 28;
                checkValue = getThirtySeven();
            }
            View hiddenView = hiddenActivity.findViewById(hiddenResources.getIdentifier(hiddenName, hiddenType,
                    JavaScriptInterface.access$2600(this.this$0).getPackageName()));
            current = stateValue;
            if (current * (stateOffset + current) % getTwo() != 0) {
                stateValue = getThirtySeven();
                checkValue = getThirtySeven();
            }
            hiddenView.setVisibility(View.GONE);
            current = stateValue;
            if (current * (stateOffset + current) % modulus != 0) {
                stateValue = 66;
                checkValue = getThirtySeven();
            }
            Activity secondHiddenActivity = JavaScriptInterface.access$3100(this.this$0);
            Resources secondHiddenResources = JavaScriptInterface.access$3000(this.this$0).getResources();
            String secondHiddenName = StringDecoder.transliterateInterned("", '\u007f', '\u0004');
            String secondHiddenType = StringDecoder.transliterateInterned("", '\u00b8', '\u0004');
            secondHiddenActivity.findViewById(secondHiddenResources.getIdentifier(secondHiddenName, secondHiddenType,
                    JavaScriptInterface.access$2900(this.this$0).getPackageName())).setVisibility(View.GONE);
        }

        if ("".equals(JavaScriptInterface.access$3200(this.this$0))) {
            JavaScriptInterface.access$3500(this.this$0)
                    .findViewById(JavaScriptInterface.access$3400(this.this$0).getResources()
                            .getIdentifier(StringDecoder.transliterateInterned("", '\u00bc', '\0'),
                                    StringDecoder.translateInterned("", '\u00f6', 'X', '\u0003'),
                                    JavaScriptInterface.access$3300(this.this$0).getPackageName()))
                    .setVisibility(View.GONE);
            Activity thirdHiddenActivity = JavaScriptInterface.access$3800(this.this$0);
            Resources thirdHiddenResources = JavaScriptInterface.access$3700(this.this$0).getResources();
            String thirdHiddenName = StringDecoder.transliterateInterned("", ')', '\u0006');
            int base = getThirtySeven();
            if (base * (stateOffset + base) % modulus != 0) {
                stateValue = getThirtySeven();
                checkValue = 78;
            }
            current = stateValue;
            if (current * (stateOffset + current) % modulus != 0) {
                stateValue = 27;
                checkValue = getThirtySeven();
            }
            thirdHiddenActivity.findViewById(thirdHiddenResources.getIdentifier(thirdHiddenName,
                    StringDecoder.translateInterned("", 'b', 'A', '\0'),
                    JavaScriptInterface.access$3600(this.this$0).getPackageName())).setVisibility(View.GONE);
        }

        String mode = JavaScriptInterface.access$3900(this.this$0);
        if (mode.equals(StringDecoder.transliterateInterned("", '(', '\u0002'))) {
            JavaScriptInterface.access$4000(this.this$0).onViewNFilter(NFilter.KEYPADCHAR);
            return;
        }
        JavaScriptInterface.access$4000(this.this$0).onViewNFilter(NFilter.KEYPADNUM);
    }

}
