/*
 * Binds CustomerModel entries to rows that show the name with the mobile number, the address, an
 * initial avatar and, depending on mIsAgent, the customer's agent. setFilter replaces the shown
 * list with a copy of the given one and redraws all rows.
 */
package com.caldalin.justhallmark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.abdularis.civ.AvatarImageView;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.model.CustomerModel;

import java.util.ArrayList;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<CustomerModel> mListCustomer;
    /**
     * Set once at construction; when true the agent line is always hidden, and when false it
     * depends on each customer's agent name. It is unboxed in onBindViewHolder, so it must not be
     * null.
     */
    private Boolean mIsAgent;

    public CustomerAdapter(ArrayList<CustomerModel> mListCustomer, Context mContext, Boolean isAgent){
        this.mListCustomer=mListCustomer;
        this.mContext=mContext;
        this.mIsAgent=isAgent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_customer_list, parent, false);
        // create ViewHolder
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CustomerModel customerModel=mListCustomer.get(position);
        holder.tx_customer_name.setText(customerModel.getCustomerName() + " | " + customerModel.getCustomerMobileNo());
        holder.tx_customer_address.setText(customerModel.getCustomerAddress());
        // The avatar takes the first non-space character of the name, so a blank name makes
        // charAt(0) throw.
        holder.avatarImageView.setText(String.valueOf(customerModel.getCustomerName().trim().charAt(0)));
        if (mIsAgent){
            holder.tx_agent_name.setVisibility(View.GONE);
        }else {
            // A name of only spaces trims to "" and counts as no agent, so "   " hides the line;
            // getAgentModel must not return null here.
            if (customerModel.getAgentModel().getAgentName().trim().equalsIgnoreCase("")){
                holder.tx_agent_name.setVisibility(View.GONE);
            }else {
                holder.tx_agent_name.setText("Agent: "+customerModel.getAgentModel().getAgentName());
                // Visibility is set in every branch because a recycled row may still carry the
                // previous customer's hidden or shown state.
                holder.tx_agent_name.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mListCustomer.size();
    }

    //Filter Function When Searched
    public void setFilter(ArrayList<CustomerModel> customerModels) {
        mListCustomer = new ArrayList<>();
        mListCustomer.addAll(customerModels);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tx_agent_name,tx_customer_name,tx_customer_address;
        AvatarImageView avatarImageView;

        public MyViewHolder(View view) {
            super(view);
            tx_agent_name = view.findViewById(R.id.tx_agent_name);
            tx_customer_name = view.findViewById(R.id.tx_customer_name);
            tx_customer_address = view.findViewById(R.id.tx_customer_address);
            avatarImageView = view.findViewById(R.id.avatar_view);

        }
    }
}
