package com.caldalin.justhallmark.model;

import java.io.File;

/**
 * One picked product image on its way to the upload: its name, its JPEG bytes and its stored file.
 */
public class ImageModel {
    private String mImageName;
    private byte[] mImageBytes;
    private File mFile;

    public String getImageName() {
        return mImageName;
    }

    public void setImageName(String mImageName) {
        this.mImageName = mImageName;
    }

    /**
     * Returns the array the model holds, not a copy, so a caller that changes it changes the
     * model's bytes.
     */
    public byte[] getImageBytes() {
        return mImageBytes;
    }

    public void setImageBytes(byte[] mImageBytes) {
        this.mImageBytes = mImageBytes;
    }

    public void setFile(File mFile) {
        this.mFile = mFile;
    }
}
