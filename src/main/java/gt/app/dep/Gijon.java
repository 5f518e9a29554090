/*
 * Runs a five-question survey screen: each question is a spinner whose first entry is a chapter
 * header and whose other five entries are answers. Each spinner listener records the chosen
 * position in a selection field and calls of_comprobar, which either shows how many questions are
 * still unanswered or sums the scores of the chosen entries and reports the total. Answers can be
 * preloaded from the launching intent and saved back through manageBD as a "#"-separated position
 * string. The ib_carga flag is shared by loading, saving and the listeners, and keeps the result
 * dialog from appearing while selections are set by code. A timer rotates the banner image every
 * ten seconds until the activity is destroyed.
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
import android.view.LayoutInflater;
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
 * Activity that owns the five question arrays, their spinners and the selection state;
 * AdaptadorPregunta, an inner class, renders each array into its spinner.
 */
@SuppressLint("SimpleDateFormat")
public class Gijon extends Activity {

	//	estructura de datos de las preguntas y respuestas
	private EncuestaAttrib[] pregunta01;
	/**
	 * Like pregunta01, each array holds six entries: index 0 is the header shown when nothing is
	 * answered, and indexes 1 to 5 are the answers, so a spinner position indexes its array
	 * directly.
	 */
	private EncuestaAttrib[] pregunta02;
	private EncuestaAttrib[] pregunta03;
	private EncuestaAttrib[] pregunta04;
	private EncuestaAttrib[] pregunta05;
	
	/**
	 * Zero, the default when the intent carries no "codigo", makes of_guardar insert a new record;
	 * any other value is the record that of_guardar updates after confirmation.
	 */
	private int codigo_enc;	
	
	//un boolean para controlar si se esta cargando el layout
	boolean ib_carga = false;
	
	/**
	 * The spinners are found in onCreate before of_inicializar_preguntas runs, because that method
	 * attaches adapters and listeners to them.
	 */
	Spinner SP_gijon_01;
	Spinner SP_gijon_02;
	Spinner SP_gijon_03;
	Spinner SP_gijon_04;
	Spinner SP_gijon_05;
	
	Button BT_guardar;
	EditText ET_descripcion;
	ImageView IV_ayuda;
	ImageView IV_documentacion;
	TextView TV_resultado;
	
	ImageView IV_banner;
	
	/**
	 * Banner cycle counter, kept between 1 and 4 by the timer task; the task reads it to pick the
	 * next drawable.
	 */
	int banner=1;
	/**
	 * Created in onCreate and cancelled in onDestroy.
	 */
	Timer t;

	//las soluciones de las diferentes preguntas
	private int seleccion01= 0;
	/**
	 * Each selection holds its spinner's position, 0 to 5, where 0 means unanswered; of_comprobar
	 * counts them, of_evaluar uses them as array indexes, and of_convertir_respuesta serializes
	 * them.
	 */
	private int seleccion02= 0;
	private int seleccion03= 0;
	private int seleccion04= 0;
	private int seleccion05= 0;
	
	/**
	 * Saved positions passed in the "respuestas" extra; of_cargar_respuestas reads indexes 0 to 4,
	 * so the array needs at least five values, each a valid position from 0 to 5.
	 */
	private int[] repuestas;
	
