/*
 * Represents a cryptographic mechanism as a long code plus an optional parameter object, and
 * predefines one shared instance for each known code. A caller takes a constant or builds its own
 * instance, attaches a parameter with setParameter, then converts it with toCK_MECHANISM into the
 * CK_MECHANISM data type. Equality depends on both the code and the parameter, while hashCode uses
 * only the code. getMechanismName maps the code to display text through the Mechanism_Text
 * resource bundle, falling back to the hex code. The bundle is loaded during static initialization
 * after all constants are built, and several constants share a code as aliases.
 */
package com.lordara.pkcs.pkcs11;

import com.lordara.pkcs.pkcs11.data.CK_MECHANISM;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>
 * Defines a Mechanism class, which specifies a cryptographic mechanism
 * by its code and an optional parameter.
 * </p>
 *
 */

public class Mechanism implements PKCS11Constants, Cloneable
{
    /**
     * The numeric mechanism code, fixed at construction with no setter; getMechanismCode,
     * hashCode, equals, the name lookup and toCK_MECHANISM all read it.
     */
    protected long type;
    /**
     * Optional parameter of any type, null until setParameter is called; this class never inspects
     * it beyond equals and passes the same reference into CK_MECHANISM.
     */
    protected Object param;

    /**
     * KeyPairGen / Sign / Verify...
     */
    public static final Mechanism RSA_PKCS_KEY_PAIR_GEN    = new Mechanism(0x00000000L);
    /**
     * Each constant is a single shared instance created with a null parameter; because
     * setParameter is public, setting a parameter on a constant changes it for every holder of
     * that constant, whereas clone yields a separate instance with its own param field.
     */
    public static final Mechanism RSA_PKCS                 = new Mechanism(0x00000001L);
    public static final Mechanism RSA_9796                 = new Mechanism(0x00000002L);
    public static final Mechanism RSA_X_509                = new Mechanism(0x00000003L);
    public static final Mechanism MD2_RSA_PKCS             = new Mechanism(0x00000004L);
    public static final Mechanism MD5_RSA_PKCS             = new Mechanism(0x00000005L);
    public static final Mechanism SHA1_RSA_PKCS            = new Mechanism(0x00000006L);
    public static final Mechanism RIPEMD128_RSA_PKCS       = new Mechanism(0x00000007L);
    public static final Mechanism RIPEMD160_RSA_PKCS       = new Mechanism(0x00000008L);

    public static final Mechanism RSA_PKCS_OAEP            = new Mechanism(0x00000009L);

    public static final Mechanism DSA_KEY_PAIR_GEN         = new Mechanism(0x00000010L);
    public static final Mechanism DSA                      = new Mechanism(0x00000011L);
    public static final Mechanism DSA_SHA1                 = new Mechanism(0x00000012L);

    public static final Mechanism DH_PKCS_KEY_PAIR_GEN     = new Mechanism(0x00000020L);
    public static final Mechanism DH_PKCS_DERIVE           = new Mechanism(0x00000021L);

    public static final Mechanism RC2_KEY_GEN              = new Mechanism(0x00000100L);
    public static final Mechanism RC2_ECB                  = new Mechanism(0x00000101L);
    public static final Mechanism RC2_CBC                  = new Mechanism(0x00000102L);
    public static final Mechanism RC2_MAC                  = new Mechanism(0x00000103L);

    public static final Mechanism RC2_MAC_GENERAL          = new Mechanism(0x00000104L);
    public static final Mechanism RC2_CBC_PAD              = new Mechanism(0x00000105L);

