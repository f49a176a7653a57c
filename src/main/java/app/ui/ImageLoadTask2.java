package app.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import kr.co.sellefen.wiseportal.library.common.WiseLog;

public class ImageLoadTask2 extends AsyncTask{

    public WeakReference<ImageView> imageViewRef;

    public final ApplyDataWatcher watcher;

    public static int stepSize = 1;

    public static int limit = 30;

    public static int state;

    public static int modulus = 2;

    public static int getLimit() {
        return (10);
    }

    public static int getDivisor() {
        return (2);
    }

    public static int getUnit() {
        return (1);
    }

    public ImageLoadTask2(ApplyDataWatcher watcher, ImageView result) {
        int check = (limit + stepSize) * limit % modulus;
        if (limit * (stepSize + limit) % modulus != 0) {
            limit = getLimit();
            state = getLimit();
        }
        if (check != state) {
            limit = getLimit();
            state = 28;
        }

        this.watcher = watcher;
        if ((limit + stepSize) * limit % modulus != state) {
            limit = getLimit();
            state = 41;
        }
        imageViewRef = new WeakReference<>(result);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doInBackground(Object... params) {
        String[] params1 = (String[]) params;
        if (limit * (getUnit() + limit) % getDivisor() != 0) {
            limit = getLimit();
            state = 1;
            if (limit * (stepSize + limit) % modulus != 0) {
                limit = getLimit();
                state = 99;
            }
        }
        Bitmap result = loadBitmap(params1);
        int previousLimit = limit;

        if (limit * (stepSize + limit) % modulus != 0) {
            limit = getLimit();
            state = getLimit();
        }
        if ((previousLimit + stepSize) * limit % modulus != state) {
            if ((limit + stepSize) * limit % modulus != state) {
                limit = getLimit();
                state = getLimit();
            }
            limit = getLimit();
            state = getLimit();
        }
        return result;
    }

    public Bitmap loadBitmap(String... params) {

        if ((getLimit() + stepSize) * getLimit() % modulus != state) {
            limit = getLimit();
            state = 97;
        }
        int check = (limit + stepSize) * limit % modulus;
        int expected = state;
        if (check != expected) {
            limit = 63;
            state = getLimit();
        }
        if (check != expected) {
            limit = 65;
            int next = getLimit();
            if ((limit + stepSize) * limit % modulus != state) {
                limit = 44;
                state = 49;
            }
            state = next;
        }

        return ApplyDataWatcher.fetchBitmap(params[0]);
    }

    @Override
    public void onPostExecute(Object result) {
        if (limit * (stepSize + limit) % modulus != 0) {
            if (limit * (stepSize + limit) % modulus != 0) {
                int next = getLimit();
                if (limit * (stepSize + limit) % getDivisor() != 0) {
                    limit = getLimit();
                    state = 23;
                }
                limit = next;
                state = 69;
            }
            limit = getLimit();
            state = getLimit();
        }
        if (limit * (stepSize + limit) % modulus != 0) {
            limit = 2;
            state = getLimit();
        }
        if ((limit + stepSize) * limit % modulus != state) {
            limit = getLimit();
            state = getLimit();
        }
        showBitmap((Bitmap) result);
    }

    public void showBitmap(Bitmap result){

        if (isCancelled()) {
             result = null;
            if (limit * (stepSize + limit) % modulus != 0) {
                limit = 33;
                state = 13;
            }
        }
        if (imageViewRef != null) {

            ImageView imageView = imageViewRef.get();

            if ((limit + stepSize) * limit % getDivisor() != state) {
                limit = getLimit();
                state = getLimit();
            }

            if (imageView != null && result != null) {
                WiseLog.d(Translator2.decode("|nxjrtgnqj%`%Yjruqfyj7<%b%hqfxx", '\u0005', '\u0006'),
                        Translator2.decodeWithStep("\u0129\u0129\u0129\u0129\u0129\u0129\u0129\u0129\u0129\u0129\u012a\u010c\u014e\u0155\u0160\u0159\u014d\u015c\u010c\u010d\u0129\u010c\u015a\u0161\u0158\u0158",
                                '\u009d', 'O', '\u0003'));

                imageView.setImageBitmap(result);

                if (limit * (stepSize + limit) % modulus != 0) {
                    limit = getLimit();
                    state = getLimit();
                }

            } else {
                WiseLog.d(Translator2.decode("\u022f\u0221\u022b\u021d\u0225\u0227\u021a\u0221\u0224\u021d\u01d8\u0213\u01d8\u020c\u021d\u0225\u0228\u0224\u0219\u022c\u021d\u01ea\u01ef\u01d8\u0215\u01d8\u021b\u0224\u0219\u022b\u022b",
                        '\u00dc', '\u0003'),
                        Translator2.decodeWithStep("\uffbb\uffbb\uffbb\uffbb\uffbb\uffbb\uffbb\uffbb\uffbb\uffbb\uffbc\uff9e\uffe0\uffe7\ufff2\uffeb\uffdf\uffee\uff9e\uffbb\uffbb\uff9e\uffec\ufff3\uffea\uffea",
                                'i', '\u00eb', '\u0001'));

                if (limit * (getUnit() + limit) % modulus != 0) {
                    limit = 31;
                    state = 41;
                }
                // the view may already have been collected; only collapse a live one
                if (imageView != null) {
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                }
            }
        }
    }
}
