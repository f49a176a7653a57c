package com.dalleria.touchen.onepass.sdk.context;

/**
 * The platform pass service's part of a response (JSON context of the OnePass server messages).
 */
public class AdditionalSPassResponseContext {
}
