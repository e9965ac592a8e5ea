/*
 * Shows a read-only view of the function modules. At the top is a row of small logos for the
 * modules currently on the home page, and below it a four-column grid of all grouped modules from
 * PermissionModules. Tapping edit opens MoreEditActivity, and after that screen saves it posts a
 * MoreEditChange that closes this screen too. Leaving by the back icon or the back key first posts
 * MoreBackChange(true).
 */
package com.symerio.app.main.permission.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.FunctionMoudleBean;
import com.symerio.app.main.commom.bean.MoreBackChange;
import com.symerio.app.main.commom.bean.MoreEditChange;
import com.symerio.app.main.commom.bean.MoreFunctionsBean;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.permission.PermissionModules;
import com.symerio.app.main.utils.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreActivity extends BaseActivity {
    private LinearLayout moduleLayout;
    private RecyclerView recyclerView;
    private RcModuleMoreAdapter moduleAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Must run before the lists are read, since it creates moduleAdapter and finds the
        // moduleLayout used below.
        initViews();

        // Builds one 16dp square logo per home-page module, each with a 10dp left margin; a null
        // list leaves the row empty. Empty logo URLs get the default icon directly, and the others
        // load through Glide with the same icon as placeholder and error image.
        List<FunctionMoudleBean> functionMoudleMainBeanList = PermissionModules.getFunctionMoudleMainBeanList();
        if (functionMoudleMainBeanList != null) {
            for (FunctionMoudleBean bean : functionMoudleMainBeanList) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                int len = getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(len, len);
                params.leftMargin = DensityUtil.dp2px(this, 10);
                imageView.setLayoutParams(params);
                String logoImgUrl = bean.getLogoImgUrl();
                if (TextUtils.isEmpty(logoImgUrl)) {
                    imageView.setImageResource(R.mipmap.iv_default);
                } else {
                    Glide.with(this)
                            .load(logoImgUrl)
                            .placeholder(R.mipmap.iv_default)
                            .error(R.mipmap.iv_default)
                            .into(imageView);
                }
                moduleLayout.addView(imageView);
            }

        }
        // The grouped module list feeds the grid; loadModules flattens each group into a header
        // row followed by its functions.
        List<MoreFunctionsBean.InfoBean.ModuleListBean> functionMoudleMoreBeanList = PermissionModules.getFunctionMoudleMoreBeanList();
        if (functionMoudleMoreBeanList != null) {
            moduleAdapter.loadModules(functionMoudleMoreBeanList);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_more_back:
                    // Posted before finish so listeners learn that the more screen is closing;
                    // onBackPressed does the same for the hardware back key.
                    EventBus.getDefault().post(new MoreBackChange(true));
                    finish();
                    break;
                case R.id.ll_more_edit:
                    Intent intent = new Intent(MoreActivity.this, MoreEditActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private void initViews() {
        findViewById(R.id.iv_more_back).setOnClickListener(clickListener);
        moduleLayout = (LinearLayout) findViewById(R.id.ll_more_module);
        findViewById(R.id.ll_more_edit).setOnClickListener(clickListener);
        recyclerView = (RecyclerView) findViewById(R.id.rc_module_more);
        // false selects browse mode, where tapping an item opens the function instead of showing
        // add buttons.
        moduleAdapter = new RcModuleMoreAdapter(false);
        recyclerView.setAdapter(moduleAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // group headers take the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return moduleAdapter.getItemViewType(position) == 0 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new MoreBackChange(true));
        super.onBackPressed();
    }

    /**
     * Delivered on the main thread. MoreEditActivity posts MoreEditChange(true) after the server
     * accepts a new order, and this screen then finishes instead of showing the order it loaded at
     * creation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreEdit(MoreEditChange change) {
        if (change.isEdit()) {
            finish();
        }
    }
}
