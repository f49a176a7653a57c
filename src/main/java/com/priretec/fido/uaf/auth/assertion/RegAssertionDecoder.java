/*
 * Decodes a byte array of nested tag-length-value elements into a RegAssertion, where each element
 * is a two-byte tag, a two-byte length and that many value bytes. decode checks the outer tag
 * 15873 and walks its children through parseElement, which dispatches on the tag to one parse
 * method per element. Composite parse methods call parseElement again on their own children and
 * pass their own tag as parentTag, so each leaf can check that it sits under the right parent.
 * Every parse method returns the bytes it consumed so the caller can advance its offset, and all
 * of them share tagTable to reject repeats before validate checks which elements were present.
 */
package com.priretec.fido.uaf.auth.assertion;

import com.priretec.fido.uaf.auth.common.AuthException;
import com.priretec.fido.uaf.auth.common.Tags;
import com.priretec.fido.uaf.protocol.AttestationCertificateChain;
import com.priretec.fido.uaf.util.TLVHelper;
import com.dalleria.touchen.onepass.sdk.tokenmanager.StringDecoder;

import java.util.ArrayList;
import java.util.Hashtable;

public class RegAssertionDecoder
{
  /**
   * Maps each known tag to whether it has been parsed in the current decode call; parse methods
   * use it to reject repeats, and validate uses it to require elements. decode resets it, so calls
   * to decode on one instance must not overlap.
   */
  private Hashtable<Short, Boolean> tagTable;

  /**
   * Returns the filled RegAssertion or throws AuthException if the header is out of bounds, the
   * outer tag is not 15873, a child breaks its rules, the children overrun the declared length, or
   * validate finds a required element missing.
   */
  public RegAssertion decode(byte[] data)
    throws AuthException
  {
    RegAssertion assertion = new RegAssertion();
    int i = 0;

    // Read first so the bounds checks in readElementLength run before any tag byte is touched;
    // this also fails when data is shorter than a 4-byte header.
    int length = readElementLength( data, i );

    if ( TLVHelper.readTag( data, i ) != 15873 )
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    // Reset per call so seen-flags from an earlier decode cannot turn into duplicate errors here.
    this.initTagTable();

    // Skip the outer 4-byte header; i now points at the first child.
    i += 4;
    int j;
    // Each child is parsed with parentTag 15873, so only elements allowed directly under the outer
    // element pass their parent checks.
    do
    {
      j = this.parseElement( 
        assertion, data, i, (short)15873);
      i += j;
      length -= j;
    }
    while (length > 0);
    // After the loop length is zero or negative; negative means the last child ran past the
    // declared end, e.g. declared 10 with children of 6 and 6 bytes leaves -2.
    if (length != 0)
      throw new AuthException( StringDecoder.decode( "" ) );
    try
    {
      // Runs only after every byte has been consumed, because it reads the seen-flags set during
      // parsing.
      this.validate();
    } catch (AuthException e) {
      throw e;
    }
    return assertion;
  }

  /**
   * Returns the total bytes of the element at offset, header included, either from the matching
   * parse method or by skipping it; parentTag is passed through unchanged so leaves can check
   * where they sit.
   */
  private int parseElement(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    // Called for its bounds checks only, so every dispatch below can read the length at offset + 2
    // without leaving the array.
    readElementLength( data, offset );

    short s = TLVHelper.readTag(data, offset);

    // Composite and simple tags are told apart by Tags.isComposite; a known simple tag number
    // reported as composite falls to the default branch and is handled as unknown.
    if (Tags.isComposite(s)) {
      switch (s) {
      // Unknown composite tags are skipped by their length, or rejected if Tags.isCritical reports
      // them critical.
      default:
        return handleUnknownTag(s, TLVHelper.readLength( data, offset + 2));

      case 15890:
        return parseNonCriticalExtension( 
          assertion, data, offset, parentTag);

      case 15880:
        return parseSurrogateAttestation( 
          assertion, data, offset, parentTag);

      case 15879:
        return parseBasicFullAttestation( 
          assertion, data, offset, parentTag);

      case 15889:
        // This composite tag is refused outright wherever it appears.
        throw new AuthException(AttestationCertificateChain.unscramble( "" ));

      case 15875:
        return parseKeyRegistrationData( 
          assertion, data, offset, parentTag);

      case 4516:
        return parseBioGroup( 
          assertion, data, offset, parentTag);
      }
    }

    if (s == 11796)
      return 
        parseExtensionData(
        assertion, data, offset, parentTag);
    if (s == 11790)
      return 
        parseAssertionInfo( 
        assertion, data, offset, parentTag);
    if (s == 11789)
      return 
        parseCounters( 
        assertion, data, offset, parentTag);
    if (s == 11788)
      return 
        parsePublicKey( 
        assertion, data, offset, parentTag);
    if (s == 11787)
      return 
        parseAAID( 
        assertion, data, offset, parentTag);
    if (s == 11786)
      return 
        parseFinalChallenge( 
        assertion, data, offset, parentTag);
    if (s == 11785)
      return 
        parseKeyId( 
        assertion, data, offset, parentTag);
    if (s == 11782)
      return 
        parseSignature( 
        assertion, data, offset, parentTag);
    if (s == 11781)
      return 
        parseAttestationCerts( 
        assertion, data, offset, parentTag);
    if (s == 421)
      return 
        parseBioId( 
        assertion, data, offset, parentTag);
    // Tags 420 and 11795 are accepted and skipped without storing anything or marking tagTable, so
    // they may repeat.
    if (s == 420)
    {
      int k = TLVHelper.readLength( data, offset + 2);

      return 4 + k;
    }
    if (s == 11795)
    {
      int k = TLVHelper.readLength( data, offset + 2);

      return 4 + k;
    }

    // Any other simple tag goes through the same critical check as unknown composites.
    short k = TLVHelper.readLength( data, offset + 2);

    return handleUnknownTag(s, k);
  }

