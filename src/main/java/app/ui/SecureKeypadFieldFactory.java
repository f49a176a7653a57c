package app.ui;

import com.lordara.android.sfilter.third.keypad.nshc.NshcSecureEditText;
import com.melvivio.nfilter.NFilter;
import com.quarenex.smartshinhan.NFilterPKIActivity;

/**
 * 인증서 비밀번호 필드를 만든다: 필드를 누르면 그 필드에 보안 키패드(문자)를 띄운다.
 */
public class SecureKeypadFieldFactory {
    public final NFilterPKIActivity activity;

    public SecureKeypadFieldFactory(NFilterPKIActivity activity) {
        this.activity = activity;
    }

    public NshcSecureEditText createField() {
        NshcSecureEditText field = new NshcSecureEditText(activity);
        field.setFocusable(false);
        field.setOnClickListener(v -> showKeypad(field));
        return field;
    }

    public void showKeypad(NshcSecureEditText field) {
        activity.activeText = field;
        activity.runOnUiThread(new ViewUpdateTask(this, NFilter.KEYPADCHAR));
    }
}
