/*
 * Shows a day-then-group ordering dialog for plan groups linked to a growth-plan entry the caller
 * passes in. The calendar is anchored on today rather than a given date. Marked days come from the
 * plan group date list, and each day's groups come from the plan group list; neither request
 * passes roomType. Each day request records its date and clears the selection, and older responses
 * are dropped. On submit, type "1" places a direct order, a group priced "0.0" places a free
 * order, and any other group is handed with the growth-plan entry to SXDownOrderDialog; each
 * completed path closes this dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.calendarlibrary.CollapseCalendarView1;
import com.bw.diary.calendarlibrary.manager.CalendarManager;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GroupListByDateBean;
import com.bw.diary.net.okhttputil.bean.GrowthPlanListBean;
import com.bw.diary.net.okhttputil.bean.SignSXDateListBean;
import com.bw.diary.ui.activity.MyCalendarActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.ui.adapter.CalendarHAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * desc : 确认下单-H
 */

public final class GroupDownOrderHDialog {

    /**
     * Each instance starts its date and group requests inside the constructor, before show is
     * called.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>{

        private Context mContext;
        private RecyclerView recyclerView;


        private TextView submit;
        private CalendarManager mManager;


        private POSClickListener mPOSClickListener;
        private String roomType;
        private String type;
        private RelativeLayout no_data;
        private CalendarHAdapter mCalendarHAdapter;
        private CollapseCalendarView1 calendarView;
        private TextView title;
        /**
         * The group chosen from the list; null means nothing is chosen, and submit then stops with
         * a prompt.
         */
        private GroupListByDateBean.DataBean dataBean;
        /**
         * Used only to turn today's date into the yyyy-MM-dd string for the first group request.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * The caller's growth-plan entry. It is only read in the paid branch, where it receives
         * the chosen group id before being passed on.
         */
        private GrowthPlanListBean.DataBean sxDataBean;
        /**
         * Date of the latest group request; a response whose captured date differs from it is
         * ignored.
         */
        private String currentDate;
        /**
         * The layout's title text, restored each time the selection is cleared.
         */
        private CharSequence defaultTitle;