    public static final Mechanism RC4_KEY_GEN              = new Mechanism(0x00000110L);
    public static final Mechanism RC4                      = new Mechanism(0x00000111L);
    public static final Mechanism DES_KEY_GEN              = new Mechanism(0x00000120L);
    public static final Mechanism DES_ECB                  = new Mechanism(0x00000121L);
    public static final Mechanism DES_CBC                  = new Mechanism(0x00000122L);
    public static final Mechanism DES_MAC                  = new Mechanism(0x00000123L);
    public static final Mechanism DES_MAC_GENERAL          = new Mechanism(0x00000124L);
    public static final Mechanism DES_CBC_PAD              = new Mechanism(0x00000125L);
    public static final Mechanism DES2_KEY_GEN             = new Mechanism(0x00000130L);
    public static final Mechanism DES3_KEY_GEN             = new Mechanism(0x00000131L);
    public static final Mechanism DES3_ECB                 = new Mechanism(0x00000132L);
    public static final Mechanism DES3_CBC                 = new Mechanism(0x00000133L);
    public static final Mechanism DES3_MAC                 = new Mechanism(0x00000134L);
    public static final Mechanism DES3_MAC_GENERAL         = new Mechanism(0x00000135L);
    public static final Mechanism DES3_CBC_PAD             = new Mechanism(0x00000136L);
    public static final Mechanism CDMF_KEY_GEN             = new Mechanism(0x00000140L);
    public static final Mechanism CDMF_ECB                 = new Mechanism(0x00000141L);
    public static final Mechanism CDMF_CBC                 = new Mechanism(0x00000142L);
    public static final Mechanism CDMF_MAC                 = new Mechanism(0x00000143L);
    public static final Mechanism CDMF_MAC_GENERAL         = new Mechanism(0x00000144L);
    public static final Mechanism CDMF_CBC_PAD             = new Mechanism(0x00000145L);

    public static final Mechanism MD2                      = new Mechanism(0x00000200L);
    public static final Mechanism MD2_HMAC                 = new Mechanism(0x00000201L);
    public static final Mechanism MD2_HMAC_GENERAL         = new Mechanism(0x00000202L);

    public static final Mechanism MD5                      = new Mechanism(0x00000210L);
    public static final Mechanism MD5_HMAC                 = new Mechanism(0x00000211L);
    public static final Mechanism MD5_HMAC_GENERAL         = new Mechanism(0x00000212L);

    public static final Mechanism SHA_1                    = new Mechanism(0x00000220L);
    public static final Mechanism SHA_1_HMAC               = new Mechanism(0x00000221L);
    public static final Mechanism SHA_1_HMAC_GENERAL       = new Mechanism(0x00000222L);

    public static final Mechanism RIPEMD128                = new Mechanism(0x00000230L);
    public static final Mechanism RIPEMD128_HMAC           = new Mechanism(0x00000231L);
    public static final Mechanism RIPEMD128_HMAC_GENERAL   = new Mechanism(0x00000232L);
    public static final Mechanism RIPEMD160                = new Mechanism(0x00000240L);
    public static final Mechanism RIPEMD160_HMAC           = new Mechanism(0x00000241L);
    public static final Mechanism RIPEMD160_HMAC_GENERAL   = new Mechanism(0x00000242L);

    public static final Mechanism CAST_KEY_GEN             = new Mechanism(0x00000300L);
    public static final Mechanism CAST_ECB                 = new Mechanism(0x00000301L);

    public static final Mechanism CAST_CBC                 = new Mechanism(0x00000302L);
    public static final Mechanism CAST_MAC                 = new Mechanism(0x00000303L);
    public static final Mechanism CAST_MAC_GENERAL         = new Mechanism(0x00000304L);
    public static final Mechanism CAST_CBC_PAD             = new Mechanism(0x00000305L);

    public static final Mechanism CAST3_KEY_GEN            = new Mechanism(0x00000310L);
    public static final Mechanism CAST3_ECB                = new Mechanism(0x00000311L);
    public static final Mechanism CAST3_CBC                = new Mechanism(0x00000312L);
    public static final Mechanism CAST3_MAC                = new Mechanism(0x00000313L);
    public static final Mechanism CAST3_MAC_GENERAL        = new Mechanism(0x00000314L);
    public static final Mechanism CAST3_CBC_PAD            = new Mechanism(0x00000315L);
    public static final Mechanism CAST5_KEY_GEN            = new Mechanism(0x00000320L);
    /**
     * CAST128_KEY_GEN carries the same code as CAST5_KEY_GEN, 0x320; they are distinct objects,
     * yet equals reports them equal while both parameters are null, and they share a hash code and
     * a looked-up name, since those depend only on the code.
     */
    public static final Mechanism CAST128_KEY_GEN          = new Mechanism(0x00000320L);
    public static final Mechanism CAST5_ECB                = new Mechanism(0x00000321L);
    public static final Mechanism CAST128_ECB              = new Mechanism(0x00000321L);