	/**
	 * Wires the views, then builds the questions, then applies any saved data; this order matters
	 * because of_cargar_respuestas calls setSelection on spinners that must already have adapters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gijon);
				
		SP_gijon_01 = (Spinner) findViewById(R.id.gijon_SP_pregunta01);
		SP_gijon_02 = (Spinner) findViewById(R.id.gijon_SP_pregunta02);
		SP_gijon_03 = (Spinner) findViewById(R.id.gijon_SP_pregunta03);
		SP_gijon_04 = (Spinner) findViewById(R.id.gijon_SP_pregunta04);
		SP_gijon_05 = (Spinner) findViewById(R.id.gijon_SP_pregunta05);
		
		TV_resultado = (TextView) findViewById(R.id.gijon_TV_resultado);
	
		BT_guardar = (Button) findViewById(R.id.gijon_BT_guardar);
		
		ET_descripcion = (EditText) findViewById(R.id.gijon_ET_descripcion);
		
		IV_ayuda = (ImageView) findViewById(R.id.gijon_IV_ayuda);
		IV_documentacion = (ImageView) findViewById(R.id.gijon_IV_documetacion);
		
		// Must run before of_cargar_respuestas, since setSelection needs each spinner's adapter
		// and of_evaluar needs the arrays.
		of_inicializar_preguntas();

		// Extras are present when an existing survey is opened for editing; without them all
		// selections stay 0 and codigo_enc stays 0.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {		
			codigo_enc = extras.getInt("codigo");

			repuestas = extras.getIntArray("respuestas");
			
			String descripcion = extras.getString("descripcion");
			
			ET_descripcion.setText(descripcion);
								
			// Sets ib_carga to true before the spinners report their new positions, so restoring
			// answers does not open the result dialog.
			of_cargar_respuestas();
		}
		
		// Fills the result text from the current selections: for a new survey it shows the
		// remaining count of 5; for a loaded complete survey it shows the total, with the dialog
		// suppressed by ib_carga.
		of_comprobar();
		
		BT_guardar.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				of_guardar();
			}
		});

		IV_ayuda.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				of_ayuda();
			}
		});
		
		IV_documentacion.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				of_documentacion();
			}
		});
		
		IV_banner = (ImageView)findViewById(R.id.gijon_IV_banner);
		IV_banner.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				of_intent_banner();
			}
		});
		
		t = new Timer();
		// Initial delay 0 and period 1000 * 10 ms: the first tick fires at once and later ticks
		// follow every ten seconds on the timer's own thread.
		t.scheduleAtFixedRate(new TimerTask() {
		@Override
		public void run() {
		// Views may only be changed on the UI thread, so each tick posts its work there instead of
		// touching IV_banner from the timer thread.
		runOnUiThread(new Runnable() {
		public void run() {
		// Counter 1 shows banner2, 2 shows banner3, 3 shows banner4, and 4 shows banner1 and
		// resets to 1, so four ticks, forty seconds, complete one cycle.
		if(banner==1){
			IV_banner.setImageResource(R.drawable.banner2);
			IV_banner.refreshDrawableState();
			banner++;
		}else if(banner==2){
			IV_banner.setImageResource(R.drawable.banner3);
			banner++;
		}else if(banner==3){
			IV_banner.setImageResource(R.drawable.banner4);
			banner++;
		}else if(banner==4){
			IV_banner.setImageResource(R.drawable.banner1);
			banner=1;
		}			
		}
		});
		}
		}, 0, 1000 * 10);
		
		
	}

	/**
	 * Cancelling the timer stops further ticks from posting banner changes after the activity is
	 * gone.
	 */
	@Override
	protected void onDestroy() {
		t.cancel();
		super.onDestroy();
	}
	
	/**
	 * Builds each question's entries, attaches an AdaptadorPregunta to its spinner, and installs a
	 * listener; the five blocks differ only in the array, spinner and selection field they use.
	 */
	private void of_inicializar_preguntas(){
		// inicializamos las preguntas
		pregunta01 =  new EncuestaAttrib[6];
		// Entry 0 uses the chapter string as both its text and its group, and acts as the
		// unanswered placeholder.
		pregunta01[0] = new EncuestaAttrib (0, getResources().getString (R.string.gijon_capitulo_01) , getResources().getString (R.string.gijon_capitulo_01), false);
		pregunta01[1] = new EncuestaAttrib (1, getResources().getString (R.string.gijon_capitulo_01_01), getResources().getString (R.string.gijon_capitulo_01),false);
		pregunta01[2] = new EncuestaAttrib (2, getResources().getString (R.string.gijon_capitulo_01_02), getResources().getString (R.string.gijon_capitulo_01),false);
		pregunta01[3] = new EncuestaAttrib (3, getResources().getString (R.string.gijon_capitulo_01_03), getResources().getString (R.string.gijon_capitulo_01),false);
		pregunta01[4] = new EncuestaAttrib (4, getResources().getString (R.string.gijon_capitulo_01_04), getResources().getString (R.string.gijon_capitulo_01),false);
		pregunta01[5] = new EncuestaAttrib (5, getResources().getString (R.string.gijon_capitulo_01_05), getResources().getString (R.string.gijon_capitulo_01),false);

		// The adapter keeps a reference to pregunta01, so the selection flags set in the listener
		// below appear the next time the adapter draws a row.
		AdaptadorPregunta adapter01  = new AdaptadorPregunta (this, pregunta01);		
		SP_gijon_01.setAdapter(adapter01);
		SP_gijon_01.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
					
				// These lookups search the spinner's displayed views and return the first match,
				// which is the row showing the current selection.
				TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)adapterView.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = adapterView.findViewById(R.id.item_layout);
				
