package com.lordara.asn1.useful;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * This class represents a general IP address which follow IPv4 or IPv6 scheme.
 *
 */
public class IPAddressName implements GeneralNameInterface
{
  /** maps the number of prefix bits to the mask byte. */
  private static byte[] prefixMasks = {0, -128, -64, -32, -16, -8, -4, -2 };

  /** bytes representing the IP address name. */
  private byte[]	bytes;

  /**
   * Constructs a <code>IPAddressName</code> object for decoding in the DER format (IP address).
   */
  IPAddressName(ASN1Decoder dec) throws ASN1Exception
  {
    decode(dec);
  }

  /**
   * Constructs a <code>IPAddressName</code> object in the string format (IP address).
   *
   * @exception IllegalArgumentException  if the input is Invalid.
   */
  public IPAddressName(String name) throws IllegalArgumentException
  {
    parseName(name);
  }

  /**
   * Constructs a <code>IPAddressName</code> object.
   */
  public IPAddressName(InetAddress inetAddress)
  {
	// A 4-byte address gives an IPv4 name and a 16-byte one gives IPv6.
	bytes = inetAddress.getAddress();
  }

  /**
   * Constructs a <code>IPAddressName</code> object. The length of bytes is can be 4, 8, 16, and 32.
   * 4 bytes represent the IPv4 address. 8 bytes represent the IPv4 address and the subnet mask pair.
   * 16 bytes represent the IPv6 address. 32 bytes represent the IPv6 address and the prefix length pair.
   *
   * @exception IllegalArgumentException  if the input is Invalid.
   */
  public IPAddressName(byte[] xBytes) throws IllegalArgumentException
  {
	// null is accepted and stands for a name with no address; constrains(), equals() and getName()
	// handle that case.
	if (xBytes != null && xBytes.length != 4 && xBytes.length != 8
	&& xBytes.length != 16 && xBytes.length != 32)
	{
	  throw new IllegalArgumentException("Invalid IP address bytes");
	}
	bytes = xBytes;
  }

  /**
   * Writes each colon-separated hex group as two big-endian bytes into dest and returns how many
   * bytes it wrote. The start argument is not used; writing always begins at index 0.
   */
  private static int fillIPv6(byte[] dest, int start, String s)
  	throws IllegalArgumentException
  {
	int inc = 0;
	int position = 0;

	while (s.length() > 0) {
	  // 현재 방식은 IPv6에 제대로 특정 형태의 String (1111:::::::::::::::::::::::::::::::::::::::::::::::)
	  // 처럼 spec에 벗어나는 경우 제대로 처리가 되지 않는다.
	  int index = s.indexOf(':', 0);
	  // 6자리 수가 들어오거나 :이 없는 경우.
	  int value = Integer.parseInt(
	  	((index < 0) ? s.substring(0) : s.substring(0, index)), 16);
	  // A group above ffff, such as 10000, would not fit in two bytes.
	  if (value > 0xffff) {
		throw new IllegalArgumentException("Invalid IPv6 address : " + s);
	  }

	  // 두개의 byte로 해당 값을 써 놓는다.
	  dest[position++] = (byte)(value >>> 8);
	  dest[position++] = (byte)value;
	  inc+=2;

	  // move on to the next group
	  s = (index < 0) ? "" : s.substring(index + 1);
	}

	return inc;
  }

  private static byte[] parseIPv4(String s)
  	throws IllegalArgumentException
  {
	StringTokenizer st = new StringTokenizer(s, ".");

	// Needs exactly four dot-separated tokens. Each token is cast to a byte, so 256 wraps to 0.
	if (st.countTokens() != 4)
	{
	  throw new IllegalArgumentException("Invalid IPv4 address : " + s);
	}
	byte[] out = new byte[4];

	for (int i = 0; i < 4;)
	{
	  String tmp = st.nextToken();
	  try
	  {
		out[i] = (byte)(Integer.parseInt(tmp, 10));
		i++;
	  }
	  catch (NumberFormatException nfe)
	  {
		throw new IllegalArgumentException("Invalid IPv4 address : " + s);
	  }
	}
	return out;
  }

