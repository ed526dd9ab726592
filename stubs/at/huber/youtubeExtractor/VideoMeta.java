// Stand-in for android-youtubeExtractor VideoMeta: what is known about the extracted video.
package at.huber.youtubeExtractor;

public class VideoMeta {
    private final String videoId;
    private final String title;

    public VideoMeta(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
