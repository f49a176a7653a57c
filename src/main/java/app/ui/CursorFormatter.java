/*
 * Callback that renders a cursor's current row as displayable text.
 */
package app.ui;

import android.database.Cursor;

public interface CursorFormatter {
  CharSequence formatRow(Cursor cursor);
}
