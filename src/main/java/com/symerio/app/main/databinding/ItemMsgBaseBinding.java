/*
 * Data-binding class for a message list item. The constructor maps the layout's views once. The
 * class then copies a MsgBaseInfoBean's title, content and create date into three TextViews.
 * setMsgBaseInfo sets a dirty bit and requests a rebind. executeBindings later reads and clears
 * the flags under the object's lock and pushes the values to the views. bind() rejects a root
 * whose tag is not the expected layout tag.
 */
package com.symerio.app.main.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.module.msg.msgBase.bean.MsgBaseInfoBean;

public class ItemMsgBaseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have ids but no binding expression to their slots in the array returned by
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.tv_lookall, 5);
        sViewsWithIds.put(R.id.iv_enter, 6);
    }

    // views
    public final TextView tvContent;
    public final TextView tvCreateDate;
    public final TextView tvTitle;
    public final ImageView ivEnter;
    public final View line;
    private final LinearLayout llContainer;
    public final TextView tvLookAll;
    // variables
    private MsgBaseInfoBean msgBaseInfo;

    // Bit 0: msgBaseInfo changed, bit 1: everything invalidated.
    private long dirtyFlags = -1L;

    public ItemMsgBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 7 slots. Slot 0 is the root, slots 1–3 are the bound TextViews, and
        // slots 4–6 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.tvContent = (TextView) bindings[3];
        // Tags on the bound views are cleared once mapping has used them. The unbound views keep
        // theirs.
        this.tvContent.setTag(null);
        this.tvCreateDate = (TextView) bindings[1];
        this.tvCreateDate.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.ivEnter = (ImageView) bindings[6];
        this.line = (View) bindings[4];
        this.llContainer = (LinearLayout) bindings[0];
        this.llContainer.setTag(null);
        this.tvLookAll = (TextView) bindings[5];
        setRootTag(root);
        // Forces the first executeBindings to write all three texts even if no bean is ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than ORing them in, because bit 1 already covers every
            // field. For example, flags of 0x1 become 0x2.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start at -1, so this returns true until the first executeBindings clears
            // them.
            return this.dirtyFlags != 0;
        }
    }

    public void setMsgBaseInfo(MsgBaseInfoBean msgBaseInfo) {
        this.msgBaseInfo = msgBaseInfo;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the same id that setVariable maps to this bean.
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of updating the views immediately.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 1 is the id of msgBaseInfo, the layout's only variable (see setMsgBaseInfo).
        if (variableId == 1) {
            // The cast throws ClassCastException if the variable is not a MsgBaseInfoBean. A null
            // variable passes the cast.
            setMsgBaseInfo((MsgBaseInfoBean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not observable, so no field of it is watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String msgBaseInfoContent = null;
        java.lang.String msgBaseInfoCreateDate = null;
        java.lang.String msgBaseInfoTitle = null;

        synchronized (this) {
            // The flags are copied and zeroed under the lock. A set call made while the views
            // update then marks a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.symerio.app.main.module.msg.msgBase.bean.MsgBaseInfoBean msgBaseInfo = this.msgBaseInfo;
        // The 0x3 mask covers both bits. So 0x1 after setMsgBaseInfo, 0x2 after invalidateAll and
        // the initial -1 all refresh the texts.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean, all three strings stay null and are still written to the views
                // below.
                if (msgBaseInfo != null) {
                    // read msgBaseInfo.content
                    msgBaseInfoContent = msgBaseInfo.getContent();
                    // read msgBaseInfo.createDate
                    msgBaseInfoCreateDate = msgBaseInfo.getCreateDate();
                    // read msgBaseInfo.title
                    msgBaseInfoTitle = msgBaseInfo.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText compares the new value with the view's current text
            // and skips identical values.
            TextViewBindingAdapter.setText(this.tvContent, msgBaseInfoContent);
            TextViewBindingAdapter.setText(this.tvCreateDate, msgBaseInfoCreateDate);
            TextViewBindingAdapter.setText(this.tvTitle, msgBaseInfoTitle);
        }
    }

    public static ItemMsgBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is set on the root at inflation. A root from any other layout fails here, with
        // its tag in the message.
        if (!"layout/item_msg_base_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgBaseBinding(bindingComponent, view);
    }
}
