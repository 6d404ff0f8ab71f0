/*
 * Shows CategoryModel entries as cards with a name and an image loaded by Glide, and opens
 * ProductListActivity for a tapped card with that category as the "category_model" extra.
 * setFilter replaces the list with a copy of the given one and redraws all rows.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.activity.ProductListActivity;
import com.caldalin.justhallmark.model.CategoryModel;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private ArrayList<CategoryModel> mListCategory;
    private Context mContext;

    public CategoryAdapter(ArrayList<CategoryModel> mListCategory, Context mContext) {
        this.mListCategory = mListCategory;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_layout, parent, false);
        return new MyViewHolder(itemLayoutView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CategoryModel categoryModel=mListCategory.get(position);
        holder.tx_category_name.setText(categoryModel.getCategoryName());
        // While the image loads the placeholder drawable is shown, and if loading fails the error
        // drawable takes its place.
        Glide.with(mContext).load(categoryModel.getCategoryImage()).apply(new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error_holder))
                .into(holder.img_category);
        // A new listener is set on each bind, replacing the one left from the row's previous
        // category.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,ProductListActivity.class);
                // Passing the model through putExtra needs CategoryModel to be Serializable or
                // Parcelable for a matching overload to exist.
                intent.putExtra("category_model",categoryModel);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListCategory.size();
    }

    //Filter Function When Searched
    public void setFilter(ArrayList<CategoryModel> categoryModelArrayList) {
        // Copying into a new list means later changes to the caller's filtered list do not reach
        // the adapter until setFilter is called again.
        mListCategory = new ArrayList<>();
        mListCategory.addAll(categoryModelArrayList);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tx_category_name;
        ImageView img_category;
        CardView cardView;


        public MyViewHolder(View view) {
            super(view);
            tx_category_name = view.findViewById(R.id.tx_category_name);
            img_category = view.findViewById(R.id.img_category);
            cardView = view.findViewById(R.id.category_card);
        }
    }
}
