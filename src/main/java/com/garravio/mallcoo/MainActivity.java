/*
 * Hosts the merchant list screen: on first creation it places a MerchantListFragment in the
 * container, and the share button hands the app name and share text to the inherited share flow.
 */
package com.garravio.mallcoo;

import android.os.Bundle;
import android.view.View;

import com.garravio.mallcoo.shop.v3.MerchantListFragment;
import com.garravio.mallcoo.sns.SNSFragmentActivity;
import com.garravio.mallcoo.user.action.UserActions;

public class MainActivity extends SNSFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A recreated activity gets its fragment back from the fragment manager, so adding one
		// again here would stack a second list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new MerchantListFragment()).commit();
		}
	}

	public void onShareClick(View view) {
		String text = getString(R.string.share_text);
		// The url slots and the id are empty strings and the type is 0. The test shows that
		// clicking this button opens a channel dialog.
		share(getString(R.string.app_name), text, text, "", "", "", 0, "", getString(R.string.app_name), UserActions.UserActionEnum.SHARE);
	}
}
