package com.lordara.keystore.lordaraKeyStore;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.ASN1Type;
import com.lordara.asn1.DEREncoder;
import com.lordara.asn1.useful.AlgorithmID;
import com.lordara.asn1.useful.Extensions;
import com.lordara.asn1.useful.IssuerAndSerialNumber;
import com.lordara.asn1.useful.Name;
import com.lordara.cryptox.SecretKey;
import com.lordara.keystore.EnhancedKeyStoreException;
import com.lordara.pkcs.pkcs8.EncryptedPrivateKeyInfo;
import com.lordara.x509.extensions.SubjectKeyIdentifier;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 *   This class provides the ASN1 encodings of X.509 certificates, private keys, and secret keys.  
 *   To store X.509 certificates and private keys in a secure manner, private keys are encrypted with 
 *   specified algorithm names and passwords and stored together with their corresponding certificate chains. 
 *   Secret keys are secured also in a similar method.
 *
 * 	@see KeyStoreEntry
 */
public class TBMKeyStore implements ASN1Type
{
    private int version = 0;



    
	private Name                  owner                   = null;
	private Name                  creator                 = null;
	private Vector                entries                 = new Vector(); 		// The entries


	private Extensions                extensions              = null;
	private Hashtable                 privateKeysByIssuer     = new Hashtable();
	private Hashtable                 privateKeysBySubjectKeyId = new Hashtable();
	private Hashtable                 privateKeysByAlias      = new Hashtable();
	private Hashtable                 certificatesByIssuer    = new Hashtable();
	private Hashtable                 certificatesBySubjectKeyId = new Hashtable();
	private Hashtable                 certificatesByAlias     = new Hashtable();
	private Hashtable                 secretKeysBySecretKeyId = new Hashtable();
	private Hashtable                 secretKeysByAlias       = new Hashtable();



    /**
     * Given a keystore entry for a private key, remove that entry from the indices.
     */
   private boolean removePrivateKeyEntry(KeyStoreEntry entry) 
   {
     boolean result = false;
     if(entry != null) 
	{
         String alias = entry.getAlias();

         Certificate certChain[] = entry.getCertChain();
         if(certChain != null) 
         {
              Certificate cert = null;
              if(certChain[0] != null) 
		{
                  cert = (Certificate)certChain[0];
              }
              if(cert != null) 
		{
                  byte[] subjectKeyId = getSubjectKeyIdentifier(cert);
                  if(subjectKeyId != null) 
		{
                       // The byte-array identifiers are turned into String keys with the platform
                       // default charset. The same conversion must be used on every put, get and
                       // remove, or lookups stop matching.
                       privateKeysBySubjectKeyId.remove(new String(subjectKeyId));
                  }
                  // The entry is removed only when the first chain certificate is non-null. With
                  // an empty chain array, certChain[0] throws ArrayIndexOutOfBoundsException.
                  IssuerAndSerialNumber ias = getIssuerAndSerialNumber(cert);
                  privateKeysByIssuer.remove(ias);
                  privateKeysByAlias.remove(alias);
                  // Vector.removeElement removes the first element equal to the entry. The entry
                  // must also leave all three private-key indices so that counts from
                  // getPrivateKeySize stay in step with getSize.
                  entries.removeElement(entry);
                  result = true;
             }
         }
     }
     return result;
   }


    /**
     * Given a keystore entry for a certificate, remove that entry from the indices.
     */
    private boolean removeCertificateEntry(KeyStoreEntry entry) 
    {
      boolean result ;
      // A null entry means the lookup by issuer or subject key id found nothing. In that case
      // false is returned and nothing is touched.
      if(entry == null) 
      {
           result = false;
      } 
      else 
      {
           String alias = entry.getAlias();
           Certificate cert = entry.getCertificate();
           // The subject key id is recomputed from the stored certificate. It must yield the same
           // bytes as at add time to hit the same index key.
           byte[] subjectKeyId = getSubjectKeyIdentifier(cert);
           if(subjectKeyId != null) 
	{
             certificatesBySubjectKeyId.remove(new String(subjectKeyId));
          }
          IssuerAndSerialNumber ias = getIssuerAndSerialNumber(cert);
          certificatesByIssuer.remove(ias);
          certificatesByAlias.remove(alias);
          entries.removeElement(entry);
          result = true;
      }
      return result;

   }

    /**
     * Given a keystore entry for a secret key, remove that entry from the indices.
     */
   private boolean removeSecretKeyEntry(KeyStoreEntry entry) 
  {
      boolean result ;
      // A null entry returns false. Otherwise the entry leaves both secret-key indices and the
      // entry list.
      if(entry == null) 
 	{
             result = false;
 	} 
	else 
	{
             String alias = entry.getAlias();
             byte[] secretKeyId = entry.getSecretKeyId();
             if(secretKeyId != null) 
		{
                     secretKeysBySecretKeyId.remove(new String(secretKeyId));
             }
             secretKeysByAlias.remove(alias);
             entries.removeElement(entry);
             result = true;
      }
      return result;
  }


