package com.quarenex.smartshinhan.main.view;

/**
 * Marker type of the public ContentsDragCallback constructor that ContentsScrollLayout calls; it carries nothing.
 */
public class ContentsScrollLayout$1 {
}
