package com.tencent.cloud.qcloudasrsdk.common;

/**
 * Stand-in for the Tencent ASR SDK's source type: audio given as a URL or as its bytes.
 */
public enum QCloudSourceType {
    QCloudSourceTypeUrl,
    QCloudSourceTypeData
}
