/*
 * Holds the category items and hands the same list object to TvItemTabAdapter through addTab;
 * getNavs returns that list, not a copy.
 */
package net.dravator.horizontalControl;

import android.content.Context;

import java.util.List;

import net.dravator.temp.adapter.TvItemTabAdapter;

/**
 * 分类标题的数据，由 TvItemTabAdapter 画成标签。
 */
public class NavigationAdapter extends TvItemTabAdapter
{
    private List navs;

    public NavigationAdapter(Context context)
    {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public void setNavs(List navs)
    {
        this.navs = navs;
        addTab(navs);
    }

    public List getNavs()
    {
        return navs;
    }
}
