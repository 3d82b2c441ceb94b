/*
 * Lists the user's saved addresses and lets each one be edited, deleted, made the default or, in
 * selection mode, chosen. The list is fetched on every onResume, so returning from
 * AddAddressActivity shows any change. The intent type is passed on to AddAddressActivity when
 * editing; when it is "1", tapping a row posts an AddressUpdateEvent and returns the chosen
 * address to the caller. The last successful response is kept so row positions from the adapter
 * can be mapped back to ids and fields.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.AddressUpdateEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.ui.adapter.AddressListAdapter;
import com.bw.diary.ui.dialog.AddressDeleteDialog;
import com.bw.diary.utils.GsonUtils;

import java.io.Serializable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddressListActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private AddressListAdapter mAddressListAdapter;
    private UserAddressListBean userAddressListBean;
    /**
     * Replaced by the intent's type in initView; "1" turns row taps into a selection that closes
     * the screen.
     */
    private String type="0";

    public static void start(Context context,String type) {
        Intent intent=new Intent(context,AddressListActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.address_list_activity;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        type=getIntent().getStringExtra("type");
        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置垂直方向布局
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAddressListAdapter = new AddressListAdapter();
        recyclerView.setAdapter(mAddressListAdapter);
        mAddressListAdapter.setPOSClickListener(new AddressListAdapter.POSClickListener() {
            @Override
            public void Pos(boolean isEdit,String id,int position) {
                if (isEdit){
                    // The current type is forwarded, so an edit started in selection mode hides
                    // the delete button and posts an AddressUpdateEvent on save.
                    AddAddressActivity.start(getContext(),type,id);
                }else {
                    //地址选择
                    if (type.equals("1")){
                        EventBus.getDefault().post(new AddressUpdateEvent(id));
                        Intent intent = new Intent();
                        // The list item is put into the intent as Serializable, so its class must
                        // implement Serializable or this cast throws.
                        intent.putExtra("address", (Serializable) userAddressListBean.getData().get(position));
                        // Result code 200 is this screen's own value, not RESULT_OK, so a caller
                        // has to check for 200.
                        setResult(200,intent);
                        finish();

                    }
                }
            }
        });


        findViewById(R.id.tv_address_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New addresses are always added with type "1" and an empty id, so
                // AddAddressActivity opens in add mode and posts an AddressUpdateEvent after
                // saving.
                AddAddressActivity.start(getContext(),"1","");
            }
        });

        mAddressListAdapter.setDeleteOnClickListener(new AddressListAdapter.DeleteOnClickListener() {
            @Override
            public void delete(int position) {
                AddressDeleteDialog.Builder builder=new AddressDeleteDialog.Builder(AddressListActivity.this);
                builder.setPOSClickListener(new AddressDeleteDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String dialogTag) {
                        // The id is taken from the stored response at the tapped position, and the
                        // list is reloaded once the server answers, whatever the reply says.
                        AppNetApi.deleteAddress(userAddressListBean.getData().get(position).getId()+"",new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                getUserAddressList();
                            }
                        });
                    }


                });
                builder.show();
            }
        });
        mAddressListAdapter.setAddressOnClickListener(new AddressListAdapter.AddressOnClickListener() {
            @Override
            public void address(int position) {
                // Resends every field of the tapped address with isDefault "1"; the reply is
                // ignored and the list is not reloaded here.
                AppNetApi.saveUserAddress(userAddressListBean.getData().get(position).getId()+""
                        ,userAddressListBean.getData().get(position).getName()
                        ,userAddressListBean.getData().get(position).getTelephone()
                        ,userAddressListBean.getData().get(position).getProvince()
                        ,userAddressListBean.getData().get(position).getCity()
                        ,userAddressListBean.getData().get(position).getRegion()
                        ,userAddressListBean.getData().get(position).getDetail()
                        ,"1",new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
            }
        });

    }

    /**
     * Loading is left to onResume, which also runs on first start, so nothing is needed here.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers the first display and every return from the add or edit screen.
        getUserAddressList();
    }

    public void getUserAddressList(){
        AppNetApi.getUserAddressList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                UserAddressListBean bean = GsonUtils.jsonToBean(response, UserAddressListBean.class);
                if (bean.getCode() == 200) {
                    // Only a 200 reply replaces the stored list, keeping it in step with what the
                    // adapter shows.
                    userAddressListBean = bean;
                    mAddressListAdapter.setNewData(userAddressListBean.getData());
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            default:
        }
    }
}
