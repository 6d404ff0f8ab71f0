/*
 * Shows a form for adding an agent, with the stored owner's shop name in the header. Pressing the
 * button checks that the name and address are filled in and that the contact has exactly 10
 * characters. If they pass, it builds an AgentModel that carries the OwnerModel read from the
 * owner_object JSON preference and sends it through HttpManager.addAgent, with this fragment as
 * the OnSubmit callback. While the request runs, the progress bar shows and the button is
 * disabled; onSuccess or onFail restores them. A single static instance is shared through
 * newInstance until onDestroy clears it.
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
import com.caldalin.justhallmark.model.AgentModel;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.util.Constants;
import com.caldalin.justhallmark.util.HttpManager;

public class AddAgentFragment extends Fragment implements View.OnClickListener, OnSubmit {

    /**
     * One instance is kept until it is destroyed and reused by newInstance meanwhile, so each call
     * only replaces the static context and navigation view.
     */
    private static AddAgentFragment fragment;
    /**
     * This is static so newInstance can set it before any view exists. onCreateView then
     * overwrites it with the hosting activity, which onClick casts to Activity.
     */
    private static Context mContext;
    private static NavigationView mNavigationView;
    private OnSubmit mOnSubmit;
    private TextInputLayout mAgentNameTi, mAgentAddressTi, mAgentContactTi;
    private Button mAddAgentBtn;
    private ProgressBar mProgressBar;
    private View mParentLayout;

    public static AddAgentFragment newInstance(Context context, NavigationView navigationView) {
        if (fragment == null)
            fragment = new AddAgentFragment();
        mContext = context;
        mNavigationView = navigationView;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_agent, container, false);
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
        mAgentNameTi = view.findViewById(R.id.ti_agent_name);
        mAgentAddressTi = view.findViewById(R.id.ti_agent_address);
        mAgentContactTi = view.findViewById(R.id.ti_agent_number);
        mAddAgentBtn = view.findViewById(R.id.btn_add_agent);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.GONE);
        mAddAgentBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast relies on onCreateView having set mContext to the hosting activity.
        Constants.hideKeyboard((Activity) mContext);
        switch (v.getId()) {
            case R.id.btn_add_agent:

                // Each flag is true only when its field is non-empty. The contact must also be
                // exactly 10 characters, so "98765" (5) and "98765432101" (11) both fail. The
                // empty check is already covered by the length test.
                boolean agentName = false, address = false, contact = false;
                if (mAgentNameTi.getEditText().getText().toString().equals(""))
                    agentName = false;
                else
                    agentName = true;

                if (mAgentAddressTi.getEditText().getText().toString().equals(""))
                    address = false;
                else
                    address = true;

                if (mAgentContactTi.getEditText().getText().toString().equals("") || mAgentContactTi.getEditText().getText().toString().length() != 10)
                    contact = false;
                else
                    contact = true;

                // An agent is built and sent only when all three flags are true; otherwise nothing
                // goes to the server.
                if (agentName && address && contact) {
                    SharedPreferences pref = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                    String ownerJson = pref.getString("owner_object", "");
                    Gson gson = new Gson();
                    // The owner is read again at submit time and attached, so the new agent is
                    // sent together with the stored owner.
                    OwnerModel ownerModel = gson.fromJson(ownerJson, OwnerModel.class);
                    AgentModel agentModel = new AgentModel();
                    agentModel.setAgentName(mAgentNameTi.getEditText().getText().toString());
                    agentModel.setAgentAddress(mAgentAddressTi.getEditText().getText().toString());
                    agentModel.setAgentMobileNo(mAgentContactTi.getEditText().getText().toString());
                    agentModel.setOwnerModel(ownerModel);

                    HttpManager.addAgent(mContext, agentModel, mOnSubmit);
                    // The button stays disabled until onSuccess or onFail re-enables it, so a
                    // second tap cannot send a duplicate request in the meantime.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mAddAgentBtn.setEnabled(false);
                } else {
                    // Each failing field gets its own error, so several can show at once. The
                    // tests repeat the ones used for the flags above.
                    if (mAgentContactTi.getEditText().getText().toString().equals("") || mAgentContactTi.getEditText().getText().toString().length() != 10)
                        mAgentContactTi.getEditText().setError("Please enter valid contact number");
                    if (mAgentAddressTi.getEditText().getText().toString().equals(""))
                        mAgentAddressTi.getEditText().setError("Please enter valid address");
                    if (mAgentNameTi.getEditText().getText().toString().equals(""))
                        mAgentNameTi.getEditText().setError("Please enter valid agent name");
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, String message) {
        // Clears the inputs so the next agent starts from empty fields, and makes the button
        // usable again.
        mProgressBar.setVisibility(View.GONE);
        mAddAgentBtn.setEnabled(true);
        mAgentNameTi.getEditText().setText("");
        mAgentAddressTi.getEditText().setText("");
        mAgentContactTi.getEditText().setText("");
        Snackbar.make(mParentLayout, "Agent Added Successfully", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onFail(String url, String message) {
        // The fields are not cleared, so the user can resend the same data after the failure.
        mProgressBar.setVisibility(View.GONE);
        mAddAgentBtn.setEnabled(true);
        // The message argument is shown to the user in the failure message.
        Snackbar.make(mParentLayout, "Please try again. " + message, Snackbar.LENGTH_LONG).show();
    }
}
