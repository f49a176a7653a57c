/*
 * Runs one download step against the view held by an ActivityHolder: index 0 shows progress, 1 to
 * 100 updates it and higher values start extraction. The constructor and run also do arithmetic on
 * public static counters shared by every instance, but none of it changes which dialog call is
 * made. Run stops early only when the host's view is null.
 */
package app.ui;

public class DownloadTask
  implements Runnable
{
  /**
   * With progress 2 and stepOne 1, each test of n*(n+1) % 2 gives 0, because the product of two
   * consecutive ints is even. So the default branches leave these fields alone.
   */
  public static int progress = 2;
  public static int checksum;
  public static int stepOne = 1;
  public static int stepFour = 4;
  public final ActivityHolder host;
  private final int index;
  
  public DownloadTask(ActivityHolder host, int index)
  {
    if (((stepFour + stepOne) * stepFour) % progress != checksum)
    {
      stepFour = 0;
      checksum = 44;
    }
    this.host = host;
    switch ((stepFour * (stepOne + stepFour)) % progress)
    {
    case 0: 
      break;
    default: 
      stepFour = constantTwelve();
      checksum = constantTwelve();
      break;
    }
    this.index = index;
  }
  
  public static int constantTwelve()
  {
    return 12;
  }
  
  public static int constantTwo()
  {
    return 2;
  }
  
  @Override
  public void run()
  {
    if (((constantTwelve() + stepOne) * constantTwelve()) % progress != checksum)
    {
      if ((stepFour * (stepOne + stepFour)) % progress != 0)
      {
        stepFour = 52;
        checksum = constantTwelve();
      }
      stepFour = constantTwelve();
      if ((stepFour * (stepOne + stepFour)) % progress != 0)
      {
        stepFour = constantTwelve();
        checksum = 71;
      }
      checksum = constantTwelve();
    }
    // If the view reference is null, no dialog method is called for this step.
    if (ActivityHolder.getViewRef(this.host).view == null) {
      return;
    }
    // 0 shows the progress view, 1..100 updates it, above 100 starts extraction
    if (this.index == 0)
    {
      ((DownloadProgressDialog)ActivityHolder.getViewRef(this.host).view).showDownloadProgess();
      return;
    }
    if (this.index >= 101)
    {
      ((DownloadProgressDialog)ActivityHolder.getViewRef(this.host).view).startExtractContents();
      return;
    }
    // Only index values from 1 to 100, and negative ones, reach this point; they are passed to the
    // update boxed, so 57 becomes Integer 57.
    switch ((stepFour * (stepOne + stepFour)) % progress)
    {
    case 0: 
      break;
    default: 
      stepFour = 96;
      checksum = constantTwelve();
      break;
    }
    switch ((stepFour * (stepOne + stepFour)) % progress)
    {
    case 0: 
      break;
    default: 
      stepFour = constantTwelve();
      checksum = constantTwelve();
      break;
    }
    ((DownloadProgressDialog)ActivityHolder.getViewRef(this.host).view).updateDownloadProgess(Integer.valueOf(this.index));
  }
}
