/*
 * Source-only IntDef annotation that limits annotated int values to 0 or 1.
 */
package app.ui;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        0,
        1
})
public @interface StateDef3 {
}
