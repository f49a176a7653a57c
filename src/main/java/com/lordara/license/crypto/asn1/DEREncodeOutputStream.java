/*
 * A byte buffer for building DER output backwards. Each array write is stored reversed, and
 * toByteArray reverses everything again, so chunks come out in reverse order of writing with their
 * own bytes intact. Writing {1,2} then {3} stores 2,1,3 and returns 3,1,2.
 */
package com.lordara.license.crypto.asn1;

import java.io.ByteArrayOutputStream;

/**
 * DER로 인코딩된 ASN.1을 위한 OutputStream 클래스이다.
 */
public class DEREncodeOutputStream extends ByteArrayOutputStream {

    public DEREncodeOutputStream(int size) {
        super(size);
    }

    private void copyBlock(byte[] srcBuf, int srcOffset, byte[] dstBuf, int dstOffset, int length) {
        for (int i=0; i < length; i++) {
            dstBuf[dstOffset+i] = srcBuf[srcOffset+i];
        }
    }

    private byte[] reverse(byte[] data) {
        int i = 0;
        int j = data.length - 1;

        while (i < j) {
            // swap
            byte tmp = data[i];
            data[i] = data[j];
            data[j] = tmp;

            i++;
            j--;
        }

        return data;
    }

    public synchronized byte[] toByteArray() {
        return reverse( super.toByteArray() );
    }

    public void write( int b ) {
        super.write(b);
    }

    public void write( byte[] data ) {
        // The clone stops reverse from flipping the caller's array in place.
        byte[] newData = (byte[])data.clone();

        super.write( reverse( newData ), 0, newData.length );
    }

    public void write( byte[] data, int off, int len ) {
        int totalLen = len;

        // Only the requested range is copied before being reversed.
        byte[] newData = new byte[len];
        copyBlock( data, off, newData, 0, totalLen );

        super.write( reverse( newData ), 0, newData.length );
    }
}
