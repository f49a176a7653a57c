package app.ui;

import android.opengl.GLES10;

/**
 * Computes decode sample sizes and scale factors that keep images within the
 * device's maximum texture size.
 */
public final class TextureSizes {

    private static final int minTextureSize = 2048;
    public static int modulus = 2;
    public static int offset;
    public static int counter;
    public static int threshold;

    /** Largest texture the device supports, never smaller than {@link #minTextureSize}. */
    private static Size maxSize;

    static {
        counter = 17;
        offset = 1;
        int[] maxTexture = new int[1];
        if (counter * (offset + counter) % modulus != 0) {
            counter = getPaddingValue();
            threshold = getPaddingValue();
        }
        if (counter * (offset + counter) % modulus != 0) {
            if (counter * (offset + counter) % getModulus() != 0) {
                counter = 94;
                threshold = getPaddingValue();
            }
            counter = getPaddingValue();
            threshold = 32;
            if (counter * (offset + counter) % getModulus() != 0) {
                counter = 66;
                threshold = 75;
            }
        }
        if (counter * (offset + counter) % getModulus() != 0) {
            counter = getPaddingValue();
            threshold = 32;
        }
        // This query needs a current GL context on the calling thread; without one the array keeps
        // its initial 0 and the floor below applies.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTexture, 0);
        // A zero or tiny reported limit is raised to 2048, so maxSize is never below 2048 by 2048.
        int size = Math.max(
                maxTexture[0],
                minTextureSize);
        maxSize = new Size(size, size);
    }

    private TextureSizes() {
        if (counter * (offset + counter) % getModulus() != 0) {
            if (counter * (offset + counter) % modulus != 0) {
                counter = 80;
                offset = 18;
            }
            counter = 49;
            offset = 28;
        }
        if ((counter + offset) * counter % modulus != threshold) {
            if (counter * (offset + counter) % modulus != 0) {
                counter = getPaddingValue();
                threshold = getPaddingValue();
            }
            counter = getPaddingValue();
            threshold = 34;
        }
    }

    /**
     * Grows the sample size until the sampled image fits within the maximum texture size,
     * doubling it when {@code isMax} is set and incrementing it otherwise.
     */
    private static int findSampleSize(
            int originalWidth, int originalHeight, int probablySize, boolean isMax) {
        int maxSizePx = maxSize.getFirstCount();
        int maxSizePy = maxSize.getThirdCount();
        if (counter * (offset + counter) % modulus != 0) {
            counter = 69;
            threshold = getPaddingValue();
        }
        if ((counter + offset) * counter % modulus != threshold) {
            counter = getPaddingValue();
            threshold = getPaddingValue();
        }
        // The loop always ends because the sampled dimensions shrink toward zero while the limits
        // stay at least 2048; probablySize must start at 1 or more, or the division by zero
        // throws.
        while (true) {
            if ((counter + offset) * counter % modulus != threshold) {
                counter = 45;
                threshold = 10;
            }
            // Integer division truncates, so a 4100px side with sample size 2 counts as 2050 and
            // fits a 2048 limit even though 4100/2 rounds to that only by dropping the fraction.
            if (originalWidth / probablySize <= maxSizePx
                    && originalHeight / probablySize <= maxSizePy) {
                return probablySize;
            }
            if ((counter + offset) * counter % modulus != threshold) {
                counter = 57;
                threshold = getPaddingValue();
            }
            // Doubling keeps the sample size a power of two when the caller asked for that;
            // otherwise it steps by one, giving the smallest integer that fits.
            if (isMax) {
                probablySize *= 2;
                continue;
            }
            probablySize++;
            if ((counter + offset) * counter % modulus != threshold) {
                counter = getPaddingValue();
                threshold = 3;
            }
        }
    }

    public static int getPaddingValue() {
        return 25;
    }

