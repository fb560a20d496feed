/*
 * Robolectric tests of the merchant screen against the local MallServer started in Start. They
 * scroll and drag the real list, read the header and state views by their child positions, capture
 * share intents and toasts through shadows, and read the server's printed action lines. They rely
 * on Start's await and idle to let network threads answer and the main looper deliver.
 */
package com.garravio.mallcoo;

import static com.garravio.mallcoo.sns.SNSFragmentActivity.*;
import static com.garravio.mallcoo.user.action.UserActions.UserActionEnum.SHARE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import java.io.*;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class MallTest extends Start {

	/**
	 * Waits for pending layout, jumps to a row, then optionally simulates the list coming to rest
	 * there, which is what triggers the last-item callback.
	 */
	private void moveTo(int position, boolean rest) {
		idle(500);
		list.setSelection(position);
		idle(100);
		if (rest) {
			shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
	}

	/**
	 * Sends DOWN, MOVE and UP at the same x to the pull wrapper. DOWN uses fromY and the others
	 * use toY. It reports whether the refreshing label came up.
	 */
	private boolean drag(float fromY, float toY) {
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? fromY : toY, 0));
		}
		return refreshing();
	}

	private boolean refreshing() {
		// Child 0 of the pull wrapper is its refreshing label.
		return ((ViewGroup) list.getParent()).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	private String state() {
		// Child 1 of the layout above the pull wrapper is the LoadingLayout text. null means that
		// text is hidden and the content shows.
		TextView view = (TextView) ((ViewGroup) list.getParent().getParent()).getChildAt(1);
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void lastRowAtRestLoadsNextPage() throws Exception {
		// The first page holds PAGE_SIZE rows.
		await(() -> rows() == 10);
		assertEquals("Starbucks  1F · Food", row(0));
		// Coming to rest on row 9 loads page 2, which adds two more rows; afterwards the fragment
		// expects to ask for page 3.
		moveTo(9, true);
		await(() -> rows() == 12);
		assertEquals("Toys R Us  3F · Kids", row(10));
		assertEquals(3, fragment.getCurrentPage());
	}

	@Test
	public void pullAtTopOrEndReloadsFirstPageAndOtherGesturesWaitForIt() throws Exception {
		await(() -> rows() == 10);
		moveTo(0, false);
		// A 20-pixel pull is below the threshold and must not refresh.
		assertFalse(drag(100, 120));
		assertTrue(drag(100, 400));
		// Resting on the last row while the reload is in flight must not add a page. Afterwards
		// there are still 10 rows and page 2 is next.
		moveTo(9, true);
		await(() -> !refreshing());
		Thread.sleep(500);
		idle(2000);
		assertEquals(10, rows());
		assertEquals(2, fragment.getCurrentPage());
		moveTo(9, false);
		// With the list scrolled to its end, a pull up also reloads.
		assertTrue(drag(400, 100));
		await(() -> !refreshing());
		// Away from the top, a pull down does nothing, and at the top a pull up does nothing.
		assertFalse(drag(100, 400));
		moveTo(0, false);
		assertFalse(drag(400, 100));
	}

	@Test
	public void changeFilterAndErrorViews() throws Exception {
		// Filter by floor 2F, sorted by name.
		fragment.changeFilter("2F", "", "name");
		await(() -> rows() == 5);
		assertEquals("H&M  2F · Fashion", row(0));
		fragment.showLoading();
		assertEquals("Loading…", state());
		// An unknown sort order makes the server reply with status 0, which shows the error text.
		fragment.changeFilter("", "", "unknown");
		await(() -> state().equals("Loading failed"));
		fragment.showLoading();
		// With the server stopped, the request fails outright and the error is shown the same way.
		server.stop(0);
		fragment.changeFilter("", "", "");
		await(() -> state().equals("Loading failed"));
		moveTo(0, false);
		// A failed pull refresh must still clear the refreshing label.
		drag(100, 400);
		await(() -> !refreshing());
		startServer();
		drag(100, 400);
		await(() -> rows() == 10);
	}

	@Test
	public void leavingScreenCancelsPendingRequest() throws Exception {
		// A second activity is opened, then stopped; its first page still arrives.
		open(Robolectric.buildActivity(MainActivity.class).create().start());
		controller.stop();
		await(() -> rows() == 10);
		fragment.changeFilter("2F", "", "");
		// Destroying the screen while the filter request is pending must drop its reply: the old
		// 10 rows stay and no state text appears.
		controller.destroy();
		Thread.sleep(500);
		idle(2000);
		assertEquals(10, rows());
		assertNull(state());
	}

	/**
	 * Shares through the 11-argument shareSNS and returns the intent it started.
	 */
	private Intent share(int tag) {
		activity.shareSNS(tag, "T", "S", "W", "w", "q", "i", 1, "7", "Z", SHARE);
		return started();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private String text(Intent i) {
		// Characters past 22 leave only the action's last part, such as SEND or SENDTO. Missing
		// values print as null.
		return i.getAction().substring(22) + " " + i.getType() + " " + i.getPackage() + " " + i.getData()
				+ " " + i.getStringExtra(Intent.EXTRA_SUBJECT) + " " + i.getStringExtra(Intent.EXTRA_TEXT) + " " + i.getStringExtra("sms_body");
	}

	@Test
	public void shareSNSOpensEachChannelWithItsContent() {
		// Email: the title becomes the subject and the image url is appended to the text.
		assertEquals("SEND message/rfc822 null null T S\ni null", text(share(EMAIL)));
		// The shorter overload without title and image url; for WEIXIN the weixin text and url are
		// joined.
		activity.shareSNS(WEIXIN, "S", "W", "w", "q", 1, "7", "Z", SHARE);
		assertEquals("SEND text/plain com.tencent.mm null null W\nw null", text(started()));
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share(WEIXIN_CIRCLE).getComponent().getClassName());
		assertEquals("SEND text/plain com.tencent.mobileqq null null S\nq null", text(share(QQ)));
		assertEquals("SENDTO null null smsto: null null S", text(share(SMS)));
		// From here on, an intent that no app resolves throws, so the share falls back to the
		// toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.shareSNS(DOUBAN, "S", "W", "w", "q", 1, "7", "Z", SHARE);
		assertEquals("No app to share with", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareDialogsShareThePickedChannel() throws Exception {
		List<DialogInterface> dismissed = new ArrayList<>();
		activity.findViewById(R.id.button_share).performClick();
		activity.share("S", "W", "w", "q", 1, "7", "Z", SHARE);
		activity.share("T", "S", "W", "w", "q", "i", 1, "7", "Z", SHARE);
		activity.share("S", "W", "w", "q", dismissed::add, 1, "7", "Z", SHARE);
		activity.share("T", "S", "W", "w", "q", "i", dismissed::add, 1, "7", "Z", SHARE);
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Dialog 0 comes from the share button and offers 10 channels.
		assertEquals(10, shadowOf((AlertDialog) dialogs.get(0)).getItems().length);
		// Items are one below their tags, so item WEIXIN - 1 shares to WEIXIN.
		shadowOf((AlertDialog) dialogs.get(0)).clickOnItem(WEIXIN - 1);
		assertEquals("com.tencent.mm", started().getPackage());
		// Dialogs 3 and 4 carry the dismiss listener: one is dismissed directly and the other
		// closes after its item is clicked, so the listener fires twice.
		dialogs.get(3).dismiss();
		shadowOf((AlertDialog) dialogs.get(4)).clickOnItem(EMAIL - 1);
		assertEquals("T", started().getStringExtra(Intent.EXTRA_SUBJECT));
		await(() -> dismissed.size() == 2);
	}

	@Test
	public void onlySuccessfulShareIsTracked() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		Intent intent = share(EMAIL);
		// A cancelled result must post nothing, and only the OK result posts.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
		await(() -> out.size() > 0);
		// The extra wait lets a second, unwanted post show up before the output is checked.
		Thread.sleep(300);
		System.setOut(stdout);
		// The server prints the params sorted by key, with os and osv added by the request
		// builder.
		assertEquals("user action: {action=SHARE, id=7, name=Z, os=android, osv=15, type=1}\n", out.toString());
	}

	@Test
	public void resumeHidesKeyboard() {
		InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
		imm.showSoftInput(activity.findViewById(R.id.button_share), 0);
		// Pausing and resuming the activity must hide a keyboard that is showing.
		controller.pause().resume();
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
