package app.ui;

import android.support.annotation.Nullable;

public interface ViewProvider {
    @Nullable
    DrawableSource getView();
}
