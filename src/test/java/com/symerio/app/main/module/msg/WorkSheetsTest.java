/*
 * Exercises the work-sheet screens against the backend's workSheets table. The home screen shows
 * how many sheets are open, the list screen opens a sheet's detail, and the detail form collects
 * first contact date, visit method, willingness, deal and policy number before a confirm dialog
 * submits the feedback. Tests read the backend row back through sheet to see what was stored. They
 * also change a row during the flow to provoke the already-answered refusal, and pad the person
 * and car arrays to check that every group renders. findDatePicker lets a test set the date inside
 * the picker dialog.
 */
package com.symerio.app.main.module.msg;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.symerio.app.main.HostTest;
import com.symerio.app.main.R;
import com.symerio.app.main.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WorkSheetsTest extends HostTest {

    @Before
    public void signedIn() {
        UserUtils.initUserInfo();
    }

    /**
     * The home screen's count of open sheets, compared as text.
     */
    private static TextView count(WorkSheetsActivity activity) {
        return (TextView) activity.findViewById(R.id.tv_worksheets);
    }

    /**
     * The workSheets row whose businessId matches. Changes made through it are what the backend
     * serves next, which the refusal and padding tests depend on. get(0) fails if no row matches.
     */
    private JsonObject sheet(String id) {
        return Data.match(backend.table("workSheets"), "businessId", id).get(0).getAsJsonObject();
    }

    @Test
    public void aSheetFilledAndSubmittedLeavesTheOpenSheets() {
        WorkSheetsActivity home = start(WorkSheetsActivity.class, null);
        // The count arrives from a request, so the test waits for it to read 2 before opening the
        // list.
        waitFor(() -> "2".equals(count(home).getText().toString()));
        home.findViewById(R.id.rl_worksheets).performClick();
        // The list screen is started with the exact intent the home screen fired, so it gets the
        // extras the home screen put there.
        WorkSheetsListActivity listScreen = start(WorkSheetsListActivity.class, nextStarted(home));
        ListView list = (ListView) listScreen.findViewById(R.id.lv_worksheetslist);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list), texts(list).startsWith("工单类型：寿险客户回访|2024-05-06 09:30|BPM202405001|王芳|"));
        // The handle button of the first row opens that sheet's detail.
        list.getChildAt(0).findViewById(R.id.tv_handle).performClick();

        WorkSheetsDetailActivity detail = start(WorkSheetsDetailActivity.class, nextStarted(listScreen));
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("北京市朝阳区建国路88号"));
        // the first contact date from the picker
        detail.findViewById(R.id.tv_first_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May and the date field then reads
        // 2024-05-08.
        findDatePicker(picker.getWindow().getDecorView()).updateDate(2024, 4, 8);
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals("2024-05-08", ((TextView) detail.findViewById(R.id.tv_first_date)).getText().toString());
        detail.findViewById(R.id.ll_method_talk).performClick();
        detail.findViewById(R.id.ll_method_yes).performClick();
        detail.findViewById(R.id.ll_deal_yes).performClick();
        // a deal needs its policy number
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入保单号", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.edt_policy_num)).setText("P2024050800123");
        ((EditText) detail.findViewById(R.id.edt_remarks)).setText("客户已投保教育金");
        detail.findViewById(R.id.btn_submit).performClick();
        // The second submit passes validation, so the latest dialog is the confirmation that
        // repeats every chosen value in form order.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("首次联系日期|2024-05-08|拜访方式|面谈|是否有意愿|是|是否成交|是|保单号|P2024050800123|取消|确定|",
                texts(confirm.getWindow().getDecorView()));
        confirm.findViewById(R.id.tv_true).performClick();
        // The detail finishes only after the backend has accepted the feedback, so the stored
        // fields are read after this point.
        waitFor(detail::isFinishing);

        JsonObject feedBack = sheet("WS1001").getAsJsonObject("feedBack");
        assertEquals("2024-05-08", Data.str(feedBack, "contactDate"));
        assertEquals("1", Data.str(feedBack, "seeType"));
        assertEquals("1", Data.str(feedBack, "isSuccess"));
        assertEquals("P2024050800123", Data.str(feedBack, "policyID"));
        // read back: one sheet is left open
        WorkSheetsActivity again = start(WorkSheetsActivity.class, null);
        // With WS1001 answered, the open count drops from 2 to 1.
        waitFor(() -> "1".equals(count(again).getText().toString()));
    }

    @Test
    public void carSheetDialsAndASheetAnsweredMeanwhileIsRefused() {
        // Started directly with the extras the detail reads, skipping the list screen.
        Intent intent = new Intent().putExtra("businessId", "WS1002").putExtra("businessType", "02").putExtra("orderType", "1");
        WorkSheetsDetailActivity detail = start(WorkSheetsDetailActivity.class, intent);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("北京市海淀区中关村大街1号"));
        detail.findViewById(R.id.tv_tel).performClick();
        Intent call = nextStarted(detail);
        // Robolectric only records the ACTION_CALL intent with its tel: URI, so no call is placed.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13700003333"), call.getData());

        detail.findViewById(R.id.btn_submit).performClick();
        // Submitting before a date is chosen is refused with a toast, so no request is sent.
        assertEquals("请选择首次联系日期", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_first_date).performClick();
        // Pressing done without moving the picker accepts its initial date.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        detail.findViewById(R.id.ll_method_tel).performClick();
        detail.findViewById(R.id.ll_method_no).performClick();
        detail.findViewById(R.id.btn_submit).performClick();
        // not willing: no deal and no policy number asked for
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertFalse(texts(confirm.getWindow().getDecorView()).contains("是否成交"));

        // The row's status is changed after the confirm dialog opened but before it is accepted,
        // so the backend refuses the submission as already answered.
        sheet("WS1002").addProperty("status", "1");
        confirm.findViewById(R.id.tv_true).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该工单已反馈"));
        assertFalse(detail.isFinishing());
        // After the refusal the detail stays open and the row has no feedBack object.
        assertFalse(sheet("WS1002").has("feedBack"));
    }

    @Test
    public void sheetsWithMoreThanTwentyPersonsOrCarsShowEveryGroup() {
        JsonArray persons = sheet("WS1001").getAsJsonArray("lifeArr");
        JsonArray cars = sheet("WS1002").getAsJsonArray("carArr");
        // Both arrays are padded together by copying their first element until each has at least
        // 21 entries, so group index 20 exists in both lists.
        while (persons.size() < 21 || cars.size() < 21) {
            persons.add(persons.get(0).deepCopy());
            cars.add(cars.get(0).deepCopy());
        }
        Intent life = new Intent().putExtra("businessId", "WS1001").putExtra("businessType", "01").putExtra("orderType", "0");
        WorkSheetsDetailActivity lifeDetail = start(WorkSheetsDetailActivity.class, life);
        waitFor(() -> texts(laidOut(lifeDetail)).contains("准被保人1|"));
        // Groups are labelled from 1, so the group at index 20 carries 21 in its label.
        assertEquals("准被保人21", ((ExpandableListView) lifeDetail.findViewById(R.id.exlv_worksheetslist_life))
                .getExpandableListAdapter().getGroup(20));

        Intent car = new Intent().putExtra("businessId", "WS1002").putExtra("businessType", "02").putExtra("orderType", "1");
        WorkSheetsDetailActivity carDetail = start(WorkSheetsDetailActivity.class, car);
        waitFor(() -> texts(laidOut(carDetail)).contains("车辆一|"));
        assertEquals("车辆21", ((ExpandableListView) carDetail.findViewById(R.id.exlv_worksheetslist))
                .getExpandableListAdapter().getGroup(20));
    }

    /**
     * Depth-first search that returns the first DatePicker in the view tree, or null if there is
     * none. The picker sits nested inside the dialog's layout.
     */
    private static DatePicker findDatePicker(android.view.View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findDatePicker(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
