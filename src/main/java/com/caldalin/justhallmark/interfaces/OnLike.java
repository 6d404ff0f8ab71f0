package com.caldalin.justhallmark.interfaces;

import com.caldalin.justhallmark.model.ProductModel;

// use to create interface for OnLike
public interface OnLike {
    /**
     * Called with the product whose like state the user changed.
     */
    void onLike(ProductModel productModel);
}
