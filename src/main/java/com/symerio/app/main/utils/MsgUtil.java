/*
 * A lazily created singleton that relays message events to one PageLoadListener and one
 * CompleteListener. Each setter replaces the previously registered listener.
 */
package com.symerio.app.main.utils;

import com.symerio.app.main.module.msg.listener.CompleteListener;
import com.symerio.app.main.module.msg.listener.PageLoadListener;

public class MsgUtil {

    private PageLoadListener iReceivedMsg;

    public void setOnIReceivedMsg(PageLoadListener iReceivedMsg) {
        this.iReceivedMsg = iReceivedMsg;
    }

    private CompleteListener iUpdateTKKB;

    public void setOnIUpdateTKKB(CompleteListener iUpdateTKKB) {
        this.iUpdateTKKB = iUpdateTKKB;
    }

    private MsgUtil() {
    }

    private static MsgUtil instance;

    public static MsgUtil getInstance() {
        if (instance == null) {
            instance = new MsgUtil();
        }
        return instance;
    }

    /**
     * The matching listener must be set first, or these calls throw NullPointerException. clickMsg
     * and receiveNewMsg both go to the same PageLoadListener.
     */
    public void clickMsg() {
        iReceivedMsg.onPageLoad();
    }

    public void updateTKKB() {
        iUpdateTKKB.onComplete();
    }

    public void receiveNewMsg() {
        iReceivedMsg.onPageReset();
    }
}
