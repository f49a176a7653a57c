/*
 * Marker annotation for methods, parameters and fields; its SOURCE retention drops it at
 * compilation, so reflection never sees it.
 */
package app.ui;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({
        ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD
})
@Retention(RetentionPolicy.SOURCE)
public @interface TargetMarker {
}
