/*
 * Runs a nine-question form in which each question is a Spinner with three items: a header at
 * position 0 and two answers. The chosen positions are kept in the seleccion fields. Each
 * selection listener records its position and recounts unanswered questions through of_comprobar.
 * It also applies the of_continuar rule that questions 5 to 9 stay locked until at least two of
 * questions 1 to 4 are at position 1. When nothing is pending, of_evaluar sums the scores of the
 * chosen items and of_mostar_resultado shows the total unless ib_carga is set. of_guardar stores
 * the answers through manageBD, and a Timer rotates banner images while the activity lives.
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

/**
 * The InflateParams suppression covers AdaptadorPregunta.getView, which inflates item rows with a
 * null parent.
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class GoldbergA extends Activity {
	
	// widgets
	Spinner SP_goldberg_a_01;
	Spinner SP_goldberg_a_02;
	Spinner SP_goldberg_a_03;
	Spinner SP_goldberg_a_04;
	Spinner SP_goldberg_a_05;
	Spinner SP_goldberg_a_06;
	Spinner SP_goldberg_a_07;
	Spinner SP_goldberg_a_08;
	Spinner SP_goldberg_a_09;
	// Shows either the count of pending questions or the summed score; of_comprobar and of_evaluar
	// both overwrite it.
	TextView TV_resultado;
	Button BT_guardar;
	EditText ET_descripcion;
	ImageView IV_ayuda;
	ImageView IV_documentacion;
	
	// array de objetos para preguntas
	private EncuestaAttrib pregunta01[];
	// Each pregunta array has exactly three items and backs one spinner's adapter, so a spinner
	// position is also an index into its array; the selection flags inside the items are changed
	// in place by the listeners.
	private EncuestaAttrib pregunta02[];
	private EncuestaAttrib pregunta03[];
	private EncuestaAttrib pregunta04[];
	private EncuestaAttrib pregunta05[];
	private EncuestaAttrib pregunta06[];
	private EncuestaAttrib pregunta07[]; 
	private EncuestaAttrib pregunta08[];
	private EncuestaAttrib pregunta09[];
	
	// respuestas seleccionadas
	private int seleccion01= 0;
	// Each seleccion field holds its spinner's position, 0 to 2, where 0 means unanswered;
	// of_evaluar indexes the pregunta arrays with these, so they must stay in that range.
	private int seleccion02= 0;
	private int seleccion03= 0;
	private int seleccion04= 0;
	private int seleccion05= 0;
	private int seleccion06= 0;
	private int seleccion07= 0;
	private int seleccion08= 0;
	private int seleccion09= 0;
	
	// variables para cargar un elemento BD de dependencia
	private int  codigo_enc;
	// Filled from the "respuestas" extra and read only by of_cargar_respuestas, which needs at
	// least nine entries, each a valid position 0 to 2. codigo_enc stays 0 when the screen opens
	// without extras, which makes of_guardar insert a new row instead of updating one.
	private int[] repuestas;
	
	// banner de la aplicacion
	ImageView IV_banner;
	// Selects the next banner image: the timer moves it 1, 2, 3, 4 and back to 1, setting banner2,
	// banner3, banner4 and banner1 in turn.
	int banner= 1;
	// Created in onCreate and cancelled in onDestroy, so the banner task stops posting to the UI
	// once the activity is gone.
	Timer t;
	
	// While true, of_mostar_resultado shows no dialog; of_cargar_respuestas and of_guardar set it,
	// and the question 9 listener and of_guardar clear it.
	boolean ib_carga= false;
	
// ciclo de vida de la aplicacion	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or each lookup returns null.
		setContentView(R.layout.goldberg_a);
		
		// referencia a los widgets
		SP_goldberg_a_01= (Spinner) findViewById(R.id.goldberg_a_SP_pregunta01);
		SP_goldberg_a_02= (Spinner) findViewById(R.id.goldberg_a_SP_pregunta02);
		SP_goldberg_a_03= (Spinner) findViewById(R.id.goldberg_a_SP_pregunta03);
		SP_goldberg_a_04= (Spinner) findViewById(R.id.goldberg_a_SP_pregunta04);
		SP_goldberg_a_05= (Spinner) findViewById(R.id.goldberg_a_SP_pregunta05);
		SP_goldberg_a_06= (Spinner) findViewById(R.id.goldberg_a_SP_pregunta06);
		SP_goldberg_a_07= (Spinner) findViewById(R.id.goldberg_a_SP_pregunta07);
		SP_goldberg_a_08= (Spinner) findViewById(R.id.goldberg_a_SP_pregunta08);
		SP_goldberg_a_09= (Spinner) findViewById(R.id.goldberg_a_SP_pregunta09);
		TV_resultado= (TextView) findViewById(R.id.goldberg_a_TV_resultado);
		BT_guardar= (Button) findViewById(R.id.goldberg_a_BT_guardar);
		ET_descripcion= (EditText) findViewById(R.id.goldberg_a_ET_descripcion);
		IV_ayuda= (ImageView) findViewById(R.id.goldberg_a_IV_ayuda);
		IV_documentacion= (ImageView) findViewById(R.id.goldberg_a_IV_documetacion);
		
		// definir preguntas
		of_inicializar_preguntas();
		
		// comprobar le eleccion de un elemento de la BD
		Bundle BL_bundle= getIntent().getExtras(); 
		// With no extras this is a new questionnaire: all selections stay 0 and codigo_enc keeps
		// its default 0.
		if(BL_bundle!=null){
			// recoger el valor del elemento 
			codigo_enc=  BL_bundle.getInt("codigo");
			repuestas= BL_bundle.getIntArray("respuestas");
			String ls_descripcion=  BL_bundle.getString("descripcion");
			
			// cargar datos
			ET_descripcion.setText(ls_descripcion);
			// Must come after of_inicializar_preguntas, because it calls setSelection on spinners
			// whose adapters and listeners are installed there.
			of_cargar_respuestas();
		}
			
		// comprobar preguntas restantes
		of_comprobar();
		
		// Listener del boton para guardar cuestionario
		BT_guardar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				// Saving validates the description and chooses insert or update; see of_guardar.
				of_guardar();
			}
		});
		
		// Listener para mostrar un dialog con infomacion de ayuda
		IV_ayuda.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				of_ayuda();
			}
		});
	
	    // Listener para mostrar la documentacion
		IV_documentacion.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				of_documentacion();
			}
		});
		
		// link al banner de las aplicacion 
		IV_banner= (ImageView) findViewById(R.id.goldberg_a_IV_banner);
		// Tapping the rotating banner opens an external page through of_intent_banner.
		IV_banner.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view){
				of_intent_banner();
			}
		});

		// banner rotativo
		t= new Timer();
		// Delay 0 makes the first run immediate, so the layout's initial banner is replaced at
		// once by banner2, then every 10000 ms by the next image.
		t.scheduleAtFixedRate(new TimerTask() {			
			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, and views may only be touched on the
				// UI thread, so the image change is posted there.
				runOnUiThread(new Runnable(){
					public void run(){
						// Only values 1 to 4 are handled; any other value of banner would leave
						// the image unchanged on every tick.
						if(banner== 1){
							IV_banner.setImageResource(R.drawable.banner2);
							IV_banner.refreshDrawableState();
							banner++;
						}else if(banner== 2){
							IV_banner.setImageResource(R.drawable.banner3);
							banner++;
						}else if(banner== 3){
							IV_banner.setImageResource(R.drawable.banner4);
							banner++;
						}else if(banner== 4){
							IV_banner.setImageResource(R.drawable.banner1);
							banner= 1;
						}
					}
				});
			}
		}, 0, 10000); // 10000 milisegundos de intervalo entre ejecucciones	
	}

	@Override
	protected void onDestroy() {
		// Cancels before super.onDestroy so no further ticks call runOnUiThread for a destroyed
		// activity.
		t.cancel();
		super.onDestroy();
	}
	
	
/*============================ Metodos privados de GoldbergA activity  ===================================*/	
	
