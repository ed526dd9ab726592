package com.dorvezo.in.model;

import android.net.Uri;

/**
 * Facebook profile read from the Graph "me" request.
 */
public class FacebookUser {
    private final Uri picture;
    private final String name;
    private final String id;
    private final String email;
    private final String permissions;
    private final String gender;

    public FacebookUser(Uri picture, String name, String id, String email, String permissions, String gender) {
        this.picture = picture;
        this.name = name;
        this.id = id;
        this.email = email;
        this.permissions = permissions;
        this.gender = gender;
    }

    public Uri getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPermissions() {
        return permissions;
    }

    public String getGender() {
        return gender;
    }
}
