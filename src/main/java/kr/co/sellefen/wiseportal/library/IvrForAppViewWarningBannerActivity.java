/*
 * Shows a dimmed confirmation dialog that cannot be cancelled, and the "TYPE" extra chooses its
 * prompt: "banner" asks whether to open the page in the "URL" extra, and any other value asks
 * whether to end the call. onCreate reads both extras and passes them to dialogShowBanner, which
 * inflates the layout by resource name, wires the confirm and cancel buttons, and stores the
 * dialog in mDialog for those listeners. Confirming a banner sends a fixed packet through
 * sendPacketMsg, opens the URL and finishes. Confirming the other type ends the call where the API
 * level allows, then stops the package's ".WMSERVICE" service.
 */
package kr.co.sellefen.wiseportal.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

import kr.co.sellefen.wisemobile.common.BaseTemplateExecute;
import kr.co.sellefen.wisemobile.common.WMCommonUtil;
import kr.co.sellefen.wisemobile.common.WiseMobileSocket;
import kr.co.sellefen.wiseportal.library.common.WMPCommon;
import kr.co.sellefen.wiseportal.library.common.WiseLog;

import guard.ActivityGuard;

public class IvrForAppViewWarningBannerActivity extends Activity {

    /**
     * Log tag taken from the simple name of IvrForAppViewWarningActivity, so this activity logs
     * under that name.
     */
    private static final String TAG = IvrForAppViewWarningActivity.class.getSimpleName();

    /**
     * Assigned at the end of dialogShowBanner, before show(). The button listeners only run after
     * a click, so they always find it set.
     */
    private Dialog mDialog;
    /**
     * Reset to false each time a dialog is built, and set to true when either button closes it.
     */
    boolean b_popupDismiss = false;
    String temps = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh LayoutParams replaces the window's attributes as a whole. FLAG_DIM_BEHIND with
        // dimAmount 0.6 darkens whatever lies behind the window.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        getWindow().setAttributes(lpWindow);

        // Stays 0 when the setting lookup throws. The value is only logged.
        int isDe = 0;

        Intent intent = getIntent();
        // TYPE must be present, because dialogShowBanner calls equals on it. URL is only used on
        // the banner path.
        String banner_type = intent.getStringExtra("TYPE");
        final String b_url = intent.getStringExtra("URL");

