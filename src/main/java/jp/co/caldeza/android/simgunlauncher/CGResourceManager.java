/*
 * Holds the launcher's catalogue of companion apps. Each entry ties a pager page number, a button
 * view id, two drawable ids and the package and activity names used to find or start the app.
 * Building a manager fills the catalogue, and each entry checks once, at that moment, whether its
 * package is installed, so the flag shows the state at construction time. getResource finds an
 * entry by button id, and getResByPageNumber collects one page's entries in catalogue order for
 * the pager to bind.
 */
package jp.co.caldeza.android.simgunlauncher;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CGResourceManager {
	
	/**
	 * These page numbers are ViewPager positions: MainActivity's setGuns passes the pager position
	 * straight to getResByPageNumber, and its adapter reports 11 pages, one per constant.
	 */
	public static final int PAGE_0 = 0;
	public static final int PAGE_1 = 1;
	public static final int PAGE_2 = 2;
	public static final int PAGE_3 = 3;
	public static final int PAGE_4 = 4;
	public static final int PAGE_5 = 5;
	public static final int PAGE_6 = 6;
	public static final int PAGE_7 = 7;
	public static final int PAGE_8 = 8;
	public static final int PAGE_9 = 9;
	public static final int PAGE_10 = 10;


	/**
	 * Prefix for every catalogued package. The install check and the store link both use the full
	 * name, e.g. jp.co.caldeza.android.simgunm4.
	 */
	final static String PACKAGE_BASE_NAME = "jp.co.caldeza.android";

	/**
	 * Static, so one list is shared by every CGResourceManager; each constructor call appends a
	 * full set of entries to it, and nothing here removes entries.
	 */
	static List<CGResource> mResources = new ArrayList<CGResource>();
	
	/**
	 * Fills the catalogue at once; because each CGResource runs its install check in its own
	 * constructor, building a manager queries the PackageManager 25 times.
	 */
	public CGResourceManager(Context context) {
		init( context );
	}
	
	/**
	 * Entries are added in page order, and within a page this order is the order
	 * getResByPageNumber returns. The first drawable id is shown when the package is installed and
	 * the second when it is not; the page 0 entry passes the same drawable for both, so its button
	 * looks the same either way.
	 */
	private void init( Context context ) {


		// Page0 メイン画面
		CGResource cgr = new CGResource( context, PAGE_0, R.id.simgun2, R.drawable.simgun2, R.drawable.simgun2, PACKAGE_BASE_NAME + ".simgun2", PACKAGE_BASE_NAME + ".simgun2.MainActivity");
		mResources.add( cgr );

		// Page1 M4系
		cgr = new CGResource( context, PAGE_1, R.id.m4, R.drawable.m4_lc, R.drawable.m4_lcs, PACKAGE_BASE_NAME + ".simgunm4", PACKAGE_BASE_NAME + ".simgunm4.MainActivity");
		// Each package is PACKAGE_BASE_NAME plus a suffix, and its activity is that package plus
		// .MainActivity; launchGunActivity starts exactly this class in that package.
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_1, R.id.m4gl, R.drawable.m4gl_lc, R.drawable.m4gl_lcs, PACKAGE_BASE_NAME + ".simgunm4gl", PACKAGE_BASE_NAME + ".simgunm4gl.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_1, R.id.m4mws, R.drawable.m4mws_lc, R.drawable.m4mws_lcs, PACKAGE_BASE_NAME + ".simgunm4mws", PACKAGE_BASE_NAME + ".simgunm4mws.MainActivity");
		mResources.add( cgr );
		// Page2 SCAR-L
		cgr = new CGResource( context, PAGE_2, R.id.scarl, R.drawable.scarl_lc, R.drawable.scarl_lcs, PACKAGE_BASE_NAME + ".simgunscarl", PACKAGE_BASE_NAME + ".simgunscarl.MainActivity");
		mResources.add( cgr );
		// Page3 MP5系
		cgr = new CGResource( context, PAGE_3, R.id.mp5, R.drawable.mp5_lc, R.drawable.mp5_lcs, PACKAGE_BASE_NAME + ".simgunmp5", PACKAGE_BASE_NAME + ".simgunmp5.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_3, R.id.p90, R.drawable.p90_lc, R.drawable.p90_lcs, PACKAGE_BASE_NAME + ".simgunp90", PACKAGE_BASE_NAME + ".simgunp90.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_3, R.id.aug, R.drawable.aug_lc, R.drawable.aug_lcs, PACKAGE_BASE_NAME + ".simgunaug", PACKAGE_BASE_NAME + ".simgunaug.MainActivity");
		mResources.add( cgr );
		// Page4 M1,M14系
		cgr = new CGResource( context, PAGE_4, R.id.m1, R.drawable.m1_lc, R.drawable.m1_lcs, PACKAGE_BASE_NAME + ".simgunm1", PACKAGE_BASE_NAME + ".simgunm1.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_4, R.id.m14, R.drawable.m14_lc, R.drawable.m14_lcs, PACKAGE_BASE_NAME + ".simgunm14", PACKAGE_BASE_NAME + ".simgunm14.MainActivity");
		mResources.add( cgr );
		// PAGE5
		cgr = new CGResource( context, PAGE_5, R.id.tommygun, R.drawable.tommygun_lc, R.drawable.tommygun_lcs, PACKAGE_BASE_NAME + ".simguntommygun", PACKAGE_BASE_NAME + ".simguntommygun.MainActivity");
		mResources.add( cgr );
		// PAGE6
		cgr = new CGResource( context, PAGE_6, R.id.ak47, R.drawable.ak47_lc, R.drawable.ak47_lcs, PACKAGE_BASE_NAME + ".simgunak47", PACKAGE_BASE_NAME + ".simgunak47.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_6, R.id.akms, R.drawable.akms_lc, R.drawable.akms_lcs, PACKAGE_BASE_NAME + ".simgunakms", PACKAGE_BASE_NAME + ".simgunakms.MainActivity");
		mResources.add( cgr );
		// PAGE7
		cgr = new CGResource( context, PAGE_7, R.id.m134, R.drawable.m134_lc, R.drawable.m134_lcs, PACKAGE_BASE_NAME + ".simgunm134", PACKAGE_BASE_NAME + ".simgunm134.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_7, R.id.m2hb, R.drawable.m2hb_lc, R.drawable.m2hb_lcs, PACKAGE_BASE_NAME + ".simgunm2hb", PACKAGE_BASE_NAME + ".simgunm2hb.MainActivity");
		mResources.add( cgr );
		// PAGE8
		cgr = new CGResource( context, PAGE_8, R.id.wa2000, R.drawable.wa2000_lc, R.drawable.wa2000_lcs, PACKAGE_BASE_NAME + ".simgunwa2000", PACKAGE_BASE_NAME + ".simgunwa2000.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_8, R.id.m82, R.drawable.m82_lc, R.drawable.m82_lcs, PACKAGE_BASE_NAME + ".simgunm82", PACKAGE_BASE_NAME + ".simgunm82.MainActivity");
		mResources.add( cgr );
		// PAGE9
		cgr = new CGResource( context, PAGE_9, R.id.m1911, R.drawable.m1911_lc, R.drawable.m1911_lcs, PACKAGE_BASE_NAME + ".simgunm1911", PACKAGE_BASE_NAME + ".simgunm1911.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_9, R.id.m9, R.drawable.m9_lc, R.drawable.m9_lcs, PACKAGE_BASE_NAME + ".simgunm9", PACKAGE_BASE_NAME + ".simgunm9.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_9, R.id.usp, R.drawable.usp_lc, R.drawable.usp_lcs, PACKAGE_BASE_NAME + ".simgunusp", PACKAGE_BASE_NAME + ".simgunusp.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_9, R.id.p08, R.drawable.p08_lc, R.drawable.p08_lcs, PACKAGE_BASE_NAME + ".simgunp08", PACKAGE_BASE_NAME + ".simgunp08.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_9, R.id.g17, R.drawable.g17_lc, R.drawable.g17_lcs, PACKAGE_BASE_NAME + ".simgung17", PACKAGE_BASE_NAME + ".simgung17.MainActivity");
		mResources.add( cgr );
		// Page 9 has seven entries, more than any other page; setGuns looks up each of these view
		// ids in the layout inflated for position 9 and sets an image on it.
		cgr = new CGResource( context, PAGE_9, R.id.g18c, R.drawable.g18c_lc, R.drawable.g18c_lcs, PACKAGE_BASE_NAME + ".simgung18c", PACKAGE_BASE_NAME + ".simgung18c.MainActivity");
		mResources.add( cgr );
		cgr = new CGResource( context, PAGE_9, R.id.p226, R.drawable.p226_lc, R.drawable.p226_lcs, PACKAGE_BASE_NAME + ".simgunp226", PACKAGE_BASE_NAME + ".simgunp226.MainActivity");
		mResources.add( cgr );
		// PAGE10
		cgr = new CGResource( context, PAGE_10, R.id.target, R.drawable.target_lc, R.drawable.target_lcs, PACKAGE_BASE_NAME + ".simguntarget", PACKAGE_BASE_NAME + ".simguntarget.MainActivity");
		// PAGE_10 is the last page, so the adapter's 11 positions, 0 to 10, each have at least one
		// entry.
		mResources.add( cgr );
	}
	/**
	 * Linear scan by button view id: the first match in list order wins, and null comes back when
	 * no entry has that id. The entry returned is the list's own object, so changes to it are seen
	 * by every later lookup.
	 */
	public CGResource getResource( int res_id ) {
		CGResource tmp;

		CGResource res = null;
		for ( int i = 0 ; i < mResources.size(); i++ ) {
			tmp = mResources.get(i);
			if ( tmp.mResId == res_id ) {
				res = tmp;
				break;
			}
		}
		return res;
	}
	/**
	 * Gathers each entry whose page equals page_number into a fresh list, in catalogue order; for
	 * example page 3 gives mp5, p90, aug. A page with no entries, such as 11, gives an empty list,
	 * not null.
	 */
	public List<CGResource> getResByPageNumber(int page_number) {
		CGResource tmp;
		List<CGResource> tmplists = new ArrayList<CGResource>();

		for ( int i = 0 ; i < mResources.size(); i++ ) {
			tmp = mResources.get(i);
			if ( tmp.mPage == page_number ) {
				tmplists.add( tmp );
			}

		}
		return tmplists;
	}
}
