package com.telsarix.enginesdk;

import android.content.ContextWrapper;

/**
 * A context that wraps nothing, only a distinct sample object for the symbol table.
 */
public class DummyContext extends ContextWrapper {
    public DummyContext() {
        super(null);
    }
}