  private static byte[] parseIPv6(String s)
  	throws IllegalArgumentException
  {
	byte[] out = new byte[16];
    int index = s.indexOf("::");

	// Without "::" the groups must fill all 16 bytes; for example, 7 groups give 14 bytes and are
	// rejected.
	if (index < 0) {	        // ::이 없는 경우.
	  /* :를 분석해서 
	     trailing blank string이 없다면 (full address)
	     1. 길이가 16
		 trailing blank string이 있다면 (::를 이용해서 records를 생략)
		 1. 길이가 16보다 작음.
		 2. ::가 한번 나왔는데 또 나왔음.
	 */
	  if (fillIPv6(out, 0, s) != 16) {	// Full format
	    throw new IllegalArgumentException("Invalid IPv6 address : " + s);
	  }
	}
	else { // s에 ::이 있는 경우.
	  // Only one "::" is allowed, because the number of zero bytes it stands for must be
	  // unambiguous.
	  if (s.indexOf("::", index + 2) >= 0) { // 또 나온 경우.
	    throw new IllegalArgumentException("Invalid IPv6 address : " + s);
	  }

	  // The part before "::" fills out from the front. tmp is sized to the bytes left over, and
	  // the part after "::" is right-aligned into the end of out, leaving zeros in between.
	  byte[] tmp = new byte[16 - fillIPv6(out, 0, s.substring(0, index))];
	  if ((index = fillIPv6(tmp, 0, s.substring(index + 2))) > 0) {
		System.arraycopy(tmp, 0, out, 16 - index, index);      
      }
	}
	
	return out;
  }

  /**
   * Compares this <code>IPAddressName</code> object with the name specified.
   *
   * @param other The name specified.
   * @return  The type of name constraints for this object.
   */
  public int constrains(GeneralNameInterface other) throws UnsupportedOperationException
  {
	// default result is -1.
	int constraintType = -1;

	// Results as used here: -1 means a different type, 0 the same, 1 that other contains this, 2
	// that this contains other, and 3 that they are unrelated.
	if (other == null) {
	  constraintType = -1;
	}
	else if (other.getType() != 7) {
	  constraintType = -1;
	}
	else if (equals((IPAddressName)other)) {
	  constraintType = 0;
	}
	else {
	  // A null address is treated as the whole address space, so it contains every other address.
	  byte[] tmpIP = ((IPAddressName)other).getBytes();
	  if (tmpIP == null) {
		constraintType = 1;
	  } else if (bytes == null) {
		constraintType = 2;
	  } else {
	// 둘 중에 IPv4 만 있는 경우.
	if (tmpIP.length == 4 && bytes.length == 4) {
	  constraintType = 3;
	} else // IPv6 이면서 둘 다 prefix를 가지고 있는 경우.
	if ((tmpIP.length == 8 && bytes.length == 8)
	|| (tmpIP.length == 32 && bytes.length == 32)) {
	  // subnet mask이거나 prefix length인 앞 byte만 바꾸어서 보면서
	  // 각각의 범위를 비교해서 얻어낸다.
	  boolean thisPrefixOK = true;
	  boolean otherPrefixOK = true;
	  boolean thisContainsOther = true;
	  boolean otherContainsThis = true;
	  // In the 8- and 32-byte forms, the first half is the address and the second half is the
	  // mask.
	  int	  half = bytes.length / 2;

	  for (int i = 0; i < half; i++) {
		byte tmpThisMask = bytes[half + i];
		byte tmpOtherMask = tmpIP[half + i];

		byte thisFullMask = (byte)(bytes[i] & tmpThisMask);
		byte thisRandom  = (byte)(bytes[i] & tmpOtherMask);
		byte otherRandom = (byte)(tmpIP[i] & tmpThisMask);
		byte otherFullMask  = (byte)(tmpIP[i] & tmpOtherMask);

		byte maskIntersection = (byte)(tmpThisMask & tmpOtherMask);

		if (thisFullMask != bytes[i]) {
		  thisPrefixOK = false;
		}

		if (otherFullMask != tmpIP[i]) {
		  otherPrefixOK = false;
        }

		// This contains other only when this mask is no wider than other's, and both addresses
		// agree under this mask.
		if ((maskIntersection != tmpThisMask) || (thisFullMask != otherRandom)) {	          
          thisContainsOther = false;
		}

		if ((maskIntersection != tmpOtherMask) || (otherFullMask != thisRandom)) {
		  otherContainsThis = false;
        }
	  }

	  // When neither address lies inside its own mask, the two are reported as the same.
	  if (thisPrefixOK == false && otherPrefixOK == false) {
		constraintType = 0;
	  }
	  else if (thisPrefixOK == true && otherPrefixOK == true) {
		if (thisContainsOther) {
	      constraintType = 2;
		}
		else if (otherContainsThis) {
	      constraintType = 1;
    	}
		else {
	      constraintType = 3;
    	}
	  }
	  else if (thisPrefixOK == false) {
		constraintType = 1;
	  }
	  else {
		constraintType = 2;
	  }
	}
	// 한번에 한개가 prefix인 경우 (an IPv4 address against an IPv4 subnet, or IPv6 against IPv6).
	else if ((tmpIP.length == 8 || tmpIP.length == 32) && bytes.length * 2 == tmpIP.length) {
	  // prefix byte만을 각각 mask와 IP주소의 bit끼리 and를 해서
	  // 얼마나 맞을땐 1 그렇지 않을땐 0이 나오는지에 따라서 결과값을
	  // 나타낼 수 있다.
	  int i, half = tmpIP.length / 2;

	  // Checks whether this plain address falls inside other's range, that is, whether address AND
	  // mask equals other's address.
	  for (i = 0; i < half; i++) {
		// i번째 byte (region size)
		if ((bytes[i] & tmpIP[half + i]) != tmpIP[i]) {
		  break;
		}
	  }

	  if (i == half) {
		constraintType = 1;
      }
	  else {
		constraintType = 3;
      }
	}
	else if ((bytes.length == 8 || bytes.length == 32) && tmpIP.length * 2 == bytes.length) {
	  int i, half = bytes.length / 2;

	  for (i = 0; i < half; i++) {
		// i번째 byte (region size)
		if ((tmpIP[i] & bytes[half + i]) != bytes[i]) {
		  break;
		}
	  }

	  if (i == half) {
		constraintType = 2;
      }
	  else {
		constraintType = 3;
      }
	}
  	// 둘다 prefix가 없는 경우는. 완전히 다른거다. So are an IPv4 name and an IPv6 name.
	else {
	  constraintType = 3;
	}
  }
	}

  return constraintType;
  }

