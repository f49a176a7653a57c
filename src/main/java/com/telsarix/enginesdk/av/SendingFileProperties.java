package com.telsarix.enginesdk.av;

/**
 * A file that the user allowed to be sent for analysis, and its type
 * (AntiVirus.FILE_UPLOAD_FILE_TYPE).
 */
public class SendingFileProperties {
    String path;
    int fileType;
}
