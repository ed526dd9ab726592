package com.dorvezo.in.model;

import java.util.Objects;

/**
 * A home video category (one pager tab). Equal when id and name match, so a reloaded list keeps
 * the pages it already has.
 */
public class CategorySubItem {
    public long id;
    public String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategorySubItem)) return false;
        CategorySubItem that = (CategorySubItem) o;
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
