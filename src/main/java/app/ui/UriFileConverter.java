/*
 * Declares conversion in both directions between Android Uri values and Java File objects.
 */
package app.ui;

import android.net.Uri;

import java.io.File;

public interface UriFileConverter {
  File uriToFile(Uri uri);

  Uri fileToUri(File file);
}
