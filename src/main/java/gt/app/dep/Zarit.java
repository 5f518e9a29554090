/*
 * Presents a 22-question survey screen. Each question is a Spinner over six EncuestaAttrib
 * options: a placeholder at index 0 and five answers. The chosen position per question is kept in
 * seleccion01 to seleccion22, and once all are answered their scores are totalled. onCreate builds
 * the options and listeners through of_inicializar_preguntas, and when launched with extras it
 * restores a saved record through of_cargar_respuestas. Every selection change calls of_comprobar,
 * which either shows how many questions remain or scores them via of_evaluar and
 * of_mostar_resultado, while the shared ib_carga flag holds back the result dialog during restore
 * and save. of_guardar encodes the positions as a '#'-delimited string and inserts or updates a
 * row through manageBD depending on codigo_enc, and a Timer rotates a banner image every ten
 * seconds until onDestroy cancels it.
 */
package gt.app.dep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import gt.databases.manageBD;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Suppresses the SimpleDateFormat lint warning for the whole class; no date formatting appears in
 * the code shown here.
 */
@SuppressLint("SimpleDateFormat")
public class Zarit extends Activity {

	// --- Declaración de las variables de las preguntas
	Spinner SP_zarit_01;
	/**
	 * The spinners are bound to their layout views in onCreate and each gets its own
	 * AdaptadorPregunta and listener in of_inicializar_preguntas. The number in each name matches
	 * the question, and SP_zarit_NN restores from repuestas[NN-1].
	 */
	Spinner SP_zarit_02;
	Spinner SP_zarit_03;
	Spinner SP_zarit_04;
	Spinner SP_zarit_05;
	Spinner SP_zarit_06;
	Spinner SP_zarit_07;
	Spinner SP_zarit_08;
	Spinner SP_zarit_09;
	Spinner SP_zarit_10;
	Spinner SP_zarit_11;
	Spinner SP_zarit_12;
	Spinner SP_zarit_13;
	Spinner SP_zarit_14;
	Spinner SP_zarit_15;
	Spinner SP_zarit_16;
	Spinner SP_zarit_17;
	Spinner SP_zarit_18;
	Spinner SP_zarit_19;
	Spinner SP_zarit_20;
	Spinner SP_zarit_21;
	Spinner SP_zarit_22;

	// --- Declaración de las variables 
	private EncuestaAttrib pregunta01[];
	/**
	 * Option arrays, one per question, each of length 6. Index 0 is a header entry built with
	 * score argument 0 and the question text, and indices 1 to 5 use the shared answer strings
	 * with score arguments 5, 4, 3, 2, 1. A spinner position indexes straight into its array, so
	 * positions and indices must stay aligned.
	 */
	private EncuestaAttrib pregunta02[];
	private EncuestaAttrib pregunta03[];
	private EncuestaAttrib pregunta04[];
	private EncuestaAttrib pregunta05[];
	private EncuestaAttrib pregunta06[];
	private EncuestaAttrib pregunta07[];
	private EncuestaAttrib pregunta08[];
	private EncuestaAttrib pregunta09[];
	private EncuestaAttrib pregunta10[];
	private EncuestaAttrib pregunta11[];
	private EncuestaAttrib pregunta12[];
	private EncuestaAttrib pregunta13[];
	private EncuestaAttrib pregunta14[];
	private EncuestaAttrib pregunta15[];
	private EncuestaAttrib pregunta16[];
	private EncuestaAttrib pregunta17[];
	private EncuestaAttrib pregunta18[];
	private EncuestaAttrib pregunta19[];
	private EncuestaAttrib pregunta20[];
	private EncuestaAttrib pregunta21[];
	private EncuestaAttrib pregunta22[];

	/**
	 * Shows either the count of unanswered questions or the total score; of_comprobar and
	 * of_evaluar rewrite it after every change.
	 */
	TextView TV_resultado;

	/**
	 * Pressing it runs of_guardar, which scores, encodes and stores the answers.
	 */
	Button BT_guardar;

	/**
	 * Free-text label for the record; of_guardar refuses to save while it is empty and only shows
	 * a warning.
	 */
	EditText ET_descripcion;

	/**
	 * Tapping it opens the modal help dialog built in of_ayuda.
	 */
	ImageView IV_ayuda;

	/**
	 * Number of the banner image the next tick replaces, cycling 1 to 4. It is read and written
	 * only inside the Runnable posted with runOnUiThread, so every access happens on the UI
	 * thread.
	 */
	int banner = 1;
	/**
	 * Background timer that drives the banner rotation; it is created in onCreate and must be
	 * cancelled in onDestroy.
	 */
	Timer t;

	/**
	 * Banner image whose drawable the timer swaps; tapping it calls of_intent_banner.
	 */
	ImageView IV_banner;

	/**
	 * Positions received in the 'respuestas' extra, one per question in order;
	 * of_cargar_respuestas is the only reader.
	 */
	private int[] repuestas; // --- Variable que almacena las respuestas descomprimidas

	/**
	 * Zero, which is what getInt returns when no 'codigo' extra is given, makes of_guardar insert
	 * a new row. Any other value is the row code passed to manageBD.updateBD.
	 */
	private int codigo_enc; // --- Variable que almacena el codigo del registro; para
							// saber si es nuevo u editado

	boolean ib_carga = false; // -- Variable Booleana para conocer si los datos se cargar de BD

	// --- Imagen de documentación
	ImageView IV_documentacion;

	// --- Variables de selección de respuesta
	private int seleccion01 = 0;
	/**
	 * Chosen spinner position per question: 0 means unanswered and 1 to 5 is an answer. Each
	 * listener and of_cargar_respuestas updates them, of_comprobar counts them, of_evaluar uses
	 * them as indices into the option arrays, and of_convertir_respuesta writes them in order.
	 */
	private int seleccion02 = 0;
	private int seleccion03 = 0;
	private int seleccion04 = 0;
	private int seleccion05 = 0;
	private int seleccion06 = 0;
	private int seleccion07 = 0;
	private int seleccion08 = 0;
	private int seleccion09 = 0;
	private int seleccion10 = 0;
	private int seleccion11 = 0;
	private int seleccion12 = 0;
	private int seleccion13 = 0;
	private int seleccion14 = 0;
	private int seleccion15 = 0;
	private int seleccion16 = 0;
	private int seleccion17 = 0;
	private int seleccion18 = 0;
	private int seleccion19 = 0;
	private int seleccion20 = 0;
	private int seleccion21 = 0;
	private int seleccion22 = 0;

