package com.lordara.core.ocsp;

import com.lordara.asn1.ASN1Decoder;
import com.lordara.asn1.ASN1Encoder;
import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1OID;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;
import com.lordara.asn1.useful.ASN1Object;

import java.io.InputStream;

/**
 * This class represents an OCSP Response
 * <ul>
 *      <li>RFC - <a href="http://www.ietf.org/rfc/rfc2560.txt">RFC 2560 X.509
 *          Internet Public Key Infrastructure Online Certificate Status
 *          Protocol -OCSP</a></li>
 * </ul>
 *
 * @see     BasicResponse
 * @see     SingleResponse
 */
public class OCSPResponse extends ASN1Object {

    //
    // static variables for status of response

    /**
     *  This specifies that request was successful.
     */
    public static final int SUCCESSFUL = 0;

    /**
     *  This specifies that request was malformed.
     */
    public static final int MALFORMED_REQUEST = 1;

    /**
     *  This specifies that an internal error occured in processing the
     *  request.
     */
    public static final int INTERNAL_ERROR = 2;

    /**
     *  This specifies that request should be tried again later.
     */
    public static final int TRY_LATER = 3;

    /**
     *  This specifies that the request must be signed.
     */
    public static final int SIG_REQUIRED = 5;

    /**
     *  This specifies that the request is unauthorized.
     */
    public static final int UNAUTHORIZED = 6;

    //
    // variables

    /**
     *  This indicates the response status.
     */
    private int         status;

    /**
     *  This is the ResponseBytes data.
     */
    private OCSPResponseType repData;

    /**
     *  This returns a <tt>OCSPResponse</tt> instance with empty/default values.
     *  Mainly useful for decoding a response.
     */
    public OCSPResponse() {
        // Starts as SUCCESSFUL with no response bytes, and is marked modified so encoding is done
        // from the fields.
        modified = true;
        status = SUCCESSFUL;
        repData = null;
    }

    /**
     *  This returns a <tt>OCSPResponse</tt> instance with the given response
     *  status (OCSP code). Use this if the response is to be an error.
     *
     *  @param status the OCSP response status code:
     */
    public OCSPResponse( int status ) {
        this.status = status;
        modified = true;
        repData = null;
    }

    /**
     *  This returns a <tt>OCSPResponse</tt> instance with given parameter
     *  values.
     *
     *  @param status the OCSP response status code:
     *  @param repData a <tt>OCSPResponseType</tt> instance.
     */
    public OCSPResponse( int status, OCSPResponseType repData ) {
        this.status = status;
        this.repData = repData;
        modified = true;
    }

    /** This returns a <tt>OCSPResponse</tt> instance from the given
     *  <tt>InputStream</tt> instance.
     *
     *  @param in an <tt>InputStream</tt> instance to decode.
     *
     *  @throws ASN1Exception if an error occurs during decoding.
     */
    public OCSPResponse( InputStream in )
    throws ASN1Exception{
        this();
        decode( new DERDecoder( in ) );
        // No raw bytes are kept from a stream, so modified stays true and the object is re-encoded
        // when needed.
        modified = true;
    }

    /**
     *  This returns a <tt>OCSPResponse</tt> instance from the given byte
     *  array.
     *
     *  @param code a byte array to decode.
     *
     *  @throws ASN1Exception if an error occurs during decoding.
     */
    public OCSPResponse( byte[] code ) throws ASN1Exception {
        this();
        decode( new DERDecoder( code ) );
        // Keeps a copy of the input so the received encoding can be returned unchanged until it is
        // modified.
        encoded  = code.clone();
        modified = false;
    }

