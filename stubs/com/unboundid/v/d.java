// Stand-in for an obfuscated internal of the Delfino certificate-store SDK (outside code, not served): file helpers.
package com.unboundid.v;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class d {

    public static byte[] a(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    public static boolean b(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                b(child);
            }
        }
        return dir.delete();
    }
}
