/*
 * Runs the product screens under Robolectric as owner kumar, whose owner id is 1. The tests cover
 * browsing a category by gold or silver type, searching and favouriting, and viewing, editing and
 * deleting an own product. They also cover adding a product with a picture that is uploaded first.
 * Each test checks both the screen text and the rows SERVER holds afterwards, polling with waitFor
 * while replies arrive. Screens are entered with follow, and close followed by back returns to the
 * previous screen, whose list is then awaited again.
 */
package com.caldalin.justhallmark;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.caldalin.justhallmark.activity.OwnerDashboardActivity;
import com.caldalin.justhallmark.activity.ProductInfoActivity;
import com.caldalin.justhallmark.activity.ProductListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductTest extends AppTest {

    @Test
    public void categoryListsItsProductsByTypeWithPrices() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        clickIn(dashboard, "Rings", R.id.category_card);
        ProductListActivity gold = follow(dashboard);
        waitFor(() -> screen(gold).contains("P1 | Lotus Ring"));
        String list = screen(gold);
        // The exact text fixes the price format and the like count shown under each product line.
        assertTrue(list, list.contains("P1 | Lotus Ring\nRs: 56235.0 INR\n1 Likes\n"));
        assertTrue(list, list.contains("P4 | Peacock Ring\nRs: 45291.2 INR\n"));
        assertTrue(list, list.contains("P5 | Classic Band"));
        // Toe Ring is absent under the gold type and appears only once the silver type is chosen
        // below.
        assertFalse(list, list.contains("Toe Ring"));

        // Search matches the product code as well as the name, regardless of case: "p4" finds P4
        // and "lotus" finds Lotus Ring.
        search(gold, "p4");
        assertTrue(screen(gold).contains("Peacock Ring") && !screen(gold).contains("Lotus Ring"));
        search(gold, "lotus");
        assertTrue(screen(gold).contains("Lotus Ring") && !screen(gold).contains("Peacock Ring"));

        clickIn(gold, "Lotus Ring", R.id.img_favourite);
        // The favourite reaches the server asynchronously, so the favourites table is polled for
        // owner 1 and product 1.
        waitFor(() -> SERVER.table("favourites").stream().anyMatch(f -> f.get("owner_id").equals("1") && f.get("product_id").equals("1")));

        // Closing the list and going back reaches the dashboard again, so a new list can be opened
        // with the other type.
        close(gold);
        back(dashboard);
        ((RadioButton) dashboard.findViewById(R.id.radio_silver)).performClick();
        clickIn(dashboard, "Rings", R.id.category_card);
        ProductListActivity silver = follow(dashboard);
        waitFor(() -> screen(silver).contains("P2 | Toe Ring"));
        assertFalse(screen(silver).contains("Lotus Ring"));
    }

    @Test
    public void ownProductCanBeEditedAndDeletedOthersCannot() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        clickIn(dashboard, "Bangles", R.id.category_card);
        ProductListActivity list = follow(dashboard);
        waitFor(() -> screen(list).contains("P7 | Temple Bangle"));

        // Temple Bangle belongs to another shop, so its info screen hides the owner actions.
        clickIn(list, "Temple Bangle", R.id.product_card);
        ProductInfoActivity other = follow(list);
        assertTrue(screen(other).contains("Shop: Lakshmi Gold House"));
        assertEquals(View.GONE, other.findViewById(R.id.layout_owner_actions).getVisibility());
        close(other);
        back(list);

        clickIn(list, "Plain Bangle", R.id.product_card);
        ProductInfoActivity info = follow(list);
        // For an own product the text ends with the Edit and Delete actions.
        assertTrue(screen(info), screen(info).contains("P6 | Plain Bangle\nRs: 67462.0 INR\nWeight: 12.0 gm\nHallmark: 916\n"
                + "Category: Bangles\nShop: Kumar Jewellers\nEdit\nDelete\n"));
        assertEquals(3, ((ViewPager) info.findViewById(R.id.view_pager)).getAdapter().getCount());
        info.findViewById(R.id.btn_edit).performClick();
        // idle lets the edit form appear before it is filled.
        idle();
        fill(info, R.id.ti_product_name, "Plain Bangle Deluxe");
        info.findViewById(R.id.btn_add_product).performClick();
        waitFor(info::isFinishing);
        // Fields the edit did not touch, such as url4, must keep their stored values.
        assertTrue(SERVER.table("products").stream().anyMatch(p -> p.get("product_name").equals("Plain Bangle Deluxe")
                && p.get("url4").equals("plain_bangle_4.jpg")));
        close(info);
        back(list);
        // After back the list must show the new name, so it reloads from the server.
        waitFor(() -> screen(list).contains("P6 | Plain Bangle Deluxe"));

        clickIn(list, "Plain Bangle Deluxe", R.id.product_card);
        ProductInfoActivity again = follow(list);
        again.findViewById(R.id.btn_delete).performClick();
        waitFor(again::isFinishing);
        // On success the info screen finishes and leaves this toast.
        assertEquals("Product Deleted Successfully", ShadowToast.getTextOfLatestToast());
        close(again);
        back(list);
        // The renamed bangle is gone from the list, while the other shop's Temple Bangle stays.
        waitFor(() -> !screen(list).contains("Plain Bangle"));
        assertTrue(screen(list).contains("Temple Bangle"));
    }

    @Test
    public void addedProductIsUploadedWithItsPicture() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        drawer(dashboard, R.id.tx_add_products);
        fill(dashboard, R.id.ti_product_name, "Mango Necklace", R.id.ti_product_type, "gold", R.id.ti_weight, "15", R.id.ti_hallmark, "916");
        // Without a picture the add button only shows a toast and posts nothing.
        dashboard.findViewById(R.id.btn_add_product).performClick();
        assertEquals("Please upload at least one product image", ShadowToast.getTextOfLatestToast());

        // The camera's file goes through the app's FileProvider
        dashboard.findViewById(R.id.img_product1).performClick();
        // Item 0 of the picture dialog is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pickPicture(dashboard);
        // The camera's file is written under the app's external files folder, and the first file
        // found there must not be empty.
        File[] stored = new File(Environment.getExternalStorageDirectory(), "Android/data/com.caldalin.justhallmark/Files").listFiles();
        assertTrue(stored[0].length() > 0);

        // The form that follows has no stored categories to offer
        prefs().edit().putString("category_list", "[]").commit();
        // This add still succeeds with category 1, because the form in use was built before
        // category_list was emptied; the empty list affects only the form shown after it.
        dashboard.findViewById(R.id.btn_add_product).performClick();
        waitFor(() -> screen(dashboard).contains("Product Added Successfully"));
        List<Map<String, String>> products = SERVER.table("products");
        Map<String, String> product = products.get(products.size() - 1);
        assertEquals("Mango Necklace", product.get("product_name"));
        assertEquals("1", product.get("category_id"));
        assertEquals("gold", product.get("type"));
        // The weight typed as "15" is sent as the float text 15.0.
        assertEquals("15.0", product.get("weight"));
        assertEquals("1", product.get("shop_owner_id"));
        // url1 is the file name returned by the upload: product_ followed by a number.
        assertTrue(product.get("url1"), product.get("url1").matches("product_\\d+\\.jpeg"));

        fill(dashboard, R.id.ti_product_name, "Leaf Chain", R.id.ti_weight, "9");
        pickPicture(dashboard);
        dashboard.findViewById(R.id.btn_add_product).performClick();
        // The refreshed form has no category to offer, so the second product is refused and the
        // last row is still Mango Necklace.
        assertEquals("Please select a category", ShadowToast.getTextOfLatestToast());
        assertEquals("Mango Necklace", products.get(products.size() - 1).get("product_name"));
    }

    /** The user picks a picture from the gallery for the first image, and it is uploaded. */
    private static void pickPicture(OwnerDashboardActivity dashboard) {
        dashboard.findViewById(R.id.img_product1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The gallery item starts an ACTION_PICK for a result, which the test answers itself
        // below.
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG serves as the picked picture; it is registered under the content Uri so
        // the app can read it through its ContentResolver.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(dashboard.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The progress dialog shown for the upload is taken right after the result is delivered,
        // and its closing marks the end of the upload.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }
}
