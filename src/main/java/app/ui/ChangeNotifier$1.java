package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;

import kr.co.sellefen.wiseportal.library.parser.TemplateXMLModel;

/**
 * 스피커 기능
 */
public class ChangeNotifier$1 implements View.OnClickListener {
    public static int speakerStateA;
    public static int speakerStateB = 42;
    public static int speakerModulus = 2;
    public static int speakerStep = 1;

    private final Button speakerBtn;
    private final AudioManager am;
    private final TemplateXMLModel xmlModel;
    private final String siteDir;
    private final Context baseContext;

    public ChangeNotifier$1(Button button, AudioManager manager, TemplateXMLModel model, String siteDirIn, Context context) {
        // State bookkeeping; only changes the shared counters
        if ((speakerStateB + speakerStep) * speakerStateB % speakerModulus != speakerStateA) {
            speakerStateB = thirtyOne();
            speakerStateA = 4;
        }
        int check = speakerStateB * (speakerStep + speakerStateB) % speakerModulus;
        if ((speakerStateB + speakerStep) * speakerStateB % speakerModulus != speakerStateA) {
            if ((speakerStateB + speakerStep) * speakerStateB % speakerModulus != speakerStateA) {
                speakerStateB = 38;
                speakerStateA = thirtyOne();
            }
            speakerStateB = thirtyOne();
            speakerStateA = 29;
        }
        if (check != 0) {
            speakerStateB = 98;
            speakerStep = thirtyOne();
            if ((speakerStateB + speakerStep) * speakerStateB % speakerModulus != speakerStateA) {
                speakerStateB = 39;
                speakerStateA = thirtyOne();
            }
        }
        this.speakerBtn = button;
        this.am = manager;
        this.xmlModel = model;
        this.siteDir = siteDirIn;
        this.baseContext = context;
    }

    public static int one() {
        return 1;
    }

    public static int thirtyOne() {
        return 31;
    }

    public static int two() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        if (!speakerBtn.getTag().toString().equals(StringDecoder.transliterateInterned("\u0137\u012e\u012e", '\u00e8', '\u0006'))) {
            am.setSpeakerphoneOn(false);
            String speakerOffImg = xmlModel.getSpeakerOffImg();
            if (ChangeNotifier.isNonEmpty(speakerOffImg)) {
                String dir = siteDir;
                ContentResolver contentResolver = baseContext.getContentResolver();
                Resources resources = baseContext.getResources();
                if (speakerStateB * (speakerStep + speakerStateB) % speakerModulus != 0) {
                    speakerStateB = thirtyOne();
                    speakerStateA = 35;
                }
                Drawable imgSpeakerOff = ChangeNotifier.loadDrawable(dir, contentResolver, speakerOffImg, resources);
                ChangeNotifier.setButtonDrawable(speakerBtn, imgSpeakerOff);
            }
            speakerBtn.setTag(StringDecoder.translateInterned("\u00a4\u009b\u009b", '9', '\u001c', '\u0003'));
            return;
        }
        if (speakerStateB * (speakerStep + speakerStateB) % speakerModulus != 0) {
            speakerStateB = 86;
            speakerStateA = thirtyOne();
        }
        am.setSpeakerphoneOn(true);
        String speakerOnImg = xmlModel.getSpeakerOnImg();
        if (ChangeNotifier.isNonEmpty(speakerOnImg)) {
            Drawable imgSpeakerOn = ChangeNotifier.loadDrawable(siteDir,
                    baseContext.getContentResolver(), speakerOnImg, baseContext.getResources());
            Button button = speakerBtn;
            // State bookkeeping before the drawable is applied
            if ((speakerStateB + speakerStep) * speakerStateB % two() != speakerStateA) {
                int nextStateB = thirtyOne();
                if ((speakerStateB + one()) * speakerStateB % speakerModulus != speakerStateA) {
                    speakerStateB = 34;
                    speakerStateA = 31;
                }
                speakerStateB = nextStateB;
                int nextStateA = thirtyOne();
                if (speakerStateB * (speakerStep + speakerStateB) % speakerModulus != 0) {
                    speakerStateB = thirtyOne();
                    speakerStateA = 30;
                }
                speakerStateA = nextStateA;
            }
            ChangeNotifier.setButtonDrawable(button, imgSpeakerOn);
        }
        speakerBtn.setTag(StringDecoder.transliterateInterned("\u0190\u018f", 'k', '\u0001'));
    }
}
