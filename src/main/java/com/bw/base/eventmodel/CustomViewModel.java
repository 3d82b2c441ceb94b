/*
 * Acts as one app-wide event hub: a single shared instance holds public live-data fields that
 * screens observe, and helper methods post to four of them. Senders and receivers never reference
 * each other; they meet only through the instance returned by getInstance.
 */
package com.bw.base.eventmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bw.diary.square.SingleLiveEvent;

public class CustomViewModel extends ViewModel {
    public SingleLiveEvent liveData = new SingleLiveEvent();// 修改昵称，相机相册
    public SingleLiveEvent muBanData = new SingleLiveEvent();
    public SingleLiveEvent dataSync = new SingleLiveEvent();// 同步本地数据和服务器
    public MutableLiveData tips = new MutableLiveData();// 获取tips
    public MutableLiveData xinqing = new MutableLiveData();// 获取心情示例
    public MutableLiveData itemPos = new MutableLiveData();// 获取列表的位置
    public MutableLiveData guangchang = new MutableLiveData();// 获取广场推荐
    public SingleLiveEvent showCoupon = new SingleLiveEvent();// 显示礼包
    public SingleLiveEvent number = new SingleLiveEvent();// 点击播放数字音
    public SingleLiveEvent number_voice = new SingleLiveEvent();// 点击播放的音频
    public SingleLiveEvent kefu = new SingleLiveEvent();// 客服
    public SingleLiveEvent end_call = new SingleLiveEvent();// 结束通话

    /**
     * Created lazily and then shared by every getInstance caller; the inner null check stops two
     * threads that both passed the outer check from creating two instances.
     */
    private static CustomViewModel instance;

    public static CustomViewModel getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomViewModel.class) {
                if (instance == null) {
                    instance = new CustomViewModel();
                }
            }
        }
        return instance;
    }

    public void end_Call(String end){
        end_call.postValue(end);
    }



    /**
     * Posts an empty string, so observers of number get a bare signal rather than data;
     * number_voice does the same for its own field.
     */
    public void number(){
        number.postValue("");
    }


    public void number_voice(){
        number_voice.postValue("");
    }



    public void setKefu(String num) {
        kefu.postValue(num);
    }
}
