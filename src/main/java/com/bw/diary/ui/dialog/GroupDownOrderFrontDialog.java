/*
 * Shows a dialog where the user picks a day on a week-strip calendar, sees the groups offered for
 * that day, and places or starts an order for one of them. The constructor inflates the layout and
 * wires the views. It then asks the server for the days that carry sign-up marks and for the
 * groups of the starting day. Tapping a day reloads the group list, and tapping a group stores it
 * as the selection and shows its name in the title. The submit button branches on type: a direct
 * order call, a follow-up order dialog, or a free order for a group priced "0.0"; each path that
 * completes reports back through POSClickListener and closes this dialog.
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
import com.bw.diary.net.okhttputil.bean.SignUpDateListBean;
import com.bw.diary.ui.activity.MyCalendarActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.ui.adapter.CalendarGroupAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * desc : 确认下单
 */

public final class GroupDownOrderFrontDialog {

    /**
     * Each instance starts its two network requests inside the constructor, before show is called.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>{

        private Context mContext;
        private RecyclerView recyclerView;


        private TextView submit;
        private CalendarManager mManager;


        /**
         * Optional; every use is guarded by a null check, so without a listener the dialog simply
         * closes on success.
         */
        private POSClickListener mPOSClickListener;
        private String roomType;
        private String type;
        private RelativeLayout no_data;
        private CalendarGroupAdapter mCalendarGroupAdapter;
        private CollapseCalendarView1 calendarView;
        private TextView title;
        /**
         * Must be a date string LocalDate.parse accepts, such as yyyy-MM-dd, because it anchors
         * both the calendar and the first group list.
         */
        private String startDate;
        /**
         * The group currently chosen from the list; null means nothing is chosen, and submit then
         * refuses to proceed.
         */
        private GroupListByDateBean.DataBean dataBean;
        /**
         * The title text from the layout, kept so it can be restored whenever the selection is
         * cleared.
         */
        private CharSequence defaultTitle;
        /**
         * Date of the most recent group-list request; callbacks compare their own date against it
         * to drop responses for a day the user has already left.
         */
        private String currentDate;
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        public Builder(Context context, String roomType, String type, String startDate) {
            super(context);
            this.mContext = context;
            this.roomType = roomType;
            this.type = type;
            this.startDate = startDate;
            // The layout must be set before loadView, because every findViewById call there looks
            // up views in this layout.
            setContentView(R.layout.group_down_order_front_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadView has to run before loadData, because getGroupListByDate writes to title and
            // defaultTitle and its callbacks use no_data, recyclerView and the adapter.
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
            getGroupListByDate(startDate);
        }

        private void loadView() {

            calendarView = findViewById(R.id.calendar);
            ////日历初始化
            mManager = new CalendarManager(LocalDate.parse(startDate), CalendarManager.State.WEEK, LocalDate.parse(startDate).minusYears(1), LocalDate.parse(startDate).plusYears(1));
            // The manager starts in week state around startDate and allows moving one year before
            // and one year after it.
            calendarView.init(mManager);
            calendarView.showChinaDay(false);

            // A day tap passes that day's date string to getGroupListByDate, which also drops the
            // current selection.
            calendarView.setPOSClickListener(new CollapseCalendarView1.POSClickListener() {
                @Override
                public void Time(String time) {
                    getGroupListByDate(time);
                }
            });

            no_data = findViewById(R.id.no_data);
            recyclerView = findViewById(R.id.recyclerView);
            title = findViewById(R.id.title);
            // Captured before any group name can overwrite the title, so the restored text is
            // always the layout's own.
            defaultTitle = title.getText();

            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            mCalendarGroupAdapter = new CalendarGroupAdapter();
            recyclerView.setAdapter(mCalendarGroupAdapter);
            mCalendarGroupAdapter.setPOSClickListener(new CalendarGroupAdapter.POSClickListener() {
                @Override
                public void Pos(GroupListByDateBean.DataBean pos) {
                    // The chosen group stays selected until another one is tapped or another
                    // day's list is loaded.
                    dataBean = pos;
                    title.setText(dataBean.getName());
                }

            });
            submit = findViewById(R.id.submit);
            // The button label depends on type; a value other than "1", "2" or "3" keeps the label
            // from the layout.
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
                    // All three order paths read the selected group, so nothing is sent until one
                    // is chosen.
                    if (dataBean == null) {
                        ToastUtils.showToast("请选择您要加入的小组");
                        return;
                    }
                    if ("1".equals(type)) {
                        // Type "1" places the order straight away for the selected group's id,
                        // converted to a string, with no follow-up dialog.
                        AppNetApi.orderForGroup(dataBean.getId()+"",  "", "", "", "0", "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.showToast("下单失败，请重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                // Only code 200 goes on to the confirmation; any other code leaves
                                // this dialog open without a message.
                                if (orderBean.getCode() == 200) {
                                    SubscribeYesDialog.Builder mBuilder=new SubscribeYesDialog.Builder(getContext());
                                    mBuilder.setPOSClickListener(new SubscribeYesDialog.Builder.POSClickListener() {
                                        @Override
                                        public void Delete(String type) {
                                            if (mPOSClickListener != null) {
                                                mPOSClickListener.Pos(true);
                                            }
                                            dismiss();
                                        }
                                    });
                                    mBuilder.show();
                                }
                            }

                        });
                    } else if ("2".equals(type)) {
                        // Type "2" hands the selected group to GroupDownOrderDialog, which does
                        // the ordering; this dialog closes only when that one reports back.
                        GroupDownOrderDialog.Builder mGroupDownOrderDialog=new GroupDownOrderDialog.Builder(view.getContext(), dataBean);
                        mGroupDownOrderDialog.setPOSClickListener(new GroupDownOrderDialog.Builder.POSClickListener() {
                            @Override
                            public void Pos(boolean isTuike) {
                                if (mPOSClickListener != null) {
                                    mPOSClickListener.Pos(true);
                                }
                                dismiss();
                            }
                        });
                        mGroupDownOrderDialog.show();
                    } else {
                        // Every type other than "1" and "2" lands here. The free order is sent
                        // only when getSinglePrice equals the exact string "0.0"; "0" or "0.00"
                        // would not match.
                        if ("0.0".equals(dataBean.getSinglePrice())) {
                            AppNetApi.orderForGroup(dataBean.getId()+"",  "", "", "", "0", "0", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    ToastUtils.showToast("下单失败，请重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2" + response.toString());
                                    OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                    if (orderBean.getCode() == 200) {
                                        // Checks whether ActivityManager holds a running
                                        // MyCalendarActivity, which decides where the user is sent
                                        // after a free order.
                                        MyCalendarActivity myCalendarActivity = ActivityManager.getInstance().getActivity(MyCalendarActivity.class);
                                        if (null != myCalendarActivity) {
                                            Intent intent = new Intent(view.getContext(), MyCalendarActivity.class);
                                            // REORDER_TO_FRONT brings the existing calendar
                                            // activity to the top of the task instead of starting
                                            // a second copy.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            startActivity(intent);
                                        } else {
                                            // With no calendar activity open, the user is sent to
                                            // the personal home page for the signed-in user's
                                            // mobile number.
                                            PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(getContext()));
                                        }
                                        if (mPOSClickListener != null) {
                                            mPOSClickListener.Pos(true);
                                        }
                                        dismiss();
                                    }
                                }

                            });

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
         * Fetches the marked days for roomType. A failure is ignored and leaves the calendar
         * unmarked. A non-empty list is handed to the calendar, and populateLayout is then called
         * to redraw it.
         */
        public void getSignUpDateList(){
            AppNetApi.getSignUpDateList(roomType, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    SignUpDateListBean signUpDateListBean = GsonUtils.jsonToBean(response, SignUpDateListBean.class);
                    if (signUpDateListBean.getCode() == 200) {
                        if(signUpDateListBean.getDates().size()>0) {
                            calendarView.setArrayData(signUpDateListBean.getDates());
                            calendarView.populateLayout();
                        }
                    }
                }
            });
        }

        public void getGroupListByDate(String data){
            // Recorded before the request goes out. For example, if day A is tapped and then day
            // B, A's late response sees currentDate equal to B and is discarded.
            currentDate = data;
            // Clearing the selection here means submit can never order a group from a list that is
            // no longer on screen.
            dataBean = null;
            title.setText(defaultTitle);
            AppNetApi.getGroupListByDate(roomType, data, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // A stale failure is ignored so it cannot hide a list that was already loaded
                    // for the newer day.
                    if (!data.equals(currentDate)) {
                        return;
                    }
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    if (!data.equals(currentDate)) {
                        return;
                    }
                    GroupListByDateBean groupListByDateBean = GsonUtils.jsonToBean(response, GroupListByDateBean.class);
                    if (groupListByDateBean.getCode() == 200) {
                        // An empty list shows the no-data view and hides the list; the adapter
                        // keeps its old rows, but they are not visible.
                        if(groupListByDateBean.getData().size()>0) {
                            no_data.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            mCalendarGroupAdapter.setNewData(groupListByDateBean.getData());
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
            /**
             * Every call made in this file passes true.
             */
            void Pos(boolean isTuike);
        }
    }
}
