/*
 * Declares one no-argument callback, onComplete, for implementers to run when notified.
 */
package com.symerio.app.main.module.msg.listener;

public interface CompleteListener {
    void onComplete();
}
