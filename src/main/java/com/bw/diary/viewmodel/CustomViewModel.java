/*
 * Serves as a hub of observable channels that lets one part of the app signal another. Each public
 * field is a LiveData stream that observers subscribe to directly, and each method takes a value
 * from a caller and posts it into exactly one of those fields. Most channels are SingleLiveEvent,
 * whose delivery rules live in that class; four are plain MutableLiveData. Most setters pass their
 * argument through unchanged, but a few derive the posted value: SyncGuangChang and
 * setNotify_diary_list post fixed strings, setMain_down joins two numbers into one string, and
 * setTermination converts its argument to text. Because the fields are public, callers may also
 * post to them without going through a setter.
 */
package com.bw.diary.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bw.diary.chat.bean.GroupOnlineListBean;
import com.bw.diary.im.chat.entity.OrderServiceBean;
import com.bw.diary.im.chat.entity.StopOrderBean;
import com.bw.diary.net.okhttputil.bean.MsgBean;
import com.bw.diary.net.okhttputil.bean.XiLieListBean;
import com.bw.diary.square.GroupNoteFaBuBean;
import com.bw.diary.square.SingleLiveEvent;

import java.util.List;

public class CustomViewModel extends ViewModel {

    /**
     * Fed by unRead, not by a setter named after it; it receives the count exactly as the caller
     * passed it.
     */
    public SingleLiveEvent<Integer> liveData = new SingleLiveEvent<>();
    public SingleLiveEvent<String> muBanData = new SingleLiveEvent<>();
    public SingleLiveEvent<String> dataSync = new SingleLiveEvent<>();
    /**
     * Unlike the SingleLiveEvent channels, these four are plain MutableLiveData. Under standard
     * LiveData rules they keep their last posted value and hand it to any observer that subscribes
     * later. Several posts made before the main thread runs can also collapse into the last one.
     */
    public MutableLiveData<String> tips = new MutableLiveData<>();
    public MutableLiveData<Integer> xinqing = new MutableLiveData<>();
    public MutableLiveData<Integer> itemPos = new MutableLiveData<>();
    public MutableLiveData<Integer> guangchang = new MutableLiveData<>();
    public SingleLiveEvent<String> showCoupon = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> huazhonghua = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> refresh_hudong = new SingleLiveEvent<>();
    public SingleLiveEvent<String> fans = new SingleLiveEvent<>();
    public SingleLiveEvent<String> guanzhu = new SingleLiveEvent<>();
    public SingleLiveEvent<String> gif = new SingleLiveEvent<>();
    public SingleLiveEvent<String> gif_room = new SingleLiveEvent<>();
    public SingleLiveEvent<List<GroupOnlineListBean.DataDTO>> online = new SingleLiveEvent<>();
    public SingleLiveEvent<String> onlineMe = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> home_group = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> group_type = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> group_end = new SingleLiveEvent<>();
    public SingleLiveEvent<GroupNoteFaBuBean.InblogsBean> group_fabu = new SingleLiveEvent<>();
    public SingleLiveEvent<MsgBean> system_notify = new SingleLiveEvent<>();
    public SingleLiveEvent<String> notify_avatar = new SingleLiveEvent<>();
    public SingleLiveEvent<String> notify_name = new SingleLiveEvent<>();
    public SingleLiveEvent<String> notify_sign = new SingleLiveEvent<>();
    public SingleLiveEvent<String> notify_diary_list = new SingleLiveEvent<>();
    public SingleLiveEvent<XiLieListBean.DataDTO> xilie = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> question = new SingleLiveEvent<>();
    public SingleLiveEvent<String> zhineng_page = new SingleLiveEvent<>();
    public SingleLiveEvent<String> zhineng_id = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> viewpager_height = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> viewpager_recommend_height = new SingleLiveEvent<>();
    public SingleLiveEvent<String> xunzhang_id = new SingleLiveEvent<>();
    public SingleLiveEvent<String> xunzhang_item_id = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> zhineng_kebiao = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> member_type = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> circle = new SingleLiveEvent<>();
    public SingleLiveEvent<String> yinsi = new SingleLiveEvent<>();
    /**
     * Holds a text pair, not a number: setMain_down writes "page,count" here, so observers have to
     * split on the comma to read both values. main_up below takes only the page, as an Integer.
     */
    public SingleLiveEvent<String> main_down = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> main_up = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> msg_count = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> login_in = new SingleLiveEvent<>();
    public SingleLiveEvent<String> liaoyu_list = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> login_dialog = new SingleLiveEvent<>();
    public SingleLiveEvent<String> qingsu = new SingleLiveEvent<>();
    public SingleLiveEvent<StopOrderBean> qingsu_order = new SingleLiveEvent<>();
    public SingleLiveEvent<String> mingxiang = new SingleLiveEvent<>();
    public SingleLiveEvent<String> mingxiang_play = new SingleLiveEvent<>();
    public SingleLiveEvent<String> termination = new SingleLiveEvent<>();
    public SingleLiveEvent<OrderServiceBean> chat_common = new SingleLiveEvent<>();
    public SingleLiveEvent<String> mingxiang_single = new SingleLiveEvent<>();
    public SingleLiveEvent<String> me_height = new SingleLiveEvent<>();
    public SingleLiveEvent<String> common_refresh = new SingleLiveEvent<>();
    public SingleLiveEvent<String> common_delete = new SingleLiveEvent<>();


    /**
     * Posts into muBanData; the method name does not match the field it feeds.
     */
    public void test(String msg) {
        muBanData.postValue(msg);
    }

    /**
     * Posts count into liveData unchanged; no field is named after this method.
     */
    public void unRead(int count) {
        liveData.postValue(count);
    }

