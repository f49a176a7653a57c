package com.telsarix.enginesdk;

/**
 * Symbol table handed to the native engine: the runtime names of classes, fields and methods
 * at the positions SymIndex gives.
 */
public class ST {
    public static String[] n = null;
}
