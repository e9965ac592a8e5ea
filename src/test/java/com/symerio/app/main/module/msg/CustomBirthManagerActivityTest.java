/*
 * Tests the customer birthday list. Rows are seeded in the customerBirthdays table with birthdays
 * a set number of days from today, and the screen is checked for the row text. The present button
 * opens KnowledgeListActivity with scdClassId "34", and only the birthday two days away records
 * one taskDone visit.
 */
package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.module.knowledge.KnowledgeListActivity;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;

import backend.Data;

import static org.junit.Assert.assertEquals;

public class CustomBirthManagerActivityTest extends HostTest {

    @Before
    public void signedIn() {
        // User info is set up before each test, as the screen reads the signed-in user.
        UserUtils.initUserInfo();
    }

    /**
     * Seeds one customer for the fixed staff number. The birthday keeps year 1990 with today's
     * month and day moved by inDays, because substring(4) of "YYYY-MM-DD" leaves "-MM-DD".
     */
    private void customer(String num, String name, int inDays) {
        JsonObject customer = new JsonObject();
        customer.addProperty("staffNumber", "8800012345");
        customer.addProperty("custnum", num);
        customer.addProperty("custname", name);
        customer.addProperty("custtype", "投保人");
        customer.addProperty("birthday", "1990" + LocalDate.now().plusDays(inDays).toString().substring(4));
        backend.table("customerBirthdays").add(customer);
    }

    /**
     * Only laid-out children are searched, by their joined texts starting with the name and '|';
     * returns null when no row matches.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith(name + "|")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void presentOpensTheCardCentreAndReportsTheVisitWithinThreeDays() {
        customer("C20001", "郑爽", 2);
        customer("C20002", "冯远", 10);
        CustomBirthManagerActivity activity = start(CustomBirthManagerActivity.class, null);
        ListView list = (ListView) activity.findViewById(R.id.lv_birth_todo);
        waitFor(() -> row(list, "郑爽") != null && row(list, "冯远") != null);
        // The expected row text has the "还有|" cell removed and shows two days left and the
        // card-centre button.
        assertEquals("郑爽|投保人|1990" + LocalDate.now().plusDays(2).toString().substring(4) + "|2天|贺卡中心|",
                texts(row(list, "郑爽")).replace("还有|", ""));

        // The ten-day customer is tapped first, so the single taskDone row must come from the
        // later tap.
        row(list, "冯远").findViewById(R.id.tv_birth_todo_present).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(KnowledgeListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("34", intent.getStringExtra("scdClassId"));
        row(list, "郑爽").findViewById(R.id.tv_birth_todo_present).performClick();
        assertEquals(KnowledgeListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // only the birthday two days away is reported as a visit
        waitFor(() -> backend.table("taskDone").size() == 1);
        JsonObject done = backend.table("taskDone").get(0).getAsJsonObject();
        // The visit is reported as type "102" with the customer number and the two-day period.
        assertEquals("102", Data.str(done, "type"));
        assertEquals("C20001", Data.str(done, "clntNum"));
        assertEquals("2", Data.str(done, "period"));
    }
}
