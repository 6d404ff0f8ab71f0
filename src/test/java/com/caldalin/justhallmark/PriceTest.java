package com.caldalin.justhallmark;

import com.google.gson.Gson;
import com.caldalin.justhallmark.model.OwnerModel;
import com.caldalin.justhallmark.util.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class PriceTest extends AppTest {

    /** 22K at 5000 and 24K at 6000 (kdm 450), weight 10: the base is 54500, plus 3% and 100 winding. */
    @Test
    public void priceOfOwnAndOtherShopsForOwnersAndAgents() {
        // Owner id "1" makes products of shop "1" the own shop and "2" another shop.
        OwnerModel owner = new OwnerModel();
        owner.setOwnerId("1");
        prefs().edit().putString("owner_object", new Gson().toJson(owner)).putFloat("gold_rate", 5000f)
                .putFloat("gold_rate_24k", 6000f).putBoolean("isAgent", false).commit();
        // 54500 + 1635 (3%) + 100 = 56235.
        assertEquals(56235f, Constants.getProductPrice(10, "1", RuntimeEnvironment.getApplication()), 0.01);
        // another shop's product: 30 a gram and 18% on it
        assertEquals(56589f, Constants.getProductPrice(10, "2", RuntimeEnvironment.getApplication()), 0.01);

        prefs().edit().putBoolean("isAgent", true).commit();
        // an agent adds 200 a gram and 18% on it
        assertEquals(58595f, Constants.getProductPrice(10, "1", RuntimeEnvironment.getApplication()), 0.01);
        // Both extras add up: 56235 + 354 (other shop) + 2360 (agent) = 58949.
        assertEquals(58949f, Constants.getProductPrice(10, "2", RuntimeEnvironment.getApplication()), 0.01);
    }
}
