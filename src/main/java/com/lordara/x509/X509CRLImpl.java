/*
 * Holds an X.509 certificate revocation list as parsed fields, decodes it from DER, and rebuilds
 * DER from those fields when they change. Decoding keeps the exact TBSCertList bytes, so verify
 * checks the signature over the bytes that were received. Setters and entry or extension edits set
 * tbsModified, which makes encodeTBSCertList re-encode and recache the inner structure. A second
 * flag, modified, together with tbsModified decides when getEncoded rebuilds the whole CRL. sign
 * sets the inner algorithm, re-encodes the TBSCertList, signs those bytes and stores the result,
 * so a getEncoded call after sign returns the signed form.
 */
package com.lordara.x509;

import com.lordara.asn1.ASN1BitString;
import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extension;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.Name;
import com.lordara.asn1.useful.Time;
import com.lordara.cryptox.util.Hex;
import com.lordara.provider.crypto.LordaraProvider;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

/**
 * This class provides implementation for CRL. <br>
 * <tt>java.security.cert.CRL</tt> is superclass of <tt>X509CRL</tt>. <br>
 * So, the method of this class mainly overrides super class methods.
 * <tt>X509CRL</tt> has fields which save CRL information and relative methods.
 */
public class X509CRLImpl extends X509CRL implements ASN1Type
{
    /**
     * The CRL version is 1-based (1 or 2), not the raw encoded INTEGER. encodeTBSCertList may
     * overwrite it: any extension forces 2.
     */
    protected int version;
    /**
     * The algorithm identifier written inside the TBSCertList, which the signature covers.
     * getSigAlgName and verify read this one.
     */
    protected AlgorithmID sigAlg;
    protected Name issuer;
    protected Time thisUpdate;
    protected Time nextUpdate;
    protected Vector entries;
    protected Extensions extensions;
    /**
     * The outer algorithm identifier that decode reads after the TBSCertList. sign and setSigAlg
     * keep it in step with sigAlg.
     */
    protected AlgorithmID signatureAlg;
    protected ASN1BitString signature;

    /**
     * When true, encodedTBSCertList is stale and the next encodeTBSCertList call rebuilds it.
     * Every setter of a field inside the TBSCertList sets this flag.
     */
    protected boolean tbsModified;
    /**
     * Cached TBSCertList DER. After decode it holds the received bytes unchanged.
     */
    protected byte[] encodedTBSCertList;
    /**
     * Marks a change outside the TBSCertList (signature or algorithm) so getEncoded rebuilds the
     * full encoding.
     */
    protected boolean modified;
    /**
     * Cached full CRL encoding. It is filled by getEncoded or by decode(byte[]).
     */
    protected byte[] encoded;

    /**
     * This constructor creates <tt>X509CRLImpl</tt> class. <br>
     * And it initializes fields by calling this constructor.
     */
    public X509CRLImpl()
    {
        // Starting with a null cache and tbsModified true means the first encoding is always built
        // from the fields. nextUpdate stays null because it is optional, and signature stays null
        // until decode, sign or setSignature fills it.
        encodedTBSCertList = null;
        tbsModified = true;
        sigAlg = new AlgorithmID();
        issuer = new Name();
        thisUpdate = new Time();
        nextUpdate = null;
        entries = new Vector();
        extensions = new Extensions();

        signatureAlg = new AlgorithmID();
    }

    /**
     * This constructor creates <tt>X509CRLImpl</tt> instance using
     * <tt>InputStream</tt> which delivered by parameter. <br>
     * And the input stream is decoded by DER decoder.
     */
    public X509CRLImpl(InputStream inStream) throws CRLException, IOException
    {
        // Fields are created by the no-argument constructor first, because decode writes into the
        // existing sigAlg, issuer, thisUpdate and extensions objects.
        this();
        try
        {
            decode(inStream);
        }
        catch (ASN1Exception e)
        {
            // An I/O failure wrapped by the decoder is rethrown as the original IOException. Any
            // other decode problem becomes a CRLException.
            Throwable t = e.getCause();
            if (t instanceof IOException)
            {
                throw (IOException) t;
            }
            else
            {
                throw new CRLException("X509CRL." + e.toString());
            }
        }
        catch (Exception e)
        {
            throw new CRLException("X509CRL." + e.toString());
        }
    }

