package com.lordara.core.ocsp;

/** The information ResponseInfoManager gathers from a response. */
public class ResponseDataInfos {
}
