package app.ui;

import android.os.Handler;
import android.os.Message;

import kr.co.sellefen.wiseportal.library.common.WiseLog;

public class MessageHandler2 extends Handler {
    // Integrity-check counters mixed by the checks below.
    public static int stateValue = 72;
    public static int stepValue = 1;
    public static int divisor = 2;
    public static int expectedValue;

    public final ActivityHolder2 owner;

    public MessageHandler2(ActivityHolder2 owner) {
        if ((stateValue + stepValue) * stateValue % getDivisor() != expectedValue) {
            if (stateValue * (stepValue + stateValue) % divisor != 0) {
                stateValue = 27;
                expectedValue = getOffset();
            }
            stateValue = 45;
            expectedValue = 21;
        }
        this.owner = owner;
        if (stateValue * (stepValue + stateValue) % getDivisor() != 0) {
            stateValue = getOffset();
            stepValue = 96;
            int offset = getOffset();
            if ((offset + getStepOffset()) * getOffset() % divisor != expectedValue) {
                if (stateValue * (stepValue + stateValue) % divisor != 0) {
                    stateValue = 41;
                    expectedValue = getOffset();
                }
                stateValue = 9;
                expectedValue = 0;
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if ((stateValue + stepValue) * stateValue % getDivisor() != expectedValue) {
            stateValue = 80;
            expectedValue = 50;
        }
        String packet = null;
        switch (message.what) {
            case 1:
                packet = owner.packetData;
                String firstPart = Translator2.translateInterned("\u00ca", '\u00f7', '^', '\u0001');
                String secondPart = Translator2.transliterateInterned("\u00e2", '\u00a3', '\0');
                if ((getOffset() + stepValue) * getOffset() % divisor != expectedValue) {
                    stateValue = getOffset();
                    expectedValue = 89;
                }
                packet = TemplateRenderer.buildPacket(packet, firstPart, secondPart, Translator2.transliterateInterned("\u0114", '\u00e1', '\u0006'), "");
                owner.sendPacketMsg(packet);
                String tag = ActivityHolder2.getLogTag();
                String message1 = Translator2.translateInterned("\uffce\uffce\uffce\uffce\uffce\uffce\uffce\uffce\uffce\uffcf\uffb1\uc0ad\ubdd5\uc235\uffb1\uc73d\uc26d\uc722\uc6cd\ub7ed\uffb1\uc709\ud4ed\uffb1\ubc15\ud24d\uffb1\uc705\ubc35\ud249\uffb1\uc73d\uffb1\ud5c9\ucd2d\uffb1\uffcd\uffce\uffce\uffce\uffce\uffce\uffce\uffce\uffce", '.', 'A', '\0');

                WiseLog.e(tag, message1);
                ActivityHolder2 target = owner;
                if ((stateValue + stepValue) * stateValue % getDivisor() != expectedValue) {
                    stateValue = 94;
                    expectedValue = getOffset();
                }
                if ((stateValue + stepValue) * stateValue % divisor != expectedValue) {
                    stateValue = getOffset();
                    expectedValue = 70;
                }
                if (stateValue * (stepValue + stateValue) % divisor != 0) {
                    stateValue = 64;
                    expectedValue = 21;
                }
                target.onClick(ActivityHolder2.getClickTarget(owner));
                break;
            default:
                //NO-OP
        }
    }

    public static int getOffset() {
        return 43;
    }

    public static int getStepOffset() {
        return 1;
    }

    public static int getDivisor() {
        return 2;
    }
}
