/*
 * Binds ProductModel entries to cards that show an id-prefixed name, a price, a drawable image and
 * a like icon chosen from the product's liked flag. The share icon sends a plain-text summary of
 * the product through ACTION_SEND. The list given to the constructor is used as is, so the
 * caller's later changes show on the next redraw.
 */
package com.caldalin.justhallmark.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.activity.ProductInfoActivity;
import com.caldalin.justhallmark.model.ProductModel;

import java.util.ArrayList;

/**
 * Shows products with share and like icons. Tapping a card opens ProductInfoActivity with the
 * tapped product.
 */
public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.MyViewHolder> {

    private ArrayList<ProductModel> mListProduct;
    private Context mContext;

    public FavouritesAdapter(ArrayList<ProductModel> models, Context mContext) {
        this.mListProduct = models;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_layout, parent, false);
        // create ViewHolder
        return new MyViewHolder(itemLayoutView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ProductModel product=mListProduct.get(position);
        // The id gets a "P" prefix, so id 12 named "Ring" reads "P12 | Ring".
        holder.tx_product_name.setText("P"+product.getProductId() +" | "+ product.getProductName());
        holder.tx_product_price.setText("Rs: "+ product.getPrice()+ " INR");
        // getProductImage supplies a drawable resource id rather than a URL, so this image is set
        // directly without Glide.
        holder.img_product.setImageResource(product.getProductImage());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,ProductInfoActivity.class);
                intent.putExtra("product_model", product);
                mContext.startActivity(intent);
            }
        });

        // getLiked returns a Boolean that is unboxed here, so a null value throws; both branches
        // set the icon because recycled rows keep the previous drawable.
        if (product.getLiked()){
            //Change like clicked drawable resource
            holder.img_favourite.setImageResource(R.drawable.love);
        } else {
            holder.img_favourite.setImageResource(R.drawable.unlove);
        }


        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Share the current design
                Intent  sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                // The flag lets the intent start even when mContext is not an Activity context.
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharingIntent.setType("text/plain");
                // The text puts the name, weight, price and the product's first URL on separate
                // lines, so the receiving app gets a readable summary.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Please checkout this design:\n"+
                        product.getProductName()+"\n"+"Weight: "+product.getWeight()+"gms+\n"+"Price: "+product.getPrice()+"Rs. \n"+product.getUrl1()  );
                mContext.startActivity(sharingIntent);
            }
        });

        holder.img_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                product.getLiked().booleanValue();
            }
        });


    }

    @Override
    public int getItemCount() {
        return mListProduct.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tx_product_name, tx_product_price;
        ImageView img_product, img_favourite, img_share;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            tx_product_name = view.findViewById(R.id.tx_product_name);
            tx_product_price = view.findViewById(R.id.tx_product_price);
            img_product = view.findViewById(R.id.img_product);
            img_favourite = view.findViewById(R.id.img_favourite);
            img_share = view.findViewById(R.id.img_share);
            cardView=view.findViewById(R.id.product_card);

        }
    }
}