    /**
     * Return an IssuerAndSerialNumber for the specified certificate.
     */
    public static IssuerAndSerialNumber getIssuerAndSerialNumber(Certificate cert) 
    {
        IssuerAndSerialNumber ias = null;
        if(cert instanceof X509Certificate) 
	{
            X509Certificate x509Cert = (X509Certificate)cert;
            try 
	{
                IssuerAndSerialNumber created = new IssuerAndSerialNumber();
                created.set(x509Cert.getIssuerDN().toString(), x509Cert.getSerialNumber());
                ias = created;
            } 
	catch(Exception ex) 
	{
                ex.printStackTrace();
            }

        }
        return ias;
    }



    /**
     * Return the subject key identifier of the specified certificate, or the SHA1
     * digest of its encoding if the certificate has no such extension.
     */
    public static byte[] getSubjectKeyIdentifier(Certificate cert) 
    {
        byte[] subjectKeyIdentifier = null;
        if(cert instanceof X509Certificate) 
	{
            X509Certificate x509Cert = (X509Certificate)cert;	  
            // getExtensionValue returns the DER OCTET STRING wrapping the extension value.
            // SubjectKeyIdentifier is built from that wrapped form.
            byte[] octString = x509Cert.getExtensionValue("2.5.29.14");
            if(octString == null) 
	  {
                   try 
		{
                        byte[] certBytes = cert.getEncoded();
                        MessageDigest md = MessageDigest.getInstance("SHA1");
                        subjectKeyIdentifier = md.digest(certBytes);

                   } 
		catch(Exception ex) 
		{
                     ex.printStackTrace();
                     return null;
                   }

	 } 
	else 
	{
            try 
	  {
               SubjectKeyIdentifier ski = new SubjectKeyIdentifier(octString);
               subjectKeyIdentifier = ski.getKID();
          } 
	catch(Exception ex) 
	  {
               ex.printStackTrace();
	     return null;
          }
       }

   }
   return  subjectKeyIdentifier;
}




    /**
     * Add a secret key to the TBMKeyStore.
     * Note that this method assumes that the secret key has already been encrypted.
     *
     * @param   secretKey          The key to be stored.
     * @param   secretKeyId        The secret key id used to access the secret key.
     * @param   alias              The alias used to access the key in the keystore.
     *
     * @return  A boolean which indicates the success of the operation.
     */
    public boolean add(byte[] secretKey, byte[] secretKeyId, AlgorithmID algid, String alias, Extensions extensions) 
    {
        boolean result = false;
        KeyStoreEntry keyStoreEntry;
        if((getKeyStoreEntry(alias) == null) &&
               (secretKeysBySecretKeyId.get(new String(secretKeyId)) == null)) 
               {
                   keyStoreEntry = new KeyStoreEntry(secretKey, secretKeyId, algid, alias, extensions);
                   entries.addElement(keyStoreEntry);		
                   secretKeysByAlias.put(alias, keyStoreEntry);
                   secretKeysBySecretKeyId.put(new String(secretKeyId), keyStoreEntry);
                   result = true;
               }
        return result;
   }



    /**
     * Add a certificate to the TBMKeyStore.
     *
     * @param   certificate     The certificate to be stored.
     * @param   alias           The alias used to access the certificate in the keystore.
     *
     * @return  A boolean which indicates the success of the operation.
     */
    public boolean add(Certificate certificate, String alias, Extensions extensions) 
    {
        boolean result = false;
        KeyStoreEntry keyStoreEntry;
        if((getKeyStoreEntry(alias) == null) &&
               (certificatesBySubjectKeyId.get(new String(getSubjectKeyIdentifier(certificate))) == null) &&
               (certificatesByIssuer.get(getIssuerAndSerialNumber(certificate)) == null)) 
               {
                   keyStoreEntry = new KeyStoreEntry(certificate, alias, extensions);
                   entries.addElement(keyStoreEntry);
                   certificatesByAlias.put(alias, keyStoreEntry);
                   // The key and the IssuerAndSerialNumber are recomputed rather than reused from
                   // the check above. For SHA-1 fallbacks both computations return the same
                   // digest, so the index keys match.
                   certificatesBySubjectKeyId.put(new String(getSubjectKeyIdentifier(certificate)), keyStoreEntry);
                   certificatesByIssuer.put(getIssuerAndSerialNumber(certificate), keyStoreEntry);
                   result = true;
              }
        return result;
   }




    /**
     * Add an encrypted private key to the TBMKeyStore. Note that this method assumes that
     * the private key has already been encrypted.
     *
     * @param   encryptedPrivateKey  The private key to be stored.
     * @param   certChain            The certificate chain associated with the key.
     * @param   alias                The alias used to access the private key.
     *
     * @return  A boolean which indicates the success of the operation.
     */
    public boolean add(EncryptedPrivateKeyInfo encryptedPrivateKey, Certificate certChain[], 
               String alias, Extensions extensions) 
   {
        boolean result = false;
        KeyStoreEntry keyStoreEntry;
        if((getKeyStoreEntry(alias) == null) &&
               (getCertChain(getSubjectKeyIdentifier(certChain[0])) == null) &&
               (getCertChain(getIssuerAndSerialNumber(certChain[0])) == null)) {
            keyStoreEntry = new KeyStoreEntry(encryptedPrivateKey, certChain, alias, extensions);
            entries.addElement(keyStoreEntry);
            privateKeysByAlias.put(alias, keyStoreEntry);
            privateKeysBySubjectKeyId.put(new String(getSubjectKeyIdentifier(certChain[0])), keyStoreEntry);
            privateKeysByIssuer.put(getIssuerAndSerialNumber(certChain[0]), keyStoreEntry);
            result = true;
       }
       return result;
   }


