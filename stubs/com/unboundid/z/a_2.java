// Stand-in for an obfuscated internal of the Delfino certificate-store SDK (outside code, not served): a certificate store of one type; plain, holds nothing.
package com.unboundid.z;

import com.bradezo.delfino.android.WCertKeyPair;
import com.bradezo.delfino.android.WPassword;
import com.bradezo.delfino.android.constants.WCertStoreType;
import com.unboundid.w.f;
import com.unboundid.w.h;

import java.io.File;
import java.io.IOException;

public class a_2 {
    private final WCertStoreType type;

    a_2(WCertStoreType type) {
        this.type = type;
    }

    public WCertStoreType c() {
        return type;
    }

    public void a() throws IOException {
    }

    public int b() {
        return 0;
    }

    public File a(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    public boolean d() {
        return false;
    }

    public File a(WCertKeyPair keyPair) throws f, IOException {
        throw new f("not available");
    }

    public File a(h keyPair, WPassword password) throws f, IOException {
        throw new f("not available");
    }
}
