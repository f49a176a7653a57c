package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.common.WiseSingleton;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final ActivityHolder2 host;

    public ExitDialogListener(ActivityHolder2 dockWebActivity) {
        this.host = dockWebActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        int downloadCount = ActivityHolder2.getDownloadFileCount(host);

        // Handle every downloaded file, then empty the list
        if (downloadCount > 0) {
            for (int index = 0; index < ActivityHolder2.getDownloadFileCount(host); index++) {
                ChangeNotifier.deleteDownloadedFile(ActivityHolder2.wiseSingleton.getDownloadFileList()
                        .get(index));
            }
            ActivityHolder2.wiseSingleton.clearDownloadFileList();
        }

        String tag = ActivityHolder2.getTag();
        StringBuilder builder = new StringBuilder(StringDecoder.decode("\u00c6\u00c6\u00c6\u00c6\u00c6\u00c6\u00a9\u00f0\u00ee\u00fd\u00d2\u00ff\u00fb\u00cf\u00f5\u00f0\u00a9\u00c6\u00a9",
                '\u0089', '\u0006'));
        WiseSingleton singleton = ActivityHolder2.wiseSingleton;
        WiseLog.d(tag, builder.append(singleton.getIvrFlg()).toString());

        // Stop the service only when the IVR flag is not set
        if (ActivityHolder2.wiseSingleton != null && !ActivityHolder2.wiseSingleton.getIvrFlg()) {
            Context context = ActivityHolder2.getContext();
            String action = new StringBuilder(String.valueOf(context.getPackageName()))
                    .append(StringDecoder.decode("\ufef2\uff1b\uff11\uff17\uff09\uff16\uff1a\uff0d\uff07\uff09",
                            '\u009e', '\u0005'))
                    .toString();
            Intent intent = new Intent(action);
            ActivityHolder2.getActivity(host).stopService(intent);
        }

        ActivityHolder2.getActivity(host).finish();
    }
}
