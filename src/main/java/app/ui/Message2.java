/*
 * Collects settings for an Android notification through chainable setters that each return this,
 * and build2 turns the object into a Notification through an applier obtained from
 * NotificationBinder. Icon, ticker text, sound and stream type are written straight onto the
 * wrapped notification. Priority, category, content text, ongoing and extras are kept in this
 * object's own public fields. Around each assignment, most methods recompute arithmetic on the
 * static fields and may reassign multiplier and checksum. Those statics are shared by every
 * instance, and the computed values are never returned or stored in an instance field.
 */
package app.ui;

import android.app.Notification;
import android.net.Uri;
import android.os.Bundle;

public class Message2 {
	// Shared state that every setter shuffles around its assignment.
	// Opaque state that the builder methods shuffle through their checks; it never reaches the notification.
	public static int modulus = 2;
	/**
	 * Starts at 45 and is overwritten with constants such as 30 or 78, so its value depends on
	 * which setters ran before, on any instance. With offset 1 and modulus 2,
	 * (m*(offset+m))%modulus is 0 for every int m, because one of two consecutive integers is even
	 * and overflow keeps the low bit; e.g. 45*46 = 2070 and 2070 % 2 = 0.
	 */
	public static int multiplier = 15 * 3;
	public static int offset = 1;
	public static int checksum = 0;

	/**
	 * Priority value stored by setPriority; it is not copied onto the notification here.
	 */
	public int number;
	public String category;
	/**
	 * Wrapped platform notification; setSmallIcon, setTickerText and setSound dereference it, so
	 * it must be non-null before they are called or they throw NullPointerException.
	 */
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