	/** Método onCreate que crea los la ventana de preguntas
	 * 
	 * @param savedInstanceState : Bundle */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters in this method. Views must be looked up before of_inicializar_preguntas
		// attaches adapters to them, and adapters must be attached before of_cargar_respuestas
		// calls setSelection on the spinners.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zarit);

		// --- Recogida del identificador de cada uno de los Spinner
		SP_zarit_01 = (Spinner) findViewById(R.id.zarit_SP_pregunta01);
		SP_zarit_02 = (Spinner) findViewById(R.id.zarit_SP_pregunta02);
		SP_zarit_03 = (Spinner) findViewById(R.id.zarit_SP_pregunta03);
		SP_zarit_04 = (Spinner) findViewById(R.id.zarit_SP_pregunta04);
		SP_zarit_05 = (Spinner) findViewById(R.id.zarit_SP_pregunta05);
		SP_zarit_06 = (Spinner) findViewById(R.id.zarit_SP_pregunta06);
		SP_zarit_07 = (Spinner) findViewById(R.id.zarit_SP_pregunta07);
		SP_zarit_08 = (Spinner) findViewById(R.id.zarit_SP_pregunta08);
		SP_zarit_09 = (Spinner) findViewById(R.id.zarit_SP_pregunta09);
		SP_zarit_10 = (Spinner) findViewById(R.id.zarit_SP_pregunta10);
		SP_zarit_11 = (Spinner) findViewById(R.id.zarit_SP_pregunta11);
		SP_zarit_12 = (Spinner) findViewById(R.id.zarit_SP_pregunta12);
		SP_zarit_13 = (Spinner) findViewById(R.id.zarit_SP_pregunta13);
		SP_zarit_14 = (Spinner) findViewById(R.id.zarit_SP_pregunta14);
		SP_zarit_15 = (Spinner) findViewById(R.id.zarit_SP_pregunta15);
		SP_zarit_16 = (Spinner) findViewById(R.id.zarit_SP_pregunta16);
		SP_zarit_17 = (Spinner) findViewById(R.id.zarit_SP_pregunta17);
		SP_zarit_18 = (Spinner) findViewById(R.id.zarit_SP_pregunta18);
		SP_zarit_19 = (Spinner) findViewById(R.id.zarit_SP_pregunta19);
		SP_zarit_20 = (Spinner) findViewById(R.id.zarit_SP_pregunta20);
		SP_zarit_21 = (Spinner) findViewById(R.id.zarit_SP_pregunta21);
		SP_zarit_22 = (Spinner) findViewById(R.id.zarit_SP_pregunta22);

		// --- Recogida del identificador del TextView que muestra el resultado
		TV_resultado = (TextView) findViewById(R.id.zarit_TV_resultado);

		// --- Recogida del identificador del botón
		BT_guardar = (Button) findViewById(R.id.zarit_BT_guardar);

		// --- Recogida del identificador del EditText
		ET_descripcion = (EditText) findViewById(R.id.zarit_ET_descripcion);

		// --- Recogida del identificador de la imagen
		IV_ayuda = (ImageView) findViewById(R.id.zarit_IV_ayuda);

		IV_documentacion = (ImageView) findViewById(R.id.zarit_IV_documetacion);

		// Builds all 22 option arrays and attaches their adapters and listeners; it must run
		// before any selection is restored below.
		of_inicializar_preguntas();

		// With no extras, codigo_enc and every seleccion field stay 0, so the screen starts blank
		// and a later save inserts a new row.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt yields 0 when the key is absent, which of_guardar then treats as a new
			// record.
			codigo_enc = extras.getInt("codigo");

			// Expected to hold at least 22 positions in question order, each 0 to 5, because
			// of_cargar_respuestas reads indices 0 to 21 and the listeners use the values as array
			// indices.
			repuestas = extras.getIntArray("respuestas");
			
