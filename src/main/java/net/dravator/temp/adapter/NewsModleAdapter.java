/*
 * Binds news items into list rows built by PowerAdapter. The constructor registers two callbacks.
 * The first is a view binder. It picks the view by its id and then does one of three things: it
 * shows or hides the summary, it sets the title's line count from whether a summary exists, or it
 * toggles the play icon by news type. The second callback handles images: it hides the image view
 * when the path is empty and otherwise hands the path to ImageLoaderUtil. The binder reads each
 * item through getItem(position), so the adapter's list must hold that position when a row is
 * bound.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zsna.activity.R;

/**
 * 
 * 新闻adapter类
 * 
 */
public class NewsModleAdapter extends PowerAdapter<NewsModel>
{

    private Context context;

    public NewsModleAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName)
    {
        super(context, resource, resId, cla, columnName);
        this.context = context;
        // Both callbacks are instance fields, so their initializers have already run by the time
        // the constructor body runs after super() returns; registering them here gives
        // PowerAdapter non-null callbacks.
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
        setViewBinder(viewBinder);
    }

    /**
     * Receives a row, one of its child views and the row's position; only the three ids below are
     * handled, and a view with any other id falls through the switch unchanged.
     */
    PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder()
                                       {
                                           public void binderViewValue(View row, View view, int position)
                                           {
                                               switch (view.getId())
                                               {
                                               case R.id.tvNewssummary:
                                                   NewsModel item = NewsModleAdapter.this.getItem(position);
                                                   // The view already carries this id, so findViewById
                                                   // on it returns the view itself and the cast only
                                                   // gives TextView access.
                                                   TextView description = (TextView) view.findViewById(R.id.tvNewssummary);
                                                   // A null or empty summary collapses the view with
                                                   // GONE so it takes no space; the VISIBLE branch is
                                                   // needed because a recycled row may still carry GONE
                                                   // from an earlier item.
                                                   if (!TextUtils.isEmpty(item.getDescription()))
                                                   {
                                                       description.setVisibility(View.VISIBLE);
                                                       description.setText(item.getDescription());
                                                   }
                                                   else
                                                   {
                                                       description.setVisibility(View.GONE);
                                                   }
                                                   break;
                                               case R.id.tvNewsTxt:
                                                   NewsModel itemt = NewsModleAdapter.this.getItem(position);
                                                   TextView title = (TextView) view.findViewById(R.id.tvNewsTxt);
                                                   // The title's line count depends on the summary, not
                                                   // on the title: with a summary present the title
                                                   // keeps one line, without one it gets two.
                                                   if (!TextUtils.isEmpty(itemt.getDescription()))
                                                   {
                                                       title.setSingleLine(true);
                                                   }
                                                   else
                                                   {
                                                       // Single-line mode is turned off first and the
                                                       // height is then fixed at exactly two lines;
                                                       // otherwise a row recycled from an item that had a
                                                       // summary would stay single-line.
                                                       title.setSingleLine(false);
                                                       title.setLines(2);
                                                   }
                                                   break;
                                               case R.id.videoPlay:
                                                   NewsModel model = NewsModleAdapter.this.getItem(position);
                                                   ImageView videoPlay = (ImageView) view.findViewById(R.id.videoPlay);
                                                   // 100002: video news
                                                   if (model.getNewsType() == 100002)
                                                   {
                                                       videoPlay.setVisibility(View.VISIBLE);
                                                   }
                                                   else
                                                   {
                                                       videoPlay.setVisibility(View.GONE);
                                                   }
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
                                                      // TextUtils.isEmpty treats both null and "" as
                                                      // empty, so either hides the image; a non-empty path
                                                      // shows it again, since a recycled row may have it
                                                      // GONE.
                                                      if (TextUtils.isEmpty(imagePath))
                                                      {
                                                          imageView.setVisibility(View.GONE);
                                                      }
                                                      else
                                                      {
                                                          imageView.setVisibility(View.VISIBLE);
                                                          ImageLoaderUtil.display(imageView, imagePath);
                                                      }
                                                  }
                                              };

}
