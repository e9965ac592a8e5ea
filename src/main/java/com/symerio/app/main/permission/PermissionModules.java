/*
 * Decides what the user may open and opens it. The home-page modules are kept as JSON under
 * mainModules in the autoLogin store, while the grouped all-modules list lives only in a static
 * field for the life of the process. getModuleForPath and isHaveModuleForPath search both lists,
 * isMoreRedPoint checks the grouped list against the opened paths, and clickListenerEvents chooses
 * between the more page, a native or plugin activity and the H5 page.
 */
package com.symerio.app.main.permission;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qihoo360.replugin.RePlugin;
import com.seldavia.function.txxpluginsdk.user.TXXCommonSPUtils;
import com.symerio.app.main.App;
import com.symerio.app.main.commom.bean.FunctionMoudleBean;
import com.symerio.app.main.commom.bean.MoreFunctionsBean;
import com.symerio.app.main.permission.more.MoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户有权限的功能模块：首页模块(登录时宿主存入autoLogin的mainModules，编辑后更新)和
 * 全部模块(isales/moreFunctions的分组)，以及点击模块时打开的页面。
 */
public class PermissionModules {
    /**
     * "更多"模块的路径
     */
    private static final String MORE_PATH = "/$$$$";

    /**
     * Held in memory only, so it is null until setFunctionMoudleMoreBeanList runs and again after
     * the process restarts.
     */
    private static List<MoreFunctionsBean.InfoBean.ModuleListBean> functionMoudleMoreBeanList;

    private static TXXCommonSPUtils store() {
        return new TXXCommonSPUtils(App.getContext(), "autoLogin");
    }

    /**
     * 首页模块，宿主未存入时为null
     */
    public static List<FunctionMoudleBean> getFunctionMoudleMainBeanList() {
        // Every call parses the stored JSON again, so callers get a new list, and changing it does
        // not change the store until setFunctionModuleMainBeanList is called.
        String json = store().getString("mainModules");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<FunctionMoudleBean>>() {
        }.getType());
    }

    public static void setFunctionModuleMainBeanList(List<FunctionMoudleBean> list) {
        store().put("mainModules", new Gson().toJson(list));
    }

    public static List<MoreFunctionsBean.InfoBean.ModuleListBean> getFunctionMoudleMoreBeanList() {
        return functionMoudleMoreBeanList;
    }

    public static void setFunctionMoudleMoreBeanList(List<MoreFunctionsBean.InfoBean.ModuleListBean> list) {
        functionMoudleMoreBeanList = list;
    }

    /**
     * 首页模块和全部模块中路径为path的模块，没有权限时为null
     */
    public static FunctionMoudleBean getModuleForPath(String path) {
        // Home modules are added before the grouped ones, so a path present in both returns the
        // home-page entry; groups without a function list are skipped.
        List<FunctionMoudleBean> modules = new ArrayList<>();
        List<FunctionMoudleBean> mainList = getFunctionMoudleMainBeanList();
        if (mainList != null) {
            modules.addAll(mainList);
        }
        if (functionMoudleMoreBeanList != null) {
            for (MoreFunctionsBean.InfoBean.ModuleListBean group : functionMoudleMoreBeanList) {
                if (group.getFunctionList() != null) {
                    modules.addAll(group.getFunctionList());
                }
            }
        }
        for (FunctionMoudleBean module : modules) {
            // A null path never matches, and a module with a null resourcePath cannot match,
            // because equals is called on path.
            if (path != null && path.equals(module.getResourcePath())) {
                return module;
            }
        }
        return null;
    }

    public static boolean isHaveModuleForPath(String path) {
        return getModuleForPath(path) != null;
    }

    /**
     * 全部模块中有未打开过的新模块时"更多"显示红点
     *
     * @param newFlags 打开过的模块路径，逗号分隔
     */
    public static boolean isMoreRedPoint(String newFlags) {
        if (functionMoudleMoreBeanList == null) {
            return false;
        }
        for (MoreFunctionsBean.InfoBean.ModuleListBean group : functionMoudleMoreBeanList) {
            if (group.getFunctionList() == null) {
                continue;
            }
            for (FunctionMoudleBean module : group.getFunctionList()) {
                // Empty newFlags means nothing has been opened, so any module flagged new lights
                // the dot; otherwise only a new module whose path is missing from newFlags does.
                if (module.isNewFunction() && (TextUtils.isEmpty(newFlags) || !isOpened(newFlags, module.getResourcePath()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether resourcePath is one whole entry of the comma-joined opened paths in newFlags.
     */
    public static boolean isOpened(String newFlags, String resourcePath) {
        // Commas are added at both ends so only whole entries match: with newFlags "/a,/bc", the
        // path "/bc" finds ",/bc," in ",/a,/bc," and counts as opened, while "/b" looks for ",/b,"
        // and does not.
        return ("," + newFlags + ",").contains("," + resourcePath + ",");
    }

    /**
     * 打开模块："更多"打开全部模块页，有className的打开插件pluginName(空为本插件)的页面，有url的打开H5
     */
    public static void clickListenerEvents(Context context, FunctionMoudleBean module) {
        // A null module or one without a path does nothing. The checks then run in order, so the
        // more path wins over className and className over url, and a module matching none of them
        // opens nothing.
        if (module == null || TextUtils.isEmpty(module.getResourcePath())) {
            return;
        }
        if (MORE_PATH.equals(module.getResourcePath())) {
            context.startActivity(new Intent(context, MoreActivity.class));
        } else if (!TextUtils.isEmpty(module.getClassName())) {
            if (TextUtils.isEmpty(module.getPluginName())) {
                context.startActivity(new Intent().setClassName(context, module.getClassName()));
            } else {
                RePlugin.startActivity(context, RePlugin.createIntent(module.getPluginName(), module.getClassName()));
            }
        } else if (!TextUtils.isEmpty(module.getUrl())) {
            // The page title comes from resourceName and the address from url, both passed as
            // extras to the web-view plugin's activity.
            Intent intent = RePlugin.createIntent("app.webview", "com.symerio.app.webview.ui.H5WebActivity");
            intent.putExtra("title", module.getResourceName());
            intent.putExtra("url", module.getUrl());
            RePlugin.startActivity(context, intent);
        }
    }

    /**
     * 打开iSales授权页
     *
     * @param id 授权请求的id
     * @param in 授权后的地址是否在应用内打开
     */
    public static void startIsalesOauthActivity(Context context, String id, boolean in) {
        Intent intent = new Intent(context, IsalesOauthActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("in", in);
        context.startActivity(intent);
    }
}
