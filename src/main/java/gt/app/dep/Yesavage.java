/*
 * Presents a fifteen-question survey in which each question is a Spinner whose row 0 shows the
 * question and rows 1 and 2 show the two answers, scores it once every question is answered, and
 * saves it through manageBD. onCreate builds the question arrays and their adapters, may preload
 * earlier answers from the launching Intent, and wires the save, help, documentation and banner
 * clicks. Every selection listener writes its position into a seleccion field and calls
 * of_comprobar, which counts unanswered questions and, when none remain, totals the chosen entries
 * through of_evaluar. The ib_carga flag is shared by loading, saving and the result dialog so that
 * selections set from code open no dialog. A Timer rotates four banner images on the UI thread
 * every ten seconds until onDestroy cancels it.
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

/**
 * Activity that keeps all survey state in parallel numbered fields: the pregunta arrays hold the
 * options, the seleccion fields hold the chosen position per question, and codigo_enc holds the
 * stored record being edited, with 0 meaning a new one.
 */
@SuppressLint("SimpleDateFormat")
public class Yesavage extends Activity{
	
	// Variables privadas
	
	private EncuestaAttrib pregunta01 [];
	/**
	 * Each pregunta array, pregunta01 above included, has three entries: index 0 is the question
	 * header built from the chapter string, and indices 1 and 2 are the two answers. The array
	 * index equals the Spinner position, so of_evaluar can use a seleccion value directly as the
	 * index.
	 */
	private EncuestaAttrib pregunta02 [];
	private EncuestaAttrib pregunta03 [];
	private EncuestaAttrib pregunta04 [];
	private EncuestaAttrib pregunta05 [];
	private EncuestaAttrib pregunta06 [];
	private EncuestaAttrib pregunta07 [];
	private EncuestaAttrib pregunta08 [];
	private EncuestaAttrib pregunta09 [];
	private EncuestaAttrib pregunta10 [];
	private EncuestaAttrib pregunta11 [];
	private EncuestaAttrib pregunta12 [];
	private EncuestaAttrib pregunta13 [];
	private EncuestaAttrib pregunta14 [];
	private EncuestaAttrib pregunta15 [];
	/**
	 * Answer positions received in the extras under "respuestas". Element k is the Spinner
	 * position for question k+1, so the array must hold at least 15 values, each from 0 to 2. A
	 * larger value would index past the three-entry pregunta arrays in of_evaluar.
	 */
	private int [] repuestas;
	/**
	 * Stored survey key, read from the extras under "codigo". It stays 0 when there are no extras
	 * or the key is absent. of_guardar inserts a new record when it is 0 and updates this record
	 * otherwise.
	 */
	private int codigo_enc;
	
	// Elementos de la interfaz
	
	Spinner SP_yesavage_01;
	/**
	 * The fifteen Spinners map one to one, in order, onto the pregunta array and seleccion field
	 * with the same number; SP_yesavage_01 above belongs to the same set.
	 */
	Spinner SP_yesavage_02;
	Spinner SP_yesavage_03;
	Spinner SP_yesavage_04;
	Spinner SP_yesavage_05;
	Spinner SP_yesavage_06;
	Spinner SP_yesavage_07;
	Spinner SP_yesavage_08;
	Spinner SP_yesavage_09;
	Spinner SP_yesavage_10;
	Spinner SP_yesavage_11;
	Spinner SP_yesavage_12;
	Spinner SP_yesavage_13;
	Spinner SP_yesavage_14;
	Spinner SP_yesavage_15;
	
	/**
	 * Shows either the number of unanswered questions or the final score; of_comprobar writes the
	 * first and of_evaluar the second.
	 */
	TextView TV_resultado;
	
	Button BT_guardar;
	
	/**
	 * Free-text label for the saved survey; of_guardar will not store anything while this field is
	 * empty.
	 */
	EditText ET_descripcion;
	
	ImageView IV_ayuda;  	  
	ImageView IV_documentacion;
	ImageView IV_banner;
	
	// Variables locales
	
	int banner = 1;
	/**
	 * Drives the banner rotation from its own background thread. The banner field above holds
	 * which of the four images, 1 to 4, was shown last. onDestroy cancels this Timer.
	 */
	Timer t;
	
	// Variables de control
	
	boolean ib_carga = false;
		
	// Variables de segmentación
	
