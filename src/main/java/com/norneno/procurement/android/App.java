/*
 * Runs once at process start and initializes SessionManager and then ApiClient, handing each this
 * Application as its context.
 */
package com.norneno.procurement.android;

import android.app.Application;

import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.data.SessionManager;

/** 应用入口：初始化会话与网络客户端。 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SessionManager.init(this);
        ApiClient.init(this);
    }
}
