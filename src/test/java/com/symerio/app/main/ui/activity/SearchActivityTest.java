/*
 * Tests the search screens, SearchActivity and the knowledge tab's SearchActivityfx, across the
 * search types they are started with. Each test starts MainActivity, calls the screen's static
 * start, then builds the screen from the intent it launched. search() types a keyword and taps the
 * button. results() waits for the list and returns its text. The cases cover hot words and
 * history, paging through the XListView footer, empty keywords, reminder filtering, and server
 * errors, including that a failed search hides the results shown before it.
 */
package com.symerio.app.main.ui.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.BaseBusiness;
import com.symerio.app.main.ui.xlistview.XListView;
import com.symerio.app.main.utils.SearchInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends HostTest {

    /** Opens the search as its callers do: SearchActivity.start from a running MainActivity. */
    private SearchActivity open(String type, SearchInterface callback) {
        // The running MainActivity is what SearchActivity.start launches from; its next started
        // intent opens the screen.
        MainActivity main = start(MainActivity.class, null);
        SearchActivity.start(main, type, callback);
        return start(SearchActivity.class, nextStarted(main));
    }

    /**
     * Public and static so other tests can search the same way.
     */
    public static void search(Activity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search_search)).setText(keyword);
        activity.findViewById(R.id.btn_search_search).performClick();
    }

    public static String results(Activity activity) {
        View list = activity.findViewById(R.id.search_xlistview);
        // A ListView's count includes header and footer views, so more than 2 means at least one
        // result row.
        waitFor(() -> list.getVisibility() == View.VISIBLE && ((ListView) list).getCount() > 2);
        return texts(list);
    }

    @Test
    public void homeSearchShowsHotWordsFindsPlanBooksCallsBackAndRemembersKeyword() {
        // A hot word with a channel but no word text; the screen must not make a chip for it.
        JsonObject blank = new JsonObject();
        blank.addProperty("channel", "2");
        backend.table("businessHotWords").add(blank);
        List<Object> tapped = new ArrayList<>();
        // The callback records each object the screen passes it when a result is tapped.
        SearchActivity activity = open("buissness_search", tapped::add);
        ViewGroup hot = activity.findViewById(R.id.flowlayout_hot);
        waitFor(() -> texts(hot).contains("重疾险"));
        assertTrue(texts(hot).contains("少儿教育金"));
        assertEquals("no chip for the word without content", 3, hot.getChildCount());
        assertFalse(texts(hot), texts(hot).contains("个险专属"));

        search(activity, "养老");
        String found = results(activity);
        assertTrue(found, found.contains("养老年金计划书"));
        assertFalse(found, found.contains("重疾险计划书"));
        ListView list = activity.findViewById(R.id.search_xlistview);
        // Position 0 is the header, so position 1 is the first result.
        list.performItemClick(null, 1, 1);
        assertEquals("pb2", ((BaseBusiness) tapped.get(0)).getId());

        // Opening the screen again shows the last keyword in the history.
        SearchActivity again = open("buissness_search", null);
        assertTrue(texts(again.findViewById(R.id.flowlayout_history)).contains("养老"));
        waitFor(() -> texts(again.findViewById(R.id.flowlayout_hot)).contains("重疾险"));
        // Tapping a hot-word chip searches that word.
        clickText(again.findViewById(R.id.flowlayout_hot), "重疾险");
        String byHotWord = results(again);
        assertTrue(byHotWord, byHotWord.contains("重疾险计划书") && !byHotWord.contains("养老年金计划书"));
    }

    @Test
    public void homeSearchLoadsEveryPageOfTwelveResults() {
        // Twelve matches fill one page of 10 plus a second page of 2, so the count goes from 10 +
        // 2 to 12 + 2 with the header and footer.
        for (int i = 1; i <= 12; i++) {
            JsonObject book = new JsonObject();
            book.addProperty("id", "many" + i);
            book.addProperty("title", "分页计划书" + i);
            book.addProperty("channel", "2");
            backend.table("planBooks").add(book);
        }
        SearchActivity activity = open("buissness_search", null);
        search(activity, "分页");
        XListView list = activity.findViewById(R.id.search_xlistview);
        waitFor(() -> list.getCount() == 10 + 2);
        list.footerView.performClick();
        waitFor(() -> list.getCount() == 12 + 2);
        assertTrue(rowTexts(list).contains("分页计划书12"));
        // After the last page, the footer reads "没有更多了".
        assertEquals("没有更多了|", texts(list.footerView));
    }

    @Test
    public void emptyKeywordIsRefusedWithoutSearching() {
        SearchActivity activity = open("buissness_search", null);
        // Spaces and punctuation alone count as an empty keyword: a toast appears and neither the
        // list nor the empty view is shown.
        search(activity, " ！？ ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_null).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_xlistview).getVisibility());
        assertTrue(texts(activity.findViewById(R.id.ll_history_search)).contains("暂无"));
    }

    @Test
    public void reminderSearchListsOnlyTheUsersRemindersOfItsType() {
        SearchActivity activity = open("birth_message_search", null);
        // Reminder searches hide the hot-word section.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_hot_search).getVisibility());
        search(activity, "王");
        String found = results(activity);
        assertTrue(found, found.contains("王芳生日提醒"));
        // Only the user's birthday reminders match; the other reminder types and other customers
        // are left out.
        assertFalse(found, found.contains("王强") || found.contains("新契约") || found.contains("张伟"));

        SearchActivity other = open("birth_message_search", null);
        search(other, "无此客户");
        View empty = other.findViewById(R.id.layout_null);
        // A keyword with no match shows the empty view.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void expiredSessionShowsTheServersMessage() {
        SearchActivity activity = open("contract_message_search", null);
        // Set after the screen opened, so the search request is the one sent with this channel.
        App.channel = "expired";
        search(activity, "王芳");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_msg);
        assertEquals("登录已失效，请重新登录", message.getText().toString());
    }

    @Test
    public void aFailedSearchShowsNoResultsOfTheSearchBefore() throws Exception {
        // The first knowledge item's own title is used as the keyword, so the first search surely
        // finds it.
        String title = Data.str(backend.table("knowledgeItems").get(0).getAsJsonObject(), "title");
        // the last one is the knowledge tab's search
        String[][] searches = {{"chengbao_msg_search", "isales/msg/searchMsg", "郑凯新契约已承保"},
                {"knowledge_library_search", "preservation/oml/getOMListNew", title},
                {"knowledge_library_search", "preservation/oml/getOMListNew", title, "tab"}};
        // Each entry holds a search type, the backend route it calls and a keyword; a fourth
        // element selects SearchActivityfx.
        for (String[] search : searches) {
            MainActivity main = start(MainActivity.class, null);
            Class<? extends Activity> screen = search.length == 4 ? SearchActivityfx.class : SearchActivity.class;
            if (search.length == 4) {
                SearchActivityfx.start(main, search[0], null, "", "", "");
            } else {
                SearchActivity.start(main, search[0], null, "", "", "");
            }
            Activity activity = start(screen, nextStarted(main));
            search(activity, search[2]);
            assertTrue(results(activity).contains(search[2]));
            // The normal handler is kept so it can be put back at the end of each round, and the
            // next round searches normally.
            Backend.Handler served = backend.route(search[1]);
            backend.on(search[1], request -> Data.fail("1", "系统繁忙"));
            // searches within 500 ms of the last are ignored
            Thread.sleep(600);
            search(activity, search[2]);
            View empty = activity.findViewById(R.id.layout_null);
            // The failed search must end on the empty view, not on the earlier results, and show
            // the server's message.
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertTrue(dialogText().contains("系统繁忙"));
            backend.on(search[1], served);
        }
    }

    @Test
    public void searchOfATypeWithoutASearchServiceEndsShowingNoResults() {
        SearchActivity activity = open("compliance_class_room", null);
        search(activity, "合规");
        // The latest dialog has been closed, so the screen does not stay on it, and the empty view
        // is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_null).getVisibility());
    }

    @Test
    public void knowledgeTabSearchShowsTheLabels() {
        MainActivity main = start(MainActivity.class, null);
        SearchActivityfx.start(main, "knowledge_library_search", null, "", "", "");
        SearchActivityfx activity = start(SearchActivityfx.class, nextStarted(main));
        View labels = activity.findViewById(R.id.flowlayout_laberl);
        // The labels load asynchronously, so the test waits for one before checking another.
        waitFor(() -> texts(labels).contains("合规课堂"));
        assertTrue(texts(labels).contains("产品培训"));
    }

    @Test
    public void knowledgeTabSearchOfANewKeywordShowsItsFirstPageOnly() throws Exception {
        // Copies of the first item with new ids and titles; desc and labels are emptied, leaving
        // the title as the copies' text.
        JsonObject model = backend.table("knowledgeItems").get(0).getAsJsonObject();
        for (int i = 1; i <= 12; i++) {
            JsonObject item = model.deepCopy();
            item.addProperty("id", "many" + i);
            item.addProperty("title", "分页资讯" + i);
            item.addProperty("desc", "");
            item.add("labels", new JsonArray());
            backend.table("knowledgeItems").add(item);
        }
        MainActivity main = start(MainActivity.class, null);
        SearchActivityfx.start(main, "knowledge_library_search", null, "", "", "");
        SearchActivityfx activity = start(SearchActivityfx.class, nextStarted(main));
        search(activity, "分页");
        XListView list = activity.findViewById(R.id.search_xlistview);
        waitFor(() -> list.getCount() == 10 + 2);
        list.footerView.performClick();
        waitFor(() -> list.getCount() == 12 + 2);

        // a new keyword by the enter key (searches within 500 ms of the last are ignored)
        Thread.sleep(600);
        EditText input = activity.findViewById(R.id.et_search_search);
        input.setText("分页资讯1");
        // The enter key starts a search just as the button does.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Waits until the backend has seen no request for 150 ms, so every page load has finished.
        waitFor(() -> backend.quietFor(150));
        // "分页资讯1" matches items 1, 10, 11 and 12: four rows plus header and footer, with none of
        // the previous keyword's rows.
        assertEquals("分页资讯1, 10, 11 and 12", 4 + 2, list.getCount());
        assertFalse(rowTexts(list).contains("分页资讯2"));
    }

    /**
     * Walks the view tree and clicks every TextView whose whole text equals text.
     */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
