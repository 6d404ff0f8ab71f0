/*
 * Drives the app's start and sign-in screens under Robolectric against SERVER, whose tables the
 * tests read and change directly, both to cause failures and to check what the app wrote. Each
 * test opens an activity, acts on its views, and waits for the asynchronous reply with waitFor. It
 * then asserts on toasts, field errors, shared preferences and the next started activity. Helpers
 * such as open, clickIn, fill, signIn and follow are inherited from AppTest.
 */
package com.caldalin.justhallmark;

import android.content.Intent;
import android.view.View;

import com.caldalin.justhallmark.activity.OwnerDashboardActivity;
import com.caldalin.justhallmark.activity.OwnerLoginActivity;
import com.caldalin.justhallmark.activity.OwnerRegistrationActivity;
import com.caldalin.justhallmark.activity.SelectAppTypeActivity;
import com.caldalin.justhallmark.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void splashStoresTheCategoriesAndOpensLogin() {
        // The rows are copied first, because they are cleared from the table next and must be put
        // back before Retry is pressed.
        List<Map<String, String>> categories = new ArrayList<>(SERVER.table("categories"));
        // With no categories the splash does not move on; it shows the error text with a Retry
        // action.
        SERVER.table("categories").clear();
        SplashActivity splash = open(SplashActivity.class, null);
        waitFor(() -> screen(splash).contains("Something went wrong\nRetry"));

        SERVER.table("categories").addAll(categories);
        // The retry finds the restored rows, stores them in preferences and finishes the splash.
        clickIn(splash, "Retry", R.id.snackbar_action);
        waitFor(splash::isFinishing);
        String stored = prefs().getString("category_list", "");
        // Passing stored as the message shows the whole stored string if the check fails.
        assertTrue(stored, stored.contains("Rings") && stored.contains("admin-panel/category_images/rings.png"));
        assertEquals(OwnerLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectingTheShopOwnerOpensLogin() {
        SelectAppTypeActivity select = open(SelectAppTypeActivity.class, null);
        // Continue with no card chosen only shows a toast and starts nothing.
        select.findViewById(R.id.btn_continue).performClick();
        assertEquals("Please select the user type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        select.findViewById(R.id.shop_owner_card).performClick();
        select.findViewById(R.id.btn_continue).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(OwnerLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registrationStoresTheOwnerAndReturnsToLogin() {
        grantDevice();
        OwnerRegistrationActivity form = open(OwnerRegistrationActivity.class, null);
        // An empty form is not sent; it only sets field errors, and two of them are checked here.
        form.findViewById(R.id.btn_register).performClick();
        assertEquals("Please enter owner name", error(form, R.id.ti_shop_owner_name).toString());
        assertEquals("Please enter correct mobile no", error(form, R.id.ti_contact_number).toString());

        // "kumar" is already a username in the owners table, so the first post is refused and the
        // form stays open.
        fill(form, R.id.ti_shop_owner_name, "Priya Raman", R.id.ti_shop_name, "Priya Jewels", R.id.ti_shop_address, "1 Car Street",
                R.id.ti_contact_number, "9444444444", R.id.ti_alternate_contact_number, "9444444445",
                R.id.ti_hall_mark_number, "HM3003", R.id.ti_gst_number, "33CCCCC3333C3Z3",
                R.id.ti_username, "kumar", R.id.ti_password, "secret", R.id.ti_confirm_password, "secret");
        form.findViewById(R.id.btn_register).performClick();
        // The expected text begins with a space, and the comparison is exact.
        waitFor(() -> " Username already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        // Only the username changes; the other fields keep the values filled in above.
        fill(form, R.id.ti_username, "priya");
        form.findViewById(R.id.btn_register).performClick();
        waitFor(form::isFinishing);
        assertEquals(OwnerLoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The new owner is read as the last row, since rows are appended.
        Map<String, String> owner = SERVER.table("owners").get(SERVER.table("owners").size() - 1);
        assertEquals("priya", owner.get("username"));
        assertEquals("Priya Jewels", owner.get("shop_name"));
        assertEquals("356938035643809", owner.get("imei"));
    }

    @Test
    public void ownerLogsInToTheDashboard() {
        OwnerLoginActivity login = loginScreen();
        // A wrong password shows this fixed toast and keeps the login screen open.
        tryLogin(login, "kumar", "wrong");
        waitFor(() -> "Login failed. Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        tryLogin(login, "kumar", "kumar123");
        waitFor(login::isFinishing);
        OwnerDashboardActivity dashboard = follow(login);
        assertEquals("Kumar Jewellers", title(dashboard));
        // The default of true makes this check fail if isAgent was never written.
        assertFalse(prefs().getBoolean("isAgent", true));
        // The stored owner JSON names its id field mOwnerId, and kumar's id is 1.
        assertTrue(prefs().getString("owner_object", "").contains("\"mOwnerId\":\"1\""));
    }

    @Test
    public void agentLogsInByMobileNumberWithoutTheOwnerEntries() {
        // Here signIn is given an agent's mobile number and no password.
        OwnerDashboardActivity dashboard = signIn("9000000001", null);
        assertEquals("Kumar Jewellers", title(dashboard));
        assertEquals("1", prefs().getString("agent_id", ""));
        // For an agent, the owner-only drawer entries for adding products and agents, likes and
        // the agent list are hidden, while orders stays visible.
        for (int id : new int[]{R.id.tx_add_products, R.id.tx_add_agent, R.id.tx_likes, R.id.tx_agent_list}) {
            assertEquals(View.GONE, dashboard.findViewById(R.id.nav_view).findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.nav_view).findViewById(R.id.tx_orders).getVisibility());
    }
}
