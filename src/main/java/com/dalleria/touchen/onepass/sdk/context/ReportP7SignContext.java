package com.dalleria.touchen.onepass.sdk.context;

/**
 * The private-certificate signature reported with a response (JSON context of the OnePass server messages).
 */
public class ReportP7SignContext {
}