// definir las preguntas de Goldberg y poner en funcionamiento los Spinners
	private void of_inicializar_preguntas(){
		
		// ===== definir pregunta 01 ===== 
		pregunta01= new  EncuestaAttrib[3];
		// Index 0 is the header item shown while unanswered. Indexes 1 and 2 are the two answers,
		// and of_continuar counts only index 1 toward unlocking questions 5 to 9.
		pregunta01[0]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_capitulo_01), getResources().getString(R.string.goldberg_a_capitulo_01), false);
		pregunta01[1]= new EncuestaAttrib(1, getResources().getString(R.string.goldberg_a_respuesta_01), getResources().getString(R.string.goldberg_a_capitulo_01),false);
		pregunta01[2]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_respuesta_02), getResources().getString(R.string.goldberg_a_capitulo_01), false);
				
		// poner en funcionamiento el Spinner01
	    AdaptadorPregunta adapter01= new  AdaptadorPregunta(this, pregunta01);
	    // The adapter keeps a reference to pregunta01 itself, so flag changes made in the listener
	    // show up the next time getView draws the items.
	    SP_goldberg_a_01.setAdapter(adapter01);
	    SP_goldberg_a_01.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// registrar respuesta
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2= (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1= parent.findViewById(R.id.item_layout);
				// Both answer flags are cleared before the chosen one is set, so at most one item
				// per question is highlighted cyan by getView.
				pregunta01[1].setSeleccion(false);
				pregunta01[2].setSeleccion(false);
		        // A position above 0 is a real answer: the row turns cyan and the answer text is
		        // shown; position 0 clears the background and keeps the answer text hidden.
		        if(position> 0){
		        	l1.setBackgroundColor(Color.CYAN);
		        	pregunta01[position].setSeleccion(true);
		        	t2.setVisibility(View.VISIBLE);
				// en caso de selecionar representar la leyenda de la seleccion "seleccion"
		        }else
		        	l1.setBackgroundColor(Color.TRANSPARENT);
		        // The position is stored before of_comprobar and of_continuar run, because both
		        // read the seleccion fields rather than the spinner.
		        seleccion01= position;
		        of_comprobar();
		        // For questions 1 to 4, of_continuar shows no dialog; when fewer than two of them
		        // are at position 1, for example only question 1 answered with position 1,
		        // questions 5 to 9 are reset to position 0. Each reset fires that spinner's
		        // listener when the position changes, which records 0 there.
		        if(!of_continuar(1)){
		        	 SP_goldberg_a_05.setSelection(0);
				     SP_goldberg_a_06.setSelection(0);
				     SP_goldberg_a_07.setSelection(0);
				     SP_goldberg_a_08.setSelection(0);
				     SP_goldberg_a_09.setSelection(0);
		        }
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// eliminar leyenda
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				// Hides the question text of the closed row when the spinner reports no selection.
				t1.setVisibility(View.GONE);
			}  	
	    });
	    
	 // ============= definir pregunta 02 ===========
	    pregunta02= new  EncuestaAttrib[3];
	    pregunta02[0]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_capitulo_02), getResources().getString(R.string.goldberg_a_capitulo_02), false);
	    pregunta02[1]= new EncuestaAttrib(1, getResources().getString(R.string.goldberg_a_respuesta_01), getResources().getString(R.string.goldberg_a_capitulo_02),false);
	    pregunta02[2]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_respuesta_02), getResources().getString(R.string.goldberg_a_capitulo_02), false);
				
		// poner en funcionamiento el Spinner02
	    AdaptadorPregunta adapter02= new  AdaptadorPregunta(this, pregunta02);
	    SP_goldberg_a_02.setAdapter(adapter02);
	    // Same handling as question 1, with the reset of questions 5 to 9 driven by
	    // of_continuar(2).
	    SP_goldberg_a_02.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// registrar respuesta
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2= (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1= parent.findViewById(R.id.item_layout);
				pregunta02[1].setSeleccion(false);
				pregunta02[2].setSeleccion(false);
		        if(position> 0){
		        	l1.setBackgroundColor(Color.CYAN);
		        	pregunta02[position].setSeleccion(true);
		        	t2.setVisibility(View.VISIBLE);
				// en caso de selecionar representar la leyenda de la seleccion "seleccion"
		        }else
		        	l1.setBackgroundColor(Color.TRANSPARENT);
		        seleccion02= position;
		        of_comprobar();
		        // Changing question 2 can drop the count of position-1 answers below two, so
		        // questions 5 to 9 are cleared here too.
		        if(!of_continuar(2)){
		        	 SP_goldberg_a_05.setSelection(0);
				     SP_goldberg_a_06.setSelection(0);
				     SP_goldberg_a_07.setSelection(0);
				     SP_goldberg_a_08.setSelection(0);
				     SP_goldberg_a_09.setSelection(0);
		        }
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// eliminar leyenda
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}  	
	    });
	    
	    // ========= definir pregunta 03
		pregunta03= new  EncuestaAttrib[3];
		pregunta03[0]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_capitulo_03), getResources().getString(R.string.goldberg_a_capitulo_03), false);
		pregunta03[1]= new EncuestaAttrib(1, getResources().getString(R.string.goldberg_a_respuesta_01), getResources().getString(R.string.goldberg_a_capitulo_03),false);
		pregunta03[2]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_respuesta_02), getResources().getString(R.string.goldberg_a_capitulo_03), false);
				
		// poner en funcionamiento el Spinner03
	    AdaptadorPregunta adapter03= new  AdaptadorPregunta(this, pregunta03);
	    SP_goldberg_a_03.setAdapter(adapter03);
	    SP_goldberg_a_03.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// registrar respuesta
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2= (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1= parent.findViewById(R.id.item_layout);
				pregunta03[1].setSeleccion(false);
				pregunta03[2].setSeleccion(false);
		        if(position> 0){
		        	l1.setBackgroundColor(Color.CYAN);
		        	pregunta03[position].setSeleccion(true);
		        	t2.setVisibility(View.VISIBLE);
				// en caso de selecionar representar la leyenda de la seleccion "seleccion"
		        }else
		        	l1.setBackgroundColor(Color.TRANSPARENT);
		        seleccion03= position;
		        of_comprobar();
		        // Question 3 applies the same gate as questions 1, 2 and 4.
		        if(!of_continuar(3)){
		        	 SP_goldberg_a_05.setSelection(0);
				     SP_goldberg_a_06.setSelection(0);
				     SP_goldberg_a_07.setSelection(0);
				     SP_goldberg_a_08.setSelection(0);
				     SP_goldberg_a_09.setSelection(0);
		        }
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// eliminar leyenda
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}  	
	    });
	    
	    // ============= definir pregunta 04
		pregunta04= new  EncuestaAttrib[3];
		pregunta04[0]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_capitulo_04), getResources().getString(R.string.goldberg_a_capitulo_04), false);
		pregunta04[1]= new EncuestaAttrib(1, getResources().getString(R.string.goldberg_a_respuesta_01), getResources().getString(R.string.goldberg_a_capitulo_04),false);
		pregunta04[2]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_respuesta_02), getResources().getString(R.string.goldberg_a_capitulo_04), false);
				
		// poner en funcionamiento el Spinner04
	    AdaptadorPregunta adapter04= new  AdaptadorPregunta(this, pregunta04);
	    SP_goldberg_a_04.setAdapter(adapter04);
	    SP_goldberg_a_04.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// registrar respuesta
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2= (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1= parent.findViewById(R.id.item_layout);
				pregunta04[1].setSeleccion(false);
				pregunta04[2].setSeleccion(false);
		        if(position> 0){
		        	l1.setBackgroundColor(Color.CYAN);
		        	pregunta04[position].setSeleccion(true);
		        	t2.setVisibility(View.VISIBLE);
				// en caso de selecionar representar la leyenda de la seleccion "seleccion"
		        }else
		        	l1.setBackgroundColor(Color.TRANSPARENT);
		        seleccion04= position;
		        of_comprobar();
		        // Question 4 is the last one counted by of_continuar; it applies the same reset of
		        // questions 5 to 9.
		        if(!of_continuar(4)){
		        	 SP_goldberg_a_05.setSelection(0);
				     SP_goldberg_a_06.setSelection(0);
				     SP_goldberg_a_07.setSelection(0);
				     SP_goldberg_a_08.setSelection(0);
				     SP_goldberg_a_09.setSelection(0);
		        }
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// eliminar leyenda
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}  	
	    });
	    
