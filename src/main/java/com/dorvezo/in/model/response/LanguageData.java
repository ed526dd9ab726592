package com.dorvezo.in.model.response;

import java.io.Serializable;

/**
 * An app language: code ("EN", "HI", ...), its native name and its English name. Two items are
 * equal when all three match, so a server list can be compared with the local constants.
 */
public class LanguageData implements Serializable {
    public String code;
    public String name;
    public String enName;

    public LanguageData() {
    }

    public LanguageData(String code, String name, String enName) {
        this.code = code;
        this.name = name;
        this.enName = enName;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LanguageData)) return false;
        LanguageData that = (LanguageData) o;
        return java.util.Objects.equals(code, that.code)
                && java.util.Objects.equals(name, that.name)
                && java.util.Objects.equals(enName, that.enName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(code, name, enName);
    }

    @Override
    public String toString() {
        return "LanguageData(code=" + code + ", name=" + name + ", enName=" + enName + ")";
    }
}
