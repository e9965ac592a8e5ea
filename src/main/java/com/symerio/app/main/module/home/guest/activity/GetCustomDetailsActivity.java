/*
 * Plugin activity that only shows the guest-details layout, reading no intent extras and loading
 * no data.
 */
package com.symerio.app.main.module.home.guest.activity;

import android.os.Bundle;

import com.qihoo360.replugin.loader.a.PluginAppCompatActivity;
import com.symerio.app.main.R;

public class GetCustomDetailsActivity extends PluginAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_custom_details);
    }
}