  /**
   * Requires the value to be exactly 9 bytes and the element to sit directly under tag 15875; it
   * may appear only once.
   */
  private int parseAAID(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    // The same pattern recurs below: a tag already flagged in tagTable throws before anything is
    // read, and the flag is set only after a successful parse.
    if (this.tagTable.get( Short.valueOf( (short)11787 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (parentTag != 15875)
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    short j = TLVHelper.readLength( data, offset + 2);
    if (j != 9) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    assertion.setAAID(TLVHelper.subArray( data, offset + 4, j ));

    this.tagTable.put( Short.valueOf( (short)11787 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  /**
   * The value must be exactly 7 bytes, laid out as a 2-byte version at +4, a 1-byte mode at +6 and
   * two 2-byte algorithm fields at +7 and +9, which is 2+1+2+2 = 7.
   */
  private int parseAssertionInfo(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)11790 ) ).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (parentTag != 15875) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short i = TLVHelper.readLength( data, offset + 2);
    if (i != 7) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    assertion.setAuthenticatorVersion(Short.valueOf( TLVHelper.readShort( data, offset + 4 ) ));

    assertion.setAuthenticationMode(Byte.valueOf( data[
      (offset + 6)] ));

    assertion.setSignatureAlgAndEncoding(Short.valueOf( TLVHelper.readShort( 
      data, offset + 7 ) ));

    assertion.setPublicKeyAlgAndEncoding(Short.valueOf( TLVHelper.readShort( 
      data, offset + 9 ) ));

    this.tagTable.put( Short.valueOf( (short)11790 ), Boolean.valueOf( true ) );

    return 4 + i;
  }

  /**
   * Parses the composite tag 15879 directly under tag 15873; it is refused if tag 15880 was
   * already seen, so the two attestation kinds exclude each other.
   */
  private int parseBasicFullAttestation(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)15880 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)15879 ) ).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    if (parentTag != 15873) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short j = TLVHelper.readLength( data, offset + 2);

