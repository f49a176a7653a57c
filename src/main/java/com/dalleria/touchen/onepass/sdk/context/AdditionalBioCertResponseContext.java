package com.dalleria.touchen.onepass.sdk.context;

/**
 * The bio-bound certificate issued with a response (JSON context of the OnePass server messages).
 */
public class AdditionalBioCertResponseContext {
}
