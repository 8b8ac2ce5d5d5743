package com.selvolio.myapps.custom;

/**
 * The language chosen: true English, false Hindi. Stored by PrefUtils.setLang.
 */
public class CheckLang {

    private Boolean is_Eng;

    public Boolean getIs_Eng() {
        return is_Eng;
    }

    public void setIs_Eng(Boolean is_Eng) {
        this.is_Eng = is_Eng;
    }
}