				// Clears every answer flag before setting the new one, so at most one entry per
				// question is highlighted; entry 0 is never flagged.
				pregunta01[1].setSeleccion(false);
				pregunta01[2].setSeleccion(false);
				pregunta01[3].setSeleccion(false);
				pregunta01[4].setSeleccion(false);
				pregunta01[5].setSeleccion(false);

				// Any position above 0 is an answer: its row is tinted and its entry flagged;
				// position 0 leaves the row transparent and records the question as unanswered.
				if (position>0) {
					//version con color de fondo
					l1.setBackgroundColor(Color.CYAN);
					pregunta01 [position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}	
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				// Recording the position before the check lets of_comprobar see the new answer;
				// when this completes all five, it evaluates the survey and can open the result
				// dialog.
				seleccion01 = position;
				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				// With nothing selected, the question text is hidden again.
				TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//----------------------------------------------------------------------------------
		pregunta02 =  new EncuestaAttrib[6];
		// Same layout as pregunta01: a chapter header at index 0 and five answers.
		pregunta02[0] = new EncuestaAttrib(0, getResources().getString (R.string.gijon_capitulo_02) , getResources().getString (R.string.gijon_capitulo_02), false);
		pregunta02[1] = new EncuestaAttrib (1, getResources().getString (R.string.gijon_capitulo_02_01), getResources().getString (R.string.gijon_capitulo_02), false);
		pregunta02[2] = new EncuestaAttrib (2, getResources().getString (R.string.gijon_capitulo_02_02), getResources().getString (R.string.gijon_capitulo_02), false);
		pregunta02[3] = new EncuestaAttrib (3, getResources().getString (R.string.gijon_capitulo_02_03), getResources().getString (R.string.gijon_capitulo_02), false);
		pregunta02[4] = new EncuestaAttrib (4, getResources().getString (R.string.gijon_capitulo_02_04), getResources().getString (R.string.gijon_capitulo_02), false);
		pregunta02[5] = new EncuestaAttrib (5, getResources().getString (R.string.gijon_capitulo_02_05), getResources().getString (R.string.gijon_capitulo_02), false);

		AdaptadorPregunta adapter02  = new AdaptadorPregunta (this, pregunta02);		
		SP_gijon_02.setAdapter(adapter02);
		// Behaves like the first listener but writes seleccion02.
		SP_gijon_02.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
					
				TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)adapterView.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = adapterView.findViewById(R.id.item_layout);
				
				pregunta02[1].setSeleccion(false);
				pregunta02[2].setSeleccion(false);
				pregunta02[3].setSeleccion(false);
				pregunta02[4].setSeleccion(false);
				pregunta02[5].setSeleccion(false);

