/*
 * Shows product categories in a two-column grid, today's 22 and 24 carat gold rates, and a radio
 * choice of product type. The categories come from JSON cached in shared preferences under
 * "category_list", not from the network; only the rates are requested, through HttpManager.getRate
 * with this fragment as callback. onSuccess shows the rates and writes them and "kdm" as floats
 * into the same preferences file. The chosen product type is saved under "product_type" at
 * start-up and on each change.
 */
package com.caldalin.justhallmark.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.adapter.CategoryAdapter;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.CategoryModel;
import com.caldalin.justhallmark.util.HttpManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements OnSubmit {

    /**
     * Same static single-instance scheme as the other fragments: newInstance reuses it and
     * overwrites the static context and navigation view.
     */
    private static HomeFragment fragment;
    private static Context mContext;
    private static NavigationView mNavigationView;

    private RecyclerView mCategoryRecycler;
    private CategoryAdapter mCategoryAdapter;
    private RadioGroup mProductTypeRadioGroup;
    private TextView m22KRateTx;
    private TextView m24KRateTx;

    private OnSubmit mOnSubmit;
    /**
     * The default, written to preferences by inIt before the user makes any choice.
     */
    private String mProductType = "Gold";

    private ArrayList<CategoryModel> mCategoryList = new ArrayList<>();

    public static HomeFragment newInstance(Context context, NavigationView navigationView) {
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        mContext = context;
        mNavigationView = navigationView;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        mContext = getActivity();
        setHasOptionsMenu(true);
        inIt(view);

        // inIt has already set mOnSubmit, which must happen first because it is the callback
        // passed here.
        HttpManager.getRate(getActivity(), mOnSubmit);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String categoryListString = sharedPreferences.getString("category_list", "");
        Gson gson = new Gson();

        Type listType = new TypeToken<ArrayList<CategoryModel>>() {
        }.getType();
        // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson builds
        // CategoryModel items rather than untyped maps.
        mCategoryList = gson.fromJson(categoryListString, listType);

        // Built once here, unlike the favourites list; searchCategory filters through this adapter
        // afterwards.
        mCategoryAdapter = new CategoryAdapter(mCategoryList, getActivity());

        // Two columns, laid out vertically.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mCategoryRecycler.setLayoutManager(mStaggeredGridLayoutManager);
        mCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
        mCategoryRecycler.setHasFixedSize(true);
        mCategoryRecycler.setAdapter(mCategoryAdapter);
        return view;
    }

    private void inIt(View view) {
        m22KRateTx = view.findViewById(R.id.tx_22k_rate);
        m24KRateTx = view.findViewById(R.id.tx_24k_rate);

        mOnSubmit = this;
        mCategoryRecycler = view.findViewById(R.id.recycler_category);
        // Stores the default "Gold" at once, so "product_type" holds a value even if no radio
        // button is ever tapped.
        setProductType();

        mProductTypeRadioGroup = view.findViewById(R.id.radio_group_product_type);

        mProductTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton checkedRadioButton = radioGroup.findViewById(checkedId);
                // The stored type is the label text of the checked button, so changing a label
                // changes the saved value.
                mProductType = checkedRadioButton.getText().toString();
                setProductType();
            }
        });
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    private void setProductType(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPrefsFile",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("product_type",mProductType);
        editor.apply();
    }

    /**
     * Same rules as the product search: an empty query restores the cached list, otherwise a
     * case-insensitive substring match on category name fills a new list.
     */
    public void searchCategory(String newText) {
        if (newText.length() == 0 || newText.isEmpty()) {
            mCategoryAdapter.setFilter(mCategoryList);
        } else {
            newText = newText.toLowerCase();
            ArrayList<CategoryModel> newList = new ArrayList<>();

            for (CategoryModel categoryModel : mCategoryList) {
                String name = categoryModel.getCategoryName().toLowerCase();
                if (name.contains(newText)) {
                    newList.add(categoryModel);
                }
            }
            mCategoryAdapter.setFilter(newList);
            mCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.owner_dashboard_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = new SearchView(((AppCompatActivity) mContext).getSupportActionBar().getThemedContext());
        MenuItemCompat.setActionView(searchMenuItem, searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchCategory(newText);
                return false;
            }
        });
    }

    @Override
    public void onSuccess(String url, String response) {

        // The URL is not checked; the only request this class makes with itself as callback is
        // getRate.
        try{
            JSONObject jsonObject = new JSONObject(response);
            // The raw string gets a unit suffix, so "5000" is shown as "5000/gm INR".
            m22KRateTx.setText(jsonObject.getString("gold_22carat") +"/gm INR");
            m24KRateTx.setText(jsonObject.getString("gold_24carat") +"/gm INR");

            SharedPreferences settings = mContext.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // The texts are set before these puts; if a key such as "kdm" is missing, the
            // JSONException is thrown before apply, so none of the three rates is stored.
            editor.putFloat("gold_rate", Float.parseFloat(jsonObject.getString("gold_22carat")));
            editor.putFloat("gold_rate_24k", Float.parseFloat(jsonObject.getString("gold_24carat")));
            editor.putFloat("kdm", Float.parseFloat(jsonObject.getString("kdm")));
            editor.apply();
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(String url, String response) {

    }
}
