// Stand-in for data binding's TextViewBindingAdapter (com.android.databinding:adapters, not served by
// any registry): only the member the app's binding classes call.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text only when it differs, so an unchanged rebind does not reset the view. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0) || TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
