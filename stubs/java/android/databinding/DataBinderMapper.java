// Stand-in for the class the data-binding compiler generates into each app (this build has no such
// compiler): DataBindingUtil asks it for the binding class of an inflated layout.
package android.databinding;

import android.view.View;

import com.symerio.app.main.R;
import com.symerio.app.main.databinding.ItemMsgBaseBinding;

class DataBinderMapper {
    /** The app's minSdkVersion (AndroidManifest.xml), which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 19;

    /** The binding of a view inflated from layoutId, or null for a layout without one. */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.item_msg_base_1) {
            return ItemMsgBaseBinding.bind(view, bindingComponent);
        }
        return null;
    }
}
