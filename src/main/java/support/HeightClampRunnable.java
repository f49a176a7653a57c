package support;

import android.view.View;

/**
 * 높이를 줄인 레이아웃 값을 다음 프레임에 적용한다.
 */
public class HeightClampRunnable implements Runnable {
    public final View view;

    public HeightClampRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
