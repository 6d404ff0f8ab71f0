/*
 * Lists OrderModel entries as "liked" rows. Each row names the product with a "P" id prefix and
 * the customer with their mobile number followed by "liked", and loads the product's first URL
 * into the image through Glide. The list passed to the constructor is kept as is, and there is no
 * filter method.
 */
package com.caldalin.justhallmark.adapter;

import android.content.Context;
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
import com.caldalin.justhallmark.model.OrderModel;

import java.util.ArrayList;

public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.MyViewHolder> {

    private ArrayList<OrderModel> mListLikes;
    private Context mContext;

    public LikesAdapter(ArrayList<OrderModel> orderModelArrayList, Context mContext) {
        this.mListLikes = orderModelArrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_likes_layout, parent, false);
        // create ViewHolder
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderModel orderModel=mListLikes.get(position);
        // getProductModel and getCustomerModel must both be non-null, since their fields are read
        // without checks.
        holder.tx_product_info.setText("P"+orderModel.getProductModel().getProductId()+" | "+orderModel.getProductModel().getProductName());
        // For a customer "Name" with number 123 the line reads "Name (123)  liked ".
        holder.tx_customer_name.setText(orderModel.getCustomerModel().getCustomerName()+" ("+orderModel.getCustomerModel().getCustomerMobileNo()+")  liked ");
        // The placeholder shows while loading, and the error drawable replaces it if the URL
        // cannot be loaded.
        Glide.with(mContext).load(orderModel.getProductModel().getUrl1()).apply(new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error_holder))
                .into(holder.img_product);

    }

    @Override
    public int getItemCount() {
        return mListLikes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tx_product_info, tx_customer_name;
        ImageView img_product;
        CardView cardView;


        public MyViewHolder(View view) {
            super(view);
            tx_product_info = view.findViewById(R.id.tx_product_info);
            tx_customer_name = view.findViewById(R.id.tx_customer_name);
            img_product = view.findViewById(R.id.img_product);
            cardView=view.findViewById(R.id.order_card);

        }
    }
}