    public static final Mechanism CAST5_CBC                = new Mechanism(0x00000322L);
    public static final Mechanism CAST128_CBC              = new Mechanism(0x00000322L);

    public static final Mechanism CAST5_MAC                = new Mechanism(0x00000323L);
    public static final Mechanism CAST128_MAC              = new Mechanism(0x00000323L);
    public static final Mechanism CAST5_MAC_GENERAL        = new Mechanism(0x00000324L);
    public static final Mechanism CAST128_MAC_GENERAL      = new Mechanism(0x00000324L);
    public static final Mechanism CAST5_CBC_PAD            = new Mechanism(0x00000325L);
    public static final Mechanism CAST128_CBC_PAD          = new Mechanism(0x00000325L);

    public static final Mechanism RC5_KEY_GEN              = new Mechanism(0x00000330L);
    public static final Mechanism RC5_ECB                  = new Mechanism(0x00000331L);
    public static final Mechanism RC5_CBC                  = new Mechanism(0x00000332L);
    public static final Mechanism RC5_MAC                  = new Mechanism(0x00000333L);
    public static final Mechanism RC5_MAC_GENERAL          = new Mechanism(0x00000334L);
    public static final Mechanism RC5_CBC_PAD              = new Mechanism(0x00000335L);

    public static final Mechanism IDEA_KEY_GEN             = new Mechanism(0x00000340L);

    public static final Mechanism IDEA_ECB                 = new Mechanism(0x00000341L);
    public static final Mechanism IDEA_CBC                 = new Mechanism(0x00000342L);
    public static final Mechanism IDEA_MAC                 = new Mechanism(0x00000343L);
    public static final Mechanism IDEA_MAC_GENERAL         = new Mechanism(0x00000344L);
    public static final Mechanism IDEA_CBC_PAD             = new Mechanism(0x00000345L);
    public static final Mechanism GENERIC_SECRET_KEY_GEN   = new Mechanism(0x00000350L);

    public static final Mechanism CONCATENATE_BASE_AND_KEY = new Mechanism(0x00000360L);

    public static final Mechanism CONCATENATE_BASE_AND_DATA= new Mechanism(0x00000362L);
    public static final Mechanism CONCATENATE_DATA_AND_BASE= new Mechanism(0x00000363L);
    public static final Mechanism XOR_BASE_AND_DATA        = new Mechanism(0x00000364L);
    public static final Mechanism EXTRACT_KEY_FROM_KEY     = new Mechanism(0x00000365L);

    public static final Mechanism SSL3_PRE_MASTER_KEY_GEN  = new Mechanism(0x00000370L);
    public static final Mechanism SSL3_MASTER_KEY_DERIVE   = new Mechanism(0x00000371L);
    public static final Mechanism SSL3_KEY_AND_MAC_DERIVE  = new Mechanism(0x00000372L);

    public static final Mechanism SSL3_MD5_MAC             = new Mechanism(0x00000380L);
    public static final Mechanism SSL3_SHA1_MAC            = new Mechanism(0x00000381L);

    public static final Mechanism MD5_KEY_DERIVATION       = new Mechanism(0x00000390L);
    public static final Mechanism MD2_KEY_DERIVATION       = new Mechanism(0x00000391L);
    public static final Mechanism SHA1_KEY_DERIVATION      = new Mechanism(0x00000392L);

