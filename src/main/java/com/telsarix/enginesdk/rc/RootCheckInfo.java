package com.telsarix.enginesdk.rc;

/**
 * What a root check found, filled by the engine: the rule that matched, its description, the
 * detected types (RootChecker.DETECTED_TYPE) and the reasons (RootChecker.REASON).
 */
public class RootCheckInfo {
    int ruleID;
    String description;
    int detectedType;
    int reason;

    public int getRuleID() {
        return ruleID;
    }

    public String getDescription() {
        return description;
    }
}
