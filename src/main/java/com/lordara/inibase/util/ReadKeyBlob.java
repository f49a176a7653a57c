/*
 * Decrypts data with an RSA private key held on a PKCS#11 token, reusing the shared device, token
 * and logged-in session of InitializedPKCS11. The constructor only stores the library, slot, PIN
 * and key label, and no device work happens until decrypt. decrypt fetches the shared objects,
 * prints diagnostic details and finds the private key by label through the shared session, caching
 * it in a static field. It then opens a separate session for the RSA decryption and closes it
 * afterwards. encrypt and loadKeyBlob read the token and session fields that decrypt assigns, so
 * decrypt must run first on an instance.
 */
package com.lordara.inibase.util;

import com.lordara.core.INISAFECore;
import com.lordara.pki.util.Base64Util;
import com.lordara.pkcs.pkcs11.Device;
import com.lordara.pkcs.pkcs11.Info;
import com.lordara.pkcs.pkcs11.Mechanism;
import com.lordara.pkcs.pkcs11.PKCS11Exception;
import com.lordara.pkcs.pkcs11.Session;
import com.lordara.pkcs.pkcs11.SessionInfo;
import com.lordara.pkcs.pkcs11.Slot;
import com.lordara.pkcs.pkcs11.SlotInfo;
import com.lordara.pkcs.pkcs11.Token;
import com.lordara.pkcs.pkcs11.TokenInfo;
import com.lordara.pkcs.pkcs11.objects.PKCS11Object;
import com.lordara.pkcs.pkcs11.objects.PrivateKey;

import java.io.Serializable;

public class ReadKeyBlob implements Serializable { 

	static {
		INISAFECore.CoreLogger( 4,
				"[ReadKeyBlob] VERSION 2.3.1 DATE 2009/05/28"
			);
	}
	  /**
	   * Turns on the printing of device, slot, token and session details to standard output in
	   * decrypt; it starts true and nothing here changes it.
	   */
	  private boolean verbose = true;
	  private int slotNum;
	  private String libName;
	  private String pinNum;
	  private String label;

	/**
	 * Copies of the settings above; decrypt passes these, not the first set, to InitializedPKCS11.
	 */
	private int slotNum1;
	private String libName1;
	private String pinNum1;
		
	/**
	 * Token
	 */
	private Token token;
	
  /**
   * Session object for the token/
   * @serial
   */
  private Session session;

  /**
   * Static, so the key found by the first decrypt in the JVM serves every instance, whatever label
   * each was given.
   */
  private static PrivateKey findPrivKey = null;
  /**
   * Upper bound on the objects one findObjects call returns; only the first match is used.
   */
  private static final long FIND_OBJECT_MAX_COUNT = 50;
	  
	  /**
	   * Uses "lordara" as the label.
	   */
	  public ReadKeyBlob(int slot , String lib, String pinNum) throws Exception {
		  this(slot, lib, pinNum, "lordara");
	  }
	  
