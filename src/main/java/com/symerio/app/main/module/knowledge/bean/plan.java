package com.symerio.app.main.module.knowledge.bean;

import java.io.Serializable;

/**
 * Serializable record of a plan's title, Id and RickCode strings, all set by the constructor and
 * changeable through setters. Being Serializable lets lists of it travel inside SerializableMap.
 */
public class plan  implements Serializable {
    private String Titile;
    private String Id;
    private String RickCode;

    /**
     * Stores the arguments as given; nulls are accepted and returned later by the getters.
     */
    public plan(String titile, String Id,String code) {
        this.Titile = titile;
        this.Id = Id;
        this.RickCode=code;

    }

    public String getRickCode() {
        return RickCode;
    }

    public void setRickCode(String rickCode) {
        RickCode = rickCode;
    }

    public String getTitile() {
        return Titile;
    }

    public void setTitile(String titile) {
        Titile = titile;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
