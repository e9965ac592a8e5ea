/*
 * Pairs a plan list with a change flag; both fields are public and also reachable through getters
 * and setters.
 */
package com.symerio.app.main.module.knowledge.bean;

import java.util.List;

public class PlanEvent {
    //明确告知收到的消息是啥

  public   List<plan> list;
  public boolean change;

    /**
     * change is a Boolean unboxed into the boolean field, so passing null throws
     * NullPointerException.
     */
    public PlanEvent(List<plan> list, Boolean change) {
        this.list = list;
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public List<plan> getList() {
        return list;
    }

    public void setList(List<plan> list) {
        this.list = list;
    }


}
