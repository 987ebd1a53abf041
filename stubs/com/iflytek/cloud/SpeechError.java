// Stand-in for iFlytek MSC SDK com.iflytek.cloud.SpeechError: an error code and its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /**
     * This stub drops the code; the SDK's SpeechError keeps it for getErrorCode.
     */
    public SpeechError(int errorCode, String description) {
        super(description);
    }
}
