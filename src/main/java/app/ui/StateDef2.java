/*
 * Source-retained annotation restricting annotated ints to 0, 1 or 2.
 */
package app.ui;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({0,1,2})
@Retention(RetentionPolicy.SOURCE)
public @interface StateDef2 { }