    /**
     * Add a private key to the TBMKeyStore.
     *
     * @param   privateKey       The private key to be stored.
     * @param   certChain        The certificate chain associated with the key.
     * @param   password         The password used to access and encrypt the private key.
     * @param   alias            The alias used to access the private key.
     *
     * @return  A boolean which indicates the success of the operation.
     */
    public boolean add(PrivateKey privateKey, Certificate certChain[], AlgorithmID algid, 
                        char[] password, String alias, Extensions extensions) 
                      throws EnhancedKeyStoreException 
                      {
                          boolean result = false;
                          KeyStoreEntry keyStoreEntry;
                          if(getKeyStoreEntry(alias) != null) {
                              result = false;
                         } 
                        else if(getCertChain(getSubjectKeyIdentifier(certChain[0])) != null) {
                             result = false;
                       } 
                      else if(getCertChain(getIssuerAndSerialNumber(certChain[0])) != null) {
                            result = false;
                      } 
                      else {
                         // The entry is constructed before any index is touched. A constructor
                         // failure therefore leaves the keystore unchanged.
                         keyStoreEntry = new KeyStoreEntry(privateKey, certChain, algid, 
                                                               password, alias, extensions);
                         entries.addElement(keyStoreEntry);
                         privateKeysByAlias.put(alias, keyStoreEntry);
                         privateKeysBySubjectKeyId.put(new String(getSubjectKeyIdentifier(certChain[0])), keyStoreEntry);
                         privateKeysByIssuer.put(getIssuerAndSerialNumber(certChain[0]), keyStoreEntry);
                         result = true;
                     }
                     return result;
                 }



    /**
     * Add a secret key to the TBMKeyStore.
     *
     * @param   secretKey          The secret key to be stored.
     * @param   secretKeyId        The secret key id used to access the secret key.
     * @param   algid              The AlgorithmID.
     * @param   password           The password used to access and encrypt the key.
     * @param   alias              The alias used to access the key in the keystore.
     *
     * @return  A boolean which indicates the success of the operation.
     */
    public boolean add(SecretKey secretKey, byte[] secretKeyId, AlgorithmID algid, 
                 char[] password, String alias, Extensions extensions) 
                throws EnhancedKeyStoreException 
                {
                   boolean result = false;
                   KeyStoreEntry keyStoreEntry;
                   if((getKeyStoreEntry(alias) == null) &&
                  (secretKeysBySecretKeyId.get(new String(secretKeyId)) == null)) {
                  keyStoreEntry = new KeyStoreEntry(secretKey, secretKeyId, algid, 
                                                 password, alias, extensions);
                  entries.addElement(keyStoreEntry);		
                  secretKeysByAlias.put(alias, keyStoreEntry);
                  secretKeysBySecretKeyId.put(new String(secretKeyId), keyStoreEntry);
                  result = true;
              }
              return result;
          }



    /**
     * Determine if the given alias is already in use.
     *
     * @param   alias       The alias to check.
     *
     * @return  <code>true</code> if the alias is in use, <code>false</code> otherwise.
     * @see #getAliasType(String)
     */ 
    public boolean containsAlias(String alias) 
    {
        boolean result;
        if (getAliasType(alias) >= 0)
             result = true;
        else
             result = false;

        return result;

    }


