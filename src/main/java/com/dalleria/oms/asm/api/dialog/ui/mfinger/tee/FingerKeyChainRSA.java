/*
 * Creates, looks up, uses and deletes RSA signing key pairs kept in a platform KeyStore, one per
 * byte-array identifier that KeyAliasEncoder turns into an alias. A shared instance comes from
 * getInstance. createKey generates a 2048-bit pair that needs user authentication. readyToSign
 * fetches the private key and initializes mSignature, and Sign then signs a message with that same
 * Signature object, so a successful readyToSign must come before Sign. mKeyStore, mSignature and
 * mLastKey are instance state that these calls replace. The lookups and the signature setup remove
 * a JCA provider by name and re-add a Bouncy Castle provider in finally blocks, which changes the
 * process-wide provider list.
 */
package com.dalleria.oms.asm.api.dialog.ui.mfinger.tee;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.sw.asm.api.ASMAccessDlgSDKHelper;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.asm.util.StringDecoder;
import com.dalleria.oms.auth.utility.crypto.KeyAliasEncoder;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class FingerKeyChainRSA implements TEE{
    private final static String CLASS_NAME = "FingerKeyChainRSA";
    /**
     * Identifier of the last key that was created, or prepared by the first signature attempt in
     * readyToSign. The array reference is stored as given and getLastKey returns it unchanged. It
     * is null until one of those succeeds.
     */
    private byte[] mLastKey;
    /**
     * Set only by readyToSign and consumed by Sign and getSignature. It stays null until initSign
     * has succeeded once.
     */
    private Signature mSignature;
    /**
     * Reassigned by the constructor, createKey and both key lookups. removeKey works on whichever
     * instance was assigned last.
     */
    private KeyStore mKeyStore;
    private KeyPairGenerator mKeyGenerator;

    /**
     * Read only inside createKey, so changing it does not alter keys that already exist. It is 0
     * until a setter or getInstance(int) assigns it.
     */
    private int validityDurationSeconds;

    /**
     * Lazily created shared instance that both getInstance overloads return.
     */
    static FingerKeyChainRSA mKeyChain = null;
    /**
     * Returns the shared instance and overwrites its validity duration. Every holder of the
     * instance sees the new value on its next createKey.
     */
    public static FingerKeyChainRSA getInstance(int duration){
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        FingerKeyChainRSA instance = getInstance();
        instance.setValidityDurationSeconds(duration);
        return instance;
    }
    public static FingerKeyChainRSA getInstance(){
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        // The instance is built on the first call only, and later calls return the same object.
        if(mKeyChain==null)
            mKeyChain = new FingerKeyChainRSA();
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        return mKeyChain;
    }

    /**
     * Opens and loads the keystore and gets an RSA KeyPairGenerator for the decoded provider name.
     * Each failure is only logged, so a field can stay null. createKey and the lookups fetch fresh
     * objects and do not rely on these.
     */
    public FingerKeyChainRSA() {
        OnePassLogger.d(CLASS_NAME, "FingerKeyChainRSA", StringDecoder.decode(""));
        try {
            mKeyStore = KeyStore.getInstance(ASMAccessDlgSDKHelper.xorDecodeString(""));
            // A KeyStore must be loaded before use. Passing null loads it with no input stream.
            mKeyStore.load(null);
            mKeyGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, StringDecoder.decode(""));
        } catch (KeyStoreException e) {
            OnePassLogger.e(CLASS_NAME, "FingerKeyChainRSA", ASMAccessDlgSDKHelper.xorDecodeString("")+e.toString());
        } catch (NoSuchAlgorithmException e) {
            OnePassLogger.e(CLASS_NAME, "FingerKeyChainRSA", StringDecoder.decode("")+e.toString());
        } catch (NoSuchProviderException e) {
            OnePassLogger.e(CLASS_NAME, "FingerKeyChainRSA", ASMAccessDlgSDKHelper.xorDecodeString("")+e.toString());
        } catch (CertificateException e) {
            OnePassLogger.e(CLASS_NAME, "FingerKeyChainRSA", StringDecoder.decode("")+e.toString());
        } catch (IOException e) {
            OnePassLogger.e(CLASS_NAME, "FingerKeyChainRSA", ASMAccessDlgSDKHelper.xorDecodeString("")+e.toString());
        }
        OnePassLogger.d(CLASS_NAME, "FingerKeyChainRSA", StringDecoder.decode(""));
    }

    /**
     * Builds an alias from aid, then reopens the keystore and the generator so that a failure in
     * the constructor does not carry over. It generates a sign-only 2048-bit pair with public
     * exponent F4 (65537). Algorithm, parameter, certificate and I/O failures are rethrown as
     * RuntimeException. Keystore, provider and any other exceptions are logged and fall through to
     * SymmetricCipherException 244. The method returns normally only after the pair is generated.
     */
    @Override
    public void createKey(byte[] aid) throws SymmetricCipherException {
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
            try {
                String alias = KeyAliasEncoder.encode(aid);
                mKeyStore = KeyStore.getInstance(ASMAccessDlgSDKHelper.xorDecodeString(""));
                mKeyStore.load(null);
                mKeyGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, StringDecoder.decode(""));

                // The key may only sign, and it needs user authentication. It allows SHA-256 plus
                // a second decoded digest and the decoded padding. Signature.getInstance in
                // readyToSign must ask for a combination inside this set.
                KeyGenParameterSpec.Builder keyBuilder = new KeyGenParameterSpec.Builder(alias,KeyProperties.PURPOSE_SIGN)
                                                            .setUserAuthenticationRequired(true)
                                                            .setDigests(KeyProperties.DIGEST_SHA256, ASMAccessDlgSDKHelper.xorDecodeString(""))
                                                            .setSignaturePaddings(StringDecoder.decode(""))
                                                            .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4));

                // On Android R and later the validity window is tied to strong biometric
                // authentication. Earlier releases only offer the duration-only setter, which does
                // not restrict the kind of authenticator.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    keyBuilder.setUserAuthenticationParameters(validityDurationSeconds, KeyProperties.AUTH_BIOMETRIC_STRONG);
                } else {
                    keyBuilder.setUserAuthenticationValidityDurationSeconds(validityDurationSeconds);
                }

                // On N and later, enrolling a new biometric invalidates the key. readyToSign then
                // reports the resulting KeyPermanentlyInvalidatedException as 247. The setter does
                // not exist before N.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    keyBuilder.setInvalidatedByBiometricEnrollment(true);
                }

                mKeyGenerator.initialize(keyBuilder.build());
                // The generated pair is kept in the keystore under the alias, so the returned
                // KeyPair is not needed. Later calls find it by alias.
                mKeyGenerator.generateKeyPair();
                mLastKey = aid;
                OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
                return;
            } catch (NoSuchAlgorithmException|InvalidAlgorithmParameterException|CertificateException|IOException e) {
                OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.getMessage());
                throw new RuntimeException(e);
            } catch (KeyStoreException e) {
                OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.getMessage());
            } catch (NoSuchProviderException e) {
                OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.getMessage());
            } catch (Exception e){
                OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.getMessage());
            }
        // Reached only after one of the three logging catches above.
        throw new SymmetricCipherException(244, ASMAccessDlgSDKHelper.xorDecodeString(""));
    }

    /**
     * Returns null below Android M, for a missing alias, or on any unexpected exception. It throws
     * 250 for keystore, load or algorithm failures and 249 when the key cannot be recovered.
     * readyToSign turns a null result into error 248.
     */
    @Override
    public PrivateKey getPrivateKey(byte[] aid) throws SymmetricCipherException {
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PrivateKey privateKey = null;
            try {
                // Removes a provider by name for the duration of the lookup. The finally block
                // always adds a new Bouncy Castle provider at the end of the list, on return paths
                // as well. addProvider leaves the list unchanged if a provider with that name is
                // still installed.
                Security.removeProvider("");
                mKeyStore = KeyStore.getInstance(ASMAccessDlgSDKHelper.xorDecodeString(""));

                String alias = KeyAliasEncoder.encode(aid);
                mKeyStore.load(null);
                // From P on, getKey is used directly and returns null for an unknown alias. Before
                // P, getEntry is cast to PrivateKeyEntry. An entry of another kind makes the cast
                // throw, which ends in the generic catch and returns null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    privateKey = (PrivateKey) mKeyStore.getKey(alias, null);
                } else{
                    KeyStore.Entry keyEntry = mKeyStore.getEntry(alias, null);
                    if(keyEntry != null ){
                        privateKey = ((KeyStore.PrivateKeyEntry) keyEntry).getPrivateKey();
                    } else {
                        OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
                        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
                        return null;
                    }
                }
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
            } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
                throw new SymmetricCipherException(250, e.toString());
            } catch (UnrecoverableKeyException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
                throw new SymmetricCipherException(249, e.toString());
            } catch (Exception e){
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
                return null;
            } finally {
                Security.addProvider(new BouncyCastleProvider());
            }
            return privateKey;
        } else {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
            return null;
        }
    }

    /**
     * Never throws. Every failure returns null, including below M. On P and later the public key
     * comes from the alias's certificate. If the alias is missing, the certificate is null, the
     * call on it fails in the generic catch, and the method returns null.
     */
    @Override
    public PublicKey getPublicKey(byte[] aid) {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PublicKey publicKey = null;
            try {
                // The same temporary provider removal and Bouncy Castle re-add as in
                // getPrivateKey.
                Security.removeProvider("");
                mKeyStore = KeyStore.getInstance(StringDecoder.decode(""));

                String alias = KeyAliasEncoder.encode(aid);
                mKeyStore.load(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Certificate cert = mKeyStore.getCertificate(alias);
                    publicKey = cert.getPublicKey();
                } else {
                    // Before P, the public key is read from the certificate of the
                    // PrivateKeyEntry, the same kind of entry getPrivateKey uses.
                    KeyStore.Entry keyEntry = mKeyStore.getEntry(alias, null);
                    if(keyEntry != null ){
                        Certificate cert = ((KeyStore.PrivateKeyEntry) keyEntry).getCertificate();
                        publicKey = cert.getPublicKey();
                    } else{
                        OnePassLogger.w(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
                        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
                        return null;
                    }
                }
                OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
                return publicKey;
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException e) {
                OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
                return null;
            } catch (Exception e){
                OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
                return null;
            } finally {
                Security.addProvider(new BouncyCastleProvider());
            }
        } else {
            OnePassLogger.i(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
            return null;
        }
    }

    /**
     * Returns the stored reference, not a copy. It is null if nothing was created or prepared yet.
     */
    @Override
    public byte[] getLastKey() {
        return mLastKey;
    }

    /**
     * Prepares mSignature for Sign. A missing private key throws 248. The first initSign attempt
     * runs with a provider removed. A NoSuchAlgorithm or InvalidKey failure retries once after
     * moving a named provider to the front. A failed retry reaches the outer catches: 247 for an
     * invalidated key, 245 for an unsupported algorithm and 246 for an invalid key. Both 245 and
     * 246 carry a list of the installed providers.
     */
    @Override
    public void readyToSign(byte[] aid) throws SymmetricCipherException {
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        PrivateKey privateKey = getPrivateKey(aid);
        if (privateKey == null) {
            OnePassLogger.w(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
            throw new SymmetricCipherException(248, ASMAccessDlgSDKHelper.xorDecodeString(""));
        }

        // -1 means there is nothing to restore. A positive value is the provider's original
        // 1-based position, as returned by changeProviderPosition.
        int providerIdx = -1;
        try {
            try {
                Security.removeProvider("");
                mSignature = Signature.getInstance("");
                mSignature.initSign(privateKey);
                mLastKey = aid;
            }catch (KeyPermanentlyInvalidatedException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString("")+e.toString());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));

                throw new SymmetricCipherException(247, e.toString());
            }catch (NoSuchAlgorithmException | InvalidKeyException e) {
                // retry with the provider moved to the first position
                providerIdx = changeProviderPosition(StringDecoder.decode(""), 1);
                mSignature = Signature.getInstance("");
                mSignature.initSign(privateKey);
                // on success the changed provider order is kept
                providerIdx = -1;
            }
            OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        }catch (KeyPermanentlyInvalidatedException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString("")+e.toString());
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));

            throw new SymmetricCipherException(247, e.toString());
        } catch (NoSuchAlgorithmException e) { //지원하지 않는 알고리즘
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString("")+e.toString());
            String errMsg = e.toString()+StringDecoder.decode("");
            // Appends an index and the provider description for every installed provider, with a
            // separator between entries only. With three providers, a separator follows entries 0
            // and 1 but not entry 2.
            for (int i = 0; i < Security.getProviders().length; i++) {
                OnePassLogger.i(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+i+ASMAccessDlgSDKHelper.xorDecodeString("")+Security.getProviders()[i].toString());
                errMsg+=StringDecoder.decode("")+i+ASMAccessDlgSDKHelper.xorDecodeString("")+ Security.getProviders()[i].toString();
                if(i!=Security.getProviders().length-1)
                    errMsg+=StringDecoder.decode("");;
            }
            OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));

            throw new SymmetricCipherException(245, errMsg);
        } catch (InvalidKeyException e) {
            OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.toString());
            // The same provider listing as the NoSuchAlgorithm case, reported with code 246.
            String errMsg = e.toString()+ASMAccessDlgSDKHelper.xorDecodeString("");
            for (int i = 0; i < Security.getProviders().length; i++) {
                OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString("")+i+StringDecoder.decode("")+Security.getProviders()[i].toString());
                errMsg+=ASMAccessDlgSDKHelper.xorDecodeString("")+i+StringDecoder.decode("")+ Security.getProviders()[i].toString();
                if(i!=Security.getProviders().length-1)
                    errMsg+=ASMAccessDlgSDKHelper.xorDecodeString("");;
            }
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
            throw new SymmetricCipherException(246, errMsg);
        } finally {
            // Only a failed retry leaves providerIdx positive. For example, a provider first at
            // position 3 and moved to 1 is put back at position 3 here. A successful retry leaves
            // it at the front.
            if(providerIdx > 0){
                changeProviderPosition(StringDecoder.decode(""), providerIdx);
            }
            // Runs after the provider order is restored, so the Bouncy Castle provider lands at
            // the end of the list.
            Security.addProvider(new BouncyCastleProvider());
        }

        return;
    }

    /**
     * Requires that readyToSign has succeeded, because mSignature is used as is. The message is
     * fed in and signed in one step. A SignatureException is logged and null is returned. After
     * sign(), the Signature is ready for another message with the same key.
     */
    @Override
    public byte[] Sign(byte[] message) {
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        byte[] signed = null;
        try {
            mSignature.update(message);
            signed = mSignature.sign();
            OnePassLogger.printHex(ASMAccessDlgSDKHelper.xorDecodeString(""), signed);
        }catch (SignatureException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString("")+e.getMessage());
        }
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
        return signed;
    }

    @Override
    public void removeKey(byte[] aid) {
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));

        try {
            mKeyStore.load(null);
            String alias = KeyAliasEncoder.encode(aid);
            mKeyStore.deleteEntry(alias);
        } catch (NoSuchAlgorithmException e) {
            OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.toString());
        } catch (CertificateException e) {
            OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.toString());
        } catch (IOException e) {
            OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.toString());
        } catch (KeyStoreException e) {
            OnePassLogger.e(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+e.toString());
        }
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));

    }

    /**
     * Moves the named provider to the 1-based position and returns its former 1-based position, so
     * a second call can put it back. A position of 0 or less is returned unchanged and nothing is
     * moved. A name that is not installed returns 0. For example, with [A, B, C], moving C to 1
     * gives [C, A, B] and returns 3, and moving it to 3 afterwards restores [A, B, C].
     */
    private int changeProviderPosition(String name, int position){
        OnePassLogger.d(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        if(position <= 0)
            return position;

        OnePassLogger.i(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        int doIt = 0;
        // The name match ignores case, and the loop runs to the end. If several names match, the
        // position of the last one is kept.
        for (int i = 0; i < Security.getProviders().length; i++) {
            OnePassLogger.i(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode("")+i+ASMAccessDlgSDKHelper.xorDecodeString("")+Security.getProviders()[i].toString());
            if(Security.getProviders()[i].getName().equalsIgnoreCase(name)){
                doIt = i+1;
            }
        }
        if(doIt <= 0)
            return doIt;

        Provider pv = Security.getProvider(name);
        // The provider must be removed before it is inserted, because insertProviderAt does
        // nothing while a provider of that name is installed.
        Security.removeProvider(name);
        Security.insertProviderAt(pv,position);

        OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString(""));
        for (int i = 0; i < Security.getProviders().length; i++) {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), ASMAccessDlgSDKHelper.xorDecodeString("")+i+StringDecoder.decode("")+Security.getProviders()[i].toString());
        }
        OnePassLogger.i(CLASS_NAME, ASMAccessDlgSDKHelper.xorDecodeString(""), StringDecoder.decode(""));
        return doIt;
    }

    /**
     * Affects only keys that createKey generates afterwards. getInstance(int) calls this on the
     * shared instance.
     */
    public void setValidityDurationSeconds(int validityDurationSeconds) {
        this.validityDurationSeconds = validityDurationSeconds;
    }

    /**
     * The same Signature object Sign uses. It is null before readyToSign succeeds, and it changes
     * after each readyToSign.
     */
    public Signature getSignature() {
        return mSignature;
    }

    /**
     * Whichever KeyStore the constructor, createKey or a lookup assigned last.
     */
    public KeyStore getKeyStore() {
        return mKeyStore;
    }
}
