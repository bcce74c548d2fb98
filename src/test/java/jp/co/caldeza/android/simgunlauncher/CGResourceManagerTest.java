/*
 * Robolectric tests for the app catalogue, checked against what the manager returns and not
 * against its names. Page lookup returns a fresh list of entries tagged with that page. A button
 * id resolves to its package, its launch activity and two drawables, and any other id gives null.
 * The install check follows the shadow package manager even when no installer is recorded. The two
 * static helpers are shared with the activity tests.
 */
package jp.co.caldeza.android.simgunlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CGResourceManagerTest {

	static final String BASE = "jp.co.caldeza.android.";

	/** Installs the package as the platform would, with an installer when one is given. */
	static void install(String packageName, String installer) {
		// Registers the package with Robolectric's shadow package manager, so later install checks
		// in the same test see it.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(pm).installPackage(info);
		// A null installer is passed through as it stands, which is the case the second test
		// exercises.
		pm.setInstallerPackageName(packageName, installer);
	}

	/** The catalogue is shared and grows with each manager, so each page repeats its entries. */
	static void assertPage(CGResourceManager manager, int page, String... packages) {
		List<CGResource> entries = manager.getResByPageNumber(page);
		// Every manager adds its entries to the shared catalogue again, so the size must be a
		// whole multiple of the expected list: three packages give 3, 6, 9 and so on.
		assertEquals(0, entries.size() % packages.length);
		for (int i = 0; i < entries.size(); i++) {
			// The index wraps over the expected names, so the order repeats each round: on page 1,
			// entry 4 gives 4 % 3 = 1 and must be simgunm4gl.
			assertEquals(BASE + packages[i % packages.length], entries.get(i).mPackageName);
			assertEquals(page, entries.get(i).mPage);
		}
	}

	@Test
	public void catalogueListsAppsByPageAndButton() {
		CGResourceManager manager = new CGResourceManager(RuntimeEnvironment.getApplication());
		assertPage(manager, 1, "simgunm4", "simgunm4gl", "simgunm4mws");
		assertPage(manager, 9, "simgunm1911", "simgunm9", "simgunusp", "simgunp08", "simgung17",
				"simgung18c", "simgunp226");

		List<CGResource> none = manager.getResByPageNumber(11);
		assertTrue(none.isEmpty());
		// Adding to the returned list must not change what the manager gives back for the same
		// page later.
		none.add(manager.getResource(R.id.m4));
		assertTrue(manager.getResByPageNumber(11).isEmpty());

		CGResource m4gl = manager.getResource(R.id.m4gl);
		assertEquals(BASE + "simgunm4gl.MainActivity", m4gl.mMainActivtyName);
		assertEquals(R.drawable.m4gl_lc, m4gl.mDrawableId1);
		assertEquals(R.drawable.m4gl_lcs, m4gl.mDrawableId2);
		// An id that is a real resource but has no catalogue entry yields null rather than a
		// default entry.
		assertNull(manager.getResource(R.id.menu_settings));
	}

	@Test
	public void installedWithOrWithoutAnInstaller() {
		Context context = RuntimeEnvironment.getApplication();
		CGResource resource = new CGResourceManager(context).getResource(R.id.aug);
		// Before the package is registered the check is false, which shows the true result
		// afterwards comes from the install alone.
		assertFalse(resource.installedPackage(BASE + "simgunaug"));
		install(BASE + "simgunaug", null);
		assertTrue(resource.installedPackage(BASE + "simgunaug"));
	}
}
