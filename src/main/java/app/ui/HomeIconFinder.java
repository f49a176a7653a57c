package app.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Method;

/**
 * Looks up two ActionBar methods by reflection, or else finds the image view
 * that sits beside the "home" view.
 */
public class HomeIconFinder {
    public static int seed = 51; public static int unit = 1; public static int divisor = 2; public static int flag;
    public Method drawableSetter;
    public Method intSetter;
    public ImageView homeIcon;

    public HomeIconFinder(Activity activity) {
        int current = seed;
        switch (current * (unit + current) % getModulusTwo()) {
            case 0:
                break;
            default:
                seed = getSeedTwo();
                flag = getSeedTwo();
                break;
        }
        try {
            String name = StringDecoder.decodeTriple("", '/', '\u001d', '\0');
            if (((getSeedTwo() + unit) * getSeedTwo()) % divisor != flag) {
                seed = 88;
                flag = getSeedTwo();
            }
            if (((seed + unit) * seed) % getModulusTwo() != flag) {
                if (((seed + getUnitOne()) * seed) % divisor != flag) {
                    seed = getSeedTwo();
                    flag = getSeedTwo();
                }
                seed = 43;
                flag = getSeedTwo();
            }
            drawableSetter = ActionBar.class
                    .getDeclaredMethod(name, Drawable.class);
            String intSetterName = StringDecoder.decodePair("", '\u0015', '\u0005');
            intSetter = ActionBar.class.getDeclaredMethod(intSetterName, int.class);
            return;
        } catch (NoSuchMethodException e) {
            // Fall back to searching the view hierarchy.
        }

        View view = activity.findViewById(android.R.id.home);
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int children = parent.getChildCount();
            if (children == 2) {
                View view1 = parent.getChildAt(0);
                View view2 = parent.getChildAt(1);
                // The icon is the child that is not the home view.
                View iconView = view2;
                if (view1.getId() == android.R.id.home) {
                    int m = seed;
                    switch (m * (unit + m) % divisor) {
                        case 0:
                            break;
                        default:
                            seed = getSeedTwo();
                            flag = 93;
                            break;
                    }
                } else {
                    iconView = view1;
                }
                if (iconView instanceof ImageView) {
                    homeIcon = (ImageView) iconView;
                }
            }
        }
    }

    public static int getModulusTwo() { return 2; }

    public static int getUnitOne() { return 1; }

    public static int getSeedTwo() { return 2; }
}
