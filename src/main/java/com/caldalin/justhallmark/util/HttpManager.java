/*
 * Wraps each server operation in a static method that builds a map of string parameters from a
 * model or id, sends it through Retrofit's shared operation call keyed by a Url constant, and
 * reports the outcome later to an OnSubmit listener. Each reply is read as JSON. The first entry
 * of its result array is examined, and a status or Message value in it chooses onSuccess or
 * onFail. The Url constant is handed back as the first argument, so one listener can serve several
 * calls. Depending on the call, the success payload is the server's message, the first Data
 * object, or the whole result entry. Image upload instead goes through a Volley multipart POST on
 * a static queue that is created once and reused.
 */
package com.caldalin.justhallmark.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonElement;
import com.caldalin.justhallmark.interfaces.OnSubmit;
import com.caldalin.justhallmark.interfaces.RequestInterface;
import com.caldalin.justhallmark.model.AgentModel;
import com.caldalin.justhallmark.model.CustomerModel;
import com.caldalin.justhallmark.model.ImageModel;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.model.ProductModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static, so the methods are called on the class itself. Each one returns as soon
 * as its request is queued, and results reach the caller only through the listener it passes in.
 */
public class HttpManager {

    /**
     * Volley queue used only by imageUploadApi. It is null until the first upload and is then kept
     * for every later upload. None of the Retrofit-based methods read it.
     */
    private static RequestQueue mRequestQueue;

