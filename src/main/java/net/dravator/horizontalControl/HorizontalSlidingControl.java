/*
 * A horizontally scrolling tab strip. setNavigationAdapter builds one tab view per adapter item
 * inside a single LinearLayout, and skipTo marks one tab selected and scrolls it into view. A tab
 * click runs skipTo for its position, then reports the adapter item and position to the listener,
 * so the listener must be set before any tab is clicked.
 */
package net.dravator.horizontalControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 可横向滑动的分类标签条，选中的标签显示为选中样式。
 */
public class HorizontalSlidingControl extends HorizontalScrollView
{

    public interface onSelectorNavigationListener
    {
        void selector(Object navigation, int position);
    }

    private LinearLayout tabs;

    private onSelectorNavigationListener onSelectorNavigationListener;

    public HorizontalSlidingControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        tabs = new LinearLayout(context);
        // HorizontalScrollView takes one direct child, so every tab goes into this LinearLayout
        // and not into the scroll view itself.
        addView(tabs);
    }

    public void setOnSelectorNavigationListener(onSelectorNavigationListener listener)
    {
        this.onSelectorNavigationListener = listener;
    }

    public void setNavigationAdapter(final NavigationAdapter navigationAdapter)
    {
        // Clearing first makes a second call replace the tabs instead of appending to them.
        tabs.removeAllViews();
        for (int i = 0; i < navigationAdapter.getCount(); i++)
        {
            // Copied into a final local so each click listener keeps its own index, not the loop
            // counter.
            final int position = i;
            View tab = navigationAdapter.getView(i, null, tabs);
            tab.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    skipTo(position);
                    onSelectorNavigationListener.selector(navigationAdapter.getItem(position), position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Selects the first tab. With zero items the loop in skipTo does nothing and no scroll
        // happens.
        skipTo(0);
    }

    /**
     * 选中第 position 个标签并滚到它。
     */
    public void skipTo(int position)
    {
        for (int i = 0; i < tabs.getChildCount(); i++)
        {
            tabs.getChildAt(i).setSelected(i == position);
        }
        // A position past the end, such as 5 with 5 tabs, only clears every tab's selection and
        // does not scroll.
        if (position < tabs.getChildCount())
        {
            smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
        }
    }
}
