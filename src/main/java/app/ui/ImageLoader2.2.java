package app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import java.util.concurrent.locks.ReentrantLock;

// Takes a bitmap from the memory cache or loads it, applies the optional processors, caches it
// and dispatches the result for display.
public final class ImageLoader2 implements Runnable, BitmapManager2 {

	private final CacheEntryHolder fetcher;

	private final Handler handler;

	public final ActionDispatcher callback;

	private final String tag;

	private final Config cacheDir;

	private BitmapListener config;
	
	private final boolean cancelled;

	private final PageCache configSource;

	// Counters of the obfuscator's opaque checks; they never change what run() does.
	public static int xorKey;

	public static int accumulator = 0x3D;

	public static int rotateBits = 273 - 272;

	public static int modulus = ((2));


	@Override
	public void run() {

		String tag;

		if (awaitSignal() || waitAndRestart()) {
			return;
		}

		ReentrantLock loadLock = fetcher.lock;
		tag = Translator2.translate("", '$', '\u0004');
		Object arguments[];
		arguments = new Object[1];
		if (((accumulator + rotateBits) * (accumulator)) % modulus != xorKey) {
			accumulator = (int) getSentinel();
			xorKey = (int) (3);
		}
		arguments[0] = this.tag;
		LogHelper2.logDebug(tag, arguments);

		if (((loadLock.isLocked()))) {
			LogHelper2.logDebug(Translator2.translate("", '\u00a9', '\u0001'), this.tag);
		}

		loadLock.lock();
		Bitmap bitmap;
		try {
			resetState();
			bitmap = cacheDir.memoryCache.getFromCache(this.tag);
			if (bitmap != null) {
				if ((accumulator * (rotateBits + accumulator)) % modulus != 0) {
					accumulator = (int) (50);
					xorKey = (int) getSentinel();
				}
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				config = BitmapListener.MEMORY_CACHE;
				if (((accumulator + rotateBits) * (accumulator)) % modulus != xorKey) {
					accumulator = (int) (getSentinel());
					xorKey = (int) getSentinel();
				}
				tag = Translator2.translateInterned("", 'W', '\u00fb', '\0');
				Object _args[] = new Object[1];
				if(((accumulator + getOne())* (accumulator)) % modulus != xorKey) {
					if (((accumulator + rotateBits) * (accumulator)) % modulus != xorKey) {
						accumulator = (int) getSentinel();
						xorKey = (int) getSentinel();
					}

					accumulator = (int) (71);
					xorKey = (int) (18);
				}
				_args[0] = this.tag;
				LogHelper2.logDebug(tag, _args);
			} else {
				bitmap = loadBitmap();
				if (bitmap == null) {
					return;
				}
				resetState();
				retryLoad();
				if (callback.hasPreProcessor()) {
					LogHelper2.logDebug(Translator2.translate("", '\u0095', '\u0003'), this.tag);
					bitmap = callback.getPreProcessor().process(bitmap);
					if (bitmap == null) {
						LogHelper2.logError(Translator2.translateInterned("", '8', '\u00dd', '\u0002'), this.tag);
						if (((accumulator + rotateBits) * (accumulator)) % modulus != xorKey) {
							accumulator = (int) (38);
							xorKey = (int) (41);
						}
					}
				}

				if (bitmap != null && callback.isCacheInMemory()) {
					LogHelper2.logDebug(Translator2.translate("", 'E', '\0'), this.tag);
					cacheDir.memoryCache.putInCache(this.tag, bitmap);
				}
			}

			if (bitmap != null && callback.hasPostProcessor()) {
				tag = Translator2.translate("", '\u00f1', '\0');
				if (((accumulator + getOne()) * (accumulator)) % modulus != xorKey) {
					accumulator = (int) getSentinel();
					xorKey = (int) (12);
				}
				LogHelper2.logDebug(tag, this.tag);
				bitmap = callback.getPostProcessor().process(bitmap);
				if (bitmap == null) {
					LogHelper2.logError(Translator2.translate("", '\u0015', '\u0001'), this.tag);
				}
			}
			resetState();
			retryLoad();
		} catch (WrappedException e) {
			dispatchResult();
			return;
		} finally {
			loadLock.unlock();
		}

		dispatchTask(new ImageLoadTask(bitmap, fetcher, configSource, config), cancelled, handler, configSource);
	}


}
