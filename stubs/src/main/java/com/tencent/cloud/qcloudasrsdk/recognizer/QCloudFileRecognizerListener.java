package com.tencent.cloud.qcloudasrsdk.recognizer;

/**
 * Stand-in for the Tencent ASR SDK's listener: status 2 carries the text, status 3 the failure.
 */
public interface QCloudFileRecognizerListener {
    void recognizeResult(QCloudFileRecognizer recognizer, long requestId, String result, int status, Exception exception);
}
