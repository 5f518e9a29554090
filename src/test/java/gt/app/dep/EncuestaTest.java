/*
 * Drives one survey screen under Robolectric the way a user would and checks its shared behaviour:
 * headings and remaining count on open, the total and result dialog once all questions are
 * answered, saving a row to the encuestas table, reopening a saved row from Safe and updating it
 * in place, help and documentation, and the end of its banner timer. A subclass passes the screen,
 * its Main row, its view-id prefix, type letter, help ruta, a full answer set and its expected
 * total. The helpers build every view id from that prefix, so each screen's views must follow
 * names such as prefix_SP_preguntaNN and prefix_TV_resultado. Each step that changes the UI idles
 * the main looper before any check reads its effects.
 */
package gt.app.dep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import gt.databases.bdSQLiteHelper;
import gt.databases.manageBD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The jobs that every survey screen shares, run on the screen that a subclass names, opened as
 * the app opens it: from its row on Main, or from its saved row on Safe.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EncuestaTest {

	/** The screen, its row on Main, its id prefix, type letter, help ruta and help text. */
	final Class<? extends Activity> pantalla;
	/**
	 * Position of the screen in Main's selector list, passed to performItemClick as both position
	 * and id.
	 */
	final int fila;
	final String prefijo, tipo, ruta;
	final int textoAyuda;
	/** A complete set of answers (spinner positions) and the total the scale gives them. */
	final int[] respuestas;
	/**
	 * Result text expected after answering with respuestas; it is compared as a string on screen,
	 * in the dialog and in the saved row.
	 */
	final String total;

	EncuestaTest(Class<? extends Activity> pantalla, int fila, String prefijo, String tipo, String ruta,
			int textoAyuda, int[] respuestas, String total) {
		this.pantalla = pantalla;
		this.fila = fila;
		this.prefijo = prefijo;
		this.tipo = tipo;
		this.ruta = ruta;
		this.textoAyuda = textoAyuda;
		this.respuestas = respuestas;
		this.total = total;
	}

	static void idle() {
		// Runs every task posted to the main looper, so listeners, dialogs and started activities
		// settle before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps something on origen and starts the activity that the tap asked for, as the system would. */
	static Activity abrirDesde(Activity origen, Runnable tocar) {
		tocar.run();
		// Reads the intent that the tap recorded; if the tap started nothing this is null and the
		// next line throws.
		Intent intent = shadowOf(origen).getNextStartedActivity();
		try {
			// Resolves the target class from the intent's component, so the new activity is built
			// with that exact intent and its extras.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup() takes the activity through create, start and resume.
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded fails the test instead of surfacing as a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	/** Starts the main screen, which also creates the database and its table. */
	static Main main() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		idle();
		return main;
	}

	Activity abrir() {
		final Main main = main();
		// The view argument is null; only the row position and id are supplied, as a tap on that
		// row would supply them.
		return abrirDesde(main, () -> ((ListView) main.findViewById(R.id.principal_LV_selector))
				.performItemClick(null, fila, fila));
	}

	/** Saves a survey as the screens do, then reopens it from its row on Safe. */
	Activity reabrir(String descripcion, String cadena, String resultado) {
		final Main main = main();
		// Inserts through manageBD with the subclass's type letter, so Safe lists the row with
		// this screen behind it.
		new manageBD().insertBD(main, descripcion, tipo, cadena, resultado);
		final Activity safe = abrirDesde(main, () -> main.findViewById(R.id.principal_IB_almacen).performClick());
		return abrirDesde(safe, () -> {
			ListView lista = safe.findViewById(R.id.safe_LV_lista);
			// Builds row 0's view from Safe's adapter and taps its description, which is how Safe
			// starts the saved survey.
			lista.getAdapter().getView(0, null, lista).findViewById(R.id.item_listado_TV_descripcion).performClick();
		});
	}

	/** Creates the screen, then destroys it as leaving it does: the thread of its banner timer must end. */
	static void cerrarParaSuTemporizador(ActivityController<? extends Activity> c) throws InterruptedException {
		// Snapshot of the live threads before the screen starts, so the timer thread that it
		// creates can be told apart from the rest.
		Set<Thread> antes = Thread.getAllStackTraces().keySet();
		c.setup();
		Thread temporizador = null;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its threads Timer-N by default; the last new one found is
			// kept.
			if (!antes.contains(t) && t.getName().startsWith("Timer-")) temporizador = t;
		}
		// Leaves the screen through the lifecycle that closing it drives; the assertion below
		// fails unless this teardown ends the timer thread.
		c.pause().stop().destroy();
		// Waits up to five seconds for the thread to exit before checking that it is gone.
		temporizador.join(5000);
		assertFalse(temporizador.isAlive());
	}

	static int id(Activity a, String nombre) {
		// Looks ids up by name at run time; getIdentifier returns 0 when no resource has that
		// name.
		return a.getResources().getIdentifier(nombre, "id", a.getPackageName());
	}

	Spinner pregunta(Activity a, int n) {
		// Question 8 of the barthel prefix maps to barthel_SP_pregunta08; %02d pads n to two
		// digits.
		return a.findViewById(id(a, String.format("%s_SP_pregunta%02d", prefijo, n)));
	}

	String texto(Activity a, String sufijo) {
		return ((TextView) a.findViewById(id(a, prefijo + sufijo))).getText().toString();
	}

	void responder(Activity a, int n, int posicion) {
		// The screen's selection listener runs once the looper idles.
		pregunta(a, n).setSelection(posicion);
		idle();
	}

	void responderTodas(Activity a, int[] posiciones) {
		// Answers question i+1 with posiciones[i], starting from question 1; position 0 is the
		// heading, so a 0 leaves a question unanswered.
		for (int i = 0; i < posiciones.length; i++) responder(a, i + 1, posiciones[i]);
	}

	void guardar(Activity a, String descripcion) {
		((EditText) a.findViewById(id(a, prefijo + "_ET_descripcion"))).setText(descripcion);
		// The description is set before the tap because the save handler reads it from the field.
		a.findViewById(id(a, prefijo + "_BT_guardar")).performClick();
		idle();
	}

	static AlertDialog dialogo() {
		// The latest dialog shown in this test, whichever screen showed it.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String mensaje() {
		return shadowOf(dialogo()).getMessage().toString();
	}

	static void pulsar(int boton) {
		// boton is one of the AlertDialog.BUTTON_* constants.
		dialogo().getButton(boton).performClick();
		idle();
	}

	/** Each saved row: descripcion, tipo, respuestas, resultado, fechahora, codigo. */
	static List<String[]> filas() {
		// Opens the app's database file through a new helper; the helper creates no tables, so
		// Main must have started first to create encuestas.
		SQLiteDatabase db = new bdSQLiteHelper(RuntimeEnvironment.getApplication(), "gesaddep.s3db", null, 1)
				.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT descripcion, tipo, respuestas, resultado, fechahora, codigo FROM encuestas", null);
		List<String[]> filas = new ArrayList<>();
		// Rows come back in the table's stored order, because the query has no ORDER BY.
		while (c.moveToNext()) {
			filas.add(new String[] { c.getString(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4), c.getString(5) });
		}
		c.close();
		db.close();
		return filas;
	}

	static String cadena(int[] posiciones) {
		// Encodes answers as the screens save them: positions {1, 2, 0} give "#1#2#0#", and an
		// empty array gives "#".
		StringBuilder s = new StringBuilder("#");
		for (int p : posiciones) s.append(p).append('#');
		return s.toString();
	}

	String restantes(Activity a, int n) {
		// Two spaces separate the label from the count, as the screens write it.
		return a.getString(R.string.TV_restantes) + "  " + n;
	}

	@Test
	public void abrirMuestraCadaPreguntaYLasQueFaltan() {
		Activity a = abrir();
		assertTrue(pantalla.isInstance(a));
		// Each question starts on its heading, the string prefix_capitulo_NN, and every question
		// counts as remaining.
		for (int n = 1; n <= respuestas.length; n++) {
			int capitulo = a.getResources().getIdentifier(String.format("%s_capitulo_%02d", prefijo, n), "string",
					a.getPackageName());
			assertEquals(a.getString(capitulo), pregunta(a, n).getSelectedItem());
		}
		assertEquals(restantes(a, respuestas.length), texto(a, "_TV_resultado"));
	}

	@Test
	public void responderTodasMuestraElTotalYElDialogo() {
		Activity a = abrir();
		responderTodas(a, respuestas);
		assertEquals(a.getString(R.string.aviso_valor) + "  " + total, texto(a, "_TV_resultado"));
		// In the dialog the label and total are joined by one space; on screen they are joined by
		// two.
		assertEquals(a.getString(R.string.aviso_valor) + " " + total, mensaje());
		assertEquals(a.getString(R.string.resultado), shadowOf(dialogo()).getTitle());
	}

	@Test
	public void guardarInsertaUnaFilaYCierraLaPantalla() {
		Activity a = abrir();
		responderTodas(a, respuestas);
		// Minute stamps taken just before and just after saving; fechahora must match one of them,
		// which covers a minute change during the save.
		String antes = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
		guardar(a, "Paciente 1");
		String despues = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
		List<String[]> filas = filas();
		assertEquals(1, filas.size());
		String[] f = filas.get(0);
		assertEquals("Paciente 1", f[0]);
		assertEquals(tipo, f[1]);
		assertEquals(cadena(respuestas), f[2]);
		assertEquals(total, f[3]);
		assertTrue(f[4], f[4].equals(antes) || f[4].equals(despues));
		assertEquals(a.getString(R.string.MSG_guardado), mensaje());
		pulsar(AlertDialog.BUTTON_POSITIVE);
		// Acknowledging the saved message finishes the screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void sinDescripcionAvisaYNoGuardaConPreguntasSinContestarGuardaInterrogante() {
		Activity a = abrir();
		responder(a, 1, respuestas[0]);
		// An empty description only shows a warning, and no row is written.
		guardar(a, "");
		assertEquals(a.getString(R.string.MSG_descripcion), mensaje());
		assertEquals(0, filas().size());
		pulsar(AlertDialog.BUTTON_POSITIVE);
		guardar(a, "A medias");
		// Only question 1 is answered, so every other position is saved as 0 and the result as
		// "?".
		int[] parcial = new int[respuestas.length];
		parcial[0] = respuestas[0];
		assertEquals(cadena(parcial), filas().get(0)[2]);
		assertEquals("?", filas().get(0)[3]);
	}

	@Test
	public void reabiertaDesdeSafeRecuperaRespuestasYActualizaLaMismaFila() {
		Activity a = reabrir("Guardada", cadena(respuestas), total);
		assertTrue(pantalla.isInstance(a));
		for (int n = 1; n <= respuestas.length; n++) {
			// The saved string is parsed back into spinner positions, one question at a time.
			assertEquals(respuestas[n - 1], pregunta(a, n).getSelectedItemPosition());
		}
		assertEquals("Guardada", texto(a, "_ET_descripcion"));
		assertEquals(a.getString(R.string.aviso_valor) + "  " + total, texto(a, "_TV_resultado"));
		int ultima = respuestas.length;
		// Putting the last question back on its heading leaves the survey incomplete, so the
		// updated row's result becomes "?".
		responder(a, ultima, 0);
		guardar(a, "Cambiada");
		// A reopened survey shows the edit message instead of the saved message.
		assertEquals(a.getString(R.string.aviso_edicion), mensaje());
		pulsar(AlertDialog.BUTTON_POSITIVE);
		List<String[]> filas = filas();
		// Still one row: the save updated the reopened row instead of inserting another.
		assertEquals(1, filas.size());
		assertEquals("Cambiada", filas.get(0)[0]);
		assertEquals(tipo, filas.get(0)[1]);
		int[] cambiadas = respuestas.clone();
		cambiadas[ultima - 1] = 0;
		assertEquals(cadena(cambiadas), filas.get(0)[2]);
		assertEquals("?", filas.get(0)[3]);
		assertTrue(a.isFinishing());
	}

	@Test
	public void salirDeLaPantallaParaSuTemporizador() throws InterruptedException {
		Main main = main();
		((ListView) main.findViewById(R.id.principal_LV_selector)).performItemClick(null, fila, fila);
		// Builds the screen from the intent that Main queued, without setup, so
		// cerrarParaSuTemporizador can take its thread snapshot first.
		cerrarParaSuTemporizador(Robolectric.buildActivity(pantalla, shadowOf(main).getNextStartedActivity()));
	}

	@Test
	public void ayudaMuestraElTextoYDocumentacionAbreHelpConSuRuta() {
		Activity a = abrir();
		a.findViewById(id(a, prefijo + "_IV_ayuda")).performClick();
		assertEquals(a.getString(textoAyuda), mensaje());
		// The help icon has already shown textoAyuda in a dialog; the documentation icon starts
		// HelpActivity with ruta as an extra.
		a.findViewById(id(a, prefijo + "_IV_documetacion")).performClick();
		Intent ayuda = shadowOf(a).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), ayuda.getComponent().getClassName());
		assertEquals(ruta, ayuda.getStringExtra("ruta"));
	}

	/**
	 * The gate of a two-stage screen: with the first-stage answers in cerrada, a second-stage
	 * answer shows the error and goes back to its heading; the answers in abierta let it count;
	 * going back to cerrada clears it.
	 */
	void comprobarPuerta(int[] cerrada, int[] abierta, int error) {
		Activity a = abrir();
		// The gated question follows the first-stage answers: for Codex, three first-stage answers
		// make question 4 the target.
		int segunda = cerrada.length + 1;
		responderTodas(a, cerrada);
		responder(a, segunda, 1);
		assertEquals(a.getString(error), mensaje());
		// A rejected answer is reset to the heading, so the remaining count drops only by the
		// first-stage answers: 8 - 3 = 5 for Codex.
		assertEquals(0, pregunta(a, segunda).getSelectedItemPosition());
		assertEquals(restantes(a, respuestas.length - cerrada.length), texto(a, "_TV_resultado"));
		responderTodas(a, abierta);
		responder(a, segunda, 1);
		assertEquals(1, pregunta(a, segunda).getSelectedItemPosition());
		// Once accepted, the second-stage answer counts too, so remaining is the total minus
		// segunda: 8 - 4 = 4 for Codex.
		assertEquals(restantes(a, respuestas.length - segunda), texto(a, "_TV_resultado"));
		responderTodas(a, cerrada);
		// Answering the first stage with cerrada again clears the second-stage answer back to its
		// heading.
		assertEquals(0, pregunta(a, segunda).getSelectedItemPosition());
		assertEquals(restantes(a, respuestas.length - cerrada.length), texto(a, "_TV_resultado"));
	}

	/** The option texts of a question, heading first. */
	List<String> opciones(Activity a, int n) {
		List<String> textos = new ArrayList<>();
		Spinner s = pregunta(a, n);
		// Each adapter item is cast to String, which assumes the spinners hold plain text entries.
		for (int i = 0; i < s.getAdapter().getCount(); i++) textos.add((String) s.getAdapter().getItem(i));
		return textos;
	}
}
