package jp.co.caldeza.android.simgunlauncher;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Fixed catalogue of launcher buttons. Each entry's page must be the pager position whose layout
 * holds its button id, because MainActivity looks the id up in that layout. For example, PAGE_1
 * entries are searched in the page3 layout.
 */
public class CGResource {

	int mPage;
	int mResId;
	int mDrawableId1;
	int mDrawableId2;
	String mPackageName;
	String mMainActivtyName;
	Context mContext;
	Boolean mIsInstalled;
	
	public CGResource( Context context, int page, int res_id, int drawable_id1, int drawable_id2, String package_name, String main_activity) {
		mPage = page;
		mResId = res_id;
		mDrawableId1 = drawable_id1;
		mDrawableId2 = drawable_id2;
		mPackageName = package_name;
		mMainActivtyName = main_activity;
		mContext = context;
		mIsInstalled = installedPackage(package_name);

	}
	/**
	 * True when the package is installed, whether or not the platform recorded an installer for it.
	 * A missing package or any exception gives false.
	 */
	public Boolean installedPackage(String pkgname) {
		Boolean ret = false;

		final PackageManager pm = mContext.getPackageManager();
		try {
	        pm.getPackageInfo(pkgname, 0);
	        ret = true;
		} catch ( Exception e ) {
			
		}
		return ret;
	}
}
