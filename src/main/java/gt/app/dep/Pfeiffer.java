/*
 * Runs a ten-question yes/no style questionnaire. Each question is a Spinner backed by a
 * three-entry EncuestaAttrib array: a header at index 0 and two answers at 1 and 2. Each spinner's
 * listener stores the chosen position in a seleccion field and calls of_comprobar. of_comprobar
 * shows how many questions are still unanswered, or once all ten are answered sums the scores
 * through of_evaluar and pops a result dialog; the ib_carga flag suppresses that dialog while
 * saved answers are being loaded or a save is running. of_guardar encodes the ten positions as a
 * '#'-separated string and inserts a new record through manageBD, or updates one when a "codigo"
 * extra was passed, while a Timer rotates a banner image every ten seconds until onDestroy cancels
 * it.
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
public class Pfeiffer extends Activity{
	
	/**
	 * One spinner per question; spinner N pairs with array preguntaN and field seleccionN, and
	 * that pairing is what of_evaluar, of_cargar_respuestas and of_convertir_respuesta rely on.
	 */
	Spinner SP_pfeiffer_01;
	Spinner SP_pfeiffer_02;	
	Spinner SP_pfeiffer_03;	
	Spinner SP_pfeiffer_04;	
	Spinner SP_pfeiffer_05;	
	Spinner SP_pfeiffer_06;	
	Spinner SP_pfeiffer_07;	
	Spinner SP_pfeiffer_08;	
	Spinner SP_pfeiffer_09;	
	Spinner SP_pfeiffer_10;
	
	/**
	 * Shows either the count of unanswered questions or the summed score, depending on which
	 * branch of of_comprobar ran last.
	 */
	TextView TV_resultado;
	
	Button BT_guardar;
	EditText ET_descripcion;
	
	private int codigo_enc; // Si es 0 es un registro nuevo, si es diferente de 0 se trata de una edición de la fila con el valor
	/**
	 * Saved spinner positions passed in by the caller when editing; of_cargar_respuestas reads
	 * indexes 0 to 9, so it must hold at least ten entries.
	 */
	private int[] repuestas;
	
	ImageView IV_ayuda;
	ImageView IV_documentacion;
	ImageView IV_banner;
	/**
	 * Which banner image is showing, cycling 1 to 4; only the UI-thread runnable in onCreate reads
	 * or changes it.
	 */
	int banner = 1;
	/**
	 * Created in onCreate and cancelled in onDestroy, so it is non-null whenever onDestroy runs
	 * after a normal onCreate.
	 */
	Timer t;
	
	/**
	 * True while answers are being loaded or a save is checking completeness; while set,
	 * of_mostar_resultado shows no dialog. Set by of_cargar_respuestas and of_guardar, cleared by
	 * of_guardar and by question 10's listener.
	 */
	boolean ib_carga = false;
	
    // TABLAS PARA GENERAR LAS LISTAS DE LOS SPINNER
	private EncuestaAttrib[] pregunta01;
	private EncuestaAttrib[] pregunta02;
	private EncuestaAttrib[] pregunta03;
	private EncuestaAttrib[] pregunta04;
	private EncuestaAttrib[] pregunta05;
	private EncuestaAttrib[] pregunta06;
	private EncuestaAttrib[] pregunta07;
	private EncuestaAttrib[] pregunta08;
	private EncuestaAttrib[] pregunta09;
	private EncuestaAttrib[] pregunta10;
	
	/**
	 * Current spinner position per question: 0 is the header row (unanswered), 1 or 2 is an
	 * answer. of_evaluar uses these directly as array indexes, so any value outside 0..2 would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private int seleccion01 = 0;
	private int seleccion02 = 0;
	private int seleccion03 = 0;
	private int seleccion04 = 0;
	private int seleccion05 = 0;
	private int seleccion06 = 0;
	private int seleccion07 = 0;
	private int seleccion08 = 0;
	private int seleccion09 = 0;
	private int seleccion10 = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pfeiffer);
        
        // ++++++++++++++++++++++++++
        // VINCULAR COMPONENTES
        // +++++++++++++++++++++++++
        SP_pfeiffer_01=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta01);
        SP_pfeiffer_02=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta02);
        SP_pfeiffer_03=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta03);
        SP_pfeiffer_04=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta04);
        SP_pfeiffer_05=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta05);
        SP_pfeiffer_06=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta06);
        SP_pfeiffer_07=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta07);
        SP_pfeiffer_08=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta08);
        SP_pfeiffer_09=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta09);
        SP_pfeiffer_10=(Spinner) findViewById(R.id.pfeiffer_SP_pregunta10);
        
        TV_resultado=(TextView)findViewById(R.id.pfeiffer_TV_resultado);
        
        // Saving is always triggered by this button; see of_guardar for the new-versus-edit split.
        BT_guardar=(Button)findViewById(R.id.pfeiffer_BT_guardar);
        ET_descripcion=(EditText)findViewById(R.id.pfeiffer_ET_descripcion);
        
        IV_ayuda=(ImageView)findViewById(R.id.pfeiffer_IV_ayuda);
        IV_documentacion=(ImageView)findViewById(R.id.pfeiffer_IV_documetacion);
        
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        // inicializar los valores 
        // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++
        of_inicializar_preguntas();
        
        // recibir los parametros de la clase llamadora
        Bundle extras =getIntent().getExtras();
		if(extras != null){ // si se rellena, es debido a que viene una edicion
			// Bundle.getInt returns 0 when the key is absent, which keeps the activity in
			// new-record mode even when other extras are present.
			codigo_enc = extras.getInt("codigo");
			// When any extras exist this array is dereferenced by of_cargar_respuestas, so callers
			// that pass extras are expected to pass "respuestas" as well.
			repuestas = extras.getIntArray("respuestas");
			String descripcion = extras.getString("descripcion");
			ET_descripcion.setText(descripcion);
			
			// Must run after of_inicializar_preguntas, because it calls setSelection on spinners
			// that need their adapters already attached.
			of_cargar_respuestas();
		}
        
		// For a new record every seleccion field is 0, so this shows ten remaining; after a load
		// it sees the loaded positions, and because ib_carga is still true no result dialog
		// appears.
		of_comprobar();

		// +++++++++++++++++++++++++++
        // EVENTOS
        // +++++++++++++++++++++++++++
        
        BT_guardar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// aqui debe realizarse el insert en la bbdd
				of_guardar();
			}
		});
        
        
        IV_ayuda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				of_ayuda();
			}
		});
        
        
        IV_documentacion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				of_documentacion();
			}
		});
        
        
        // +++++++++++++++++++++++++++
        // BANNERS
        // +++++++++++++++++++++++++++
        IV_banner=(ImageView)findViewById(R.id.pfeiffer_IV_banner);
        
        IV_banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				of_intent_banner();
			}
		});
        
        // rota la imagen del banner cada 10 segundos
        t = new Timer();
        // Zero initial delay and a 10000 ms period, so the first swap (to banner2) happens right
        // away and then every ten seconds.
        t.scheduleAtFixedRate(new TimerTask() {
        public void run () {
            // TimerTask.run executes on the Timer's own thread, and Android views may only be
            // touched on the UI thread, so the image swap is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// Cycle is 1→banner2, 2→banner3, 3→banner4, 4→banner1 and back to 1, so each
                	// tick shows the image one ahead of the counter's name.
                	if(banner == 1){
                		IV_banner.setImageResource(R.drawable.banner2);
                		IV_banner.refreshDrawableState();
                		banner++;
                	}
                	else{
                		if(banner == 2){
                    		IV_banner.setImageResource(R.drawable.banner3);
                    		banner++;
                    	}
                		else{
                    		if(banner == 3){
                        		IV_banner.setImageResource(R.drawable.banner4);
                        		banner++;
                        	}
                    		else{
                        		if(banner == 4){
                            		IV_banner.setImageResource(R.drawable.banner1);
                            		banner = 1;
                            	}
                        	}
                    	}
                	}
                }
            });
       }
        }, 0, 10000);
        
        
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic task; without this the Timer thread would keep posting image changes
        // to a destroyed activity.
        t.cancel();
        super.onDestroy();
    }
    
    // +++++++++++++++++++++++++++++++
	// PRIVATES OBJECT
	// +++++++++++++++++++++++++++++++
    private void of_inicializar_preguntas(){
    	
    	//+++ Pregunta 01
		this.pregunta01= new EncuestaAttrib[3];
		// Index 0 is the header row, using the chapter string as both its label and its question
		// text; indexes 1 and 2 use the two shared answer strings with this chapter as their
		// question text. The header and the first answer are built with 0 and the second answer
		// with 1.
		pregunta01[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_01),getResources().getString(R.string.pfeiffer_capitulo_01),false);
		pregunta01[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_01),false);
		pregunta01[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_01),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter01 = new AdaptadorPregunta(this, pregunta01);
		// The adapter holds this same array, so selection flags changed in the listener below are
		// what getView reads when rows are redrawn.
		SP_pfeiffer_01.setAdapter(adapter01);
		
		// Fires when the user picks a row, and also when a selection is set programmatically, such
		// as during a load.
		SP_pfeiffer_01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Looks up views inside the spinner's displayed item, making the question label
				// visible there even though getView hides it for every row.
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				
				// Clears both answer flags before setting the chosen one, so at most one answer
				// per question is ever flagged; the header at index 0 is never flagged.
				pregunta01[1].setSeleccion(false);
				pregunta01[2].setSeleccion(false);
				
				// Position 0 is the header, meaning unanswered; any higher position is an answer
				// and gets the cyan highlight.
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta01[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				// Stored before the check so of_comprobar and of_evaluar see the new answer.
				seleccion01 = position;
				of_comprobar();
			}
			// Hides the question label when the spinner has no selection at all.
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//+++ Pregunta 02
		this.pregunta02 = new EncuestaAttrib[3]; 
		// Same three-entry layout as question 1; only the chapter string differs.
		pregunta02[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_02),getResources().getString(R.string.pfeiffer_capitulo_02),false);
		pregunta02[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_02),false);
		pregunta02[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_02),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter02 = new AdaptadorPregunta(this, pregunta02);
		SP_pfeiffer_02.setAdapter(adapter02);
		
		// Same behaviour as question 1's listener, writing seleccion02.
		SP_pfeiffer_02.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				
				pregunta02[1].setSeleccion(false);
				pregunta02[2].setSeleccion(false);
				
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta02[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion02 = position;
				of_comprobar();
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//+++ Pregunta 03
		this.pregunta03 = new EncuestaAttrib[3]; 
		// Same layout as question 1, for chapter 03.
		pregunta03[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_03),getResources().getString(R.string.pfeiffer_capitulo_03),false);
		pregunta03[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_03),false);
		pregunta03[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_03),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter03 = new AdaptadorPregunta(this, pregunta03);
		SP_pfeiffer_03.setAdapter(adapter03);
		
		// Same behaviour as question 1's listener, writing seleccion03.
		SP_pfeiffer_03.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = parent.findViewById(R.id.item_layout);
				
				pregunta03[1].setSeleccion(false);
				pregunta03[2].setSeleccion(false);
				
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta03[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion03 = position;
				of_comprobar();
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//+++ Pregunta 04
		this.pregunta04 = new EncuestaAttrib[3]; 
		// Same layout as question 1, for chapter 04.
		pregunta04[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_04),getResources().getString(R.string.pfeiffer_capitulo_04),false);
		pregunta04[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_04),false);
		pregunta04[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_04),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter04 = new AdaptadorPregunta(this, pregunta04);
		SP_pfeiffer_04.setAdapter(adapter04);
		
		// Same behaviour as question 1's listener, writing seleccion04.
		SP_pfeiffer_04.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = parent.findViewById(R.id.item_layout);
				
				pregunta04[1].setSeleccion(false);
				pregunta04[2].setSeleccion(false);
				
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta04[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion04 = position;
				of_comprobar();
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//+++ Pregunta 05
		this.pregunta05 = new EncuestaAttrib[3]; 
		// Same layout as question 1, for chapter 05.
		pregunta05[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_05),getResources().getString(R.string.pfeiffer_capitulo_05),false);
		pregunta05[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_05),false);
		pregunta05[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_05),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter05 = new AdaptadorPregunta(this, pregunta05);
		SP_pfeiffer_05.setAdapter(adapter05);
		
		// Same behaviour as question 1's listener, writing seleccion05.
		SP_pfeiffer_05.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = parent.findViewById(R.id.item_layout);
				
				pregunta05[1].setSeleccion(false);
				pregunta05[2].setSeleccion(false);
				
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta05[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion05 = position;
				of_comprobar();
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//+++ Pregunta 06
		this.pregunta06 = new EncuestaAttrib[3]; 
		// Same layout as question 1, for chapter 06.
		pregunta06[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_06),getResources().getString(R.string.pfeiffer_capitulo_06),false);
		pregunta06[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_06),false);
		pregunta06[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_06),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter06 = new AdaptadorPregunta(this, pregunta06);
		SP_pfeiffer_06.setAdapter(adapter06);
		
		// Same behaviour as question 1's listener, writing seleccion06.
		SP_pfeiffer_06.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = parent.findViewById(R.id.item_layout);
				
				pregunta06[1].setSeleccion(false);
				pregunta06[2].setSeleccion(false);
				
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta06[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion06 = position;
				of_comprobar();
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//+++ Pregunta 07
		this.pregunta07 = new EncuestaAttrib[3]; 
		// Same layout as question 1, for chapter 07.
		pregunta07[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_07),getResources().getString(R.string.pfeiffer_capitulo_07),false);
		pregunta07[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_07),false);
		pregunta07[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_07),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter07 = new AdaptadorPregunta(this, pregunta07);
		SP_pfeiffer_07.setAdapter(adapter07);
		
		// Same behaviour as question 1's listener, writing seleccion07.
		SP_pfeiffer_07.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = parent.findViewById(R.id.item_layout);
				
				pregunta07[1].setSeleccion(false);
				pregunta07[2].setSeleccion(false);
				
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta07[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion07 = position;
				of_comprobar();
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//+++ Pregunta 08
		this.pregunta08 = new EncuestaAttrib[3]; 
		// Same layout as question 1, for chapter 08.
		pregunta08[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_08),getResources().getString(R.string.pfeiffer_capitulo_08),false);
		pregunta08[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_08),false);
		pregunta08[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_08),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter08 = new AdaptadorPregunta(this, pregunta08);
		SP_pfeiffer_08.setAdapter(adapter08);
		
		// Same behaviour as question 1's listener, writing seleccion08.
		SP_pfeiffer_08.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = parent.findViewById(R.id.item_layout);
				
				pregunta08[1].setSeleccion(false);
				pregunta08[2].setSeleccion(false);
				
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta08[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion08 = position;
				of_comprobar();
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//+++ Pregunta 09
		this.pregunta09 = new EncuestaAttrib[3]; 
		// Same layout as question 1, for chapter 09.
		pregunta09[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_09),getResources().getString(R.string.pfeiffer_capitulo_09),false);
		pregunta09[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_09),false);
		pregunta09[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_09),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter09 = new AdaptadorPregunta(this, pregunta09);
		SP_pfeiffer_09.setAdapter(adapter09);
		
		// Same behaviour as question 1's listener, writing seleccion09.
		SP_pfeiffer_09.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = parent.findViewById(R.id.item_layout);
				
				pregunta09[1].setSeleccion(false);
				pregunta09[2].setSeleccion(false);
				
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta09[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion09 = position;
				of_comprobar();
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
		//+++ Pregunta 10
		this.pregunta10 = new EncuestaAttrib[3]; 
		// Same layout as question 1, for chapter 10.
		pregunta10[0] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_capitulo_10),getResources().getString(R.string.pfeiffer_capitulo_10),false);
		pregunta10[1] = new EncuestaAttrib(0,getResources().getString(R.string.pfeiffer_respuesta_01),getResources().getString(R.string.pfeiffer_capitulo_10),false);
		pregunta10[2] = new EncuestaAttrib(1,getResources().getString(R.string.pfeiffer_respuesta_02),getResources().getString(R.string.pfeiffer_capitulo_10),false);
		
		//rellenreamos el spinner indicando el contexto, el recurso y la lista
		AdaptadorPregunta adapter10 = new AdaptadorPregunta(this, pregunta10);
		SP_pfeiffer_10.setAdapter(adapter10);
		
		// Same as the other listeners, except it is the only one that also resets ib_carga.
		SP_pfeiffer_10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				
				TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				
				View l1 = parent.findViewById(R.id.item_layout);
				
				pregunta10[1].setSeleccion(false);
				pregunta10[2].setSeleccion(false);
				
				if(position > 0){
					l1.setBackgroundColor(Color.CYAN);
					pregunta10[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT);
				
				seleccion10 = position;
				// Cleared after the check, so loading saved answers shows no result dialog and
				// later answers show it again.
				of_comprobar();
				ib_carga = false;
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.GONE);
			}
		});
		
    }
    
    private int of_comprobar(){ // devuelve las preguntas que han quedado sin responder
    	// Starts at 10 and drops by one for each answered question; for example, seven answered
    	// questions leave 3, which is shown after the TV_restantes label.
    	int restantes=10;
    	
    	if(seleccion01 > 0)
    		restantes--;
    	
    	if(seleccion02 > 0)
    		restantes--;
    	
    	if(seleccion03 > 0)
    		restantes--;
    	
    	if(seleccion04 > 0)
    		restantes--;
    	
    	if(seleccion05 > 0)
    		restantes--;
    	
    	if(seleccion06 > 0)
    		restantes--;
    	
    	if(seleccion07 > 0)
    		restantes--;
    	
    	if(seleccion08 > 0)
    		restantes--;
    	
    	if(seleccion09 > 0)
    		restantes--;
    	
    	if(seleccion10 > 0)
    		restantes--;
    	
    	
    	// While any question is unanswered, only the counter text changes; no score is computed.
    	if(restantes > 0)
    		TV_resultado.setText(this.getResources().getString(R.string.TV_restantes) + "  " + restantes);
    	else{
    		// Reached only when all ten are answered; of_evaluar overwrites the counter text with
    		// the score, and the dialog is then shown unless ib_carga is set.
    		String resultado = of_evaluar();
    		of_mostar_resultado(resultado);
    	}
    	
		return restantes;
    }
    
    private String of_evaluar(){
		// Adds the score of the selected entry of every question; an unanswered question sits at
		// index 0 and so adds that entry's value.
		int puntuacion= 0;
		
		// For example, if three selected entries report a getPuntuacion of 1 and seven report 0,
		// the total is 3.
		puntuacion+=pregunta01[seleccion01].getPuntuacion();
		puntuacion+=pregunta02[seleccion02].getPuntuacion();
		puntuacion+=pregunta03[seleccion03].getPuntuacion();
		puntuacion+=pregunta04[seleccion04].getPuntuacion();
		puntuacion+=pregunta05[seleccion05].getPuntuacion();
		puntuacion+=pregunta06[seleccion06].getPuntuacion();
		puntuacion+=pregunta07[seleccion07].getPuntuacion();
		puntuacion+=pregunta08[seleccion08].getPuntuacion();
		puntuacion+=pregunta09[seleccion09].getPuntuacion();
		puntuacion+=pregunta10[seleccion10].getPuntuacion();
		
		// Writes the score into the on-screen text as a side effect, so every call also updates
		// the display.
		TV_resultado.setText(this.getResources().getString(R.string.aviso_valor) + "  " + puntuacion);
		
		// Returned as text so that of_guardar can store either this or "?" in the same field.
		return ""+puntuacion;
	}
    
    private void of_cargar_respuestas(){
    	// Set before any setSelection call so that listener-driven checks during the load do not
    	// pop the result dialog.
    	ib_carga = true;
    	// Order must match of_convertir_respuesta: index 0 is question 1 through index 9 for
    	// question 10.
    	seleccion01=repuestas[0];
    	seleccion02=repuestas[1];
    	seleccion03=repuestas[2];
    	seleccion04=repuestas[3];
    	seleccion05=repuestas[4];
    	seleccion06=repuestas[5];
    	seleccion07=repuestas[6];
    	seleccion08=repuestas[7];
    	seleccion09=repuestas[8];
    	seleccion10=repuestas[9];
    	
    	//cargamos los spinner con estas posiciones
    	SP_pfeiffer_01.setSelection(seleccion01);
    	// The seleccion fields are already assigned above, so the check in onCreate sees the
    	// loaded answers without waiting for listener callbacks.
    	SP_pfeiffer_02.setSelection(seleccion02);
    	SP_pfeiffer_03.setSelection(seleccion03);
    	SP_pfeiffer_04.setSelection(seleccion04);
    	SP_pfeiffer_05.setSelection(seleccion05);
    	SP_pfeiffer_06.setSelection(seleccion06);
    	SP_pfeiffer_07.setSelection(seleccion07);
    	SP_pfeiffer_08.setSelection(seleccion08);
    	SP_pfeiffer_09.setSelection(seleccion09);
    	SP_pfeiffer_10.setSelection(seleccion10);
    	
    }
    
    private void of_guardar(){
    	String resultado;
    	// Suppresses the result dialog for this internal check only, then restores the flag so
    	// later answer changes show it again.
    	ib_carga = true;
    	// Returns the unanswered count; when it is 0 this call has already run of_evaluar once,
    	// and it runs again below to get the string.
    	final int check_ok = of_comprobar();
    	ib_carga = false;
    	
    	if(check_ok > 0) // si es mayor que 0 es porque falta alguna seleccion
    		resultado = "?";
    	else // si no faltan, se puede evaluar
    		resultado = of_evaluar();
    	
		// A non-empty description is required before anything is written; otherwise the warning
		// dialog below is shown and nothing is stored.
		final String ls_descripcion = ET_descripcion.getText().toString();
		if(ls_descripcion.length() > 0){
			// Incomplete questionnaires are still saved, with "?" as the result and 0 in the
			// unanswered slots of this string.
			final String ls_cad = of_convertir_respuesta();
			final manageBD bd = new manageBD();
			
			if(codigo_enc == 0){ // codigo_enc es diferente de 0 cuando se le pasa el parametro codigo
				// "P" is the record type passed for this questionnaire; the insert happens
				// immediately, before the confirmation dialog is shown.
				bd.insertBD(this, ls_descripcion, "P", ls_cad, resultado);
				
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				// Not cancelable, so the user must press accept, which closes this activity and
				// returns to the caller.
				alt_bld.setMessage(getResources().getString(R.string.MSG_guardado)).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				});
				AlertDialog alert = alt_bld.create();
				alert.setTitle(getResources().getString(R.string.aviso));
				alert.setIcon(R.drawable.small_atencion);
				alert.show();
			}
			else{
				// edicion: se pide confirmacion antes de actualizar el registro
				final String s= resultado;
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				alt_bld.setMessage(getResources().getString(R.string.aviso_edicion)).setCancelable(false).setPositiveButton(getResources().getString(R.string.actualizar), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The update only happens if the user confirms; the activity then closes,
						// while the negative button just dismisses the dialog and keeps the edits
						// on screen.
						bd.updateBD(Pfeiffer.this,codigo_enc, ls_descripcion, ls_cad,s);
						
						finish();
					}
				}).setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});;
				AlertDialog alert = alt_bld.create();
				alert.setTitle(getResources().getString(R.string.ayuda));
				alert.setIcon(R.drawable.ayuda);
				alert.show();
			}
		}
		else{
			// Shown when the description is empty; it only dismisses itself, leaving the form as
			// it was.
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage(getResources().getString(R.string.MSG_descripcion)).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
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
    
    private String of_convertir_respuesta(){ //cada valor puesto entre # separa las respuestas
    	
    	// Output starts and ends with '#', e.g. answers 1,2,1,1,2,1,1,1,2,1 become
    	// "#1#2#1#1#2#1#1#1#2#1#"; unanswered questions appear as 0.
    	String ls_cad = "#";
    	// importante que este orden coincida con el de la of_cargar_respuesta()
    	ls_cad+=seleccion01 + "#";
    	ls_cad+=seleccion02 + "#";
    	ls_cad+=seleccion03 + "#";
    	ls_cad+=seleccion04 + "#";
    	ls_cad+=seleccion05 + "#";
    	ls_cad+=seleccion06 + "#";
    	ls_cad+=seleccion07 + "#";
    	ls_cad+=seleccion08 + "#";
    	ls_cad+=seleccion09 + "#";
    	ls_cad+=seleccion10 + "#";
    	
    	return ls_cad;
    }
    
    private void of_ayuda(){
    	// Shows this questionnaire's help text in a non-cancelable dialog that only closes through
    	// its accept button.
    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
    	alt_bld.setMessage(getResources().getString(R.string.pfeiffer_texto_ayuda)).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int id) {
    			dialog.cancel();
    		}
    	});
    	AlertDialog alert = alt_bld.create();
    	alert.setTitle(getResources().getString(R.string.ayuda));
    	alert.setIcon(R.drawable.ayuda);
    	alert.show();
    }
    
    private void of_intent_banner(){
    	String url = "https://play.google.com/store/apps/details?id=com.example.dependencyapp";
		// Hands the fixed store URL to whatever app handles ACTION_VIEW for it.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
    }
    
    private void of_mostar_resultado(String resultado){
    	// Skipped while ib_carga is true, so loading saved answers or checking during a save never
    	// shows a dialog.
    	if(!ib_carga){
	    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage(this.getResources().getString(R.string.aviso_valor) + " " + resultado).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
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
    
    private void of_documentacion(){
    	// The "ruta" extra tells HelpActivity which documentation to open for this questionnaire.
    	Intent intent = new Intent(this,HelpActivity.class);
		intent.putExtra("ruta","Pfeiffer");
    	startActivity(intent);
    }
    
    // +++++++++++++++++++++++++
    // OBJETO DE ADAPTADOR CON ENCUESTA_ATTRIB
    // +++++++++++++++++++++++++
    public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter{
		/**
		 * The activity supplies the layout inflater; the array is the same instance the outer
		 * class mutates through setSeleccion.
		 */
		private Activity activity;
		private EncuestaAttrib[] list_bsl=null;
		
		public AdaptadorPregunta(Activity activity,EncuestaAttrib[] list) {
			super();
			this.activity = activity;
			this.list_bsl = list;
		}

		/**
		 * Always 3 for the arrays built in of_inicializar_preguntas, header included.
		 */
		public int getCount() {
            return list_bsl.length;
        }
		
        /**
         * Returns the entry's string form, which is also what getView shows as the answer text.
         */
        public Object getItem(int position) {
            return list_bsl[position].toString();
        }

        /**
         * Uses the entry's score as the item id, so the id passed to onItemSelected equals that
         * score.
         */
        public long getItemId(int position) {
            return list_bsl[position].getPuntuacion();
        }
		
        /**
         * BaseAdapter's default getDropDownView calls this method, so the drop-down rows and the
         * closed spinner share this layout and logic.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Reuses a recycled row when one is offered and inflates item only when none is
            // available.
            if(vi == null)
                vi = activity.getLayoutInflater().inflate(R.layout.item, null);

            TextView t1 = (TextView) vi.findViewById(R.id.item_TV_pregunta);
            TextView t2 = (TextView)vi.findViewById(R.id.item_TV_resultado);
            TextView t3 = (TextView)vi.findViewById(R.id.item_TV_resultado_int);
            View l1= vi.findViewById(R.id.item_layout);

            // The question label and the score are hidden for every row; only the selection
            // listener makes the label visible again in the shown item.
            t1.setVisibility(View.GONE);
            t1.setText(list_bsl[position].getPregunta());
            t2.setText(list_bsl[position].toString());
            t3.setText(""+list_bsl[position].getPuntuacion());
            t3.setVisibility(View.GONE);

            // The header row at position 0 is drawn white on black to set it apart from the two
            // answer rows.
            if(position == 0){
            	l1.setBackgroundColor(Color.BLACK);
            	t2.setTextColor(Color.WHITE);
            }
            else{
            	l1.setBackgroundColor(Color.TRANSPARENT);
            	t2.setTextColor(Color.GRAY);
            }

            // Rows whose entry is flagged selected get a cyan answer background; the listener sets
            // these flags before the spinner redraws.
            if(list_bsl[position].getSeleccion())
                t2.setBackgroundColor(Color.CYAN);
            else
                t2.setBackgroundColor(Color.TRANSPARENT);

            return vi;
        }
	}
}
