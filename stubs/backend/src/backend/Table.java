// A replacement of the app's backend, written for this project: the route table. Each line maps
// routes to one operation on one collection; Api carries out the operations.
package backend;

final class Table {
    private Table() {
    }

    /**
     * Collections: name, the request keys that name a record's id, and flags: own (lists show the
     * caller's records unless user_id is given), to (records addressed to a user), cat (catalogue
     * content that the admin route may post).
     */
    static final String COLLECTIONS = """
            users mobile,user_id
            diary diaryId,id own
            cbt id own
            template id,templateId cat
            mood rid,id own
            moodcomment cid,id
            inblog blog_id,id
            comment comment_id,id
            notice id to
            circle id,circle_id cat
            letter letterId,id
            group groupId,gid,group_id,groupid,roomId,id cat
            gnotice id
            grecord id
            seat aid,id
            voice id own
            consultant cid,consultant_id,consultant,assistantId,id cat
            quicktext qid,id own
            expr id own
            order orderId,orderid,order_id,id own
            ucoupon couponRecordId,id own
            coupon couponId,couponIds,id cat
            course cid,sid,course_id,id cat
            meditation mid,id cat
            medmodule type_id,id cat
            plan planId,id cat
            plantask itemId,id cat
            traincamp trainCampId,tid,id cat
            trainprogram trainProgramId,id cat
            questionnaire qid,id cat
            qrecord id own
            evaluate evaluateId,id cat
            attitude aid,id cat
            question qid,id
            answer aid,id
            medal mid,id cat
            bonustask bid,id cat
            ubonustask ubtid,id own
            pointsgoods gid,id cat
            goods goodsId,goodId,goodsid,id cat
            service sid,service_id,id cat
            address aid,id own
            message mid,id to
            excode code,id own
            """;

