/*
 * Robolectric tests of MainActivity's news tab, run against the backend fixture that HostTest
 * provides. Each test builds the activity through the shared controller and taps the news row. It
 * waits for the asynchronous loads with waitFor, then checks the rendered text through texts() and
 * the intents that nextStarted hands back. One test walks the banner, the module groups, the
 * profile and community links, the card centre and the poster strip. The other changes the backend
 * user's token so that the server's session-expired message appears instead of the modules.
 */
package com.symerio.app.main.core;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Every test in the class runs with a 360dp-wide, 1280dp-tall screen configuration.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class MainKnowledgeLibraryFragmentTest extends HostTest {

    /**
     * Assigned in news(), which both tests call, and torn down by close() after each test.
     */
    private ActivityController<MainActivity> controller;

    /** MainActivity as the host opens it, on its news row; closed after the test, so its fragments leave the EventBus. */
    private MainActivity news(boolean sessionExpired) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the row is tapped.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        if (sessionExpired) {
            // The token changes after setup but before the news row is tapped, so the requests the
            // tab makes carry a token that differs from the backend's stored one.
            backend.first("user").addProperty("token", "signed-in-elsewhere");
        }
        controller.get().findViewById(R.id.ll_news).performClick();
        return controller.get();
    }

    @After
    public void close() {
        // Runs the lifecycle in its normal order through to destroy, so fragments registered on
        // the EventBus unregister before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void newsTabShowsBannerModulesAndGroupsAndOpensTheirScreens() {
        // Both globals are cleared here so that the later wait on App.language can tell when the
        // start-up response has set it again.
        App.region = App.language = "";
        MainActivity activity = news(false);
        View pager = activity.findViewById(R.id.vp_knowledge_library);
        // Waits until the pager has rendered backend data; before that the module area may still
        // be empty.
        waitFor(() -> texts(pager).contains("重疾险产品对比"));
        String shown = texts(activity.findViewById(R.id.smart_knowlege));
        for (String text : new String[]{"营销资讯", "核保核赔", "产品资讯", "少儿教育金产品解读", "贺卡中心", "生日祝福贺卡"}) {
            assertTrue(shown, shown.contains(text));
        }
        assertFalse("a group shows its first three items", shown.contains("医疗险理赔说明"));

        // the banner: a page per banner; a tap opens the old WebView with the signed detail url
        ViewPager banner = (ViewPager) ((XBanner) activity.findViewById(R.id.head_xbanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // nextStarted consumes the intent, so each assertion below sees only the activity started
        // by the click just before it.
        Intent web = nextStarted(activity);
        assertEquals("com.symerio.app.webview.oldwebview.WebViewActivity", web.getComponent().getClassName());
        assertEquals(700, web.getIntExtra("type", 0));
        // The url must carry the operator number and the URL-encoded user name as query
        // parameters.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("?Operator=8800012345&Name=%E6%9D%8E%E6%98%8E"));

        // a group's "more" opens its list
        ExpandableListView groups = (ExpandableListView) activity.findViewById(R.id.knowledge_library_exlistview);
        // Child 0 is the first group's header row; its "more" view carries that group's class id
        // and name into the list screen.
        groups.getChildAt(0).findViewById(R.id.tv_more).performClick();
        Intent list = nextStarted(activity);
        assertEquals("com.symerio.app.main.module.knowledge.KnowledgeListActivity", list.getComponent().getClassName());
        assertEquals("11", list.getStringExtra("scdClassId"));
        assertEquals("营销资讯", list.getStringExtra("moduleName"));

        // 公司简介 and 社区: the pages that the start asked for
        waitFor(() -> !App.language.isEmpty());
        activity.findViewById(R.id.ll_Company_profile).performClick();
        assertEquals("https://www.insurer.example/about/index.html", nextStarted(activity).getStringExtra("url"));
        activity.findViewById(R.id.ll_community).performClick();
        assertEquals("https://www.insurer.example/community/index.html", nextStarted(activity).getStringExtra("url"));

        // the greeting-card centre
        activity.findViewById(R.id.ll_card).performClick();
        assertEquals("34", nextStarted(activity).getStringExtra("scdClassId"));

        // the posters of the user's channel and the trailing "more" placeholder that opens the micro posts
        RecyclerView posters = (RecyclerView) activity.findViewById(R.id.rv_found);
        // Three items: the channel's posters plus the trailing placeholder.
        assertEquals(3, posters.getAdapter().getItemCount());
        // Index 2 is the last of the three items, which is the placeholder.
        posters.getChildAt(2).findViewById(R.id.iv_item_guestimg).performClick();
        Intent micro = nextStarted(activity);
        assertEquals("com.symerio.app.selfcenter.micropost.activity.MicroPostActivity", micro.getComponent().getClassName());
        assertTrue(micro.getBooleanExtra("isShowBar", false));
    }

    @Test
    public void expiredSessionShowsTheServersMessageAndNoModules() {
        MainActivity activity = news(true);
        // The null check on tv_warn_msg skips dialogs that lack that view, so only the warning
        // dialog can match.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && dialog.findViewById(R.id.tv_warn_msg) != null
                && "登录已失效，请重新登录".equals(((TextView) dialog.findViewById(R.id.tv_warn_msg)).getText().toString())));
        // With the session rejected the module tab strip stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.stl_knowledge_library).getVisibility());
    }
}
