/*
 * Source-retained IntDef restricting annotated int values to 0, 1 or 2.
 */
package app.ui;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
@IntDef(value = {
	0L, 1L, 2L
})
public @interface ModeDef2 {

}
