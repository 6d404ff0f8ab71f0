/*
 * Drives the dashboard end to end through Robolectric against the seeded backend set up in
 * AppTest. Each test signs in as an owner, with username and password, or as an agent, with a
 * mobile number only, then taps drawer entries and reads the screen text. Network answers arrive
 * asynchronously, so checks after a request go through waitFor, and checks on backend state read
 * SERVER tables directly. Several tests sign in twice, once per role, to show that an owner and an
 * agent each see only their own orders, customers or shop.
 */
package com.caldalin.justhallmark;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.RadioButton;

import com.caldalin.justhallmark.activity.OwnerDashboardActivity;
import com.caldalin.justhallmark.activity.OwnerLoginActivity;
import com.caldalin.justhallmark.fragment.OrdersFragment;
import com.caldalin.justhallmark.util.Url;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    @Test
    public void homeShowsTheRatesAndCategoriesAndStoresTheProductType() {
        // signIn has already waited for the gold_rate pref, so the home screen shows both per-gram
        // rates and the category grid.
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        String home = screen(dashboard);
        assertTrue(home, home.contains("5000/gm INR\n") && home.contains("6000/gm INR\n"));
        assertTrue(home, home.contains("Rings\n") && home.contains("Chains\n") && home.contains("Bangles\n"));
        // The two rates on screen are also stored as floats under gold_rate and gold_rate_24k.
        assertEquals(5000f, prefs().getFloat("gold_rate", 0), 0);
        assertEquals(6000f, prefs().getFloat("gold_rate_24k", 0), 0);

        // The search filter ignores case: "BAN" keeps Bangles and drops Rings.
        search(dashboard, "BAN");
        home = screen(dashboard);
        assertTrue(home, home.contains("Bangles\n") && !home.contains("Rings\n"));

        // product_type starts as "Gold", and the silver radio button rewrites it at once.
        assertEquals("Gold", prefs().getString("product_type", ""));
        ((RadioButton) dashboard.findViewById(R.id.radio_silver)).performClick();
        assertEquals("Silver", prefs().getString("product_type", ""));
    }

    @Test
    public void staticScreensShareAndBack() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        drawer(dashboard, R.id.tx_offers);
        assertTrue(screen(dashboard).contains("Offers\nThere are no offers right now."));
        drawer(dashboard, R.id.tx_make_my_design);
        assertTrue(screen(dashboard).contains("Make My Design\nShare your own design"));
        drawer(dashboard, R.id.tx_recently_added);
        assertTrue(screen(dashboard).contains("Recently Added\nThe newest designs"));

        // Three static screens were opened, yet one back press returns to the "home" fragment with
        // the shop name back in the title; a second back press finishes the dashboard.
        dashboard.onBackPressed();
        idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        assertEquals("Kumar Jewellers", title(dashboard));
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());

        // The drawer still starts the share chooser after finishing. The share text is read from
        // the intent wrapped in the chooser's EXTRA_INTENT.
        drawer(dashboard, R.id.tx_share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.caldalin.goldbusiness", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ordersOfTheShopAndOfTheAgent() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        drawer(dashboard, R.id.tx_orders);
        // Waiting for the later order means both rows have loaded. The seeded third order belongs
        // to another shop and must not appear.
        waitFor(() -> screen(dashboard).contains("Order Id: 2"));
        String orders = screen(dashboard);
        assertTrue(orders, orders.contains("Order Id: 1\nP1 | Lotus Ring \n(Wt: 10.0 gm | Cat: Rings)\nAsha\nContact: 9111111111\n"));
        // The price line comes from Constants.getProductPrice applied in the app to the 10 gm
        // weight and the shop owner id, not from the answer.
        assertTrue(orders, orders.contains("Ordered On: 2026-11-20\nPrice: 56235.0 Rs.\nstatus: pending\n"));
        assertFalse(orders, orders.contains("Order Id: 3"));

        // The orders fragment is replaced by likes and then handed a late answer directly. The
        // likes list must still load, so an answer reaching a fragment no longer on screen leaves
        // the dashboard working.
        OrdersFragment kept = (OrdersFragment) dashboard.getSupportFragmentManager().findFragmentByTag("orders");
        drawer(dashboard, R.id.tx_likes);
        kept.onSuccess(Url.GET_ORDERS, "{\"Data\":[{\"cust_name\":\"Asha\",\"cust_mobile\":\"9111111111\",\"cust_address\":\"x\","
                + "\"category\":\"Rings\",\"weight\":\"10\",\"product_id\":\"1\",\"product_name\":\"Lotus Ring\",\"url1\":\"a.jpg\","
                + "\"shop_owner_id\":\"1\",\"order_id\":\"9\",\"order_date\":\"2026-11-20\"}]}");
        waitFor(() -> screen(dashboard).contains("Bala"));

        // The agent sees order 2 but not order 1, because the agent branch of OrdersFragment asks
        // for the agent's own orders.
        OwnerDashboardActivity agent = signIn("9000000001", null);
        drawer(agent, R.id.tx_orders);
        waitFor(() -> screen(agent).contains("Order Id: 2"));
        assertFalse(screen(agent).contains("Order Id: 1"));
    }

    @Test
    public void likesOfTheShopsProducts() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        drawer(dashboard, R.id.tx_likes);
        waitFor(() -> screen(dashboard).contains("Bala"));
        String likes = screen(dashboard);
        // Each row reads the customer's name and mobile, "liked", then the product code and name;
        // a like from another shop's customer is excluded.
        assertTrue(likes, likes.contains("Asha (9111111111)  liked \nP1 | Lotus Ring\n"));
        assertTrue(likes, likes.contains("Bala (9222222222)  liked \nP3 | Rope Chain\n"));
        assertFalse(likes, likes.contains("Chitra"));
    }

    @Test
    public void customersOfTheShopAndOfTheAgent() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        drawer(dashboard, R.id.tx_customer_list);
        // The lower-case search "asha" still matches the capitalised name and hides the other
        // customer.
        waitFor(() -> screen(dashboard).contains("Bala | 9222222222"));
        assertTrue(screen(dashboard).contains("Asha | 9111111111\n5 North Street, Madurai\n"));
        assertFalse(screen(dashboard).contains("Chitra"));
        search(dashboard, "asha");
        assertFalse(screen(dashboard).contains("Bala"));
        assertTrue(screen(dashboard).contains("Asha"));

        OwnerDashboardActivity agent = signIn("9000000001", null);
        drawer(agent, R.id.tx_customer_list);
        waitFor(() -> screen(agent).contains("Bala | 9222222222"));
        // The agent's list holds only that agent's customer, not every customer of the shop.
        assertFalse(screen(agent).contains("Asha"));
    }

    @Test
    public void agentsOfTheShopAndSwitchingOneOff() {
        // A second owner is used, and its agent list excludes agents of other shops.
        OwnerDashboardActivity dashboard = signIn("lakshmi", "lakshmi123");
        drawer(dashboard, R.id.tx_agent_list);
        waitFor(() -> screen(dashboard).contains("Kavya | 9000000002\n8 River View, Trichy\n"));
        assertFalse(screen(dashboard).contains("Suresh"));

        // Flipping the switch in that agent's row updates the backend: row index 1 of the agents
        // table is that agent, and its status becomes "0".
        clickIn(dashboard, "Kavya", R.id.switch_agent_status);
        waitFor(() -> "Agent login status changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", SERVER.table("agents").get(1).get("status"));

        // A switched-off agent cannot log in: exactly one new toast appears, carrying the failure
        // message, and the login screen stays open.
        OwnerLoginActivity login = loginScreen();
        int toasts = ShadowToast.shownToastCount();
        tryLogin(login, "9000000002", null);
        waitFor(() -> "Login failed. Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void addedAgentCanLogIn() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        drawer(dashboard, R.id.tx_add_agent);
        assertEquals("Add Agent", title(dashboard));
        // Six digits fail validation with an error on the number field; the same form with ten
        // digits is accepted.
        fill(dashboard, R.id.ti_agent_name, "Ganesh", R.id.ti_agent_address, "7 Mill Road", R.id.ti_agent_number, "900000");
        dashboard.findViewById(R.id.btn_add_agent).performClick();
        assertEquals("Please enter valid contact number", error(dashboard, R.id.ti_agent_number).toString());

        fill(dashboard, R.id.ti_agent_number, "9000000012");
        dashboard.findViewById(R.id.btn_add_agent).performClick();
        waitFor(() -> screen(dashboard).contains("Agent Added Successfully"));

        // The new agent can sign in by number; isAgent is stored as true, and the title shows the
        // owning shop's name.
        OwnerDashboardActivity agent = signIn("9000000012", null);
        assertTrue(prefs().getBoolean("isAgent", false));
        assertEquals("Kumar Jewellers", title(agent));
    }

    @Test
    public void customersAddedByTheOwnerAndByTheAgent() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        drawer(dashboard, R.id.tx_add_customers);
        // Nine digits are rejected, and the same form with ten digits is then accepted.
        fill(dashboard, R.id.ti_customer_name, "Deepa", R.id.ti_customer_address, "6 Lake Road", R.id.ti_contact_number, "912345678");
        dashboard.findViewById(R.id.btn_add_customer).performClick();
        assertEquals("Please enter valid contact number", error(dashboard, R.id.ti_contact_number).toString());
        fill(dashboard, R.id.ti_contact_number, "9123456789");
        dashboard.findViewById(R.id.btn_add_customer).performClick();
        waitFor(() -> screen(dashboard).contains("Customer Added Successfully"));
        // The owner-added customer is stored with shop_owner_id "1" and an empty agent_id; the
        // agent-added one gets agent_id "1" and the same shop.
        assertCustomer("Deepa", "1", "");
        close(dashboard);

        OwnerDashboardActivity agent = signIn("9000000001", null);
        drawer(agent, R.id.tx_add_customers);
        fill(agent, R.id.ti_customer_name, "Esha", R.id.ti_customer_address, "2 Hill Road", R.id.ti_contact_number, "9876501234");
        agent.findViewById(R.id.btn_add_customer).performClick();
        waitFor(() -> screen(agent).contains("Customer Added Successfully"));
        assertCustomer("Esha", "1", "1");
    }

    private static void assertCustomer(String name, String shop, String agent) {
        // Reads the last row of the customers table, which is the one just inserted.
        Map<String, String> customer = SERVER.table("customers").get(SERVER.table("customers").size() - 1);
        assertEquals(name, customer.get("cust_name"));
        assertEquals(shop, customer.get("shop_owner_id"));
        assertEquals(agent, customer.get("agent_id"));
    }

    @Test
    public void favouritesListAndUnheart() {
        OwnerDashboardActivity dashboard = signIn("kumar", "kumar123");
        drawer(dashboard, R.id.tx_favorites);
        waitFor(() -> screen(dashboard).contains("P4 | Peacock Ring"));
        // The favourite card shows the product code and name, the price and the like count.
        assertTrue(screen(dashboard).contains("P4 | Peacock Ring\nRs: 45291.2 INR\n1 Likes\n"));

        clickIn(dashboard, "Peacock Ring", R.id.img_favourite);
        // Tapping the heart removes the favourite on the backend. The test polls the favourites
        // table until no row pairs owner 1 with product 4.
        waitFor(() -> SERVER.table("favourites").stream().noneMatch(f -> f.get("owner_id").equals("1") && f.get("product_id").equals("4")));
    }
}
