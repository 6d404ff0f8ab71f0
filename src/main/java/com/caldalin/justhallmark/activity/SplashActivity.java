/*
 * Fetches the category list at startup, turns each entry of the response's "Data" array into a
 * CategoryModel, saves the list as JSON in shared preferences and then moves on to
 * OwnerLoginActivity. onCreate starts the request through getCategoryList and hands over this
 * activity as the OnSubmit callback, so the outcome arrives in onSuccess or onFail. A parse
 * failure in onSuccess is routed to onFail, whose Retry action calls getCategoryList again, so the
 * fetch can repeat until it succeeds.
 */
package com.caldalin.justhallmark.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.CategoryModel;
import com.caldalin.justhallmark.util.HttpManager;
import com.caldalin.justhallmark.util.Url;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements OnSubmit {

    /**
     * Points at this activity itself; it must be set before getCategoryList runs, since that call
     * passes it on as the callback.
     */
    private OnSubmit mOnSubmit;
    private View mParentLayout;
    private ProgressBar mProgressBar;
    private ArrayList<CategoryModel> mCategoryList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mParentLayout = findViewById(android.R.id.content);
        mOnSubmit = this;
        mProgressBar = findViewById(R.id.progress_bar);
        getCategoryList();
    }

    private void getCategoryList(){
        HttpManager.getCategoryList(this,mOnSubmit);
        // The bar is shown once the request is issued and hidden again in both onSuccess and
        // onFail.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(0);
    }

    @Override
    public void onSuccess(String url, String response) {
        mProgressBar.setVisibility(View.GONE);
        // A failed earlier parse can leave some entries behind; clearing first keeps a retry from
        // saving duplicates.
        mCategoryList.clear();
        JSONArray jsonArray;
        try {
            // If the response is not valid JSON or lacks a field, nothing is saved and the failure
            // is shown with its Retry action.
            JSONObject jsonObject = new JSONObject(response);
            jsonArray=jsonObject.getJSONArray("Data");
            for( int i = 0; i < jsonArray.length(); i++ )
            {
                jsonObject = jsonArray.getJSONObject(i);
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setCategoryId(jsonObject.getString("category_id"));
                categoryModel.setCategoryName(jsonObject.getString("category"));
                // Only the file name comes in the response and it is appended to the fixed base
                // path, so "ring.png" becomes Url.CATEGORY_IMAGE_PATH followed by "ring.png".
                categoryModel.setCategoryImage(Url.CATEGORY_IMAGE_PATH + jsonObject.getString("category_img"));
                mCategoryList.add(categoryModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFail(url, response);
            return;
        }

        Gson gson=new Gson();
        // Gson writes the whole list as one JSON array string, so it can be rebuilt later from the
        // key "category_list".
        String jsonList=gson.toJson(mCategoryList);
        SharedPreferences sharedPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPrefs.edit();
        editor.putString("category_list",jsonList);
        editor.apply();
        Intent intent=new Intent(SplashActivity.this,OwnerLoginActivity.class);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so Back from the login screen
        // does not return here.
        finish();
    }

    @Override
    public void onFail(String url, String response) {
        mProgressBar.setVisibility(View.GONE);
        Snackbar.make(mParentLayout, "Something went wrong", Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    getCategoryList();
                    }
                })
                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                .show();
    }
}
