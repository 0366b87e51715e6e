/*
 * Binds opinion replies into PowerAdapter rows through a view binder registered in the
 * constructor. For each row the binder switches on the child view's id. It hides or shows the
 * reply block by whether reply content exists. It also writes the answer content, behind a fixed
 * prefix, into the question text view. Views with other ids are left alone.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.temp.bean.OpinionReply;
import net.dravator.zsna.activity.R;

public class OpinionDetailAdapter extends PowerAdapter<OpinionReply>
{

    public OpinionDetailAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName)
    {
        super(context, resource, resId, cla, columnName);
        // The binder field is initialized before this constructor body runs, so it is non-null
        // when registered.
        setViewBinder(viewBinder);
    }

    PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder()
                                       {

                                           public void binderViewValue(View row, View view, int position)
                                           {
                                               // Dispatches on the id of the child view being
                                               // bound; the row argument is not used.
                                               switch (view.getId())
                                               {
                                               case R.id.llReply:
                                                   OpinionReply opinion = OpinionDetailAdapter.this.getItem(position);
                                                   // The reply block is hidden when the reply content
                                                   // is null or empty, and shown again otherwise, since a
                                                   // recycled row may have hidden it.
                                                   ((LinearLayout) view.findViewById(R.id.llReply))
                                                           .setVisibility(TextUtils.isEmpty(opinion.getReplyContent())
                                                                   ? View.GONE : View.VISIBLE);
                                                   break;
                                               // The text is built by string concatenation, so a
                                               // null answer content appears as the word null after
                                               // the prefix.
                                               case R.id.tvAsk:
                                                   OpinionReply opinionMode = OpinionDetailAdapter.this
                                                           .getItem(position);
                                                   ((TextView) view.findViewById(R.id.tvAsk)).setText("提问："
                                                           + opinionMode.getAnswerContent());
                                                   break;
                                               }
                                           }

                                       };
}
