package com.symerio.app.main.module.msg.chird;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import backend.Data;
import backend.HostStart;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the order tests: the orders of stubs/backend/renewal.json are served by the signed-in agent
 * and reviewed by their director, so a test signs in as one or the other for each step.
 */
public abstract class OrderTest extends HostTest {
    protected JsonObject agent;

    @Before
    public void signInAgent() {
        agent = backend.first("user");
        UserUtils.initUserInfo();
    }

    protected void signIn(JsonObject user) {
        backend.table("user").set(0, user);
        HostStart.signIn(RuntimeEnvironment.getApplication(), backend);
        UserUtils.initUserInfo();
    }

    protected void signInDirector() {
        JsonObject director = agent.deepCopy();
        director.addProperty("staffNumber", "8800010001");
        director.addProperty("name", "王强");
        director.addProperty("token", "tk-director");
        signIn(director);
    }

    /** The stand-in's order of that id, live. */
    protected JsonObject order(String table, String id) {
        return Data.match(backend.table(table), "id", id).get(0).getAsJsonObject();
    }

    protected String state(String table, String id) {
        return Data.str(order(table, id), "stateCode");
    }

    protected static <T extends Activity> T details(Class<T> type, String orderId, String orderType) {
        T activity = start(type, new Intent().putExtra("orderId", orderId).putExtra("orderType", orderType));
        waitFor(() -> texts(activity.findViewById(R.id.tv_work_number)).equals(orderId + "|"));
        return activity;
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks 确定 in the last dialog shown. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_true).performClick();
    }

    /** Fills a receipt or review form: the choice at index in the pop-up list, the text, then submit. */
    protected static void fill(Activity form, int index, String text) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        PopupWindow before = app.getLatestPopupWindow();
        waitFor(() -> {
            form.findViewById(R.id.ll_in_improve).performClick();
            return app.getLatestPopupWindow() != before;
        });
        ((ListView) app.getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop)).performItemClick(null, index, index);
        ((EditText) form.findViewById(R.id.et_in_description)).setText(text);
        form.findViewById(R.id.iv_in_submit).performClick();
    }

    /** Runs the screen the parent started for a result through the given step, then hands its result back. */
    protected static <T extends Activity> T child(Activity parent, Class<T> type, Consumer<T> step) {
        Intent intent = nextStarted(parent);
        T child = start(type, intent);
        step.accept(child);
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }
}
