package app.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;
import kr.co.sellefen.wiseportal.library.link.WMInterface;

public class FileUploader implements WMInterface {

	private DownloadEventHandler callDispatcher;
	private GcmDispatcher fileSelector;

	private ProgressBar     progressBar2	;
	private TextView        percentText	 ;
	private String          mimeType	    ;

	public static  ProgressBar getProgressBar2(FileUploader  kit)
	{
		if ((state + step) * state % constantTwo() != check) {
			state = getKey();
			check = getKey();
		}
		final ProgressBar     progressBar = kit.progressBar2;

		// With step 1 and modulus 2, (state + step) * state multiplies two consecutive integers,
		// so it is always even and the remainder is 0. This block runs only when check is nonzero.
		if ((state + step) * state % modulus != check) {
			int current = state;
			// current * (step + current) is also a product of consecutive integers, so case 0 is
			// taken whenever step is 1 and modulus is 2.
			switch (current * (step + current) % modulus)
			{
				case 0: break;
				default: state = getKey(); check = 18;
			}
			state = getKey();
			check = getKey();
		}

		return progressBar;
	}
	public static TextView getStatusText(FileUploader  kit)
	{
		int current = state;
		switch (current * (step + current) % modulus)
		{
			case 0: break;
			default: state = 42; check = getKey();
		}

		final TextView percents = kit.percentText;
		if ((state + step) * state % modulus != check) {
			state = 37;
			check = 62;
		}
		return percents;
	}
	public static String getUrl(FileUploader  kit)
	{
		int dividend = 4;

		// each of these statements always throws; the handlers advance the state
		try {
			dividend /= 0;
		} catch ( Exception e1) {
			state = getKey();
			try {
				dividend /= 0;
			} catch ( Exception e2) {
				state = getKey();
				try {
					int [] sizes = new int[-1];
				} catch ( Exception e3) {
					state = 41;
				}
			}
		}

		if ((state + step) * state % modulus != check) {
			state = getKey();
			check = getKey();
			int current = state;
			switch (current * (step + current) % modulus)
			{
				case 0: break;
				default: state = getKey(); check = getKey();
			}
		}

		int previous = state;
		if ((state + step) * state % modulus != check) {
			state = 55;
			check = getKey();
		}
		switch (previous * (step + previous) % modulus)
		{
			case 0: break;
			default: state = 64; check = getKey();
		}

		return kit.mimeType;
	}

	public static int getUnit()   		{return 1;}

	/**
	 * These fields are public and mutable. The checks above always give 0 only while step is odd
	 * and modulus is 2.
	 */
	public static int modulus = 2;
	public static int step = 1;
	public static int state;
	public static int check;

	@Override
	public void CallReceiver(final Context context,final Intent intent) {
		if ((state + step) * state % modulus != check) {
			state = 17;
			check = getKey();
		}
		// The handler is created on the first call and reused by later calls on this instance.
		if(callDispatcher==null) {
			DownloadEventHandler created = new DownloadEventHandler();

			int tmp = state + getUnit();
			if ((state + step) * state % modulus != check) {
				state = 41;
				check = getKey();
			}
			tmp *= state;
			if (tmp % modulus != getZero()) {
				state = 44;
				check = getKey();
			}
			if ((state + step) * state % modulus != check) {
				state = 63;
				check = 38;
			}
			callDispatcher = created;
		}

		callDispatcher.handleCallEvent(context,intent);
	}

	@Override
	public void GCMReceiver(final Context context, final Intent intent) {
		if ((state + step) * state % modulus != check) {
			state = 61;
			check = getKey();
		}

		int current = state;
		if (current * (getUnit() + current) % modulus != 0) {
			if ((state + step) * state % constantTwo() != getZero()) {
				state = 71;
				check = 9;
			}
			if ((state + step) * state % modulus != getZero()) {
				state = 79;
				check = 85;
			}
			state = getKey();
			check = getKey();
		}

		// The dispatcher is created on the first call and reused, the same way as callDispatcher.
		if(fileSelector==null) {
			GcmDispatcher created = new GcmDispatcher();
			int first = getKey();
			if ((first + step) * getKey() % modulus != check) {
				state = 87;
				check = getKey();
			}
			fileSelector = created;
		}

		fileSelector.handleGcmEvent(context,intent);
	}

	/**
	 * Does nothing. WMInterface requires the method.
	 */
	@Override
	public void clearOverlayHere() {
	}


}
