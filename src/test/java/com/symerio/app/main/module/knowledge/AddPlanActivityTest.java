/*
 * Drives the plan-book picker. It receives the plans already chosen in a SerializableMap under
 * "map", lists plan types on the left and books of the selected type on the right, and reports the
 * final choice as a PlanEvent on EventBus. open builds that intent and returns once the first
 * type's books have arrived, and tap clicks a row by position. Caller is registered only around
 * the click or back press that posts the event, so it records exactly that one. The tall screen
 * qualifier gives the lists room to create the rows that tap reaches through getChildAt.
 */
package com.symerio.app.main.module.knowledge;

import android.content.Intent;
import android.widget.ListView;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.module.knowledge.bean.PlanEvent;
import com.symerio.app.main.module.knowledge.bean.SerializableMap;
import com.symerio.app.main.module.knowledge.bean.plan;
import com.symerio.app.main.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h1280dp")
public class AddPlanActivityTest extends HostTest {

    /** The caller's side: it receives the chosen plans. */
    public static class Caller {
        /**
         * Stays null until a PlanEvent is posted while this Caller is registered.
         */
        PlanEvent event;

        @Subscribe
        public void onPlans(PlanEvent event) {
            this.event = event;
        }
    }

    private AddPlanActivity open(List<plan> chosen) {
        UserUtils.initUserInfo();
        SerializableMap map = new SerializableMap();
        map.setList(chosen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPlanActivity.class);
        intent.putExtra("map", map);
        AddPlanActivity activity = start(AddPlanActivity.class, intent);
        ListView books = (ListView) activity.findViewById(R.id.right_list_view);
        // Returns only after the first type's books are shown, so the tests can tap rows at once.
        waitFor(() -> texts(books).contains("成长护航计划书"));
        return activity;
    }

    private static void tap(ListView list, int position) {
        // getChildAt returns null for a position that has no laid-out row, and that null is passed
        // on as the clicked view.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void picksTwoPlanBooksOfTheChosenTypeAndPostsThemOnComplete() {
        AddPlanActivity activity = open(new ArrayList<>());
        ListView types = (ListView) activity.findViewById(R.id.left_list_view);
        ListView books = (ListView) activity.findViewById(R.id.right_list_view);
        assertEquals("少儿教育|养老规划|", texts(types));
        // The right list shows one type's books at a time, so the second type's book is absent
        // until that type is tapped.
        assertFalse(texts(books).contains("安享晚年计划书"));

        tap(books, 0);
        waitFor(() -> texts(activity.findViewById(R.id.lv_plan)).contains("成长护航计划书"));
        // Tapping a book that is already chosen shows a toast and adds nothing.
        tap(books, 0);
        assertEquals("您已经选择了此计划书", ShadowToast.getTextOfLatestToast());
        tap(types, 1);
        waitFor(() -> texts(books).contains("安享晚年计划书"));
        tap(books, 0);
        waitFor(() -> texts(activity.findViewById(R.id.lv_plan)).contains("安享晚年计划书"));

        Caller caller = new Caller();
        EventBus.getDefault().register(caller);
        activity.findViewById(R.id.tv_plan_complete).performClick();
        EventBus.getDefault().unregister(caller);
        // Complete posts isChange true with both books in the order they were picked. The second,
        // pb21, has a rickCode starting with "seed".
        assertTrue(caller.event.isChange());
        assertEquals(2, caller.event.getList().size());
        assertEquals("pb21", caller.event.getList().get(1).getId());
        assertTrue(caller.event.getList().get(1).getRickCode().startsWith("seed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAFourthPlanAndBackPostsTheChoiceUnconfirmed() {
        List<plan> chosen = new ArrayList<>();
        // Three plans given at the start already fill the limit, so the first tap on any book is
        // refused.
        for (int i = 1; i <= 3; i++) {
            chosen.add(new plan("计划" + i, "x" + i, "no"));
        }
        AddPlanActivity activity = open(chosen);
        tap((ListView) activity.findViewById(R.id.right_list_view), 0);
        assertEquals("最多添加3个", ShadowToast.getTextOfLatestToast());

        Caller caller = new Caller();
        EventBus.getDefault().register(caller);
        // Back posts the unchanged three plans with isChange false, where complete would post
        // true.
        activity.onBackPressed();
        EventBus.getDefault().unregister(caller);
        assertFalse(caller.event.isChange());
        assertEquals(3, caller.event.getList().size());
    }
}
