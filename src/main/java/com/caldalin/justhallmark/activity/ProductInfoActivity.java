/*
 * Shows one product that the starting intent carries as a parcel under "product_model". Its images
 * auto-scroll in a card-flip pager built from up to four image URLs, and its name, price, weight,
 * hallmark, category and shop fill the text views. Edit and delete buttons appear only when the
 * saved login is an owner whose id matches the product's owner id. Edit swaps AddProductsFragment
 * in over the info layout. Delete calls HttpManager with this activity as the OnSubmit, and
 * onSuccess or onFail then closes the screen or restores the button.
 */
package com.caldalin.justhallmark.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.adapter.ViewPagerAdapter;
import com.caldalin.justhallmark.fragment.AddProductsFragment;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.model.ProductModel;
import com.caldalin.justhallmark.util.Constants;
import com.caldalin.justhallmark.util.HttpManager;
import com.caldalin.justhallmark.util.Url;
import com.wajahatkarim3.easyflipviewpager.CardFlipPageTransformer;

import java.util.ArrayList;

/**
 * Details of one product, with its images in a flipping pager. The logged-in owner may edit or
 * delete a product of the own shop.
 */
public class ProductInfoActivity extends AppCompatActivity implements View.OnClickListener, OnSubmit {

    private ProductModel mProductModel;
    private Button mBtnDelete;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);

        Constants.setStatusBarColor(this);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        inIt();
    }

    private void inIt() {
        // The activity needs this extra, because the model is read straight away for the title and
        // for every field below.
        mProductModel = getIntent().getExtras().getParcelable("product_model");
        ((TextView) findViewById(R.id.tx_toolbar_title)).setText(mProductModel.getProductName());

        // Products without an owner come from the admin panel's image folder
        String imagePath = Url.IMAGE_PATH;
        // An owner id that is blank after trimming, such as "  ", selects the admin image folder;
        // any other id keeps Url.IMAGE_PATH.
        if (mProductModel.getOwnerModel().getOwnerId().trim().equalsIgnoreCase("")) {
            imagePath = Url.ADMIN_IMAGE_PATH;
        }
        ArrayList<String> images = new ArrayList<>();
        // Each file name that is neither null nor empty gets the folder prefix, in url1 to url4
        // order. A product with url1 and url3 set and url2 empty therefore yields a two-page pager
        // holding url1 then url3.
        for (String url : new String[]{mProductModel.getUrl1(), mProductModel.getUrl2(), mProductModel.getUrl3(), mProductModel.getUrl4()}) {
            if (url != null && !url.equals("")) {
                images.add(imagePath + url);
            }
        }
        AutoScrollViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerAdapter(this, images, this, viewPager));
        viewPager.setPageTransformer(true, new CardFlipPageTransformer());
        viewPager.startAutoScroll();

        ((TextView) findViewById(R.id.tx_product_name)).setText("P" + mProductModel.getProductId() + " | " + mProductModel.getProductName());
        ((TextView) findViewById(R.id.tx_product_price)).setText("Rs: " + mProductModel.getPrice() + " INR");
        ((TextView) findViewById(R.id.tx_weight)).setText("Weight: " + mProductModel.getWeight() + " gm");
        ((TextView) findViewById(R.id.tx_hallmark)).setText("Hallmark: " + mProductModel.getHallmark());
        ((TextView) findViewById(R.id.tx_category)).setText("Category: " + mProductModel.getCategoryModel().getCategoryName());
        ((TextView) findViewById(R.id.tx_shop_name)).setText("Shop: " + mProductModel.getOwnerModel().getShopName());

        mProgressBar = findViewById(R.id.progress_bar);
        mBtnDelete = findViewById(R.id.btn_delete);

        // isAgent defaults to true, so with no stored flag the owner actions stay hidden. Because
        // the flag is tested first, the parsed owner object is dereferenced only when the flag
        // says owner.
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        OwnerModel ownerModel = new Gson().fromJson(prefs.getString("owner_object", ""), OwnerModel.class);
        // Only the owner of the product's own shop may change it
        if (!prefs.getBoolean("isAgent", true) && mProductModel.getOwnerModel().getOwnerId().equalsIgnoreCase(ownerModel.getOwnerId())) {
            // The buttons get their click listener only here, so for anyone else the hidden
            // buttons have no click handling.
            findViewById(R.id.layout_owner_actions).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_edit).setOnClickListener(this);
            mBtnDelete.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit:
                // Marks the model so the form opens for an update. The info layout is hidden so
                // that the fragment placed in content_frame is what the user sees.
                mProductModel.setIsProductUpdate(true);
                findViewById(R.id.layout_product_info).setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, AddProductsFragment.newInstance(this, mProductModel), "add_product").commit();
                break;

            case R.id.btn_delete:
                HttpManager.deleteProduct(this, mProductModel, this);
                // The button stays disabled while the request is out, so a second tap cannot send
                // another delete; onFail enables it again.
                mBtnDelete.setEnabled(false);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(String url, String message) {
        Toast.makeText(this, "Product Deleted Successfully", Toast.LENGTH_LONG).show();
        // The refresh_list flag is written with apply(), which persists in the background, and
        // then finish() closes the screen.
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
        editor.putBoolean("refresh_list", true);
        editor.apply();
        finish();
    }

    @Override
    public void onFail(String url, String message) {
        // Undoes the waiting state set by the delete click so the user can retry; the server's
        // message is appended to the toast.
        mBtnDelete.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);
        Toast.makeText(this, "Something went wrong. Please try again. " + message, Toast.LENGTH_LONG).show();
    }
}
