package com.lordara.pkix.cmp.transport;

import com.lordara.asn1.IllegalEncodingException;

/**
 * pollRep: the response is not ready; ask again with the poll reference after the
 * given number of seconds.
 * <pre>
 * pollReference (4 octets) | timeToCheckBack (4 octets)
 * </pre>
 */
public class PollRep extends CMPMessage
{
    private int pollRef;
    private int checkTime;

    public PollRep()
    {
        this.type = POLL_REP;
    }

    public PollRep(int pollRef, int checkTime)
    {
        this();
        this.pollRef = pollRef;
        this.checkTime = checkTime;
    }

    protected void decodeValue(byte[] body) throws IllegalEncodingException
    {
        if (body.length < 8)
            throw new IllegalEncodingException();
        this.pollRef = ByteIntConvertor.byte2int(body, 0);
        this.checkTime = ByteIntConvertor.byte2int(body, 4);
    }

    protected byte[] encodeValue()
    {
        byte[] res = new byte[8];
        ByteIntConvertor.int2byte(this.pollRef, res, 0);
        ByteIntConvertor.int2byte(this.checkTime, res, 4);
        return res;
    }

    /**
     * Returns the number of seconds to wait before polling.
     */
    public int getCheckTime()
    {
        return this.checkTime;
    }

    public int getPollRef()
    {
        return this.pollRef;
    }
}
