/*
 * Tests that billing, Adjust and analytics calls from the game reach the matching SDK log with
 * their arguments, and that purchase callbacks come back to Unity. The store in this environment
 * knows no products, so a purchase ends unpaid and both price getters return nothing.
 */
package com.zenroto.seatree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;

public class BillingAnalyticsTest extends GameTestBase {

    @Test
    public void purchaseFlowEndsUnpaidWithTheStoreCodeAtUnity() {
        assertTrue(activity.seatree_isBillingInitSuccess());
        activity.seatree_launchBillingFlow("gems_100");
        idle();
        // Exactly one Unity message arrives: the code string "4" passed on from the store.
        assertEquals(List.of("4"), unityMessages());
    }

    @Test
    public void productQueryReadsItsJsonAndTheStoreKnowsNoPrice() {
        // The query JSON holds parallel "tags" and "values" arrays, and the log line shows both
        // read as one-element lists.
        activity.seatree_queryBillingProductDetails("{\"tags\":[\"inapp\"],\"values\":[\"gems_100\"]}");
        activity.seatree_queryBillingPurchaseHistory();
        assertTrue(logs("BillingSdk").contains("queryProductDetails [inapp] [gems_100] -> no products"));
        assertTrue(logs("BillingSdk").stream().anyMatch(l -> l.startsWith("queryPurchaseHistory")));
        // With no products found, both price getters return an empty string rather than null.
        assertEquals("", activity.seatree_getBillingProductPrice("gems_100"));
        assertEquals("", activity.seatree_getBillingProductOriginalPrice("gems_100"));
    }

    @Test
    public void purchasesReportedByTheStoreReachUnity() throws Exception {
        activity.onBillingIapPurchased("gems_100", "token-9");
        activity.onBillingSubscribePurchased("{\"sku\":\"vip\"}");
        List<String> messages = unityMessages();
        // The in-app purchase reaches Unity as JSON that holds the product, the token and the
        // package name. The subscription JSON is passed on unchanged as the second message.
        JSONObject iap = new JSONObject(messages.get(0));
        assertTrue(iap.toString().contains("gems_100"));
        assertTrue(iap.toString().contains("token-9"));
        assertTrue(iap.toString().contains(activity.getPackageName()));
        assertEquals("{\"sku\":\"vip\"}", messages.get(1));
    }

    @Test
    public void adjustEventsCarryTheirTokenAndRevenue() {
        activity.seatree_adjustEvent("tok1");
        activity.seatree_adjustEventWithRevenue("tok2", 1.99, "USD");
        assertEquals(List.of("trackEvent tok1", "trackEvent tok2 1.99 USD"), logs("Adjust"));
    }

    @Test
    public void analyticsEventsAndSignInReachTheAnalyticsSdk() {
        activity.seatree_onEvent("start");
        activity.seatree_onEventParam("level", "3");
        activity.seatree_onEvent("shop", Map.of("item", "gems"));
        activity.seatree_onProfileSignIn("INV42");
        assertEquals(List.of("onEvent start", "onEvent level 3", "onEvent shop {item=gems}",
                "onProfileSignIn " + "INV42".hashCode()), logs("MobclickAgent"));
        assertEquals("INV42", App.INVITE_CODE);
    }
}
