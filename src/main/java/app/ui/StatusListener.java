package app.ui;

/**
 * Listener of {@link AuthGuard}: told when V3 Mobile Plus has a newer version to apply and when
 * its package has been installed or replaced.
 */
public interface StatusListener {

    void onStateCommit();
}
