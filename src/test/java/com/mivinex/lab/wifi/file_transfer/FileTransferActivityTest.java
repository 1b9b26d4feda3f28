/*
 * Opens the file transfer tab of MainActivity and drives its HTTP file server over the loopback
 * address. Each test starts with the tab's initializing dialog already dismissed. It ends by
 * stopping the transfer, so the next test can bind the same port. start() presses the button and
 * waits for the server, and get() and upload() talk to it. The tests check the browser pages,
 * downloads, uploads that share a name, a name that leaves the upload folder, and the case with no
 * network.
 */
package com.mivinex.lab.wifi.file_transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Environment;

import com.mivinex.lab.wifi.Host;
import com.mivinex.lab.wifi.MainActivity;
import com.shiof.wifienhance.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileTransferActivityTest {
	/**
	 * The port here must match the one the activity shows in ipText, which
	 * buttonStartsAndStopsTheServer checks as ":1234".
	 */
	private static final String SERVER = "http://127.0.0.1:1234";
	private FileTransferActivity activity;

	@Before
	public void openTab() throws Exception {
		// The storage state is set to mounted before the activity is built, so its initialization
		// sees usable storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// tab4Text is a static field of MainActivity, and clicking it makes the file transfer
		// activity the group's current activity.
		MainActivity.tab4Text.performClick();
		activity = (FileTransferActivity) main.getLocalActivityManager().getCurrentActivity();
		final ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("initializing...", shadowOf(dialog).getTitle().toString());
		// Initialization runs off the main thread. The test waits, with a limit of 10, until the
		// progress dialog closes, because the files it prepares are needed by the tests.
		Host.until(() -> !dialog.isShowing(), 10);
	}

	@After
	public void stopServer() {
		// Runs after every test, even when the server never started, so no server is left holding
		// port 1234.
		activity.stopTransfer();
	}

	private void start() throws Exception {
		activity.transferButton.performClick();
		// The server field is set asynchronously after the click, so the test polls for it. It
		// then idles the main looper so the UI updates posted by the activity are applied before
		// any assertions.
		Host.until(() -> activity.fileServer != null, 10);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void buttonStartsAndStopsTheServer() throws Exception {
		assertTrue(new File(FilePaths.INDEX_HTML).isFile());
		assertTrue(new File(FilePaths.VIEW_HTML).isFile());
		start();
		assertTrue(activity.fileServer.isAlive());
		assertTrue(activity.transferButton.isSelected());
		assertEquals(activity.getString(R.string.file_transfer_info), activity.infoText.getText().toString());
		assertEquals("http://" + NetworkState.getLocalIpAddress() + ":1234", activity.ipText.getText().toString());

		// The second click is what stops the server. The field keeps the stopped server, so
		// isAlive can be checked afterwards.
		activity.transferButton.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.fileServer.isAlive());
		assertFalse(activity.transferButton.isSelected());
		assertEquals("", activity.ipText.getText().toString());
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies in 4096-byte chunks until read returns -1 at end of stream, then closes the
		// stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static String get(String path) throws Exception {
		return new String(read(new URL(SERVER + path).openStream()), "UTF-8");
	}

	/** Posts the page's upload form with one file per name and content pair; returns the status. */
	private static int upload(String... namesAndContents) throws Exception {
		// Builds a multipart body by hand with the fixed boundary XyZ. Each name and content pair
		// becomes one part, all with the field name "file". For example, upload("a.txt", "x")
		// sends one part, then the closing --XyZ--. An odd argument count throws
		// ArrayIndexOutOfBoundsException at namesAndContents[i + 1].
		HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + "/upload").openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < namesAndContents.length; i += 2) {
			body.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
					.append(namesAndContents[i]).append("\"\r\nContent-Type: text/plain\r\n\r\n")
					.append(namesAndContents[i + 1]).append("\r\n");
		}
		body.append("--XyZ--\r\n");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// Reading the response code sends the request and waits for the server's reply.
		return conn.getResponseCode();
	}

	@Test
	public void browserListsDownloadsAndUploads() throws Exception {
		File docs = new File(activity.rootDir, "docs");
		docs.mkdirs();
		byte[] data = new byte[5000];
		// A fixed seed gives the same 5000 bytes on every run, and the downloaded copy is compared
		// byte for byte with them.
		new Random(1).nextBytes(data);
		FileOutputStream out = new FileOutputStream(new File(docs, "a.bin"));
		out.write(data);
		out.close();
		start();

		assertTrue(get("/").contains("multipart/form-data"));
		assertTrue(get("/view?path=/").contains("docs/</a>"));
		// The download link in the listing is encoded by the server, so the test takes its exact
		// href from the docs page instead of building it.
		Matcher link = Pattern.compile("href=\"(/download[^\"]+)\">a.bin<").matcher(get("/view?path=/docs"));
		assertTrue(link.find());
		assertArrayEquals(data, read(new URL(SERVER + link.group(1)).openStream()));

		// Two parts carry the same name, and both must be kept. The loop expects the file named
		// exactly note.txt to hold "one", so the first upload keeps the name and the second gets a
		// suffix of underscore and digits.
		assertEquals(200, upload("note.txt", "one", "note.txt", "two"));
		File[] saved = new File(FilePaths.UPLOAD_DIR).listFiles();
		assertEquals(2, saved.length);
		for (File file : saved) {
			String text = new String(read(new java.io.FileInputStream(file)), "UTF-8");
			assertEquals(file.getName().equals("note.txt") ? "one" : "two", text);
			assertTrue(file.getName().matches("note(_\\d+)?\\.txt"));
		}

		// A name that climbs out with ../ must get 403. No file may be written under either the
		// upload folder or its parent folder.
		assertEquals(403, upload("../../evil.txt", "x"));
		assertFalse(new File(FilePaths.AIRCABLE_DIR, "evil.txt").exists());
		assertFalse(new File(FilePaths.UPLOAD_DIR, "evil.txt").exists());
	}

	/**
	 * Replaces the app's own NetworkState check, so the server refuses to start even if the host
	 * machine has an address.
	 */
	@Implements(value = NetworkState.class, isInAndroidSdk = false)
	public static class NoLocalNetwork {
		@Implementation
		protected static boolean hasLocalNetwork() {
			return false;
		}
	}

	@Test
	@Config(instrumentedPackages = "com.mivinex.lab.wifi.file_transfer", shadows = NoLocalNetwork.class)
	public void withoutNetworkNothingStarts() throws Exception {
		Host.noNetwork();
		activity.transferButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Please connect to WIFI", ShadowToast.getTextOfLatestToast());
		// Nothing may start: the flag, the server field and the button state all stay at their
		// initial values.
		assertFalse(activity.transferRunning);
		assertNull(activity.fileServer);
		assertFalse(activity.transferButton.isSelected());
	}
}
