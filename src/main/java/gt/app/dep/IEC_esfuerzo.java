/*
 * Presents a thirteen-question checklist as a column of spinners, each offering a header row and
 * two answer rows, and keeps a count of unanswered questions in a result text view. Each spinner's
 * selection listener stores its position in a seleccionNN field and reruns of_comprobar. Once
 * every question has an answer, of_comprobar sums the chosen options' scores through of_evaluar
 * and shows them in a dialog. When the launching intent carries extras, onCreate restores a stored
 * record's code, answers and description before the first check, and the ib_carga flag keeps that
 * restore, and the check inside of_guardar, from popping the dialog. Saving requires a description
 * and either inserts a new record or, after confirmation, updates the record identified by
 * codigo_enc, storing the answers as a '#'-delimited string, while a timer rotates a banner image
 * every ten seconds until the activity is destroyed.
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
 * Activity holding the whole checklist: thirteen parallel sets of spinner, option array and
 * selection field, plus the save, help, documentation and banner handlers that read them.
 */
@SuppressLint("SimpleDateFormat")
public class IEC_esfuerzo extends Activity {

	/**
	 * One spinner per question, each paired with the pregunta array and seleccion field of the
	 * same number.
	 */
	Spinner SP_iec_01,SP_iec_02,SP_iec_03,SP_iec_04,SP_iec_05,SP_iec_06,SP_iec_07,SP_iec_08,SP_iec_09,SP_iec_10,SP_iec_11,SP_iec_12,SP_iec_13;
	TextView TV_resultado;
	Button BT_guardar;
	ImageView IV_ayuda,IV_documentacion,IV_banner;
	EditText ET_descripcion;
	/**
	 * Three entries per question: index 0 is the header row and indexes 1 and 2 are the two
	 * answers, so a spinner position indexes straight into its array.
	 */
	private EncuestaAttrib[] pregunta01,pregunta02,pregunta03,pregunta04,pregunta05,pregunta06,pregunta07,pregunta08,pregunta09,pregunta10,pregunta11,pregunta12,pregunta13; 
	/**
	 * Answers restored from the intent extras; index 0 belongs to question 1 and index 12 to
	 * question 13, each value being a spinner position.
	 */
	private int[] repuestas;
	/**
	 * Record code of the answer set being edited; it stays 0 for a new one, which makes of_guardar
	 * insert instead of update.
	 */
	private int codigo_enc;
	/**
	 * Number of the banner image currently due, cycling through 1 to 4; it is read and written
	 * only on the UI thread inside the timer's posted runnable.
	 */
	int banner=1;
	/**
	 * Banner rotation timer; it runs on its own background thread and is cancelled in onDestroy.
	 */
	Timer t;
	
