package ze;

import com.quarenex.smartshinhan.common.AppEndPopupInfoNew;

/**
 * 앱 상태: 앱 초기화 뒤 채워지는 앱 종료 팝업 정보와, 그 이미지를 다 받았는지.
 */
public class AppStateHolder {
    public static AppStateHolder state;
    public static volatile boolean downloaded;

    public AppEndPopupInfoNew popupInfo;
}
