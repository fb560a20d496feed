/*
 * Builds the share intent for one social channel, or opens a dialog to pick a channel. It starts
 * the chosen app for a result. The tag picks both the target app and the text: the weixin tags
 * take weixinStr plus weixinUrl, the QQ tags take shareStr plus QQUrl, and email and SMS get their
 * own intents. Values given to setParameters or shareDialog are kept in fields until
 * activityResult reports a completed share through UserActions.post.
 */
package com.garravio.mallcoo.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.garravio.mallcoo.R;
import com.garravio.mallcoo.user.action.UserActions;

public class SNSUtil {

	/**
	 * Only results that carry this request code are counted as finished shares.
	 */
	private static final int REQUEST_SHARE = 0x5A5;

	/**
	 * Indexed directly by tag, so a tag must lie between 0 and 10. A null entry sets no package
	 * and leaves the intent open to any app that handles it.
	 */
	private static final String[] PACKAGES = {null, "com.sina.weibo", "com.tencent.WBlog", "com.tencent.mm",
			"com.tencent.mm", "com.qzone", "com.tencent.mobileqq", "com.renren.mobile.android", "com.douban.frodo", null, null};

	private Activity activity;
	private int shareType;
	private String id;
	private String name;
	/**
	 * Defaults to SHARE until setParameters replaces it.
	 */
	private UserActions.UserActionEnum action = UserActions.UserActionEnum.SHARE;

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void setParameters(int shareType, String id, String name, UserActions.UserActionEnum action) {
		this.shareType = shareType;
		this.id = id;
		this.name = name;
		this.action = action;
	}

	/**
	 * The text is chosen first, then email, SMS and WEIXIN_CIRCLE adjust or replace the intent.
	 * For example, WEIXIN with weixinStr "W" and weixinUrl "w" sends "W\nw", and QQ with "S" and
	 * "q" sends "S\nq".
	 */
	public void share(int tag, String title, String shareStr, String weixinStr, String weixinUrl, String QQUrl, String imgUrl) {
		boolean weixin = tag == SNSFragmentActivity.WEIXIN || tag == SNSFragmentActivity.WEIXIN_CIRCLE;
		boolean qq = tag == SNSFragmentActivity.QQ || tag == SNSFragmentActivity.QZONE;
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(PACKAGES[tag])
				.putExtra(Intent.EXTRA_TEXT, weixin ? join(weixinStr, weixinUrl) : qq ? join(shareStr, QQUrl) : shareStr);
		// Email overrides both the type and the text: title becomes the subject and the body is
		// shareStr joined with imgUrl.
		if (tag == SNSFragmentActivity.EMAIL) {
			intent.setType("message/rfc822").putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, join(shareStr, imgUrl));
		} else if (tag == SNSFragmentActivity.SMS) {
			// SMS builds a new intent, so the package and EXTRA_TEXT set above are dropped and
			// only sms_body is carried.
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", shareStr);
		} else if (tag == SNSFragmentActivity.WEIXIN_CIRCLE) {
			// An explicit component for WEIXIN_CIRCLE; the text stays the weixin text chosen
			// above.
			intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		}
		try {
			// Starting for a result lets activityResult see the outcome. When no app resolves, the
			// toast appears instead of a crash.
			activity.startActivityForResult(intent, REQUEST_SHARE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.share_no_app, Toast.LENGTH_SHORT).show();
		}
	}

	private static String join(String text, String url) {
		// A null or empty url leaves the text unchanged, so no blank line is added. Otherwise the
		// url goes on its own line.
		return TextUtils.isEmpty(url) ? text : text + "\n" + url;
	}

	public void shareDialog(String title, String shareStr, String weixinStr, String weixinUrl, String QQUrl, String imgUrl,
			DialogInterface.OnDismissListener listener, int shareType, String id, String name) {
		// Passes the current action back in, so only the type, id and name change here.
		setParameters(shareType, id, name, action);
		// List positions start at 0 and tags start at 1, so the first channel maps to tag 1 and
		// tag 0 cannot be picked from the dialog.
		new AlertDialog.Builder(activity).setTitle(R.string.share).setOnDismissListener(listener)
				.setItems(R.array.sns_channels, (dialog, which) -> share(which + 1, title, shareStr, weixinStr, weixinUrl, QQUrl, imgUrl))
				.show();
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled share posts nothing. A share that succeeds posts the type, id and name
		// stored by the latest setParameters.
		if (requestCode == REQUEST_SHARE && resultCode == Activity.RESULT_OK) {
			UserActions.post(action, shareType, id, name);
		}
	}
}
