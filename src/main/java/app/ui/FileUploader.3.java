package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;
import kr.co.sellefen.wiseportal.library.layout.MultiProgressLayout;
import kr.co.sellefen.wiseportal.library.link.WMInterface;

public class FileUploader implements WMInterface {

	public static int predicateModulus = 2;
	public static int predicateIncrement = 1;
	public static int predicateState;
	public static int predicateTarget;

	private AlertDialog dialog;
	private String requestPath;
	private Context context;
	private ProgressBar progressBar;
	private ProgressBar progressBar2;
	private TextView messageText;
	private TextView percentText;
	private TextView messageView;
	private int count;

	public static void setCount(FileUploader uploader, int count) {
		uploader.count = count;
	}

	public static AlertDialog getDialog(FileUploader uploader) {
		return uploader.dialog;
	}

	public static String getRequestPath(FileUploader uploader) {
		return uploader.requestPath;
	}

	public static TextView getMessageView(FileUploader uploader) {
		return uploader.messageView;
	}

	private void showDialog() {
		MultiProgressLayout layout = new MultiProgressLayout(context);

		progressBar = (ProgressBar) layout.findViewById(0);
		progressBar2 = (ProgressBar) layout.findViewById(3);
		messageText = (TextView) layout.findViewById(1);
		percentText = (TextView) layout.findViewById(2);
		messageView = (TextView) layout.findViewById(5);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(StringDecoder.decode("\ud3c3\uc833\u00d7\uc8bb\uc258\uc9c8\u00e5\u00e5\u00e5",
				'/', '\u0088', '\u0003'));
		builder.setView(layout);
		builder.setCancelable(true);
		builder.setOnKeyListener(new DialogKeyListener(this));

		dialog = builder.create();
		dialog.show();
	}
}
