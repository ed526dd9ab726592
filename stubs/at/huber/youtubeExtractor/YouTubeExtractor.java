// Stand-in for android-youtubeExtractor YouTubeExtractor. This build has no access to YouTube, so every extraction
// reports that nothing was found: onExtractionComplete(null, null), delivered on the main thread.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public abstract class YouTubeExtractor {
    protected final Context context;

    public YouTubeExtractor(Context context) {
        this.context = context;
    }

    /** ytFiles is keyed by itag; both arguments are null when extraction failed. */
    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Handler(Looper.getMainLooper()).post(() -> onExtractionComplete(null, null));
    }
}
