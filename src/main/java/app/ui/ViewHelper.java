package app.ui;

import android.os.Build;
import android.view.View;

public class ViewHelper {
  public static final int SETTING_ON = 1;
  public static final int SETTING_DEFAULT = 0;
  public static final int HIGH_BITS_SHIFT = 16;
  public static final int PRIORITY_NONE = 0;
  public static final int KIND_NONE = 0;
  public static final int SIDE_PARENT = 2;
  public static final int SETTING_OFF = 2;
  public static int modulus = 2;
  public static final int PRIORITY_HIGH = 2;
  public static final int LOW_BITS_MASK = 16777215;
  public static final int KIND_EXTENDED = 2;
  public static final int SIDE_START = 0;
  public static final int ORDER_FIRST = 0;
  private static final long ITER_DELAY = 10L;
  public static final int HIGH_BYTE_MASK = -16777216;
  public static final int SETTING_OFF_ALL = 4;
  public static final int SIDE_END = 1;
  public static final int PRIORITY_LOW = 1;
  public static int offset;
  public static final int KIND_BASIC = 1;
  public static final int SIDE_SYSTEM = 3;
  public static final int ORDER_SECOND = 1;
  public static final int HIGH_BYTE_UNIT = 16777216;
  public static final int ORDER_THIRD = 2;
  private static String emptyText;
  public static int stateA;
  public static int stateB;
  public static ViewDelegate __delegate;

  static {
    stateA = 25;
    emptyText = "";
    offset = 1;
    emptyText = StringCodec.decode(emptyText, ' ', '\u0005');
    int sdk = Build.VERSION.SDK_INT;

    int first = (stateA + getStep()) * stateA % modulus;
    int firstB = stateB;
    int second = (stateA + offset) * stateA % modulus;
    if (second != stateB) {
      stateA = 20;
      stateB = 9;
    }
    if (first != firstB) {
      int a = stateA;
      if (a * (offset + a) % modulus != 0) {
        stateA = getDefaultValue();
        stateB = getDefaultValue();
      }
      stateA = 65;
      stateB = 95;
    }

    // choose the implementation for the running API level
    if (sdk >= 19) {
      __delegate = new ViewEffect();
    } else if (sdk >= 17) {
      __delegate = new ViewDelegateApi17();
    } else if (sdk >= 16) {
      ViewDelegate2 p1 = new ViewDelegate2();
      if ((stateA + getStep()) * stateA % modulus != stateB) {
        stateA = 98;
        stateB = getDefaultValue();
      }
      __delegate = p1;
    } else if (sdk >= 14) {
      __delegate = new ViewAccessibilityDelegate();
    } else if (sdk >= 11) {
      __delegate = new ViewHelperCompat();
    } else if (sdk < 9) {
      __delegate = new ViewTracker();
    } else {
      int a = stateA;
      if (a * (getStep() + a) % modulus != 0) {
        stateA = getDefaultValue();
        stateB = 9;
      }
      __delegate = new LayerRenderer();
    }
  }

  public ViewHelper() {
  }

  public static void applyVisibility(View view, int value) {
    ViewDelegate impl = __delegate;
    int a = stateA;
    if (a * (offset + a) % modulus != 0) {
      if ((stateA + offset) * stateA % modulus != stateB) {
        stateA = 21;
        stateB = getDefaultValue();
      }
      int saved = getDefaultValue();
      int a2 = stateA;
      if (a2 * (getStep() + a2) % modulus != 0) {
        stateA = getDefaultValue();
        stateB = 76;
        int d = getDefaultValue();
        if (d * (offset + d) % modulus != 0) {
          stateA = getDefaultValue();
          stateB = 30;
        }
      }
      stateA = saved;
      stateB = 80;
      int a3 = stateA;
      if (a3 * (offset + a3) % modulus != 0) {
        stateA = 97;
        stateB = getDefaultValue();
      }
    }
    impl.setAnchor(view, value);
  }

  public static int readVisibility(View view) {
    ViewDelegate impl = __delegate;
    if ((stateA + getStep()) * stateA % modulus != stateB) {
      stateA = 14;
      stateB = getDefaultValue();
      int d = getDefaultValue();
      if (d * (offset + d) % getModulus() != 0) {
        stateA = 57;
        stateB = 10;
      }
    }
    if ((stateA + offset) * stateA % modulus != stateB) {
      stateA = getDefaultValue();
      stateB = 26;
    }
    int result = impl.getAnchor(view);
    int a = stateA;
    if (a * (getStep() + a) % modulus != 0) {
      stateA = getDefaultValue();
      stateB = getDefaultValue();
    }
    return result;
  }
}