// ====================== definir pregunta 05
		pregunta05= new  EncuestaAttrib[3];
		pregunta05[0]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_capitulo_05), getResources().getString(R.string.goldberg_a_capitulo_05), false);
		pregunta05[1]= new EncuestaAttrib(1, getResources().getString(R.string.goldberg_a_respuesta_01), getResources().getString(R.string.goldberg_a_capitulo_05),false);
		pregunta05[2]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_respuesta_02), getResources().getString(R.string.goldberg_a_capitulo_05), false);
				
		// poner en funcionamiento el Spinner05
	    AdaptadorPregunta adapter05= new  AdaptadorPregunta(this, pregunta05);
	    SP_goldberg_a_05.setAdapter(adapter05);
	    SP_goldberg_a_05.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// registrar respuesta
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2= (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1= parent.findViewById(R.id.item_layout);
				pregunta05[1].setSeleccion(false);
				pregunta05[2].setSeleccion(false);
		        if(position> 0){
		        	l1.setBackgroundColor(Color.CYAN);
		        	pregunta05[position].setSeleccion(true);
		        	t2.setVisibility(View.VISIBLE);
				// en caso de selecionar representar la leyenda de la seleccion "seleccion"
		        }else
		        	l1.setBackgroundColor(Color.TRANSPARENT);
		        seleccion05= position;
		        // The gate is checked only for a real answer, so a reset to position 0 passes
		        // straight through to the count.
		        if(seleccion05> 0)
		        	if(!of_continuar(5))
		        		SP_goldberg_a_05.setSelection(0);
		        // The count runs after the gate, so it sees the value that stands after a possible
		        // reset has been recorded.
		        of_comprobar();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// eliminar leyenda
				TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}  	
	    });

