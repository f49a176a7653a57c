/*
 * An immutable report request (issuer, issue ID, recipient) plus a changeable network type, passed
 * between processes as a Parcelable. ReportDataBuilder collects the fields and build creates the
 * object. CREATOR rebuilds it from a Parcel through the private Parcel constructor, which reads
 * the fields in the same order writeToParcel writes them.
 */
package com.telsarix.enginesdk;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReportData implements Parcelable {
    private ReportData(String issuer, String issueID, String recipient, int networkType) {
        this.issuer = issuer;
        this.issueID = issueID;
        this.recipient = recipient;
        this.networkType = networkType;
    }

    /**
     * Reads must stay in the order writeToParcel writes: issuer, issueID, recipient, then
     * networkType. Reordering either side shifts every later value.
     */
    private ReportData(Parcel parcel) {
        issuer = parcel.readString();
        issueID = parcel.readString();
        recipient = parcel.readString();
        networkType = parcel.readInt();
    }

    public final String issuer;
    public final String issueID;
    public final String recipient;
    public int networkType;

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public static final Creator<ReportData> CREATOR = new Creator<ReportData>() {

        @Override
        public ReportData createFromParcel(Parcel source) {
            return new ReportData(source);
        }

        @Override
        public ReportData[] newArray(int size) {
            return new ReportData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(issuer);
        dest.writeString(issueID);
        dest.writeString(recipient);
        dest.writeInt(networkType);
    }

    public static final class ReportDataBuilder {
        public String issuer;
        public String issueID;
        public String recipient;
        public int networkType;

        public ReportDataBuilder setIssuer(String issuer) {
            this.issuer = issuer;
            return this;
        }

        public ReportDataBuilder setIssueID(String issueID) {
            this.issueID = issueID;
            return this;
        }

        public ReportDataBuilder setRecipient(String recipient) {
            this.recipient = recipient;
            return this;
        }

        public ReportDataBuilder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        /**
         * All three strings must be set, or IllegalStateException is thrown. networkType is not
         * checked and defaults to 0 if never set.
         */
        public ReportData build() {
            if ((issuer == null) || (issueID == null) || (recipient == null)) {
                throw new IllegalStateException("Insufficient Report Data Properties");
            }
            return new ReportData(issuer, issueID, recipient, networkType);
        }
    }
}
