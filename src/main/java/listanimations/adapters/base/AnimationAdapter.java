/*
 * Decorator over a BaseAdapter: counts, items, ids and rows all come from the wrapped adapter.
 * getView adds one 300 ms alpha fade per position, remembered in a SparseBooleanArray that lives
 * as long as the wrapper.
 */
package listanimations.adapters.base;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

/**
 * Wraps another adapter, hands on its count, items and rows, and fades a row in the first time
 * its position is shown.
 */
public class AnimationAdapter extends BaseAdapter {
    private final BaseAdapter decoratedAdapter;
    /**
     * Holds the positions that have already faded. An absent key reads false, so each position
     * animates on its first getView, and nothing clears the array, so a position never fades
     * twice.
     */
    private final SparseBooleanArray animatedPositions = new SparseBooleanArray();

    public AnimationAdapter(BaseAdapter decoratedAdapter) {
        this.decoratedAdapter = decoratedAdapter;
    }

    @Override
    public int getCount() {
        return this.decoratedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return this.decoratedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return this.decoratedAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The wrapped adapter creates or recycles the row; the wrapper only animates the view it
        // returns.
        View view = this.decoratedAdapter.getView(position, convertView, parent);
        if (!this.animatedPositions.get(position)) {
            // The position is marked before the animation starts, so a later getView for it, even
            // onto a recycled view, skips the fade.
            this.animatedPositions.put(position, true);
            Animation appear = new AlphaAnimation(0.0f, 1.0f);
            appear.setDuration(300);
            view.startAnimation(appear);
        }
        return view;
    }
}
