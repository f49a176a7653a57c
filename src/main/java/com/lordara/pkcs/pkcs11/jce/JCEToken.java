/*
 * Configures a keystore-backed token: setters record provider class names, the keystore path and
 * type and the slot ID; init then instantiates each provider, registers any not yet installed,
 * loads the keystore with the given password and builds an object manager over it. The setters
 * must run before init, since initProvider loads every named class. After init, sessions read
 * keyStore, pin and objManager directly, and finalize writes the keystore back to its path with
 * the same pin.
 */
package com.lordara.pkcs.pkcs11.jce;

import com.lordara.pkcs.pkcs11.PKCS11Exception;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

public class JCEToken
{
    public Provider keyStoreProvider;
    public String   keyStoreProviderName;
    
    public String keyStorePath;
    public Provider signatureProvider;
    public String signatureProviderName;

    public Provider messageDigestProvider;
    public String   messageDigestProviderName;

    public Provider keyPairGeneratorProvider;
    public String   keyPairGeneratorProviderName;

    public Provider cipherProvider;
    public String   cipherProviderName;

    public Provider keyGeneratorProvider;
    public String   keyGeneratorProviderName;

    public Provider secureRandomProvider;
    public String   secureRandomProviderName;

    public JCEObjectManager objManager;
    public KeyStore keyStore;
    public String   keyStoreAlg;
    /**
     * Password kept from init, used to load the keystore, read private keys in sessions and store
     * the keystore again.
     */
    public char [] pin;
    public long    slotID;

    public JCEToken()
    {
    }

    /**
     * Registers each provider in the JVM-wide list only when none with its name is installed, so
     * repeated calls add no duplicates; addProvider appends at the lowest priority, and
     * initProvider must have run so no provider field is null.
     */
    public void checkAndSetProvider()
    {
		if (Security.getProvider(keyStoreProvider.getName()) == null)
			Security.addProvider(keyStoreProvider);
		if (Security.getProvider(signatureProvider.getName()) == null)
			Security.addProvider(signatureProvider);
		if (Security.getProvider(messageDigestProvider.getName()) == null)
			Security.addProvider(messageDigestProvider);
		if (Security.getProvider(keyPairGeneratorProvider.getName()) == null)
			Security.addProvider(keyPairGeneratorProvider);
		if (Security.getProvider(cipherProvider.getName()) == null)
			Security.addProvider(cipherProvider);
		if (Security.getProvider(keyGeneratorProvider.getName()) == null)
			Security.addProvider(keyGeneratorProvider);
		if (Security.getProvider(secureRandomProvider.getName()) == null)
			Security.addProvider(secureRandomProvider);
    }

    // saves the keystore back to its file
    @Override
    public void finalize() throws PKCS11Exception
    {
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(keyStorePath);
	    	keyStore.store(out, pin);
		}
		catch(Exception e) {
			throw new PKCS11Exception(e.toString());
		} finally {
			// The stream is closed whether or not store succeeded, and close errors are ignored.
			if(out != null) try {out.close();} catch(Exception e){}
		}
    }

    public void init(char password[]) throws PKCS11Exception
    {
		FileInputStream   in = null;
		try
		{
	    	// The pin is assigned first, so it holds the password even when a later step throws.
	    	this.pin = password;
		    // Providers must exist before they are registered, and be registered before
		    // KeyStore.getInstance looks one up by name.
		    initProvider();
			checkAndSetProvider();
	    	keyStore = KeyStore.getInstance(keyStoreAlg, keyStoreProvider.getName());
			in = new FileInputStream(keyStorePath);
			keyStore.load(in, password);
	    	objManager = new JCEObjectManager();
		    objManager.init(keyStore, password);
		}
		catch(Exception e)
		{
	    e.printStackTrace();
	    throw new PKCS11Exception(e.toString());
		} finally {
	    if(in != null) try{in.close();} catch(Exception e){}
		}
    }

    /**
     * Loads each configured class and creates it with its no-argument constructor; each name is
     * set to null as soon as its class is found, so a second call throws on Class.forName(null)
     * unless the setters run again.
     */
    public void initProvider() throws Exception
    {
		Class provierClass = null;

		provierClass = Class.forName(keyStoreProviderName);
		keyStoreProviderName = null;
		keyStoreProvider = (Provider)provierClass.newInstance();

		provierClass = Class.forName(signatureProviderName);
		signatureProviderName = null;
		signatureProvider = (Provider)provierClass.newInstance();

		provierClass = Class.forName(messageDigestProviderName);
		messageDigestProviderName = null;
		messageDigestProvider = (Provider)provierClass.newInstance();

		provierClass = Class.forName(keyPairGeneratorProviderName);
		keyPairGeneratorProviderName = null;
		keyPairGeneratorProvider = (Provider)provierClass.newInstance();

		provierClass = Class.forName(cipherProviderName);
		cipherProviderName = null;
		cipherProvider = (Provider)provierClass.newInstance();

		provierClass = Class.forName(keyGeneratorProviderName);
		keyGeneratorProviderName = null;
		keyGeneratorProvider = (Provider)provierClass.newInstance();

		provierClass = Class.forName(secureRandomProviderName);
		secureRandomProviderName = null;
		secureRandomProvider = (Provider)provierClass.newInstance();
    }

    public void setCipher(String value)
    {
		this.cipherProviderName = value;
    }

    public void setKeyGenerator(String value)
    {
		this.keyGeneratorProviderName = value;
    }
    
    public void setKeyPairGenerator(String value)
    {
		this.keyPairGeneratorProviderName = value;
    }
    
    /**
     * value is the provider class name, store the keystore file path, and storeAlg the type passed
     * to KeyStore.getInstance.
     */
    public void setKeyStore(String value, String store, String storeAlg)
    {
		this.keyStoreProviderName = value;
		this.keyStorePath = store;
		this.keyStoreAlg = storeAlg;
    }
    
    public void setMessageDigest(String value)
    {
		this.messageDigestProviderName = value;
    }
    
    public void setSecureRandom(String value)
    {
		this.secureRandomProviderName = value;
    }
    
    public void setSignature(String value)
    {
		this.signatureProviderName = value;
    }

	public void setSlotID(String value)
	{
		// Parses a decimal number; non-numeric text throws NumberFormatException.
		this.slotID = Long.parseLong(value);
	}
}
