/*
 * Builds an in-memory 24-bit BMP file from raw 3-byte pixel data. encodeToBitmap byte-reverses the
 * input, patches size fields into a copy of a fixed 54-byte header, then writes the pixels row by
 * row with 4-byte row padding and zero-fills whatever the input does not cover.
 */
package com.fendedex.lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PaceBitmapEncoder {
    private static final byte[] bitmapHeader = {66, 77, 0, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 24, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] versionTag = {48, 50, 48, 53};

    /**
     * Low byte first, as BMP header fields require; for example, 54 becomes 36 00 00 00 in hex.
     */
    private void writeIntLittleEndian(byte[] bytes, int pos, int newInt) {
        bytes[pos] = (byte) newInt;
        bytes[pos + 1] = (byte) (newInt >>> 8);
        bytes[pos + 2] = (byte) (newInt >>> 16);
        bytes[pos + 3] = (byte) (newInt >>> 24);
    }

    public byte[] encodeToBitmap(byte[] data, int width, int height) throws IOException {
        // Treats the whole array as pixel data.
        return encodeToBitmap(data, (long) data.length, width, height);
    }

    public byte[] encodeToBitmap(byte[] input, long inputLength, int width, int height) throws IOException {
        int n;
        int rows = 0;
        int height2 = height;
        ByteArrayInputStream bis = new ByteArrayInputStream(input);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (inputLength > Integer.MAX_VALUE) {
            throw new IOException("File too big; max. 2147483647 bytes supported.");
        }
        // Copy the pixel data in reverse order so the rows are stored bottom-up
        int idxen = input.length - 1;
        byte[] invertedInput2 = new byte[input.length];
        int cnt = 0;
        int i = 0;
        int pixelCount = (int) inputLength / 3;
        while (i < pixelCount) {
            int cnt2 = cnt + 1;
            byte byte0 = input[cnt];
            int cnt3 = cnt2 + 1;
            byte byte1 = input[cnt2];
            cnt = cnt3 + 1;
            byte byte2 = input[cnt3];
            int idxen2 = idxen - 1;
            invertedInput2[idxen] = byte0;
            // Each triple is written at descending indices, so the whole array ends up
            // byte-reversed: [a,b,c,d,e,f] becomes [f,e,d,c,b,a]. This also mirrors each row and
            // swaps the channel order. When the length is not a multiple of 3, the leading
            // leftover bytes stay zero.
            idxen = idxen2 - 1;
            invertedInput2[idxen2] = byte1;
            idxen2 = idxen - 1;
            invertedInput2[idxen] = byte2;
            i++;
            idxen = idxen2;
        }
        ByteArrayInputStream invertedBis = new ByteArrayInputStream(invertedInput2);
        int bytesPerLine = 3 * width;
        // Rows are padded to a multiple of 4 bytes
        int widthPad = (4 - (bytesPerLine % 4)) % 4;
        int headerSize = 54;
        int padding = (width * height2 * 3) - ((int) inputLength);
        byte[] byteBuffer = new byte[bytesPerLine];
        // The header is cloned so the shared static template is never modified.
        byte[] header = bitmapHeader.clone();
        int fileByteCount = headerSize + (height2 * widthPad) + (3 * width * height2);
        writeIntLittleEndian(header, 2, fileByteCount);
        writeIntLittleEndian(header, 18, width);
        writeIntLittleEndian(header, 22, height2);
        writeIntLittleEndian(header, 34, fileByteCount - 54);
        // In a standard BMP info header, offsets 38 and 42 are the resolution fields; here they
        // carry the input length and the version tag.
        writeIntLittleEndian(header, 38, (int) inputLength);
        System.arraycopy(versionTag, 0, header, 42, versionTag.length);
        bos.write(header, 0, header.length);
        while (true) {
            n = invertedBis.read(byteBuffer);
            if (n == -1) {
                break;
            }
            // The last chunk may be shorter than a full line, but it still gets row padding.
            bos.write(byteBuffer, 0, n);
            bos.write(new byte[widthPad]);
            rows++;
        }
        // Example: width 2, height 2, 9 input bytes. This gives two rows of 6+2 and 3+2 bytes,
        // plus 3 padding bytes, for 16 bytes in total, which matches fileByteCount - 54.
        bos.write(new byte[padding + Math.max(0, height2 - rows) * widthPad]);
        byte[] res = bos.toByteArray();
        bis.close();
        bos.close();
        invertedBis.close();
        return res;
    }
}
