// Stand-in for the Baidu speech SDK's AuthInfo: whether the app id and keys were given, and if not, why.
package com.baidu.tts.auth;

public class AuthInfo {

    private final TtsError error;

    public AuthInfo(String errorMessage) {
        error = errorMessage == null ? null : new TtsError(errorMessage);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public TtsError getTtsError() {
        return error;
    }

    public static class TtsError {
        private final String detailMessage;

        TtsError(String detailMessage) {
            this.detailMessage = detailMessage;
        }

        public String getDetailMessage() {
            return detailMessage;
        }
    }
}
