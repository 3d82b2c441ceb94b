/*
 * Form screen for creating or editing a shipping address. The launching intent carries an address
 * id and a type. A non-empty id puts the screen in edit mode, where initData fetches the address
 * and fills the fields, and the delete button sends that id to the server through AppNetApi.
 * Province, city and area come from a picker dialog and are kept in fields alongside the typed
 * name, phone and detail. A successful save closes the screen, and with type "1" it also posts an
 * AddressUpdateEvent carrying the saved id.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.AddressUpdateEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AddressByIdBean;
import com.bw.diary.net.okhttputil.bean.SaveUserAddressBean;
import com.bw.diary.ui.dialog.AddressDeleteDialog;
import com.bw.diary.ui.olddialog.AddressDialog;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AddAddressActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private TextView tv_title, tv_delete,add_address;
    /**
     * Picker results start as empty strings, so the picker opens with no preset until a region is
     * picked or loaded; aid holds the id from the intent and is empty when adding.
     */
    private String mProvince="",mCity="",mArea="",mAddId,aid="";
    private EditText et_nickname,et_telephone,et_detail;
    private ImageView checkbox_isDefault;
    /**
     * Form values cached on submit or load; isDefault is kept as the string "0" or "1" because
     * that is the form saveUserAddress receives.
     */
    private String name="",telephone="",detail="",isDefault="0";
    /**
     * Replaced in initView by the intent's type; "1" hides the delete button and makes a
     * successful save post an AddressUpdateEvent.
     */
    private String type="0";

    public static void start(Context context,String type,String addId) {
        Intent intent=new Intent(context,AddAddressActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("addId", addId);
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.add_address_activity;
    }

    @Override
    protected void initView() {
        // Lets the layout draw under the status bar and switches the status bar icons to the dark
        // style for a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        tv_title=findViewById(R.id.tv_title);
        tv_delete=findViewById(R.id.tv_delete);
        aid=getIntent().getStringExtra("addId");
        type=getIntent().getStringExtra("type");
        // Title switches on whether an address id was passed: the add heading when empty, the edit
        // heading otherwise.
        tv_title.setText(TextUtils.isEmpty(aid)?"添加收货地址":"编辑");
        tv_delete.setVisibility(TextUtils.isEmpty(aid)?View.GONE:View.VISIBLE);

        tv_delete.setVisibility(type.equals("1")?View.GONE:View.VISIBLE);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only runs after the user confirms in AddressDeleteDialog; the Delete
                // callback then sends aid to the server.
                AddressDeleteDialog.Builder builder=new AddressDeleteDialog.Builder(v.getContext());
                builder.setPOSClickListener(new AddressDeleteDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String dialogTag) {
                        AppNetApi.deleteAddress(aid,new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                toast("删除失败，请检查网络");

                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                SuccessBean loginBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                // Only code 200 shows the server's message and closes the screen;
                                // any other code leaves the user on the form with no feedback.
                                if (loginBean.getCode() == 200) {
                                    toast(loginBean.getErrormsg());
                                    finish();
                                }
                            }
                        });
                    }


                });
                builder.show();
            }
        });

        add_address=findViewById(R.id.add_address);
        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddressDialog.Builder(v.getContext())
                        // 设置默认省份
                        .setProvince(mProvince)
                        // 设置默认城市
                        .setCity(mCity)
                        .setListener((dialog, province, city, area) -> {
                            // The label joins the three parts with two spaces, e.g. province A,
                            // city B, area C gives "A  B  C"; getAddressById builds the same
                            // format, so the comparison below also matches a loaded address.
                            String addressvalue=province + "  " + city + "  " + area;
                            // Fields are only overwritten when the pick differs from what is
                            // already shown, so re-picking the same region changes nothing.
                            if (!add_address.getText().toString().equals(addressvalue)){
                                mProvince=province;
                                mCity=city;
                                mArea=area;
                                add_address.setText(addressvalue);
                            }

                        })
                        .show();
            }
        });
        et_nickname=findViewById(R.id.et_nickname);
        et_telephone=findViewById(R.id.et_telephone);
        et_detail=findViewById(R.id.et_detail);

        checkbox_isDefault = findViewById(R.id.checkbox_isDefault);
        checkbox_isDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping flips the flag between "0" and "1" and swaps the icon to match; it
                // starts at "0" unless a loaded address was the default.
                isDefault=isDefault.equals("1")?"0":"1";
                checkbox_isDefault.setImageResource(isDefault.equals("1")?R.drawable.icon_address_on:R.drawable.icon_address_off);
            }
        });

        findViewById(R.id.add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in form order and stop at the first failure, so only one toast is
                // shown per tap.
                name=et_nickname.getText().toString();
                if (TextUtils.isEmpty(name)){
                    toast("请填写姓名");
                    return;
                }
                telephone=et_telephone.getText().toString();
                // Any phone shorter than 11 characters is rejected, e.g. a 10-digit entry; longer
                // input is not checked further.
                if (TextUtils.isEmpty(telephone)||telephone.length()<11){
                    toast("请填写手机号码");
                    return;
                }
                // The region is checked through the label text rather than the fields, since the
                // label is only set by the picker or a loaded address.
                if (TextUtils.isEmpty(add_address.getText().toString())){
                    toast("请选择地址");
                    return;
                }
                detail=et_detail.getText().toString();
                if (TextUtils.isEmpty(detail)){
                    toast("请填写详细地址");
                    return;
                }

                // aid is empty when adding and the loaded id when editing; the region parts come
                // from the picker or from getAddressById.
                AppNetApi.saveUserAddress(aid,name,telephone,mProvince,mCity,mArea,detail,isDefault,new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        toast("保存失败，请检查网络");

                    }

                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        SaveUserAddressBean saveUserAddressBean = GsonUtils.jsonToBean(response, SaveUserAddressBean.class);
                        if (saveUserAddressBean.getCode() == 200) {
                            toast(saveUserAddressBean.getErrormsg());
                            // With type "1" the saved id is broadcast on the default EventBus
                            // before this screen closes, so subscribers to AddressUpdateEvent
                            // receive the new address id.
                            if (type.equals("1")){
                                EventBus.getDefault().post(new AddressUpdateEvent(""+saveUserAddressBean.getAid()));
                            }
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Only edit mode loads from the server; in add mode the form starts empty.
        if (!TextUtils.isEmpty(aid)){
            getAddressById();
        }
    }

    /**
     * Fetches the address by aid and copies each part into both the cached fields and the views,
     * so a save without edits resends the same values.
     */
    public void getAddressById(){

        AppNetApi.getAddressById(aid,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("加载地址失败，请检查网络");

            }
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                AddressByIdBean addressByIdBean = GsonUtils.jsonToBean(response, AddressByIdBean.class);
                if (addressByIdBean.getCode() == 200) {
                    name=addressByIdBean.getData().getName();
                    et_nickname.setText(name);
                    telephone=addressByIdBean.getData().getTelephone();
                    et_telephone.setText(telephone);
                    mProvince=addressByIdBean.getData().getProvince();
                    mCity=addressByIdBean.getData().getCity();
                    mArea=addressByIdBean.getData().getRegion();
                    String addressvalue=mProvince+"  "+mCity+"  "+mArea;
                    add_address.setText(addressvalue);
                    detail=addressByIdBean.getData().getDetail();
                    et_detail.setText(detail);
                    // The boolean from the server becomes "1" or "0" so the toggle and the save
                    // call see the same format.
                    isDefault=addressByIdBean.getData().isDefault()?"1":"0";
                    checkbox_isDefault.setImageResource(addressByIdBean.getData().isDefault()?R.drawable.icon_address_on:R.drawable.icon_address_off);

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles clicks that use this activity as listener, which here is only the back bar
     * registered in initView.
     */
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
