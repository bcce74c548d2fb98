/*
 * Full-screen launcher that shows the catalogue as 11 swipeable pages, each pager position bound
 * to the catalogue page with the same number. Each button shows the installed or not-installed
 * drawable. Tapping an installed app starts it, except on page 0, and tapping a missing one opens
 * its store listing with request code 1001. When that listing returns, the adapter is rebuilt at
 * mCurrentPage, so install states are checked again on the page the user left. A short sound plays
 * on each page selection.
 */
package jp.co.caldeza.android.simgunlauncher;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.List;

public class MainActivity extends Activity {

	int mCurrentPage = 0;
	Handler mHandler = new Handler();
	MediaPlayer mMediaPlayer;
	ViewPager mViewPager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// フルスクリーン・画面常時点灯対応
	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    // タイトル非表示対応
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The title-removal request above must come before setContentView, which the platform
		// requires.
		setContentView(R.layout.activity_main);
		// One player is reused for every page-change sound and released in onDestroy.
		mMediaPlayer = MediaPlayer.create(this, R.raw.drawer);
		try {
			mMediaPlayer.prepare();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		mViewPager = (ViewPager)this.findViewById(R.id.viewpager);
		// mCurrentPage is 0 on a fresh create, so the first page is shown.
		setAdapter( mCurrentPage );
	}

	@Override
	protected void onDestroy() {
		// Pending sound callbacks are dropped first, so a queued start cannot run on the player
		// after release.
		mHandler.removeCallbacksAndMessages(null);
		mMediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Each call installs a new adapter, whose constructor builds a new CGResourceManager and so
	 * checks every package again. It then jumps to startPage and attaches a new page listener.
	 */
	private void setAdapter( int startPage) {
		Log.v("HOGE","setAdapter startPage:"+startPage);
		mViewPager.setAdapter(new MyPagerAdapter());
		mViewPager.setCurrentItem(startPage);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			public void onPageScrollStateChanged( int state ){
				
			}
			public void onPageScrolled( int position, float positionOffset,int positionOffsetPixels ){
				
			}
			public void onPageSelected( int position ) {
				// Remembered so that onActivityResult can rebuild the adapter at this same page.
				mCurrentPage = position;
				Log.v("HOGE","onPageScrolled mCurrentPage:"+mCurrentPage);
				// ページ切り替え時にドロワー音を出す
				mHandler.post( new Runnable() {
					public void run() {
						mMediaPlayer.start();
					}
				});

			}
		});
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// 1001 is the request code launchGooglePlay uses; results for any other request code are
		// ignored.
		if ( requestCode == 1001 ) {
				// Google Playから戻ったらアダプタを再設定する
				Log.d("HOGE","@@@@@@@@@@@@@@@@@@@ requestCode = "+ requestCode + " mCurrentPage:"+mCurrentPage);
				setAdapter( mCurrentPage );
		}
	}

	private class MyPagerAdapter extends PagerAdapter {

		CGResourceManager mCGR;
		public MyPagerAdapter() {
			super();
			mCGR = new CGResourceManager(MainActivity.this);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflate = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
			
			// Indexed directly by pager position, so order matters: position 1 inflates page3 and
			// position 9 inflates page1, while setGuns still gets the position as its page number.
			// The array must hold 11 layouts to match getCount.
			int layout_res_ids[] = {
					R.layout.page0,
					R.layout.page3,
					R.layout.page4,
					R.layout.page5,
					R.layout.page6,
					R.layout.page7,
					R.layout.page8,
					R.layout.page9,
					R.layout.page10,
					R.layout.page1,
					R.layout.page2
			};
			int layout = layout_res_ids[position];
			
			RelativeLayout layout_view = (RelativeLayout) inflate.inflate(layout, null);
			container.addView( layout_view );
			setGuns( layout_view, position );
			return layout_view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated view itself as the page key, so matching a view
			// to its key is an equality check.
			return view.equals(object);
		}
		@Override
		public int getCount() {
			// ページ数を返す
			return 11;
		}

		/**
		 * Starts the app's activity by explicit package and class name; FLAG_ACTIVITY_NEW_TASK
		 * runs it in its own task.
		 */
		private void launchGunActivity( String package_name, String main_activity ) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName( package_name, main_activity );
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			MainActivity.this.startActivity(intent);
		}
		private void launchGooglePlay( String package_name ) {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + package_name));
			// Started for a result so that returning from the store triggers onActivityResult,
			// which checks install states again.
			MainActivity.this.startActivityForResult(intent, 1001 );
		}
		private void setGuns( RelativeLayout layout, int page_number ) {
			ImageButton button;

			List<CGResource> lists = mCGR.getResByPageNumber(page_number);
			
			for ( int i = 0; i < lists.size(); i++ ) {
				final CGResource res = lists.get(i);
				button = (ImageButton) layout.findViewById(res.mResId);
				
				// mIsInstalled was fixed when this adapter's manager was built; it only changes
				// once setAdapter builds a new adapter.
				if (res != null && res.mIsInstalled ) {
					button.setImageResource(res.mDrawableId1);
					Log.v("HOGE", "setGuns drawable1 page:"+ page_number + " res:"+res.mPackageName );
				} else {
					button.setImageResource(res.mDrawableId2);
					Log.v("HOGE", "setGuns drawable2 page:"+ page_number + " res:"+res.mPackageName );
				}
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// An installed entry on page 0 does nothing; an installed entry on any
						// other page launches its app, and an entry that is not installed opens
						// its store listing.
						if ( res != null && res.mIsInstalled ) {
							// インストール済み
							if ( res.mPage == CGResourceManager.PAGE_0 ) {
								// 現在のページにあるので何もしない
							} else {
								launchGunActivity( res.mPackageName, res.mMainActivtyName );
							}
						} else {
							launchGooglePlay( res.mPackageName );
						}
					}
				});
			}
		}
	}
}
