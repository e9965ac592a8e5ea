/*
 * Opens the knowledge library after loading user info and waits for "重疾险产品对比" to appear in the
 * pager, which means the page data has arrived. It then checks the tab strip titles, that the card
 * centre module is shown, and that the banner has two pages. Last, it checks that the search icon
 * opens SearchActivity with an empty moduleId.
 */
package com.symerio.app.main.module.knowledge;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.stx.xhb.xbanner.XBanner;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1280dp")
public class KnowledgeLibraryActivityTest extends HostTest {

    @Test
    public void libraryShowsBannerModulesAndGroupsAndSearchOpensTheSearchScreen() {
        UserUtils.initUserInfo();
        KnowledgeLibraryActivity activity = start(KnowledgeLibraryActivity.class, null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_knowledge_library);
        waitFor(() -> texts(pager).contains("重疾险产品对比"));
        assertEquals("营销资讯|核保核赔|", texts(activity.findViewById(R.id.stl_knowledge_library)));
        assertTrue(texts(pager).contains("贺卡中心"));
        // XBanner's first child is cast to its inner ViewPager, and the adapter count is the
        // number of banner pages. The cast fails if that child is not a ViewPager.
        assertEquals(2, ((ViewPager) ((XBanner) activity.findViewById(R.id.head_xbanner)).getChildAt(0)).getAdapter().getCount());

        activity.findViewById(R.id.iv_search).performClick();
        Intent search = nextStarted(activity);
        assertEquals("com.symerio.app.main.ui.activity.SearchActivity", search.getComponent().getClassName());
        // The extra must be present and empty; getStringExtra returns null for a missing extra,
        // which would fail this check.
        assertEquals("", search.getStringExtra("moduleId"));
    }
}
