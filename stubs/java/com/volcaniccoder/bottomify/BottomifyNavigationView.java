/*
 * Builds a horizontal bar of equal-width text buttons, one per item of the menu resource named by
 * the app's menu attribute. Setting the active index, by a tap or a call, recolors the buttons and
 * notifies any listener, even when the index is unchanged or matches no button.
 */
package com.volcaniccoder.bottomify;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Stand-in for the Bottomify navigation bar, which no registry serves: one button per item of the
 * menu named by the app:menu attribute; the active one is highlighted, and a tap makes an item
 * active and tells the listener.
 */
public class BottomifyNavigationView extends LinearLayout {
    private final Menu menu;
    private OnNavigationItemChangeListener listener;
    private int activeIndex = -1;

    /** An item of the bar. */
    public static class NavigationItem {
        private final int position;

        NavigationItem(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public BottomifyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new PopupMenu(context, this).getMenu();
        int menuAttr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{menuAttr});
        int menuRes = values.getResourceId(0, 0);
        values.recycle();
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            final int position = i;
            TextView button = new TextView(context);
            button.setText(menu.getItem(i).getTitle());
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, 24, 0, 24);
            button.setOnClickListener(v -> setActiveNavigationIndex(position));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setActiveNavigationIndex(int index) {
        activeIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView button = (TextView) getChildAt(i);
            button.setTextColor(i == index ? Color.rgb(255, 179, 0) : Color.GRAY);
        }
        if (listener != null) {
            listener.onNavigationItemChanged(new NavigationItem(index));
        }
    }

    public void setOnNavigationItemChangedListener(OnNavigationItemChangeListener listener) {
        this.listener = listener;
    }
}
