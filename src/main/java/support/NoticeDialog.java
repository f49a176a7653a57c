package support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 푸시 알림 다이얼로그: 메세지 또는 이미지와 확인/닫기 버튼 두 개를 보인다.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    private final ImageView imgNotice;       // 알림 이미지
    private final TextView txtMessage;       // 알림 메세지
    private final Button btnPositive;        // 확인 버튼
    private final Button btnNegative;        // 닫기 버튼

    private DialogClickListener positiveListener;
    private DialogClickListener negativeListener;

    public NoticeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        imgNotice = new ImageView(context);
        imgNotice.setVisibility(View.GONE);
        txtMessage = new TextView(context);
        txtMessage.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        btnNegative = new Button(context);
        btnNegative.setVisibility(View.GONE);
        btnNegative.setOnClickListener(this);
        btnPositive = new Button(context);
        btnPositive.setVisibility(View.GONE);
        btnPositive.setOnClickListener(this);
        buttons.addView(btnNegative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(imgNotice);
        layout.addView(txtMessage);
        layout.addView(buttons);
        setContentView(layout);
        setCancelable(false);
    }

    /**
     * 메세지를 보인다. imageResId 가 0 보다 크면 그 이미지를 함께 보인다 (-99: 이미지 없음).
     */
    public NoticeDialog setMessage(String message, int imageResId) {
        txtMessage.setText(message);
        txtMessage.setVisibility(View.VISIBLE);
        if (imageResId > 0) {
            imgNotice.setImageResource(imageResId);
            imgNotice.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public NoticeDialog setImage(Bitmap bitmap) {
        imgNotice.setImageBitmap(bitmap);
        imgNotice.setVisibility(View.VISIBLE);
        return this;
    }

    public NoticeDialog setPositiveButton(String text, DialogClickListener listener) {
        btnPositive.setText(text);
        btnPositive.setVisibility(View.VISIBLE);
        positiveListener = listener;
        return this;
    }

    public NoticeDialog setNegativeButton(String text, DialogClickListener listener) {
        btnNegative.setText(text);
        btnNegative.setVisibility(View.VISIBLE);
        negativeListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == btnPositive && positiveListener != null) {
            positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        } else if (v == btnNegative && negativeListener != null) {
            negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
