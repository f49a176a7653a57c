/*
 * Converts between RC4 keys and raw key specs. A javax SecretKeySpec whose algorithm contains
 * "RC4" and whose format is "RAW" becomes an RC4Key, and an RC4Key can be exported only as a
 * cryptox SecretKeySpec. Keys whose algorithm is exactly "RC4" are rebuilt as RC4Key, and the
 * javax generate overload delegates to engineGenerateSecretX and casts the result.
 */
package com.lordara.provider.crypto.cipher;

import com.lordara.cryptox.SecretKeyFactorySpi;
import com.lordara.provider.AutoJCE;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class RC4KeyFactory extends SecretKeyFactorySpi
{
	/**
	 * Looked up by name on the first engineGetKeySpec call for an RC4Key and then cached; a
	 * missing class surfaces as NoClassDefFoundError.
	 */
	private static Class secretKeySpecClass=null;
	
    protected SecretKey engineGenerateSecret ( KeySpec keySpec )
        throws InvalidKeySpecException
    {
        return( (SecretKey) engineGenerateSecretX(  keySpec ) );
    }

    protected com.lordara.cryptox.SecretKey engineGenerateSecretX ( KeySpec keySpec )
        throws InvalidKeySpecException
    {
        if ( keySpec instanceof SecretKeySpec ) {
		      com.lordara.cryptox.spec.SecretKeySpec sKeySpec =
                (com.lordara.cryptox.spec.SecretKeySpec)AutoJCE.toJCEX( keySpec );

		      // This is a case-sensitive substring test, so "RC4" must appear somewhere in the
		      // algorithm name.
		      if ( sKeySpec.getAlgorithm().indexOf( "RC4" ) == -1 )
			        throw new InvalidKeySpecException( "SecretKeySpec not for RC4" );

		      if ( !"RAW".equals( sKeySpec.getFormat() ) )
			        throw new InvalidKeySpecException( "Unknown encoding format in KeySpec" );
			
		      // RC4Key clones the array it is given, so later changes to the bytes returned here
		      // do not reach the key.
		      return new RC4Key( sKeySpec.getEncoded() );
	      } else {
            throw new InvalidKeySpecException( keySpec.getClass().getName()
                    + " not valid for RC4." );			
	      }
    }

    protected KeySpec engineGetKeySpec ( com.lordara.cryptox.SecretKey secretKey,
                                         Class keySpecl )
        throws InvalidKeySpecException
    {
		if ( secretKey instanceof RC4Key ) {
			if(secretKeySpecClass == null) {
	    			secretKeySpecClass = classForName("com.lordara.cryptox.spec.SecretKeySpec");
	    		}
			// Matches only when the requested class is SecretKeySpec or a subclass. Other classes,
			// and keys that are not RC4Key, reach the exception below.
			if ( secretKeySpecClass.isAssignableFrom( keySpecl ) )
				return new com.lordara.cryptox.spec.SecretKeySpec( secretKey.getEncoded(), "RC4" );

		}

		throw new InvalidKeySpecException( "Only RC4Key => SecretKeySpec" );
    }

    protected com.lordara.cryptox.SecretKey
    engineTranslateKey ( com.lordara.cryptox.SecretKey secretKey )
        throws InvalidKeyException
    {
	// Requires an exact, case-sensitive name, which is stricter than the substring test used when
	// generating.
	if ( !secretKey.getAlgorithm().equals( "RC4" ) )
	    throw new InvalidKeyException( "not a RC4 key" );
	else
	    return new RC4Key( secretKey.getEncoded() );
    }

    protected SecretKey engineTranslateKey ( SecretKey secretKey )
        throws InvalidKeyException
    {
	if ( !secretKey.getAlgorithm().equals( "RC4" ) )
	    throw new InvalidKeyException( "not a RC4 key" );
	else
	    return new RC4Key( secretKey.getEncoded() );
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
