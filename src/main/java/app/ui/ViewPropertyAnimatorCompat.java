package app.ui;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public class ViewPropertyAnimatorCompat {

    // Shared counters that the methods below check and update.
    public static int modulus = 99;
    public static int offset = 1;
    public static int divisor = 2;
    private static String decodedValue = "\u015b\u016e\u016a\u017c\u0146\u0173\u016e\u0172\u0166\u0179\u0174\u0177\u0148\u0174\u0172\u0175\u0166\u0179";
    public static ViewAnimatorImpl mAnimatorImpl = null;
    public static int stateValue;

    private WeakReference<View> mViewRef;

    static {
        decodedValue = StringDecoder.decode(decodedValue, '\u00b4', 'Q', '\u0003');
        // Picks the animator implementation for the running platform version.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mAnimatorImpl = new PageTransitionInterpolator();
        } else if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
            mAnimatorImpl = new ViewActions();
        } else if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = 76;
                stateValue = getSixtyTwo();
            }
            mAnimatorImpl = new ViewAnimatorCompat();
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = 48;
                stateValue = 42;
            }
            modulus = 13;
        } else {
            mAnimatorImpl = new LegacyViewAnimatorImpl();
        }
    }

    public ViewPropertyAnimatorCompat(View view) {
        if ((modulus + offset) * modulus % getTwo() != stateValue) {
            modulus = 55;
            stateValue = getSixtyTwo();
        }
        mViewRef = new WeakReference<>(view);
    }

    public static int getSixtyTwo() {
        return 62;
    }

    public static int getZero() {
        return 0;
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwo() {
        return 2;
    }

    public ViewPropertyAnimatorCompat alpha(float value) {
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = 27;
        }
        View view = mViewRef.get();

        if (view != null) {
            mAnimatorImpl.setXBy(view, value);
        }

        switch (modulus * (getOne() + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
                if ((modulus + offset) * modulus % divisor != stateValue) {
                    modulus = getSixtyTwo();
                    stateValue = 67;
                }
        }
        return this;
    }

    public ViewPropertyAnimatorCompat rotation(float value) {
        View view = mViewRef.get();

        if (view != null) {
            mAnimatorImpl.setRotationX(view, value);
        }
        int product = (modulus + offset) * modulus;
        int sixtyTwo = getSixtyTwo();
        switch (sixtyTwo * (offset + sixtyTwo) % getTwo()) {
            case 0:
                break;
            default:
                modulus = 46;
                stateValue = getSixtyTwo();
        }
        int check = product % divisor;
        int expected = stateValue;
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
        }
        if (check != expected) {
            switch (modulus * (offset + modulus) % getTwo()) {
                case 0:
                    break;
                default:
                    modulus = 53;
                    stateValue = 71;
            }
            switch (modulus * (offset + modulus) % divisor) {
                case 0:
                    break;
                default:
                    modulus = getSixtyTwo();
                    stateValue = 72;
            }
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
        }
        return this;
    }

    public ViewPropertyAnimatorCompat withEndAction(Runnable runnable) {
        int check = (modulus + offset) * modulus % divisor;
        int expected = stateValue;
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = 18;
            stateValue = getSixtyTwo();
        }
        if (check != expected) {
            if ((modulus + offset) * modulus % getTwo() != stateValue) {
                modulus = 55;
                stateValue = getSixtyTwo();
            }
            modulus = 88;
            stateValue = 90;
        }
        View view = mViewRef.get();

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        if (view != null) {
            mAnimatorImpl.setEndAction(view, runnable);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat translationY(float value) {
        View view = mViewRef.get();

        switch (modulus * (getOne() + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 77;
                stateValue = 8;
        }
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = 56;
                switch (modulus * (offset + modulus) % divisor) {
                    case 0:
                        break;
                    default:
                        switch (modulus * (offset + modulus) % divisor) {
                            case 0:
                                break;
                            default:
                                modulus = getSixtyTwo();
                                stateValue = 27;
                        }
                        modulus = 68;
                        stateValue = 18;
                }
                if ((modulus + offset) * modulus % divisor != stateValue) {
                    modulus = getSixtyTwo();
                    stateValue = getSixtyTwo();
                }
        }
        if (view != null) {
            mAnimatorImpl.setTranslationY(view, value);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat setStartDelay(long delay) {
        View view = mViewRef.get();

        if (view != null) {
            mAnimatorImpl.setStartDelay(view, delay);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat scaleX(float value) {
        WeakReference<View> weakReference = this.mViewRef;
        int i = modulus;

        if ((i + offset) * modulus % getTwo() != stateValue) {
            int product = modulus * (offset + modulus);
            int two = getTwo();
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = 57;
                stateValue = getSixtyTwo();
            }
            switch (product % two) {
                case 0:
                    break;
                default:
                    modulus = 93;
                    stateValue = 12;
            }
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
            }
            modulus = getSixtyTwo();
            stateValue = 7;
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = 89;
                stateValue = 78;
            }
        }
        View view = weakReference.get();

        if (view != null) {
            mAnimatorImpl.setScaleX(view, value);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat scaleY(float value) {
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        WeakReference<View> weakReference = mViewRef;
        int sixtyTwo = getSixtyTwo();
        int increment = offset;
        int otherSixtyTwo = getSixtyTwo();
        int product = otherSixtyTwo * (offset + otherSixtyTwo);
        int currentDivisor = divisor;

        switch (product % currentDivisor) {
            case 0:
                break;
            default:
                if ((modulus + offset) * modulus % divisor != stateValue) {
                    modulus = getSixtyTwo();
                    stateValue = getSixtyTwo();
                }
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        int sum = sixtyTwo + increment;
        if (sum * getSixtyTwo() % divisor != stateValue) {
            modulus = 91;
            stateValue = 10;
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
            }
        }
        View view = weakReference.get();

        if (view != null) {
            mAnimatorImpl.setScaleY(view, value);
        }
        return this;
    }

    public Interpolator getInterpolator() {
        int current = modulus;
        int increment = offset;
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        switch (current * (increment + current) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = 30;
        }
        View view = mViewRef.get();

        if (view == null) {
            return null;
        }
        modulus = 18;
        return mAnimatorImpl.getInterpolator(view);
    }

    public ViewPropertyAnimatorCompat setDuration(float value) {
        if ((modulus + offset) * modulus % getTwo() != stateValue) {
            modulus = 72;
            stateValue = getSixtyTwo();
        }
        WeakReference<View> weakReference = this.mViewRef;
        View view = weakReference.get();

        if (view != null) {
            mAnimatorImpl.setInterpolator(view, value);
        }

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default: {
                modulus = getSixtyTwo();
                stateValue = 95;
                int sixtyTwo = getSixtyTwo();
                switch (sixtyTwo * (offset + sixtyTwo) % divisor) {
                    case 0:
                        break;
                    default:
                        modulus = getSixtyTwo();
                        stateValue = getSixtyTwo();
                }
            }
        }
        return this;
    }

    public ViewPropertyAnimatorCompat setAlphaBy(float alpha) {
        switch (modulus * (getOne() + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        View view = mViewRef.get();

        if (view == null) {
            return this;
        }
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 63;
                stateValue = 18;
        }
        int check = (modulus + getOne()) * modulus % divisor;
        if (check != stateValue) {
            switch (modulus * (offset + modulus) % getTwo()) {
                case 0:
                    break;
                default:
                    modulus = getSixtyTwo();
                    stateValue = 42;
            }
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
            }
        }
        mAnimatorImpl.setAlphaBy(view, alpha);
        return this;
    }

    public ViewPropertyAnimatorCompat scaleXBy(float scale) {
        if ((getSixtyTwo() + offset) * getSixtyTwo() % divisor != stateValue) {
            switch (modulus * (offset + modulus) % divisor) {
                case 0:
                    break;
                default:
                    modulus = getSixtyTwo();
                    stateValue = 30;
            }
            modulus = 0;
            stateValue = 50;
            switch (modulus * (offset + modulus) % divisor) {
                case 0:
                    break;
                default:
                    modulus = getSixtyTwo();
                    stateValue = 70;
            }
        }
        View view = mViewRef.get();

        if (view == null) {
            return this;
        }
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
            switch (modulus * (offset + modulus) % divisor) {
                case 0:
                    break;
                default:
                    modulus = getSixtyTwo();
                    stateValue = 79;
            }
        }
        mAnimatorImpl.setScaleBy(view, scale);
        return this;
    }

    public long getStartDelay() {
        View view = mViewRef.get();
        int check = (modulus + offset) * modulus % divisor;

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 88;
                stateValue = getSixtyTwo();
                switch (modulus * (getOne() + modulus) % divisor) {
                    case 0:
                        break;
                    default:
                        modulus = 86;
                        stateValue = getSixtyTwo();
                }
        }
        if (check != stateValue) {
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = 6;
                switch (modulus * (offset + modulus) % divisor) {
                    case 0:
                        break;
                    default:
                        modulus = 4;
                        stateValue = getSixtyTwo();
                }
                stateValue = 36;
            }
            modulus = 85;
            stateValue = 42;
        }

        if (view == null) {
            return 0L;
        }
        return mAnimatorImpl.getStartDelay(view);
    }

    public ViewPropertyAnimatorCompat rotationBy(float value) {
        View view = mViewRef.get();
        int check = (modulus + offset) * modulus % divisor;
        int expected = stateValue;

        int sixtyTwo = getSixtyTwo();
        switch (sixtyTwo * (offset + sixtyTwo) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        if (check != expected) {
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
        }
        if (view != null) {
            mAnimatorImpl.setRotationBy(view, value);
        }
        if ((getSixtyTwo() + offset) * getSixtyTwo() % divisor != getZero()) {
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
        }
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = 52;
            stateValue = 77;
        }
        return this;
    }

    public ViewPropertyAnimatorCompat setRotationBy(float value) {
        View view = mViewRef.get();

        if (view == null) {
            return this;
        }
        if ((getSixtyTwo() + offset) * getSixtyTwo() % getTwo() != stateValue) {
            modulus = 94;
            stateValue = 69;
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = 96;
                stateValue = 17;
            }
        }
        int check = (modulus + offset) * modulus % divisor;
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = 64;
        }
        if (check != stateValue) {
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
            }
            modulus = 26;
            stateValue = getSixtyTwo();
        }
        mAnimatorImpl.rotateBy(view, value);
        return this;
    }

    public ViewPropertyAnimatorCompat setStartAction(Runnable runnable) {
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        View view = mViewRef.get();

        if (view != null) {
            int sixtyTwo = getSixtyTwo();
            switch (sixtyTwo * (offset + sixtyTwo) % divisor) {
                case 0:
                    break;
                default:
                    if ((modulus + offset) * modulus % divisor != stateValue) {
                        modulus = getSixtyTwo();
                        stateValue = 72;
                    }
                    modulus = getSixtyTwo();
                    stateValue = 2;
                    if ((modulus + offset) * modulus % divisor != stateValue) {
                        modulus = 56;
                        stateValue = getSixtyTwo();
                    }
            }
            mAnimatorImpl.setStartAction(view, runnable);
        }

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        return this;
    }

    public void cancel() {
        View view = mViewRef.get();

        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
        }
        if (view == null) {
            return;
        }
        mAnimatorImpl.cancelAnimation(view);
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
    }

    public long getDuration() {
        View view = mViewRef.get();
        int product = modulus * (offset + modulus);

        if ((getSixtyTwo() + offset) * getSixtyTwo() % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
        }
        switch (product % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }

        if (view == null) {
            return 0L;
        }
        if ((modulus + offset) * modulus % getTwo() != stateValue) {
            if ((getSixtyTwo() + offset) * getSixtyTwo() % divisor != stateValue) {
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
            }
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = getSixtyTwo();
                stateValue = 37;
            }
            modulus = 30;
            stateValue = 3;
        }
        return mAnimatorImpl.getDuration(view);
    }

    public ViewPropertyAnimatorCompat yBy(float value) {
        int check = (getSixtyTwo() + offset) * getSixtyTwo() % divisor;

        if (check != getZero()) {
            if ((modulus + offset) * modulus % getTwo() != stateValue) {
                modulus = 5;
                stateValue = 78;
            }
            switch (modulus * (offset + modulus) % divisor) {
                case 0:
                    break;
                default:
                    modulus = 40;
                    stateValue = getSixtyTwo();
            }
            if ((getSixtyTwo() + offset) * getSixtyTwo() % divisor != getZero()) {
                modulus = 22;
                stateValue = 27;
            }
            modulus = getSixtyTwo();
            stateValue = 7;
        }
        View view = mViewRef.get();

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = 14;
        }
        if (view != null) {
            mAnimatorImpl.setTranslationBy(view, value);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat translationX(float value) {
        int product = modulus * (offset + modulus);

        switch (product % divisor) {
            case 0:
                break;
            default:
                if ((modulus + offset) * modulus % divisor != stateValue) {
                    modulus = 54;
                    stateValue = 10;
                }
                modulus = 17;
                stateValue = 10;
        }
        View view = mViewRef.get();
        int current = modulus;
        int increment = offset;

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 1;
                stateValue = 84;
        }
        int sum = current + increment;
        if (sum * modulus % divisor != stateValue) {
            modulus = 80;
            stateValue = getSixtyTwo();
        }
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
        }
        if (view != null) {
            mAnimatorImpl.setTranslationX(view, value);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat applyToView() {
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = 58;
            stateValue = getSixtyTwo();
        }
        int check = (modulus + offset) * modulus % divisor;

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 93;
                stateValue = getSixtyTwo();
        }
        if (check != stateValue) {
            modulus = 14;
            stateValue = getSixtyTwo();
        }
        View view = mViewRef.get();

        if (view != null) {
            mAnimatorImpl.applyToView(view);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat translationXBy(float value) {
        if ((getSixtyTwo() + getOne()) * getSixtyTwo() % getTwo() != stateValue) {
            modulus = 73;
            stateValue = 61;
        }
        View view = mViewRef.get();
        int sum = modulus + getOne();

        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
        }
        if (sum * modulus % divisor != stateValue) {
            switch (modulus * (offset + modulus) % getTwo()) {
                case 0:
                    break;
                default:
                    modulus = getSixtyTwo();
                    stateValue = getSixtyTwo();
            }
            modulus = getSixtyTwo();
            stateValue = 58;
        }
        if (view != null) {
            mAnimatorImpl.setTranslationXBy(view, value);
            if ((modulus + getOne()) * modulus % divisor != stateValue) {
                modulus = getSixtyTwo();
                stateValue = 83;
            }
        }
        return this;
    }

    public ViewPropertyAnimatorCompat translationYBy(float value) {
        View view = mViewRef.get();

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = 37;
                switch (modulus * (offset + modulus) % getTwo()) {
                    case 0:
                        break;
                    default:
                        modulus = getSixtyTwo();
                        stateValue = getSixtyTwo();
                }
        }
        if (view != null) {
            if ((modulus + offset) * modulus % divisor != stateValue) {
                modulus = getSixtyTwo();
                stateValue = 54;
            }
            mAnimatorImpl.setTranslationYBy(view, value);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat x(float value) {
        View view = mViewRef.get();

        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = 60;
        }
        if (view != null) {
            mAnimatorImpl.setX(view, value);
        }
        int product = modulus * (offset + modulus);
        int currentDivisor = divisor;

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 74;
                stateValue = getSixtyTwo();
        }
        switch (product % currentDivisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = getSixtyTwo();
                if ((modulus + offset) * modulus % divisor != stateValue) {
                    switch (modulus * (offset + modulus) % divisor) {
                        case 0:
                            break;
                        default:
                            modulus = getSixtyTwo();
                            stateValue = getSixtyTwo();
                    }
                    modulus = getSixtyTwo();
                    stateValue = getSixtyTwo();
                }
        }
        return this;
    }

    public ViewPropertyAnimatorCompat setInterpolator(Interpolator interpolator) {
        View view = mViewRef.get();

        if (view == null) {
            return this;
        }
        int product = modulus * (getOne() + modulus);
        int currentDivisor = divisor;
        int current = modulus;

        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = 96;
            stateValue = 21;
        }
        int otherProduct = (current + offset) * modulus;
        int otherDivisor = divisor;
        if ((modulus + getOne()) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = 38;
        }
        if (otherProduct % otherDivisor != stateValue) {
            modulus = 52;
            stateValue = 2;
        }
        switch (product % currentDivisor) {
            case 0:
                break;
            default:
                modulus = 65;
                stateValue = 7;
        }
        mAnimatorImpl.applyInterpolator(view, interpolator);
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = 37;
            stateValue = 25;
        }
        return this;
    }

    public ViewPropertyAnimatorCompat setTranslationZ(float value) {
        int sixtyTwo = getSixtyTwo();
        int one = getOne();

        if ((getSixtyTwo() + offset) * getSixtyTwo() % divisor != stateValue) {
            modulus = 3;
            stateValue = 82;
        }
        switch (sixtyTwo * (one + sixtyTwo) % divisor) {
            case 0:
                break;
            default:
                modulus = 61;
                stateValue = 97;
        }
        View view = mViewRef.get();

        switch (modulus * (getOne() + modulus) % getTwo()) {
            case 0:
                break;
            default:
                modulus = 32;
                stateValue = getSixtyTwo();
        }
        if (view != null) {
            switch (modulus * (offset + modulus) % divisor) {
                case 0:
                    break;
                default:
                    modulus = 20;
                    stateValue = getSixtyTwo();
            }
            mAnimatorImpl.setTranslationZ(view, value);
        }

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 63;
                stateValue = getSixtyTwo();
        }
        return this;
    }

    public ViewPropertyAnimatorCompat y(float value) {
        if ((getSixtyTwo() + offset) * getSixtyTwo() % getTwo() != stateValue) {
            modulus = 91;
            stateValue = 95;
        }
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 32;
                stateValue = getSixtyTwo();
        }
        View view = mViewRef.get();
        int sixtyTwo = getSixtyTwo();

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = 22;
        }
        if ((sixtyTwo + offset) * getSixtyTwo() % divisor != stateValue) {
            if ((getSixtyTwo() + offset) * getSixtyTwo() % divisor != stateValue) {
                modulus = 34;
                stateValue = 78;
            }
            modulus = getSixtyTwo();
            stateValue = 96;
        }
        if (view != null) {
            mAnimatorImpl.setY(view, value);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat duration(long duration) {
        View view = mViewRef.get();

        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = 36;
        }
        switch (modulus * (offset + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 4;
                stateValue = getSixtyTwo();
                if ((modulus + offset) * modulus % getTwo() != stateValue) {
                    modulus = getSixtyTwo();
                    stateValue = getSixtyTwo();
                }
                if ((modulus + getOne()) * modulus % divisor != getZero()) {
                    switch (modulus * (offset + modulus) % divisor) {
                        case 0:
                            break;
                        default:
                            modulus = getSixtyTwo();
                            stateValue = getSixtyTwo();
                    }
                    modulus = getSixtyTwo();
                    stateValue = getSixtyTwo();
                }
        }
        if (view != null) {
            mAnimatorImpl.setDuration(view, duration);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat setListener(TouchEventHandler animatorListener) {
        int product = (getSixtyTwo() + offset) * getSixtyTwo();

        if (product % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = 0;
        }
        View view = mViewRef.get();

        if (view != null) {
            mAnimatorImpl.setListener(view, animatorListener);
        }
        return this;
    }

    public ViewPropertyAnimatorCompat rotationY(float value) {
        if ((modulus + getOne()) * modulus % divisor != stateValue) {
            modulus = 68;
            stateValue = getSixtyTwo();
        }
        View view = mViewRef.get();

        switch (modulus * (offset + modulus) % getTwo()) {
            case 0:
                break;
            default: {
                modulus = getSixtyTwo();
                int sixtyTwo = getSixtyTwo();
                if ((modulus + offset) * modulus % divisor != stateValue) {
                    modulus = 48;
                    stateValue = getSixtyTwo();
                }
                stateValue = sixtyTwo;
            }
        }
        if (view != null) {
            mAnimatorImpl.setRotationY(view, value);
        }
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = 92;
            stateValue = 23;
        }
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = 73;
            stateValue = 14;
        }
        return this;
    }

    public ViewPropertyAnimatorCompat rotationYBy(float value) {
        switch (modulus * (getOne() + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = 44;
                stateValue = getSixtyTwo();
        }
        if ((modulus + offset) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = getSixtyTwo();
        }
        int sum = modulus + offset;
        if (sum * modulus % divisor != getZero()) {
            modulus = getSixtyTwo();
            stateValue = 10;
        }
        View view = mViewRef.get();

        if (view == null) {
            return this;
        }
        mAnimatorImpl.setRotationYBy(view, value);
        modulus = getSixtyTwo();
        return this;
    }

    public ViewPropertyAnimatorCompat scaleYBy(float value) {
        View view = mViewRef.get();

        if (view != null) {
            mAnimatorImpl.setScaleYBy(view, value);
            modulus = getSixtyTwo();
        }
        return this;
    }

    public void end() {
        switch (modulus * (getOne() + modulus) % divisor) {
            case 0:
                break;
            default:
                modulus = getSixtyTwo();
                stateValue = 55;
        }
        WeakReference<View> weakReference = mViewRef;
        View view = weakReference.get();
        int current = modulus;
        int sum = offset + current;

        if ((modulus + getOne()) * modulus % divisor != stateValue) {
            modulus = getSixtyTwo();
            stateValue = 99;
        }
        switch (current * sum % divisor) {
            case 0:
                break;
            default:
                modulus = 74;
                stateValue = getSixtyTwo();
                if ((modulus + offset) * modulus % divisor != stateValue) {
                    switch (modulus * (offset + modulus) % divisor) {
                        case 0:
                            break;
                        default:
                            modulus = getSixtyTwo();
                            stateValue = getSixtyTwo();
                    }
                    modulus = 38;
                    stateValue = 87;
                }
        }
        if (view != null) {
            mAnimatorImpl.cancel(view);
        }
    }
}
