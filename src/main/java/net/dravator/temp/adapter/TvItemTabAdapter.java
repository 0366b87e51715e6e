/*
 * Feeds tab labels to a list view from a list that may mix ShowLinkedModel and NewsModel items.
 * addTab swaps in the caller's list without notifying. getCount and getItem treat a missing list
 * as empty. getView reuses each row's single TextView and sets it to the item's title, picked by
 * the item's type.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.zsna.activity.R;

public class TvItemTabAdapter extends BaseAdapter
{

    private List<Object> alTabs;

    private LayoutInflater inflater;

    public TvItemTabAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    public void addTab(List<Object> alTabs)
    {
        // Keeps a reference to the caller's list and does not call notifyDataSetChanged, so the
        // caller has to do that after setting or changing it.
        this.alTabs = alTabs;
    }

    public int getCount()
    {
        return alTabs != null ? alTabs.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return alTabs != null ? alTabs.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.tv_item_tab, parent, false);
            viewHolder = new ViewHolder();
            // The inflated layout's root is used directly as the TextView, so tv_item_tab must
            // have a TextView as its root.
            viewHolder.txtItem = (TextView) convertView;
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Object navigation = alTabs.get(position);

        // Any element that is not a ShowLinkedModel is cast to NewsModel, so the list may hold
        // only these two types.
        if (navigation instanceof ShowLinkedModel)
        {
            ShowLinkedModel info = (ShowLinkedModel) navigation;
            viewHolder.txtItem.setText(info.getTitle());
        }
        else
        {
            NewsModel info = (NewsModel) navigation;

            viewHolder.txtItem.setText(info.getTitle());
        }

        return convertView;
    }

    static class ViewHolder
    {
        TextView txtItem;
    }

}
