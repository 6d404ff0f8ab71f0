/*
 * Binds a list of ProductModel items to cards in a RecyclerView. Each row shows the product's id
 * and name, its price, its like count and an image that Glide loads from one of two base paths,
 * picked by whether the owner id is blank. The heart icon is hidden when the stored isAgent
 * preference is true. Tapping the heart flips the model's liked flag, redraws every row and passes
 * the model to the OnLike callback. Tapping the card opens ProductInfoActivity with the model
 * attached, and setFilter swaps in a copy of a new list.
 */
package com.caldalin.justhallmark.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.activity.ProductInfoActivity;
import com.caldalin.justhallmark.interfaces.OnLike;
import com.caldalin.justhallmark.model.ProductModel;
import com.caldalin.justhallmark.util.Url;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

    /**
     * The list on screen. setFilter replaces it rather than editing it, and getItemCount and
     * onBindViewHolder both read whichever list is current.
     */
    private ArrayList<ProductModel> mListProduct;
    private OnLike mOnLike;
    private Boolean mIsProductList;
    private Context mContext;

    public ProductAdapter(ArrayList<ProductModel> listProduct, Context context, OnLike onLike, Boolean isProductList) {
        this.mListProduct = listProduct;
        this.mOnLike = onLike;
        this.mIsProductList = isProductList;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProductModel model = mListProduct.get(position);

        // For product id 7 named Ring this shows "P7 | Ring"; a price of 500 gives "Rs: 500 INR".
        holder.tx_product_name.setText("P" + model.getProductId() + " | " + model.getProductName());
        holder.tx_product_price.setText("Rs: " + model.getPrice() + " INR");
        holder.tx_likes.setText("" + model.getLikes() + " Likes");
        // A local drawable is set first, then Glide below shows its placeholder and replaces it
        // with the loaded image or the error drawable.
        holder.img_product.setImageResource(model.getProductImage());

        SharedPreferences pref = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // With no isAgent value stored, the default of true hides the heart icon.
        Boolean agent = pref.getBoolean("isAgent", true);
        if (agent) {
            holder.img_favourite.setVisibility(View.GONE);
        }
        // Products without an owner come from the admin panel's image folder
        if (model.getOwnerModel().getOwnerId().trim().equalsIgnoreCase("")) {
            Glide.with(mContext)
                    .load(Url.ADMIN_IMAGE_PATH + model.getUrl1())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.error_holder))
                    .into(holder.img_product);
        } else {
            // A non-blank owner id loads from Url.IMAGE_PATH. An id of only spaces trims to empty
            // and takes the branch above instead.
            Glide.with(mContext)
                    .load(Url.IMAGE_PATH + model.getUrl1())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.error_holder))
                    .into(holder.img_product);
        }

        // The icon is set on every bind because a holder is reused for different products and
        // would otherwise keep the previous product's heart.
        if (model.getLiked()) {
            holder.img_favourite.setImageResource(R.drawable.love);
        } else {
            holder.img_favourite.setImageResource(R.drawable.unlove);
        }

        holder.img_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is changed in place, so notifyDataSetChanged redraws the heart from
                // the new flag, and the callback receives the model already holding its new liked
                // value.
                if (model.getLiked()) {
                    model.setLiked(false);
                    notifyDataSetChanged();
                    mOnLike.onLike(model);
                } else {
                    model.setLiked(true);
                    notifyDataSetChanged();
                    mOnLike.onLike(model);
                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductInfoActivity.class);
                // putExtra accepts this object only if ProductModel is Serializable or Parcelable.
                intent.putExtra("product_model", model);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListProduct.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_product, img_favourite, img_share;
        TextView tx_product_name, tx_product_price, tx_likes;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tx_product_name = itemView.findViewById(R.id.tx_product_name);
            tx_product_price = itemView.findViewById(R.id.tx_product_price);
            tx_likes = itemView.findViewById(R.id.tx_likes_count);
            img_product = itemView.findViewById(R.id.img_product);
            img_favourite = itemView.findViewById(R.id.img_favourite);
            img_share = itemView.findViewById(R.id.img_share);
            cardView = itemView.findViewById(R.id.product_card);
        }
    }

    public void setFilter(ArrayList<ProductModel> listProductModel) {
        // Copies into a fresh list, so later changes to the caller's list do not change what is
        // shown until setFilter is called again.
        this.mListProduct = new ArrayList<>();
        this.mListProduct.addAll(listProductModel);
        notifyDataSetChanged();
    }
}
