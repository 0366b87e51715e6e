/*
 * Binds news items into picture-list rows built by PowerAdapter. The constructor registers an
 * image callback that passes every image path straight to ImageLoaderUtil. It also registers a
 * view binder that attaches a click listener to the row's button with id ibtnClickActivity. That
 * listener captures the item for the row's position. On click it passes the item, with the clicked
 * view's context, to TemplateTypes.skipToDetail.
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

public class PicListAdapter extends PowerAdapter<NewsModel>
{

    public PicListAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName)
    {
        super(context, resource, resId, cla, columnName);
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
        setViewBinder(viewBinder);
    }

    PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder()
                                       {

                                           public void binderViewValue(View row, View view, int position)
                                           {
                                               switch (view.getId())
                                               {
                                               case R.id.ibtnClickActivity:
                                                   NewsModel newsModel = PicListAdapter.this.getItem(position);
                                                   // A new listener is set on each bind, replacing the
                                                   // one from the row's earlier item, so a recycled
                                                   // button acts on the item now at this position.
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

                                                      // An empty or null path does not hide the view here;
                                                      // it is passed on unchanged and the view's
                                                      // visibility is never touched.
                                                      ImageLoaderUtil.display(imageView, imagePath);

                                                  }
                                              };

    /**
     * Holds the item captured at bind time, so the click uses that item rather than looking up a
     * position later.
     */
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
            TemplateTypes.skipToDetail(v.getContext(), newsModel);
        }
    }
}