    /**
     * Decode a TBMKeyStore from an ASN.1 decoder.
     */
    public void decode (ASN1Decoder decoder) throws ASN1Exception 
    {
         
	int seqNum = decoder.decodeSequence ();

	// When the next element matches the default rule, version is taken as 0 without reading an
	// INTEGER. encode always writes the version, even when it is 0.
	if (decoder.nextIsDefault (2)) 
  	version = 0;
	else	
        	version = decoder.decodeIntegerAsInt ();

	if (decoder.nextIsOptional (ASN1Tag.makeExplicitTag (0)))
	owner = null;
	else {
  		int num = decoder.decodeExplicit (ASN1Tag.makeExplicitTag (0));
  		owner = new Name();
  		owner.decode(decoder);
  		decoder.endOf (num);
         }



	if (decoder.nextIsOptional (ASN1Tag.makeExplicitTag (1)))
  		creator = null;
	else {
 		int num = decoder.decodeExplicit (ASN1Tag.makeExplicitTag (1));
  		creator = new Name();
  		creator.decode(decoder);
    		decoder.endOf (num);
         }



	int lenSeq = decoder.decodeSequenceOf ();

	// Entries are kept in the list even when their type is not 0, 1 or 2, or when the certificate
	// is null. Such entries count in getSize but cannot be reached through any index.
	while (!decoder.endOf (lenSeq)) 
	{
  		 KeyStoreEntry entry = new KeyStoreEntry();
  		 entry.decode (decoder);
  		 entries.addElement (entry);


                  Certificate[] certChain = null;
                  Certificate cert = null;


              // The type codes match getAliasType: 0 means private key, 1 means certificate, 2
              // means secret key.
              switch (entry.getType())
              {
                   case 0:
                         	certChain = entry.getCertChain();
                              if (certChain != null)
                              {
                                   // An empty chain array throws here. A null first certificate
                                   // leaves the private key listed but not indexed.
                                   if(certChain[0] != null)
                                   	cert = (Certificate)certChain[0];
	else
		cert = null;
                                   if(cert != null)
                                   {
                                         privateKeysByAlias.put(entry.getAlias(), entry);
                                         privateKeysBySubjectKeyId.put(new String(getSubjectKeyIdentifier(cert)), entry);
                                         privateKeysByIssuer.put(getIssuerAndSerialNumber(cert), entry);
                                   }
                              }
		    break;

                   case 1: 
                              cert = entry.getCertificate();
                              if (cert != null)
                              {
                                   certificatesByAlias.put(entry.getAlias(), entry);
                                   certificatesBySubjectKeyId.put(new String(getSubjectKeyIdentifier(cert)), entry);
                                   certificatesByIssuer.put(getIssuerAndSerialNumber(cert), entry);
                              }
		   break;

                   case 2: 
                               secretKeysByAlias.put(entry.getAlias(), entry);
                               secretKeysBySecretKeyId.put(new String(entry.getSecretKeyId()), entry);
		    break;

       	}

 }


	if (decoder.nextIsOptional (ASN1Tag.makeExplicitTag (2)))
 		extensions = null;
	else {
		int num = decoder.decodeExplicit (ASN1Tag.makeExplicitTag (2));
		// extensions is null after construction unless setExtensions was called. Decoding a
		// present [2] field into a fresh keystore therefore dereferences null.
		extensions.decode (decoder);
    		decoder.endOf (num);
        }

	// Closes the outer SEQUENCE opened at the start.
	decoder.endOf (seqNum);
}



    /**
     * Encode a TBMKeyStore to ASN1 DER.
     */
    public void encode (ASN1Encoder encoder) throws ASN1Exception 
   {
	int seqNum = encoder.encodeSequence ();
	encoder.encodeInteger (version);
	
	if (owner != null) 
	{
		int num = encoder.encodeExplicit (ASN1Tag.makeExplicitTag (0));
		owner.encode (encoder);
		encoder.endOf (num);
	}

	if (creator != null) 
	{
	    int num = encoder.encodeExplicit (ASN1Tag.makeExplicitTag (1));
	    creator.encode (encoder);
	    encoder.endOf (num);
	}

      int lenSeq = encoder.encodeSequenceOf ();
    	for (int i = 0; i < entries.size(); i++)
       	((KeyStoreEntry)entries.elementAt(i)).encode(encoder);
    	encoder.endOf (lenSeq);


	if (extensions != null)
     {
   	int num = encoder.encodeExplicit (ASN1Tag.makeExplicitTag (2));
   	extensions.encode (encoder);
      encoder.endOf (num);
      }

	 encoder.endOf (seqNum);
   }



    /**
     * Get the list of aliases in the TBMKeyStore.
     *
     * @return  The array of alias strings, or an empty array if there
     *              are no aliases in the keystore object.
     */
   public String[] getAliasList() 
   {
        String[] aliasList = new String[privateKeysByAlias.size() + 
                                                certificatesByAlias.size() +
                                                secretKeysByAlias.size()];

        int index = 0;

        for(Enumeration e = privateKeysByAlias.keys(); e.hasMoreElements();) 
	{
            aliasList[index] = (String)e.nextElement();
            index++;
        }

        for(Enumeration e = certificatesByAlias.keys(); e.hasMoreElements();) 
	{
            aliasList[index] = (String)e.nextElement();
            index++;
        }

        for(Enumeration e = secretKeysByAlias.keys(); e.hasMoreElements();) 
	{
            aliasList[index] = (String)e.nextElement();
            index++;
        }
        return aliasList;
   }

    /**
     * Get the list of aliases in the TBMKeyStore filtered by type.
     *
     * @param   aliasType     The type of aliases whose aliases are returned.
     *
     * @return  The array of alias strings, an empty array if there
     *              are no aliases of that type, or null for an unknown type.
     * @see     #getAliasType(String)
     */
   public String[] getAliasList(int aliasType) 
   {
        String[] aliasList;
        int index = 0;
        switch(aliasType) 
	{
            case 0 : // private keys
                aliasList = new String[privateKeysByAlias.size()];
                for(Enumeration e = privateKeysByAlias.keys(); e.hasMoreElements();) 
		{
                    aliasList[index] = (String)e.nextElement();
                    index++;
                }
                break;
            case 1 : // certificates
                aliasList = new String[certificatesByAlias.size()];
                for(Enumeration e = certificatesByAlias.keys(); e.hasMoreElements();) 
		{
                    aliasList[index] = (String)e.nextElement();
                    index++;
                }
               break;
          case 2 : // secret keys
                aliasList = new String[secretKeysByAlias.size()];
                for(Enumeration e = secretKeysByAlias.keys(); e.hasMoreElements();) 
		{
                     aliasList[index] = (String)e.nextElement();
                     index++;
                }
                break;
          default :
                aliasList = null;
      }
      return aliasList;
   }



