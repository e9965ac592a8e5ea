/*
 * Tests the hot-product list screen against the shared backend fixture. Each test gives the seeded
 * user channel "4", signs in through HostStart and loads user info through UserUtils before
 * starting the activity. The list fills asynchronously, so waitFor polls until the adapter is set.
 * The first test checks the row texts, which web screen each product opens and with which extras,
 * and where the orders button leads. The second test checks that a reload started while the list
 * is scrolled ends with one first page, not two.
 */
package com.symerio.app.main.module.home.guest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.HostStart;

import static org.junit.Assert.assertEquals;

public class HotProductActivityTest extends HostTest {

    @Test
    public void listsTheChannelsProductsAndOpensThemByUrlAndTheOrders() {
        // The channel is set on the fixture user before signIn and initUserInfo, so the user data
        // they load already carries it.
        backend.first("user").addProperty("channel", "4");
        HostStart.signIn(RuntimeEnvironment.getApplication(), backend);
        UserUtils.initUserInfo();
        HotProductActivity activity = start(HotProductActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotProductActivity.class));
        ListView list = activity.findViewById(R.id.lv_hot_product);
        waitFor(() -> list.getAdapter() != null);
        // Each row gives a title followed by its tag, and every text ends with "|": two products
        // make four segments.
        assertEquals("银保年金A|热销产品|银保两全B|热销产品|", rowTexts(list));

        // The two seeded products take different routes. Position 0 opens the old WebViewActivity
        // with type 1000 and its riskCode. Position 1 opens H5WebActivity with noShare=1 added to
        // its url.
        list.performItemClick(null, 0, 0);
        Intent product = nextStarted(activity);
        assertEquals("com.symerio.app.webview.oldwebview.WebViewActivity", product.getComponent().getClassName());
        assertEquals(1000, product.getIntExtra("type", 0));
        assertEquals("Y01", product.getStringExtra("riskCode"));
        assertEquals("https://ssp.insurer.example/product/index.html?riskCode=Y01", product.getStringExtra("url"));
        list.performItemClick(null, 1, 1);
        Intent noShare = nextStarted(activity);
        assertEquals("com.symerio.app.webview.ui.H5WebActivity", noShare.getComponent().getClassName());
        assertEquals("https://ssp.insurer.example/product/index.html?riskCode=Y02&noShare=1", noShare.getStringExtra("url"));

        activity.findViewById(R.id.tv_order).performClick();
        assertEquals("com.symerio.app.custom.module.custom.ui.OrderManagementActivity", nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void pullToRefreshWhileScrollingReloadsTheFirstPage() {
        backend.first("user").addProperty("channel", "4");
        // Eight more products, hp3 to hp10, with the same channel join the two seeded ones. That
        // makes ten, enough to run past a 480-pixel-high screen.
        for (int i = 3; i <= 10; i++) {
            JsonObject product = new JsonObject();
            product.addProperty("id", "hp" + i);
            product.addProperty("title", "银保产品" + i);
            product.addProperty("channel", "4");
            backend.table("hotProducts").add(product);
        }
        HostStart.signIn(RuntimeEnvironment.getApplication(), backend);
        UserUtils.initUserInfo();
        HotProductActivity activity = start(HotProductActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotProductActivity.class));
        ListView list = activity.findViewById(R.id.lv_hot_product);
        waitFor(() -> list.getAdapter() != null);
        // a short screen: the page runs past its end
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at 720x480 gives the list a real height. Without
        // it getHeight would be 0 and scrollListBy would not move the list.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 480);

        ((SmartRefreshLayout) activity.findViewById(R.id.sr_layout)).i();
        // the user scrolls the list while the reload is on its way
        list.scrollListBy(list.getHeight());
        // The wait needs backend.quietFor(150) as well as an adapter, so the count is not read
        // while the reload is still running.
        waitFor(() -> list.getAdapter() != null && backend.quietFor(150));
        // Ten is the two seeded plus the eight added products, one copy each. A second page or a
        // repeated load appended to the list would raise the count.
        assertEquals(10, list.getAdapter().getCount());
    }
}
