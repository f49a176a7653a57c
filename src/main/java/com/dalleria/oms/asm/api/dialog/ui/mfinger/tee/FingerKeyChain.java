/*
 * Creates, looks up, signs with and deletes an EC signing key pair in a platform keystore, naming
 * each key by an alias built from a caller-supplied byte array through KeyAliasEncoder. The
 * intended call order is createKey, then readyToSign, which fetches the private key through
 * getPrivateKey and initialises the shared Signature, then Sign one or more times. The KeyStore,
 * Signature and last-created key id are instance fields shared across these calls, and getInstance
 * hands out one lazily created shared instance. Around keystore and signature calls the code
 * removes a named JCA provider, may move another to the front of the list, and adds a fresh
 * BouncyCastleProvider in finally blocks.
 */
package com.dalleria.oms.asm.api.dialog.ui.mfinger.tee;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import com.priretec.fido.crypto.exception.SymmetricCipherException;
import com.priretec.fido.lib.util.TextDecoder;
import com.dalleria.common.logger.OnePassLogger;
import com.dalleria.oms.auth.utility.crypto.KeyAliasEncoder;
import com.dalleria.oms.auth.utility.crypto.StringDecoder;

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
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * 지문 인증에 사용할 키 쌍을 가지고 있는 KeyChain Class
 */
public class FingerKeyChain implements TEE {
    private final static String CLASS_NAME = "FingerKeyChain";

    /**
     * Each of createKey, getPrivateKey and getPublicKey replaces this with a freshly loaded
     * instance, so removeKey and getKeyStore work on whichever instance was set last.
     */
    private KeyStore mKeyStore;
    /**
     * Set only by readyToSign and read by Sign and getSignature, so Sign must not be called before
     * readyToSign has returned without throwing.
     */
    private Signature mSignature;
    /**
     * Created on the first getInstance call and reused afterwards; nothing in the class resets it.
     */
    static FingerKeyChain mKeyChain = null;
    private KeyPairGenerator mKeyGenerator;

    /**
     * Assigned only after generateKeyPair succeeds, so a failed createKey leaves the previous
     * value in place; the caller's array is kept as passed, without a copy.
     */
    private byte[] mLastKey;    //키 생성 요청시 전달받은 값 -> keyAlias 생성에 쓰임

