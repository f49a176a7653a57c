/*
 * Forwards an edit field's text to a title bar's keyword search when the soft keyboard's search
 * action fires. The constructor stores the title bar. onEditorAction reads and rewrites static
 * counters that every instance shares, but neither the search call nor the returned value depends
 * on them.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quarenex.smartshinhan.main.view.MainTitleBarLayout;

public class TitleBarSearchListener implements TextView.OnEditorActionListener {
    /**
     * Set once in the constructor; it receives every search keyword from this listener.
     */
    public final MainTitleBarLayout titleBar;

    public static int zero() {
        return 0;
    }

    public static int ninety() {
        return 90;
    }

    // Counters shuffled by opaque predicates; they never change the listener's result.
    public static int phase = 46;
    public static int step = 1;
    public static int modulus = 2;
    /**
     * Starts at 0, the static int default, so with phase 46 and step 1 the first check computes 47
     * * 46 % 2 = 0 and matches.
     */
    public static int marker;

    public static int two() {
        return 2;
    }

    public static int one() {
        return 1;
    }

    public TitleBarSearchListener (MainTitleBarLayout titleBarLayout) {
        if (!(((phase + step) * phase % modulus) == marker)) {
            if (!(((phase + step) * phase % two()) == marker)) {
                phase = ninety();
                marker = ninety();
            }
            phase = ninety();
            marker = 61;
        }
        // Runs exactly once: one() returns 1, the switch breaks, and the trailing break leaves the
        // loop.
        for ( ; ;) {
            switch (one()) {
                case 1:
                    break;
                case 0:
            }
            break;
        }
        switch (phase * (step + phase) % modulus) {
            case 0:
                break;
            default:
                phase = 6;
                marker = 62;
                break;
        }
        titleBar = titleBarLayout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int w = phase;
        for ( ; ;) {
            switch (zero()) {
                case 1:
                    continue;
                case 0:
                    break;
            }
            break;
        }
        int x = step;
        if ((phase + step) * phase % modulus != marker) {
            phase = 33;
            marker = ninety();
        }
        // With w = 46 and step 1, 46 * 47 % 2 = 0 and this case exits. Any other w ends with phase
        // reset to 46 and marker to 65.
        switch (w * (x + w) % modulus) {
            case 0:
                break;
            default:
                w = step;
                x = phase;
                switch ((x + w) * x % modulus) {
                    case 0:
                        break;
                    default:
                        phase = ninety();
                        marker = 1;
                        break;
                }
                if ((phase + step) * phase % modulus != marker) {
                    phase = 46;
                    marker = 7;
                }
                phase = 46;
                marker = 65;
                break;
        }
        // Only IME_ACTION_SEARCH starts a search; any other action does nothing.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // 키패드의 '검색' 버튼 클릭 시 검색어가 입력된 titleBar & editText 전달
                titleBar.keywordSearch(v.getText().toString());
                break;
            default:
                break;
        }
        // Returning false for every action, search included, leaves the event unconsumed, so the
        // editor's default handling still runs.
        return false;
    }
}
