package com.tencent.cloud.qcloudasrsdk.models;

/**
 * Stand-in for the Tencent ASR SDK's common request parameters.
 */
public class QCloudCommonParams {
}
