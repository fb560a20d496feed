/*
 * Shared JUnit base for the app tests. It starts MallServer once on the port taken from
 * Constant.SERVER, launches MainActivity before each test, and keeps handles to its controller,
 * fragment and list. It also supplies polling and row-reading helpers, and its own test prints the
 * first page.
 */
package com.garravio.mallcoo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TwoLineListItem;

import com.garravio.mallcoo.shop.v3.MerchantListFragment;
import com.garravio.mallcoo.util.Constant;
import com.garravio.mallcoo.widget.pull.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mall.MallServer;
import org.junit.*;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: stand-in server up, launcher activity run, first page printed. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Static so a single server serves every test in the class; MallTest stops it and starts it
	 * again.
	 */
	static HttpServer server;
	ActivityController<MainActivity> controller;
	MainActivity activity;
	MerchantListFragment fragment;
	ListView list;

	public static void main(String[] args) {
		JUnitCore.main(Start.class.getName());
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = MallServer.start(URI.create(Constant.SERVER).getPort());
	}

	@Before
	public void launch() {
		// setup takes the activity through create, start and resume, so the fragment has made its
		// first request.
		open(Robolectric.buildActivity(MainActivity.class).setup());
	}

	void open(ActivityController<MainActivity> controller) {
		this.controller = controller;
		activity = controller.get();
		fragment = (MerchantListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		list = ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
	}

	static void idle(long millis) {
		// Runs main-looper tasks due within this span of fake time, which is how Volley's replies
		// get delivered on the main thread.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Each round sleeps so the network threads can work, then idles the looper to deliver
		// their results. After 100 rounds the final assert fails.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(2000);
		}
		assertTrue(done.getAsBoolean());
	}

	int rows() {
		// Footer views are counted by the ListView but are not merchants.
		return list.getCount() - list.getFooterViewsCount();
	}

	String row(int position) {
		// With no recycled view the adapter inflates a fresh simple_list_item_2 row and fills it,
		// and the two lines are returned separated by two spaces.
		TwoLineListItem item = (TwoLineListItem) list.getAdapter().getView(position, null, list);
		return item.getText1().getText() + "  " + item.getText2().getText();
	}

	@Test
	public void firstPageShowsOneRowPerMerchant() throws Exception {
		await(() -> rows() == 10);
		for (int i = 0; i < rows(); i++) {
			System.out.println(row(i));
		}
	}
}
