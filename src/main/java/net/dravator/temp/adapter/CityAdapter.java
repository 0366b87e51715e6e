/*
 * Row adapter for ShowLinkedModel items. The fields imgUrl and title feed the views ivNewsImg and
 * tvNewsTxt in matching order, and network images go through ImageLoaderUtil.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zsna.activity.R;

/**
 * 旅游列表：栏目行（图片、标题、打开按钮）。
 */
public class CityAdapter extends SimpleConverAdapter
{

    public CityAdapter(Context context)
    {
        super(context, R.layout.pic_item_layout, new int[] { R.id.ivNewsImg, R.id.tvNewsTxt }, ShowLinkedModel.class,
                new String[] { "imgUrl", "title" });
        setAdapterLoadNetWorkImgCallBack(new IAdapterLoadNetWorkImgCallBack()
        {

            @Override
            public void loadImgCallBack(String imagePath, ImageView imageView, int position)
            {
                ImageLoaderUtil.display(imageView, imagePath);
            }
        });
    }

    /**
     * Appends rows; the notify flag is handed to addAll unchanged.
     */
    public void addList(List<ShowLinkedModel> list, boolean notify)
    {
        addAll(list, notify);
    }
}