    /**
     * Sends the ten owner fields to the register operation. Only a status of Failed, in any letter
     * case, counts as failure. Every other status, including an empty one, is reported as success,
     * with the server's Message as the payload.
     */
    public static void registerOwner(final Context context, final OwnerModel ownerModel, final OnSubmit onSubmit) {
        // A new service proxy is built on each call from whatever Retrofit instance
        // RetrofitClient.getApiClient returns. That instance sets the base address and the body
        // conversion for the operation call below.
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        // Keys are the parameter names the operation reads. A HashMap keeps no insertion order,
        // and a second put with the same key would replace the first value.
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("owner_name", ownerModel.getOwnerName());
        queryParams.put("shop_name", ownerModel.getShopName());
        queryParams.put("shop_add", ownerModel.getShopAddress());
        queryParams.put("contact", ownerModel.getContactNumber());
        queryParams.put("alt_contact", ownerModel.getAlternateContactNumber());
        queryParams.put("hallmark", ownerModel.getHallmarkNumber());
        queryParams.put("gst_num", ownerModel.getGSTNumber());
        queryParams.put("username", ownerModel.getUsername());
        queryParams.put("password", ownerModel.getPassword());
        queryParams.put("imei", ownerModel.getImeiNo());

        // Every Retrofit method in this class uses this same operation method. Only the Url
        // constant and the parameter map differ, so a new endpoint needs a new constant and map
        // rather than a new interface method.
        Call<JsonElement> call =
                requestInterface.operation(Url.OWNER_REGISTER, queryParams);

        // enqueue returns at once and runs the request off the calling thread. Later, exactly one
        // of onResponse or onFailure runs, so no result is available when registerOwner returns.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    // For a non-2xx reply, Retrofit's body() is null. String.valueOf turns that
                    // into the text null, which JSONObject rejects, so such replies land in the
                    // catch as the generic failure. For a 2xx reply, the JsonElement is turned
                    // back into text and parsed again with org.json.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    // The code expects a reply shaped like {"result":[{...}]} and reads only index
                    // 0. A missing or empty result array throws JSONException and ends in the
                    // catch.
                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    // getString throws when Message is absent, so a reply without it fails even
                    // when status is present. The errMsg variable also carries the success text.
                    String errMsg = jsonObj.getString("Message");

                    // This is looser than most methods below, which require Success or 1. For
                    // example, status FAILED goes to onFail with the server's text, while status
                    // Pending goes to onSuccess.
                    if (status.equalsIgnoreCase("Failed")) {
                        onSubmit.onFail(Url.OWNER_REGISTER, errMsg);

                    } else {
                        onSubmit.onSuccess(Url.OWNER_REGISTER, errMsg);

                    }

                    // Logs only after the listener returns, and is skipped whenever a read above
                    // throws.
                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    // In each branch, the reads that can throw come before the listener call. A
                    // malformed reply is therefore reported here as a failure rather than after a
                    // partial success.
                    onSubmit.onFail(Url.OWNER_REGISTER, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Retrofit calls this for transport problems, such as no connection or a timeout,
                // and for a body it could not convert. The throwable is dropped, and the listener
                // gets the same text as for a parse error, so it cannot tell the two apart.
                onSubmit.onFail(Url.OWNER_REGISTER, "Something went wrong");
            }
        });

    }

    /**
     * Sends username, password and imei to the owner login operation. On success, the listener
     * gets the first object of the Data array as a JSON string, not the whole result entry.
     */
    public static void loginOwner(final Context context, final OwnerModel ownerModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("username", ownerModel.getUsername());
        queryParams.put("password", ownerModel.getPassword());
        queryParams.put("imei", ownerModel.getImeiNo());


        Call<JsonElement> call =
                requestInterface.operation(Url.OWNER_LOGIN, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    // Only status Error fails here. Any other status goes to the success branch,
                    // which needs a non-empty Data array. For example, status Failed with no Data
                    // ends in the catch with the generic text, not the server's message.
                    if (status.equalsIgnoreCase("Error")) {
                        onSubmit.onFail(Url.OWNER_LOGIN, errMsg);

                    } else {
                        // Index 0 is taken as the owner record. An empty or missing Data array
                        // throws and is reported as the generic failure.
                        JSONObject userObj = jsonObj.getJSONArray("Data").getJSONObject(0);
                        onSubmit.onSuccess(Url.OWNER_LOGIN, userObj.toString());

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.OWNER_LOGIN, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                // Unlike registerOwner, this prints and logs the throwable before reporting the
                // generic failure.
                onSubmit.onFail(Url.OWNER_LOGIN, "Something went wrong");
            }
        });

    }

    /**
     * Agents log in by mobile number alone, and on success the listener gets the first Data
     * object. Three cases are tested in order: the disabled-login message, then a non-Success
     * status or the not-found message, then success.
     */
    public static void loginAgent(final Context context, final String mobileNo, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("mobileNo", mobileNo);


        Call<JsonElement> call =
                requestInterface.operation(Url.AGENT_LOGIN, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    // status is optional in this reply. When it is absent it stays empty, which
                    // never equals Success, so the reply fails with the server's Message unless
                    // the disabled check matched first.
                    String status = "";
                    if(jsonObj.has("status")){
                        status = jsonObj.getString("status");
                    }
                    // Message, unlike status, is still required. Without it, getString throws and
                    // the catch reports the generic failure.
                    final String errMsg = jsonObj.getString("Message");

                    // Tested before the status, so a disabled agent always gets the generic text
                    // instead of the server's wording, whatever the status field holds.
                    if (errMsg.equalsIgnoreCase("Login Disabled By Shop Owner")){
                        onSubmit.onFail(Url.AGENT_LOGIN, "Something went wrong");
                    } else if (!status.equalsIgnoreCase("Success") || errMsg.equalsIgnoreCase("Data Could not found")) {
                        onSubmit.onFail(Url.AGENT_LOGIN, errMsg);

                    } else {
                        // The success branch also needs a non-empty Data array. If it is empty or
                        // missing, the catch reports the generic failure instead.
                        JSONObject userObj = jsonObj.getJSONArray("Data").getJSONObject(0);
                        onSubmit.onSuccess(Url.AGENT_LOGIN, userObj.toString());
                    }


                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.AGENT_LOGIN, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.AGENT_LOGIN, "Something went wrong");
            }
        });

    }

    /**
     * Takes no filter, so the empty map sends a request with no parameters. On Success, the
     * listener receives the whole first result entry and parses the category list itself.
     */
    public static void getCategoryList(final Context context, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();


        Call<JsonElement> call =
                requestInterface.operation(Url.GET_CATEGORY_LIST, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {
                        // throws if the list is missing or empty
                        jsonObj.getJSONArray("Data").getJSONObject(0);
                        // The element fetched above is discarded. The payload is the full entry,
                        // including status and Message, not the first category alone.
                        onSubmit.onSuccess(Url.GET_CATEGORY_LIST, jsonObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_CATEGORY_LIST, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_CATEGORY_LIST, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_CATEGORY_LIST, "Something went wrong");
            }
        });

    }

    /**
     * Fetches the rate with no parameters. Unlike the category call, success passes only the first
     * Data object, and an empty Data array throws into the generic failure.
     */
    public static void getRate(final Context context, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();


        Call<JsonElement> call =
                requestInterface.operation(Url.GET_RATE, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {
                        // The first Data element is taken as the rate record. Any later elements
                        // are ignored.
                        JSONObject userObj = jsonObj.getJSONArray("Data").getJSONObject(0);
                        onSubmit.onSuccess(Url.GET_RATE, userObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_RATE, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_RATE, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_RATE, "Something went wrong");
            }
        });

    }

    /**
     * Adds a customer under the owner id taken from the customer's owner model. On success, the
     * listener gets the server's Message text rather than a record.
     */
    public static void addCustomer(final Context context, final CustomerModel customerModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("cust_name", customerModel.getCustomerName());
        queryParams.put("cust_mobile", customerModel.getCustomerMobileNo());
        queryParams.put("cust_address", customerModel.getCustomerAddress());
        // getOwnerModel must return a non-null model. Otherwise building the map throws before any
        // request is sent, and the listener is never called.
        queryParams.put("owner_id", customerModel.getOwnerModel().getOwnerId());

        Call<JsonElement> call =
                requestInterface.operation(Url.ADD_CUSTOMER, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {

                        // The payload is the server's message, which the caller can show directly.
                        // No customer data comes back from this call.
                        onSubmit.onSuccess(Url.ADD_CUSTOMER, errMsg);
                    } else {
                        onSubmit.onFail(Url.ADD_CUSTOMER, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.ADD_CUSTOMER, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.ADD_CUSTOMER, "Something went wrong");
            }
        });

    }

    /**
     * Same request and outcome handling as addCustomer. The new customer is tied to the given
     * agent_id instead of an owner id, and the customer's owner model is not read.
     */
    public static void addCustomerByAgent(final Context context, final CustomerModel customerModel, final String agent_id, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("cust_name", customerModel.getCustomerName());
        queryParams.put("cust_mobile", customerModel.getCustomerMobileNo());
        queryParams.put("cust_address", customerModel.getCustomerAddress());
        // agent_id is sent exactly as the caller passes it. Nothing here checks that it is
        // non-empty.
        queryParams.put("agent_id", agent_id);

        Call<JsonElement> call =
                requestInterface.operation(Url.ADD_CUSTOMER_BY_AGENT, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {

                        onSubmit.onSuccess(Url.ADD_CUSTOMER_BY_AGENT, errMsg);
                    } else {
                        onSubmit.onFail(Url.ADD_CUSTOMER_BY_AGENT, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.ADD_CUSTOMER_BY_AGENT, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.ADD_CUSTOMER_BY_AGENT, "Something went wrong");
            }
        });

    }

    /**
     * Creates an agent linked to the owner through shop_owner_id. Like addCustomer, it needs a
     * non-null owner model and passes the server's Message on success.
     */
    public static void addAgent(final Context context, final AgentModel agentModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("name", agentModel.getAgentName());
        queryParams.put("mobileNo", agentModel.getAgentMobileNo());
        queryParams.put("address", agentModel.getAgentAddress());
        // This operation names the owner key shop_owner_id, while addCustomer uses owner_id. Each
        // key must match what its own operation reads.
        queryParams.put("shop_owner_id", agentModel.getOwnerModel().getOwnerId());

        Call<JsonElement> call =
                requestInterface.operation(Url.ADD_AGENT, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {

                        onSubmit.onSuccess(Url.ADD_AGENT, errMsg);
                    } else {
                        onSubmit.onFail(Url.ADD_AGENT, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.ADD_AGENT, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.ADD_AGENT, "Something went wrong");
            }
        });

    }

    /**
     * Sends the product's details, including four image address slots. Each slot is put even when
     * the model holds nothing for it, so the map always carries all ten keys.
     */
    public static void addProduct(final Context context, final ProductModel productModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("product_name", productModel.getProductName());
        // getCategoryModel and, below, getOwnerModel must both be non-null, or the map building
        // throws before any request.
        queryParams.put("category_id", productModel.getCategoryModel().getCategoryId());
        queryParams.put("type", productModel.getType());
        queryParams.put("url1", productModel.getUrl1());
        queryParams.put("url2", productModel.getUrl2());
        queryParams.put("url3", productModel.getUrl3());
        queryParams.put("url4", productModel.getUrl4());
        // Weight is turned into text with String.valueOf. For example, a numeric weight of 12.5 is
        // sent as 12.5.
        queryParams.put("weight", String.valueOf(productModel.getWeight()));
        queryParams.put("hallmark", productModel.getHallmark());
        queryParams.put("owner_id", productModel.getOwnerModel().getOwnerId());

        Call<JsonElement> call =
                requestInterface.operation(Url.ADD_PRODUCT, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {

                        onSubmit.onSuccess(Url.ADD_PRODUCT, errMsg);
                    } else {
                        onSubmit.onFail(Url.ADD_PRODUCT, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.ADD_PRODUCT, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.ADD_PRODUCT, "Something went wrong");
            }
        });

    }

    /**
     * Sends the same ten fields as addProduct, plus product_id to pick the row, to the edit
     * operation.
     */
    public static void updateProduct(final Context context, final ProductModel productModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("product_name", productModel.getProductName());
        queryParams.put("category_id", productModel.getCategoryModel().getCategoryId());
        queryParams.put("type", productModel.getType());
        queryParams.put("url1", productModel.getUrl1());
        queryParams.put("url2", productModel.getUrl2());
        queryParams.put("url3", productModel.getUrl3());
        queryParams.put("url4", productModel.getUrl4());
        queryParams.put("weight", String.valueOf(productModel.getWeight()));
        queryParams.put("hallmark", productModel.getHallmark());
        queryParams.put("owner_id", productModel.getOwnerModel().getOwnerId());
        // product_id is the only key that addProduct does not send. The other keys carry the
        // edited values.
        queryParams.put("product_id", productModel.getProductId());

        Call<JsonElement> call =
                requestInterface.operation(Url.EDIT_PRODUCT, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    // Success here is status 1 only. Any other value, including Success, goes to
                    // onFail with the server's Message.
                    if (status.equalsIgnoreCase("1")) {

                        onSubmit.onSuccess(Url.EDIT_PRODUCT, errMsg);
                    } else {
                        onSubmit.onFail(Url.EDIT_PRODUCT, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.EDIT_PRODUCT, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.EDIT_PRODUCT, "Something went wrong");
            }
        });

    }

    /**
     * Lists products for one owner and one category, with both ids read from the product model's
     * nested models.
     */
    public static void getProductListByCategory(final Context context, final ProductModel productModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("owner_id", productModel.getOwnerModel().getOwnerId());
        queryParams.put("category_id", productModel.getCategoryModel().getCategoryId());

        Call<JsonElement> call =
                requestInterface.operation(Url.GET_PRODUCTS_BY_CATEGORY, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    // No Data check is made, so a Success entry with no Data array still reaches
                    // onSuccess. The caller must allow for that when parsing.
                    if (status.equalsIgnoreCase("Success")) {

                        onSubmit.onSuccess(Url.GET_PRODUCTS_BY_CATEGORY, jsonObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_PRODUCTS_BY_CATEGORY, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_PRODUCTS_BY_CATEGORY, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_PRODUCTS_BY_CATEGORY, "Something went wrong");
            }
        });

    }

    /**
     * Lists the favourite products for one owner id. The Success test and the whole-entry payload
     * work as in the category product list.
     */
    public static void getAllFavourites(final Context context, final OwnerModel ownerModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("owner_id", ownerModel.getOwnerId());

        Call<JsonElement> call =
                requestInterface.operation(Url.GET_FAVOURITE_PRODUCTS, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {

                        onSubmit.onSuccess(Url.GET_FAVOURITE_PRODUCTS, jsonObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_FAVOURITE_PRODUCTS, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_FAVOURITE_PRODUCTS, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_FAVOURITE_PRODUCTS, "Something went wrong");
            }
        });


    }

    /**
     * Sends the opposite of the product's current liked flag: an unliked product sends likes 1,
     * and a liked one sends 0. productModel itself is not changed here.
     */
    public static void setFavouriteStatus(final Context context, final ProductModel productModel, final OwnerModel ownerModel) {
        String likes = "1";
        if (productModel.getLiked()){
            likes = "0";
        }
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("owner_id", ownerModel.getOwnerId());
        queryParams.put("product_id", productModel.getProductId());
        // likes is always 0 or 1 as text, chosen above.
        queryParams.put("likes", likes);

        Call<JsonElement> call =
                requestInterface.operation(Url.SET_FAVOURITE_STATUS, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    // the outcome is only logged, not reported to the caller
                    jsonObj.getString("status");
                    jsonObj.getString("Message");

                    // Reached only when both fields exist. Otherwise the catch prints the trace,
                    // and nothing else happens.
                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
            }
        });

    }

    /**
     * Sends only the owner and product ids, with no likes value, to a separate operation. Like
     * setFavouriteStatus, it takes no listener.
     */
    public static void setDisLike(final Context context, final ProductModel productModel, final OwnerModel ownerModel) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("owner_id", ownerModel.getOwnerId());
        queryParams.put("product_id", productModel.getProductId());

        Call<JsonElement> call =
                requestInterface.operation(Url.SET_DISLIKE, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    // the outcome is only logged, not reported to the caller
                    jsonObj.getString("status");
                    jsonObj.getString("Message");

                    // As above, the reply is logged only when it has result, status and Message.
                    // Any other shape just prints a trace.
                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
            }
        });

    }

    /**
     * Uploads the image bytes as a multipart POST through Volley instead of Retrofit. With status
     * 1, the listener gets the reply's data field. Every failure path, including HTTP errors,
     * sends the fixed text error.
     */
    public static void imageUploadApi(final Context context, final ImageModel imageModel, final OnSubmit onSubmit) {

        // Volley needs a full address here, so this constant cannot be a path relative to a base
        // address. The same constant is also the tag handed back to the listener.
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, Url.IMAGE_UPLOAD, new com.android.volley.Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // new String(bytes) uses the platform default charset, which on Android is UTF-8.
                // This reply is read as a flat object with top-level status and data, not the
                // result array used elsewhere.
                String resultResponse = new String(response.data);
                try {
                    JSONObject object = new JSONObject(resultResponse);
                    String state = object.getString("status");
                    // Compared as text. Android's getString converts a numeric 1 to the text 1, so
                    // both forms match.
                    if( state.equalsIgnoreCase("1")) {
                        String url = object.getString("data");
                        onSubmit.onSuccess(Url.IMAGE_UPLOAD, url);
                    }else{
                        onSubmit.onFail(Url.IMAGE_UPLOAD, "error");
                    }

                    // Only replies that parsed are logged here. Parse errors are printed in the
                    // catch instead.
                    Log.d("Resp","Succ:" +object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.IMAGE_UPLOAD, "error");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for connection errors, for timeouts after the retry, and for
                // non-2xx replies. The listener is told before the error is logged.
                onSubmit.onFail(Url.IMAGE_UPLOAD, "error");
                Log.d("Resp","Err:" +error.toString());
                error.printStackTrace();
            }
        })

        {
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                params.put("image", new DataPart(imageModel.getImageName(), imageModel.getImageBytes(), "image/jpeg"));

                return params;
            }
        };

        // Volley's defaults are one retry and a multiplier of 1. The first attempt therefore waits
        // 5000 ms, and the retry waits 5000 + 5000 × 1 = 10000 ms before the error listener runs.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue serves every upload, so its dispatcher threads are started only once.
        if (mRequestQueue == null) {
            // The application context is used because the queue lives in a static field, so it
            // holds no reference to a short-lived screen. Creating it once avoids starting new
            // network threads for each upload.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // add returns at once. Volley's threads send the request, and by default the listeners run
        // on the main thread.
        mRequestQueue.add(multipartRequest);

    }

    /**
     * Lists orders for one owner id. On Success, the whole result entry is passed on without a
     * Data check.
     */
    public static void getOrderList(final Context context, final OwnerModel ownerModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("owner_id", ownerModel.getOwnerId());

        Call<JsonElement> call =
                requestInterface.operation(Url.GET_ORDERS, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {

                        onSubmit.onSuccess(Url.GET_ORDERS, jsonObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_ORDERS, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_ORDERS, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_ORDERS, "Something went wrong");
            }
        });

    }

    /**
     * Same as getOrderList, but keyed by agent_id, which is sent as given.
     */
    public static void getAgentOrderList(final Context context, final String agent_id, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("agent_id", agent_id);

        Call<JsonElement> call =
                requestInterface.operation(Url.GET_AGENT_ORDERS, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {

                        onSubmit.onSuccess(Url.GET_AGENT_ORDERS, jsonObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_AGENT_ORDERS, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_AGENT_ORDERS, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_AGENT_ORDERS, "Something went wrong");
            }
        });

    }

    /**
     * Deletes by product_id together with the owner id from the product's owner model. Success is
     * status Success, unlike updateProduct's 1, and the payload is the server's Message.
     */
    public static void deleteProduct(final Context context, final ProductModel productModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("owner_id", productModel.getOwnerModel().getOwnerId());
        queryParams.put("product_id", productModel.getProductId());

        Call<JsonElement> call =
                requestInterface.operation(Url.DELETE_PRODUCT, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("Success")) {

                        onSubmit.onSuccess(Url.DELETE_PRODUCT, errMsg);
                    } else {
                        onSubmit.onFail(Url.DELETE_PRODUCT, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.DELETE_PRODUCT, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.DELETE_PRODUCT, "Something went wrong");
            }
        });

    }

    /**
     * Lists the agents of one owner, sent as shop_owner_id. Success is status 1. The check below
     * only requires Data to exist, so an empty array still succeeds, unlike the category call,
     * which needs one element.
     */
    public static void getAgentList(final Context context, final OwnerModel ownerModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("shop_owner_id", ownerModel.getOwnerId());

        Call<JsonElement> call =
                requestInterface.operation(Url.GET_AGENT_LIST, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("1")) {
                        // throws if the list is missing
                        jsonObj.getJSONArray("Data");

                        // The whole entry is passed on, so the caller reads the agents from its
                        // Data array.
                        onSubmit.onSuccess(Url.GET_AGENT_LIST, jsonObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_AGENT_LIST, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_AGENT_LIST, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_AGENT_LIST, "Something went wrong");
            }
        });

    }

    /**
     * Lists the owner's customers with the same rules as getAgentList: status 1, a Data array that
     * must exist but may be empty, and the whole entry as payload.
     */
    public static void getCustomerList(final Context context, final OwnerModel ownerModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("shop_owner_id", ownerModel.getOwnerId());

        Call<JsonElement> call =
                requestInterface.operation(Url.GET_OWNER_CUSTOMER_LIST, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("1")) {
                        // throws if the list is missing
                        jsonObj.getJSONArray("Data");

                        onSubmit.onSuccess(Url.GET_OWNER_CUSTOMER_LIST, jsonObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_OWNER_CUSTOMER_LIST, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_OWNER_CUSTOMER_LIST, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_OWNER_CUSTOMER_LIST, "Something went wrong");
            }
        });

    }

    /**
     * Lists the customers tied to one agent. The success rules match getCustomerList: status 1 and
     * a Data array that must exist.
     */
    public static void getAgentCustomerList(final Context context, final String agent_id, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("agent_id", agent_id);

        Call<JsonElement> call =
                requestInterface.operation(Url.GET_AGENT_CUSTOMER_LIST, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("1")) {
                        // throws if the list is missing
                        jsonObj.getJSONArray("Data");

                        onSubmit.onSuccess(Url.GET_AGENT_CUSTOMER_LIST, jsonObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_AGENT_CUSTOMER_LIST, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_AGENT_CUSTOMER_LIST, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_AGENT_CUSTOMER_LIST, "Something went wrong");
            }
        });

    }

    /**
     * Fetches the likes report for one owner. Status 1 means success, and the whole entry is
     * passed on with no Data check.
     */
    public static void getLikesReport(final Context context, final OwnerModel ownerModel, final OnSubmit onSubmit) {
        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("shop_owner_id", ownerModel.getOwnerId());

        Call<JsonElement> call =
                requestInterface.operation(Url.GET_LIKES_REPORTS, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));

                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    String status = jsonObj.getString("status");
                    String errMsg = jsonObj.getString("Message");

                    if (status.equalsIgnoreCase("1")) {

                        onSubmit.onSuccess(Url.GET_LIKES_REPORTS, jsonObj.toString());
                    } else {
                        onSubmit.onFail(Url.GET_LIKES_REPORTS, errMsg);

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    onSubmit.onFail(Url.GET_LIKES_REPORTS, "Something went wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                Log.d("Resp", t.toString());
                onSubmit.onFail(Url.GET_LIKES_REPORTS, "Something went wrong");
            }
        });

    }

    /**
     * isEnabled must be non-null, because the if below unboxes it before any request is built.
     * true sends status 1, and false sends 0.
     */
    public static void changeAgentLoginStatus(final Context context, final String agentId, final Boolean isEnabled, final OnSubmit onSubmit) {

        RequestInterface requestInterface = RetrofitClient.getApiClient().create(RequestInterface.class);
        Map<String, String> queryParams = new HashMap<>();

        queryParams.put("agent_id", agentId);
        if (isEnabled){
            queryParams.put("status", "1");
        }else{
            queryParams.put("status", "0");
        }

        Call<JsonElement> call =
                requestInterface.operation(Url.CHANGE_AGENT_LOGIN_STATUS, queryParams);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                try {

                    JSONObject jsonObject = new JSONObject(String.valueOf(response.body()));
                    JSONObject jsonObj = jsonObject.getJSONArray("result").getJSONObject(0);

                    // The result is decided by Message, not by the status field. This reply is not
                    // required to have a status.
                    String status = jsonObj.getString("Message");

                    // Only Status Updated, in any case, succeeds. For example, a Message of status
                    // updated goes to onSuccess, while Updated goes to onFail. Either way the
                    // listener gets fixed wording, not the server's text.
                    if (status.equalsIgnoreCase("Status Updated")) {
                        onSubmit.onSuccess(Url.CHANGE_AGENT_LOGIN_STATUS, "status changed");

                    } else {
                        onSubmit.onFail(Url.CHANGE_AGENT_LOGIN_STATUS, "Something went wrong. Please try again");

                    }

                    Log.d("Resp", jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply missing result or Message ends here with the generic text.
                    onSubmit.onFail(Url.CHANGE_AGENT_LOGIN_STATUS, "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The throwable is neither logged nor passed on here, so the only trace of the
                // failure is the listener call.
                onSubmit.onFail(Url.CHANGE_AGENT_LOGIN_STATUS, "Something went wrong");

            }
        });

    }
}
