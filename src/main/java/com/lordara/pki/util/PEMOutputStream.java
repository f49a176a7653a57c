/*
 * Base64-encodes bytes written to it in PEM form and passes the text to the wrapped stream. Input
 * collects in a 3-byte group; each full group is encoded by Base64Util into 4 characters, with a
 * newline after every 64 characters. The block-type constructor writes a BEGIN line at once, and
 * flush encodes any partial group, ends the line and writes the matching END line.
 */
package com.lordara.pki.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PEMOutputStream extends FilterOutputStream {
    private byte[] encodedBuffer;
    private byte[] inputBuffer;
    private int inputCount;
    private byte[] beginLine;
    private byte[] endLine;
    private int lineLength;

    /**
     * With no block type, endLine stays null, so flush writes no END line.
     */
    public PEMOutputStream(OutputStream os) throws IOException {
        super(os);
        this.encodedBuffer = new byte[4];
        this.inputBuffer = new byte[3];
        this.inputCount = 0;
        this.lineLength = 0;
    }

    public PEMOutputStream(OutputStream os, String blockType)
            throws IOException {
        super(os);
        this.encodedBuffer = new byte[4];
        this.inputBuffer = new byte[3];
        this.inputCount = 0;
        this.lineLength = 0;
        this.beginLine =
                new String("-----BEGIN " + blockType + "-----\n").getBytes();
        this.endLine =
                new String("-----END " + blockType + "-----\n").getBytes();
        os.write(this.beginLine);
    }

    /**
     * FilterOutputStream.close calls flush first, so closing writes the last partial group,
     * newline and END line.
     */
    public void close() throws IOException {
        super.close();
        this.inputCount = 0;
    }

    public void flush() throws IOException {
        if (this.inputCount > 0) {
            Base64Util.encodeBlock(this.inputBuffer, this.inputCount,
                    this.encodedBuffer);
            this.out.write(this.encodedBuffer, 0, 4);
            this.inputCount = 0;
        }
        this.out.write(10);
        if (this.endLine != null) {
            this.out.write(this.endLine);
            // Cleared so later flushes never repeat the END line.
            this.endLine = null;
        }
    }

    public void write(int b) throws IOException {
        this.inputBuffer[this.inputCount] = (byte) b;
        this.inputCount += 1;
        if (this.inputCount >= this.inputBuffer.length) {
            Base64Util.encodeBlock(this.inputBuffer, 4, this.encodedBuffer);
            this.out.write(this.encodedBuffer, 0, 4);
            this.lineLength += 4;
            this.inputCount = 0;
            // 16 groups make one 64-character line, taking 48 input bytes.
            if (this.lineLength == 64) {
                this.out.write(10);
                this.lineLength = 0;
            }
        }
    }

    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    public void write(byte[] buffer, int index, int length) throws IOException {
        for (int i = index; i < index + length; i++) {
            write((int) buffer[i]);
        }
    }
}
