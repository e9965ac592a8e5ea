/*
 * Fills a profile "honor" screen from an intent extra plus the app's global current user. onCreate
 * inflates the layout, binds views through the generated binding class, then calls updateHonor
 * once. The three comma-separated fields of the extra are each matched against a list of level
 * names; the matching index picks both an icon and a "next level" text from parallel arrays. The
 * avatar and gender icon are chosen from App.currentUser, and the back button simply finishes the
 * activity.
 */
package com.symerio.app.main.module.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.utils.GlideCircleTransform;
import com.symerio.app.main.utils.GlideImgManager;

public class MeHonorActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_me_honor_head)
    ImageView ivMeHonorHead;
    @BindView(R.id.iv_me_honor_gender)
    ImageView ivMeHonorGender;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.tv_me_honor_nextStar)
    TextView tvMeHonorNextStar;
    @BindView(R.id.iv_me_honor_star)
    ImageView ivMeHonorStar;
    @BindView(R.id.tv_me_honor_starLevel)
    TextView tvMeHonorStarLevel;
    @BindView(R.id.tv_me_honor_nextF1)
    TextView tvMeHonorNextF1;
    @BindView(R.id.iv_me_honor_F1)
    ImageView ivMeHonorF1;
    @BindView(R.id.tv_me_honor_f1Level)
    TextView tvMeHonorF1Level;
    @BindView(R.id.tv_me_honor_agentNext)
    TextView tvMeHonorAgentNext;
    @BindView(R.id.iv_me_honor_agent)
    ImageView ivMeHonorAgent;
    @BindView(R.id.tv_me_honor_agentLevel)
    TextView tvMeHonorAgentLevel;
    /**
     * Each group of three arrays is parallel: index i of a names array selects the icon and
     * next-level text at the same index. Entries must therefore be added or removed in all three
     * arrays together.
     */
    private String[] starLevelNames = {"一星", "二星", "三星", "四星", "五星", "五星金钻", "五星尊钻"};
    private int[] starIcons = {R.mipmap.yixing, R.mipmap.erxing, R.mipmap.sanxing, R.mipmap.sixing, R.mipmap.wuxing, R.mipmap.wuxingjinzuan, R.mipmap.wuxingzunzuan};
    /**
     * The last entry of each next-level array is the text shown when the current name is the
     * final, highest one in its names array.
     */
    private String[] nextStarTexts = {"下一级别二星", "下一级别三星", "下一级别四星", "下一级别五星", "下一级别五星金钻", "下一级别五星尊钻", "已是最高级别了"};
    private String[] f1LevelNames = {"正式会员", "钻石会员", "尊钻会员", "私钻会员", "黑钻会员"};
    private int[] f1Icons = {R.mipmap.zhengshihuiyuan, R.mipmap.zuanshihuiyuan, R.mipmap.zunzuandailiren, R.mipmap.sizuanhuiyuan, R.mipmap.heizuanhuiyuan};
    private String[] nextF1Texts = {"下一级别钻石会员", "下一级别尊钻会员", "下一级别私钻会员", "下一级别黑钻会员", "已是最高级别了"};
    private String[] agentLevelNames = {"金牌", "白金", "钻石", "尊钻"};
    private int[] agentIcons = {R.mipmap.jinpaidailiren, R.mipmap.baijindailiren, R.mipmap.zuanshidailiren, R.mipmap.zunzuandailiren};
    private String[] nextAgentTexts = {"下一级别白金代理人", "下一级别钻石代理人", "下一级别尊钻代理人", "已是最高级别了"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the views exist, and before
        // updateHonor, which writes to every bound field.
        setContentView(R.layout.activity_me_honor);
        ButterKnife.bind(this);
        updateHonor();
    }

    private void updateHonor() {
        // App.currentUser is read directly and dereferenced below without a check, so this screen
        // expects a user to be set.
        TXXUser currentUser = App.currentUser;

        // "honor" holds the star, F1 and agent levels, separated by commas
        String honor = getIntent().getStringExtra("honor");



        // The extra must hold at least three comma-separated fields, and split drops trailing
        // empty ones, so "a,b," yields only two. An empty extra or one with fewer than three
        // fields leaves the level views at their layout defaults.
        if (!TextUtils.isEmpty(honor)&&honor.split(",").length >= 3) {
            // Fields beyond the third are ignored, so "a,b,c,d" uses only a, b and c.
            String[] split = honor.split(",");
            tvMeHonorStarLevel.setText(split[0]);
            tvMeHonorF1Level.setText(split[1]);
            tvMeHonorAgentLevel.setText(split[2]);
            // A fallback text is set first, so a star field that matches no name keeps this text
            // and leaves the star icon at its layout default.
            tvMeHonorNextStar.setText("下一级别一星");
            // For example, if split[0] equals starLevelNames[2], the next text becomes
            // nextStarTexts[2] and the icon becomes starIcons[2]. Matching uses exact,
            // case-sensitive equals, so surrounding spaces in a field prevent a match.
            for (int i = 0; i < starLevelNames.length; i++) {
                if (split[0].equals(starLevelNames[i])) {
                    tvMeHonorNextStar.setText(nextStarTexts[i]);
                    ivMeHonorStar.setImageResource(starIcons[i]);
                }

            }

            // Same lookup as the star level, with its own fallback text, for the second field.
            tvMeHonorNextF1.setText("下一级别正式会员");
            for (int i = 0; i < f1LevelNames.length; i++) {
                if (split[1].equals(f1LevelNames[i])) {
                    tvMeHonorNextF1.setText(nextF1Texts[i]);
                    ivMeHonorF1.setImageResource(f1Icons[i]);

                }


            }
            // Same lookup for the third field against the four agent names.
            tvMeHonorAgentNext.setText("下一级别金牌代理人");
            for (int i = 0; i < agentLevelNames.length; i++) {
                if (split[2].equals(agentLevelNames[i])) {
                    tvMeHonorAgentNext.setText(nextAgentTexts[i]);
                    ivMeHonorAgent.setImageResource(agentIcons[i]);

                }


            }
        }
        // A non-empty head URL takes priority over the gender-based placeholder images and is
        // loaded through the shared Glide helper with default_iv as both placeholder and error
        // image.
        if (!TextUtils.isEmpty(currentUser.getHeadUrl())) {
            GlideImgManager.glideLoader(this, currentUser.getHeadUrl(), R.mipmap.default_iv
                    , R.mipmap.default_iv, ivMeHonorHead, 0);
        } else if ("1".equals(currentUser.getGender())) {
            // With no URL, a bundled image chosen by gender is loaded, cropped to a circle, with
            // "1" giving boy, "0" giving girl and any other value, including null, giving nosex.
            Glide.with(this).load(Integer.valueOf(R.mipmap.boy)).placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv).transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(ivMeHonorHead);
        } else if ("0".equals(currentUser.getGender())) {
            Glide.with(this).load(Integer.valueOf(R.mipmap.girl)).placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv).transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(ivMeHonorHead);
        } else {
            Glide.with(this).load(Integer.valueOf(R.mipmap.nosex)).placeholder(R.mipmap.default_iv).error(R.mipmap.default_iv).transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(ivMeHonorHead);
        }
        // The gender icon uses the same "1" and "0" codes; any other value hides the icon entirely
        // rather than showing a neutral one.
        if ("1".equals(currentUser.getGender())) {
            ivMeHonorGender.setBackgroundResource(R.mipmap.me_man);

        } else if ("0".equals(currentUser.getGender())) {
            ivMeHonorGender.setBackgroundResource(R.mipmap.me_woman);
        } else {
            ivMeHonorGender.setVisibility(View.GONE);
        }
        // The name is trimmed before display, so leading and trailing whitespace from the user
        // record is not shown.
        tvMeName.setText(App.currentUser.getName().trim());

    }

    /**
     * Bound to the back arrow through the generated binding, which wraps the call in a debouncing
     * listener.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
