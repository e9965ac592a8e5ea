/*
 * Drops the fragment handler's queued messages with what-codes 1001 through 1004, so none of them
 * runs later. A null fragment, or a fragment without a handler, is left alone.
 */
package com.symerio.app.main.module.msg.webview.handler;

import com.symerio.app.main.module.msg.webview.WebViewFragment;

/**
 * 消息撤销管理器
 * 负责管理消息队列的撤销操作
 */
public class MessageCanceller {
    
    /**
     * 取消待处理的H5消息
     * 清理所有预定义的H5消息类型
     */
    public static void cancelPendingMessages(WebViewFragment fragment) {
        if (fragment instanceof WebViewFragment) {
            if (fragment.messageHandler != null) {
                // 循环清理所有预定义的消息类型（1001 ~ 1004）
                for (int messageType = 1001; 
                     messageType <= 1004; 
                     messageType++) {
                    // Handler.removeMessages removes every pending message with this what-code,
                    // whatever its arguments.
                    fragment.messageHandler.removeMessages(messageType);
                }
            }
        }
    }
}
