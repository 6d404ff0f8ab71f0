/*
 * Shows the signed-in owner's favourite products in a one-column list, with pull-to-refresh and a
 * search box that filters by product name. The owner is read from JSON kept in shared preferences
 * and passed to HttpManager, and the fragment itself receives the result through its OnSubmit
 * methods. onSuccess rebuilds mFavouriteList from the "Data" array and binds a fresh
 * ProductAdapter. Like taps from the adapter arrive through onLike, which sends a like or dislike
 * request, and any SET_FAVOURITE_STATUS result this fragment receives starts a new fetch. The
 * views are set in inIt before the first fetch, so later callbacks can use them.
 */
package com.caldalin.justhallmark.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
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
import com.caldalin.justhallmark.adapter.ProductAdapter;
import com.caldalin.justhallmark.interfaces.OnLike;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.CategoryModel;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.model.ProductModel;
import com.caldalin.justhallmark.util.Constants;
import com.caldalin.justhallmark.util.HttpManager;
import com.caldalin.justhallmark.util.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavouritesFragment extends Fragment implements OnSubmit, OnLike {

    /**
     * Held statically, so newInstance hands back the same instance on every call; mContext and
     * mNavigationView are static as well and are overwritten on each call.
     */
    private static FavouritesFragment fragment;
    private static Context mContext;
    private static NavigationView mNavigationView;

    private RecyclerView mFavouriteRecycler;
    private ProductAdapter mFavouriteAdapter;
    private ProgressBar mProgressBar;
    private FrameLayout mNoDataLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private OnSubmit mOnSubmit;
    private OnLike mOnLike;
    private ArrayList<ProductModel> mFavouriteList = new ArrayList<>();
    private View mParentLayout;

    /**
     * Creates the instance only on the first call and refreshes the static context and navigation
     * view on every call.
     */
    public static FavouritesFragment newInstance(Context context, NavigationView navigationView) {
        if (fragment == null) {
            fragment = new FavouritesFragment();
        }
        mContext = context;
        mNavigationView = navigationView;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);

        // Replaced with the hosting activity, so later requests and onCreateOptionsMenu, which
        // casts mContext to AppCompatActivity, use the activity rather than the context given to
        // newInstance.
        mContext = getActivity();
        mParentLayout = view;
        // Without this, onCreateOptionsMenu is not called and the search box never appears.
        setHasOptionsMenu(true);
        // inIt must run before the fetch, because fetchFavouriteList shows mProgressBar and the
        // callbacks use the views found here.
        inIt(view);
        fetchFavouriteList();

        return view;
    }

    private void inIt(View view) {
        // The fragment serves both as the HTTP result callback and as the like listener handed to
        // each ProductAdapter.
        mOnSubmit = this;
        mOnLike = this;

        mProgressBar = view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.GONE);
        mNoDataLayout = view.findViewById(R.id.layout_no_data);
        mNoDataLayout.setVisibility(View.GONE);

        mSwipeRefreshLayout = view.findViewById(R.id.pullToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts the same request as the first load, and the swipe spinner is
                // stopped at once; mProgressBar shows the loading state instead.
                fetchFavouriteList();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mFavouriteRecycler = view.findViewById(R.id.recycler_favourite);
        // Binds whatever mFavouriteList holds (empty on first creation), so the no-data layout
        // shows until the first response arrives.
        setListToAdapter();
    }

    /**
     * Each call builds a new ProductAdapter over the same list instance instead of notifying the
     * old adapter; the no-data layout is visible exactly when the list is empty.
     */
    private void setListToAdapter() {
        if (mFavouriteList.size() == 0) {
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
        }
        mFavouriteAdapter = new ProductAdapter(mFavouriteList, getActivity(), mOnLike, false);

        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mFavouriteRecycler.setLayoutManager(mStaggeredGridLayoutManager);
        mFavouriteRecycler.setItemAnimator(new DefaultItemAnimator());
        mFavouriteRecycler.setHasFixedSize(true);
        mFavouriteRecycler.setAdapter(mFavouriteAdapter);
    }

    private void fetchFavouriteList() {
        // The owner is stored as a JSON string under "owner_object" and is read again on each
        // fetch, not cached in a field.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefsFile",Context.MODE_PRIVATE);
        String ownerString = sharedPreferences.getString("owner_object","");
        Gson gson = new Gson();
        OwnerModel ownerModel = gson.fromJson(ownerString,OwnerModel.class);

        // The request is started first and the progress bar shown after it; the
        // GET_FAVOURITE_PRODUCTS branch of onSuccess or onFail hides it again.
        HttpManager.getAllFavourites(mContext, ownerModel, mOnSubmit);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(50);
    }

    /**
     * The two checks in the condition test the same thing. An empty query restores the full list;
     * otherwise names are matched case-insensitively by substring, so "RING" keeps "Gold Ring". A
     * new list is built, leaving mFavouriteList intact for when the query is cleared.
     */
    public void searchProduct(String newText) {
        if (newText.length() == 0 || newText.isEmpty()) {
            mFavouriteAdapter.setFilter(mFavouriteList);
        } else {
            newText = newText.toLowerCase();
            ArrayList<ProductModel> newList = new ArrayList<>();
            for (ProductModel productModel : mFavouriteList) {
                String name = productModel.getProductName().toLowerCase();
                if (name.contains(newText)) {
                    newList.add(productModel);
                }
            }
            mFavouriteAdapter.setFilter(newList);
            mFavouriteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already added by the activity or other fragments, so only this menu's
        // items, including one search item, are shown.
        menu.clear();
        inflater.inflate(R.menu.owner_dashboard_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // mContext must be an AppCompatActivity with a support action bar, or this cast or call
        // fails.
        SearchView searchView = new SearchView(((AppCompatActivity) mContext).getSupportActionBar().getThemedContext());
        MenuItemCompat.setActionView(searchMenuItem, searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the default handling; filtering already happens
                // on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchProduct(newText);
                return false;
            }
        });
    }

    @Override
    public void onSuccess(String url, String response) {
        // Results are told apart by URL, compared ignoring case; any other URL is ignored in this
        // branch.
        if (url.equalsIgnoreCase(Url.GET_FAVOURITE_PRODUCTS)) {
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setProgress(100);
            // The list is cleared before parsing. If a JSONException stops the loop partway, the
            // entries added so far are still shown by setListToAdapter.
            mFavouriteList.clear();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject productJson = jsonArray.getJSONObject(i);

                    // Each entry gets new category and owner objects holding only the fields sent
                    // in that entry.
                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.setCategoryName(productJson.getString("category"));

                    OwnerModel ownerModel = new OwnerModel();
                    ownerModel.setShopName(productJson.getString("shop_name"));
                    ownerModel.setOwnerName(productJson.getString("owner_name"));
                    ownerModel.setShopAddress(productJson.getString("shop_address"));
                    ownerModel.setContactNumber(productJson.getString("contact_num"));
                    ownerModel.setOwnerId(productJson.getString("shop_owner_id"));

                    ProductModel productModel = new ProductModel();
                    productModel.setProductName(productJson.getString("product_name"));
                    productModel.setCategoryModel(categoryModel);
                    productModel.setType(productJson.getString("type"));
                    productModel.setUrl1(productJson.getString("url1"));

                    // url2 to url4 may be absent from the response. In that case they are stored
                    // as empty strings so the field is never left null.
                    if (productJson.has("url2")) {
                        productModel.setUrl2(productJson.getString("url2"));
                    } else {
                        productModel.setUrl2("");
                    }

                    if (productJson.has("url3")) {
                        productModel.setUrl3(productJson.getString("url3"));
                    } else {
                        productModel.setUrl3("");
                    }

                    if (productJson.has("url4")) {
                        productModel.setUrl4(productJson.getString("url4"));
                    } else {
                        productModel.setUrl4("");
                    }

                    productModel.setWeight(Float.parseFloat(productJson.getString("weight")));
                    productModel.setHallmark(productJson.getString("hallmark"));
                    productModel.setOwnerModel(ownerModel);

                    // "T" marks a product the owner has liked
                    if (productJson.getString("owner_like_status").equalsIgnoreCase("T")) {
                        productModel.setLiked(true);
                    } else {
                        productModel.setLiked(false);
                    }

                    productModel.setProductId(productJson.getString("product_id"));
                    // The price is computed on the device from the weight and shop owner id, with
                    // the weight string parsed a second time here.
                    productModel.setPrice(Constants.getProductPrice(Float.parseFloat(productJson.getString("weight")), productJson.getString("shop_owner_id"), mContext));

                    productModel.setLikes(productJson.getString("Customer_Likes"));
                    productModel.setIsProductUpdate(false);
                    mFavouriteList.add(productModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the catch too, so the adapter and no-data layout reflect whatever was
            // parsed.
            setListToAdapter();
        }

        // A separate check rather than an else, so a status result leads to a full reload of the
        // list from the server.
        if (url.equalsIgnoreCase(Url.SET_FAVOURITE_STATUS)){
            fetchFavouriteList();
        }
    }

    @Override
    public void onFail(String url, String response) {
        // The message from the server is shown with a refresh hint and the no-data layout is
        // revealed; mFavouriteList and the adapter are left unchanged.
        if (url.equalsIgnoreCase(Url.GET_FAVOURITE_PRODUCTS)) {
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setProgress(100);
            // set snack-bar
            Snackbar.make(mParentLayout, response + " \nPull down to refresh.", Snackbar.LENGTH_LONG)
                    .setActionTextColor(mContext.getResources().getColor(android.R.color.holo_red_light)).show();
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setProgress(100);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }

        // Reloads after a failed status change as well, so the list follows the server's state.
        if (url.equalsIgnoreCase(Url.SET_FAVOURITE_STATUS)){
            fetchFavouriteList();
        }
    }

    @Override
    public void onLike(ProductModel productModel) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPrefsFile",Context.MODE_PRIVATE);
        String ownerString = sharedPreferences.getString("owner_object","");
        Gson gson = new Gson();
        OwnerModel ownerModel = gson.fromJson(ownerString,OwnerModel.class);
        if (productModel.getLiked()) {
            HttpManager.setFavouriteStatus(mContext, productModel, ownerModel);
        } else {
            HttpManager.setDisLike(mContext, productModel, ownerModel);
        }
    }
}
