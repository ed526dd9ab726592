/*
 * Describes one entry of a list. It has int category, categoryEvent and type codes, cover and
 * coverGif strings, an id, an int index, a link and a package path. The accessors only read or
 * assign the public fields, with no checks or conversions.
 */
package com.dorvezo.in.model.response;

public class DistributeItem {

    public int category;
    public int categoryEvent;
    public String cover;
    public String coverGif;
    public long id;
    /**
     * index is stored as the response gives it. Nothing here checks it against the size of any
     * list, so a caller that uses it as a position must check the range itself.
     */
    public int index;
    public String link;
    public String packagePath;
    public int type;

    public int getCategory() {
        return category;
    }

    public int getCategoryEvent() {
        return categoryEvent;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverGif() {
        return coverGif;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getLink() {
        return link;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public int getType() {
        return type;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryEvent(int categoryEvent) {
        this.categoryEvent = categoryEvent;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverGif(String coverGif) {
        this.coverGif = coverGif;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public void setType(int type) {
        this.type = type;
    }
}