	  /**
	   * Only stores the settings, so a wrong library, slot or PIN is not noticed until decrypt
	   * builds the shared InitializedPKCS11.
	   */
	  public ReadKeyBlob(int slot , String lib, String pinNum, String label) throws PKCS11Exception, Exception {
		  
		INISAFECore.CoreLogger( 4,
				"[ReadKeyBlob] VERSION 2.3.1 DATE 2009/05/28"
			);
		INISAFECore.CoreLogger( 4,
				"[ReadKeyBlob] ReadKeyBlob.constructor start" +
				" : slotNum ["+slot+"]" +
				", , libName ["+lib+"]" +
				", , pinNum [****]" +
				", , label ["+label+"]"
			); 
		
		try {
			this.slotNum = slot;
			this.libName = lib;
			this.pinNum = pinNum;
			this.label = label;

			this.slotNum1 = slot;
			this.libName1 = lib;
			this.pinNum1 = pinNum;
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	  }
	  
	  public byte[] decrypt(byte[] encryptedData) throws PKCS11Exception, Exception 
	  {
		INISAFECore.CoreLogger( 4,
				"[ReadKeyBlob] ReadKeyBlob.decrypt start_____!!"
			);
		
		INISAFECore.CoreLogger( 4,
				"[ReadKeyBlob] encrypt session-key parameter ["+new String(Base64Util.encode(encryptedData))+"]"
			);
		
	    
	    // Returns the existing shared instance if there is one, so this object's library, slot and
	    // PIN matter only when it is the first caller; a failed construction propagates as
	    // PKCS11Exception.
	    InitializedPKCS11 initPkcs11 = InitializedPKCS11.getInstance(this.libName1, this.slotNum1, this.pinNum1);
	    Device module = initPkcs11.getDevice();
	    if (verbose) {
	      Info deviceInfo = module.getInfo();
	      System.out.println("\t"+ "DeviceInfo ManufacturerID="+ deviceInfo.getManufacturerID()
	          +", Description="+ deviceInfo.getDescription()
	          +", toString=["+ deviceInfo.toString()+"]");
	    }

	    Slot[] slots = initPkcs11.getSlots();
	    if (verbose) {
	      for (int i = 0; i < slots.length; i++) {
		SlotInfo slotInfo = slots[i].getSlotInfo(); 
		System.out.println("\t"+ "SlotInfo SlotID="+ slots[i].getSlotID()
		  +", Flags="+ slotInfo.getFlags()
		  +", ManufacturerID="+ slotInfo.getManufacturerID()
		  +", Description="+ slotInfo.getSlotDescription()
		  +", isHardwareSlot="+ slotInfo.isHardwareSlot()
		  +", isTokenPresent="+ slotInfo.isRemovable()+slotInfo.isTokenPresent()
		  +", toString="+ slotInfo.toString());
	      }
	    }
	    
	    // Assigned here and read by encrypt, so encrypt on an instance whose decrypt has not run
	    // finds a null token.
	    token = initPkcs11.getToken();
	    if (verbose) {
	      TokenInfo tokenInfo = token.getTokenInfo();
	      System.out.println("\t"+ "TokenInfo Label="+ tokenInfo.getLabel()
		  +", ManufacturerID="+ tokenInfo.getManufacturerID()
		  +", MaxPINLen="+ tokenInfo.getMaxPINLen()
		  +", MaxRWSessionCount="+ tokenInfo.getMaxRWSessionCount()
		  +", MaxSessionCount="+ tokenInfo.getMaxSessionCount()
		  +", MinPINLen="+ tokenInfo.getMinPINLen()
		  +", Model="+ tokenInfo.getModel()
		  +", RWSessionCount="+ tokenInfo.getRWSessionCount()
		  +", SerialNumber="+ tokenInfo.getSerialNumber()
		  +", SessionCount="+ tokenInfo.getSessionCount()
		  +", UTCTime="+ tokenInfo.getUTCTime());
	    }

		// The shared logged-in session is used only for the key search in loadKeyBlob, not for the
		// decryption below.
		this.session = initPkcs11.getSession(); 
	    if (verbose) {
		SessionInfo sessionInfo = session.getSessionInfo();
		System.out.println("\t"+ "SessionInfo DeviceError="+
		  sessionInfo.getDeviceError() +", Flags="+ sessionInfo.getFlags() +
			", SlotID="+ sessionInfo.getSlotID() +", State="+ sessionInfo.getState());
	    }
	    
	    
	    //====================================================================//
	    // 암호|                       PrivateKey                             |
	    //------------------------------===================================---
	    
		INISAFECore.CoreLogger( 4,
				"\tFindPrivateKey loadKeyBlob ... "
			);
	    // the private key is looked up once and cached for all instances
	    if (findPrivKey == null) {
	    	// The first caller's label is the one searched; if the search throws, the field stays
	    	// null and the next decrypt searches again.
	    	findPrivKey = loadKeyBlob(this.label);
	    }

	    //====================================================================//
	    // 암호|                    EndPrivateKey                             |
	    //------------------------------===================================---
		INISAFECore.CoreLogger( 4,
				"[ReadKeyBlob] ReadKeyBlob.constructor end"+"\n"
			);
	    
	    Session cipherSession = null;
	    byte[] result = null;
	    try
	    {
			INISAFECore.CoreLogger( 4,
					"\ttoken.opendSession ... start"
				);
			// A new session per call carries the decryptInit and decrypt pair instead of the
			// shared session, and the finally block closes it whether or not decryption succeeds.
			cipherSession = this.token.openSession(true, true);
			INISAFECore.CoreLogger( 4,
					"\tsession.decryptInit ... start"
				);
	    	// Mechanism.RSA_PKCS is RSA with PKCS#1 v1.5 padding, so the input must be one
	    	// ciphertext block as long as the key's modulus, e.g. 256 bytes for a 2048-bit key.
	    	cipherSession.decryptInit(Mechanism.RSA_PKCS, findPrivKey);
			
			INISAFECore.CoreLogger( 4,
					"\tsession.decrypt ... start"
				);
			result = cipherSession.decrypt(encryptedData);
			INISAFECore.CoreLogger( 4,
					"[ReadKeyBlob] ReadKeyBlob.decrypt end"
				);
			INISAFECore.CoreLogger( 4,
					"[ReadKeyBlob] decSessionKey :: "+result
				);
		}
		catch (PKCS11Exception pkcs11Ex5)
		{
			// The stack trace is printed and the same exception rethrown, so callers still see the
			// failure.
			pkcs11Ex5.printStackTrace();
			throw pkcs11Ex5;
		}
	    finally {
	    	if (cipherSession != null) {
	    		try {
	    			// A close failure is only printed, so it never replaces the result or the
	    			// exception from the try block.
	    			cipherSession.close();
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    }
	    return (result);
	  } 
	  
	  /**
	   * Needs decrypt to have run on this instance first, since token is null until then; the
	   * session opened here is closed in finally.
	   */
	  public byte[] encrypt(byte[] data) throws PKCS11Exception {
		Session cipherSession = null;
	    byte[] result = null;
		try {
		    cipherSession = this.token.openSession(true, true);
		    result = cipherSession.encrypt(data);
		} catch (PKCS11Exception pkcs11Ex) {
			pkcs11Ex.printStackTrace();
			throw pkcs11Ex;
		} finally {
	    	if (cipherSession != null) {
	    		try {
	    			cipherSession.close();
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
		}
	    return (result);
	  }
	  
	  /**
	   * Looks up the key under the "lordara" label.
	   */
	  public PrivateKey loadKeyBlob() throws Exception {
		  return loadKeyBlob("lordara");
	  }
	  
	  /**
	   * Searches through the session field, which only decrypt sets, so calling this before
	   * decrypt fails on a null session.
	   */
	  public PrivateKey loadKeyBlob(String label) throws PKCS11Exception {
		INISAFECore.CoreLogger( 4,
				"[ReadKeyBlob] ReadKeyBlob.loadKeyBlob start"
			);
		
		INISAFECore.CoreLogger( 4,
				"[ReadKeyBlob] ReadKeyBlob.loadKeyBlob label: " + label + "\r"
			);
		
	    try {
		PrivateKey privateKey = new PrivateKey();
	      
	      // the key object is searched under the given label
	      privateKey.setLabel(label + "\r");
		// Only private objects whose label equals the label plus the appended carriage return
		// match, e.g. label lordara is searched as eight characters.
		privateKey.setPrivateObject(true);
		
		INISAFECore.CoreLogger( 4,
				"\tReadKeyBlob.loadKeyBlob :: PrivateKey create ok"
			);
		INISAFECore.CoreLogger( 4,
				"\tReadKeyBlob.loadKeyBlob :: Session finding start"
			);
		
		INISAFECore.CoreLogger( 4,
				"\tsession :: " + session
			);
		
		session.findObjectsInit(privateKey);
		// The search must be ended with findObjectsFinal before this session can start another
		// find.
		PKCS11Object[] foundKeys = session.findObjects(FIND_OBJECT_MAX_COUNT);
		
		session.findObjectsFinal();
		
		INISAFECore.CoreLogger( 4,
				"\tReadKeyBlob.loadKeyBlob :: Session finding end"
			);
		
	        // With no match there is no element 0, so this throws instead of returning null, and
	        // that exception is not a PKCS11Exception, so the catch below does not log it.
	        PrivateKey privateKey2 = (PrivateKey) foundKeys[0];
	        INISAFECore.CoreLogger( 4, "PrivateKey : "+ privateKey2);
			INISAFECore.CoreLogger( 4,
					"[ReadKeyBlob] ReadKeyBlob.loadKeyBlob end"+"\n"
				);
	        return privateKey2;
	      } catch (PKCS11Exception pkcs11Ex3) {
	    	  pkcs11Ex3.printStackTrace();
	    	  throw pkcs11Ex3;
	      }
	  }
	}
