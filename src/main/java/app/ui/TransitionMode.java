/*
 * Restricts annotated ints to 0, 4097 or 8194, checked at source level only.
 */
package app.ui;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({0L,
        4097L,
        8194L})
public @interface TransitionMode {
}
