package com.symerio.app.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.HostStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the host's part (backend stand-in started, user signed in) before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected Backend backend;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        backend = HostStart.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopHost() {
        // closed screens leave the EventBus and drop their windows, so a timer tick cannot lay one out in the next test's start
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        // replies still on their way would reach the main looper after this test's end
        waitFor(() -> backend.quietFor(150));
        // lets ButterKnife's click debounce (a static flag re-enabled by a posted task) reset for the next test
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Runs the main looper until the condition holds (replies of the backend come on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The next Intent the activity started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity's window measured and laid out on a 720x1280 screen, as it is drawn. */
    public static View laidOut(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    /** A list screen shown empty; then a row comes in and 暂无相关内容 is tapped: the laid-out screen shows the row's text. */
    protected void tappedEmptyViewShows(Activity activity, Runnable comesIn, String text) {
        View empty = activity.findViewById(R.id.rl_msg_noMsg);
        waitFor(() -> empty.getVisibility() == View.VISIBLE && backend.quietFor(150));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_container).getVisibility());
        comesIn.run();
        empty.performClick();
        waitFor(() -> texts(laidOut(activity)).contains(text));
        assertFalse(texts(laidOut(activity)).contains("暂无相关内容"));
    }

    /** The texts of the last dialog while it shows, or "". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    /** The texts of the list's rows as its adapter draws them. */
    public static String rowTexts(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The list's rows, without its header and footer views. */
    public static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** All texts shown in the view tree, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
