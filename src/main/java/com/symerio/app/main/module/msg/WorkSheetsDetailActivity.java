/*
 * Shows one worksheet's customer details with its life or car item list, then collects a follow-up
 * record and submits it. onCreate reads businessId, businessType and orderType from the intent,
 * builds a shared header and footer, picks the list and adapter by orderType, prepares the date
 * picker and requests the detail. A successful reply fills the shared lists and header fields.
 * Footer taps update a set of choice flags and counters. Submit checks them in a fixed order and
 * shows a confirm dialog; its confirm button posts the record, and a "0" or "-100" reply closes
 * the screen.
 */
package com.symerio.app.main.module.msg;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.a_2;
import com.symerio.app.main.App;
import com.symerio.app.main.R;
import com.symerio.app.main.commom.bean.BaseBean;
import com.symerio.app.main.commom.net.ApiClient;
import com.symerio.app.main.commom.ui.BaseActivity;
import com.symerio.app.main.commom.ui.ProportionalDialog;
import com.symerio.app.main.commom.ui.ToastUtils;
import com.symerio.app.main.module.me.view.ListPopupMenu;
import com.symerio.app.main.module.msg.adapter.WorkSheetsCarAdapter;
import com.symerio.app.main.module.msg.adapter.WorkSheetsLifeAdapter;
import com.symerio.app.main.module.msg.bean.WorkSheetsDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class WorkSheetsDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.exlv_worksheetslist)
    ExpandableListView exWorksheetslist;
    @BindView(R.id.exlv_worksheetslist_life)
    ExpandableListView exWorksheetslistLife;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.ll_life)
    LinearLayout llLife;
    private WorkSheetsCarAdapter carAdapter;
    /**
     * One dialog is reused for the load error notice, the confirm summary and the submit reply
     * warning; each show call swaps its layout, so findViewById on it is only valid after the
     * matching show call.
     */
    private ProportionalDialog dialog;

    /**
     * Handed to carAdapter by reference in setupAdapters; handleDetail appends into this same
     * list, so rows appear once fillDetail notifies the adapter.
     */
    private List<WorkSheetsDetail.InfoEntity.CarArrEntity> carList = new ArrayList<WorkSheetsDetail.InfoEntity.CarArrEntity>();

    private String businessId;
    private String businessType;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvDate;
    private TextView tvAddr;
    private RelativeLayout rlOrder;
    private TextView tvOrder;
    private RelativeLayout rlHasInsurance;
    private TextView tvHasInsurance;
    private RelativeLayout rlDes;
    private TextView tvDes;
    private TextView tvFirstDate;
    private TextView tvTel;
    private LinearLayout llMethodTel;
    private LinearLayout llMethodTalk;
    private LinearLayout llMethodYes;
    private LinearLayout llMethodNo;
    private Button btnSubmit;
    private String orderType;
    /**
     * Handed to lifeAdapter by reference, the same way carList is shared with carAdapter.
     */
    private List<WorkSheetsDetail.InfoEntity.LifeArrEntity> lifeList = new ArrayList<WorkSheetsDetail.InfoEntity.LifeArrEntity>();
    private WorkSheetsLifeAdapter lifeAdapter;
    private TextView tvDealYes;
    private TextView tvDealNo;
    private LinearLayout llDealYes;
    private LinearLayout llDealNo;
    private ImageView ivMethodYes;
    private ImageView ivMethodNo;
    private ImageView ivMethodTel;
    private ImageView ivMethodTalk;
    private ImageView ivDealYes;
    private ImageView ivDealNo;
    private EditText edtPolicyNum;
    private EditText edtRemarks;
    /**
     * Phone text from the detail reply; it may hold several numbers separated by ';', which the
     * tv_tel branch of onClick splits into choices.
     */
    private String mobile;
    /**
     * These three flags start true, so they alone cannot show that the user chose anything; the
     * *Selected counters below carry that and gate submit.
     */
    private boolean isPhoneVisit = true;
    private boolean isWilling = true;
    private boolean isDealYes = true;
    /**
     * Each counter is 0 until its group is tapped, and submit refuses to go on while a needed
     * counter is 0; choosing "not willing" sets dealSelected back to 0.
     */
    private int visitMethodSelected = 0;
    private int willingSelected = 0;
    private int dealSelected = 0;
    /**
     * Built once in initDatePicker; the tv_first_date branch of onClick checks it for null before
     * use.
     */
    private a_2 datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worksheetsdetail);
        ButterKnife.bind(this);
        dialog = new ProportionalDialog(this);
        // If an extra is missing the field stays null, the "0"/"1" checks fail, and the list
        // layouts are left as inflated.
        businessId = getIntent().getStringExtra("businessId");
        businessType = getIntent().getStringExtra("businessType");
        orderType = getIntent().getStringExtra("orderType");
        // initViews runs first so the header and footer exist and are attached before
        // setupAdapters sets an adapter, and loadDetail runs last so fillDetail finds the views
        // and adapters ready.
        initViews();
        setupAdapters();
        initDatePicker();

        loadDetail();
    }


    /**
     * Inflates one header and one footer and attaches those same two views to both expandable
     * lists. Every form control lives in the footer, and their clicks are routed to this
     * activity's onClick.
     */
    private void initViews() {
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        View head = View.inflate(this, R.layout.headview_worksheets, null);
        tvName = (TextView) head.findViewById(R.id.tv_name);
        tvSex = (TextView) head.findViewById(R.id.tv_sex);
        tvDate = (TextView) head.findViewById(R.id.tv_date);
        tvAddr = (TextView) head.findViewById(R.id.tv_addr);
        rlOrder = (RelativeLayout) head.findViewById(R.id.rl_order);
        tvOrder = (TextView) head.findViewById(R.id.tv_order);
        rlHasInsurance = (RelativeLayout) head.findViewById(R.id.rl_hasInsurance);
        tvHasInsurance = (TextView) head.findViewById(R.id.tv_hasInsurance);

        View foot = View.inflate(this, R.layout.footerview_worksheets, null);
        tvFirstDate = (TextView) foot.findViewById(R.id.tv_first_date);
        tvFirstDate.setOnClickListener(this);
        tvTel = (TextView) foot.findViewById(R.id.tv_tel);
        tvTel.setOnClickListener(this);
        rlDes = (RelativeLayout) foot.findViewById(R.id.rl_des);
        tvDes = (TextView) foot.findViewById(R.id.tv_des);
        llMethodTel = (LinearLayout) foot.findViewById(R.id.ll_method_tel);
        llMethodTel.setOnClickListener(this);
        llMethodTalk = (LinearLayout) foot.findViewById(R.id.ll_method_talk);
        llMethodTalk.setOnClickListener(this);
        llMethodYes = (LinearLayout) foot.findViewById(R.id.ll_method_yes);
        llMethodYes.setOnClickListener(this);
        llMethodNo = (LinearLayout) foot.findViewById(R.id.ll_method_no);
        llMethodNo.setOnClickListener(this);

        llDealYes = (LinearLayout) foot.findViewById(R.id.ll_deal_yes);
        llDealYes.setOnClickListener(this);
        llDealNo = (LinearLayout) foot.findViewById(R.id.ll_deal_no);
        llDealNo.setOnClickListener(this);

        ivMethodYes = (ImageView) foot.findViewById(R.id.iv_method_yes);
        ivMethodNo = (ImageView) foot.findViewById(R.id.iv_method_no);
        ivMethodTel = (ImageView) foot.findViewById(R.id.iv_method_tel);
        ivMethodTalk = (ImageView) foot.findViewById(R.id.iv_method_talk);
        ivDealYes = (ImageView) foot.findViewById(R.id.iv_deal_yes);
        ivDealNo = (ImageView) foot.findViewById(R.id.iv_deal_no);
        edtPolicyNum = (EditText) foot.findViewById(R.id.edt_policy_num);
        edtRemarks = (EditText) foot.findViewById(R.id.edt_remarks);

        // Header and footer go on before setupAdapters calls setAdapter on either list.
        exWorksheetslist.addHeaderView(head);
        exWorksheetslist.addFooterView(foot);
        exWorksheetslistLife.addHeaderView(head);
        exWorksheetslistLife.addFooterView(foot);

        tvDealYes = (TextView) foot.findViewById(R.id.tv_deal_yes);
        tvDealNo = (TextView) foot.findViewById(R.id.tv_deal_no);
    }

    /**
     * Requests the detail only when the current user has a non-empty staff number; otherwise
     * nothing loads. On error the progress dialog is closed and no message is shown.
     */
    private void loadDetail() {
        if (!TextUtils.isEmpty(App.currentUser.getStaffNumber())) {
            Observable<WorkSheetsDetail> observable =
                    ApiClient.basicApi().getWorkSheetsDetail(businessId, businessType,App.channel);
            Subscriber subscriber = new Subscriber<WorkSheetsDetail>() {

                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                }

                @Override
                public void onNext(WorkSheetsDetail worksheetsDetail) {
                    handleDetail(worksheetsDetail);
                }
            };
            ApiClient.subscribe2(observable, subscriber);
        }
    }

    /**
     * An rspCode of "0" counts as success. With orderType "0" the life items are appended; with
     * any other value the car items are appended. fillDetail then refreshes the header and
     * adapter. The lists are not cleared first, so each call adds rows. Any other code shows
     * rspDesc in the reusable dialog, and its OK button only closes the dialog.
     */
    private void handleDetail(WorkSheetsDetail worksheetsDetail) {
        if ("0".equals(worksheetsDetail.getRspCode())) {
            if ("0".equals(orderType)) {
                lifeList.addAll(worksheetsDetail.getInfo().getLifeArr());
            } else {
                carList.addAll(worksheetsDetail.getInfo().getCarArr());
            }
            fillDetail(worksheetsDetail.getInfo());
        } else {
            dialog.showCentered(R.layout.dialog_verify);
            ((TextView) dialog.findViewById(R.id.tv_warn_msg))
                    .setText(worksheetsDetail.getRspDesc());
            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Name, sex, date and address are always filled. The order, insurance and comment rows are
     * made visible and filled only when orderType is "0". Both adapters are checked because
     * setupAdapters creates at most the one that matches orderType.
     */
    private void fillDetail(WorkSheetsDetail.InfoEntity info) {
        tvName.setText(info.getName());
        tvSex.setText(info.getSex());
        tvDate.setText(info.getDate());
        tvAddr.setText(info.getContacterSite());
        // Kept for the tv_tel tap, which dials this value.
        mobile = info.getMobile();

        if ("0".equals(orderType)) {
            rlOrder.setVisibility(View.VISIBLE);
            rlHasInsurance.setVisibility(View.VISIBLE);
            rlDes.setVisibility(View.VISIBLE);
            tvOrder.setText(info.getOrderLnsure());
            tvHasInsurance.setText(info.getIsSureInsure());
            tvDes.setText(info.getComment());
        }
        if (carAdapter != null) {
            carAdapter.notifyDataSetChanged();
        }
        if (lifeAdapter != null) {
            lifeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * orderType "0" shows the life layout backed by lifeAdapter, and "1" shows the car layout
     * backed by carAdapter. Any other value sets no adapter and changes no visibility, so
     * fillDetail skips notifying.
     */
    private void setupAdapters() {
        if ("0".equals(orderType)) {
            if (lifeList == null) {
                return;
            }
            llLife.setVisibility(View.VISIBLE);
            llCar.setVisibility(View.GONE);
            lifeAdapter = new WorkSheetsLifeAdapter(this, lifeList);
            exWorksheetslistLife.setAdapter(lifeAdapter);
        }
        if ("1".equals(orderType)) {
            if (carList == null) {
                return;
            }
            llLife.setVisibility(View.GONE);
            llCar.setVisibility(View.VISIBLE);
            carAdapter = new WorkSheetsCarAdapter(this, carList);
            exWorksheetslist.setAdapter(carAdapter);
        }
    }

    /**
     * Wired through the view binding class; only the back arrow is handled, and it closes the
     * screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 初始化datepicker
     */
    private void initDatePicker() {
        // The selectable range spans a hundred years each way on today's month and day. For
        // example, if the current year is Y, it runs from Y-100 to Y+100.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        int year = endDate.get(Calendar.YEAR);
        int month = endDate.get(Calendar.MONTH);
        int day = endDate.get(Calendar.DAY_OF_MONTH);
        endDate.set(year + 100, month, day);

        startDate.set(year - 100, month, day);
        //时间选择器
        datePicker = new a_2.a(this, new a_2.b() {
            @Override
            public void a(Date date, View v) {
                //选中事件回调
                tvFirstDate.setText(formatDate(date));
            }
        })
                .a(selectedDate)
                .a(startDate, endDate)
                .a(R.layout.worksheets_pickerview, new com.bigkoo.pickerview.b.a() {

                    @Override
                    public void a(View v) {
                        v.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePicker.a();
                                datePicker.g();
                            }
                        });
                    }
                })
                .a(new boolean[]{true, true, true, false, false, false})
                .a(false)
                .c(Color.parseColor("#eeeeee"))
                .b(15)
                .a(17)
                .a(2.25f)
                .d(Color.parseColor("#ff5722")).a();
    }

    /**
     * Creates a new formatter on each call using the default locale and time zone; the result is a
     * four-digit year, two-digit month and two-digit day joined by hyphens.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * One handler serves the footer controls, the submit button and the confirm dialog's two
     * buttons, which showConfirmDialog registers; the view id tells them apart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first_date:
                if (datePicker != null) datePicker.e();
                break;
            case R.id.btn_submit:
                // Checks run in order: first contact date, visit method, willingness, then deal
                // only when willing, then policy number only when willing and deal is yes. The
                // first failing check shows a toast and stops. For example, with "not willing"
                // chosen, an empty policy number still passes, because both later checks require
                // isWilling.
                if (TextUtils.isEmpty(tvFirstDate.getText().toString())) {
                    ToastUtils.showShort("请选择首次联系日期");
                } else if (visitMethodSelected == 0) {
                    ToastUtils.showShort("请选择拜访方式");
                } else if (willingSelected == 0) {
                    ToastUtils.showShort("请选择是否有意愿");
                } else if (isWilling && dealSelected == 0) {
                    ToastUtils.showShort("请选择是否成交");
                } else if (isWilling && isDealYes && TextUtils.isEmpty(edtPolicyNum.getText().toString().trim())) {
                    ToastUtils.showShort("请输入保单号");
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            // The confirm button of the dialog starts the submit; the dialog stays up until the
            // reply is handled.
            case R.id.tv_true:
                submitWorksheet();
                break;
            case R.id.tv_tel:
                // An empty number does nothing. A value with ';' offers a list to pick from; for
                // example, "123;456" offers two entries and dials the one chosen. A value without
                // ';' dials directly.
                if (!TextUtils.isEmpty(mobile)) {
                    if (mobile.contains(";")) {
                        showPhoneChoices(mobile);
                    } else {
                        dial(mobile);
                    }
                }
                break;
            // The two visit choices act as a radio pair: each updates both icons, sets
            // isPhoneVisit and marks the group as chosen.
            case R.id.ll_method_tel:
                ivMethodTel.setImageResource(R.mipmap.worksheets_select);
                ivMethodTalk.setImageResource(R.mipmap.worksheets_unselect);
                isPhoneVisit = true;
                visitMethodSelected = 1;
                break;
            case R.id.ll_method_talk:
                ivMethodTel.setImageResource(R.mipmap.worksheets_unselect);
                ivMethodTalk.setImageResource(R.mipmap.worksheets_select);
                isPhoneVisit = false;
                visitMethodSelected = 1;
                break;
            case R.id.ll_method_yes:
                ivMethodYes.setImageResource(R.mipmap.worksheets_select);
                ivMethodNo.setImageResource(R.mipmap.worksheets_unselect);
                isWilling = true;
                llDealYes.setClickable(true);
                llDealNo.setClickable(true);
                edtPolicyNum.setFocusable(true);
                edtPolicyNum.setFocusableInTouchMode(true);
                tvDealYes.setTextColor(getResources().getColor(R.color.color333333));
                tvDealNo.setTextColor(getResources().getColor(R.color.color333333));
                willingSelected = 1;
                break;
            // Choosing "not willing" disables the deal row and the policy field, greys their
            // labels, clears the deal icons and policy text, and resets dealSelected. Switching
            // back to willing therefore needs a fresh deal choice before submit passes.
            case R.id.ll_method_no:
                ivMethodYes.setImageResource(R.mipmap.worksheets_unselect);
                ivMethodNo.setImageResource(R.mipmap.worksheets_select);
                isWilling = false;
                llDealYes.setClickable(false);
                llDealNo.setClickable(false);
                edtPolicyNum.setFocusable(false);
                edtPolicyNum.setFocusableInTouchMode(false);
                tvDealYes.setTextColor(getResources().getColor(R.color.text999));
                tvDealNo.setTextColor(getResources().getColor(R.color.text999));

                ivDealYes.setImageResource(R.mipmap.worksheets_unselect);
                ivDealNo.setImageResource(R.mipmap.worksheets_unselect);
                willingSelected = 1;
                dealSelected = 0;
                edtPolicyNum.setText("");
                break;
            case R.id.ll_deal_yes:
                ivDealYes.setImageResource(R.mipmap.worksheets_select);
                ivDealNo.setImageResource(R.mipmap.worksheets_unselect);
                isDealYes = true;
                edtPolicyNum.setFocusable(true);
                edtPolicyNum.setFocusableInTouchMode(true);
                dealSelected = 1;
                break;
            // Choosing "no deal" blocks and clears the policy field, so the num sent on submit is
            // empty.
            case R.id.ll_deal_no:
                ivDealYes.setImageResource(R.mipmap.worksheets_unselect);
                ivDealNo.setImageResource(R.mipmap.worksheets_select);
                isDealYes = false;
                edtPolicyNum.setFocusable(false);
                edtPolicyNum.setFocusableInTouchMode(false);
                dealSelected = 1;
                edtPolicyNum.setText("");
                break;
        }
    }

    /**
     * The index passed to the popup callback maps straight into the split array, so the menu
     * entries must keep the same order as numbers.
     */
    private void showPhoneChoices(String mobile) {
        ListPopupMenu pop = new ListPopupMenu(this);
        final String[] numbers = mobile.split(";");
        pop.show(tvTel, numbers, null, new ListPopupMenu.OnPopupItemClickListener() {
            @Override
            public void onItemSelected(int item) {
                dial(numbers[item]);
            }
        });
    }

    /**
     * ACTION_CALL places the call without the dialer's confirm step, and on Android it needs the
     * CALL_PHONE permission.
     */
    private void dial(String mobile) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
        startActivity(intent);
    }

    /**
     * Fills the summary from the current choices. The deal row shows only when willing, and the
     * policy number row only when willing and deal is yes, matching the checks in onClick. The
     * button listeners are set after showWithScale because that call supplies the layout they come
     * from.
     */
    private void showConfirmDialog() {
        dialog.showWithScale(R.layout.dialog_worksheets, 0.0, 0.95);
        ((TextView) dialog.findViewById(R.id.tv_time)).setText(tvFirstDate.getText().toString());
        ((TextView) dialog.findViewById(R.id.tv_method)).setText(isPhoneVisit ? "电话" : "面谈");
        ((TextView) dialog.findViewById(R.id.tv_yes)).setText(isWilling ? "是" : "否");
        LinearLayout llDeal = (LinearLayout) dialog.findViewById(R.id.ll_deal);
        LinearLayout llNum = (LinearLayout) dialog.findViewById(R.id.ll_num);
        if (isWilling) {
            llDeal.setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.tv_deal)).setText(isDealYes ? "是" : "否");

            if (isDealYes) {
                llNum.setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.tv_num)).setText(edtPolicyNum.getText().toString().trim());
            } else {
                llNum.setVisibility(View.GONE);
            }
        } else {
            llDeal.setVisibility(View.GONE);
            llNum.setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.tv_true).setOnClickListener(this);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Posts only when the staff number is non-empty, the same guard loadDetail uses; time comes
     * from the tvFirstDate text and num and remarks are trimmed.
     */
    private void submitWorksheet() {
        if (!TextUtils.isEmpty(App.currentUser.getStaffNumber())) {
            String time = tvFirstDate.getText().toString();
            // visit method: "0" phone, "1" face to face; willing and deal: "1" yes, "2" no
            String method = isPhoneVisit ? "0" : "1";
            String willing = isWilling ? "1" : "2";
            // The deal value is forced to "2" when not willing, even though isDealYes keeps its
            // default of true; for example, willing no with no deal tap sends willing "2" and deal
            // "2".
            String deal = !isWilling ? "2" : (isDealYes ? "1" : "2");
            String num = edtPolicyNum.getText().toString().trim();
            String remarks = edtRemarks.getText().toString().trim();
            Observable<BaseBean> observable =
                    ApiClient.basicApi().submitWorkSheets(App.channel,businessId, businessType, time, method, willing, deal, num, remarks);
            Subscriber subscriber = new Subscriber<BaseBean>() {

                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    // On a network error the confirm dialog is left open, so confirming again
                    // resends the same record.
                    dismissProgressDialog();
                    ToastUtils.showShort("提交失败");
                }

                @Override
                public void onNext(BaseBean bean) {
                    handleResult(bean);
                }
            };
            ApiClient.subscribe2(observable, subscriber);
        }
    }

    /**
     * Codes "0" and "-100" both close the dialog and finish the screen, with different toasts. Any
     * other code swaps the confirm content for a warning with rspDesc and keeps the screen open,
     * so resending needs another tap on submit.
     */
    private void handleResult(BaseBean bean) {
        if ("0".equals(bean.getRspCode())) {
            ToastUtils.showShort("提交成功");
            dialog.dismiss();
            finish();
        } else if ("-100".equals(bean.getRspCode())) {
            ToastUtils.showShort("提交失败");
            dialog.dismiss();
            finish();
        } else {
            dialog.showCentered(R.layout.dialog_verify);
            ((TextView) dialog.findViewById(R.id.tv_warn_msg))
                    .setText(bean.getRspDesc());
            dialog.findViewById(R.id.tv_warn_true).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }
}
