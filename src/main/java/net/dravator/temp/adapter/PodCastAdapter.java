/*
 * Shows a flat list of image items two per row: row n draws item 2n on the left and item 2n+1 on
 * the right, so getCount is the item count divided by two, rounded up. setList appends items and
 * clear drops them, and each can notify the list view. getView inflates or reuses a row, clears
 * its old images, fills both halves, and hides the right half on a last row that holds only one
 * item. Each half's button forwards its item to the callback set through setOnItemClickCallBack,
 * and stored items are cast to ImgModel when drawn.
 */
package net.dravator.temp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.help.ImageLoaderUtil;
import net.dravator.zsna.activity.R;

public class PodCastAdapter<T> extends BaseAdapter
{
    private LayoutInflater inflater = null;
    /**
     * Built here and never reassigned; getView casts each element to ImgModel, so every element
     * added must be one.
     */
    private List<T> alObjects = new LinkedList<T>();
    /**
     * Items per row; getCount and getView both derive their indexes from it.
     */
    private static final int COLUMNSIZE = 2;

    private IOnItemClickCallBack onItemClickCallBack;

    public PodCastAdapter(Activity context)
    {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces; when boo is false the caller has to call notifyDataSetChanged
     * itself before the list view sees the new items.
     */
    public void setList(ArrayList<T> alObjects, boolean boo)
    {
        this.alObjects.addAll(alObjects);
        if (boo)
        {
            this.notifyDataSetChanged();
        }
    }

    public void clear()
    {
        alObjects.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.podcast_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivLeftItemImg = (ImageView) convertView.findViewById(R.id.ivLeftItemImg);
            viewHolder.txtLeftTitle = (TextView) convertView.findViewById(R.id.txtLeftTitle);
            viewHolder.rlLeftLayout = (RelativeLayout) convertView.findViewById(R.id.rlLeftLayout);
            viewHolder.ibtnLeft = (ImageButton) convertView.findViewById(R.id.ibtnLeft);
            viewHolder.ivRightItemImg = (ImageView) convertView.findViewById(R.id.ivRightItemImg);
            viewHolder.txtRightTitle = (TextView) convertView.findViewById(R.id.txtRightTitle);
            viewHolder.rlRightLayout = (RelativeLayout) convertView.findViewById(R.id.rlRightLayout);
            viewHolder.ibtnRight = (ImageButton) convertView.findViewById(R.id.ibtnRight);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
            // Clears both images of the reused row before the new paths are handed to
            // ImageLoaderUtil, so the previous pair's pictures are not left in place.
            resetView(viewHolder);
        }

        // Reset to visible first, since a recycled row may come from a last row whose right half
        // was made invisible.
        viewHolder.rlRightLayout.setVisibility(View.VISIBLE);
        // Index of the left item in the flat list; for example row 3 starts at item 6.
        int beforePosition = position * COLUMNSIZE;

        ImgModel beforeImgModel = (ImgModel) alObjects.get(beforePosition);
        String beforeImagePath = beforeImgModel.getImgUrl();
        ImageLoaderUtil.display(viewHolder.ivLeftItemImg, beforeImagePath);
        viewHolder.txtLeftTitle.setText(beforeImgModel.getTitle());
        viewHolder.ibtnLeft.setOnClickListener(new ItemClickListener(beforeImgModel));

        // Only the last row can be short: with 5 items getCount is 3, the last row's left index is
        // 4 and 5 % 2 = 1, so the right half is hidden; with 6 items the last row draws items 4
        // and 5.
        if (position == getCount() - 1)
        {
            if (alObjects.size() % COLUMNSIZE == 0)
            {
                viewHolder.rlRightLayout.setVisibility(View.VISIBLE);
                int afterPosition = beforePosition + 1;
                fillRightView(afterPosition, viewHolder);
            }
            else
            {
                // INVISIBLE rather than GONE keeps the right slot's space in the layout.
                viewHolder.rlRightLayout.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            int afterPosition = beforePosition + 1;
            fillRightView(afterPosition, viewHolder);
        }
        return convertView;
    }

    /**
     * position here is an index into the flat list, not a row position; getView passes the left
     * index plus one.
     */
    public void fillRightView(int position, ViewHolder viewHolder)
    {
        ImgModel afterImgModel = (ImgModel) alObjects.get(position);
        String afterImagePath = afterImgModel.getImgUrl();
        viewHolder.txtRightTitle.setText(afterImgModel.getTitle());
        ImageLoaderUtil.display(viewHolder.ivRightItemImg, afterImagePath);
        viewHolder.ibtnRight.setOnClickListener(new ItemClickListener(afterImgModel));
    }

    /** 重置view **/
    public void resetView(ViewHolder viewHolder)
    {
        if (viewHolder != null)
        {
            viewHolder.ivLeftItemImg.setImageDrawable(null);
            viewHolder.ivRightItemImg.setImageDrawable(null);
        }
    }

    @Override
    public int getCount()
    {
        int i = 0;

        if (alObjects == null)
        {
            i = 0;
        }
        else
        {
            int size = alObjects.size();
            // Rounds up: 5 items give 2 + 1 = 3 rows, 4 items give exactly 2.
            if (size % COLUMNSIZE == 0)
            {
                i = size / COLUMNSIZE;
            }
            else
            {
                i = (size / COLUMNSIZE) + 1;
            }
        }
        return i;
    }

    @Override
    public T getItem(int position)
    {
        return alObjects.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    static class ViewHolder
    {
        ImageView ivLeftItemImg;
        ImageView ivRightItemImg;
        TextView txtLeftTitle;
        TextView txtRightTitle;
        RelativeLayout rlLeftLayout;
        RelativeLayout rlRightLayout;
        ImageButton ibtnLeft;
        ImageButton ibtnRight;
    }

    /**
     * Captures one item per button at bind time; on click it forwards that item to the callback
     * given to setOnItemClickCallBack, which has to be set before any click.
     */
    public class ItemClickListener implements View.OnClickListener
    {
        public ItemClickListener(ImgModel imgModel)
        {
            this.imgModel = imgModel;
        }

        public ImgModel imgModel;

        @Override
        public void onClick(View v)
        {
            onItemClickCallBack.onItemclickCallBack(imgModel);
        }

    }

    public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack)
    {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    /**
     * 
     * 回调接口
     * 
     */
    public interface IOnItemClickCallBack
    {
        public void onItemclickCallBack(ImgModel imgModel);
    }
}
