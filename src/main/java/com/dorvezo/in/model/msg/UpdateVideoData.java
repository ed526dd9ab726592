/*
 * Carries fresh values for the video with the given id: watch and like as longs, and liked as an
 * int. All four default to 0, so an unset field cannot be told apart from a real zero.
 */
package com.dorvezo.in.model.msg;

public class UpdateVideoData {
    public long id;
    public long watch;
    public long like;
    public int liked;

    public long getId() {
        return id;
    }

    public long getLike() {
        return like;
    }

    public int getLiked() {
        return liked;
    }

    public long getWatch() {
        return watch;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setWatch(long watch) {
        this.watch = watch;
    }
}
