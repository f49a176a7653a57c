package app.ui;

/**
 * Download state shared by the screens: set once a download or the logout that ends it is done.
 */
public class DownloadConfig {

    public static boolean doneFlag;
}
