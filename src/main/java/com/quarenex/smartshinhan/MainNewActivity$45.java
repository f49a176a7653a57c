package com.quarenex.smartshinhan;

import android.view.View;

import app.ui.Translator2;

public class MainNewActivity$45 implements View.OnClickListener {
  // Counters for opaque predicates; their values never change what the listener does.
  public static int opaqueOffset = 1;
  public static int opaqueCounter = 45;
  public static int opaqueTarget;
  public static int opaqueModulus = 2;
  public final MainNewActivity this$0;

  public MainNewActivity$45(MainNewActivity activity)
  {
    if (((opaqueCounter + opaqueOffset) * opaqueCounter) % opaqueModulus != opaqueTarget)
    {
      opaqueCounter = opaqueSeed();
      opaqueTarget = opaqueSeed();
    }
    int sum = opaqueCounter + opaqueOffset;
    int counter = opaqueCounter;
    if (((opaqueCounter + opaqueOffset) * opaqueCounter) % opaqueTwo() != opaqueTarget)
    {
      opaqueCounter = 65;
      opaqueTarget = 13;
    }
    if ((sum * counter) % opaqueModulus != opaqueZero())
    {
      opaqueCounter = opaqueSeed();
      opaqueOffset = 0;
      if (((opaqueCounter + opaqueOffset) * opaqueCounter) % opaqueModulus != opaqueTarget)
      {
        opaqueCounter = opaqueSeed();
        opaqueTarget = 80;
      }
      switch ((opaqueCounter * (opaqueOne() + opaqueCounter)) % opaqueTwo())
      {
      case 0:
        break;
      default: 
        opaqueCounter = 36;
        opaqueTarget = opaqueSeed();
      }
    }
    this.this$0 = activity;
    if (((opaqueSeed() + opaqueOffset) * opaqueSeed()) % opaqueModulus != opaqueTarget)
    {
      opaqueCounter = 52;
      opaqueTarget = 38;
    }
  }

  public static int opaqueSeed()
  {
    return 76;
  }

  public static int opaqueOne()
  {
    return 1;
  }

  public static int opaqueZero()
  {
    return 0;
  }

  public static int opaqueTwo()
  {
    return 2;
  }
  
  @Override
  public void onClick(View view)
  {
    MainNewActivity activity = this.this$0;
    int sum = opaqueCounter + opaqueOffset;
    int counter = opaqueCounter;
    if (((opaqueCounter + opaqueOffset) * opaqueCounter) % opaqueModulus != opaqueTarget)
    {
      opaqueCounter = 95;
      opaqueTarget = opaqueSeed();
    }
    if ((sum * counter) % opaqueModulus != opaqueTarget)
    {
      opaqueCounter = 42;
      opaqueTarget = 52;
      if ((opaqueCounter + opaqueOffset) * opaqueCounter % opaqueModulus != opaqueTarget)
      {
        opaqueCounter = 21;
        opaqueTarget = opaqueSeed();
        switch (opaqueCounter * (opaqueOffset + opaqueCounter) % opaqueModulus)
        {
        case 0:
          break;
        default: 
          opaqueCounter = 56;
          opaqueTarget = opaqueSeed();
          if ((opaqueCounter + opaqueOffset) * opaqueCounter % opaqueModulus != opaqueTarget)
          {
            opaqueCounter = 24;
            opaqueTarget = opaqueSeed();
          }
        }
      }
    }
    activity.WLAppLogging(Translator2.transliterateInterned("\uff8d\uff8d\uff99\uff8d\uff7b\uff86\uff86\uff93\uff99\uff6a\uff6b", 'B', '\u0002'));
    if ((opaqueCounter + opaqueOffset) * opaqueCounter % opaqueModulus != opaqueTarget)
    {
      opaqueCounter = 98;
      opaqueTarget = 13;
    }
    this.this$0.gotoSubPage(Translator2.transliterateInterned("\u00e8\u00dd\u00d8\u00e2\u00f4\u00c5\u00c5\u00cc\u00f4\u00c5\u00c6\u00c5\u00c3\u00fd\u0109\u0102\u0101", '\u0095', '\u0006'), null);
    this.this$0.isMyClipClick = true;
  }
}
