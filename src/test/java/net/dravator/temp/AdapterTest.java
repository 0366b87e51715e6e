/*
 * Exercises each list adapter through its public calls under Robolectric. Rows are built from JSON
 * parsed into beans. The tests then check what the row views show and, for rows with a button,
 * which activity a tap starts. An activity built in setup serves as the context and a FrameLayout
 * as the parent for getView, and started intents are read back from the activity's shadow. Several
 * tests pass an existing row back to getView as convertView, so they also check that values left
 * from an earlier item are reset.
 */
package net.dravator.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.dravator.temp.activity.CustomShootActivity;
import net.dravator.temp.activity.ShootUploadActivity;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.activity.TemplateActivity;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.adapter.OpinionDetailAdapter;
import net.dravator.temp.adapter.OpinionModleAdapter;
import net.dravator.temp.adapter.PicListAdapter;
import net.dravator.temp.adapter.PodCastAdapter;
import net.dravator.temp.adapter.ScenicAdapter;
import net.dravator.temp.adapter.SimpleConverAdapter;
import net.dravator.temp.adapter.SubjectAdapter;
import net.dravator.temp.adapter.ThemePhotoAdapter;
import net.dravator.temp.adapter.TvItemTabAdapter;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.OpinionModel;
import net.dravator.temp.bean.OpinionReply;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.zsna.activity.R;

