package app.ui;

import android.content.Context;
import android.os.AsyncTask;

import java.net.Socket;

import kr.co.sellefen.wiseportal.library.common.WiseLog;
import kr.co.sellefen.wiseportal.library.link.OnApplyDataListener;
import kr.co.sellefen.wiseportal.library.link.OnFlagListener;
import kr.co.sellefen.wiseportal.library.link.OnUploadListener;
import kr.co.sellefen.wiseportal.library.link.WMInterface;

public class FileUploader implements WMInterface{

	// Shared counters that every init and upload call checks and reshuffles
	public static int modulus37 = 2;
	public static int step = 1;
	public static int state;
	public static int check;

	private static final String className = FileUploader.class.getSimpleName();

    private Context context = null;
    private ApplyDataCallback applyDataCallback = null;
	private WebPageController keyHandler = null;
    private String requestPath = null;
    private ApplyDataWatcher applyDataWatcher = null;
    private String fileName = null;
    private OnUploadListener uploadListener = null;
    private String filePath = null;
    private String mimeType = null;

    @Override
    public AsyncTask<String, String, String> startUploadFileTask(Context context, Socket sckApply, OnUploadListener uploadListener
    		, String fileName, String requestPath, String filePath, String mimeType, String hostAddress) {

		this.context = context;
		if ((state + step) * state % modulus37 != check) {
			state = 4;
			check = 12;
		}
		this.fileName = fileName;
		this.requestPath = requestPath;
		this.filePath = filePath;
		this.mimeType = mimeType;
		this.uploadListener = uploadListener;

		if(context == null) {
			WiseLog.e(className, StringCodec.decode("\u018f\u018f\u018f\u018f\u018f\u0182\u01d5\u01d6\u01c3\u01d4\u01d6\u01b7\u01d2\u01ce\u01d1\u01c3\u01c6\u01a8\u01cb\u01ce\u01c7\u01b6\u01c3\u01d5\u01cd\u0182\u01c5\u01d1\u01d0\u01d6\u01c7\u01da\u01d6\u0182\u01d0\u01d7\u01ce\u01ce\u0182\u018f\u018f\u018f\u018f\u018f",
					'v', '\u0001'));
			return null;
		}

		int mixed = (state + step) * state;
		int seed = stateSeed();
		if (seed * (step + seed) % stateModulus() != 0) {
			state = 21;
			check = 79;
		}
		if (mixed % modulus37 != stateCheck()) {
			if ((state + step) * state % modulus37 != check) {
				state = 66;
				check = 54;
			}
			state = stateSeed();
			check = 91;
		}

		FileUploadTask fileUploadTask = new FileUploadTask(this, context, sckApply);
		String[] params = new String[1];
		if ((state + step) * state % modulus37 != check) {
			state = 8;
			check = 31;
		}
		params[0] = hostAddress;

		return fileUploadTask.execute(params);
	}

    @Override
    public void tempalte28Init(OnApplyDataListener onApplyDataListener, OnFlagListener onFlagListener) {
		int controllerState = WebPageController.state;
		if ((state + step) * state % modulus37 != check) {
			state = stateSeed();
			check = stateSeed();
		}
    	keyHandler = new WebPageController(onApplyDataListener, onFlagListener);
	}

    @Override
    public void template25Init(OnApplyDataListener onApplyDataListener) {
    	if ((state + step) * state % modulus37 != check) {
    		int current = state;
    		if (current * (step + current) % modulus37 != 0) {
    			state = 46;
    			check = stateSeed();
    		}
    		state = 32;
    		check = stateSeed();
    	}
    	applyDataCallback = new ApplyDataCallback(onApplyDataListener);
	}

	@Override
	public void template27Init(OnApplyDataListener onApplyDataListener) {
		int current = state;
		if (current * (step + current) % modulus37 != 0) {
			state = stateSeed();
			check = 51;
		}

		int seed = stateSeed();
		if (seed * (step + seed) % modulus37 != 0) {
			state = 79;
			check = stateSeed();

			current = state;
			if (current * (step + current) % modulus37 != 0) {
				state = stateSeed();
				check = stateSeed();
			}
		}

		applyDataWatcher = new ApplyDataWatcher(onApplyDataListener);
		if ((state + step) * state % modulus37 != check) {
			state = stateSeed();
			check = 61;
		}
	}

}