				if (position>0) {
					//version con color de fondo
					l1.setBackgroundColor(Color.CYAN);
					pregunta02 [position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}	
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion02 = position;
				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//----------------------------------------------------------------------------------
		pregunta03 =  new EncuestaAttrib[6];
		pregunta03[0] = new EncuestaAttrib(0, getResources().getString (R.string.gijon_capitulo_03) , getResources().getString (R.string.gijon_capitulo_03), false);
		pregunta03[1] = new EncuestaAttrib (1, getResources().getString (R.string.gijon_capitulo_03_01), getResources().getString (R.string.gijon_capitulo_03), false);
		pregunta03[2] = new EncuestaAttrib (2, getResources().getString (R.string.gijon_capitulo_03_02), getResources().getString (R.string.gijon_capitulo_03), false);
		pregunta03[3] = new EncuestaAttrib (3, getResources().getString (R.string.gijon_capitulo_03_03), getResources().getString (R.string.gijon_capitulo_03), false);
		pregunta03[4] = new EncuestaAttrib (4, getResources().getString (R.string.gijon_capitulo_03_04), getResources().getString (R.string.gijon_capitulo_03), false);
		pregunta03[5] = new EncuestaAttrib (5, getResources().getString (R.string.gijon_capitulo_03_05), getResources().getString (R.string.gijon_capitulo_03), false);

		AdaptadorPregunta adapter03  = new AdaptadorPregunta (this, pregunta03);		
		SP_gijon_03.setAdapter(adapter03);
		// Behaves like the first listener but writes seleccion03.
		SP_gijon_03.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
					
				TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)adapterView.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = adapterView.findViewById(R.id.item_layout);
				
				pregunta03[1].setSeleccion(false);
				pregunta03[2].setSeleccion(false);
				pregunta03[3].setSeleccion(false);
				pregunta03[4].setSeleccion(false);
				pregunta03[5].setSeleccion(false);

				if (position>0) {
					//version con color de fondo
					l1.setBackgroundColor(Color.CYAN);
					pregunta03 [position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}	
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion03 = position;
				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//----------------------------------------------------------------------------------
		pregunta04 =  new EncuestaAttrib[6];
		pregunta04[0] = new EncuestaAttrib(0, getResources().getString (R.string.gijon_capitulo_04) , getResources().getString (R.string.gijon_capitulo_04), false);
		pregunta04[1] = new EncuestaAttrib (1, getResources().getString (R.string.gijon_capitulo_04_01), getResources().getString (R.string.gijon_capitulo_04), false);
		pregunta04[2] = new EncuestaAttrib (2, getResources().getString (R.string.gijon_capitulo_04_02), getResources().getString (R.string.gijon_capitulo_04), false);
		pregunta04[3] = new EncuestaAttrib (3, getResources().getString (R.string.gijon_capitulo_04_03), getResources().getString (R.string.gijon_capitulo_04), false);
		pregunta04[4] = new EncuestaAttrib (4, getResources().getString (R.string.gijon_capitulo_04_04), getResources().getString (R.string.gijon_capitulo_04), false);
		pregunta04[5] = new EncuestaAttrib (5, getResources().getString (R.string.gijon_capitulo_04_05), getResources().getString (R.string.gijon_capitulo_04), false);

		AdaptadorPregunta adapter04  = new AdaptadorPregunta (this, pregunta04);		
		SP_gijon_04.setAdapter(adapter04);
		// Behaves like the first listener but writes seleccion04.
		SP_gijon_04.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
					
				TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)adapterView.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = adapterView.findViewById(R.id.item_layout);
				
				pregunta04[1].setSeleccion(false);
				pregunta04[2].setSeleccion(false);
				pregunta04[3].setSeleccion(false);
				pregunta04[4].setSeleccion(false);
				pregunta04[5].setSeleccion(false);

