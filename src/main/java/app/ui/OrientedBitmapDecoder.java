package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap decoder with EXIF orientation support.
 *
 * <p>Reads EXIF orientation metadata of local image files and rotates and
 * mirrors the decoded bitmap accordingly. Also applies sampling and
 * scaling according to the request.</p>
 */
public class OrientedBitmapDecoder implements BitmapLoader {
    /** Whether debug messages are logged */
    public final boolean enableSampling;

    /**
     * Creates a new oriented bitmap decoder.
     *
     * @param enableSampling true to enable debug logging
     */
    public OrientedBitmapDecoder(boolean enableSampling) {
        this.enableSampling = enableSampling;
    }

    /**
     * Rewinds the input stream to reset position after bounds reading.
     * Opens a new stream if the original cannot be reset.
     *
     * @param imageStream The stream to rewind
     * @param bitmapRequest The bitmap request (for opening new stream if needed)
     * @return Stream positioned at start, or new stream if rewind failed
     * @throws IOException if new stream cannot be opened
     */
    public InputStream rewindStream(InputStream imageStream, BitmapRequest bitmapRequest) throws IOException {
        try {
            imageStream.reset();
        } catch (IOException e) {
            StreamUtils.closeQuietly(imageStream);
            return openStream(bitmapRequest);
        }
        return imageStream;
    }

