/*
 * Holds the backend endpoint addresses, each built by appending a path to BASE_URL. Because they
 * are static final, all of them are fixed when the class is first loaded. A base_url property set
 * after that point has no effect on them.
 */
package com.caldalin.justhallmark.util;

public class Url {
    /**
     * This must end with "/", because every constant below appends a path with no leading slash,
     * such as "get_rate.php". The system property "base_url" points it at another backend.
     */
    public static final String BASE_URL = System.getProperty("base_url", "https://jewelry-backend.example/");
    public static final String IMAGE_UPLOAD = BASE_URL + "product-img.php";
    /**
     * This path and the two admin-panel image paths end with "/", so an image file name can be
     * appended directly.
     */
    public static final String IMAGE_PATH = BASE_URL + "images/";
    public static final String ADMIN_IMAGE_PATH = BASE_URL + "admin-panel/product_images/";
    public static final String CATEGORY_IMAGE_PATH = BASE_URL + "admin-panel/category_images/";
    /**
     * Adding, editing and deleting products use three separate scripts, so a change to the backend
     * path must be made in each constant.
     */
    public static final String ADD_PRODUCT = BASE_URL + "insert_product.php";
    public static final String EDIT_PRODUCT = BASE_URL + "edit_product.php";
    public static final String DELETE_PRODUCT = BASE_URL + "delete_product.php";
    public static final String SET_FAVOURITE_STATUS = BASE_URL + "add_ownerFavourite.php";
    public static final String SET_DISLIKE = BASE_URL + "removeFromFavourite.php";

    public static final String OWNER_LOGIN = BASE_URL + "shopOwnerLogin.php";
    public static final String OWNER_REGISTER = BASE_URL + "insert_shopOwnerRegistration.php";
    public static final String ADD_CUSTOMER = BASE_URL + "add_customer.php";
    public static final String ADD_CUSTOMER_BY_AGENT = BASE_URL + "add_agentcustomer.php";
    public static final String ADD_AGENT = BASE_URL + "add_agent.php";
    public static final String AGENT_LOGIN = BASE_URL + "agent_loginList.php";
    public static final String GET_ORDERS = BASE_URL + "get_allOrders.php";
    public static final String GET_AGENT_ORDERS = BASE_URL + "get_allOrdersFromAgent.php";
    public static final String GET_CATEGORY_LIST = BASE_URL + "get_category.php";
    public static final String GET_PRODUCTS_BY_CATEGORY = BASE_URL + "get_productByCategory.php";
    public static final String GET_FAVOURITE_PRODUCTS = BASE_URL + "get_allFavourites.php";

    public static final String GET_AGENT_LIST = BASE_URL + "agent_report.php";
    public static final String GET_AGENT_CUSTOMER_LIST = BASE_URL + "agent_customer_report.php";
    public static final String GET_OWNER_CUSTOMER_LIST = BASE_URL + "customer_report.php";
    public static final String CHANGE_AGENT_LOGIN_STATUS = BASE_URL + "disable_agent.php";
    public static final String GET_LIKES_REPORTS = BASE_URL + "getShopowner_Cust_prodLikeInfo.php";
    public static final String GET_RATE = BASE_URL + "get_rate.php";
}