    /**
     * The type argument is never read. Every call posts the same fixed value "1", so observers of
     * dataSync can tell that a sync was asked for, but not which kind.
     */
    public void SyncGuangChang(String type) {
        dataSync.postValue("1");
    }

    /**
     * The method and the field share the name tips. Inside the body, tips refers to the field,
     * because a method name is never an expression in Java.
     */
    public void tips(String m) {
        tips.postValue(m);
    }

    public void xinqing(int cao) {
        xinqing.postValue(cao);
    }

    public void itemPos(int pos) {
        itemPos.postValue(pos);
    }

    public void guangChang(int pos) {
        guangchang.postValue(pos);
    }

    public void showCoupon(String show) {
        showCoupon.postValue(show);
    }

    /**
     * The boolean is autoboxed to Boolean for the channel; the same boxing happens in every int
     * setter here.
     */
    public void setHuazhonghua(boolean hua) {
        huazhonghua.postValue(hua);
    }

    public void setRefresh_hudong(int hudong) {
        refresh_hudong.postValue(hudong);
    }

    public void setFans(String f) {
        fans.postValue(f);
    }

    public void setGuanzhu(String f) {
        guanzhu.postValue(f);
    }

    public void setGif(String msg) {
        gif.postValue(msg);
    }

    public void setGifRoom(String msg) {
        gif_room.postValue(msg);
    }

    public void setOnline(List<GroupOnlineListBean.DataDTO> msg) {
        online.postValue(msg);
    }

    public void setOnlineMe(String msg) {
        onlineMe.postValue(msg);
    }

    public void setHome_Group(int position) {
        home_group.postValue(position);
    }

    public void setGroup_type(int position) {
        group_type.postValue(position);
    }

    public void setGroup_end(int position) {
        group_end.postValue(position);
    }

    public void setGroup_fabu(GroupNoteFaBuBean.InblogsBean data) {
        group_fabu.postValue(data);
    }

    public void setSystem_notify(MsgBean data) {
        system_notify.postValue(data);
    }

    public void setNotify_avatar(String data) {
        notify_avatar.postValue(data);
    }

    public void setNotify_name(String data) {
        notify_name.postValue(data);
    }

    public void setNotify_sign(String data) {
        notify_sign.postValue(data);
    }

    /**
     * Takes no argument and always posts an empty string, so the payload carries nothing and
     * subscribers react to the arrival of the event itself.
     */
    public void setNotify_diary_list() {
        notify_diary_list.postValue("");
    }

    public void setXiLie(XiLieListBean.DataDTO data) {
        xilie.postValue(data);
    }

    public void setQuestion(int page) {
        question.postValue(page);
    }

    public void setZhineng_page(String page) {
        zhineng_page.postValue(page);
    }

    public void setZhineng_id(String id) {
        zhineng_id.postValue(id);
    }

    public void setViewpager_height(int height) {
        viewpager_height.postValue(height);
    }

    public void setViewpager_recommend_height(int height) {
        viewpager_recommend_height.postValue(height);
    }

    /**
     * Writes to xunzhang_id, and setXuanzhang_item_id below writes to xunzhang_item_id. The setter
     * names spell the word differently from the fields, so search by field name when tracing
     * observers.
     */
    public void setXuanzhang_id(String id) {
        xunzhang_id.postValue(id);
    }

    public void setXuanzhang_item_id(String id) {
        xunzhang_item_id.postValue(id);
    }

    public void setZhineng_kebiao(int kebiao) {
        zhineng_kebiao.postValue(kebiao);
    }

    public void setMember_type(int member) {
        member_type.postValue(member);
    }

    public void setCircle(int num) {
        circle.postValue(num);
    }

    public void setYinSi(String num) {
        yinsi.postValue(num);
    }

    /**
     * Joins the two ints into one comma-separated string: page 2 and count 15 post "2,15". A
     * negative value keeps its sign, so page -1 and count 3 post "-1,3", which still splits into
     * exactly two parts on the comma.
     */
    public void setMain_down(int page, int count) {
        main_down.postValue(page + "," + count);
    }

    public void setMain_up(int page) {
        main_up.postValue(page);
    }

    public void setMsg_count(int show) {
        msg_count.postValue(show);
    }

    public void setLogin_in(int login) {
        login_in.postValue(login);
    }

    public void setLogin_Dialog(int login) {
        login_dialog.postValue(login);
    }

    public void setQingsu(String q) {
        qingsu.postValue(q);
    }

    public void setQingsu_Order(StopOrderBean order) {
        qingsu_order.postValue(order);
    }

    public void setMingXiang(String mm) {
        mingxiang.postValue(mm);
    }

    public void setMingXiangPlay(String mm) {
        mingxiang_play.postValue(mm);
    }

    /**
     * Appending an empty string converts the argument to text. A non-null id passes through
     * unchanged, while a null id becomes the four-letter string "null" rather than a null post.
     */
    public void setTermination(String orderid) {
        termination.postValue(orderid + "");

    }

    public void setChat_common(OrderServiceBean orderServiceBean) {
        chat_common.postValue(orderServiceBean);

    }

    public void setMingXiang_single(String single) {
        mingxiang_single.postValue(single);
    }

    public void setMeHeight(String height) {
        me_height.postValue(height);
    }

    public void setCommon_refresh(String type) {
        common_refresh.postValue(type);
    }

    public void setCommon_delete(String type) {
        common_delete.postValue(type);
    }

    /**
     * Feeds liaoyu_list, which is declared among the login channels near the top rather than
     * beside this setter.
     */
    public void setLiaoyu_list(String msg) {
        liaoyu_list.postValue(msg);
    }

}