    public static final Mechanism PBE_MD2_DES_CBC          = new Mechanism(0x000003A0L);
    public static final Mechanism PBE_MD5_DES_CBC          = new Mechanism(0x000003A1L);
    public static final Mechanism PBE_MD5_CAST_CBC         = new Mechanism(0x000003A2L);
    public static final Mechanism PBE_MD5_CAST3_CBC        = new Mechanism(0x000003A3L);
    public static final Mechanism PBE_MD5_CAST5_CBC        = new Mechanism(0x000003A4L);
    /**
     * Same alias pattern: PBE_MD5_CAST128_CBC and PBE_MD5_CAST5_CBC both carry 0x3A4, and the two
     * SHA1 entries below both carry 0x3A5, so getMechanismName gives each pair the same text.
     */
    public static final Mechanism PBE_MD5_CAST128_CBC      = new Mechanism(0x000003A4L);
    public static final Mechanism PBE_SHA1_CAST5_CBC       = new Mechanism(0x000003A5L);
    public static final Mechanism PBE_SHA1_CAST128_CBC     = new Mechanism(0x000003A5L);
    public static final Mechanism PBE_SHA1_RC4_128         = new Mechanism(0x000003A6L);
    public static final Mechanism PBE_SHA1_RC4_40          = new Mechanism(0x000003A7L);
    public static final Mechanism PBE_SHA1_DES3_EDE_CBC    = new Mechanism(0x000003A8L);
    public static final Mechanism PBE_SHA1_DES2_EDE_CBC    = new Mechanism(0x000003A9L);
    public static final Mechanism PBE_SHA1_RC2_128_CBC     = new Mechanism(0x000003AAL);
    public static final Mechanism PBE_SHA1_RC2_40_CBC      = new Mechanism(0x000003ABL);
    public static final Mechanism PKCS5_PBKD2              = new Mechanism(0x000003B0L);

    public static final Mechanism PBA_SHA1_WITH_SHA1_HMAC  = new Mechanism(0x000003C0L);

    public static final Mechanism KEY_WRAP_LYNKS           = new Mechanism(0x00000400L);
    public static final Mechanism KEY_WRAP_SET_OAEP        = new Mechanism(0x00000401L);

     /* Skipjack mechanism */
    public static final Mechanism SKIPJACK_KEY_GEN         = new Mechanism(0x00001000L);
    public static final Mechanism SKIPJACK_ECB64           = new Mechanism(0x00001001L);
    public static final Mechanism SKIPJACK_CBC64           = new Mechanism(0x00001002L);
    public static final Mechanism SKIPJACK_OFB64           = new Mechanism(0x00001003L);
    public static final Mechanism SKIPJACK_CFB64           = new Mechanism(0x00001004L);
    public static final Mechanism SKIPJACK_CFB32           = new Mechanism(0x00001005L);
    public static final Mechanism SKIPJACK_CFB16           = new Mechanism(0x00001006L);
    public static final Mechanism SKIPJACK_CFB8            = new Mechanism(0x00001007L);
    public static final Mechanism SKIPJACK_WRAP            = new Mechanism(0x00001008L);
    public static final Mechanism SKIPJACK_PRIVATE_WRAP    = new Mechanism(0x00001009L);
    public static final Mechanism SKIPJACK_RELAYX          = new Mechanism(0x0000100AL);
    public static final Mechanism KEA_KEY_PAIR_GEN         = new Mechanism(0x00001010L);
    public static final Mechanism KEA_KEY_DERIVE           = new Mechanism(0x00001011L);
    public static final Mechanism FORTEZZA_TIMESTAMP       = new Mechanism(0x00001020L);
    public static final Mechanism BATON_KEY_GEN            = new Mechanism(0x00001030L);
    public static final Mechanism BATON_ECB128             = new Mechanism(0x00001031L);
    public static final Mechanism BATON_ECB96              = new Mechanism(0x00001032L);
    public static final Mechanism BATON_CBC128             = new Mechanism(0x00001033L);
    public static final Mechanism BATON_COUNTER            = new Mechanism(0x00001034L);
    public static final Mechanism BATON_SHUFFLE            = new Mechanism(0x00001035L);
    public static final Mechanism BATON_WRAP               = new Mechanism(0x00001036L);
    public static final Mechanism ECDSA_KEY_PAIR_GEN       = new Mechanism(0x00001040L);
    public static final Mechanism ECDSA                    = new Mechanism(0x00001041L);
    public static final Mechanism ECDSA_SHA1               = new Mechanism(0x00001042L);
    public static final Mechanism JUNIPER_KEY_GEN          = new Mechanism(0x00001060L);
    public static final Mechanism JUNIPER_ECB128           = new Mechanism(0x00001061L);
    public static final Mechanism JUNIPER_CBC128           = new Mechanism(0x00001062L);
    public static final Mechanism JUNIPER_COUNTER          = new Mechanism(0x00001063L);
    public static final Mechanism JUNIPER_SHUFFLE          = new Mechanism(0x00001064L);
    public static final Mechanism JUNIPER_WRAP             = new Mechanism(0x00001065L);
    public static final Mechanism FASTHASH                 = new Mechanism(0x00001070L);
    /**
     * The L suffix makes this the positive long 2147483648; the (int) casts in hashCode and
     * getMechanismName turn it into Integer.MIN_VALUE, -2147483648, before hashing or formatting.
     */
    public static final Mechanism VENDOR_DEFINED           = new Mechanism(0x80000000L);

