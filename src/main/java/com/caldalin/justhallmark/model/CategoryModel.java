/*
 * Holds a category's id, name and image as strings, and converts them to and from a Parcel so the
 * model can travel inside intents or nested in other parcelables.
 */
package com.caldalin.justhallmark.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Category details that can go into a Parcel; it is the category carried inside a parceled
 * ProductModel.
 */
public class CategoryModel implements Parcelable {

    private String mCategoryId;
    private String mCategoryName;
    private String mCategoryImage;

    public CategoryModel() {

    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: id, name, image. Changing one
     * order without the other shifts values into the wrong fields.
     */
    protected CategoryModel(Parcel in) {
        mCategoryId = in.readString();
        mCategoryName = in.readString();
        mCategoryImage = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel in) {
            return new CategoryModel(in);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public String getCategoryImage() {
        return mCategoryImage;
    }

    public void setCategoryImage(String mCategoryImage) {
        this.mCategoryImage = mCategoryImage;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCategoryId);
        dest.writeString(mCategoryName);
        dest.writeString(mCategoryImage);
    }
}
