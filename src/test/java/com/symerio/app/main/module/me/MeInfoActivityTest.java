/*
 * Tests the personal info screen, which openInfo opens after MainActivity so the signed-in user is
 * loaded. The fixture's default user sees agency rows and an edit button. A user with isAgent
 * false sees staff-number, level and address rows, plus an honour header that passes its
 * comma-separated list to MeHonorActivity. Without a profile a warning dialog opens and the list
 * stays empty. Tests that change the user edit the fixture and sign in again before opening.
 */
package com.symerio.app.main.module.me;

import android.content.Intent;
import android.widget.ListView;

import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.App;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.HostStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MeInfoActivityTest extends HostTest {

    private MeInfoActivity openInfo() {
        start(MainActivity.class, null);
        return start(MeInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeInfoActivity.class));
    }

    private static String shownRows(ListView list) {
        list.measure(0, 0);
        // 4000 pixels of height let every row be created at once. A screen-sized layout would
        // create only the visible rows, and texts would miss the rest.
        list.layout(0, 0, 720, 4000);
        return texts(list);
    }

    @Test
    public void agentSeesAgencyRowsAndEdit() {
        MeInfoActivity activity = openInfo();
        // shownRows lays the list out again on each poll, because the rows arrive only after the
        // asynchronous load.
        waitFor(() -> shownRows(activity.lvMe).contains("所属中介机构工号|8800012345|"));
        String shown = shownRows(activity.lvMe);
        assertTrue(shown, shown.contains("所属中介机构代码|86110100|") && shown.contains("累计保单数|326|"));
        assertEquals("李明", activity.tvMeName.getText().toString());
        activity.tv_edit.performClick();
        assertEquals("com.symerio.app.login.change_phone.MeEditActivity", nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void staffSeesReceiptNumberHonourAndAddress() {
        backend.first("user").addProperty("isAgent", false);
        HostStart.signIn(RuntimeEnvironment.getApplication(), backend);
        // The "yinbao_change_staffnumber" flag is saved in the "autoLogin" preferences before the
        // screen opens. With it set, the test expects the staff number with an "R" prefix.
        new TXXCommonSPUtils(App.getContext(), "autoLogin").put("yinbao_change_staffnumber", true);
        MeInfoActivity activity = openInfo();
        waitFor(() -> shownRows(activity.lvMe).contains("工号|R8800012345|"));
        String shown = shownRows(activity.lvMe);
        assertTrue(shown, shown.contains("级别|业务经理|") && shown.contains("北京市东城区东长安街1号"));
        activity.findViewById(R.id.rl_me_header_honor).performClick();
        Intent honor = nextStarted(activity);
        assertEquals("三星,钻石会员,白金", honor.getStringExtra("honor"));

        MeHonorActivity honorActivity = start(MeHonorActivity.class, honor);
        String levels = texts(honorActivity.getWindow().getDecorView());
        // Each of the three honours must appear together with "下一级别" followed by the level above
        // it. For example, "三星" pairs with "下一级别四星".
        for (String text : new String[]{"三星", "下一级别四星", "钻石会员", "下一级别尊钻会员", "白金", "下一级别钻石代理人"}) {
            assertTrue(levels, levels.contains(text + "|"));
        }
    }

    @Test
    public void anHonourOfTwoFieldsOpensTheHeaderAndTheHonourScreen() {
        backend.first("user").addProperty("isAgent", false);
        // A list of two honours instead of three must still open the honour screen without
        // finishing it at once.
        backend.first("profiles").addProperty("honorDesc", "三星,钻石会员");
        HostStart.signIn(RuntimeEnvironment.getApplication(), backend);
        MeInfoActivity activity = openInfo();
        waitFor(() -> shownRows(activity.lvMe).contains("级别|业务经理|"));
        activity.findViewById(R.id.rl_me_header_honor).performClick();
        Intent honor = nextStarted(activity);
        assertEquals("三星,钻石会员", honor.getStringExtra("honor"));
        MeHonorActivity honorActivity = start(MeHonorActivity.class, honor);
        assertFalse(honorActivity.isFinishing());
    }

    @Test
    public void missingProfileWarns() {
        // Removing the first profile row makes the profile request fail, which brings up the
        // warning dialog.
        backend.table("profiles").remove(0);
        MeInfoActivity activity = openInfo();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_msg) != null);
        assertEquals("数据请求错误，请返回重试|", texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_msg)));
        // The adapter is set but holds zero rows after the failed load.
        assertEquals(0, activity.lvMe.getAdapter().getCount());
    }
}
