/*
 * Read-only view of an item's title, subtitle, key, position, index and count.
 */
package app.ui;

public interface ItemInfo
{
    CharSequence getTitle();

    int getPosition();

    int getIndex();

    int getCount();

    String getKey();

    CharSequence getSubtitle();
}
