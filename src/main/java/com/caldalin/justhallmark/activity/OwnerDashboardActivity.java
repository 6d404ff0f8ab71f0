/*
 * Runs the main screen after login, where a navigation drawer lets the user swap fragments into
 * the content_frame container. onCreate reads what the login screen saved in the "MyPrefsFile"
 * preferences: the owner as Gson JSON and an "isAgent" flag. inIt uses that flag to hide
 * owner-only entries, attaches listeners and shows the home fragment tagged "home". Each drawer
 * tap replaces the current fragment and sets the toolbar title. The back button returns to the
 * "home" fragment before it finishes the activity.
 */
package com.caldalin.justhallmark.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.fragment.AddAgentFragment;
import com.caldalin.justhallmark.fragment.AddCustomerFragment;
import com.caldalin.justhallmark.fragment.AddProductsFragment;
import com.caldalin.justhallmark.fragment.AgentListFragment;
import com.caldalin.justhallmark.fragment.CustomerListFragment;
import com.caldalin.justhallmark.fragment.FavouritesFragment;
import com.caldalin.justhallmark.fragment.HomeFragment;
import com.caldalin.justhallmark.fragment.LikesFragment;
import com.caldalin.justhallmark.fragment.MakeMyDesignFragment;
import com.caldalin.justhallmark.fragment.OffersFragment;
import com.caldalin.justhallmark.fragment.OrdersFragment;
import com.caldalin.justhallmark.fragment.RecentlyAddedFragment;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.model.ProductModel;
import com.caldalin.justhallmark.util.Constants;

/**
 * The menu entries are plain TextViews inside the drawer header, so this activity handles their
 * clicks through View.OnClickListener instead of a navigation item listener.
 */
