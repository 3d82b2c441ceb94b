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
import java.util.HashMap;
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
                    + "\",\"questionTitle\":\"" + cbt[i] + "\",\"simpleCBTAnswer\":[{\"id\":1,\"answerContent\":\"焦虑\"},{\"id\":2,\"answerContent\":\"难过\"}]"
                    + (i == cbt.length - 1 ? ",\"hint\":\"情绪会来，也会走；写下来，就是照顾自己的开始。\"}" : "}")); // the last one closes with a tip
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

        s.catalog("consultant", "{\"name\":\"王老师\",\"qualification\":\"国家二级心理咨询师\",\"intro\":\"擅长情绪与压力管理\",\"type\":\"心理咨询师\",\"basePrice\":\"199\",\"prices\":[199,380],"
                + "\"caseBase\":\"300\",\"helpBase\":\"120\",\"experience\":\"6\",\"discount\":\"首次咨询8折\",\"image\":\"\","
                + "\"academics\":\"心理学硕士\",\"training\":\"认知行为疗法培训;正念减压培训\"}");
        for (String r : List.of("情绪低落", "焦虑紧张", "睡眠问题", "人际关系")) s.catalog("reason", "{\"name\":\"" + r + "\"}");
        s.catalog("consultant", "{\"name\":\"李助理\",\"type\":\"assistant\",\"sign\":\"有问题随时找我\",\"price\":\"0\",\"training\":\"\"}");
        String consultant = s.lastCatalog;
        for (String l : List.of("小暖,女,26,倾听师,慢慢说，我一直在,心理咨询师（三级）,本科 应用心理学,陪伴过许多深夜睡不着的人,2",
                "阿木,男,31,倾听师,工作的烦心事，说给我听,倾听师认证,本科 社会工作,做过五年职场新人的陪伴,5", "青青,女,29,资深倾听师,你的情绪都值得被听见,心理咨询师（二级）,硕士 心理学,擅长陪伴情绪低落和焦虑,4")) {
            String[] f = l.split(","); // name, gender, age, role, the line under the name, qualification, degree, intro, years
            s.catalog("consultant", "{\"name\":\"" + f[0] + "\",\"type\":\"listener\",\"prices\":[29.9,59.9],\"discount\":\"0\",\"gender\":\"" + f[1] + "\",\"age\":\"" + f[2]
                    + "\",\"role\":\"" + f[3] + "\",\"price\":\"1\",\"avatar\":\"\",\"training\":\"倾听技巧培训\",\"content\":\"" + f[4]
                    + "\",\"qualification\":\"" + f[5] + "\",\"academics\":\"" + f[6] + "\",\"intro\":\"" + f[7] + "\",\"experience\":\"" + f[8] + "\"}");
        }
        s.catalog("traincamp", "{\"name\":\"21天自我关怀训练营\",\"price\":\"99\",\"detail\":\"每天一节练习\",\"profile\":\"每天十分钟，学会善待自己\",\"totalPhaseNum\":\"3\","
                + "\"icon\":\"" + s.upload("camp.png", pngBytes()) + "\",\"detailPic\":\"" + s.upload("camp-poster.png", png(360, 640, 0x88ccaa)) + "\"}");
        s.catalog("config", "{\"kind\":\"squareheader\",\"group\":{\"title\":\"互助小组\",\"explain\":\"和有相同困扰的人一起聊聊\",\"icon\":\"\"},"
                + "\"consult\":{\"title\":\"心理咨询\",\"explain\":\"专业咨询师一对一\",\"icon\":\"\"},\"pourout\":{\"pic\":\"\",\"gif\":\"\"}}");
        s.catalog("series", "{\"name\":\"情绪管理\"}");
        String series = s.lastCatalog;
        s.catalog("course", "{\"serie_id\":\"" + series + "\",\"name\":\"认识情绪\",\"type\":\"1\",\"cmodule\":\"1\",\"price\":\"0\",\"brief\":\"免费入门课\",\"sectionNum\":\"3\",\"equities\":\"会员免费学\","
                + "\"series\":{\"name\":\"情绪管理\"},\"sections\":[{\"id\":1,\"name\":\"情绪从哪里来\",\"url\":\"" + s.upload("lesson1.wav", wavBytes(330)) + "\",\"time_str\":\"00:10:00\",\"free\":true}]}");
        String course = s.lastCatalog;
        s.catalog("course", "{\"serie_id\":\"" + series + "\",\"name\":\"走出焦虑\",\"type\":\"1\",\"cmodule\":\"1\",\"price\":\"49\",\"brief\":\"八节系统课\",\"sectionNum\":\"8\",\"equities\":\"会员免费学\","
                + "\"series\":{\"name\":\"情绪管理\"},\"sections\":[{\"id\":1,\"name\":\"认识焦虑\",\"url\":\"" + s.upload("lesson2.wav", wavBytes(350)) + "\",\"time_str\":\"00:12:00\",\"free\":false}]}");
        s.catalog("course", "{\"serie_id\":\"" + series + "\",\"name\":\"正念呼吸\",\"type\":\"2\",\"cmodule\":\"1\",\"price\":\"0\",\"brief\":\"视频练习课\",\"sectionNum\":\"1\","
                + "\"speaker\":\"王老师\",\"intro\":\"跟着视频做三分钟呼吸\",\"equities\":\"会员免费学\",\"series\":{\"name\":\"情绪管理\"},\"sections\":[{\"id\":1,\"name\":\"三分钟呼吸\",\"url\":\"" + s.upload("breathing.mp4", clip()) + "\",\"time_str\":\"00:03:00\",\"free\":true}]}"); // a video course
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
        s.catalog("meditation", "{\"name\":\"身体扫描\",\"module_id\":\"" + module + "\",\"type\":\"1\",\"text\":\"从头到脚，慢慢放松。\",\"duration\":\"10分钟\","
                + "\"isFree\":\"1\",\"slogan\":\"找一个舒服的姿势，闭上眼睛\",\"bgm\":\"" + s.upload("body-scan.wav", wavBytes(220)) + "\"}");
        s.catalog("circle", "{\"name\":\"早睡打卡\",\"profile\":\"一起早睡早起\",\"type\":\"1\",\"category\":\"生活\",\"subtile\":\"人已加入\"}");
        s.catalog("topic", "{\"name\":\"今日心情\"}");
        s.catalog("whitenoise", "{\"name\":\"雨声\",\"items\":[{\"id\":1,\"icon\":\"\"},{\"id\":2,\"icon\":\"\"},{\"id\":3,\"icon\":\"\"}]}");
        s.catalog("template", "{\"typeCn\":\"感恩\",\"type\":\"1\",\"iconTitle\":\"三件好事\",\"title\":\"三件好事\",\"subTitle\":\"写下今天值得感谢的三件事\",\"price\":\"0\","
                + "\"content_json\":[{\"id\":\"1\",\"title\":\"第一件好事\",\"hint\":\"今天让你微笑的事\"},{\"id\":\"2\",\"title\":\"第二件好事\",\"hint\":\"今天帮到你的人\"},"
                + "{\"id\":\"3\",\"title\":\"第三件好事\",\"hint\":\"今天做成的一件小事\"}]}");
        String template = s.lastCatalog;
        s.catalog("plantheme", "{\"name\":\"情绪调节\"}");
        s.catalog("plan", "{\"name\":\"21天情绪成长计划\",\"price\":\"0\",\"intro\":\"每天十分钟\",\"tags\":[\"情绪\",\"入门\"],\"tid\":\""
                + s.lastCatalog + "\"}");
        String plan = s.lastCatalog;
        s.catalog("plantheme", "{\"name\":\"睡眠改善\"}");
        s.catalog("plan", "{\"name\":\"7天好睡眠计划\",\"price\":\"0\",\"intro\":\"睡前放松练习\",\"tags\":[\"睡眠\"],\"tid\":\"" + s.lastCatalog + "\"}");
        s.catalog("plantheme", "{\"name\":\"压力管理\"}");
        s.catalog("plan", "{\"name\":\"14天减压计划\",\"price\":\"19\",\"intro\":\"认识压力，学会放松\",\"tags\":[\"压力\"],\"tid\":\"" + s.lastCatalog + "\"}");
        s.post("addUserPlanTask", "planId", plan);
        s.catalog("questionnaire", "{\"name\":\"压力自评\",\"type\":\"1\",\"price\":\"0\",\"brief\":\"两分钟了解你的压力\",\"times\":\"2\",\"tags\":[\"压力\"],\"imageLink\":\"" + s.upload("test.png", pngBytes()) + "\"}");
        s.catalog("questionnaire", "{\"name\":\"焦虑自评\",\"type\":\"3\",\"price\":\"0\",\"brief\":\"最近是否容易紧张\",\"times\":\"3\",\"tags\":[\"情绪\"],\"imageLink\":\"" + s.upload("test.png", pngBytes()) + "\"}");
        s.catalog("questionnaire", "{\"name\":\"睡眠质量测评\",\"type\":\"4\",\"price\":\"0\",\"brief\":\"看看你睡得好不好\",\"times\":\"3\",\"tags\":[\"睡眠\"],\"imageLink\":\"" + s.upload("test.png", pngBytes()) + "\"}");
        s.catalog("goods", "{\"name\":\"年度会员\",\"kind\":\"member\",\"price\":\"198\",\"sort\":\"1\"}"); // the year card, then the month card
        s.catalog("goods", "{\"name\":\"月度会员\",\"kind\":\"member\",\"price\":\"30\",\"sort\":\"2\"}");
        s.catalog("goods", "{\"name\":\"60颗心\",\"kind\":\"charge\",\"price\":\"6\"}");
        String[][] services = {{"serivce", "心理会员年卡", "198"}, {"scheduelService", "智能课表", "98"}, {"meditation", "冥想会员", "68"},
                {"diary", "日记会员", "30"}, {"growth_plan", "成长计划年卡", "99"}, {"paygroup_season_card", "小组季卡", "299"}, {"ticket", "小组入场券", "19"}};
        for (String[] sv : services) // the membership centre's products, by the key the app reads each under
            s.catalog("service", "{\"key\":\"" + sv[0] + "\",\"name\":\"" + sv[1] + "\",\"price\":\"" + sv[2] + "\",\"vipPrice\":\"" + sv[2]
                    + "\",\"origPrice\":\"" + sv[2] + "\",\"intr\":[\"全年畅享\"]" + (sv[0].equals("ticket") ? ",\"ticketNum\":1}" : "}")); // a ticket pack holds ticketNum tickets
        for (String[] pk : new String[][]{{"3", "情绪管理套课", "99", "199"}, {"4", "互助小组套课", "129", "259"}}) // the course packages the app reads by type
            s.catalog("service", "{\"type\":\"" + pk[0] + "\",\"name\":\"" + pk[1] + "\",\"price\":\"" + pk[2] + "\",\"curPrice\":\"" + pk[2] + "\",\"prePrice\":\"" + pk[3]
                    + "\",\"num\":3,\"course\":\"3节课\",\"isGot\":0,\"icon\":\"" + s.upload("pack.png", pngBytes()) + "\",\"poster\":\"" + s.upload("poster.png", pngBytes()) + "\"}");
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
        s.selfHelp();
        s.login(b, "13800000003", "小周"); // has written a diary, has not posted in the square yet
        s.multipart("saveDiaryDetail", Map.of("title", "新的开始", "content", "第一次写日记。", "feeling", "happy_2", "feelingNumber", "60",
                "weather", "sunny", "incomplete", "0", "source", "0"), null, null, null);
        s.login(b, other, "阿青");
        s.post("followUser", "user_id", mobile);
        s.community(b, mobile, other, group);
        s.account(b, mobile, other);
        s.practice(module, group);
        return mobile;
    }

    /** The account's side: membership text, an unpaid membership order, points rules and goods, a second medal,
     * notices (system ones, answers to a question, a friend's comment), a post with a video clip and a picture banner. */
    private void account(Backend b, String mobile, String other) throws Exception {
        catalog("config", "{\"kind\":\"membership\",\"text\":\"开通会员，课程、冥想和日记模板全部畅享\",\"intr\":\"会员有效期内可随时学习，到期后可续费\"}");
        catalog("pointrule", "{\"type\":\"checkin\",\"points\":\"10\"}"); // a check-in earns 10 points
        catalog("pointsgoods", "{\"name\":\"减压手账\",\"points\":\"30\",\"type\":\"2\",\"pic\":\"" + upload("notebook.png", png(120, 120, 0xe8b04a)) + "\"}");
        catalog("pointsgoods", "{\"name\":\"七天冥想体验\",\"points\":\"5\",\"type\":\"1\",\"pic\":\"\"}");
        catalog("medal", "{\"group\":\"记录\",\"name\":\"坚持记录\",\"level\":\"2\",\"goalType\":\"2\",\"text\":\"累计写日记\",\"goalValue\":\"10\","
                + "\"goalUnit\":\"篇\",\"counts\":\"diary\",\"icon\":\"\"}"); // not earned yet: ten diaries
        for (String n : List.of("欢迎来到晴禾，记得每天记录心情。", "本周六晚八点有新的互助小组，欢迎报名。"))
            catalog("message", "{\"type\":\"0\",\"content\":\"" + n + "\"}"); // system notices, to everyone
        String picture = upload("banner.png", png(360, 160, 0x6fb7c9));
        catalog("banner", "{\"mode\":\"3\",\"image\":\"" + picture + "\",\"value\":\"" + picture + "\"}"); // opens the picture
        catalog("banner", "{\"mode\":\"1\",\"image\":\"" + upload("consult.png", png(360, 160, 0xc98f6f)) + "\",\"value\":\"\"}"); // opens the consultants

        login(b, mobile, "小林");
        Map<?, ?> goods = (Map<?, ?>) ((Map<?, ?>) Backend.GSON.fromJson(post("getGoodsList"), Map.class)).get("goods");
        post("orderForGoods", "goodsId", Api.str(((Map<?, ?>) ((List<?>) goods.get("member")).get(0)).get("goodsid")), "paymode", "1"); // the year card, left unpaid
        post("addQuestion", "title", "怎样才能坚持写日记？", "content", "总是写两天就忘了。");
        String question = last;
        post("addInblog", "content", "雨后的小路，录了一段。", "video", upload("clip.mp4", clip()), "video_cover", upload("clip.png", png(320, 180, 0x4a7fb0)));
        String post = last;
        login(b, other, "阿青");
        post("addAnswer", "qid", question, "content", "定个固定时间，睡前写三句话就好。");
        post("addInblogComment", "blog_id", post, "content", "好安静的画面。");
        login(b, "13800000003", "小周");
        post("addAnswer", "qid", question, "content", "和朋友约好一起写，互相提醒。");
    }

    /** Meditation, camps and the radio: the modules the practice tabs ask for by id (1 breathing, 21 incense, 2 white noise), a paid
     * series under the bedtime module, a second camp, and two recorded sessions of a group that the radio plays. */
    private void practice(String module, String group) throws Exception {
        String icon = upload("med.png", pngBytes());
        String[][] tabs = {{"1", "呼吸练习", "4-7-8呼吸", "腹式呼吸"}, {"21", "品香观心", "一炷香的专注", "闻香静坐"}, {"2", "白噪音", "雨夜", "海浪"}};
        for (String[] t : tabs) {
            catalog("medmodule", "{\"id\":\"" + t[0] + "\",\"name\":\"" + t[1] + "\",\"isFree\":\"1\",\"icon\":\"" + icon + "\"}");
            for (int i = 2; i < 4; i++)
                catalog("meditation", "{\"name\":\"" + t[i] + "\",\"module_id\":\"" + t[0] + "\",\"isFree\":\"1\",\"text\":\"跟着声音，慢慢放松。\",\"duration\":\"1分钟\","
                        + "\"slogan\":\"深深吸气，慢慢呼气\",\"icon\":\"" + icon + "\",\"bgm\":\"" + upload("med" + t[0] + i + ".wav", wavBytes(180 + 40 * i)) + "\"}");
        }
        catalog("medmodule", "{\"name\":\"七夜好眠\",\"module_id\":\"" + module + "\",\"isFree\":\"0\",\"price\":\"30\",\"text\":\"七个晚上的睡前练习\",\"icon\":\"" + icon + "\"}");
        String series = lastCatalog;
        for (String n : List.of("1:放下今天:1", "2:身体放松:0")) // the first night is free, the second needs the series
            catalog("meditation", "{\"name\":\"第" + n.split(":")[0] + "夜 " + n.split(":")[1] + "\",\"module_id\":\"" + series + "\",\"isFree\":\"" + n.split(":")[2]
                    + "\",\"text\":\"睡前十分钟\",\"duration\":\"1分钟\",\"slogan\":\"今晚，好好睡\",\"icon\":\"" + icon + "\",\"bgm\":\"" + upload("night" + n.charAt(0) + ".wav", wavBytes(260)) + "\"}");
        catalog("traincamp", "{\"name\":\"情绪觉察训练营\",\"price\":\"199\",\"profile\":\"六周练习觉察和表达情绪\",\"totalPhaseNum\":\"6\",\"icon\":\"" + icon
                + "\",\"detailPic\":\"" + upload("camp2-poster.png", png(360, 640, 0x88ccaa)) + "\"}");
        for (String n : List.of("1", "2"))
            catalog("playback", "{\"groupId\":\"" + group + "\",\"groupname\":\"周三晚间互助小组 第" + n + "期\",\"index\":\"" + n + "\",\"image\":\"" + icon
                    + "\",\"playback\":\"" + upload("session" + n + ".wav", wavBytes(150 + 50 * Integer.parseInt(n))) + "\"}");
        for (String line : List.of("听完心里安静了很多", "谢谢大家的分享")) post("savePlaybackBarrage", "groupId", group, "content", line);
    }

    /** Self-help: diary templates, mood words, a diary's CBT answers, plan days and tasks, test types, questions and score bands. */
    private void selfHelp() throws Exception {
        Map<String, String> ids = new HashMap<>(); // the plans and tests posted above, by name, as their lists give them
        for (Object g : (List<?>) Backend.GSON.fromJson(post("getPlanList"), Map.class).get("data"))
            for (Object p : (List<?>) ((Map<?, ?>) g).get("items")) ids.put(Api.str(((Map<?, ?>) p).get("name")), Api.str(((Map<?, ?>) p).get("id")).replace(".0", ""));
        for (Object q : (List<?>) Backend.GSON.fromJson(post("getQuestionnaireList"), Map.class).get("data"))
            ids.put(Api.str(((Map<?, ?>) q).get("name")), Api.str(((Map<?, ?>) q).get("id")).replace(".0", ""));

        catalog("template", "{\"typeCn\":\"感恩\",\"type\":\"1\",\"iconTitle\":\"感谢一个人\",\"title\":\"感谢一个人\",\"subTitle\":\"写给想感谢的人\",\"price\":\"0\","
                + "\"content_json\":[{\"id\":\"1\",\"title\":\"我想感谢\",\"hint\":\"写下他的名字\"},{\"id\":\"2\",\"title\":\"因为\",\"hint\":\"他做了什么\"}]}");
        catalog("template", "{\"typeCn\":\"情绪\",\"type\":\"2\",\"iconTitle\":\"情绪觉察\",\"title\":\"情绪觉察\",\"subTitle\":\"看见此刻的情绪\",\"price\":\"0\","
                + "\"content_json\":[{\"id\":\"1\",\"title\":\"此刻的情绪是\",\"hint\":\"给它起个名字\"},{\"id\":\"2\",\"title\":\"它想告诉我\",\"hint\":\"它在提醒你什么\"}]}");
        String feel = lastCatalog;
        catalog("template", "{\"typeCn\":\"计划\",\"type\":\"3\",\"iconTitle\":\"睡前回顾\",\"title\":\"睡前回顾\",\"subTitle\":\"放下今天，准备入睡\",\"price\":\"0\","
                + "\"content_json\":[{\"id\":\"1\",\"title\":\"今天最放松的时刻\",\"hint\":\"哪怕只有一分钟\"},{\"id\":\"2\",\"title\":\"现在想放下的事\",\"hint\":\"写下来，明天再说\"}]}");
        String review = lastCatalog;

        for (String m : List.of("开心", "平静", "难过", "焦虑", "委屈", "疲惫")) catalog("moodtype", "{\"text\":\"" + m + "\"}");
        for (String f : List.of("工作", "学习", "家人", "朋友", "健康", "天气")) catalog("influencer", "{\"text\":\"" + f + "\"}");
        post("saveMoodRecord", "fid", "3", "moods", "[\"焦虑\"]", "influencers", "[\"工作\"]", "content", "周一的例会有点紧张。");

        String diary = Api.str(Backend.GSON.fromJson(multipart("saveDiaryDetail", Map.of("title", "方案被否了", "content", "下午的会上方案被否了，心里很难受。",
                "feeling", "tired_1", "feelingNumber", "30", "weather", "cloudy", "incomplete", "0", "source", "0"), null, null, null), Map.class).get("diaryId"));
        json("saveDiaryCBT", "{\"diaryId\":\"" + diary + "\"}"); // as the editor starts the exercise, then one answer a question
        String[] answers = {"[\"方案在会上被否了\"]", "[\"难过\",\"焦虑\"]", "8", "[\"我总是做不好\"]", "[\"这次准备得仓促\"]", "[\"我总是做不好\"]", "4",
                "[\"以偏概全\"]", "[\"职场\"]"};
        for (int i = 0; i < answers.length; i++)
            json("saveDiaryCBT", "{\"diaryId\":\"" + diary + "\",\"questionId\":\"" + (i + 1) + "\",\"questionAnswer\":" + answers[i] + "}");

        String[][] days = {{"21天情绪成长计划", "认识我的情绪", "10分钟", "0", feel, "情绪日记"}, {"21天情绪成长计划", "给压力打个分", "5分钟", "4", ids.get("压力自评"), "压力自评"},
                {"21天情绪成长计划", "和情绪做朋友", "10分钟", "0", feel, "情绪日记"}, {"7天好睡眠计划", "睡前放松", "10分钟", "0", review, "睡前回顾"},
                {"7天好睡眠计划", "规律作息", "10分钟", "0", review, "睡前回顾"}};
        Map<String, Integer> num = new HashMap<>();
        for (String[] d : days) { // a day of a plan and its one task: 0 a diary from a template, 4 a test
            int n = num.merge(d[0], 1, Integer::sum);
            catalog("planday", "{\"planId\":\"" + ids.get(d[0]) + "\",\"num\":\"" + n + "\",\"title\":\"" + d[1] + "\",\"time\":\"" + d[2] + "\"}");
            catalog("plantask", "{\"planId\":\"" + ids.get(d[0]) + "\",\"num\":\"" + n + "\",\"name\":\"" + d[5] + "\",\"subTitle\":\"第" + n + "天\",\"type\":\""
                    + d[3] + "\",\"key\":\"" + d[4] + "\"}");
        }

        for (String t : List.of("3:计划", "2:情绪", "1:感恩", "0:全部")) // the template types by the code templates carry; listed newest first
            catalog("templatetype", "{\"type\":\"" + t.split(":")[0] + "\",\"name\":\"" + t.split(":")[1] + "\"}");
        for (String t : List.of("4:睡眠", "3:情绪", "1:压力", "0:全部")) // the test types by the code tests carry as their type; listed newest first
            catalog("qtype", "{\"type\":\"" + t.split(":")[0] + "\",\"name\":\"" + t.split(":")[1] + "\"}");
        catalog("questionnaire", "{\"name\":\"人格深度测评\",\"type\":\"3\",\"price\":\"19.9\",\"brief\":\"全面了解你的性格\",\"times\":\"15\",\"tags\":[\"人格\"],\"imageLink\":\""
                + upload("test.png", pngBytes()) + "\"}");
        ids.put("人格深度测评", lastCatalog);
        String[] bands = new String[3]; // one picture a level, green to red
        int[] colours = {0x66bb6a, 0xffb74d, 0xe57373};
        for (int i = 0; i < 3; i++) bands[i] = upload("level" + (i + 1) + ".png", png(120, 120, colours[i]));
        String[][] tests = {{"压力自评", "最近一周，你常觉得事情多到做不完吗？", "最近一周，你容易因为小事烦躁吗？"},
                {"焦虑自评", "最近一周，你常感到紧张不安吗？", "最近一周，你会担心还没发生的事吗？"},
                {"睡眠质量测评", "最近一周，你入睡困难吗？", "最近一周，你夜里容易醒吗？"}, {"人格深度测评", "在人多的场合你会感到疲惫吗？", "你做决定前会反复考虑吗？"}};
        for (String[] t : tests) { // two questions scored 0-3 each; three bands over the 0-6 total
            for (int i = 1; i < t.length; i++)
                catalog("qquestion", "{\"qid\":\"" + ids.get(t[0]) + "\",\"title\":\"" + t[i] + "\",\"aList\":[{\"content\":\"从不\",\"fen\":\"0\"},"
                        + "{\"content\":\"有时\",\"fen\":\"1\"},{\"content\":\"经常\",\"fen\":\"2\"},{\"content\":\"总是\",\"fen\":\"3\"}]}");
            String[][] levels = {{"0", "2", "状态不错"}, {"3", "4", "需要留意"}, {"5", "6", "需要多关照自己"}};
            for (int i = 0; i < 3; i++)
                catalog("qband", "{\"qid\":\"" + ids.get(t[0]) + "\",\"min\":\"" + levels[i][0] + "\",\"max\":\"" + levels[i][1] + "\",\"title\":\"" + t[0] + "："
                        + levels[i][2] + "\",\"imageLink\":\"" + bands[i] + "\"}");
        }
    }

    /** Circles with their posts, follows both ways, answered questions, a room entered, a second consultant, the listeners' services and an unpaid voice session. */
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
                + "\"basePrice\":\"299\",\"prices\":[299,560],\"caseBase\":\"800\",\"helpBase\":\"350\",\"experience\":\"10\",\"academics\":\"临床心理学博士\",\"discount\":\"首次咨询9折\",\"image\":\"\",\"training\":\"家庭治疗培训\"}");
        for (Object l : (List<?>) ((Map<?, ?>) Backend.GSON.fromJson(post("getPouroutConsultantList"), Map.class)).get("data")) {
            String cid = Api.str(((Map<?, ?>) l).get("id")).replace(".0", "");
            catalog("service", "{\"consultant\":\"" + cid + "\",\"type\":\"0\",\"times\":\"15分钟\",\"price\":\"19.9\"}"); // voice
            if ("青青".equals(((Map<?, ?>) l).get("name"))) post("pouroutOrder", "consultant", cid, "user", mobile, "service_id", lastCatalog, "num", "1"); // a voice session, left unpaid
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

    /** A minute of a soft tone at the given pitch, 8 kHz mono WAV, made here, for the sample audio. */
    private static byte[] wavBytes(int hz) throws Exception {
        byte[] pcm = new byte[8000 * 60];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (128 + 24 * Math.sin(2 * Math.PI * hz * i / 8000));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(pcm),
                new javax.sound.sampled.AudioFormat(8000, 8, 1, false, false), pcm.length), javax.sound.sampled.AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** A picture of one colour, made here. */
    private static byte[] png(int w, int h, int rgb) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, w, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small MP4 file made here: its type box, a movie header (3 s at 1000 units a second) and an empty media box. */
    private static byte[] clip() {
        java.nio.ByteBuffer m = java.nio.ByteBuffer.allocate(148);
        m.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        m.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        m.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(3000).putInt(0x10000).putShort((short) 0x100).position(m.position() + 10);
        for (int x : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) m.putInt(x); // the identity matrix
        m.position(m.position() + 24).putInt(1);
        m.putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII));
        return m.array();
    }

    /** A 1x1 PNG, made here, for the sample diary's cover. */
    private static byte[] pngBytes() throws Exception {
        return png(1, 1, 0x88ccaa);
    }
}
