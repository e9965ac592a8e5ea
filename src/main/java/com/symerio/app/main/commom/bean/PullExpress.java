/*
 * Holds one boolean given at construction, which the setter can change later; there is no
 * no-argument constructor.
 */
package com.symerio.app.main.commom.bean;

public class PullExpress {

    private boolean pull;

    public PullExpress(boolean pull) {
        this.pull = pull;
    }

    public boolean isPull() {
        return pull;
    }

    public void setPull(boolean pull) {
        this.pull = pull;
    }
}
