/*
 * Drives the agent to-do screen in Robolectric through HostTest helpers: start launches an
 * activity, nextStarted gives back the intent an activity fired, waitFor polls until a condition
 * holds, and texts gathers the visible text of a view tree with each piece followed by "|". One
 * test follows the click path from the loan entrance into the to-do list and on to another
 * module's screen. The other removes the active network and checks the offline view. Both depend
 * on the @Before step that loads the signed-in user.
 */
package com.symerio.app.main.module.msg;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyAgentActivityTest extends HostTest {

    @Before
    public void signedIn() {
        UserUtils.initUserInfo();
    }

    @Test
    public void loanEntranceOpensThePreservationCountsWhoseRowOpensTheSupplement() {
        LoanEntranceActivity entrance = start(LoanEntranceActivity.class, null);
        entrance.findViewById(R.id.rl_loan_supply).performClick();
        Intent intent = nextStarted(entrance);
        assertEquals(MyAgentActivity.class.getName(), intent.getComponent().getClassName());

        MyAgentActivity activity = start(MyAgentActivity.class, intent);
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // The adapter is filled from a backend request after start, so the test polls until both
        // rows are laid out before reading their text.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("保全待办|补充资料待办|2|退保回访待办|1|", texts(activity.getWindow().getDecorView()));

        // Position 1 is the second row. Its target lives in the "app.policy" package, so only the
        // component and the type and processCode extras are checked, and that screen is never
        // started.
        list.performItemClick(list.getChildAt(1), 1, 1);
        intent = nextStarted(activity);
        assertEquals("app.policy", intent.getComponent().getPackageName());
        assertEquals("com.symerio.app.policy.commom.policy.BqAdditionalInformationActivity", intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("BQ07", intent.getStringExtra("processCode"));
    }

    @Test
    public void withoutNetworkNothingIsAsked() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before start so that the connectivity check in the screen's setup already sees no
        // network.
        shadowOf(manager).setActiveNetworkInfo(null);
        MyAgentActivity activity = start(MyAgentActivity.class, new Intent().putExtra("TAG", "1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nonetwork).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
    }
}
