/*
 * Serializable holder for a page title plus a list of file rows, each row carrying a title, file
 * name, upload time, URL, routine id and a CommonData affair type. getFileListData hands out the
 * stored list itself, so edits made through it change this entity.
 */
package com.velvebex.lawapp.bean.entity;

import com.velvebex.lawapp.common.CommonData;

import java.io.Serializable;
import java.util.ArrayList;

public class FileSelectedEntity implements Serializable {

    /**
     * Starts as an empty list, so the getter returns null only after setFileListData is given
     * null.
     */
    ArrayList<FileListEntity> mFileListData = new ArrayList<>();

    /**
     * Declared as a non-static inner class, so each row has to be created through an instance of
     * the outer entity.
     */
    public class FileListEntity implements Serializable {
        String mTitle;
        String mFileName;
        String mFileUploadTime;
        String mFileUrl;

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        String mRoutineId;

        public String getFileName() {
            return mFileName;
        }

        public void setFileName(String fileName) {
            mFileName = fileName;
        }

        public String getFileUploadTime() {
            return mFileUploadTime;
        }

        public void setFileUploadTime(String fileUploadTime) {
            mFileUploadTime = fileUploadTime;
        }

        public String getFileUrl() {
            return mFileUrl;
        }

        public void setFileUrl(String fileUrl) {
            mFileUrl = fileUrl;
        }

        public String getRoutineId() {
            return mRoutineId;
        }

        public void setRoutineId(String routineId) {
            mRoutineId = routineId;
        }

        public CommonData.AffairTypeEnum getRoutineType() {
            return mRoutineType;
        }

        public void setRoutineType(CommonData.AffairTypeEnum routineType) {
            mRoutineType = routineType;
        }

        CommonData.AffairTypeEnum mRoutineType;

    }

    String mPageTitleName;

    public ArrayList<FileListEntity> getFileListData() {
        return mFileListData;
    }

    public void setFileListData(ArrayList<FileListEntity> fileListData) {

        mFileListData = fileListData;
    }

    public String getPageTitleName() {
        return mPageTitleName;
    }

    public void setPageTitleName(String pageTitleName) {
        mPageTitleName = pageTitleName;
    }
}
