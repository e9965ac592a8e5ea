// Stand-in for RePlugin's plug-in side: the base AppCompatActivity of a plug-in's screens.
package com.qihoo360.replugin.loader.a;

import android.support.v7.app.AppCompatActivity;

public class PluginAppCompatActivity extends AppCompatActivity {
}
