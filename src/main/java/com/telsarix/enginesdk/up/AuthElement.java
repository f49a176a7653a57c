package com.telsarix.enginesdk.up;

/**
 * Settings of a licence authentication.
 */
public class AuthElement {
    String licenseNum;
    String profileDirPath;
    long timeOutValue = 0;
    int countryCode;
    String ABI = EngineManagerWrapper.getCurrentABI();

    private AuthElement() {
    }

    public String getLicenseNum() {
        return licenseNum;
    }

    public String getProfileDirPath() {
        return profileDirPath;
    }

    public long getTimeOutValue() {
        return timeOutValue;
    }

    public static class AuthElementBuilder {
        private final AuthElement element = new AuthElement();

        public AuthElementBuilder setLicenseNum(String licenseNum) {
            element.licenseNum = licenseNum;
            return this;
        }

        public AuthElementBuilder setProfileDirPath(String profileDirPath) {
            element.profileDirPath = profileDirPath;
            return this;
        }

        public AuthElementBuilder setCountryCode(int countryCode) {
            element.countryCode = countryCode;
            return this;
        }

        public AuthElement build() {
            return element;
        }
    }
}