    /**
     * Applies scaling, mirroring and rotation to the decoded bitmap.
     *
     * @param bitmap Decoded bitmap
     * @param bitmapRequest The request
     * @param rotationAngle Rotation angle
     * @param mirror Whether to mirror horizontally
     * @return Transformed bitmap
     */
    public Bitmap applyTransform(Bitmap bitmap, BitmapRequest bitmapRequest, int rotationAngle,
            boolean mirror) {
        Matrix transformMatrix = new Matrix();

        // Calculate and apply scale factor
        OrientationMode orientationMode = bitmapRequest.getOrientationMode();
        if (orientationMode == OrientationMode.EXACT || orientationMode == OrientationMode.EXACT_STRETCHED) {
            ImageSize targetSpec = new ImageSize(bitmap.getWidth(), bitmap.getHeight(), rotationAngle);
            ImageSize targetSize = bitmapRequest.getTargetSize();
            FitMode fitMode = bitmapRequest.getFitMode();
            boolean flipDimensions = orientationMode == OrientationMode.EXACT_STRETCHED;
            float scaleFactor = TextureSizes.calculateScaleFactor(targetSpec, targetSize, fitMode, flipDimensions);
            if (Float.compare(scaleFactor, 1) != 0) {
                transformMatrix.setScale(scaleFactor, scaleFactor);
                if (enableSampling) {
                    LogHelper2.logDebug(Translator2.transliterateInterned("",
                            '[', '\002'), targetSpec, targetSpec.scale(scaleFactor), scaleFactor, bitmapRequest.getKey());
                }
            }
        }

        // Apply horizontal mirroring if needed
        if (mirror) {
            transformMatrix.postScale(-1, 1);
            if (enableSampling) {
                LogHelper2.logDebug(Translator2.transliterateInterned("",
                        'Q', '\003'), bitmapRequest.getKey());
            }
        }

        // Apply rotation if specified
        if (rotationAngle != 0) {
            transformMatrix.postRotate(rotationAngle);
            if (enableSampling) {
                LogHelper2.logDebug(Translator2.transliterateInterned("",
                        '\013', '\004'), rotationAngle, bitmapRequest.getKey());
            }
        }

        Bitmap transformedImage =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), transformMatrix, true);
        if (transformedImage != bitmap) {
            bitmap.recycle();
        }

        return transformedImage;
    }

    /**
     * Reads EXIF orientation metadata from image file.
     *
     * @param imagePath Path to image file
     * @return An instance of {@link SlotState}, which contains image EXIF orientation data (e.g. rotation degree, flip), or
     * a SlotState without rotation and flip, if EXIF orientation data cannot be read.
     */
    public SlotState readExifOrientation(String imagePath) {
        int rotationDegrees = 0;
        boolean flipHorizontal = false;

        ExifInterface exif = null;
        int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            exif = new ExifInterface(ClipSourceType.FILE.stripScheme(imagePath));
            exifOrientation = exif.getAttributeInt(
                    Translator2.translateInterned("", '\210', '\t', '\003'),
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            LogHelper2.logWarning(Translator2.transliterateInterned(
                            "", '\u00ab', '\000'),
                    imagePath);
        }

        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                flipHorizontal = false;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                flipHorizontal = true;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                flipHorizontal = false;
                rotationDegrees = 180;
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                flipHorizontal = true;
                rotationDegrees = 180;
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                flipHorizontal = true;
                rotationDegrees = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                flipHorizontal = false;
                rotationDegrees = 90;
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                flipHorizontal = true;
                rotationDegrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                flipHorizontal = false;
                rotationDegrees = 270;
                break;
        }

        return new SlotState(rotationDegrees, flipHorizontal);
    }

    /**
     * Determines whether EXIF orientation checking is supported for this image type.
     *
     * @param imagePath Full path to image file
     * @param bitmapMimeType Image MIME type (from BitmapFactory decoding)
     * @return true, if EXIF orientation checking is supported, false otherwise.
     */
    private boolean supportsExif(String imagePath, String bitmapMimeType) {
        boolean supportsExif = Translator2.transliterateInterned("", '0', '\005').equalsIgnoreCase(bitmapMimeType);

        if (supportsExif && ClipSourceType.ofUri(imagePath) == ClipSourceType.FILE) {
            return true;
        }
        return false;
    }

    /**
     * Creates decoding options for BitmapFactory, including sample size.
     *
     * @param requiredSize Size of the source image
     * @param bitmapRequest The request
     * @return Configured BitmapFactory.Options
     */
    public BitmapFactory.Options createDecodeOptions(ImageSize requiredSize, BitmapRequest bitmapRequest) {
        int sampleSize;

        OrientationMode orientationMode = bitmapRequest.getOrientationMode();
        if (orientationMode == OrientationMode.NO_SAMPLING) {
            sampleSize = 1;
        } else if (orientationMode == OrientationMode.SAFE_SAMPLING) {
            sampleSize = TextureSizes.computeTileCount(requiredSize);
        } else {
            ImageSize targetSize = bitmapRequest.getTargetSize();
            boolean dimensionsFlip = orientationMode == OrientationMode.POWER_OF_TWO_SAMPLING;

            sampleSize = TextureSizes.calculateSampleSize(requiredSize, targetSize, bitmapRequest.getFitMode(), dimensionsFlip);
        }

        if (sampleSize > 1 && enableSampling) {
            LogHelper2.logDebug(
                    Translator2.translateInterned("", '\u000f', '\u00c8', '\u0003'),
                    requiredSize, requiredSize.scaleDown(sampleSize), sampleSize,
                    bitmapRequest.getKey());
        }
        BitmapFactory.Options decodingOptions = bitmapRequest.getDecodingOptions();
        decodingOptions.inSampleSize = sampleSize;
        return decodingOptions;
    }

    /**
     * Reads image bounds and dimensions using inJustDecodeBounds.
     *
     * @param imageStream Stream to read from
     * @param bitmapRequest The request
     * @return Holder with original image size and EXIF orientation data
     * @throws IOException if reading fails
     */
    public BindingHolder readImageBounds(InputStream imageStream, BitmapRequest bitmapRequest) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, bounds);

        String imagePath = bitmapRequest.getImageUri();

        SlotState exif =
                bitmapRequest.shouldConsiderExif() && supportsExif(imagePath, bounds.outMimeType)
                        ? readExifOrientation(imagePath)
                        : new SlotState();

        return new BindingHolder(new ImageSize(bounds.outWidth, bounds.outHeight, exif.rotation), exif);
    }

    public InputStream openStream(BitmapRequest bitmapRequest) throws IOException {
        ImageStreamProvider streamProvider = bitmapRequest.getStreamProvider();
        String uri = bitmapRequest.getImageUri();
        return streamProvider.openStream(uri, bitmapRequest.getExtra());
    }

    @Override
    public Bitmap loadBitmap(BitmapRequest bitmapRequest) throws IOException {
        InputStream imageStream = openStream(bitmapRequest);
        BindingHolder lrspec;
        Bitmap bitmap;
        try {
            lrspec = readImageBounds(imageStream, bitmapRequest);
            imageStream = rewindStream(imageStream, bitmapRequest);

            BitmapFactory.Options decodingOptions = createDecodeOptions(lrspec.source, bitmapRequest);

            bitmap = BitmapFactory.decodeStream(imageStream, null, decodingOptions);
        } finally {
            StreamUtils.closeQuietly(imageStream);
        }

        if (bitmap == null) {
            LogHelper2.logError(Translator2.transliterateInterned("", '\u0019', '\005'), bitmapRequest.getKey());
            return null;
        }
        return applyTransform(bitmap, bitmapRequest, lrspec.target.rotation, lrspec.target.flipHorizontal);
    }
}
