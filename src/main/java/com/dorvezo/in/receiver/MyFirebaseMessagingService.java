/*
 * Handles Firebase Cloud Messaging events. For a data message it copies the payload fields into a
 * PushMsg and logs an analytics event. When the payload asks for a notification and the app is not
 * active, it shows a custom notification that opens StartActivity with the PushMsg attached. If
 * the payload has an icon URL, Fresco first fetches and decodes the image, and the notification is
 * posted from the subscriber callback, with the bitmap on success or without one on failure. A new
 * token is reported to the server through registerMemberDevice with FCM header values.
 */
package com.dorvezo.in.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.AnalyticsHelper;
import com.bb.aa.util.LogUtils;
import com.bb.aa.notification.NotificationHelper;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorvezo.in.R;
import com.dorvezo.in.model.PushMsg;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String logTag = "MyFirebaseMsgService";


    /**
     * Static bridge that the anonymous image subscriber calls on both success and failure; it only
     * forwards to showPushNotification on the given instance.
     */
    public static void sendPushNotification(MyFirebaseMessagingService fms, Context context, Bitmap bitmap, PushMsg pushMsg) {
        fms.showPushNotification(context, bitmap, pushMsg);
    }

    /**
     * Create and show a notification for the received push message.
     */
    private void showPushNotification(Context context, Bitmap bitmap, PushMsg pushMsg) {
        LogUtils.logDebug("push 透传展示");
        Intent intent = new Intent(context, StartActivity.class);
        // Needed because the context may be this service and not an activity, and Android requires
        // a new task to start an activity from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The whole PushMsg travels as one Serializable extra under the key "data", so the
        // receiving side must read that same key.
        bundle.putSerializable("data", pushMsg);
        intent.putExtras(bundle);
        // The id falls in 8888..8987, so separate pushes usually stack. Two pushes drawing the
        // same id replace each other. It is also the request code, so each notification keeps its
        // own PendingIntent.
        int notificationId = (int) (8888 + Math.random() * 100);
        // With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code and an
        // equal intent keeps its identity but has its extras replaced by this PushMsg.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper notificationBuilder = new NotificationHelper(context);
        RemoteViews bigContentView = buildPushRemoteViews(bitmap, pushMsg);
        // The custom view and the click target are set on the helper before buildNotification, so
        // both are in place when the Notification object is created.
        notificationBuilder.setBigContentView(bigContentView).setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.buildNotification(pushMsg.getTitle(), pushMsg.getContent(), R.drawable.push_small);
        NotificationManager notificationManager = notificationBuilder.getNotificationManager();
        // Posting under notificationId links the visible notification to the same number used as
        // the PendingIntent request code.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Picks a layout from the style field and then fills it in. Style "2" uses
     * layout_notification, while null, empty or any other value (for example "3") falls back to
     * layout_notification2. Title and content are always set, and remote_pic is shown only when a
     * bitmap arrived; otherwise it is set to GONE so it takes no space.
     */
    private RemoteViews buildPushRemoteViews(Bitmap bitmap, PushMsg pushMsg) {
        RemoteViews remoteViews;
        if (NetInfoUtils.isEmptyOrNull(pushMsg.getStyle())) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification2);
        } else {
            // Reached only with a non-empty style, so calling equals on it cannot throw on null.
            if (pushMsg.getStyle().equals("2")) {
                remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
            } else {
                remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification2);
            }
        }
        remoteViews.setTextViewText(R.id.titleTv, pushMsg.getTitle());
        remoteViews.setTextViewText(R.id.contentTv, pushMsg.getContent());
        if (bitmap != null) {
            remoteViews.setViewVisibility(R.id.remote_pic, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.remote_pic, bitmap);
        } else {
            remoteViews.setViewVisibility(R.id.remote_pic, View.GONE);
        }
        return remoteViews;
    }

    private void logShortTaskDone() {
        LogUtils.logDebug("Short lived task is done.");
    }

    /**
     * Returns without a request when the token is null or empty. Otherwise it calls
     * registerMemberDevice with BaseResponse as the expected type. The success and failure
     * callbacks are empty, so the outcome is not acted on here.
     */
    private void reportDeviceToken(final Context context, final String deviceToken) {
        if (NetInfoUtils.isEmptyOrNull(deviceToken)) {
            return;
        }
        ApiRequests.registerMemberDevice(context, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap headerParams) {
                // Adds the channel and the token to the header map passed in and returns that same
                // map.
                headerParams.put("channel", "fcm");
                headerParams.put("device", deviceToken);
                return headerParams;
            }

            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(int code, String message, Object errors) {

            }
        });
    }


    /**
     * Builds a plain notification with a fixed title resource and the given text; tapping it opens
     * MainActivity with CLEAR_TOP, which removes activities above an existing instance.
     */
    private void showFcmNotification(String text) {
        String channelId = getString(R.string.default_notification_channel_id);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; request code 0 is shared by
        // every call.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.fcm_message))
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not make a second one, so
            // this can run on every call.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Fixed id 0 makes each call replace the previous notification of this kind instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


    /**
     * Passes the new token to reportDeviceToken with the service itself as the context.
     */
    private void refreshDeviceToken(String token) {
        reportDeviceToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtils.logDebug("From: " + remoteMessage.getFrom());
        // Only messages with a data payload are turned into a PushMsg; a notification-only message
        // just has its body logged further down.
        if (remoteMessage.getData().size() > 0) {
            LogUtils.logDebug("Message data payload: " + remoteMessage.getData());
            // Keys missing from the map come back as null. Only content is turned into an empty
            // string; every other field stays null in the PushMsg.
            Map<String, String> responseData = remoteMessage.getData();
            String type = responseData.get("type");
            String sourceId = responseData.get("sourceId");
            String href = responseData.get("href");
            String title = responseData.get("title");
            String content = responseData.get("content");
            String isShowNotification = responseData.get("isShowNotification");
            String memberRelation = responseData.get("memberRelation");
            String memberId = responseData.get("memberId");
            String memberName = responseData.get("memberName");
            String memberPortrait = responseData.get("memberPortrait");
            String icon = responseData.get("icon");
            String id = responseData.get("id");
            String style = responseData.get("style");

            PushMsg pushMsg = new PushMsg();
            pushMsg.setType(type);
            pushMsg.setSourceId(sourceId);
            pushMsg.setHref(href);
            pushMsg.setTitle(title);
            pushMsg.setContent(NetInfoUtils.nullToEmpty(content));
            pushMsg.setIsShowNotification(isShowNotification);
            pushMsg.setMemberRelation(memberRelation);
            pushMsg.setMemberId(memberId);
            pushMsg.setMemberName(memberName);
            pushMsg.setMemberPortrait(memberPortrait);
            pushMsg.setIcon(icon);
            pushMsg.setId(id);
            pushMsg.setStyle(style);

            // Event 10045 gets type when it is present, and videoid only when type is "1" and
            // sourceId is non-empty. For example, type "1" with sourceId "55" adds both. The scene
            // value is "1" when the app is active and "2" otherwise.
            AnalyticsHelper.logEventWithBlock(10045, (bundle -> {
                if (!NetInfoUtils.isEmptyOrNull(type)) {
                    bundle.putString("type", type);
                    if (type.equals("1") && !NetInfoUtils.isEmptyOrNull(sourceId)) {
                        bundle.putString("videoid", sourceId);
                    }
                }
                bundle.putString("scene", App.getInstance().isActive() ? "1" : "2");
            }));

            // A notification appears only when isShowNotification is exactly "1" and the app is
            // not active; in every other case the push is only logged and counted.
            if (!NetInfoUtils.isEmptyOrNull(isShowNotification) && TextUtils.equals(isShowNotification, "1")
                    && !App.getInstance().isActive()) {
                LogUtils.logDebug("push 创建通知栏");
                // With an icon URL, the notification waits for the image download; without one, it
                // is shown at once with no picture.
                if (!NetInfoUtils.isEmptyOrNull(pushMsg.getIcon())) {
                    Uri uri = Uri.parse(pushMsg.getIcon());
                    ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder().build();
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setImageDecodeOptions(imageDecodeOptions)
                            .setAutoRotateEnabled(true)
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                            .setProgressiveRenderingEnabled(true).build();
                    // The fetch runs asynchronously, so onMessageReceived returns before the
                    // notification is posted on this path.
                    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
                    // Both outcomes post the notification, so a bad or unreachable icon only drops
                    // the picture, not the message.
                    BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            sendPushNotification(MyFirebaseMessagingService.this, MyFirebaseMessagingService.this, bitmap, pushMsg);
                        }

                        @Override
                        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                            sendPushNotification(MyFirebaseMessagingService.this, MyFirebaseMessagingService.this, null, pushMsg);
                        }
                    };
                    // The callbacks run on the UI thread, immediately if the result is delivered
                    // there already, so the notification is built on the main thread.
                    dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
                } else {
                    showPushNotification(this, null, pushMsg);
                }
            }
        }
        // This is checked separately from the data branch, so a message with both parts goes
        // through both.
        if (remoteMessage.getNotification() != null) {
            LogUtils.logDebug("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        // Runs when FCM issues a new registration token, which is reported to the server right
        // away.
        LogUtils.logDebug("Refreshed token");
        refreshDeviceToken(token);
    }
}