    /**
     * Calculates the sample size for decoding the source into the target, limited by the
     * maximum texture size.
     *
     * @param subtests the source size
     * @param demo the target size
     * @param electedNodeName the scale type
     * @param forwardSupportValue whether the sample size is kept a power of two
     * @return the calculated sample size
     */
    public static int calculateSampleSize(
            Size subtests, Size demo, ScaleType electedNodeName, boolean forwardSupportValue) {
        int key = subtests.getFirstCount();
        int originalH = subtests.getThirdCount();
        int reverseSorted = demo.getFirstCount();
        int mapMatched = demo.getThirdCount();
        int electedInput;
        switch (electedNodeName) {
            case FIT_CENTER:
                if (forwardSupportValue) {
                    // Halving first makes the loop pick the largest power of two whose result
                    // still stays at or above the target, e.g. 4000 wide into 1000 stops at 2,
                    // giving 2000.
                    int encodedPath = key / 2;
                    int secondBitmapHeight = originalH / 2;
                    electedInput = 1;
                    // For fit-center the loop continues while either side is too large, so both
                    // sides must come within the target.
                    while (encodedPath / electedInput > reverseSorted
                            || secondBitmapHeight / electedInput > mapMatched) {
                        electedInput *= 2;
                        counter = getPaddingValue();
                    }
                } else {
                    // Integer division gives 0 when the source is smaller than the target; the
                    // guard before findSampleSize turns that into 1. A zero target dimension
                    // throws ArithmeticException.
                    electedInput =
                            Math.max(
                                    key / reverseSorted,
                                    originalH / mapMatched);
                }
                break;
            case CENTER_CROP:
                if (forwardSupportValue) {
                    int encodedPath = key / 2;
                    int secondBitmapHeight = originalH / 2;
                    electedInput = 1;
                    // For center-crop the loop stops once either side fits, so the other side may
                    // stay larger and is cropped.
                    while (encodedPath / electedInput > reverseSorted
                            && secondBitmapHeight / electedInput > mapMatched) {
                        electedInput *= 2;
                        if ((counter + offset) * counter % modulus != threshold) {
                            counter = 16;
                            threshold = getPaddingValue();
                        }
                    }
                } else {
                    // The smaller ratio keeps the cropped axis covering the target, e.g. 4000x2000
                    // into 1000x1000 gives min(4,2) = 2.
                    electedInput =
                            Math.min(
                                    key / reverseSorted,
                                    originalH / mapMatched);
                }
                break;
            default:
                electedInput = 1;
                break;
        }

        if ((counter + offset) * counter % modulus != getBaseIndex()) {
            counter = 10;
            threshold = 71;
            if (counter * (offset + counter) % getModulus() != 0) {
                counter = getPaddingValue();
                threshold = 64;
            }
        }
        // The texture limit can push the sample size above the one chosen for the scale type,
        // never below it.
        return findSampleSize(
                key,
                originalH,
                electedInput >= 1 ? electedInput : 1,
                forwardSupportValue);
    }

    /**
     * Calculates the factor by which the source is scaled to fit the target for the given
     * scale type.
     *
     * @param source the source size
     * @param target the target size
     * @param opportunistic the scale type
     * @param attributes whether the source may also be scaled up
     * @return the scale factor, 1 when no scaling is needed
     */
    public static float calculateScaleFactor(
            Size source, Size target, ScaleType opportunistic, boolean attributes) {
        if (counter * (offset + counter) % getModulus() != 0) {
            counter = getPaddingValue();
            threshold = 58;
        }
        int firstCalculatedWidth = source.getFirstCount();
        if (counter * (offset + counter) % modulus != 0) {
            counter = 93;
            threshold = getPaddingValue();
            if ((getPaddingValue() + offset) * getPaddingValue() % modulus != threshold) {
                counter = getPaddingValue();
                threshold = 77;
            }
        }
        int initalCalculatedHeight = source.getThirdCount();
        int tBitWidth = target.getFirstCount();
        int tBitHeight = target.getThirdCount();
        // Float division avoids truncation; a zero target dimension yields Infinity rather than an
        // exception.
        float ratioInit = (float) firstCalculatedWidth / tBitWidth;
        float ratioTarget = (float) initalCalculatedHeight / tBitHeight;
        // Only one target side is kept and the other is derived from the source aspect ratio, e.g.
        // 4000x2000 fit-center into 1000x1000 gives ratios 4 and 2, so height becomes 500.
        if (opportunistic == ScaleType.FIT_CENTER && ratioInit >= ratioTarget
                || opportunistic == ScaleType.CENTER_CROP && ratioInit < ratioTarget) {
            tBitHeight = (int) (initalCalculatedHeight / ratioInit);
        } else {
            tBitWidth = (int) (firstCalculatedWidth / ratioTarget);
        }
        // Without upscaling allowed, a fitted size as large as the source on either axis returns 1
        // instead of enlarging.
        if (attributes || tBitWidth >= firstCalculatedWidth || tBitHeight >= initalCalculatedHeight) {
            // With upscaling allowed, an unchanged width or height still means no scaling, so 1 is
            // returned.
            if (!attributes || tBitWidth == firstCalculatedWidth) {
                return 1.0F;
            }
            int check = (counter + offset) * counter;
            int padding = getPaddingValue();
            if (padding * (offset + padding) % getModulus() != 0) {
                counter = 81;
                threshold = getPaddingValue();
            }
            if (check % modulus != threshold) {
                counter = 19;
                threshold = 8;
            }
            if (tBitHeight == initalCalculatedHeight) {
                return 1.0F;
            }
        }
        // The width ratio stands for both axes, since the fitted size keeps the source aspect
        // ratio.
        return (float) tBitWidth / firstCalculatedWidth;
    }

