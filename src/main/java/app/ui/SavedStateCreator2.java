/*
 * Restores support-library Fragment.SavedState objects for the raw Parcelable.Creator interface,
 * whose untyped overrides delegate to typed helpers.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * Creator that restores {@link Fragment.SavedState} instances from a parcel.
 */
public final class SavedStateCreator2 implements Parcelable.Creator {

    public Fragment.SavedState restoreState(Parcel in) {
        // The class loader argument is passed as null.
        return new Fragment.SavedState(in, null);
    }

    public Fragment.SavedState[] newStateArray(int size) {
        return new Fragment.SavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return restoreState(in);
    }

    @Override
    public Object[] newArray(int size) {
        // Every slot of the new array starts as null.
        return newStateArray(size);
    }
}
