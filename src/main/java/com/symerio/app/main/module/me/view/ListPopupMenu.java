/*
 * Shows a string list as a full-width popup at the bottom of the window and dims the activity
 * behind it while it is open. show stores the items, title and listener, then builds a new
 * PopupWindow, list and adapter on every call. The inner adapter reads the shared items array, so
 * the array must be set before the list is bound. Choosing a row reports its index to the listener
 * and closes the popup. The back key also closes it, and every dismissal sets the background alpha
 * back to 1.
 */
package com.symerio.app.main.module.me.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symerio.app.main.R;
import com.symerio.app.main.utils.DensityUtil;
import com.symerio.app.main.utils.ScreenUtils;

public class ListPopupMenu {
    private PopupWindow popupWindow;
    private Activity activity;
    private ListView listView;

    private String title;
    /**
     * Defaults to an empty array. show replaces it, and both the height calculation and the
     * adapter read whatever array is stored here.
     */
    private String[] items = {};
    private OnPopupItemClickListener itemListener;

    public ListPopupMenu(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示
     *
     * @param target
     * @param items        对话框显示的数组
     * @param itemListener 菜单选申事件
     */
    public void show(View target, String[] items, String title, OnPopupItemClickListener itemListener) {
        // items must be non-null, because showPopup and getCount read its length directly.
        this.items = items;

        this.title = title;

        this.itemListener = itemListener;

        showPopup(target);
    }

    /**
     * 菜单弹出
     *
     * @param target
     */
    private void showPopup(View target) {
        // Everything is inflated again on each call, so the popup always shows the array passed to
        // the latest show.
        View mPopView = View.inflate(activity, R.layout.view_list_pop, null);

        listView = (ListView) mPopView.findViewById(R.id.lv_pop);

        PopupItemAdapter b = new PopupItemAdapter();
        listView.setAdapter(b);

        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // The estimated height is 40dp, converted to pixels, for each row, multiplied by the
        // number of rows.
        int itemHeight = DensityUtil.dip2px(activity, 40);
        int height = itemHeight * items.length;

        final int max_height = ScreenUtils.getScreenHeight(activity) / 2;// 最大显示高度为屏幕1/2

        // Long lists are capped at half the screen height and scroll inside the popup; shorter
        // lists use WRAP_CONTENT. For example, if half the screen is 960px and rows are 120px, 8
        // items (960px) still wrap, while 9 items (1080px) are capped.
        if (height > max_height) {
            height = max_height;
        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        popupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        // A focusable popup receives key events such as back, and with outside touch enabled, a
        // tap outside the popup dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 默认背景动画
        popupWindow.setAnimationStyle(R.style.main_menu_animstyle);

        // 显示在底部
        popupWindow.showAtLocation(target, Gravity.BOTTOM, 0, 0);
        // Sets the activity's background alpha to 0.5 while the popup is shown; the dismiss
        // listener below sets it back to 1f.
        ScreenUtils.backgroundAlpha(activity, 0.5f);

        // The content view must be focusable in touch mode for its key listener to receive the
        // back key.
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        mPopView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    handled = true;
                }
                return handled;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The listener is optional; without one, a click only closes the popup.
                if (itemListener != null) {
                    itemListener.onItemSelected(position);
                }
                popupWindow.dismiss();
            }
        });

        // Runs on every dismissal path (item click, back key or outside touch), so the alpha is
        // always restored when the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * Popupwindow 的Adapter
     */
    private class PopupItemAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            View view;

            // A recycled row is reused only when it is a LinearLayout; any other view is replaced
            // by a newly inflated row with a new holder.
            if (convertView != null && convertView instanceof LinearLayout) {
                view = convertView;

                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(activity, R.layout.item_live_pop, null);

                holder = new ViewHolder();

                view.setTag(holder);
            }

            // The label is looked up again on every bind, so the holder field is refreshed each
            // time instead of being relied on.
            holder.label = (TextView)view.findViewById(R.id.tv_item_live);

            String text = getItemText(position);

            // Colour and selected state are reset on each bind, so a recycled row does not keep
            // earlier styling.
            holder.label.setTextColor(Color.parseColor("#333333"));
            holder.label.setSelected(false);

            holder.label.setText(text);

            return view;
        }

        public String getItemText(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the id, matching the position passed to onItemSelected.
            return position;
        }

        private class ViewHolder {
            TextView label;
        }
    }

    /**
     * 子项目的点击事件, 点击条目
     */
    public interface OnPopupItemClickListener {
        /**
         * 子项目的点击事件, 点击条目
         * @param position 点击条目的index[0~n]
         */
        void onItemSelected(int position);
    }
}
