/*
 * Builds the home screen once under Robolectric against StubServer and prints what it shows
 * instead of asserting anything. The home list rows come first, with selected rows marked as
 * sections, followed by the side menu entries on one line.
 */
package net.dravator.temp;

import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.dravator.temp.activity.HomeActivity;
import net.dravator.zsna.activity.R;

/** The start command (see README): launches HomeActivity against the stub server and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ListView home = (ListView) activity.findViewById(R.id.listView);
		final Adapter menu = ((GridView) activity.findViewById(R.id.leftMenu)).getAdapter();
		// Waits until the home list holds more than its header and footer and the menu has at
		// least one entry, so both have been filled from the server's responses.
		StubServer.idleUntil(() -> home.getAdapter().getCount() > 2 && menu.getCount() > 0);
		System.out.println("== " + activity.getTitle() + " ==");
		System.out.println("Home (section rows in [ ]):");
		// Skips position 0 and the last position, which are the list's header and footer. A row
		// whose selected state is set is printed in brackets as a section title.
		for (int i = 1; i < home.getAdapter().getCount() - 1; i++) {
			TextView row = (TextView) home.getAdapter().getView(i, null, home);
			System.out.println(row.isSelected() ? "[" + row.getText() + "]" : "    " + row.getText());
		}
		System.out.print("Menu (swipe right):");
		for (int i = 0; i < menu.getCount(); i++) {
			System.out.print("  " + ((TextView) menu.getView(i, null, null)).getText());
		}
		System.out.println();
	}
}