    /**
     * This constructor creates <tt>X509CRLImpl</tt> instance using input array
     * of byte delivered by parameter. <br>
     * And the byte array is decoded by DER decoder.
     */
    public X509CRLImpl(byte[] inData) throws CRLException
    {
        // A byte array cannot raise I/O errors the way a stream can, so every failure here is
        // reported as a CRLException.
        this();
        try
        {
            decode(inData);
        }
        catch (Exception e)
        {
            throw new java.security.cert.CRLException("X509CRL." + e.toString());
        }
    }

    /**
     * Encodes the TBSCertList by DER encoder, reusing the cached encoding if unchanged.
     */
    private byte[] encodeTBSCertList() throws ASN1Exception
    {
        // The cached bytes are returned only when no TBS field has changed since they were built
        // or decoded.
        if (!tbsModified && encodedTBSCertList != null) { return encodedTBSCertList; }
        DEREncoder encoder = new DEREncoder();
        int marker = encoder.encodeSequence();
        // The version is derived from the content. With extensions it becomes 2. Without them, any
        // value below 2 becomes 1, while a value of 2 or more is kept.
        if (extensions.size() > 0)
        {
            version = 2;
        }
        else if (version < 2)
        {
            version = 1;
        }
        // The version INTEGER is omitted for v1. For v2 the encoded value is version minus one, so
        // 2 is written as INTEGER 1.
        if (version > 1)
        {
            encoder.encodeInteger(version - 1);
        }
        sigAlg.encode(encoder);
        issuer.encode(encoder);
        thisUpdate.encode(encoder);
        if (nextUpdate != null)
        {
            nextUpdate.encode(encoder);
        }
        // An empty entry list omits the revokedCertificates SEQUENCE entirely instead of writing
        // an empty one.
        if (entries.size() > 0)
        {
            int a = encoder.encodeSequenceOf();
            for (int i = 0; i < entries.size(); i++)
            {
                X509CRLEntry e = (X509CRLEntry) entries.elementAt(i);
                try
                {
                    // Each entry contributes its own complete encoding. Its CRLException is
                    // converted because this method may only throw ASN1Exception.
                    encoder.encodeAny(e.getEncoded());
                }
                catch (CRLException ce)
                {
                    throw new ASN1Exception(ce.toString());
                }
            }
            encoder.endOf(a);
        }
        if (extensions.size() > 0)
        {
            // Extensions go inside an explicit context tag [0] and are written only when at least
            // one exists.
            int b = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
            encoder.encodeAny(extensions.getEncoded());
            encoder.endOf(b);
        }

        encoder.endOf(marker);

        // Finished
        encodedTBSCertList = encoder.toByteArray();
        encoder.finish();
        // Clearing the flag after the bytes are stored is what lets later calls reuse them.
        tbsModified = false;

        return encodedTBSCertList;
    }

    /**
     * Entries are appended in call order and are not checked for duplicate serial numbers.
     */
    public void add(X509CRLEntry entry)
    {
        tbsModified = true;
        entries.addElement(entry);
    }

    public void addExtension(Extension extension)
    {
        tbsModified = true;
        extensions.add(extension);
    }

    public void clearExtensions()
    {
        tbsModified = true;
        extensions.clear();
    }

