package com.telsarix.enginesdk.exception;

/**
 * Thrown when an engine, its rules or the updater need a patch before they can load.
 */
public class PatchRequiredException extends Exception {
    public PatchRequiredException(String message) {
        super(message);
    }
}
