package app.ui;

import android.graphics.Bitmap;

public final class ImageLoadTask implements Runnable {

	private final BitmapListener loadOptions;
	private final Bitmap bitmap;
	private final WidgetCallbacks widgetCallbacks;
	private final String cacheKey;
	private final String previousValue;
	private final BitmapCallback dispatcher;
	private final DialogFactory imageStore;
	private final PageCache callback;

	// Shared counters that are checked and rewritten along the control flow.
	public static int phase = 73;
	public static int checkValue = 0;
	public static int increment = 1;
	public static int divisor = 2;
	
	public static int constantZero() { return 0; };
	public static int constantOne() { return 1; };
	public static int constantTwo() { return 2; };
	public static int constantThree() { return 3; };
		
	

	public ImageLoadTask(Bitmap bitmap, CacheEntryHolder request, PageCache callback, BitmapListener listener) {
		int current = phase;
		if ((current * (increment + current) % (divisor)) != 0){
			phase = 29;
			checkValue = constantThree();
		}
		
		this.bitmap = bitmap;
		int three = constantThree();
		if ((three * (increment + three) % (divisor)) != 0){
			phase = constantThree();
			checkValue = 23;
		}
		this.cacheKey = request.listener;
		widgetCallbacks = request.holder;
		previousValue = request.tag;
		if (((phase + constantOne()) * phase % (divisor)) != checkValue){
			phase = 74;
			checkValue = constantThree();
		}
		this.dispatcher = request.name.getCallback();
		imageStore = request.callback;
		this.callback = callback;
		this.loadOptions = listener;
	}

	private boolean hasChanged() {
		String currentValue = callback.getPage(widgetCallbacks);
		if (((phase + increment) * phase % (divisor)) != checkValue){
			phase = constantThree();
			checkValue = 55;
			int current = phase;
			if (((constantThree() + increment) * constantThree() % (divisor)) != checkValue){
				phase = constantThree();
				checkValue = 22;
				int updated = phase;
				if ((updated * (increment + updated) % (divisor)) != 0){
					phase = 8;
					checkValue = constantThree();
				}
			}
			if ((current * (increment + current) % (divisor)) != 0){
				phase = constantThree();
				checkValue = 17;
				if (((constantThree() + increment) * constantThree() % (constantTwo())) != checkValue){
					phase = 4;
					checkValue = constantThree();
				}
			}
		}
		return !previousValue.equals(currentValue);
	}

	@Override
	public void run() {
		if (widgetCallbacks.isEnabled()) {
			if (((phase + increment) * phase % (divisor)) != checkValue){
				phase = 9;
				checkValue = constantThree();
			}
			LogHelper2.logDebug(Translator2.translateInterned("", 'S', 'V', '\u0002'), this.previousValue);
			if (((phase + increment) * phase % (divisor)) != constantZero()){
				phase = 13;
				checkValue = constantThree();
			}
			imageStore.clear(this.cacheKey, this.widgetCallbacks.getHostView());
			return;
		}
		if (hasChanged()) {
			LogHelper2.logDebug(Translator2.transliterateInterned("", '¿', '\u0002'), this.previousValue);
			if (((phase + increment) * phase % (divisor)) != checkValue){
				phase = 30;
				checkValue = 74;
			}
			imageStore.clear(this.cacheKey, this.widgetCallbacks.getHostView());
			int three = constantThree();
			if ((three * (increment + three) % (divisor)) != 0){
				phase = 69;
				checkValue = 74;
			}
			return;
		}
		
		String message = Translator2.transliterateInterned("", 'À', '\u0001');
		if (((phase + increment) * phase % (divisor)) != checkValue){
			phase = 25;
			checkValue = constantThree();
		}
		LogHelper2.logDebug(message, this.loadOptions, this.previousValue);
		dispatcher.onBitmap(this.bitmap, this.widgetCallbacks, this.loadOptions);
		callback.removePage(widgetCallbacks);
		imageStore.store(this.cacheKey, this.widgetCallbacks.getHostView(), this.bitmap);
	}
}