    /**
     * Parses the contents of CRL.
     */
    public void decode(ASN1Decoder decoder) throws ASN1Exception
    {
        // Indefinite-length encoding is turned off while the CRL is parsed. The caller's setting
        // is restored once parsing completes.
        boolean old = decoder.IndefiniteLengthAllowed();
        decoder.allowIndefiniteLength(false);

        int marker = decoder.decodeSequence();
        // The raw TBSCertList bytes are captured before they are parsed. They become the cache, so
        // getTBSCertList and verify see exactly the received bytes.
        encodedTBSCertList = decoder.decodeAnyAsByteArray();
        tbsModified = false;
        byte[] b = encodedTBSCertList;
        // The captured bytes are parsed by a separate decoder, while the outer decoder continues
        // with the algorithm and signature that follow.
        DERDecoder subdecoder = new DERDecoder(b);
        int sub = subdecoder.decodeSequence();
        // 2 = INTEGER (optional version)
        if (subdecoder.nextIsOptional(2))
        {
            version = 1;
        }
        else
        {
            // The stored value is one more than the encoded INTEGER, so an encoded 1 becomes
            // version 2. An absent version means 1.
            version = subdecoder.decodeIntegerAsInt();
            version++;
        }
        sigAlg.decode(subdecoder);
        issuer.decode(subdecoder);
        thisUpdate.decode(subdecoder);
        // The peeked tag decides whether the optional nextUpdate is present. If it is absent,
        // nextUpdate is set to null so a value from an earlier decode does not remain.
        int peek = subdecoder.peekNextTag();
        // 23 = UTCTime, 24 = GeneralizedTime
        if (peek == 23 || peek == 24)
        {
            if (nextUpdate == null)
            {
                nextUpdate = new Time();
            }
            nextUpdate.decode(subdecoder);
        }
        else
        {
            nextUpdate = null;
        }
        // Entries from any earlier decode are discarded before the new list is read.
        entries.removeAllElements();
        // 16 = SEQUENCE (optional revoked certificates)
        if (!subdecoder.nextIsOptional(16))
        {
            int a = subdecoder.decodeSequenceOf();
            while (!subdecoder.endOf(a))
            {
                // Entries are read until the revokedCertificates SEQUENCE is exhausted, and each
                // is held as an X509CRLEntryImpl.
                X509CRLEntryImpl e = new X509CRLEntryImpl();
                e.decode(subdecoder);
                entries.addElement(e);
            }
        }
        if (!subdecoder.nextIsOptional(ASN1Tag.makeExplicitTag(0)))
        {
            int c = subdecoder.decodeExplicit(ASN1Tag.makeExplicitTag(0));
            extensions.decode(subdecoder);
            subdecoder.endOf(c);
        }
        subdecoder.endOf(sub);
        // The outer algorithm and signature are read from the original decoder, after the
        // TBSCertList element.
        signatureAlg.decode(decoder);
        signature = decoder.decodeBitString();
        decoder.endOf(marker);
        decoder.allowIndefiniteLength(old);
    }

    public void decode(InputStream inStream) throws com.lordara.asn1.ASN1Exception
    {
        DERDecoder d = new DERDecoder(inStream);
        decode(d);
    }

    public void decode(byte[] inData) throws ASN1Exception
    {
        DERDecoder d = new DERDecoder(inData);
        decode(d);
        // Keeping a copy of the input lets getEncoded return the original bytes without
        // re-encoding, as long as nothing is modified. Decoding from a stream does not fill this
        // cache.
        encoded = inData.clone();
        modified = false;
    }

    /**
     * Encodes the CRL by DER encoder.
     */
    public void encode(ASN1Encoder encoder) throws ASN1Exception
    {
        // The TBSCertList comes from encodeTBSCertList, so cached or decoded bytes are reused when
        // unchanged. The algorithm written after it is sigAlg.
        int final1 = encoder.encodeSequence();
        encoder.encodeAny(encodeTBSCertList());
        sigAlg.encode(encoder);
        encoder.encodeBitString(signature);
        encoder.endOf(final1);
    }