        // Reads the developer option ALWAYS_FINISH_ACTIVITIES on either side of JELLY_BEAN_MR1. If
        // the setting is missing, the SettingNotFoundException is logged and isDe keeps 0.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isDe = Settings.System.getInt(getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES);
            } else {
                isDe = Settings.System.getInt(getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES);
            }
            WiseLog.d(TAG , "============= Developer Setting : "+isDe);
        } catch (Settings.SettingNotFoundException e) {
            WiseLog.e(TAG, "Android version low");
        } catch (Exception e) {
            WiseLog.e(TAG , "Developer Setting Error Message : "+e.getMessage());
        }

        // Called after the window attributes are set, so the dimming applies while the dialog is
        // up.
        dialogShowBanner(b_url, banner_type);
    }

    /**
     * str_type must not be null: "banner" picks the link prompt and any other value picks the
     * end-call prompt. Each call replaces mDialog with a new dialog.
     */
    public void dialogShowBanner(final String str_url, final String str_type) {
        b_popupDismiss = false;
        LayoutInflater inflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every layout and view id is resolved by name against the app's package through
        // WMPCommon, so the host app must define "d_warning_activity", "tv_body", "btn_action" and
        // the other names used here.
        View mDialogView = inflater.inflate(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "layout", "d_warning_activity"), (ViewGroup)findViewById(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "id", "layout_root")));

        Dialog dialog = new Dialog(this);
        // requestWindowFeature must run before content is set, and setContentView only happens at
        // the end of this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setTitle("");
        // With cancelable false, neither the back key nor an outside touch closes the dialog, so
        // only the two buttons can.
        dialog.setCancelable(false);
        ((TextView)mDialogView.findViewById(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "id", "tv_popup_title"))).setText("[알림 MSG]                                                          ");


        TextView mTextView = (TextView)mDialogView.findViewById(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "id", "tv_body"));
        // Html.fromHtml renders the line break and the red font tag in the banner text.
        if(str_type.equals("banner")){
            mTextView.setText(Html.fromHtml("선택하신 내용의 상세 페이지로 이동하시겠습니까? <br><br> <font color='red'>[확인 선택시 통화는 자동 종료 됩니다.]"));
        }else{
            mTextView.setText("통화 종료를 하시겠습니까?");
        }

        Button btn_aciton = (Button)mDialogView.findViewById(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "id", "btn_action"));
        Button btn_cancle = (Button)mDialogView.findViewById(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "id", "btn_cancle"));

        // 확인버튼리스너
        btn_aciton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View enter) {
                // The dialog is dismissed before the action runs, so no prompt stays on screen
                // while the packet is sent or the link opens.
                mDialog.dismiss();
                b_popupDismiss = true;
                if(str_type.equals("banner")){

                    /*
                     * 배너 콜백 호출
                     */
                    String phoneInfo = WMCommonUtil.getPhoneInfo(IvrForAppViewWarningBannerActivity.this);
                    // Fixed fields for the banner callback. makePacket combines them with the
                    // phone info into the string written to the socket.
                    String appKey = "1";
                    String version = "B";
                    String type = "1";
                    String call_sn = "801";

                    String packetStr = WMCommonUtil.makePacket(phoneInfo, appKey, version, type, call_sn);
                    WiseLog.e(TAG , "packetStr "+packetStr);

                    // If the socket check fails, sendPacketMsg opens ConnectErrorActivity and
                    // returns, but the link below still opens.
                    sendPacketMsg(packetStr);


                    Uri uri = Uri.parse(str_url);
                    // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task, apart from this
                    // panel activity.
                    final Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        // Any exception from ActivityGuard.check is swallowed, so startActivity
                        // runs whatever the check does.
                        ActivityGuard.check();
                    } catch (Exception e) {
                    }
                    startActivity(myIntent);
                    finish();
                }else{
                    // On Android 10 (Q) and later, the same dialog is reused as a notice. Its body
                    // is replaced, the confirm button is rewired to the shutdown steps and cancel
                    // is hidden, then the dialog is shown again.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                        mDialog.dismiss();

                        // findViewById on mDialog searches mDialogView, its content view, so this
                        // edits the text already shown.
                        TextView tv_cmnt = ((TextView)mDialog.findViewById(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "id", "tv_body")));
                        tv_cmnt.setText("안드로이드10에서는 통화 종료 기능을 지원하지 않습니다. 디지털 ARS 종료 후 직접 통화 종료를 하시기 바랍니다.");

                        Button okButton = ((Button)mDialog.findViewById(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "id", "btn_action")));
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mDialog.dismiss();

                                // Clears the send data held by the shared wiseInstance, then moves
                                // the task to the back, finishes and stops the service, in the
                                // same order as the branch below Q.
                                BaseTemplateExecute.wiseInstance.initTotalSendData();
                                moveTaskToBack(true);
                                finish();
                                // The service is addressed by the action name package +
                                // ".WMSERVICE", and setPackage limits the intent to this app.
                                Intent serviceIntent = new Intent(getPackageName() + ".WMSERVICE");
                                serviceIntent.setPackage(getPackageName());
                                stopService(serviceIntent);
                            }
                        });

                        Button btnCancle = ((Button)mDialog.findViewById(WMPCommon.getResourseIdByName(getApplicationContext().getPackageName(), "id", "btn_cancle")));
                        // Hiding cancel leaves confirm as the only way out of the notice.
                        btnCancle.setVisibility(View.GONE);

                        mDialog.show();

                    } else {
                        // Below Q, the call is ended by reflection: TelephonyManager's non-public
                        // getITelephony returns the telephony binder, and endCall is then invoked
                        // on it.
                        TelephonyManager teleManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                        try {
                            Class<?> classTelephony = Class.forName(teleManager.getClass().getName());
                            Method methodGetITelephony = classTelephony.getDeclaredMethod("getITelephony");
                            // setAccessible is needed because getITelephony is not public.
                            methodGetITelephony.setAccessible(true);
                            ITelephony telephonyService = (ITelephony) methodGetITelephony.invoke(teleManager);
                            telephonyService.getClass().getMethod("endCall").invoke(telephonyService);
                        }catch (Throwable e)
                        {
                        }
                        // Any Throwable from the reflection is ignored, so this cleanup runs
                        // whether or not the call actually ended.
                        BaseTemplateExecute.wiseInstance.initTotalSendData();
                        // moveTaskToBack(true) sends the whole task behind, even if this is not
                        // its root activity.
                        moveTaskToBack(true);
                        finish();
                        Intent serviceIntent = new Intent(getPackageName() + ".WMSERVICE");
                        serviceIntent.setPackage(getPackageName());
                        stopService(serviceIntent);
                    }
                }
            }
        });
        // 취소버튼리스너
        btn_cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View cancle) {

                // Cancel only closes the activity. The call goes on and no packet is sent.
                finish();
                mDialog.dismiss();
                b_popupDismiss = true;
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });


        // 팝업 화면 on
        dialog.setContentView(mDialogView);
        // Stored before show(), so the button listeners refer to this dialog.
        mDialog = dialog;
        mDialog.setCancelable(false);		// 백키 종료 금지
        mDialog.show();								// popup 윈도우
    }

    /**
     * Sends one packet over the shared socket. When WVsock reports the socket unusable, it opens
     * ConnectErrorActivity (NEW_TASK plus CLEAR_TOP) and returns without sending. A send failure
     * is only printed.
     */
    public void sendPacketMsg(String str) {

        WiseMobileSocket wmSock = new WiseMobileSocket();
        if (wmSock.WVsock(BaseTemplateExecute.wiseInstance.getWiseSocket()) == false)
        {
            try {
                ActivityGuard.check();
            } catch (Exception e) {
            }
            Intent connIntent = new Intent(getApplicationContext(), ConnectErrorActivity.class);
            connIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            connIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(connIntent);
            return;
        }
        try
        {
            WiseLog.e(TAG, "sendPacketMsg " + str);
            wmSock.TCP_Send(getApplicationContext(), str);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onApplyThemeResource(android.content.res.Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        // Theme_Panel is applied with force set to true, so its attributes override the manifest
        // theme for this window.
        theme.applyStyle(android.R.style.Theme_Panel, true);
    }
}
