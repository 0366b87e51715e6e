/*
 * Menu list that hands one list to TvItemTabAdapter through addTab at construction. clear and
 * addList change that same list object rather than passing a new one.
 */
package net.dravator.temp.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单格子：每项显示栏目标题。
 */
public class LeftMenuAdapter extends TvItemTabAdapter
{
    private List<Object> items = new ArrayList<Object>();

    public LeftMenuAdapter(Context context)
    {
        super(context);
        addTab(items);
    }

    public void clear()
    {
        items.clear();
    }

    public void addList(List<Object> list)
    {
        items.addAll(list);
    }
}
