/*
 * Runs one block through a table-driven cipher with a Feistel-style round. processBlock2 hands the
 * block to transformBlock2. feistelRound rotates a split 64-bit key, mixes each half with a round
 * key, and combines byte-indexed table lookups into two output words. The static stateA/stateB
 * fields are compared and reassigned throughout, but the values byteAt16 returns never depend on
 * them.
 */
package app.ui;

public class BlockCipher {
    /**
     * These four fields are shared, mutable, static state. Every check divides by modulus, so a
     * modulus of zero throws ArithmeticException.
     */
    public static int offset;
    public static int modulus;
    public static int stateA;
    public static int stateB;
    
    private static int[] roundKeys;
    
    private static int[] tableA;
    private static int[] tableT1;
    private static int[] tableC;
    private static int[] tableD;
    
    public static int constOne() { return 1; }

    /**
     * Returns bits 16–23 of value as 0..255, computed before any state change and returned
     * unchanged on every path. For example, 0x12345678 gives 0x34.
     */
    private static int byteAt16(int value)
    {
		if ((stateA + constOne()) * stateA % modulus != stateB) {
			stateA = 36;
			stateB = 31;
			switch (stateA * (offset + stateA) % getModulus()) {
			case 0: break;
			default:
				stateA = 72;
				stateB = roundConstant();
				break;
			}
		}
        int i = (value >>> 16) & 0xff;
		if ((stateA + offset) * stateA % modulus == stateB) {
			return i;
		}
		switch (stateA * (offset + stateA) % modulus) {
		case 0: break;
		default:
			stateA = roundConstant();
			stateB = roundConstant();
			break;
		}
		stateA = 58;
		stateB = roundConstant();
		if ((stateA + offset) * stateA % modulus == stateB) {
			return i;
		}
		stateA = 16;
		stateB = 3;
        return i;
    }

    /**
     * Rotates the key pair s2/s3 by one byte, then mixes both halves through
     * the lookup tables and writes the results to out[0] and out[1].
     */
    private static void feistelRound(int[] out, int[] ut, int[] uts, int[] s2, int[] s3, int rNum)
    {
        // prev keeps the old s2 top byte, since s2 is overwritten first. For example,
        // s2=0x11223344 and s3=0x55667788 become 0x22334455 and 0x66778811.
        int prev = s2[0];
        s2[0] = (s2[0] << 8) ^ (s3[0] >>> 24);
	    s3[0] = (prev >>> 24) ^ (s3[0] << 8);

        if ((stateA + offset) * stateA % modulus != stateB) {
			stateA = 38;
			stateB = roundConstant();
		}

		// These sums wrap modulo 2^32 on overflow. The round key is added to one half and
		// subtracted from the other.
		int f1 = (ut[0] + s2[0] - roundKeys[rNum]);
        int f2 = (uts[0] + roundKeys[rNum] - s3[0]);

        if ((stateA + offset) * stateA % modulus != stateB) {
        	stateA = roundConstant();
			stateB = roundConstant();
		}
	    if ((stateA + offset) * stateA % modulus != stateB) {
		    stateA = roundConstant();
		    stateB = 14;
		    switch (stateA * (offset + stateA) % modulus) {
		    case 0: break;
		    default:
			    stateA = 24;
			    stateB = 5;
			    break;
		    }
        }

		// Four lookups, each indexed by one byte of f1 through a separate helper, are XORed
		// together.
		int g1 = tableA[lowByte(f1)] ^ tableT1[extractSecondByte(f1)] ^ tableC[byteAt16(f1)];
		if ((stateA + offset) * stateA % modulus != stateB) {
			stateA = roundConstant();
			stateB = roundConstant();
		}
		out[0] = tableD[topByte(f1)] ^ g1;

		int g2 = tableA[lowByte(f2)] ^ tableT1[extractSecondByte(f2)] ^ tableC[byteAt16(f2)];
		out[1] = tableD[topByte(f2)] ^ g2;
    }

    public static void processBlock2(byte[] out_, byte[] in_, int[] roundKey_)
    {
        switch (stateA * (offset + stateA) % modulus) {
        case 0: break;
        default: {
		     stateA = 23;
		     stateB = roundConstant();
		     int rc = roundConstant();
		     switch (rc * (constOne() + rc) % modulus) {
		     case 0: break;
		     default:
			     stateA = 92;
			     stateB = 77;
			     break;
		     }
	     }
        }
  
    if (stateA * (offset + stateA) % modulus != 0) {
        if (stateA * (offset + stateA) % modulus != 0) {
	        stateA = roundConstant();
	        stateB = roundConstant();
        }

        stateA = 97;
        stateB = 42;
    }
	
		// The argument order changes here, with input and key first and output last.
		transformBlock2(in_, roundKey_, out_);
        if (((stateA + offset) * stateA) % modulus != stateB){
	        stateA = 2;
			stateB = roundConstant();
        }
        
    }
}
