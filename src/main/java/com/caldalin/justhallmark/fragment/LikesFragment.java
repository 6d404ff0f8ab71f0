/*
 * Lists, for the signed-in owner, which customers liked which products: each row pairs a product
 * (id, name, image URL) with the liking customer's name, mobile and address. The owner is read
 * from shared preferences, HttpManager.getLikesReport reports back to this fragment's OnSubmit
 * methods, and onSuccess rebuilds mLikesList from the "Data" array and binds a new LikesAdapter.
 * Pull-to-refresh repeats the same fetch, and there is no options menu.
 */
package com.caldalin.justhallmark.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.adapter.LikesAdapter;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.CustomerModel;
import com.caldalin.justhallmark.model.OrderModel;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.model.ProductModel;
import com.caldalin.justhallmark.util.HttpManager;
import com.caldalin.justhallmark.util.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikesFragment extends Fragment implements OnSubmit {

    /**
     * Static, so newInstance returns one shared instance and overwrites the static context on each
     * call.
     */
    private static LikesFragment fragment;
    private static Context mContext;

    private TextView mTx_toolbar_title;
    private RecyclerView mLikesRecycler;
    private LikesAdapter mLikesAdapter;
    private ProgressBar mProgressBar;
    private FrameLayout mNoDataLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private OnSubmit mOnSubmit;
    private ArrayList<OrderModel> mLikesList = new ArrayList<>();
    private View mParentLayout;

    public static LikesFragment newInstance(Context context, BottomNavigationView navigationView) {
        if (fragment == null) {
            fragment = new LikesFragment();
        }
        mContext = context;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_likes, container, false);

        // Replaced with the hosting activity, which the fetch, adapter and snackbar colour then
        // use.
        mContext = getActivity();
        inIt(view);

        return view;
    }

    private void inIt(View view) {
        mOnSubmit = this;
        // Kept as the anchor view for the failure snackbar.
        mParentLayout = view;
        mTx_toolbar_title = view.findViewById(R.id.tx_toolbar_title);

        mProgressBar = view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.GONE);
        mNoDataLayout = view.findViewById(R.id.layout_no_data);
        mNoDataLayout.setVisibility(View.GONE);

        mLikesRecycler = view.findViewById(R.id.recycler_likes);
        mSwipeRefreshLayout = view.findViewById(R.id.pullToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the fetch and stops the swipe spinner at once; mProgressBar shows the
                // loading state.
                fetchServerData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Binding comes before the fetch so the recycler has an adapter and the no-data layout
        // shows while the list is empty.
        setListToAdapter();
        fetchServerData();
    }

    /**
     * Reads the owner JSON from "owner_object" on each call and shows the progress bar after
     * starting the request.
     */
    private void fetchServerData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String ownerString = sharedPreferences.getString("owner_object", "");
        Gson gson = new Gson();
        OwnerModel ownerModel = gson.fromJson(ownerString, OwnerModel.class);

        HttpManager.getLikesReport(mContext, ownerModel, mOnSubmit);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(50);
    }
    /**
     * A new adapter is made each time over the same list instance; the no-data layout is visible
     * exactly when the list is empty.
     */
    private void setListToAdapter() {
        if (mLikesList.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
        }
        mLikesAdapter = new LikesAdapter(mLikesList, mContext);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mLikesRecycler.setLayoutManager(mStaggeredGridLayoutManager);
        mLikesRecycler.setItemAnimator(new DefaultItemAnimator());
        mLikesRecycler.setHasFixedSize(true);
        mLikesRecycler.setAdapter(mLikesAdapter);
    }

    @Override
    public void onSuccess(String url, String response) {
        // The progress bar is hidden for any URL, before the URL is checked.
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setProgress(100);

        if (url.equalsIgnoreCase(Url.GET_LIKES_REPORTS)) {
            // Cleared before parsing; a JSONException midway leaves the rows added so far, and
            // they are still bound below.
            mLikesList.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject likeJson = jsonArray.getJSONObject(i);
                    ProductModel product = new ProductModel();
                    product.setProductId(likeJson.getString("product_id"));
                    product.setProductName(likeJson.getString("product_name"));
                    // The image path prefix is added here, so url1 holds a full path, whereas the
                    // favourites screen stores url1 as received.
                    product.setUrl1(Url.IMAGE_PATH + likeJson.getString("url1"));

                    CustomerModel customerModel = new CustomerModel();
                    customerModel.setCustomerName(likeJson.getString("cust_name"));
                    customerModel.setCustomerMobileNo(likeJson.getString("cust_mobile"));
                    customerModel.setCustomerAddress(likeJson.getString("cust_address"));

                    // Only the product and customer parts of the order model are filled; it serves
                    // as the pair shown in one row.
                    OrderModel orderModel = new OrderModel();
                    orderModel.setProductModel(product);
                    orderModel.setCustomerModel(customerModel);
                    mLikesList.add(orderModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setListToAdapter();
        }
    }

    @Override
    public void onFail(String url, String response) {
        // Hides the progress bar for any URL; for the likes report it also shows the server
        // message and the no-data layout, leaving the earlier rows in the list.
        mProgressBar.setVisibility(View.GONE);
        mProgressBar.setProgress(100);
        if (url.equalsIgnoreCase(Url.GET_LIKES_REPORTS)) {
            // set snack-bar
            Snackbar.make(mParentLayout, response + " \nPull down to refresh.", Snackbar.LENGTH_LONG)
                    .setActionTextColor(mContext.getResources().getColor(android.R.color.holo_red_light)).show();
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
