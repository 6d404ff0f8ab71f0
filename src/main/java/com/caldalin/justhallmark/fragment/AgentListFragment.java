/*
 * Shows the owner's agents in a searchable list and lets each agent's login be switched on or off.
 * When the view is created, the fragment builds the adapter over mAgentList and requests the list
 * through HttpManager. It receives every reply in onSuccess or onFail as its own OnSubmit and
 * tells the two request kinds apart by URL. A toggle in an adapter row comes back through
 * onSwitchChange, which posts the new status; both outcomes of that request reload the list, so
 * the rows are rebuilt from the server's data. Search typed in the action bar filters the adapter
 * without touching mAgentList.
 */
package com.caldalin.justhallmark.fragment;

import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.adapter.AgentAdapter;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.interfaces.OnSwitchChange;
import com.caldalin.justhallmark.model.AgentModel;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.util.HttpManager;
import com.caldalin.justhallmark.util.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentListFragment extends Fragment implements OnSubmit, OnSwitchChange{

    private View mParentLayout;
    private Context mContext;
    private OnSubmit mOnSubmit;
    private OnSwitchChange mOnSwitchChange;

    private RecyclerView mAgentRecycler;
    /**
     * Holds the full list as last parsed; searchAgent hands the adapter filtered copies and leaves
     * this list intact, so clearing the query brings every row back.
     */
    private ArrayList<AgentModel> mAgentList = new ArrayList<>();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Blocking, non-cancelable dialog shown only while a login-status change is pending; onSuccess
     * and onFail dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Shown while a list request is pending and hidden again when either callback runs.
     */
    private ProgressBar mProgressBar;
    private FrameLayout mNoDataLayout;

    private AgentAdapter mAgentAdapter;

    public AgentListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agent_list, container, false);
        mContext = getActivity();
        setHasOptionsMenu(true);
        inIt(rootView);
        return rootView;
    }

    /**
     * Wires the views and starts the first load; it must run after inflation because every
     * findViewById reads from the given root view.
     */
    private void inIt(View view) {
        // The fragment itself receives HttpManager results and adapter switch events through these
        // references.
        mOnSubmit = this;
        mOnSwitchChange = this;
        mParentLayout = view;

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setCancelable(false);

        mProgressBar = view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.GONE);

        mNoDataLayout= view.findViewById(R.id.layout_no_data);
        mNoDataLayout.setVisibility(View.GONE);

        mSwipeRefreshLayout = view.findViewById(R.id.pullToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                fetchAgentList();
                // The swipe spinner stops at once, and the progress bar shows the pending request
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });


        mAgentRecycler = view.findViewById(R.id.recycler_agents);
        // The adapter is attached before the request so the recycler already has one while the
        // reply is pending; onSuccess rebuilds it.
        setListToAdapter();
        fetchAgentList();

    }

    /**
     * Reads the owner saved as JSON under "owner_object" in "MyPrefsFile", converts it with Gson
     * and asks HttpManager for that owner's agents; the reply arrives in onSuccess or onFail.
     */
    private void fetchAgentList() {
        SharedPreferences pref = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String ownerJson = pref.getString("owner_object", "");
        Gson gson = new Gson();
        OwnerModel ownerModel=gson.fromJson(ownerJson, OwnerModel.class);

        HttpManager.getAgentList(mContext, ownerModel, mOnSubmit);

        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(50);
    }

    /**
     * Each call builds a fresh adapter over mAgentList in a single-column vertical grid, and shows
     * the no-data layout only when the list is empty.
     */
    private void setListToAdapter() {
        if(mAgentList.size() == 0){
            mNoDataLayout.setVisibility(View.VISIBLE);
        }else {
            mNoDataLayout.setVisibility(View.GONE);
        }
        mAgentAdapter = new AgentAdapter(mAgentList, getActivity(), mOnSwitchChange);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mAgentRecycler.setLayoutManager(mStaggeredGridLayoutManager);
        mAgentRecycler.setItemAnimator(new DefaultItemAnimator());
        mAgentRecycler.setHasFixedSize(true);
        mAgentRecycler.setAdapter(mAgentAdapter);
    }

    /**
     * Matches case-insensitively as a substring of the name or the mobile number; for example "98"
     * keeps an agent whose number is "9876543210", and "RA" keeps "Ravi". An empty query hands the
     * adapter the full list.
     */
    public void searchAgent(String text) {
        if (text.length() == 0 || text.isEmpty()) {
            mAgentAdapter.setFilter(mAgentList);
        } else {
            text = text.toLowerCase();

            ArrayList<AgentModel> tempAgentList = new ArrayList<AgentModel>();
            for (AgentModel item : mAgentList) {
                String agentName = item.getAgentName().toLowerCase();
                String mobile = item.getAgentMobileNo().toLowerCase();

                if (agentName.contains(text) || mobile.contains(text)) {
                    tempAgentList.add(item);
                }
            }

            mAgentAdapter.setFilter(tempAgentList);
            mAgentAdapter.notifyDataSetChanged();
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
        // The cast needs a host that is an AppCompatActivity with a support action bar; the themed
        // context styles the search field to match the bar.
        SearchView searchView = new SearchView(((AppCompatActivity) mContext).getSupportActionBar()
                .getThemedContext());
        MenuItemCompat.setActionView(searchItem, searchView);
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves the SearchView's default handling in place;
                        // filtering happens only on text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        searchAgent(newText);
                        return false;
                    }
                });
    }

    @Override
    public void onSuccess(String url, String result) {
        mProgressDialog.dismiss();
        mProgressBar.setVisibility(View.GONE);
        // The agent list is cleared before parsing. If the JSON is malformed, the list keeps
        // whatever rows were parsed before the error, and setListToAdapter still runs and shows
        // them.
        if(url.equalsIgnoreCase(Url.GET_AGENT_LIST)){
            mAgentList.clear();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray dataArray = jsonObject.getJSONArray("Data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    AgentModel agentModel = new AgentModel();
                    agentModel.setAgentName(obj.getString("name"));
                    agentModel.setAgentMobileNo(obj.getString("mobileNo"));
                    agentModel.setAgentAddress(obj.getString("address"));
                    agentModel.setAgentId(obj.getString("agent_id"));
                    // Only a status of "1", ignoring case, marks the agent active; any other
                    // value, such as "0", makes it inactive.
                    if(obj.getString("status").equalsIgnoreCase("1")){
                        agentModel.setIsActive(true);
                    }else {
                        agentModel.setIsActive(false);
                    }
                    mAgentList.add(agentModel);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            setListToAdapter();
        }
        if(url.equalsIgnoreCase(Url.CHANGE_AGENT_LOGIN_STATUS)){
            Toast.makeText(getActivity(), "Agent login status changed successfully", Toast.LENGTH_LONG).show();
            // Reloads so every switch shows the status the server now holds.
            fetchAgentList();
        }
    }

    @Override
    public void onFail(String url, String result) {
        mProgressDialog.dismiss();
        mProgressBar.setVisibility(View.GONE);
        // Only a failed list load offers a Retry action, which repeats the same request.
        if(url.equalsIgnoreCase(Url.GET_AGENT_LIST)){
            Snackbar.make(mParentLayout, "Something went wrong", Snackbar.LENGTH_LONG)
                    .setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fetchAgentList();
                        }
                    })
                    .setActionTextColor(mContext.getResources().getColor(android.R.color.holo_red_light))
                    .show();
        }
        if(url.equalsIgnoreCase(Url.CHANGE_AGENT_LOGIN_STATUS)){
            Toast.makeText(getActivity(), "Something went wrong. Please try again", Toast.LENGTH_LONG).show();
            // After a failed change, the list is reloaded so the rows are rebuilt from the
            // server's data rather than from the switch's local position.
            fetchAgentList();
        }
    }

    @Override
    public void onSwitchChange(String agentId, Boolean isActive) {
        HttpManager.changeAgentLoginStatus(getActivity(), agentId, isActive, mOnSubmit);
        mProgressDialog.show();
    }

}
