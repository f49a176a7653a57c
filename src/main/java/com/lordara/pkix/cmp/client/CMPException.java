package com.lordara.pkix.cmp.client;

/**
 * A CMP exchange failed. The type tells a local fault (1) from a transport or
 * server fault (2); the codes locate where it was raised.
 */
public class CMPException extends Exception
{
    private int type;
    private short errorCode;
    private short classCode;
    private short methodCode;

    public CMPException(String message)
    {
        this(0, message);
    }

    public CMPException(int type, String message)
    {
        this(type, (short) 0, (short) 0, (short) 0, message);
    }

    public CMPException(int type, short errorCode, short classCode, short methodCode, String message)
    {
        super(message);
        this.type = type;
        this.errorCode = errorCode;
        this.classCode = classCode;
        this.methodCode = methodCode;
    }

    public short getClassCode()
    {
        return classCode;
    }

    public short getErrorCode()
    {
        return errorCode;
    }

    /**
     * Returns the text to show the user, which is the exception message.
     */
    public String getGuideMessage()
    {
        return getMessage();
    }

    public short getMethodCode()
    {
        return methodCode;
    }

    public String toString()
    {
        return "CMPException[" + type + ":" + errorCode + ":" + classCode + ":" + methodCode + "] "
                + getMessage();
    }
}
