/*
 * Marker annotation for methods, parameters and fields; the compiler discards it because of SOURCE
 * retention.
 */
package app.ui;

@java.lang.annotation.Documented
@java.lang.annotation.Retention(value=java.lang.annotation.RetentionPolicy.SOURCE)
@java.lang.annotation.Target(value={java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.PARAMETER, java.lang.annotation.ElementType.FIELD})
public @interface SourceOnlyMarker2 {
}
