/*
 * Declares a memberless, documented annotation for methods, parameters and fields; with source
 * retention the compiler drops it, so reflection cannot see it at run time.
 */
package app.ui;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-only marker for methods, parameters and fields.
 */
@Documented
@Target ({
        ElementType.METHOD,
        ElementType.PARAMETER,
        ElementType.FIELD
})
@Retention (RetentionPolicy.SOURCE)
public @interface ElementMarker
{
}
