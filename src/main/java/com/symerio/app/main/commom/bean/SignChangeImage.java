/*
 * Mutable holder for one int passed at construction; callers decide what each value selects, not
 * this class.
 */
package com.symerio.app.main.commom.bean;

public class SignChangeImage {
    private int changeImage;

    public SignChangeImage(int changeImage) {
        this.changeImage = changeImage;
    }

    public int getChangeImage() {
        return changeImage;
    }

    public void setChangeImage(int changeImage) {
        this.changeImage = changeImage;
    }
}
