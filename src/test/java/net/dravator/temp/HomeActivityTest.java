package net.dravator.temp;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.dravator.temp.activity.HomeActivity;
import net.dravator.zsna.activity.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void homeListShowsSectionsAndTheirNews() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		StubServer.idleUntil(() -> list.getAdapter().getCount() > 2);
		// header + (3 sections, each followed by 3 news) + footer
		assertEquals(14, list.getAdapter().getCount());
		TextView section = (TextView) list.getAdapter().getView(1, null, list);
		assertEquals("要闻", section.getText().toString());
		assertEquals("要闻第1条", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
	}
}
