/*
 * Holds a show flag that starts false and an animation string that starts empty, and reads or
 * writes each directly with no checks.
 */
package com.valrotor.luqu.bean.menu;

import com.valrotor.luqu.bean.BaseEntity;

public class ShowPopBean extends BaseEntity {
    private boolean isShow;
    private String animation = "";

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }
}
