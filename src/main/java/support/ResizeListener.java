package support;

import android.widget.TextView;

/**
 * 글자 크기를 줄인 뒤 알림을 받는 리스너.
 */
public interface ResizeListener {
    void onTextResize(TextView textView, float oldSize, float newSize);
}
