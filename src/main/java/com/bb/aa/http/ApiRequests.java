/*
 * Gathers the app's server calls as static one-liners: each picks an HTTP verb and a fixed path,
 * and ApiClient.INSTANCE does the sending, parsing and callback delivery. Every GET here pairs
 * with ApiClient.ParamsCallback, and every POST, PUT or DELETE pairs with
 * ApiClient.HeaderCallback, so the callback type follows the verb. Methods that take a Class<T>
 * let the caller choose the reply type, and the rest fix it here. The class holds no state, so
 * calls may come in any order. Several paths are shared by two methods that differ only in verb or
 * reply class.
 */
package com.bb.aa.http;

import android.content.Context;

import com.dorvezo.in.model.ClipboardParseResponse;
import com.dorvezo.in.model.MonitorResponse;
import com.dorvezo.in.model.ad.MPAdConfigResponse;
import com.dorvezo.in.model.im.ImDataResponse;
import com.dorvezo.in.model.im.ImLinkManResponse;
import com.dorvezo.in.model.im.ImMessageRefreshResponse;
import com.dorvezo.in.model.im.ImMessageResponse;
import com.dorvezo.in.model.im.SingleDayResponse;
import com.dorvezo.in.model.im.UnreadCountResponse;
import com.dorvezo.in.model.im.WorkerConfigResponse;
import com.dorvezo.in.model.AccountStatusResponse;
import com.dorvezo.in.model.response.BannerResponse;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.BroadcastListResponse;
import com.dorvezo.in.model.response.CheckinResponse;
import com.dorvezo.in.model.response.DistributeResponse;
import com.dorvezo.in.model.response.ExchangeInfoResponse;
import com.dorvezo.in.model.GetTaskProfitResultResponse;
import com.dorvezo.in.model.response.HomeResponse;
import com.dorvezo.in.model.response.LanguageResponse;
import com.dorvezo.in.model.task.NewTaskGroupListResponse;
import com.dorvezo.in.model.response.OAuthInfoResponse;
import com.dorvezo.in.model.response.OAuthTokenResponse;
import com.dorvezo.in.model.PostTaskResultResponse;
import com.dorvezo.in.model.response.PushReportResponse;
import com.dorvezo.in.model.RewardResultResponse;
import com.dorvezo.in.model.response.StringResponse;
import com.dorvezo.in.model.response.TaskGroupListResponse;
import com.dorvezo.in.model.response.TasksItem;
import com.dorvezo.in.model.TimerCoinsResultResponse;
import com.dorvezo.in.model.TurntableNoviceResponse;
import com.dorvezo.in.model.response.VideoListResponse;

/**
 * Each method only joins a path onto ApiUrls.AUTH_URL or ApiUrls.BASE_URL and hands it to
 * ApiClient.INSTANCE with the class the reply is parsed into. No body or query is passed from
 * here, so results reach the caller only through the callback. Numeric ids are joined as plain
 * decimal text, so id 42 gives "/video/42" and a negative id gives "/video/-42".
 */
public class ApiRequests {

