/*
 * PowerAdapter for VideoModel rows, with the layout, view ids, bean class and field names chosen
 * by the caller. Its network images are loaded through ImageLoaderUtil.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.help.ImageLoaderUtil;

public class VideoAdapter extends PowerAdapter<VideoModel>
{

    public VideoAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName)
    {
        super(context, resource, resId, cla, columnName);
        setAdapterLoadNetWorkImgCallBack(new IAdapterLoadNetWorkImgCallBack()
        {

            @Override
            public void loadImgCallBack(String imagePath, ImageView imageView, int position)
            {
                ImageLoaderUtil.display(imageView, imagePath);
            }
        });
    }
}