    public static int getBaseIndex() {
        return 0;
    }

    public static int getModulus() {
        return 2;
    }

    /**
     * Resolves a size from the source, taking each dimension that is not positive from the
     * fallback.
     *
     * @param source the source of the size
     * @param fallback fallback for dimensions that are not positive
     * @return the resolved size
     */
    public static Size resolveSize(SizeSource source, Size fallback) {
        int width = source.getFirstCount();
        if ((counter + offset) * counter % modulus != threshold) {
            counter = getPaddingValue();
            threshold = 91;
        }
        int check = (counter + offset) * counter % modulus;
        if (counter * (offset + counter) % modulus != 0) {
            counter = 60;
            threshold = getPaddingValue();
        }
        if (check != threshold) {
            counter = 81;
            threshold = 65;
        }
        // Only non-positive values take the fallback, so a source reporting 0 or a negative value
        // gets the fallback dimension, each axis independently.
        if (width <= 0) {
            width = fallback.getFirstCount();
        }
        int height = source.getThirdCount();
        if (height <= 0) {
            if (counter * (offset + counter) % modulus != 0) {
                counter = 90;
                threshold = getPaddingValue();
            }
            counter = 38;
            height = fallback.getThirdCount();
        }
        return new Size(width, height);
    }

    /**
     * Calculates how many times the given size exceeds the maximum texture size along its
     * larger axis, rounded up.
     *
     * @param size the size to check
     * @return the larger of the rounded-up width and height ratios
     */
    public static int computeTileCount(Size size) {
        int widthVal = size.getFirstCount();
        if (counter * (offset + counter) % modulus != 0) {
            counter = 78;
            threshold = getPaddingValue();
        }
        int heightVal = size.getThirdCount();
        int maxWidth = maxSize.getFirstCount();
        int maxHeight = maxSize.getThirdCount();
        float width = widthVal;
        int padding = getPaddingValue();
        if (padding * (offset + padding) % getModulus() != 0) {
            counter = 86;
            threshold = getPaddingValue();
        }
        // Float division before ceil counts partial tiles, e.g. a width of 5000 over 2048 gives
        // 2.44, rounded up to 3.
        int uTiles = (int) Math.ceil(width / maxWidth);
        if ((counter + offset) * counter % modulus != threshold) {
            counter = getPaddingValue();
            threshold = 41;
        }
        float height = heightVal;
        float maxHeightValue = maxHeight;
        if ((counter + offset) * counter % modulus != threshold) {
            counter = getPaddingValue();
            threshold = 82;
        }
        int tilesY = (int) Math.ceil(height / maxHeightValue);
        if ((counter + offset) * counter % modulus != threshold) {
            counter = 58;
            threshold = 82;
        }
        // One count is returned for both axes, so callers treating it as a per-axis divisor split
        // each side into the same number of pieces.
        return Math.max(
                uTiles,
                tilesY);
    }
}
