package app.ui;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so keep this id unchanged when adding or removing
 * fields.
 */
public class NotificationPayload implements Serializable {
    private static final long serialVersionUID = -4464447683895753100L;


    public byte[] body;
    public String title;


    public NotificationPayload() {
    }


    public static int one()
    {
        return 1;
    }


    public static int answer()
    {
        return 42;
    }


    public static int zero()
    {
        return 0;
    }


    public static int two()
    {
        return 2;
    }
}
