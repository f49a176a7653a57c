/*
 * Reads the key identifier out of an authority key identifier extension value. The constructor
 * copies the buffer and decodes it right away, so `id` is set once construction ends. `id` is null
 * when `nextIsOptional` reports the context [0] field.
 */
package com.lordara.inibase.helper;

import com.lordara.asn1.ASN1Exception;
import com.lordara.asn1.ASN1Tag;
import com.lordara.asn1.DERDecoder;

class AuthorityKeyID {

    String OID = "2.5.29.35";
    byte[] extVal=null;
    byte[] id=null;

    public AuthorityKeyID(byte buf[]) throws ASN1Exception {

        // The copy matters because `decode` overwrites byte 0, which would otherwise alter the
        // caller's array.
        extVal = buf.clone();
        decode();
    }

    byte[] decode() throws ASN1Exception {

        /* 확장값을 감싼 태그를 SEQUENCE(0x30)로 바꿔서 디코딩한다. */
        extVal[0] = (byte)0x30;
        DERDecoder asnd = new DERDecoder(extVal);

        int lastpos;
        lastpos = asnd.decodeSequence();

        int pos = asnd.decodeSequence();
        if(asnd.nextIsOptional(ASN1Tag.makeContextTag(0))){
           id = null;
        } else {
           asnd.nextIsImplicit(ASN1Tag.makeContextTag(0));
           id = asnd.decodeOctetString();
        }

        // The inner sequence is closed before the outer one, matching the order they were opened.
        asnd.endOf(pos);

        asnd.endOf(lastpos);

        return id;
    }

}
