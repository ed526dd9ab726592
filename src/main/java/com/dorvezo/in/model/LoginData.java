package com.dorvezo.in.model;

/**
 * Member session returned by activation and login; a non-empty token means logged in.
 */
public class LoginData {
    public String token;
    public long id;
    public String name;
    public String portrait;
    public long time;   //login time
    public int newer;   //new user flag
    public int activate;   //activation state

    public String getToken() {
        return token;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public long getTime() {
        return time;
    }

    public int getNewer() {
        return newer;
    }

    public int getActivate() {
        return activate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setNewer(int newer) {
        this.newer = newer;
    }

    public void setActivate(int activate) {
        this.activate = activate;
    }
}
