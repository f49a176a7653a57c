package app.ui;

import android.view.VelocityTracker;

public interface VelocityProvider {
    float getXVelocity(VelocityTracker velocityTracker, int id);

    float getYVelocity(VelocityTracker velocityTracker, int id);
}
