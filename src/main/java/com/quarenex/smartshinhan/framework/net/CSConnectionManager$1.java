package com.quarenex.smartshinhan.framework.net;

import android.os.Handler;
import android.os.Message;

import app.ui.LogHelper;
import app.ui.Translator2;

class CSConnectionManager$1
  extends Handler
{
  // Shared counters that are checked and rewritten on every call
  public static int modulus = 2;
  public static int residue;
  public static int step = 1;
  public static int state = 77;
  final CSConnectionManager outer;

  CSConnectionManager$1(CSConnectionManager manager)
  {
    this.outer = manager;
    int initialState = state;
    if ((state + step) * state % modulus != residue)
    {
      state = getBaseValue();
      residue = getBaseValue();
    }
    if ((initialState + step) * state % modulus != residue)
    {
      int current = state;
      if (current * (step + current) % modulus != 0)
      {
        state = getBaseValue();
        residue = getBaseValue();
      }
      state = 23;
      residue = getBaseValue();
    }
  }

  @Override
  public void handleMessage(Message msg)
  {
    LogHelper.logVerbose(Translator2.translateInterned("\uffdf\uffe6\uffe0", '\u000b', '~', '\u0001'), Translator2.transliterateInterned("\uff2a\uff2a\uff0c\uff54\uff4d\uff5a\uff50\uff58\uff51\uff39\uff51\uff5f\uff5f\uff4d\uff53\uff51", '\u008a', '\u0005'));
    switch (msg.what)
    {
    case 0: 
      this.outer.ackLogOutSecure((Handler)msg.obj);
      break;
    case 1: 
      String key = msg.getData().getString(Translator2.transliterateInterned("\uffdf\uffe5\uffd9\ufff1\uffd6\uffd3\uffe6\uffd3\ufff1\uffe6\uffd3\uffd9\ufff1\uffe2\uffe7\uffe5\uffda\ufff1\uffdf\uffd7\uffe5\uffe5\uffd3\uffd9\uffd7\ufff1\uffdd\uffd7\uffeb", '7', '\u0005'));
      this.outer.getPushMessage(key);
      break;
    case 2: 
      String keyword = msg.getData().getString(Translator2.transliterateInterned("\u01bf\u01b9\u01cd\u01cb\u01c3\u01c6\u01b8", '\u00aa', '\u0003'));
      String searchType = msg.getData().getString(Translator2.transliterateInterned("\ufd8c\ufd92\ufd86\ufd9e\ufd83\ufd80\ufd93\ufd80\ufd9e\ufd93\ufd80\ufd86\ufd9e\ufd92\ufd84\ufd80\ufd91\ufd82\ufd87\ufd9e\ufd8c\ufd84\ufd92\ufd92\ufd80\ufd86\ufd84\ufd9e\ufd8a\ufd84\ufd98", '\u00eb', '\u0002'));
      String appType = Translator2.transliterateInterned("\u00df\u00ee\u00ee", '*', '\u0001');
      if ((state + step) * state % modulus != residue)
      {
        state = getBaseValue();
        residue = getBaseValue();
      }
      if (appType.equals(searchType))
      {
        this.outer.searchKeywordApp((Handler)msg.obj, Translator2.translateInterned("\u00d4\u00b9", '\'', 'a', '\u0003'), keyword);
      }
      else if (Translator2.translateInterned("\u0004\ufff2\uffef", '$', '\u0097', '\u0001').equals(searchType))
      {
        this.outer.searchKeywordWeb((Handler)msg.obj, Translator2.translateInterned("\u0005\uffea", '\u0083', '<', '\u0002'), keyword);
      }
      break;
    case 4: 
      this.outer.searchPhoneNumber((Handler)msg.obj);
      break;
    case 5: 
      this.outer.reportRootingDevice();
      break;
    case 6: 
      int previousProduct = (state + step) * state;
      if ((state + step) * state % modulus != residue)
      {
        state = 49;
        residue = 29;
      }
      if (previousProduct % modulus != getZero())
      {
        state = 54;
        residue = getBaseValue();
      }
      this.outer.requestNewsNoticeList();
      if ((state + step) * state % modulus != residue)
      {
        state = getBaseValue();
        residue = getBaseValue();
        int base = getBaseValue();
        if (base * (step + base) % modulus != 0)
        {
          state = getBaseValue();
          residue = 89;
        }
      }
      break;
    case 7: 
      this.outer.requestNewEventList();
      break;
    default: 
      break;
    }
    super.handleMessage(msg);
    LogHelper.logVerbose(Translator2.transliterateInterned("v}w", '\u0012', '\u0003'), Translator2.transliterateInterned("\u00cc\u00cc\u00b0\u00f8\u00f1\u00fe\u00f4\u00fc\u00f5\u00dd\u00f5\u0103\u0103\u00f1\u00f7\u00f5", '0', '\u0001'));
  }
  
  public static int getBaseValue()
  {
    return 34;
  }
  
  public static int getZero()
  {
    return 0;
  }
}
