/*
 * Shows the signed-in user's name, staff number, organisation and mobile number as a list, and
 * closes when the back icon is tapped. The data is read once in onCreate from App.currentUser, so
 * later changes to that user are not shown until the screen is reopened.
 */
package com.symerio.app.main.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.module.me.adapter.InfoAdapter;
import com.symerio.app.main.module.me.bean.InfoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料认证：显示当前用户待认证的资料（姓名、工号、所属机构、手机号码）
 */
public class InformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Read without a null check, so App.currentUser must be set before this screen opens.
        TXXUser user = App.currentUser;
        // Each row holds an icon, a Chinese label and the user's value, and getter results are
        // passed on even when they are null.
        List<InfoDetail> details = new ArrayList<>();
        details.add(new InfoDetail(R.mipmap.me_man, "姓名", user.getName()));
        details.add(new InfoDetail(R.mipmap.me_gonghao, "工号", user.getStaffNumber()));
        details.add(new InfoDetail(R.mipmap.me_suoshujigou, "所属机构", user.getOrgDesc()));
        details.add(new InfoDetail(R.mipmap.me_shouji, "手机号码", user.getMobile()));
        ((ListView) findViewById(R.id.lv_information)).setAdapter(new InfoAdapter(this, details));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
