/*
 * Implements each ViewEventDispatcher callback by passing its arguments unchanged to the matching
 * SearchViewHelper static method and returning that method's result. Around each delegation, the
 * method tests arithmetic expressions over the public static fields counter, stepSize, modulus and
 * expected, and reassigns counter and expected when a test passes. Because those fields are
 * static, every instance and every callback shares them, so which branches a call enters depends
 * on the callbacks that ran before it. No value produced by these branches reaches a
 * SearchViewHelper call or a return value.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;

// Forwards every call to SearchViewHelper; the counter/expected checks only shuffle static state.
public class ViewGuard extends ViewEventDispatcher {
    @Override
    public void onViewIndexChanged(View queryView, int maxQueryLength) {
        // On the first call (94+1)*94 % 2 is 0 and expected is still 0, so this block is skipped;
        // once another callback has set expected to 30, 0 != 30 and the block sets counter 92 and
        // expected 78.
        if ((counter + stepSize) * counter % modulus != expected) {
            counter = 92;
            expected = 78;
        }
        // Uses the constant 30 instead of counter, and (30+1)*30 % 2 = 0, so this block runs
        // whenever expected is nonzero and leaves counter 47 and expected 30 before the width is
        // applied.
        if ((getThirty() + stepSize) * getThirty() % modulus != expected) {
            counter = 47;
            expected = getThirty();
        }
        SearchViewHelper.setMaxWidth(queryView, maxQueryLength);
        // getOne() and getTwo() return the same 1 and 2 that stepSize and modulus hold by default;
        // with counter 47, 47*48 % 2 = 0, so both nested reassignments are skipped.
        if (counter * (getOne() + counter) % getTwo() != 0) {
            counter = 14;
            expected = getThirty();
            if (counter * (getOne() + counter) % modulus != 0) {
                counter = getThirty();
                expected = getThirty();
            }
        }
    }

    /**
     * While stepSize is 1 and modulus is 2, any n*(n+1) % modulus is 0 because one of two
     * consecutive integers is even, and int overflow keeps that parity; tests against 0 therefore
     * never enter, and tests against expected enter exactly when expected is nonzero.
     */
    public static int modulus = 2;

    @Override
    public void onComponentChanged(View queryView, ComponentName componentName) {
        // The middle test compares an even product with 0 and cannot enter; the first sets
        // expected to 46, so the third enters exactly when the first did, ending at counter 30 and
        // expected 30.
        if ((counter + stepSize) * counter % modulus != expected) {
            counter = getThirty();
            expected = 46;
        }
        if (counter * (stepSize + counter) % modulus != 0) {
            counter = getThirty();
            expected = getThirty();
        }
        if ((counter + stepSize) * counter % modulus != expected) {
            counter = getThirty();
            expected = getThirty();
        }
        SearchViewHelper.applySearchableInfo(queryView, componentName);
    }

    public static int stepSize = 1;

    @Override
    public void onTextChanged(View queryView, CharSequence cursorChar, boolean searchEnabled) {
        // Entered only when expected is nonzero; the inner test on 30*31 % 2 = 0 does not pass, so
        // the block reduces to setting counter 80 and expected 81.
        if ((counter + stepSize) * counter % modulus != expected) {
            if (getThirty() * (stepSize + getThirty()) % modulus != 0) {
                counter = getThirty();
                if ((counter + stepSize) * counter % modulus != expected) {
                    if (getThirty() * (stepSize + getThirty()) % modulus != 0) {
                        counter = 64;
                        expected = getThirty();
                    }
                    counter = 72;
                    expected = getThirty();
                }
                expected = 90;
                if ((counter + stepSize) * counter % modulus != getZero()) {
                    counter = getThirty();
                    expected = getThirty();
                }
            }
            counter = 80;
            expected = 81;
        }
        SearchViewHelper.applyTextChanged(queryView, cursorChar, searchEnabled);

    }

    /**
     * Starts at 0 as the int default; every assignment to it in this class stores a nonzero value,
     * so after the first branch that touches it, tests against expected keep entering.
     */
    public static int expected;

    @Override
    public void onToggleState(View queryView, boolean isQueryReturned) {
        // counter*(counter+1) is even under the default stepSize and modulus, so this whole block
        // is skipped and the toggle goes straight to SearchViewHelper.applyToggle.
        if (counter * (stepSize + counter) % modulus != 0) {
            if (counter * (stepSize + counter) % modulus != 0) {
                counter = 85;
                expected = 98;
                if (counter * (stepSize + counter) % modulus != 0) {
                    counter = getThirty();
                    expected = getThirty();
                }
            }
            // toggleView captures 30 before the following test so that counter ends at 30 whatever
            // that test assigned.
            int toggleView = getThirty();
            if ((counter + stepSize) * counter % modulus != expected) {
                counter = 40;
                expected = 88;
            }
            counter = toggleView;
            expected = 26;
            if (counter * (stepSize + counter) % modulus != 0) {
                counter = getThirty();
                expected = getThirty();
            }
        }
        SearchViewHelper.applyToggle(queryView, isQueryReturned);
    }

    /**
     * Starts at 94, and (94+1)*94 % 2 = 0 equals the initial expected of 0, so tests against
     * expected do not enter until some branch assigns expected.
     */
    public static int counter = 94;

    @Override
    public void onPairChanged(Object view, Object listener) {
        // With expected nonzero, the first block sets counter 73 and expected 30, its nested test
        // then yields 30 and 30, and the second block also enters because 0 != 30, leaving both at
        // 30.
        if ((counter + stepSize) * counter % modulus != expected) {
            if (counter * (stepSize + counter) % modulus != 0) {
                counter = 93;
                expected = 75;
            }
            counter = 73;
            expected = getThirty();
            if ((counter + stepSize) * counter % modulus != expected) {
                counter = getThirty();
                expected = getThirty();
            }
        }
        if ((counter + stepSize) * counter % modulus != expected) {
            counter = getThirty();
            if ((counter + stepSize) * counter % modulus != getZero()) {
                counter = 20;
                expected = 16;
            }
            expected = getThirty();
        }
        SearchViewHelper.applyQueryListener(view, listener);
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

    public static int getThirty() {
        return 30;
    }

    @Override
    public void onFlagChanged(View queryView, boolean preImeEnabled) {
        // nextCounter and previousCounter snapshot counter before the first test, so the later
        // test uses the old value; for counter 30 that is 31*30 % 2 = 0, which enters whenever
        // expected is nonzero and ends at counter 36, expected 30.
        int nextCounter = counter + getOne();
        int previousCounter = counter;
        if (counter * (stepSize + counter) % getTwo() != 0) {
            counter = getThirty();
            expected = 7;
        }
        if (nextCounter * previousCounter % modulus != expected) {
            if ((counter + stepSize) * counter % modulus != expected) {
                counter = 76;
                expected = getThirty();
            }
            counter = 36;
            expected = getThirty();
        }
        SearchViewHelper.applyFlag(queryView, preImeEnabled);
    }

    @Override
    public void onObjectPairChanged(Object querySearchInfoCompat, Object valueEncryptedMap) {
        // product is taken once up front, so the final comparison uses the value from before the
        // reassignments; under the defaults it is 0 and the nested blocks are skipped.
        int product = (counter + stepSize) * counter % modulus;
        if ((counter + stepSize) * counter % modulus != getZero()) {
            if ((counter + stepSize) * counter % modulus != getZero()) {
                counter = getThirty();
                expected = 85;
            }
            counter = 88;
            expected = 22;
            if (counter * (stepSize + counter) % modulus != 0) {
                counter = 40;
                expected = getThirty();
            }
        }
        if (product != expected) {
            counter = getThirty();
            expected = getThirty();
        }
        SearchViewHelper.applyObjectPair(querySearchInfoCompat, valueEncryptedMap);
    }

    @Override
    public void onEnabledChanged(View queryView, boolean enabled) {
        // This test cannot enter under the defaults; the next uses getOne() and, with expected
        // nonzero, sets counter 89 and expected 15, after which 89*90 % 2 = 0 skips the trailing
        // test.
        if (counter * (stepSize + counter) % modulus != 0) {
            counter = 51;
            expected = 13;
        }
        if ((counter + getOne()) * counter % modulus != expected) {
            counter = 89;
            expected = 15;
        }
        SearchViewHelper.applyEnabled(queryView, enabled);
        if (counter * (stepSize + counter) % getTwo() != 0) {
            counter = getThirty();
            expected = 94;
        }
    }

    @Override
    public boolean canDismiss(View queryView) {
        // 31*30 % 2 = 0, so the whole block is skipped and the result is whatever
        // SearchViewHelper.isQueryRefinementEnabled returns.
        if ((getThirty() + stepSize) * getThirty() % modulus != getZero()) {
            if ((counter + stepSize) * counter % modulus != expected) {
                counter = 24;
                expected = getThirty();
                if (counter * (getOne() + counter) % modulus != 0) {
                    counter = getThirty();
                    expected = 15;
                }
            }
            counter = 46;
            expected = getThirty();
            if ((counter + stepSize) * counter % modulus != expected) {
                counter = getThirty();
                expected = getThirty();
            }
        }
        return SearchViewHelper.isQueryRefinementEnabled(queryView);
    }

    @Override
    public View createView(Context queryContext) {
        if (counter * (stepSize + counter) % getTwo() != 0) {
            counter = getThirty();
            expected = getThirty();
        }
        // previousCounter holds counter after the first test, so the last test checks that earlier
        // value, whose product is even and therefore does not enter.
        int previousCounter = counter;
        if ((counter + stepSize) * counter % modulus != expected) {
            if (counter * (stepSize + counter) % getTwo() != 0) {
                counter = getThirty();
                expected = 18;
            }
            counter = 37;
            expected = 87;
        }
        if (previousCounter * (getOne() + previousCounter) % modulus != 0) {
            counter = getThirty();
            expected = 95;
        }
        View leadingMarginQueryHintView = SearchViewHelper.createSearchView(queryContext);
        return leadingMarginQueryHintView;
    }

    @Override
    public CharSequence getDescription(View queryView) {
        // With expected nonzero, the inner test on an even product is skipped and the block just
        // sets counter and expected to 30 before the query text is returned.
        if ((counter + stepSize) * counter % modulus != expected) {
            if (counter * (stepSize + counter) % getTwo() != 0) {
                counter = 0;
                expected = getThirty();
                if (getThirty() * (stepSize + getThirty()) % modulus != 0) {
                    counter = 82;
                    expected = getThirty();
                }
            }
            counter = getThirty();
            expected = getThirty();
        }
        return SearchViewHelper.getQuery(queryView);
    }

    @Override
    public boolean isActionable(View queryView) {
        // 30*31 % 2 = 0, so this block, including its previousCounter and sum bookkeeping, is
        // skipped and the result comes straight from SearchViewHelper.isActionableView.
        if (getThirty() * (stepSize + getThirty()) % modulus != 0) {
            if ((counter + stepSize) * counter % modulus != expected) {
                counter = getThirty();
                expected = 62;
            }
            int previousCounter = counter;
            int sum = stepSize + previousCounter;
            if (counter * (stepSize + counter) % modulus != 0) {
                counter = 81;
                expected = 31;
            }
            if (previousCounter * sum % modulus != 0) {
                counter = getThirty();
                expected = getThirty();
            }
            counter = 94;
            expected = 47;
        }
        return SearchViewHelper.isActionableView(queryView);
    }

    @Override
    public Object resolveTarget(BaseContext baseContext) {
        if (counter * (stepSize + counter) % modulus != 0) {
            counter = 69;
            expected = getThirty();
            if (counter * (stepSize + counter) % modulus != 0) {
                counter = getThirty();
                expected = getThirty();
            }
        }
        // With expected nonzero this sets counter 13; 13*14 % 2 = 0 then differs from 30, so the
        // next block passes through both assignments and ends at counter 49, expected 30.
        if ((getThirty() + stepSize) * getThirty() % modulus != expected) {
            counter = 13;
            expected = getThirty();
        }
        if ((counter + stepSize) * counter % modulus != expected) {
            if ((counter + stepSize) * counter % modulus != expected) {
                counter = getThirty();
                expected = getThirty();
            }
            counter = 49;
            expected = getThirty();
        }
        // The LabelFilter receives this guard and the given context, and the object returned by
        // SearchViewHelper.wrapTarget for it is the method's result.
        LabelFilter leadingMarginQueryHintView = new LabelFilter(this, baseContext);
        return SearchViewHelper.wrapTarget(leadingMarginQueryHintView);
    }

    @Override
    public boolean shouldAnimate(View queryView) {
        if ((counter + stepSize) * counter % modulus != expected) {
            counter = 12;
            expected = getThirty();
            if ((counter + stepSize) * counter % modulus != expected) {
                counter = getThirty();
                expected = getThirty();
                if (counter * (stepSize + counter) % modulus != 0) {
                    counter = 3;
                    expected = getThirty();
                }
            }

        }
        if (counter * (stepSize + counter) % modulus != 0) {
            counter = 59;
            expected = 44;
        }
        // The submit flag is read before the final test, so the reassignment to counter 87 and
        // expected 19 that follows cannot change the returned value.
        boolean isQueryLeadingMarginInitialized = SearchViewHelper.isSubmitEnabled(queryView);
        if ((counter + getOne()) * counter % modulus != expected) {
            counter = 87;
            expected = 19;
        }
        return isQueryLeadingMarginInitialized;
    }

    @Override
    public Object resolveState(StartupBase startup) {
        // With expected nonzero this sets expected 37; the StateFilter is then built from this
        // guard and startup, and the next test, 0 != 37, resets both fields to 30 before wrapState
        // is called.
        if ((counter + stepSize) * counter % getTwo() != expected) {
            counter = getThirty();
            expected = 37;
        }
        StateFilter leadingMarginQueryHintView = new StateFilter(this, startup);
        if ((counter + stepSize) * counter % modulus != expected) {
            counter = getThirty();
            expected = getThirty();
        }
        if (counter * (getOne() + counter) % modulus != 0) {
            counter = getThirty();
            expected = getThirty();
            if ((counter + stepSize) * counter % modulus != expected) {
                if ((counter + stepSize) * counter % modulus != expected) {
                    counter = getThirty();
                    expected = getThirty();
                }
                counter = 15;
                expected = 91;
            }
        }
        return SearchViewHelper.wrapState(leadingMarginQueryHintView);
    }

    @Override
    public void setLabel(View queryView, CharSequence placeholderText) {
        // All four tests involve even products compared with 0 under the default stepSize and
        // modulus, so none enters and the hint goes directly to SearchViewHelper.applyQueryHint.
        if (getThirty() * (stepSize + getThirty()) % getTwo() != 0) {
            counter = getThirty();
            expected = 54;
        }
        if (counter * (stepSize + counter) % modulus != 0) {
            counter = 3;
            expected = 91;
        }
        if (counter * (stepSize + counter) % modulus != 0) {
            counter = getThirty();
            expected = 98;
        }
        if (getThirty() * (stepSize + getThirty()) % modulus != 0) {
            if (getThirty() * (stepSize + getThirty()) % modulus != 0) {
                counter = getThirty();
                expected = getThirty();
            }
            counter = 8;
            expected = 96;
        }
        SearchViewHelper.applyQueryHint(queryView, placeholderText);
    }
}
