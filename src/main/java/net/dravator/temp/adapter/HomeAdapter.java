/*
 * Home list rows drawn by LeftMenuAdapter. ShowLinkedModel items are module headings shown as
 * selected, and all other items are NewsModel entries. A heading tap tells HomeActivity to switch
 * content; a news tap opens its detail page through TemplateTypes.
 */
package net.dravator.temp.adapter;

import android.view.View;
import android.view.ViewGroup;

import net.dravator.temp.activity.HomeActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;

/**
 * 首页列表（与菜单一样是可清空、追加的标题列表）：模块标题行（选中样式）和它的新闻行。点模块切换到该模块，点新闻打开详情。
 */
public class HomeAdapter extends LeftMenuAdapter
{
    private HomeActivity homeActivity;

    public HomeAdapter(HomeActivity homeActivity)
    {
        super(homeActivity);
        this.homeActivity = homeActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        final Object item = getItem(position);
        // Set on every bind, true or false, so a view passed back in as convertView does not keep
        // a heading's selected state.
        view.setSelected(item instanceof ShowLinkedModel);
        view.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (item instanceof ShowLinkedModel)
                {
                    homeActivity.onItemChange((ShowLinkedModel) item);
                }
                else
                {
                    // Any item that is not a ShowLinkedModel is cast to NewsModel, so the list
                    // must hold only these two types.
                    TemplateTypes.skipToDetail(v.getContext(), (NewsModel) item);
                }
            }
        });
        return view;
    }
}
