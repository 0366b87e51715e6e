/*
 * Stand-in for the outside list adapter library (com.ab), which no registry serves: only the members
 * that the app calls. Each row is the layout `resource`; field columnName[i] of the item, read by
 * reflection on `cla`, goes into view resId[i] (text for a TextView, the image callback for an
 * ImageView), then the ViewBinder is called once for each view of the row that has an id.
 */
package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PowerAdapter<T> extends BaseAdapter
{

    public interface ViewBinder
    {
        void binderViewValue(View row, View view, int position);
    }

    public interface IAdapterLoadNetWorkImgCallBack
    {
        void loadImgCallBack(String imagePath, ImageView imageView, int position);
    }

    private final LayoutInflater inflater;
    private final int resource;
    private final int[] resId;
    private final Class<?> cla;
    private final String[] columnName;
    private final List<T> items = new ArrayList<T>();
    private ViewBinder viewBinder;
    private IAdapterLoadNetWorkImgCallBack imgCallBack;

    public PowerAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName)
    {
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.resId = resId;
        this.cla = cla;
        this.columnName = columnName;
    }

    public void setViewBinder(ViewBinder viewBinder)
    {
        this.viewBinder = viewBinder;
    }

    public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack imgCallBack)
    {
        this.imgCallBack = imgCallBack;
    }

    public void addAll(List<T> list, boolean notify)
    {
        items.addAll(list);
        if (notify)
        {
            notifyDataSetChanged();
        }
    }

    public void clear()
    {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public T getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        T item = getItem(position);
        for (int i = 0; i < resId.length; i++)
        {
            View view = row.findViewById(resId[i]);
            Object value = readField(item, columnName[i]);
            if (view instanceof TextView)
            {
                ((TextView) view).setText(value == null ? "" : String.valueOf(value));
            }
            else if (view instanceof ImageView && imgCallBack != null)
            {
                imgCallBack.loadImgCallBack(value == null ? null : String.valueOf(value), (ImageView) view, position);
            }
        }
        if (viewBinder != null)
        {
            bind(row, row, position);
        }
        return row;
    }

    private void bind(View row, View view, int position)
    {
        if (view.getId() != View.NO_ID)
        {
            viewBinder.binderViewValue(row, view, position);
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                bind(row, group.getChildAt(i), position);
            }
        }
    }

    private Object readField(Object item, String name)
    {
        try
        {
            Field field = cla.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(item);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