	/**
	 * Binds the views, builds the question spinners, restores a stored record if extras are
	 * present, runs the first check, wires the click handlers and starts the banner timer, in that
	 * order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iec_esfuerzo);
		 
		SP_iec_01 = (Spinner) findViewById(R.id.iec_SP_pregunta01);
		SP_iec_02 = (Spinner) findViewById(R.id.iec_SP_pregunta02);
		SP_iec_03 = (Spinner) findViewById(R.id.iec_SP_pregunta03);
		SP_iec_04 = (Spinner) findViewById(R.id.iec_SP_pregunta04);
		SP_iec_05 = (Spinner) findViewById(R.id.iec_SP_pregunta05);
		SP_iec_06 = (Spinner) findViewById(R.id.iec_SP_pregunta06);
		SP_iec_07 = (Spinner) findViewById(R.id.iec_SP_pregunta07);
		SP_iec_08 = (Spinner) findViewById(R.id.iec_SP_pregunta08);
		SP_iec_09 = (Spinner) findViewById(R.id.iec_SP_pregunta09);
		SP_iec_10 = (Spinner) findViewById(R.id.iec_SP_pregunta10);
		SP_iec_11 = (Spinner) findViewById(R.id.iec_SP_pregunta11);
		SP_iec_12 = (Spinner) findViewById(R.id.iec_SP_pregunta12);
		SP_iec_13 = (Spinner) findViewById(R.id.iec_SP_pregunta13);
		TV_resultado = (TextView) findViewById(R.id.iec_TV_resultado);
		BT_guardar = (Button) findViewById(R.id.iec_BT_guardar);
		ET_descripcion = (EditText) findViewById(R.id.iec_ET_descripcion);
		IV_ayuda = (ImageView) findViewById(R.id.iec_IV_ayuda);
		IV_documentacion = (ImageView) findViewById(R.id.iec_IV_documetacion);
		// Spinners must have adapters before of_cargar_respuestas calls setSelection on them, so
		// this runs ahead of the restore.
		of_inicializar_preguntas();
		
		// Extras are present when an existing record is opened; without them the screen starts
		// blank with codigo_enc left at 0.
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// Bundle.getInt returns 0 when the key is absent, which also selects the insert path
			// on save.
			codigo_enc = extras.getInt("codigo");
			repuestas = extras.getIntArray("respuestas");
			String descripcion = extras.getString("descripcion");
			ET_descripcion.setText(descripcion);
			// Copies the restored answers into the selection fields and spinners; it reads
			// repuestas, so it must run after the array is taken from the extras.
			of_cargar_respuestas();
			}
		
		// For a new record this shows 13 remaining; for a restored complete record it reaches the
		// scoring step with ib_carga still true, so the score is written to the text view without
		// a dialog.
		of_comprobar();

		// Save routes through of_guardar, which checks completeness and the description before
		// touching the database.
		BT_guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	of_guardar();
            }
        });
		
		// Help icon shows a fixed help text in a dialog.
		IV_ayuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	of_ayuda();
            }
        });
		
		// Documentation icon opens the help screen for this checklist.
		IV_documentacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	of_documentacion();
            }
        });
//------------------------------//		
		IV_banner = (ImageView) findViewById(R.id.iec_IV_banner);
		// Tapping the banner opens its web link in another app.
		IV_banner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				of_intent_banner();
			}
		});
		// A new Timer per activity instance; onDestroy cancels it so no further ticks post work to
		// a finished activity.
		t=new Timer();
		// First tick fires at once (delay 0) and then every 1000*10 = 10000 ms at a fixed rate, so
		// one full pass through the four banners takes 40 seconds.
		t.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the timer thread, and views may only be changed on the UI
				// thread, so the image swap is posted there.
				runOnUiThread(new Runnable() 
			     {
			         @Override
			         public void run() 
			         {
			        	 // Each tick shows the next image and advances the counter: 1 shows
			        	 // banner2, 2 shows banner3, 3 shows banner4, 4 shows banner1 and resets
			        	 // to 1; the first tick therefore replaces the layout's image with
			        	 // banner2, and any other counter value leaves the image unchanged.
			        	 if (banner==1)
			        	 {
			        		 IV_banner.setImageResource(R.drawable.banner2);
			        		 IV_banner.refreshDrawableState();
			        		 banner++;
			        	 }
			        	 else
			        	 {	
			        		 if (banner==2)
			        		 {
			        			 IV_banner.setImageResource(R.drawable.banner3);
			        			 banner++;
			        		 }
			        		 else
				        	 {
			        			 if (banner==3)
			        			 {
			        				 IV_banner.setImageResource(R.drawable.banner4);
			        				 banner++;
					        	 }
			        			 else
			        			 {
			        				 if (banner==4)
				        			 {
			        					 IV_banner.setImageResource(R.drawable.banner1);
			        					 banner=1;
						        	 }
			        			 }
				        	 }
			        	 }
			        	 
			       }
			     });

			}
		}, 0, (1000*10));
		
////-----------------------------//
	}

	/**
	 * Stops the banner timer before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		// Cancelling discards scheduled ticks; a tick already running may still post one last
		// runnable to the UI thread.
		t.cancel();
		super.onDestroy();
	}
			
	/**
	 * Builds the three-row option array for each question, binds it to that question's spinner and
	 * installs a listener that keeps the row visuals, the option flags and the selection field in
	 * step with the spinner.
	 */
	private void of_inicializar_preguntas(){
// Pregunta01			

			pregunta01 = new EncuestaAttrib[3];
			// Row 0 shows the chapter text as both texts and acts as the unanswered header; rows 1
			// and 2 use the two shared answer strings, built with first argument 1 and 0
			// respectively, and the same chapter text for every row of this question.
			pregunta01[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_01),getResources().getString(R.string.iec_capitulo_01),false);
			pregunta01[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_01),false);   
			pregunta01[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_01),false);
			
			// The adapter keeps this very array, so setSeleccion calls made by the listener show
			// up the next time the adapter builds a row.
			AdaptadorPregunta adapter01=new AdaptadorPregunta(this, pregunta01);
			SP_iec_01.setAdapter(adapter01);	    
			// Fires when the user picks a row and also after programmatic setSelection during a
			// restore; the shown row view is updated in place.
			SP_iec_01.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					// Looked up from the spinner itself, which finds the row view currently shown,
					// so these changes affect only the closed spinner's display.
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					// The result text starts hidden and is shown again below only when an answer
					// row is chosen.
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					// Both answer flags are cleared first so at most one of rows 1 and 2 is
					// marked; row 0 is never flagged.
					pregunta01[1].setSeleccion(false);		    		 
					pregunta01[2].setSeleccion(false);
					// Picking row 2, for example, marks pregunta01[2], tints the shown row cyan
					// and shows its text; picking row 0 goes back to a transparent background with
					// no answer flagged.
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta01[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					// The field must be set before of_comprobar, which counts answers and scores
					// from these fields rather than from the spinners.
					seleccion01=position;
					of_comprobar();
					} //Pregunta01	  
				   // Hides the question text of the shown row when the spinner reports no
				   // selection.
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta02			

			pregunta02 = new EncuestaAttrib[3];
			// Questions 2 to 13 repeat question 1's setup with their own array, spinner, adapter
			// and selection field; a change to one block has to be copied to all thirteen to keep
			// them consistent.
			pregunta02[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_02),getResources().getString(R.string.iec_capitulo_02),false);
			pregunta02[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_02),false);   
			pregunta02[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_02),false);
			
			AdaptadorPregunta adapter02=new AdaptadorPregunta(this, pregunta02);
			SP_iec_02.setAdapter(adapter02);	    
			SP_iec_02.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta02[1].setSeleccion(false);		    		 
					pregunta02[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta02[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion02=position;
					of_comprobar();
					} //Pregunta02	  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta03			

			pregunta03 = new EncuestaAttrib[3];
			pregunta03[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_03),getResources().getString(R.string.iec_capitulo_03),false);
			pregunta03[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_03),false);   
			pregunta03[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_03),false);
			
			AdaptadorPregunta adapter03=new AdaptadorPregunta(this, pregunta03);
			SP_iec_03.setAdapter(adapter03);	    
			SP_iec_03.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta03[1].setSeleccion(false);		    		 
					pregunta03[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta03[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion03=position;
					of_comprobar();
					} //Pregunta03	  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta04			

			pregunta04 = new EncuestaAttrib[3];
			pregunta04[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_04),getResources().getString(R.string.iec_capitulo_04),false);
			pregunta04[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_04),false);   
			pregunta04[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_04),false);
			
			AdaptadorPregunta adapter04=new AdaptadorPregunta(this, pregunta04);
			SP_iec_04.setAdapter(adapter04);	    
			SP_iec_04.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta04[1].setSeleccion(false);		    		 
					pregunta04[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta04[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion04=position;
					of_comprobar();
					} //Pregunta04	  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta05			

			pregunta05 = new EncuestaAttrib[3];
			pregunta05[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_05),getResources().getString(R.string.iec_capitulo_05),false);
			pregunta05[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_05),false);   
			pregunta05[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_05),false);
			
			AdaptadorPregunta adapter05=new AdaptadorPregunta(this, pregunta05);
			SP_iec_05.setAdapter(adapter05);	    
			SP_iec_05.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta05[1].setSeleccion(false);		    		 
					pregunta05[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta05[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion05=position;
					of_comprobar();
					} //Pregunta05  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta06			

			pregunta06 = new EncuestaAttrib[3];
			pregunta06[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_06),getResources().getString(R.string.iec_capitulo_06),false);
			pregunta06[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_06),false);   
			pregunta06[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_06),false);
			
			AdaptadorPregunta adapter06=new AdaptadorPregunta(this, pregunta06);
			SP_iec_06.setAdapter(adapter06);	    
			SP_iec_06.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta06[1].setSeleccion(false);		    		 
					pregunta06[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta06[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion06=position;
					of_comprobar();
					} //Pregunta06	  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta07			

			pregunta07 = new EncuestaAttrib[3];
			pregunta07[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_07),getResources().getString(R.string.iec_capitulo_07),false);
			pregunta07[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_07),false);   
			pregunta07[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_07),false);
			
			AdaptadorPregunta adapter07=new AdaptadorPregunta(this, pregunta07);
			SP_iec_07.setAdapter(adapter07);	    
			SP_iec_07.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta07[1].setSeleccion(false);		    		 
					pregunta07[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta07[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion07=position;
					of_comprobar();
					} //Pregunta07  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta08			

			pregunta08 = new EncuestaAttrib[3];
			pregunta08[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_08),getResources().getString(R.string.iec_capitulo_08),false);
			pregunta08[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_08),false);   
			pregunta08[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_08),false);
			
			AdaptadorPregunta adapter08=new AdaptadorPregunta(this, pregunta08);
			SP_iec_08.setAdapter(adapter08);	    
			SP_iec_08.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta08[1].setSeleccion(false);		    		 
					pregunta08[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta08[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion08=position;
					of_comprobar();
					} //Pregunta08  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta09			

			pregunta09 = new EncuestaAttrib[3];
			pregunta09[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_09),getResources().getString(R.string.iec_capitulo_09),false);
			pregunta09[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_09),false);   
			pregunta09[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_09),false);
			
			AdaptadorPregunta adapter09=new AdaptadorPregunta(this, pregunta09);
			SP_iec_09.setAdapter(adapter09);	    
			SP_iec_09.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta09[1].setSeleccion(false);		    		 
					pregunta09[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta09[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion09=position;
					of_comprobar();
					} //Pregunta09  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta10			

			pregunta10 = new EncuestaAttrib[3];
			pregunta10[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_10),getResources().getString(R.string.iec_capitulo_10),false);
			pregunta10[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_10),false);   
			pregunta10[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_10),false);
			
			AdaptadorPregunta adapter10=new AdaptadorPregunta(this, pregunta10);
			SP_iec_10.setAdapter(adapter10);	    
			SP_iec_10.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta10[1].setSeleccion(false);		    		 
					pregunta10[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta10[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion10=position;
					of_comprobar();
					} //Pregunta10	  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta11			

			pregunta11 = new EncuestaAttrib[3];
			pregunta11[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_11),getResources().getString(R.string.iec_capitulo_11),false);
			pregunta11[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_11),false);   
			pregunta11[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_11),false);
			
			AdaptadorPregunta adapter11=new AdaptadorPregunta(this, pregunta11);
			SP_iec_11.setAdapter(adapter11);	    
			SP_iec_11.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta11[1].setSeleccion(false);		    		 
					pregunta11[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta11[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion11=position;
					of_comprobar();
					} //Pregunta11 
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta12				

			pregunta12 = new EncuestaAttrib[3];
			pregunta12[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_12),getResources().getString(R.string.iec_capitulo_12),false);
			pregunta12[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_12),false);   
			pregunta12[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_12),false);
			
			AdaptadorPregunta adapter12=new AdaptadorPregunta(this, pregunta12);
			SP_iec_12.setAdapter(adapter12);	    
			SP_iec_12.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta12[1].setSeleccion(false);		    		 
					pregunta12[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta12[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion12=position;
					of_comprobar();
					} //Pregunta12  
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
//Pregunta13			

			pregunta13 = new EncuestaAttrib[3];
			pregunta13[0] = new EncuestaAttrib(0, getResources().getString(R.string.iec_capitulo_13),getResources().getString(R.string.iec_capitulo_13),false);
			pregunta13[1] = new EncuestaAttrib(1, getResources().getString(R.string.iec_respuesta_01),getResources().getString(R.string.iec_capitulo_13),false);   
			pregunta13[2] = new EncuestaAttrib(0, getResources().getString(R.string.iec_respuesta_02),getResources().getString(R.string.iec_capitulo_13),false);
			
			AdaptadorPregunta adapter13=new AdaptadorPregunta(this, pregunta13);
			SP_iec_13.setAdapter(adapter13);	    
			SP_iec_13.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) { 
					TextView t1 = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					t1.setVisibility(View.VISIBLE);		    
					TextView t2 = (TextView) parent.findViewById(R.id.item_TV_resultado);		    		 
					t2.setVisibility(View.GONE);		    
					View l1 = parent.findViewById(R.id.item_layout);		    		 
					pregunta13[1].setSeleccion(false);		    		 
					pregunta13[2].setSeleccion(false);
					if (position>0){l1.setBackgroundColor(Color.CYAN);pregunta13[position].setSeleccion(true);t2.setVisibility(View.VISIBLE);}
					else{l1.setBackgroundColor(Color.TRANSPARENT);}
					seleccion13=position;
					// Cleared after the check, so restored answers keep the result dialog silent
					// until the restore has selected question 13. If this line moves to another
					// spinner, the restore in of_cargar_respuestas can pop the dialog.
					of_comprobar();
					ib_carga=false;
					} //Pregunta13
				   public void onNothingSelected(AdapterView<?> parent) {
					   TextView t = (TextView) parent.findViewById(R.id.item_TV_pregunta);		    		 
					   t.setVisibility(View.GONE);
				   }
				});
	}
		
