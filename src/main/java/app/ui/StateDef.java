/*
 * Limits annotated int values to the listed constants for lint, kept in source only.
 */
package app.ui;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({0L, 1L, 1L})
public @interface StateDef {
}