			String descripcion = extras.getString("descripcion");
			// A missing description extra gives null, which a TextView displays as empty text.
			ET_descripcion.setText(descripcion);
			// Sets ib_carga before restoring, so the completion check triggered by the restored
			// selections does not pop the result dialog.
			of_cargar_respuestas();
		}
		// Initial check fills TV_resultado. A blank survey shows the remaining count 22; a fully
		// restored one is scored immediately, with the dialog held back because ib_carga is still
		// true.
		of_comprobar();

		// The save button, help image, documentation image and banner each delegate to one private
		// method, so their behaviour lives in those methods.
		BT_guardar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				of_guardar();
			}
		});

		IV_ayuda.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				of_ayuda();
			}
		});

		IV_documentacion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				of_documentacion();
			}
		});

		IV_banner = (ImageView) findViewById(R.id.zarit_IV_banner);
		IV_banner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				of_intent_banner();
			}
		});
		// Timer runs its task on its own background thread, so the image swap is posted back with
		// runOnUiThread because views may only be changed on the UI thread.
		t = new Timer();
		// Fixed-rate schedule with no initial delay and a 10000 ms period: the first swap happens
		// at once, then every ten seconds.
		t.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						// Cycle trace: banner starts at 1, so the first tick shows banner2 and
						// sets 2. Later ticks show banner3, then banner4, then banner1 and reset
						// the counter to 1, giving a four-image loop.
						if (banner == 1) {
							IV_banner.setImageResource(R.drawable.banner2);
							IV_banner.refreshDrawableState();
							banner++;
						} else if (banner == 2) {
							IV_banner.setImageResource(R.drawable.banner3);
							banner++;
						} else if (banner == 3) {
							IV_banner.setImageResource(R.drawable.banner4);
							banner++;
						} else if (banner == 4) {
							IV_banner.setImageResource(R.drawable.banner1);
							banner = 1;
						}
					}
				});
			}
		}, 0, 10000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks. Without it the timer thread would keep posting image
		// changes to a destroyed activity and keep it referenced.
		t.cancel();
		super.onDestroy();
	}

	/**
	 * Método que inicializa los valores de las opciones de las preguntas
	 */
	private void of_inicializar_preguntas() {
		// Every question repeats the same pattern: a six-entry option array, an adapter over it,
		// and a listener that records the position in the matching seleccion field and rechecks
		// completion. The answer strings zarit_respuesta_01 to 05 are shared by all questions;
		// only the capitulo header string differs.
		pregunta01 = new EncuestaAttrib[6];
		// Index 0 is the unanswered placeholder. It takes score argument 0 and the question's
		// header text in both text slots.
		pregunta01[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_01), getResources()
			.getString(R.string.zarit_capitulo_01), false);
		// Index 1 takes score argument 5 and index 5 takes 1, so a higher spinner position carries
		// a lower score argument.
		pregunta01[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_01), false);
		pregunta01[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_01), false);
		pregunta01[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_01), false);
		pregunta01[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_01), false);
		pregunta01[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_01), false);

		// The adapter keeps a reference to this same array, so setSeleccion changes made by the
		// listener are seen the next time the adapter builds a row view.
		AdaptadorPregunta adapter01 = new AdaptadorPregunta(this, pregunta01);
		SP_zarit_01.setAdapter(adapter01);

		// The listener fires on a user choice, on setSelection during a restore and on the
		// spinner's first layout, so it must handle position 0 as well as 1 to 5.
		SP_zarit_01.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				// parent.findViewById searches the views inside the spinner, that is the row
				// currently shown in the closed spinner, so these changes restyle only that
				// visible row.
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				// The answer text is hidden first and shown again only for a real answer below, so
				// the placeholder position shows just the question text.
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta01[1].setSeleccion(false);
				// Clears every answer flag for indices 1 to 5 before marking the new one, so at
				// most one option per question is flagged; index 0 is never flagged.
				pregunta01[2].setSeleccion(false);
				pregunta01[3].setSeleccion(false);
				pregunta01[4].setSeleccion(false);
				pregunta01[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					// A chosen answer gets a cyan row, its option's selection flag and visible
					// answer text. Position 0 gets a transparent row instead of the adapter's
					// black header styling.
					l1.setBackgroundColor(Color.CYAN);
					pregunta01[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// Stored before of_comprobar runs, so the recount sees the new value; swapping
				// these two steps would count the previous choice.
				seleccion01 = position;

				// Each change rechecks all 22 questions. When this answer completes the survey,
				// the result dialog appears unless ib_carga is set.
				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Hides the question text when the spinner reports that it has no selection.
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Same layout as question 1; only the header string and the target array, spinner and
		// field change. Editing a copy of this block means updating every pregunta02, SP_zarit_02
		// and seleccion02 reference together.
		pregunta02 = new EncuestaAttrib[6];
		pregunta02[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_02), getResources()
			.getString(R.string.zarit_capitulo_02), false);
		pregunta02[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_02), false);
		pregunta02[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_02), false);
		pregunta02[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_02), false);
		pregunta02[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_02), false);
		pregunta02[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_02), false);

		AdaptadorPregunta adapter02 = new AdaptadorPregunta(this, pregunta02);
		SP_zarit_02.setAdapter(adapter02);

		SP_zarit_02.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta02[1].setSeleccion(false);
				pregunta02[2].setSeleccion(false);
				pregunta02[3].setSeleccion(false);
				pregunta02[4].setSeleccion(false);
				pregunta02[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					// Inside this branch position is 1 to 5, always a valid index into the
					// six-entry array.
					pregunta02[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				seleccion02 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 3 options. The header string at index 0 and the third argument of every entry
		// must name the same capitulo_03 resource.
		pregunta03 = new EncuestaAttrib[6];
		pregunta03[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_03), getResources()
			.getString(R.string.zarit_capitulo_03), false);
		pregunta03[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_03), false);
		pregunta03[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_03), false);
		pregunta03[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_03), false);
		pregunta03[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_03), false);
		pregunta03[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_03), false);

		AdaptadorPregunta adapter03 = new AdaptadorPregunta(this, pregunta03);
		SP_zarit_03.setAdapter(adapter03);

		SP_zarit_03.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta03[1].setSeleccion(false);
				pregunta03[2].setSeleccion(false);
				pregunta03[3].setSeleccion(false);
				pregunta03[4].setSeleccion(false);
				pregunta03[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta03[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// Example: picking the third answer gives position 3, so seleccion03 becomes 3,
				// and the remaining count drops by one if it was 0 before.
				seleccion03 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 4 options, with the same 0, 5, 4, 3, 2, 1 score arguments as every other
		// question.
		pregunta04 = new EncuestaAttrib[6];
		pregunta04[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_04), getResources()
			.getString(R.string.zarit_capitulo_04), false);
		pregunta04[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_04), false);
		pregunta04[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_04), false);
		pregunta04[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_04), false);
		pregunta04[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_04), false);
		pregunta04[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_04), false);

		// One adapter per spinner, because each adapter reads the selection flags of its own
		// array.
		AdaptadorPregunta adapter04 = new AdaptadorPregunta(this, pregunta04);
		SP_zarit_04.setAdapter(adapter04);

		SP_zarit_04.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta04[1].setSeleccion(false);
				pregunta04[2].setSeleccion(false);
				pregunta04[3].setSeleccion(false);
				pregunta04[4].setSeleccion(false);
				pregunta04[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta04[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				seleccion04 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 5 options, built the same way as the others.
		pregunta05 = new EncuestaAttrib[6];
		pregunta05[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_05), getResources()
			.getString(R.string.zarit_capitulo_05), false);
		pregunta05[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_05), false);
		pregunta05[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_05), false);
		pregunta05[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_05), false);
		pregunta05[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_05), false);
		pregunta05[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_05), false);

		AdaptadorPregunta adapter05 = new AdaptadorPregunta(this, pregunta05);
		SP_zarit_05.setAdapter(adapter05);

		SP_zarit_05.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta05[1].setSeleccion(false);
				pregunta05[2].setSeleccion(false);
				pregunta05[3].setSeleccion(false);
				pregunta05[4].setSeleccion(false);
				pregunta05[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta05[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// Re-selecting the same answer rewrites the same value and reruns of_comprobar.
				// Because the count is rebuilt from scratch each time, a duplicate selection
				// causes no extra change.
				seleccion05 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 6 options.
		pregunta06 = new EncuestaAttrib[6];
		pregunta06[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_06), getResources()
			.getString(R.string.zarit_capitulo_06), false);
		pregunta06[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_06), false);
		pregunta06[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_06), false);
		pregunta06[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_06), false);
		pregunta06[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_06), false);
		pregunta06[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_06), false);

		AdaptadorPregunta adapter06 = new AdaptadorPregunta(this, pregunta06);
		SP_zarit_06.setAdapter(adapter06);

		SP_zarit_06.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta06[1].setSeleccion(false);
				pregunta06[2].setSeleccion(false);
				pregunta06[3].setSeleccion(false);
				pregunta06[4].setSeleccion(false);
				pregunta06[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					// Cyan marks the shown row as answered. getView colours drop-down rows
					// separately, using the flags set just below.
					l1.setBackgroundColor(Color.CYAN);
					pregunta06[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				seleccion06 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 7 options.
		pregunta07 = new EncuestaAttrib[6];
		pregunta07[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_07), getResources()
			.getString(R.string.zarit_capitulo_07), false);
		pregunta07[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_07), false);
		pregunta07[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_07), false);
		pregunta07[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_07), false);
		pregunta07[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_07), false);
		pregunta07[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_07), false);

		AdaptadorPregunta adapter07 = new AdaptadorPregunta(this, pregunta07);
		SP_zarit_07.setAdapter(adapter07);

		SP_zarit_07.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta07[1].setSeleccion(false);
				pregunta07[2].setSeleccion(false);
				pregunta07[3].setSeleccion(false);
				pregunta07[4].setSeleccion(false);
				pregunta07[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta07[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// During a restore this writes back the value of_cargar_respuestas already placed
				// here, so the stored position is not lost.
				seleccion07 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 8 options.
		pregunta08 = new EncuestaAttrib[6];
		pregunta08[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_08), getResources()
			.getString(R.string.zarit_capitulo_08), false);
		pregunta08[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_08), false);
		pregunta08[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_08), false);
		pregunta08[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_08), false);
		pregunta08[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_08), false);
		pregunta08[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_08), false);

		AdaptadorPregunta adapter08 = new AdaptadorPregunta(this, pregunta08);
		SP_zarit_08.setAdapter(adapter08);

		SP_zarit_08.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta08[1].setSeleccion(false);
				pregunta08[2].setSeleccion(false);
				pregunta08[3].setSeleccion(false);
				pregunta08[4].setSeleccion(false);
				pregunta08[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta08[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// Kept in step with the spinner, so of_convertir_respuesta later writes this same
				// position as the eighth value.
				seleccion08 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 9 options. The array again has six entries, so position 0 is the unanswered
		// header.
		pregunta09 = new EncuestaAttrib[6];
		pregunta09[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_09), getResources()
			.getString(R.string.zarit_capitulo_09), false);
		pregunta09[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_09), false);
		pregunta09[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_09), false);
		pregunta09[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_09), false);
		pregunta09[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_09), false);
		pregunta09[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_09), false);

		AdaptadorPregunta adapter09 = new AdaptadorPregunta(this, pregunta09);
		SP_zarit_09.setAdapter(adapter09);

		SP_zarit_09.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta09[1].setSeleccion(false);
				pregunta09[2].setSeleccion(false);
				pregunta09[3].setSeleccion(false);
				pregunta09[4].setSeleccion(false);
				pregunta09[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta09[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// Example: restoring a record whose repuestas[8] is 4 sets seleccion09 to 4 in
				// of_cargar_respuestas, and this line writes the same 4 again when the listener
				// fires.
				seleccion09 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 10 options.
		pregunta10 = new EncuestaAttrib[6];
		pregunta10[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_10), getResources()
			.getString(R.string.zarit_capitulo_10), false);
		pregunta10[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_10), false);
		pregunta10[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_10), false);
		pregunta10[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_10), false);
		pregunta10[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_10), false);
		pregunta10[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_10), false);

		AdaptadorPregunta adapter10 = new AdaptadorPregunta(this, pregunta10);
		SP_zarit_10.setAdapter(adapter10);

		// Listener captures pregunta10 and writes seleccion10. A mismatched pair would flag the
		// options of one question while counting another.
		SP_zarit_10.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta10[1].setSeleccion(false);
				pregunta10[2].setSeleccion(false);
				pregunta10[3].setSeleccion(false);
				pregunta10[4].setSeleccion(false);
				pregunta10[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta10[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				seleccion10 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 11 options.
		pregunta11 = new EncuestaAttrib[6];
		pregunta11[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_11), getResources()
			.getString(R.string.zarit_capitulo_11), false);
		pregunta11[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_11), false);
		pregunta11[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_11), false);
		pregunta11[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_11), false);
		pregunta11[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_11), false);
		pregunta11[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_11), false);

		AdaptadorPregunta adapter11 = new AdaptadorPregunta(this, pregunta11);
		SP_zarit_11.setAdapter(adapter11);

		SP_zarit_11.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta11[1].setSeleccion(false);
				pregunta11[2].setSeleccion(false);
				pregunta11[3].setSeleccion(false);
				pregunta11[4].setSeleccion(false);
				pregunta11[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta11[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// The recount starts here. With questions 1 to 11 answered and the rest blank,
				// of_comprobar would show 11 remaining.
				seleccion11 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 12 options.
		pregunta12 = new EncuestaAttrib[6];
		pregunta12[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_12), getResources()
			.getString(R.string.zarit_capitulo_12), false);
		pregunta12[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_12), false);
		pregunta12[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_12), false);
		pregunta12[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_12), false);
		pregunta12[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_12), false);
		pregunta12[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_12), false);

		AdaptadorPregunta adapter12 = new AdaptadorPregunta(this, pregunta12);
		SP_zarit_12.setAdapter(adapter12);

		// Apart from the array and field it touches, this listener matches the others, and its
		// onNothingSelected only hides the question text.
		SP_zarit_12.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta12[1].setSeleccion(false);
				pregunta12[2].setSeleccion(false);
				pregunta12[3].setSeleccion(false);
				pregunta12[4].setSeleccion(false);
				pregunta12[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta12[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// Position 0 is stored too, so choosing the placeholder again marks question 12 as
				// unanswered.
				seleccion12 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 13 options.
		pregunta13 = new EncuestaAttrib[6];
		pregunta13[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_13), getResources()
			.getString(R.string.zarit_capitulo_13), false);
		pregunta13[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_13), false);
		pregunta13[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_13), false);
		pregunta13[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_13), false);
		pregunta13[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_13), false);
		pregunta13[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_13), false);

		AdaptadorPregunta adapter13 = new AdaptadorPregunta(this, pregunta13);
		SP_zarit_13.setAdapter(adapter13);

		SP_zarit_13.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta13[1].setSeleccion(false);
				pregunta13[2].setSeleccion(false);
				pregunta13[3].setSeleccion(false);
				pregunta13[4].setSeleccion(false);
				pregunta13[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta13[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// The value stored here is what of_evaluar later uses as an array index, so it
				// must stay within 0 to 5.
				seleccion13 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 14 options.
		pregunta14 = new EncuestaAttrib[6];
		pregunta14[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_14), getResources()
			.getString(R.string.zarit_capitulo_14), false);
		pregunta14[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_14), false);
		pregunta14[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_14), false);
		pregunta14[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_14), false);
		pregunta14[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_14), false);
		pregunta14[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_14), false);

		AdaptadorPregunta adapter14 = new AdaptadorPregunta(this, pregunta14);
		SP_zarit_14.setAdapter(adapter14);

		SP_zarit_14.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta14[1].setSeleccion(false);
				pregunta14[2].setSeleccion(false);
				pregunta14[3].setSeleccion(false);
				pregunta14[4].setSeleccion(false);
				pregunta14[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					// Setting cyan replaces any black or transparent background left on the
					// displayed row by getView or an earlier placeholder choice.
					l1.setBackgroundColor(Color.CYAN);
					pregunta14[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				seleccion14 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 15 options.
		pregunta15 = new EncuestaAttrib[6];
		pregunta15[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_15), getResources()
			.getString(R.string.zarit_capitulo_15), false);
		pregunta15[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_15), false);
		pregunta15[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_15), false);
		pregunta15[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_15), false);
		pregunta15[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_15), false);
		pregunta15[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_15), false);

		AdaptadorPregunta adapter15 = new AdaptadorPregunta(this, pregunta15);
		SP_zarit_15.setAdapter(adapter15);

		SP_zarit_15.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta15[1].setSeleccion(false);
				pregunta15[2].setSeleccion(false);
				pregunta15[3].setSeleccion(false);
				pregunta15[4].setSeleccion(false);
				pregunta15[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta15[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// With exactly one question left unanswered, this assignment makes the recount
				// reach 0 and triggers scoring.
				seleccion15 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 16 options.
		pregunta16 = new EncuestaAttrib[6];
		pregunta16[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_16), getResources()
			.getString(R.string.zarit_capitulo_16), false);
		pregunta16[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_16), false);
		pregunta16[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_16), false);
		pregunta16[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_16), false);
		pregunta16[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_16), false);
		pregunta16[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_16), false);

		AdaptadorPregunta adapter16 = new AdaptadorPregunta(this, pregunta16);
		SP_zarit_16.setAdapter(adapter16);

		SP_zarit_16.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta16[1].setSeleccion(false);
				pregunta16[2].setSeleccion(false);
				pregunta16[3].setSeleccion(false);
				pregunta16[4].setSeleccion(false);
				pregunta16[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					// Marks the flag only after all five were cleared above, so the previously
					// chosen option loses its cyan highlight in the drop-down list.
					pregunta16[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				seleccion16 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 17 options.
		pregunta17 = new EncuestaAttrib[6];
		pregunta17[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_17), getResources()
			.getString(R.string.zarit_capitulo_17), false);
		pregunta17[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_17), false);
		pregunta17[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_17), false);
		pregunta17[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_17), false);
		pregunta17[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_17), false);
		pregunta17[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_17), false);

		AdaptadorPregunta adapter17 = new AdaptadorPregunta(this, pregunta17);
		SP_zarit_17.setAdapter(adapter17);

		SP_zarit_17.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta17[1].setSeleccion(false);
				pregunta17[2].setSeleccion(false);
				pregunta17[3].setSeleccion(false);
				pregunta17[4].setSeleccion(false);
				pregunta17[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta17[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// Written before the recount, like every other question, so the remaining number
				// reflects this choice at once.
				seleccion17 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 18 options.
		pregunta18 = new EncuestaAttrib[6];
		pregunta18[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_18), getResources()
			.getString(R.string.zarit_capitulo_18), false);
		pregunta18[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_18), false);
		pregunta18[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_18), false);
		pregunta18[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_18), false);
		pregunta18[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_18), false);
		pregunta18[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_18), false);

		AdaptadorPregunta adapter18 = new AdaptadorPregunta(this, pregunta18);
		SP_zarit_18.setAdapter(adapter18);

		SP_zarit_18.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta18[1].setSeleccion(false);
				pregunta18[2].setSeleccion(false);
				pregunta18[3].setSeleccion(false);
				pregunta18[4].setSeleccion(false);
				pregunta18[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta18[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// Choosing an answer when 1 question remained gives restantes 0 in of_comprobar,
				// which then computes the total.
				seleccion18 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 19 options.
		pregunta19 = new EncuestaAttrib[6];
		pregunta19[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_19), getResources()
			.getString(R.string.zarit_capitulo_19), false);
		pregunta19[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_19), false);
		pregunta19[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_19), false);
		pregunta19[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_19), false);
		pregunta19[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_19), false);
		pregunta19[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_19), false);

		AdaptadorPregunta adapter19 = new AdaptadorPregunta(this, pregunta19);
		SP_zarit_19.setAdapter(adapter19);

		SP_zarit_19.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta19[1].setSeleccion(false);
				pregunta19[2].setSeleccion(false);
				pregunta19[3].setSeleccion(false);
				pregunta19[4].setSeleccion(false);
				pregunta19[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta19[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// Restored value or user choice alike ends up here, so what is saved is whatever
				// the spinner last reported.
				seleccion19 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 20 options.
		pregunta20 = new EncuestaAttrib[6];
		pregunta20[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_20), getResources()
			.getString(R.string.zarit_capitulo_20), false);
		pregunta20[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_20), false);
		pregunta20[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_20), false);
		pregunta20[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_20), false);
		pregunta20[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_20), false);
		pregunta20[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_20), false);

		AdaptadorPregunta adapter20 = new AdaptadorPregunta(this, pregunta20);
		SP_zarit_20.setAdapter(adapter20);

		SP_zarit_20.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta20[1].setSeleccion(false);
				pregunta20[2].setSeleccion(false);
				pregunta20[3].setSeleccion(false);
				pregunta20[4].setSeleccion(false);
				pregunta20[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta20[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// If ib_carga is false and this completes the survey, the result dialog opens
				// right after this assignment.
				seleccion20 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 21 options.
		pregunta21 = new EncuestaAttrib[6];
		pregunta21[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_21), getResources()
			.getString(R.string.zarit_capitulo_21), false);
		pregunta21[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_21), false);
		pregunta21[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_21), false);
		pregunta21[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_21), false);
		pregunta21[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_21), false);
		pregunta21[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_21), false);

		AdaptadorPregunta adapter21 = new AdaptadorPregunta(this, pregunta21);
		SP_zarit_21.setAdapter(adapter21);

		SP_zarit_21.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta21[1].setSeleccion(false);
				pregunta21[2].setSeleccion(false);
				pregunta21[3].setSeleccion(false);
				pregunta21[4].setSeleccion(false);
				pregunta21[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta21[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				// The stored position feeds both the score lookup and the twenty-first value of
				// the saved string.
				seleccion21 = position;

				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});

		// Question 22 options, the last spinner, whose listener also manages ib_carga.
		pregunta22 = new EncuestaAttrib[6];
		pregunta22[0] = new EncuestaAttrib(0, getResources().getString(R.string.zarit_capitulo_22), getResources()
			.getString(R.string.zarit_capitulo_22), false);
		pregunta22[1] = new EncuestaAttrib(5, getResources().getString(R.string.zarit_respuesta_01), getResources()
			.getString(R.string.zarit_capitulo_22), false);
		pregunta22[2] = new EncuestaAttrib(4, getResources().getString(R.string.zarit_respuesta_02), getResources()
			.getString(R.string.zarit_capitulo_22), false);
		pregunta22[3] = new EncuestaAttrib(3, getResources().getString(R.string.zarit_respuesta_03), getResources()
			.getString(R.string.zarit_capitulo_22), false);
		pregunta22[4] = new EncuestaAttrib(2, getResources().getString(R.string.zarit_respuesta_04), getResources()
			.getString(R.string.zarit_capitulo_22), false);
		pregunta22[5] = new EncuestaAttrib(1, getResources().getString(R.string.zarit_respuesta_05), getResources()
			.getString(R.string.zarit_capitulo_22), false);

		// Same adapter wiring as the others; the difference is in the listener below.
		AdaptadorPregunta adapter22 = new AdaptadorPregunta(this, pregunta22);
		SP_zarit_22.setAdapter(adapter22);

		SP_zarit_22.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
				// --- Control de las pregunta contestadas
				// ---- Recogida de los identificadores para cada elemento del
				// Spinner
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);

				// --- Borrado de todas las preguntas seleccionadas
				pregunta22[1].setSeleccion(false);
				pregunta22[2].setSeleccion(false);
				pregunta22[3].setSeleccion(false);
				pregunta22[4].setSeleccion(false);
				pregunta22[5].setSeleccion(false);

				// --- La pregunta seleccionada es la que hay que dar como
				// cotestado
				if (position > 0) {
					l1.setBackgroundColor(Color.CYAN);
					pregunta22[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				} else {
					l1.setBackgroundColor(Color.TRANSPARENT);
				}

				seleccion22 = position;

				// This listener clears the loading flag after the check. From then on,
				// completing the questionnaire shows the result dialog.
				of_comprobar();

				// Placed after of_comprobar, so the check just above still sees the value set by
				// of_cargar_respuestas.
				ib_carga = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Método que comprobar las respuestas ya contestadas
	 * 
	 */
	private int of_comprobar() {
		// Starts from 22 and subtracts one for each question whose stored position is above 0, so
		// the result is the number still unanswered. It is recomputed from the fields on every
		// call, so repeat calls cannot drift. Example: 19 answered gives 3.
		int restantes = 22;

		// ----- Comprobación qué variables han sido cargadas
		if (seleccion01 > 0) {
			restantes--;
		}
		if (seleccion02 > 0) {
			restantes--;
		}
		if (seleccion03 > 0) {
			restantes--;
		}
		if (seleccion04 > 0) {
			restantes--;
		}
		if (seleccion05 > 0) {
			restantes--;
		}
		if (seleccion06 > 0) {
			restantes--;
		}
		if (seleccion07 > 0) {
			restantes--;
		}
		if (seleccion08 > 0) {
			restantes--;
		}
		if (seleccion09 > 0) {
			restantes--;
		}
		if (seleccion10 > 0) {
			restantes--;
		}
		if (seleccion11 > 0) {
			restantes--;
		}
		if (seleccion12 > 0) {
			restantes--;
		}
		if (seleccion13 > 0) {
			restantes--;
		}
		if (seleccion14 > 0) {
			restantes--;
		}
		if (seleccion15 > 0) {
			restantes--;
		}
		if (seleccion16 > 0) {
			restantes--;
		}
		if (seleccion17 > 0) {
			restantes--;
		}
		if (seleccion18 > 0) {
			restantes--;
		}
		if (seleccion19 > 0) {
			restantes--;
		}
		if (seleccion20 > 0) {
			restantes--;
		}
		if (seleccion21 > 0) {
			restantes--;
		}
		if (seleccion22 > 0) {
			restantes--;
		}

		// With questions left, TV_resultado shows the remaining-count label, two spaces and the
		// number; for example, 3 unanswered ends the text with '  3'.
		if (restantes > 0) {
			TV_resultado.setText(getResources().getString(R.string.TV_restantes) + "  " + restantes);
		} else {
			// All answered: of_evaluar writes the total into TV_resultado and returns it as text,
			// and of_mostar_resultado shows it in a dialog unless ib_carga is set.
			String resultado = of_evaluar();
			of_mostar_resultado(resultado);
		}
		// of_guardar uses the returned count: 0 lets it score the record, and any other value
		// saves '?' as the result.
		return restantes;
	}

	/**
	 * Método que evalua las respuestas
	 * 
	 */
	private String of_evaluar() {
		// Adds getPuntuacion of the option at each stored position. Scores only mean something
		// when every position is 1 to 5, which of_comprobar guarantees before calling. Example:
		// eighteen options scoring 2 plus four scoring 4 give 36 + 16 = 52.
		int puntuacion = 0;

		// A position outside 0 to 5, such as a bad restored value, would throw
		// ArrayIndexOutOfBoundsException on these lookups.
		puntuacion += pregunta01[seleccion01].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta02[seleccion02].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta03[seleccion03].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta04[seleccion04].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta05[seleccion05].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta06[seleccion06].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta07[seleccion07].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion08].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion09].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion10].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion11].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion12].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion13].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion14].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion15].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion16].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion17].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion18].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion19].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion20].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion21].getPuntuacion();// 5-4-3-2-1
		puntuacion += pregunta08[seleccion22].getPuntuacion();// 5-4-3-2-1

		// Overwrites the remaining-count text with the score label, two spaces and the total.
		TV_resultado.setText(getResources().getString(R.string.aviso_valor) + "  " + puntuacion);
		// Returned as text because the stored result is a string, and an incomplete survey is
		// saved as '?' instead.
		return (puntuacion + "");
	}

	/**
	 * Método que carga las respuestas del registro seleccionado
	 * 
	 */
	private void of_cargar_respuestas() {
		// Raised before setSelection, so the listener callbacks these calls trigger run
		// of_comprobar without showing the result dialog; the question 22 listener lowers it
		// again.
		ib_carga = true;

		// Copies stored positions in question order: repuestas[0] is question 1 and repuestas[21]
		// is question 22, the same order of_convertir_respuesta writes. Each value must be 0 to 5
		// to index the option arrays.
		seleccion01 = repuestas[0];
		seleccion02 = repuestas[1];
		seleccion03 = repuestas[2];
		seleccion04 = repuestas[3];
		seleccion05 = repuestas[4];
		seleccion06 = repuestas[5];
		seleccion07 = repuestas[6];
		seleccion08 = repuestas[7];
		seleccion09 = repuestas[8];
		seleccion10 = repuestas[9];
		seleccion11 = repuestas[10];
		seleccion12 = repuestas[11];
		seleccion13 = repuestas[12];
		seleccion14 = repuestas[13];
		seleccion15 = repuestas[14];
		seleccion16 = repuestas[15];
		seleccion17 = repuestas[16];
		seleccion18 = repuestas[17];
		seleccion19 = repuestas[18];
		seleccion20 = repuestas[19];
		seleccion21 = repuestas[20];
		seleccion22 = repuestas[21];

		// setSelection moves each spinner, and the listeners then reassign the same seleccion
		// values and restyle the rows. Filling the fields first means the of_comprobar call in
		// onCreate already sees the full restored set.
		SP_zarit_01.setSelection(seleccion01);
		SP_zarit_02.setSelection(seleccion02);
		SP_zarit_03.setSelection(seleccion03);
		SP_zarit_04.setSelection(seleccion04);
		SP_zarit_05.setSelection(seleccion05);
		SP_zarit_06.setSelection(seleccion06);
		SP_zarit_07.setSelection(seleccion07);
		SP_zarit_08.setSelection(seleccion08);
		SP_zarit_09.setSelection(seleccion09);
		SP_zarit_10.setSelection(seleccion10);
		SP_zarit_11.setSelection(seleccion11);
		SP_zarit_12.setSelection(seleccion12);
		SP_zarit_13.setSelection(seleccion13);
		SP_zarit_14.setSelection(seleccion14);
		SP_zarit_15.setSelection(seleccion15);
		SP_zarit_16.setSelection(seleccion16);
		SP_zarit_17.setSelection(seleccion17);
		SP_zarit_18.setSelection(seleccion18);
		SP_zarit_19.setSelection(seleccion19);
		SP_zarit_20.setSelection(seleccion20);
		SP_zarit_21.setSelection(seleccion21);
		SP_zarit_22.setSelection(seleccion22);
	}

	/**
	 * Método que permite guardar las respuestas en la BD
	 * 
	 */
	private void of_guardar() {
		// Raising the flag around this check lets it compute the count without popping the result
		// dialog; the flag is lowered again right after.
		ib_carga = true;

		String resultado;
		int check_ok = of_comprobar();
		ib_carga = false;

		// Complete surveys are scored again, which also refreshes TV_resultado with the total;
		// incomplete ones store '?' as the result.
		if (check_ok == 0) {
			resultado = of_evaluar();
		} else {
			resultado = "?";
		}

		// An empty description blocks saving and only shows the MSG_descripcion warning below.
		final String ls_descripcion = ET_descripcion.getText().toString();

		if (ls_descripcion.length() > 0) {

			// Encoded positions, for example '#1#2#...#5#', stored alongside the description and
			// result.
			final String ls_cad = of_convertir_respuesta();

			// Final copies are needed because the anonymous dialog listener below reads them after
			// this method has returned.
			final String s = resultado;
			final manageBD bd = new manageBD();

			// codigo_enc 0 inserts a new row with type code 'Z' straight away and then shows a
			// confirmation whose button closes the screen.
			if (codigo_enc == 0) {
				bd.insertBD(Zarit.this, ls_descripcion, "Z", ls_cad, resultado);
				final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

				alt_bld.setMessage(getResources().getString(R.string.MSG_guardado)).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// finish runs only after the user acknowledges, so the confirmation is
							// seen before the screen closes.
							finish();
						}
					});
				AlertDialog alert = alt_bld.create();
				alert.setTitle(getResources().getString(R.string.aviso));
				alert.setIcon(R.drawable.small_atencion);
				alert.show();
			} else {
				// Existing record: nothing is written until the user confirms in this dialog, and
				// cancelling keeps the screen open with the answers unchanged.
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

				alt_bld.setMessage(getResources().getString(R.string.aviso_edicion)).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.actualizar), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Updates the row identified by codigo_enc with the description,
							// encoded answers and result captured above, then closes the screen.
							bd.updateBD(Zarit.this, codigo_enc, ls_descripcion, ls_cad, s);
							finish();
						}
					}).setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
				AlertDialog alert = alt_bld.create();
				// The edit confirmation reuses the help title and help icon.
				alert.setTitle(getResources().getString(R.string.ayuda));
				alert.setIcon(R.drawable.ayuda);
				alert.show();
			}
		} else {
			// Warning for a missing description; the screen and answers stay as they are, so the
			// user can type one and press save again.
			final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

			alt_bld.setMessage(getResources().getString(R.string.MSG_descripcion)).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
			AlertDialog alert = alt_bld.create();
			alert.setTitle(getResources().getString(R.string.aviso));
			alert.setIcon(R.drawable.small_atencion);
			alert.show();
		}
	}

	/**
	 * Método que comprime las respuesta
	 * 
	 * @return .- Devuelve una cadena comprimida
	 */
	private String of_convertir_respuesta() {
		// Builds a '#'-delimited string that starts and ends with '#', with positions in question
		// order. Example: positions 1, 2, 3 for the first three questions and 5 for the rest give
		// '#1#2#3#5#...#5#'. Every position is one digit from 0 to 5, so the string is always 1 +
		// 22 × 2 = 45 characters.
		String ls_cad = "#";

		ls_cad += seleccion01 + "#";
		ls_cad += seleccion02 + "#";
		ls_cad += seleccion03 + "#";
		ls_cad += seleccion04 + "#";
		ls_cad += seleccion05 + "#";
		ls_cad += seleccion06 + "#";
		ls_cad += seleccion07 + "#";
		ls_cad += seleccion08 + "#";
		ls_cad += seleccion09 + "#";
		ls_cad += seleccion10 + "#";
		ls_cad += seleccion11 + "#";
		ls_cad += seleccion12 + "#";
		ls_cad += seleccion13 + "#";
		ls_cad += seleccion14 + "#";
		ls_cad += seleccion15 + "#";
		ls_cad += seleccion16 + "#";
		ls_cad += seleccion17 + "#";
		ls_cad += seleccion18 + "#";
		ls_cad += seleccion19 + "#";
		ls_cad += seleccion20 + "#";
		ls_cad += seleccion21 + "#";
		ls_cad += seleccion22 + "#";

		// Java's String.split on '#' turns this into an empty first element followed by the 22
		// values in the order of repuestas.
		return ls_cad;
	}

	/**
	 * Método que muestra un mensaje sobre la ayuda
	 * 
	 */
	private void of_ayuda() {
		// Shows the question help text in a modal dialog with one accept button that only closes
		// it.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

		// setCancelable(false) means the back key cannot dismiss it; only the accept button closes
		// it.
		alt_bld.setMessage(getResources().getString(R.string.zarit_texto_ayuda)).setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		AlertDialog alert = alt_bld.create();
		alert.setTitle(getResources().getString(R.string.ayuda));
		alert.setIcon(R.drawable.ayuda);
		alert.show();
	}

	/**
	 * Abre la ficha de la aplicación en Google Play al pulsar el banner
	 */
	private void of_intent_banner() {
		// ACTION_VIEW with a web URI lets the system pick a handler; startActivity raises
		// ActivityNotFoundException when no installed app can handle it.
		String url = "https://play.google.com/store/apps/details?id=com.example.indicadoresdependencia";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Método que muestra el resultado en caso de que todas los valores se encuentren completos
	 * 
	 * @param resultado : String que contiene la puntuación final
	 */
	private void of_mostar_resultado(String resultado) {
		// --- Si la flag ib_carga es true no mostrar
		if (!ib_carga) {
			// Reached only from of_comprobar when no questions remain. The dialog is skipped while
			// ib_carga is true, that is during a restore and during the check inside of_guardar.
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

			// The message is the score label, one space and the total text returned by of_evaluar.
			alt_bld.setMessage(getResources().getString(R.string.aviso_valor) + " " + resultado).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
			AlertDialog alert = alt_bld.create();
			alert.setTitle(getResources().getString(R.string.resultado));
			alert.setIcon(R.drawable.ok_verde);
			alert.show();
		}
	}

	/**
	 * Método que muestra la documentación y explicación de las preguntas
	 * 
	 */
	private void of_documentacion() {
		// Opens HelpActivity with the 'ruta' extra set to 'Zarit'.
		Intent intent = new Intent(Zarit.this, HelpActivity.class);
		intent.putExtra("ruta", "Zarit");
		startActivity(intent);
	}

	/**
	 * Clase donde se incluye el adapatador para visualizar las preguntas en cada uno de los ítems
	 * de los Spinner
	 */
	public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter {
		/**
		 * The adapter reads straight from the array it was given, so changes to the EncuestaAttrib
		 * selection flags appear when rows are next rebuilt.
		 */
		private Activity activity;
		private EncuestaAttrib list_bsl[];

		/**
		 * Método constructor. Asignación del contenido de las preguntas a cada uno de los
		 * elementos del Spinner
		 * 
		 * @param activity : Activity que contiene los Spinner de Preguntas
		 * @param list_bsl : Grupo de objetos que contiene las respuestas
		 */
		public AdaptadorPregunta(Activity activity, EncuestaAttrib[] list_bsl) {
			super();
			this.activity = activity;
			this.list_bsl = list_bsl;
		}

		/**
		 * Six rows per question: the placeholder plus five answers.
		 */
		@Override
		public int getCount() {
			return list_bsl.length;
		}

		/**
		 * Returns the option's toString text rather than the EncuestaAttrib object itself.
		 */
		@Override
		public Object getItem(int position) {
			return (list_bsl[position].toString());
		}

		/**
		 * Ids come from getPuntuacion rather than the position, so two options with equal scores
		 * would share an id.
		 */
		@Override
		public long getItemId(int position) {
			return (list_bsl[position].getPuntuacion());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds the view for the closed spinner and, through BaseAdapter's default
			// getDropDownView, for each drop-down row. It reuses convertView when one is passed,
			// so only new rows are inflated.
			View spinView;

			// --- Cargar el item
			if (convertView == null) {
				// Inflated with a null parent, so the item root's layout parameters are not
				// resolved against the spinner.
				spinView = activity.getLayoutInflater().inflate(R.layout.item, null);
			} else {
				spinView = convertView;
			}

			// ---- Recogida de los identificadores
			TextView t1 = (TextView) spinView.findViewById(R.id.item_TV_pregunta);
			// Both the answer text and the hidden score view are looked up by id in the same item
			// layout, so that layout must contain all four ids used here.
			TextView t2 = (TextView) spinView.findViewById(R.id.item_TV_resultado);
			TextView t3 = (TextView) spinView.findViewById(R.id.item_TV_resultado_int);
			View l1 = spinView.findViewById(R.id.item_layout);

			// The question text is hidden in every row built here; the spinner's listener shows it
			// again on the displayed row.
			t1.setVisibility(View.GONE);
			// --- Asignación de los textos a dichos componentes
			t1.setText(list_bsl[position].getPregunta());
			t2.setText(list_bsl[position].toString());

			// The score text is filled in but kept hidden.
			t3.setText(list_bsl[position].getPuntuacion() + "");
			t3.setVisibility(View.GONE);

			// ---- Si es el primer elemento el que está seleccionado
			if (position == 0) {
				// Position 0 gets a black header style with white text; answer rows are
				// transparent with gray text. The listener later recolours the row shown in the
				// closed spinner.
				l1.setBackgroundColor(Color.BLACK);
				t2.setTextColor(Color.WHITE);
			} else {
				l1.setBackgroundColor(Color.TRANSPARENT);
				t2.setTextColor(Color.GRAY);
			}

			// ---- Si el elemento está seleccionado se marca la respuesta en color cian
			if (list_bsl[position].getSeleccion()) {
				// Cyan highlights the option whose flag the listener set, so the current answer
				// stands out in the drop-down list; every other row is reset to transparent
				// because views are recycled.
				t2.setBackgroundColor(Color.CYAN);
			} else {
				t2.setBackgroundColor(Color.TRANSPARENT);
			}

			// Returns the reused or newly inflated row after all its fields and colours have been
			// set.
			return spinView;
		}

	}
}
