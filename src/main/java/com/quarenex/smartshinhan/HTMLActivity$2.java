package com.quarenex.smartshinhan;

import android.app.Activity;
import android.app.AlertDialog;

import app.ui.Translator2;

public class HTMLActivity$2
  implements Runnable
{
  // State of the opaque branch checks spread through this class
  public static int opaqueValue = 84;
  public static int opaqueCheck;
  public static int opaqueModulus = 2;
  public static int opaqueStep = 1;
  public final HTMLActivity this$0;
  
  public HTMLActivity$2(HTMLActivity activity)
  {
    int value = opaqueValue;
    int i = value * (opaqueStep + value) % getTwo();
    if (i != 0)
    {
      opaqueValue = 53;
      opaqueCheck = 89;
    }
    int thirtyEight = getThirtyEight();
    int j = (opaqueValue + opaqueStep) * opaqueValue;
    if ((opaqueValue + opaqueStep) * opaqueValue % getTwo() != opaqueCheck)
    {
      opaqueValue = getThirtyEight();
      opaqueCheck = getThirtyEight();
    }
    if (j % opaqueModulus != getZero())
    {
      opaqueValue = 39;
      opaqueCheck = getThirtyEight();
    }
    if ((thirtyEight + opaqueStep) * getThirtyEight() % getTwo() != opaqueCheck)
    {
      if ((opaqueValue + opaqueStep) * opaqueValue % opaqueModulus != opaqueCheck)
      {
        opaqueValue = getThirtyEight();
        opaqueCheck = 44;
      }
      opaqueCheck = 85;
    }
    this$0 = activity;
    value = opaqueValue;
    if (value * (opaqueStep + value) % opaqueModulus != 0)
    {
      opaqueValue = 67;
      opaqueCheck = getThirtyEight();
    }
  }
  
  @Override
  public void run()
  {
    int value = opaqueValue;
    if (value * (opaqueStep + value) % opaqueModulus != 0)
    {
      opaqueValue = getThirtyEight();
      opaqueCheck = getThirtyEight();
    }
    Activity activity = HTMLActivity.access$2000();
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    int thirtyEight = getThirtyEight();
    if (thirtyEight * (opaqueStep + thirtyEight) % opaqueModulus != 0)
    {
      opaqueValue = getThirtyEight();
      opaqueCheck = getThirtyEight();
    }
    builder = builder.setTitle(Translator2.transliterateInterned("", '\u00c4', '\u0003'));
    value = opaqueValue;
    if (value * (opaqueStep + value) % opaqueModulus != 0)
    {
      value = opaqueValue;
      if (value * (getOne() + value) % opaqueModulus != 0)
      {
        opaqueValue = 21;
        opaqueCheck = 67;
      }
      opaqueValue = 55;
      opaqueCheck = getThirtyEight();
    }
    builder = builder.setMessage(Translator2.transliterateInterned("", '\u00e8', '\u0002'));
    if ((opaqueValue + opaqueStep) * opaqueValue % opaqueModulus != opaqueCheck)
    {
      opaqueValue = 46;
      opaqueCheck = getThirtyEight();
    }
    value = opaqueValue;
    if (value * (opaqueStep + value) % opaqueModulus != 0)
    {
      opaqueValue = 10;
      opaqueCheck = getThirtyEight();
    }
    String positiveLabel = Translator2.transliterateInterned("", '\u0080', '\u0001');
    if ((getThirtyEight() + opaqueStep) * getThirtyEight() % opaqueModulus != getZero())
    {
      opaqueValue = getThirtyEight();
      opaqueCheck = getThirtyEight();
    }
    builder = builder.setPositiveButton(positiveLabel, new HTMLActivity$2$2(this));
    HTMLActivity$2$1 cancelListener = new HTMLActivity$2$1(this);
    builder = builder.setOnCancelListener(cancelListener);
    builder.show();
  }
  
  public static int getOne()
  {
    return 1;
  }
  
  public static int getThirtyEight()
  {
    return 38;
  }
  
  public static int getTwo()
  {
    return 2;
  }
  
  public static int getZero()
  {
    return 0;
  }
}
