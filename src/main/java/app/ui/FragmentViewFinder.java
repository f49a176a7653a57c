/*
 * Finds item views by id within the fragment's root view, so a lookup works only while the
 * fragment holds a view.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentViewFinder implements ItemViewFactory {
  public final Fragment fragment;

  public FragmentViewFinder(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override public View createItemView(int id) {
    // Throws rather than returning null while no view exists.
    if (fragment.mView == null) {
      throw new IllegalStateException(Translator2.transliterateInterned("\ufeba\ufee6\ufed5\ufedb\ufee1\ufed9\ufee2\ufee8\ufe94\ufed8\ufee3\ufed9\ufee7\ufe94\ufee2\ufee3\ufee8\ufe94\ufedc\ufed5\ufeea\ufed9\ufe94\ufed5\ufe94\ufeea\ufedd\ufed9\ufeeb", (char) 198, (char) 5));
    }
    // Yields null when no descendant has this id.
    return fragment.mView.findViewById(id);
  }
}
