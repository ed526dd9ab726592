/*
 * Holds like data for the item with the given id: a numeric like value, its separate string form
 * likeFloat, and an int liked. Each setter assigns one field alone, so like and likeFloat can
 * disagree.
 */
package com.dorvezo.in.model.msg;

public class LikeMessage {
    public long id;
    public int liked;
    public long like;
    public String likeFloat;

    public long getId() {
        return id;
    }

    public long getLike() {
        return like;
    }

    public String getLikeFloat() {
        return likeFloat;
    }

    public int getLiked() {
        return liked;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setLikeFloat(String likeFloat) {
        this.likeFloat = likeFloat;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }
}
