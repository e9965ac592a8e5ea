package com.symerio.app.main.commom.bean;

import android.text.TextUtils;

/** A home function module; a module without resourcePath is a header or placeholder. */
public class FunctionMoudleBean implements Cloneable {
    private String id;
    private String resourceName;
    private String resourcePath;
    private String logoImgUrl;
    private boolean newFunction;
    /** What the module opens: a screen (pluginName empty: this plug-in) or an H5 url. */
    private String pluginName;
    private String className;
    private String url;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The same module: the same resource path (MoreEditActivity adds a module only once). */
    @Override
    public boolean equals(Object o) {
        return o instanceof FunctionMoudleBean && TextUtils.equals(resourcePath, ((FunctionMoudleBean) o).resourcePath);
    }

    @Override
    public int hashCode() {
        return resourcePath == null ? 0 : resourcePath.hashCode();
    }

    public String getId() {
        return id;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getLogoImgUrl() {
        return logoImgUrl;
    }

    public boolean isNewFunction() {
        return newFunction;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getClassName() {
        return className;
    }

    public String getUrl() {
        return url;
    }
}