    /**
     * Two CRLs are equal when their full DER encodings match byte for byte. Any encoding failure
     * makes the result false.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof X509CRL)
        {
            try
            {
                byte[] b1 = getEncoded();
                byte[] b2 = ((X509CRL) obj).getEncoded();
                if (b1.length == b2.length)
                {
                    for (int i = 0; i < b1.length; i++)
                    {
                        if (b1[i] != b2[i]) { return false; }
                    }
                    return true;
                }
            }
            catch (Exception e)
            {
                return false;
            }
        }
        return false;
    }

    public int getCRLEntrySize()
    {
        return entries.size();
    }

    public Set getCriticalExtensionOIDs()
    {
        return extensions.getCriticalOIDs();
    }

    /**
     * The full encoding is rebuilt when either flag is set or nothing is cached yet. Otherwise the
     * cached array itself is returned.
     */
    public byte[] getEncoded() throws CRLException
    {
        try
        {
            if (tbsModified || modified || encoded == null)
            {
                DEREncoder encoder = new DEREncoder();
                this.encode(encoder);
                encoded = encoder.toByteArray();

                encoder.finish();
                modified = false;
            }
        }
        catch (ASN1Exception e)
        {
            throw new CRLException(e.toString());
        }

        return encoded;
    }

    public Extension getExtension(String oid)
    {
        return extensions.getExtension(oid);
    }

    public byte[] getExtensionValue(String oid)
    {
        // The extension classes are built from the content of extnValue, as for X509CertImpl.
        return extensions.getExtValue(oid);
    }

    /**
     * Returns the live Extensions object. Changes made through it do not set tbsModified.
     */
    public Extensions getExtensions()
    {
        return extensions;
    }

    public Principal getIssuerDN()
    {
        return issuer;
    }
    
    /**
     * Builds the principal from the issuer Name's DER encoding. Any failure during that conversion
     * yields null.
     */
    public X500Principal getIssuerX500Principal()
    {
        X500Principal x500Principal = null;
    	
    	try
    	{
    		x500Principal = new X500Principal(issuer.getEncoded());
    	}
    	catch(Exception e)
    	{
    		
    	}
    	return x500Principal;
    }

    public Date getNextUpdate()
    {
        if (nextUpdate == null)
        {
            return null;
        }
        else
        {
            // A nextUpdate that reads as earlier than thisUpdate is moved forward by 100 years.
            // For example, a value 30 years before thisUpdate becomes 70 years after it. An
            // ordered pair is returned unchanged.
            if (nextUpdate.getTime().before(thisUpdate.getTime()))
            {
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                c.setTime(nextUpdate.getTime());
                c.add(Calendar.YEAR, 100);
                return new Date(c.getTime().getTime());
            }
            else
            {
                return nextUpdate.getTime();
            }
        }
    }

    public Set getNonCriticalExtensionOIDs()
    {
        return extensions.getNonCriticalOIDs();
    }

    /**
     * A linear scan that returns the first entry whose serial number matches, or null if none
     * does.
     */
    public X509CRLEntry getRevokedCertificate(BigInteger serialNumber)
    {
        for (int i = 0; i < entries.size(); i++)
        {
            X509CRLEntry e = (X509CRLEntry) entries.elementAt(i);
            if (serialNumber.equals(e.getSerialNumber())) { return e; }
        }
        return null;
    }

    public Set getRevokedCertificates()
    {
        // An empty CRL gives null rather than an empty set. Otherwise the set holds the same entry
        // objects as the list.
        if (entries.size() > 0)
        {
            return new HashSet(entries);
        }
        else
        {
            return null;
        }
    }

    public String getSigAlgName()
    {
        return sigAlg.getAlgName();
    }

    public String getSigAlgOID()
    {
        return sigAlg.getAlg();
    }

    public byte[] getSigAlgParams()
    {
        return sigAlg.getParameter();
    }

    public byte[] getSignature()
    {
        return signature.getAsByteArray();
    }

    public byte[] getTBSCertList() throws java.security.cert.CRLException
    {
        byte[] r = null;
        try
        {
            r = encodeTBSCertList();
        }
        catch (ASN1Exception e)
        {
            throw new CRLException(e.toString());
        }
        // When encoding succeeds, this returns the same cached array that encodeTBSCertList holds.
        if (r == null) { throw new CRLException("Unable to encode TBSCertList"); }
        return r;
    }

