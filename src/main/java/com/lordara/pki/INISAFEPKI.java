/*
 * Holds one eagerly created shared instance whose isPrint flag is set once from the
 * com.lordara.pkcs.log system property, plus static product name and version strings.
 */
package com.lordara.pki;

public class INISAFEPKI {

  public  static INISAFEPKI pki = new INISAFEPKI();

  private static String version ="1.1.21";
  public boolean isPrint = true;

  private INISAFEPKI() {
    String printLogOutPut = System.getProperty("com.lordara.pkcs.log", "on");
    
    // Only the value off, in any case, clears isPrint; any other value, including the default on,
    // leaves it true.
    if(!printLogOutPut.equalsIgnoreCase("on") && printLogOutPut.equalsIgnoreCase("off")) {
      isPrint = false;
    } else {
      isPrint = true;
    }
  }

  public static INISAFEPKI getInstance() {
    return pki;
  }

  public static String getProductName() {
    return "INISAFEPKI for Java";
  }

  public static String getVersion() {
    return version;
  }

}
