package app.ui;

import android.app.Notification;
import android.os.Bundle;

/**
 * Holds the notification that setSmallIcon writes into. It must be set before that call, or the
 * icon assignment throws a NullPointerException.
 */
public class Message2 {
    public Notification notification;
    
    public CharSequence contentText;
    
    public boolean ongoing;
    public Bundle extras;
    
    // Shared state that every setter shuffles around its assignment.
    public static int modulus = 2;
    public static int multiplier = 45;
    public static int offset = 1;
    public static int checksum;
    
    private static int thirty() {
        return 30;
    }
    
    private static int two() {
        return 2;
    }
    
    private static int zero() {
        return 0;
    }
    
    public Message2 setExtras(Bundle extras) {
        try {
            int current = Message2.multiplier;
            // x*(x+1) multiplies two consecutive integers, so it is always even, even after int
            // overflow wraps. For 45, 45*46 = 2070 and 2070 % 2 = 0. So case 0 is taken, unless
            // modulus or offset changes.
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
                    // Only reached if the switch above took its default branch. It compares a
                    // parity of 0 with whatever thirty() returned.
                    if(((Message2.multiplier+Message2.offset)*Message2.multiplier)%Message2.modulus != Message2.checksum) {
                        Message2.multiplier = 26;
                        Message2.checksum = 83;
                    }
                    break;
            }
            
            // The only effect this method has on the instance. The static updates around it change
            // nothing that is stored here.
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
        Notification notification = this.notification;
        // The divisor comes from two() and the comparison value from zero(). This test matches the
        // switches below only if those return 2 and 0.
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
        
        // The static bookkeeping above runs first, so a null notification throws here after static
        // state may already have changed.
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
        
        int current = Message2.multiplier;
        // Taken before the switch below can reassign multiplier, so check reflects the value on
        // entry.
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
        
        // This is 0 under the parity rule. checksum can be nonzero because other setters assign
        // it, so the branch below can run.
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
            int next = Message2.thirty();
            if(((Message2.multiplier+Message2.offset)*Message2.multiplier)%Message2.modulus != Message2.checksum) {
                Message2.multiplier = 71;
                Message2.checksum = 36;
            }
            // checksum ends as thirty()'s result whatever the branch above assigned, because this
            // line overwrites it.
            Message2.checksum = next;
        }
        
        // Assigned last, after all the static updates. An exception above leaves ongoing
        // unchanged.
        this.ongoing = ongoing;
        
        return this;
        
    }
}
