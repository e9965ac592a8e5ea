/*
 * Plays text as speech through a synthesis singleton in the RePlugin host, reached by reflection
 * through the host class loader instead of a compile-time dependency. startPlay hands the host the
 * text, the string "getMSCVoiceBroadcastBack", "app.main" and this class's fully qualified name.
 * getMSCVoiceBroadcastBack takes a JSON result string, parses it and routes it to the one static
 * listener. Reflection failures in startPlay go to the listener at once, while cancel and destroy
 * only print them. The listener should be set before playback, because the result callback calls
 * it directly.
 */
package com.symerio.app.main.function.msc;

import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.commom.ui.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 语音播报，通过宿主中的 KDSynthesisTools 反射调用
 */

public class MSCVoiceBroadcastFunction {

    /**
     * Lazy holder idiom: the instance is built on the first call, and the JVM's class
     * initialization makes that thread-safe without locking.
     */
    public static MSCVoiceBroadcastFunction getInstance(){
        return MSCVoiceBroadcastFunctionHolder.instance;
    }

    private static class MSCVoiceBroadcastFunctionHolder{
        private static MSCVoiceBroadcastFunction instance = new MSCVoiceBroadcastFunction();
    }

    /**
     * Static, so every caller shares one listener, and each call to the setter replaces the
     * previous one.
     */
    private static MSCVoiceBroadcastListener mscVoiceBroadcastListener;

    /**
     * Holds the most recently parsed callback result and is overwritten on every callback.
     */
    private static SpeechResultBean mSpeechResultBean = new SpeechResultBean();

    public void setMscVoiceBroadcastListener(MSCVoiceBroadcastListener mscVoiceBroadcastListener) {
        MSCVoiceBroadcastFunction.mscVoiceBroadcastListener = mscVoiceBroadcastListener;
    }

    /**
     * 开始语音播放
     * @param text
     */
    public void startPlay(String text){
        try {
            // The class is looked up again on every call, and a missing host class arrives as
            // ClassNotFoundException, which is passed to the listener.
            Class kdSynthesisTools = RePlugin.getHostClassLoader().loadClass("com.brasalio.isalessystem.common.utils.voicesynthesis.KDSynthesisTools");
            Object testInstance = kdSynthesisTools.getMethod("getInstance").invoke(null);
            Method m = kdSynthesisTools.getMethod("startPlay",String.class,String.class,String.class,String.class);
            // The arguments after the text are plain strings, so renaming
            // getMSCVoiceBroadcastBack, the plugin or this class still compiles but breaks the
            // match.
            m.invoke(testInstance,text,"getMSCVoiceBroadcastBack","app.main","com.symerio.app.main.function.msc.MSCVoiceBroadcastFunction");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            notifyPlayFailed(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            notifyPlayFailed(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            notifyPlayFailed(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            notifyPlayFailed(e);
        }
    }

    /**
     * Reports e.toString(), the class name plus message, and does nothing when no listener is set.
     */
    private static void notifyPlayFailed(Exception e) {
        if (mscVoiceBroadcastListener != null) {
            mscVoiceBroadcastListener.onVoiceBroadcastFailed(e.toString());
        }
    }

    /**
     * Code 0 reports completion and any other code reports failure with desc as the message. Gson
     * returns null for null or empty input, so neither branch runs and the listener hears nothing.
     */
    public void getMSCVoiceBroadcastBack(String result){
        DebugLog.log("VoiceBroadcast", "getMSCVoiceBroadcastBack");
        mSpeechResultBean = new Gson().fromJson(result, SpeechResultBean.class);
        if (mSpeechResultBean != null && mSpeechResultBean.getCode() == 0){
            mscVoiceBroadcastListener.onVoiceBroadcastCompleted();
            DebugLog.log("VoiceBroadcast", "2");
        }
        if (mSpeechResultBean != null && mSpeechResultBean.getCode() != 0){
            mscVoiceBroadcastListener.onVoiceBroadcastFailed(mSpeechResultBean.getDesc());
            DebugLog.log("VoiceBroadcast", "3");
        }
    }

    /**
     * 销毁播放
     */
    public void destroy(){
        try {
            Class kdSynthesisTools = RePlugin.getHostClassLoader().loadClass("com.brasalio.isalessystem.common.utils.voicesynthesis.KDSynthesisTools");
            Object testInstance = kdSynthesisTools.getMethod("getInstance").invoke(null);
            // Reflection finds the method by this exact spelling, so it must match the host's
            // method name character for character.
            Method m = kdSynthesisTools.getMethod("destory");
            m.invoke(testInstance);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels through the host's cancel method, and unlike startPlay it only prints failures
     * without telling the listener.
     */
    public void cancel(){
        try {
            Class kdSynthesisTools = RePlugin.getHostClassLoader().loadClass("com.brasalio.isalessystem.common.utils.voicesynthesis.KDSynthesisTools");
            Object testInstance = kdSynthesisTools.getMethod("getInstance").invoke(null);
            Method m = kdSynthesisTools.getMethod("cancel");
            m.invoke(testInstance);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
