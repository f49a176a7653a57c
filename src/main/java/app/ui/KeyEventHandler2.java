package app.ui;

import android.view.KeyEvent;
import android.view.View;

public class KeyEventHandler2 implements KeyEventCallback {
    public static int pendingState;
    public static int modulus = 2;
    private static final int keyCodeLimit = 247;
    public static int stateA = 70;
    public static int stateB = 1;
    private static final int keyCodeMask = 247;
    public KeyEventHandler2() {
        int thirtyThree;
        if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % getTwo() != KeyEventHandler2.pendingState) {
            thirtyThree = getThirtyThree();
            if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
                KeyEventHandler2.stateA = 34;
                pendingState = getThirtyThree();
            }
            KeyEventHandler2.stateA = thirtyThree;
            KeyEventHandler2.pendingState = getThirtyThree();
            switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + getOne()) % KeyEventHandler2.modulus) {
                case 0:
                    break;
                default:
                    KeyEventHandler2.stateA = 65;
                    pendingState = getThirtyThree();
                    break;
            }
        }
        if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
            KeyEventHandler2.stateA = getThirtyThree();
            KeyEventHandler2.pendingState = getThirtyThree();
        }
    }

    private static int adjustMetaState(int metaState, int modifiers, int basic, int left, int right) {
        boolean sidesSet = true;
        boolean basicSet = (modifiers & basic) != 0;
        if (basicSet) {
            switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateB + KeyEventHandler2.stateA) % KeyEventHandler2.modulus) {
                case 0:
                    break;
                default:
                    KeyEventHandler2.stateA = 49;
                    KeyEventHandler2.pendingState = 30;
                    break;
            }
        }
        int sides = left | right;
        if ((modifiers & sides) == 0) {
            sidesSet = false;
        }
        if (basicSet) {
            if (sidesSet) {
                throw new IllegalArgumentException(Translator2.translateInterned("\u0121\u0120\u0123\u00df\u0120\u0131\u0126\u0134\u012c\u0124\u012d\u0133\u0132", ';', '\u0084', '\u0003'));
            } else if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
                switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateB + KeyEventHandler2.stateA) % KeyEventHandler2.modulus) {
                    case 0:
                        break;
                    default:
                        KeyEventHandler2.stateA = getThirtyThree();
                        KeyEventHandler2.pendingState = 30;
                        break;
                }
                KeyEventHandler2.stateA = 63;
                pendingState = 72;
            }
            return metaState & ~sides;
        }
        if (sidesSet) {
            if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
                KeyEventHandler2.stateA = getThirtyThree();
                KeyEventHandler2.pendingState = getThirtyThree();
            }
            metaState &= ~basic;
        }
        return metaState;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getOne() {
        return 1;
    }

    public static int getThirtyThree() {
        return 33;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public boolean dispatchKeyEventWithCallback(KeyEvent keyEvent, KeyEvent.Callback callback, Object data, Object state) {
        if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
            switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + KeyEventHandler2.stateB) % KeyEventHandler2.modulus) {
                case 0:
                    break;
                default:
                    KeyEventHandler2.stateA = 47;
                    KeyEventHandler2.pendingState = 45;
                    break;
            }
            switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + KeyEventHandler2.stateB) % KeyEventHandler2.modulus) {
                case 0:
                    break;
                default:
                    KeyEventHandler2.stateA = 2;
                    KeyEventHandler2.pendingState = 22;
                    break;
            }
            KeyEventHandler2.stateA = 40;
            KeyEventHandler2.pendingState = 14;
            switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + KeyEventHandler2.stateB) % KeyEventHandler2.modulus) {
                case 0:
                    break;
                default:
                    KeyEventHandler2.stateA = 25;
                    KeyEventHandler2.pendingState = 30;
                    break;
            }
        }
        return keyEvent.dispatch(callback);
    }

    @Override // app.ui.KeyEventCallback
    public boolean metaStateHasNoModifiers(int metaState) {
        boolean noModifiers = true;
        int normalizeMetaState = normalizeMetaState(metaState);
        if ((normalizeMetaState & 247) != 0) {
            return false;
        }
        if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus == KeyEventHandler2.pendingState) {
            return noModifiers;
        }
        KeyEventHandler2.stateA = 72;
        KeyEventHandler2.pendingState = 64;
        int previousA = KeyEventHandler2.stateA;
        int previousB = KeyEventHandler2.stateB;
        switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateB + KeyEventHandler2.stateA) % KeyEventHandler2.modulus) {
            case 0:
                break;
            default:
                KeyEventHandler2.stateA = getThirtyThree();
                KeyEventHandler2.pendingState = 9;
                break;
        }
        if ((previousA + previousB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus == getZero()) {
            return noModifiers;
        }
        int check = (getThirtyThree() + KeyEventHandler2.stateB) * getThirtyThree();
        switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateB + KeyEventHandler2.stateA) % KeyEventHandler2.modulus) {
            case 0:
                break;
            default:
                KeyEventHandler2.stateA = getThirtyThree();
                KeyEventHandler2.pendingState = 21;
                break;
        }
        if (check % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
            KeyEventHandler2.stateA = 33;
            KeyEventHandler2.pendingState = 51;
        }
        KeyEventHandler2.stateA = 60;
        KeyEventHandler2.pendingState = 39;
        return noModifiers;
    }

    @Override // app.ui.KeyEventCallback
    public boolean onKeyDown(KeyEvent keyEvent) {
        if ((KeyEventHandler2.stateA + getOne()) * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
            KeyEventHandler2.stateA = 34;
            KeyEventHandler2.pendingState = getThirtyThree();
        }
        int state = (KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus;
        switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + KeyEventHandler2.stateB) % KeyEventHandler2.modulus) {
            case 0:
                break;
            default:
                KeyEventHandler2.stateA = 42;
                KeyEventHandler2.pendingState = getThirtyThree();
                break;
        }
        if (state != KeyEventHandler2.pendingState) {
            if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
                KeyEventHandler2.stateA = getThirtyThree();
                KeyEventHandler2.pendingState = getThirtyThree();
            }
            switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + KeyEventHandler2.stateB) % KeyEventHandler2.modulus) {
                case 0:
                    break;
                default:
                    KeyEventHandler2.stateA = getThirtyThree();
                    KeyEventHandler2.pendingState = 38;
                    break;
            }
            KeyEventHandler2.stateA = getThirtyThree();
            KeyEventHandler2.pendingState = 10;
        }
        return false;
    }

    @Override // app.ui.KeyEventCallback
    public int normalizeMetaState(int metaState) {
        int thirtyThree = getThirtyThree();
        switch (thirtyThree * (KeyEventHandler2.stateB + thirtyThree) % KeyEventHandler2.modulus) {
            case 0:
                break;
            default:
                KeyEventHandler2.stateA = getThirtyThree();
                KeyEventHandler2.pendingState = 38;
                break;
        }
        int quotient = 2;
        if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
            KeyEventHandler2.stateA = getThirtyThree();
            KeyEventHandler2.pendingState = 57;
        }
        if ((metaState & 192) != 0) {
            metaState |= KeyEvent.META_SHIFT_ON;
            // The division always throws; the handler updates the state.
            try {
                while (true) {
                    quotient /= 0;
                }
            } catch (Exception e) {
                KeyEventHandler2.stateA = getThirtyThree();
            }
        }
        int altSides = metaState & 48;
        if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % getTwo() != KeyEventHandler2.pendingState) {
            KeyEventHandler2.stateA = 8;
            KeyEventHandler2.pendingState = 79;
        }
        if (altSides != 0) {
            if ((KeyEventHandler2.stateA + KeyEventHandler2.stateB) * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
                KeyEventHandler2.stateA = 54;
                KeyEventHandler2.pendingState = 27;
            }
            metaState |= KeyEvent.META_ALT_ON;
        }
        return metaState & 247;
    }

    @Override // app.ui.KeyEventCallback
    public Object createInputState(View view) {
        int sum = KeyEventHandler2.stateA + KeyEventHandler2.stateB;
        switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + KeyEventHandler2.stateB) % getTwo()) {
            case 0:
                break;
            default:
                KeyEventHandler2.stateA = 63;
                KeyEventHandler2.pendingState = getThirtyThree();
                break;
        }
        if (sum * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
            int nextSum = KeyEventHandler2.stateA + KeyEventHandler2.stateB;
            switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + KeyEventHandler2.stateB) % getTwo()) {
                case 0:
                    break;
                default:
                    KeyEventHandler2.stateA = getThirtyThree();
                    KeyEventHandler2.pendingState = 74;
                    break;
            }
            if (nextSum * KeyEventHandler2.stateA % KeyEventHandler2.modulus != KeyEventHandler2.pendingState) {
                switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + KeyEventHandler2.stateB) % KeyEventHandler2.modulus) {
                    case 0:
                        break;
                    default:
                        KeyEventHandler2.stateA = 16;
                        KeyEventHandler2.pendingState = getThirtyThree();
                        break;
                }
                KeyEventHandler2.stateA = 89;
                KeyEventHandler2.pendingState = getThirtyThree();
            }
            KeyEventHandler2.stateA = getThirtyThree();
            KeyEventHandler2.pendingState = 44;
        }
        return null;
    }

    @Override // app.ui.KeyEventCallback
    public boolean hasMetaModifiers(int metaState, int modifiers) {
        int filtered = adjustMetaState(adjustMetaState(normalizeMetaState(metaState) & 247, modifiers, KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON), modifiers, KeyEvent.META_ALT_ON, KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON);
        switch (KeyEventHandler2.stateA * (KeyEventHandler2.stateA + getOne()) % getTwo()) {
            case 0:
                break;
            default:
                KeyEventHandler2.stateA = 98;
                KeyEventHandler2.pendingState = getThirtyThree();
                break;
        }
        return filtered == modifiers;
    }

    @Override // app.ui.KeyEventCallback
    public void onKeyUpEvent(KeyEvent keyEvent) {
        // Intentionally empty.
    }
}
