/*
 * Checks the saved-surveys screen: rows listed newest first with description, date, result and
 * type icon; a tapped row reopening its survey screen with the saved answers; the filter dialog
 * narrowing by description, type and date range; deletion asking first; an empty list warning and
 * closing; and its banner timer ending on leave. Rows are written straight through manageBD into
 * the app's database. main is created once per test and reused by abrirSafe, so Safe always opens
 * from the same Main. TIPOS ties each type letter to its screen, answer count and icon, in the
 * order of the type spinner from position 1.
 */
package gt.app.dep;

import static gt.app.dep.EncuestaTest.abrirDesde;
import static gt.app.dep.EncuestaTest.filas;
import static gt.app.dep.EncuestaTest.idle;
import static gt.app.dep.EncuestaTest.mensaje;
import static gt.app.dep.EncuestaTest.pulsar;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import gt.databases.bdSQLiteHelper;
import gt.databases.manageBD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SafeTest {

	/** Each type letter, in the order of the tipos array from position 1, with its screen, answer count and icon. */
	private static final Object[][] TIPOS = { { "B", Barthel.class, 10, R.drawable.ico_barthel },
			{ "L", Lawton.class, 8, R.drawable.ico_lawton }, { "Z", Zarit.class, 22, R.drawable.ico_zarit },
			{ "E", IEC_esfuerzo.class, 13, R.drawable.ico_iec }, { "G", Gijon.class, 5, R.drawable.ico_gijon },
			{ "P", Pfeiffer.class, 10, R.drawable.ico_pfeiffer }, { "Y", Yesavage.class, 15, R.drawable.ico_yesavage },
			{ "C", Lobo.class, 19, R.drawable.ico_lobo }, { "A", GoldbergD.class, 9, R.drawable.ico_goldberg_d },
			{ "D", GoldbergA.class, 9, R.drawable.ico_goldberg_a }, { "X", Codex.class, 8, R.drawable.ico_codex } };

	/**
	 * Set by the test or lazily by abrirSafe; tests that insert before opening Safe set it first,
	 * so that the table exists.
	 */
	private Main main;

	/** Saves one survey of every type through manageBD, with n answers "1" and result n. */
	private void guardarUnaDeCadaTipo() {
		// Each survey gets n answers of 1 and result n: Lawton's eight give "#1#1#1#1#1#1#1#1#"
		// and "8".
		for (Object[] t : TIPOS) {
			int n = (Integer) t[2];
			StringBuilder cadena = new StringBuilder("#");
			for (int i = 0; i < n; i++) cadena.append("1#");
			new manageBD().insertBD(main, "Encuesta " + t[0], (String) t[0], cadena.toString(), "" + n);
		}
	}

	private Safe abrirSafe() {
		// Reuses the same Main, so every opening of Safe starts from it.
		if (main == null) main = EncuestaTest.main();
		return (Safe) abrirDesde(main, () -> main.findViewById(R.id.principal_IB_almacen).performClick());
	}

	private static ListView lista(Safe safe) {
		return safe.findViewById(R.id.safe_LV_lista);
	}

	private static View fila(Safe safe, int i) {
		// Each call builds a fresh row view from the adapter, so what is read reflects the current
		// list.
		return lista(safe).getAdapter().getView(i, null, lista(safe));
	}

	private static String texto(View fila, int id) {
		return ((TextView) fila.findViewById(id)).getText().toString();
	}

	private static String[] descripciones(Safe safe) {
		String[] d = new String[lista(safe).getAdapter().getCount()];
		for (int i = 0; i < d.length; i++) d[i] = texto(fila(safe, i), R.id.item_listado_TV_descripcion);
		return d;
	}

	/** Opens the filter dialog from the toggle, as the user does. */
	private static Dialog filtros(Safe safe) {
		ToggleButton toggle = safe.findViewById(R.id.safe_TB_filtros);
		// If the toggle is already on, the first tap turns it off, so the second tap opens the
		// dialog again.
		if (toggle.isChecked()) toggle.performClick();
		toggle.performClick();
		idle();
		// The latest dialog is the filter dialog that the toggle has just shown.
		return ShadowDialog.getLatestDialog();
	}

	private static void elegirFecha(Dialog filtros, int campo, int anyo, int mes, int dia) {
		filtros.findViewById(campo).performClick();
		idle();
		// Tapping a date field opens a date picker as the latest dialog.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// mes is zero-based, as Calendar counts months, so 0 is January.
		picker.updateDate(anyo, mes, dia);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static void aceptar(Dialog filtros) {
		filtros.findViewById(R.id.filtros_BT_aceptar).performClick();
		idle();
	}

	@Test
	public void listaLasEncuestasMasRecientesPrimeroConFechaResultadoEIcono() {
		TimeZone zona = TimeZone.getDefault();
		try {
			// A zone where it is now 15:00 or later, so an afternoon time must keep its hour.
			int hora = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
			// Shifts the zone so local time reads 15:xx: at 09 UTC the offset is (15 - 9 + 24) %
			// 24 = 6, and at 20 UTC it is 19, giving 15:xx the next day.
			TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", (15 - hora + 24) % 24)));
			main = EncuestaTest.main();
			// The date as Safe formats it, day first; it is taken before and after saving to allow
			// for a minute change.
			String antes = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
			guardarUnaDeCadaTipo();
			String despues = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
			Safe safe = abrirSafe();
			assertEquals(TIPOS.length, lista(safe).getAdapter().getCount());
			for (int i = 0; i < TIPOS.length; i++) {
				// Rows are listed newest first, so row i is the insert at position length-1-i.
				Object[] t = TIPOS[TIPOS.length - 1 - i];
				View fila = fila(safe, i);
				assertEquals("Encuesta " + t[0], texto(fila, R.id.item_listado_TV_descripcion));
				String fecha = texto(fila, R.id.item_listado_TV_fecha);
				assertTrue(fecha, fecha.equals(antes) || fecha.equals(despues));
				// Characters 11 to 13 of dd/MM/yyyy HH:mm are the hour, which must still read 15
				// or more in 24-hour form.
				assertTrue(fecha, Integer.parseInt(fecha.substring(11, 13)) >= 15);
				assertEquals("" + t[2], texto(fila, R.id.item_listado_TV_resultado));
				ImageView icono = fila.findViewById(R.id.item_listado_IV_tipo);
				assertEquals(t[3], shadowOf(icono.getDrawable()).getCreatedFromResId());
			}
			// Reopened and saved again, the row keeps its afternoon hour.
			Activity codex = abrirDesde(safe, () -> fila(safe, 0).findViewById(R.id.item_listado_TV_descripcion).performClick());
			((EditText) codex.findViewById(R.id.codex_ET_descripcion)).setText("Editada");
			codex.findViewById(R.id.codex_BT_guardar).performClick();
			// Acknowledges the edit message, which completes the save.
			pulsar(AlertDialog.BUTTON_POSITIVE);
			// filas() reads in stored order, so the edited Codex row is the last one.
			String[] editada = filas().get(TIPOS.length - 1);
			assertEquals("Editada", editada[0]);
			// fechahora is yyyy/MM/dd HH:mm, so characters 11 to 13 are again the hour.
			assertTrue(editada[4], Integer.parseInt(editada[4].substring(11, 13)) >= 15);
		} finally {
			// Restores the zone even if an assertion failed, so other tests run in the usual zone.
			TimeZone.setDefault(zona);
		}
	}

	@Test
	public void tocarUnaFilaReabreSuEncuestaConSusRespuestas() {
		main = EncuestaTest.main();
		guardarUnaDeCadaTipo();
		Safe safe = abrirSafe();
		for (int i = 0; i < TIPOS.length; i++) {
			Object[] t = TIPOS[TIPOS.length - 1 - i];
			fila(safe, i).findViewById(R.id.item_listado_TV_descripcion).performClick();
			// Each tap queues one intent, which is consumed here before the next tap.
			Intent intent = shadowOf(safe).getNextStartedActivity();
			assertEquals(((Class<?>) t[1]).getName(), intent.getComponent().getClassName());
			assertEquals("Encuesta " + t[0], intent.getStringExtra("descripcion"));
			// codigo must be the saved row's key, read from the same reversed position.
			assertEquals(Integer.parseInt(filas().get(TIPOS.length - 1 - i)[5]), intent.getIntExtra("codigo", 0));
			int[] unos = new int[(Integer) t[2]];
			Arrays.fill(unos, 1);
			// The saved string of ones comes back as an int array of ones.
			assertArrayEquals(unos, intent.getIntArrayExtra("respuestas"));
		}
		// Safe is finishing after it has started a survey.
		assertTrue(safe.isFinishing());
	}

	@Test
	public void filtraPorDescripcionConComillaYPorCadaTipo() {
		main = EncuestaTest.main();
		guardarUnaDeCadaTipo();
		// A description with an apostrophe, which the filter must match as literal text.
		new manageBD().insertBD(main, "Casa d'Ana", "B", "#1#1#1#1#1#1#1#1#1#1#", "?");
		Safe safe = abrirSafe();
		Dialog filtros = filtros(safe);
		((EditText) filtros.findViewById(R.id.filtros_ET_descripcion)).setText("d'An");
		// The partial text d'An must match only Casa d'Ana.
		aceptar(filtros);
		assertArrayEquals(new String[] { "Casa d'Ana" }, descripciones(safe));
		// Spinner position i+1 selects TIPOS[i], and with "Encuesta" as the description exactly
		// one row per type matches, which excludes Casa d'Ana.
		for (int i = 0; i < TIPOS.length; i++) {
			filtros = filtros(safe);
			((Spinner) filtros.findViewById(R.id.filtros_SP_tipo)).setSelection(i + 1);
			((EditText) filtros.findViewById(R.id.filtros_ET_descripcion)).setText("Encuesta");
			aceptar(filtros);
			assertArrayEquals(new String[] { "Encuesta " + TIPOS[i][0] }, descripciones(safe));
		}
	}

	@Test
	public void filtraPorFechasElegidasEnElCalendarioYCancelarMuestraTodo() {
		main = EncuestaTest.main();
		new manageBD().insertBD(main, "Hoy", "B", "#1#1#1#1#1#1#1#1#1#1#", "?");
		new manageBD().insertBD(main, "Antigua", "B", "#1#1#1#1#1#1#1#1#1#1#", "?");
		// Backdates one row directly in SQLite, because insertBD stamps the current time.
		SQLiteDatabase db = new bdSQLiteHelper(main, "gesaddep.s3db", null, 1).getWritableDatabase();
		db.execSQL("UPDATE encuestas SET fechahora = ? WHERE descripcion = ?", new Object[] { "2020/01/15 18:30", "Antigua" });
		db.close();
		Safe safe = abrirSafe();
		Dialog filtros = filtros(safe);
		// Both ends on 15 January 2020 (month 0): the range covers that whole day, so the 18:30
		// row falls inside it.
		elegirFecha(filtros, R.id.filtros_ET_desde, 2020, 0, 15);
		elegirFecha(filtros, R.id.filtros_ET_hasta, 2020, 0, 15);
		// The picked date shows as dd/MM/yyyy.
		assertEquals("15/01/2020", ((EditText) filtros.findViewById(R.id.filtros_ET_desde)).getText().toString());
		aceptar(filtros);
		assertArrayEquals(new String[] { "Antigua" }, descripciones(safe));
		Calendar hoy = Calendar.getInstance();
		filtros = filtros(safe);
		// With desde set to today, only the row stamped today remains.
		elegirFecha(filtros, R.id.filtros_ET_desde, hoy.get(Calendar.YEAR), hoy.get(Calendar.MONTH), hoy.get(Calendar.DAY_OF_MONTH));
		aceptar(filtros);
		assertArrayEquals(new String[] { "Hoy" }, descripciones(safe));
		filtros = filtros(safe);
		// Cancel turns the toggle off and lists every row again.
		filtros.findViewById(R.id.filtros_BT_cancelar).performClick();
		idle();
		assertFalse(((ToggleButton) safe.findViewById(R.id.safe_TB_filtros)).isChecked());
		// The later insert comes first, even though its date is the older one.
		assertArrayEquals(new String[] { "Antigua", "Hoy" }, descripciones(safe));
	}

	@Test
	public void borrarPreguntaAntesYSoloBorraEsaFila() {
		main = EncuestaTest.main();
		new manageBD().insertBD(main, "Primera", "L", "#1#1#1#1#1#1#1#1#", "8");
		new manageBD().insertBD(main, "Segunda", "L", "#1#1#1#1#1#1#1#1#", "8");
		Safe safe = abrirSafe();
		// Row 0 is Segunda, the later insert.
		fila(safe, 0).findViewById(R.id.item_listado_IV_delete).performClick();
		assertEquals(safe.getString(R.string.Safe_MSG_borrar), mensaje());
		// Declining leaves both rows in place.
		pulsar(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, filas().size());
		fila(safe, 0).findViewById(R.id.item_listado_IV_delete).performClick();
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, filas().size());
		assertEquals("Primera", filas().get(0)[0]);
		// The list refreshes to show only the remaining row.
		assertArrayEquals(new String[] { "Primera" }, descripciones(safe));
	}

	@Test
	public void salirParaSuTemporizador() throws InterruptedException {
		main = EncuestaTest.main();
		// Safe is built from the intent that Main queued, so the helper can take its thread
		// snapshot before setup.
		main.findViewById(R.id.principal_IB_almacen).performClick();
		EncuestaTest.cerrarParaSuTemporizador(Robolectric.buildActivity(Safe.class, shadowOf(main).getNextStartedActivity()));
	}

	@Test
	public void sinEncuestasOSinCoincidenciasAvisaYCierra() {
		// With main null, abrirSafe starts Main here and keeps it, and no row exists yet.
		Safe vacia = abrirSafe();
		assertEquals(vacia.getString(R.string.Safe_MSG_vacio), mensaje());
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertTrue(vacia.isFinishing());

		// Uses the Main created above, so the row goes into the same database.
		new manageBD().insertBD(main, "Una", "G", "#1#1#1#1#1#", "5");
		Safe safe = abrirSafe();
		assertFalse(safe.isFinishing());
		Dialog filtros = filtros(safe);
		((EditText) filtros.findViewById(R.id.filtros_ET_descripcion)).setText("ninguna");
		aceptar(filtros);
		// A filter that matches nothing shows the same warning and closes Safe.
		assertEquals(safe.getString(R.string.Safe_MSG_vacio), mensaje());
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertTrue(safe.isFinishing());
	}
}
