package com.dalleria.touchen.onepass.sdk.callback;

/**
 * The app's own look for the authenticator list (OnePassManager.setASMListUIHelper).
 */
public interface IOnePassAsmListUIHelper {
}
