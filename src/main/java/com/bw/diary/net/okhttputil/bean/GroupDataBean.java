/*
 * Holds a decoded group response. Gson fills each field from the JSON key named in its
 * @SerializedName, and every nested type implements Serializable, so a whole instance can go
 * through Java serialization. The top level carries a success flag, a code, an error message, a
 * token string and a DataDTO. DataDTO nests the coupon, consultant, equity, group-list and rule
 * objects declared beside it. Top-level fields and most DataDTO fields are private behind getters
 * and setters, while the small nested holders expose public fields that are read directly.
 */
package com.bw.diary.net.okhttputil.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupDataBean implements Serializable {


    @SerializedName("result")
    private boolean result;
    @SerializedName("code")
    private int code;
    @SerializedName("errormsg")
    private String errormsg;
    @SerializedName("data")
    private DataDTO data;
    /**
     * The key is the upper-case "NERTCToken". Gson matches keys case-sensitively, so the JSON must
     * use exactly this spelling for the token to be filled.
     */
    @SerializedName("NERTCToken")
    private String NERTCToken;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String  getNERTCToken() {
        return NERTCToken;
    }

    public void setNERTCToken(String NERTCToken) {
        this.NERTCToken = NERTCToken;
    }

    /**
     * Mixes public fields, read straight off the object, with private fields reached through
     * accessors. Gson sets both kinds the same way, because it writes fields by reflection
     * whatever their visibility.
     */
    public static class DataDTO implements Serializable {

        @SerializedName("coupons")
        public List<Coupons> coupons;
        @SerializedName("consultant")
        public GroupDataBean.Consultant consultant;
        /**
         * singlePrice and vipPrice are kept as strings, while price below is an int, so code that
         * formats them together must handle each type separately.
         */
        @SerializedName("singlePrice")
        public String singlePrice;
        @SerializedName("isVip")
        public String isVip;
        @SerializedName("ticketText1")
        public String ticketText1;
        @SerializedName("ticketText2")
        public String ticketText2;
        @SerializedName("vipPrice")
        public String vipPrice;
        @SerializedName("equities")
        public List<Equities> equities;
        @SerializedName("isGot")
        public boolean  isGot;
        @SerializedName("androidIshidden")
        public String androidIshidden;
        @SerializedName("groupMaxSize")
        public String groupMaxSize;



        @SerializedName("roomType")
        private String roomType;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * Unlike the string prices above, price decodes as an int. A JSON value that is not a
         * whole number makes Gson fail on the whole response rather than leave just this field at
         * 0.
         */
        @SerializedName("price")
        private int price;
        @SerializedName("onlineMemberNum")
        private int onlineMemberNum;
        @SerializedName("onlookerNum")
        private int onlookerNum;
        @SerializedName("countDown")
        private int countDown;
        @SerializedName("isticket")
        private boolean isticket;
        @SerializedName("isFull")
        private boolean isFull;
        private int isJoined;
        @SerializedName("status")
        private int status;

        private String theme;
        private String timeStr;


        /**
         * Each RuleBean is a title plus a list of strings. The field is typed ArrayList rather
         * than List, so its getter and setter also return and take ArrayList.
         */
        @SerializedName("notice_content")
        private ArrayList<RuleBean> notice_content;
        @SerializedName("themeDialog")
        private List<String> themeDialog;
        @SerializedName("groupList")
        private List<GroupList> groupList;
        @SerializedName("iceQuestion")
        private List<String> iceQuestion;
        private List<String> avatars;
        @SerializedName("v_control")
        private String v_control;

        public List<GroupList> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupList> groupList) {
            this.groupList = groupList;
        }



        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public boolean isFull() {
            return isFull;
        }

        /**
         * The setter is named setFull and the getter isFull, yet both work on the isFull field.
         */
        public void setFull(boolean full) {
            isFull = full;
        }

        public String getV_control() {
            return v_control;
        }

        public void setV_control(String v_control) {
            this.v_control = v_control;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it also change this bean.
         */
        public ArrayList<RuleBean> getNotice_content() {
            return notice_content;
        }

        public void setNotice_content(ArrayList<RuleBean> notice_content) {
            this.notice_content = notice_content;
        }

        public boolean isIsticket() {
            return isticket;
        }

        public void setIsticket(boolean isticket) {
            this.isticket = isticket;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public int getOnlineMemberNum() {
            return onlineMemberNum;
        }

        public void setOnlineMemberNum(int onlineMemberNum) {
            this.onlineMemberNum = onlineMemberNum;
        }

        public int getOnlookerNum() {
            return onlookerNum;
        }

        public void setOnlookerNum(int onlookerNum) {
            this.onlookerNum = onlookerNum;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getCountDown() {
            return countDown;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<String> getThemeDialog() {
            return themeDialog;
        }

        public void setThemeDialog(List<String> themeDialog) {
            this.themeDialog = themeDialog;
        }

        public List<String> getIceQuestion() {
            return iceQuestion;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public void setIceQuestion(List<String> iceQuestion) {
            this.iceQuestion = iceQuestion;
        }

        public int getIsJoined() {
            return isJoined;
        }

        public void setIsJoined(int isJoined) {
            this.isJoined = isJoined;
        }
    }
        public static class GroupList implements Serializable {

            public String name;
            public String timeStr;
            public boolean isDone;
            public String  PhaseNum;
        }

    public static class RuleBean implements Serializable{
        public String title;
        public List<String>  content;
    }
    /**
     * Pairs a text value with a flag. isCheck starts false from its initializer whenever the
     * no-argument constructor runs, which Gson uses here, and stays false unless the JSON has an
     * isCheck key or setCheck is called.
     */
    public static class RuleBeanContent implements Serializable{

        public String conttt;



        public String getConttt() {
            return conttt;
        }

        public void setConttt(String conttt) {
            this.conttt = conttt;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isCheck = false;

    }


    /**
     * Target of DataDTO.consultant. All three values stay strings exactly as received.
     */
    public static class Consultant implements Serializable {
        public String name;
        public String qualification;
        public String image;

    }
        /**
         * Used both directly in DataDTO.coupons and inside each Equities entry. deductable and
         * end_date are raw strings, so any number or date handling happens in the caller.
         */
        public static class Coupons implements Serializable {

            public String deductable;
            public String couponType;
            public String name;
            public String brief;
            public String id;
            public String end_date;

        }
    /**
     * An offer whose price, origPrice and discount are all strings, carrying its own list of the
     * same Coupons type used at the DataDTO level.
     */
    public static class Equities implements Serializable {

            public String explain;
            public String price;
            public String productId;
            public String name;
            public String id;
            public String origPrice;
            public String discount;

            public List<Coupons> coupons;
    }


}
