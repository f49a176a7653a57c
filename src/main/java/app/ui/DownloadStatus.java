/*
 * Source-only annotation that lets lint limit an int to 0, 1, 2 or 4.
 */
package app.ui;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({0L, 1L, 2L, 4L})
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadStatus {}
