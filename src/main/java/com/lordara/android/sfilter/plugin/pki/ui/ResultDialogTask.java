/*
 * Shows a non-cancelable result dialog with a title and message, and is meant to be posted with
 * runOnUiThread. Its single OK button either resets the password view and shows the service's
 * password dialog again when retry is true, or calls finishAndRedirect to end the flow.
 */
package com.lordara.android.sfilter.plugin.pki.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * CMP 수행 결과를 알리기 위한 다이얼로그<br/>
 * 
 */

final class ResultDialogTask implements Runnable {
    private String title;
    private String message;
    final boolean retry;
    final CMPService service;

    ResultDialogTask(CMPService service, String title, String message, boolean retry) {
        this.service = service;
        this.title = title;
        this.message = message;
        this.retry = retry;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(service.getActivity());

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(service.getProperty("D000"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface di, int i) {
                di.dismiss();

                // retry is true only for input errors from the listeners, so the user can enter
                // the password again.
                if (retry) {
                    service.passwordCreateView.reset();
                    service.dialog.show();
                } else {
                    service.finishAndRedirect();
                }
            }

        });

        builder.setCancelable(false);
        builder.show();
    }

}