    /**
     * Posts to the auth host rather than BASE_URL, and the caller's clazz decides what the reply
     * is parsed into.
     */
    public static <T> void activate(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.AUTH_URL + "/activation", clazz, callback);
    }

    /**
     * Builds the same POST to AUTH_URL + "/login" as login below, with the caller's reply class,
     * so a change to the login route must be made in both.
     */
    public static <T> void postLogin(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.AUTH_URL + "/login", clazz, callback);
    }

    public static <T> void login(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.AUTH_URL + "/login", clazz, callback);
    }

    /**
     * Reads the authorize endpoint on the auth host with GET and always parses the reply into
     * OAuthInfoResponse.
     */
    public static void fetchOAuthInfo(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.AUTH_URL + "/oauth2/authorize", OAuthInfoResponse.class, callback);
    }

    /**
     * queryString is appended raw after "?", with no encoding or check here, so it must already be
     * an encoded query such as "a=1&b=2". An empty string leaves a trailing "?", and null is
     * joined as the text "null". The path matches fetchOAuthInfo, but this is a POST parsed as
     * OAuthTokenResponse.
     */
    public static void fetchOAuthToken(Context context, String queryString, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.AUTH_URL + "/oauth2/authorize?" + queryString, OAuthTokenResponse.class, callback);
    }

    /**
     * Goes to BASE_URL, while bindAccount below posts to the auth host.
     */
    public static <T> void bindWithdraw(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/withdraw/bind", clazz, callback);
    }

    /**
     * Posts to AUTH_URL + "/bind", whereas the withdraw binding above uses BASE_URL.
     */
    public static <T> void bindAccount(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.AUTH_URL + "/bind", clazz, callback);
    }

    public static <T> void fetchMember(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/member", clazz, callback);
    }

    public static <T> void fetchWithdrawConfig(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/withdraw/config", clazz, callback);
    }

    public static <T> void fetchCategories(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/category", clazz, callback);
    }

    /**
     * categoryId 12 gives "/category/12/templet", and the same id in fetchCategoryVideos gives
     * "/category/12/video".
     */
    public static <T> void fetchCategoryTemplet(Context context, long categoryId, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/category/" + categoryId + "/templet", clazz, callback);
    }

    public static <T> void fetchCategoryVideos(Context context, long categoryId, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/category/" + categoryId + "/video", clazz, callback);
    }

    public static <T> void fetchSts(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/sts", clazz, callback);
    }

    public static <T> void fetchSms(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/sms", clazz, callback);
    }

    /**
     * A GET on /checkin parses as SingleDayResponse, while checkin POSTs to the same path and
     * parses a CheckinResponse.
     */
    public static void fetchCheckinToday(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/checkin", SingleDayResponse.class, callback);
    }

    /**
     * Takes no Class argument, unlike most generic methods here, so the reply is always parsed as
     * BaseResponse.
     */
    public static <T> void fetchMemberAd(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/member/ad", BaseResponse.class, callback);
    }

    public static void checkin(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/checkin", CheckinResponse.class, callback);
    }

    /**
     * Although the path ends in /close, this is a GET, and its reply is parsed as a
     * VideoListResponse.
     */
    public static void closeRecommendVideo(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/recommend/video/close", VideoListResponse.class, callback);
    }

    /**
     * Both like-cancel calls use PUT with a "/like/cancel" suffix, so commentId 8 gives
     * "/comment/8/like/cancel".
     */
    public static <T> void cancelCommentLike(Context context, long commentId, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/comment/" + commentId + "/like/cancel", clazz, callback);
    }

    public static <T> void cancelVideoLike(Context context, long videoId, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/video/" + videoId + "/like/cancel", clazz, callback);
    }

    /**
     * The POST here and the GET in fetchAutoIncentiveTime share /incentive/time/auto and both
     * parse into TimerCoinsResultResponse, so one handler type serves both replies.
     */
    public static void claimAutoIncentive(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/incentive/time/auto", TimerCoinsResultResponse.class, callback);
    }

    /**
     * Shares /incentive/time and RewardResultResponse with fetchIncentiveTime, and only the verb
     * differs.
     */
    public static void claimIncentiveTime(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/incentive/time", RewardResultResponse.class, callback);
    }

    public static <T> void doubleInteractionProfit(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/profit/interaction/double", clazz, callback);
    }

    public static <T> void fetchAccountFlows(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/account/flow/list", clazz, callback);
    }

    public static void fetchAccountStatus(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/account/status", AccountStatusResponse.class, callback);
    }

    public static void fetchBanners(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/banner/list", BannerResponse.class, callback);
    }

    public static void fetchBroadcasts(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/broadcast/list", BroadcastListResponse.class, callback);
    }

    public static void fetchIncentiveTime(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/incentive/time", RewardResultResponse.class, callback);
    }

    public static void fetchAutoIncentiveTime(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/incentive/time/auto", TimerCoinsResultResponse.class, callback);
    }

    /**
     * commentId 3 gives "/comment/3/reply/list".
     */
    public static <T> void fetchCommentReplies(Context context, long commentId, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/comment/" + commentId + "/reply/list", clazz, callback);
    }

    public static <T> void fetchCommentSummary(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/comment/summary", clazz, callback);
    }

    /**
     * This is a POST despite the fetch name, so it pairs with a HeaderCallback.
     */
    public static <T> void fetchCommonAcs(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/common/acs", clazz, callback);
    }

    public static <T> void fetchCommonConfig(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/config", clazz, callback);
    }

    public static void fetchExchangeInfo(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/profit/exchange", ExchangeInfoResponse.class, callback);
    }

    public static void fetchImList(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/im/list", ImDataResponse.class, callback);
    }

    /**
     * id 5 gives "/im/5" here and "/im/5/more" in fetchMoreImMessages, and both parse into
     * ImMessageResponse.
     */
    public static void fetchImMessage(Context context, long id, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/im/" + id, ImMessageResponse.class, callback);
    }

    public static void fetchMoreImMessages(Context context, long id, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/im/" + id + "/more", ImMessageResponse.class, callback);
    }

    /**
     * Sends the same POST to /worker/{userId}/hire as requestWorkerHire, but fixes the reply class
     * to ImMessageRefreshResponse. updateWorkerHire hits the same path with PUT.
     */
    public static void hireWorker(Context context, long userId, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/worker/" + userId + "/hire", ImMessageRefreshResponse.class, callback);
    }

    public static <T> void requestWorkerHire(Context context, long userId, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/worker/" + userId + "/hire", clazz, callback);
    }

    /**
     * userId 9 gives "/worker/9/receive". The hire, receive and remind worker actions all parse
     * into ImMessageRefreshResponse.
     */
    public static void receiveWorkerMessage(Context context, long userId, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/worker/" + userId + "/receive", ImMessageRefreshResponse.class, callback);
    }

    /**
     * The path sits under /common/config, but the reply is always WorkerConfigResponse, not a
     * caller-chosen class as in fetchCommonConfig.
     */
    public static void fetchWorkerConfig(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/config/worker", WorkerConfigResponse.class, callback);
    }

    public static void fetchAddressBook(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/im/addressbook", ImLinkManResponse.class, callback);
    }

    /**
     * The only method whose callback parameter carries a type argument,
     * ParamsCallback<ClipboardParseResponse>, which matches the class it passes.
     */
    public static void parseClipboard(Context context, ApiClient.ParamsCallback<ClipboardParseResponse> callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/clipboard/parse", ClipboardParseResponse.class, callback);
    }

    /**
     * Uses PUT where hireWorker and requestWorkerHire use POST on the same /worker/{id}/hire path.
     */
    public static void updateWorkerHire(Context context, long id, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/worker/" + id + "/hire", ImMessageRefreshResponse.class, callback);
    }

    public static <T> void fetchInteractionList(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/member/interaction/list", clazz, callback);
    }

    public static <T> void fetchInteractionProfit(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/profit/interaction", clazz, callback);
    }

    /**
     * Takes no Class argument, so the v2 ad position reply is always parsed as MPAdConfigResponse,
     * while fetchAdPositionConfig lets the caller choose.
     */
    public static <T> void fetchAdPositionConfigV2(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/config/ad/position/v2", MPAdConfigResponse.class, callback);
    }

    public static <T> void fetchMemberHome(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/member/home", clazz, callback);
    }

    public static <T> void fetchProfit(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/profit", clazz, callback);
    }

    /**
     * The GET returns StringResponse, while updateMemberScore POSTs to the same /member/score path
     * and parses a BaseResponse.
     */
    public static void fetchMemberScore(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/member/score", StringResponse.class, callback);
    }

    public static void updateMemberScore(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/member/score", BaseResponse.class, callback);
    }

    /**
     * Sends an HTTP DELETE on /message/{messageId}, the only DELETE in this class, so it pairs
     * with a HeaderCallback. messageId 21 gives "/message/21".
     */
    public static <T> void fetchMessage(Context context, long messageId, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.delete(context, ApiUrls.BASE_URL + "/message/" + messageId, clazz, callback);
    }

    public static <T> void fetchMessageList(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/message/list", clazz, callback);
    }

    /**
     * The unread count comes from the IM path /im/unread, while fetchUnreadMessages reads
     * /message/unread.
     */
    public static void fetchUnreadCount(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/im/unread", UnreadCountResponse.class, callback);
    }

    public static <T> void fetchUnreadMessages(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/message/unread", clazz, callback);
    }

    /**
     * videoId 100 gives "/video/100/next".
     */
    public static <T> void fetchNextVideo(Context context, long videoId, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/video/" + videoId + "/next", clazz, callback);
    }

    public static <T> void fetchPlayAuth(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/play/auth", clazz, callback);
    }

    /**
     * pushId is a String joined unchanged, so a null pushId becomes "/push/null/report".
     */
    public static void reportPush(Context context, String pushId, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/push/" + pushId + "/report", PushReportResponse.class, callback);
    }

    public static <T> void fetchRecommendVideos(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/recommend/video/list", clazz, callback);
    }

    /**
     * videoId is a boxed Long, so null is joined as the text "null", giving "/video/null/play".
     * The reply is a StringResponse.
     */
    public static void playVideo(Context context, Long videoId, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/video/" + videoId + "/play", StringResponse.class, callback);
    }

    /**
     * A single topic lives under /topic/{id}, but the list comes from /find/topic/list.
     */
    public static <T> void fetchTopic(Context context, long id, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/topic/" + id, clazz, callback);
    }

    public static <T> void fetchTopicList(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/find/topic/list", clazz, callback);
    }

    public static <T> void fetchTopicVideos(Context context, long topicId, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/topic/" + topicId + "/video/list", clazz, callback);
    }

    public static <T> void postComment(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/comment", clazz, callback);
    }

    /**
     * Report calls send no body from here and parse a plain BaseResponse, so id 4 gives
     * "/comment/4/report".
     */
    public static void reportComment(Context context, long id, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/comment/" + id + "/report", BaseResponse.class, callback);
    }

    public static void reportVideo(Context context, long videoId, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/video/" + videoId + "/report", BaseResponse.class, callback);
    }

    /**
     * The reply is parsed as MonitorResponse rather than BaseResponse.
     */
    public static void reportMonitor(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/common/monitor", MonitorResponse.class, callback);
    }

    public static <T> void registerMemberDevice(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/member/device/register", clazz, callback);
    }

    public static void reportBehavior(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/analysis/behavior", BaseResponse.class, callback);
    }

    /**
     * A PUT on /member with no body built here, and the caller's clazz receives the reply.
     */
    public static <T> void updateMember(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/member", clazz, callback);
    }

    public static <T> void establishInviter(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/member/inviter/establish", clazz, callback);
    }

    public static void submitKyc(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/account/paytm/kyc", BaseResponse.class, callback);
    }

    /**
     * A GET and a POST share /withdraw, and requestWithdraw below is the POST.
     */
    public static <T> void fetchWithdraw(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/withdraw", clazz, callback);
    }

    public static <T> void fetchWithdrawList(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/withdraw/list", clazz, callback);
    }

    public static <T> void requestWithdraw(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/withdraw", clazz, callback);
    }

    /**
     * Similar videos come from the recommend tree, so videoId 6 gives
     * "/recommend/video/6/similar", parsed as VideoListResponse like closeRecommendVideo.
     */
    public static void fetchSimilarVideos(Context context, long videoId, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/recommend/video/" + videoId + "/similar", VideoListResponse.class, callback);
    }

    /**
     * Liking uses PUT on "/like" and cancelling uses PUT on "/like/cancel", with no DELETE for
     * either.
     */
    public static <T> void likeComment(Context context, long commentId, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/comment/" + commentId + "/like", clazz, callback);
    }

    /**
     * id is a String here, unlike the long video ids elsewhere, and is joined unchanged. So "abc"
     * gives "/video/abc/url" and null gives "/video/null/url".
     */
    public static void fetchVideoUrl(Context context, String id, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/video/" + id + "/url", BaseResponse.class, callback);
    }

    public static <T> void fetchVideoComments(Context context, long videoId, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/video/" + videoId + "/comment/list", clazz, callback);
    }

    /**
     * videoId 7 gives "/video/7/like" with PUT, and cancelVideoLike adds "/cancel" to the same
     * path.
     */
    public static <T> void postLikeVideo(Context context, long videoId, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/video/" + videoId + "/like", clazz, callback);
    }

    public static <T> void markAllMessagesRead(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/message/read/all", clazz, callback);
    }

    /**
     * A PUT, so the reply comes through a HeaderCallback. videoId 7 gives "/video/7/share".
     */
    public static <T> void shareVideo(Context context, long videoId, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/video/" + videoId + "/share", clazz, callback);
    }

    public static <T> void submitFeedback(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/feedback", clazz, callback);
    }

    public static <T> void fetchGuideVideos(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/recommend/video/guide", clazz, callback);
    }

    /**
     * Parses the same ImMessageRefreshResponse as hire and receive, and userId 9 gives
     * "/worker/9/remind".
     */
    public static void remindWorker(Context context, long userId, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/worker/" + userId + "/remind", ImMessageRefreshResponse.class, callback);
    }

    /**
     * Worker profit is read from two roots: /member/profit/worker here and /worker/profit/list in
     * fetchWorkerProfitList.
     */
    public static <T> void fetchWorkerProfit(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/member/profit/worker", clazz, callback);
    }

    public static <T> void fetchWorkerProfitList(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/worker/profit/list", clazz, callback);
    }

    /**
     * Group-level profit call. The per-task v2 form is fetchTaskProfitV2, and both parse into
     * GetTaskProfitResultResponse.
     */
    public static void fetchTaskProfit(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/task/group/profit", GetTaskProfitResultResponse.class, callback);
    }

    /**
     * A POST despite the fetch name, and id 5 gives "/worker/5/profit".
     */
    public static <T> void fetchWorkerProfitDetails(Context context, long id, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/worker/" + id + "/profit", clazz, callback);
    }

    public static <T> void fetchWorkers(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/worker/list", clazz, callback);
    }

    public static <T> void fetchAvailableWorkers(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/worker/available/list", clazz, callback);
    }

    /**
     * POSTs to /profit/exchange, the same path fetchExchangeInfo reads with GET, and both parse
     * into ExchangeInfoResponse.
     */
    public static void exchangeProfit(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/profit/exchange", ExchangeInfoResponse.class, callback);
    }

    public static void fetchTurntableNovice(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/turntable/novice", TurntableNoviceResponse.class, callback);
    }

    public static <T> void fetchHotspotVideos(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/video/hotspot/batch", clazz, callback);
    }

    public static void updateMemberLanguage(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/member/language", BaseResponse.class, callback);
    }

    /**
     * Both v2 task lists parse into NewTaskGroupListResponse, while the older fetchTaskGroupList
     * uses TaskGroupListResponse.
     */
    public static void fetchTaskListV2(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/v2/task/list", NewTaskGroupListResponse.class, callback);
    }

    public static void fetchTaskHomeList(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/v2/task/home/list", NewTaskGroupListResponse.class, callback);
    }

    /**
     * Group-level count that parses into PostTaskResultResponse, the same class fetchTaskCountV2
     * uses.
     */
    public static void fetchTaskGroupCount(Context context, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/task/group/count", PostTaskResultResponse.class, callback);
    }

    /**
     * task must not be null, or task.getGroup() throws NullPointerException before any request is
     * sent. If getGroup() returns 2 and getId() returns 15, the path is "/v2/task/2/15/count".
     */
    public static void fetchTaskCountV2(Context context, TasksItem task, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/v2/task/" + task.getGroup() + "/" + task.getId() + "/count", PostTaskResultResponse.class, callback);
    }

    public static void fetchTaskGroupList(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/task/group/list", TaskGroupListResponse.class, callback);
    }

    /**
     * Has the same path shape as fetchTaskCountV2 but ends in "/profit", so getGroup() 2 and
     * getId() 15 give "/v2/task/2/15/profit". A null task fails the same way.
     */
    public static void fetchTaskProfitV2(Context context, TasksItem task, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/v2/task/" + task.getGroup() + "/" + task.getId() + "/profit", GetTaskProfitResultResponse.class, callback);
    }

    /**
     * categoryId is an int here and goes after the list segment, so 3 gives "/distribute/list/3".
     * The reply class is fixed to DistributeResponse.
     */
    public static <T> void fetchDistributeList(Context context, int categoryId, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/distribute/list/" + categoryId, DistributeResponse.class, callback);
    }

    public static <T> void fetchFind(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/find", clazz, callback);
    }

    public static <T> void submitIncentive(Context context, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/incentive", clazz, callback);
    }

    /**
     * videoId 10 gives "/video/10/comment/hot", and fetchVideoComments reads
     * "/video/10/comment/list".
     */
    public static <T> void fetchHotComments(Context context, long videoId, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/video/" + videoId + "/comment/hot", clazz, callback);
    }

    public static void fetchLanguages(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/language", LanguageResponse.class, callback);
    }

    /**
     * Three values shape the path: id 5, operation 2 and targetId 9 give
     * "/video/5/interaction/2/9". operation is printed as its plain number with no mapping, and
     * the request is a POST despite the fetch name.
     */
    public static <T> void fetchVideoInteractionRecord(Context context, long id, int operation, long targetId, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/video/" + id + "/interaction/" + operation + "/" + targetId, clazz, callback);
    }

    /**
     * A GET on /video/{id}/interaction, and fetchVideoInteractionSummary adds "/summary" to the
     * same path.
     */
    public static <T> void fetchVideoInteraction(Context context, long id, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/video/" + id + "/interaction", clazz, callback);
    }

    /**
     * videoId 42 gives "/video/42", the base that the other /video/ paths extend.
     */
    public static <T> void fetchVideo(Context context, long videoId, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/video/" + videoId, clazz, callback);
    }

    public static <T> void fetchVideoInteractionSummary(Context context, long id, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/video/" + id + "/interaction/summary", clazz, callback);
    }

    public static <T> void fetchAdPositionConfig(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/config/ad/position", clazz, callback);
    }

    /**
     * Reads /common/version/last into the caller's clazz.
     */
    public static <T> void fetchLastVersion(Context context, Class<T> clazz, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/common/version/last", clazz, callback);
    }

    /**
     * Reads /category/list but parses it as HomeResponse rather than a caller-chosen class.
     */
    public static <T> void fetchCategoryList(Context context, ApiClient.ParamsCallback callback) {
        ApiClient.INSTANCE.get(context, ApiUrls.BASE_URL + "/category/list", HomeResponse.class, callback);
    }

    /**
     * id 3 gives "/im/3/hi", parsed as ImMessageRefreshResponse like the worker actions.
     */
    public static void sayHiToIm(Context context, long id, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.post(context, ApiUrls.BASE_URL + "/im/" + id + "/hi", ImMessageRefreshResponse.class, callback);
    }

    /**
     * A PUT with a fixed BaseResponse reply, so id 8 gives "/video/8/uninterested".
     */
    public static void markVideoUninterested(Context context, long id, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/video/" + id + "/uninterested", BaseResponse.class, callback);
    }

    /**
     * avId is joined like videoId elsewhere, so 42 gives "/video/42/watch" with PUT.
     */
    public static <T> void watchVideo(Context context, long avId, Class<T> clazz, ApiClient.HeaderCallback callback) {
        ApiClient.INSTANCE.put(context, ApiUrls.BASE_URL + "/video/" + avId + "/watch", clazz, callback);
    }
}
