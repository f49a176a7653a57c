package app.ui;

import android.support.v4.view.ViewPager;

/**
 * Page callbacks of the app's pagers.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
