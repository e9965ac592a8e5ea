// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.b;

import android.view.View;

/** CustomListener: handed the picker's custom layout once it is inflated, to wire its buttons. */
public interface a {
    void a(View v);
}
