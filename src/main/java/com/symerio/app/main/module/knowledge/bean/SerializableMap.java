/*
 * Serializable holder for a plan list; setList stores the given list without copying, and it may
 * stay null.
 */
package com.symerio.app.main.module.knowledge.bean;

import java.io.Serializable;
import java.util.List;

public class SerializableMap implements Serializable {


    private List<plan> list;

    public List<plan> getList() {
        return list;
    }

    public void setList(List<plan> list) {
        this.list = list;
    }

}
