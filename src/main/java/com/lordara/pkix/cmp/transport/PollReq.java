package com.lordara.pkix.cmp.transport;

import com.lordara.asn1.IllegalEncodingException;

/**
 * pollReq: asks for the response of an earlier request by its poll reference.
 * <pre>
 * pollReference (4 octets)
 * </pre>
 */
public class PollReq extends CMPMessage
{
    private int pollRef;

    public PollReq()
    {
        this.type = POLL_REQ;
    }

    public PollReq(int pollRef)
    {
        this();
        this.pollRef = pollRef;
    }

    protected void decodeValue(byte[] body) throws IllegalEncodingException
    {
        if (body.length < 4)
            throw new IllegalEncodingException();
        this.pollRef = ByteIntConvertor.byte2int(body, 0);
    }

    protected byte[] encodeValue()
    {
        byte[] res = new byte[4];
        ByteIntConvertor.int2byte(this.pollRef, res, 0);
        return res;
    }

    public int getPollRef()
    {
        return this.pollRef;
    }
}