// ====================== definir pregunta 06
	pregunta06= new  EncuestaAttrib[3];
	pregunta06[0]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_capitulo_06), getResources().getString(R.string.goldberg_a_capitulo_06), false);
	pregunta06[1]= new EncuestaAttrib(1, getResources().getString(R.string.goldberg_a_respuesta_01), getResources().getString(R.string.goldberg_a_capitulo_06),false);
	pregunta06[2]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_respuesta_02), getResources().getString(R.string.goldberg_a_capitulo_06), false);
			
	// poner en funcionamiento el Spinner06
    AdaptadorPregunta adapter06= new  AdaptadorPregunta(this, pregunta06);
    SP_goldberg_a_06.setAdapter(adapter06);
    SP_goldberg_a_06.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// registrar respuesta
			TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
			t1.setVisibility(View.VISIBLE);
			TextView t2= (TextView) parent.findViewById(R.id.item_TV_resultado);
			t2.setVisibility(View.GONE);
			View l1= parent.findViewById(R.id.item_layout);
			pregunta06[1].setSeleccion(false);
			pregunta06[2].setSeleccion(false);
	        if(position> 0){
	        	l1.setBackgroundColor(Color.CYAN);
	        	pregunta06[position].setSeleccion(true);
	        	t2.setVisibility(View.VISIBLE);
			// en caso de selecionar representar la leyenda de la seleccion "seleccion"
	        }else
	        	l1.setBackgroundColor(Color.TRANSPARENT);
	        seleccion06= position;
	        // Question 6 uses the same gated handling as question 5.
	        if(seleccion06> 0)
	        	if(!of_continuar(6))
	        		SP_goldberg_a_06.setSelection(0);
	        of_comprobar();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// eliminar leyenda
			TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
			t1.setVisibility(View.GONE);
		}  	
    });