    offset += 4;
    int k = 0;
    int m;
    do
    {
      // Children get parentTag 15879, which parseSignature and parseAttestationCerts accept.
      m = parseElement(assertion, data, offset, (short)15879);

      k += m;
      offset += m;
    }
    while (k < j);
    // The loop stops once k reaches j; a larger k means the last child crossed this element's end.
    if (k != j) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    assertion.setAttestationBasicFull(true);
    this.tagTable.put( Short.valueOf( (short)15879 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  /**
   * Mirror of parseBasicFullAttestation for tag 15880; its children get parentTag 15880, so
   * attestation certificates under it are rejected by parseAttestationCerts.
   */
  private int parseSurrogateAttestation(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)15879 ) ).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)15880 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    if (parentTag != 15873) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    short j = TLVHelper.readLength( data, offset + 2);

    offset += 4;
    int k = 0;
    int m;
    do
    {
      m = parseElement(assertion, data, offset, (short)15880);

      k += m;
      offset += m;
    }
    while (k < j);
    if (k != j) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    // Recorded as false so the assertion tells which of the two attestation kinds was present.
    assertion.setAttestationBasicFull(false);
    this.tagTable.put( Short.valueOf( (short)15880 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  /**
   * Collects the run of consecutive elements tagged 11781 into one certificate array and returns
   * the bytes of the whole run, so the caller skips every certificate at once. For example, two
   * certificates of 300 and 200 bytes return 304 + 204 = 508.
   */
  private int parseAttestationCerts(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)11781 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (parentTag != 15879) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    ArrayList certList = new ArrayList();

    int j = 0;

    int k = 0;

    // collect consecutive entries that carry the same tag
    short s;
    do
    {
      // Bounds-checks each certificate header and length against the array; the first call repeats
      // the header already checked by parseElement.
      s = readElementLength( data, offset );

      byte[] cert = 
        TLVHelper.subArray( data, offset + 4, s );

      k++;
      certList.add(cert);
      j += s + 4;
      offset += s + 4;
      // Stops when fewer than 4 bytes remain, so readTag is not called past the end; the parent's
      // length check then catches a run that overshoots the parent.
      if (offset + 4 > data.length) {
        break;
      }
    }
    while (TLVHelper.readTag( data, offset ) == 11781);

    byte[][] certs = new byte[k][];
    certList.toArray(certs);

    assertion.setCertificates(certs);

    this.tagTable.put( Short.valueOf( (short)11781 ), Boolean.valueOf( true ) );

    return j;
  }

  /**
   * The value must be exactly 8 bytes: a 4-byte sign counter at +4 followed by a 4-byte
   * registration counter at +8.
   */
  private int parseCounters(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)11789 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (parentTag != 15875) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    short j = TLVHelper.readLength( data, offset + 2);
    if (j != 8) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    assertion.setSignCounter(Integer.valueOf( 
      TLVHelper.readInt( data, offset + 4 ) ));
    assertion.setRegCounter(Integer.valueOf( 
      TLVHelper.readInt( data, offset + 8 ) ));

    this.tagTable.put( Short.valueOf( (short)11789 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  /**
   * Accepts a value of any length under tag 15875 and stores a sub-array of it.
   */
  private int parseFinalChallenge(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)11786 ) ).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (parentTag != 15875)
      throw new AuthException( StringDecoder.decode( "" ) );
    short j = TLVHelper.readLength( data, offset + 2);

    assertion.setFinalChallenge(TLVHelper.subArray( data, 
      offset + 4, j ));

    this.tagTable.put( Short.valueOf( (short)11786 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  /**
   * Like parseFinalChallenge, it takes any length and may appear only once under tag 15875.
   */
  private int parseKeyId(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)11785 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (parentTag != 15875)
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    short j = TLVHelper.readLength( data, offset + 2);

    assertion.setKeyId(TLVHelper.subArray( data, 
      offset + 4, j ));

    this.tagTable.put( Short.valueOf( (short)11785 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  /**
   * Parses the composite tag 15875 under tag 15873; its children are the elements whose parse
   * methods require parentTag 15875.
   */
  private int parseKeyRegistrationData(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)15875 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (parentTag != 15873)
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    short i = TLVHelper.readLength( data, offset + 2);

    offset += 4;
    int j = 0;
    int k;
    do
    {
      k = parseElement(assertion, data, offset, (short)15875);

      j += k;
      offset += k;
    }
    while (j < i);
    if (j != i) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    // By this point offset sits at start + 4 + j, so offset - j - 4 is the element start; e.g. an
    // element at 10 with length 20 ends the loop at 34 and yields bytes 10 through 33, 24 in all.
    this.tagTable.put( Short.valueOf( (short)15875 ), Boolean.valueOf( true ) );

    // raw bytes of the whole element, tag and length included
    assertion.setSignedData(TLVHelper.subArray( data, 
      offset - j - 4, j + 4 ));

    return 4 + i;
  }

  /**
   * Any parent is allowed. The flag is set before the children are parsed, so the same tag nested
   * inside itself is rejected as a duplicate.
   */
  private int parseNonCriticalExtension(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)15890 ) ).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    this.tagTable.put( Short.valueOf( (short)15890 ), Boolean.valueOf( true ) );
    short j = TLVHelper.readLength( data, offset + 2);

    offset += 4;
    int k = 0;
    int m;
    do
    {
      m = parseElement(assertion, data, offset, (short)15890);

      k += m;
      offset += m;
    }
    while (k < j);
    if (k != j) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }

    return 4 + j;
  }

  /**
   * Same structure as parseNonCriticalExtension for tag 11796, with no parent check and the
   * seen-flag set before the children.
   */
  private int parseExtensionData(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)11796 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    this.tagTable.put( Short.valueOf( (short)11796 ), Boolean.valueOf( true ) );
    short j = TLVHelper.readLength( data, offset + 2);

    offset += 4;
    int k = 0;
    int m;
    do
    {
      m = parseElement(assertion, data, offset, (short)11796);

      k += m;
      offset += m;
    }
    while (k < j);
    if (k != j) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }

    return 4 + j;
  }

  /**
   * Groups children under parentTag 4516, which is the only parent parseBioId accepts; it is
   * flagged before recursing like the two extension methods.
   */
  private int parseBioGroup(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)4516 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    this.tagTable.put( Short.valueOf( (short)4516 ), Boolean.valueOf( true ) );
    short j = TLVHelper.readLength( data, offset + 2);

    offset += 4;
    int k = 0;
    int m;
    do
    {
      m = parseElement(assertion, data, offset, (short)4516);

      k += m;
      offset += m;
    }
    while (k < j);
    if (k != j) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }

    return 4 + j;
  }

  /**
   * Takes any length and never throws for repeats.
   */
  private int parseBioId(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (parentTag != 4516) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short j = TLVHelper.readLength( data, offset + 2);
    byte[] value = TLVHelper.subArray( data, offset + 4, 
      j );

    // Only the first bio id is stored; later ones are consumed and ignored.
    if (this.tagTable.get( Short.valueOf( (short)421 ) ).booleanValue() == false) {
      assertion.setBioId( value );
      this.tagTable.put( Short.valueOf( (short)421 ), Boolean.valueOf( true ) );
    }

    return 4 + j;
  }

  /**
   * Takes a key value of any length and may appear once under tag 15875.
   */
  private int parsePublicKey(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)11788 ) ).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (parentTag != 15875) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    short j = TLVHelper.readLength( data, offset + 2);
    assertion.setPublicKey(TLVHelper.subArray( data, 
      offset + 4, j ));

    this.tagTable.put( Short.valueOf( (short)11788 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  /**
   * Accepted under either attestation element, but only once in the whole assertion.
   */
  private int parseSignature(RegAssertion assertion, byte[] data, int offset, short parentTag)
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)11782 ) ).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if ((parentTag != 15879) && (parentTag != 15880)) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short j = TLVHelper.readLength( data, offset + 2);
    byte[] value = TLVHelper.subArray( data, offset + 4, 
      j );

    assertion.setSignature(value);

    this.tagTable.put( Short.valueOf( (short)11782 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  /**
   * Throws unless a 4-byte header fits at offset and the signed length fits in the remaining
   * bytes. For example, with a 20-byte array and offset 10 the header fits because 10 <= 16, and
   * the length must be between 0 and 6.
   */
  private short readElementLength(byte[] data, int offset)
    throws AuthException
  {
    if (offset < 0 || offset > data.length - 4) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short len = TLVHelper.readLength( data, offset + 2);
    if (len < 0 || len > data.length - offset - 4) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    return len;
  }

  /**
   * Returns the full element size so the caller skips the value; critical tags throw with the tag
   * number placed in the message.
   */
  private int handleUnknownTag(short tag, short length)
    throws AuthException
  {
    if (Tags.isCritical( tag )) {
      throw new AuthException(StringDecoder.decode( "" ) + 
        tag + AttestationCertificateChain.unscramble( "" ));
    }

    return length + 4;
  }

  /**
   * Every tag that a parse method or validate looks up must be seeded here, because get on an
   * absent key returns null and unboxing it throws.
   */
  private void initTagTable()
  {
    this.tagTable = new Hashtable();

    this.tagTable.put( Short.valueOf( (short)15875 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)11787 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)11790 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)11786 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)11785 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)11789 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)11788 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)15879 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)11782 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)11781 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)15880 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)15890 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)11796 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)4516 ), Boolean.valueOf( false ) );
    this.tagTable.put( Short.valueOf( (short)421 ), Boolean.valueOf( false ) );
  }

  /**
   * Requires tags 15875, 11787, 11790, 11786, 11785, 11789, 11788 and 11782, plus one of 15879 or
   * 15880.
   */
  private void validate()
    throws AuthException
  {
    if (this.tagTable.get( Short.valueOf( (short)15875 ) ).booleanValue() == false) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)11787 ) ).booleanValue() == false) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)11790 ) ).booleanValue() == false) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)11786 ) ).booleanValue() == false) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)11785 ) ).booleanValue() == false) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)11789 ) ).booleanValue() == false) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)11788 ) ).booleanValue() == false) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)11782 ) ).booleanValue() == false) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if ((this.tagTable.get( Short.valueOf( (short)15879 ) ).booleanValue() == false) && 
      (this.tagTable.get( Short.valueOf( (short)15880 ) ).booleanValue() == false)) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (this.tagTable.get( Short.valueOf( (short)15879 ) ).booleanValue() == true) {
      if (this.tagTable.get( Short.valueOf( (short)11781 ) ).booleanValue() == false)
        throw new AuthException( StringDecoder.decode( "" ) );
    }
    else if (this.tagTable.get( Short.valueOf( (short)15880 ) ).booleanValue() == true) {
      if (this.tagTable.get( Short.valueOf( (short)11781 ) ).booleanValue() == true)
        throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
  }
}
