/*
 * Binds ImgModel items into PowerAdapter rows. The constructor registers an image callback that
 * hands each path to ImageLoaderUtil. It also registers a view binder that sets, on the button
 * with id ibtnLvyou, a listener holding that position's item. On click the listener puts the
 * item's id, as a string, and its title into a Bundle under themeId and title. It then passes that
 * Bundle, with SubjectPhotoBrowserActivity.class and the view's context, to
 * SubjectPhotoBrowserActivity.launcher.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zsna.activity.R;

public class SubjectAdapter extends PowerAdapter<ImgModel>
{

    public SubjectAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName)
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
                                               case R.id.ibtnLvyou:
                                                   ImgModel imgModel = SubjectAdapter.this.getItem(position);
                                                   // Set on every bind so a recycled button points at
                                                   // the current item, not the one it showed before.
                                                   view.setOnClickListener(new ItemClick(imgModel));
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
                                                      // Every path, empty or not, goes to ImageLoaderUtil;
                                                      // the view is never hidden here.
                                                      ImageLoaderUtil.display(imageView, imagePath);
                                                  }
                                              };

    public class ItemClick implements View.OnClickListener
    {
        ImgModel imgModel;

        public ItemClick(ImgModel imgModel)
        {
            this.imgModel = imgModel;
        }

        @Override
        public void onClick(View v)
        {
            Bundle bundle = new Bundle();
            // Concatenating with an empty string turns the id, whatever its type, into a string so
            // it can be stored with putString.
            bundle.putString("themeId", imgModel.getId() + "");
            bundle.putString("title", imgModel.getTitle());
            SubjectPhotoBrowserActivity.launcher(v.getContext(), SubjectPhotoBrowserActivity.class, bundle);
        }
    }
}
