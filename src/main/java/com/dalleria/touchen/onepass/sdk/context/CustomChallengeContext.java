package com.dalleria.touchen.onepass.sdk.context;

/**
 * The server's custom challenge that travels with a UAF message (JSON context of the OnePass server messages).
 */
public class CustomChallengeContext {
}