    /**
     * This decodes the given decoder to return a <tt>OCSPResponse</tt>
     * instance.
     *
     * <pre>
     * OCSPResponse ::= SEQUENCE {
     *      responseStatus              OCSPResponseStatus,
     *      responseBytes       [0]             ResponseBytes OPTIONAL }
     * where
     *      OCSPResponseStatus ::= ENUMERATED {
     *      successful                      (0),    --Response has valid confirmations
     *      malformedRequest        (1),    --Illegal confirmation request
     *      internalError           (2),    --Internal error in issuer
     *      tryLater                        (3),    --Try again later
     *                                                              --(4) is not used
     *      sigRequired                     (5),    --Must sign the request
     *      unauthorized            (6)             --Request unauthorized
     *      }
     *
     * ResponseBytes ::= SEQUENCE {
     *      responseType                    OBJECT IDENTIFIER,
     *      response                        OCTET STRING }
     * </pre>
     *
     * @param   decoder   the ASN1Decoder to read from.
     *
     * @throws  ASN1Exception
     *              if an error occured during decoding.
     */
    public void decode( ASN1Decoder decoder ) throws ASN1Exception {
        int pos = decoder.decodeSequence();

        // Any enumerated value is accepted as is, including the unused 4 and values above 6.
        status = decoder.decodeEnumeration();
        // responseBytes is optional and is normally absent from error responses.
        if ( decoder.nextIsOptional(ASN1Tag.makeExplicitTag(0)) ) {
            repData = null;
        } else {
            int pos1 = decoder.decodeExplicit(ASN1Tag.makeContextTag(0));
            int pos2 = decoder.decodeSequence();

            ASN1OID type = decoder.decodeObjectIdentifier();
            byte[] text = decoder.decodeOctetString();

            // Only the basic response type is parsed into a BasicResponse; every other type is
            // kept as RAWResponse with its OID and bytes.
            if ( type.equals("1.3.6.1.5.5.7.48.1.1") ) {       // 1.3.6.1.5.5.7.48.1.1 = BASIC_RESPONSE
                BasicResponse br = new BasicResponse();
                // The octet string holds the inner response's DER encoding, which is handed over
                // still encoded.
                br.set( type, text );
                repData = br;
            } else {
                /* other response types are kept raw */
                RAWResponse dr = new RAWResponse();
                dr.set( type, text );
                repData = dr;
            }
            decoder.endOf( pos2 );
            decoder.endOf( pos1 );
        }
        decoder.endOf( pos );
    }

    /**
     * This encodes into the given encoder.
     *
     * <pre>
     * OCSPResponse ::= SEQUENCE {
     *      responseStatus              OCSPResponseStatus,
     *      responseBytes       [0]             ResponseBytes OPTIONAL }
     * where
     *      OCSPResponseStatus ::= ENUMERATED {
     *      successful                      (0),    --Response has valid confirmations
     *      malformedRequest        (1),    --Illegal confirmation request
     *      internalError           (2),    --Internal error in issuer
     *      tryLater                        (3),    --Try again later
     *                                                              --(4) is not used
     *      sigRequired                     (5),    --Must sign the request
     *      unauthorized            (6)             --Request unauthorized
     *      }
     *
     * ResponseBytes ::= SEQUENCE {
     *      responseType                    OBJECT IDENTIFIER,
     *      response                        OCTET STRING }
     * </pre>
     *
     * @param   encoder   the ASN1Encoder to encode to.
     *
     * @throws  ASN1Exception
     *              if an error occured during encoding.
     */
    public void encode( ASN1Encoder encoder ) throws ASN1Exception {
        int pos = encoder.encodeSequence();

        encoder.encodeEnumeration( status );
        // responseBytes is left out when there is no response data, which is the case for error
        // statuses.
        if ( repData != null ) {
            int pos1 = encoder.encodeExplicit(ASN1Tag.makeContextTag(0));
            int pos2 = encoder.encodeSequence();

            encoder.encodeObjectIdentifier( repData.getType() );
            // The inner response is wrapped as an OCTET STRING around its own DER encoding.
            encoder.encodeOctetString( repData.getEncoded() );

            encoder.endOf( pos2 );
            encoder.endOf( pos1 );
        }
        encoder.endOf( pos );
    }

    /** This returns the repsonse information of this object
     *  @return response data as OCSPResponseType.
     */
    public OCSPResponseType getResponse() {
        return repData;
    }

    /**
     * This returns the type of this response.
     *
     * @return  an object identifier (String) indicating the type of this
     *          response, e.g. "1.3.6.1.5.5.7.48.1.1" for BasicResponse,
     *          or null if there is no response data
     */
    public String getResponseType() {
        // Returns the dotted OID string of the stored response type.
        return repData == null? null : repData.getType().get();
    }

    /** This returns the value of the response status field
     *  @return status CODE (0~6)
     *  @see #setStatus
     */
    public int getStatus() {
        return status;
    }

    /**
     *  Set the response instance.
     */
    public void setResponse( OCSPResponseType response ) {
        this.modified = true;
        this.repData = response;
    }

    /**
     *  This sets the response status to the given status.
     *
     *  @param  status      an status (enumeration value)
     */
    public void setStatus( int status ) {
        modified  = true;
        this.status = status;
        // A non-successful status drops any response data, so an error response never carries
        // responseBytes.
        if ( status != SUCCESSFUL ) {
            repData = null;
        }
    }
}