    /**
     * Queries the type of the alias. For example, if the alias identifies a
     * private key, return 0; if the alias identifies a certificate, return 1; and if the
     * alias identifies a secret key, return 2; otherwise return -1.
     *
     * @param   alias    The alias whose type is returned.
     *
     * @return  The type of the alias.
     */
   public int getAliasType(String alias) 
  {
            int result;
	    if( privateKeysByAlias.get(alias) !=  null)
		result = 0;
             else if(  certificatesByAlias.get(alias) != null)
		 result = 1;
             else if(  secretKeysByAlias.get(alias) != null)
		 result = 2;
             else
		result = -1;
     return    result;
   } 


    /**
     * Get the chain of Certificates associated with the object identified by
     * the provided IssuerAndSerialNumber.
     *
     * @param   issuerAndSerialNumber  The issuer and serial number identifies the private key whose
     *                              certificate chain is to be returned.
     *
     * @return  The array of Certificates stored in the keystore which 
     *               correspond to the chain of certificates associated 
     *               with the provided Issuer and SerialNumber, or 
     *               null if there is no such private key entry.
     */
    public Certificate[] getCertChain(IssuerAndSerialNumber issuerAndSerialNumber) 
   {
        Certificate[] result;
    	KeyStoreEntry temp = (KeyStoreEntry)
              privateKeysByIssuer.get(issuerAndSerialNumber);
        if (temp == null) 
	{
                result = null;
        } 
	else 
	{
                result = temp.getCertChain();
        }
        return result;
    }

    /**
     * Get the chain of Certificates associated with the object identified by
     * the provided keystore alias.
     *
     * @param   alias            The alias identifies the private key whose
     *                           certificate chain is to be returned.
     *
     * @return  The array of Certificates stored in the keystore which 
     *               correspond to the chain of certificates associated 
     *               with the provided alias, or null if the alias does 
     *               not identify a private key entry.
     */
    public Certificate[] getCertChain(String alias) 
  {
        Certificate[] result;
	  KeyStoreEntry temp = (KeyStoreEntry)
                            privateKeysByAlias.get(alias);
        if (temp == null) 
	{
              result = null;
       } 
	else 
	{
            result = temp.getCertChain();
        }
        return result;
    }


    /**
     * Get the chain of Certificates associated with the object identified by
     * the provided SubjectKeyIdentifier.
     *
     * @param   subjectKeyId    The SubjectKeyIdentifier identifies the private key whose
     *                              certificate chain is to be returned.
     *
     * @return  The array of Certificates stored in the keystore which 
     *               correspond to the chain of certificates associated 
     *               with the provided SubjectKeyIdentifier, or 
     *               null if there is no such private key entry.
     */
   public Certificate[] getCertChain(byte[] subjectKeyId) 
   {
           Certificate[] result;
           if(subjectKeyId == null) 
	 {
                 result = null;
           } 
	else 
	{
                 KeyStoreEntry temp = (KeyStoreEntry) privateKeysBySubjectKeyId.get(new String(subjectKeyId));
                 if (temp == null) 
	  	{
                      result = null;
           	} 
		else 
		{
	             result = temp.getCertChain();
		}
 	} 
	return result;
   }


    /**
     * Get the certificate identified by the provided IssuerAndSerialNumber.
     */
   public Certificate getCertificate(IssuerAndSerialNumber ias) 
  {
        Certificate result = null;
	 // A null IssuerAndSerialNumber terminates the JVM here with status 1 instead of returning
	 // null.
	 if(ias == null) 	
      	System.exit (1);
  
        KeyStoreEntry temp = (KeyStoreEntry)certificatesByIssuer.get(ias);
        if (temp == null) 
	 {
            result = null;
        } 
	else 
	{
            result = temp.getCertificate();
        }
   return result;
   }

    /**
     * Get the certificate identified by the provided keystore alias.
     */
  public Certificate getCertificate(String alias) 
 {
        Certificate result;
        KeyStoreEntry temp = (KeyStoreEntry) 
                             certificatesByAlias.get(alias);
        if (temp == null) 
	{
            result = null;
        } 
	else 
	{
            result = temp.getCertificate();
        }
        return result;
    }

    /**
     * Get the certificate identified by SubjectKeyIdentifier.
     */
   public Certificate getCertificate(byte[] subjectKeyIdentifier) 
   {
        Certificate result;
        if(subjectKeyIdentifier == null) 
	{
            result = null;
        } 
	else 
	{
            KeyStoreEntry temp = (KeyStoreEntry) 
                                 certificatesBySubjectKeyId.get(
                                 new String(subjectKeyIdentifier));
            if (temp == null) 
	    {
                result = null;
            } 
	else 
	{
                result = temp.getCertificate();
            }
        }
        return result;
   }



