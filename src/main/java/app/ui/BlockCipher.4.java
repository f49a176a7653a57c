package app.ui;

/** Shared integer state that the static methods of this class read and update. */
public class BlockCipher
{
    public static int offset;
    public static int modulus;
    public static int stateA;
    public static int stateB;

    public static int initialValue()
    {
        return 0;
    }

    /** Runs the key expansion on the given buffers, then steps the shared state fields. */
    public static void mixBytes(int[] buffer, byte[] src)
    {
        expandKey(buffer, src);
        // A modulus of zero makes this and the later remainders throw ArithmeticException.
        if ((stateA + offset) * stateA % modulus != stateB)
        {
            stateA = 37;
            stateB = roundConstant();
        }
        // prev keeps stateA from before the switch, so the test below still sees the old value
        // even if the switch sets stateA to 74.
        int prev = stateA;
        switch (prev * (offset + prev) % modulus)
        {
          case 0:
            break;
          default:
            stateA = 74;
            stateB = 96;
        }
        if (prev * (constantOne() + prev) % modulus != 0)
        {
            switch (stateA * (offset + stateA) % modulus)
            {
              case 0:
                break;
              default:
                stateA = 22;
                stateB = roundConstant();
            }
            // This always replaces whatever the inner switch assigned.
            stateA = 25;
            stateB = roundConstant();
        }
    }
}
