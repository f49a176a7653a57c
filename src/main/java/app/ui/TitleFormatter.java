/*
 * Declares two String-to-String operations on a title: normalizing and formatting.
 */
package app.ui;

public interface TitleFormatter {

	String normalizeTitle(String title);

	String formatTitle(String title);
}
