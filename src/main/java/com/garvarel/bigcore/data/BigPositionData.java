package com.garvarel.bigcore.data;

/** Progress for the request's handler. */
public class BigPositionData {
    public Object jobId;
    public int maxPercent;
    public int currentPercent;

    public BigPositionData(Object jobId, int maxPercent, int currentPercent) {
        this.jobId = jobId;
        this.maxPercent = maxPercent;
        this.currentPercent = currentPercent;
    }
}