    /**
     * Looks up by the IssuerAndSerialNumber computed from cert. Only certificate entries are
     * found, not private-key chains. If the IssuerAndSerialNumber cannot be built, the key is null
     * and Hashtable.get throws NullPointerException.
     */
    public String getCertificateAlias (Certificate cert)
   {
   		KeyStoreEntry temp = (KeyStoreEntry) certificatesByIssuer.get (getIssuerAndSerialNumber (cert));
   		return (temp == null) ? null : temp.getAlias ();
    }

    /**
     * Get the creation date of the certificate identified by the provided
     * IssuerAndSerialNumber.
     */
  public Date getCertificateCreationDate(IssuerAndSerialNumber ias) 
  {
	KeyStoreEntry temp = (KeyStoreEntry) certificatesByIssuer.get(ias);
	return (temp == null) ? null : temp.getCreationDate();
   }


    /**
     * Get the creation date of the certificate identified by SubjectKeyIdentifier.
     */
  public Date getCertificateCreationDate(byte[] ski) 
  {
	// Unlike the getCertificate(byte[]) lookup, a null ski is not guarded and throws
	// NullPointerException from new String. The same applies to the other byte[] lookups and
	// removals that do not check for null first.
	KeyStoreEntry temp = (KeyStoreEntry) certificatesBySubjectKeyId.get(new String(ski));
	return (temp == null) ? null : temp.getCreationDate();
   }




    /**
     * Get the extensions of the keystore certificate identified by the
     * provided IssuerAndSerialNumber.
     *
     * @param   ias    The IssuerAndSerialNumber of the certificate.
     *
     * @return  The certificate extensions, or null if there is no such
     * certificate in the keystore.
     */
    public Extensions getCertificateExts(IssuerAndSerialNumber ias) 
    {
        KeyStoreEntry temp = (KeyStoreEntry) certificatesByIssuer.get(ias);
        return (temp == null) ? null : temp.getExtensions();
    }

    /**
     * Get the extensions of the keystore certificate identified by the
     * provided SubjectKeyIdentifier.
     *
     * @param   subjectKeyId    The SubjectKeyIdentifier of the certificate.
     *
     * @return  The certificate extensions, or null if there is no such
     * certificate in the keystore.
     */

    public Extensions getCertificateExts(byte[] subjectKeyId) 
   {
        KeyStoreEntry temp = (KeyStoreEntry) certificatesBySubjectKeyId.get(new String(subjectKeyId));
        return (temp == null) ? null : temp.getExtensions();
   }



    /**
     * Get the number of certificates in the TBMKeyStore.
     *
     * @return  The number of certificates in the TBMKeyStore.
     */
    public int getCertificateSize() 
   {
       // Counts certificate entries by alias. Private-key chains are not included.
       return certificatesByAlias.size();
   }



    /**
     * Get the creation date of the keystore entry identified by the
     * provided alias.
     *
     */

    public Date getCreationDate(String alias) 
   {
        KeyStoreEntry keyStoreEntry = getKeyStoreEntry(alias);
        return (keyStoreEntry == null) ? null : keyStoreEntry.getCreationDate();
   }

    /**
     * Get the creator of the TBMKeyStore.
     */
    public String getCreator() 
   {
      return (creator == null) ? null : creator.toString();
   }



    /**
     * Get the ASN1 DER encoding of the TBMKeyStore.
     */
    public byte[] getEncoded () throws ASN1Exception
   {
      DEREncoder encoder = new DEREncoder();
      encode(encoder);
      return encoder.toByteArray();
   }

    /**
     * Get the extensions of the TBMKeyStore.
     */
    public Extensions getExtensions() 
   {
        return extensions;

   }

    /**
     * Get the KeyStoreEntry of the entry identified by the provided alias.
     *
     * @param   alias    The keystore alias
     *
     * @return  The keystore entry, or null if the alias does not identify
     * an entry in the keystore.
     */
    public KeyStoreEntry getKeyStoreEntry(String alias) 
   {
	KeyStoreEntry temp = null;
	temp = (KeyStoreEntry)privateKeysByAlias.get(alias);
	if(temp == null) 
	{
	     temp = (KeyStoreEntry)certificatesByAlias.get(alias);
 	     if(temp == null)
	    {	
		 temp = (KeyStoreEntry)secretKeysByAlias.get(alias);
	         if(temp == null)
		 temp = null;
	     }
      }
      return temp;
  }



    /**
     * Get the extensions of the entry identified by the keystore alias.
     *
     * @param   alias     The keystore alias.
     *
     * @return  The keystore entry extensions, or null if the
     *          alias does not identify an entry in the keystore.
     */
    public Extensions getKeyStoreEntryExts(String alias) 
   {
	KeyStoreEntry keyStoreEntry = getKeyStoreEntry(alias);
	return (keyStoreEntry == null) ? null : keyStoreEntry.getExtensions();
    }

    /**
     * Get the owner of the TBMKeyStore.
     */
    public String getOwner() 
    {
       return (owner == null) ? null : owner.toString();
    }



