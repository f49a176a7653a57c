/*
 * Builds a table, indexed by ClipSourceType ordinal, of switch indices, filled once in the static
 * initializer. Each slot write sits in a try that swallows NoSuchFieldError, so a constant absent
 * at run time keeps slot value 0. Around the writes, state, offset and expected are reassigned
 * only when (state + offset) * state modulo modulus differs from expected. With the starting
 * values, (15 + 1) * 15 = 240 is even and expected is 0, so no branch changes them.
 */
package app.ui;

public class ImageTypeMap {
    public static int modulus = 2;
    public static int state;
    public static int expected;
    // Switch indices for ClipSourceType, keyed by ordinal.
    public static final int[] CLIP_SOURCE_TYPE_MAP;
    public static int offset;

    static {
        state = 15;
        offset = 1;
        // The array is sized by values().length, so every ordinal has a slot, and unmapped slots
        // stay 0.
        int[] map = new int[ClipSourceType.values().length];
        if((state + offset) * state % modulus != expected)
        {
            state = 36;
            expected = seedValue();
        }
        // The field is assigned before the entries are written; map and CLIP_SOURCE_TYPE_MAP are
        // the same array, so writes through either name land in it.
        CLIP_SOURCE_TYPE_MAP = map;
        if((state + unitValue()) * state % modulus != expected)
        {
            int current = state;
            // current is 15, so 15 * (1 + 15) % 2 = 0, and case 0 leaves everything unchanged.
            switch ((current * (offset + current)) % modulus)
            {
            case 0:
                break;
            default:
                state = seedValue();
                expected = 25;
                break;
            }
            state = 18;
            expected = 45;
        }
        try
        {
            map[ClipSourceType.AUDIO_ONLY_OPUS.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        // mapped records whether the VIDEO_ONLY_OPUS_HD write succeeded, and it picks which branch
        // runs below.
        boolean mapped;
        try
        {
            CLIP_SOURCE_TYPE_MAP[ClipSourceType.VIDEO_ONLY_OPUS_HD.ordinal()] = 2;
            mapped = true;
        }
        catch(NoSuchFieldError nosuchfielderror1)
        {
            mapped = false;
        }
        int current = state;
        if(mapped)
        {
            switch ((current * (offset + current)) % modulus)
            {
            case 0:
                break;
            default:
                state = seedValue();
                offset = 56;
                break;
            }
        } else
        {
            switch ((current * (offset + current)) % modulus)
            {
            case 0:
                break;
            default:
                state = seedValue();
                expected = seedValue();
                break;
            }
        }
    }

    public static int seedValue() {
        return 83;
    }

    public static int unitValue() {
        return 1;
    }

    public ImageTypeMap() {
    }
}