    /**
     * Routes: op collection [options] : routes. Options: key=K (payload also under K),
     * wrap=rows|items (data becomes {rows|items, total}), by=a>b (request key a means field b;
     * b "-" drops it), where=f:v (fixed filter; empty v means unset), rel=kind[:param] (records the
     * caller, or the user named by param, has that relation to), norel=kind, paid (records with a
     * paid order), first (one record), spread (its fields at the top level), pub (no token needed),
     * total=K (count under K), vip (isVip of the caller), group=f (data maps f to lists), target=p (order: the bought item),
     * asc=f (records in the ascending order of their number f),
     * msg=a/b (tog, on, off: the message the app shows when the relation is set / cleared).
     */
    static final String ROUTES = """
            fn - pub : getVerfiyCode login oneKeyLogin oneKeyLoginNew wechatLogin wechatSetOpenid
            fn - : logout modifyMobile flushUserAnoymous getUserInfo setUserInfo setUserAvatar uploadFile
            fn - : changeChatgroupAvatar wechatBind wechatUnbound getUserStatus
            fn - pub : getServerDate getServerTimestamp
            first config pub where=kind:agreement key=agreementprivacy : getUserAgreementPrivacy
            first config pub where=kind:aboutus key=aboutus : getAboutUs
            first config pub where=kind:language key=languageConfig : getLanguageConfig
            fn cbt : getCBTConfig
            first config where=kind:version : checkVersion
            track event pub : BI reportedData userBehaviorRecord saveInstallReason message_center_test
            me users : registeredHxUser updateUserGuide setUserWidget submitUserEmail setUserDemand
            me users pub : setUserPushMessage
            me users : setOfflinePush setUserChat useVoiceCall setPlanConsultant
            mine users : checkGuide getUserChat getUserPushMessage getInSpaceData
            list widget : getWidget
            list avatar key=avatarList : getAvatarList
            list tag : getDemandlist
            fn tag : getGuideTagList getAllTags getSelectedTagList
            save address : saveUserAddress
            list address : getUserAddressList
            get address : getAddressById
            del address : deleteAddress
            fn diary : saveDiaryDetail getMonthDiaryRecord getRecentDiaryList getDiaryDateList
            fn diary : getUserDiaryData getOtherDiaryData saveDiaryCBT saveSimpleCBT getDiaryListByDate
            fn template : getDiaryWriteTemplateList
            list diary key=diarys : getDiaryList
            list diary key=diarys where=incomplete:1 : getIncompleteDiaryList
            fn diary : getUserDiaryList
            get diary key=diarys : getDiaryDetail getShareImage
            del diary : delDiary deleteDiary
            fn cbt : getDiaryCBT
            add share : scriptShare
            add card : generateUserCard
            list template : getDiaryTempalteList
            get template : getDiaryWriteTemplate
            list templatetype : getTemplateTypeList
            list qtype : getQuestionnaireType
            fn mood : saveMoodRecord
            get mood : getMoodRecordDetail
            del mood : deleteMoodRecord
            add moodcomment : addMoodRecordComment
            list moodcomment wrap=rows by=sort>- : getMoodRecordCommentList
            del moodcomment : deleteMoodRecordComment
            tog hug mood msg=点赞成功/取消点赞 : setMoodRecordLike
            tog liked moodcomment msg=点赞成功/取消点赞 : setMoodReordCommentLike
            list moodtype : getMoodList
            list influencer : getInfluencerList
            fn inblog : publishToSquare firstInblog getSquareNews getSquareInteraction
            fn inblog pub : getInblogList
            add inblog key=inblogs : addInblog
            fn inblog wrap=items : getUserInblogs
            list inblog by=id>circle : getInblogsOfCircle
            get inblog key=inblog : getInblogById
            del inblog : deleteInblog
            tog hug inblog msg=点赞成功/取消点赞 : InblogHug
            tog energy inblog msg=能量已送出/能量已收回 : giveEnergy
            tog dislike inblog : dislikeInblog
            on top inblog msg=置顶成功 : setTopInblog
            off top inblog msg=已取消置顶 : cancleTopInblog
            upd inblog : setRightsInblog
            add comment : addInblogComment
            list comment key=comments total=num_all where=parent_id: : getInblogComments getCommentsById
            list comment key=comments by=comment_id>parent_id : getSubComments
            get comment spread : getCommentDetail
            tog hug comment msg=点赞成功/取消点赞 : commentHug
            tog liked comment msg=点赞成功/取消点赞 : commentSetLike
            del comment : deleteComment
            tog follow users msg=关注成功/取消关注 : followUser
            tog shield users : shieldUser
            off shield users by=shield_id>user_id : setUserShield
            fn users : getFollows getMyFollow getFollowMe getViewMe findFriends getUserShieldList perUserSendMessage
            add report : reportUser
            fn circle : getCircles
            get circle : getCircleById
            on join circle msg=加入成功 : joinCircle
            off join circle msg=已退出圈子 : quitCircle
            on ctop circle msg=置顶成功 : topCircle
            off ctop circle msg=已取消置顶 : untopCircle
            list circle rel=join : getMyCircles getHistoryCircles
            list circle rel=join,ctop : getTopCircles
            list circle rel=join norel=ctop : getUntopCircles
            list circle rel=join:user_id : getCommonCircles getOthersCircles
            list topic key=topics : getTopics getRecommendTopics
            list notice : getSquareNotices
            fn notice : deleteSquareNotice
            fn letter : saveLetter submitLetter checkLetter getCacheLetter getAllLetterList getOneLetterList
            fn letter : deleteUserLetters getPenpalNum replyCheck getStrangerLetters getInformedConsent
            get letter : getLetterDetail
            del letter : deleteOneLetter
            add letter : sendLetter
            upd users : refreshBox
            list stamp key=stamp_list : getStamps
            list stamp key=objectsAll : getUserStampState
            list recipient key=letterSendCofnig : getLetterSendConfig
            first config where=kind:strangertags spread : getStrangerTags
            first config where=kind:makefriends spread : getMakeFriendsData
            first config where=kind:mystery : getMysteryData
            first config where=kind:box : getBoxContent
            first config where=kind:postoffice : getPostofficeState
            first config by=type>type : getLetterGuide
            first config where=kind:sign by=signType>type : getUserSign
            fn group : checkEnterRoom getChatgroupsInfo getGroupOnlineList getAudienceList getGroupUsers
            fn group : selectGroupUsers removeMember getSignUpDateList getAgoraToken getUserGroupDuration
            save group : saveHelpGroupNew saveHelpGroup
            list group : getGroupList getPrivateGroupList getTrainingGroupList
            list group pub : getGroupListNew
            list group by=keyword>name : getAllUserChatRooms
            list group by=date>startDate : getGroupListByDate getPlanGroupByDate
            list group key=groups : getHelpGroups getUndoneGroups
            list group key=groups where=isDone:1 : getDoneGroups
            list group key=groups rel=mine : getMyGroups
            list group rel=member : getUserChatRoom getCrowds getChatRoomIdList
            first group : getLatestGroup
            get group : getSingleGroup getGroupDetail getHelpGroupById getHelpGroupByChatRoom getGroupIndexData
            get group : getChatgroupStatus getExitChatgroupStatus
            upd group : updateGroupNetease
            del group : dissolveGroup cancelChatGroup deleteMyGroup deleteDoneGroup
            off member group : exitGroup
            tog like group msg=点赞成功/取消点赞 : groupLike
            add application : addApplicationReocrd
            add gnotice : saveGroupNotices
            list gnotice : getGroupNotices
            upd gnotice : activeGroupNotice
            del gnotice : deleteGroupNotice
            add grecord : addGroupRecord
            list grecord : getGroupRecords
            add remark : addMemberRemark
            first survey : getGroupSurveyTemplate
            add barrage : savePlaybackBarrage
            list barrage : getPlaybackBarrage
            add playlog : GroupPlayback userVoiceDurationRecord updateUserStatus
            list playback key=playback : getGroupPlayback
            list playback wrap=playbacks : getPlaybackStation
            add groupmsg : sendGroupMessage
            list groupmsg rel=mine : getGroupMessage
            get groupmsg : getGroupMessageUsers
            add seat by=gid>groupId : addMicApplication askForSeat
            list seat by=gid>groupId : getMicApplications getAskForSeat
            del seat by=userId>user_id,gid>groupId : clearMicApplication removeSeat
            upd seat by=userId>user_id,gid>groupId : handleAskForSeat updateUserMicAppStatus
            add voice : addMyVoice
            list voice : getMyVoices
            del voice : deleteMyVoice
            list evaluate key=evaluates : getEvaluates
            list guide : getGroupGuides
            list gquestion key=questions : getGroupQuestions
            list theme by=query_str>name : getGroupThemes
            list bgimage : getGroupBgImages getCodeImageList
            list banner : getMarketingChart
            first config where=kind:signuptype : getSignUpType
            list goods : getGroupGoods getGroupShoppingCartList
            list event : getEventList
            fn consultant : getConsultantList
            list consultant : matchConsultant
            list consultant where=type:listener : getPouroutConsultantList
            list consultant key=consultans by=fields>field : filterConsultants
            list field key=fields : getAllFields
            get consultant key=consultant : getConsultantById
            get consultant : getConsultantDetail getPouroutConsultantDetail getOppositeInfo
            get consultant spread : getPouroutConsultantStatus
            upd consultant : setPouroutConsultantStatus
            first consultant key=consultant : getUserConsultantAndPlan
            first config where=kind:lightconsult spread : getLightConsultantData
            fn consultant : getIndexCounsultant consultStart consultEnd consultReject startPourout stopPourout
            fn consultant : getInquiryStatus addManualConsultation setUsefulExpressions getConsultantNote getPouroutOrderInfo
            tog collect consultant : collectConsultant
            add suggest : reommendConsultant recommendAssistant sendAssistantQuestion sendCustomMessage
            add suggest : sendEvaluateResult recordPouroutChat pushPouroutCounselor
            add evaluation : addEvaluate
            list evaluation by=cid>beuser_id : getPouroutConsultantEvaluate
            list evaluation rel=mine : getUserEvaluate
            get evaluation by=orderId>orderId : checkoutOrderEvaluate
            add quicktext : addQuickText
            list quicktext : getQuickTextList
            del quicktext : deleteQuickText
            list expr : getUsefulExpressions
            add cnote : saveConsultantNote
            add ccomment : addConsultationComment
            tog like ccomment msg=点赞成功/取消点赞 : consultingSetLike
            first example key=consulting : getConsultingExampleData
            list consultplan : getConsultPlanList
            fn reason : getConusltReasonList
            list order where=kind:consultplan : getUserConsultPlanList
            get order : getUserConsultPlanDetail
            check - : checkAssistantDialogNew checkVoiceCall checkMonthlyEvaluation checkFirst
            fn users : getUserChatStatus
            list course pub : getAllCourseList getCourseList getCourseByLables getCourseIndex getStories
            list chapter pub : getChapters
            fn story : getStoriesByChapter
            list course paid : getUserCourseList getUserServiceList
            list live : getLiveBroadcastList
            list series pub : getSeriesList
            get course : getCourseDetail
            first config where=kind:coursesearch : getCourseSearchList
            add play by=id>mid : coursePlay meditationPlay startMeditation startPlan
            fn play : endMeditation getUserMeditation userSearchHistory getMyJourneyData getUserPlanData getUserPlanHistory
            fn play : getUserGrowthPlanData getIndexPlan getUserPoints updateUserPoint exchangePoints
            list medmodule vip pub where=module_id: : getMeditationModuleList
            list meditation by=id>module_id : getMeditationList
            list meditation : getMeditationPicList
            get meditation : getMeditationById getMeditaionText getMeditationStatus
            get meditation wrap=items : getMeditationGuide
            fn medmodule : getMeditationDetail
            add medcomment : addMedComment
            list medcomment : getMedCommentList
            on joinplan plan : addUserPlanTask addGrowthPlan
            off joinplan plan : deleteUserPlanTask
            tog interest plan : interestPlan
            tog fav plan : setUserFavPlan
            list plan : getGrowthPlanList getGrowthPlanCardList
            fn plan pub : getPlanList getGrowthPlanListNew getPlanTaskByDate getIndexRecommend
            list plan : getPlanListByType
            list plan : getRecommendPlanCardList getRecommendPlanList getIndexCardList getWaterfallList
            list plantheme : getPlanThemeList
            list article : getPlanArticleList
            get plan : getPlanTasklist
            fn plan : getPlanReview getGrowthPlanDetail
            list plantask : getPlanTaskDayList
            fn plantask : startPlanItem
            list plan rel=joinplan : getPlanGroupDateList
            fn stage vip pub : getUserStage getUserStageScheduel
            list plan rel=joinplan key=progress : getUserProgress
            fn plan : getPlanTaskDateList
            list plan rel=joinplan : getUserPlanItemsByDate getUserPlanTaskHistory
            list plan rel=joinplan : getUserPlanTaskHistoryByYear
            list plan rel=joinplan key=scheduel total=days : getUserStudyCalendar
            list play : getUserPlanRecordByDate
            get plan vip : getUserAllStageScheduel
            first config where=kind:target spread vip : getUserTarget
            fn plan : checkPlanFirst checkPlanFirstDay getPlanCurrentPlan
            fn point : getDailyPlanTaskStatus
            list reward : getDailyPlanTaskRewardList
            get traincamp key=traincamp : getTrainCamp
            list traincamp key=traincamps : getTrainCamps
            list traincamp : getTrainingCampList
            list trainprogram key=trainPrograms : getTrainProgram
            list experience key=trainExperience : getTrainExperience
            add experience : setTrainExperience
            order traincamp target=trainCampId : buyTrainCamp
            fn traincamp : checkTrainCamp saveTrainingCamp setAnswerAndGetNext
            add redo : redoTrainCamp redoTrainProgram
            order evaluate target=evaluateId : buyEvaluate
            fn evaluate : checkEvaluate evaluateQuestionGetNext evaluateReview checkUserQuestionnaireGot
            fn evaluate : haveEvaluationRecord getQuestionnaireResult getUserAttitudes submitUserAttitude
            fn qrecord : questionnaireSurvey
            first config where=kind:astro key=retdata : getAstroFortune
            first config where=kind:tarot : getFortune
            get attitude : getAttitudeById getAttitudeResult
            list attitude : getAttitudes getRecommendedAttitudes
            list questionnaire by=type>type : getQuestionnaireList
            list questionnaire group=type pub : getQuestionnaireRecommend
            fn qquestion : getQuestionnaireQuestions
            fn qrecord : getQuestionnaireRecord
            list qrecord : getUserQuesRecordList
            add qrecord : saveQuestionnaireRecord
            add question : addQuestion
            add answer : addAnswer
            add acomment : addAnswerComment
            list acomment : getAnswerCommentList
            list answer : getAnswerList
            get question : getQuestionDetail
            list question : getQuestionList
            tog like answer msg=点赞成功/取消点赞 : setAnswerLike
            fn excode : generateEchangeCode activateEchangeCode
            list excode : getUserExcodeRecordList
            add ubonustask : addUserBonusTask
            get bonustask : getBonusTaskDetail
            list bonustask : getBonusTaskList getPopupTaskList
            list ubonustask : getUserBonusTaskList
            get ubonustask wrap=rows : getUserBonusTaskDetail
            list config where=kind:codetype : getEchangeCodeType
            list pointsgoods : getPointsGoodsList
            list point : getUserPointRecord getUserActionRecordList
            list medal rel=wear:user_id key=medal : getUserMedalList getUserMedalAndLevel
            fn medal : getUserMedals getMedalById
            on wear medal : useMedal
            off wear medal : unuseMedal
            list skill : getUserSoulSkillList
            get skill wrap=rows : getUserSoulSkillDetail
            order group target=groupId : orderForGroup
            order course target=cid : orderForCourse
            order service target=sid : orderForService
            order service target=type : orderForCourseService
            order plan target=planId : orderForPlan
            order questionnaire target=qid : orderForQuestionnaire
            order goods target=goodsId : orderForGoods
            order consultant target=consultant_id : orderForConsultant
            order consultant target=consultant : pouroutOrder
            fn order : getPouroutOrder
            order consultplan target=pid : orderForConsultPlan
            order users target=user_to : keepOrderRecord
            wx order : getConsultPlanWechatOrder getConsultWechatOrder getCourseWechatOrder getGroupWechatOrder
            wx order : getPlanWechatOrder getServiceWechatOrder getWxPayOrderno wechatPayment
            ali order : alipayPayment getAlipayOrderno getConsultAlipayOrder getCourseAlipayOrder
            ali order : getGroupAlipayOrder getPlanAlipayOrder getQuestionnaireAlipayOrder getServiceAlipayOrder
            fn order : setOrderStatus applyRefund checkUserService getGroupPrice getPlanPrice getServicePrice
            fn order : getConsultPlanPrice getBuyServiceInfo receiveCoupons
            fn group pub : getHomeHeader
            upd order : setUserOrderStatus
            fn order : getConsumeRecordList
            list order where=kind:group by=status>orderStatus,mode>- : getUserGroupAdmissionList
            list goods group=kind key=goods asc=sort : getGoodsList
            list service by=type>type wrap=prices : getServiceByType
            first service by=type>type : getCourseServiceByType
            list service by=type>type : getMyGroupServiceList
            fn ucoupon : getUserCouponList getCheapestCoupon getCourseCheapestCoupon getPlanCheapestCoupon getServiceCheapestCoupon
            fn ucoupon : getCourseCoupons getServiceCoupons getConsultPlaneCoupons getConsultPlaneCouponHistory
            list ucoupon : getUserCouponListNew getInactiveCouponList getMyGroupCoupons
            list message where=kind:user : getUserMessage
            list message where=kind: : getUserSystemMessageList getLatestMessage
            first message where=kind: : getUserSystemMessageLatest
            fn message : getUserSystemMessageNum modifyMessageStatus
            """;
}