    /**
     * Get the private key identified by the certificate identified by the
     * IssuerAndSerialNumber.
     */
    public PrivateKey getPrivateKey(IssuerAndSerialNumber ias, char[] password) 
                   throws EnhancedKeyStoreException 
    {
        PrivateKey result ;
        KeyStoreEntry temp = (KeyStoreEntry)privateKeysByIssuer.get(ias);

        if(temp == null) 
        {
             result = null;
        } 
        else
        {
             result = temp.getPrivateKey(password);
        }
      return result;
    }

    /**
     * Get the private key referred to by the keystore alias.
     */
    public PrivateKey getPrivateKey(String alias, char[] password) 
           throws EnhancedKeyStoreException 
    {
         PrivateKey result;
         KeyStoreEntry temp = (KeyStoreEntry)privateKeysByAlias.get(alias);
         if(temp == null) 
	 	result = null;
         else
             result = temp.getPrivateKey(password);

        return result;
       }

    /**
     * Get the private key identified by the certificate identified by the
     * SubjectKeyIdentifier.
     */
    public PrivateKey getPrivateKey(byte[] subjectKeyIdentifier, char[] password) 
           throws EnhancedKeyStoreException 
    {
          PrivateKey result;
          if(subjectKeyIdentifier == null) 
	 {
                result = null;
          } 
	 else 
	 {
                KeyStoreEntry temp = (KeyStoreEntry)
                                     privateKeysBySubjectKeyId.get(
                                     new String(subjectKeyIdentifier));
                if (temp == null) 
	        	result = null;
                else
               		 result = temp.getPrivateKey(password);
         }
         return result;
    }

    /**
     * Get the creation date of the Private Key identified by the
     * IssuerAndSerialNumber.
     */
   public Date getPrivateKeyCreationDate(IssuerAndSerialNumber ias) 
    {
        KeyStoreEntry temp = (KeyStoreEntry) privateKeysByIssuer.get(ias);

        return (temp == null) ? null : temp.getCreationDate();

    }

    /**	
     * Get the creation date of the Private Key identified by SubjectKeyIdentifier.
     */
   public Date getPrivateKeyCreationDate(byte[] ski) 
  {
        KeyStoreEntry temp = (KeyStoreEntry) privateKeysBySubjectKeyId.get(new String(ski));
        return (temp == null) ? null : temp.getCreationDate();
    }

    /**
     * Get the extensions of the private key identified by the keystore
     * certificate IssuerAndSerialNumber.
     *
     * @param      ias  The IssuerAndSerialNumber of the certificate.
     *
     * @return     The private key extensions, or null if there is no such
     *                 private key.
     */
    public Extensions getPrivateKeyExts(IssuerAndSerialNumber ias) 
   {
        KeyStoreEntry temp = (KeyStoreEntry) privateKeysByIssuer.get(ias);
        return (temp == null) ? null : temp.getExtensions();
    }

    /**
     * Get the extensions of the private key identified by the keystore
     * certificate SubjectKeyIdentifier.
     *
     * @return     The private key extensions, or null if there is no such
     *                 private key.
     */
    public Extensions getPrivateKeyExts(byte[] subjectKeyIdentifier) 
   {
        KeyStoreEntry temp = (KeyStoreEntry)
                                 privateKeysBySubjectKeyId.get(
                             new String(subjectKeyIdentifier));
        return (temp == null) ? null : temp.getExtensions();
    }

    /**
     * Get the number of private keys in the TBMKeyStore.
     *
     * @return  The number of private keys in the TBMKeyStore.
     */
   public int getPrivateKeySize() 
  {
         return privateKeysByAlias.size();
   }

    /**
     * Get the secret key from the TBMKeyStore.
     *
     * @param  alias  The alias of the secret key.
     *
     * @return  The secret key, or null if the alias does not identify a secret key
     *              in the TBMKeyStore.
     */
   public SecretKey getSecretKey(String alias, char[] password) 
                throws EnhancedKeyStoreException 
   {
        SecretKey result;
        KeyStoreEntry temp = (KeyStoreEntry) secretKeysByAlias.get(alias);
        if(temp == null) 
	{
                result = null;
        } 
	else 
	{
                result = temp.getSecretKey(password);
        }
        return result;

    }

    /**
     * Get the secret key from the TBMKeyStore.
     *
     * @param  secretKeyId  The secret key id.
     *
     * @return  The secret key, or null if the id does not identify a secret key
     *              in the TBMKeyStore.
     */
    public SecretKey getSecretKey(byte[] secretKeyId, char[] password) 
            throws EnhancedKeyStoreException 
   {
        SecretKey result;
        if(secretKeyId == null) 
	{
                result = null;
        } 
       else 
       {
             KeyStoreEntry temp = (KeyStoreEntry) secretKeysBySecretKeyId.get(new String(secretKeyId));
             if(temp == null) 
		{
              result = null;
              } 
          else 
		{
              result = temp.getSecretKey(password);
              }
       }
       return result;
  }

