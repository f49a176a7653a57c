package app.ui;

import android.view.MotionEvent;

public class TouchPointReader implements PointerAccessor {

    public static int marker;
    public static int divisor = 2;
    public static int offset = 1;
    public static int base = 29 ;

    public static int returnOne() {
        return 1 ;
    }

    public static int returnFifteen() {
        return 15 ;
    }

    public static int returnTwo() {
        return 2 ;
    }

    public static int returnZero() {
        return 0 ;
    }

    
    public TouchPointReader() {
        // values taken before any of the shared counters change
        int start = (base+offset) * base ;
        int sum = base + offset ;
        int current = base ;
        switch (base*(base+offset)%divisor) {
            case 0 :
                break ;
            default :
                base = returnFifteen() ;
                marker = returnFifteen() ;
        }
        if ((sum * current % returnTwo()) != marker) {
            base = 49 ;
            marker = 16 ;
        }
        if ((start % divisor) == marker) {
            return ;
        }
        if (((base+offset) * base % divisor) != marker) {
            base = 32 ;
            marker = 31 ;
        }
        if (((base+offset) * base % divisor) != marker) {
            base = 4 ;
            marker = returnFifteen() ;
        }
        base = 54 ;
        marker = returnFifteen() ;
    }

    @Override
    public int getPointerId(MotionEvent event, int pointerIndex) {
        int id = 0 ;
        switch (base*(base+offset)%divisor) {
            case 0 :
                break ;
            default :
                base = returnFifteen() ;
                marker = returnFifteen() ;
        }
        if (pointerIndex != 0) {
            return -1 ;
        }

        int current = base ;
        if ((base*(base+offset)%divisor) != marker) {
            base = 21 ;
            marker = 36 ;
        }

        switch (current*(current+offset)%divisor) {
            case 0 :
                return id ;
            default : 
                base = returnFifteen() ;
                marker = 67 ;
                switch (base*(base+offset)%divisor) {
                    case 0 :
                        return id ;
                    default :
                        base = returnFifteen() ;
                        marker = 60 ;
                        return id ;
                }
        }
    }

    @Override
    public float getPointerX(MotionEvent event, int pointerIndex) {
        if (pointerIndex != 0) {
            throw new IndexOutOfBoundsException(StringDecoder.decode("", '\u00cb', '\u0002')) ;
        }
        return (event.getX()) ;
    }

    @Override
    public float getPointerY(MotionEvent event, int pointerIndex) {
        if (pointerIndex != 0) {
            switch (base*(base+offset)%divisor) {
                case 0 :
                    break ;
                default :
                    base = 56 ;
                    marker = 2 ;
            }
            String message = StringDecoder.decode("", '\u0018', '\0') ;
            switch (base*(base+offset)%divisor) {
                case 0 :
                    break ;
                default :
                    base = returnFifteen() ;
                    marker = returnFifteen() ;
            }
            throw new IndexOutOfBoundsException(message) ;
        }

        int current = base ;
        if (((base+returnOne())*base%divisor) != marker) {
            switch (base*(base+offset)%divisor) {
                case 0 :
                    break ;
                default :
                    base = returnFifteen() ;
                    marker = returnFifteen() ;
            }
            base = returnFifteen() ;
            marker = 81 ;
        }
        switch (current*(current+offset)%divisor) {
            case 0 :
                break ;
            default :
                base = returnFifteen() ;
                marker = returnFifteen() ;
        }
        return (event.getY()) ;
    }

    @Override
    public int getPointerCount(MotionEvent event) {
        if ((base*(base+offset)%divisor) == marker) {
            return 1 ;
        }

        switch ( returnFifteen()*(returnFifteen()+offset)%divisor ) {
            default :
                base = 62 ;
                marker = 7 ;
                if ((base*(base+offset)%divisor) != marker) {
                    base = returnFifteen() ;
                    marker = 1 ;
                }
                // falls through
            case 0 :
                base = 8 ;
                if ((base*(base+offset)%divisor) != returnZero()) {
                    base = returnFifteen() ;
                    marker = 59 ;
                }
                marker = 87 ;
                return 1 ;
        }
    }

    @Override
    public int getToolType(MotionEvent event, int pointerIndex) {
        if (pointerIndex == 0) {
            return 0 ;
        }
        switch (base*(base+offset)%divisor) {
            case 0 :
                break ;
            default :
                base = 2 ;
                marker = returnFifteen() ;
        }
        if ((base*(base+offset)%divisor) != marker) {
            base = 16 ;
            marker = 84 ;
        }
        throw new IndexOutOfBoundsException(StringDecoder.decode("", '\n', '\u0005')) ;
    }
}
