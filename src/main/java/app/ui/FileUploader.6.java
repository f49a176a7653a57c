/*
 * Implements WMInterface so that host callbacks reach the app's own collaborators: key presses go
 * to keyHandler, a send request goes to applyDataWatcher, and a download request starts a
 * FileDownloadTask. Around each of these, the methods run the same arithmetic over the shared
 * static counters state, step, check and modulus37. Its branches only reassign state and check,
 * and no return value or delegate call depends on them. The two data setters ignore their input.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import java.util.ArrayList;
import kr.co.sellefen.wiseportal.library.link.OnDownLoadListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;
import kr.co.sellefen.wiseportal.library.parser.DataXMLModel;

public class FileUploader implements WMInterface {
    // Shared counters that every method mixes; the results only feed further mixing.
    public static int modulus37 = 2;
    public static int step = 1;
    public static int state;
    public static int check;
    private WebPageController keyHandler;
    private ApplyDataWatcher applyDataWatcher;

    @Override
    public boolean onKeyDown(final int i, final KeyEvent keyEvent) {
        boolean ret = false;
        int startState = state;
        int startStep = step;
        int current = state;
        if (current * (getUnit() + current) % modulus37 != 0) {
            state = 86;
            check = seedValue();
            if ((state + step) * state % constantTwo() != check) {
                state = 57;
                check = 92;
            }
        }
        // Compares against the state and step captured at entry, not against the state that may
        // have just been reassigned above.
        if ((startState + startStep) * state % modulus37 != check) {
            state = 32;
            check = 74;
        }

        // The delegation check comes after the first counter updates, so those updates run even
        // when the handler consumes the key.
        if (keyHandler != null) {
            return keyHandler.handleKeyDown(i, keyEvent);
        }

        if ((state + step) * state % modulus37 != getZero()) {
            state = seedValue();
            check = 48;
        }
        current = state;
        // With step 1 and modulus37 2, state times state plus one is a product of consecutive
        // integers and so always even. For example, 86 gives 7482, remainder 0. Overflow keeps the
        // parity, so this branch fires only if those statics change.
        if (current * (step + current) % modulus37 != 0) {
            state = seedValue();
            check = seedValue();
        }
        return ret;
    }

    @Override
    public void receiveForServiceMessage() {
        try {
            state = seedValue();
            state = seedValue();
            int value = seedValue();
            if (value * (step + value) % modulus37 != 0) {
                state = 93;
                check = seedValue();
            }
            if ((state + step) * state % modulus37 != check) {
                state = seedValue();
                check = seedValue();
            }
        } catch (Throwable undeclared$) {
            // Any Throwable from the block is passed to rethrow$, and whatever that returns is
            // thrown.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void setDataList24(ArrayList<String> arrayList) {
    }

    @Override
    public void setDataModel24(DataXMLModel dataXMLModel) {
    }

    @Override
    public void setDataXmlFlg24(boolean b) {
        try {
            int current = state;
            if (current * (getUnit() + current) % modulus37 != 0) {
                state = seedValue();
                check = 20;
            }
            int mixed = (state + getUnit()) * state % modulus37;
            int expected = check;
            if (mixed != expected) {
                current = state;
                if (current * (step + current) % modulus37 != 0) {
                    state = seedValue();
                    check = 95;
                }
                state = seedValue();
                check = 10;
                current = state;
                if (current * (step + current) % modulus37 != 0) {
                    state = 13;
                    check = seedValue();
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void setSendDataValue() {
        int current = state;
        int mixed = current * (step + current) % modulus37;
        if ((state + step) * state % modulus37 != check) {
            state = seedValue();
            check = seedValue();
        }
        if (mixed != 0) {
            state = seedValue();
            check = 13;
        }

        // The watcher is captured before the remaining counter updates, and those updates don't
        // affect which watcher receives applyData.
        ApplyDataWatcher watcher = this.applyDataWatcher;
        current = state;
        int product = current * (step + current);
        int modulus = modulus37;
        // Calls seedValue twice more, separately from the values already stored in state.
        if ((seedValue() + step) * seedValue() % constantTwo() != check) {
            state = 24;
            check = seedValue();
        }
        if (product % modulus != 0) {
            state = seedValue();
            check = 84;
        }

        watcher.applyData();
    }

    @Override
    public void startDownLoadFileTask(final Context context, final OnDownLoadListener onDownLoadListener,
                                      final String s, final String s1, final String s2, final String s3,
                                      final ArrayList<String> arrayList) {
        try {
            // Reads FileDownloadTask.counter, but nothing after this line uses the value.
            int taskCounter = FileDownloadTask.counter;
            int startState = state;
            int product = (state + step) * state;
            int modulus = modulus37;
            if (product % modulus != check) {
                state = seedValue();
                check = 14;
            }
            if (startState * (step + startState) % constantTwo() != 0) {
                state = 9;
                check = seedValue();
            }

            // Passes all of the caller's arguments unchanged, in the same order, and starts the
            // task only after the counter updates.
            new FileDownloadTask(context, onDownLoadListener, s, s1, s2, s3, arrayList).execute();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
