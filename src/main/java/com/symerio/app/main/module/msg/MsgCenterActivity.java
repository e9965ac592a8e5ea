/*
 * Hosts five message pages in a swipeable pager with a row of five tab labels, and drives batch
 * deletion on the two pages at positions 2 and 3. Tab clicks and page swipes both end in markTab,
 * which highlights the label and hides the edit controls on the other pages. The edit and
 * select-all buttons forward coded calls to the current page's fragment. The fragments answer
 * through ClickMsgEdit events and IShowOrHide callbacks, which set the button texts, their
 * visibility and whether swiping is allowed.
 */
package com.symerio.app.main.module.msg;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.track.ClickLabels;
import com.symerio.app.main.commom.track.EventTracker;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.module.msg.bean.ClickMsgEdit;
import com.symerio.app.main.ui.CustomViewPager;
import com.symerio.app.main.utils.IShowOrHide;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心：待办、提醒、消息、回执和全部提醒各一个tab；消息和回执可批量删除
 */
public class MsgCenterActivity extends BaseActivity implements IShowOrHide {
    /**
     * Position of sysFragment in pages; TAB_SYSTEM + 1 is receiptFragment, the only other page
     * with batch deletion.
     */
    private static final int TAB_SYSTEM = 2;
    /**
     * Indexed by tab position, parallel to tabs and pages; positions 1 and 4 report the same
     * label.
     */
    private static final String[] TAB_LABELS = {ClickLabels.todoTabClick, ClickLabels.todoReminderButton,
            ClickLabels.todoMessageButton, ClickLabels.todoReceiptButton, ClickLabels.todoReminderButton};
    CustomViewPager vpMsg;
    TextView tvMsgEdit;
    TextView tvMsgSelectAll;
    TextView[] tabs;
    /**
     * Kept as fields because the edit and select-all handlers call them directly; they are also
     * pages 2 and 3 of the pager.
     */
    final MsgSysFragment sysFragment = new MsgSysFragment();
    final MsgReceiptFragment receiptFragment = new MsgReceiptFragment();
    /**
     * 消息或回执处于批量删除状态，跟随ClickMsgEdit
     */
    private boolean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        vpMsg = (CustomViewPager) findViewById(R.id.vp_msg);
        tvMsgEdit = (TextView) findViewById(R.id.tv_msg_edit);
        tvMsgSelectAll = (TextView) findViewById(R.id.tv_msg_select_all);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_msg_agent), (TextView) findViewById(R.id.tv_msg_remind),
                (TextView) findViewById(R.id.tv_msg_system), (TextView) findViewById(R.id.tv_msg_receipt),
                (TextView) findViewById(R.id.tv_msg_remind_all)};
        // Both fragments report back to this activity through IShowOrHide, each through its own
        // setter name.
        sysFragment.setShowOrHideListener(this);
        receiptFragment.setShowOrHide(this);
        final Fragment[] pages = {new MeAgentFragment(), new MsgMeFragment(), sysFragment, receiptFragment,
                new MsgMeFragmentCopy()};
        // getItem hands back the instances from pages, so the fields and the pager share the same
        // two fragment objects.
        vpMsg.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // A limit of 4 keeps all five pages alive beside the current one, so no page is torn down
        // while swiping.
        vpMsg.setOffscreenPageLimit(pages.length - 1);
        vpMsg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // Copy of i for the listener; it also indexes TAB_LABELS.
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 批量删除时不切换tab
                    if (!editing) {
                        EventTracker.onEvent(MsgCenterActivity.this, ClickLabels.EVENT_CLICK, TAB_LABELS[position], null);
                        vpMsg.setCurrentItem(position);
                    }
                }
            });
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMsgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2进入编辑状态，3取消；界面随fragment发出的ClickMsgEdit改变
                if (vpMsg.getCurrentItem() == TAB_SYSTEM) {
                    // Only picks enter or cancel from editing; the button text changes later, when
                    // onClickMsgEdit receives the fragment's event.
                    sysFragment.switchEditMode(editing ? 3 : 2);
                } else {
                    receiptFragment.setEditMode(editing ? 3 : 2);
                }
            }
        });
        tvMsgSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0全选，1取消全选
                boolean all = "全选".contentEquals(tvMsgSelectAll.getText());
                if (vpMsg.getCurrentItem() == TAB_SYSTEM) {
                    sysFragment.setAllSelected(all ? 0 : 1);
                } else {
                    receiptFragment.selectAll(all ? 0 : 1);
                }
                tvMsgSelectAll.setText(all ? "取消全选" : "全选");
            }
        });
        // onPageSelected does not fire for the starting page, so page 0 is marked by hand, which
        // also hides the edit controls.
        markTab(0);
    }

    /**
     * 标记选中的tab；只有消息和回执可批量删除
     */
    private void markTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? Color.parseColor("#FF5722") : Color.parseColor("#333333"));
        }
        // Pages 2 and 3 keep whatever visibility their fragment last set through delete or noDate.
        if (position != TAB_SYSTEM && position != TAB_SYSTEM + 1) {
            noDate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickMsgEdit(ClickMsgEdit event) {
        editing = event.isClickMsgEdit();
        tvMsgEdit.setText(editing ? "取消" : "批量");
        tvMsgSelectAll.setText("全选");
        tvMsgSelectAll.setVisibility(editing ? View.VISIBLE : View.GONE);
        vpMsg.setScroll(!editing);
    }

    @Override
    public void cancelAll() {
        // Makes the next select-all click send 1.
        tvMsgSelectAll.setText("取消全选");
    }

    @Override
    public void delete() {
        // Shows only the edit button; select-all stays as onClickMsgEdit left it.
        tvMsgEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void noDate() {
        tvMsgEdit.setVisibility(View.GONE);
        tvMsgSelectAll.setVisibility(View.GONE);
    }

    @Override
    public void canScroll() {
        // Only turns swiping back on; editing and the button texts are left unchanged.
        vpMsg.setScroll(true);
    }

    @Override
    public void isAll() {
        // Resets the label so the next click sends 0, and turns swiping off.
        tvMsgSelectAll.setText("全选");
        vpMsg.setScroll(false);
    }
}
