/*
 * Logging entry point whose log method ignores both the tag and the message and does nothing.
 */
package com.symerio.app.main.commom.ui;

public class DebugLog {
  
    public static void log(String TAG, String message) {
    }
  
}
