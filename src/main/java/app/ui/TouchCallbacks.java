/*
 * An interface that adds no members beyond those inherited from ImageDiskCache.
 */
package app.ui;

public interface TouchCallbacks extends ImageDiskCache {
}
