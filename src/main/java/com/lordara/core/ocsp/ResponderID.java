/*
 * Holds an OCSP responder identifier as an ASN.1 CHOICE: either a Name under context tag [1] or a
 * key-hash octet string under [2]. The selected field records which branch encode writes. decode
 * picks the branch from the tag it finds, and each setter switches selected and marks the object
 * modified. A new instance selects the name branch with an empty Name.
 */
package com.lordara.core.ocsp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.useful.ASN1Object;
import com.lordara.asn1.useful.Name;
import com.lordara.x509.X509CertImpl;
import com.lordara.x509.extensions.SubjectKeyIdentifier;

import java.security.cert.X509Certificate;

/**
 * This class represents the responder ID for OCSP.
 * <ul>
 *      <li>RFC - <a href="http://www.ietf.org/rfc/rfc2560.txt">RFC 2560 X.509
 *          Internet Public Key Infrastructure Online Certificate Status
 *          Protocol -OCSP</a></li>
 * </ul>
 */
public class ResponderID extends ASN1Object{
    // tags
    // [1] byName
    // [2] byKey

    /**
     *  The tag list for ASN.1 CHOICE.
     */
    private static final int[] taglist = {
        161,
        162
    };

    byte[] byKey;
    Name byName = new Name();

    /**
     * 1 selects byName and 2 selects byKey; encode writes nothing for any other value.
     */
    int selected = 1;


    public void decode( ASN1Decoder decoder ) throws ASN1Exception {
        int pos;

        // decodeChoice yields the next tag matched against taglist, and any tag other than its two
        // entries reaches the exception branch.
        int choiceTag = decoder.decodeChoice( taglist );

        if ( choiceTag == taglist[0] ) {
            pos = decoder.decodeExplicit( taglist[0] );

            byName.decode( decoder );

            decoder.endOf( pos );
            selected = 1;
        }else if ( choiceTag == taglist[1] ) {

            pos = decoder.decodeExplicit( taglist[1] );

            byKey = decoder.decodeOctetString();

            decoder.endOf( pos );
            selected = 2;
        }else{
            throw new ASN1Exception (
                    "Unexpected tag: " + ASN1Tag.tagToString(choiceTag));
        }
    }

    public void encode( ASN1Encoder encoder ) throws ASN1Exception {
        int pos;

        //name
        if( selected == 1 ){
            // The explicit tag is built from selected, so the branch number doubles as the context
            // tag number.
            pos = encoder.encodeExplicit( ASN1Tag.makeContextTag(selected) );
            byName.encode( encoder );
            encoder.endOf( pos );
        }//key hash
        else if( selected == 2 ){
            pos = encoder.encodeExplicit( ASN1Tag.makeContextTag(selected) );
            encoder.encodeOctetString( byKey );
            encoder.endOf( pos );
        }
    }

    //
    // set methods
    //

    /**
     * Sets by key.
     *
     * @param       cert key.
     */
    public void setByKey( X509Certificate cert ){
        try{
            byte[] keyBytes;

            //try extension first
            if((keyBytes=cert.getExtensionValue( "2.5.29.14" ))!= null){
                SubjectKeyIdentifier skid = new SubjectKeyIdentifier( keyBytes );
                byKey = skid.getKID();
            }
            //otherwise derive it from the public key
            else{
                SubjectKeyIdentifier skid = new SubjectKeyIdentifier( cert.getPublicKey() );
                byKey = skid.getKID();
            }
            selected = 2;
            modified = true;
        }catch(Exception e){
        }
    }

    /**
     * The array is stored as given, without copying.
     */
    public void setByKey( byte[] keyhash ){
        byKey = keyhash;
        selected = 2;
        modified = true;
    }

    public void setByName( Name name ){
    	byName = name;
    	selected = 1;
    	modified = true;
    }

    /**
     * Sets by name.
     *
     * @param       cert certificate value.
     */
    public void setByName( X509Certificate cert ){
        try{
            X509CertImpl certimpl;

        	if(cert instanceof X509CertImpl) {
        		certimpl = (X509CertImpl)cert;
        	}else{
        		// Certificates of other classes are re-parsed from their encoded form so the
        		// subject DN can be cast to Name; any failure is ignored and the old state kept.
        		certimpl = new X509CertImpl(cert.getEncoded());
        	}

            byName = (Name)certimpl.getSubjectDN();
            selected = 1;
            modified = true;
        }catch(Exception e){
        }
    }

}
