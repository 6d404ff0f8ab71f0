/*
 * Fetches the orders for the logged-in account and shows them in a single-column RecyclerView.
 * inIt wires the views and pull-to-refresh, shows the still-empty list, then starts the first
 * request, and HttpManager reports back through this fragment's OnSubmit methods. onSuccess
 * rebuilds mOrderList from the "Data" array of the JSON answer and calls setListToAdapter again.
 * That method recreates the adapter and shows or hides the no-data layout by list size. mOrderList
 * is the one list shared by every fetch, and it is cleared only when a successful answer arrives.
 */
package com.caldalin.justhallmark.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.adapter.OrderAdapter;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.CategoryModel;
import com.caldalin.justhallmark.model.CustomerModel;
import com.caldalin.justhallmark.model.OrderModel;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.model.ProductModel;
import com.caldalin.justhallmark.util.Constants;
import com.caldalin.justhallmark.util.HttpManager;
import com.caldalin.justhallmark.util.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the orders of the shop's customers, or of the agent's customers when an agent is logged
 * in.
 */
public class OrdersFragment extends Fragment implements OnSubmit {

    private RecyclerView mOrdersRecycler;
    private OrderAdapter mOrderAdapter;
    private ProgressBar mProgressBar;
    private FrameLayout mNoDataLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private OnSubmit mOnSubmit;
    /**
     * Filled only in onSuccess and kept across refreshes and failed requests, so a failed refresh
     * leaves the earlier rows in the list.
     */
    private ArrayList<OrderModel> mOrderList = new ArrayList<>();
    private View mParentLayout;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        inIt(view);
        return view;
    }

    private void inIt(View view) {
        // Stored so that the anonymous refresh listener path, through fetchServerData, passes this
        // fragment as the callback.
        mOnSubmit = this;
        mParentLayout = view;
        // Captured once here. setListToAdapter and onSuccess use this activity reference,
        // including when an answer arrives after the fragment has been replaced.
        mContext = getActivity();

        mProgressBar = view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.GONE);
        mNoDataLayout = view.findViewById(R.id.layout_no_data);
        mNoDataLayout.setVisibility(View.GONE);

        mOrdersRecycler = view.findViewById(R.id.recycler_orders);
        mSwipeRefreshLayout = view.findViewById(R.id.pullToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchServerData();
                // The swipe spinner is stopped at once, and the progress bar started in
                // fetchServerData shows the wait instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Called before the first answer, so the empty list shows the no-data layout while
        // loading.
        setListToAdapter();
        fetchServerData();
    }

    private void fetchServerData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // isAgent defaults to true, so a missing flag takes the agent branch, with agent_id
        // defaulting to "". Owners are identified by the OwnerModel parsed from the owner_object
        // JSON.
        if (sharedPreferences.getBoolean("isAgent", true)) {
            HttpManager.getAgentOrderList(getActivity(), sharedPreferences.getString("agent_id", ""), mOnSubmit);
        } else {
            OwnerModel ownerModel = new Gson().fromJson(sharedPreferences.getString("owner_object", ""), OwnerModel.class);
            HttpManager.getOrderList(getActivity(), ownerModel, mOnSubmit);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // A fixed value; no real progress is reported.
        mProgressBar.setProgress(50);
    }

    private void setListToAdapter() {
        if (mOrderList.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
        }
        // The adapter and layout manager are rebuilt on every call rather than notified of
        // changes. A one-span vertical StaggeredGridLayoutManager lays the rows out as a single
        // column.
        mOrderAdapter = new OrderAdapter(mOrderList, mContext);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mOrdersRecycler.setLayoutManager(mStaggeredGridLayoutManager);
        mOrdersRecycler.setItemAnimator(new DefaultItemAnimator());
        mOrdersRecycler.setHasFixedSize(true);
        mOrdersRecycler.setAdapter(mOrderAdapter);
    }

    @Override
    public void onSuccess(String url, String response) {
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setProgress(100);
        // Cleared before parsing. If a JSONException stops the loop midway, the orders parsed so
        // far stay and are shown, and the rest are dropped.
        mOrderList.clear();
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject orderJson = jsonArray.getJSONObject(i);

                CustomerModel customerModel = new CustomerModel();
                customerModel.setCustomerName(orderJson.getString("cust_name"));
                customerModel.setCustomerMobileNo(orderJson.getString("cust_mobile"));
                customerModel.setCustomerAddress(orderJson.getString("cust_address"));

                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setCategoryName(orderJson.getString("category"));

                // Weight arrives as a string; "10", for example, parses to 10.0f and is used both
                // for display and for the price.
                float weight = Float.parseFloat(orderJson.getString("weight"));
                ProductModel productModel = new ProductModel();
                productModel.setProductId(orderJson.getString("product_id"));
                productModel.setProductName(orderJson.getString("product_name"));
                productModel.setWeight(weight);
                // Only the first image name is kept, prefixed with the normal image folder.
                productModel.setUrl1(Url.IMAGE_PATH + orderJson.getString("url1"));
                // The price is not taken from the answer. Constants.getProductPrice computes it
                // from the weight and the shop owner id, using the given context.
                productModel.setPrice(Constants.getProductPrice(weight, orderJson.getString("shop_owner_id"), mContext));

                OrderModel orderModel = new OrderModel();
                orderModel.setOrderId(orderJson.getString("order_id"));
                orderModel.setOrderDate(orderJson.getString("order_date"));
                orderModel.setCustomerModel(customerModel);
                orderModel.setCategoryModel(categoryModel);
                orderModel.setProductModel(productModel);
                mOrderList.add(orderModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a parse error too, so the screen reflects whatever made it into the list.
        setListToAdapter();
    }

    @Override
    public void onFail(String url, String response) {
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setProgress(100);
        // The server's message is shown with a hint to pull down. The no-data layout is shown
        // without clearing mOrderList.
        Snackbar.make(mParentLayout, response + " \nPull down to refresh.", Snackbar.LENGTH_LONG).show();
        mNoDataLayout.setVisibility(View.VISIBLE);
    }
}
