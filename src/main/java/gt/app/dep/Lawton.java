/*
 * Runs an eight-question scored survey screen in which each Spinner lists a header row at position
 * 0, followed by answer rows. Each spinner's selection listener stores the chosen position, flags
 * the matching EncuestaAttrib for highlighting and calls of_comprobar. of_comprobar counts
 * unanswered questions; once all eight are answered, of_evaluar sums the getPuntuacion values of
 * the chosen rows and of_mostar_resultado may show the total in a dialog. Saved answers arrive as
 * intent extras and are pushed back into the spinners with ib_carga set, so restoring them pops no
 * result dialog. of_guardar packs the eight positions into a '#'-delimited string and inserts or
 * updates a record through manageBD, while a Timer rotates a banner image every ten seconds until
 * onDestroy cancels it.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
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

@SuppressLint("SimpleDateFormat")
public class Lawton extends Activity {
	/**
	 * One spinner per question; in each, position 0 is the header row and counts as unanswered.
	 */
	Spinner SP_lawton_01, SP_lawton_02,SP_lawton_03,SP_lawton_04;
	Spinner SP_lawton_05, SP_lawton_06,SP_lawton_07,SP_lawton_08;
	TextView TV_resultado;
	EditText ET_descripcion;
	Button BT_guardar;
	ImageView IV_banner, IV_ayuda, IV_documentacion;
	/**
	 * Number of the banner step to run on the next timer tick, cycling 1 to 4; it is read and
	 * written only inside the runOnUiThread block.
	 */
	int banner = 1;
	/**
	 * Timer driving the banner rotation; created in onCreate and cancelled in onDestroy.
	 */
	Timer t;
	/**
	 * While true, of_mostar_resultado shows no dialog. of_cargar_respuestas and of_guardar set it;
	 * spinner 08's listener and of_guardar clear it.
	 */
	boolean ib_carga = false;
	/**
	 * Row 0 holds the question's title and rows 1 onward hold the answers, so a spinner position
	 * indexes these arrays directly.
	 */
	private EncuestaAttrib pregunta01[];
	private EncuestaAttrib pregunta02[];
	private EncuestaAttrib pregunta03[];
	private EncuestaAttrib pregunta04[];
	private EncuestaAttrib pregunta05[];
	private EncuestaAttrib pregunta06[];
	private EncuestaAttrib pregunta07[];
	private EncuestaAttrib pregunta08[];
	/**
	 * Chosen spinner position per question, with 0 meaning unanswered; of_comprobar counts the
	 * ones above 0 and of_evaluar uses them as array indices.
	 */
	private int seleccion01 = 0, seleccion02 = 0, seleccion03 = 0;
	private int seleccion04 = 0, seleccion05 = 0, seleccion06 = 0;
	private int seleccion07 = 0, seleccion08 = 0;
	/**
	 * Key of a loaded record; it stays 0 for a new survey, and 0 makes of_guardar insert rather
	 * than update.
	 */
	private int codigo_enc;
	/**
	 * Eight saved positions from the "respuestas" extra, read only by of_cargar_respuestas.
	 */
	private int[] repuestas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lawton);
		SP_lawton_01 = (Spinner) findViewById(R.id.lawton_SP_pregunta01);
		SP_lawton_02 = (Spinner) findViewById(R.id.lawton_SP_pregunta02);
		SP_lawton_03 = (Spinner) findViewById(R.id.lawton_SP_pregunta03);
		SP_lawton_04 = (Spinner) findViewById(R.id.lawton_SP_pregunta04);
		SP_lawton_05 = (Spinner) findViewById(R.id.lawton_SP_pregunta05);
		SP_lawton_06 = (Spinner) findViewById(R.id.lawton_SP_pregunta06);
		SP_lawton_07 = (Spinner) findViewById(R.id.lawton_SP_pregunta07);
		SP_lawton_08 = (Spinner) findViewById(R.id.lawton_SP_pregunta08);
		TV_resultado = (TextView) findViewById(R.id.lawton_TV_resultado);
		BT_guardar = (Button) findViewById(R.id.lawton_BT_guardar);
		ET_descripcion = (EditText) findViewById(R.id.lawton_ET_descripcion);
		IV_ayuda = (ImageView) findViewById(R.id.lawton_IV_ayuda);
		IV_documentacion = (ImageView) findViewById(R.id.lawton_IV_documetacion);
		// Must run before the restore below, because of_cargar_respuestas calls setSelection on
		// spinners that need their adapters, and the listeners read the pregunta arrays.
		of_inicializar_preguntas();
        /*--- Cargar de una repuesta guardada ---*/
		Bundle extras = getIntent().getExtras();
		// Bundle.getInt returns 0 for an absent key, so extras without "codigo" still save as a
		// new record. When extras exist, "respuestas" must hold at least eight positions that are
		// valid for their spinners, or the restore throws.
		if (extras != null) {
			codigo_enc = extras.getInt("codigo");
			repuestas = extras.getIntArray("respuestas");
			String descripcion = extras.getString("descripcion");
			ET_descripcion.setText(descripcion);
			of_cargar_respuestas();
		}
		// For a new survey this shows 8 remaining. For a complete restore it evaluates at once,
		// and because ib_carga is still set no dialog appears.
		of_comprobar();
		
		BT_guardar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				of_guardar();
			}
		});

		IV_ayuda.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				of_ayuda();
			}
		});
		
		
		IV_documentacion.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				of_documentacion();
			}
		});

        /*---- Inicializo y activo el hilo del banner ----*/
		IV_banner = (ImageView) findViewById(R.id.lawton_IV_banner);
		// Tapping the banner leaves this screen for an external page.
		IV_banner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				of_intent_banner();
			}
		});
		t = new Timer();
		// A first delay of 0 makes the first tick replace the layout's initial image right away;
		// later ticks come every 10000 ms.
		t.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread, and views may only be changed
				// on the UI thread, so the swap is posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Cycle: at step 1 banner2 is shown and the step becomes 2; at step 4
						// banner1 is shown and the step returns to 1, so one full round takes 40
						// seconds.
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
		// Stops the Timer thread, which would otherwise keep posting banner swaps to a destroyed
		// activity.
		t.cancel();
		super.onDestroy();
	}
	
	

	


	
	/**
	 * Builds the eight answer arrays, binds each to its spinner through AdaptadorPregunta and
	 * installs one listener per spinner; all eight listeners follow the same steps, differing only
	 * in row count.
	 */
	private void of_inicializar_preguntas(){
  		
    	// Four rows: the header plus three answers; the listener clears indices 1 to 3.
    	pregunta01 = new EncuestaAttrib[4];
    	pregunta01[0]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_01),
			getResources().getString(R.string.lawton_capitulo_01),false);
    	pregunta01[1]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_01_01),
			getResources().getString(R.string.lawton_capitulo_01),false);
    	pregunta01[2]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_01_02),
			getResources().getString(R.string.lawton_capitulo_01),false);
    	pregunta01[3]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_01_03),
			getResources().getString(R.string.lawton_capitulo_01),false);

    	// The adapter keeps this same array, so setSeleccion calls in the listener show up the
    	// next time getView draws a row.
    	AdaptadorPregunta adapter01 = new AdaptadorPregunta(this, pregunta01);
    	SP_lawton_01.setAdapter(adapter01);
		SP_lawton_01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
					
					// parent.findViewById searches the spinner's displayed closed view, revealing
					// the question text that getView hides by default.
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.VISIBLE);
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
					t2.setVisibility(View.GONE);
                    View  l1 = parent.findViewById(R.id.item_layout);
                    // Every answer flag is cleared before the chosen one is set, so at most one
                    // row is highlighted in the dropdown; the header row is never flagged.
                    pregunta01[1].setSeleccion(false);
                    pregunta01[2].setSeleccion(false);
                    pregunta01[3].setSeleccion(false);
                    // Position 0 is the header: the background goes transparent, the answer text
                    // stays hidden and seleccion01 becomes 0, which of_comprobar counts as
                    // remaining.
                    if(position > 0){
                        l1.setBackgroundColor(Color.CYAN);
                        pregunta01[position].setSeleccion(true);
                        t2.setVisibility(View.VISIBLE);
                    }else {
                        l1.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Stored before of_comprobar, which reads it.
                    seleccion01 = position;
                    of_comprobar();
				}

				// Hides the question text when the spinner has no selection.
				public void onNothingSelected(AdapterView<?> parent) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.GONE);
				}

			});
  		
    	// Five rows: the header plus four answers, so the listener clears indices 1 to 4.
    	pregunta02 = new EncuestaAttrib[5];
    	pregunta02[0]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_02),
			getResources().getString(R.string.lawton_capitulo_02),false);
    	pregunta02[1]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_02_01),
			getResources().getString(R.string.lawton_capitulo_02),false);
    	pregunta02[2]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_02_02),
			getResources().getString(R.string.lawton_capitulo_02),false);
    	pregunta02[3]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_02_03),
			getResources().getString(R.string.lawton_capitulo_02),false);
    	pregunta02[4]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_02_04),
			getResources().getString(R.string.lawton_capitulo_02),false);
    	AdaptadorPregunta adapter02 = new AdaptadorPregunta(this, pregunta02);
    	SP_lawton_02.setAdapter(adapter02);
		SP_lawton_02.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.VISIBLE);
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
					t2.setVisibility(View.GONE);
					View  l1 = parent.findViewById(R.id.item_layout);
					pregunta02[1].setSeleccion(false);
					pregunta02[2].setSeleccion(false);
					pregunta02[3].setSeleccion(false);
					pregunta02[4].setSeleccion(false);
					if(position > 0){
						l1.setBackgroundColor(Color.CYAN);
						pregunta02[position].setSeleccion(true);
						t2.setVisibility(View.VISIBLE);
					}else {
						l1.setBackgroundColor(Color.TRANSPARENT);
					}
					seleccion02 = position;
					of_comprobar();
				}

				public void onNothingSelected(AdapterView<?> parent) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.GONE);
				}

			});
  		
    	// Five rows, same layout as question 2.
    	pregunta03 = new EncuestaAttrib[5];
    	pregunta03[0]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_03),
			getResources().getString(R.string.lawton_capitulo_03),false);
    	pregunta03[1]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_03_01),
			getResources().getString(R.string.lawton_capitulo_03),false);
    	pregunta03[2]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_03_02),
			getResources().getString(R.string.lawton_capitulo_03),false);
    	pregunta03[3]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_03_03),
			getResources().getString(R.string.lawton_capitulo_03),false);
    	pregunta03[4]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_03_04),
			getResources().getString(R.string.lawton_capitulo_03),false);
    	AdaptadorPregunta adapter03 = new AdaptadorPregunta(this, pregunta03);
    	SP_lawton_03.setAdapter(adapter03);
		SP_lawton_03.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.VISIBLE);
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
					t2.setVisibility(View.GONE);
					View  l1 = parent.findViewById(R.id.item_layout);
					pregunta03[1].setSeleccion(false);
					pregunta03[2].setSeleccion(false);
					pregunta03[3].setSeleccion(false);
					pregunta03[4].setSeleccion(false);
					if(position > 0){
						l1.setBackgroundColor(Color.CYAN);
						pregunta03[position].setSeleccion(true);
						t2.setVisibility(View.VISIBLE);
					}else {
						l1.setBackgroundColor(Color.TRANSPARENT);
					}
					seleccion03 = position;
					of_comprobar();
				}

				public void onNothingSelected(AdapterView<?> parent) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.GONE);
				}

			});
  		
    	// Six rows: the header plus five answers, cleared at indices 1 to 5 in the listener.
    	pregunta04 = new EncuestaAttrib[6];
    	pregunta04[0]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_04),
			getResources().getString(R.string.lawton_capitulo_04),false);
    	pregunta04[1]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_04_01),
			getResources().getString(R.string.lawton_capitulo_04),false);
    	pregunta04[2]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_04_02),
			getResources().getString(R.string.lawton_capitulo_04),false);
    	pregunta04[3]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_04_03),
			getResources().getString(R.string.lawton_capitulo_04),false);
    	pregunta04[4]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_04_04),
			getResources().getString(R.string.lawton_capitulo_04),false);
    	pregunta04[5]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_04_05),
			getResources().getString(R.string.lawton_capitulo_04),false);
    	AdaptadorPregunta adapter04 = new AdaptadorPregunta(this, pregunta04);
    	SP_lawton_04.setAdapter(adapter04);
		SP_lawton_04.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.VISIBLE);
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
					t2.setVisibility(View.GONE);
					View  l1 = parent.findViewById(R.id.item_layout);
					pregunta04[1].setSeleccion(false);
					pregunta04[2].setSeleccion(false);
					pregunta04[3].setSeleccion(false);
					pregunta04[4].setSeleccion(false);
					pregunta04[5].setSeleccion(false);
					if(position > 0){
						l1.setBackgroundColor(Color.CYAN);
						pregunta04[position].setSeleccion(true);
						t2.setVisibility(View.VISIBLE);
					}else {
						l1.setBackgroundColor(Color.TRANSPARENT);
					}
					seleccion04 = position;
					of_comprobar();
				}

				public void onNothingSelected(AdapterView<?> parent) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.GONE);
				}

			});
  		
    	// Four rows: the header plus three answers.
    	pregunta05 = new EncuestaAttrib[4];
    	pregunta05[0]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_05),
			getResources().getString(R.string.lawton_capitulo_05),false);
    	pregunta05[1]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_05_01),
			getResources().getString(R.string.lawton_capitulo_05),false);
    	pregunta05[2]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_05_02),
			getResources().getString(R.string.lawton_capitulo_05),false);
    	pregunta05[3]=new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_05_03),
			getResources().getString(R.string.lawton_capitulo_05),false);
    	AdaptadorPregunta adapter05 = new AdaptadorPregunta(this, pregunta05);
    	SP_lawton_05.setAdapter(adapter05);
		SP_lawton_05.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.VISIBLE);
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
					t2.setVisibility(View.GONE);
					View  l1 = parent.findViewById(R.id.item_layout);
					pregunta05[1].setSeleccion(false);
					pregunta05[2].setSeleccion(false);
					pregunta05[3].setSeleccion(false);
					if(position > 0){
						l1.setBackgroundColor(Color.CYAN);
						pregunta05[position].setSeleccion(true);
						t2.setVisibility(View.VISIBLE);
					}else {
						l1.setBackgroundColor(Color.TRANSPARENT);
					}
					seleccion05 = position;
					of_comprobar();
				}

				public void onNothingSelected(AdapterView<?> parent) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.GONE);
				}

			});
  		
    	// Six rows: the header plus five answers.
    	pregunta06 = new EncuestaAttrib[6];
    	pregunta06[0]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_06),
			getResources().getString(R.string.lawton_capitulo_06),false);
    	pregunta06[1]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_06_01),
			getResources().getString(R.string.lawton_capitulo_06),false);
    	pregunta06[2]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_06_02),
			getResources().getString(R.string.lawton_capitulo_06),false);
    	pregunta06[3]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_06_03),
			getResources().getString(R.string.lawton_capitulo_06),false);
    	pregunta06[4]=new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_06_04),
			getResources().getString(R.string.lawton_capitulo_06),false);
    	pregunta06[5]=new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_06_05),
			getResources().getString(R.string.lawton_capitulo_06),false);
    	AdaptadorPregunta adapter06 = new AdaptadorPregunta(this, pregunta06);
    	SP_lawton_06.setAdapter(adapter06);
		SP_lawton_06.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.VISIBLE);
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
					t2.setVisibility(View.GONE);
					View  l1 = parent.findViewById(R.id.item_layout);
					pregunta06[1].setSeleccion(false);
					pregunta06[2].setSeleccion(false);
					pregunta06[3].setSeleccion(false);
					pregunta06[4].setSeleccion(false);
					pregunta06[5].setSeleccion(false);
					if(position > 0){
						l1.setBackgroundColor(Color.CYAN);
						pregunta06[position].setSeleccion(true);
						t2.setVisibility(View.VISIBLE);
					}else {
						l1.setBackgroundColor(Color.TRANSPARENT);
					}
					seleccion06 = position;
					of_comprobar();
				}

				public void onNothingSelected(AdapterView<?> parent) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.GONE);
				}

			});
  		
    	// Four rows: the header plus three answers.
    	pregunta07 = new EncuestaAttrib[4];
    	pregunta07[0]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_07),
			getResources().getString(R.string.lawton_capitulo_07),false);
    	pregunta07[1]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_07_01),
			getResources().getString(R.string.lawton_capitulo_07),false);
    	pregunta07[2]=new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_07_02),
			getResources().getString(R.string.lawton_capitulo_07),false);
    	pregunta07[3]= new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_07_03),
			getResources().getString(R.string.lawton_capitulo_07),false);
    	AdaptadorPregunta adapter07 = new AdaptadorPregunta(this, pregunta07);
    	SP_lawton_07.setAdapter(adapter07);
		SP_lawton_07.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.VISIBLE);
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
					t2.setVisibility(View.GONE);
					View  l1 = parent.findViewById(R.id.item_layout);
					pregunta07[1].setSeleccion(false);
					pregunta07[2].setSeleccion(false);
					pregunta07[3].setSeleccion(false);
					if(position > 0){
						l1.setBackgroundColor(Color.CYAN);
						pregunta07[position].setSeleccion(true);
						t2.setVisibility(View.VISIBLE);
					}else {
						l1.setBackgroundColor(Color.TRANSPARENT);
					}
					seleccion07 = position;
					of_comprobar();
				}

				public void onNothingSelected(AdapterView<?> parent) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.GONE);
				}

			});
  		
    	pregunta08 = new EncuestaAttrib[4];
    	// of_evaluar runs only when every selection is above 0, so no header row's number, this
    	// one included, ever enters the total.
    	pregunta08[0]= new EncuestaAttrib(1, getResources().getString(R.string.lawton_capitulo_08),
			getResources().getString(R.string.lawton_capitulo_08),false);
    	pregunta08[1]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_08_01),
			getResources().getString(R.string.lawton_capitulo_08),false);
    	pregunta08[2]=new EncuestaAttrib(1,getResources().getString(R.string.lawton_capitulo_08_02),
			getResources().getString(R.string.lawton_capitulo_08),false);
    	pregunta08[3]=new EncuestaAttrib(0, getResources().getString(R.string.lawton_capitulo_08_03),
			getResources().getString(R.string.lawton_capitulo_08),false);

    	AdaptadorPregunta adapter08 = new AdaptadorPregunta(this, pregunta08);
    	SP_lawton_08.setAdapter(adapter08);
		// Unlike the other seven listeners, this one ends the restore phase by clearing ib_carga
		// after its check.
		SP_lawton_08.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.VISIBLE);
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
					t2.setVisibility(View.GONE);
					View  l1 = parent.findViewById(R.id.item_layout);
					pregunta08[1].setSeleccion(false);
					pregunta08[2].setSeleccion(false);
					pregunta08[3].setSeleccion(false);
					if(position > 0){
						l1.setBackgroundColor(Color.CYAN);
						pregunta08[position].setSeleccion(true);
						t2.setVisibility(View.VISIBLE);
					}else {
						l1.setBackgroundColor(Color.TRANSPARENT);
					}
					seleccion08 = position;
					// Cleared after the check, so a restore shows no result dialog and later answer
					// changes show it again.
					of_comprobar();
					ib_carga = false;
				}

				public void onNothingSelected(AdapterView<?> parent) {
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
					t1.setVisibility(View.GONE);
				}

			});
	}

	/**
	 * Returns how many of the eight questions are still at position 0. For example, with three
	 * answered it shows the remaining-count label followed by 5 and returns 5. With all answered
	 * it returns 0 after evaluating and possibly showing the result dialog.
	 */
	private int of_comprobar() {
		int restantes =8;
		if (seleccion01 > 0) restantes--;
		if (seleccion02 > 0) restantes--;
		if (seleccion03 > 0) restantes--;
		if (seleccion04 > 0) restantes--;
		if (seleccion05 > 0) restantes--;
		if (seleccion06 > 0) restantes--;
		if (seleccion07 > 0) restantes--;
		if (seleccion08 > 0) restantes--;
		// A count of 0 means every spinner sits on an answer row, so the array lookups in
		// of_evaluar stay valid.
		if( restantes > 0) {
			TV_resultado.setText(getResources().getString(R.string.TV_restantes) + "  " + restantes);
		}else{
			String resultado = of_evaluar();
			of_mostar_resultado(resultado);
		}
		return restantes;
	}

	/**
	 * Adds up getPuntuacion of each question's chosen row. For example, five chosen rows returning
	 * 1 and three returning 0 give 5, which replaces the remaining-count text and is returned as
	 * "5". Every seleccion must be within its array's length.
	 */
	private String of_evaluar(){
		int puntuacion = 0;
		puntuacion += pregunta01[seleccion01].getPuntuacion();
		puntuacion += pregunta02[seleccion02].getPuntuacion();
		puntuacion += pregunta03[seleccion03].getPuntuacion();
		puntuacion += pregunta04[seleccion04].getPuntuacion();
		puntuacion += pregunta05[seleccion05].getPuntuacion();
		puntuacion += pregunta06[seleccion06].getPuntuacion();
		puntuacion += pregunta07[seleccion07].getPuntuacion();
		puntuacion += pregunta08[seleccion08].getPuntuacion();
		TV_resultado.setText(getResources().getString(R.string.aviso_valor) + "  " + puntuacion);
		return "" + puntuacion;
	}
	
	/**
	 * Needs repuestas to be non-null with at least eight entries, each a valid position for its
	 * spinner.
	 */
	private void of_cargar_respuestas(){
		// Set before setSelection so that the listeners those calls trigger, and the of_comprobar
		// call at the end of onCreate, show no result dialog.
		ib_carga = true;
        // The fields are filled first, so of_comprobar in onCreate sees the restored answers even
        // before any listener has run.
        seleccion01 = repuestas[0];
        seleccion02 = repuestas[1];
        seleccion03 = repuestas[2];
        seleccion04 = repuestas[3];
        seleccion05 = repuestas[4];
        seleccion06 = repuestas[5];
        seleccion07 = repuestas[6];
        seleccion08 = repuestas[7];
        // setSelection makes each listener redo the highlighting and background for the restored
        // answer.
        SP_lawton_01.setSelection(seleccion01);
        SP_lawton_02.setSelection(seleccion02);
        SP_lawton_03.setSelection(seleccion03);
        SP_lawton_04.setSelection(seleccion04);
        SP_lawton_05.setSelection(seleccion05);
        SP_lawton_06.setSelection(seleccion06);
        SP_lawton_07.setSelection(seleccion07);
        SP_lawton_08.setSelection(seleccion08);
        
	}


	/**
	 * Saves the survey, provided the description is not empty. Incomplete answers are stored with
	 * "?" as the result; a new record is inserted at once, while an existing one is updated only
	 * after the user confirms.
	 */
	private void of_guardar() {
		// Setting the flag around the check keeps a complete survey from showing the result dialog
		// on save; it is cleared straight after.
		ib_carga = true;
		int check_ok = of_comprobar();
		ib_carga = false;
		String resultado;
		// A positive count means at least one unanswered question, so no score is computed.
		if (check_ok > 0){
			resultado = "?";
		}else{
			resultado = of_evaluar();
		}
		final  String  ls_descripcion = ET_descripcion.getText().toString();
		// An empty description blocks saving and shows a prompt instead.
		if (ls_descripcion.length() > 0) {
			// For example, positions 1,2,1,3,1,1,2,1 become "#1#2#1#3#1#1#2#1#".
			final String ls_cad = of_convertir_respuesta();
            final manageBD bd = new manageBD();
			// codigo_enc 0 marks a new survey; it is inserted with the type code "L", and the
			// screen closes only when the confirmation is accepted.
			if (codigo_enc == 0){
				bd.insertBD(this, ls_descripcion, "L", ls_cad, resultado);
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				alt_bld.setMessage(getResources().getString(R.string.MSG_guardado))
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.aceptar),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
										finish();
									}
								});
				AlertDialog alert = alt_bld.create();
				alert.setTitle(getResources().getString(R.string.aviso));
				alert.setIcon(R.drawable.small_atencion);
				alert.show();
			}else {
				// For an existing record nothing is written unless the user picks update; cancel
				// leaves the screen open and the record unchanged.
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				// s carries the computed result into the dialog callback.
				final String s = resultado;
				alt_bld.setMessage(getResources().getString(R.string.aviso_edicion))
						.setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.actualizar),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										// Lawton.this is needed because inside the anonymous
										// listener "this" is the DialogInterface.OnClickListener,
										// not the activity.
										bd.updateBD(Lawton.this, codigo_enc, ls_descripcion, ls_cad, s);
										finish();
									}
								})
						.setNegativeButton(getResources().getString(R.string.cancelar),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {
										dialog.cancel();
									}
                                });
				AlertDialog alert = alt_bld.create();
				alert.setTitle(getResources().getString(R.string.ayuda));
				alert.setIcon(R.drawable.ayuda);
				alert.show();
			}

		}else{
			// Asks for a description; the dialog cannot be dismissed except through its button.
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage(getResources().getString(R.string.MSG_descripcion))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.aceptar),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int id) {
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
	 * Builds a string with a leading "#" and a "#" after each of the eight positions, so an
	 * unanswered question appears as 0 between delimiters.
	 */
	private String of_convertir_respuesta() {
		String ls_cad = "#";
		ls_cad += seleccion01 + "#";
		ls_cad += seleccion02 + "#";
		ls_cad += seleccion03 + "#";
		ls_cad += seleccion04 + "#";
		ls_cad += seleccion05 + "#";
		ls_cad += seleccion06 + "#";
		ls_cad += seleccion07 + "#";
		ls_cad += seleccion08 + "#";
		
		return ls_cad;
	}

	/**
	 * Shows the help text in a non-cancelable dialog that only its button closes.
	 */
	private void of_ayuda() {

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage(getResources().getString(R.string.Lawton_texto_ayuda))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.aceptar),
						new DialogInterface.OnClickListener() {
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
	 * Hands a fixed web address to whatever app handles ACTION_VIEW.
	 */
	private void of_intent_banner() {
		String url = "https://play.google.com/store/apps/details?id=com.example.otherapp";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Shows the score dialog only when ib_carga is false, so restores and saves stay silent while
	 * user changes announce the result.
	 */
	private void of_mostar_resultado(String resultado) {
		if (!ib_carga) {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage(getResources().getString(R.string.aviso_valor) + " " + resultado).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.aceptar),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int id) {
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
	 * Opens HelpActivity with "ruta" set to "Lawton" so that screen knows which content to show.
	 */
	private void of_documentacion(){
		Intent intent = new Intent(this, HelpActivity.class);
		intent.putExtra("ruta", "Lawton");
		startActivity(intent);
	}

	/**
	 * BaseAdapter's default getDropDownView calls getView, so this one getView draws both the
	 * closed spinner and its dropdown rows.
	 */
	public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter {

		private Activity activity;

		/**
		 * The same array the activity mutates through setSeleccion, so highlighting follows the
		 * latest selection.
		 */
		private EncuestaAttrib[] list_bsl;

		public AdaptadorPregunta(Activity activity, EncuestaAttrib[] datoslista) {
			super();
			this.activity = activity;
			this.list_bsl = datoslista;
		}

		public int getCount() {

			return list_bsl.length;
		}

		/**
		 * getItem returns the row's display text, while getItemId returns its score; the listeners
		 * rely on the position, not the id.
		 */
		public Object getItem(int position) {

			return list_bsl[position].toString();
		}

		public long getItemId(int position) {

			return list_bsl[position].getPuntuacion();
		}

		/**
		 * Every property is set on each call because convertView may be a recycled row still
		 * carrying another row's text, colours or visibility.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View spinView;
            if (convertView == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                spinView = inflater.inflate(R.layout.item, null);
            } else {
                spinView = convertView;
            }
            TextView t1 = (TextView) spinView.findViewById(R.id.item_TV_pregunta);
            TextView t2 = (TextView) spinView.findViewById(R.id.item_TV_resultado);
            TextView t3 = (TextView) spinView.findViewById(R.id.item_TV_resultado_int);
            View l1  = spinView.findViewById(R.id.item_layout);
            // The question text starts hidden in every row; the selection listeners make it
            // visible only on the closed spinner view.
            t1.setVisibility(View.GONE);
            t1.setText(list_bsl[position].getPregunta());
            t2.setText(list_bsl[position].toString());
            // The score is written into a hidden view and is never shown to the user.
            t3.setText(""+list_bsl[position].getPuntuacion());
            t3.setVisibility(View.GONE);
            // The header row gets a black background and white text, while answer rows get a
            // transparent background and grey text.
            if (position==0){
                l1.setBackgroundColor(Color.BLACK);
                t2.setTextColor(Color.WHITE);
            }else {
                l1.setBackgroundColor(Color.TRANSPARENT);
                t2.setTextColor(Color.GRAY);
            }
            // The row flagged by the listener gets a cyan answer background; all others are reset
            // to transparent.
            if (list_bsl[position].getSeleccion()){
                t2.setBackgroundColor(Color.CYAN);
            }else {
                t2.setBackgroundColor(Color.TRANSPARENT);
            }
			return spinView;
		}
	}

}
