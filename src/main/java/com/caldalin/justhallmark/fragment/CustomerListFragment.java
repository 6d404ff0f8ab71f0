/*
 * Shows a searchable list of customers, loaded either for the signed-in agent or for the owner,
 * depending on the "isAgent" flag saved in preferences. fetchCustomerList reads that flag into
 * mIsAgent and picks the request. onSuccess parses the reply into mCustomerList and rebuilds the
 * adapter, which also receives mIsAgent. The parser, the adapter and the search all depend on
 * mIsAgent, so the fetch has to run before the adapter is built. Search typed in the action bar
 * filters the adapter by customer name, mobile number or agent name.
 */
package com.caldalin.justhallmark.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.adapter.CustomerAdapter;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.AgentModel;
import com.caldalin.justhallmark.model.CustomerModel;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.util.HttpManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListFragment extends Fragment implements OnSubmit{

    private View mParentLayout;
    private Context mContext;
    private OnSubmit mOnSubmit;

    private RecyclerView mCustomerRecycler;
    /**
     * Full list from the last reply; searchCustomer gives the adapter filtered copies and keeps
     * this list whole.
     */
    private ArrayList<CustomerModel> mCustomerList = new ArrayList<>();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar mProgressBar;
    private FrameLayout mNoDataLayout;

    private CustomerAdapter mCustomerAdapter;
    /**
     * Whether the current user is an agent; it is read again from preferences on every fetch.
     */
    private Boolean mIsAgent=false;

    public CustomerListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_list, container, false);
        mContext = getActivity();
        setHasOptionsMenu(true);
        inIt(rootView);
        return rootView;
    }

    private void inIt(View view) {
        mOnSubmit = this;
        mParentLayout = view;

        mProgressBar = view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.GONE);

        mNoDataLayout= view.findViewById(R.id.layout_no_data);
        mNoDataLayout.setVisibility(View.GONE);

        mSwipeRefreshLayout = view.findViewById(R.id.pullToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                fetchCustomerList();
                // The swipe spinner stops immediately, and the progress bar stands in for the
                // pending request.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });


        mCustomerRecycler = view.findViewById(R.id.recycler_customers);

        // Fetching first sets mIsAgent from preferences, so the adapter built next is created in
        // the right mode rather than with the default false.
        fetchCustomerList();
        setListToAdapter();
    }

    /**
     * An agent's customers are requested by the "agent_id" string, and the owner's by the owner
     * object stored as JSON under "owner_object". Both replies come back to onSuccess or onFail.
     */
    private void fetchCustomerList() {
        SharedPreferences pref = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String ownerJson = pref.getString("owner_object", "");
        String agentId = pref.getString("agent_id", "");
        Gson gson = new Gson();
        OwnerModel ownerModel=gson.fromJson(ownerJson, OwnerModel.class);
        mIsAgent = pref.getBoolean("isAgent", false);

        if(mIsAgent){
            HttpManager.getAgentCustomerList(mContext, agentId, mOnSubmit);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(50);
        }else {
            HttpManager.getCustomerList(mContext, ownerModel, mOnSubmit);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(50);
        }
    }

    /**
     * Builds a new adapter over mCustomerList in a single-column vertical grid and shows the
     * no-data layout when the list is empty.
     */
    private void setListToAdapter() {
        if(mCustomerList.size() == 0){
            mNoDataLayout.setVisibility(View.VISIBLE);
        }else {
            mNoDataLayout.setVisibility(View.GONE);
        }
        mCustomerAdapter = new CustomerAdapter(mCustomerList, getActivity(), mIsAgent);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mCustomerRecycler.setLayoutManager(mStaggeredGridLayoutManager);
        mCustomerRecycler.setItemAnimator(new DefaultItemAnimator());
        mCustomerRecycler.setHasFixedSize(true);
        mCustomerRecycler.setAdapter(mCustomerAdapter);
    }

    /**
     * Case-insensitive substring match on customer name, agent name or mobile number; for example
     * "sh" keeps a customer named "Asha". Owner-mode rows carry an empty agent name, so only name
     * and mobile can match there. An empty query returns the full list.
     */
    public void searchCustomer(String text) {
        if (text.length() == 0 || text.isEmpty()) {
            mCustomerAdapter.setFilter(mCustomerList);
        } else {
            text = text.toLowerCase();

            ArrayList<CustomerModel> tempCustomerList = new ArrayList<CustomerModel>();
            for (CustomerModel item : mCustomerList) {
                String customerName = item.getCustomerName().toLowerCase();
                // onSuccess gives every parsed customer an AgentModel, so this chain always has an
                // object to read.
                String agent_name = item.getAgentModel().getAgentName().toLowerCase();
                String mobile = item.getCustomerMobileNo().toLowerCase();

                if (agent_name.contains(text) || customerName.contains(text) || mobile.contains(text)) {
                    tempCustomerList.add(item);
                }
            }

            mCustomerAdapter.setFilter(tempCustomerList);
            mCustomerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu before this fragment's own are inflated, so they do
        // not show twice.
        menu.clear();
        inflater.inflate(R.menu.owner_dashboard_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast requires an AppCompatActivity host with a support action bar.
        SearchView searchView = new SearchView(((AppCompatActivity) mContext).getSupportActionBar()
                .getThemedContext());
        MenuItemCompat.setActionView(searchItem, searchView);
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        searchCustomer(newText);
                        return false;
                    }
                });
    }

    @Override
    public void onSuccess(String url, String result) {
        mProgressBar.setVisibility(View.GONE);
        mCustomerList.clear();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray dataArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.getJSONObject(i);
                CustomerModel customerModel = new CustomerModel();
                customerModel.setCustomerName(obj.getString("cust_name"));
                customerModel.setCustomerMobileNo(obj.getString("cust_mobile"));
                customerModel.setCustomerAddress(obj.getString("cust_address"));
                // Owner-mode replies are not read for "agent_name"; setting an empty name keeps
                // the row searchable without it.
                if(!mIsAgent){
                    AgentModel agentModel = new AgentModel();
                    agentModel.setAgentName("");
                    customerModel.setAgentModel(agentModel);
                }else {
                    AgentModel agentModel = new AgentModel();
                    agentModel.setAgentName(obj.getString("agent_name"));
                    customerModel.setAgentModel(agentModel);
                }
                mCustomerList.add(customerModel);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setListToAdapter();
    }

    @Override
    public void onFail(String url, String result) {
        mProgressBar.setVisibility(View.GONE);
        // Retry calls fetchCustomerList, which reads the agent flag and the ids from preferences
        // again before sending.
        Snackbar.make(mParentLayout, "Something went wrong", Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fetchCustomerList();
                    }
                })
                .setActionTextColor(mContext.getResources().getColor(android.R.color.holo_red_light))
                .show();
    }

}
