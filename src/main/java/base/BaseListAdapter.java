package base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a card slider, one per item: each page inflates the layout a subclass names and has the
 * subclass bind the item into it.
 */
public abstract class BaseListAdapter<T> extends PagerAdapter {
    private final ArrayList<T> items;

    public BaseListAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public abstract int getLayoutRes(int position);

    public abstract void bindItem(int position, View parent, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(getLayoutRes(position), container, false);
        bindItem(position, page, items.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
