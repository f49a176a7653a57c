/*
 * Callback that receives two PagerAdapter instances when a session changes.
 */
package app.ui;

public interface SessionListener {
    void onSessionChanged(PagerAdapter first, PagerAdapter second);
}
