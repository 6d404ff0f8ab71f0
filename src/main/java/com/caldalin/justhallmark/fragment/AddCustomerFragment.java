/*
 * Shows a form for adding a customer, with the stored owner's shop name in the header. Pressing
 * the button checks that the name and address are filled in and that the contact has exactly 10
 * characters. If they pass, it builds a CustomerModel that carries the OwnerModel read from the
 * owner_object JSON preference. The isAgent preference then chooses the request:
 * HttpManager.addCustomerByAgent with the stored agent_id, or HttpManager.addCustomer. Either way
 * this fragment is the OnSubmit callback, and the progress bar and disabled button stay until
 * onSuccess or onFail. A single static instance is shared through newInstance until onDestroy
 * clears it.
 */
package com.caldalin.justhallmark.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.model.CustomerModel;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.util.Constants;
import com.caldalin.justhallmark.util.HttpManager;

public class AddCustomerFragment extends Fragment implements View.OnClickListener, OnSubmit {

    /**
     * One instance is kept until it is destroyed and reused meanwhile; newInstance only replaces
     * the static context and navigation view.
     */
    private static AddCustomerFragment fragment;
    /**
     * This is static so newInstance can set it before any view exists. onCreateView then
     * overwrites it with the hosting activity, which onClick casts to Activity.
     */
    private static Context mContext;
    private static NavigationView mNavigationView;
    private OnSubmit mOnSubmit;
    private TextInputLayout mCustomerNameTi, mCustomerAddressTi, mCustomerContactTi;
    private Button mAddCustomerBtn;
    private ProgressBar mProgressBar;
    private View mParentLayout;

    public static AddCustomerFragment newInstance(Context context, NavigationView navigationView) {
        if (fragment == null)
            fragment = new AddCustomerFragment();
        mContext = context;
        mNavigationView = navigationView;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_customer, container, false);
        // This replaces the context given to newInstance, so the cast in onClick always gets an
        // Activity.
        mContext = getActivity();
        setHasOptionsMenu(false);
        inIt(view);

        // Reads the owner JSON saved under owner_object to show its shop name. The screen expects
        // that key to be stored before it opens.
        SharedPreferences pref = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String ownerJson = pref.getString("owner_object", "");
        Gson gson = new Gson();
        OwnerModel ownerModel = gson.fromJson(ownerJson, OwnerModel.class);

        String shopName = ownerModel.getShopName();
        TextView tx_app_name = view.findViewById(R.id.tx_app_name);
        tx_app_name.setText(shopName);

        return view;
    }

    /**
     * Lets go of the static references when the screen is closed, so that they do not keep the
     * closed activity alive; the next newInstance call makes a new fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment = null;
        mContext = null;
        mNavigationView = null;
    }

    /**
     * Makes this fragment the OnSubmit that HttpManager calls back, and hides the progress bar
     * until a request is sent.
     */
    private void inIt(View view) {
        mOnSubmit = this;
        mParentLayout = view;
        mCustomerNameTi = view.findViewById(R.id.ti_customer_name);
        mCustomerAddressTi = view.findViewById(R.id.ti_customer_address);
        mCustomerContactTi = view.findViewById(R.id.ti_contact_number);
        mAddCustomerBtn = view.findViewById(R.id.btn_add_customer);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.GONE);
        mAddCustomerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast relies on onCreateView having set mContext to the hosting activity.
        Constants.hideKeyboard((Activity) mContext);
        switch (v.getId()) {
            case R.id.btn_add_customer:

                // Each flag is true only when its field is non-empty. The contact must also be
                // exactly 10 characters, so "12345" (5) fails and "1234567890" (10) passes. The
                // empty check is already covered by the length test.
                boolean customer = false, address = false, contact = false;
                if (mCustomerNameTi.getEditText().getText().toString().equals(""))
                    customer = false;
                else
                    customer = true;

                if (mCustomerAddressTi.getEditText().getText().toString().equals(""))
                    address = false;
                else
                    address = true;

                if (mCustomerContactTi.getEditText().getText().toString().equals("") || mCustomerContactTi.getEditText().getText().toString().length() != 10)
                    contact = false;
                else
                    contact = true;

                // A customer is built and sent only when all three flags are true; otherwise only
                // the field errors below are shown.
                if (customer && address && contact) {
                    SharedPreferences pref = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                    String ownerJson = pref.getString("owner_object", "");
                    // agent_id falls back to an empty string when it is not stored, and it is read
                    // only on the agent path below.
                    String agent_id = pref.getString("agent_id", "");
                    Gson gson = new Gson();
                    OwnerModel ownerModel = gson.fromJson(ownerJson, OwnerModel.class);
                    // The default here is false, unlike the true used in ProductAdapter, so with
                    // no stored flag the customer goes through the owner request.
                    Boolean isAgent = pref.getBoolean("isAgent", false);
                    CustomerModel customerModel = new CustomerModel();
                    customerModel.setCustomerName(mCustomerNameTi.getEditText().getText().toString());
                    customerModel.setCustomerAddress(mCustomerAddressTi.getEditText().getText().toString());
                    customerModel.setCustomerMobileNo(mCustomerContactTi.getEditText().getText().toString());
                    customerModel.setOwnerModel(ownerModel);

                    // Agents send the request with their agent_id; everyone else sends the
                    // customer with its owner only. Both paths lock the form the same way.
                    if (isAgent) {
                        HttpManager.addCustomerByAgent(mContext, customerModel, agent_id, mOnSubmit);
                        // The button stays disabled until onSuccess or onFail re-enables it, which
                        // blocks duplicate submissions while the request runs.
                        mProgressBar.setVisibility(View.VISIBLE);
                        mAddCustomerBtn.setEnabled(false);
                    } else {
                        HttpManager.addCustomer(mContext, customerModel, mOnSubmit);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mAddCustomerBtn.setEnabled(false);
                    }
                } else {
                    // Each failing field gets its own error, so several can show at once. The
                    // tests repeat the ones used for the flags above.
                    if (mCustomerContactTi.getEditText().getText().toString().equals("") || mCustomerContactTi.getEditText().getText().toString().length() != 10)
                        mCustomerContactTi.getEditText().setError("Please enter valid contact number");
                    if (mCustomerAddressTi.getEditText().getText().toString().equals(""))
                        mCustomerAddressTi.getEditText().setError("Please enter valid address");
                    if (mCustomerNameTi.getEditText().getText().toString().equals(""))
                        mCustomerNameTi.getEditText().setError("Please enter valid customer name");
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, String message) {
        // Clears the inputs so the next customer starts from empty fields, and makes the button
        // usable again.
        mProgressBar.setVisibility(View.GONE);
        mAddCustomerBtn.setEnabled(true);
        mCustomerNameTi.getEditText().setText("");
        mCustomerAddressTi.getEditText().setText("");
        mCustomerContactTi.getEditText().setText("");
        Snackbar.make(mParentLayout, "Customer Added Successfully", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onFail(String url, String message) {
        // The fields are kept as typed, so the same customer can be sent again.
        mProgressBar.setVisibility(View.GONE);
        mAddCustomerBtn.setEnabled(true);
        // Unlike the agent form, the message is not shown to the user here.
        Snackbar.make(mParentLayout, "Something went wrong. Please try again.", Snackbar.LENGTH_LONG).show();
    }
}