        public Builder(Context context, String roomType, String type, GrowthPlanListBean.DataBean sxDataBean) {
            super(context);
            this.mContext = context;
            this.roomType = roomType;
            this.type = type;
            this.sxDataBean = sxDataBean;
            setContentView(R.layout.group_down_order_h_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadView must come first, because getGroupListByDate writes to title and
            // defaultTitle, and its callback uses no_data, recyclerView and the adapter.
            loadView();
            loadData();
            loadListener();
        }

        public void setPOSClickListener(POSClickListener mPOSClickListener) {
            this.mPOSClickListener = mPOSClickListener;
        }

        private void loadListener() {
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        private void loadData() {
            getSignUpDateList();
            // The first list is requested for today, the same day the calendar manager is built
            // around.
            getGroupListByDate(sdf.format(LocalDate.now().toDate()));
        }

        private void loadView() {

            calendarView = findViewById(R.id.calendar);
            ////日历初始化
            mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK, LocalDate.now().minusYears(1), LocalDate.now().plusYears(1));
            // The manager starts in week state on today and allows moving one year back and one
            // year forward.
            calendarView.init(mManager);
            calendarView.showChinaDay(false);

            // A day tap reloads the list for that date, which also drops the current selection.
            calendarView.setPOSClickListener(new CollapseCalendarView1.POSClickListener() {
                @Override
                public void Time(String time) {
                    getGroupListByDate(time);
                }
            });

            no_data = findViewById(R.id.no_data);
            recyclerView = findViewById(R.id.recyclerView);
            title = findViewById(R.id.title);
            // Saved before a group name can replace it, so clearing the selection always restores
            // the layout's title.
            defaultTitle = title.getText();

            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            mCalendarHAdapter = new CalendarHAdapter();
            recyclerView.setAdapter(mCalendarHAdapter);
            mCalendarHAdapter.setPOSClickListener(new CalendarHAdapter.POSClickListener() {
                @Override
                public void Pos(GroupListByDateBean.DataBean pos) {
                    dataBean = pos;
                    title.setText(dataBean.getName());
                }

            });
            submit = findViewById(R.id.submit);
            // The label depends on type; any value other than "1", "2" or "3" keeps the layout's
            // text.
            if ("1".equals(type)) {
                submit.setText("预约围观");
            }
            if ("2".equals(type)) {
                submit.setText("立即报名");
            }
            if ("3".equals(type)) {
                submit.setText("继续续费");
            }
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every branch below reads the selected group, so an empty selection stops
                    // here.
                    if (dataBean == null) {
                        ToastUtils.showToast("请选择您要加入的小组");
                        return;
                    }
                    if ("1".equals(type)) {
                        // Type "1" orders the selected group at once, sending its id as a string.
                        AppNetApi.orderForGroup(dataBean.getId()+"",  "", "", "", "0", "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.showToast("下单失败，请检查网络后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                // Only code 200 opens the confirmation; any other code leaves this
                                // dialog open without a message.
                                if (orderBean.getCode() == 200) {
                                    SubscribeYesDialog.Builder mBuilder=new SubscribeYesDialog.Builder(getContext());
                                    mBuilder.setPOSClickListener(new SubscribeYesDialog.Builder.POSClickListener() {
                                        @Override
                                        public void Delete(String type) {
                                            dismiss();
                                        }
                                    });
                                    mBuilder.show();
                                }
                            }

                        });
                    } else {
                        // Any type other than "1" comes here; the free order runs only when the
                        // price string is exactly "0.0", so "0" or "0.00" go to the paid branch.
                        if ("0.0".equals(dataBean.getSinglePrice())) {
                            AppNetApi.orderForGroup(dataBean.getId()+"",  "", "", "", "0", "0", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    ToastUtils.showToast("下单失败，请检查网络后重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2" + response.toString());
                                    OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                    if (orderBean.getCode() == 200) {
                                        MyCalendarActivity myCalendarActivity = ActivityManager.getInstance().getActivity(MyCalendarActivity.class);
                                        if (null != myCalendarActivity) {
                                            Intent intent = new Intent(view.getContext(), MyCalendarActivity.class);
                                            // REORDER_TO_FRONT moves the running calendar activity
                                            // to the top of the task instead of creating another
                                            // instance.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            startActivity(intent);
                                        } else {
                                            // With no calendar activity running, the user is sent
                                            // to the personal home page for the signed-in mobile
                                            // number.
                                            PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(getContext()));
                                        }
                                        dismiss();
                                    }
                                }

                            });

                        }else{
                            // The chosen group's id is written into the caller's growth-plan entry
                            // before it is passed on. Because the same object is shared, the
                            // caller sees the change too.
                            sxDataBean.setGroupId(dataBean.getId()+"");
                            SXDownOrderDialog.Builder SXDownOrderDialog = new SXDownOrderDialog.Builder(getContext(), sxDataBean);
                            SXDownOrderDialog.setPOSClickListener(new SXDownOrderDialog.Builder.POSClickListener() {
                                @Override
                                public void Pos(boolean isTuike) {
                                    // This dialog closes only after SXDownOrderDialog reports
                                    // back.
                                    dismiss();
                                }
                            });
                            SXDownOrderDialog.show();
                        }

                    }
                }
            });

        }

        @Override
        public BaseDialog create() {

            return super.create();
        }

        /**
         * Loads the marked plan dates without any roomType filter; a failure is ignored. A
         * non-empty list is set on the calendar first, and populateLayout then redraws it.
         */
        public void getSignUpDateList(){
            AppNetApi.getPlanGroupDateList(new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    SignSXDateListBean signSXDateListBean = GsonUtils.jsonToBean(response, SignSXDateListBean.class);
                    if (signSXDateListBean.getCode() == 200) {
                        if(signSXDateListBean.getData().size()>0) {
                            calendarView.setArrayData(signSXDateListBean.getData());
                            calendarView.populateLayout();
                        }
                    }
                }
            });
        }

        public void getGroupListByDate(String data){
            // Recorded before the request; for example, after tapping day A and then day B, A's
            // late response finds currentDate equal to B and returns early.
            currentDate = data;
            // Dropping the selection keeps submit from ordering a group that belonged to the
            // previous day's list.
            dataBean = null;
            title.setText(defaultTitle);
            AppNetApi.getPlanGroupByDate(data, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    if (!data.equals(currentDate)) {
                        return;
                    }
                    GroupListByDateBean groupListByDateBean = GsonUtils.jsonToBean(response, GroupListByDateBean.class);
                    if (groupListByDateBean.getCode() == 200) {
                        // An empty list shows the no-data view and hides the list; the old adapter
                        // rows stay but are not visible.
                        if(groupListByDateBean.getData().size()>0) {
                            no_data.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            mCalendarHAdapter.setNewData(groupListByDateBean.getData());
                        }else{
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        // implements 自定义Dialog接口回调
        public interface POSClickListener {
            void Pos(boolean isTuike);
        }
    }
}
