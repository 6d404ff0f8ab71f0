/*
 * Shows the products of one category for the logged-in owner and filters them as a search query is
 * typed. fetchServerData sends the category and the owner, read from shared preferences, to
 * HttpManager. The reply arrives in onSuccess, which parses it into separate gold and silver
 * lists. setListToAdapter then copies the list for the chosen product type into mProductList and
 * builds a fresh adapter over it. Liking or unliking a product sends a request, and its reply,
 * success or failure, triggers a full refetch. A "refresh_list" flag in preferences lets onResume
 * refetch when it has been set since the last fetch.
 */
package com.caldalin.justhallmark.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class ProductListActivity extends AppCompatActivity implements OnSubmit, OnLike {

    private TextView mTx_toolbar_title;
    private RecyclerView mProductRecycler;
    /**
     * Product type, either gold or any other value treated as silver. It is read from preferences
     * once in inIt, and onResume does not read it again.
     */
    private String mProductType = "Gold";
    private View mParentLayout;
    private ProgressBar mProgressBar;
    private OnSubmit mOnSubmit;
    private OnLike mOnLike;
    private CategoryModel mCategoryModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FrameLayout mNoDataLayout;
    private ProductAdapter mProductAdapter;
    /**
     * The gold and silver lists hold all parsed products of each type. mProductList is a copy of
     * one of them, and it is the list the adapter shows and the search filters.
     */
    private ArrayList<ProductModel> mProductListGold=new ArrayList<>();
    private ArrayList<ProductModel> mProductListSilver=new ArrayList<>();
    private ArrayList<ProductModel> mProductList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        Constants.setStatusBarColor(this);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        inIt();
    }

    private void inIt() {

        mOnSubmit = this;
        mOnLike=this;

        mParentLayout = findViewById(android.R.id.content);

        mTx_toolbar_title = findViewById(R.id.tx_toolbar_title);

        mProgressBar = findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.GONE);

        mNoDataLayout = findViewById(R.id.layout_no_data);

        mNoDataLayout.setVisibility(View.GONE);

        // The activity expects a Parcelable CategoryModel under "category_model". It supplies the
        // toolbar title and is sent with every fetch.
        mCategoryModel = getIntent().getExtras().getParcelable("category_model");
        mTx_toolbar_title.setText(mCategoryModel.getCategoryName());

        mProductRecycler = findViewById(R.id.recycler_products);

        mSwipeRefreshLayout = findViewById(R.id.pullToRefresh);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                fetchServerData();

                // The pull-to-refresh spinner is stopped at once because the request runs in the
                // background. The progress bar shows the load instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        mProductType = prefs.getString("product_type", "Gold");

        // The adapter is set up with the still-empty lists, so the no-data view shows until the
        // first reply arrives.
        setListToAdapter();

        fetchServerData();


    }

    private void fetchServerData()
    {
        // The refresh flag is cleared before each fetch, so onResume only refetches if something
        // sets it true again afterwards.
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
        editor.putBoolean("refresh_list", false);
        editor.apply();

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // The owner is stored in preferences as a JSON string and rebuilt with Gson. The same
        // lookup is repeated in onLike.
        String owner_string =prefs.getString("owner_object","");

        Gson gson = new Gson();
        OwnerModel ownerModel = gson.fromJson(owner_string, OwnerModel.class);

        ProductModel productModel=new ProductModel();
        productModel.setOwnerModel(ownerModel);
        productModel.setCategoryModel(mCategoryModel);

        HttpManager.getProductListByCategory(this, productModel, mOnSubmit);

        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(50);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.product_list_menu, menu);

        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        // The SearchView is created in code from the toolbar's themed context and attached as the
        // action view of the search menu item.
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());

        MenuItemCompat.setShowAsAction(myActionMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(myActionMenuItem, searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The list is filtered on every keystroke. Returning false leaves the default
                // SearchView handling in place.
                searchProduct(newText);

                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // The list is refetched on return to this screen only when "refresh_list" is true.
        // fetchServerData itself resets the flag.
        Boolean refreshList = prefs.getBoolean("refresh_list", false);

        if (refreshList) {
            fetchServerData();
        }

    }

    /**
     * Matching ignores case. A product matches when its name, or its ID prefixed with "p",
     * contains the query. For example, a product with ID "12" has code "p12", so typing "P1"
     * matches it. The adapter is given a new filtered list, and mProductList itself is never
     * changed.
     */
    public void searchProduct(String text) {

        if (text.length() == 0 || text.isEmpty()) {

            // An empty query hands the full list for the current type back to the adapter.
            mProductAdapter.setFilter(mProductList);
        } else {

            text = text.toLowerCase();

            ArrayList<ProductModel> updatedList = new ArrayList<>();

            for (ProductModel product : mProductList) {

                String productName = product.getProductName().toLowerCase();
                String productCode = "p"+product.getProductId().toLowerCase();

                if (productName.contains(text) || productCode.contains(text)) {
                    updatedList.add(product);
                }

            }

            mProductAdapter.setFilter(updatedList);
            mProductAdapter.notifyDataSetChanged();
        }

    }

    private  void setListToAdapter()
    {

        // Only the exact type "Gold", in any case, selects the gold list; any other preference
        // value shows silver.
        if(mProductType.equalsIgnoreCase("Gold"))
        {
            mProductList =new ArrayList<>(mProductListGold);
        }
        else
        {
            mProductList =new ArrayList<>(mProductListSilver);
        }

        if (mProductList.size() == 0)
            mNoDataLayout.setVisibility(View.VISIBLE);
        else
            mNoDataLayout.setVisibility(View.GONE);

        // A new adapter is built on every call, including after each fetch, so it always wraps the
        // current mProductList copy.
        mProductAdapter=new ProductAdapter(mProductList,this,mOnLike,true);

        // A staggered grid with one span lays the products out as a single vertical column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mProductRecycler.setLayoutManager(staggeredGridLayoutManager);
        mProductRecycler.setItemAnimator(new DefaultItemAnimator());
        mProductRecycler.setHasFixedSize(true);
        mProductRecycler.setAdapter(mProductAdapter);

    }


    @Override
    public void onSuccess(String url, String response) {

        // Replies are routed by their request URL, because this activity is the callback for both
        // product fetches and favourite updates.
        if(url.equalsIgnoreCase(Url.GET_PRODUCTS_BY_CATEGORY))
        {
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setProgress(100);
            // All three lists are emptied before parsing, so a refetch replaces the old products
            // instead of adding to them.
            mProductList.clear();
            mProductListGold.clear();
            mProductListSilver.clear();

            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObjectProduct = jsonArray.getJSONObject(i);

                    CategoryModel categoryModel=new CategoryModel();
                    categoryModel.setCategoryName(jsonObjectProduct.getString("category"));

                    OwnerModel ownerModel= new OwnerModel();
                    ownerModel.setShopName(jsonObjectProduct.getString("shop_name"));
                    ownerModel.setOwnerName(jsonObjectProduct.getString("owner_name"));
                    ownerModel.setShopAddress(jsonObjectProduct.getString("shop_address"));
                    ownerModel.setContactNumber(jsonObjectProduct.getString("contact_num"));
                    ownerModel.setHallmarkNumber(jsonObjectProduct.getString("hallmark_num"));
                    ownerModel.setGSTNumber(jsonObjectProduct.getString("gst_num"));
                    ownerModel.setOwnerId(jsonObjectProduct.getString("shop_owner_id"));


                    ProductModel productModel=new ProductModel();
                    productModel.setProductName(jsonObjectProduct.getString("product_name"));
                    productModel.setCategoryModel(categoryModel);
                    productModel.setType(jsonObjectProduct.getString("type"));
                    productModel.setUrl1(jsonObjectProduct.getString("url1"));

                    // Only url1 is required. Missing url2 to url4 become empty strings rather than
                    // null.
                    if(jsonObjectProduct.has("url2"))
                      productModel.setUrl2(jsonObjectProduct.getString("url2"));
                    else
                        productModel.setUrl2("");

                    if(jsonObjectProduct.has("url3"))
                        productModel.setUrl3(jsonObjectProduct.getString("url3"));
                    else
                        productModel.setUrl3("");

                    if(jsonObjectProduct.has("url4"))
                        productModel.setUrl4(jsonObjectProduct.getString("url4"));
                    else
                        productModel.setUrl4("");



                    // Weight arrives as a string and is parsed to float. The price is computed
                    // from that weight and the shop owner ID by Constants.getProductPrice.
                    productModel.setWeight(Float.parseFloat(jsonObjectProduct.getString("weight")));
                    productModel.setHallmark(jsonObjectProduct.getString("hallmark"));
                    productModel.setOwnerModel(ownerModel);
                    // Only "T", in any case, marks the product as liked; any other value means not
                    // liked.
                    if(jsonObjectProduct.getString("owner_like_status").equalsIgnoreCase("T"))
                        productModel.setLiked(true);
                    else
                        productModel.setLiked(false);

                    productModel.setProductId(jsonObjectProduct.getString("product_id"));
                    productModel.setPrice(Constants.getProductPrice(Float.parseFloat(jsonObjectProduct.getString("weight")),jsonObjectProduct.getString("shop_owner_id"),this));
                    productModel.setIsProductUpdate(false);
                    productModel.setLikes(jsonObjectProduct.getString("Customer_Likes"));

                    // A type of "gold", in any case, goes to the gold list; every other type goes
                    // to the silver list.
                    if(jsonObjectProduct.getString("type").equalsIgnoreCase("gold"))
                    {
                        mProductListGold.add(productModel);
                    }
                    else
                    {
                        mProductListSilver.add(productModel);
                    }


                }



            } catch (JSONException e) {
                // If an entry is malformed, parsing stops there. The products already added are
                // kept and shown by the call below.
                e.printStackTrace();
            }

            setListToAdapter();
        }


        // Whether a like or unlike succeeds or fails, the list is reloaded so each product's liked
        // state and count match the server.
        if(url.equalsIgnoreCase(Url.SET_FAVOURITE_STATUS))
        {
            fetchServerData();
        }

    }

    @Override
    public void onFail(String url, String message) {


        if(url.equalsIgnoreCase(Url.GET_PRODUCTS_BY_CATEGORY))
        {
            Snackbar.make(mParentLayout, message+" \nPull down to refresh.", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
            mProgressBar.setVisibility(View.GONE);
            mProgressBar.setProgress(100);
            // After a failed fetch the no-data view is shown. Any previously loaded list stays in
            // the adapter.
            mNoDataLayout.setVisibility(View.VISIBLE);
        }

        if(url.equalsIgnoreCase(Url.SET_FAVOURITE_STATUS))
        {
            fetchServerData();
        }
    }

    @Override
    public void onLike(ProductModel productModel) {

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        String owner_string =prefs.getString("owner_object","");

        Gson gson = new Gson();
        OwnerModel ownerModel = gson.fromJson(owner_string, OwnerModel.class);

        // The product's current liked flag chooses the request. If it is true a favourite is set;
        // otherwise HttpManager.setDisLike is sent. The reply comes back to onSuccess or onFail
        // under Url.SET_FAVOURITE_STATUS.
        if(productModel.getLiked()) {
            HttpManager.setFavouriteStatus(this, productModel, ownerModel);
        }
        else
        {
            HttpManager.setDisLike(this, productModel, ownerModel);
        }


    }
}
