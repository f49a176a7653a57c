/*
 * Thin static wrappers over Context: one returns the app's OBB directory and one launches an array
 * of intents. Each wrapper and the constructor also do arithmetic on public static counters shared
 * across the class, and the values they set never feed the returned File or the intents passed on.
 * With the starting values every parity test comes out even, so the conditional reassignments are
 * skipped.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class ObbFileUtils
{
  public static int alphaOne = 1;
  public static int alphaTwo = 2;
  public static int alphaEightyFive = 85;
  public static int betaZero = 0;
  
  public ObbFileUtils()
  {
    // the sum is taken before alphaEightyFive may change below
    int i = alphaEightyFive + alphaOne;
    switch ((alphaEightyFive * (alphaOne + alphaEightyFive)) % alphaTwo)
    {
    case 0: 
      break;
    default: 
      alphaEightyFive = constantFortyFive();
      betaZero = constantFortyFive();
      break;
    }
    if (i * alphaEightyFive % alphaTwo != betaZero)
    {
      alphaEightyFive = constantFortyFive();
      betaZero = constantFortyFive();
    }
    int m = alphaEightyFive;
    int n = alphaOne;
    if ((alphaEightyFive + alphaOne) * alphaEightyFive % alphaTwo != betaZero)
    {
      alphaEightyFive = constantFortyFive();
      betaZero = constantFortyFive();
    }
    // With the starting values m is 85 and n is 1, so 85 * 86 = 7310 is even and the constructor
    // returns here without reaching the code below.
    switch ((m * (n + m)) % constantTwo())
    {
    case 0: 
      return;
    default: 
      alphaEightyFive = 27;
      alphaOne = 16;
      break;
    }
    int k = constantFortyFive();
    switch ((k * (alphaOne + k)) % constantTwo())
    {
    case 0: 
      break;
    default: 
      alphaEightyFive = 47;
      betaZero = constantFortyFive();
      break;
    }
  }
  
  public static File getObbDirectory(Context context)
  {
    if ((alphaEightyFive + alphaOne) * alphaEightyFive % alphaTwo != betaZero)
    {
      alphaEightyFive = constantFortyFive();
      betaZero = 42;
    }
    // The directory is read before the counter checks and returned as is; the arithmetic around it
    // only touches the static fields.
    File obbDir = context.getObbDir();
    if ((alphaEightyFive + alphaOne) * alphaEightyFive % alphaTwo != betaZero)
    {
      if ((alphaEightyFive + alphaOne) * alphaEightyFive % alphaTwo != betaZero)
      {
        alphaEightyFive = 79;
        betaZero = constantFortyFive();
      }
      alphaEightyFive = constantFortyFive();
      betaZero = constantFortyFive();
    }
    return obbDir;
  }
  
  public static int constantTwo()
  {
    return 2;
  }
  
  public static void startActivities(Context context, Intent[] intents)
  {
    int k = constantFortyFive();
    switch ((k * (alphaOne + k)) % alphaTwo)
    {
    case 0: 
      break;
    default: 
      alphaEightyFive = constantFortyFive();
      betaZero = 77;
      break;
    }
    if ((alphaEightyFive * (alphaOne + alphaEightyFive)) % alphaTwo != 0)
    {
      if ((alphaEightyFive * (alphaOne + alphaEightyFive)) % alphaTwo != 0)
      {
        alphaEightyFive = 99;
        betaZero = constantFortyFive();
      }
      // Puts the counters back to their declared starting values, 85 and 0, whenever the parity
      // test above is odd.
      alphaEightyFive = 85;
      betaZero = 0;
    }
    // An exception thrown by the launch propagates out, so the arithmetic after it is then
    // skipped.
    context.startActivities(intents);
    int m = constantFortyFive();
    switch ((m * (constantOne() + m)) % alphaTwo)
    {
    case 0: 
      break;
    default: 
      alphaEightyFive = 15;
      betaZero = constantFortyFive();
      break;
    }
  }
  
  public static int constantOne()
  {
    return 1;
  }
  
  public static int constantFortyFive()
  {
    return 45;
  }
}