/** The list adapters as public calls, on the row layouts in res/. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
	/**
	 * Two news items that differ on every field the news row reacts to. The first has a summary,
	 * an image, a link and newsType 100002; the second has an empty summary, an empty image, no
	 * link and newsType 100001. The JSON uses unquoted keys and single quotes, which the lenient
	 * org.json parser accepts.
	 */
	private static final String NEWS = "[{id:7,title:'A',description:'a',imgUrl:'http://localhost:8089/img/a.png',newsType:100002,"
			+ "link:'http://localhost:8089/page/news/7'},{id:8,title:'B',description:'',imgUrl:'',newsType:100001}]";
	private Activity activity;
	private FrameLayout parent;

	@Before
	public void host() {
		// The activity is taken through setup, so it is created and resumed before the adapters
		// use it as their context and start activities from it.
		activity = Robolectric.buildActivity(ShootUploadActivity.class).setup().get();
		parent = new FrameLayout(activity);
	}

	/**
	 * Converts each element of a JSON array with HttpRequestHelper.toBean and keeps array order;
	 * an empty array gives an empty list.
	 */
	static <T> List<T> beans(Class<T> cla, String json) throws Exception {
		JSONArray array = new JSONArray(json);
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			list.add(HttpRequestHelper.toBean(array.getJSONObject(i), cla));
		}
		return list;
	}

	/**
	 * Fails with a ClassCastException if the view with that id is not a TextView.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the button of row 0 and returns what it started. */
	Intent tap(ListAdapter adapter, int button) {
		// Builds row 0 without a convertView, so the adapter inflates a fresh row. If the click
		// started nothing, getNextStartedActivity returns null and the caller's assertions fail on
		// it.
		adapter.getView(0, null, parent).findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void newsRowsHideSummaryPlayIconAndImageByTheirRules() throws Exception {
		NewsModleAdapter adapter = new NewsModleAdapter(activity, R.layout.news_txt_item_layout, new int[] { R.id.ivNewsImg,
				R.id.tvNewsTxt, R.id.tvNewssummary }, NewsModel.class, new String[] { "imgUrl", "title", "description" });
		adapter.addAll(beans(NewsModel.class, NEWS), true);
		View row = adapter.getView(0, null, parent);
		assertEquals("a", text(row, R.id.tvNewssummary));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tvNewssummary).getVisibility());
		// A row with a summary limits the title to one line; the second item, without one, lets it
		// take two.
		assertEquals(1, ((TextView) row.findViewById(R.id.tvNewsTxt)).getMaxLines());
		assertEquals(View.VISIBLE, row.findViewById(R.id.videoPlay).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivNewsImg).getVisibility());

		// Handing the first row back must return the same view, so every visibility and max-lines
		// value checked below has to be reset from item A's values rather than left over.
		assertSame(row, adapter.getView(1, row, parent));
		assertEquals("B", text(row, R.id.tvNewsTxt));
		assertEquals(View.GONE, row.findViewById(R.id.tvNewssummary).getVisibility());
		assertEquals(2, ((TextView) row.findViewById(R.id.tvNewsTxt)).getMaxLines());
		assertEquals(View.GONE, row.findViewById(R.id.videoPlay).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.ivNewsImg).getVisibility());
	}

	@Test
	public void opinionRowsPrefixTheQuestionAndShowTheReplyOnlyWhenThereIsOne() throws Exception {
		OpinionModleAdapter opinions = new OpinionModleAdapter(activity, R.layout.news_txt_item_layout,
				new int[] { R.id.tvNewsTxt }, OpinionModel.class, new String[] { "title" });
		opinions.addAll(beans(OpinionModel.class, "[{title:'Why?'}]"), true);
		// The question prefix comes from the adapter; the bean's title is only "Why?".
		assertEquals("提问：Why?", text(opinions.getView(0, null, parent), R.id.tvNewsTxt));

		OpinionDetailAdapter details = new OpinionDetailAdapter(activity, R.layout.opinion_detail_item_layout, new int[] {
				R.id.tvAsk, R.id.tvReply }, OpinionReply.class, new String[] { "answerContent", "replyContent" });
		details.addAll(beans(OpinionReply.class, "[{answerContent:'Q1',replyContent:''},{answerContent:'Q2',replyContent:'R2'}]"),
				true);
		View row = details.getView(0, null, parent);
		assertEquals("提问：Q1", text(row, R.id.tvAsk));
		// An empty replyContent hides the whole reply block. Reusing the row for the second item
		// must show it again with R2.
		assertEquals(View.GONE, row.findViewById(R.id.llReply).getVisibility());
		details.getView(1, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.llReply).getVisibility());
		assertEquals("R2", text(row, R.id.tvReply));
	}

	@Test
	public void picAndScenicRowButtonsOpenTheNewsDetail() throws Exception {
		PicListAdapter pics = new PicListAdapter(activity, R.layout.pic_item_layout, new int[] { R.id.ivNewsImg, R.id.tvNewsTxt },
				NewsModel.class, new String[] { "imgUrl", "title" });
		ScenicAdapter scenic = new ScenicAdapter(activity, R.layout.scenic_item_layout, new int[] { R.id.ivNewsImg,
				R.id.tvNewsTxt }, NewsModel.class, new String[] { "imgUrl", "title" });
		pics.addAll(beans(NewsModel.class, NEWS), true);
		scenic.addAll(beans(NewsModel.class, NEWS), true);
		// Both adapters must build the same intent from the first news item: TemplateActivity, the
		// WAP template type, its link and its title.
		for (Intent detail : new Intent[] { tap(pics, R.id.ibtnClickActivity), tap(scenic, R.id.ibtnLvyou) }) {
			assertEquals(TemplateActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(TemplateTypes.WAP, detail.getIntExtra("type", 0));
			assertEquals("http://localhost:8089/page/news/7", detail.getStringExtra("link"));
			assertEquals("A", detail.getStringExtra("title"));
		}
	}

	@Test
	public void simpleConverRowButtonOpensTheTemplateOfItsShow() throws Exception {
		SimpleConverAdapter adapter = new SimpleConverAdapter(activity, R.layout.pic_item_layout, new int[] { R.id.tvNewsTxt },
				ShowLinkedModel.class, new String[] { "title" });
		// The id arrives as a JSON number but must travel in the intent as the string "4".
		adapter.addAll(beans(ShowLinkedModel.class, "[{id:4,title:'旅游',type:4}]"), true);
		Intent intent = tap(adapter, R.id.ibtnClickActivity);
		assertEquals(TemplateActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(TemplateTypes.LIST_WITH_ADV, intent.getIntExtra("type", 0));
		assertEquals("4", intent.getStringExtra("id"));
	}

	@Test
	public void subjectAndThemePhotoButtonsOpenTheirScreensWithIdAndTitle() throws Exception {
		SubjectAdapter subjects = new SubjectAdapter(activity, R.layout.scenic_item_layout, new int[] { R.id.ivNewsImg,
				R.id.tvNewsTxt }, ImgModel.class, new String[] { "imgUrl", "title" });
		subjects.addAll(beans(ImgModel.class, "[{id:42,title:'专题',imgUrl:'http://localhost:8089/img/s.png'}]"), true);
		Intent subject = tap(subjects, R.id.ibtnLvyou);
		assertEquals(SubjectPhotoBrowserActivity.class.getName(), subject.getComponent().getClassName());
		// Ids are passed as strings under different keys: themeId for the subject browser below,
		// id for the custom shoot screen.
		assertEquals("42", subject.getStringExtra("themeId"));
		assertEquals("专题", subject.getStringExtra("title"));

		ThemePhotoAdapter themes = new ThemePhotoAdapter(activity, R.layout.scenic_item_layout, new int[] { R.id.ivNewsImg,
				R.id.tvNewsTxt }, NewsModel.class, new String[] { "imgUrl", "title" });
		themes.addAll(beans(NewsModel.class, NEWS), true);
		Intent theme = tap(themes, R.id.ibtnLvyou);
		assertEquals(CustomShootActivity.class.getName(), theme.getComponent().getClassName());
		assertEquals("7", theme.getStringExtra("id"));
		assertEquals("A", theme.getStringExtra("title"));
	}

	@Test
	public void podCastShowsTwoItemsARowAndAnOddLastRowHidesItsRightHalf() throws Exception {
		// PodCastAdapter puts two items in each row, so three items give two rows: (P1, P2) and
		// (P3, empty).
		PodCastAdapter<ImgModel> adapter = new PodCastAdapter<ImgModel>(activity);
		adapter.setList(new ArrayList<ImgModel>(beans(ImgModel.class, "[{id:1,title:'P1'},{id:2,title:'P2'},{id:3,title:'P3'}]")),
				true);
		final List<ImgModel> clicked = new ArrayList<ImgModel>();
		// Records each item the callback receives, in click order.
		adapter.setOnItemClickCallBack(clicked::add);
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, parent);
		assertEquals("P3", text(row, R.id.txtLeftTitle));
		// The lone last item leaves the right half INVISIBLE rather than GONE, so that half still
		// takes up its space in the row.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.rlRightLayout).getVisibility());

		// Reusing the odd row for row 0 must make the right half visible again.
		adapter.getView(0, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rlRightLayout).getVisibility());
		assertEquals("P2", text(row, R.id.txtRightTitle));
		// Right is clicked before left, so the first recorded item is row 0's right item (id 2)
		// and the second is its left item (id 1).
		row.findViewById(R.id.ibtnRight).performClick();
		row.findViewById(R.id.ibtnLeft).performClick();
		assertEquals(2, clicked.get(0).getId());
		assertEquals(1, clicked.get(1).getId());
	}

	@Test
	public void tvItemTabsShowTheTitlesOfShowsAndNews() throws Exception {
		TvItemTabAdapter adapter = new TvItemTabAdapter(activity);
		// One tab list mixes ShowLinkedModel and NewsModel beans. The adapter must read the title
		// from either type, and each tab view is itself a TextView.
		List<Object> tabs = new ArrayList<Object>(beans(ShowLinkedModel.class, "[{title:'栏目'}]"));
		tabs.addAll(beans(NewsModel.class, "[{title:'新闻'}]"));
		adapter.addTab(tabs);
		assertEquals("栏目", ((TextView) adapter.getView(0, null, parent)).getText().toString());
		assertEquals("新闻", ((TextView) adapter.getView(1, null, parent)).getText().toString());
	}
}
