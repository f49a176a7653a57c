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
  private Hashtable<Short, Boolean> tagTable;

  public RegAssertion decode(byte[] paramArrayOfByte)
    throws AuthException
  {
    RegAssertion localRegAssertion = new RegAssertion();
    int i = 0;

    int length = readElementLength( paramArrayOfByte, i );

    if ( TLVHelper.readTag( paramArrayOfByte, i ) != 15873 )
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    this.initTagTable();

    i += 4;
    int j;
    do
    {
      j = this.parseElement( 
        localRegAssertion, paramArrayOfByte, i, (short)15873);
      i += j;
      length -= j;
    }
    while (length > 0);
    if (length != 0)
      throw new AuthException( StringDecoder.decode( "" ) );
    try
    {
      this.validate();
    } catch (AuthException localAuthException) {
      throw localAuthException;
    }
    return localRegAssertion;
  }

  private int parseElement(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    readElementLength( paramArrayOfByte, paramInt );

    short s = TLVHelper.readTag(paramArrayOfByte, paramInt);

    if (Tags.isComposite(s)) {
      switch (s) {
      default:
        return handleUnknownTag(s, TLVHelper.readLength( paramArrayOfByte, paramInt + 2));

      case 15890:
        return parseNonCriticalExtension( 
          paramRegAssertion, paramArrayOfByte, paramInt, paramShort);

      case 15880:
        return parseSurrogateAttestation( 
          paramRegAssertion, paramArrayOfByte, paramInt, paramShort);

      case 15879:
        return parseBasicFullAttestation( 
          paramRegAssertion, paramArrayOfByte, paramInt, paramShort);

      case 15889:
        throw new AuthException(AttestationCertificateChain.unscramble( "" ));

      case 15875:
        return parseKeyRegistrationData( 
          paramRegAssertion, paramArrayOfByte, paramInt, paramShort);

      case 4516:
        return parseBioGroup( 
          paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
      }
    }

    if (s == 11796)
      return 
        parseExtensionData(
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 11790)
      return 
        parseAssertionInfo( 
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 11789)
      return 
        parseCounters( 
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 11788)
      return 
        parsePublicKey( 
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 11787)
      return 
        parseAAID( 
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 11786)
      return 
        parseFinalChallenge( 
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 11785)
      return 
        parseKeyId( 
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 11782)
      return 
        parseSignature( 
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 11781)
      return 
        parseAttestationCerts( 
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 421)
      return 
        parseBioId( 
        paramRegAssertion, paramArrayOfByte, paramInt, paramShort);
    if (s == 420)
    {
      int k = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

      return 4 + k;
    }
    if (s == 11795)
    {
      int k = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

      return 4 + k;
    }

    short k = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

    return handleUnknownTag(s, k);
  }

  private int parseAAID(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)11787 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (paramShort != 15875)
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);
    if (j != 9) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    paramRegAssertion.setAAID(TLVHelper.subArray( paramArrayOfByte, paramInt + 4, j ));

    this.tagTable.put( Short.valueOf( (short)11787 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseAssertionInfo(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)11790 ) )).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (paramShort != 15875) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short i = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);
    if (i != 7) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    paramRegAssertion.setAuthenticatorVersion(Short.valueOf( TLVHelper.readShort( paramArrayOfByte, paramInt + 4 ) ));

    paramRegAssertion.setAuthenticationMode(Byte.valueOf( paramArrayOfByte[
      (paramInt + 6)] ));

    paramRegAssertion.setSignatureAlgAndEncoding(Short.valueOf( TLVHelper.readShort( 
      paramArrayOfByte, paramInt + 7 ) ));

    paramRegAssertion.setPublicKeyAlgAndEncoding(Short.valueOf( TLVHelper.readShort( 
      paramArrayOfByte, paramInt + 9 ) ));

    this.tagTable.put( Short.valueOf( (short)11790 ), Boolean.valueOf( true ) );

    return 4 + i;
  }

  private int parseBasicFullAttestation(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)15880 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)15879 ) )).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    if (paramShort != 15873) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

    paramInt += 4;
    int k = 0;
    int m;
    do
    {
      m = parseElement(paramRegAssertion, paramArrayOfByte, paramInt, (short)15879);

      k += m;
      paramInt += m;
    }
    while (k < j);
    if (k != j) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    paramRegAssertion.setAttestationBasicFull(true);
    this.tagTable.put( Short.valueOf( (short)15879 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseSurrogateAttestation(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)15879 ) )).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)15880 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    if (paramShort != 15873) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

    paramInt += 4;
    int k = 0;
    int m;
    do
    {
      m = parseElement(paramRegAssertion, paramArrayOfByte, paramInt, (short)15880);

      k += m;
      paramInt += m;
    }
    while (k < j);
    if (k != j) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    paramRegAssertion.setAttestationBasicFull(false);
    this.tagTable.put( Short.valueOf( (short)15880 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseAttestationCerts(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)11781 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (paramShort != 15879) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    ArrayList localArrayList = new ArrayList();

    int j = 0;

    int k = 0;

    // collect consecutive entries that carry the same tag
    short s;
    do
    {
      s = readElementLength( paramArrayOfByte, paramInt );

      byte[] arrayOfByte = 
        TLVHelper.subArray( paramArrayOfByte, paramInt + 4, s );

      k++;
      localArrayList.add(arrayOfByte);
      j += s + 4;
      paramInt += s + 4;
      if (paramInt + 4 > paramArrayOfByte.length) {
        break;
      }
    }
    while (TLVHelper.readTag( paramArrayOfByte, paramInt ) == 11781);

    byte[][] arrayOfByte1 = new byte[k][];
    localArrayList.toArray(arrayOfByte1);

    paramRegAssertion.setCertificates(arrayOfByte1);

    this.tagTable.put( Short.valueOf( (short)11781 ), Boolean.valueOf( true ) );

    return j;
  }

  private int parseCounters(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)11789 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (paramShort != 15875) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);
    if (j != 8) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    paramRegAssertion.setSignCounter(Integer.valueOf( 
      TLVHelper.readInt( paramArrayOfByte, paramInt + 4 ) ));
    paramRegAssertion.setRegCounter(Integer.valueOf( 
      TLVHelper.readInt( paramArrayOfByte, paramInt + 8 ) ));

    this.tagTable.put( Short.valueOf( (short)11789 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseFinalChallenge(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)11786 ) )).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (paramShort != 15875)
      throw new AuthException( StringDecoder.decode( "" ) );
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

    paramRegAssertion.setFinalChallenge(TLVHelper.subArray( paramArrayOfByte, 
      paramInt + 4, j ));

    this.tagTable.put( Short.valueOf( (short)11786 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseKeyId(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)11785 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (paramShort != 15875)
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

    paramRegAssertion.setKeyId(TLVHelper.subArray( paramArrayOfByte, 
      paramInt + 4, j ));

    this.tagTable.put( Short.valueOf( (short)11785 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseKeyRegistrationData(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)15875 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (paramShort != 15873)
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    short i = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

    paramInt += 4;
    int j = 0;
    int k;
    do
    {
      k = parseElement(paramRegAssertion, paramArrayOfByte, paramInt, (short)15875);

      j += k;
      paramInt += k;
    }
    while (j < i);
    if (j != i) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    this.tagTable.put( Short.valueOf( (short)15875 ), Boolean.valueOf( true ) );

    // raw bytes of the whole element, tag and length included
    paramRegAssertion.setSignedData(TLVHelper.subArray( paramArrayOfByte, 
      paramInt - j - 4, j + 4 ));

    return 4 + i;
  }

  private int parseNonCriticalExtension(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)15890 ) )).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

    paramInt += 4;
    int k = 0;
    int m;
    do
    {
      m = parseElement(paramRegAssertion, paramArrayOfByte, paramInt, (short)15890);

      k += m;
      paramInt += m;
    }
    while (k < j);
    if (k != j) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    this.tagTable.put( Short.valueOf( (short)15890 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseExtensionData(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)11796 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

    paramInt += 4;
    int k = 0;
    int m;
    do
    {
      m = parseElement(paramRegAssertion, paramArrayOfByte, paramInt, (short)11796);

      k += m;
      paramInt += m;
    }
    while (k < j);
    if (k != j) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    this.tagTable.put( Short.valueOf( (short)11796 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseBioGroup(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)4516 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);

    paramInt += 4;
    int k = 0;
    int m;
    do
    {
      m = parseElement(paramRegAssertion, paramArrayOfByte, paramInt, (short)4516);

      k += m;
      paramInt += m;
    }
    while (k < j);
    if (k != j) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    this.tagTable.put( Short.valueOf( (short)4516 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseBioId(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (paramShort != 4516) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);
    byte[] arrayOfByte = TLVHelper.subArray( paramArrayOfByte, paramInt + 4, 
      j );

    if (((Boolean)this.tagTable.get( Short.valueOf( (short)421 ) )).booleanValue() == false) {
      paramRegAssertion.setBioId( arrayOfByte );
      this.tagTable.put( Short.valueOf( (short)421 ), Boolean.valueOf( true ) );
    }

    return 4 + j;
  }

  private int parsePublicKey(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)11788 ) )).booleanValue() == true) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (paramShort != 15875) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);
    paramRegAssertion.setPublicKey(TLVHelper.subArray( paramArrayOfByte, 
      paramInt + 4, j ));

    this.tagTable.put( Short.valueOf( (short)11788 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private int parseSignature(RegAssertion paramRegAssertion, byte[] paramArrayOfByte, int paramInt, short paramShort)
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)11782 ) )).booleanValue() == true) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if ((paramShort != 15879) && (paramShort != 15880)) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short j = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);
    byte[] arrayOfByte = TLVHelper.subArray( paramArrayOfByte, paramInt + 4, 
      j );

    paramRegAssertion.setSignature(arrayOfByte);

    this.tagTable.put( Short.valueOf( (short)11782 ), Boolean.valueOf( true ) );

    return 4 + j;
  }

  private short readElementLength(byte[] paramArrayOfByte, int paramInt)
    throws AuthException
  {
    if (paramInt < 0 || paramInt > paramArrayOfByte.length - 4) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    short len = TLVHelper.readLength( paramArrayOfByte, paramInt + 2);
    if (len < 0 || len > paramArrayOfByte.length - paramInt - 4) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }
    return len;
  }

  private int handleUnknownTag(short paramShort1, short paramShort2)
    throws AuthException
  {
    if (Tags.isCritical( paramShort1 )) {
      throw new AuthException(StringDecoder.decode( "" ) + 
        paramShort1 + AttestationCertificateChain.unscramble( "" ));
    }

    return paramShort2 + 4;
  }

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

  private void validate()
    throws AuthException
  {
    if (((Boolean)this.tagTable.get( Short.valueOf( (short)15875 ) )).booleanValue() == false) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)11787 ) )).booleanValue() == false) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)11790 ) )).booleanValue() == false) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)11786 ) )).booleanValue() == false) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)11785 ) )).booleanValue() == false) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)11789 ) )).booleanValue() == false) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)11788 ) )).booleanValue() == false) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)11782 ) )).booleanValue() == false) {
      throw new AuthException( StringDecoder.decode( "" ) );
    }if ((((Boolean)this.tagTable.get( Short.valueOf( (short)15879 ) )).booleanValue() == false) && 
      (((Boolean)this.tagTable.get( Short.valueOf( (short)15880 ) )).booleanValue() == false)) {
      throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }if (((Boolean)this.tagTable.get( Short.valueOf( (short)15879 ) )).booleanValue() == true) {
      if (((Boolean)this.tagTable.get( Short.valueOf( (short)11781 ) )).booleanValue() == false)
        throw new AuthException( StringDecoder.decode( "" ) );
    }
    else if (((Boolean)this.tagTable.get( Short.valueOf( (short)15880 ) )).booleanValue() == true) {
      if (((Boolean)this.tagTable.get( Short.valueOf( (short)11781 ) )).booleanValue() == true)
        throw new AuthException( AttestationCertificateChain.unscramble( "" ) );
    }
  }
}
