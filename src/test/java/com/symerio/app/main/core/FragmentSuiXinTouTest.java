/*
 * Robolectric tests of the product-list tab and its standalone activity. They cover name search,
 * the empty message and its reload, and a single copy of each product when loads overlap. They
 * also cover the reload after a staff-number event and the signed insure URL built from customer
 * extras. The list counts two extra rows besides the products, so expected counts are the product
 * count plus 2.
 */
package com.symerio.app.main.core;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.cache.KeyValue;
import com.symerio.app.main.cache.SignUtils;
import com.symerio.app.main.module.suixintou.SuiXinTouActivity;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FragmentSuiXinTouTest extends HostTest {

    /** MainActivity with its 易投 row tapped; the fragment's list loaded. */
    private FragmentSuiXinTou openTab(MainActivity main) {
        // More than two rows means at least one product has arrived beside the two fixed rows.
        main.findViewById(R.id.act_frag_suixintou_ll).performClick();
        FragmentSuiXinTou fragment = (FragmentSuiXinTou) main.getSupportFragmentManager().findFragmentById(R.id.rl_container);
        waitFor(() -> fragment.listView.getCount() > 2);
        return fragment;
    }

    private static void search(FragmentSuiXinTou fragment, String name) {
        ((EditText) fragment.rootView.findViewById(R.id.et_search_search)).setText(name);
        fragment.rootView.findViewById(R.id.btn_search).performClick();
    }

    /** The list's texts once it holds that many products and shows the given one. */
    private static String shown(FragmentSuiXinTou fragment, int count, String product) {
        // Both the count and the product name are awaited, so an earlier list of the same size
        // doesn't pass.
        waitFor(() -> fragment.listView.getCount() == count + 2 && texts(fragment.listView).contains(product));
        return texts(fragment.listView);
    }

    @Test
    public void tabSearchesProductsAndOpensInsurePageUnlessOffShelf() {
        MainActivity main = start(MainActivity.class, null);
        FragmentSuiXinTou fragment = openTab(main);
        search(fragment, "安心");
        String found = shown(fragment, 2, "安心养老年金保险");
        // The search "安心" matches two products, one of them off the shelf; a product outside the
        // match must be gone.
        assertTrue(found, found.contains("安心健康医疗保险") && found.contains("该产品已下架") && found.contains("热销"));
        assertFalse(found, found.contains("幸福重大疾病保险"));

        // Position 2 is the second product, the off-shelf one: it gives a toast and starts
        // nothing.
        fragment.listView.performItemClick(null, 2, 2);
        assertEquals("产品已下架", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
        // the pull-refresh header row
        fragment.listView.performItemClick(null, 0, 0);
        assertNull(nextStarted(main));

        // Position 1 opens the web page with its risk code, a customer id of -1 and type NEW,
        // since no customer extras were given.
        fragment.listView.performItemClick(null, 1, 1);
        Intent insure = nextStarted(main);
        assertEquals("app.webview", insure.getComponent().getPackageName());
        String url = insure.getStringExtra("url");
        assertTrue(url, url.startsWith("https://h5.insurer.example/app/index.html#/insure/statement?hasTitle=y&sessionId=sxt"));
        assertTrue(url, url.contains("&riskCode=AXJK&customId=-1&customType=NEW&token="));
        assertTrue(insure.getBooleanExtra("back_to_h5", false) && insure.getBooleanExtra("share_back_2_json", false));

        fragment.rightTextView.performClick();
        assertTrue(nextStarted(main).getStringExtra("url").startsWith("https://h5.insurer.example/app/index.html#/?hasTitle=y&sessionId=sxt"));
    }

    @Test
    public void noMatchShowsEmptyMessageAndATapReloadsAll() {
        FragmentSuiXinTou fragment = openTab(start(MainActivity.class, null));
        search(fragment, "不存在的产品");
        waitFor(() -> fragment.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("暂无相关内容呦~", fragment.errorMsgView.getText().toString());
        // Tapping the error layout reloads without the filter, bringing back all three products.
        fragment.errorLayout.performClick();
        shown(fragment, 3, "安心健康医疗保险");
    }

    @Test
    public void overlappingLoadsShowEachProductOnce() {
        FragmentSuiXinTou fragment = openTab(start(MainActivity.class, null));
        search(fragment, "安心");
        // Two searches in a row start overlapping loads; waiting for the backend to go quiet lets
        // both replies land, and the count must still be 2.
        search(fragment, "安心");
        waitFor(() -> backend.quietFor(150));
        shown(fragment, 2, "安心养老年金保险");
    }

    @Test
    public void changedStaffNumberReloadsWhenTheTabIsShownAgain() {
        MainActivity main = start(MainActivity.class, null);
        FragmentSuiXinTou fragment = openTab(main);
        JsonObject added = new JsonObject();
        added.addProperty("riskName", "新增定期寿险");
        added.addProperty("riskCode", "XZDQ");
        // One more product in the backend's table makes four in all.
        backend.table("sxtProducts").add(added);
        // The staff-number event is posted first, then a hide transaction changes the fragment's
        // visibility; after that the list must hold all four products.
        EventBus.getDefault().post("change_staffnumber");
        main.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        waitFor(() -> fragment.listView.getCount() == 4 + 2);
    }

    @Test
    public void activityModeHidesTheBarAndSignsTheCustomer() {
        start(MainActivity.class, null);
        Intent intent = new Intent().putExtra("custom_id", "C001").putExtra("custom_type", "OLD");
        // The customer id and type passed as extras replace -1 and NEW in the signed URL.
        SuiXinTouActivity activity = start(SuiXinTouActivity.class, intent);
        FragmentSuiXinTou fragment = activity.fragment;
        assertEquals(View.GONE, fragment.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.backImageView.getVisibility());
        shown(fragment, 3, "安心健康医疗保险");
        fragment.listView.performItemClick(null, 1, 1);
        // The expected token is signed over the same five pairs, in the order the URL lists them,
        // using the fragment's own session id.
        String token = SignUtils.sign(new ArrayList<>(Arrays.asList(new KeyValue("hasTitle", "y"), new KeyValue("sessionId", fragment.sessionId),
                new KeyValue("riskCode", "AXJK"), new KeyValue("customId", "C001"), new KeyValue("customType", "OLD"))));
        String url = nextStarted(activity).getStringExtra("url");
        assertTrue(url, url.endsWith("&riskCode=AXJK&customId=C001&customType=OLD&token=" + token));
    }
}