    public Date getThisUpdate()
    {
        return thisUpdate.getTime();
    }

    public int getVersion()
    {
        return version;
    }

    public boolean hasExtensions()
    {
        return (extensions.size() > 0);
    }

    public boolean hasUnsupportedCriticalExtension()
    {
        return false;
    }

    /**
     * A certificate of another class is re-parsed from its encoding, and a failed parse counts as
     * not revoked. The serial number is looked up only when the certificate's issuer equals this
     * CRL's issuer.
     */
    public boolean isRevoked(Certificate cert)
    {
        X509CertImpl x;
        if (cert instanceof X509CertImpl)
        {
            x = (X509CertImpl) cert;
        }
        else
        {
            try
            {
                x = new X509CertImpl(cert.getEncoded());
            }
            catch (Exception e)
            {
                return false;
            }
        }
        if (!issuer.equals(x.getIssuerDN())) { return false; }
        X509CRLEntry e = getRevokedCertificate(x.getSerialNumber());
        return e != null;
    }

    public void removeExtension(String oid)
    {
        tbsModified = true;
        extensions.remove(oid);
    }

    public void setIssuerDN(Name name)
    {
        tbsModified = true;
        this.issuer = name;
    }

    /**
     * Unlike the Name overload, this overload changes the existing Name object in place instead of
     * replacing it.
     */
    public void setIssuerDN(String name)
    {
        tbsModified = true;
        issuer.set(name);
    }

    /**
     * Creates the optional Time on first use. No method here sets it back to absent.
     */
    public void setNextUpdate(Date nextUpdate)
    {
        tbsModified = true;
        if (this.nextUpdate == null)
        {
            this.nextUpdate = new Time();
        }
        this.nextUpdate.setTime(nextUpdate);
    }

    /**
     * Both algorithm fields receive separate clones. Both flags are set because the identifier
     * appears inside and outside the TBSCertList.
     */
    public void setSigAlg(AlgorithmID a)
    {
        sigAlg = (AlgorithmID) a.clone();
        signatureAlg = (AlgorithmID) a.clone();
        tbsModified = true;
        modified = true;
    }

    /**
     * Only modified is set, because the signature lies outside the TBSCertList, so its cached
     * bytes stay valid.
     */
    public void setSignature(byte[] signature)
    {
        if (this.signature == null)
        {
            this.signature = new ASN1BitString();
        }
        this.signature.setByteArray(signature);
        modified = true;
    }

    public void setThisUpdate(Date date)
    {
        tbsModified = true;
        thisUpdate.setTime(date);
    }

    public void setVersion(int version)
    {
        tbsModified = true;
        this.version = version;
    }

    /**
     * Makes signature value to DER encoded signature with created TBSCertList.
     */
    public void sign(PrivateKey key, AlgorithmID algID) throws java.security.cert.CRLException, InvalidKeyException, NoSuchAlgorithmException
    {
        sign(key, algID, LordaraProvider.NAME);
    }

    /**
     * A null provider falls back to the default provider lookup in java.security.Signature. A
     * missing named provider is reported as a CRLException.
     */
    public void sign(PrivateKey key, AlgorithmID algID, String provider) throws java.security.cert.CRLException, InvalidKeyException, NoSuchAlgorithmException
    {
        java.security.Signature signer = null;
        try
        {
            if (provider == null)
            {
                signer = java.security.Signature.getInstance(algID.getAlgName());
            }
            else
            {
                signer = java.security.Signature.getInstance(algID.getAlgName(), provider);
            }
        }
        catch (NoSuchProviderException e)
        {
            e.printStackTrace();
            throw new CRLException(e.toString());
        }
        // sigAlg must be set and tbsModified raised before the TBSCertList is encoded, because the
        // algorithm identifier is part of the signed bytes.
        this.sigAlg = algID;
        tbsModified = true;
        try
        {
            signer.initSign(key);
            // The first call builds and caches the TBSCertList encoding. The call on the next line
            // returns those same cached bytes for signing.
            getTBSCertList();
            signer.update(getTBSCertList());
            byte[] enc = signer.sign();
            if (signature == null)
            {
                signature = new ASN1BitString();
            }
            signature.setByteArray(enc);
            // modified is set here, so a full encoding cached before signing is rebuilt by
            // getEncoded().
            modified = true;
            // The outer identifier now refers to the same AlgorithmID object as sigAlg, not a
            // copy.
            signatureAlg = sigAlg;
        }
        catch (SignatureException e)
        {
            throw new CRLException(e.toString());
        }
    }

