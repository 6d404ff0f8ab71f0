/*
 * Holds static helpers and string keys shared across the app. getProductPrice reads the stored
 * owner JSON, the agent flag and the gold rates from the private preferences file named by
 * MY_PREFS_NAME. It then prices a product by weight along one of four branches, chosen by whether
 * the user is an agent and whether the customer's shop owner id matches the stored owner.
 * hideKeyboard and setStatusBarColor take an Activity and change only its input method or its
 * window. The preference keys must match the ones used wherever the rates and owner are saved, or
 * the reads fall back to their defaults.
 */
package com.caldalin.justhallmark.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.caldalin.justhallmark.R;
import com.caldalin.justhallmark.model.OwnerModel;

public class Constants {
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    public static final String IS_AGENT = "isAgent";
    public static final String OWNER_OBJECT = "owner_object";

    public static final String HOME_FRAGMENT = "home";
    public static final String RECENTLY_ADDED_FRAGMENT = "recently_added";
    public static final String ORDERS_FRAGMENT = "orders";
    public static final String AGENTS_FRAGMENT = "agents";
    public static final String FAVOURITE_FRAGMENT = "favourite";
    public static final String OFFERS_FRAGMENT = "offers";
    public static final String PRODUCT_INFO_FRAGMENT = "product_info";
    public static final String CUSTOMERS_FRAGMENT = "customers";
    public static final String ADD_CUSTOMER_FRAGMENT = "add_customer";
    public static final String ADD_AGENT_FRAGMENT = "add_agent";
    public static final String ADD_PRODUCT_FRAGMENT = "add_product";
    public static final String MAKE_MY_DESIGN_FRAGMENT = "make_my_design";
    public static final String LIKES_FRAGMENT = "likes";

    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_ID = "category_id";
    public static final String AGENT_ID = "agent_id";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String CATEGORY_MODEL = "category_model";
    public static final String PRODUCT_MODEL = "product_model";
    public static final String CATEGORY_LIST = "category_list";
    public static final String REFRESH_LIST = "refresh_list";

    public static final String GOLD_RATE_24K = "gold_rate_24k";
    /**
     * The stored key is "gold_rate" even though the constant name says 22 karat, and
     * getProductPrice reads the 22-karat rate under this key.
     */
    public static final String GOLD_RATE_22K = "gold_rate";
    public static final String KDM = "kdm";


    /**
     * Hides the soft keyboard for the focused view. When nothing has focus, a throwaway View
     * stands in so the token lookup has an object to call.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Window.setStatusBarColor exists only from Lollipop on, hence the version guard. The
            // window must also be flagged to draw system bar backgrounds before the colour shows.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Returns the price of a product of the given weight, in the unit of the stored rates; missing
     * rates default to 0 and leave only the flat charges. Every branch adds 3% of the metal value
     * plus a flat 100. An agent adds 200 per weight unit plus 18% of that, and a customer of a
     * different shop owner adds 30 per weight unit plus 18%. With a 22-karat rate of 5000, a
     * 24-karat rate of 6000 and weight 2: kdm = 450, metal = 10900, 3% = 327, giving 11327 for the
     * owner's own customer; an agent pricing for another shop adds 472 and 70.8, giving 11869.8.
     */
    public static float getProductPrice(float totalWeight, String customerShopOwnerId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        String restoredText = prefs.getString(OWNER_OBJECT, "");
        OwnerModel ownerObject = new Gson().fromJson(restoredText, OwnerModel.class);
        Boolean isAgent = prefs.getBoolean(IS_AGENT, false);
        float rate22Karat = prefs.getFloat(GOLD_RATE_22K, 0.0f);
        float kdm = prefs.getFloat(GOLD_RATE_24K, 0.0f);
        // kdm becomes 7.5% of the 24-karat rate (6000 gives 450) and is added to the 22-karat rate
        // for each unit of weight.
        kdm = kdm * (float) 75.0 / 1000;
        float markUpPrice = 0;
        // mark-ups are charged with 18% GST on top
        if (isAgent) {
            // Owner ids are compared case-insensitively. customerShopOwnerId must be non-null and
            // the stored owner must parse to an object, or these calls throw.
            if (customerShopOwnerId.equalsIgnoreCase(ownerObject.getOwnerId())) {
                float markUpRate = (float) 200.0;
                float netWeight = totalWeight ;
                markUpPrice = markUpRate * netWeight;

                float productPriceInrupees = (rate22Karat + kdm) * netWeight;
                float csPercent = ((float) 3.0 * productPriceInrupees) / 100;
                float windingCost = (float) 100.0;
                float productPrice = productPriceInrupees + csPercent + windingCost + markUpPrice + markUpPrice * 18 / 100;
                return productPrice;

            } else {
                float markUpRate = (float) 200.0;
                float netWeight = totalWeight ;
                markUpPrice = markUpRate * netWeight;
                float oprMarkUpRate = (float) 30.0;
                float oprMarkUpPrice = oprMarkUpRate * netWeight;

                float productPriceInrupees = (rate22Karat + kdm) * netWeight;
                float csPercent = ((float) 3.0 * productPriceInrupees) / 100;
                float windingCost = (float) 100.0;
                float productPrice = productPriceInrupees + csPercent + windingCost + oprMarkUpPrice + oprMarkUpPrice * 18 / 100
                        + markUpPrice + markUpPrice * 18 / 100;
                return productPrice;
            }

        } else {
            if (customerShopOwnerId.equalsIgnoreCase(ownerObject.getOwnerId())) {
                float netWeight = totalWeight ;
                float productPriceInrupees = (rate22Karat + kdm) * netWeight;
                float csPercent = ((float) 3.0 * productPriceInrupees) / 100;
                float windingCost = (float) 100.0;
                float productPrice = productPriceInrupees + csPercent + windingCost;
                return productPrice;

            } else {
                float netWeight = totalWeight ;
                float oprMarkUpRate = (float) 30.0;
                float oprMarkUpPrice = oprMarkUpRate * netWeight;

                float productPriceInrupees = (rate22Karat + kdm) * netWeight;
                float csPercent = ((float) 3.0 * productPriceInrupees) / 100;
                float windingCost = (float) 100.0;
                float productPrice = productPriceInrupees + csPercent + windingCost + oprMarkUpPrice + oprMarkUpPrice * 18 / 100;
                return productPrice;
            }
        }
    }
}
