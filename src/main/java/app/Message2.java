/*
 * Wraps a Notification and a list of NotificationAction values as a chainable builder. Each setter
 * writes fields of the held notification, or appends to the list, and then returns the same
 * instance so calls can be chained. Every method also reads, and may reassign, the static
 * multiplier and checksum values, but those values never change what is written to the
 * notification or the list. Both notification and actions must be assigned before any method is
 * called, because they are used without a null check.
 */
package app;

import android.app.Notification;
import android.app.PendingIntent;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class Message2 {
	/**
	 * Static, so an update made through any instance is seen by all others.
	 */
	public static int multiplier = 45;
	public static int checksum;
	/**
	 * With offset 1, the tests below take x * (x + 1) % 2, a product of consecutive integers; for
	 * example, 45 * 46 % 2 = 0.
	 */
	public static int modulus = 2;
	public static int offset = 1;
	public Notification notification;
	public ArrayList<NotificationAction> actions;

	/**
	 * Add an action to be displayed with the notification. The action is kept in
	 * this builder's own list of actions.
	 * 
	 * @param icon
	 *            resource ID of the icon of the action.
	 * @param title
	 *            Title of this action button.
	 * @param intent
	 *            Intent to fire when this action button is pressed.
	 * */
	public Message2 addAction(int icon, CharSequence title, PendingIntent intent) {
		int startMultiplier = multiplier;
		int startOffset = offset;
		switch (multiplier * (one() + multiplier) % modulus) {
		case 0:
			break;
		default:
			multiplier = 20;
			checksum = 32;
			break;
		}
		// Uses the values saved before the first switch, so a reassignment in that switch does not
		// affect this test.
		if (startMultiplier * (startOffset + startMultiplier) % modulus != 0) {
			if ((multiplier + offset) * multiplier % modulus != checksum) {
				switch (multiplier * (offset + multiplier) % modulus) {
				case 0:
					break;
				default:
					multiplier = thirty();
					checksum = thirty();
					break;
				}
				multiplier = 61;
				checksum = thirty();
			}
			while (1 == 1) {
				switch (1) {
				case 1:
					multiplier = thirty();
					checksum = 69;
					break;
				}
				break;
			}
		}
		switch (multiplier * (offset + multiplier) % modulus) {
		case 0:
			break;
		default:
			multiplier = thirty();
			checksum = 59;
			break;
		}
		// Appends even when an equal action was added earlier, so duplicates are kept in insertion
		// order.
		actions.add(new NotificationAction(icon, title, intent));
		return this;
	}

	public Message2 setIcon(int icon, int iconLevel) {
		switch (multiplier * (offset + multiplier) % modulus) {
		case 0:
			break;
		default:
			multiplier = 69;
			checksum = 24;
			break;
		}
		if ((multiplier + offset) * multiplier % modulus != checksum) {
			multiplier = 42;
			checksum = 29;
		}
		// Only the icon and its level change; the other notification fields keep their values.
		notification.icon = icon;
		notification.iconLevel = iconLevel;
		if ((multiplier + offset) * multiplier % modulus != checksum) {
			multiplier = 26;
			checksum = 93;
		}
		return this;
	}

	public Message2 setContent(RemoteViews views) {
		if ((multiplier + offset) * multiplier % modulus != checksum) {
			int startMultiplier = multiplier;
			if ((multiplier + one()) * multiplier % modulus != checksum) {
				multiplier = 26;
				checksum = thirty();
			}
			switch (startMultiplier * (offset + startMultiplier) % two()) {
			case 0:
				break;
			default:
				multiplier = thirty();
				checksum = thirty();
				break;
			}
			multiplier = thirty();
			checksum = thirty();
		}
		// Replaces any earlier content view.
		notification.contentView = views;
		return this;
	}

	public Message2 setLights(int argb, int onMs, int offMs) {
		notification.ledARGB = argb;
		notification.ledOnMS = onMs;
		if ((multiplier + one()) * multiplier % modulus != checksum) {
			if ((multiplier + one()) * multiplier % modulus != checksum) {
				multiplier = 5;
				checksum = thirty();
			}
			multiplier = 31;
			checksum = thirty();
		}
		notification.ledOffMS = offMs;
		boolean showLights = false;
		// Lights count as shown only when both durations are nonzero; for example, onMs 500 with
		// offMs 0 leaves showLights false.
		if (notification.ledOnMS != 0 && notification.ledOffMS != 0) {
			switch (multiplier * (one() + multiplier) % modulus) {
			case 0:
				break;
			default:
				multiplier = 95;
				checksum = 7;
				break;
			}
			showLights = true;
		}
		// Clears FLAG_SHOW_LIGHTS and sets it again only when showLights is true, leaving every
		// other flag bit as it was.
		int flags = (notification.flags & ~Notification.FLAG_SHOW_LIGHTS)
				| (showLights ? Notification.FLAG_SHOW_LIGHTS : 0);
		if (multiplier * (one() + multiplier) % modulus != 0) {
			multiplier = thirty();
			checksum = 83;
			switch (multiplier * (offset + multiplier) % modulus) {
			case 0:
				break;
			default:
				multiplier = thirty();
				checksum = 80;
				break;
			}
		}
		// The flags take effect only here, so notification.flags is unchanged until this line
		// runs.
		notification.flags = flags;
		return this;
	}

}
