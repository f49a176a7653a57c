/*
 * Declares one method that derives a touch slop from a ViewConfiguration.
 */
package app.ui;

import android.view.ViewConfiguration;

public interface TouchSlopProvider2 {
  int getTouchSlop(ViewConfiguration config);
}