    /**
     * Declared after VENDOR_DEFINED although their codes are 0x40 to 0x42; declaration order has
     * no effect, because every comparison, hash and name lookup uses the code value alone.
     */
    public static final Mechanism SHA256_RSA_PKCS          = new Mechanism(0x00000040L);
    public static final Mechanism SHA384_RSA_PKCS          = new Mechanism(0x00000041L);
    public static final Mechanism SHA512_RSA_PKCS          = new Mechanism(0x00000042L);

    public static final Mechanism AES_KEY_GEN              = new Mechanism(0x00001080L);
    public static final Mechanism AES_ECB                  = new Mechanism(0x00001081L);
    public static final Mechanism AES_CBC                  = new Mechanism(0x00001082L);
    public static final Mechanism AES_MAC                  = new Mechanism(0x00001083L);
    public static final Mechanism AES_MAC_GENERAL          = new Mechanism(0x00001084L);
    public static final Mechanism AES_CBC_PAD              = new Mechanism(0x00001085L);
    public static final Mechanism AES_CMAC_GENERAL         = new Mechanism(0x00001089L);
    public static final Mechanism AES_CMAC                 = new Mechanism(0x0000108AL);


    public static final Mechanism ARIA_KEY_GEN             = new Mechanism(0x00000560L);
    public static final Mechanism ARIA_ECB                 = new Mechanism(0x00000561L);
    public static final Mechanism ARIA_CBC                 = new Mechanism(0x00000562L);
    public static final Mechanism ARIA_MAC                 = new Mechanism(0x00000563L);
    public static final Mechanism ARIA_MAC_GENERAL         = new Mechanism(0x00000564L);
    public static final Mechanism ARIA_CBC_PAD             = new Mechanism(0x00000565L);
    public static final Mechanism ARIA_ECB_ENCRYPT_DATA    = new Mechanism(0x00000566L);
    public static final Mechanism ARIA_CBC_ENCRYPT_DATA    = new Mechanism(0x00000567L);
    
    
    /**
     * These SEED codes have bit 31 set, so as longs they are positive but the (int) casts in
     * hashCode and getMechanismName give negative ints, and the bundle key is formatted from that
     * negative int.
     */
    public static final Mechanism SEED_KEY_GEN             = new Mechanism(0xde436984L);
    public static final Mechanism SEED_ECB                 = new Mechanism(0xde436985L);
    public static final Mechanism SEED_CBC                 = new Mechanism(0xde436986L);
    public static final Mechanism SEED_MAC                 = new Mechanism(0xde436988L);
    public static final Mechanism SEED_MAC_GENERAL         = new Mechanism(0xde436989L);
    public static final Mechanism SEED_CBC_PAD             = new Mechanism(0xde436987L);
    public static final Mechanism SEED_ECB_ENCRYPT_DATA    = new Mechanism(0xde43698aL);
    public static final Mechanism SEED_CBC_ENCRYPT_DATA    = new Mechanism(0xde43698bL);
        
