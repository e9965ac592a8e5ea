/*
 * Builds the user data a web page asks for and hands it to the fragment's JavaScript callback
 * helper under the user-info callback name. A lazily created singleton holds no per-call state,
 * and each sendUserInfo call fills a fresh result from the static App.userId, App.currentUser and
 * App.channel fields. An empty user id gives code "-100" with an empty user bean. Otherwise the
 * code is "0" and the bean holds fields copied from the current user.
 */
package com.symerio.app.main.module.msg.webview.function;

import android.text.TextUtils;

import com.seldavia.function.txxpluginsdk.user.bean.TXXUser;
import com.symerio.app.main.App;
import com.symerio.app.main.commom.bean.H5GetUserInfoResult;
import com.symerio.app.main.commom.bean.H5UserInfoBean;
import com.symerio.app.main.module.msg.webview.WebViewFragment;
import com.symerio.app.main.utils.SystemUtils;

/**
 * 获取用户信息相关的JS功能模块
 * 负责处理H5与原生之间用户信息的交互
 */
public class H5UserInfoFunction {
    
    /**
     * Set lazily by getInstance and then returned on every later call.
     */
    private static H5UserInfoFunction instance;
    
    // 功能名称
    public String functionName = "H5UserInfoFunction";
    
    private H5UserInfoFunction() {
        // 私有构造函数，防止外部实例化
    }
    
    public static H5UserInfoFunction getInstance() {
        if (instance == null) {
            synchronized (H5UserInfoFunction.class) {
                if (instance == null) {
                    instance = new H5UserInfoFunction();
                }
            }
        }
        return instance;
    }
    
    /**
     * 发送用户信息给页面
     */
    public void sendUserInfo(final WebViewFragment fragment) {
        // 准备返回结果对象
        final H5GetUserInfoResult result = new H5GetUserInfoResult();
        
        // 检查用户信息是否有效
        if (TextUtils.isEmpty(App.userId)) {
            result.setCode("-100");
            result.setDesc("获取用户信息失败");
            result.setMsg(new H5UserInfoBean());
        } else {
            // 获取当前用户信息
            final TXXUser txxUser = App.currentUser;
            // The staff number field comes from App.userId, while the user code comes from the
            // user's own staff number, and the token field carries App.channel.
            result.setCode("0");
            result.setDesc("成功获取用户信息");
            
            // 构建H5用户信息对象
            H5UserInfoBean userInfo = new H5UserInfoBean();
            userInfo.setStaffNumber(App.userId);
            userInfo.setChannel(txxUser.getChannel());
            userInfo.setCompanyCode(txxUser.getOrgCode());
            userInfo.setRoles(txxUser.getRoles());
            userInfo.setUserCode(txxUser.getStaffNumber());
            userInfo.setUserName(txxUser.getName());
            userInfo.setUcmCompanyCode(txxUser.getUcmCompanyCode());
            userInfo.setUcmEmployNo(txxUser.getUcmEmployNo());
            userInfo.setPhone(txxUser.getMobile());
            userInfo.setBranchType(txxUser.getBranchType());
            userInfo.setToken(App.channel);
            userInfo.setImei(SystemUtils.getDeviceImei());
            
            result.setMsg(userInfo);
        }
        
        // 发送结果给JS
        fragment.getJsCallbackHelper().callJsWithResult(fragment.getJsInterface().userInfoCallBackName, result);
    }
}