				if (position>0) {
					//version con color de fondo
					l1.setBackgroundColor(Color.CYAN);
					pregunta04 [position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}	
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion04 = position;
				of_comprobar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//----------------------------------------------------------------------------------
		pregunta05 =  new EncuestaAttrib[6];
		pregunta05[0] = new EncuestaAttrib(0, getResources().getString (R.string.gijon_capitulo_05) , getResources().getString (R.string.gijon_capitulo_05), false);
		pregunta05[1] = new EncuestaAttrib (1, getResources().getString (R.string.gijon_capitulo_05_01), getResources().getString (R.string.gijon_capitulo_05), false);
		pregunta05[2] = new EncuestaAttrib (2, getResources().getString (R.string.gijon_capitulo_05_02), getResources().getString (R.string.gijon_capitulo_05), false);
		pregunta05[3] = new EncuestaAttrib (3, getResources().getString (R.string.gijon_capitulo_05_03), getResources().getString (R.string.gijon_capitulo_05), false);
		pregunta05[4] = new EncuestaAttrib (4, getResources().getString (R.string.gijon_capitulo_05_04), getResources().getString (R.string.gijon_capitulo_05), false);
		pregunta05[5] = new EncuestaAttrib (5, getResources().getString (R.string.gijon_capitulo_05_05), getResources().getString (R.string.gijon_capitulo_05), false);

		AdaptadorPregunta adapter05  = new AdaptadorPregunta (this, pregunta05);		
		SP_gijon_05.setAdapter(adapter05);
		// Behaves like the first listener but writes seleccion05, and also clears ib_carga.
		SP_gijon_05.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
					
				TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)adapterView.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = adapterView.findViewById(R.id.item_layout);
				
				pregunta05[1].setSeleccion(false);
				pregunta05[2].setSeleccion(false);
				pregunta05[3].setSeleccion(false);
				pregunta05[4].setSeleccion(false);
				pregunta05[5].setSeleccion(false);

