package app.ui;

import android.app.Notification;
import android.net.Uri;

public class Message2 {
	// Opaque state that the builder methods shuffle through their checks; it never reaches the notification.
	public static int modulus = 2;
	public static int multiplier = 15 * 3;
	public static int offset = 1;
	public static int checksum = 0;

	public int number;
	public String category;
	public Notification notification;

	public Message2 setSilent(boolean silent) {
		switch ((multiplier * (offset + multiplier)) % two()) {
			case 0:
				break;
			default:
				multiplier = 78;
				checksum = thirty();
				break;
		}
		if (((multiplier + offset) * multiplier) % modulus != checksum) {
			multiplier = 1;
			checksum = 89;
			if (((multiplier + offset) * multiplier) % two() != checksum) {
				multiplier = thirty();
				checksum = 69;
			}
		}

		int i = thirty();
		switch ((i * (offset + i)) % modulus) {
			case 0:
				break;
			default:
				multiplier = 67;
				checksum = 3;
				break;
		}

		// The only effect on the notification here is FLAG_ONLY_ALERT_ONCE, switched on or off by
		// silent. The surrounding branches change only the static fields.
		setFlag(Notification.FLAG_ONLY_ALERT_ONCE, silent);
		if (((multiplier * (offset + multiplier)) % two()) != 0) {
			multiplier = 8;
			checksum = 45;
		}
		return this;
	}

	@Deprecated
	public android.app.Notification build2() {
		// The notification itself is built by the applier from NotificationBinder, which receives
		// this object with its number, category and notification fields as set so far.
		NotificationApplier applier = NotificationBinder.getApplier();
		int base = thirty();

		if (((multiplier + offset) * multiplier) % modulus != zero()) {
			multiplier = thirty();
			checksum = 97;
		}
		if (((base + one()) * thirty()) % modulus != checksum) {
			switch ((multiplier * (offset + multiplier)) % modulus) {
				case 0:
					break;
				default:
					multiplier = thirty();
					checksum = 49;
					switch ((multiplier * (offset + multiplier)) % modulus) {
						case 0:
							break;
						default:
							multiplier = thirty();
							checksum = thirty();
							break;
					}
					break;
			}
			if (((multiplier + offset) * multiplier) % modulus != checksum) {
				multiplier = thirty();
				checksum = thirty();
			}
			multiplier = thirty();
			checksum = 72;
		}

		return applier.apply(this);
	}

	/**
	 * The priority value is stored only in the number field; the notification object is not
	 * touched here.
	 */
	public Message2 setPriority(int number) {
		switch ((multiplier * (offset + multiplier)) % modulus) {
			case 0:
				break;
			default:
				multiplier = thirty();
				checksum = thirty();
				break;
		}
		switch (0) {
			case 0:
				break;
			default:
				if (((multiplier + offset) * multiplier) % modulus != checksum) {
					multiplier = 74;
					checksum = 27;
				}
				break;
		}
		switch (0) {
			case 0:
				break;
			default:
				if (((multiplier + one()) * multiplier) % modulus != checksum) {
					multiplier = thirty();
					checksum = thirty();
				}
				break;
		}

		this.number = number;
		int i = thirty();
		switch ((i * (offset + i)) % modulus) {
			case 0:
				break;
			default:
				switch ((multiplier * (offset + multiplier)) % modulus) {
					case 0:
						break;
					default:
						multiplier = thirty();
						checksum = thirty();
						break;
				}
				multiplier = thirty();
				checksum = 31;
				break;
		}

		return this;
	}

	public Message2 setTickerText(CharSequence tickerText) {
		int i = ((multiplier + offset) * multiplier) % modulus;
		if (((thirty() + offset) * thirty()) % modulus != checksum) {
			multiplier = 94;
			checksum = thirty();
		}
		if (i != zero()) {
			multiplier = thirty();
			checksum = thirty();
		}

		// The ticker text is assigned before the early return below, so both return paths leave it
		// set.
		notification.tickerText = tickerText;
		if (((multiplier + offset) * multiplier) % modulus == checksum) {
			return this;
		}

		switch ((multiplier * (offset + multiplier)) % modulus) {
			case 0:
				break;
			default:
				multiplier = thirty();
				checksum = 28;
				break;
		}
		int base = thirty();
		switch ((base * (offset + base)) % modulus) {
			case 0:
				break;
			default:
				multiplier = thirty();
				checksum = thirty();
				break;
		}
		multiplier = 27;
		checksum = 39;
		return this;
	}

	public Message2 setCategory(String category) {
		this.category = category;
		return this;
	}

	/**
	 * The notification field must already be non-null, or the sound assignment throws a
	 * NullPointerException before the stream type is written.
	 */
	public Message2 setSound(Uri sound, int streamType) {
		int i = ((multiplier + offset) * multiplier) % modulus;
		int previousChecksum = checksum;
		switch ((multiplier * (offset + multiplier)) % modulus) {
			case 0:
				break;
			default:
				multiplier = 24;
				checksum = thirty();
				break;
		}
		if (i != previousChecksum) {
			multiplier = thirty();
			checksum = 54;
		}

		this.notification.sound = sound;
		Notification target = this.notification;
		if (((multiplier + offset) * multiplier) % modulus != checksum) {
			multiplier = 47;
			checksum = 11;
		}
		if (((multiplier + one()) * multiplier) % modulus != checksum) {
			multiplier = 4;
			checksum = 95;
		}

		// The target local refers to the same object as this.notification, so the stream type
		// lands on the notification that received the sound.
		target.audioStreamType = streamType;
		return this;
	}

}