  /**
   * Decodes this ASN.1 type using the specified decoder.
   */
  public void decode(ASN1Decoder dec) throws ASN1Exception
  {
	bytes = dec.decodeOctetString();
	if (bytes.length != 4 && bytes.length != 8
	&& bytes.length != 16 && bytes.length != 32)
	{
	  throw new IllegalArgumentException("Invalid IP address bytes");
	}
  }

  /**
   * Encodes this ASN.1 type using the specified encoder.
   */
  public void encode(ASN1Encoder enc) throws ASN1Exception
  {
	enc.encodeOctetString(bytes);
  }

  /**
   * Compares the specified object with this <code>IPAddressName</code> object for equality.
   */
  public boolean equals(Object other)
  {
	boolean equals;

	if (this == other)
	{
	  equals = true;
	}
	else if (other instanceof IPAddressName == false)
	{
	  equals = false;
	}
	else
	{
	  byte[] tmpIP = ((IPAddressName)other).getBytes();

	  // two names without an address are equal
	  if ((tmpIP == null) && (bytes == null))
	  {
		equals = true;
	  }
	  else if (tmpIP == null || bytes == null || bytes.length != tmpIP.length)
	  {
		equals = false;
	  }
	  else
	  if ((bytes.length == 8) || (bytes.length == 32))
	  {
		int i, j, half = bytes.length / 2;
		byte[] thisVal  = new byte[half];
		byte[] tmpIPVal = new byte[half];

		for (j = 0; j < half; ++j)
		{
		  thisVal[j] = (byte)(bytes[j] & bytes[j + half]);
		  tmpIPVal[j] = (byte)(tmpIP[j] & tmpIP[j + half]);
		  if (thisVal[j] != tmpIPVal[j])
		  {
			return false;
		  }
		}

		for (i = half; i < bytes.length; ++i)
		{
		  if (bytes[i] != tmpIP[i])
		  {
			return false;
		  }
      	}
		  equals = true;
		}
		else
		{
		  equals = Arrays.equals(bytes, tmpIP);
		}
	  }

  return equals;
  }

  /**
   * Returns the bytes representing this name.
   */
  public byte[] getBytes()
  {
	return bytes;
  }

  /**
   * Retrieves the string representation of this <code>IPAddressName</code> object.
   */
  public String getName()
  {
	String nameString = "";

	if (bytes == null) {
      nameString = "<root ip address space>";
    }
	else if (bytes.length == 4 || bytes.length == 8) {
  	  // The & 0xFF turns signed bytes into the range 0..255 for printing.
  	  nameString = ((bytes[0]&0xFF)+"."+(bytes[1]&0xFF)+"."+(bytes[2]&0xFF)+"."+(bytes[3]&0xFF));

  	  // 뒤가 8이면 subnet mask
	  if ((bytes.length == 8)) {
		nameString = nameString + "/" +
					 (bytes[4]&0xFF) + "." +
					 (bytes[5]&0xFF) + "." + (bytes[6]&0xFF) + "." +
					 (bytes[7]&0xFF);
	  }
	}
	// IPv6
	else if ((bytes.length == 16) || (bytes.length == 32)) {
  	  int x = bytes.length;
	  for (int i=0; i<8; i++) {
		int j = (bytes[i<<1]&0xFF) << 8;
		j = j + (bytes[(i<<1)+1]&0xFF);

		String s = Integer.toHexString(j);
		// Two bytes can never exceed four hex digits, so this trim never shortens the string.
		if(s.length() > 4) {
		  s = s.substring(s.length()-4, s.length());
		}
		nameString = nameString + s + ((i==7) ? ((x==16) ? "" : "/") : ":");
	  }
	  // append the prefix length computed from the mask bytes
      if (x == 32) {
        // Counts leading 0xFF mask bytes as 8 bits each, then adds the bits of the first partial
        // byte taken from prefixMasks; ff..ff followed by e0 gives a prefix of 8*n+3.
        int j = 0;
        for (j = 16; j < 32; j++) {
          if (bytes[j] == -1) {
            continue;
          }
          break;
        }

        int bits = (j - 16) * 8;
        if (j < 32) {
          for (int k = 0; k < 8; k++) {
            if (bytes[j] == prefixMasks[k]) {
              bits += k;
              break;
            }
          }
		}
        nameString = nameString + bits;
      }
	}
	else {
	  throw new IllegalArgumentException("Invalid length "+bytes.length);
	}

	return nameString;
  }