    /**
     * Static initializers run in textual order, so this bundle is loaded only after every constant
     * above has been built; that works because the constructor never reads the bundle. If
     * getBundle cannot find the bundle it throws MissingResourceException, class initialization
     * fails, and no Mechanism, constants included, can be used.
     */
    private static ResourceBundle mechanismTextBundle = ResourceBundle.getBundle("com.lordara.i18n.pkcs.pkcs11.Mechanism_Text");


    /**
     * constructor
     */
    public Mechanism(long type)
    {
        // Only the code is set here; param keeps its default null until setParameter is called,
        // which is what equals treats as no parameter.
        this.type = type;
    }

    /**
     * clones an object
     */
    public Object
    clone()
    {
        // The copy is built through the constructor and then given the same param reference, so
        // both instances point at one parameter object: calling setParameter on either leaves the
        // other alone, but changes made inside that shared object show in both.
        Mechanism copy = new Mechanism(this.type);
        copy.param = this.param;
        return copy;
    }

    /**
     * compares two objects
     */
    public boolean
    equals(Object obj)
    {
        // Starts false so that a non-Mechanism argument, a null argument (instanceof is false for
        // null) or a code mismatch all fall through to a false result.
        boolean param_comp = false;

        if(obj instanceof Mechanism){
            Mechanism m = (Mechanism)obj;
            if(m.type == type){
                // With a non-null parameter the comparison defers to that parameter's equals; with
                // a null parameter the two match only if the other parameter is also null.
                // Example: AES_CBC against new Mechanism(0x1082L) is true while both parameters
                // are null, and becomes false once setParameter gives the new instance a value.
                if(param != null) param_comp = param.equals(m.param);
                else if(m.param == null) param_comp = true;
            }
        }

        return param_comp;
    }

    /**
     * returns a mechanism code
     */
    public long
    getMechanismCode()
    {
        // Returns the raw long exactly as passed to the constructor, without the int truncation
        // used for hashing and name lookup.
        return type;
    }

    /**
     * returns a mechanism name
     * the names are looked up in the Mechanism_Text bundle;
     * the hex code is returned when no name is found
     */
    public String
    getMechanismName(){
        // The key is "0x" followed by formatHex of the code cast to int, so only the low 32 bits
        // take part, and bundle keys must be written in that same form; for AES_CBC the key is
        // "0x" plus formatHex(0x1082).
        String ret = "0x" + ExclusiveLock.formatHex((int)type);
        try {
            // An absent key makes getString throw MissingResourceException, which is caught below
            // and leaves ret as the hex form, so an unknown code yields its hex text and the
            // method does not fail.
            String pname = mechanismTextBundle.getString(ret);
            if(pname != null) ret = pname;
        }catch(MissingResourceException e) {
        }

        return ret;
    }

    /**
     * returns a parameter set for this mechanism
     */
    public Object
    getParameter()
    {
        // Returns the stored reference itself, or null when no parameter has been set.
        return param;
    }

    /**
     * returns a hash code
     */
    public int
    hashCode()
    {
        // The hash uses only the low 32 bits of the code and ignores the parameter; this stays
        // consistent with equals, because equal mechanisms always share a code. Mechanisms that
        // differ only in their parameter hash alike and are told apart by equals.
        return(int)type;
    }

    /**
     * sets a parameter for this mechanism
     */
    public void
    setParameter(Object param)
    {
        // Replaces any earlier parameter; passing null returns the instance to the no-parameter
        // state that equals compares against.
        this.param = param;
    }

    /*
     * convert a Mechanism class to a CK_MECHANISM class
     */
    public CK_MECHANISM
    toCK_MECHANISM(){
        // A new CK_MECHANISM is built on every call; the code is copied as a primitive, while the
        // parameter is handed over as the same reference, so later changes inside that object are
        // visible through the result.
        CK_MECHANISM mechanism = new CK_MECHANISM();
        mechanism.type = this.type;
        mechanism.param = this.param;
        return mechanism;
    }

    /**
     * returns null
     */
    public String
    toString(){
        return null;
    }
}
