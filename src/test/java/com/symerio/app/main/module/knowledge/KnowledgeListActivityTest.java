/*
 * Tests the knowledge list screen, which open starts with five extras naming a module and a
 * second-level class. A class with third-level tabs, such as the card centre "34", shows a tab
 * strip and a ViewPager of fragments, each listing only its own tab's items. A class without tabs,
 * such as "11", hides the pager and pages a single XListView itself. With mssFlag "0" the video
 * button is gone. With "1" the button opens the live screen.
 */
package com.symerio.app.main.module.knowledge;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1280dp")
public class KnowledgeListActivityTest extends HostTest {

    /** What MainActivity does first (the signed-in user's token into App). */
    @Before
    public void loadUser() {
        UserUtils.initUserInfo();
    }

    private static Intent open(String moduleName, String moduleId, String scdClassName, String scdClassId, String mssFlag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeListActivity.class);
        intent.putExtra("moduleName", moduleName);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("scdClassName", scdClassName);
        intent.putExtra("scdClassId", scdClassId);
        intent.putExtra("mssFlag", mssFlag);
        return intent;
    }

    @Test
    public void cardCentreListsEachThirdLevelTabsItemsAndOpensAnItem() {
        // With an empty moduleName the title shows the class name alone. The second test shows
        // "module-class" when both are given.
        KnowledgeListActivity activity = start(KnowledgeListActivity.class, open("", "1", "贺卡中心", "34", "0"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_knowledge_library);
        waitFor(() -> texts(pager).contains("中秋贺卡") && texts(pager).contains("生日主题海报"));
        // The title's text and the tab strip's texts are joined into one string: the title first,
        // then the two tab names.
        assertEquals("贺卡中心|生日贺卡|节日贺卡|", texts(activity.findViewById(R.id.tv_module_title)) + texts(activity.findViewById(R.id.stl_knowledge_library)));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_video_btn).getVisibility());
        // The first tab must list birthday items and none of the New Year ones, so each tab lists
        // only its own class.
        View firstTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertTrue(texts(firstTab).contains("生日主题海报"));
        assertFalse(texts(firstTab).contains("新春贺卡"));

        ((XListView) firstTab.findViewById(R.id.knowledge_list_xlistview)).getChildAt(1).performClick();
        // Clicking child 1 of the first tab's list opens item k13, and the screen's mssFlag "0" is
        // passed on with it.
        Intent web = nextStarted(activity);
        assertEquals("com.symerio.app.webview.oldwebview.WebViewActivity", web.getComponent().getClassName());
        assertEquals("k13", web.getStringExtra("id"));
        assertEquals("0", web.getStringExtra("mssFlag"));
    }

    @Test
    public void classWithoutTabsPagesItsOwnListAndShowsTheVideoButtonForItsFlag() {
        KnowledgeListActivity activity = start(KnowledgeListActivity.class, open("营销资讯", "1", "产品资讯", "11", "1"));
        XListView list = (XListView) activity.findViewById(R.id.knowledge_list_xlistview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("营销资讯-产品资讯", ((TextView) activity.findViewById(R.id.tv_module_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.vp_knowledge_library).getVisibility());
        // The first page's ten items plus two extra adapter rows that XListView adds. The second
        // page brings two more, giving 12 + 2.
        assertEquals(10 + 2, list.getAdapter().getCount());
        // The footer reads "加载更多" while more pages remain and "没有更多了" once the last one has
        // loaded.
        assertEquals("加载更多|", texts(list.footerView));

        // Clicking the footer loads the next page.
        list.footerView.performClick();
        waitFor(() -> list.getAdapter().getCount() == 12 + 2);
        assertEquals("没有更多了|", texts(list.footerView));

        activity.findViewById(R.id.tv_video_btn).performClick();
        Intent video = nextStarted(activity);
        assertEquals("com.symerio.app.play.module.live.activity.LiveNewActivity", video.getComponent().getClassName());
        // The live screen is told its type through the "LIVENEWACTIVITY_TYPE" extra, here "1006".
        assertEquals("1006", video.getStringExtra("LIVENEWACTIVITY_TYPE"));
    }
}