// variables
		boolean ib_carga=false;
			
// respuestas				
			private int seleccion01=0;
			/**
			 * Each seleccionNN, starting with seleccion01 above, holds the chosen spinner position
			 * of its question: 0 for unanswered, 1 or 2 for an answer, and each is read by the
			 * counting, scoring and serialising methods.
			 */
			private int seleccion02=0;
			private int seleccion03=0;
			private int seleccion04=0;
			private int seleccion05=0;
			private int seleccion06=0;
			private int seleccion07=0;
			private int seleccion08=0;
			private int seleccion09=0;
			private int seleccion10=0;
			private int seleccion11=0;
			private int seleccion12=0;
			private int seleccion13=0;
			
//-------------------------- funciones --------------------------------------------------------------------------

	private int of_comprobar() { 
		// Counts down from 13, one for each question whose position is above 0; for example 10
		// answered questions leave 3.
		int restantes=13;
		if (seleccion01>0){restantes--;}
		if (seleccion02>0){restantes--;}
		if (seleccion03>0){restantes--;}
		if (seleccion04>0){restantes--;}
		if (seleccion05>0){restantes--;}
		if (seleccion06>0){restantes--;}
		if (seleccion07>0){restantes--;}
		if (seleccion08>0){restantes--;}
		if (seleccion09>0){restantes--;}
		if (seleccion10>0){restantes--;}
		if (seleccion11>0){restantes--;}
		if (seleccion12>0){restantes--;}
		if (seleccion13>0){restantes--;}
		// While any question is open the text view shows the remaining count after the resource
		// label and two spaces.
		if (restantes>0){TV_resultado.setText(getResources().getString(R.string.TV_restantes)+"  "+ restantes);}
		else 
			{ String resultado=of_evaluar(); 
			  of_mostar_resultado(resultado);
			}
		// Returns the remaining count so of_guardar can tell a complete checklist (0) from an
		// incomplete one.
		return restantes;
	}
	
	/**
	 * Adds up getPuntuacion of the chosen entry of each question, writes the total to the result
	 * view and returns it as text.
	 */
	private String of_evaluar(){
		String resultado;
		int puntuacion=0;	
		
		// Each seleccion value indexes a three-entry array, so a restored answer outside 0..2
		// makes this lookup throw.
		puntuacion += pregunta01[seleccion01].getPuntuacion();
		puntuacion += pregunta02[seleccion02].getPuntuacion();
		puntuacion += pregunta03[seleccion03].getPuntuacion();
		puntuacion += pregunta04[seleccion04].getPuntuacion();
		puntuacion += pregunta05[seleccion05].getPuntuacion();
		puntuacion += pregunta06[seleccion06].getPuntuacion();
		puntuacion += pregunta07[seleccion07].getPuntuacion();
		puntuacion += pregunta08[seleccion08].getPuntuacion();
		puntuacion += pregunta09[seleccion09].getPuntuacion();
		puntuacion += pregunta10[seleccion10].getPuntuacion();
		puntuacion += pregunta11[seleccion11].getPuntuacion();
		puntuacion += pregunta12[seleccion12].getPuntuacion();
		puntuacion += pregunta13[seleccion13].getPuntuacion();

		// Overwrites the remaining-count text written by of_comprobar with the score label and
		// total.
		TV_resultado.setText(getResources().getString(R.string.aviso_valor)+"  "+ puntuacion);
		// Returned as a decimal string because both the result dialog and the database calls take
		// text.
		resultado= ""+puntuacion;
		return resultado;
	}
	
	/**
	 * Copies a stored answer set into the selection fields and then moves each spinner to match,
	 * so the display and the counters agree before the first check.
	 */
	private void of_cargar_respuestas(){
		// Sets the loading flag so that restoring answers does not pop up the result dialog. Each
		// setSelection below later fires that spinner's onItemSelected, which calls of_comprobar,
		// and of_mostar_resultado shows nothing while ib_carga is true. The listener of spinner 13
		// clears the flag after its own check, so the dialog stays suppressed for the whole restore.
		ib_carga=true;
		// repuestas must hold at least 13 entries, or the later indexes throw; fields are filled
		// before any spinner moves so every check triggered by the restore already sees the full
		// set.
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
		seleccion11=repuestas[10];
		seleccion12=repuestas[11];
		seleccion13=repuestas[12];
		
		// setSelection updates the spinner shown value; the resulting listener calls store the
		// same positions again and redraw the row tint and texts.
		SP_iec_01.setSelection(seleccion01);
		SP_iec_02.setSelection(seleccion02);
		SP_iec_03.setSelection(seleccion03);
		SP_iec_04.setSelection(seleccion04);
		SP_iec_05.setSelection(seleccion05);
		SP_iec_06.setSelection(seleccion06);
		SP_iec_07.setSelection(seleccion07);
		SP_iec_08.setSelection(seleccion08);
		SP_iec_09.setSelection(seleccion09);
		SP_iec_10.setSelection(seleccion10);
		SP_iec_11.setSelection(seleccion11);
		SP_iec_12.setSelection(seleccion12);
		SP_iec_13.setSelection(seleccion13);
	}
	
	/**
	 * Saves the current answers with the description: counts open questions, scores a complete
	 * set, then inserts a new record or, after confirmation, updates the existing one.
	 */
	private void of_guardar() {
		// Raised around the check so that pressing save on a complete checklist does not pop the
		// result dialog, and lowered straight after.
		ib_carga=true;
		int check_ok = of_comprobar();
		ib_carga=false;
		String resultado;
		// An incomplete checklist is still saved, with "?" as its result instead of a number.
		if (check_ok>0 ){resultado = "?";}
		else{resultado=of_evaluar();}
		// Declared final so the update button's listener can read it later.
		final String ls_descripcion=ET_descripcion.getText().toString();
		
		// Any non-empty text passes, including text made only of spaces; an empty description
		// stops the save with a notice.
		if (ls_descripcion.length()>0)
		{
			// Serialised form of the thirteen positions stored alongside the description and
			// result.
			String ls_cad = of_convertir_respuesta();
			
			// Final so the update listener, which runs after this method returns, can still use
			// the same instance.
			final manageBD bd= new manageBD();
			// Code 0 means the screen was opened for a new record, so it is inserted at once
			// without asking.
			if (codigo_enc==0)
			{
				// Stores the description, the fixed type tag "E", the answer string and the result
				// text.
				bd.insertBD(this, ls_descripcion, "E",ls_cad, resultado);
				// Not cancelable, so the user must press the button, which closes the screen after
				// the insert.
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				alt_bld.setMessage(getResources().getString(R.string.MSG_guardado)).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// Finishing returns to the calling screen once the saved notice is
						// acknowledged.
						finish();
					}
				});
				AlertDialog alert = alt_bld.create();
				alert.setTitle(getResources().getString(R.string.aviso));
				alert.setIcon(R.drawable.small_atencion);
				alert.show();
			
			}else
				{
					// Copies into final locals because the anonymous listener below can capture
					// only final variables.
					final String s = resultado;
					final String ls_cad2= ls_cad;
					AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
					alt_bld.setMessage(getResources().getString(R.string.aviso_edicion)).setCancelable(false)
						.setPositiveButton(getResources().getString(R.string.actualizar), new DialogInterface.OnClickListener() {
							 @Override
							 public void onClick(DialogInterface dialog, int id) {
								 // IEC_esfuerzo.this is needed because inside the listener plain
								 // this is the listener; the update overwrites the record with
								 // code codigo_enc and then closes the screen.
								 bd.updateBD(IEC_esfuerzo.this, codigo_enc, ls_descripcion, ls_cad2, s);
								 finish();
							 }
						 })
						.setNegativeButton(getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
							 @Override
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
			// Empty description: nothing is written, and the notice asks for one while keeping the
			// screen open.
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage(getResources().getString(R.string.MSG_descripcion)).setCancelable(false)
			.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
				 @Override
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
	 * Writes the thirteen selection positions in question order, each followed by '#', after a
	 * leading '#'.
	 */
	private String of_convertir_respuesta() {
		// For example all answers at position 1 give "#1#1#1#1#1#1#1#1#1#1#1#1#1#", 27 characters,
		// since every position is a single digit from 0 to 2.
		String ls_cad="#";

		ls_cad += seleccion01+"#";
		ls_cad += seleccion02+"#";
		ls_cad += seleccion03+"#";
		ls_cad += seleccion04+"#";
		ls_cad += seleccion05+"#";
		ls_cad += seleccion06+"#";
		ls_cad += seleccion07+"#";
		ls_cad += seleccion08+"#";
		ls_cad += seleccion09+"#";
		ls_cad += seleccion10+"#";
		ls_cad += seleccion11+"#";
		ls_cad += seleccion12+"#";
		ls_cad += seleccion13+"#";
		return ls_cad;
	}
	
//Adaptador dinámico ---------------------
 	
	public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter {
	/**
	 * The activity supplies the layout inflater for new rows.
	 */
	private Activity activity;
	/**
	 * The same option array the question's listener flags, so each redraw reflects the current
	 * selection flag.
	 */
	private EncuestaAttrib[] list_bsl;

	public AdaptadorPregunta(Activity activity, EncuestaAttrib[] list_bsl) {
		super();
		this.activity = activity;
		this.list_bsl = list_bsl;
	}

	/**
	 * Three rows for every question built here: the header and the two answers.
	 */
	public int getCount() {
		return list_bsl.length;
	}

	/**
	 * The row's display text comes from the entry's toString.
	 */
	public Object getItem(int position) {
		return list_bsl[position].toString();
	}

	/**
	 * The item id is the entry's score rather than its position.
	 */
	public long getItemId(int position) {
		return list_bsl[position].getPuntuacion();
	}

	/**
	 * Builds both the closed spinner view and its dropdown rows, since BaseAdapter's
	 * getDropDownView delegates to getView; a recycled view is reused so only the texts and
	 * colours are reset.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View spinView;
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			// Inflated without a parent, so the row's own layout parameters are not applied from a
			// container.
			spinView = inflater.inflate(R.layout.item, null);
		}else{
			spinView = convertView;
		}
		TextView t1;TextView t2; TextView t3; View l1;
		t1 = (TextView) spinView.findViewById(R.id.item_TV_pregunta);
		t2 = (TextView) spinView.findViewById(R.id.item_TV_resultado); 			
		t3 = (TextView) spinView.findViewById(R.id.item_TV_resultado_int); 
		l1 = spinView.findViewById(R.id.item_layout); 
		
		// The question text starts hidden on every row; the selection listener shows it only on
		// the view the closed spinner displays.
		t1.setVisibility(View.GONE);
		t1.setText(list_bsl[position].getPregunta());
		t2.setText(list_bsl[position].toString());
		// The numeric score is put in the hidden third text view; it is never shown by this
		// adapter.
		t3.setText(""+list_bsl[position].getPuntuacion());	
		t3.setVisibility(View.GONE);
		
		// Row 0, the header, gets a black background with white text; answer rows get a
		// transparent background with grey text.
		if (position==0){l1.setBackgroundColor(Color.BLACK);t2.setTextColor(Color.WHITE);}
		else{l1.setBackgroundColor(Color.TRANSPARENT);t2.setTextColor(Color.GRAY);}
		
		// A flagged answer row gets a cyan text background; because views are recycled the else
		// branch must reset it, or a reused row would keep the old tint.
		if (list_bsl[position].getSeleccion()){
			t2.setBackgroundColor(Color.CYAN);
		} else {
			t2.setBackgroundColor(Color.TRANSPARENT);
		}
		return spinView;
		}
	}
//Fin Adaptador Dinámico-----------------	
	
	private void of_ayuda() {
		// Not cancelable, so the help text stays until its button is pressed.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage(getResources().getString(R.string.iec_texto_ayuda)).setCancelable(false)
		.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			 @Override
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
	 * Opens the banner's fixed web address.
	 */
	private void of_intent_banner() {
	    String url = "https://play.google.com/store/apps/details?id=com.example.bannerapp";
	    // ACTION_VIEW with the parsed URI lets the system choose the app that opens it.
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
	    startActivity(i);
	}
	
	/**
	 * Shows the score in a dialog unless ib_carga is set, as it is during a restore and during the
	 * check inside of_guardar.
	 */
	private void of_mostar_resultado(String resultado) {
		// While the flag is true the method does nothing, so the score only reaches the result
		// text view.
		if (ib_carga!=true)
		{
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage((getResources().getString(R.string.aviso_valor))+" "+ resultado).setCancelable(false)
		.setPositiveButton(getResources().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
			 @Override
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
	 * Opens HelpActivity for this checklist.
	 */
	private void of_documentacion() {
		Intent intent = new Intent(this,HelpActivity.class);
		// The "ruta" extra with value "IEC" is what HelpActivity receives to pick its content.
		intent.putExtra("ruta","IEC");
		startActivity(intent);
	}
}//clase
