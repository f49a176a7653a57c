/*
 * Holds one record parsed by OCSPRequestApi.requestRAW() as strings: the record's byte length in
 * decimal, its status, revocation date and reason.
 */
package com.lordara.core.ocsp.api;

public class OCSPResMsg
{
    /**
     * Each field reads "UNKNOWN" until its put method is called.
     */
    private String length = "UNKNOWN";
    private String status = "UNKNOWN";
    private String revokeDate = "UNKNOWN";
    private String revokeReason = "UNKNOWN";

    public String getLength()
    {
        return length;
    }

    public String getRevokeDate()
    {
        return revokeDate;
    }

    public String getRevokeReason()
    {
        return revokeReason;
    }

    public String getStatus()
    {
        return status;
    }

    public void putLength(String length)
    {
        this.length = length;
    }

    public void putRevokeDate(String revokeDate)
    {
        this.revokeDate = revokeDate;
    }

    public void putRevokeReason(String revokeReason)
    {
        this.revokeReason = revokeReason;
    }

    public void putStatus(String status)
    {
        this.status = status;
    }
}
