/*
 * Shows a video's cover above a title input styled for creating either a vote (type 1) or a
 * question (type 2). initViews sizes a spacer and the cover container, then reads "data", "id" and
 * "type" from the arguments, and calls showData only when a video item was supplied. getInitData
 * only ends the pull-to-refresh state after a second. getVideoThumbnails creates a per-video temp
 * folder and starts LoadThumbnailsTask. That task extracts and saves one JPEG frame per duration
 * step in the background, then dismisses the progress dialog if the fragment still exists.
 */
package com.dorvezo.in.ui.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bb.aa.util.AppConfig;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.n4.FileUtils;
import com.bb.aa.util.LogUtils;
import com.app.lib.helper.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.fragment.base.BaseFragment;

import java.io.File;
import java.lang.ref.WeakReference;

public class CommitQuestionFragment extends BaseFragment {

    @BindView(R.id.leftIcon)
    public ImageView leftIcon;
    @BindView(R.id.dev)
    public View dev;
    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.img)
    public SimpleDraweeView img;
    @BindView(R.id.flagBg)
    public RelativeLayout flagBg;
    @BindView(R.id.flagImg)
    public ImageView flagImg;
    @BindView(R.id.titleEdi)
    public EditText titleEdi;

    public int height;
    public VideoItem data;
    public long id;
    public int type;

    public static CommitQuestionFragment newInstance() {
        CommitQuestionFragment fragment = new CommitQuestionFragment();
        return fragment;
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_commitquestion;
    }

    @Override
    public void initViews() {
        leftIcon.setVisibility(View.GONE);
        disableRefresh();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dev.getLayoutParams();
        // The cast requires dev's parent to be a LinearLayout, otherwise getLayoutParams returns
        // another type and this throws ClassCastException.
        layoutParams.height = AppConfig.loadState;
        dev.setLayoutParams(layoutParams);

        // Integer arithmetic gives the container a 202:360 height-to-width ratio of the screen
        // width, rounded down. For example, width 1080 gives 1080*202*100 = 21816000, then /360 =
        // 60600, then /100 = 606 px.
        height = ConfigUtils.getScreenWidth() * 202 * 100 / 360 / 100;
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams2.height = height;
        container.setLayoutParams(layoutParams2);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys give null for data and 0 for id and type.
            data = (VideoItem) arguments.getSerializable("data");
            id = arguments.getLong("id");
            type = arguments.getInt("type");
        }
        if (data != null) {
            showData();
        }
    }

    private void showData() {
        FrescoImageLoader.loadImageWithThumbnail(data.getCover(), "", img, false);
        // Any type other than 1 or 2, including the default 0, keeps the layout's own flag styling
        // and hint; the cover is still loaded.
        if (type == 1) {
            //创建投票
            flagBg.setBackgroundResource(R.drawable.bg_circle_create_vote);
            flagImg.setImageResource(R.mipmap.icon_play_create_vote);
            titleEdi.setHint(R.string.create_vote_hint);
        } else if (type == 2) {
            flagBg.setBackgroundResource(R.drawable.bg_circle_create_question);
            flagImg.setImageResource(R.mipmap.icon_play_create_quiz);
            titleEdi.setHint(R.string.create_question_hint);
        }
    }

    @Override
    public void getInitData() {
        // There is nothing to load, so the refresh indicator is simply closed after 1000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
    }

    private void getVideoThumbnails() {
        showProDialogCancel();
        // mkdir creates only the last path segment, so the temp image directory returned by
        // FileUtils must already exist. Frames land in a subfolder named after the video id.
        File file = new File(FileUtils.getTempImgDir() + data.getId() + "/");
        if (!file.exists()) {
            file.mkdir();
        }
        LoadThumbnailsTask loadThumbnailsTask = new LoadThumbnailsTask(this);
        loadThumbnailsTask.execute();
    }

    /**
     * Being static and holding the fragment through a WeakReference, the task does not keep the
     * fragment alive while frames are extracted.
     */
    public static class LoadThumbnailsTask extends AsyncTask<Void, Void, Void> {

        public WeakReference<CommitQuestionFragment> fragmentRef;

        public LoadThumbnailsTask(CommitQuestionFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Void doInBackground(Void... voids) {
            CommitQuestionFragment fragment = fragmentRef.get();
            // One frame is requested for each integer index from 0 up to but not including
            // getDuration(), so a duration of 0 saves nothing.
            for (int i = 0; i < fragment.data.getDuration(); i++) {
                Bitmap bitmap = FileUtils.getVideoFrame(fragment.data.getSource(), i);
                if (bitmap != null) {
                    // Each frame is scaled to 36x52 dp in pixels and named id_index.jpg. For
                    // example, video id 7 at index 3 is saved as "7_3.jpg" in the "7/" folder.
                    FileUtils.saveJpeg(bitmap, ConfigUtils.dp2px(36), ConfigUtils.dp2px(52), FileUtils.getTempImgDir() + fragment.data.getId() + "/", fragment.data.getId() + "_" + i + ".jpg");
                    LogUtils.logDebug("获得第 " + i + " 张帧");
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            CommitQuestionFragment fragment = fragmentRef.get();
            // The dialog is touched only if the fragment has not been collected and is not flagged
            // destroyed, since the task can outlive the screen.
            if (fragment != null && !fragment.isDestroy) {
                fragment.disProDialog();
            }
        }
    }

}
