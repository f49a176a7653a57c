package com.lordara.license.crypto;

public class HOTP{
    /**
     * Computes the HMAC-SHA-1 of the message with the given key.
     *
     * @param key the bytes to use for the HMAC-SHA-1 key
     * @param message the message or text to be authenticated.
     * @return the MAC bytes
     */
    public byte[] hmacSHA1(byte[] key, byte[] message){
    	HmacSHA1 sha = new HmacSHA1();
    	sha.engineInit(key);
    	sha.engineUpdate(message, 0, message.length);
    	
    	return sha.engineDoFinal();
    }

    // These are used to calculate the check digit.
    // Based on Luhn algorithm for modulus 10
    // ( take alternate digits starting with the right most, double them, sum the 
    //   digits if >= 10.  Sum the total, 10 - ( total mod 10 ) is the remainder. )
    private static final int[] doubleDigits = 
	{  0, 2, 4, 6, 8, 1, 3, 5, 7, 9 };

    private static final int[] digitsPower 
		// 0	1	2	3	 4	   5	 6	    7	  8
		= { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000 };

    /**
     * Calculates the checksum using the credit card algorithm.
     *
     * @return the checksum of num
     */
    public int checkSum(long num, int digits) {
		int doubleDigit = 1, total = 0;
		// Walks digits from the right, doubling every other one starting with the rightmost. E.g.
		// num 12 with 2 digits: 2 becomes 4, 1 stays, total 5, check digit 5.
		while ( 0 < digits-- ){  	
		    int digit = (int)(num % 10);
		    num /= 10;
		    if ( doubleDigit != 0 ){ digit = doubleDigits[ digit ];}
		    total += digit;
	    	doubleDigit = (doubleDigit == 0) ? 1 : 0;
		}
		total %= 10;
		
		return ( total > 0 ) ? ( 10 - total ) : total;
    }

    /**
     * This method generates an OTP value for the given 
     * set of parameters.
     *
     * @param secret the shared secret
     * @param movingFactor the counter, time, or other value that 
     *        should change on a per use basis.
     * @param digits the number of digits in the OTP
     * @param addCheckSum a flag that indicates if a check sum digit 
     *                    should be appended to the OTP.
     * @param truncationOffset the offset into the MAC result to 
     *                         begin truncation.  If this value is out of
     *                         the range of 0 ... 15, then straight truncation is used.
     * @return a numeric String in base 10 that includes digits 
     *         plus the optional checksum digit if requested.
     */
    public String generateOTP(byte[] secret, long movingFactor, int digits, boolean addCheckSum, int truncationOffset){
		// put movingFactor value into text byte array
		int codeDigits = addCheckSum ? digits+1 : digits;
		// Writes the moving factor big-endian into 8 bytes.
		byte[] text = new byte[8];
		for ( int i = text.length - 1; i >= 0; i-- ){
		    text[i] = (byte)(movingFactor & 0xff);
	    	movingFactor >>= 8;
		}		
		// compute hmac hash
		byte[] hash = this.hmacSHA1(secret, text);
		
		// put selected bytes into result int
		int offset = hash[ hash.length - 1 ] & 0xf;
		
		// The explicit offset is used only when a 4-byte window fits; otherwise the low nibble of
		// the last hash byte picks the offset.
		if ( (truncationOffset >= 0) && (truncationOffset < (hash.length - 4)) ){
			offset = truncationOffset;
		}
		// The top bit is masked so the 31-bit value is non-negative.
		int binary = ((hash[offset] & 0x7f) << 24)
		    | ((hash[offset + 1] & 0xff) << 16)
		    | ((hash[offset + 2] & 0xff) << 8)
		    | (hash[offset + 3] & 0xff);
		
		// digits must be 0..8, or the table lookup throws.
		binary %= digitsPower[digits];
		if(addCheckSum){
		    binary = (binary * 10) + this.checkSum(binary, digits);
		}
	
		String result = Integer.toString(binary);
		// Left-pads with zeros, e.g. 42 with 6 digits gives 000042.
		while (result.length() < codeDigits){
	    	result = "0" + result;
		}
		return result;	
    }
}
