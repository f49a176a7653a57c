package com.telsarix.enginesdk;

/**
 * SHA-1 of the signing certificate that ReportService accepts from its caller. The vendor's
 * value is not in this tree, so it is left empty and no caller matches.
 */
class ReportServiceConstants {
    static final byte[] SHA1_ARM_SIGNATURE = {};
}
