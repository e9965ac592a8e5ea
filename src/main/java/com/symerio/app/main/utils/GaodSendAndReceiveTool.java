/*
 * Connects the plugin and its host for location requests. sendLocation uses reflection through the
 * host's class loader to start a request. getLocation is where the results come back, and it
 * rebroadcasts them on the default EventBus as a GDLocationEvent. The only state is the lazily
 * created singleton.
 */
package com.symerio.app.main.utils;

import com.qihoo360.replugin.RePlugin;
import com.symerio.app.main.commom.bean.GDLocationEvent;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.EventBus;

public class GaodSendAndReceiveTool {

    private static GaodSendAndReceiveTool instance;

    public static GaodSendAndReceiveTool getInstance() {
        if (instance == null) {
            synchronized (GaodSendAndReceiveTool.class) {
                if (instance == null) {
                    instance = new GaodSendAndReceiveTool();
                }
            }
        }
        return instance;
    }

    /**
     * 发送参数给高德工具类（由外壳发送给插件）
     * @param channel
     */
    public void sendLocation(String channel,String appid, String ifsdk, boolean ownerIsOa) {
        try {
            // The class is loaded through the host class loader, so it must exist in the host. If
            // it does not, ClassNotFoundException is printed and nothing starts.
            Class<?> clazz = RePlugin.getHostClassLoader().loadClass("com.brasalio.isalessystem.common.utils.GdTool");
            Object o = clazz.getMethod("getInstance", new Class[]{}).invoke(clazz.newInstance());
            // The parameter types must match the host method exactly, including the primitive
            // boolean. Any reflective failure is only printed, and so is an exception thrown
            // inside startLocation, which arrives wrapped as InvocationTargetException; callers
            // get no sign of failure.
            clazz.getMethod("startLocation", String.class, String.class, String.class, boolean.class).invoke(o, channel,appid, ifsdk, ownerIsOa);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 地图工具获取定位信息（由插件发送给外壳）
     */
    public void getLocation(String errCode, String errInfo, String locationDetail, String address, String aoiName, String poiName, String provider, String street, String locType) {
        // Subscribers receive the nine strings in this argument order.
        EventBus.getDefault().post(new GDLocationEvent(errCode, errInfo, locationDetail, address, aoiName, poiName, provider, street, locType));
    }
}
