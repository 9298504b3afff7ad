/*
 * Holds an upload's operation type, resource id, file path and count, all set by the constructor
 * and left public.
 */
package com.iflytek.inputmethod.blc.entity;

/**
 * 随请求上传的一个文件
 */
public class UploadFileDataInfo {

    public int mOperationType;
    public int mResId;
    public String mFilePath;
    public int mCount;

    public UploadFileDataInfo(int operationType, int resId, String filePath, int count) {
        mOperationType = operationType;
        mResId = resId;
        mFilePath = filePath;
        mCount = count;
    }
}