public class OwnerDashboardActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * All of these except mTx_toolbar_title live in the navigation header view, and
     * mTx_toolbar_title is found in the activity layout.
     */
    private TextView mTx_toolbar_title, mTx_header_title, mTx_add_products, mTx_favourites, mTx_add_customer, mTx_add_agent,
                     mTx_orders, mTx_agent_list, mTx_customer_list, mTx_likes, mTx_recently_added, mTx_offers, mTx_make_my_design,
                     mTx_share;
    private NavigationView mNavigationView;
    /**
     * Read once in onCreate, then written back into the toolbar title on resume and whenever back
     * returns to home.
     */
    private String mShopName;
    /**
     * Defaults to true when the preference is absent, so a missing flag hides the owner-only
     * entries.
     */
    private Boolean mIsAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Constants.setStatusBarColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SharedPreferences mPrefs = getSharedPreferences("MyPrefsFile",  MODE_PRIVATE);
        // The login screen writes this key as JSON produced by Gson.toJson on an OwnerModel, so it
        // is parsed back with the same class.
        String ownerJson = mPrefs.getString("owner_object", "");
        OwnerModel ownerModel = new Gson().fromJson(ownerJson, OwnerModel.class);
        mShopName = ownerModel.getShopName();
        // This must be read before inIt runs, because inIt decides which entries to hide from this
        // value.
        mIsAgent = mPrefs.getBoolean("isAgent", true);
        inIt();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button, and syncState sets the
        // icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void inIt(){
        mNavigationView = findViewById(R.id.nav_view);
        // Every menu TextView is looked up through this first header view, not through the
        // activity, because the entries are children of the header.
        View header = mNavigationView.getHeaderView(0);
        mTx_toolbar_title = findViewById(R.id.tx_toolbar_title);
        mTx_add_products = header.findViewById(R.id.tx_add_products);
        mTx_favourites = header.findViewById(R.id.tx_favorites);
        mTx_add_customer = header.findViewById(R.id.tx_add_customers);
        mTx_add_agent = header.findViewById(R.id.tx_add_agent);
        mTx_header_title = header.findViewById(R.id.tx_app_name);
        mTx_orders = header.findViewById(R.id.tx_orders);
        mTx_customer_list = header.findViewById(R.id.tx_customer_list);
        mTx_agent_list = header.findViewById(R.id.tx_agent_list);
        mTx_likes = header.findViewById(R.id.tx_likes);
        mTx_recently_added = header.findViewById(R.id.tx_recently_added);
        mTx_offers = header.findViewById(R.id.tx_offers);
        mTx_make_my_design = header.findViewById(R.id.tx_make_my_design);
        mTx_share = header.findViewById(R.id.tx_share);

        // Agents do not get the owner-only menu entries
        if (mIsAgent){
            mTx_add_products.setVisibility(View.GONE);
            mTx_add_agent.setVisibility(View.GONE);
            mTx_likes.setVisibility(View.GONE);
            mTx_agent_list.setVisibility(View.GONE);
        }

        setListeners();
        HomeFragment homeFragment = new HomeFragment();
        HomeFragment.newInstance(this, mNavigationView);
        // onBackPressed looks up the "home" tag to decide whether to finish or to navigate back to
        // home.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, homeFragment, "home").commit();
    }

    /**
     * Every entry shares this activity as its listener, and onClick tells them apart by view id.
     */
    private void setListeners(){
        mTx_add_customer.setOnClickListener(this);
        mTx_add_agent.setOnClickListener(this);
        mTx_favourites.setOnClickListener(this);
        mTx_add_products.setOnClickListener(this);
        mTx_orders.setOnClickListener(this);
        mTx_agent_list.setOnClickListener(this);
        mTx_customer_list.setOnClickListener(this);
        mTx_likes.setOnClickListener(this);
        mTx_recently_added.setOnClickListener(this);
        mTx_offers.setOnClickListener(this);
        mTx_make_my_design.setOnClickListener(this);
        mTx_share.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each return to the foreground, so both titles show the shop name again
        // whatever title a fragment set earlier.
        mTx_toolbar_title.setText(mShopName);
        mTx_header_title.setText(mShopName);
    }

    @Override
    public void onBackPressed() {
        // Back goes through three steps. With the drawer open it only closes the drawer. When the
        // visible fragment is home it finishes. Otherwise it puts home back. For example, from
        // Orders with the drawer closed, the first back shows home and the second back exits.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            HomeFragment mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
            // The fragment can be found by tag but still not be visible while its transaction is
            // pending, so isVisible is checked as well as the null check.
            if (mHomeFragment != null && mHomeFragment.isVisible()) {
                finish();
            }else {
                HomeFragment homeFragment = new HomeFragment();
                HomeFragment.newInstance(this, mNavigationView);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, homeFragment, "home").commit();
                // The fragments reached from the drawer changed the title to their own label, so
                // the shop name is restored here.
                mTx_toolbar_title.setText(mShopName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any soft keyboard opened by a form in the outgoing fragment is closed before the content
        // is replaced.
        Constants.hideKeyboard(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // One transaction is started for every click, but only the fragment cases commit it, and
        // the share case leaves it unused.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (v.getId()){
            case R.id.tx_add_agent:
                Fragment addAgentFragment = AddAgentFragment.newInstance(this, mNavigationView);
                ft.replace(R.id.content_frame, addAgentFragment, "add_agent").commit();
                mTx_toolbar_title.setText("Add Agent");
                break;

            case R.id.tx_add_customers:
                Fragment addCustomerFragment = AddCustomerFragment.newInstance(this, mNavigationView);
                ft.replace(R.id.content_frame, addCustomerFragment, "add_customer").commit();
                mTx_toolbar_title.setText("Add Customer");
                break;

            case R.id.tx_add_products:
                // A fresh model flagged as not an update is passed, which separates adding a
                // product from editing an existing one.
                ProductModel productModel = new ProductModel();
                productModel.setIsProductUpdate(false);
                Fragment addProductsFragment = AddProductsFragment.newInstance(this, mNavigationView, productModel);
                ft.replace(R.id.content_frame, addProductsFragment, "add_product").commit();
                mTx_toolbar_title.setText("Add Product");
                break;

            case R.id.tx_orders:
                Fragment ordersFragment = new OrdersFragment();
                ft.replace(R.id.content_frame, ordersFragment, "orders").commit();
                mTx_toolbar_title.setText("Orders");
                break;

            case R.id.tx_agent_list:
                Fragment agentListFragment = new AgentListFragment();
                ft.replace(R.id.content_frame, agentListFragment, "agents").commit();
                mTx_toolbar_title.setText("Agents");
                break;

            case R.id.tx_customer_list:
                Fragment customerListFragment = new CustomerListFragment();
                ft.replace(R.id.content_frame, customerListFragment, "customers").commit();
                mTx_toolbar_title.setText("Customers");
                break;

            case R.id.tx_likes:
                Fragment likesFragment = new LikesFragment();
                ft.replace(R.id.content_frame, likesFragment, "likes").commit();
                mTx_toolbar_title.setText("Likes");
                break;
            case R.id.tx_recently_added:
                Fragment recentlyAdded = new RecentlyAddedFragment();
                ft.replace(R.id.content_frame, recentlyAdded, "recently_added").commit();
                mTx_toolbar_title.setText("Recently Added");
                break;

            case R.id.tx_offers:
                Fragment offersFragment = new OffersFragment();
                ft.replace(R.id.content_frame, offersFragment, "offers").commit();
                mTx_toolbar_title.setText("Offers");
                break;

            case R.id.tx_make_my_design:
                Fragment makeMyDesign = new MakeMyDesignFragment();
                ft.replace(R.id.content_frame, makeMyDesign, "make_my_design").commit();
                mTx_toolbar_title.setText("Make My Design");
                break;

            case R.id.tx_favorites:
                Fragment favouritesFragment = FavouritesFragment.newInstance(this, mNavigationView);
                ft.replace(R.id.content_frame, favouritesFragment, "favourite").commit();
                mTx_toolbar_title.setText("Favourites");
                break;

            case R.id.tx_share:
                try {
                    // Sends the store listing link as plain text through the system chooser, and
                    // the current fragment stays as it is.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareMessage = "https://play.google.com/store/apps/details?id=" + "com.caldalin.goldbusiness";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Share With"));
                } catch(Exception e) {
                    // Sharing is best effort; failures are ignored
                }
                break;
        }
        // The drawer closes after every click, including share and any id not matched by the
        // switch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }
}
