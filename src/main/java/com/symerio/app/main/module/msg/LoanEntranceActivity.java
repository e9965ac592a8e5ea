/*
 * Shows the loan entrance layout, binds its views after setContentView, and dispatches clicks by
 * view id. The back view finishes the activity and the supply row opens MyAgentActivity.
 */
package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.BaseActivity;

public class LoanEntranceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_entrance);
        // Binding must follow setContentView, because the clickable views are looked up in the
        // layout inflated there.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.rl_loan_supply, R.id.rl_loan_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_loan_supply:
                Intent intent = new Intent(this, MyAgentActivity.class);
                // Sends the same "TAG" value "1" that MeAgentFragment sends for key 2001, so both
                // entries open MyAgentActivity the same way.
                intent.putExtra("TAG", "1");
                startActivity(intent);
                break;
            case R.id.rl_loan_notice:

                break;
        }
    }
}