	private int seleccion01 = 0;
	/**
	 * Chosen Spinner position for each question, seleccion01 included: 0 means unanswered (the
	 * header row), and 1 or 2 is the answer picked. The ib_carga flag declared above is true while
	 * selections are applied from code, and of_mostar_resultado shows no dialog while it is set.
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
			
	/**
	 * The steps run in a fixed order. Views are looked up first. of_inicializar_preguntas then
	 * gives each Spinner its adapter and listener, and only after that can of_cargar_respuestas
	 * call setSelection on them. of_comprobar runs last so TV_resultado reflects whatever answers
	 * were loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yesavage);
		
		// Asignacion de variables
				
    	SP_yesavage_01 = (Spinner)findViewById(R.id.yesavage_SP_pregunta01);
		SP_yesavage_02 = (Spinner)findViewById(R.id.yesavage_SP_pregunta02);
		SP_yesavage_03 = (Spinner)findViewById(R.id.yesavage_SP_pregunta03);
		SP_yesavage_04 = (Spinner)findViewById(R.id.yesavage_SP_pregunta04);
		SP_yesavage_05 = (Spinner)findViewById(R.id.yesavage_SP_pregunta05);
		SP_yesavage_06 = (Spinner)findViewById(R.id.yesavage_SP_pregunta06);
		SP_yesavage_07 = (Spinner)findViewById(R.id.yesavage_SP_pregunta07);
		SP_yesavage_08 = (Spinner)findViewById(R.id.yesavage_SP_pregunta08);
		SP_yesavage_09 = (Spinner)findViewById(R.id.yesavage_SP_pregunta09);
		SP_yesavage_10 = (Spinner)findViewById(R.id.yesavage_SP_pregunta10);
		SP_yesavage_11 = (Spinner)findViewById(R.id.yesavage_SP_pregunta11);
		SP_yesavage_12 = (Spinner)findViewById(R.id.yesavage_SP_pregunta12);
		SP_yesavage_13 = (Spinner)findViewById(R.id.yesavage_SP_pregunta13);
		SP_yesavage_14 = (Spinner)findViewById(R.id.yesavage_SP_pregunta14);
		SP_yesavage_15 = (Spinner)findViewById(R.id.yesavage_SP_pregunta15);
    	
		TV_resultado = (TextView)findViewById(R.id.yesavage_TV_resultado);
		
		BT_guardar = (Button)findViewById(R.id.yesavage_BT_guardar);
		
		ET_descripcion  = (EditText)findViewById(R.id.yesavage_ET_descripcion);
		
		IV_ayuda = (ImageView)findViewById(R.id.yesavage_IV_ayuda);
		
		IV_documentacion = (ImageView)findViewById(R.id.yesavage_IV_documetacion);
		
		// Creamos y configuramos las preguntas
		
		of_inicializar_preguntas();
		
		// Recuperamos los parámetros en el caso actualización
		
		Bundle extras = getIntent().getExtras();
		
		// Extras mean an existing survey is being edited: its key and earlier answers replace the
		// defaults and its description fills the text box. If extras arrive without a "respuestas"
		// array, getIntArray returns null and of_cargar_respuestas fails on its first read.
		if ( extras != null ){
			codigo_enc = extras.getInt("codigo");
			repuestas   = extras.getIntArray("respuestas"); 
			
			String descripcion = extras.getString("descripcion"); 
			
			ET_descripcion.setText(descripcion);
			
			// Must follow of_inicializar_preguntas, because the setSelection calls inside need
			// adapters with rows to select.
			of_cargar_respuestas();
		}	
		
		// Comprobamos y actualizamos el estado de la encuesta

		of_comprobar();
		
		// Añadimos la escucha para guardar la información
		
		BT_guardar.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v)
			  {
				  // Saving runs the whole check, score and store path in of_guardar; the button
				  // itself keeps no state.
				  of_guardar();
			  }
			});	
		
		// Añadimos la escucha para visualizar la ayuda
		
		IV_ayuda.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v)
			  {
				  // Help is a static, non-cancelable dialog that changes nothing on the screen.
				  of_ayuda();
			  }
			});
		  	    	    
		IV_documentacion.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v)
			  {
				  // Documentation leaves this screen for HelpActivity, so the current answers stay
				  // in this activity underneath it.
				  of_documentacion();
			  }
			});	    
		
		// The banner view is looked up here, before the Timer below is scheduled, because the
		// first task runs with no delay and touches IV_banner right away.
		IV_banner = (ImageView)findViewById(R.id.yesavage_IV_banner);
		
		IV_banner.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v)
			  {
				  // Tapping the banner opens an external viewer through of_intent_banner.
				  of_intent_banner();
			  }
			});	
		
		// Animación del banner publicitario
		
        t = new Timer();
        
        // Fixed-rate schedule with no initial delay and a 10000 ms period, so the first image swap
        // happens immediately and then one swap follows every ten seconds. TimerTask.run executes
        // on the Timer's thread, and Android views may only be changed on the UI thread, hence the
        // runOnUiThread hop.
        t.scheduleAtFixedRate(new TimerTask() {
          @Override
          public void run() {
          	runOnUiThread(new Runnable() {
              public void run() {
            	  
            	  // The counter cycles 1, 2, 3, 4 and back to 1. For example, the first tick finds
            	  // banner at 1, shows banner2 and sets banner to 2; the fourth tick finds 4,
            	  // shows banner1 again and resets to 1. One full cycle therefore takes four
            	  // ticks, or forty seconds.
            	  if ( banner == 1 )
            	  {
            		  IV_banner.setImageResource(R.drawable.banner2);
            		  IV_banner.refreshDrawableState();
            		  banner++;
            	  }else if ( banner == 2 )
            	  {
            		  IV_banner.setImageResource(R.drawable.banner3);
            		  banner++;
            	  }else if ( banner == 3 )
            	  {
            		  IV_banner.setImageResource(R.drawable.banner4);
            		  banner++;
            	  }else if ( banner == 4 )
            	  {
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
		// Stops the Timer so no more banner tasks are posted against views of an activity that is
		// being destroyed; Timer threads are not tied to the activity lifecycle.
		t.cancel();
		super.onDestroy();
	}
	
	// Inicialización de las preguntas
	
   private void of_inicializar_preguntas()
   {

		// Configuramos la pregunta 01
		
		pregunta01 = new EncuestaAttrib [3];
        // Builds each question's three EncuestaAttrib entries from string resources, wraps them in
        // an AdaptadorPregunta and installs a selection listener. The leading int differs by
        // question. For questions 1, 5, 7, 11 and 14 the second answer (index 2) gets 1 and the
        // first gets 0; for the other ten questions the first answer (index 1) gets 1. The header
        // at index 0 always gets 0.
        pregunta01[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_01),getResources().getString(R.string.yesavage_capitulo_01),false);
        pregunta01[1] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_01),false);
        pregunta01[2] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_01),false);
        		
		// The adapter holds this same array by reference, so setSeleccion calls made by the
		// listener below change what the adapter draws the next time it builds a row.
		AdaptadorPregunta adapter01 = new AdaptadorPregunta(Yesavage.this, pregunta01);
		
		SP_yesavage_01.setAdapter(adapter01);
				
		// Asignamos la escucha
		
		SP_yesavage_01.setOnItemSelectedListener(
		        new AdapterView.OnItemSelectedListener(){
		           // Runs on every selection change, including the position the Spinner reports
		           // after its first layout. parent.findViewById returns views from the row the
		           // closed Spinner shows as its selection. There the question text is revealed,
		           // and the answer text is hidden unless an answer is chosen.
		           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
		        	   
		        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        		t1.setVisibility(View.VISIBLE);
		        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
		        		t2.setVisibility(View.GONE);
		        		View l1 = parent.findViewById(R.id.item_layout);
		        		
		        		// Both answer flags are cleared before one is set, so at most one entry
		        		// per question is marked and switching answers leaves no stale highlight
		        		// in the drop-down.
		        		pregunta01[1].setSeleccion(false);
		        		pregunta01[2].setSeleccion(false);
				         		
		        		// Position 0 is the header row and counts as unanswered: the row
		        		// background turns transparent and no flag is set. Position 1 or 2 tints
		        		// the row cyan, marks that entry and shows its answer text.
		        		if ( position > 0 )
		        		{
		        			l1.setBackgroundColor(Color.CYAN);			        			
		        			pregunta01[position].setSeleccion(true);
		        			t2.setVisibility(View.VISIBLE);	
		        		}else
		        		{
		        			l1.setBackgroundColor(Color.TRANSPARENT);
		        		}  			        			
		        		
		        		// Stored before the check because of_comprobar reads the fields rather
		        		// than the position argument; for example, a change from 0 to 2 lowers the
		        		// remaining count by one.
		        		seleccion01 = position;
		        		
		        		of_comprobar();
		        		
		           }
		           // Only hides the question text; seleccion01 keeps its last value, so the count
		           // and score are unaffected.
		           public void onNothingSelected(AdapterView<?> parent) {
		        	   
		        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        	   t1.setVisibility(View.GONE);
		        	   
		           }
		    });
		
		// Configuramos la pregunta 02
		
		pregunta02 = new EncuestaAttrib [3];	
        // Question 2 gives the 1 to the first answer (index 1) and 0 to the second, the reverse of
        // question 1.
        pregunta02[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_02),getResources().getString(R.string.yesavage_capitulo_02),false);
        pregunta02[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_02),false);
        pregunta02[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_02),false);
        
		AdaptadorPregunta adapter02 = new AdaptadorPregunta(Yesavage.this, pregunta02);
		
		SP_yesavage_02.setAdapter(adapter02);
				
		// Asignamos la escucha
		
		SP_yesavage_02.setOnItemSelectedListener(
		        new AdapterView.OnItemSelectedListener(){
		           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
		        	   
		        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        		t1.setVisibility(View.VISIBLE);
		        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
		        		t2.setVisibility(View.GONE);
		        		View l1 = parent.findViewById(R.id.item_layout);
		        		
		        		// Same reset-then-set pattern as question 1, which leaves either no entry
		        		// or exactly one flagged in pregunta02.
		        		pregunta02[1].setSeleccion(false);
		        		pregunta02[2].setSeleccion(false);
				         		
		        		if ( position > 0 )
		        		{
		        			l1.setBackgroundColor(Color.CYAN);			        			
		        			pregunta02[position].setSeleccion(true);
		        			t2.setVisibility(View.VISIBLE);	
		        		}else
		        		{
		        			l1.setBackgroundColor(Color.TRANSPARENT);
		        		}  			        			
		        		// Written before of_comprobar so that the check counting all fifteen
		        		// fields sees this change.
		        		seleccion02 = position;
		        		
		        		of_comprobar();
		        		
		           }
		           public void onNothingSelected(AdapterView<?> parent) {
		        	   
		        	   // As for every question, a lost selection only hides the question label.
		        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        	   t1.setVisibility(View.GONE);	
		        	   
		           }
		    });
		
		// Configuramos la pregunta 03
		
	   pregunta03 = new EncuestaAttrib [3];	
	   // Question 3 uses question 2's layout: the first answer carries the 1.
	   pregunta03[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_03),getResources().getString(R.string.yesavage_capitulo_03),false);
	   pregunta03[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_03),false);
	   pregunta03[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_03),false);
        
		AdaptadorPregunta adapter03 = new AdaptadorPregunta(Yesavage.this, pregunta03);
		
		SP_yesavage_03.setAdapter(adapter03);
				
		// Asignamos la escucha
		
		SP_yesavage_03.setOnItemSelectedListener(
		        new AdapterView.OnItemSelectedListener(){
		           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
		        	   
		        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        	   t1.setVisibility(View.VISIBLE);
		        	   TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
		        	   t2.setVisibility(View.GONE);
		        	   View l1 = parent.findViewById(R.id.item_layout);
		        		
		        	   // Clearing both flags first matters when the user moves from answer 1 to
		        	   // answer 2 without passing through the header row.
		        	   pregunta03[1].setSeleccion(false);
		        	   pregunta03[2].setSeleccion(false);
				         		
		        	   if ( position > 0 )
		        	   {
		        		   l1.setBackgroundColor(Color.CYAN);			        			
		        		   pregunta03[position].setSeleccion(true);
		        		   t2.setVisibility(View.VISIBLE);	
		        	   }else
		        	   {
		        		   l1.setBackgroundColor(Color.TRANSPARENT);
		        	   }  			        			
		        	   // Once this is stored, of_comprobar may find all fifteen fields above 0 and
		        	   // score the survey immediately.
		        	   seleccion03 = position;
		        		
		        	   of_comprobar();
		        		
		            }
		           public void onNothingSelected(AdapterView<?> parent) {
		        	   
		        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        	   t1.setVisibility(View.GONE);
		        	   
		           }
		    });
		
		// Configuramos la pregunta 04
		
	   pregunta04 = new EncuestaAttrib [3];	
	   // Question 4 also puts the 1 on the first answer.
	   pregunta04[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_04),getResources().getString(R.string.yesavage_capitulo_04),false);
	   pregunta04[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_04),false);
	   pregunta04[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_04),false);
        
		AdaptadorPregunta adapter04 = new AdaptadorPregunta(Yesavage.this, pregunta04);
		
		SP_yesavage_04.setAdapter(adapter04);
				
		// Asignamos la escucha
		
		SP_yesavage_04.setOnItemSelectedListener(
		        new AdapterView.OnItemSelectedListener(){
		           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
		        	   
		        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        		t1.setVisibility(View.VISIBLE);
		        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
		        		t2.setVisibility(View.GONE);
		        		View l1 = parent.findViewById(R.id.item_layout);
		        		
		        		pregunta04[1].setSeleccion(false);
		        		pregunta04[2].setSeleccion(false);
				         		
		        		if ( position > 0 )
		        		{
		        			l1.setBackgroundColor(Color.CYAN);			        			
		        			// position is 1 or 2 here, so it indexes an answer entry, never the
		        			// header.
		        			pregunta04[position].setSeleccion(true);
		        			t2.setVisibility(View.VISIBLE);	
		        		}else
		        		{
		        			l1.setBackgroundColor(Color.TRANSPARENT);
		        		}  			        			
		        		// Stored and re-checked on every change, so the remaining count also rises
		        		// again if the user returns to the header row.
		        		seleccion04 = position;		        		
		        		of_comprobar();
		        		
		           }
		           public void onNothingSelected(AdapterView<?> parent) {
		        	   
		        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        	    t1.setVisibility(View.GONE);
		        	     	   
		            }			           
		    });
		
		// Configuramos la pregunta 05
		
	   pregunta05 = new EncuestaAttrib [3];	
	   // Question 5 is one of the five questions where the second answer (index 2) carries the 1.
	   pregunta05[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_05),getResources().getString(R.string.yesavage_capitulo_05),false);
	   pregunta05[1] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_05),false);
	   pregunta05[2] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_05),false);
        
		AdaptadorPregunta adapter05 = new AdaptadorPregunta(Yesavage.this, pregunta05);
		
		SP_yesavage_05.setAdapter(adapter05);
				
		// Asignamos la escucha
		
		SP_yesavage_05.setOnItemSelectedListener(
		        new AdapterView.OnItemSelectedListener(){
		           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
		        	   
		        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        		t1.setVisibility(View.VISIBLE);
		        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
		        		t2.setVisibility(View.GONE);
		        		View l1 = parent.findViewById(R.id.item_layout);
		        		
		        		pregunta05[1].setSeleccion(false);
		        		pregunta05[2].setSeleccion(false);
				         		
		        		if ( position > 0 )
		        		{
		        			l1.setBackgroundColor(Color.CYAN);			        			
		        			// The flag on pregunta05 drives the cyan answer highlight the adapter
		        			// draws in the open list.
		        			pregunta05[position].setSeleccion(true);
		        			t2.setVisibility(View.VISIBLE);	
		        		}else
		        		{
		        			l1.setBackgroundColor(Color.TRANSPARENT);
		        		}  			        			
		        		// Like the other listeners, it writes only its own field and leaves the
		        		// totals to of_comprobar.
		        		seleccion05 = position;		        		
		        		of_comprobar();
		        		
		           }
		           public void onNothingSelected(AdapterView<?> parent) {
		        	   
		        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
		        	   t1.setVisibility(View.GONE);
		        	   
		           }
		    });
		
			// Configuramos la pregunta 06
			
		   pregunta06 = new EncuestaAttrib [3];	
		   // Question 6 puts the 1 on the first answer.
		   pregunta06[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_06),getResources().getString(R.string.yesavage_capitulo_06),false);
		   pregunta06[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_06),false);
		   pregunta06[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_06),false);
	        
			AdaptadorPregunta adapter06 = new AdaptadorPregunta(Yesavage.this, pregunta06);
			
			SP_yesavage_06.setAdapter(adapter06);
					
			// Asignamos la escucha
			
			SP_yesavage_06.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta06[1].setSeleccion(false);
			        		pregunta06[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta06[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// Stored before the check so the count sees question 6's new state.
			        		seleccion06 = position;		        		
			        		of_comprobar();
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {
			        	         
			        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	   t1.setVisibility(View.GONE);
			        	   
			           }
			    });
					
			// Configuramos la pregunta 07
			
		   pregunta07 = new EncuestaAttrib [3];	
		   // Question 7 puts the 1 on the second answer, as questions 1, 5, 11 and 14 do.
		   pregunta07[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_07),getResources().getString(R.string.yesavage_capitulo_07),false);
		   pregunta07[1] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_07),false);
		   pregunta07[2] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_07),false);
	        
			AdaptadorPregunta adapter07 = new AdaptadorPregunta(Yesavage.this, pregunta07);
			
			SP_yesavage_07.setAdapter(adapter07);
					
			// Asignamos la escucha
			
			SP_yesavage_07.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta07[1].setSeleccion(false);
			        		pregunta07[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta07[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// Returning this question to position 0 makes the survey incomplete
			        		// again, and of_comprobar shows the remaining count instead of the
			        		// score.
			        		seleccion07 = position;		        		
			        		of_comprobar();
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {
			        	         
			        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	   t1.setVisibility(View.GONE);
			        	   
			        	  
			           }
			    });
					
			// Configuramos la pregunta 08
			
		   pregunta08 = new EncuestaAttrib [3];	
		   // Question 8 puts the 1 on the first answer.
		   pregunta08[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_08),getResources().getString(R.string.yesavage_capitulo_08),false);
		   pregunta08[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_08),false);
		   pregunta08[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_08),false);
	        
			AdaptadorPregunta adapter08 = new AdaptadorPregunta(Yesavage.this, pregunta08);
			
			SP_yesavage_08.setAdapter(adapter08);
					
			// Asignamos la escucha
			
			SP_yesavage_08.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta08[1].setSeleccion(false);
			        		pregunta08[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta08[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// Stored before the shared check, as in every listener.
			        		seleccion08 = position;		        		
			        		of_comprobar();
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {
			        	   
			        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	   t1.setVisibility(View.GONE);
			        	   
			           }
			    });
					
			// Configuramos la pregunta 09
			
		   pregunta09 = new EncuestaAttrib [3];	
		   // Question 9 puts the 1 on the first answer.
		   pregunta09[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_09),getResources().getString(R.string.yesavage_capitulo_09),false);
		   pregunta09[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_09),false);
		   pregunta09[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_09),false);
	        
			AdaptadorPregunta adapter09 = new AdaptadorPregunta(Yesavage.this, pregunta09);
			
			SP_yesavage_09.setAdapter(adapter09);
					
			// Asignamos la escucha
			
			SP_yesavage_09.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta09[1].setSeleccion(false);
			        		pregunta09[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta09[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// Stored before of_comprobar so the total includes this choice.
			        		seleccion09 = position;		        		
			        		of_comprobar();
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {
			        	   
			        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	   t1.setVisibility(View.GONE);
			        	   
			           }
			    });
					
			// Configuramos la pregunta 10
			
		   pregunta10 = new EncuestaAttrib [3];	
		   // Question 10 puts the 1 on the first answer.
		   pregunta10[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_10),getResources().getString(R.string.yesavage_capitulo_10),false);
		   pregunta10[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_10),false);
		   pregunta10[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_10),false);
	        
			AdaptadorPregunta adapter10 = new AdaptadorPregunta(Yesavage.this, pregunta10);
			
			SP_yesavage_10.setAdapter(adapter10);
					
			// Asignamos la escucha
			
			SP_yesavage_10.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta10[1].setSeleccion(false);
			        		pregunta10[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta10[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// Stored before of_comprobar, which recounts all fifteen fields from
			        		// scratch on each call.
			        		seleccion10 = position;		        		
			        		of_comprobar();
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {
			        	   
			        	     TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	     t1.setVisibility(View.GONE);
			        	   

			          }
			    });
					
			// Configuramos la pregunta 11
			
		   pregunta11 = new EncuestaAttrib [3];	
		   // Question 11 puts the 1 on the second answer.
		   pregunta11[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_11),getResources().getString(R.string.yesavage_capitulo_11),false);
		   pregunta11[1] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_11),false);
		   pregunta11[2] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_11),false);
	        
			AdaptadorPregunta adapter11 = new AdaptadorPregunta(Yesavage.this, pregunta11);
			
			SP_yesavage_11.setAdapter(adapter11);
					
			// Asignamos la escucha
			
			SP_yesavage_11.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta11[1].setSeleccion(false);
			        		pregunta11[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta11[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// Stored before the shared check, as in every listener.
			        		seleccion11 = position;		        		
			        		of_comprobar();
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {
			        	    
			        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	   t1.setVisibility(View.GONE);
			        	   
			           }
			    });
					
			// Configuramos la pregunta 12
			
		   pregunta12 = new EncuestaAttrib [3];	
		   // Question 12 puts the 1 on the first answer.
		   pregunta12[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_12),getResources().getString(R.string.yesavage_capitulo_12),false);
		   pregunta12[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_12),false);
		   pregunta12[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_12),false);
	        
			AdaptadorPregunta adapter12 = new AdaptadorPregunta(Yesavage.this, pregunta12);
			
			SP_yesavage_12.setAdapter(adapter12);
					
			// Asignamos la escucha
			
			SP_yesavage_12.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta12[1].setSeleccion(false);
			        		pregunta12[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta12[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// Stored before of_comprobar so the count reflects this question.
			        		seleccion12 = position;		        		
			        		of_comprobar();
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {
			        	
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	    t1.setVisibility(View.GONE);
			        	   
			            }
			    });
					
			// Configuramos la pregunta 13
			
		   pregunta13 = new EncuestaAttrib [3];	
		   // Question 13 puts the 1 on the first answer.
		   pregunta13[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_13),getResources().getString(R.string.yesavage_capitulo_13),false);
		   pregunta13[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_13),false);
		   pregunta13[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_13),false);
	        
			AdaptadorPregunta adapter13 = new AdaptadorPregunta(Yesavage.this, pregunta13);
			
			SP_yesavage_13.setAdapter(adapter13);
					
			// Asignamos la escucha
			
			SP_yesavage_13.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta13[1].setSeleccion(false);
			        		pregunta13[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta13[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// Stored before the shared check, as in every listener.
			        		seleccion13 = position;		        		
			        		of_comprobar();
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {
			        	         
			        	   TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	   t1.setVisibility(View.GONE);
			        	   
			            }
			    });
					
		// Configuramos la pregunta 14
			
		   pregunta14 = new EncuestaAttrib [3];	
		   // Question 14 puts the 1 on the second answer.
		   pregunta14[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_14),getResources().getString(R.string.yesavage_capitulo_14),false);
		   pregunta14[1] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_14),false);
		   pregunta14[2] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_14),false);
	        
			AdaptadorPregunta adapter14 = new AdaptadorPregunta(Yesavage.this, pregunta14);
			
			SP_yesavage_14.setAdapter(adapter14);
					
			// Asignamos la escucha
			
			SP_yesavage_14.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta14[1].setSeleccion(false);
			        		pregunta14[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta14[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// Stored before of_comprobar so the count reflects this question.
			        		seleccion14 = position;		        		
			        		of_comprobar();
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	    t1.setVisibility(View.GONE);
			        	   
			           }
			    });
					
			// Configuramos la pregunta 15
			
		   pregunta15 = new EncuestaAttrib [3];	
		   // Question 15 puts the 1 on the first answer.
		   pregunta15[0] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_capitulo_15),getResources().getString(R.string.yesavage_capitulo_15),false);
		   pregunta15[1] = new EncuestaAttrib(1, getResources().getString(R.string.yesavage_respuesta_01),getResources().getString(R.string.yesavage_capitulo_15),false);
		   pregunta15[2] = new EncuestaAttrib(0, getResources().getString(R.string.yesavage_respuesta_02),getResources().getString(R.string.yesavage_capitulo_15),false);
	        
			AdaptadorPregunta adapter15 = new AdaptadorPregunta(Yesavage.this, pregunta15);
			
			SP_yesavage_15.setAdapter(adapter15);
					
			// Asignamos la escucha
			
			SP_yesavage_15.setOnItemSelectedListener(
			        new AdapterView.OnItemSelectedListener(){
			           public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        		t1.setVisibility(View.VISIBLE);
			        		TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
			        		t2.setVisibility(View.GONE);
			        		View l1 = parent.findViewById(R.id.item_layout);
			        		
			        		pregunta15[1].setSeleccion(false);
			        		pregunta15[2].setSeleccion(false);
					         		
			        		if ( position > 0 )
			        		{
			        			l1.setBackgroundColor(Color.CYAN);			        			
			        			pregunta15[position].setSeleccion(true);
			        			t2.setVisibility(View.VISIBLE);	
			        		}else
			        		{
			        			l1.setBackgroundColor(Color.TRANSPARENT);
			        		}  			        			
			        		// This last listener clears ib_carga after its check. During loading
			        		// it runs after the others have set their fields, so the result dialog
			        		// stays suppressed until loading is done.
			        		seleccion15 = position;		        		
			        		
			        		// If ib_carga is still true at this point, this check updates
			        		// TV_resultado, including the score when all fields are above 0, but
			        		// of_mostar_resultado shows no dialog.
			        		of_comprobar();
			        		// Cleared on every question 15 selection, not only during loading.
			        		// Afterwards the flag stays false until of_cargar_respuestas or
			        		// of_guardar raises it again.
			        		ib_carga = false;
			        		
			           }
			           public void onNothingSelected(AdapterView<?> parent) {	        	   
			        	   
			        	    TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
			        	    t1.setVisibility(View.GONE);

			           }
			    });
								
	}	
   
   	// Métodos privados
			
    private int of_comprobar()
    {
    
    	// Counts down from 15, once for each seleccion field above 0. For example, with questions
    	// 1 to 12 answered, restantes ends at 3 and the label shows the remaining text followed by
    	// 3.
    	int restantes = 15;
    	
    	if ( seleccion01 > 0 ){
    		restantes--;
    	}
    	if ( seleccion02 > 0 ){
    		restantes--;
    	}
    	if ( seleccion03 > 0 ){
    		restantes--;
    	}
    	if ( seleccion04 > 0 ){
    		restantes--;
    	}    	    	
    	if ( seleccion05 > 0 ){
    		restantes--;
    	}
    	if ( seleccion06 > 0 ){
    		restantes--;
    	}
    	if ( seleccion07 > 0 ){
    		restantes--;
    	}
    	if ( seleccion08 > 0 ){
    		restantes--;
    	}
    	if ( seleccion09 > 0 ){
    		restantes--;
    	}
    	if ( seleccion10 > 0 ){
    		restantes--;
    	}
    	if ( seleccion11 > 0 ){
    		restantes--;
    	}
    	if ( seleccion12> 0 ){
    		restantes--;
    	}
    	if ( seleccion13 > 0 ){
    		restantes--;
    	}
    	if ( seleccion14 > 0 ){
    		restantes--;
    	}
    	if ( seleccion15 > 0 ){
    		restantes--;
    	}   
    	
    	String resultado;
    	
    	// Only a full set of answers is scored, so of_evaluar only reads answer entries. The
    	// result dialog follows unless ib_carga suppresses it.
    	if ( restantes > 0 ){
    		TV_resultado.setText(getResources().getString(R.string.TV_restantes)+"  " + restantes);
    	}else
	    {
    		resultado = of_evaluar();
    		of_mostar_resultado(resultado);
	    }	
    	
    	// The returned count lets of_guardar choose between a real score and "?".
    	return restantes;   	
    	
    }
    
    private String of_evaluar()
    {
    	
    	int puntuacion = 0;
    	
    	// Adds the getPuntuacion value of the entry that each seleccion field points at. For
    	// example, if ten of the chosen entries report 1 and five report 0, puntuacion ends at 10.
    	puntuacion = puntuacion + pregunta01[seleccion01].getPuntuacion();
    	puntuacion = puntuacion + pregunta02[seleccion02].getPuntuacion();
    	puntuacion = puntuacion + pregunta03[seleccion03].getPuntuacion();
    	puntuacion = puntuacion + pregunta04[seleccion04].getPuntuacion();
    	puntuacion = puntuacion + pregunta05[seleccion05].getPuntuacion();
    	puntuacion = puntuacion + pregunta06[seleccion06].getPuntuacion();
    	puntuacion = puntuacion + pregunta07[seleccion07].getPuntuacion();
    	puntuacion = puntuacion + pregunta08[seleccion08].getPuntuacion();
    	puntuacion = puntuacion + pregunta09[seleccion09].getPuntuacion();
    	puntuacion = puntuacion + pregunta10[seleccion10].getPuntuacion();
    	puntuacion = puntuacion + pregunta11[seleccion11].getPuntuacion();
    	puntuacion = puntuacion + pregunta12[seleccion12].getPuntuacion();
    	puntuacion = puntuacion + pregunta13[seleccion13].getPuntuacion();
    	puntuacion = puntuacion + pregunta14[seleccion14].getPuntuacion();
    	puntuacion = puntuacion + pregunta15[seleccion15].getPuntuacion();
    	
    	// Replaces the remaining-count text that of_comprobar would otherwise have left in the
    	// label.
    	TV_resultado.setText(getResources().getString(R.string.aviso_valor) + "  " + puntuacion);
    	    	
    	 // Returned as text because of_guardar stores it in the same slot where an incomplete
    	 // survey stores "?".
    	 return "" + puntuacion;
    	
    }
    
	private void of_cargar_respuestas()
	{
		
		// Raised before any setSelection call, so the selection callbacks those calls cause do not
		// open the result dialog while answers are restored. Question 15's listener lowers it
		// again.
		ib_carga = true;
		
		// All fields are filled before any Spinner is touched, so whichever listener runs first
		// sees the complete loaded state when it calls of_comprobar. Fewer than 15 elements in
		// repuestas makes one of these reads throw ArrayIndexOutOfBoundsException.
		seleccion01 = repuestas [0];
		seleccion02 = repuestas [1];
		seleccion03 = repuestas [2];
		seleccion04 = repuestas [3];
		seleccion05 = repuestas [4];
		seleccion06 = repuestas [5];
		seleccion07 = repuestas [6];
		seleccion08 = repuestas [7];
		seleccion09 = repuestas [8];
		seleccion10 = repuestas [9];
		seleccion11 = repuestas [10];
		seleccion12 = repuestas [11];					
		seleccion13 = repuestas [12];
		seleccion14 = repuestas [13];
		seleccion15 = repuestas [14];
		
		// setSelection only moves each Spinner; the matching listener then applies the highlight
		// and flag for that position and reassigns the same value to its field.
		SP_yesavage_01.setSelection(seleccion01);
		SP_yesavage_02.setSelection(seleccion02);
		SP_yesavage_03.setSelection(seleccion03);
		SP_yesavage_04.setSelection(seleccion04);
		SP_yesavage_05.setSelection(seleccion05);
		SP_yesavage_06.setSelection(seleccion06);
		SP_yesavage_07.setSelection(seleccion07);
		SP_yesavage_08.setSelection(seleccion08);
		SP_yesavage_09.setSelection(seleccion09);
		SP_yesavage_10.setSelection(seleccion10);
		SP_yesavage_11.setSelection(seleccion11);
		SP_yesavage_12.setSelection(seleccion12);					
		SP_yesavage_13.setSelection(seleccion13);
		SP_yesavage_14.setSelection(seleccion14);
		SP_yesavage_15.setSelection(seleccion15);
				
	}
    
    private void of_guardar()
    {
       	  
       	  // Held true only around this one call, so pressing save refreshes the label without also
       	  // opening the result dialog.
       	  ib_carga = true;
       	  
       	  int check_ok = of_comprobar();
       	  ib_carga = false;
       	  
       	  String resultado;
       	  
       	  // Incomplete surveys are still saved, with "?" instead of a score; for example, 14 of 15
       	  // answered gives check_ok 1 and resultado "?".
       	  if ( check_ok > 0 ){		
       		  resultado = "?";
       	  }else
       	  {	  	
       		  resultado = of_evaluar();	
       	  }	
       	 
       	 // Final because the update dialog's click handler below reads it after this method has
       	 // returned.
       	 final String ls_descripcion = ET_descripcion.getText().toString();      	  
       
       	 // Only an empty string is rejected; a description made of spaces has a length above 0 and
       	 // passes.
       	 if ( ls_descripcion.length() > 0 )	 			 		  
       	 {		    		    
		    
       		// Se prepara la información
		             			    					
			final String ls_cad = of_convertir_respuesta();
			
       		// Guardamos la encuesta
       		
       		final manageBD bd = new manageBD();

       		// A codigo_enc of 0 means no stored key came with the extras, so a new row is inserted
       		// at once with type "Y". Otherwise the user must confirm before the existing row is
       		// updated.
       		if ( codigo_enc == 0 )
       		{		
			
       			// The insert runs before the dialog appears. The dialog only confirms the save,
       			// and its button closes the activity.
       			bd.insertBD(Yesavage.this, ls_descripcion, "Y", ls_cad, resultado);
       		
			
       			AlertDialog.Builder alt_bld = new AlertDialog.Builder(Yesavage.this);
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
				
       		}else
       		{
 			
       			// Copied into a final local because resultado is assigned on two branches, so the
       			// anonymous listener below cannot read it directly.
       			final String s = resultado;
       			
       			AlertDialog.Builder alt_bld = new AlertDialog.Builder(Yesavage.this);
				alt_bld.setMessage(getResources().getString(R.string.aviso_edicion)).setCancelable(false).setPositiveButton(getResources().getString(R.string.actualizar), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					    				
						// The update runs only from the positive button. Cancelling just closes
						// the dialog and leaves the activity open with its answers intact.
						bd.updateBD(Yesavage.this,codigo_enc,ls_descripcion,ls_cad,s);
						
						finish();
						
					}  
					}).setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int id) {
					    dialog.cancel();
					    }
					});
				
				AlertDialog alert = alt_bld.create();				
				alert.setTitle(getResources().getString(R.string.ayuda)); 
				alert.setIcon(R.drawable.ayuda);
				alert.show(); 				

       		}
       	 }else
       	 {
       		
       		// With an empty description nothing is stored, and the user stays on the screen to
       		// fill it in.
       		AlertDialog.Builder alt_bld = new AlertDialog.Builder(Yesavage.this);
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
    
    private String of_convertir_respuesta()
    {
		
		// Serialises the fifteen positions in question order, each followed by '#', after a
		// leading '#'. For example, positions 1, 2 and 1 for the first three questions start the
		// string as "#1#2#1#". A position is 0 for every question still unanswered.
		String ls_cad = "#";
		
		ls_cad = ls_cad + seleccion01 +  "#";
		ls_cad = ls_cad + seleccion02 +  "#" ;
		ls_cad = ls_cad + seleccion03 +  "#";
		ls_cad = ls_cad + seleccion04 +  "#";
		ls_cad = ls_cad + seleccion05 + "#";
		ls_cad = ls_cad + seleccion06 + "#";
		ls_cad = ls_cad + seleccion07 + "#";
		ls_cad = ls_cad + seleccion08 + "#";
		ls_cad = ls_cad + seleccion09 + "#";
		ls_cad = ls_cad + seleccion10 + "#";			
		ls_cad = ls_cad + seleccion11 +  "#";						
		ls_cad = ls_cad + seleccion12 +  "#";	
		ls_cad = ls_cad + seleccion13 +  "#";	
		ls_cad = ls_cad + seleccion14 +  "#";
		ls_cad = ls_cad + seleccion15 +  "#";				
    	
		return ls_cad;
		
	}
    
    // Contestador Interfaz Ayuda
    
	private void of_ayuda()
	{
	
		// Creamos el diálogo de ayuda		
				
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		
		// setCancelable(false) means the back key and outside touches do not dismiss the dialog;
		// only the accept button closes it.
		alt_bld.setMessage(getResources().getString(R.string.yesavage_texto_ayuda)).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
		    dialog.cancel();
		}
		});

		AlertDialog alert = alt_bld.create();
		alert.setTitle(getResources().getString(R.string.ayuda)); 
		alert.setIcon(R.drawable.ayuda);
		alert.show(); 		
		
	}
	
    // Contestador Interfaz Banner
    
	private void of_intent_banner()
	{
	
		// Opens a fixed address with an ACTION_VIEW intent and leaves it to whichever installed
		// app handles that URI; startActivity throws ActivityNotFoundException if no app does.
		String url = "https://play.google.com/store/apps/details?id=com.example.placeholder";
        
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
	    startActivity(i);  		
		
	}
	
	private void of_mostar_resultado(String resultado)
    {
		 
    	 // The dialog appears only while ib_carga is false, that is, when the last question was
    	 // answered by the user rather than restored or re-checked by of_guardar. of_evaluar has
    	 // already set the score in TV_resultado either way.
    	 if ( !ib_carga)
    	 {
	    	
	    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage(getResources().getString(R.string.aviso_valor) + " " + resultado).setCancelable(false).setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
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
	
	private void of_documentacion()
	{
		
		// Starts HelpActivity with "ruta" set to "Yesavage"; the survey state in this activity is
		// kept, and the user returns to it with back.
		Intent intent = new Intent( Yesavage.this , HelpActivity.class);	
		intent.putExtra("ruta", "Yesavage");
		startActivity(intent);
		
	}
	
	/**
	 * Spinner adapter over one question's EncuestaAttrib array. It holds the array by reference,
	 * so flags set by the listeners appear in later rows. BaseAdapter's default getDropDownView
	 * calls getView, so the open list and the closed Spinner share this row layout.
	 */
	public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter{

		private Activity activity;
		private EncuestaAttrib[] list_bsl;
				
	    public AdaptadorPregunta(Activity activity, EncuestaAttrib[] list_bsl){
	    	this.activity = activity;
	        this.list_bsl = list_bsl;
	    }
		
	    public int getCount() {
	        // Three for every question built in of_inicializar_preguntas: the header plus two
	        // answers.
	        return list_bsl.length;
	    }
	
	    public Object getItem(int position) {
	        // Returns the entry's text form rather than the entry itself.
	        return list_bsl[position].toString();
	    }
	
	    public long getItemId(int position) {
	        // The id is the entry's score, so two rows of one question can share an id; the
	        // listeners work from position and never read it.
	        return list_bsl[position].getPuntuacion();
	    }
	    
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	View spinView;
	    			    	
	        // Reuses a recycled row when one is offered. Every field below is reset either way, so
	        // nothing carries over from the row's previous position.
	        if(convertView == null) {
	        	spinView = activity.getLayoutInflater().inflate(R.layout.item, null);  
	        } else {
	        	spinView = convertView;
	        }
	        
	        TextView t1 = (TextView)spinView.findViewById(R.id.item_TV_pregunta);
	        TextView t2 = (TextView)spinView.findViewById(R.id.item_TV_resultado);
	        TextView t3 = (TextView)spinView.findViewById(R.id.item_TV_resultado_int);
	        View l1 = spinView.findViewById(R.id.item_layout);
	        
	        // The question text is hidden on every row built here; the item-selected listeners
	        // make it visible again on the Spinner's displayed selection.
	        t1.setVisibility(View.GONE);
	        
	        t1.setText(list_bsl[position].getPregunta());
	        
	        t2.setText(list_bsl[position].toString());	        
	               
	        // t3 carries the score as text but is always hidden.
	        t3.setText("" + list_bsl[position].getPuntuacion());
	        
	        t3.setVisibility(View.GONE);
	        
	        // Row 0, the header, is drawn black with white text to set it apart from the two gray
	        // answer rows.
	        if (position == 0 ){
	        	l1.setBackgroundColor(Color.BLACK);
	        	t2.setTextColor(Color.WHITE);
	        }else
	        {
	        	l1.setBackgroundColor(Color.TRANSPARENT);
	        	t2.setTextColor(Color.GRAY);
	        }	
	        	
	        // The flag set by the listeners tints the answer text cyan, which marks the current
	        // choice when the list is open.
	        if (list_bsl[position].getSeleccion()) {
	        	t2.setBackgroundColor(Color.CYAN);
	        }else
	        {
	        	t2.setBackgroundColor(Color.TRANSPARENT);	
	        }
	                	        
	        return spinView;
	    }
	    
	} 
	
}
