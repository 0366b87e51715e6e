/*
 * Binds opinion entries into PowerAdapter rows with one view binder, registered in the
 * constructor, that writes each item's title behind a fixed prefix into the row's title text view;
 * views with other ids are left as they are.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.bean.OpinionModel;
import net.dravator.zsna.activity.R;

public class OpinionModleAdapter extends PowerAdapter<OpinionModel>
{

    public OpinionModleAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName)
    {
        super(context, resource, resId, cla, columnName);
        setViewBinder(viewBinder);
    }

    PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder()
                                       {

                                           public void binderViewValue(View row, View view, int position)
                                           {
                                               switch (view.getId())
                                               {
                                               case R.id.tvNewsTxt:
                                                   OpinionModel opinionMode = OpinionModleAdapter.this
                                                           .getItem(position);
                                                   ((TextView) view.findViewById(R.id.tvNewsTxt)).setText("提问："
                                                           + opinionMode.getTitle());
                                                   break;
                                               }
                                           }

                                       };
}