//======================= definir pregunta 07
	pregunta07= new  EncuestaAttrib[3];
	pregunta07[0]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_capitulo_07), getResources().getString(R.string.goldberg_a_capitulo_07), false);
	pregunta07[1]= new EncuestaAttrib(1, getResources().getString(R.string.goldberg_a_respuesta_01), getResources().getString(R.string.goldberg_a_capitulo_07),false);
	pregunta07[2]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_respuesta_02), getResources().getString(R.string.goldberg_a_capitulo_07), false);
			
	// poner en funcionamiento el Spinner07
    AdaptadorPregunta adapter07= new  AdaptadorPregunta(this, pregunta07);
    SP_goldberg_a_07.setAdapter(adapter07);
    SP_goldberg_a_07.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// registrar respuesta
			TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
			t1.setVisibility(View.VISIBLE);
			TextView t2= (TextView) parent.findViewById(R.id.item_TV_resultado);
			t2.setVisibility(View.GONE);
			View l1= parent.findViewById(R.id.item_layout);
			pregunta07[1].setSeleccion(false);
			pregunta07[2].setSeleccion(false);
	        if(position> 0){
	        	l1.setBackgroundColor(Color.CYAN);
	        	pregunta07[position].setSeleccion(true);
	        	t2.setVisibility(View.VISIBLE);
			// en caso de selecionar representar la leyenda de la seleccion "seleccion"
	        }else
	        	l1.setBackgroundColor(Color.TRANSPARENT);
	        seleccion07= position;
	        // Question 7 uses the same gated handling as question 5.
	        if(seleccion07> 0)
	        	if(!of_continuar(7))
	        		SP_goldberg_a_07.setSelection(0);
	        of_comprobar();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// eliminar leyenda
			TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
			t1.setVisibility(View.GONE);
		}  	
    });
    
//======================= definir pregunta 08
	pregunta08= new  EncuestaAttrib[3];
	pregunta08[0]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_capitulo_08), getResources().getString(R.string.goldberg_a_capitulo_08), false);
	pregunta08[1]= new EncuestaAttrib(1, getResources().getString(R.string.goldberg_a_respuesta_01), getResources().getString(R.string.goldberg_a_capitulo_08),false);
	pregunta08[2]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_respuesta_02), getResources().getString(R.string.goldberg_a_capitulo_08), false);
			
	// poner en funcionamiento el Spinner08
    AdaptadorPregunta adapter08= new  AdaptadorPregunta(this, pregunta08);
    SP_goldberg_a_08.setAdapter(adapter08);
    SP_goldberg_a_08.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// registrar respuesta
			TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
			t1.setVisibility(View.VISIBLE);
			TextView t2= (TextView) parent.findViewById(R.id.item_TV_resultado);
			t2.setVisibility(View.GONE);
			View l1= parent.findViewById(R.id.item_layout);
			pregunta08[1].setSeleccion(false);
			pregunta08[2].setSeleccion(false);
	        if(position> 0){
	        	l1.setBackgroundColor(Color.CYAN);
	        	pregunta08[position].setSeleccion(true);
	        	t2.setVisibility(View.VISIBLE);
			// en caso de selecionar representar la leyenda de la seleccion "seleccion"
	        }else
	        	l1.setBackgroundColor(Color.TRANSPARENT);
	        seleccion08= position;
	        // Question 8 uses the same gated handling as question 5.
	        if(seleccion08> 0)
	        	if(!of_continuar(8))
	        		SP_goldberg_a_08.setSelection(0);
	        of_comprobar();
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// eliminar leyenda
			TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
			t1.setVisibility(View.GONE);
		}  	
    });

