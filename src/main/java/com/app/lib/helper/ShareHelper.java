/*
 * Shares downloaded video files with the com.whatsapp package through a chooser, adding a message
 * that contains a link to the video. shareVideo resolves the video's file under the download
 * directory to a Uri and passes it to shareVideoFiles. shareVideoFiles attaches the streams and
 * text and starts the chooser for a result with request code 10001.
 */
package com.app.lib.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bb.aa.n4.FileUtils;
import com.dorvezo.in.R;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.box.DownloadVideo;
import com.dorvezo.in.ui.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    public static ShareHelper instance;

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 分享文件
     */
    public void shareVideoFiles(@NonNull AppCompatActivity activity, @NonNull List<Uri> uris, String SHARE_PLATFORM, DownloadVideo videoBean) {
        // An empty list shares nothing; a non-empty list is sent as ACTION_SEND_MULTIPLE with
        // every Uri as a stream.
        if (uris.size() == 0) return;
        Intent share_intent = new Intent();

        if (uris.size() > 0) {
            share_intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
        } else {
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "Share");

        // The query part is built for the whatsappstatus platform whatever SHARE_PLATFORM is; only
        // the message text below depends on SHARE_PLATFORM.
        String url = ShareBean.shareVideoUrl(videoBean.getVideoId())  + UserPrefs.buildShareQuery("whatsappstatus", "in_20014");

        String content;
        // SHARE_PLATFORM must be non-null, since equals is called on it.
        if (SHARE_PLATFORM.equals("whatsappstatus")) {
            content = App.getInstance().getString(R.string.share_content_video_whatsappstatus, videoBean.getVideoName(), url);
        } else {
            content = App.getInstance().getString(R.string.share_content_video, url);
        }
        share_intent.putExtra(Intent.EXTRA_TEXT, content);

        share_intent.setType("*/*");
        share_intent.setPackage("com.whatsapp");

        // 授予读写URI权限
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A failure to start the chooser is caught and only printed, so the caller gets no result
        // and no error.
        try {
            activity.startActivityForResult(Intent.createChooser(share_intent, "Share"), 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareVideo(AppCompatActivity activity, String SHARE_PLATFORM, DownloadVideo videoBean)  {
        List<Uri> uris = new ArrayList<>();
        String filePath = FileUtils.getDownloadDir() + "/";


        String fullPath = filePath + videoBean.getFileName();
        Uri fileUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                ? FileProvider.getUriForFile(activity, "com.dorvezo.in.fileprovider", new File(fullPath))
                : Uri.parse("file://" + fullPath);
        uris.add(fileUri);
        shareVideoFiles(activity,uris, SHARE_PLATFORM, videoBean);
    }
}
