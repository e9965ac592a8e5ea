/*
 * Drives the home tab's "more" screen and its editor through Robolectric, checking the result both
 * in the test backend's "mainModules" table and on the home grid. home() builds MainActivity and
 * keeps its controller for close(). more() and editor() each tap a view, then build the next
 * screen from the intent the previous one launched. row() finds a list row by its label once
 * animations settle. drag() feeds the editor list a long press and a series of moves. One test
 * saves an edited order; the other checks the nine-module limit and a save the server refuses.
 */
package com.symerio.app.main.permission.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreActivityTest extends HostTest {

    /**
     * Set only by home(); close() uses it to tear the activity down, and skips it when a test
     * never called home().
     */
    private ActivityController<MainActivity> controller;

    /** The home tab as the host opens it, once its modules are shown; closed after the test. */
    private MainActivity home() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waits until a module title is laid out, so the grid's modules have loaded before any
        // tap.
        waitFor(() -> texts(laidOut(activity)).contains("健康体检"));
        return activity;
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static GridView homeGrid(MainActivity main) {
        laidOut(main);
        // The grid is the first child of the vp_main pager; laying out first makes sure that child
        // exists.
        return (GridView) ((ViewGroup) main.findViewById(R.id.vp_main)).getChildAt(0);
    }

    /** The "more" tile of the home grid opens MoreActivity (taps closer than 500 ms apart are dropped). */
    private static MoreActivity more(MainActivity main) throws InterruptedException {
        // 510 ms is just past the 500 ms window, so this tap is not dropped after an earlier tap
        // on the grid.
        Thread.sleep(510);
        GridView grid = homeGrid(main);
        // The "more" tile is the last item: with 10 tiles it is index 9, which matches the grid
        // text ending in "更多|".
        grid.performItemClick(grid.getChildAt(grid.getCount() - 1), grid.getCount() - 1, 0);
        return start(MoreActivity.class, nextStarted(main));
    }

    private static MoreEditActivity editor(MoreActivity more) {
        more.findViewById(R.id.ll_more_edit).performClick();
        return start(MoreEditActivity.class, nextStarted(more));
    }

    /** The row of the list showing name, once the list's animations are over. */
    private static View row(Activity activity, int listId, String name) {
        // A second of idle main looper lets item animations finish, so the rows sit at their final
        // positions before they are measured or touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup list = (ViewGroup) laidOut(activity).findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // texts() ends each label with "|", so only a row whose whole text is this one label
            // matches.
            if (texts(list.getChildAt(i)).equals(name + "|")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    /** Long press on a home module, then drag it right by dx and let go. */
    private static void drag(MoreEditActivity editor, String name, float dx) {
        RecyclerView list = editor.findViewById(R.id.rc_more);
        View item = row(editor, R.id.rc_more, name);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share the time t. The down event comes before the long press so the list
        // knows where the drag starts.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        item.findViewById(R.id.rl_item).performLongClick();
        // Four equal steps of dx/4: with dx 150 the moves reach x+37.5, x+75, x+112.5 and x+150.
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        // Lifting at the last move's point ends the drag there.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y, 0));
        laidOut(editor);
    }

    private List<String> homeIds() {
        List<String> ids = new ArrayList<>();
        // Ids are read in stored order, so the list reflects the saved module order.
        for (JsonElement module : backend.table("mainModules")) {
            ids.add(module.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    @Test
    public void moreListsAllModulesAndTheEditedOrderShowsOnTheHomeGrid() throws Exception {
        MainActivity main = home();
        MoreActivity more = more(main);
        assertTrue(texts(laidOut(more)).contains("客户经营|客户管理|获客中心|订单管理|家族办公室|展业工具|微海报|"));
        // The more screen has nine group sections.
        assertEquals(9, ((ViewGroup) more.findViewById(R.id.ll_more_module)).getChildCount());
        View physical = row(more, R.id.rc_module_more, "健康体检");
        assertEquals(View.VISIBLE, physical.findViewById(R.id.iv_new_module).getVisibility());
        physical.performClick();
        assertEquals("https://operation.mobile.insurer.example/tkphysical/index.html", nextStarted(more).getStringExtra("url"));
        // back: the home grid no longer marks the module opened as new
        more.onBackPressed();
        // After going back, the ninth home tile no longer shows its "new" badge.
        assertEquals(View.GONE, homeGrid(main).getChildAt(8).findViewById(R.id.iv_main_gv_new).getVisibility());

        more = more(main);
        MoreEditActivity editor = editor(more);
        // Removes 客户管理, adds 我的积分, then moves 获客中心 right by 150 px before saving.
        row(editor, R.id.rc_more, "客户管理").findViewById(R.id.iv_item_minus).performClick();
        row(editor, R.id.rc_module_more_edit, "我的积分").findViewById(R.id.iv_add_module).performClick();
        drag(editor, "获客中心", 150);
        editor.findViewById(R.id.tv_more_ok).performClick();
        waitFor(editor::isFinishing);
        // Saving in the editor also finishes the more screen beneath it.
        assertTrue(more.isFinishing());
        assertEquals("[4, 2, 5, 6, 7, 8, 10, 11, 9]", homeIds().toString());
        // The home grid reloads in the saved order and keeps 更多 as its last tile.
        assertTrue(texts(homeGrid(main)).startsWith("家族办公室|获客中心|微海报|双录|直播课堂|蓝牙签名|知识库|健康体检|我的积分|更多|"));
    }

    @Test
    public void theEditorAddsAModuleOnceKeepsTheLimitAndKeepsAllWhenTheServerRefuses() throws Exception {
        MainActivity main = home();
        MoreEditActivity editor = editor(more(main));
        // 客户管理 is already on the home grid, so tapping add shows no dialog, and the count below
        // stays at 9.
        row(editor, R.id.rc_module_more_edit, "客户管理").findViewById(R.id.iv_add_module).performClick();
        assertEquals("", dialogText());
        row(editor, R.id.rc_module_more_edit, "我的积分").findViewById(R.id.iv_add_module).performClick();
        assertTrue(dialogText().contains("首页最多添加9个应用"));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(9, ((RecyclerView) editor.findViewById(R.id.rc_more)).getAdapter().getItemCount());

        row(editor, R.id.rc_more, "客户管理").findViewById(R.id.iv_item_minus).performClick();
        // Changing the stored token makes the server refuse the save as an expired session.
        backend.first("user").addProperty("token", "renewed"); // the session ends before the save
        editor.findViewById(R.id.tv_more_ok).performClick();
        waitFor(() -> dialogText().contains("登录已失效，请重新登录"));
        // On refusal the editor stays open, the stored modules keep all nine, and the grid still
        // starts with 客户管理.
        assertFalse(editor.isFinishing());
        assertEquals(9, homeIds().size());
        assertTrue(texts(homeGrid(main)).startsWith("客户管理|"));
    }
}
