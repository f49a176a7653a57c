/*
 * Lets callers supply how a stream is opened for a path and a context object.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;

public interface StreamProvider {
   InputStream openStream(String path, Object context) throws IOException;
}
