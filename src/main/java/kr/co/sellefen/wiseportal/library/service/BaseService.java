package kr.co.sellefen.wiseportal.library.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

/**
 * Base of the library's services. WMCommonUtil.startService starts them as foreground services
 * from Android O on, so each one shows the library's notification while it runs.
 */
public abstract class BaseService extends Service {

	private static final String CHANNEL_ID = "smart_ars_service";
	private static final int NOTIFICATION_ID = 1081;

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "디지털 ARS", NotificationManager.IMPORTANCE_LOW));
			int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_sync;
			Notification notification = new Notification.Builder(this, CHANNEL_ID)
					.setSmallIcon(icon)
					.setContentTitle("디지털 ARS")
					.build();
			startForeground(NOTIFICATION_ID, notification);
		}
	}
}
