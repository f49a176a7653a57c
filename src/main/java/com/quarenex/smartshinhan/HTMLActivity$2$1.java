package com.quarenex.smartshinhan;

import android.content.DialogInterface;

public class HTMLActivity$2$1 implements DialogInterface.OnCancelListener
{
    public static int seedA = 1;
    public static int seedB = 68;
    public static int pendingCode;
    public static int modulus = 2;
    public final HTMLActivity$2 this$1;

    public HTMLActivity$2$1(HTMLActivity$2 outer)
    {
        // With seedA at 1 this is n*(n+1), a product of consecutive integers, so it is always even
        // and the remainder by 2 is 0. For example, 68*69 = 4692.
        int product = seedB * (seedA + seedB);
        if (product % divisor() != 0)
        {
            seedB = nextSeed();
            pendingCode = 47;
        }
        this.this$1 = outer;
        int current = seedB;
        // pendingCode starts at 0, so with seedB at 68 the remainder 0 equals it and this block is
        // skipped.
        if ((current + seedA) * seedB % divisor() != pendingCode)
        {
            int next = nextSeed();
            if (next * (seedA + next) % modulus != 0)
            {
                seedB = 78;
                pendingCode = nextSeed();
                int updated = seedB;
                if (updated * (seedA + updated) % divisor() != 0)
                {
                    seedB = 7;
                    pendingCode = nextSeed();
                    int again = seedB;
                    if (again * (seedA + again) % modulus != 0)
                    {
                        seedB = nextSeed();
                        pendingCode = nextSeed();
                    }
                }
            }
            if ((seedB + seedA) * seedB % modulus != pendingCode)
            {
                seedB = 84;
                pendingCode = nextSeed();
            }
            // seedB is set to 82 no matter which branches ran above. 83*82 = 6806 is even.
            seedB = 82;
            int reseeded = (seedB + seedA) * seedB;
            if (reseeded % modulus != pendingCode)
            {
                seedB = nextSeed();
                pendingCode = nextSeed();
            }
            pendingCode = nextSeed();
        }
        int last = seedB;
        if (last * (seedA + last) % modulus != 0)
        {
            seedB = nextSeed();
            pendingCode = 1;
        }
    }

    public static int unitValue()
    {
        return 1;
    }

    public static int nextSeed()
    {
        return 36;
    }

    public static int divisor()
    {
        return 2;
    }

    /* Closes the dialog and finishes the activity when the dialog is cancelled. */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Every check here uses seedA at 1 and a modulus of 2, so each left-hand side is even.
        // Only the value of pendingCode decides whether a branch runs.
        if ((seedB + seedA) * seedB % modulus != pendingCode)
        {
            seedB = nextSeed();
            pendingCode = nextSeed();
        }
        int current = seedB;
        if (current * (seedA + current) % modulus != 0)
        {
            seedB = 45;
            pendingCode = 92;
        }
        int sum = seedB + seedA;
        if (sum * seedB % divisor() != pendingCode)
        {
            seedB = 49;
            pendingCode = 10;
        }
        if ((seedB + seedA) * seedB % modulus != pendingCode)
        {
            seedB = 25;
            // 26*25 = 650, so this remainder is also 0.
            int shifted = seedB + unitValue();
            int value = seedB;
            if (shifted * value % divisor() != pendingCode)
            {
                seedB = 18;
                pendingCode = nextSeed();
            }
            pendingCode = 88;
        }
        // The dialog is dismissed before the activity that owns it is finished.
        dialog.dismiss();
        HTMLActivity.access$1800().finish();
        int product = (seedB + seedA) * seedB;
        if (product % modulus != pendingCode)
        {
            int again = seedB;
            if (again * (seedA + again) % modulus != 0)
            {
                seedB = 25;
                pendingCode = nextSeed();
            }
            // seedB and pendingCode are set to these values whenever the outer check passes,
            // whatever the inner check did.
            seedB = 86;
            pendingCode = 44;
        }
    }
}
