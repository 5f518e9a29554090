/*
 * An Android screen for a nine-question questionnaire. Each question is a spinner with a header
 * row and two answers. It scores the answers, shows the total, and stores the record through
 * manageBD. onCreate binds the views and calls of_inicializar_preguntas, which builds each
 * question's three-entry EncuestaAttrib array and its listener. If the launching intent has
 * extras, it then restores saved answers. Every selection writes its spinner position into the
 * matching seleccionNN field and calls of_comprobar. That method shows how many questions are left
 * or, once all nine are answered, the score from of_evaluar. of_continuar only accepts answers to
 * questions 5-9 when some question 1-4 holds position 1. The ib_carga flag keeps the result dialog
 * hidden while answers are restored or saved.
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
 * The suppressed lint checks cover the whole activity, including the adapter's getView, which
 * inflates item rows with a null parent.
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class GoldbergD extends Activity {
	// Each question array has exactly three entries, and the spinner position indexes straight
	// into it. Entry 0 is the header row with score 0, entry 1 scores 1, and entry 2 scores 0.
	// of_evaluar and the listeners rely on this layout.
	private EncuestaAttrib pregunta01[];
	private EncuestaAttrib pregunta02[];
	private EncuestaAttrib pregunta03[];
	private EncuestaAttrib pregunta04[];
	private EncuestaAttrib pregunta05[];
	private EncuestaAttrib pregunta06[];
	private EncuestaAttrib pregunta07[];
	private EncuestaAttrib pregunta08[];
	private EncuestaAttrib pregunta09[];
	// One spinner per question. Each one's selected position is copied into the seleccionNN field
	// with the same number, and the rest of the class reads those fields rather than the spinners.
	Spinner SP_goldberg_d_01, SP_goldberg_d_02, SP_goldberg_d_03, 
	        SP_goldberg_d_04, SP_goldberg_d_05, SP_goldberg_d_06,
	        SP_goldberg_d_07, SP_goldberg_d_08, SP_goldberg_d_09;
	
	// Shows either the count of unanswered questions or the current score; of_comprobar and
	// of_evaluar both write to it.
	TextView TV_resultado;
	Button BT_guardar;
	EditText ET_descripcion;
	ImageView IV_ayuda, IV_documentacion, IV_banner;
	
	// Saved spinner positions passed in the intent extras under "respuestas". of_cargar_respuestas
	// reads indices 0 to 8, so the array needs at least nine entries, each 0, 1 or 2.
	private int[] repuestas;
	
	// Record id from the "codigo" extra. It stays 0 when there are no extras, and of_guardar
	// treats 0 as a new record to insert; any other value is updated in place.
	private int codigo_enc;
	// Number of the banner image now shown, cycling 1, 2, 3, 4 and back to 1; only the timer task
	// reads and changes it.
	int banner=1;
	// Timer that drives the banner rotation; created in onCreate and cancelled in onDestroy.
	Timer t;
	// While true, of_mostar_resultado shows no dialog. of_cargar_respuestas sets it, question 9's
	// listener clears it, and of_guardar sets it only around its own of_comprobar call.
	boolean ib_carga=false;
	
	// Current spinner positions, 0 to 2, where 0 means the header row is selected and the question
	// counts as unanswered.
	private int seleccion01=0, seleccion02=0, seleccion03=0;
	private int seleccion04=0, seleccion05=0, seleccion06=0;
	private int seleccion07=0, seleccion08=0, seleccion09=0;
	
    // Views are looked up first, because the question setup and the answer restore both need the
    // spinners.
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goldberg_d);
        
        SP_goldberg_d_01=(Spinner)findViewById(R.id.goldberg_d_SP_pregunta01);
        SP_goldberg_d_02=(Spinner)findViewById(R.id.goldberg_d_SP_pregunta02);
        SP_goldberg_d_03=(Spinner)findViewById(R.id.goldberg_d_SP_pregunta03);
        SP_goldberg_d_04=(Spinner)findViewById(R.id.goldberg_d_SP_pregunta04);
        SP_goldberg_d_05=(Spinner)findViewById(R.id.goldberg_d_SP_pregunta05);
        SP_goldberg_d_06=(Spinner)findViewById(R.id.goldberg_d_SP_pregunta06);
        SP_goldberg_d_07=(Spinner)findViewById(R.id.goldberg_d_SP_pregunta07);
        SP_goldberg_d_08=(Spinner)findViewById(R.id.goldberg_d_SP_pregunta08);
        SP_goldberg_d_09=(Spinner)findViewById(R.id.goldberg_d_SP_pregunta09);
        
        TV_resultado=(TextView)findViewById(R.id.goldberg_d_TV_resultado);
        BT_guardar=(Button)findViewById(R.id.goldberg_d_BT_guardar);
        ET_descripcion=(EditText)findViewById(R.id.goldberg_d_ET_descripcion);
        IV_ayuda=(ImageView)findViewById(R.id.goldberg_d_IV_ayuda);
        IV_documentacion=(ImageView)findViewById(R.id.goldberg_d_IV_documetacion);
        // Adapters and listeners must be in place before of_cargar_respuestas calls setSelection
        // and before of_comprobar may call of_evaluar, which reads the pregunta arrays.
        of_inicializar_preguntas();
        
        // Extras are present when an existing record is opened for editing; a fresh survey arrives
        // without them and keeps codigo_enc at 0.
        Bundle extras = getIntent().getExtras(); 
		if (extras != null) {						
			codigo_enc=extras.getInt("codigo");
			repuestas=extras.getIntArray("respuestas");
			String descripcion=extras.getString("descripcion");
			ET_descripcion.setText(descripcion);
			// This only sets fields and spinner positions; the spinners' listener callbacks run
			// later from the UI loop, while ib_carga is still true.
			of_cargar_respuestas();
    	}
		
		// Shows the starting state. With no extras all nine fields are 0, so the text shows 9
		// remaining. With restored answers all set it evaluates, but ib_carga keeps the dialog
		// from appearing.
		of_comprobar();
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
		
    	IV_banner=(ImageView)findViewById(R.id.goldberg_d_IV_banner);
    	IV_banner.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				of_intent_banner();
				
			}
        });
		
		
		// The timer rotates the banner through four images every 10000 ms, starting at once. The
		// first tick therefore replaces banner1 with banner2. onDestroy cancels the timer.
		t = new Timer();
	    // TimerTask.run executes on the timer's own thread, so the image changes are posted with
	    // runOnUiThread, because views may only be touched on the UI thread.
	    t.scheduleAtFixedRate(new TimerTask()
	    {  
	        public void run() {
	        	
	        	
	            runOnUiThread(new Runnable() {
	 			
	 			@Override
					public void run() {
	            // The chain advances banner after each image change; at 4 it resets to 1, so the
	            // value never leaves the range 1 to 4.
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
	    }, 0,10000);
	    
	    
    }

    // Without cancelling the timer it would keep posting banner changes to this activity's views
    // after it is destroyed.
    @Override
    protected void onDestroy() {
        t.cancel();
        super.onDestroy();
    }
    
    // Builds the nine questions the same way: a three-entry array, an AdaptadorPregunta over it,
    // and a selection listener. Listeners 1-4 reset questions 5-9 when no question 1-4 holds
    // position 1, and listeners 5-9 undo their own answer in that case.
    private void of_inicializar_preguntas(){
    	// PREGUNTA 01
    	pregunta01= new EncuestaAttrib[3];
    	// The header entry uses the question's chapter string both as its shown text and as its
    	// question text, with score 0, so selecting it adds nothing to the total.
    	pregunta01[0] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_capitulo_01),
            		getResources().getString(R.string.goldberg_d_capitulo_01), false);
    	 // Position 1 is the only answer with score 1, and of_continuar also tests positions
    	 // against 1; changing this order changes both scoring and gating.
    	 pregunta01[1] =new EncuestaAttrib(1, getResources().getString(R.string.goldberg_d_respuesta_01),
          		getResources().getString(R.string.goldberg_d_capitulo_01), false);
    	 pregunta01[2] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_respuesta_02),
            		getResources().getString(R.string.goldberg_d_capitulo_01), false);
        
         // The adapter keeps the array itself, so the setSeleccion calls in the listener change
         // what the adapter later draws.
         AdaptadorPregunta adapter01=new AdaptadorPregunta(this,pregunta01);
         SP_goldberg_d_01.setAdapter(adapter01); 
         SP_goldberg_d_01.setOnItemSelectedListener(new OnItemSelectedListener() { 
 				@Override
 				public void onItemSelected(AdapterView<?> parent, View view,
 						int position, long id) { 
         			// parent.findViewById searches the row the spinner currently shows, so these
         			// are the selected row's views, not a dropdown row.
         			TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
         			t1.setVisibility(View.VISIBLE);
         			TextView t2=(TextView)parent.findViewById(R.id.item_TV_resultado); 
        			t2.setVisibility(View.GONE);
         			View l1=parent.findViewById(R.id.item_layout);
         			// Both answer flags are cleared first so at most one entry is marked. Entry 0
         			// is never flagged, so choosing the header leaves none marked.
         			pregunta01[1].setSeleccion(false);
         			pregunta01[2].setSeleccion(false);
        		    // Any real answer highlights the row in cyan and marks that entry. Position 0
        		    // makes the row transparent and leaves the result text hidden.
        		    if(position>0){
        		    	l1.setBackgroundColor(Color.CYAN);
             			pregunta01[position].setSeleccion(true);
             			t2.setVisibility(View.VISIBLE);
        		    }else{
        		    	l1.setBackgroundColor(Color.TRANSPARENT);
        		    }
        		    // The field must be updated before of_comprobar and of_continuar, which read
        		    // only the seleccionNN fields.
        		    seleccion01=position;
        		    of_comprobar();
        		    // Called with 1, of_continuar shows no dialog and only reports. Example:
        		    // questions 1-4 at positions 2, 2, 0, 2 give a count of 0, so questions 5-9
        		    // are set back to the header row. Each spinner whose position changes then
        		    // runs its own listener with position 0.
        		    if(!of_continuar(1)){
        		    	SP_goldberg_d_05.setSelection(0);
        				SP_goldberg_d_06.setSelection(0);
        				SP_goldberg_d_07.setSelection(0);
        				SP_goldberg_d_08.setSelection(0);
        				SP_goldberg_d_09.setSelection(0); 
        		    }
 				}
 				@Override
				public void onNothingSelected(AdapterView<?> parent) {
         				TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
             			t1.setVisibility(View.GONE);
 				}	
	        	});
         
    	//PREGUNTA 02
    	 pregunta02= new EncuestaAttrib[3];
    	 pregunta02[0] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_capitulo_02),
             		getResources().getString(R.string.goldberg_d_capitulo_02), false);
     	 pregunta02[1] =new EncuestaAttrib(1, getResources().getString(R.string.goldberg_d_respuesta_01),
           		getResources().getString(R.string.goldberg_d_capitulo_02), false);
     	 pregunta02[2] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_respuesta_02),
             		getResources().getString(R.string.goldberg_d_capitulo_02), false);
         
          AdaptadorPregunta adapter02=new AdaptadorPregunta(this,pregunta02);
          SP_goldberg_d_02.setAdapter(adapter02); 
          SP_goldberg_d_02.setOnItemSelectedListener(new OnItemSelectedListener() { 
  				@Override
  				public void onItemSelected(AdapterView<?> parent, View view,
  						int position, long id) { 
          			TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
          			t1.setVisibility(View.VISIBLE);
          			TextView t2=(TextView)parent.findViewById(R.id.item_TV_resultado); 
         			t2.setVisibility(View.GONE);
          			View l1=parent.findViewById(R.id.item_layout);
          			pregunta02[1].setSeleccion(false);
          			pregunta02[2].setSeleccion(false);
         		    if(position>0){
         		    	l1.setBackgroundColor(Color.CYAN);
              			pregunta02[position].setSeleccion(true);
              			t2.setVisibility(View.VISIBLE);
         		    }else{
         		    	l1.setBackgroundColor(Color.TRANSPARENT);
         		    }
         		    seleccion02=position;
         		   of_comprobar();
         		    if(!of_continuar(2)){
        		    	SP_goldberg_d_05.setSelection(0);
        				SP_goldberg_d_06.setSelection(0);
        				SP_goldberg_d_07.setSelection(0);
        				SP_goldberg_d_08.setSelection(0);
        				SP_goldberg_d_09.setSelection(0); 
        		    }
  				}
  				@Override
 				public void onNothingSelected(AdapterView<?> parent) {
         				TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
             			t1.setVisibility(View.GONE);
 				}	
 	        	});
          
         
     	//PREGUNTA 03
     	 pregunta03= new EncuestaAttrib[3];
     	 pregunta03[0] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_capitulo_03),
             		getResources().getString(R.string.goldberg_d_capitulo_03), false);
      	 pregunta03[1] =new EncuestaAttrib(1, getResources().getString(R.string.goldberg_d_respuesta_01),
           		getResources().getString(R.string.goldberg_d_capitulo_03), false);
      	 pregunta03[2] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_respuesta_02),
             		getResources().getString(R.string.goldberg_d_capitulo_03), false);
         
          AdaptadorPregunta adapter03=new AdaptadorPregunta(this,pregunta03);
          SP_goldberg_d_03.setAdapter(adapter03); 
          SP_goldberg_d_03.setOnItemSelectedListener(new OnItemSelectedListener() { 
  				@Override
  				public void onItemSelected(AdapterView<?> parent, View view,
  						int position, long id) { 
          			TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
          			t1.setVisibility(View.VISIBLE);
          			TextView t2=(TextView)parent.findViewById(R.id.item_TV_resultado); 
         			t2.setVisibility(View.GONE);
          			View l1=parent.findViewById(R.id.item_layout);
          			pregunta03[1].setSeleccion(false);
          			pregunta03[2].setSeleccion(false);
         		    if(position>0){
         		    	l1.setBackgroundColor(Color.CYAN);
              			pregunta03[position].setSeleccion(true);
              			t2.setVisibility(View.VISIBLE);
         		    }else{
         		    	l1.setBackgroundColor(Color.TRANSPARENT);
         		    }
         		    seleccion03=position;
         		    // Here the gate check comes before of_comprobar, so any resets of questions
         		    // 5-9 are requested before the count is refreshed.
         		    if(!of_continuar(3)){
        		    	SP_goldberg_d_05.setSelection(0);
        				SP_goldberg_d_06.setSelection(0);
        				SP_goldberg_d_07.setSelection(0);
        				SP_goldberg_d_08.setSelection(0);
        				SP_goldberg_d_09.setSelection(0); 
        		    }
         		   of_comprobar();
  				}
  				@Override
 				public void onNothingSelected(AdapterView<?> parent) {
         				TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
             			t1.setVisibility(View.GONE);
 				}	
 	        	});
          
          //PREGUNTA 04
          pregunta04= new EncuestaAttrib[3];
          pregunta04[0] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_capitulo_04),
              		getResources().getString(R.string.goldberg_d_capitulo_04), false);
       	 pregunta04[1] =new EncuestaAttrib(1, getResources().getString(R.string.goldberg_d_respuesta_01),
            		getResources().getString(R.string.goldberg_d_capitulo_04), false);
       	 pregunta04[2] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_respuesta_02),
              		getResources().getString(R.string.goldberg_d_capitulo_04), false);
          
           AdaptadorPregunta adapter04=new AdaptadorPregunta(this,pregunta04);
           SP_goldberg_d_04.setAdapter(adapter04); 
           SP_goldberg_d_04.setOnItemSelectedListener(new OnItemSelectedListener() { 
  				@Override
  				public void onItemSelected(AdapterView<?> parent, View view,
  						int position, long id) { 
          			TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
          			t1.setVisibility(View.VISIBLE);
          			TextView t2=(TextView)parent.findViewById(R.id.item_TV_resultado); 
         			t2.setVisibility(View.GONE);
          			View l1=parent.findViewById(R.id.item_layout);
          			pregunta04[1].setSeleccion(false);
          			pregunta04[2].setSeleccion(false);
         		    if(position>0){
         		    	l1.setBackgroundColor(Color.CYAN);
              			pregunta04[position].setSeleccion(true);
              			t2.setVisibility(View.VISIBLE);
         		    }else{
         		    	l1.setBackgroundColor(Color.TRANSPARENT);
         		    }
         		    seleccion04=position;
         		    of_comprobar();
         		    if(!of_continuar(4)){
        		    	SP_goldberg_d_05.setSelection(0);
        				SP_goldberg_d_06.setSelection(0);
        				SP_goldberg_d_07.setSelection(0);
        				SP_goldberg_d_08.setSelection(0);
        				SP_goldberg_d_09.setSelection(0); 
        		    }
  				}
  				@Override
 				public void onNothingSelected(AdapterView<?> parent) {
         				TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
             			t1.setVisibility(View.GONE);
 				}	
 	        	});  
           
          //PREGUNTA 05
          pregunta05= new EncuestaAttrib[3];
          pregunta05[0] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_capitulo_05),
              		getResources().getString(R.string.goldberg_d_capitulo_05), false);
       	 pregunta05[1] =new EncuestaAttrib(1, getResources().getString(R.string.goldberg_d_respuesta_01),
            		getResources().getString(R.string.goldberg_d_capitulo_05), false);
       	 pregunta05[2] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_respuesta_02),
              		getResources().getString(R.string.goldberg_d_capitulo_05), false);
          
           AdaptadorPregunta adapter05=new AdaptadorPregunta(this,pregunta05);
           SP_goldberg_d_05.setAdapter(adapter05); 
           SP_goldberg_d_05.setOnItemSelectedListener(new OnItemSelectedListener() { 
  				@Override
  				public void onItemSelected(AdapterView<?> parent, View view,
  						int position, long id) { 
          			TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
          			t1.setVisibility(View.VISIBLE);
          			TextView t2=(TextView)parent.findViewById(R.id.item_TV_resultado); 
         			t2.setVisibility(View.GONE);
          			View l1=parent.findViewById(R.id.item_layout);
          			pregunta05[1].setSeleccion(false);
          			pregunta05[2].setSeleccion(false);
         		    if(position>0){
         		    	l1.setBackgroundColor(Color.CYAN);
              			pregunta05[position].setSeleccion(true);
              			t2.setVisibility(View.VISIBLE);
         		    }else{
         		    	l1.setBackgroundColor(Color.TRANSPARENT);
         		    }
         		    seleccion05=position;
         	    	// The gate is checked only for a real answer. When it fails, of_continuar
         	    	// shows its warning and the spinner is set back to 0. That runs this listener
         	    	// again with position 0, which skips the check, so the warning appears once
         	    	// per refused answer.
         	    	if(seleccion05>0){
	         		    if(!of_continuar(5)){
	         		    	SP_goldberg_d_05.setSelection(0);
	         				}
         		    }
         		   of_comprobar();
         		    
  				}
  				@Override
 				public void onNothingSelected(AdapterView<?> parent) {
         				TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
             			t1.setVisibility(View.GONE);
 				}	
 	        	});  
           
       
         //PREGUNTA 06
         pregunta06= new EncuestaAttrib[3];
         pregunta06[0] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_capitulo_06),
             		getResources().getString(R.string.goldberg_d_capitulo_06), false);
      	 pregunta06[1] =new EncuestaAttrib(1, getResources().getString(R.string.goldberg_d_respuesta_01),
           		getResources().getString(R.string.goldberg_d_capitulo_06), false);
      	 pregunta06[2] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_respuesta_02),
             		getResources().getString(R.string.goldberg_d_capitulo_06), false);
         
          AdaptadorPregunta adapter06=new AdaptadorPregunta(this,pregunta06);
          SP_goldberg_d_06.setAdapter(adapter06); 
          SP_goldberg_d_06.setOnItemSelectedListener(new OnItemSelectedListener() { 
 				@Override
 				public void onItemSelected(AdapterView<?> parent, View view,
 						int position, long id) { 
         			TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
         			t1.setVisibility(View.VISIBLE);
         			TextView t2=(TextView)parent.findViewById(R.id.item_TV_resultado); 
        			t2.setVisibility(View.GONE);
         			View l1=parent.findViewById(R.id.item_layout);
         			pregunta06[1].setSeleccion(false);
         			pregunta06[2].setSeleccion(false);
        		    if(position>0){
        		    	l1.setBackgroundColor(Color.CYAN);
             			pregunta06[position].setSeleccion(true);
             			t2.setVisibility(View.VISIBLE);
        		    }else{
        		    	l1.setBackgroundColor(Color.TRANSPARENT);
        		    }
        		    seleccion06=position;
        		    // Same rule as question 5: with no question 1-4 at position 1, a chosen answer
        		    // is rejected and the spinner goes back to the header.
        		    if(seleccion06>0){
	        		    if(!of_continuar(6)){
	        		    	SP_goldberg_d_06.setSelection(0);
	        				}
	         		}
        		    of_comprobar();
 				}
 				@Override
				public void onNothingSelected(AdapterView<?> parent) {
        				TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
            			t1.setVisibility(View.GONE);
 				}	
	        	});    
 
          
          
        //PREGUNTA 07
          pregunta07= new EncuestaAttrib[3];
          pregunta07[0] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_capitulo_07),
              		getResources().getString(R.string.goldberg_d_capitulo_07), false);
       	 pregunta07[1] =new EncuestaAttrib(1, getResources().getString(R.string.goldberg_d_respuesta_01),
            		getResources().getString(R.string.goldberg_d_capitulo_07), false);
       	 pregunta07[2] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_respuesta_02),
              		getResources().getString(R.string.goldberg_d_capitulo_07), false);
          
           AdaptadorPregunta adapter07=new AdaptadorPregunta(this,pregunta07);
           SP_goldberg_d_07.setAdapter(adapter07); 
           SP_goldberg_d_07.setOnItemSelectedListener(new OnItemSelectedListener() { 
  				@Override
  				public void onItemSelected(AdapterView<?> parent, View view,
  						int position, long id) { 
          			TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
          			t1.setVisibility(View.VISIBLE);
          			TextView t2=(TextView)parent.findViewById(R.id.item_TV_resultado); 
         			t2.setVisibility(View.GONE);
          			View l1=parent.findViewById(R.id.item_layout);
          			pregunta07[1].setSeleccion(false);
          			pregunta07[2].setSeleccion(false);
         		    if(position>0){
         		    	l1.setBackgroundColor(Color.CYAN);
              			pregunta07[position].setSeleccion(true);
              			t2.setVisibility(View.VISIBLE);
         		    }else{
         		    	l1.setBackgroundColor(Color.TRANSPARENT);
         		    }
         		    seleccion07=position;
         		   // Same gate as questions 5 and 6, applied to question 7's own spinner only.
         		   if(seleccion07>0){
         		    if(!of_continuar(7)){
         		    	SP_goldberg_d_07.setSelection(0);
         				}
         		   }
         		  of_comprobar();
  				}
  				@Override
 				public void onNothingSelected(AdapterView<?> parent) {
         				TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
             			t1.setVisibility(View.GONE);
 				}	
 	        	});  
           
          
      //PREGUNTA 08
          pregunta08= new EncuestaAttrib[3];
          pregunta08[0] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_capitulo_08),
              		getResources().getString(R.string.goldberg_d_capitulo_08), false);
       	 pregunta08[1] =new EncuestaAttrib(1, getResources().getString(R.string.goldberg_d_respuesta_01),
            		getResources().getString(R.string.goldberg_d_capitulo_08), false);
       	 pregunta08[2] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_respuesta_02),
              		getResources().getString(R.string.goldberg_d_capitulo_08), false);
          
           AdaptadorPregunta adapter08=new AdaptadorPregunta(this,pregunta08);
           SP_goldberg_d_08.setAdapter(adapter08); 
           SP_goldberg_d_08.setOnItemSelectedListener(new OnItemSelectedListener() { 
  				@Override
  				public void onItemSelected(AdapterView<?> parent, View view,
  						int position, long id) { 
          			TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
          			t1.setVisibility(View.VISIBLE);
          			TextView t2=(TextView)parent.findViewById(R.id.item_TV_resultado); 
         			t2.setVisibility(View.GONE);
          			View l1=parent.findViewById(R.id.item_layout);
          			pregunta08[1].setSeleccion(false);
          			pregunta08[2].setSeleccion(false);
         		    if(position>0){
         		    	l1.setBackgroundColor(Color.CYAN);
              			pregunta08[position].setSeleccion(true);
              			t2.setVisibility(View.VISIBLE);
         		    }else{
         		    	l1.setBackgroundColor(Color.TRANSPARENT);
         		    }
         		    seleccion08=position;
         		    // Same gate again for question 8; setting position 0 re-enters this listener
         		    // and clears seleccion08.
         		    if(seleccion08>0){
	         		    if(!of_continuar(8)){
	         		    	SP_goldberg_d_08.setSelection(0);
	         				}
         		    }
         		   of_comprobar();
  				}
  				@Override
 				public void onNothingSelected(AdapterView<?> parent) {
         				TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
             			t1.setVisibility(View.GONE);
 				}	
 	        	});
           
           
       //PREGUNTA 09
        pregunta09= new EncuestaAttrib[3];
        pregunta09[0] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_capitulo_09),
            		getResources().getString(R.string.goldberg_d_capitulo_09), false);
     	 pregunta09[1] =new EncuestaAttrib(1, getResources().getString(R.string.goldberg_d_respuesta_01),
          		getResources().getString(R.string.goldberg_d_capitulo_09), false);
     	 pregunta09[2] =new EncuestaAttrib(0, getResources().getString(R.string.goldberg_d_respuesta_02),
            		getResources().getString(R.string.goldberg_d_capitulo_09), false);
        
         AdaptadorPregunta adapter09=new AdaptadorPregunta(this,pregunta09);
         SP_goldberg_d_09.setAdapter(adapter09); 
         SP_goldberg_d_09.setOnItemSelectedListener(new OnItemSelectedListener() { 
 				@Override
 				public void onItemSelected(AdapterView<?> parent, View view,
 						int position, long id) { 
         			TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
         			t1.setVisibility(View.VISIBLE);
         			TextView t2=(TextView)parent.findViewById(R.id.item_TV_resultado); 
        			t2.setVisibility(View.GONE);
         			View l1=parent.findViewById(R.id.item_layout);
         			pregunta09[1].setSeleccion(false);
         			pregunta09[2].setSeleccion(false);
        		    if(position>0){
        		    	l1.setBackgroundColor(Color.CYAN);
             			pregunta09[position].setSeleccion(true);
             			t2.setVisibility(View.VISIBLE);
        		    }else{
        		    	l1.setBackgroundColor(Color.TRANSPARENT);
        		    }
        		    seleccion09=position;
        		    // Same gate for the last question, before the loading flag is cleared.
        		    if(seleccion09>0){
	        		    if(!of_continuar(9)){
	        		    	SP_goldberg_d_09.setSelection(0);
	        				}
        		    }
        		    // Clears the loading flag set by of_cargar_respuestas after the check, so the
        		    // restore shows no result dialog and later changes by the user show it again.
        		    // This relies on question 9's listener firing after the others when saved
        		    // answers are restored.
        		   of_comprobar();
        		    ib_carga=false;
 				}
 				@Override
				public void onNothingSelected(AdapterView<?> parent) {
         				TextView t1=(TextView)parent.findViewById(R.id.item_TV_pregunta);	
             			t1.setVisibility(View.GONE);
 				}	
	        	});
         
    }
    
    // Starts from 9 and subtracts one for each question whose position is above 0. Example: seven
    // answered gives 2, so the text reads the remaining-label followed by two spaces and 2. At 0
    // it scores the survey and shows the result dialog unless ib_carga is set. Returns the
    // remaining count, which of_guardar uses to tell complete from incomplete.
    private int of_comprobar(){
        int restante=9;
         if(seleccion01>0){
        	 restante--;
         }
         if(seleccion02>0){
        	 restante--;
         }
         
         if(seleccion03>0){
        	 restante--;
         }
         
         if(seleccion04>0){
        	 restante--;
         }
         
         if(seleccion05>0){
        	 restante--;
         }
         
         if(seleccion06>0){
        	 restante--;
         }
         
         if(seleccion07>0){
        	 restante--;
         }
         
         if(seleccion08>0){
        	 restante--;
         }
        
         if(seleccion09>0){
        	 restante--;
         }
        
         // Only a fully answered survey is scored; partial answers never reach of_evaluar from
         // here.
         if(restante>0){
        	 TV_resultado.setText(getResources().getString(R.string.TV_restantes)+"  "+restante);
        	 
         }else{
        	 String resultado= of_evaluar();
        	 of_mostar_resultado(resultado);
         }
         
    	return restante;
    }
    
    // Sums getPuntuacion of the selected entry for each question. Given how the arrays are built,
    // the total is the number of questions at position 1, from 0 to 9. Example: positions 1, 2, 1,
    // 1, 2, 2, 1, 2, 2 give 4. It overwrites TV_resultado with the score and also returns it as a
    // string. A seleccionNN value outside 0 to 2 throws an ArrayIndexOutOfBoundsException.
    private String of_evaluar(){
    	int puntuacion=0;
    	puntuacion+=pregunta01[seleccion01].getPuntuacion();
    	puntuacion+=pregunta02[seleccion02].getPuntuacion();
    	puntuacion+=pregunta03[seleccion03].getPuntuacion();
    	puntuacion+=pregunta04[seleccion04].getPuntuacion();
    	puntuacion+=pregunta05[seleccion05].getPuntuacion();
    	puntuacion+=pregunta06[seleccion06].getPuntuacion();
    	puntuacion+=pregunta07[seleccion07].getPuntuacion();
    	puntuacion+=pregunta08[seleccion08].getPuntuacion();
    	puntuacion+=pregunta09[seleccion09].getPuntuacion();
    	
    	TV_resultado.setText(getResources().getString(R.string.aviso_valor)+"  "+puntuacion);
    	return puntuacion+"";
    }
    
    // Copies the nine saved positions into the fields, then moves each spinner to match. ib_carga
    // is set first so that of_comprobar, triggered by the listeners and by onCreate, shows no
    // dialog. When the listeners run, they write the same values back.
    private void of_cargar_respuestas(){
    	ib_carga=true;
    	seleccion01=repuestas[0];
    	seleccion02=repuestas[1];
    	seleccion03=repuestas[2];
    	seleccion04=repuestas[3];
    	seleccion05=repuestas[4];
    	seleccion06=repuestas[5];
    	seleccion07=repuestas[6];
    	seleccion08=repuestas[7];
    	seleccion09=repuestas[8];
    	
    	// The spinners are moved in question order, so if the gate fails for the restored answers,
    	// questions 5-9 are reset by listeners 1-4 or reject themselves as in live use.
    	SP_goldberg_d_01.setSelection(seleccion01);
		SP_goldberg_d_02.setSelection(seleccion02);
		SP_goldberg_d_03.setSelection(seleccion03);
		SP_goldberg_d_04.setSelection(seleccion04);
		SP_goldberg_d_05.setSelection(seleccion05);
		SP_goldberg_d_06.setSelection(seleccion06);
		SP_goldberg_d_07.setSelection(seleccion07);
		SP_goldberg_d_08.setSelection(seleccion08);
		SP_goldberg_d_09.setSelection(seleccion09);
		
		
    }
    
    
    // The result text is "?" when any question is unanswered; otherwise it is the score, and the
    // record is still saved either way. ib_carga is set only around of_comprobar, so checking
    // before saving never opens the result dialog. of_evaluar then rewrites TV_resultado. A blank
    // description saves nothing and shows a warning.
    private void of_guardar(){
    	ib_carga=true;
    	int check_ok= of_comprobar();
    	ib_carga=false;
    	String resultado="";
    	if(check_ok>0){
    		resultado="?";
    	}else{
    		resultado= of_evaluar();
    	}
    	// The description is the only required field; an empty string leads to the warning dialog
    	// at the end.
    	final String ls_descripcion= ET_descripcion.getText().toString();
    	if(ls_descripcion.length()>0){
    		// The answers are stored as the '#'-delimited string from of_convertir_respuesta, not
    		// as the int array passed in the extras.
    		final String ls_cad=of_convertir_respuesta();
    		final manageBD bd= new manageBD();
    		
    		// A new record is inserted at once with the fixed "A" argument. The activity closes
    		// only when the user confirms the saved message, since the dialog cannot be cancelled.
    		if(codigo_enc==0){
    			bd.insertBD(this, ls_descripcion, "A", ls_cad, resultado);
    			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                alt_bld.setMessage(getResources().getString(R.string.MSG_guardado)).setCancelable(false)
               	    .setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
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
    			// resultado is assigned more than once, so it is not effectively final and cannot
    			// be used in the anonymous listener; this final copy carries its value into the
    			// update call.
    			final String s=resultado;
    			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                alt_bld.setMessage(getResources().getString(R.string.aviso_edicion)).setCancelable(false)
               	    .setPositiveButton(getResources().getString(R.string.actualizar), new DialogInterface.OnClickListener() {
               	         public void onClick(DialogInterface dialog, int id) {
               	        	 // The update happens only when the user confirms; cancelling closes
               	        	 // the dialog, writes nothing and keeps the activity open.
               	        	 bd.updateBD(GoldbergD.this,codigo_enc, ls_descripcion, ls_cad, s);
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
    		
    	
    	}else{ 
    		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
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
    
    // Writes the nine positions between '#' marks, with one leading and one trailing. Example:
    // positions 1, 2, 0, 1, 1, 2, 0, 0, 1 give "#1#2#0#1#1#2#0#0#1#". Each value is one digit
    // while positions stay within 0 to 2.
    private String of_convertir_respuesta(){
    	String ls_cad="#";
    	ls_cad+=seleccion01+"#";
    	ls_cad+=seleccion02+"#";
    	ls_cad+=seleccion03+"#";
    	ls_cad+=seleccion04+"#";
    	ls_cad+=seleccion05+"#";
    	ls_cad+=seleccion06+"#";
    	ls_cad+=seleccion07+"#";
    	ls_cad+=seleccion08+"#";
    	ls_cad+=seleccion09+"#";
    	return ls_cad;
    }
    
    // Shows the questionnaire's help text in a dialog that can only be closed with its accept
    // button.
    private void of_ayuda(){
    	AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setMessage(getResources().getString(R.string.goldberg_d_texto_ayuda)).setCancelable(false)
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
    
    // Hands a fixed web address to whatever app handles ACTION_VIEW. No check is made that such an
    // app exists before startActivity is called.
    private void of_intent_banner(){
    	String url = "https://play.google.com/store/apps/details?id=com.example.surveyapp";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
    
    // Counts how many of questions 1-4 sit at position 1 and returns true if there is at least
    // one. The warning dialog is shown only when the caller is question 5 or higher; questions 1-4
    // get false silently. Example: positions 2, 0, 2, 2 give a count of 0, so the call returns
    // false, and with 7 as the argument it also shows the warning.
    private boolean of_continuar(int pregunta){
    	int sumatorio=0;
    	if(seleccion01==1){
    		sumatorio++;
    	}
    	if(seleccion02==1){
    		sumatorio++;
    	}
    	if(seleccion03==1){
    		sumatorio++;
    	}
    	if(seleccion04==1){
    		sumatorio++;
    	}
    	if(sumatorio<1){
    		if(pregunta>=5){
    			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                alt_bld.setMessage(getResources().getString(R.string.goldberg_d_error_respuesta)).setCancelable(false)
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
    		return false;
    	}else{
    		return true;
    	}
    	
    }
    
    // Only the flag decides whether the dialog appears; the score text was already set by
    // of_evaluar before this call.
    private void of_mostar_resultado(String resultado){
		if(!ib_carga){
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	        alt_bld.setMessage(getResources().getString(R.string.aviso_valor)+" "+resultado).setCancelable(false)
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
    
    // Opens HelpActivity with the "ruta" extra set to "Goldberg_d", which the help screen receives
    // to select its content.
    private void of_documentacion(){
    	Intent intent;
    	intent = new Intent(this, HelpActivity.class);
    	intent.putExtra("ruta", "Goldberg_d");	
		startActivity(intent);
    }
        
	// Spinner adapter over one question's EncuestaAttrib array. It reads the entries' selection
	// flags when drawing, so it reflects changes the listeners make to the same array.
	// BaseAdapter's default dropdown view calls getView, so closed and open spinner rows are drawn
	// by the same code.
	public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter {
        private Activity activity;
        private EncuestaAttrib[] list_bsl;       
        
        public AdaptadorPregunta(Activity activity, EncuestaAttrib[] list_bsl) {
        super();
        this.activity = activity;
        this.list_bsl=list_bsl;
        
        }

        /**
         * Always 3 for the arrays built in of_inicializar_preguntas.
         */
        public int getCount() {
        return list_bsl.length;
        }        
        /**
         * Returns the entry's toString text rather than the EncuestaAttrib itself.
         */
        public Object getItem(int position) {
        return  list_bsl[position].toString();
        }
        /**
         * The id is the entry's score, not its position, so positions 0 and 2 both report id 0
         * with the arrays built here.
         */
        public long getItemId(int position) {
        return list_bsl[position].getPuntuacion();
        }
        /**
         * Reuses convertView when given and inflates the item layout otherwise. It then fills all
         * three text views from the entry at this position. The question text and the numeric
         * score are hidden here; the listeners make the question text visible again on the
         * selected row.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
        View spinView;
    
        if (convertView == null) {
            spinView = activity.getLayoutInflater().inflate(R.layout.item, null);
        } else {
            spinView = convertView;
        }

        TextView t1=(TextView)spinView.findViewById(R.id.item_TV_pregunta);
        TextView t2=(TextView)spinView.findViewById(R.id.item_TV_resultado);
        TextView t3=(TextView)spinView.findViewById(R.id.item_TV_resultado_int);
        View l1=spinView.findViewById(R.id.item_layout);
        t1.setVisibility(View.GONE);
        t1.setText(list_bsl[position].getPregunta());
        t2.setText(list_bsl[position].toString());
        t3.setText(list_bsl[position].getPuntuacion()+"");
        t3.setVisibility(View.GONE);
        
        // The header row at position 0 is drawn white on black and the answer rows grey on
        // transparent, which sets the header apart in the open list.
        if(position==0){
        	l1.setBackgroundColor(Color.BLACK);
        	t2.setTextColor(Color.WHITE);
        }else{
        	l1.setBackgroundColor(Color.TRANSPARENT);
        	t2.setTextColor(Color.GRAY);
        }
        // Highlights the answer text of the entry the listener marked as selected; the header is
        // never marked, so it never gets this cyan background.
        if(list_bsl[position].getSeleccion()){
        	t2.setBackgroundColor(Color.CYAN);
        }else{
        	t2.setBackgroundColor(Color.TRANSPARENT);
        }
        
        return spinView;
        }

    }
    
    
    
}
