/*
 * Lets a shop owner register by filling ten text fields, checking them on the register tap and
 * sending the result to the server. A valid form is copied into an OwnerModel, with the device ID
 * added, and passed to HttpManager.registerOwner with this activity as the OnSubmit callback.
 * While the request runs, the register button is disabled and the progress bar is shown. onSuccess
 * and onFail both undo that state. Success moves on to OwnerLoginActivity and failure leaves the
 * form as it was. The "login here" link also leads to OwnerLoginActivity.
 */
package com.caldalin.justhallmark.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.util.Constants;
import com.caldalin.justhallmark.util.HttpManager;
import com.caldalin.justhallmark.util.Utility;

public class OwnerRegistrationActivity extends AppCompatActivity implements View.OnClickListener, OnSubmit {

    private TextView mTx_login_here;

    /**
     * Set to this activity in inIt and passed to HttpManager, so the outcome of the registration
     * request comes back to onSuccess or onFail below.
     */
    private OnSubmit mOnSubmit;

    private TextInputLayout mTI_owner_name;
    private TextInputLayout mTI_shop_name;
    private TextInputLayout mTI_shop_address;
    private TextInputLayout mTI_contact_number;
    private TextInputLayout mTI_alternate_contact_number;
    private TextInputLayout mTI_hall_mark_no;
    private TextInputLayout mTI_GST_no;
    private TextInputLayout mTI_username;
    private TextInputLayout mTI_password;
    private TextInputLayout mTI_confirm_password;

    private Button mBtn_register;