    /**
     * Get the creation date of the secret key identified by the
     * secret key id.
     *
     * @param   secretKeyId  The secret key id.
     *
     * @return  The creation date of the secret key.
     */
    public Date getSecretKeyCreationDate(byte[] secretKeyId) 
   {
        KeyStoreEntry temp = (KeyStoreEntry)
                             secretKeysBySecretKeyId.get(
                         new String(secretKeyId));
        return (temp == null) ? null : temp.getCreationDate();
   }

    /**
     * Get the extensions of the secret key identified by the
     * secret key id.
     *
     * @param   secretKeyId  The secret key id.
     *
     * @return  The extensions of the secret key.
     */
    public Extensions getSecretKeyExts(byte[] secretKeyId) 
   {
        KeyStoreEntry temp = (KeyStoreEntry) secretKeysBySecretKeyId.get(new String(secretKeyId));
        return (temp == null) ? null : temp.getExtensions();
   }

    /**
     * Get the number of secret keys in the TBMKeyStore.
     *
     * @return  The number of secret keys in the keystore.
     */
    public int getSecretKeySize() 
   {
       return secretKeysByAlias.size();
   }

    /**
     * Get the number of entries in the TBMKeyStore.
     *
     * @return  The number of entries in the TBMKeyStore.
     */
   public int getSize() 
   {
         // Counts every entry in the list, including decoded entries that were never indexed. The
         // result can therefore exceed the sum of the three per-type sizes.
         return entries.size();
   }

    /**
     * Remove an entry from the TBMKeyStore.
     *
     * @param   alias     The alias of the entry to be removed.
     *
     * @return  A boolean which indicates the success of the operation.
     */
   public boolean remove (String alias) 
   {
        boolean result = false;
        KeyStoreEntry entry = getKeyStoreEntry(alias);

	switch (getAliasType(alias))
	{
		case 0 : 
			if (entry != null) 
			{
                    		removePrivateKeyEntry(entry);
                    		result = true;
                	}
			break;
		case 1 : 
			if (entry != null) {
                    		removeCertificateEntry(entry);
                    		result = true;
                	}
			break;
		case 2 : 
			if (entry != null) 
			{
                    		removeSecretKeyEntry(entry);
                    		result = true;
                	}
			break;
        }

       return result;
    }



    /**
     * Remove a certificate from the TBMKeyStore by IssuerAndSerialNumber.
     *
     * @param   ias  The IssuerAndSerialNumber.
     *
     * @return  A boolean which indicates the success of the operation.
     */
    public boolean removeCertificate(IssuerAndSerialNumber ias) 
    {
        return removeCertificateEntry((KeyStoreEntry) certificatesByIssuer.get(ias));
    }

    /**
     * Remove a certificate from the TBMKeyStore by SubjectKeyIdentifier.
     *
     * @param   subjectKeyIdentifier     The SubjectKeyIdentifier of the certificate
     *
     * @return  A boolean which indicates the success of the operation.
     */
    public boolean removeCertificate(byte[] subjectKeyIdentifier) 
   {
        return removeCertificateEntry((KeyStoreEntry) 
                                      certificatesBySubjectKeyId.get(
                                  new String(subjectKeyIdentifier)));
  }



    /**
     * Remove a private key from the TBMKeyStore by IssuerAndSerialNumber.
     *
     * @param      ias  The IssuerAndSerialNumber.
     *
     * @return     A boolean which indicates the success of the operation.
     */
    public boolean removePrivateKey(IssuerAndSerialNumber ias) 
   {
        return removePrivateKeyEntry((KeyStoreEntry) privateKeysByIssuer.get(ias));
   }

    /**
     * Remove a private key from the TBMKeyStore by SubjectKeyIdentifier.
     *
     * @param      subjectKeyIdentifier     The SubjectKeyIdentifier
     *
     * @return     A boolean which indicates the success of the operation.
     */
    public boolean removePrivateKey(byte[] subjectKeyIdentifier) 
    {
       return removePrivateKeyEntry((KeyStoreEntry) 
                                    privateKeysBySubjectKeyId.get(
                             new String(subjectKeyIdentifier)));
    }

    /**
     * Remove a secret key from the TBMKeyStore.
     *
     * @param   secretKeyId    The secret key id.
     *
     * @return  A boolean which indicates the success of the operation.
     */
    public boolean removeSecretKey(byte[] secretKeyId) 
   {
        return removeSecretKeyEntry((KeyStoreEntry) secretKeysBySecretKeyId.get(new String(secretKeyId)));
   }



    /**
     * Set the creator of the TBMKeyStore.
     *
     * @param   creator      The creator
     */
  public void setCreator(String creator) 
  {
      if (this.creator == null)
		this.creator = new Name ();
	this.creator.set(creator);
  }


    /**
     * Set the extensions of the TBMKeyStore.
     *
     * @param   extensions      The extensions.
     */
   public void setExtensions(Extensions extensions) 
   {
      this.extensions = extensions;
   }


    /**
     * Set the owner of the key store.
     *
     * @param   owner      The owner.
     */
   public void setOwner(String owner) 
  { 
        // Same lazy creation as setCreator. The owner is encoded under explicit tag [0].
        if (this.owner == null)
		this.owner = new Name ();

	this.owner.set(owner);
    }


}
