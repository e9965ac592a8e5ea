/*
 * After MainActivity loads the user, the certification screen's list must show its title followed
 * by the name, staff number, branch and phone rows, in that order.
 */
package com.symerio.app.main.module.me;

import android.content.Intent;
import android.widget.ListView;

import com.symerio.app.main.HostTest;
import com.symerio.app.main.MainActivity;
import com.symerio.app.main.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class InformationActivityTest extends HostTest {

    @Test
    public void showsTheUsersDataToCertify() {
        start(MainActivity.class, null);
        InformationActivity activity = start(InformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class));
        ListView list = activity.findViewById(R.id.lv_information);
        // The list has to be measured and laid out before it creates row views. A measure spec of
        // 0 means UNSPECIFIED with size 0.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        String shown = texts(activity.getWindow().getDecorView());
        // shown is passed as the failure message, so a failure prints every text on the screen.
        assertTrue(shown, shown.contains("资料认证|姓名|李明|工号|8800012345|所属机构|北京分公司|手机号码|13800001234|"));
    }
}
