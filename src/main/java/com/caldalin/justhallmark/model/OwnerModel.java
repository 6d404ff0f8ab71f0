/*
 * Holds a shop owner's profile and login fields as mutable strings and makes them Parcelable so an
 * instance can be passed between Android components. writeToParcel writes the eleven strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Getters and setters are plain field access with no checks.
 */
package com.caldalin.justhallmark.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OwnerModel implements Parcelable {

    private String mOwnerName;
    private String mShopName;
    private String mShopAddress;
    private String mContactNumber;
    private String mAlternateContactNumber;
    private String mHallmarkNumber;
    private String mGSTNumber;
    private String mUsername;
    private String mPassword;
    private String mOwnerId;
    private String mImeiNo;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public OwnerModel() {

    }

    /**
     * Reads the strings in the exact order writeToParcel writes them, owner name first and IMEI
     * number last; a field added or moved in one method must be matched in the other, or every
     * later value lands in the wrong field.
     */
    protected OwnerModel(Parcel in) {
        mOwnerName = in.readString();
        mShopName = in.readString();
        mShopAddress = in.readString();
        mContactNumber = in.readString();
        mAlternateContactNumber = in.readString();
        mHallmarkNumber = in.readString();
        mGSTNumber = in.readString();
        mUsername = in.readString();
        mPassword = in.readString();
        mOwnerId = in.readString();
        mImeiNo = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when rebuilding the object,
     * including when it is nested inside ProductModel's parcel.
     */
    public static final Creator<OwnerModel> CREATOR = new Creator<OwnerModel>() {
        @Override
        public OwnerModel createFromParcel(Parcel in) {
            return new OwnerModel(in);
        }

        @Override
        public OwnerModel[] newArray(int size) {
            return new OwnerModel[size];
        }
    };

    public String getImeiNo() {
        return mImeiNo;
    }

    public void setImeiNo(String mImeiNo) {
        this.mImeiNo = mImeiNo;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public void setOwnerName(String mOwnerName) {
        this.mOwnerName = mOwnerName;
    }

    public String getShopName() {
        return mShopName;
    }

    public void setShopName(String mShopName) {
        this.mShopName = mShopName;
    }

    public String getShopAddress() {
        return mShopAddress;
    }

    public void setShopAddress(String mShopAddress) {
        this.mShopAddress = mShopAddress;
    }

    public String getContactNumber() {
        return mContactNumber;
    }

    public void setContactNumber(String mContactNumber) {
        this.mContactNumber = mContactNumber;
    }

    public String getAlternateContactNumber() {
        return mAlternateContactNumber;
    }

    public void setAlternateContactNumber(String mAlternateContactNumber) {
        this.mAlternateContactNumber = mAlternateContactNumber;
    }

    public String getHallmarkNumber() {
        return mHallmarkNumber;
    }

    public void setHallmarkNumber(String mHallmarkNumber) {
        this.mHallmarkNumber = mHallmarkNumber;
    }

    public String getGSTNumber() {
        return mGSTNumber;
    }

    public void setGSTNumber(String mGSTNumber) {
        this.mGSTNumber = mGSTNumber;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public String getOwnerId() {
        return mOwnerId;
    }

    public void setOwnerId(String mOwnerId) {
        this.mOwnerId = mOwnerId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOwnerName);
        dest.writeString(mShopName);
        dest.writeString(mShopAddress);
        dest.writeString(mContactNumber);
        dest.writeString(mAlternateContactNumber);
        dest.writeString(mHallmarkNumber);
        dest.writeString(mGSTNumber);
        dest.writeString(mUsername);
        dest.writeString(mPassword);
        dest.writeString(mOwnerId);
        dest.writeString(mImeiNo);
    }
}