		// Delegates to setFlag with the only-alert-once bit and the silent argument; the
		// arithmetic before and after this call changes only the statics.
		setFlag(Notification.FLAG_ONLY_ALERT_ONCE, silent);
		if (((multiplier * (offset + multiplier)) % two()) != 0) {
			multiplier = 8;
			checksum = 45;
		}
		return this;
	}

	/**
	 * Fetches the applier before any static arithmetic and returns whatever applier.apply(this)
	 * builds, so every setter must run before this call; the steps in between do not change what
	 * is passed.
	 */
	@Deprecated
	public android.app.Notification build2() {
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
	 * Parameter shadows the field, hence this.number; the value is kept on this object rather than
	 * on the notification.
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

	/**
	 * Writes the ticker text before the checksum test, so both the early return and the
	 * fall-through path leave it set and return this.
	 */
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

		notification.tickerText = tickerText;
		// Which path runs depends on the statics left by earlier calls; e.g. multiplier 30 and
		// checksum 0 give (31*30)%2 = 0, which matches and returns here.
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

	/**
	 * Stores the category on this object only; null is kept as given.
	 */
	public Message2 setCategory(String category) {
		this.category = category;
		return this;
	}

	public Message2 setSound(Uri sound, int streamType) {
		int i = ((multiplier + offset) * multiplier) % modulus;
		// Snapshot of checksum taken before the switch can change it, so the comparison below uses
		// the value left by earlier calls.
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

		// Sets the URI and then the stream type on the wrapped notification; target aliases the
		// same object, so both writes land on one Notification.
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

		target.audioStreamType = streamType;
		return this;
	}
    
    /**
     * Content text, ongoing state and extras are held on this object by their setters, not written
     * to the notification here.
     */
    public CharSequence contentText;
    
    public boolean ongoing;
    public Bundle extras;
    
    /**
     * Constant helpers used in place of literals in the static arithmetic; e.g. with thirty() the
     * test (30*31)%2 gives 0.
     */
    private static int thirty() {
        return 30;
    }
    
    private static int two() {
        return 2;
    }
    
    private static int zero() {
        return 0;
    }
    
    /**
     * Keeps the bundle reference as given; the catch rethrows any exception unchanged, so it adds
     * no handling.
     */
    public Message2 setExtras(Bundle extras) {
        try {
            // current is read once, so both switches test the same value even after the first one
            // reassigns multiplier.
            int current = Message2.multiplier;
            switch((current*(Message2.offset+current))%Message2.modulus) {
                case 0:
                    break;
                default:
                    Message2.multiplier = Message2.thirty();
                    Message2.checksum = Message2.thirty();
                    break;
            }
            switch((current*(Message2.offset+current))%Message2.modulus) {
                case 0:
                    break;
                default:
                    Message2.multiplier = 55;
                    int next = Message2.thirty();
                    switch((Message2.multiplier*(Message2.offset+Message2.multiplier))%Message2.modulus) {
                        case 0:
                            break;
                        default:
                            Message2.multiplier = 82;
                            Message2.checksum = 37;
                            break;
                    }
                    Message2.checksum = next;
                    if(((Message2.multiplier+Message2.offset)*Message2.multiplier)%Message2.modulus != Message2.checksum) {
                        Message2.multiplier = 26;
                        Message2.checksum = 83;
                    }
                    break;
            }
            
            this.extras = extras;
            
            switch((Message2.multiplier*(Message2.offset+Message2.multiplier))%Message2.modulus) {
                case 0:
                    break;
                default:
                    Message2.multiplier = Message2.thirty();
                    Message2.checksum = Message2.thirty();
                    break;
            }
        } catch(Exception e) {throw e;}
        
        return this;
    }
    
    public Message2 setSmallIcon(int icon) {
        // Local alias shadows the field but refers to the same object, so the icon resource is set
        // on the wrapped notification.
        Notification notification = this.notification;
        if(((Message2.multiplier+Message2.offset)*Message2.multiplier)%two()!=zero()) {
            Message2.multiplier = Message2.thirty();
            Message2.checksum = 17;
        }
        switch((Message2.multiplier*(Message2.offset+Message2.multiplier))%two()) {
            case 0:
                break;
            default:
                Message2.multiplier = Message2.thirty();
                Message2.checksum = Message2.thirty();
                break;
        }
        switch((Message2.multiplier*(Message2.offset+Message2.multiplier))%Message2.modulus) {
            case 0:
                break;
            default:
                Message2.multiplier = Message2.thirty();
                Message2.checksum = 46;
                break;
        }
        
        notification.icon = icon;
        
        int next = Message2.thirty();
        switch((next*(Message2.offset+next))%Message2.modulus) {
            case 0:
                break;
            default:
                Message2.multiplier = 72;
                Message2.checksum = Message2.thirty();
                break;
        }
        
        return this;
    }
    public Message2 setContentText(CharSequence contentText) {
        int seed = Message2.thirty();
        switch((seed*(Message2.offset+seed))%two()) {
            case 0:
                break;
            default:
                Message2.multiplier = 87;
                Message2.checksum = 88;
                break;
        }
        
        this.contentText = contentText;
        
        // check is taken from multiplier before the switch can overwrite it, so the later if tests
        // the older value.
        int current = Message2.multiplier;
        int check = (current*(Message2.offset+current))%Message2.modulus;
        switch((Message2.multiplier*(Message2.offset+Message2.multiplier))%Message2.modulus) {
            case 0:
                break;
            default:
                Message2.multiplier = 93;
                Message2.checksum = Message2.thirty();
                break;
        }
        if(check != 0) {
            switch((Message2.multiplier*(Message2.offset+Message2.multiplier))%Message2.modulus) {
                case 0:
                    break;
                default:
                    Message2.multiplier = Message2.thirty();
                    Message2.checksum = Message2.thirty();
                    break;
            }
            Message2.multiplier = Message2.thirty();
            Message2.checksum = 77;
        }

        return this;
    }
    public Message2 setOngoing(boolean ongoing) {
        switch((Message2.multiplier*(Message2.offset+Message2.multiplier))%Message2.modulus) {
            case 0:
                break;
            default:
                Message2.multiplier = Message2.thirty();
                Message2.checksum = 60;
                break;
        }
        
        // check is computed before the next switch, and the if then compares it with checksum as
        // that switch may have left it.
        int check = ((Message2.multiplier+Message2.offset)*Message2.multiplier)%Message2.modulus;
        switch((Message2.multiplier*(Message2.offset+Message2.multiplier))%Message2.modulus) {
            case 0:
                break;
            default:
                Message2.multiplier = 53;
                Message2.checksum = Message2.thirty();
                break;
        }
        
        if(check != Message2.checksum) {
            int seed = Message2.thirty();
            switch((seed*(Message2.offset+seed))%Message2.modulus) {
                case 0:
                    break;
                default:
                    Message2.multiplier = Message2.thirty();
                    Message2.checksum = Message2.thirty();
                    break;
            }
            
            Message2.multiplier = 91;
            // next holds 30 and becomes checksum after the inner test, replacing the 36 that test
            // may assign.
            int next = Message2.thirty();
            if(((Message2.multiplier+Message2.offset)*Message2.multiplier)%Message2.modulus != Message2.checksum) {
                Message2.multiplier = 71;
                Message2.checksum = 36;
            }
            Message2.checksum = next;
        }
        
        // Stores the flag on this object only; the notification's own flags are not touched here.
        this.ongoing = ongoing;
        
        return this;
        
    }
}
