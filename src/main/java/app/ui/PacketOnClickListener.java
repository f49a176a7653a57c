package app.ui;

import android.content.DialogInterface;

public class PacketOnClickListener implements DialogInterface.OnClickListener {

    public static int getOne() {        int one = 1;        return one;    }

    public static int getTwo() {        int two = 2;        return two;    }

    public static int counter = 57;
    public static int checksum = 0x0;
    public static int modulus = 2;
    public static int stepOffset = 1;


    public static int getThirtyEight() {        int thirtyEight = 38;        return thirtyEight;    }

    public final ActivityHolder2 connection;

    public PacketOnClickListener(ActivityHolder2 connection) {
        if ((counter + stepOffset) * counter % getTwo() != checksum) {
            counter = getThirtyEight();
            checksum = getThirtyEight();
        }
        try {
            this.connection = connection;
        } catch (Exception ex) {
            throw ex;
        }
        switch (counter * (stepOffset + counter) % modulus) {
            case 0:
                break;
            default:
                counter = 49;
                stepOffset = getThirtyEight();
        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            int ndx = getThirtyEight();
            switch (ndx * (getOne() + ndx) % modulus) {
                case 0:
                    break;
                default:
                    counter = getThirtyEight();
                    checksum = getThirtyEight();
            }
            ActivityHolder2.initialize(connection, StringDecoder.transliterateInterned("\u00e3", '\u00b3', '\u0006'));
            connection.ready = false;
            switch (counter * (stepOffset + counter) % modulus) {
                case 0:
                    break;
                default:
                    int ndx2 = getThirtyEight();
                    switch (ndx2 * (stepOffset + ndx2) % modulus) {
                        case 0:
                            break;
                        default:
                            counter = getThirtyEight();
                            checksum = 85;
                    }
                    counter = 23;
                    checksum = 58;
            }
            String trailer = StringDecoder.translateInterned("j", 'N', '\u0095', '\u0002');
            String room = connection.message;
            if ((getThirtyEight() + stepOffset) * getThirtyEight() % modulus != checksum) {
                counter = getThirtyEight();
                checksum = getThirtyEight();
            }
            String log = ChangeNotifier.apply(room, StringDecoder.translateInterned("\u0095", 'v', '\u0012', '\u0001'), StringDecoder.transliterateInterned("\u0327", '\u00f7', '\u0001'), StringDecoder.translateInterned("\u01f9", '\u00f3', '\u00d4', '\u0003'), trailer);
            int sum = counter + stepOffset;
            if (sum * counter % modulus != checksum) {
                counter = 57;
                checksum = getThirtyEight();
            }
            this.connection.sendPacketMsg(log);
            dialog.cancel();
        } catch (Exception ex) {
            throw ex;
        }
    }
}