    public String toString()
    {
        StringBuffer strBuf = new StringBuffer(8192);
        strBuf.append("Version : ");
        strBuf.append(version);
        strBuf.append('\n');

        strBuf.append("Signature Algorithm : ");
        strBuf.append(sigAlg.getAlgName());
        strBuf.append('\n');
        strBuf.append("Issuer : ");
        strBuf.append(issuer.toString());
        strBuf.append('\n');
        strBuf.append("This Update : ");
        strBuf.append(thisUpdate.toString());
        strBuf.append('\n');
        if (nextUpdate != null)
        {
            strBuf.append("Next Update : ");
            strBuf.append(nextUpdate.toString());
            strBuf.append('\n');
        }

        strBuf.append("CRL Entries : ");
        strBuf.append(entries.size());
        strBuf.append(" entries\n");

        for (int i = 0; i < entries.size(); i++)
        {
            Object obj = entries.elementAt(i);
            // Entries of this package's class append themselves with a level argument of 1. Other
            // entries use their own toString.
            if (obj instanceof X509CRLEntryImpl)
            {
                ((X509CRLEntryImpl) obj).toString(strBuf, 1);
            }
            else
            {
                strBuf.append(obj.toString());
            }
        }
        if (extensions.size() > 0)
        {
            X509ExtensionBuilder b = new X509ExtensionBuilder();
            strBuf.append("X509v3 Extensions :\n");
            for (int i = 0; i < extensions.size(); i++)
            {
                // Each stored extension is passed through the builder, and the built object
                // appends itself with a level argument of 1.
                b.build(extensions.elementAt(i)).toString(strBuf, 1);
            }
        }
        strBuf.append("SignatureAlgorithm : ").append(signatureAlg.getAlgName()).append('\n');
        strBuf.append("Signature : ").append(signature.getUnusedBits()).append(" unused bits\n");
        strBuf.append(Hex.prettyDump(signature.getAsByteArray(), 48, ' ', 1)).append('\n');

        return new String(strBuf);
    }

    /**
     * Verifies this CRL which has received with decoding, using signature
     * algorithm of this CRL and initializing signature with CA's public key.
     */
    public void verify(PublicKey pubkey) throws java.security.cert.CRLException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException,
            SignatureException
    {
        verify(pubkey, LordaraProvider.NAME);
    }

    /**
     * Algorithm and data both come from the TBSCertList. For a decoded, unmodified CRL this means
     * the received bytes are checked against the received signature. A mismatch is reported as a
     * CRLException, not as a false result.
     */
    public void verify(PublicKey pubkey, String provider) throws java.security.cert.CRLException, NoSuchAlgorithmException, InvalidKeyException,
            NoSuchProviderException, SignatureException
    {
        java.security.Signature sig = null;
        if (provider == null)
        {
            sig = java.security.Signature.getInstance(getSigAlgName());
        }
        else
        {
            sig = java.security.Signature.getInstance(getSigAlgName(), provider);
        }
        sig.initVerify(pubkey);
        sig.update(getTBSCertList());
        if (!sig.verify(getSignature())) { throw new java.security.cert.CRLException("Bad Signature"); }
    }
}
