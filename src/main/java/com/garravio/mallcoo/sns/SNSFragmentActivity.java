package com.garravio.mallcoo.sns;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.garravio.mallcoo.user.action.UserActions;
import com.garravio.mallcoo.util.SystemInfoUtil;

public abstract class SNSFragmentActivity extends FragmentActivity {

	/**
	 * Channel codes 1 to 10, passed as tag to shareSNS and on to SNSUtil.share.
	 */
	public static int SINA = 1;
	public static int TENCENT = 2;
	public static int WEIXIN = 3;
	public static int WEIXIN_CIRCLE = 4;
	public static int QZONE = 5;
	public static int QQ = 6;
	public static int RENREN = 7;
	public static int DOUBAN = 8;
	public static int EMAIL = 9;
	public static int SMS = 10;

	private SNSUtil snsUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every share method and onActivityResult use snsUtil, so none of them may run before
		// onCreate.
		snsUtil = new SNSUtil();
		snsUtil.init(this);
		//禁止弹出软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Hides the soft keyboard before super.onResume, alongside the always-hidden input mode
		// set in onCreate.
		SystemInfoUtil.closeBoard(this);
		super.onResume();
	}

	/**
	 * 分享到指定渠道
	 *
	 * @param tag
	 *            SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE, QZONE, QQ, RENREN, DOUBAN, EMAIL, SMS
	 * @param shareStr   分享内容
	 * @param weixinStr  微信分享内容
	 * @param weixinUrl  微信分享Url
	 * @param QQUrl      QQ分享Url
	 * @param shareType  分享行为标记
	 * @param id         行为标记id
	 * @param name       行为标记名称
	 * @param action     用户行为
	 */
	public void shareSNS(int tag, String shareStr, String weixinStr, String weixinUrl, String QQUrl, int shareType, String id, String name, UserActions.UserActionEnum action) {
		// The tracking values are set before the share call. This overload sends an empty title
		// and an empty image URL.
		snsUtil.setParameters(shareType, id, name, action);
		snsUtil.share(tag, "", shareStr, weixinStr, weixinUrl, QQUrl, "");
	}

	/**
	 * 分享到指定渠道
	 *
	 * @param tag
	 *            SINA, TENCENT, WEXIN, RENREN, DOUBAN, SMS, EMAIL
	 * @param title
	 *            主题
	 * @param shareStr
	 *            分享内容
	 * @param weixinStr
	 *            微信分享内容
	 * @param weixinUrl
	 *            微信分享Url
	 * @param QQUrl
	 *            QQ分享Url
	 * @param imgUrl
	 *            邮件分享图片Url
	 */
	public void shareSNS(int tag, String title, String shareStr, String weixinStr, String weixinUrl, String QQUrl, String imgUrl, int shareType, String id, String name, UserActions.UserActionEnum action) {
		// The tracking values are set first, then the share goes to the single channel with the
		// caller's title and image URL.
		snsUtil.setParameters(shareType, id, name, action);
		snsUtil.share(tag, title, shareStr, weixinStr, weixinUrl, QQUrl, imgUrl);
	}

	/**
	 * 分享到各个渠道
	 *
	 * @param shareStr   分享内容
	 * @param weixinStr  微信分享内容
	 * @param weixinUrl  微信分享Url
	 * @param QQUrl      QQ分享Url
	 * @param shareType  分享行为标记
	 * @param id         行为标记id
	 * @param name       行为标记名称
	 * @param action     用户行为
	 */
	public void share(String shareStr, String weixinStr, String weixinUrl,String QQUrl, int shareType, String id, String name, UserActions.UserActionEnum action) {
		// Opens the multi-channel dialog with an empty title, an empty image URL and no dismiss
		// listener.
		snsUtil.shareDialog("", shareStr, weixinStr, weixinUrl, QQUrl,
				"", null, shareType, id, name);
	}

	/**
	 * 分享到各个渠道
	 *
	 * @param title
	 *            主题
	 * @param shareStr
	 *            分享内容
	 * @param weixinStr
	 *            微信分享内容
	 * @param weixinUrl
	 *            微信分享Url
	 * @param QQUrl
	 *            QQ分享Url
	 * @param imgUrl
	 *            邮件分享图片Url
	 */
	public void share(String title, String shareStr, String weixinStr,
			String weixinUrl, String QQUrl, String imgUrl, int shareType, String id, String name, UserActions.UserActionEnum action) {
		// Same dialog as above, but with the caller's title and image URL.
		snsUtil.shareDialog(title, shareStr, weixinStr, weixinUrl, QQUrl,
				imgUrl, null, shareType, id, name);
	}

	/**
	 * 分享到各个渠道
	 *
	 * @param shareStr   分享内容
	 * @param weixinStr  微信分享内容
	 * @param weixinUrl  微信分享Url
	 * @param QQUrl      QQ分享Url
	 * @param listener   关闭对话框监听
	 * @param shareType  分享行为标记
	 * @param id         行为标记id
	 * @param name       行为标记名称
	 * @param action     用户行为
	 */
	public void share(String shareStr, String weixinStr, String weixinUrl,
					  String QQUrl, DialogInterface.OnDismissListener listener, int shareType, String id, String name, UserActions.UserActionEnum action) {
		// Empty title and image URL; listener is notified when the dialog closes.
		snsUtil.shareDialog("", shareStr, weixinStr, weixinUrl, QQUrl,
				"", listener,shareType, id, name);
	}

	/**
	 * 分享到各个渠道
	 *
	 * @param title
	 *            主题
	 * @param shareStr
	 *            分享内容
	 * @param weixinStr
	 *            微信分享内容
	 * @param weixinUrl
	 *            微信分享Url
	 * @param QQUrl
	 *            QQ分享Url
	 * @param imgUrl
	 *            邮件分享图片Url
	 * @param listener
	 *            关闭对话框监听
	 */
	public void share(String title, String shareStr, String weixinStr,
					  String weixinUrl, String QQUrl, String imgUrl,
					  DialogInterface.OnDismissListener listener, int shareType, String id, String name, UserActions.UserActionEnum action) {
		snsUtil.shareDialog(title, shareStr, weixinStr, weixinUrl, QQUrl,
				imgUrl, listener, shareType, id, name);
	}

	// -----Activity生命周期关于SNS部分-----start-----

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to SNSUtil after the base handling, whatever its requestCode.
		snsUtil.activityResult(requestCode, resultCode, data);
	}

	// -----Activity生命周期关于SNS部分-----end-----
}
