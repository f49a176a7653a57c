package com.lordara.provider.crypto.mac;

import com.lordara.cryptox.MacSpi;
import com.lordara.cryptox.SecretKey;
import com.lordara.cryptox.spec.PBEParameterSpec;
import com.lordara.provider.crypto.LordaraProvider;
import com.lordara.provider.crypto.spec.PBMAC1ParameterSpec;
import com.lordara.provider.pkcs.pkcs5.PBEKey;
import com.lordara.provider.pkcs.pkcs5.PBKDF2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

/**
 * This class implements the algorithm specified in PKCS #5: Password-Based
 * Cryptography Standard. Client have to use same password and parameter
 * in decoding side.
 *
 * @see com.lordara.provider.crypto.spec.PBMAC1ParameterSpec
 */
public class PBMAC1 extends MacSpi{
  /**
   * This stays null until _engineInit succeeds, so update, doFinal, reset or getMacLength before
   * init throw NullPointerException.
   */
  private com.lordara.cryptox.Mac macEngine;


  public PBMAC1(){
  }

  protected byte[] _engineDoFinal(){
    return macEngine.doFinal();
  }


  protected int _engineGetMacLength(){
    return macEngine.getMacLength();
  }


  /**
   * Every call builds a new inner mac, so a re-init discards any data fed before it.
   */
  protected void _engineInit(Key key, AlgorithmParameterSpec aps)
      throws InvalidKeyException, InvalidAlgorithmParameterException{

    // 1. check key instance contains password used to derive actual mac key.
    if(!(key instanceof PBEKey)){
      throw new InvalidKeyException("PBEKey is needed");
    }

    // 1-1. check aps to filter type of parameter.
    if(!(aps instanceof PBMAC1ParameterSpec)){
      // A wrong parameter type is reported as InvalidKeyException.
      throw new InvalidKeyException("PBMAC1ParameterSpec is needed");
    }

    PBMAC1ParameterSpec pbmac1ps = (PBMAC1ParameterSpec) aps;

    // 1-2. retrieve all needy parameters from given algorithm param spec
    //      to process.
    PBEParameterSpec pbParamSpec    = pbmac1ps.getPBEParameterSpec();
    AlgorithmParameterSpec macParamSpec = pbmac1ps.getMacParameterSpec();
    int derivedKeyLength            = pbmac1ps.getDkLen();
    String macAlgorithm             = pbmac1ps.getAlgorithm();

    //2 perform kdf
    try{
      // The password in the PBEKey and the salt and iteration count in the PBE spec feed PBKDF2,
      // giving derivedKeyLength bytes of key material.
      PBKDF2 kdf = new PBKDF2((PBEKey) key, pbParamSpec, derivedKeyLength);
      byte [] derivedKey  = kdf.process();

      //3 generate real mac key from derived key material
      // 3-1 construct secretkeyspec
      com.lordara.cryptox.spec.SecretKeySpec keyspec
          = new com.lordara.cryptox.spec.SecretKeySpec(derivedKey,macAlgorithm);
      // 3-2 get mac keyfactory
      com.lordara.cryptox.SecretKeyFactory skf
          = com.lordara.cryptox.SecretKeyFactory.getInstance(macAlgorithm,
      LordaraProvider.NAME);

      // The derived bytes pass through the key factory of macAlgorithm, so that factory's rules
      // apply; a rejection surfaces as InvalidKeySpecException below.
      SecretKey macKey = skf.generateSecret(keyspec);

      // 4. get mac
      macEngine = com.lordara.cryptox.Mac.getInstance(macAlgorithm,
      LordaraProvider.NAME);

      // A null mac parameter spec selects the key-only init.
      if(macParamSpec==null)
        macEngine.init(macKey);
      else
        macEngine.init(macKey, macParamSpec);

    }catch(NoSuchAlgorithmException nsae){
      // if specified mac algorithm not supported
      throw new InvalidAlgorithmParameterException(nsae.toString());
    }catch(NoSuchProviderException nspe){
      // if lordara provider not found
      throw new InvalidAlgorithmParameterException(nspe.toString());
    }catch(InvalidKeySpecException ikse){
      // if mac keyfactory rejects the key spec
      throw new InvalidAlgorithmParameterException(ikse.toString());
    }
  }

  protected void _engineReset(){
    macEngine.reset();
  }



  protected void _engineUpdate(byte singleByte){
    macEngine.update(singleByte);
  }



  protected void _engineUpdate(byte[] input, int inOffset, int inLength){
    macEngine.update(input, inOffset, inLength);
  }
}
