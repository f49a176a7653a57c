package app.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class BackgroundReporter implements Runnable {

	private static Queue<ReportEvent> pending = new LinkedBlockingQueue<ReportEvent>();
	//singleton

	private static BackgroundReporter instance = null;
	private static Activity context = null;
	private static String endpoint = null;
	private static String appKey = null;
	public static boolean running = true;

	private static SessionConfig session;
	private static String host = null;

	public static String getSessionId() {
		return session == null ? null : session.sessionId;
	}

	//queue the event for the background thread, dropping it when the queue is full
	public static void enqueue(ReportEvent event) {

		synchronized (pending) {
			if (pending.size() < MAX_QUEUE_SIZE) {
				Log.i(StringDecoder.translateInterned("", '\u00db', 'l', '\u0002'), StringDecoder.transliterateInterned("", '<', '\u0006'));
				pending.add(event);
				pending.notifyAll();
			}
		}
	}

	private static void checkPermissions(PackageManager pm, String packageName) throws Exception {

		if (isPermissionDenied(StringDecoder.transliterateInterned("", '\u0088', '\u0003'), pm, packageName)) {
			throw new MessageException(StringDecoder.transliterateInterned("", '\u00cd', '\u0000'));
		}

		if (isPermissionDenied(StringDecoder.transliterateInterned("", '\u0002', '\u0005'), pm, packageName)) {
			throw new MessageException(StringDecoder.translateInterned("", '\u008e', '\u00b0', '\u0000'));
		}
	}

	private static String extractHost(String endpoint) {

		String host = endpoint;

		if (host.startsWith(StringDecoder.translateInterned("", '\u009d', '\u00dd', '\u0000'))) {
			host = host.substring(7);
		}
		else if (host.startsWith(StringDecoder.transliterateInterned("", '\u0007', '\u0006'))) {
			host = host.substring(8);
		}
		else if (host.startsWith(StringDecoder.transliterateInterned("", '\u00fa', '\u0006'))) {
			host = host.substring(1);
		}

		int slash = host.indexOf('/');
		if (slash != -1) {
			host = host.substring(0, slash);
		}

		int port = host.indexOf(':');
		if (port != -1) {
			return host.substring(0, port);
		}

		return host;
	}

	//send event to the background thread
	public static void report(Activity context, String iftag) throws UnsupportedEncodingException, MessageException {
		if (instance != null) {
			enqueue(new ReportEvent(context, iftag));
		}
	}

	private static final int TIMEOUT_MS = 3000;
	private static final int MAX_QUEUE_SIZE = 1000;

	public synchronized static void start(Activity context, String appKey, String host, String sessionId, String deviceId) throws Exception {

		if (instance == null) {

			instance = new BackgroundReporter();

			BackgroundReporter.context = context;

			//strip the matched last character
			if (host.endsWith(StringDecoder.transliterateInterned("", 'w', '\u0005'))) {
				endpoint = host.substring(0, host.length() - 1);
			}
			else {
				endpoint = host;
			}

			BackgroundReporter.appKey = appKey;

			PackageManager pm = BackgroundReporter.context.getPackageManager();
			ApplicationInfo app = BackgroundReporter.context.getApplicationInfo();

			try {
				checkPermissions(pm, app.packageName);
			}
			catch (Exception e) {
				throw e;
			}

			if (session == null) {
				session = new SessionConfig(context, appKey, sessionId, deviceId);
			}

			running = true;
			Thread t = new Thread(instance);
			t.setDaemon(true);
			t.start();
		}
	}

	public static void reportWithExtra(Activity context, String eventName, String payload) throws UnsupportedEncodingException, MessageException {
		if (instance != null) {
			enqueue(new ReportEvent(context, eventName, payload));
		}
	}

	public synchronized static void initialize(Activity context, String appKey, String host) throws Exception {

		if (instance == null) {

			instance = new BackgroundReporter();

			BackgroundReporter.context = context;

			endpoint = host;
			BackgroundReporter.host = extractHost(endpoint);
			BackgroundReporter.appKey = appKey;

			PackageManager pm = BackgroundReporter.context.getPackageManager();
			ApplicationInfo app = BackgroundReporter.context.getApplicationInfo();

			try {
				checkPermissions(pm, app.packageName);
			}
			catch (Exception e) {
				throw e;
			}

			if (session == null) {
				session = new SessionConfig(context, appKey);
			}

			running = true;
			Thread t = new Thread(instance);
			t.setDaemon(true);
			t.start();
		}
	}

	private static boolean isPermissionDenied(String permission, PackageManager pm, String packageName) {
		return pm.checkPermission(permission, packageName) != PackageManager.PERMISSION_GRANTED;
	}

	//singleton
	public synchronized static BackgroundReporter getInstance() {
		if (instance == null) {
			instance = new BackgroundReporter();
		}
		return instance;
	}

	@Override
	public void run() {
		Log.i(StringDecoder.translateInterned("", '\u00b3', '\u00e8', '\u0001'), StringDecoder.translateInterned("", '"', '\u00ca', '\u0003'));
		while (running) {

			synchronized (pending) {
				while (pending.isEmpty()) {
					try {
						pending.wait();
						if (!pending.isEmpty() || running) {
							continue;
						}
						else {
							return;
						}
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			ReportEvent evt = pending.remove();

			try {
				BasicHttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MS);
				// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
				HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MS);
				HttpClient httpclient = new DefaultHttpClient(httpParameters);

				String query = evt.buildPayload(session);

				if (query != null && endpoint != null) {
					HttpGet httpget = new HttpGet(endpoint + StringDecoder.transliterateInterned("", '\u001a', '\u0005') + query);
					// Execute HTTP Get Request
					httpclient.execute(httpget);
				}
			}
			catch (MalformedURLException e) {
				String msg = e.getMessage() == null ? StringDecoder.transliterateInterned("", '\u00b1', '\u0005') : e.getMessage();
				Log.i(StringDecoder.transliterateInterned("", '*', '\u0006'), msg);
			}
			catch (SocketTimeoutException e) {
				String msg = e.getMessage() == null ? StringDecoder.transliterateInterned("", '\u00a2', '\u0000') : e.getMessage();
				Log.i(StringDecoder.transliterateInterned("", ',', '\u0006'), msg);
			}
			catch (IOException e) {
				String msg = e.getMessage() == null ? StringDecoder.transliterateInterned("", '\u00ff', '\u0000') : e.getMessage();
				Log.i(StringDecoder.transliterateInterned("", '}', '\u0005'), msg);
			}
		}
	}
}
