/*
 * Holds an unchangeable snapshot of one file's progress through scanning (path, depth, file type,
 * scan result and task result), which can be created only through its Builder. The STATE_
 * constants are numeric stage codes.
 */
package com.telsarix.enginesdk.av;

public class FileState {
    /**
     * Codes come in pairs, N0 for start and N1 for done; the cloud scanner also has 52 for a sent
     * request, declared between its start code and its done code.
     */
    public static final int STATE_SIGNATURE_SCANNER_START = 10;
    public static final int STATE_SIGNATURE_SCANNER_DONE = 11;
    public static final int STATE_ANALYZER_START = 20;
    public static final int STATE_ANALYZER_DONE = 21;
    public static final int STATE_SCANNER_START = 30;
    public static final int STATE_SCANNER_DONE = 31;
    public static final int STATE_EXTRACTOR_START = 40;
    public static final int STATE_EXTRACTOR_DONE = 41;
    public static final int STATE_CLOUD_SCANNER_START = 50;
    public static final int STATE_CLOUD_SCANNER_REQUEST_SEND = 52;
    public static final int STATE_CLOUD_SCANNER_DONE = 51;
    public static final int STATE_SEND_SERVER_START = 60;
    public static final int STATE_SEND_SERVER_DONE = 61;

    public final String path;
    public final int depth;
    public final int fileType;
    public final int scanResult;
    public final int taskResult;

    @Override
    public String toString() {
        // Object's toString, the class name and hash code, is appended after the field values.
        return "file path: " + path + ", file type: " + fileType + ", current depth: "
            + depth + ", scan result: " + scanResult + ", task result: " + taskResult
            + ", " + super.toString();
    }

    /**
     * The constructor is private, so build() is the only way to make one; it copies the builder's
     * values, so later setter calls leave a built state unchanged.
     */
    private FileState(Builder builder) {
        path = builder.path;
        depth = builder.depth;
        fileType = builder.fileType;
        scanResult = builder.scanResult;
        taskResult = builder.taskResult;
    }

    /**
     * Each setter returns the same builder for chaining; any field never set stays 0 or null in
     * the built state.
     */
    public static class Builder {
        private String path;
        private int depth;
        private int fileType;
        private int scanResult;
        private int taskResult;

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setScanResult(int scanResult) {
            this.scanResult = scanResult;
            return this;
        }

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder setTaskResult(int taskResult) {
            this.taskResult = taskResult;
            return this;
        }

        public FileState build() {
            return new FileState(this);
        }
    }
}
