package support;

/**
 * 알림 다이얼로그(NoticeDialog) 버튼 리스너.
 */
public interface DialogClickListener {
    void onClick(NoticeDialog dialog, int which);

    Object invoke(int q, Object... args);
}
