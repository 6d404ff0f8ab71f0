/*
 * Renders OrderModel entries as cards that combine order, product, category and customer details,
 * with the product's first URL loaded into the image through Glide. Each bind reads from the
 * order's product, category and customer models, so all three must be set. The list passed to the
 * constructor is shown as is.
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

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {

    private ArrayList<OrderModel> mListOrders;
    private Context mContext;

    public OrderAdapter(ArrayList<OrderModel> orderModelArrayList, Context mContext) {
        this.mListOrders = orderModelArrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_layout, parent, false);
        // create ViewHolder
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OrderModel orderModel=mListOrders.get(position);
        holder.tx_order_id.setText("Order Id: "+orderModel.getOrderId());
        holder.tx_date.setText("Ordered On: "+orderModel.getOrderDate());
        // This is two lines in one view: product 5 named "Chain" weighing 10 in category "Gold"
        // reads "P5 | Chain" and then "(Wt: 10 gm | Cat: Gold)" on the next line.
        holder.tx_product_info.setText("P"+orderModel.getProductModel().getProductId()+" | "+orderModel.getProductModel().getProductName()+
                " \n(Wt: "+orderModel.getProductModel().getWeight()+" gm | Cat: "+orderModel.getCategoryModel().getCategoryName()+")");
        holder.tx_price.setText("Price: "+orderModel.getProductModel().getPrice()+" Rs.");
        holder.tx_customer_name.setText(orderModel.getCustomerModel().getCustomerName());
        holder.tx_customer_contact.setText("Contact: "+orderModel.getCustomerModel().getCustomerMobileNo());
        holder.tx_customer_address.setText("Address: "+orderModel.getCustomerModel().getCustomerAddress());
        // The status text is the same for every order and does not come from the model.
        holder.tx_order_status.setText("status: pending");
        // The placeholder shows while loading and the error drawable on failure; loading into the
        // same view also makes Glide cancel the recycled row's earlier request.
        Glide.with(mContext).load(orderModel.getProductModel().getUrl1()).apply(new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error_holder))
                .into(holder.img_product);

    }

    @Override
    public int getItemCount() {
        return mListOrders.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tx_order_id, tx_product_info,tx_customer_name;
        TextView tx_customer_contact,tx_customer_address,tx_date,tx_price,tx_order_status;
        ImageView img_product;
        CardView cardView;


        public MyViewHolder(View view) {
            super(view);
            tx_order_id = view.findViewById(R.id.tx_order_id);
            tx_product_info = view.findViewById(R.id.tx_product_info);
            tx_customer_name = view.findViewById(R.id.tx_customer_name);
            tx_customer_contact=view.findViewById(R.id.tx_customer_contact);
            tx_customer_address=view.findViewById(R.id.tx_customer_address);
            tx_date=view.findViewById(R.id.tx_date);
            // This field is bound to the tx_product_price view, which onBindViewHolder fills with
            // the price.
            tx_price=view.findViewById(R.id.tx_product_price);
            tx_order_status=view.findViewById(R.id.tx_order_status);
            img_product = view.findViewById(R.id.img_product);
            cardView=view.findViewById(R.id.order_card);

        }
    }
}
