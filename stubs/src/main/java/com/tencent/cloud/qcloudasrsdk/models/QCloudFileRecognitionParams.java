package com.tencent.cloud.qcloudasrsdk.models;

import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;

/**
 * Stand-in for the Tencent ASR SDK's file recognition parameters: the audio bytes and the options
 * sent with them.
 */
public class QCloudFileRecognitionParams extends QCloudCommonParams {
    private byte[] data;
    private QCloudSourceType sourceType = QCloudSourceType.QCloudSourceTypeData;
    private int filterDirty;
    private int filterModal;
    private int convertNumMode;
    private String hotwordId = "";

    public static QCloudCommonParams defaultRequestParams() {
        return new QCloudFileRecognitionParams();
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public QCloudSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(QCloudSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public int getFilterDirty() {
        return filterDirty;
    }

    public void setFilterDirty(int filterDirty) {
        this.filterDirty = filterDirty;
    }

    public int getFilterModal() {
        return filterModal;
    }

    public void setFilterModal(int filterModal) {
        this.filterModal = filterModal;
    }

    public int getConvertNumMode() {
        return convertNumMode;
    }

    public void setConvertNumMode(int convertNumMode) {
        this.convertNumMode = convertNumMode;
    }

    public String getHotwordId() {
        return hotwordId;
    }

    public void setHotwordId(String hotwordId) {
        this.hotwordId = hotwordId;
    }
}
