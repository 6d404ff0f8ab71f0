/*
 * Plain mutable holder tying one order's id and date to the owner, category, customer and product
 * it refers to; nothing is validated and every field starts null.
 */
package com.caldalin.justhallmark.model;

public class OrderModel {
    private String mOrderId;
    /**
     * Kept as an unparsed String; no date format is checked here.
     */
    private String mOrderDate;
    private OwnerModel mOwnerModel;
    private CategoryModel mCategoryModel;
    private CustomerModel mCustomerModel;
    /**
     * References are stored as given, not copied, so later changes to the shared ProductModel show
     * through this order.
     */
    private ProductModel mProductModel;

    public CategoryModel getCategoryModel() {
        return mCategoryModel;
    }

    public void setCategoryModel(CategoryModel mCategoryModel) {
        this.mCategoryModel = mCategoryModel;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getOrderDate() {
        return mOrderDate;
    }

    public void setOrderDate(String mOrderDate) {
        this.mOrderDate = mOrderDate;
    }

    public OwnerModel getOwnerModel() {
        return mOwnerModel;
    }

    public void setOwnerModel(OwnerModel mOwnerModel) {
        this.mOwnerModel = mOwnerModel;
    }

    public CustomerModel getCustomerModel() {
        return mCustomerModel;
    }

    public void setCustomerModel(CustomerModel mCustomerModel) {
        this.mCustomerModel = mCustomerModel;
    }

    public ProductModel getProductModel() {
        return mProductModel;
    }

    public void setProductModel(ProductModel mProductModel) {
        this.mProductModel = mProductModel;
    }
}
