package com.quarenex.smartshinhan;

import android.os.Handler;

import com.quarenex.smartshinhan.enhancement.dialog.CAlertDialog;
import com.quarenex.smartshinhan.enhancement.dialog.CDialogInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ui.SimManager;
import app.ui.Translator2;

import app.text.CipherDispatcher;

public class HTMLActivity$5 implements CDialogInterface.OnClickListener {
    // Counters driving the padding arithmetic; only their updates have any effect.
    public static int modulus = 2;
    public static int expectedResidue;
    public static int seed = 15;
    public static int increment = 1;
    public final HTMLActivity this$0;

    public HTMLActivity$5(HTMLActivity activity) {
        try {
            Exception e;
            l1: {
                Exception e1;
                l2: {
                    int product;
                    Exception e2;
                    l3: {
                        try {
                            try {
                                int seedValue = HTMLActivity$5.seed;
                                product = seedValue
                                        * (HTMLActivity$5.increment + seedValue);
                                int seedAgain = HTMLActivity$5.seed;
                                switch (seedAgain
                                        * (HTMLActivity$5.increment + seedAgain)
                                        % HTMLActivity$5.modulus) {
                                    case 0:
                                        break l3;
                                    default:
                                        break;
                                }
                            } catch (Exception e3) {
                                e1 = e3;
                                break l2;
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break l1;
                        }
                        int seedValue;
                        int incrementValue;
                        try {
                            seedValue = HTMLActivity$5.seed;
                            incrementValue = HTMLActivity$5.increment;
                        } catch (Exception e3) {
                            e2 = e3;
                            throw e2;
                        }
                        try {
                            if ((seedValue + incrementValue)
                                    * HTMLActivity$5.seed
                                    % HTMLActivity$5.modulus
                                    != HTMLActivity$5.expectedResidue) {
                                HTMLActivity$5.seed = 2;
                                HTMLActivity$5.expectedResidue = getThirtyNine();
                            }
                            try {
                                HTMLActivity$5.seed = 55;
                                HTMLActivity$5.increment = getThirtyNine();
                            } catch (Exception e3) {
                                e1 = e3;
                                break l2;
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break l1;
                        }
                    }
                    l5: {
                        try {
                            int modulusValue;
                            int residue;
                            int residueValue;
                            try {
                                modulusValue = HTMLActivity$5.modulus;
                                residue = (HTMLActivity$5.seed
                                        + HTMLActivity$5.increment)
                                        * HTMLActivity$5.seed
                                        % HTMLActivity$5.modulus;
                                residueValue = HTMLActivity$5.expectedResidue;
                            } catch (Exception e3) {
                                e1 = e3;
                                break l2;
                            }
                            try {
                                if (residue != residueValue) {
                                    HTMLActivity$5.seed = getThirtyNine();
                                    HTMLActivity$5.expectedResidue = getThirtyNine();
                                }
                                l6: switch (product % modulusValue) {
                                    case 0:
                                        break l5;
                                    default:
                                        l7: while (true) {
                                            l8: switch (1) {
                                                case 0:
                                                    continue;
                                                case 1:
                                                    break;
                                                default:
                                                    while (true) {
                                                        switch (1) {
                                                            case 0:
                                                                continue l7;
                                                            case 1:
                                                                break l8;
                                                            default:
                                                                continue;
                                                        }
                                                    }
                                            }
                                            HTMLActivity$5.seed = getThirtyNine();
                                            l10: while (true) {
                                                l11: switch (1) {
                                                    case 0:
                                                        continue;
                                                    case 1:
                                                        break;
                                                    default:
                                                        while (true) {
                                                            switch (0) {
                                                                case 0:
                                                                    break l11;
                                                                case 1:
                                                                    continue l10;
                                                                default:
                                                                    continue;
                                                            }
                                                        }
                                                }
                                                HTMLActivity$5.increment = 86;
                                                break l6;
                                            }
                                        }
                                }
                            } catch (Exception e3) {
                                throw e3;
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break l1;
                        }
                        int sum;
                        int seedValue;
                        try {
                            sum = HTMLActivity$5.seed + HTMLActivity$5.increment;
                            seedValue = HTMLActivity$5.seed;
                        } catch (Exception e3) {
                            e2 = e3;
                            throw e2;
                        }
                        int residueCheck;
                        int residueValue;
                        try {
                            residueCheck = sum * seedValue % HTMLActivity$5.modulus;
                            residueValue = HTMLActivity$5.expectedResidue;
                        } catch (Exception e3) {
                            e = e3;
                            break l1;
                        }
                        if ((HTMLActivity$5.seed + HTMLActivity$5.increment)
                                * HTMLActivity$5.seed % HTMLActivity$5.modulus
                                != HTMLActivity$5.expectedResidue) {
                            HTMLActivity$5.seed = 50;
                            HTMLActivity$5.expectedResidue = getThirtyNine();
                        }
                        try {
                            if (residueCheck != residueValue) {
                                HTMLActivity$5.seed = 39;
                                HTMLActivity$5.expectedResidue = getThirtyNine();
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break l1;
                        }
                    }
                    try {
                        try {
                            this$0 = activity;
                        } catch (Exception e3) {
                            e1 = e3;
                            break l2;
                        }
                    } catch (Exception e3) {
                        e = e3;
                        break l1;
                    }
                    l13: while (true) {
                        if ((HTMLActivity$5.seed + HTMLActivity$5.increment)
                                * HTMLActivity$5.seed % HTMLActivity$5.modulus
                                != HTMLActivity$5.expectedResidue) {
                            HTMLActivity$5.seed = 93;
                            HTMLActivity$5.expectedResidue = 5;
                        }
                        l14: switch (1) {
                            case 0:
                                continue;
                            case 1:
                                break;
                            default:
                                while (true) {
                                    if ((HTMLActivity$5.seed + getOne())
                                            * HTMLActivity$5.seed
                                            % HTMLActivity$5.modulus
                                            != HTMLActivity$5.expectedResidue) {
                                        HTMLActivity$5.seed = getThirtyNine();
                                        HTMLActivity$5.expectedResidue = 7;
                                    }
                                    switch (0) {
                                        case 0:
                                            break l14;
                                        case 1:
                                            continue l13;
                                        default:
                                            continue;
                                    }
                                }
                        }
                        try {
                            return;
                        } catch (Exception e3) {
                            e1 = e3;
                            break;
                        }
                    }
                }
                try {
                    throw e1;
                } catch (Exception e2) {
                    e = e2;
                }
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    public static int getOne() {
        return 1;
    }

    public static int getThirtyNine() {
        return 39;
    }

    @Override
    public void onClick(CAlertDialog dialog, int which) {
        try {
            Exception e;
            Exception e1;
            l1: {
                Exception e2;
                l2: {
                    l3: {
                        try {
                            int seedValue = HTMLActivity$5.seed;
                            switch (seedValue
                                    * (getOne() + seedValue)
                                    % HTMLActivity$5.modulus) {
                                case 0:
                                    break l3;
                                default:
                                    break;
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break l1;
                        }
                        try {
                            HTMLActivity$5.seed = 58;
                            HTMLActivity$5.expectedResidue = getThirtyNine();
                        } catch (Exception e3) {
                            e2 = e3;
                            break l2;
                        }
                    }
                    l5: {
                        try {
                            int seedValue = HTMLActivity$5.seed;
                            switch (seedValue
                                    * (getOne() + seedValue)
                                    % HTMLActivity$5.modulus) {
                                case 0:
                                    break l5;
                                default:
                                    HTMLActivity$5.seed = 11;
                                    break;
                            }
                        } catch (Exception e3) {
                            e = e3;
                            break l1;
                        }
                        try {
                            HTMLActivity$5.expectedResidue = getThirtyNine();
                        } catch (Exception e3) {
                            e2 = e3;
                            break l2;
                        }
                    }
                    Exception e3;
                    l7: {
                        Exception e4;
                        l8: {
                            SimManager simManager;
                            String certPwd;
                            int product;
                            try {
                                try {
                                    simManager = SimManager.getInstance(this$0.getApplicationContext());
                                } catch (Exception e5) {
                                    e3 = e5;
                                    break l7;
                                }
                                try {
                                    certPwd = Translator2.transliterateInterned("\u011d\u0119\u0119\u011d\u0119\u0119\u011a\u0119\u0116\u011a\u0120\u011a\u011a\u011a\u011d\u0119\u0121",
                                            '\u00e9', '\u0006');
                                } catch (Exception e5) {
                                    e4 = e5;
                                    break l8;
                                }
                                int seedValue = HTMLActivity$5.seed;
                                product = seedValue
                                        * (HTMLActivity$5.increment + seedValue);
                            } catch (Exception e5) {
                                e = e5;
                                break l1;
                            }
                            int modulusValue;
                            try {
                                modulusValue = HTMLActivity$5.modulus;
                            } catch (Exception e5) {
                                e2 = e5;
                                break l2;
                            }
                            l9: {
                                try {
                                    switch (product % modulusValue) {
                                        case 0:
                                            break l9;
                                        default:
                                            break;
                                    }
                                } catch (Exception e5) {
                                    e = e5;
                                    break l1;
                                }
                                if ((HTMLActivity$5.seed + HTMLActivity$5.increment)
                                        * HTMLActivity$5.seed
                                        % HTMLActivity$5.modulus
                                        != HTMLActivity$5.expectedResidue) {
                                    HTMLActivity$5.seed = 92;
                                    HTMLActivity$5.expectedResidue = getThirtyNine();
                                }
                                try {
                                    HTMLActivity$5.seed = 73;
                                    HTMLActivity$5.expectedResidue = getThirtyNine();
                                } catch (Exception e5) {
                                    e = e5;
                                    break l1;
                                }
                            }
                            // The manager method is resolved by reflection and returns a result code
                            Method method = SimManager.class
                                    .getMethod(CipherDispatcher.applySingleCipherInterned("\uff4a\u0336\uff18\uff1c\uff1c\uff2d\u0336\uff18\uff1c\uff1c\uff2d\uff18\uff1c\uff1c\uff2d\uff18\uff1c\uff1c\uff2d\uff18\uff1c\uff1c\uff2d\uff18\uff1c\uff1c\uff2d",
                                    '\u008c', '\u0005'), String.class);
                            Object[] args = {certPwd};
                            Object result;
                            try {
                                try {
                                    result = method.invoke(simManager, args);
                                } catch (InvocationTargetException e5) {
                                    throw e5.getCause();
                                }
                            } catch (Exception e5) {
                                e4 = e5;
                                break l8;
                            }
                            int intValue = (Integer) result;
                            int scaled;
                            int modulusAgain;
                            try {
                                scaled = (HTMLActivity$5.seed
                                        + HTMLActivity$5.increment)
                                        * HTMLActivity$5.seed;
                                modulusAgain = HTMLActivity$5.modulus;
                            } catch (Exception e5) {
                                e = e5;
                                break l1;
                            }
                            try {
                                if (scaled % modulusAgain != HTMLActivity$5.expectedResidue) {
                                    HTMLActivity$5.seed = getThirtyNine();
                                    HTMLActivity$5.expectedResidue = 75;
                                }
                            } catch (Exception e5) {
                                e2 = e5;
                                break l2;
                            }
                            try {
                                dialog.dismiss();
                            } catch (Exception e5) {
                                e4 = e5;
                                break l8;
                            }
                            HTMLActivity activity;
                            try {
                                try {
                                    activity = this$0;
                                } catch (Exception e5) {
                                    e3 = e5;
                                    break l7;
                                }
                            } catch (Exception e5) {
                                e = e5;
                                break l1;
                            }
                            l11: while (true) {
                                l12: switch (1) {
                                    case 0:
                                        continue;
                                    case 1:
                                        break;
                                    default:
                                        while (true) {
                                            switch (0) {
                                                case 0:
                                                    break l12;
                                                case 1:
                                                    continue l11;
                                                default:
                                                    continue;
                                            }
                                        }
                                }
                                int seedValue = HTMLActivity$5.seed;
                                switch (seedValue
                                        * (HTMLActivity$5.increment + seedValue)
                                        % HTMLActivity$5.modulus) {
                                    case 0:
                                        break;
                                    default:
                                        HTMLActivity$5.seed = 9;
                                        HTMLActivity$5.expectedResidue = getThirtyNine();
                                        break;
                                }
                                l15: {
                                    HTMLActivity owner;
                                    try {
                                        try {
                                            activity.isDialogShow = false;
                                            switch (intValue) {
                                                case 101:
                                                case 102:
                                                    owner = this$0;
                                                    break;
                                                default:
                                                    break l15;
                                            }
                                        } catch (Exception e5) {
                                            e3 = e5;
                                            break l7;
                                        }
                                    } catch (Exception e5) {
                                        e = e5;
                                        break;
                                    }
                                    int seedCopy;
                                    int one;
                                    try {
                                        seedCopy = HTMLActivity$5.seed;
                                        one = getOne();
                                    } catch (Exception e5) {
                                        e2 = e5;
                                        break l2;
                                    }
                                    int residue;
                                    int residueValue;
                                    try {
                                        residue = (seedCopy + one)
                                                * HTMLActivity$5.seed
                                                % HTMLActivity$5.modulus;
                                        residueValue = HTMLActivity$5.expectedResidue;
                                    } catch (Exception e5) {
                                        e = e5;
                                        break;
                                    }
                                    l17: while (true) {
                                        l18: {
                                            try {
                                                while (true) {
                                                    switch (0) {
                                                        case 0:
                                                            break l18;
                                                        case 1:
                                                            continue;
                                                        default:
                                                            break;
                                                    }
                                                    break;
                                                }
                                            } catch (Exception e5) {
                                                e = e5;
                                                break l11;
                                            }
                                            while (true) {
                                                int loopSeed;
                                                try {
                                                    loopSeed = HTMLActivity$5.seed;
                                                } catch (Exception e5) {
                                                    e = e5;
                                                    break l11;
                                                }
                                                int loopIncrement;
                                                try {
                                                    loopIncrement = HTMLActivity$5.increment;
                                                } catch (Exception e5) {
                                                    e2 = e5;
                                                    break l2;
                                                }
                                                int loopProduct;
                                                int loopModulus;
                                                try {
                                                    loopProduct = loopSeed
                                                            * (loopIncrement + loopSeed);
                                                    loopModulus = HTMLActivity$5.modulus;
                                                } catch (Exception e5) {
                                                    e = e5;
                                                    break l11;
                                                }
                                                int loopResidue;
                                                try {
                                                    loopResidue = loopProduct % loopModulus;
                                                } catch (Exception e5) {
                                                    e2 = e5;
                                                    break l2;
                                                }
                                                try {
                                                    switch (loopResidue) {
                                                        case 0:
                                                            break;
                                                        default:
                                                            HTMLActivity$5.seed = getThirtyNine();
                                                            HTMLActivity$5.expectedResidue = 2;
                                                            break;
                                                    }
                                                    switch (0) {
                                                        case 0:
                                                            break;
                                                        case 1:
                                                            continue l17;
                                                        default:
                                                            continue;
                                                    }
                                                    break;
                                                } catch (Exception e5) {
                                                    e = e5;
                                                    break l11;
                                                }
                                            }
                                        }
                                        try {
                                            if (residue != residueValue) {
                                                HTMLActivity$5.seed = getThirtyNine();
                                                HTMLActivity$5.expectedResidue = 50;
                                            }
                                            try {
                                                Handler handler = HTMLActivity.access$2300(owner);
                                                l24: while (true) {
                                                    l25: switch (0) {
                                                        case 0:
                                                            break;
                                                        case 1:
                                                            continue;
                                                        default:
                                                            while (true) {
                                                                switch (1) {
                                                                    case 0:
                                                                        continue l24;
                                                                    case 1:
                                                                        break l25;
                                                                    default:
                                                                        continue;
                                                                }
                                                            }
                                                    }
                                                    handler.sendEmptyMessage(0);
                                                    break;
                                                }
                                            } catch (Exception e5) {
                                                e3 = e5;
                                                break l7;
                                            }
                                        } catch (Exception e5) {
                                            e = e5;
                                            break l11;
                                        }
                                        int finalResidue;
                                        try {
                                            int lastSeed = HTMLActivity$5.seed;
                                            finalResidue = lastSeed
                                                    * (getOne() + lastSeed)
                                                    % HTMLActivity$5.modulus;
                                        } catch (Exception e5) {
                                            e2 = e5;
                                            break l2;
                                        }
                                        try {
                                            switch (finalResidue) {
                                                case 0:
                                                    break;
                                                default:
                                                    HTMLActivity$5.seed = getThirtyNine();
                                                    HTMLActivity$5.expectedResidue = getThirtyNine();
                                                    break;
                                            }
                                            break;
                                        } catch (Exception e5) {
                                            e = e5;
                                            break l11;
                                        }
                                    }
                                }
                                try {
                                    try {
                                        return;
                                    } catch (Exception e5) {
                                        e3 = e5;
                                        break l7;
                                    }
                                } catch (Exception e5) {
                                    e = e5;
                                    break;
                                }
                            }
                            break l1;
                        }
                        try {
                            throw e4;
                        } catch (Exception e5) {
                            e = e5;
                            break l1;
                        }
                    }
                    try {
                        throw e3;
                    } catch (Exception e4) {
                        e = e4;
                        break l1;
                    }
                }
                try {
                    throw e2;
                } catch (Exception e3) {
                    e1 = e3;
                    throw e1;
                }
            }
            try {
                throw e;
            } catch (Exception e2) {
                e1 = e2;
            }
            throw e1;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