// ======================== definir preguntas 09
	pregunta09= new  EncuestaAttrib[3];
	pregunta09[0]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_capitulo_09), getResources().getString(R.string.goldberg_a_capitulo_09), false);
	pregunta09[1]= new EncuestaAttrib(1, getResources().getString(R.string.goldberg_a_respuesta_01), getResources().getString(R.string.goldberg_a_capitulo_09),false);
	pregunta09[2]= new EncuestaAttrib(0, getResources().getString(R.string.goldberg_a_respuesta_02), getResources().getString(R.string.goldberg_a_capitulo_09), false);
			
	// poner en funcionamiento el Spinner09
    AdaptadorPregunta adapter09= new  AdaptadorPregunta(this, pregunta09);
    SP_goldberg_a_09.setAdapter(adapter09);
    SP_goldberg_a_09.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// registrar respuesta
			TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
			t1.setVisibility(View.VISIBLE);
			TextView t2= (TextView) parent.findViewById(R.id.item_TV_resultado);
			t2.setVisibility(View.GONE);
			View l1= parent.findViewById(R.id.item_layout);
			pregunta09[1].setSeleccion(false);
			pregunta09[2].setSeleccion(false);
	        if(position> 0){
	        	l1.setBackgroundColor(Color.CYAN);
	        	pregunta09[position].setSeleccion(true);
	        	t2.setVisibility(View.VISIBLE);
			// en caso de selecionar representar la leyenda de la seleccion "seleccion"
	        }else
	        	l1.setBackgroundColor(Color.TRANSPARENT);
	        seleccion09= position;
	        // Question 9 is gated like questions 5 to 8 and is also the listener that ends the
	        // loading state.
	        if(seleccion09> 0)
	        	if(!of_continuar(9))
	        		SP_goldberg_a_09.setSelection(0);
	        // Clears the loading flag after the check. During a load, setSelection on spinner 09 is
	        // the last call, so its listener is expected to run last and the restore ends without
	        // the result dialog; user edits after it show the dialog.
	        of_comprobar();
	        ib_carga= false;
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// eliminar leyenda
			TextView t1= (TextView) parent.findViewById(R.id.item_TV_pregunta);
			t1.setVisibility(View.GONE);
		}  	
    });
	}
	
	// Returns the number of unanswered questions, from 0 to 9, and updates the result text; when
	// the count is 0 it also computes the score and may show it in a dialog.
	private int of_comprobar(){
		// comprobar nuemro de preguntas restantes por responder
		int pendientes= 9;
		if(seleccion01> 0) pendientes--;
		if(seleccion02> 0) pendientes--;
		if(seleccion03> 0) pendientes--;
		if(seleccion04> 0) pendientes--;
		if(seleccion05> 0) pendientes--;
		if(seleccion06> 0) pendientes--;
		if(seleccion07> 0) pendientes--;
		if(seleccion08> 0) pendientes--;
		if(seleccion09> 0) pendientes--;
		
		// si quedan preguntas por responder indicarlo, sino evaluar respuestas
		if(pendientes> 0)
			TV_resultado.setText(getResources().getString(R.string.TV_restantes) + "  " +  pendientes);
		else{
			// of_evaluar writes the score into TV_resultado and returns it as text, which then
			// goes to the dialog.
			String resultado= of_evaluar();
			of_mostar_resultado(resultado);
		}
		// of_guardar uses this return value to decide whether the stored result is "?" or the
		// score.
		return pendientes;
	}

	// método para devolver el valor obtenido	
	private String of_evaluar(){
		// Sums getPuntuacion of the chosen item of each question, so a header item at position 0
		// contributes its own value as well. For example, seven chosen items worth 1 and two worth
		// 0 give 7.
		int resultado= 0;
		
		// sumatorio
		resultado= resultado +  pregunta01[seleccion01].getPuntuacion();
		resultado= resultado +  pregunta02[seleccion02].getPuntuacion();
		resultado= resultado +  pregunta03[seleccion03].getPuntuacion(); 
		resultado= resultado + pregunta04[seleccion04].getPuntuacion(); 
		resultado= resultado + pregunta05[seleccion05].getPuntuacion(); 
		resultado= resultado + pregunta06[seleccion06].getPuntuacion(); 
		resultado= resultado + pregunta07[seleccion07].getPuntuacion(); 
		resultado= resultado + pregunta08[seleccion08].getPuntuacion(); 
		resultado= resultado + pregunta09[seleccion09].getPuntuacion();
		
		// representar resultado en el textView del layouyt
		TV_resultado.setText(getResources().getString(R.string.aviso_valor) + "  " +  resultado);
		
		// Returned as a String because it is stored and displayed next to the "?" used for
		// unfinished forms.
		return String.valueOf(resultado);
	}
	
	// cargar respuestas de un elmento seleccionado desde la DB
	private void of_cargar_respuestas(){
		// Set first so that reaching zero pending questions during the restore shows no result
		// dialog; the question 9 listener clears it.
		ib_carga= true;
		// All nine fields are set before any setSelection, so the gate in the question 5 to 9
		// listeners sees the saved answers to questions 1 to 4 rather than zeros, and saved later
		// answers are not reset.
		seleccion01= repuestas[0];
		seleccion02= repuestas[1];
		seleccion03= repuestas[2];
		seleccion04= repuestas[3];
		seleccion05= repuestas[4];
		seleccion06= repuestas[5];
		seleccion07= repuestas[6];
		seleccion08= repuestas[7];
		seleccion09= repuestas[8];
		// Question 9 is set last, matching the listener that clears ib_carga.
		SP_goldberg_a_01.setSelection(seleccion01);
		SP_goldberg_a_02.setSelection(seleccion02);
		SP_goldberg_a_03.setSelection(seleccion03);
		SP_goldberg_a_04.setSelection(seleccion04);
		SP_goldberg_a_05.setSelection(seleccion05);
		SP_goldberg_a_06.setSelection(seleccion06);
		SP_goldberg_a_07.setSelection(seleccion07);
		SP_goldberg_a_08.setSelection(seleccion08);
		SP_goldberg_a_09.setSelection(seleccion09);
	}
	
	// metodo para guardar los datos del cuestionario en la DDBB
	private void of_guardar(){
		// Suppresses the result dialog that of_comprobar would show. The flag is cleared right
		// after, so later edits show the dialog again.
		ib_carga= true;
		// check_ok is the count of unanswered questions, so a value greater than 0 means the form
		// is incomplete.
		int check_ok= of_comprobar();
		ib_carga= false;
		String resultado;
		// An incomplete form is still saved, with "?" as its result.
		if(check_ok> 0)
			resultado= "?";
		else
			resultado= of_evaluar();
		
		// comprobar descripcion
		final String ls_descripcion= ET_descripcion.getText().toString();
		// An empty description blocks the save and only shows a warning.
		if( ls_descripcion.length()> 0 ){
			
			// convertir a cadena las respuestas
			final String ls_cad= of_convertir_respuesta();
			
			// guardar 
			final manageBD bd= new manageBD();
			// si va a guardar un nuevo elemento en la BD
			if( codigo_enc== 0){
				// The row is written immediately; the dialog that follows only confirms it, and
				// its button closes the screen.
				bd.insertBD(this, ls_descripcion, "D", ls_cad, resultado);
				
				// aviso confirmar persistencia de elemento
				AlertDialog.Builder alt_bld= new AlertDialog.Builder(this);
	   			 alt_bld.setMessage(getResources().getString(R.string.MSG_guardado)).setCancelable(false)
	   			 .setPositiveButton(getResources().getString(R.string.aceptar), new  DialogInterface.OnClickListener(){
	   			 public void onClick(DialogInterface dialog, int id){
	   				 dialog.cancel();
	   				 // Closing here returns to the previous screen after a new questionnaire has
	   				 // been stored.
	   				 GoldbergA.this.finish();
	   			 }
	   			});
	   			AlertDialog alert= alt_bld.create();
	   			alert.setTitle(getResources().getString(R.string.aviso));
	   			alert.setIcon(R.drawable.small_atencion);
	   			alert.show();
			// si quiere  actualizar un elemento existente de la BD
			}else{
				// ventana de dialogo para confirmar la actualizacion del item
				AlertDialog.Builder alt_bld= new AlertDialog.Builder(this);
				// Copied into a final local so the anonymous dialog listener can capture it.
				final String resultadoFinal= resultado;
				alt_bld.setMessage(getResources().getString(R.string.aviso_edicion)).setCancelable(false)
		    	.setPositiveButton(getResources().getString(R.string.actualizar), new DialogInterface.OnClickListener(){
		    	public void onClick( DialogInterface dialog, int id){
			    	// The update happens only when the user confirms; cancelling keeps the screen
			    	// open and changes nothing.
			    	bd.updateBD(GoldbergA.this, codigo_enc, ls_descripcion, ls_cad, resultadoFinal);
			    	GoldbergA.this.finish();
			     }	 
			   }).setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener(){
		    	public void onClick(DialogInterface dialog, int id){
		    			dialog.cancel();
		    		}
				 });
		    	 AlertDialog alert= alt_bld.create();
		    	 alert.setTitle(getResources().getString(R.string.ayuda));
		    	 alert.setIcon(R.drawable.ayuda);
		    	 alert.show();
			}
		// Aviso por falta de descripción
		}else{
			// Shown when the description is empty; nothing is stored.
			AlertDialog.Builder alt_bld= new AlertDialog.Builder(this);
   			 alt_bld.setMessage(getResources().getString(R.string.MSG_descripcion)).setCancelable(false)
   			 .setPositiveButton(getResources().getString(R.string.aceptar), new  DialogInterface.OnClickListener(){
   			 public void onClick(DialogInterface dialog, int id){
   				 dialog.cancel();
   			 }
   			});
   			AlertDialog alert= alt_bld.create();
   			alert.setTitle(getResources().getString(R.string.aviso));
   			alert.setIcon(R.drawable.small_atencion);
   			alert.show();	
		}
	}
	
	// método para gurdar las nueve respuestas en texto
	private String of_convertir_respuesta(){
		// Builds a string that starts and ends with '#'. For example, selections 1,2,1,1,2,1,1,1,1
		// give "#1#2#1#1#2#1#1#1#1#".
		String ls_cad= "#";
		ls_cad= ls_cad +  seleccion01 + "#";
		ls_cad= ls_cad +  seleccion02 + "#";
		ls_cad= ls_cad +  seleccion03 + "#";
		ls_cad= ls_cad +  seleccion04 + "#";
		ls_cad= ls_cad +  seleccion05 + "#";
		ls_cad= ls_cad +  seleccion06 + "#";
		ls_cad= ls_cad +  seleccion07 + "#";
		ls_cad= ls_cad +  seleccion08 + "#";
		ls_cad= ls_cad +  seleccion09 + "#";
		return ls_cad;
	}
	
	// Método para mostrar cuadro de dialogo
	private void of_ayuda(){
		// dialog con el texto de ayuda
		AlertDialog.Builder alt_bld= new AlertDialog.Builder(this);
		// The dialog cannot be dismissed by touching outside or pressing back; only the accept
		// button closes it.
		alt_bld.setMessage(getResources().getString(R.string.goldberg_a_texto_ayuda)).setCancelable(false)
	   	.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener(){
	   	public void onClick( DialogInterface dialog, int id){
		    	dialog.cancel();
		    }
		});
	    AlertDialog alert= alt_bld.create();
	    alert.setTitle(getResources().getString(R.string.ayuda));
	    alert.setIcon(R.drawable.ayuda);
	    alert.show();
	}
	
	/** lanza Intent para ir al market con la app del banner */
	private void of_intent_banner(){
		String url= "https://play.google.com/store/apps/details?id=com.example.dependencia";
		// ACTION_VIEW with the parsed address lets the system pick the activity that opens it.
		Intent i= new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
		}
	
	// método continuar o no con las preguntas
	private boolean of_continuar(int pregunta){
		// comprobación mínima condiciones para continuar
		boolean continuar= true;
		// Counts how many of questions 1 to 4 sit at position 1; position 2 answers do not count.
		int sumatorio= 0;
		
		// Example: positions 1, 2, 1, 0 give a count of 2, which passes; 1, 2, 2, 0 give 1, which
		// fails.
		if(seleccion01== 1) sumatorio++;
		if(seleccion02== 1) sumatorio++;
		if(seleccion03== 1) sumatorio++;
		if(seleccion04== 1) sumatorio++;
		
		// Returns false whenever the count is below two, whichever question asked; callers decide
		// what to reset.
		if(sumatorio< 2){
			// aviso: no se puede responder a partir de la pregunta 5 sin al menos dos respuestas afirmativas
			if(pregunta>= 5){
				AlertDialog.Builder alt_bld= new AlertDialog.Builder(this);
	    		 alt_bld.setMessage(getResources().getString(R.string.goldberg_a_error_respuesta)).setCancelable(false)
	    		 .setPositiveButton(getResources().getString(R.string.aceptar), new  DialogInterface.OnClickListener(){
	    		 public void onClick(DialogInterface dialog, int id){
	    			 dialog.cancel();
	    		 	}
	    		 });
	    		AlertDialog alert= alt_bld.create();
	    		alert.setTitle(getResources().getString(R.string.aviso));
	    		alert.setIcon(R.drawable.small_atencion);
	    		alert.show();
			}
			continuar= false; 
		}
		
		return continuar;
	}
	
	// método para representar el resultado numero del cuestionario
	private void of_mostar_resultado(String resultado){
		// dialog para mostrar el resultado, salvo durante la carga de datos
		if(!ib_carga){
			// Called only when all nine questions are answered; ib_carga suppresses it during a
			// restore and inside of_guardar.
			AlertDialog.Builder alt_bld= new AlertDialog.Builder(this);
	    	 alt_bld.setMessage(getResources().getString(R.string.aviso_valor) + " " + resultado)
	    	 .setCancelable(false)
	    	 .setPositiveButton(getResources().getString(R.string.aceptar), new  DialogInterface.OnClickListener(){
	    	 public void onClick(DialogInterface dialog, int id){
	    		 dialog.cancel();
	    		 }
	    	 });
	    	 AlertDialog alert= alt_bld.create();
	    	 alert.setTitle(getResources().getString(R.string.resultado));
	    	 alert.setIcon(R.drawable.ok_verde);
	    	 alert.show();
		}
	}

	// método para activar la ventana de ayuda
	private void of_documentacion(){	
		// HelpActivity receives the key "ruta" with the value "Goldberg_a".
		Intent intent= new Intent(this, HelpActivity.class);
	    intent.putExtra("ruta", "Goldberg_a");
		startActivity(intent);
	}
	
