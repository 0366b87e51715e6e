package net.dravator.temp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.concurrent.Callable;

/** Starts stubs/server.js on port 8089 unless something listens there, and waits for the app's tasks. */
public final class StubServer {

	public static void start() throws Exception {
		if (listening()) {
			return;
		}
		final Process node = new ProcessBuilder("node", "stubs/server.js").redirectErrorStream(true)
				.redirectOutput(new File("target/stub-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(node::destroy));
		for (int i = 0; i < 100 && !listening(); i++) {
			Thread.sleep(50);
		}
	}

	private static boolean listening() {
		try (Socket socket = new Socket("127.0.0.1", 8089)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds (background requests finish on real threads). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("condition not reached", condition.call());
	}
}
