/*
 * Lets the user pick shop owner or customer as their user type, then opens the next screen. The
 * two cards toggle a pair of flags so that at most one is set, and each shows its own tick image.
 * Continue uses the flags to open the matching activity.
 */
package com.caldalin.justhallmark.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.util.Constants;

public class SelectAppTypeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These flags are never both true. Both stay false until a card is tapped, which is the case
     * Continue rejects.
     */
    private boolean mIsShopOwnerSelected = false;
    private boolean mIsCustomerSelected = false;

    private Button mBtnContinue;

    private ImageView mShopSelectedImg, mCustomerSelectedImg;

    private LinearLayout mShopOwnerCard, mCustomerCard;

    private TextView mTx_toolbar_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_app_type);

        Constants.setStatusBarColor(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        inIt();
    }

    private void inIt() {

        mTx_toolbar_title = findViewById(R.id.tx_toolbar_title);
        mTx_toolbar_title.setText("Select User Type");

        mShopOwnerCard = findViewById(R.id.shop_owner_card);
        mCustomerCard = findViewById(R.id.customer_card);

        mBtnContinue = findViewById(R.id.btn_continue);

        mShopSelectedImg = findViewById(R.id.selected_owner);
        mCustomerSelectedImg = findViewById(R.id.selected_customer);

        mShopOwnerCard.setOnClickListener(this);
        mCustomerCard.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.shop_owner_card:

                // Tapping the card that is already selected does nothing. Tapping the other card
                // moves the tick and swaps the flags.
                if(!mIsShopOwnerSelected) {
                    mShopSelectedImg.setVisibility(View.VISIBLE);
                    mCustomerSelectedImg.setVisibility(View.GONE);
                    mIsShopOwnerSelected = true;
                    mIsCustomerSelected = false;
                }
                break;

            case R.id.customer_card:

                if(!mIsCustomerSelected) {
                    mShopSelectedImg.setVisibility(View.GONE);
                    mCustomerSelectedImg.setVisibility(View.VISIBLE);
                    mIsShopOwnerSelected = false;
                    mIsCustomerSelected = true;
                }
                break;

            case R.id.btn_continue:

                // A shop owner choice opens OwnerLoginActivity. A customer choice opens
                // OwnerDashboardActivity. Either way this screen is finished so back does not
                // return to it.
                if (mIsShopOwnerSelected && !mIsCustomerSelected) {

                    startActivity(new Intent(SelectAppTypeActivity.this, OwnerLoginActivity.class));
                    finish();
                }
                else if(!mIsShopOwnerSelected && mIsCustomerSelected){

                    startActivity(new Intent(SelectAppTypeActivity.this, OwnerDashboardActivity.class));

                    finish();

                }
                else {

                    // This is reached only when neither card has been tapped yet.
                    Toast.makeText(this, "Please select the user type", Toast.LENGTH_SHORT).show();

                }

                break;


        }

    }


}
