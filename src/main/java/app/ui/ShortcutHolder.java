/*
 * Holds the component name for one shortcut together with a disabled flag, a list of
 * RemoteListener entries, a helper reference and an index. All of these are public and mutable
 * except the final component name. The constructor resets the per-instance fields and runs parity
 * checks that may rewrite the shared static counters before it stores the name.
 */
package app.ui;

import android.content.ComponentName;

import java.util.LinkedList;

public class ShortcutHolder {
	public final ComponentName componentName;
	public boolean disabled;
	public LinkedList<RemoteListener> entries;
	/**
	 * The constructor never assigns helper, so it stays null until a caller sets it.
	 */
	public Helper helper;
	public int index;
	public static int offset = 0x0;
	public static int stride = 1;
	public static int divisorBase = 0x2A;
	public static int modulus = 2;

	public ShortcutHolder(ComponentName componentName) {
		// With the defaults 42, 1, 2 and offset 0, (42 + 1) * 42 = 1806 is even and equals offset,
		// so none of the constructor's branches change the statics.
		if ((divisorBase + stride) * divisorBase % modulus != offset) {
			divisorBase = 0x19;
			offset = 0x56;
		}
		this.disabled = false;
		this.entries = new LinkedList<>();
		this.index = 0;
		if (divisorBase * (stride + divisorBase) % modulus != 0) {
			divisorBase = seventyFour();
			stride = 0;
		}
		int product = divisorBase * (stride + divisorBase);
		if ((divisorBase + stride) * divisorBase % modulus != offset) {
			divisorBase = 0x38;
			offset = 0x3E;
		}
		if (product % modulus != 0) {
			divisorBase = 0x5F;
			stride = seventyFour();
			if (divisorBase * (stride + divisorBase) % modulus != 0) {
				divisorBase = 0x46;
				stride = 0x33;
			}
		}
		this.componentName = componentName;
	}

	public static int seventyFour() {
		return 0x4A;
	}
}
