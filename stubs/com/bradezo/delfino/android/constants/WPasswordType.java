// Stand-in for the Delfino certificate-store SDK (outside code, not served): password types.
package com.bradezo.delfino.android.constants;

public enum WPasswordType {
    Password
}
