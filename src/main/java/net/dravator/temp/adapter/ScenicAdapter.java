/*
 * Binds news items into PowerAdapter rows. The constructor registers an image callback that hands
 * each image path to ImageLoaderUtil unchanged. It also registers a view binder that acts on the
 * row's button with id ibtnLvyou. There it sets a click listener holding the item at that
 * position. A click passes the clicked view's context and that item to TemplateTypes.skipToDetail.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zsna.activity.R;

public class ScenicAdapter extends PowerAdapter<NewsModel>
{

    public ScenicAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName)
    {
        super(context, resource, resId, cla, columnName);
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
        // Both callbacks are instance fields whose initializers run after super() returns and
        // before this body, so they are non-null here.
        setViewBinder(viewBinder);
    }

    PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder()
                                       {

                                           public void binderViewValue(View row, View view, int position)
                                           {
                                               switch (view.getId())
                                               {
                                               case R.id.ibtnLvyou:
                                                   NewsModel newsModel = ScenicAdapter.this.getItem(position);
                                                   // Rebinding replaces any listener left on a recycled
                                                   // button, so each click matches the row's current
                                                   // item.
                                                   view.setOnClickListener(new ItemClick(newsModel));
                                                   break;
                                               }
                                           }

                                       };

    PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new PowerAdapter.IAdapterLoadNetWorkImgCallBack()
                                              {

                                                  @Override
                                                  public void loadImgCallBack(String imagePath, ImageView imageView,
                                                          int position)
                                                  {
                                                      // Null or empty paths are not filtered here, and the
                                                      // view's visibility is not changed.
                                                      ImageLoaderUtil.display(imageView, imagePath);
                                                  }
                                              };

    public class ItemClick implements View.OnClickListener
    {
        NewsModel newsModel;

        public ItemClick(NewsModel newsModel)
        {
            this.newsModel = newsModel;
        }

        @Override
        public void onClick(View v)
        {
            // Takes the context from the clicked view, so the adapter stores no context of its
            // own.
            TemplateTypes.skipToDetail(v.getContext(), newsModel);
        }
    }
}
