/*
 * Exercises the com.core library calls against an HTTP server of the test itself on a free
 * loopback port, started before and stopped after each test. The server counts requests, answers
 * by path (404 for /missing, a body cut short for /cut, the served bytes otherwise) and records
 * upload parts by their _state header. Each test starts a call, runs the main looper with
 * Screens.waitFor until the callback or handler result arrives, then checks both that result and
 * what the server saw.
 */
package com.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.core.newcom.AsyncFileDownLoader;
import com.core.newcom.AsyncImageLoader;
import com.core.newcom.DataBind;
import com.core.newcom.FileUpLoader;
import com.core.newcom.Task;
import com.example.communityservice.Screens;
import com.sun.net.httpserver.HttpServer;
import com.talviro.entity.CommunityEntity;
import com.talviro.entity.DistrictEntity;
import com.talviro.entity.NeighboursHelpEntity;
import com.talviro.entity.ThenEntity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The com.core library calls, against a small HTTP server of this test on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CoreCallsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private String base;
	/**
	 * Bytes a request without _state gets back; each test that expects a body sets it first.
	 */
	private byte[] served;
	/**
	 * Counts every request, so a test can prove a cached file or image was not fetched again.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	/** Upload parts by _state, and the _filename they came with. */
	private final Map<Integer, byte[]> parts = new TreeMap<Integer, byte[]>();
	/**
	 * The _filename header of each upload request, in arrival order.
	 */
	private final List<String> names = new ArrayList<String>();
	/** Part 1 is answered only once this is down (or after 5 s); the main looper must stay free meanwhile. */
	private CountDownLatch firstPart = new CountDownLatch(0);
	/** How many parts the server had when the owner's handler heard of the end of an upload. */
	private int partsAtEnd;

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system choose a free port; base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			byte[] body = ex.getRequestBody().readAllBytes();
			String state = ex.getRequestHeaders().getFirst("_state");
			// Holds part 1 until firstPart is counted down, at most 5 s; the latch starts at zero,
			// so outside upload() nothing waits.
			if ("1".equals(state)) try {
				firstPart.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Only requests with _state count as upload parts; the lock is shared with the test
			// thread and the owner's handler, which read parts while the server thread writes
			// them.
			if (state != null) synchronized (parts) {
				parts.put(Integer.valueOf(state), body);
				names.add(ex.getRequestHeaders().getFirst("_filename"));
			}
			byte[] out = state != null ? "ok\n".getBytes() : served;
			// A 404 sends no body; /cut announces twice the body length but writes it once, so the
			// client sees the stream end early.
			if (ex.getRequestURI().getPath().startsWith("/missing")) ex.sendResponseHeaders(404, -1);
			else if (ex.getRequestURI().getPath().startsWith("/cut")) { ex.sendResponseHeaders(200, out.length * 2); ex.getResponseBody().write(out); }
			else { ex.sendResponseHeaders(200, out.length); ex.getResponseBody().write(out); }
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Two records that differ only in Title.
	 */
	private static List<ThenEntity> entities() {
		ThenEntity a = new ThenEntity(), b = new ThenEntity();
		a.Title = "开锁";
		b.Title = "快递";
		return Arrays.asList(a, b);
	}

	@Test
	public void bindListMakesRowsWithExtraColumnsAndIndex() {
		// Each row holds the entity's fields plus the comma-separated extra columns with the
		// values at the same positions, and Index counts rows from 1.
		List<HashMap<String, Object>> rows = DataBind.BindList(entities(), "Type,Flag", new Object[] { "锁", 7 });
		assertEquals(2, rows.size());
		assertEquals("快递", rows.get(1).get("Title"));
		assertEquals("锁", rows.get(1).get("Type"));
		assertEquals(7, rows.get(1).get("Flag"));
		assertEquals(1, rows.get(0).get("Index"));
		assertEquals(2, rows.get(1).get("Index"));
		assertEquals(Arrays.asList("开锁", "快递"), DataBind.BindArray(entities(), "Title"));
	}

	@Test
	public void bindListNumbersAcrossPagesAndRefusesCountMismatch() {
		// With 10 rows a page and page 3, numbering starts after (3 - 1) * 10 = 20 rows, so the
		// rows get 21 and 22; the cored copy must give equal rows.
		List<HashMap<String, Object>> rows = DataBind.BindList(entities(), "Flag", new Object[] { 1 }, 10, 3);
		assertEquals(21, rows.get(0).get("Index"));
		assertEquals(22, rows.get(1).get("Index"));
		assertEquals(rows, com.core.cored.DataBind.BindList(entities(), "Flag", new Object[] { 1 }, 10, 3));
		// Two column names with one value gives null from both copies.
		assertNull(DataBind.BindList(entities(), "a,b", new Object[] { 1 }));
		assertNull(com.core.cored.DataBind.BindList(entities(), "a,b", new Object[] { 1 }));
	}

	/** Records what DownFile reports: "ok:" + path or "error:" + text. */
	private static AsyncFileDownLoader.IDownLoadCallback record(final List<String> got) {
		return new AsyncFileDownLoader.IDownLoadCallback() {
			public void onDownLoading(int size, int total) {}
			public void onDownLoaded(String path) { got.add("ok:" + path); }
			public void onError(String msg) { got.add("error:" + msg); }
		};
	}

	@Test
	public void downFileSavesIntoFolderAndReportsAFileAlreadyThere() throws Exception {
		served = "第一份文件".getBytes("UTF-8");
		// This folder does not exist yet, so the loader must create it before saving.
		String dir = tmp.getRoot() + "/down";
		List<String> got = new ArrayList<String>();
		AsyncFileDownLoader loader = new AsyncFileDownLoader(dir, record(got));
		loader.DownFile(base + "/files/a.txt");
		Screens.waitFor(() -> got.size() == 1);
		assertEquals("ok:" + dir + "/a.txt", got.get(0));
		assertArrayEquals(served, Files.readAllBytes(new File(dir, "a.txt").toPath()));
		// Another address ending in the same name finds a.txt already in the folder; it is
		// reported as done and hits stays 1, so the server is not asked again.
		loader.DownFile(base + "/other/a.txt");
		Screens.waitFor(() -> got.size() == 2);
		assertEquals("ok:" + new File(dir, "a.txt").getAbsolutePath(), got.get(1));
		assertEquals(1, hits.get());
	}

	@Test
	public void downFileReportsEmptyUrlAndFailedDownloadAsErrors() {
		List<String> got = new ArrayList<String>();
		AsyncFileDownLoader loader = new AsyncFileDownLoader(tmp.getRoot().getPath(), record(got));
		// An empty address is reported at once; a 404 is then reported as a download error and
		// leaves no b.txt behind.
		loader.DownFile("");
		Screens.waitFor(() -> got.size() == 1);
		loader.DownFile(base + "/missing/b.txt");
		Screens.waitFor(() -> got.size() == 2);
		assertEquals(Arrays.asList("error:文件地址不能为空!", "error:下载出错!"), got);
		assertTrue(!new File(tmp.getRoot(), "b.txt").exists());
	}

	@Test
	public void downFileThatBreaksOffIsAnErrorAndLeavesNoFile() {
		served = "半个文件".getBytes();
		List<String> got = new ArrayList<String>();
		AsyncFileDownLoader loader = new AsyncFileDownLoader(tmp.getRoot().getPath(), record(got));
		// Run twice: a broken download must not leave a file that the second call would take as
		// already there, so both calls reach the server.
		for (int i = 1; i <= 2; i++) {
			loader.DownFile(base + "/cut/c.txt");
			final int n = i;
			Screens.waitFor(() -> got.size() == n);
			assertEquals("error:下载出错!", got.get(i - 1));
			assertTrue(!new File(tmp.getRoot(), "c.txt").exists());
		}
		assertEquals(2, hits.get());
	}

	/**
	 * Uploads a file of that many random bytes to url and waits for the owner's handler to get end
	 * (-1000 finished, -1 failed); part 1 is held until the main looper has run free. Gives the
	 * file.
	 */
	private byte[] upload(String url, int size, int end) throws Exception {
		byte[] data = new byte[size];
		// Seeding with the size makes the bytes the same for each run of a given size.
		new Random(size).nextBytes(data);
		File f = tmp.newFile();
		Files.write(f.toPath(), data);
		final List<Integer> owner = new ArrayList<Integer>();
		FileUpLoader up = new FileUpLoader(url, f, "up.bin", size, 0);
		// The owner's handler runs on the main looper; it notes how many parts the server had and
		// records each message code.
		up.setMyhandler(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				synchronized (parts) { partsAtEnd = parts.size(); }
				owner.add(msg.what);
			}
		});
		// A fresh latch holds part 1 at the server until the countDown below.
		firstPart = new CountDownLatch(1);
		up.UpLoadFile();
		// On an expected success, the main looper is run until part 1 has reached the server and
		// is held there, so the upload must go on without blocking the looper.
		if (end == -1000) Screens.waitFor(() -> hits.get() == 1);
		firstPart.countDown();
		Screens.waitFor(() -> owner.contains(end));
		// Exactly one message reaches the owner, and it is the expected end code.
		assertEquals(Arrays.asList(end), owner);
		return data;
	}

	@Test
	public void upLoadFileSendsUpTo600KbInOnePost() throws Exception {
		// 600 * 1024 = 614400 bytes still go whole, as one post with _state 1 and the given file
		// name.
		byte[] data = upload(base + "/upload", 600 * 1024, -1000);
		assertEquals(1, hits.get());
		assertEquals(Arrays.asList(1), new ArrayList<Integer>(parts.keySet()));
		assertArrayEquals(data, parts.get(1));
		assertEquals(Arrays.asList("up.bin"), names);
	}

	@Test
	public void upLoadFileSendsLargerFileIn10KbChunksThatReassemble() throws Exception {
		// 614401 bytes make 60 chunks of 10240 bytes and a last chunk of 1 byte, so 61 parts
		// numbered from 1, all recorded before the owner hears -1000.
		byte[] data = upload(base + "/upload", 600 * 1024 + 1, -1000);
		assertEquals("every part is in before the owner hears it is finished", 61, partsAtEnd);
		ByteArrayOutputStream whole = new ByteArrayOutputStream();
		int n = 0;
		synchronized (parts) {
			for (Map.Entry<Integer, byte[]> e : parts.entrySet()) {
				assertEquals(++n, (int) e.getKey());
				assertTrue(e.getValue().length <= 10 * 1024);
				whole.write(e.getValue());
			}
		}
		assertEquals(61, n);
		assertArrayEquals(data, whole.toByteArray());
		assertTrue(names.stream().allMatch("up.bin"::equals));
	}

	@Test
	public void upLoadFileTellsTheOwnerOfAFailureWholeOrInChunks() throws Exception {
		// A 404 must reach the owner as -1 both for a small file sent whole and for one sent in
		// chunks.
		upload(base + "/missing", 10, -1);
		upload(base + "/missing", 600 * 1024 + 1, -1);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void coredTasksRunAtOnceEachGetTheirOwnReplyAndAFailedOneIsReported() {
		Screens.standIn();
		final Object[] got = new Object[3];
		com.core.cored.Task near = new com.core.cored.Task(), community = new com.core.cored.Task();
		near.MethodName = "GetDatazuo";
		near.SetParameter("jingdu", "31.2320", false);
		near.SetParameter("weidu", "121.4750", false);
		near.ReturnType = DistrictEntity.class;
		near.RegistCallBack(r -> got[0] = r.Data);
		community.MethodName = "GetCommunityByid";
		community.SetParameter("disid", 103, false);
		community.ReturnType = CommunityEntity.class;
		community.RegistCallBack(r -> got[1] = r.Data);
		// Both tasks are run before either is waited for, so the replies may arrive in any order
		// and each callback must still get only its own data.
		near.Run();
		community.Run();
		Screens.waitFor(() -> got[0] != null && got[1] != null);
		assertTrue(((List<DistrictEntity>) got[0]).stream().anyMatch(d -> d.getName().equals("阳光花园")));
		assertEquals("绿城社区", ((List<CommunityEntity>) got[1]).get(0).getName());

		// With the address on a closed port, the same task runs again under a new callback, which
		// must get a Response with UnknownFailure and no Data.
		com.core.cored.Requestor.ServiceUrl = "http://127.0.0.1:1/"; // nothing listens there
		community.RegistCallBack(r -> got[2] = r);
		community.Run();
		Screens.waitFor(() -> got[2] != null);
		assertEquals(com.core.cored.Response.ResponseStatus.UnknownFailure, ((com.core.cored.Response) got[2]).Status);
		assertNull(((com.core.cored.Response) got[2]).Data);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void repliesThatAreNoJsonFailAndDataOfEachKindIsRead() {
		com.core.cored.Response cored = new com.core.cored.Response();
		// A body that is not JSON gives UnknownFailure in cored and IsError in newcom, with no
		// exception thrown.
		cored.Deserialize("<html>502</html>", null);
		assertEquals(com.core.cored.Response.ResponseStatus.UnknownFailure, cored.Status);
		cored = new com.core.cored.Response();
		cored.Deserialize("{\"Status\":0,\"Data\":\"已保存\"}", null);
		assertEquals("已保存", cored.Data);

		com.core.newcom.Response newcom = new com.core.newcom.Response();
		newcom.Deserialize("<html>502</html>", ThenEntity.class);
		assertTrue(newcom.IsError);
		newcom = new com.core.newcom.Response();
		// With ThenEntity as return type, a JSON array in Data becomes a list of ThenEntity; a
		// boolean Data stays Boolean even then, and a string Data with no type stays a String.
		newcom.Deserialize("{\"IsError\":false,\"Data\":[{\"Title\":\"开锁\"}]}", ThenEntity.class);
		assertEquals("开锁", ((List<ThenEntity>) newcom.Data).get(0).Title);
		newcom.Deserialize("{\"IsError\":false,\"Data\":true}", ThenEntity.class);
		assertEquals(Boolean.TRUE, newcom.Data);
		newcom.Deserialize("{\"IsError\":false,\"Data\":\"已保存\"}", null);
		assertEquals("已保存", newcom.Data);
	}

	@Test
	public void setParameterSendsEachFieldByItsGetterWithDatesFormatted() {
		NeighboursHelpEntity post = new NeighboursHelpEntity();
		post.setTitle("找猫");
		// A date at midnight is sent in CoreFunc's yyyy-MM-dd HH:mm:ss form with 00:00:00; the
		// sent values are read back from the request's name-value pairs.
		post.setSenderTime(java.sql.Date.valueOf("2024-05-06"));
		Task task = new Task();
		task.SetParameter(post);
		Map<String, String> sent = new HashMap<String, String>();
		for (NameValuePair p : task.request.Parameters)
			sent.put(p.getName(), p.getValue());
		assertEquals("找猫", sent.get("Title"));
		assertEquals("2024-05-06 00:00:00", sent.get("SenderTime"));
	}

	@Test
	public void imageLoaderFetchesCachesAndReusesTheFile() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 3 by 2 PNG, so width and height show which image came back.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		served = png.toByteArray();
		String dir = tmp.getRoot() + "/icons", url = base + "/img/service.png";
		final Map<String, Drawable> got = new HashMap<String, Drawable>();
		AsyncImageLoader.ImageCallback cb = (d, u) -> got.put(u, d);
		// The first call returns null because nothing is cached yet, then delivers the drawable
		// through the callback keyed by its url and stores the file under the url's last name.
		assertNull(new AsyncImageLoader(dir).loadDrawable(url, cb));
		Screens.waitFor(() -> got.containsKey(url));
		assertEquals(3, got.get(url).getIntrinsicWidth());
		assertTrue(new File(dir, "service.png").length() > 0);
		got.clear();
		// A new loader on the same folder gets the image from the stored file, so hits stays 1.
		new AsyncImageLoader(dir).loadDrawable(url, cb);
		Screens.waitFor(() -> got.containsKey(url));
		assertEquals(2, got.get(url).getIntrinsicHeight());
		assertEquals(1, hits.get());
		// An empty url still gets the callback, with a null drawable.
		new AsyncImageLoader(dir).loadDrawable("", cb);
		Screens.waitFor(() -> got.containsKey(""));
		assertNull(got.get(""));
	}
}