				if (position>0) {
					//version con color de fondo
					l1.setBackgroundColor(Color.CYAN);
					pregunta05 [position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}	
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion05 = position;
				// Cleared after the check, so loading saved answers shows no score dialog and
				// later answers show it again.
				of_comprobar();
				ib_carga = false;
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
			TextView t1 = (TextView)adapterView.findViewById(R.id.item_TV_pregunta);
			t1.setVisibility(View.GONE);
		}
		});
	}

	//comprobar que estan todas las opciones seleccionas
	private int of_comprobar (){
		// Starts from 5 and subtracts one for each answered question; for example, with selections
		// 2, 0, 3, 0 and 1 it returns 2.
		int restantes=5;
			
		if (seleccion01>0)
			restantes--;
		
		if (seleccion02>0)
			restantes--;
		
		if (seleccion03>0)
			restantes--;
		
		if (seleccion04>0)
			restantes--;
		
		if (seleccion05>0)
			restantes--;
		
		// While any question is open, only the remaining count is shown; the score is computed
		// only when the result would be 0.
		if (restantes>0){
			TV_resultado.setText(getResources().getString(R.string.TV_restantes)+ "  "+ restantes);
		}
		else{
			String resultado = of_evaluar();
				of_mostar_resultado(resultado);
		}
		return restantes;
	}
	
	//evaluar las respuestas
	private String of_evaluar(){
		// Sums getPuntuacion of the entry chosen in each array; it must only run when every
		// selection is 1 to 5, as of_comprobar and of_guardar ensure, so no header entry is
		// counted.
		int puntuacion = 0;
		
		puntuacion = puntuacion + pregunta01[seleccion01].getPuntuacion();
		puntuacion = puntuacion + pregunta02[seleccion02].getPuntuacion();
		puntuacion = puntuacion + pregunta03[seleccion03].getPuntuacion();
		puntuacion = puntuacion + pregunta04[seleccion04].getPuntuacion();
		puntuacion = puntuacion + pregunta05[seleccion05].getPuntuacion();
		
		// Also replaces the result text, so every evaluation overwrites the remaining-count
		// message.
		TV_resultado.setText(getResources().getString(R.string.aviso_valor)+ "  "+ puntuacion);
		
		// Returned as a string so callers can store it alongside the "?" used for incomplete
		// surveys.
		return puntuacion+"";
	}
	
	
	/**
	 * Restores saved answers into the selection fields and the spinners; it leaves ib_carga set,
	 * and the fifth spinner's listener clears it.
	 */
	private void of_cargar_respuestas(){
		//indicamos que no lance mensajes mientras se carga el layout
		ib_carga = true;
		
		// The fields are set directly, so of_comprobar in onCreate sees the saved answers before
		// any listener runs.
		seleccion01 = repuestas[0];
		seleccion02 = repuestas[1];
		seleccion03 = repuestas[2];
		seleccion04 = repuestas[3];
		seleccion05 = repuestas[4];
		
		// Each setSelection later triggers that spinner's listener, which recomputes flags and
		// calls of_comprobar with ib_carga still true.
		SP_gijon_01.setSelection(seleccion01);
		SP_gijon_02.setSelection(seleccion02);
		SP_gijon_03.setSelection(seleccion03);
		SP_gijon_04.setSelection(seleccion04);
		SP_gijon_05.setSelection(seleccion05);
	}

	/**
	 * Saves the survey after checking for a description: a new survey is inserted at once, while
	 * an existing one is updated only after the user confirms.
	 */
	private void of_guardar(){
		//indicamos que no lance mensajes mientras se carga el layout
		ib_carga = true;
		
		// si falta alguna respuesta el resultado se guarda como "?"
		String resultado;
		// Run with ib_carga set so the check only refreshes the result text and opens no dialog;
		// the flag is cleared right after.
		int check_ok = of_comprobar();
		ib_carga = false;
		
		// An incomplete survey is still saved, with "?" in place of a score; a complete one gets
		// its total from of_evaluar.
		if ( check_ok > 0){
			resultado="?";
		}else{
			resultado = of_evaluar();
		}
		
		// comprobaciones ok, preguntamos
		final String ls_descripcion = ET_descripcion.getText().toString();
		// A description is required; an empty one leads to a warning dialog, and nothing is saved.
		if (ls_descripcion.length()>0){
			
			// la descipcion ha sido rellenado
			final String ls_cad = of_convertir_respuesta();
			final manageBD bd = new manageBD();
			// A final copy of resultado, which is assigned in two branches and so cannot be
			// captured by the anonymous listener below.
			final String s = resultado;
			// codigo_enc 0 marks a survey with no record yet.
			if (codigo_enc==0){//guardamos
			
				// Inserts before the dialog appears, so the record exists even if the user never
				// taps accept; the dialog then only closes the screen.
				bd.insertBD(this, ls_descripcion, "G", ls_cad, resultado);
				
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
										
				alt_bld.setMessage(getResources().getString(R.string.MSG_guardado))
						   .setCancelable(false)
						   .setPositiveButton(getResources().getString(R.string.aceptar),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									
									finish();
								}
							});
					
				AlertDialog alert = alt_bld.create();
					alert.setTitle(getResources().getString(R.string.aviso));
					alert.setIcon(R.drawable.small_atencion);
					alert.show();
	
			}else{
			// actualizamos los datos
				//Mostrar alerta de confirmación
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
					
				alt_bld.setMessage(getResources().getString(R.string.aviso_edicion))
					   .setCancelable(false)
					   .setPositiveButton(getResources().getString(R.string.actualizar),
					   new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			        	   
			        	   // Updates the record identified by codigo_enc and closes the screen;
			        	   // cancelling keeps the screen open and writes nothing.
			        	   bd.updateBD(Gijon.this, codigo_enc, ls_descripcion, ls_cad, s);			        	   
			        	   finish();
			           }
			           })
			           .setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							
						}
					   });
				
				AlertDialog alert = alt_bld.create();
					alert.setTitle(getResources().getString(R.string.ayuda));
					alert.setIcon(R.drawable.ayuda);
					alert.show();	
			}
		}
		else{ // no ha escrito una descripcion
			
			// Reached only when the description is empty; dismissing the dialog leaves the answers
			// in place.
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
						
			alt_bld.setMessage(getResources().getString(R.string.MSG_descripcion))
				   .setCancelable(false)
				   .setPositiveButton(getResources().getString(R.string.aceptar),
				   new DialogInterface.OnClickListener() {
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
	
	
	private String of_convertir_respuesta(){
		// Wraps each position in "#" separators; for example, selections 2, 0, 3, 1 and 5 give
		// "#2#0#3#1#5#", with 0 for any unanswered question.
		String ls_cad = "#";
		// vamos a convertir las repuestas a una cadena de números 
		ls_cad = ls_cad+ seleccion01 + "#";
		ls_cad = ls_cad+ seleccion02 + "#";
		ls_cad = ls_cad+ seleccion03 + "#";
		ls_cad = ls_cad+ seleccion04 + "#";
		ls_cad = ls_cad+ seleccion05 + "#";
		return ls_cad;
	}
	
	
	/**
	 * Shows the screen's help text in a dialog that only the accept button closes.
	 */
	private void of_ayuda(){
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				
		alt_bld.setMessage(getResources().getString(R.string.gijon_texto_ayuda))
			   .setCancelable(false)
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
	 * Opens the banner's store page through an ACTION_VIEW intent, letting the system choose the
	 * app that handles it.
	 */
	private void of_intent_banner(){
		String url = "https://play.google.com/store/apps/details?id=com.example.surveyapp";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	
	private void of_mostar_resultado (String resultado){
		// ib_carga is true while answers are loaded or saved, so the score dialog appears only
		// after the user picks the fifth answer.
		if (!ib_carga){
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
					
			alt_bld.setMessage(getResources().getString(R.string.aviso_valor)+ " "+ resultado)
				   .setCancelable(false)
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
	 * Opens HelpActivity and passes "Gijon" as the "ruta" extra.
	 */
	private void of_documentacion(){
		
		Intent intent = new Intent(this, HelpActivity.class);
		intent.putExtra("ruta", "Gijon");
		startActivity(intent);
	
	}
	
	
	/**
	 * Adapter over one question's entries; it reads the entries' selection flags on every draw, so
	 * changes made by the listeners appear without notifying the adapter.
	 */
	public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter {

		private Activity activity;
		private EncuestaAttrib[] list_bsl;

		public AdaptadorPregunta (Activity activity, EncuestaAttrib[] list_bsl) {
			super();
			this.activity = activity;
			this.list_bsl = list_bsl;
		}
		
		@Override
		    public int getCount() {
		        // Always 6 for the arrays built in of_inicializar_preguntas.
		        return list_bsl.length;
		    }
		
		    @Override
		    public Object getItem(int position) {
		        // Items are exposed as their display strings.
		        return list_bsl [position].toString();
		    }
		
		    @Override
		    public long getItemId(int position) {
		        // The item id is the entry's score, not its position.
		        return list_bsl [position].getPuntuacion();
		    }

		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {

		        View spinView;
		        // Inflates a new row only when no recycled view is available; a reused row has
		        // every field reset below, so no state carries over from its earlier position.
		        if (convertView == null) {
		            LayoutInflater layoutInflater = activity.getLayoutInflater();
		            spinView = layoutInflater.inflate(R.layout.item, null);
		        }
		        else {
		            spinView = convertView;
		        }
		
		        TextView t1 = (TextView) spinView.findViewById(R.id.item_TV_pregunta);
		        TextView t2 = (TextView) spinView.findViewById(R.id.item_TV_resultado);
		        TextView t3 = (TextView) spinView.findViewById(R.id.item_TV_resultado_int);
		        
		        View l1 = spinView.findViewById(R.id.item_layout);
		        // Question text and score stay hidden here; the listeners show the question text
		        // only on the spinner's selected row.
		        t1.setVisibility(View.GONE);

		        t1.setText(list_bsl[position].getPregunta());
		        t2.setText(list_bsl[position].toString());
		        t3.setText(list_bsl[position].getPuntuacion()+"");
		        t3.setVisibility(View.GONE);
		        
		        // The header entry at position 0 is drawn white on black, and answers gray on a
		        // transparent background.
		        if (position == 0) {
		        	l1.setBackgroundColor(Color.BLACK);
		        	t2.setTextColor(Color.WHITE);
		        }	
		        else {
		        	l1.setBackgroundColor(Color.TRANSPARENT);
		        	t2.setTextColor(Color.GRAY);
		        	}
		        
		        // The answer currently flagged by the listener is tinted cyan; every other row is
		        // reset to transparent, because rows are recycled.
		        if (list_bsl [position].getSeleccion()){
		        	t2.setBackgroundColor(Color.CYAN);}
			        else {
			        	t2.setBackgroundColor(Color.TRANSPARENT);
			        }

		        return spinView;
			 }
		  }	
}
