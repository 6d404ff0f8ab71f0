/*
 * Binds AgentModel entries to rows that show the name with the mobile number, the address, an
 * initial avatar and an active switch. Flipping a switch is reported through the OnSwitchChange
 * callback with that row's agent id and new state; the adapter itself does not change the model.
 * setFilter swaps in a copy of a filtered list and redraws every row.
 */
package com.caldalin.justhallmark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.github.abdularis.civ.AvatarImageView;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.interfaces.OnSwitchChange;
import com.caldalin.justhallmark.model.AgentModel;

import java.util.ArrayList;

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The constructor keeps the caller's list itself, so changes made to it later show on the next
     * redraw; setFilter replaces it with a private copy.
     */
    private ArrayList<AgentModel> mListAgents;
    private OnSwitchChange mOnSwitchChange;

    public AgentAdapter(ArrayList<AgentModel> mListAgents, Context mContext,OnSwitchChange onSwitchChange){
        this.mListAgents=mListAgents;
        this.mContext=mContext;
        this.mOnSwitchChange=onSwitchChange;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_agent_list, parent, false);
        // create ViewHolder
        return new MyViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AgentModel agentModel=mListAgents.get(position);
        holder.tx_agent_name.setText(agentModel.getAgentName() + " | " + agentModel.getAgentMobileNo());
        holder.tx_agent_address.setText(agentModel.getAgentAddress());
        // The avatar shows the first non-space character of the name, so "  xyz" gives "x"; a name
        // that is empty after trimming makes charAt(0) throw.
        holder.avatarImageView.setText(String.valueOf(agentModel.getAgentName().trim().charAt(0)));
        // drop the recycled row's listener so setting the state doesn't report it for the previous agent
        holder.activation_switch.setOnCheckedChangeListener(null);
        // The state is set on every bind because a recycled switch still shows the last agent's
        // value.
        if(agentModel.getIsActive()){holder.activation_switch.setChecked(true);}else {holder.activation_switch.setChecked(false);}

        holder.activation_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // agentModel is the final local of this bind, so the id reported belongs to the
                // agent currently shown in the row.
                mOnSwitchChange.onSwitchChange(agentModel.getAgentId(),b);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mListAgents.size();
    }

    //Filter Function When Searched
    public void setFilter(ArrayList<AgentModel> agentModels) {
        mListAgents = new ArrayList<>();
        mListAgents.addAll(agentModels);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tx_agent_name,tx_agent_address;
        AvatarImageView avatarImageView;
        Switch activation_switch;

        public MyViewHolder(View view) {
            super(view);
            tx_agent_name = view.findViewById(R.id.tx_agent_name);
            tx_agent_address = view.findViewById(R.id.tx_agent_address);
            avatarImageView = view.findViewById(R.id.avatar_view);
            activation_switch = view.findViewById(R.id.switch_agent_status);
        }
    }
}
