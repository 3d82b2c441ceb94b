// A replacement of the app's backend, written for this project: sample content for the start
// command, posted over HTTP through the routes themselves (catalogue items through the admin
// catalogue route, as an operator would). Nothing here is written into the store directly.
package backend;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Seed {
    private final HttpClient http = HttpClient.newBuilder().proxy(HttpClient.Builder.NO_PROXY).build();
    private final String base;
    private String token = "";

    private Seed(String base) {
        this.base = base;
    }

    /** Posts a user, diaries, posts, courses, groups, consultants and the rest; returns the user's mobile. */
    public static String run(Backend b) throws Exception {
        Seed s = new Seed(b.url());
        String other = "13900000002", mobile = "13800000001";
        s.login(b, other, "阿青");
        s.post("addInblog", "content", "今天在公园走了一圈，心情好多了。", "feeling", "3");
        String friendBlog = s.last;
        s.post("addQuestion", "title", "总是失眠怎么办？", "content", "最近一到晚上就睡不着，白天没精神。"); // an anonymous question
        s.login(b, mobile, "小林");

        String page = s.upload("agreement.html", "<html><body><h1>用户协议与隐私政策</h1><p>示例内容。</p></body></html>".getBytes(StandardCharsets.UTF_8));
        s.catalog("intake", "{\"title\":\"最近一周，你的睡眠怎么样？\",\"type\":\"single\",\"options\":[{\"id\":\"1\",\"option\":\"很好\",\"score\":\"3\"},"
                + "{\"id\":\"2\",\"option\":\"一般\",\"score\":\"2\"},{\"id\":\"3\",\"option\":\"很差\",\"score\":\"1\"}]}");
        s.catalog("intake", "{\"title\":\"你希望改善哪些方面？\",\"type\":\"multi\",\"options\":[{\"id\":\"4\",\"option\":\"情绪\",\"score\":\"1\"},"
                + "{\"id\":\"5\",\"option\":\"睡眠\",\"score\":\"1\"},{\"id\":\"6\",\"option\":\"人际关系\",\"score\":\"1\"}]}");
        s.catalog("config", "{\"kind\":\"agreement\",\"userAgreementLink\":\"" + page + "\",\"privacyLink\":\"" + page
                + "\",\"renewalLink\":\"" + page + "\"}");
        s.catalog("config", "{\"kind\":\"aboutus\",\"aboutUsLink\":\"" + page + "\"}");
        String[] cbt = {"发生了什么？", "你当时的感受是？", "这种感受有多强烈？", "当时你脑海里闪过什么想法？", "这个想法有哪些证据？",
                "哪些想法可以放下？", "现在这种感受有多强烈？", "这个想法属于哪种思维误区？", "给这次经历加个标签"};
        for (int i = 0; i < cbt.length; i++) { // one question of each of the nine CBT screen types, in order
            s.catalog("cbtquestion", "{\"questionId\":\"" + (i + 1) + "\",\"questionType\":\"" + (i + 1) + "\",\"questionIdx\":\"" + (i + 1)
                    + "\",\"questionTitle\":\"" + cbt[i] + "\",\"simpleCBTAnswer\":[{\"id\":1,\"answerContent\":\"焦虑\"},{\"id\":2,\"answerContent\":\"难过\"}]}");
        }

        s.multipart("saveDiaryDetail", Map.of("title", "第一篇日记", "content", "今天开始写日记。", "feeling", "happy_3",
                "feelingNumber", "80", "weather", "sunny", "incomplete", "0", "source", "0"), "coverImg", "cover.png", pngBytes());
        s.multipart("saveDiaryDetail", Map.of("title", "有点累", "content", "工作很多，晚上早点睡。", "feeling", "tired_1",
                "feelingNumber", "30", "weather", "cloudy", "incomplete", "0", "source", "0"), null, null, null);
        s.multipart("saveDiaryDetail", Map.of("title", "周末", "content", "和朋友去爬山。", "feeling", "happy_2",
                "feelingNumber", "70", "weather", "sunny", "incomplete", "0", "source", "0"), null, null, null);

        s.post("addInblog", "content", "分享一个放松的小方法：深呼吸十次。", "feeling", "2");
        s.json("addInblog", "{\"content\":\"第一次来广场，大家好！\",\"images\":\"[]\"}");
        s.post("addInblog", "content", "傍晚的天空，拍下来留个纪念。", "image_1", s.upload("image_1", pngBytes())); // a picture goes up first, as the app posts one
        s.post("addInblogComment", "blog_id", friendBlog, "content", "谢谢分享！");
        s.post("InblogHug", "blog_id", friendBlog);
        s.post("followUser", "user_id", other);

        s.catalog("consultant", "{\"name\":\"王老师\",\"qualification\":\"国家二级心理咨询师\",\"intro\":\"擅长情绪与压力管理\",\"type\":\"心理咨询师\",\"basePrice\":\"199\","
                + "\"caseBase\":\"300\",\"discount\":\"首次咨询8折\",\"image\":\"\","
                + "\"academics\":\"心理学硕士\",\"training\":\"认知行为疗法培训;正念减压培训\"}");
        for (String r : List.of("情绪低落", "焦虑紧张", "睡眠问题", "人际关系")) s.catalog("reason", "{\"name\":\"" + r + "\"}");
        s.catalog("consultant", "{\"name\":\"李助理\",\"type\":\"assistant\",\"sign\":\"有问题随时找我\",\"price\":\"0\",\"training\":\"\"}");
        String consultant = s.lastCatalog;
        for (String l : List.of("小暖,女,26,倾听师", "阿木,男,31,倾听师", "青青,女,29,资深倾听师")) {
            String[] f = l.split(",");
            s.catalog("consultant", "{\"name\":\"" + f[0] + "\",\"type\":\"listener\",\"gender\":\"" + f[1] + "\",\"age\":\"" + f[2]
                    + "\",\"role\":\"" + f[3] + "\",\"price\":\"1\",\"avatar\":\"\",\"training\":\"倾听技巧培训\"}");
        }
        s.post("pouroutOrder", "consultant", s.lastCatalog, "user", mobile, "price", "1", "num", "1"); // a listening order, left unpaid
        s.catalog("traincamp", "{\"name\":\"21天自我关怀训练营\",\"price\":\"99\",\"detail\":\"每天一节练习\",\"icon\":\"\"}");
        s.catalog("config", "{\"kind\":\"squareheader\",\"group\":{\"title\":\"互助小组\",\"explain\":\"和有相同困扰的人一起聊聊\",\"icon\":\"\"},"
                + "\"consult\":{\"title\":\"心理咨询\",\"explain\":\"专业咨询师一对一\",\"icon\":\"\"},\"pourout\":{\"pic\":\"\",\"gif\":\"\"}}");
        s.catalog("series", "{\"name\":\"情绪管理\"}");
        String series = s.lastCatalog;
        s.catalog("course", "{\"serie_id\":\"" + series + "\",\"name\":\"认识情绪\",\"type\":\"1\",\"cmodule\":\"1\",\"price\":\"0\",\"brief\":\"免费入门课\",\"sectionNum\":\"3\","
                + "\"series\":{\"name\":\"情绪管理\"},\"sections\":[{\"id\":1,\"name\":\"情绪从哪里来\",\"url\":\"\",\"time_str\":\"00:10:00\",\"free\":true}]}");
        String course = s.lastCatalog;
        s.catalog("course", "{\"serie_id\":\"" + series + "\",\"name\":\"走出焦虑\",\"type\":\"1\",\"cmodule\":\"1\",\"price\":\"49\",\"brief\":\"八节系统课\",\"sectionNum\":\"8\","
                + "\"series\":{\"name\":\"情绪管理\"},\"sections\":[{\"id\":1,\"name\":\"认识焦虑\",\"url\":\"\",\"time_str\":\"00:12:00\",\"free\":false}]}");
        s.catalog("course", "{\"serie_id\":\"" + series + "\",\"name\":\"正念呼吸\",\"type\":\"2\",\"cmodule\":\"1\",\"price\":\"0\",\"brief\":\"视频练习课\",\"sectionNum\":\"1\","
                + "\"speaker\":\"王老师\",\"intro\":\"跟着视频做三分钟呼吸\",\"equities\":\"会员免费学\",\"series\":{\"name\":\"情绪管理\"},\"sections\":[{\"id\":1,\"name\":\"三分钟呼吸\",\"url\":\"\",\"time_str\":\"00:03:00\",\"free\":true}]}"); // a video course
        String video = s.lastCatalog;
        s.catalog("stage", "{\"stageNum\":\"第一阶段\",\"stageName\":\"认识自己\",\"pic\":\"\"}");
        s.catalog("stageday", "{\"stageId\":\"" + s.lastCatalog + "\",\"day\":\"1\",\"dayStr\":\"第1天\",\"weekday\":\"周一\","
                + "\"content\":[{\"id\":\"" + course + "\",\"cid\":\"" + course + "\",\"name\":\"认识情绪\",\"type\":\"课程\",\"icon\":\"\",\"source\":\"1\",\"courseType\":\"1\"},"
                + "{\"id\":\"" + video + "\",\"cid\":\"" + video + "\",\"name\":\"正念呼吸\",\"type\":\"课程\",\"icon\":\"\",\"source\":\"1\",\"courseType\":\"0\"}]}");
        for (String t : List.of("情绪:焦虑", "情绪:低落", "关系:亲密关系", "关系:职场人际")) // tags a user picks for their profile
            s.catalog("tag", "{\"type\":\"" + t.split(":")[0] + "\",\"name\":\"" + t.split(":")[1] + "\"}");
        s.catalog("stamp", "{\"name\":\"四季\",\"stamps\":[{\"goodsObiectId\":\"31\",\"name\":\"秋叶邮票\",\"letterCostNums\":\"2\"},"
                + "{\"goodsObiectId\":\"32\",\"name\":\"冬雪邮票\",\"letterCostNums\":\"3\"}]}"); // a stamp costs letterCostNums
        s.catalog("config", "{\"kind\":\"makefriends\",\"make_frineds\":{\"title\":\"慢慢写，慢慢等\",\"content\":\"给陌生人写一封信，等一份回音。\"},"
                + "\"send_letter_why\":{\"title\":\"为什么写信\",\"content\":\"文字能让情绪慢下来。\"},\"letter_examples\":[{\"title\":\"给远方的你\",\"create_at\":\"2024-03-01\","
                + "\"content\":\"你好，今天的天空很蓝，想和你说说我的一天。\"}]}");
        s.catalog("chapter", "{\"name\":\"第一章 认识自己\"}");
        String chapter = s.lastCatalog;
        for (String st : List.of("初到小镇", "镜子里的我", "说出心里话")) s.catalog("story", "{\"name\":\"" + st + "\",\"chapter\":\"" + chapter + "\"}");
        s.catalog("medmodule", "{\"name\":\"睡前冥想\",\"isFree\":\"1\"}");
        String module = s.lastCatalog;
        s.catalog("meditation", "{\"name\":\"身体扫描\",\"module_id\":\"" + module + "\",\"type\":\"1\",\"text\":\"从头到脚，慢慢放松。\",\"duration\":\"10分钟\"}");
        String meditation = s.lastCatalog;
        s.catalog("circle", "{\"name\":\"早睡打卡\",\"profile\":\"一起早睡早起\",\"type\":\"1\",\"category\":\"生活\",\"subtile\":\"人已加入\"}");
        s.catalog("topic", "{\"name\":\"今日心情\"}");
        s.catalog("whitenoise", "{\"name\":\"雨声\",\"items\":[{\"id\":\"" + meditation + "\",\"icon\":\"\"}]}");
        s.catalog("template", "{\"title\":\"三件好事\",\"subTitle\":\"写下今天值得感谢的三件事\"}");
        String template = s.lastCatalog;
        s.catalog("plantheme", "{\"name\":\"情绪调节\"}");
        s.catalog("plan", "{\"name\":\"21天情绪成长计划\",\"price\":\"0\",\"intro\":\"每天十分钟\",\"tags\":[\"情绪\",\"入门\"],\"tid\":\""
                + s.lastCatalog + "\"}");
        String plan = s.lastCatalog;
        s.catalog("plantheme", "{\"name\":\"睡眠改善\"}");
        s.catalog("plan", "{\"name\":\"7天好睡眠计划\",\"price\":\"0\",\"intro\":\"睡前放松练习\",\"tags\":[\"睡眠\"],\"tid\":\"" + s.lastCatalog + "\"}");
        s.catalog("plantheme", "{\"name\":\"压力管理\"}");
        s.catalog("plan", "{\"name\":\"14天减压计划\",\"price\":\"19\",\"intro\":\"认识压力，学会放松\",\"tags\":[\"压力\"],\"tid\":\"" + s.lastCatalog + "\"}");
        s.catalog("plantask", "{\"planId\":\"" + plan + "\",\"name\":\"认识我的情绪\",\"subTitle\":\"第1天\",\"type\":\"1\"}");
        s.catalog("plantask", "{\"planId\":\"" + plan + "\",\"name\":\"情绪日记\",\"subTitle\":\"第1天\",\"type\":\"2\"}");
        s.post("addUserPlanTask", "planId", plan);
        s.catalog("questionnaire", "{\"name\":\"压力自评\",\"type\":\"1\",\"price\":\"0\"}");
        s.catalog("questionnaire", "{\"name\":\"焦虑自评\",\"type\":\"3\",\"price\":\"0\"}");
        s.catalog("questionnaire", "{\"name\":\"睡眠质量测评\",\"type\":\"4\",\"price\":\"0\"}");
        s.catalog("goods", "{\"name\":\"年度会员\",\"kind\":\"member\",\"price\":\"198\"}"); // the year card, then the month card
        s.catalog("goods", "{\"name\":\"月度会员\",\"kind\":\"member\",\"price\":\"30\"}");
        s.catalog("goods", "{\"name\":\"60颗心\",\"kind\":\"charge\",\"price\":\"6\"}");
        String[][] services = {{"serivce", "心理会员年卡", "198"}, {"scheduelService", "智能课表", "98"}, {"meditation", "冥想会员", "68"},
                {"diary", "日记会员", "30"}, {"growth_plan", "成长计划年卡", "99"}, {"paygroup_season_card", "小组季卡", "299"}, {"ticket", "小组入场券", "19"}};
        for (String[] sv : services) // the membership centre's products, by the key the app reads each under
            s.catalog("service", "{\"key\":\"" + sv[0] + "\",\"name\":\"" + sv[1] + "\",\"price\":\"" + sv[2] + "\",\"vipPrice\":\"" + sv[2]
                    + "\",\"origPrice\":\"" + sv[2] + "\",\"intr\":[\"全年畅享\"]}");
        s.catalog("config", "{\"kind\":\"lightconsult\",\"light_consultant\":{\"title\":\"轻咨询\",\"profile\":\"三十分钟，聊清一个困扰\"},"
                + "\"consult_why\":{\"title\":\"为什么选择轻咨询\",\"content\":\"时间短，门槛低，专业咨询师一对一。\"},"
                + "\"consult_fit\":{\"title\":\"适合谁\",\"content\":\"有具体困扰、想先试一试咨询的人。\"},"
                + "\"comments\":[{\"by_user\":{\"name\":\"小满\",\"avatar\":\"\"},\"content\":\"聊完轻松了很多。\"}]}");
        s.catalog("config", "{\"kind\":\"astro\",\"xz_astroid\":1,\"xz_astroname\":\"白羊座\",\"xz_today\":{\"xz_date\":\"" + java.time.LocalDate.now()
                + "\",\"xz_star\":\"狮子座\",\"xz_color\":\"红色\",\"xz_number\":\"7\",\"xz_presummary\":\"适合开始新计划\"},\"xz_year\":{\"xz_date\":\""
                + java.time.LocalDate.now().getYear() + "\",\"xz_summary\":\"稳中有进\",\"xz_money\":\"平稳\",\"xz_career\":\"有新机会\",\"xz_love\":\"多沟通\"}}");

        s.catalog("survey", "{\"topic\":\"今天的小组\",\"utterance\":\"谢谢你的参与\",\"periods\":\"1\",\"strength\":{\"title\":\"今天的感受有多强烈？\",\"sub_title\":\"1-10分\"},"
                + "\"vote\":{\"title\":\"你最喜欢今天的哪个环节？\",\"content\":[{\"id\":\"1\",\"option\":\"自我介绍\"},{\"id\":\"2\",\"option\":\"主题讨论\"}]},"
                + "\"choices\":[{\"id\":\"1\",\"type\":\"single\",\"title\":\"你会推荐这个小组吗？\",\"content\":[{\"id\":\"1\",\"option\":\"会\"},{\"id\":\"2\",\"option\":\"不会\"}]}],"
                + "\"questions\":[{\"id\":\"1\",\"option\":\"今天有什么收获？\"}]}"); // the note a member writes after a session
        s.catalog("guide", "{\"type\":\"1\",\"title\":\"开场：互相认识\",\"content\":\"<p>请每位成员用一句话介绍自己。</p>\"}");
        s.catalog("guide", "{\"type\":\"1\",\"title\":\"结束：今天的收获\",\"content\":\"<p>请每位成员说一说今天的收获。</p>\"}");
        s.post("saveHelpGroupNew", "name", "周三晚间互助小组", "theme", "情绪", "startDate", "2030-01-08", "startTime", "20:00",
                "endTime", "21:00", "createMode", "1", "profile", "聊聊最近的压力", "cid", consultant,
                "themes", "压力,睡眠", "iceQuestion", "最近让你开心的一件事？,你希望在小组里收获什么？,你平时怎么放松？");
        String group = s.last;
        s.post("saveHelpGroupNew", "name", "正念练习营", "theme", "正念", "startDate", "2030-01-10", "startTime", "19:30",
                "endTime", "20:30", "createMode", "1", "singlePrice", "99", "cid", consultant);
        s.post("addGroupRecord", "groupId", group, "member", mobile, "title", "第一次小组活动", "content", "大家互相认识，分享了最近的压力。");
        s.multipart("saveDiaryDetail", Map.of("title", "三件好事", "content", "晚饭很好吃；朋友来了电话；雨停了。", "feeling", "happy_2", "feelingNumber",
                "75", "weather", "sunny", "incomplete", "0", "source", "0", "templateId", template, "groupId", group), null, null, null);
        s.post("saveUserAddress", "name", "小林", "telephone", mobile, "province", "上海", "city", "上海", "region", "徐汇",
                "detail", "示例路1号", "isDefault", "1");
        s.catalog("medal", "{\"group\":\"记录\",\"name\":\"日记新手\",\"level\":\"1\",\"goalType\":\"2\",\"text\":\"累计写日记\",\"goalValue\":\"1\","
                + "\"goalUnit\":\"篇\",\"counts\":\"diary\",\"icon\":\"\"}"); // earned by the user's diaries
        s.login(b, "13800000003", "小周"); // has written a diary, has not posted in the square yet
        s.multipart("saveDiaryDetail", Map.of("title", "新的开始", "content", "第一次写日记。", "feeling", "happy_2", "feelingNumber", "60",
                "weather", "sunny", "incomplete", "0", "source", "0"), null, null, null);
        s.login(b, other, "阿青");
        s.post("followUser", "user_id", mobile);
        s.community(b, mobile, other, group);
        return mobile;
    }

    /** Circles with their posts, follows both ways, answered questions, a room entered, a second consultant and the listeners' services. */
    private void community(Backend b, String mobile, String other, String group) throws Exception {
        for (String c : List.of("运动,晨跑小队,每天早上跑三公里,0,跑完五公里，腿软但心情很好。",
                "学习,读书会,每月共读一本书,1,这个月在读《被讨厌的勇气》。")) {
            String[] f = c.split(","); // type 0: posts under the members' names, 1: anonymous
            catalog("circle", "{\"name\":\"" + f[1] + "\",\"profile\":\"" + f[2] + "\",\"type\":\"" + f[3] + "\",\"category\":\"" + f[0]
                    + "\",\"subtile\":\"人已加入\"}");
            post("joinCircle", "id", lastCatalog);
            post("addInblog", "circle", lastCatalog, "content", f[4]); // 阿青 posts in each circle
        }
        String circle = lastCatalog;
        login(b, "13900000004", "阿远"); // followed by 小林, follows nobody
        login(b, "13800000003", "小周"); // follows 小林, who has not followed back
        post("followUser", "user_id", mobile);
        String qid = "";
        for (Object q : (List<?>) ((Map<?, ?>) Backend.GSON.fromJson(post("getQuestionList"), Map.class)).get("data"))
            qid = Api.str(((Map<?, ?>) q).get("id")).replace(".0", "");
        post("addAnswer", "qid", qid, "content", "睡前一小时放下手机，试试身体扫描。");
        post("addQuestion", "title", "怎么和父母好好沟通？", "content", "一说话就吵起来。");
        String asked = last;
        login(b, other, "阿青");
        post("addAnswer", "qid", qid, "content", "白天多晒太阳，晚上会好睡一些。"); // the newer answer shows in the list
        post("addAnswer", "qid", asked, "content", "先听完他们的话，再说自己的感受。");
        post("checkEnterRoom", "groupId", group); // 阿青 enters 小林's free group
        login(b, mobile, "小林");
        post("followUser", "user_id", "13900000004");
        post("joinCircle", "id", circle); // 小林 is in the reading circle, not yet in the running one
        catalog("consultant", "{\"name\":\"陈老师\",\"qualification\":\"注册心理师\",\"intro\":\"擅长亲密关系与家庭沟通\",\"type\":\"心理咨询师\","
                + "\"basePrice\":\"299\",\"caseBase\":\"800\",\"discount\":\"首次咨询9折\",\"image\":\"\",\"training\":\"家庭治疗培训\"}");
        for (Object l : (List<?>) ((Map<?, ?>) Backend.GSON.fromJson(post("getPouroutConsultantList"), Map.class)).get("data")) {
            String cid = Api.str(((Map<?, ?>) l).get("id")).replace(".0", "");
            catalog("service", "{\"consultant\":\"" + cid + "\",\"type\":\"0\",\"times\":\"15分钟\",\"price\":\"19.9\"}"); // voice
            catalog("service", "{\"consultant\":\"" + cid + "\",\"type\":\"1\",\"times\":\"30分钟\",\"price\":\"29.9\"}"); // text
        }
    }

    private String last = "", lastCatalog = "";

    private void login(Backend b, String mobile, String name) throws Exception {
        token = "";
        post("getVerfiyCode", "mobile", mobile);
        String reply = post("login", "mobile", mobile, "code", b.lastSmsCode(mobile), "referral_code", "");
        token = Api.str(((Map<?, ?>) Backend.GSON.fromJson(reply, Map.class)).get("token"));
        post("setUserInfo", "name", name);
    }

    private String post(String route, String... kv) throws Exception {
        StringBuilder f = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (f.length() > 0) f.append('&');
            f.append(URLEncoder.encode(kv[i], StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return send(route, "application/x-www-form-urlencoded", f.toString().getBytes(StandardCharsets.UTF_8));
    }

    private String json(String route, String body) throws Exception {
        return send(route, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void catalog(String coll, String body) throws Exception {
        String reply = exchange(base + "/__admin/catalog/" + coll, "application/json", body.getBytes(StandardCharsets.UTF_8));
        Object data = ((Map<?, ?>) Backend.GSON.fromJson(reply, Map.class)).get("data");
        lastCatalog = data instanceof Map ? Api.str(((Map<?, ?>) data).get("id")).replace(".0", "") : "";
    }

    private String upload(String name, byte[] content) throws Exception {
        String reply = multipart("uploadFile", Map.of(), "files", name, content);
        List<?> data = (List<?>) ((Map<?, ?>) Backend.GSON.fromJson(reply, Map.class)).get("data");
        return Api.str(((Map<?, ?>) data.get(0)).get("path"));
    }

    private String multipart(String route, Map<String, String> fields, String fileField, String fileName, byte[] file) throws Exception {
        String boundary = "seed" + System.nanoTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : new LinkedHashMap<>(fields).entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        if (fileField != null) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(file);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return send(route, "multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    private String send(String route, String type, byte[] body) throws Exception {
        String reply = exchange(base + "/api/v1/" + route + "/", type, body);
        Map<?, ?> m = Backend.GSON.fromJson(reply, Map.class);
        if (!Boolean.TRUE.equals(m.get("result"))) throw new IllegalStateException(route + " failed: " + reply);
        Object data = m.get("data");
        if (data instanceof Map && ((Map<?, ?>) data).get("id") != null) last = Api.str(((Map<?, ?>) data).get("id")).replace(".0", "");
        return reply;
    }

    private String exchange(String url, String type, byte[] body) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(url)).header("Content-Type", type).header("Authorization", token)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build();
        return http.send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
    }

    /** A 1x1 PNG, made here, for the sample diary's cover. */
    private static byte[] pngBytes() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0x88ccaa);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
