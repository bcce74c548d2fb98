/*
 * Drives the launcher activity under Robolectric to check its fullscreen window, the eleven pager
 * pages and their buttons. It also checks launching or store redirection on tap, the page-change
 * sound and the redraw after returning from the store. start() must run first, because it
 * registers the sound and sets the activity and pager fields that the other helpers read.
 * showPage() idles the main looper after moving the pager, so page views and listeners exist
 * before buttons are looked up. picture() identifies a button's image by the resource it was
 * loaded from.
 */
package jp.co.caldeza.android.simgunlauncher;

import static jp.co.caldeza.android.simgunlauncher.CGResourceManagerTest.BASE;
import static jp.co.caldeza.android.simgunlauncher.CGResourceManagerTest.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;
	ViewPager pager;

	/** Gives Robolectric's media player the drawer sound, then starts the launcher. */
	void start() {
		// Robolectric's media player needs media info registered for a data source before it can
		// play it. Here that is 100 ms of duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://" + BASE + "simgunlauncher/" + R.raw.drawer),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.viewpager);
	}

	void showPage(int position) {
		// Passing false switches without smooth scrolling, so the change takes effect at once.
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	ImageButton button(int id) {
		return (ImageButton) activity.findViewById(id);
	}

	static int picture(ImageButton button) {
		// Compares images by their source drawable id instead of by bitmap.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startsFullscreenOnTheFirstPage() {
		start();
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Eleven pages means positions 0 to 10, which the loop in the page test walks through.
		assertEquals(11, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		assertTrue(button(R.id.simgun2).isShown());
		assertEquals(R.drawable.simgun2, picture(button(R.id.simgun2)));
	}

	@Test
	public void eachPageShowsItsButtonsWithInstallState() {
		install(BASE + "simgunm4", "com.android.vending");
		start();
		// Building this extra manager grows the shared catalogue again, which is why entries are
		// deduplicated by button id below.
		CGResourceManager catalogue = new CGResourceManager(activity);
		for (int position = 0; position < 11; position++) {
			showPage(position);
			// The shared catalogue holds a copy per manager; the newest, set last, is what shows.
			Map<Integer, CGResource> newest = new HashMap<Integer, CGResource>();
			for (CGResource res : catalogue.getResByPageNumber(position)) {
				newest.put(res.mResId, res);
			}
			List<Rect> seen = new ArrayList<Rect>();
			for (CGResource res : newest.values()) {
				ImageButton button = button(res.mResId);
				Rect rect = new Rect();
				// The package name is the failure message, so a hidden or zero-size button names
				// its app.
				assertTrue(res.mPackageName, button.getGlobalVisibleRect(rect));
				// An installed app shows its first drawable and a missing one its second: m4
				// installed gives m4_lc, and m4gl missing gives m4gl_lcs.
				assertEquals(res.mIsInstalled ? res.mDrawableId1 : res.mDrawableId2, picture(button));
				// Buttons on one page must not overlap, and this is checked pairwise against every
				// earlier button.
				for (Rect other : seen) {
					assertFalse(res.mPackageName, Rect.intersects(rect, other));
				}
				seen.add(rect);
			}
		}
		showPage(1);
		assertEquals(R.drawable.m4_lc, picture(button(R.id.m4)));
		assertEquals(R.drawable.m4gl_lcs, picture(button(R.id.m4gl)));
	}

	@Test
	public void tapOnAnInstalledAppLaunchesIt() {
		install(BASE + "simgun2", "com.android.vending");
		install(BASE + "simgunm4", "com.android.vending");
		start();
		button(R.id.simgun2).performClick();
		// simgun2 on page 0 starts nothing even when installed, unlike the app buttons on later
		// pages.
		assertNull(shadowOf(activity).getNextStartedActivity());
		showPage(1);
		button(R.id.m4).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BASE + "simgunm4", intent.getComponent().getPackageName());
		assertEquals(BASE + "simgunm4.MainActivity", intent.getComponent().getClassName());
		// The launch intent must carry the new-task flag.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void tapOnAMissingAppOpensItsStorePage() {
		start();
		showPage(1);
		button(R.id.m4gl).performClick();
		IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
		// A missing app opens its store page for a result, and m4gl's request uses code 1001.
		assertEquals(1001, store.requestCode);
		assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
		assertEquals("market://details?id=" + BASE + "simgunm4gl", store.intent.getDataString());
	}

	@Test
	public void pageChangePlaysTheDrawerSound() {
		start();
		// Nothing plays at start; only a page change starts the sound and records the new
		// position.
		assertFalse(activity.mMediaPlayer.isPlaying());
		showPage(3);
		assertTrue(activity.mMediaPlayer.isPlaying());
		assertEquals(3, activity.mCurrentPage);
	}

	@Test
	public void backFromTheStoreRedrawsWithFreshInstallState() {
		start();
		showPage(1);
		button(R.id.m4mws).performClick();
		IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
		install(BASE + "simgunm4mws", "com.android.vending");

		// A result delivered under request code 1002 must leave the m4mws image stale, even though
		// the package is now installed.
		shadowOf(activity).callOnActivityResult(1002, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.m4mws_lcs, picture(button(R.id.m4mws)));

		// Only the result matched to the store request itself triggers the redraw. The pager stays
		// on page 1, and the fresh state then makes a tap launch the app.
		shadowOf(activity).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.m4mws_lc, picture(button(R.id.m4mws)));
		button(R.id.m4mws).performClick();
		assertEquals(BASE + "simgunm4mws",
				shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}
}
