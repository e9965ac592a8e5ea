/*
 * Hosts a single fragment in the activity frame. It passes on the custom_id and custom_type extras
 * of the launching intent, plus an is_act flag, as the fragment's arguments. onCreate reads the
 * extras, builds the fragment with those arguments, and then attaches it under a fixed tag, unless
 * the fragment manager already holds one under that tag.
 */
package com.symerio.app.main.module.suixintou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.core.FragmentSuiXinTou;

/***
 * 随心投界面
 * **/

public class SuiXinTouActivity extends BaseActivity {
    private String customId;
    private String customType;
    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;
    public FrameLayout frameLayout;
    public FragmentSuiXinTou fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sui_xin_tou);
        // Order matters: initViews creates the fragment and sets its arguments, and setupFragment
        // then adds it unless a restored one is already present. Swapping them would add a null fragment.
        initViews();
        setupFragment();
        onSetupDone();
    }

    private void onSetupDone() {

    }

    //加入Fragment布局渲染
    private void setupFragment() {
        addFragment();
    }
    private void addFragment() {
        // 创建片段管理器。

        fragmentManager = getSupportFragmentManager();
        // After a configuration change or a process restore, the manager already holds the
        // fragment under this tag. Reusing it avoids stacking a second copy in the frame. The
        // fragment just built in initViews is dropped, so the restored fragment keeps its saved
        // arguments.
        FragmentSuiXinTou existing = (FragmentSuiXinTou) fragmentManager.findFragmentByTag("suixintou");
        if (existing != null) {
            fragment = existing;
            return;
        }

        // 得到一个 FragmentTransaction 实例。
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.act_suixintou_frame, fragment,"suixintou");
        // Commit 事务的改变。
        transaction.commit();
    }

    private void initViews() {

        readIntentExtras();
        frameLayout = (FrameLayout) findViewById(R.id.act_suixintou_frame);
        fragment = new FragmentSuiXinTou();
        Bundle bundle = new Bundle();
        bundle.putString("is_act","is");
        bundle.putString("custom_id",customId);
        bundle.putString("custom_type",customType);
        fragment.setArguments(bundle);
    }

    private void readIntentExtras() {
        Intent data = getIntent();
        // Missing extras read as null and are passed on as null arguments.
        customId = data.getStringExtra("custom_id");
        customType = data.getStringExtra("custom_type");
    }
}
