/*
 * Restricts an int to Gravity LEFT, RIGHT, START or END, checked at compile time only.
 */
package app.ui;

import android.support.annotation.IntDef;
import android.view.Gravity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({Gravity.LEFT, Gravity.RIGHT, Gravity.START, Gravity.END})
@Retention(RetentionPolicy.SOURCE)
public @interface GravityMode {
}
