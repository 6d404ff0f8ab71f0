/*
 * Signs in either a shop owner or an agent, chosen with a spinner. Owners send a username, a
 * password and the device id, while agents send only a mobile number. The request goes through
 * HttpManager with this activity as the OnSubmit callback. onSuccess parses the JSON reply, saves
 * an OwnerModel and an isAgent flag (plus agent_id for agents) into "MyPrefsFile" for the
 * dashboard to read, then opens the dashboard and finishes. Between the request and its reply, the
 * button stays disabled and the progress bar shows, and both callbacks reverse this.
 */
package com.caldalin.justhallmark.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.util.Constants;
import com.caldalin.justhallmark.util.HttpManager;
import com.caldalin.justhallmark.util.Url;
import com.caldalin.justhallmark.util.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the OnSubmit implementation, this activity receives the outcome of both login requests, and
 * onSuccess tells them apart by URL.
 */
public class OwnerLoginActivity extends AppCompatActivity implements View.OnClickListener, OnSubmit{

    private TextView mTx_sign_up_here;
    private Button mBtn_login;
    private TextInputLayout mTI_username, mTI_password, mTI_mobile_no;
    private Spinner mUserTypeSp;
    private ProgressBar mProgressBar;
    private LinearLayout mSignUpLayout;
    /**
     * Holds this activity, so HttpManager reports back to onSuccess and onFail below.
     */
    private OnSubmit mOnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_login);
        inIt();
    }

    private void inIt(){
        mTx_sign_up_here = findViewById(R.id.tx_sign_up_here);
        mBtn_login = findViewById(R.id.button_login);
        mTI_username = findViewById(R.id.ti_username);
        mTI_password = findViewById(R.id.ti_password);
        mTI_mobile_no = findViewById(R.id.ti_mobile_no);
        mUserTypeSp = findViewById(R.id.sp_user_type);
        mSignUpLayout = findViewById(R.id.sign_up_layout);
        mProgressBar = findViewById(R.id.progress_bar);
        // The progress bar stays hidden until a request is actually sent.
        mProgressBar.setVisibility(View.GONE);
        mOnSubmit = this;
        // The order matters: the listener treats position 1 as "Agent", and onClick compares the
        // selected label with "Shop Owner".
        String[] ownerTypes = {"Shop Owner", "Agent"};
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, ownerTypes);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mUserTypeSp.setAdapter(spinnerArrayAdapter);
        mTx_sign_up_here.setOnClickListener(this);
        mBtn_login.setOnClickListener(this);
        mUserTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Agents log in with their mobile number only
                if (position == 1){
                    mTI_username.setVisibility(View.GONE);
                    mTI_password.setVisibility(View.GONE);
                    mTI_mobile_no.setVisibility(View.VISIBLE);
                    // Agents have no sign-up link, so only owners can reach registration from
                    // here.
                    mSignUpLayout.setVisibility(View.GONE);
                }else {
                    mTI_username.setVisibility(View.VISIBLE);
                    mTI_password.setVisibility(View.VISIBLE);
                    mTI_mobile_no.setVisibility(View.GONE);
                    mSignUpLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Constants.hideKeyboard(this);
        // When checkPermission returns false, the click does nothing at all.
        if (Utility.checkPermission(this)){
            switch (v.getId()){
                case R.id.tx_sign_up_here:
                    Intent signUp = new Intent(this, OwnerRegistrationActivity.class);
                    startActivity(signUp);
                    // Finishing removes the login screen, so back from registration does not
                    // return here.
                    finish();
                    break;

                case R.id.button_login:
                    if (mUserTypeSp.getSelectedItem().toString().equalsIgnoreCase("Shop Owner")){
                        // Password is checked before username, so when both are empty the username
                        // field takes focus last and both fields show an error.
                        if (mTI_username.getEditText().getText().toString().equals("") ||
                                mTI_password.getEditText().getText().toString().equals("")){
                            if (mTI_password.getEditText().getText().toString().equals("")){
                                mTI_password.getEditText().setError("Please enter password");
                                mTI_password.getEditText().requestFocus();
                            }
                            if (mTI_username.getEditText().getText().toString().equals("")){
                                mTI_username.getEditText().setError("Please enter username");
                                mTI_username.getEditText().requestFocus();
                            }
                        }else {
                            OwnerModel ownerModel = new OwnerModel();
                            ownerModel.setUsername(mTI_username.getEditText().getText().toString());
                            ownerModel.setPassword(mTI_password.getEditText().getText().toString());
                            TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            // The device id from TelephonyManager is sent along with the owner's
                            // credentials.
                            String mImeiNo = mTelephonyManager.getDeviceId();
                            ownerModel.setImeiNo(mImeiNo);
                            HttpManager.loginOwner(this, ownerModel, mOnSubmit);
                            // Disabling the button stops repeat taps from sending duplicate
                            // requests until onSuccess or onFail turns it back on.
                            mBtn_login.setEnabled(false);
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // An empty mobile number sends nothing and shows no error.
                        if (!mTI_mobile_no.getEditText().getText().toString().equals("")){
                            HttpManager.loginAgent(this, mTI_mobile_no.getEditText().getText().toString(), mOnSubmit);
                            mBtn_login.setEnabled(false);
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        // The UI is restored first, so it is usable again even if parsing fails below.
        mProgressBar.setVisibility(View.GONE);
        mBtn_login.setEnabled(true);
        // Owner login response; anything else is an agent login response
        if (url.equals(Url.OWNER_LOGIN)){
            OwnerModel ownerModel = new OwnerModel();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws when a key is missing, so an incomplete reply goes to onFail,
                // saves nothing and stays on this screen.
                ownerModel.setOwnerId(jsonObject.getString("shop_owner_id"));
                ownerModel.setShopName(jsonObject.getString("shop_name"));
                ownerModel.setContactNumber(jsonObject.getString("contact_num"));
            } catch (JSONException e) {
                e.printStackTrace();
                onFail(url, e.getMessage());
                return;
            }
            SharedPreferences mPrefs = getSharedPreferences("MyPrefsFile",  MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(ownerModel);
            prefsEditor.putString("owner_object", json);
            // false marks an owner, and the dashboard then keeps the owner-only entries visible.
            prefsEditor.putBoolean("isAgent", false);
            prefsEditor.apply();
        }else {
            OwnerModel ownerModel = new OwnerModel();
            try {
                JSONObject jsonObject = new JSONObject(result);
                ownerModel.setOwnerId(jsonObject.getString("shop_owner_id"));
                ownerModel.setShopName(jsonObject.getString("shop_name"));
                ownerModel.setContactNumber(jsonObject.getString("contact_num"));
                // Here the editor is filled inside the try block, so a missing agent_id throws
                // before apply and nothing from this reply is stored.
                SharedPreferences mPrefs = getSharedPreferences("MyPrefsFile",  MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = mPrefs.edit();
                Gson gson = new Gson();
                String json = gson.toJson(ownerModel);
                prefsEditor.putString("owner_object", json);
                prefsEditor.putBoolean("isAgent", true);
                prefsEditor.putString("agent_id", jsonObject.getString("agent_id"));
                prefsEditor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
                onFail(url, e.getMessage());
                return;
            }
        }
        // Both branches reach this point only after apply, which updates the in-memory preferences
        // at once, so the dashboard reads the new values.
        Intent signUp = new Intent(this, OwnerDashboardActivity.class);
        startActivity(signUp);
        finish();
    }

    @Override
    public void onFail(String url, String error) {
        mProgressBar.setVisibility(View.GONE);
        mBtn_login.setEnabled(true);
        // The same message is shown for network failures and for replies that could not be parsed.
        Toast.makeText(this, "Login failed. Something went wrong", Toast.LENGTH_LONG).show();
    }
}
