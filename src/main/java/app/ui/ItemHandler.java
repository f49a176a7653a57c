/*
 * Callback contract that turns a MenuEvent into a result of unspecified type.
 */
package app.ui;

public interface ItemHandler {
	public Object provideResult(MenuEvent item);
}