/*======================  Adapter de Spinner para las respuestas  ==============*/
	public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter{
		
		// variables
		private Activity activity;
		/**
		 * Holds the activity's own pregunta array, not a copy, so selection flags set by the
		 * listeners are visible here.
		 */
		private EncuestaAttrib[] list_bsl;
		
		public AdaptadorPregunta(Activity activity, EncuestaAttrib[] list_bsl){
			this.activity= activity;
			this.list_bsl= list_bsl;
		}
		
		@Override
		public int getCount() {
			// Always 3 for the arrays built in of_inicializar_preguntas.
			return list_bsl.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the item's text form rather than the item object itself.
			return  list_bsl[position].toString();
		}

		@Override
		public long getItemId(int position) {
			// Uses the item's score as its id, so the two answers can share an id when they score
			// the same.
			return list_bsl[position].getPuntuacion();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// variables locales
			View spinView;
			
			// comprobar si el objeto ya existe
			if(convertView == null) {
				// No row to reuse, so a new item row is inflated from R.layout.item.
				LayoutInflater inflater= activity.getLayoutInflater();
				spinView= inflater.inflate(R.layout.item, null);
			}else{
				// Reuses the recycled row; every field below is reset so no state from the
				// previous position remains.
				spinView= convertView;
			}
			
			// obtener referencia de los widgets
			TextView t1= (TextView) spinView.findViewById(R.id.item_TV_pregunta);
			TextView t2= (TextView) spinView.findViewById(R.id.item_TV_resultado);
			TextView t3= (TextView) spinView.findViewById(R.id.item_TV_resultado_int);
			View l1= spinView.findViewById(R.id.item_layout);
			
			// establecer datos
			t1.setVisibility(View.GONE);
			// The question text is set on every row but stays hidden here; the listener makes it
			// visible only on the closed spinner row.
			t1.setText(list_bsl[position].getPregunta());
			t2.setText(list_bsl[position].toString());
			t3.setText(list_bsl[position].getPuntuacion() + "");
			// The score is written into a hidden view, so it is stored on the row but not shown.
			t3.setVisibility(View.GONE);
			
			// Position 0 is the header row, drawn with a black background and white text so it
			// stands apart from the two answers.
			if(position==  0){
				l1.setBackgroundColor(Color.BLACK); 
				t2.setTextColor(Color.WHITE);
			}
			else{
				l1.setBackgroundColor(Color.TRANSPARENT);
				t2.setTextColor(Color.GRAY);
			}
			// The cyan mark follows the selection flag set by the spinner's listener, so only the
			// current answer is highlighted.
			if(list_bsl[position].getSeleccion())  t2.setBackgroundColor(Color.CYAN);
			else  t2.setBackgroundColor(Color.TRANSPARENT);
			
			return spinView;
		}
	}

}
