/*
 * Checks the team birthday screen, an expandable list whose two groups are loaded from the
 * backend. Tapping a non-empty group reveals its member rows, and tapping a member opens the
 * knowledge list for one card class. The second test removes the network to show the no-network
 * view and then restores the saved network info. It then changes the user's token on the backend
 * so the next request is rejected, and the session-expired dialog leads to the error view. The
 * @Before step loads the signed-in user that the requests carry.
 */
package com.symerio.app.main.module.msg;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.module.knowledge.KnowledgeListActivity;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamBirthActivityTest extends HostTest {

    @Before
    public void signedIn() {
        UserUtils.initUserInfo();
    }

    @Test
    public void aGroupExpandsIntoItsMembersWhoOpenTheCardCentre() {
        TeamBirthActivity activity = start(TeamBirthActivity.class, null);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView_agent_team_birth);
        // Two children means both group headers are laid out. The second group reports 0 people,
        // which the next tap relies on.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("直辖团队|2人|育成团队|0人|", texts(list));

        // an empty group does not open
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertFalse(list.isGroupExpanded(1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Expanding group 0 adds its two member rows under the header, so 2 headers plus 2 members
        // make 4 children.
        waitFor(() -> list.getChildCount() == 4);
        String members = texts(list);
        // Splitting on the two member names gives one more piece than there are matches, so length
        // minus 1 counts the names found. 2 means each member is shown.
        assertEquals(members, 2, members.split("周杰|吴敏").length - 1);
        assertTrue(members, members.contains("6月18日") && members.contains("9月3日"));

        // Child view 1 is now the first member row under the expanded group 0. Its own item id is
        // passed so the click handler sees that row.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent intent = nextStarted(activity);
        assertEquals(KnowledgeListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("34", intent.getStringExtra("scdClassId"));
        assertEquals("贺卡中心", intent.getStringExtra("scdClassName"));
    }

    @Test
    public void noNetworkAndAnExpiredSessionHaveTheirViews() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the real network can be put back once the offline part is done.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        TeamBirthActivity offline = start(TeamBirthActivity.class, null);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.v_no_net).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.expandableListView_agent_team_birth).getVisibility());

        shadowOf(manager).setActiveNetworkInfo(network);
        // the server no longer knows the app's token
        backend.first("user").addProperty("token", "renewed");
        TeamBirthActivity activity = start(TeamBirthActivity.class, null);
        // The dialog only appears after the backend has rejected the request, so the test waits
        // for a showing dialog that carries the expired-session text rather than for any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已失效"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_true).performClick();
        // Confirming the dialog leaves the screen on its error view instead of the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_error).getVisibility());
    }
}