  /**
   * Returns the type of this general name.
   */
  public int getType()
  {
	return 7;
  }

  /**
   * Returns the hash code value.
   */
  public int hashCode()
  {
	int hash = 0;
	// As in equals(), a subnet's address counts only under its mask.
	int half = (bytes != null && (bytes.length == 8 || bytes.length == 32)) ? bytes.length / 2 : 0;
	// Each byte is weighted by its index, so bytes[0] never adds anything to the hash; a name
	// without an address hashes to 0.
	for (int i=0; bytes != null && i<bytes.length; i++)
	  hash += ((i < half ? bytes[i] & bytes[i + half] : bytes[i]) * i);
	return hash;
  }

  /**
   * Sets the given input to this name.
   *
   * @param name  The IP address name in string format.
   */
  public void parseName(String name)
  	throws IllegalArgumentException
  {
	if (name == null || name.length() == 0) {
	  throw new IllegalArgumentException("IP address name must not be null");
	}

	// ':'이 들어 있는 경우 IPv6의 형식을 가지고 있음.
	if (name.indexOf(':') >= 0) {
	  int index = name.indexOf('/');
	  // prefix가 없는 형태를 가지고 있음.
	  if (index < 0) {
		bytes = parseIPv6(name);
	  }
	  else { // prefix가 있는 형태.
		bytes = new byte[32];
		byte[] private_bytes = parseIPv6(name.substring(0, index));
		// The prefix length must lie in 0..128. It is stored as a 16-byte mask: /20 gives two 0xFF
		// bytes, then 0xF0, then zeros.
		int private_prefix = Integer.parseInt(name.substring(index+1), 10);
		if (private_prefix < 0 || private_prefix > 128) {
		  throw new IllegalArgumentException("Invalid IPAddressName " + name);
		}
		System.arraycopy(private_bytes, 0, bytes, 0, 16);

		int region_size = private_prefix / 8;
		int prefix_size = private_prefix % 8;

		int offset = 16 + region_size;
		for (int i = 16; i < offset; i++) {
		  bytes[i] = (byte)0xFF;
		}

		// a full 128-bit prefix leaves no partial mask byte
		if (offset < 32) {
		  bytes[offset] = prefixMasks[prefix_size];
		}
	  }
	}
	else if(name.indexOf('.') >= 0) {
	  int index = name.indexOf('/');
	  // 그냥 IPv4 주소인 경우.
	  if (index < 0) {
		bytes = parseIPv4(name);
	  } // subnet mask를 가지고 있는 경우.
	  else {
		bytes = new byte[8];
		byte[] private_bytes = parseIPv4(name.substring(0, index));
		byte[] mask_bytes= parseIPv4(name.substring(index+1));
		if (private_bytes == null || mask_bytes == null) {
		  throw new IllegalArgumentException(
			"Invalid IPAddressName " + name);
		}
  		System.arraycopy(private_bytes, 0, bytes, 0, 4);
  		System.arraycopy(mask_bytes, 0, bytes, 4, 4);
	  }
	}
	else {
	  throw new IllegalArgumentException(
		"Invalid IPAddressName " + name);
	}
  }

  /**
   * Returns the depth of the subtree below this GeneralName Object.
   * This method is used for computing Naming Distance.
   *
   * @exception UnsupportedOperationException  Always throws.
   */
  public int subtreeDepth() throws UnsupportedOperationException
  {
	throw new UnsupportedOperationException("subtreeDepth() not defined for IPAddressName");
  }

  /**
   * Represents this object in printable format.
   */
  public String toString()
  {
	return toString(false, false);
  }

  /**
   * Represents this object in printable format.
   */
  public String toString(boolean isHexFormat)
  {
	return toString(isHexFormat, false);
  }

  /**
   * Represents this object in printable format.
   */
  public String toString(boolean isRootName, boolean withType)
  {
	String printName = getName();
	if (withType)
	  return ("IP: " + printName);
	return printName;
  }
}
