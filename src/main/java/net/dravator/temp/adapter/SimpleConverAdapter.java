/*
 * Binds ShowLinkedModel items into PowerAdapter rows with only a view binder registered. On the
 * view with id ibtnClickActivity the binder sets a listener that captures the item at that
 * position. A click passes the view's context, that item and the value 1 to
 * TemplateTypes.skipToTemplate.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.zsna.activity.R;

public class SimpleConverAdapter extends PowerAdapter<ShowLinkedModel>
{

    public SimpleConverAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName)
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
                                               case R.id.ibtnClickActivity:
                                                   ShowLinkedModel showLinkedModel = SimpleConverAdapter.this
                                                           .getItem(position);
                                                   // A fresh listener per bind replaces the one from a
                                                   // recycled row's former item.
                                                   view.setOnClickListener(new ItemClick(showLinkedModel));
                                                   break;
                                               }
                                           }

                                       };

    public class ItemClick implements View.OnClickListener
    {

        ShowLinkedModel showModel;

        public ItemClick(ShowLinkedModel showModel)
        {
            this.showModel = showModel;
        }

        @Override
        public void onClick(View v)
        {
            // The third argument is the constant 1 for every item.
            TemplateTypes.skipToTemplate(v.getContext(), showModel, 1);
        }

    }
}
