/*
 * Converts between RC2 key objects and key specifications. It builds an RC2Key from an RC2KeySpec,
 * or from a raw SecretKeySpec that names RC2. It turns an RC2Key back into either spec type, and
 * rebuilds keys named "RC2" as RC2Key. The javax generate overload delegates to
 * engineGenerateSecretX, and the spec classes used by engineGetKeySpec are looked up by name on
 * first use and cached in static fields.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;
import com.lordara.provider.crypto.spec.RC2KeySpec;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC2 Key Factory.
 * 
 */
public class RC2KeyFactory extends SecretKeyFactorySpi
{
	/**
	 * Null until the first engineGetKeySpec call for an RC2Key loads it; a missing class surfaces
	 * as NoClassDefFoundError from classForName.
	 */
	private static Class secretKeySpecClass=null;
	private static Class rc2KeySpecClass=null;
	
    protected SecretKey engineGenerateSecret ( KeySpec keySpec )
        throws InvalidKeySpecException
    {
        // Casts the cryptox key built by engineGenerateSecretX to the javax.crypto SecretKey type
        // this overload returns.
        return( (SecretKey) engineGenerateSecretX(  keySpec ) );
    }

    protected com.lordara.cryptox.SecretKey engineGenerateSecretX ( KeySpec keySpec )
        throws InvalidKeySpecException
    {
        if ( keySpec instanceof RC2KeySpec )
		    return new RC2Key( ((RC2KeySpec)keySpec).getKey() );
        else if ( keySpec instanceof SecretKeySpec ) {
		    com.lordara.cryptox.spec.SecretKeySpec sKeySpec =
                (com.lordara.cryptox.spec.SecretKeySpec)AutoJCE.toJCEX( keySpec );

		    // This is a case-sensitive substring test, so any algorithm name containing "RC2"
		    // passes and "rc2" is rejected.
		    if ( sKeySpec.getAlgorithm().indexOf( "RC2" ) == -1 )
			    throw new InvalidKeySpecException( "SecretKeySpec not for RC2" );

		    if ( !"RAW".equals( sKeySpec.getFormat() ) )
			    throw new InvalidKeySpecException( "Unknown encoding format in KeySpec" );
        
		    return new RC2Key( sKeySpec.getEncoded() );
        } else {
            throw new InvalidKeySpecException( keySpec.getClass().getName()
                    + " not valid for RC2." );			
        }
    }

    protected KeySpec engineGetKeySpec ( com.lordara.cryptox.SecretKey secretKey,
                                         Class keySpecl )
        throws InvalidKeySpecException
    {

	if( secretKey instanceof RC2Key ) {
        	if(secretKeySpecClass == null) {
        		secretKeySpecClass = classForName("com.lordara.cryptox.spec.SecretKeySpec");
        	}
		// True when the requested class is SecretKeySpec or a subclass of it. Asking for a
		// supertype such as KeySpec falls through to the RC2KeySpec test and then to the final
		// exception.
		if( secretKeySpecClass.isAssignableFrom( keySpecl ) ) {
	    		    return new com.lordara.cryptox.spec.SecretKeySpec( secretKey.getEncoded(), "RC2" );
		 } else if(rc2KeySpecClass == null) {
            		rc2KeySpecClass = classForName("com.lordara.provider.crypto.spec.RC2KeySpec");
            	}
			
		// The RC2KeySpec constructor may reject the key bytes with InvalidKeyException, which is
		// rethrown as InvalidKeySpecException.
		if( rc2KeySpecClass.isAssignableFrom( keySpecl ) ) {
		    try {
			    return new RC2KeySpec( secretKey.getEncoded() );
		    } catch ( java.security.InvalidKeyException ike ) {
			throw new InvalidKeySpecException( ike.toString() );
		    }
		}
        }

	throw new InvalidKeySpecException( "not implemented" );
    }

    protected com.lordara.cryptox.SecretKey
    engineTranslateKey ( com.lordara.cryptox.SecretKey secretKey )
        throws InvalidKeyException
    {
	// Requires the name to equal "RC2" exactly, which is stricter than the substring test used
	// when generating, and returns a new RC2Key built from the encoded bytes.
	if ( !secretKey.getAlgorithm().equals( "RC2" ) )
	    throw new InvalidKeyException( "not a RC2 key" );
	else
	    return new RC2Key( secretKey.getEncoded() );
    }

    protected SecretKey engineTranslateKey ( SecretKey secretKey )
        throws InvalidKeyException
    {
	if ( !secretKey.getAlgorithm().equals( "RC2" ) )
	    throw new InvalidKeyException( "not a RC2 key" );
	else
	    return new RC2Key( secretKey.getEncoded() );
    }
    
    /**
     * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
     * @param name class name to be loaded
     * @return loaded class
     */
    private static Class classForName(String name) {
    	try {
        	return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
                throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }       
    }        
}
