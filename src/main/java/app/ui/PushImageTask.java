package app.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.quarenex.smartshinhan.GCMIntentService;
import com.quarenex.smartshinhan.PushManager;
import com.quarenex.smartshinhan.PushPopupActivity;
import com.quarenex.smartshinhan.R;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PushImageTask extends AsyncTask<Void, Void, Bitmap> {

	private Context context;

	private String message = "";

	private String title = "";

	private String imageUrl = "";

	private int notificationId;

	public PushImageTask(Context context, String message, String title, int notificatid,
			String imageUrl) {

		this.message = message;
		this.title = title;
		this.notificationId = notificatid;
		this.context = context;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public Bitmap doInBackground(Void... params) {

		Bitmap bitmap = null;

		
		bitmap = downloadBitmap(this.imageUrl);

		
		return bitmap;
	}

	public static Bitmap downloadBitmap(String url) {

		Bitmap bp = null;

		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);

		try {

			HttpResponse response = client.execute(getRequest);

			int statusCode = response.getStatusLine().getStatusCode();


			if (statusCode != HttpStatus.SC_OK) {
				LogHelper.logWarn(StringDecoder.decode("", '\u0007', '\u00c1', '\u0001'),
						StringDecoder.decode("", '\u0082', '\u0005') + statusCode
								+ StringDecoder.decode("", 'A', '\u0004') + url);
				return null;
			}

			HttpEntity entity = response.getEntity();


			if (entity != null) {

				InputStream inputStream = null;

				try {
					inputStream = entity.getContent();

					bp = BitmapFactory.decodeStream(inputStream);

				}

				finally {

					if (inputStream != null)
						inputStream.close();

					entity.consumeContent();
				}
			}
		}

		catch (Exception e) {

			getRequest.abort();
			LogHelper.logError(StringDecoder.decode("", '@', '\u0006'),
					StringDecoder.decode("", '\u00ed', '\u0004') + url + e.toString());
		}

		return bp;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onPostExecute(Bitmap imagemBitmap) {

		showNotification(imagemBitmap);
	}

	// Cria notificação
	@SuppressWarnings("deprecation")
	public void showNotification(Bitmap imagemBitmap) {


		String nome = context.getString(R.string.app_name);

		Intent notificationIntent = new Intent(this.context, PushManager.class);

		notificationIntent.putExtra(StringDecoder.decode("", '>', '\u0004'), this.message);
		
		notificationIntent.putExtra(StringDecoder.decode("", 'M', '\u00cf', '\u0003'), this.notificationId);

		notificationIntent.setAction(Long.toString(System.currentTimeMillis()));

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder mBuilder = new Notification.Builder(this.context).setSmallIcon(R.drawable.icon).setTicker(nome)
				.setContentTitle(this.title).setContentText(StringDecoder.decode("", 'y', 'E', '\0')).setContentIntent(pendingIntent)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setAutoCancel(true);
		
		
		Notification.BigPictureStyle mBigPicStyle = new Notification.BigPictureStyle();          
		mBigPicStyle.setBigContentTitle(nome);          
		mBigPicStyle.setSummaryText(this.title);          
		mBigPicStyle.bigPicture(imagemBitmap);          
		mBuilder.setStyle(mBigPicStyle); 

		// Adiciona notificação a barra de status
		NotificationManager mManager = (NotificationManager) context.getSystemService(StringDecoder.decode("", '\u00b1', '\u0006'));
		mManager.notify(notificationId, mBuilder.build());

		if (!GCMIntentService.isRunningProcess(context, StringDecoder.decode("", '(', '\u0003'))) {

			Intent in = new Intent(context, PushPopupActivity.class);
			in.putExtra(StringDecoder.decode("", '\u0097', '\u0015', '\0'), this.message);
			in.putExtra(StringDecoder.decode("", '\u0010', '\0'), this.notificationId);
			in.putExtra(StringDecoder.decode("", 'Y', '\u00e4', '\u0002'), this.imageUrl);
			in.setAction(Long.toString(System.currentTimeMillis()));
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(in);
		}

	}
}
