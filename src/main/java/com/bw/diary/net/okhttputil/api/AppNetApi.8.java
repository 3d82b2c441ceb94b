package com.bw.diary.net.okhttputil.api;

import android.text.TextUtils;
import com.bw.base.utils.URLConfig;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.OkhttpUtil;
import com.bw.diary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

/*************************************************************************

 * 封装所有的网络请求方法

*************************************************************************/
public class AppNetApi {

    //给动态-能量

    public static void giveEnergy(String blog_id, String user_id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "giveEnergy/";
        HashMap<String, String> map=new HashMap<>();
        map.put("user_id",user_id);
        map.put("blog_id",blog_id);
        // Every call in this class follows the same pattern: build the URL from URLConfig.HOST
        // plus an endpoint name ending in "/", put the form fields, and post them with
        // getHeaderMap() so the result reaches the callback.
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    /* 屏蔽用户
     @:id user_id
     */
    public static void shieldUser(String user_id, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "shieldUser/";
        HashMap<String, String> map=new HashMap<>();
        map.put("user_id",user_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    /* 不喜欢动态
     @:id blog_id
     */
    public static void dislikeInblog(String blog_id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "dislikeInblog/";
        HashMap<String, String> map=new HashMap<>();
        map.put("blog_id",blog_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    /* 关注用户
     @:id user_id
     */
    public static void followUsers(String user_id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "followUser/";
        HashMap<String, String> map=new HashMap<>();
        map.put("user_id",user_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    /* 举报
     */
    public static void reportUser(String key, String key_type, String report_type, String content, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "reportUser/";
        HashMap<String, String> map=new HashMap<>();
        map.put("key",key);
        map.put("key_type",key_type);
        map.put("report_type",report_type);
        // content is optional and is sent only when non-empty. key, key_type and report_type are
        // always put, even when they are null.
        if (!TextUtils.isEmpty(content)) { //可选
            map.put("content",content);
        }
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //评论动态 parent_id-可选
    public static void addInblogComment(String parent_id, String blog_id, String content, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addInblogComment/";
        HashMap<String, String> map=new HashMap<>();
        // parent_id is sent only when non-empty. Without it, the request carries just blog_id and
        // content.
        if (!TextUtils.isEmpty(parent_id)) {
            map.put("parent_id",parent_id);
        }
        map.put("blog_id",blog_id);
        map.put("content",content);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //评论情绪记录-级联评论
    public static void addMoodRecordComment(String rid, String content, final CallBackUtil.CallBackString callBackString) {
       String url = URLConfig.HOST + "addMoodRecordComment/";
        HashMap<String, String> map=new HashMap<>();
        map.put("rid",rid);
        map.put("content",content);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //删除评论动态 comment_id-评论id
    public static void deleteComment(String comment_id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteComment/";
        HashMap<String, String> map=new HashMap<>();
        map.put("comment_id",comment_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //删除情绪记录-级联评论
    public static void deleteMoodRecordComment(String cid, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteMoodRecordComment/";
        HashMap<String, String> map=new HashMap<>();
        map.put("cid",cid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //删除动态 comment_id-评论id
    public static void deleteInblog(String comment_id, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "deleteInblog/";
        HashMap<String, String> map=new HashMap<>();
        // The request for deleteInblog/ carries its id under the key "comment_id".
        map.put("comment_id",comment_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //点赞评论 comment_id-评论id
    public static void commentHug(String comment_id, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "commentHug/";
        HashMap<String, String> map=new HashMap<>();
        map.put("comment_id",comment_id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //点赞评论-情绪记录   {"cid":"5c1ebe776a9dd50854818aa6"}
    public static void setMoodReordCommentLike(String cid, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "setMoodReordCommentLike/";
        HashMap<String, String> map=new HashMap<>();
        map.put("cid",cid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void activeGroupNotice(String groupId, String id, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "activeGroupNotice/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        map.put("id",id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    public static void getGroupNotices(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupNotices/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    /**
     * This overload adds mode to the same getGroupNotices/ request. The two-argument version sends
     * groupId alone.
     */
    public static void getGroupNotices(String mode,String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupNotices/";
        HashMap<String, String> map=new HashMap<>();
        map.put("mode",mode);
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void saveGroupNotices(String data, String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "saveGroupNotices/";
        HashMap<String, String> map=new HashMap<>();
        // data is forwarded as one opaque string field alongside groupId.
        map.put("data",data);
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void deleteGroupNotice(String id , final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "deleteGroupNotice/";
        HashMap<String, String> map=new HashMap<>();
        map.put("id",id);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    public static void getMicApplications(String groupId , final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMicApplications/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void addMicApplication(String groupId, String userId, final CallBackUtil.CallBackString callBackString) {
      String url = URLConfig.HOST + "addMicApplication/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        map.put("userId",userId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

/*@:gid  */
    public static void askForSeat(String groupId, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "askForSeat/";
        HashMap<String, String> map=new HashMap<>();
        // The groupId argument is sent under the key "gid", so the caller's name and the form key
        // differ.
        map.put("gid",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getAskForSeat(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAskForSeat/";
        HashMap<String, String> map=new HashMap<>();
        map.put("gid",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    public static void clearMicApplication(String groupId,String userId, final CallBackUtil.CallBackString callBackString) {
       String url = URLConfig.HOST + "clearMicApplication/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        map.put("userId",userId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    // 处理申请连麦
    public static void handleAskForSeat(String  aid, boolean isAllowed,
                                        final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "handleAskForSeat/" ;

        HashMap<String, String> map=new HashMap<>();
        map.put("aid",aid);
        // The boolean is sent as the text "1" for true and "0" for false, not as "true" or
        // "false".
        map.put("isAllowed",isAllowed?"1":"0");

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void handleAskForSeatNew(String userId,String groupId,
                                        final CallBackUtil.CallBackString callBackString) {
        // Shares the handleAskForSeat/ endpoint with handleAskForSeat, but identifies the request
        // by userId and groupId instead of aid and isAllowed. The two calls send disjoint
        // parameter sets.
        String url = URLConfig.HOST + "handleAskForSeat/" ;

        HashMap<String, String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("groupId",groupId);

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getGroupGuides(String type, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupGuides/" ;
        HashMap<String, String> map=new HashMap<>();
        map.put("type",type);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getGroupRecords(String groupId,String member, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupRecords/" ;
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        // member is optional here. When it is null or empty, only groupId is sent.
        if(!TextUtils.isEmpty(member)) //可选
            map.put("member",member);

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    public static void addGroupRecord(String groupId,String member,String title,String content, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addGroupRecord/" ;
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        // member is optional. groupId, title and content are always put.
        if(!TextUtils.isEmpty(member)) //可选
            map.put("member",member);
        map.put("title",title);
        map.put("content",content);

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //成员备注
    public static void addMemberRemark(String groupId,String member,String remark, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "addMemberRemark/" ;
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId); //小组id
        // member is optional. remark is always put, even when empty.
        if(!TextUtils.isEmpty(member)) //可选
            map.put("member",member);
        map.put("remark",remark);

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    public static void saveHelpGroup(String data, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "saveHelpGroup/" ;
        HashMap<String, String> map=new HashMap<>();
        map.put("data",data);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    /**
     * Posts to saveHelpGroupNew/. The role value decides which fields are sent: "1" or "2" sends
     * the schedule fields, and any other role sends createMode "1" and drops startDate, startTime
     * and endTime. role must not be null, because role.equals would throw before any request is
     * made.
     */
    public static void saveHelpGroupNew(String role, String name, String theme, String themes, String iceQuestion, String startDate, String startTime, String endTime,String createType,String parent_id,String cid,String singlePrice,String profile, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "saveHelpGroupNew/";
        // Logs role before the map is built, so the role value is visible even if role.equals
        // later throws.
        LogUtils.e("role------" + role);
        HashMap map = new HashMap();
        map.put("name", name);
        map.put("theme", theme);
        map.put("themes", themes);
        map.put("iceQuestion", iceQuestion);
        // The ""+ concatenation always adds the key. A null profile is sent as the four-character
        // text "null", not left out. The same holds for cid and singlePrice below.
        map.put("profile", ""+profile);

        // createType and parent_id are sent only when they are neither null nor empty. An empty
        // value leaves the key out of the form.
        if(!TextUtils.isEmpty(createType)){
            map.put("createType", createType);
        }
        if(!TextUtils.isEmpty(parent_id)){
            map.put("parent_id", parent_id);
        }

        // Only the exact strings "1" and "2" count here. A role such as " 1" or "01" falls into
        // the else branch and is sent as createMode "1".
        if (role.equals("1") || role.equals("2")) {

            map.put("startDate", startDate);
            map.put("startTime", startTime);
            map.put("endTime", endTime);

        } else {
            map.put("createMode", "1");
        }

        map.put("cid", ""+cid);
        // singlePrice is a string here, so it is forwarded as given, with no numeric formatting.
        map.put("singlePrice", ""+singlePrice); // 单次价格
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    //===================有培训版
    public static void saveHelpGroupNewTrain(String name,
                                        String createType,String training_id, final CallBackUtil.CallBackString callBackString) {

        // The training variant uses the same endpoint as saveHelpGroupNew, but sends only name,
        // training_id and createType. It sends no role-based schedule fields and no createMode.
        String url = URLConfig.HOST + "saveHelpGroupNew/";

        HashMap map = new HashMap();
        map.put("name", name);

        // ""+ turns a null training_id or createType into the text "null", so both keys are always
        // in the form.
        map.put("training_id", ""+training_id);
        map.put("createType", ""+createType);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void updateHelpGroupNew(String role, String gid, String name, String theme, String themes, String iceQuestion,
                                           String startDate, String startTime, String endTime, final CallBackUtil.CallBackString callBackString) {

        // Posts to the same endpoint as the create call. gid is what sets this request apart from
        // the create call. Like the create call, role must be non-null, and only "1" or "2" keeps
        // the schedule fields.
        String url = URLConfig.HOST + "saveHelpGroupNew/";

        HashMap<String, String> map=new HashMap<>();
        map.put("gid",gid);
        map.put("name",name);
        map.put("theme",theme);
        map.put("themes",themes);
        map.put("iceQuestion",iceQuestion);

        if(role.equals("1")||role.equals("2")){

            map.put("startDate",startDate);
            map.put("startTime",startTime);
            map.put("endTime",endTime);

        } else {
            map.put("createMode","1");
        }

        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    public static void getHelpGroupById(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "getHelpGroupById/" ;
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getGroupDetail(String gid, final CallBackUtil.CallBackString callBackString) {
         String url =  URLConfig.HOST + "getGroupDetail/";
        HashMap<String, String> map=new HashMap<>();
        map.put("gid",gid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void updateGroupNetease(String groupId,String cid, final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "updateGroupNetease/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        map.put("cid",cid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //首页-小组数据/gid 小组id
    public static void getGroupIndexData(String gid, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupIndexData/";
        HashMap<String, String> map=new HashMap<>();
        map.put("gid",gid);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //获取单个小组 /groupId id-->groupId
    public static void getSingleGroup(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getSingleGroup/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //申请加入小组 groupId id-->groupId
    public static void addApplicationReocrd(String groupId, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "addApplicationReocrd/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    //观众席
    public static void getAudienceList(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getAudienceList/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getHelpGroupByChatRoom(String roomId, final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "getHelpGroupByChatRoom/";
        HashMap<String, String> map=new HashMap<>();
        map.put("roomId",roomId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    /*进入房间判断
     */
    public static void checkEnterRoom(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "checkEnterRoom/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    //退出小组
    public static void exitGroup(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "exitGroup/";
        HashMap<String, String> map=new HashMap<>();
        // As in askForSeat, the group id is sent under "gid" here.
        map.put("gid",groupId);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }




    /*进入房间判断-带期数
     */
    public static void checkEnterRoom(String groupId, String phaseNum, final CallBackUtil.CallBackString callBackString) {
        // This overload adds phaseNum to the same checkEnterRoom/ request. The single-argument
        // version sends groupId only.
        String url =  URLConfig.HOST + "checkEnterRoom/";
        HashMap<String, String> map=new HashMap<>();
        map.put("groupId",groupId);
        map.put("phaseNum",phaseNum);
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }


    public static void getChatRoomIdList( final CallBackUtil.CallBackString callBackString) {
        String url =  URLConfig.HOST + "getChatRoomIdList/";
        HashMap<String, String> map = new HashMap<>();
        // No parameters are needed, but an empty map is still passed so that the headers from
        // getHeaderMap go out with the post.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void updateUserStatus(String data,String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "updateUserStatus/";
        HashMap<String, String> map = new HashMap<>();
        map.put("data", data);
        map.put("groupId", groupId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void updateUserMicAppStatus(String data,String status, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "updateUserMicAppStatus/";

        // This call sends data as a JSON body through okHttpPostJson, unlike the form maps used
        // elsewhere. data must already be the complete JSON text.
        OkhttpUtil.okHttpPostJson(url, data, getHeaderMap(), callBackString);
    }


    public static void getGroupThemes(String query_str, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupThemes/";
        HashMap<String, String> map = new HashMap<>();
        map.put("query_str", query_str);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }
    //解散小组
    public static void dissolveGroup(String groupId, final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "dissolveGroup/";

        HashMap<String, String> map = new HashMap<>();

        map.put("groupId", groupId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }
    //移除小组成员
    public static void removeMember(String groupId,String member, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "removeMember/";
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("member", member);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }


    public static void getGroupBgImages( final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getGroupBgImages/";
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty form with headers only.
        OkhttpUtil.okHttpPost(url, map , getHeaderMap(), callBackString);
    }

    public static void getCrowds(final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getCrowds/";
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty form with headers only.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getMyVoices( final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getMyVoices/";
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty form with headers only.
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void addMyVoice(String voice, String voiceSize, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "addMyVoice/";
        HashMap<String, String> map = new HashMap<>();
        map.put("voice", voice);
        map.put("voiceSize", voiceSize);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void deleteMyVoice(String id, final CallBackUtil.CallBackString callBackString) {

        String url = URLConfig.HOST + "deleteMyVoice/";
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    /**
     * 单张图片
     *
     * @param file
     * @param callBackString
     */
    public static void updateFile(File file, StringCallback callBackString) {
        String url = URLConfig.HOST + "uploadFile/";

        // This uses the OkHttpUtils builder and a StringCallback directly, not OkhttpUtil and
        // CallBackString. The part's file name comes from file.getName(), so file must not be
        // null.
        OkHttpUtils.post()
                .addFile("files", file.getName(), file)
                .url(url)
                .headers(getHeaderMap())
                .build()
                .execute(callBackString);
    }

    //文件传参 -----------------------------多张图片
    public static void updateFiles(HashMap<String, File> paramsMap, StringCallback callBackString) {

        String url = URLConfig.HOST + "uploadFile/";

        // All files from paramsMap go under the single field name "files", the same field the
        // single-file upload uses.
        OkHttpUtils.post().files("files", paramsMap).url(url).headers(getHeaderMap()).build()
                .execute(callBackString);
    }

    //聊天中的查找群
    public static void getGroupInfo(String roomId, final CallBackUtil.CallBackString callBackString) {
         String url = URLConfig.HOST + "getChatgroupsInfo/";
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

    public static void getLatestMessage( final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getLatestMessage/";
        HashMap<String, String> map=new HashMap<>();
        // Sends an empty form with headers only.
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }

    public static void getUserMessage(String page,final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "getUserMessage/";
        HashMap<String, String> map=new HashMap<>();
        map.put("page",page);
        // The page size is fixed at 10 per request, so only page varies between calls.
        map.put("page_size","10");
        OkhttpUtil.okHttpPost(url, map,getHeaderMap(),callBackString);
    }
    //订单记录（可带优惠券）
    public static void getkeepOrderRecord(String user_from, String user_to, String price,String couponRecordId,final CallBackUtil.CallBackString callBackString) {
        String url = URLConfig.HOST + "keepOrderRecord/";
        HashMap<String,String> map = new HashMap<>();

        map.put("user_from", user_from);
        map.put("user_to", user_to);
        // ""+ makes a null price go out as "null". couponRecordId is put as given, null included.
        map.put("price", ""+price);
        map.put("couponRecordId", couponRecordId);

        OkhttpUtil.okHttpPost(url, map, getHeaderMap(), callBackString);
    }

}
