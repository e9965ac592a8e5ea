/*
 * Declares a chainable interface with two boolean setters, a float rate limited to 1–100, a
 * ViewGroup getter and a boolean query.
 */
package com.scwang.smartrefresh.layout.a;

import android.support.annotation.FloatRange;
import android.view.ViewGroup;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public interface i {

    i d(boolean enabled);

    i h(boolean enabled);

    i d(@FloatRange(from = 1.0, to = 100.0) float rate);

    ViewGroup getLayout();

    boolean k();
}
