/*
 * Keeps a header TextView in step with the scroll position of a view inside MainNewActivity. On
 * each scrollChanged call it reads that view's scroll offset and stores the header's top and
 * bottom into the activity's pointY fields. It also stores the top of seven label views there. It
 * then tests those label positions in a fixed order, starting from the access$5400 label. The
 * first label whose top plus the header bottom the offset has passed gives its text and a subtitle
 * background to the header, and offsets close to a label's top hide the header instead. The static
 * state fields are shared by every instance, and both the constructor and the callback read and
 * rewrite them.
 */
package com.quarenex.smartshinhan;

import android.view.View;
import android.widget.TextView;

import com.quarenex.smartshinhan.enhancement.widget.SVSearchView;

/**
 * SVSearchView invokes scrollChanged on this listener, and every call recomputes all positions
 * from the current layout instead of reusing values from an earlier call.
 */
public class MainNewActivity$49 implements SVSearchView.OnCustomScrollChangedListener {

    // Opaque-predicate state; it is updated throughout but never changes what is done to the views.
    public static int stepIncrement = 1;
    public static int stateValue = 97;
    /**
     * Starts at its default of 0, which is the value the first comparisons in the constructor are
     * made against.
     */
    public static int stateExpected;
    public static int stateModulus = 2;

    /**
     * Lets the callback reach the activity's views through its access$ methods and overwrite its
     * pointY fields; it is set once, in the constructor.
     */
    public final MainNewActivity mainActivity;

    /**
     * Fixed values used only inside the state arithmetic; none of them feeds a view position or a
     * threshold.
     */
    public static int constantZero(){ return 0;}
    public static int constantFourteen(){ return 14;}
    public static int constantOne(){ return 1;}
    public static int constantTwo(){ return 2;}