    private ProgressBar mProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_registration);

        inIt();
    }

    private void inIt() {

        mTx_login_here = findViewById(R.id.tx_login_here);

        mTI_owner_name = findViewById(R.id.ti_shop_owner_name);
        mTI_shop_name = findViewById(R.id.ti_shop_name);
        mTI_shop_address = findViewById(R.id.ti_shop_address);
        mTI_contact_number = findViewById(R.id.ti_contact_number);
        mTI_alternate_contact_number = findViewById(R.id.ti_alternate_contact_number);
        mTI_hall_mark_no = findViewById(R.id.ti_hall_mark_number);
        mTI_GST_no = findViewById(R.id.ti_gst_number);
        mTI_username = findViewById(R.id.ti_username);
        mTI_password = findViewById(R.id.ti_password);
        mTI_confirm_password = findViewById(R.id.ti_confirm_password);

        mBtn_register = findViewById(R.id.btn_register);

        mProgressBar = findViewById(R.id.progress_bar);

        // The progress bar stays hidden until a registration request is actually sent.
        mProgressBar.setVisibility(View.GONE);


        mOnSubmit=this;

        mTx_login_here.setOnClickListener(this);

        mBtn_register.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {

        // The keyboard is hidden before any other step, so it is dismissed even when the tap is
        // then ignored.
        Constants.hideKeyboard(this);

        // This gate comes before the switch, so while Utility.checkPermission returns false both
        // the register button and the login link do nothing.
        if (!Utility.checkPermission(this)) {
            return;
        }

        switch (v.getId()) {

            case R.id.btn_register:

                // Every field must be non-empty, the password must equal its confirmation, and
                // both contact numbers must be exactly 10 characters after trimming. For example,
                // "9876543210" passes, while "98765" fails the length test even though it is not
                // empty.
                if (!mTI_owner_name.getEditText().getText().toString().equals("") &&
                        !mTI_shop_name.getEditText().getText().toString().equals("") && !mTI_shop_address.getEditText().getText().toString().equals("")
                        && !mTI_contact_number.getEditText().getText().toString().equals("") && mTI_contact_number.getEditText().getText().toString().trim().length()==10
                        && !mTI_alternate_contact_number.getEditText().getText().toString().equals("") && mTI_alternate_contact_number.getEditText().getText().toString().trim().length()==10
                        && !mTI_hall_mark_no.getEditText().getText().toString().equals("") && !mTI_GST_no.getEditText().getText().toString().equals("")
                        && !mTI_username.getEditText().getText().toString().equals("") && !mTI_password.getEditText().getText().toString().equals("")
                        && mTI_password.getEditText().getText().toString().equals(mTI_confirm_password.getEditText().getText().toString())) {

                    OwnerModel ownerModel=new OwnerModel();
                    ownerModel.setOwnerName(mTI_owner_name.getEditText().getText().toString());
                    ownerModel.setShopName(mTI_shop_name.getEditText().getText().toString());
                    ownerModel.setShopAddress(mTI_shop_address.getEditText().getText().toString());
                    ownerModel.setContactNumber(mTI_contact_number.getEditText().getText().toString());
                    ownerModel.setAlternateContactNumber(mTI_alternate_contact_number.getEditText().getText().toString());
                    ownerModel.setHallmarkNumber(mTI_hall_mark_no.getEditText().getText().toString());
                    ownerModel.setGSTNumber(mTI_GST_no.getEditText().getText().toString());
                    ownerModel.setUsername(mTI_username.getEditText().getText().toString());
                    ownerModel.setPassword(mTI_password.getEditText().getText().toString());

                    // The device ID from TelephonyManager is stored as the owner's IMEI and sent
                    // with the rest of the form.
                    ownerModel.setImeiNo(((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());

                    HttpManager.registerOwner(this,ownerModel,mOnSubmit);
                    // The button is disabled only after the request has been handed off, so a
                    // second tap cannot send a duplicate registration while the first is pending.
                    mBtn_register.setEnabled(false);
                    mProgressBar.setVisibility(View.VISIBLE);

                }

                else {

                    // Each check is independent, so every invalid field shows its own error at
                    // once. They run from the last field up to the first, and each calls
                    // requestFocus. The focus therefore ends on the topmost invalid field; if both
                    // owner name and password are wrong, the owner name field keeps it.
                    if(!mTI_password.getEditText().getText().toString().equals(mTI_confirm_password.getEditText().getText().toString()))
                    {
                        mTI_confirm_password.setErrorEnabled(true);
                        mTI_confirm_password.getEditText().setError("Passwords don't match");
                        mTI_confirm_password.getEditText().requestFocus();
                    }

                    if(mTI_password.getEditText().getText().toString().trim().equals(""))
                    {
                        mTI_password.setErrorEnabled(true);
                        mTI_password.getEditText().setError("Please enter password");
                        mTI_password.getEditText().requestFocus();
                    }

                    if(mTI_username.getEditText().getText().toString().trim().equals(""))
                    {
                        mTI_username.setErrorEnabled(true);
                        mTI_username.getEditText().setError("Please enter username");
                        mTI_username.getEditText().requestFocus();
                    }


                    if(mTI_GST_no.getEditText().getText().toString().equals(""))
                    {
                        mTI_GST_no.setErrorEnabled(true);
                        mTI_GST_no.getEditText().setError("Please enter GST number");
                        mTI_GST_no.getEditText().requestFocus();
                    }

                    if(mTI_hall_mark_no.getEditText().getText().toString().equals(""))
                    {
                        mTI_hall_mark_no.setErrorEnabled(true);
                        mTI_hall_mark_no.getEditText().setError("Please enter hallmark name");
                        mTI_hall_mark_no.getEditText().requestFocus();
                    }

                    // This uses the same rule as the main check. A trimmed value that is empty, or
                    // not exactly 10 characters long, is flagged; "12345678901" (11 characters)
                    // gets this error.
                    if(mTI_alternate_contact_number.getEditText().getText().toString().trim().equals("") || mTI_alternate_contact_number.getEditText().getText().toString().trim().length()!=10)
                    {
                        mTI_alternate_contact_number.setErrorEnabled(true);
                        mTI_alternate_contact_number.getEditText().setError("Please enter correct mobile no");
                        mTI_alternate_contact_number.getEditText().requestFocus();
                    }

                    if(mTI_contact_number.getEditText().getText().toString().trim().equals("") || mTI_contact_number.getEditText().getText().toString().trim().length()!=10)
                    {
                        mTI_contact_number.setErrorEnabled(true);
                        mTI_contact_number.getEditText().setError("Please enter correct mobile no");
                        mTI_contact_number.getEditText().requestFocus();
                    }

                    if(mTI_shop_address.getEditText().getText().toString().equals(""))
                    {
                        mTI_shop_address.setErrorEnabled(true);
                        mTI_shop_address.getEditText().setError("Please enter address");
                        mTI_shop_address.getEditText().requestFocus();
                    }

                    if(mTI_shop_name.getEditText().getText().toString().equals(""))
                    {
                        mTI_shop_name.setErrorEnabled(true);
                        mTI_shop_name.getEditText().setError("Please enter shop name");
                        mTI_shop_name.getEditText().requestFocus();
                    }

                    if(mTI_owner_name.getEditText().getText().toString().equals(""))
                    {
                        mTI_owner_name.setErrorEnabled(true);
                        mTI_owner_name.getEditText().setError("Please enter owner name");
                        mTI_owner_name.getEditText().requestFocus();
                    }
                }


                break;

            case R.id.tx_login_here:

                startActivity(new Intent(OwnerRegistrationActivity.this,OwnerLoginActivity.class));
                // The registration screen is finished, so pressing back from the login screen does
                // not return to it.
                finish();

                break;
        }
    }

    @Override
    public void onSuccess(String url, String response) {

        // Restores the idle form state set when the request was sent, before the server's reply is
        // shown.
        mBtn_register.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);

        Toast.makeText(this," "+response,Toast.LENGTH_LONG).show();

        // On success the owner goes straight to login and this screen is closed.
        startActivity(new Intent(OwnerRegistrationActivity.this,OwnerLoginActivity.class));
        finish();


    }

    @Override
    public void onFail(String url, String message) {

        // On failure the activity stays open with the entries intact, so the owner can correct
        // them and tap register again.
        mBtn_register.setEnabled(true);
        mProgressBar.setVisibility(View.GONE);

        Toast.makeText(this," "+message,Toast.LENGTH_LONG).show();

    }


}
