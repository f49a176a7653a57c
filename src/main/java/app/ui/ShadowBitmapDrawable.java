/*
 * Draws a rounded bitmap with an elliptical vignette. On each bounds change it builds a radial
 * gradient, squashes it vertically with a local matrix and composes it over the inherited shader.
 * The constructor and onBoundsChange also rewrite the static counters, which all instances share.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

public class ShadowBitmapDrawable extends RoundedBitmapDrawable {

    // Guard counters; they take no part in the drawing itself
    public static int stateA = 30;
    public static int stateB = 1;
    public static int stateModulus = 2;
    public static int stateC;

    /**
     * Bitmap, radius and margin go to the superclass unchanged; the branches after that only
     * reassign the shared static counters.
     */
    public ShadowBitmapDrawable(Bitmap bitmap, int radius, int margin) {
        super(bitmap, radius, margin);

        if ((stateA * (stateB + stateA)) % stateModulus != 0) {
            if ((stateA * (stateB + stateA)) % stateModulus != 0) {
                stateA = 92;
                stateC = 45;
            }
            stateA = 92;
            stateC = 26;
            if (((getSeedValue() + stateB) * getSeedValue()) % stateModulus != stateC) {
                stateA = 37;
                stateC = 47;
            }
        }
        if (((getSeedValue() + stateB) * getSeedValue()) % stateModulus != stateC) {
            stateC = getSeedValue();
        }
    }

    public static int getSeedValue() {
        return 41;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        float f = 1.0f;
        float f2 = 0.7f;
        float centerX = this.roundRect.centerX();
        // The centre y is divided by 0.7 because the local matrix below scales y by 0.7, so it
        // lands back on the true centre; e.g. centerY 50 becomes 71.43, which maps back to 50.
        float scaledCenterY = (this.roundRect.centerY() * 1.0f) / f2;

        if (((stateA + stateB) * stateA) % stateModulus != stateC) {
            if ((stateA * (stateB + stateA)) % stateModulus != 0) {
                stateA = 17;
                stateC = getSeedValue();
            }
            stateA = getSeedValue();
            stateC = getSeedValue();
        }
        // The horizontal radius is 1.3 times centerX, and after the 0.7 vertical scale the
        // vertical radius is 0.91 times centerX; e.g. centerX 100 gives an ellipse 130 wide by 91
        // tall.
        float radius = this.roundRect.centerX() * 1.3f;
        int[] colors = new int[3];
        if (((stateA + stateB) * stateA) % stateModulus != stateC) {
            stateA = getSeedValue();
            stateC = 79;
        }
        // Transparent centre fading to half-opaque black at the edge
        colors[0] = 0;
        colors[1] = 0;
        colors[2] = 0x7F000000;
        if ((stateA * (stateB + stateA)) % stateModulus != 0) {
            stateA = getSeedValue();
            stateC = 67;
        }

        float[] stops = new float[3];
        stops[0] = 0;
        // The colour stays fully transparent from the centre to 70% of the radius, then fades to
        // alpha 0x7F black at the rim; CLAMP keeps that edge colour beyond it.
        stops[1] = 0.7f;
        stops[2] = f;
        RadialGradient shader = new RadialGradient(centerX, scaledCenterY, radius, colors, stops, Shader.TileMode.CLAMP);
        if (((stateA + stateB) * stateA) % stateModulus != stateC) {
            stateA = 22;
            stateC = getSeedValue();
        }
        Matrix matrix = new Matrix();
        matrix.setScale(f, f2);
        shader.setLocalMatrix(matrix);
        // SRC_OVER draws the gradient on top of the inherited shader's output, and the result
        // replaces whatever shader the paint held before.
        this.paint.setShader(new ComposeShader(this.shader, shader, PorterDuff.Mode.SRC_OVER));
    }
}