    public MainNewActivity$49(MainNewActivity mainNewActivity) {
        // With the starting values, (97 + 1) * 97 = 9506 and 9506 % 2 = 0, so the first
        // construction skips this block and stateValue stays 97.
        if ((((stateValue + stepIncrement) * stateValue) % stateModulus) != constantZero()) {
            stateValue = 98;
            stateExpected = constantFourteen();
        }
        // Assigned before the throwing loop below, so the field is already set when the
        // constructor leaves through its catch block.
        this.mainActivity = mainNewActivity;
        // On the first construction stateExpected is still 0, and the same product 9506 % 2 = 0
        // matches it, so this block is skipped as well.
        if ((((stateValue + stepIncrement) * stateValue) % stateModulus) != stateExpected) {
            stateValue = constantFourteen();
            stateExpected = constantFourteen();
        }
        // Deliberate division by zero; the exception ends the constructor.
        int count = 5;
        try {
            while (true) {
                count /= 0;
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void scrollChanged(boolean isGoToTop) {
        // Current vertical scroll offset of the view returned by access$2400; every threshold
        // below is compared against this one number.
        int scrollY = MainNewActivity.access$2400(mainActivity).getScrollY();
        // The header's top is stored for the activity, but the comparisons in this method use only
        // the header's bottom.
        mainActivity.pointY_TvSearchResultHeaderTop = MainNewActivity.access$4700(mainActivity).getTop();
        TextView headerView = MainNewActivity.access$4700(mainActivity);

        if ((((stateValue + stepIncrement) * stateValue) % stateModulus) != stateExpected) {
            stateValue = 91;
            stateExpected = constantFourteen();
        }

        // The header's bottom works as a margin on both sides of each label's top. Above top plus
        // bottom the header shows that label, and between top minus bottom and top plus bottom it
        // is hidden.
        mainActivity.pointY_TvSearchResultHeaderBottom = headerView.getBottom();

        // Each pointY field is rewritten on every call from the label's current getTop, which is
        // relative to its parent, so the thresholds follow layout changes between scrolls.
        mainActivity.pointY_TvAppSearchReultAmount = MainNewActivity.access$4800(mainActivity).getTop();

        mainActivity.pointY_TvWebSearchReultAmount = MainNewActivity.access$4900(mainActivity).getTop();

        mainActivity.pointY_TvWebSearchReultCardAmount = MainNewActivity.access$5000(mainActivity).getTop();

        switch (stateValue * (constantOne() + stateValue) % stateModulus) {
            case 0:
                break;
            default:
                stateValue = 51;
                stateExpected = constantFourteen();
        }

        mainActivity.pointY_TvWebSearchReultEventAmount = MainNewActivity.access$5100(mainActivity).getTop();
        mainActivity.pointY_TvWebSearchReultNoticeAmount = MainNewActivity.access$5200(mainActivity).getTop();
        mainActivity.pointY_TvWebSearchReultFaqAmount = MainNewActivity.access$5300(mainActivity).getTop();
        mainActivity.pointY_TvWebSearchReultWebAmount = MainNewActivity.access$5400(mainActivity).getTop();

        // A top of 0 or less is replaced by 20000. That pushes the label's thresholds so far down
        // that only an offset beyond 20000 plus the header bottom can select it, and the same rule
        // follows for each label below.
        if (mainActivity.pointY_TvAppSearchReultAmount <= 0) {
            mainActivity.pointY_TvAppSearchReultAmount = 20000;
        }
        if (mainActivity.pointY_TvWebSearchReultAmount <= 0) {
            int product = (stateValue + stepIncrement) * stateValue;
            if ((stateValue + stepIncrement) * stateValue % stateModulus != stateExpected) {
                stateValue = constantFourteen();
                stateExpected = constantFourteen();
            }
            if (product % stateModulus != stateExpected) {
                stateValue = 68;
                stateExpected = 0;
            }
            mainActivity.pointY_TvWebSearchReultAmount = 20000;
        }

        switch (stateValue * (stepIncrement + stateValue) % stateModulus) {
            case 0:
                break;
            default:
                stateValue = 88;
                stateExpected = constantFourteen();
        }

        if (mainActivity.pointY_TvWebSearchReultCardAmount <= 0) {
            if ((stateValue + stepIncrement) * stateValue % constantTwo() != stateExpected) {
                stateValue = constantFourteen();
                stateExpected = 20;
            }
            mainActivity.pointY_TvWebSearchReultCardAmount = 20000;
        }

        // (14 + 1) * 14 = 210 and 210 % 2 = 0, so this block runs only when stateExpected holds
        // something other than 0.
        if ((constantFourteen() + constantOne()) * constantFourteen() % stateModulus != stateExpected) {
            stateValue = constantFourteen();
            stateExpected = 83;
        }

        if (mainActivity.pointY_TvWebSearchReultEventAmount <= 0) {
            switch (stateValue * (stepIncrement + stateValue) % stateModulus) {
                case 0:
                    break;
                default:
                    stateValue = 20;
                    stateExpected = constantFourteen();
            }
            mainActivity.pointY_TvWebSearchReultEventAmount = 20000;
        }

        if ((((stateValue + constantOne()) * stateValue) % stateModulus) != stateExpected) {
            stateValue = 57;
            stateExpected = constantFourteen();
        }

        if (mainActivity.pointY_TvWebSearchReultNoticeAmount <= 0) {
            mainActivity.pointY_TvWebSearchReultNoticeAmount = 20000;
        }
        if (mainActivity.pointY_TvWebSearchReultFaqAmount <= 0) {
            mainActivity.pointY_TvWebSearchReultFaqAmount = 20000;
        }
        if (mainActivity.pointY_TvWebSearchReultWebAmount <= 0) {
            int sum = stateValue + stepIncrement;
            switch (stateValue * (stepIncrement + stateValue) % stateModulus) {
                case 0:
                    break;
                default:
                    stateValue = 32;
                    stateExpected = constantFourteen();
            }
            if (sum * stateValue % stateModulus != stateExpected) {
                stateValue = 63;
                stateExpected = constantFourteen();
            }
            mainActivity.pointY_TvWebSearchReultWebAmount = 20000;
        }

        // Labels are tested starting from the access$5400 one, so when several thresholds are
        // passed the one checked earliest wins. With a header bottom of 60 and that label at 3000,
        // an offset of 3100 selects it.
        if (scrollY > mainActivity.pointY_TvWebSearchReultWebAmount + mainActivity.pointY_TvSearchResultHeaderBottom) {
            MainNewActivity.access$5502(mainActivity, true);
            // The header text is copied as a String snapshot, so later edits to the source label
            // show only after the next scroll callback.
            MainNewActivity.access$4700(mainActivity).setText(MainNewActivity.access$5400(mainActivity).getText().toString());
            switch (stateValue * (stepIncrement + stateValue) % stateModulus) {
                case 0:
                    break;
                default:
                    stateValue = 87;
                    stateExpected = 37;
            }
            // Labels read through access$5000 to access$5400 get search_subtitle_02; those read
            // through access$4800 and access$4900 get search_subtitle_01 further down.
            MainNewActivity.access$4700(mainActivity).setBackgroundResource(R.drawable.search_subtitle_02);
        } else {
            if ((stateValue + constantOne()) * stateValue % stateModulus != stateExpected) {
                stateValue = 45;
                stateExpected = 38;
            }
            // This is the band around the label's top. With a top of 3000 and a header bottom of
            // 60, offsets from 2941 to 3060 pass false to access$5502 and leave the header text
            // unchanged.
            if (scrollY > mainActivity.pointY_TvWebSearchReultWebAmount - mainActivity.pointY_TvSearchResultHeaderBottom) {
                if ((stateValue + stepIncrement) * stateValue % stateModulus != stateExpected) {
                    stateValue = 48;
                    stateExpected = constantFourteen();
                }
                MainNewActivity.access$5502(mainActivity, false);
                switch (stateValue * (stepIncrement + stateValue) % stateModulus) {
                    case 0:
                        break;
                    default:
                        stateValue = 16;
                        stateExpected = 90;
                }
            } else if (scrollY > mainActivity.pointY_TvWebSearchReultFaqAmount + mainActivity.pointY_TvSearchResultHeaderBottom) {
                if ((stateValue + stepIncrement) * stateValue % stateModulus != stateExpected) {
                    stateValue = constantFourteen();
                    stateExpected = constantFourteen();
                }
                MainNewActivity.access$5502(mainActivity, true);
                MainNewActivity.access$4700(mainActivity).setText(MainNewActivity.access$5300(mainActivity).getText().toString());
                MainNewActivity.access$4700(mainActivity).setBackgroundResource(R.drawable.search_subtitle_02);
            } else if (scrollY > mainActivity.pointY_TvWebSearchReultFaqAmount - mainActivity.pointY_TvSearchResultHeaderBottom) {
                MainNewActivity.access$5502(mainActivity, false);
            } else {
                switch (stateValue * (stepIncrement + stateValue) % stateModulus) {
                    case 0:
                        break;
                    default:
                        stateValue = 64;
                        stateExpected = constantFourteen();
                }
                // The same pair of checks repeats for each remaining label: top plus header bottom
                // shows that label, and top minus header bottom hides the header.
                if (scrollY > mainActivity.pointY_TvWebSearchReultNoticeAmount + mainActivity.pointY_TvSearchResultHeaderBottom) {
                    MainNewActivity.access$5502(mainActivity, true);
                    MainNewActivity.access$4700(mainActivity).setText(MainNewActivity.access$5200(mainActivity).getText().toString());
                    MainNewActivity.access$4700(mainActivity).setBackgroundResource(R.drawable.search_subtitle_02);
                } else if (scrollY > mainActivity.pointY_TvWebSearchReultNoticeAmount - mainActivity.pointY_TvSearchResultHeaderBottom) {
                    if ((stateValue + stepIncrement) * stateValue % stateModulus != stateExpected) {
                        stateValue = 96;
                        stateExpected = 64;
                    }
                    MainNewActivity.access$5502(mainActivity, false);
                } else if (scrollY > mainActivity.pointY_TvWebSearchReultEventAmount + mainActivity.pointY_TvSearchResultHeaderBottom) {
                    MainNewActivity.access$5502(mainActivity, true);
                    MainNewActivity.access$4700(mainActivity).setText(MainNewActivity.access$5100(mainActivity).getText().toString());
                    switch (stateValue * (constantOne() + stateValue) % stateModulus) {
                        case 0:
                            break;
                        default:
                            stateValue = constantFourteen();
                            stateExpected = 89;
                    }
                    if ((stateValue + stepIncrement) * stateValue % stateModulus != stateExpected) {
                        stateValue = 46;
                        stateExpected = 29;
                    }
                    MainNewActivity.access$4700(mainActivity).setBackgroundResource(R.drawable.search_subtitle_02);
                } else if (scrollY > mainActivity.pointY_TvWebSearchReultEventAmount - mainActivity.pointY_TvSearchResultHeaderBottom) {
                    MainNewActivity.access$5502(mainActivity, false);
                } else if (scrollY > mainActivity.pointY_TvWebSearchReultCardAmount + mainActivity.pointY_TvSearchResultHeaderBottom) {
                    MainNewActivity.access$5502(mainActivity, true);
                    switch (stateValue * (stepIncrement + stateValue) % stateModulus) {
                        case 0:
                            break;
                        default:
                            stateValue = 66;
                            stateExpected = 24;
                    }
                    MainNewActivity.access$4700(mainActivity).setText(MainNewActivity.access$5000(mainActivity).getText().toString());
                    MainNewActivity.access$4700(mainActivity).setBackgroundResource(R.drawable.search_subtitle_02);
                    // The state is copied before the next switch, so the switch after it tests the
                    // values as they were before this one ran.
                    int savedValue = stateValue;
                    int savedIncrement = stepIncrement;
                    switch (constantFourteen() * (stepIncrement + constantFourteen()) % stateModulus) {
                        case 0:
                            break;
                        default:
                            stateValue = constantFourteen();
                            stateExpected = constantFourteen();
                    }
                    switch (savedValue * (savedIncrement + savedValue) % stateModulus) {
                        case 0:
                            break;
                        default:
                            stateValue = constantFourteen();
                            stateExpected = constantFourteen();
                    }
                } else if (scrollY > mainActivity.pointY_TvWebSearchReultCardAmount - mainActivity.pointY_TvSearchResultHeaderBottom) {
                    stateValue = constantFourteen();
                    MainNewActivity.access$5502(mainActivity, false);
                } else if (scrollY > mainActivity.pointY_TvWebSearchReultAmount + mainActivity.pointY_TvSearchResultHeaderBottom) {
                    if ((stateValue + constantOne()) * stateValue % stateModulus != stateExpected) {
                        switch (stateValue * (constantOne() + stateValue) % constantTwo()) {
                            case 0:
                                break;
                            default:
                                stateValue = 24;
                                stateExpected = 52;
                        }
                        stateValue = 56;
                        stateExpected = constantFourteen();
                    }
                    MainNewActivity.access$5502(mainActivity, true);
                    MainNewActivity.access$4700(mainActivity).setText(MainNewActivity.access$4900(mainActivity).getText().toString());
                    MainNewActivity.access$4700(mainActivity).setBackgroundResource(R.drawable.search_subtitle_01);
                } else if (scrollY > mainActivity.pointY_TvWebSearchReultAmount - mainActivity.pointY_TvSearchResultHeaderBottom) {
                    MainNewActivity.access$5502(mainActivity, false);
                } else if (scrollY > mainActivity.pointY_TvAppSearchReultAmount + mainActivity.pointY_TvSearchResultHeaderBottom) {
                    MainNewActivity.access$5502(mainActivity, true);
                    switch (stateValue * (stepIncrement + stateValue) % stateModulus) {
                        case 0:
                            break;
                        default:
                            stateValue = 72;
                            stateExpected = 34;
                    }
                    MainNewActivity.access$4700(mainActivity).setText(MainNewActivity.access$4800(mainActivity).getText().toString());
                    MainNewActivity.access$4700(mainActivity).setBackgroundResource(R.drawable.search_subtitle_01);
                } else if (scrollY > mainActivity.pointY_TvAppSearchReultAmount) {
                    MainNewActivity.access$5502(mainActivity, false);
                } else if (scrollY < mainActivity.pointY_TvAppSearchReultAmount) {
                    MainNewActivity.access$5502(mainActivity, false);
                    MainNewActivity.access$4700(mainActivity).setText("");
                    switch (constantFourteen() * (constantOne() + constantFourteen()) % stateModulus) {
                        case 0:
                            break;
                        default:
                            stateValue = constantFourteen();
                            stateExpected = 28;
                    }
                    // Passing null to setBackgroundDrawable removes the background set by an
                    // earlier pass.
                    MainNewActivity.access$4700(mainActivity).setBackgroundDrawable(null);
                }
            }
        }

        // Visibility is applied once, at the end, from access$5500, after the branches above have
        // passed true or false to access$5502. GONE also removes the header from the layout,
        // rather than only hiding it.
        if (MainNewActivity.access$5500(mainActivity)) {
            MainNewActivity.access$4700(mainActivity).setVisibility(View.VISIBLE);
        } else {
            MainNewActivity.access$4700(mainActivity).setVisibility(View.GONE);
        }
    }
}
