/*
 * Holds one product's catalogue data (name, type, up to five URLs, weight, purity, wastage,
 * commission, price, hallmark and like state) plus references to its owner and category, and makes
 * it Parcelable. The parcel order is not the field declaration order: writeToParcel writes ten
 * strings, five floats, two tri-state bytes and one int, then the category and the owner as nested
 * parcelables. The Parcel constructor reads them back in exactly that sequence, and the nested
 * owner is restored through OwnerModel's own CREATOR.
 */
package com.caldalin.justhallmark.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductModel implements Parcelable {
    private String mProductName;
    private String mType;
    private OwnerModel mOwnerModel;
    private CategoryModel mCategoryModel;
    private int mProductImage;
    private String mUrl1;
    private String mUrl2;
    private String mUrl3;
    private String mUrl4;
    private String mUrl5;
    /**
     * Primitive floats default to 0 on a new instance and are parcelled as they are.
     */
    private float mWeight;
    private float mPurity;
    private float mWastage;
    private float mCommission;
    private String mHallmark;
    private float mPrice;
    /**
     * Boxed so it can be null as well as true or false; the parcel keeps all three states.
     */
    private Boolean mLiked;
    private String mProductId;
    private String mLikes;
    private Boolean mIsProductUpdate;

    /**
     * Leaves objects and Booleans null and numbers zero.
     */
    public ProductModel() {

    }

    /**
     * Must mirror writeToParcel step for step; reading one value as the wrong type or out of order
     * shifts every later read onto the wrong bytes.
     */
    protected ProductModel(Parcel in) {
        mProductName = in.readString();
        mType = in.readString();
        mUrl1 = in.readString();
        mUrl2 = in.readString();
        mUrl3 = in.readString();
        mUrl4 = in.readString();
        mUrl5 = in.readString();
        mHallmark = in.readString();
        mProductId = in.readString();
        mLikes = in.readString();
        mWeight = in.readFloat();
        mPurity = in.readFloat();
        mWastage = in.readFloat();
        mCommission = in.readFloat();
        mPrice = in.readFloat();
        // 0 = null, 1 = true, 2 = false
        byte mLikedVal = in.readByte();
        // Worked case: a false mLiked is written as 0x02, which is neither 0x00 nor 0x01, so this
        // yields Boolean.valueOf(false); a written 0x00 gives null.
        mLiked = mLikedVal == 0x00 ? null : Boolean.valueOf(mLikedVal == 0x01);
        byte mIsProductUpdateVal = in.readByte();
        // Uses the same three-value byte scheme as the like flag.
        mIsProductUpdate = mIsProductUpdateVal == 0x00 ? null : Boolean.valueOf(mIsProductUpdateVal == 0x01);
        mProductImage = in.readInt();
        // Each nested object is read with its own class loader so its class resolves; a null
        // written by writeParcelable comes back as null.
        mCategoryModel = in.readParcelable(CategoryModel.class.getClassLoader());
        // Read after the category because it was written after it.
        mOwnerModel = in.readParcelable(OwnerModel.class.getClassLoader());
    }

    /**
     * Looked up by name by Android when unparcelling, including inside lists or other parcels.
     */
    public static final Creator<ProductModel> CREATOR = new Creator<ProductModel>() {
        @Override
        public ProductModel createFromParcel(Parcel in) {
            return new ProductModel(in);
        }

        @Override
        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };

    public Boolean getIsProductUpdate() {
        return mIsProductUpdate;
    }

    public void setIsProductUpdate(Boolean mIsProductUpdate) {
        this.mIsProductUpdate = mIsProductUpdate;
    }

    public OwnerModel getOwnerModel() {
        return mOwnerModel;
    }

    public void setOwnerModel(OwnerModel mOwnerModel) {
        this.mOwnerModel = mOwnerModel;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String mProductName) {
        this.mProductName = mProductName;
    }

    public int getProductImage() {
        return mProductImage;
    }

    public void setProductImage(int mProductImage) {
        this.mProductImage = mProductImage;
    }

    public CategoryModel getCategoryModel() {
        return mCategoryModel;
    }

    public void setCategoryModel(CategoryModel mCategoryModel) {
        this.mCategoryModel = mCategoryModel;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String getUrl1() {
        return mUrl1;
    }

    public void setUrl1(String mUrl1) {
        this.mUrl1 = mUrl1;
    }

    public String getUrl2() {
        return mUrl2;
    }

    public void setUrl2(String mUrl2) {
        this.mUrl2 = mUrl2;
    }

    public String getUrl3() {
        return mUrl3;
    }

    public void setUrl3(String mUrl3) {
        this.mUrl3 = mUrl3;
    }

    public String getUrl4() {
        return mUrl4;
    }

    public void setUrl4(String mUrl4) {
        this.mUrl4 = mUrl4;
    }

    public String getUrl5() {
        return mUrl5;
    }

    public void setUrl5(String mUrl5) {
        this.mUrl5 = mUrl5;
    }

    public float getWeight() {
        return mWeight;
    }

    public void setWeight(float mWeight) {
        this.mWeight = mWeight;
    }

    public float getPurity() {
        return mPurity;
    }

    public void setPurity(float mPurity) {
        this.mPurity = mPurity;
    }

    public float getWastage() {
        return mWastage;
    }

    public void setWastage(float mWastage) {
        this.mWastage = mWastage;
    }

    public float getCommission() {
        return mCommission;
    }

    public void setCommission(float mCommission) {
        this.mCommission = mCommission;
    }

    public String getHallmark() {
        return mHallmark;
    }

    public void setHallmark(String mHallmark) {
        this.mHallmark = mHallmark;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public Boolean getLiked() {
        return mLiked;
    }

    public void setLiked(Boolean mLiked) {
        this.mLiked = mLiked;
    }

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public String getLikes() {
        return mLikes;
    }

    public void setLikes(String mLikes) {
        this.mLikes = mLikes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProductName);
        dest.writeString(mType);
        dest.writeString(mUrl1);
        dest.writeString(mUrl2);
        dest.writeString(mUrl3);
        dest.writeString(mUrl4);
        dest.writeString(mUrl5);
        dest.writeString(mHallmark);
        dest.writeString(mProductId);
        dest.writeString(mLikes);
        dest.writeFloat(mWeight);
        dest.writeFloat(mPurity);
        dest.writeFloat(mWastage);
        dest.writeFloat(mCommission);
        dest.writeFloat(mPrice);
        // Maps null to 0x00, true to 0x01 and false to 0x02, so a null Boolean is never unboxed
        // here.
        dest.writeByte((byte) (mLiked == null ? 0x00 : mLiked ? 0x01 : 0x02));
        dest.writeByte((byte) (mIsProductUpdate == null ? 0x00 : mIsProductUpdate ? 0x01 : 0x02));
        dest.writeInt(mProductImage);
        // Passes flags on to the nested writes; each nested object is written with its class name
        // so readParcelable can find its CREATOR.
        dest.writeParcelable(mCategoryModel, flags);
        dest.writeParcelable(mOwnerModel, flags);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors in the parcel.
        return 0;
    }
}
