/*
 * Checks the launcher screen. The manifest must make Main the only MAIN/LAUNCHER activity of the
 * package. Its selector must list eleven scales in a fixed order with title and icon, and each row
 * and button must start the right activity. The banner must open its link and rotate on a timer
 * that ends when the screen closes, and the first start must create the database file without a
 * second start wiping its rows. TITLES, ICONS and SCREENS are parallel arrays indexed by row.
 */
package gt.app.dep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gt.databases.manageBD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/** Starts the activity that the manifest names as MAIN/LAUNCHER, as the launcher would. */
	private Main launch() {
		// setPackage limits the query to this app's own activities.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("gt.app.dep");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		// Exactly one launcher activity must resolve, and it must be Main.
		assertEquals(1, found.size());
		assertEquals(Main.class.getName(), found.get(0).activityInfo.name);
		launcher.setClassName("gt.app.dep", found.get(0).activityInfo.name);
		// Main is built with the launcher intent, as the system would start it.
		Main main = Robolectric.buildActivity(Main.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static final int[] TITLES = { R.string.selector_codex, R.string.selector_barthel,
			R.string.selector_lawton, R.string.selector_zarit, R.string.selector_iec, R.string.selector_gijon,
			R.string.selector_pfeiffer, R.string.selector_yesavage, R.string.selector_lobo,
			R.string.selector_goldberg_d, R.string.selector_goldberg_a };
	private static final int[] ICONS = { R.drawable.ico_codex, R.drawable.ico_barthel, R.drawable.ico_lawton,
			R.drawable.ico_zarit, R.drawable.ico_iec, R.drawable.ico_gijon, R.drawable.ico_pfeiffer,
			R.drawable.ico_yesavage, R.drawable.ico_lobo, R.drawable.ico_goldberg_d, R.drawable.ico_goldberg_a };
	private static final Class<?>[] SCREENS = { Codex.class, Barthel.class, Lawton.class, Zarit.class,
			IEC_esfuerzo.class, Gijon.class, Pfeiffer.class, Yesavage.class, Lobo.class, GoldbergD.class,
			GoldbergA.class };

	@Test
	public void launcherShowsTheElevenScalesInOrderWithTitleAndIcon() {
		Main main = launch();
		ListView list = main.findViewById(R.id.principal_LV_selector);
		assertEquals(11, list.getAdapter().getCount());
		for (int i = 0; i < 11; i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView title = row.findViewById(R.id.item_selector_TV_descripcion);
			assertEquals(main.getString(TITLES[i]), title.getText().toString());
			ImageView icon = row.findViewById(R.id.item_selector_IV_icono);
			// The shadow records the drawable resource that each icon was created from.
			assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void eachRowOpensItsScale() {
		Main main = launch();
		ListView list = main.findViewById(R.id.principal_LV_selector);
		for (int i = 0; i < 11; i++) {
			// Nothing is started here; each pass reads the intent that its click queued.
			list.performItemClick(null, i, i);
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(SCREENS[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void storeButtonOpensSafeAndHelpButtonOpensHelp() {
		Main main = launch();
		main.findViewById(R.id.principal_IB_almacen).performClick();
		assertEquals(Safe.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.principal_IB_ayuda).performClick();
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// From Main, help starts with no extras, unlike from a survey, which passes ruta.
		assertNull(help.getExtras());
	}

	@Test
	public void bannerOpensStoreLinkAndRotatesOnTimer() throws InterruptedException {
		Main main = launch();
		ImageView banner = main.findViewById(R.id.principal_IV_banner);
		banner.performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		// The banner tap starts a view intent for a fixed store address.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=gr.trevenque.indicadoresdependencia"),
				view.getData());
		// The timer fires at once on its own thread and posts the change to the main looper.
		for (int i = 0; i < 250 && main.banner == 1; i++) {
			// Polls up to 250 times at 20 ms, about five seconds in all, idling the looper each
			// time so the posted change runs; it stops once banner leaves 1.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// main.banner is read directly, so the test depends on that field being reachable from
		// this package.
		assertEquals(2, main.banner);
		assertEquals(R.drawable.banner2, shadowOf(banner.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void closingTheScreenEndsItsBannerTimer() throws InterruptedException {
		EncuestaTest.cerrarParaSuTemporizador(Robolectric.buildActivity(Main.class));
	}

	@Test
	public void startCreatesTheDatabaseAndASecondStartKeepsItsRows() {
		Main first = launch();
		// The database file exists after the first start, before any row is saved.
		File file = first.getDatabasePath("gesaddep.s3db");
		assertTrue(file.exists());
		// Inserts through the app's own code, so the row has the real table's columns.
		new manageBD().insertBD(first, "kept", "B", "#1#", "10");
		// A second launch must neither recreate the table nor drop its rows.
		launch();
		// Opened read-only straight from the file, without the app's helper.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT descripcion FROM encuestas", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("kept", c.getString(0));
		c.close();
		db.close();
	}
}