    /**
     * Lazy creation with a plain null check; later calls return the same object.
     */
    public static FingerKeyChain getInstance() {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));

        if (mKeyChain == null) {
            mKeyChain = new FingerKeyChain();
        }

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
        return mKeyChain;
    }

    public KeyStore getKeyStore() {
        return mKeyStore;
    }

    /**
     * Every checked failure here is only logged, so mKeyStore or mKeyGenerator can stay null; the
     * key methods other than removeKey replace mKeyStore before using it.
     */
    public FingerKeyChain() {
        String func_name = "FingerKeyChain";
        OnePassLogger.d(CLASS_NAME, func_name, StringDecoder.decode(""));
        try {
            mKeyStore = KeyStore.getInstance(TextDecoder.decode(""));
            // Loading with a null parameter initialises the store with no input stream.
            mKeyStore.load(null);

            mKeyGenerator = KeyPairGenerator.getInstance(StringDecoder.decode(""), TextDecoder.decode(""));
        } catch (KeyStoreException e) {
            OnePassLogger.e(CLASS_NAME, func_name, StringDecoder.decode("")+e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            OnePassLogger.e(CLASS_NAME, func_name, TextDecoder.decode("")+e.getMessage());
        } catch (NoSuchProviderException e) {
            OnePassLogger.e(CLASS_NAME, func_name, StringDecoder.decode("")+e.getMessage());
        } catch (CertificateException e) {
            OnePassLogger.e(CLASS_NAME, func_name, TextDecoder.decode("")+e.getMessage());
        } catch (IOException e) {
            OnePassLogger.e(CLASS_NAME, func_name, StringDecoder.decode("")+e.getMessage());
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, func_name, TextDecoder.decode("")+e.getMessage());
        }
        OnePassLogger.d(CLASS_NAME, func_name, StringDecoder.decode(""));
    }

    /**
     * 지문 인증을 위한 키 쌍을 생성하는 함수로 인증방식에 맞는 키 쌍 생성하도록
     * 데이터를 setting 한 뒤에 키를 생성한다.
     *
     * 키 쌍의 KeyAlias는 전달받은 값으로 만들며, 지문인증을 위한 API에서는 해당 KeyAlias와
     * KeyStore 정보로 해당 키를 가져다 사용한다.
     * @param pubKey 지문인증을 위한 key AnyID
     */
    @Override
    public void createKey(byte[] pubKey) throws SymmetricCipherException {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));

        try {
            // The alias depends only on the given bytes, so getPrivateKey, getPublicKey and
            // removeKey must be passed the same bytes to reach this key.
            String keyAlias = KeyAliasEncoder.encode(pubKey);

            // A new store and generator are created on every call rather than reusing those from
            // the constructor.
            mKeyStore = KeyStore.getInstance(StringDecoder.decode(""));
            mKeyStore.load(null);
            mKeyGenerator = KeyPairGenerator.getInstance(TextDecoder.decode(""), StringDecoder.decode(""));

            // The spec limits the key to signing and requires user authentication before each use;
            // the curve comes from the ECGenParameterSpec.
            KeyGenParameterSpec.Builder builder = null;
            //지문 생성시 필요한 데이터 작성함 Spec
            builder = new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_SIGN)
                    .setUserAuthenticationRequired(true)
                    .setDigests(KeyProperties.DIGEST_SHA256, TextDecoder.decode(""))
                    .setAlgorithmParameterSpec(new ECGenParameterSpec(""));

            // The enrollment-invalidation option only exists from API 24, so older devices keep
            // the key after new biometrics are enrolled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(true);
            }

            mKeyGenerator.initialize(builder.build());
            // The generated pair is not kept in a field; it is later read back from the keystore
            // by alias.
            mKeyGenerator.generateKeyPair();    //Keypair 생성 (private은 자동 저장, public은 가져올 수 있음)

            mLastKey = pubKey;
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
            // This early return is the only way to skip the throw at the end of the method.
            return;
        } catch (NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException e) {
            // Every failure path, the generic catch included, only logs and falls through to the
            // exception with code 244.
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
        } catch (KeyStoreException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
        } catch (NoSuchProviderException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
        }

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
        throw new SymmetricCipherException(244, StringDecoder.decode(""));
    }

    /**
     * KeyChain에 있는 KeyAlias를 기반으로 저장되어있는 Private Key를 가져오는 역할
     * KeyStore에 있는 데이터를 가져오기 때문에 SDK version check를 반드시 하고 가져와야함
     * @return PrivateKey
     */
    @Override
    public PrivateKey getPrivateKey(byte[] keyId) throws SymmetricCipherException {
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));

        // Below API 23 no keystore access happens and null is returned after an info log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The provider is removed before the lookup, and the finally block adds a
                // BouncyCastleProvider back whichever branch exits.
                Security.removeProvider("");
                mKeyStore = KeyStore.getInstance(TextDecoder.decode(""));

                String keyAlias = KeyAliasEncoder.encode(keyId);
                mKeyStore.load(null);

                PrivateKey key = null;
                // On API 28 and later the key is read directly; a missing alias yields null from
                // getKey rather than an exception.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                {
                    key = (PrivateKey) mKeyStore.getKey(keyAlias, null);
                } else {
                    // Before API 28 the entry is fetched first and a missing alias gives an early
                    // null return.
                    KeyStore.Entry entry = mKeyStore.getEntry(keyAlias, null);
                    if (entry == null) {
                        OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                        return null;
                    }
                    // An entry of another type makes this cast throw, which the generic catch
                    // below logs before null is returned.
                    key = ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                }

                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                return key;
            } catch (KeyStoreException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                // KeyStoreException and the load or algorithm errors map to code 250, while
                // UnrecoverableKeyException maps to 249.
                throw new SymmetricCipherException(250, e.toString());
            } catch (UnrecoverableKeyException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                throw new SymmetricCipherException(249, e.toString());
            } catch (CertificateException | IOException | NoSuchAlgorithmException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                throw new SymmetricCipherException(250, e.toString());
            } catch (Exception e) {
                // Only this catch falls through to the null return; the other three throw.
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
            } finally {
                Security.addProvider( new BouncyCastleProvider() );
            }
        } else {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
        }

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
        return null;
    }

    /**
     * Reads the public key from the certificate stored with the alias and never throws, returning
     * null on any error, below API 23 or when the alias is missing.
     */
    @Override
    public PublicKey getPublicKey(byte[] keyId) {
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));

        //SDK 버전 관련 부분
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //M 이상만 진행이 된다.
            try {
                Security.removeProvider("");
                mKeyStore = KeyStore.getInstance(TextDecoder.decode(""));

                //생성된 키쌍 가져오기
                String keyAlias = KeyAliasEncoder.encode(keyId);
                mKeyStore.load(null);
                PublicKey key = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // A missing alias gives a null certificate here, so the resulting
                    // NullPointerException goes to the generic catch and null is returned.
                    key = mKeyStore.getCertificate(keyAlias).getPublicKey();
                } else {
                    KeyStore.Entry entry = mKeyStore.getEntry(keyAlias, null);
                    if (entry == null) {
                        OnePassLogger.w(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                        return null;
                    }
                    // Before API 28 the entry must be a PrivateKeyEntry; its certificate carries
                    // the public key.
                    key = ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
                }

                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                return key;
            } catch (KeyStoreException e) {
                // None of these catches rethrow; each logs and falls through to the null return.
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
            } catch (CertificateException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
            } catch (UnrecoverableKeyException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
            } catch (IOException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
            } catch (NoSuchAlgorithmException e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
            } catch (Exception e) {
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.getMessage());
            } finally {
                // Runs after the returns above as well, so the provider list gets a
                // BouncyCastleProvider appended on every API 23+ call.
                Security.addProvider( new BouncyCastleProvider() );
            }
        } else {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
        }

        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
        return null;
    }

    /**
     * Returns null until createKey has succeeded once on this instance.
     */
    @Override
    public byte[] getLastKey() {
        return mLastKey;
    }

    /**
     * 지문인증을 하기 위해 getPrivateKey()로 키를 가져오고,
     * Signature 객체를 초기화하여 서명을 생성할 준비를 한다.
     * @param keyAlias 키 별칭 생성에 쓰이는 값
     */
    @Override
    public void readyToSign(byte[] keyAlias) throws SymmetricCipherException {
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));

        // A null key covers both a missing alias and a device below API 23, and is reported as
        // code 248.
        PrivateKey key = getPrivateKey(keyAlias);
        if (key == null) {
            OnePassLogger.w(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));
            OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));
            throw new SymmetricCipherException(248, TextDecoder.decode(""));
        }

        // Stays -1 unless the retry below fails; the finally block moves the provider back only
        // when this is positive.
        int nPosition = -1;

        try {
            // On the first attempt no provider position is changed.
            Security.removeProvider("");
            mSignature = Signature.getInstance("");
            mSignature.initSign(key);
        } catch (KeyPermanentlyInvalidatedException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.toString());
            OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
            throw new SymmetricCipherException(247, e.toString());
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            //Provider 위치를 바꾸어 다시 시도
            int changedPosition = changeProviderPosition(StringDecoder.decode(""), 1);
            // The retry runs after changeProviderPosition moved the decoded provider to slot 1; if
            // that provider was not installed, the returned -1 means nothing is restored later.
            try{
                mSignature = Signature.getInstance("");
                mSignature.initSign(key);

                OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));
                // A successful retry leaves the provider at slot 1, since nPosition is still -1
                // when finally runs.
                return;
            } catch (KeyPermanentlyInvalidatedException ke) {
                //재시도에 실패한 경우에만 Provider 위치를 되돌린다
                nPosition = changedPosition;
                // As in the first attempt, the invalidated-key case is caught before
                // InvalidKeyException to keep code 247.
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+ke.toString());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                throw new SymmetricCipherException(247, ke.toString());
            } catch (InvalidKeyException ie) {
                nPosition = changedPosition;
                OnePassLogger.e(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode("")+ie.toString());
                OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));
                // The exception message is extended with each provider's index and description so
                // the thrown code 246 carries the provider order at failure time.
                String tmplog = ie.toString() + TextDecoder.decode("");
                for(int nCnt=0; nCnt<Security.getProviders().length; nCnt++) {
                    OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+nCnt+StringDecoder.decode("")+Security.getProviders()[nCnt].toString());
                    tmplog += TextDecoder.decode("")+nCnt+StringDecoder.decode("");
                    tmplog += Security.getProviders()[nCnt].toString();

                    if(nCnt != Security.getProviders().length-1)
                        tmplog += TextDecoder.decode("");
                }
                // Code 246 is for an InvalidKeyException on the retry, and 245 below for
                // NoSuchAlgorithmException.
                throw new SymmetricCipherException(246, tmplog);
            } catch (NoSuchAlgorithmException ae) {
                nPosition = changedPosition;
                OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+ae.toString());
                OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
                String tmplog = ae.toString() + StringDecoder.decode("");
                for(int nCnt=0; nCnt<Security.getProviders().length; nCnt++) {
                    OnePassLogger.i(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode("")+nCnt+TextDecoder.decode("")+Security.getProviders()[nCnt].toString());
                    tmplog += StringDecoder.decode("")+nCnt+TextDecoder.decode("");
                    tmplog += Security.getProviders()[nCnt].toString();

                    if(nCnt != Security.getProviders().length-1)
                        tmplog += StringDecoder.decode("");
                }
                throw new SymmetricCipherException(245, tmplog);
            } catch (RuntimeException | Error re) {
                // Unchecked failures also restore the provider position before being rethrown.
                nPosition = changedPosition;
                throw re;
            }
        } finally {
            // Example: with providers A, B, C and C moved to slot 1, changeProviderPosition
            // returned 3, so this call puts C back at slot 3 and restores A, B, C.
            if(nPosition > 0)
                changeProviderPosition(StringDecoder.decode(""), nPosition);
            // Runs on every exit, the return after a successful retry included.
            Security.addProvider( new BouncyCastleProvider() );
        }

        // Reached only when the first initSign succeeds.
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Signs the data with the Signature prepared by readyToSign; after sign the object returns to
     * its initialised state, so the same preparation can sign again.
     */
    @Override
    public byte[] Sign(byte[] toSign)  throws SignatureException {
        OnePassLogger.d(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
        byte[] data = null;

        try {
            //전달받은 데이터를 서명 객체에 추가
            mSignature.update(toSign);

            //추가한 데이터의 서명을 생성
            data =  mSignature.sign();

            // The signature bytes are logged in hex before being returned.
            OnePassLogger.printHex(StringDecoder.decode(""), data);
            return data;
        } catch (SignatureException e){
            OnePassLogger.e(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode("")+e.getMessage());
            OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));
            // The original SignatureException is wrapped as the cause of a new one.
            throw new SignatureException(e);
        } catch (Exception e) {
            // Any other exception, including a NullPointerException when readyToSign was never
            // called, is printed and null is returned.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Deletes the entry for the alias from the current mKeyStore; failures, including a null
     * store, are only logged.
     */
    @Override
    public void removeKey(byte[] keyId) {
        //기기의 keystore에서 삭제
        try {
            //기기에 저장된 키 목록
            mKeyStore.load(null);

            //keyAlias 저장하고 있는 키뭉치에서 keyAlias에 해당하는 데이터 삭제
            String keyAlias = KeyAliasEncoder.encode(keyId);
            // The store is reloaded first so the deletion acts on the current keystore contents.
            mKeyStore.deleteEntry(keyAlias);
        } catch (NoSuchAlgorithmException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.toString());
        } catch (CertificateException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.toString());
        } catch (IOException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.toString());
        } catch (KeyStoreException e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.toString());
        } catch (Exception e) {
            OnePassLogger.e(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+e.toString());
        }
    }

    //Provider 우선순위 관련 함수는 여기로 모아 놓음
    private int changeProviderPosition(final String _provider, final int _toPosition) {
        // Returns the provider's previous 1-based slot when it was moved, or a value of 0 or below
        // when nothing was changed.
        OnePassLogger.d(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));
        int nPosition = _toPosition; //default

        // A target slot of 0 or below is returned unchanged and nothing is moved.
        if(nPosition <= 0)
            return nPosition;

        OnePassLogger.i(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));
        // -1 marks a provider name not found in the installed list.
        nPosition = -1;
        for(int nCnt=0; nCnt<Security.getProviders().length; nCnt++) {
            OnePassLogger.i(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode("")+nCnt+TextDecoder.decode("")+Security.getProviders()[nCnt].toString());
            if(Security.getProviders()[nCnt].getName().equalsIgnoreCase(_provider)) {
                // Slots are 1-based while the array index is 0-based; for a match at index 2 the
                // slot is 3, and a later match with the same name overwrites an earlier one.
                nPosition = nCnt+1;    //Slot
            }
        }

        // When the provider is not installed, -1 is returned without touching the list.
        if(nPosition <= 0)
            return nPosition;

        // The instance is read before removal so the same object can be inserted again.
        Provider p = Security.getProvider(_provider);
        Security.removeProvider(_provider);

        // insertProviderAt shifts the providers from the target slot down by one; for A, B, C with
        // C moved to slot 1 the order becomes C, A, B.
        Security.insertProviderAt(p, _toPosition);

        OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode(""));
        for(int nCnt=0; nCnt<Security.getProviders().length; nCnt++) {
            OnePassLogger.i(CLASS_NAME, StringDecoder.decode(""), TextDecoder.decode("")+nCnt+StringDecoder.decode("")+Security.getProviders()[nCnt].toString());
        }
        OnePassLogger.i(CLASS_NAME, TextDecoder.decode(""), StringDecoder.decode(""));

        // Callers pass this value back as the target slot to undo the move.
        return nPosition;
    }

    /**
     * Returns the Signature left by the last successful readyToSign, or null before one.
     */
    public Signature getSignature() {
        return mSignature;
    }
}
