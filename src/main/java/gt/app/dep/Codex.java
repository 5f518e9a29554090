/*
 * Runs an eight-question questionnaire in which each question is a Spinner, and saves the chosen
 * answers with a description through manageBD. In each spinner, entry 0 is the chapter heading and
 * entries 1 and 2 are the answers. Each spinner listener stores the chosen position in a
 * seleccionNN field, then of_comprobar counts the unanswered questions. Once all eight are
 * answered, of_evaluar sums the scores of questions 4 to 8. of_continuar makes questions 4 to 8
 * depend on the answers to questions 2 and 3. Saved answers arrive as Intent extras and are pushed
 * into the spinners by of_cargar_respuestas, with ib_carga holding back the score dialog while
 * they load. of_guardar then inserts a new record or updates the existing one, and a Timer rotates
 * the banner image until onDestroy cancels it.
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
 * The InflateParams suppression covers AdaptadorPregunta.getView, which inflates spinner rows with
 * a null parent.
 */
@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class Codex extends Activity{
	
	// data
	private int codigo_enc;
	// One spinner per question, in the same order as the seleccion fields and the saved answer
	// array.
	Spinner SP_codex_01, SP_codex_02, SP_codex_03,SP_codex_04,SP_codex_05,SP_codex_06,SP_codex_07,SP_codex_08;
	// Entries for each spinner: index 0 is the heading and 1 and 2 are the answers. Only in
	// questions 4 to 8 does answer 1 score 1, so the total ranges from 0 to 5.
	private EncuestaAttrib[] pregunta01, pregunta02, pregunta03, pregunta04, pregunta05, pregunta06, pregunta07, pregunta08;
	// Shows either the number of questions still unanswered or the score once all are answered.
	TextView TV_resultado;
	// Saved answer positions from the Intent. of_cargar_respuestas reads indexes 0 to 7, so the
	// array must hold at least eight values, each 0 to 2, since they become spinner positions and
	// indexes into the pregunta arrays.
	private int [] repuestas;
	Button BT_guardar ;
	EditText ET_descripcion;
	ImageView IV_ayuda;
	ImageView IV_documentacion;
	ImageView IV_banner;
	// Position in the banner cycle, 1 to 4. Value 1 means the next tick shows banner2.
	int banner = 1;
	// Created in onCreate and cancelled in onDestroy.
	Timer t;
	
	// While true, of_mostar_resultado shows no score dialog. of_cargar_respuestas and of_guardar
	// set it; the question 8 listener and of_guardar clear it.
	boolean ib_carga = false;
	
	// Chosen position per question: 0 means unanswered (heading selected) and 1 or 2 is an answer.
	// These fields drive the count, the score, the dependency check and the stored string.
	private int seleccion01 = 0;
	private int seleccion02 = 0;
	private int seleccion03 = 0;
	private int seleccion04 = 0;
	private int seleccion05 = 0;
	private int seleccion06 = 0;
	private int seleccion07 = 0;
	private int seleccion08 = 0;
	

    // Finds the views and builds the spinners. Any saved record is applied before the first count
    // so the label reflects the loaded answers.
    protected void onCreate(Bundle savedInstanceState) 
    	{
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.codex);
    	
       SP_codex_01 =(Spinner)findViewById(R.id.codex_SP_pregunta01);
       SP_codex_02 =(Spinner)findViewById(R.id.codex_SP_pregunta02);
       SP_codex_03 =(Spinner)findViewById(R.id.codex_SP_pregunta03);
       SP_codex_04 =(Spinner)findViewById(R.id.codex_SP_pregunta04);
       SP_codex_05 =(Spinner)findViewById(R.id.codex_SP_pregunta05);
       SP_codex_06 =(Spinner)findViewById(R.id.codex_SP_pregunta06);
       SP_codex_07 =(Spinner)findViewById(R.id.codex_SP_pregunta07);
       SP_codex_08 =(Spinner)findViewById(R.id.codex_SP_pregunta08);
       
       TV_resultado = (TextView)findViewById(R.id.codex_TV_resultado);
       
       BT_guardar= (Button)findViewById(R.id.codex_BT_guardar) ;
       ET_descripcion= (EditText)findViewById(R.id.codex_ET_descripcion) ;
       IV_ayuda =(ImageView)findViewById(R.id.codex_IV_ayuda);
       IV_documentacion =(ImageView)findViewById(R.id.codex_IV_documetacion);
       
		// Must run before of_cargar_respuestas, which sets positions on these spinners and whose
		// resulting listener calls read the pregunta arrays.
		of_inicializar_preguntas();
		Bundle extras = getIntent().getExtras();
		
		// Without extras, codigo_enc stays 0 and every question starts unanswered, so a later save
		// inserts a new record.
		if (extras != null) 
		{
			// A non-zero code makes of_guardar update that record instead of inserting a new one.
			codigo_enc = extras.getInt("codigo");
			repuestas=extras.getIntArray("respuestas");
			String descripcion=extras.getString("descripcion");
			ET_descripcion.setText(descripcion);
			of_cargar_respuestas();
		}
		
		// For a new questionnaire this shows eight remaining. For complete loaded answers it
		// computes the score, while ib_carga still holds back the dialog.
		of_comprobar();
		
		// The save button is the only path to the database.
		BT_guardar.setOnClickListener(new View.OnClickListener() 
			{
			public void onClick(View v) {of_guardar();}
			});
			
		IV_ayuda.setOnClickListener(new View.OnClickListener() 
			{
			public void onClick(View v) {of_ayuda(); }
			});
		
		IV_documentacion.setOnClickListener(new View.OnClickListener() {   
			public void onClick(View v) {of_documentacion(); }
			});
		
		// Found before the timer starts, because the timer task changes this view's image.
		IV_banner = (ImageView)findViewById(R.id.codex_IV_banner);
		IV_banner.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {of_intent_banner();}
		});
		
		// Runs at a fixed rate with no initial delay and a 10000 ms period, so banner2 replaces
		// the first image at once and a new image follows every ten seconds. The task runs on the
		// Timer's own thread.
		t = new Timer();
		t.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					// Views may only be changed on the UI thread, so each tick posts its work
					// there.
					runOnUiThread(new Runnable() {
							public void run() {
									// Cycle example: with banner at 1 it shows banner2 and becomes
									// 2, then shows banner3 and banner4. At 4 it shows banner1 and
									// resets to 1.
									if (banner==1)
									{
									IV_banner.setImageResource(R.drawable.banner2);
									IV_banner.refreshDrawableState();
									banner++;
									}
									else if (banner==2)
									{
										IV_banner.setImageResource(R.drawable.banner3);
										banner++;
									}
									else if (banner==3)
									{
										IV_banner.setImageResource(R.drawable.banner4);
										banner++;
									}
									else if (banner==4)
									{
									IV_banner.setImageResource(R.drawable.banner1);
									banner =1;
									}
							}
							});
				}
				},0,10000);		
		
    	}

    @Override
    protected void onDestroy() {
        // Stops the timer thread. Without this it would keep posting banner changes after the
        // activity is gone.
        t.cancel();
        super.onDestroy();
    }

	// Builds each question's three entries and adapter, then attaches its selection listener. The
	// eight blocks differ in their chapter strings, the score given to answer 1 and how the
	// dependency check is applied.
	private void of_inicializar_preguntas() 
		{
		// Every entry in questions 1 to 3 scores 0, so they affect only the count and the
		// dependency check.
		pregunta01 = new EncuestaAttrib[3];
		pregunta01[0] = new EncuestaAttrib(0,getResources().getString(R.string.codex_capitulo_01),getResources().getString(R.string.codex_capitulo_01),false) ;
		pregunta01[1] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_01),getResources().getString(R.string.codex_capitulo_01),false) ;
		pregunta01[2] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_02),getResources().getString(R.string.codex_capitulo_01),false) ;
		AdaptadorPregunta adapter01 =new AdaptadorPregunta(this, pregunta01); 
		SP_codex_01.setAdapter(adapter01);
		SP_codex_01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{	
			public void onItemSelected(AdapterView<?>parent, View selectedView, int position, long id) 
				{
				// parent is the Spinner, so these lookups find the row shown in its closed state.
				// The question text is always shown there, and the answer text only for a real
				// answer.
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado); t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				// Both answer flags are cleared first, so at most one answer is marked for the
				// drop-down highlight; none is marked when the heading is selected.
				pregunta01[1].setSeleccion(false);pregunta01[2].setSeleccion(false);
				if (position>0) { l1.setBackgroundColor(Color.CYAN);pregunta01[position].setSeleccion(true); t2.setVisibility(View.VISIBLE);}  else {l1.setBackgroundColor(Color.TRANSPARENT);}
				seleccion01 = position;
				of_comprobar(); 
				// Question 1 is not itself gated, but each change re-checks the answers to
				// questions 2 and 3. With pregunta 1 no warning appears, yet if neither question 2
				// nor question 3 is on answer 2, questions 4 to 8 are reset to their headings.
				if (!of_continuar(1)) {SP_codex_04.setSelection(0);SP_codex_05.setSelection(0);SP_codex_06.setSelection(0);SP_codex_07.setSelection(0);SP_codex_08.setSelection(0);}
				}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); 
				t1.setVisibility(View.GONE);
				 }
			});  
		
		pregunta02 = new EncuestaAttrib[3];
		pregunta02[0] = new EncuestaAttrib(0,getResources().getString(R.string.codex_capitulo_02),getResources().getString(R.string.codex_capitulo_02),false) ;
		pregunta02[1] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_01),getResources().getString(R.string.codex_capitulo_02),false) ;
		pregunta02[2] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_02),getResources().getString(R.string.codex_capitulo_02),false) ;
		AdaptadorPregunta adapter02 =new AdaptadorPregunta(this, pregunta02); 
		SP_codex_02.setAdapter(adapter02);
		SP_codex_02.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{	
			public void onItemSelected(AdapterView<?>parent, View selectedView, int position, long id) 
				{
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado); t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta02[1].setSeleccion(false);pregunta02[2].setSeleccion(false);
				if (position>0) { l1.setBackgroundColor(Color.CYAN);pregunta02[position].setSeleccion(true); t2.setVisibility(View.VISIBLE);}  else {l1.setBackgroundColor(Color.TRANSPARENT);}
				seleccion02 = position;of_comprobar(); 
				// Example: question 2 at answer 1 with question 3 at answer 1 gives no match, so
				// questions 4 to 8 are cleared. Question 2 at answer 2 lets them be answered.
				if (!of_continuar(2)) {SP_codex_04.setSelection(0);SP_codex_05.setSelection(0);SP_codex_06.setSelection(0);SP_codex_07.setSelection(0);SP_codex_08.setSelection(0);}
				}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); 
				t1.setVisibility(View.GONE);
				 }
			});  
		
		pregunta03 = new EncuestaAttrib[3];
		pregunta03[0] = new EncuestaAttrib(0,getResources().getString(R.string.codex_capitulo_03),getResources().getString(R.string.codex_capitulo_03),false) ;
		pregunta03[1] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_01),getResources().getString(R.string.codex_capitulo_03),false) ;
		pregunta03[2] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_02),getResources().getString(R.string.codex_capitulo_03),false) ;
		AdaptadorPregunta adapter03 =new AdaptadorPregunta(this, pregunta03); 		
		SP_codex_03.setAdapter(adapter03);
		SP_codex_03.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?>parent, View selectedView, int position, long id) 
				{
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado); t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta03[1].setSeleccion(false);pregunta03[2].setSeleccion(false);
				if (position>0) { l1.setBackgroundColor(Color.CYAN);pregunta03[position].setSeleccion(true); t2.setVisibility(View.VISIBLE);}  else {l1.setBackgroundColor(Color.TRANSPARENT);}
				seleccion03 = position; 
				// Unlike questions 1 and 2, here the count runs after the check may have reset
				// questions 4 to 8. Each reset fires that spinner's own listener, which counts
				// again.
				if (!of_continuar(3)) {SP_codex_04.setSelection(0);SP_codex_05.setSelection(0);SP_codex_06.setSelection(0);SP_codex_07.setSelection(0);SP_codex_08.setSelection(0);}
				of_comprobar(); 
				}
			
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); 
				t1.setVisibility(View.GONE);
				 }
			});
			
		pregunta04 = new EncuestaAttrib[3];
		pregunta04[0] = new EncuestaAttrib(0,getResources().getString(R.string.codex_capitulo_04),getResources().getString(R.string.codex_capitulo_04),false) ;
		// Answer 1 scores 1 here and in questions 5 to 8; answer 2 and the heading score 0.
		pregunta04[1] = new EncuestaAttrib(1,getResources().getString(R.string.codex_respuesta_01),getResources().getString(R.string.codex_capitulo_04),false) ;
		pregunta04[2] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_02),getResources().getString(R.string.codex_capitulo_04),false) ;
		AdaptadorPregunta adapter04 =new AdaptadorPregunta(this, pregunta04); 		
		SP_codex_04.setAdapter(adapter04);
		SP_codex_04.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{	public void onItemSelected(AdapterView<?>parent, View selectedView, int position, long id) 
				{
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado); t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta04[1].setSeleccion(false);pregunta04[2].setSeleccion(false);
				if (position>0) { l1.setBackgroundColor(Color.CYAN);pregunta04[position].setSeleccion(true); t2.setVisibility(View.VISIBLE);}  else {l1.setBackgroundColor(Color.TRANSPARENT);}
				seleccion04 = position; 
				// Only a real answer is checked, so the reset to 0 re-enters this listener with
				// position 0 and stops there. The warning comes from of_continuar because pregunta
				// is 4.
				if ((seleccion04 > 0) && (!of_continuar(4))) {SP_codex_04.setSelection(0);}
				// This count still sees the rejected answer. The listener call for position 0 that
				// follows the reset counts again with it cleared.
				of_comprobar(); 
				}
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); 
				t1.setVisibility(View.GONE);
				 }
			});
			
		pregunta05 = new EncuestaAttrib[3];
		pregunta05[0] = new EncuestaAttrib(0,getResources().getString(R.string.codex_capitulo_05),getResources().getString(R.string.codex_capitulo_05),false) ;
		pregunta05[1] = new EncuestaAttrib(1,getResources().getString(R.string.codex_respuesta_01),getResources().getString(R.string.codex_capitulo_05),false) ;
		pregunta05[2] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_02),getResources().getString(R.string.codex_capitulo_05),false) ;
		AdaptadorPregunta adapter05 =new AdaptadorPregunta(this, pregunta05); 		
		SP_codex_05.setAdapter(adapter05);
		SP_codex_05.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{	public void onItemSelected(AdapterView<?>parent, View selectedView, int position, long id) 
				{
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado); t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta05[1].setSeleccion(false);pregunta05[2].setSeleccion(false);
				if (position>0) { l1.setBackgroundColor(Color.CYAN);pregunta05[position].setSeleccion(true); t2.setVisibility(View.VISIBLE);}  else {l1.setBackgroundColor(Color.TRANSPARENT);}
				seleccion05 = position; 
				// Same check as question 4: a chosen answer while neither question 2 nor question
				// 3 is on answer 2 shows the warning and resets only this spinner.
				if ((seleccion05 > 0) && (!of_continuar(5))) {SP_codex_05.setSelection(0);}
				of_comprobar(); 
				}
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); 
				t1.setVisibility(View.GONE);
				 }
			});
			
		pregunta06 = new EncuestaAttrib[3];
		pregunta06[0] = new EncuestaAttrib(0,getResources().getString(R.string.codex_capitulo_06),getResources().getString(R.string.codex_capitulo_06),false) ;
		pregunta06[1] = new EncuestaAttrib(1,getResources().getString(R.string.codex_respuesta_01),getResources().getString(R.string.codex_capitulo_06),false) ;
		pregunta06[2] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_02),getResources().getString(R.string.codex_capitulo_06),false) ;
		AdaptadorPregunta adapter06 =new AdaptadorPregunta(this, pregunta06); 		
		SP_codex_06.setAdapter(adapter06);
		SP_codex_06.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{	public void onItemSelected(AdapterView<?>parent, View selectedView, int position, long id) 
				{
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado); t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta06[1].setSeleccion(false);pregunta06[2].setSeleccion(false);
				if (position>0) { l1.setBackgroundColor(Color.CYAN);pregunta06[position].setSeleccion(true); t2.setVisibility(View.VISIBLE);}  else {l1.setBackgroundColor(Color.TRANSPARENT);}
				seleccion06 = position; 
				// Same check as question 4, applied to question 6 only.
				if ((seleccion06 > 0) && (!of_continuar(6))) {SP_codex_06.setSelection(0);}
				of_comprobar(); 
				}
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); 
				t1.setVisibility(View.GONE);
				 }
			});
			
		pregunta07 = new EncuestaAttrib[3];
		pregunta07[0] = new EncuestaAttrib(0,getResources().getString(R.string.codex_capitulo_07),getResources().getString(R.string.codex_capitulo_07),false) ;
		pregunta07[1] = new EncuestaAttrib(1,getResources().getString(R.string.codex_respuesta_01),getResources().getString(R.string.codex_capitulo_07),false) ;
		pregunta07[2] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_02),getResources().getString(R.string.codex_capitulo_07),false) ;
		AdaptadorPregunta adapter07 =new AdaptadorPregunta(this, pregunta07); 		
		SP_codex_07.setAdapter(adapter07);
		SP_codex_07.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{	public void onItemSelected(AdapterView<?>parent, View selectedView, int position, long id) 
				{
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado); t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta07[1].setSeleccion(false);pregunta07[2].setSeleccion(false);
				if (position>0) { l1.setBackgroundColor(Color.CYAN);pregunta07[position].setSeleccion(true); t2.setVisibility(View.VISIBLE);}  else {l1.setBackgroundColor(Color.TRANSPARENT);}
				seleccion07 = position;  
				// Same check as question 4, applied to question 7 only.
				if ((seleccion07 > 0) && (!of_continuar(7))) {SP_codex_07.setSelection(0);}
				of_comprobar(); 
				}
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); 
				t1.setVisibility(View.GONE);
				 }
			});
			
		pregunta08 = new EncuestaAttrib[3];
		pregunta08[0] = new EncuestaAttrib(0,getResources().getString(R.string.codex_capitulo_08),getResources().getString(R.string.codex_capitulo_08),false) ;
		pregunta08[1] = new EncuestaAttrib(1,getResources().getString(R.string.codex_respuesta_01),getResources().getString(R.string.codex_capitulo_08),false) ;
		pregunta08[2] = new EncuestaAttrib(0,getResources().getString(R.string.codex_respuesta_02),getResources().getString(R.string.codex_capitulo_08),false) ;
		AdaptadorPregunta adapter08 =new AdaptadorPregunta(this, pregunta08); 		
		SP_codex_08.setAdapter(adapter08);
		SP_codex_08.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{	public void onItemSelected(AdapterView<?>parent, View selectedView, int position, long id) 
				{
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado); t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta08[1].setSeleccion(false);pregunta08[2].setSeleccion(false);
				if (position>0) { l1.setBackgroundColor(Color.CYAN);pregunta08[position].setSeleccion(true); t2.setVisibility(View.VISIBLE);}  else {l1.setBackgroundColor(Color.TRANSPARENT);}
				seleccion08 = position; 
				// Same check as question 4, applied to question 8 only.
				if ((seleccion08 > 0) && (!of_continuar(8))) {SP_codex_08.setSelection(0);}
				// Cleared after the check, so loading saved answers shows no score dialog and
				// later changes show it again.
				of_comprobar();ib_carga=false; 
				}
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta); 
				t1.setVisibility(View.GONE);
				 }
			});
		}
	
	/**************************************************************************************
	If the number of selections is 8 (completed) the result is shown on the screen
	**************************************************************************************/
	private int of_comprobar() 
		{
		// Counts down from 8 for each question whose position is above 0. Example: answers on
		// questions 1, 2 and 4 only leave 5, shown after the TV_restantes text.
		int restantes = 8;
		if (seleccion01 > 0) restantes--;
		if (seleccion02 > 0) restantes--;
		if (seleccion03 > 0) restantes--;
		if (seleccion04 > 0) restantes--;
		if (seleccion05 > 0) restantes--;
		if (seleccion06 > 0) restantes--;
		if (seleccion07 > 0) restantes--;
		if (seleccion08 > 0) restantes--;
		if (restantes > 0) TV_resultado.setText(getResources().getString(R.string.TV_restantes)+"  "+restantes);
		else {
			// With all eight answered, of_evaluar writes the score into TV_resultado and a dialog
			// shows it unless ib_carga is set.
			String resultado = of_evaluar();
			of_mostar_resultado(resultado);
		}
		// of_guardar treats any value above 0 as an incomplete questionnaire.
		return restantes;
	}
	
	/**************************************************************************************
	Response to the questions is assessed
	**************************************************************************************/
	private String of_evaluar()
		{
		// Sums the score of the chosen entry in questions 4 to 8 only. The positions index the
		// arrays directly, so each must be 0 to 2. Example: answers 1, 1, 2, 1, 2 give 1+1+0+1+0 =
		// 3.
		int puntuacion = 0;
		puntuacion += pregunta04[seleccion04].getPuntuacion();
		puntuacion += pregunta05[seleccion05].getPuntuacion();
		puntuacion += pregunta06[seleccion06].getPuntuacion();
		puntuacion += pregunta07[seleccion07].getPuntuacion();
		puntuacion += pregunta08[seleccion08].getPuntuacion();
		TV_resultado.setText(getResources().getString(R.string.aviso_valor)+"  "+puntuacion);
		// Returned as text because the caller stores and shows the score as a string.
		return ""+puntuacion;
		}
	/**************************************************************************************
	If it is a previously stored query the saved responses are loaded and assessed
	**************************************************************************************/
	private void of_cargar_respuestas()
	{
		// Set before the setSelection calls so the listeners they trigger show no score dialog.
		// The question 8 listener clears it.
		ib_carga=true;
		// The fields are filled directly so the of_comprobar call in onCreate sees the saved
		// answers before any listener has run.
		seleccion01=this.repuestas[0];
		seleccion02=this.repuestas[1];
		seleccion03=this.repuestas[2];
		seleccion04=this.repuestas[3];
		seleccion05=this.repuestas[4];
		seleccion06=this.repuestas[5];
		seleccion07=this.repuestas[6];
		seleccion08=this.repuestas[7];
		
		// Each setSelection later fires that spinner's listener, which re-applies the highlight,
		// the count and the dependency check for the loaded position.
		SP_codex_01.setSelection(seleccion01);
		SP_codex_02.setSelection(seleccion02);
		SP_codex_03.setSelection(seleccion03);
		SP_codex_04.setSelection(seleccion04);
		SP_codex_05.setSelection(seleccion05);
		SP_codex_06.setSelection(seleccion06);
		SP_codex_07.setSelection(seleccion07);
		SP_codex_08.setSelection(seleccion08);	
	}	
	/**************************************************************************************
	If the description field is empty then alerts user and does not fill the database
	**************************************************************************************/
	private void of_guardar()
	{   
		// Holds back the score dialog during this check, because saving shows its own dialogs. The
		// flag is cleared right after.
		ib_carga=true;
		String resultado ;
		int check_ok=0;
		check_ok=of_comprobar();
		ib_carga=false;
		// An incomplete questionnaire is saved with the score "?". A complete one is re-scored,
		// which also rewrites TV_resultado.
		if (check_ok>0) resultado = "?";
			else resultado = of_evaluar();
		
		final String ls_descripcion;
		ls_descripcion = ET_descripcion.getText().toString();
		// An empty description stops the save and only shows a warning.
		if (ls_descripcion.length()>0)
			{
			final String ls_cad = of_convertir_respuesta();
			final manageBD bd = new manageBD() ;
			// Final copy of the score so the anonymous update listener can read it.
			final String s ;
			s = resultado; 
			// Code 0 means a new record. It is inserted at once, and the activity closes when the
			// notice is accepted.
			if (codigo_enc == 0) {
				// Arguments in order: description, the fixed value X, the encoded answers and the
				// score.
				bd.insertBD(this,ls_descripcion,"X",ls_cad,resultado );
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(Codex.this);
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
				}
			else {
				// An existing record is updated only if the user confirms. Cancelling keeps the
				// activity open with its edits.
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				alt_bld.setMessage(getResources().getString(R.string.aviso_edicion)).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.actualizar), new DialogInterface.OnClickListener() 
					{
					public void onClick(DialogInterface dialog, int id) 
						{
						// Updates the record by codigo_enc with the description, the encoded
						// answers and the score, then closes the activity.
						bd.updateBD(Codex.this,codigo_enc,ls_descripcion,ls_cad,s );
						finish();
						}
					})
				.setNegativeButton(getResources().getString(R.string.cancelar),new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				 }
					});
				AlertDialog alert = alt_bld.create();
				alert.setTitle(getResources().getString(R.string.ayuda));  
				alert.setIcon(R.drawable.ayuda);
				alert.show();
				}
			} else {
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(Codex.this);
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
	
	/**************************************************************************************
	Converts the answers into a string to store in the database
	**************************************************************************************/
	private String of_convertir_respuesta() 
		{
			// Encodes the positions with # before, between and after them. For example, positions
			// 1,2,2,1,1,2,1,2 give #1#2#2#1#1#2#1#2#. Each value is one digit because positions
			// are 0 to 2.
			String ls_cad="#";
			ls_cad=ls_cad+seleccion01+"#";
			ls_cad=ls_cad+seleccion02+"#";
			ls_cad=ls_cad+seleccion03+"#";
			ls_cad=ls_cad+seleccion04+"#";
			ls_cad=ls_cad+seleccion05+"#";
			ls_cad=ls_cad+seleccion06+"#";
			ls_cad=ls_cad+seleccion07+"#";
			ls_cad=ls_cad+seleccion08+"#";
			return ls_cad;
		}
	/**************************************************************************************
	questionnaire assistance
	**************************************************************************************/
	private void of_ayuda() 
		{
		// Not cancelable, so only the accept button dismisses the help text.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(Codex.this);
		alt_bld.setMessage(getResources().getString(R.string.codex_texto_ayuda)).setCancelable(false)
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
	/**************************************************************************************
	Intent to go to the google Play
	**************************************************************************************/
	private void of_intent_banner()
	{  
			// Opened with ACTION_VIEW; startActivity throws ActivityNotFoundException if no
			// installed app can handle the link.
			String url= "https://play.google.com/store/apps/details?id=com.example.sampleapp";
			Intent i	= new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
	}
	/**************************************************************************************
	Chapters 4 to 8 may only be answered when question 2 or 3 has the second answer;
	otherwise a warning is shown for those chapters and false is returned
	**************************************************************************************/
	private boolean of_continuar(int pregunta)
	{    
		// Returns true when at least one of questions 2 and 3 is on answer 2. Example: question 2
		// at 1 and question 3 at 2 gives sumatorio 1 and returns true; question 2 at 0 and
		// question 3 at 1 gives 0 and returns false.
		boolean continuar=true;
		int sumatorio=0;	
		if (seleccion02==2) sumatorio=sumatorio+1;
		if (seleccion03==2) sumatorio=sumatorio+1;
		if (sumatorio<1)
		{
			// The warning is shown only for questions 4 to 8. Questions 1 to 3 get false silently
			// and reset the later spinners themselves.
			if (pregunta>=4)
			{
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				alt_bld.setMessage(getResources().getString(R.string.codex_error_respuesta)).setCancelable(false)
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
			continuar=false;
		}
		return continuar;
	}
	/**************************************************************************************
	Score is displayed
	**************************************************************************************/
	private void of_mostar_resultado(String resultado) 
	{
		// Skipped while saved answers load or a save runs its check, so the score pops up only
		// when a user change completes the questionnaire.
		if (!ib_carga) {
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
	/**************************************************************************************
	Opens the help screen with the documentation
	**************************************************************************************/
	private void of_documentacion()
	{
		Intent intent;
		intent = new Intent(this,HelpActivity.class);
		// Passes the key ruta with the value Codex to HelpActivity.
		intent.putExtra("ruta","Codex");
		startActivity(intent);
	}
	/**************************************************************************************
	ADAPTERS ONLY TO SHOW TEXT WIDTH for SPINNERS answers
	**************************************************************************************/
public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter {
		
		/**
		 * Used only to get the layout inflater for rows.
		 */
		private Activity activity;
		/**
		 * The same array object the activity holds, so flags set by the listeners show up the next
		 * time rows are drawn.
		 */
		private EncuestaAttrib[] list_bsl;

		public AdaptadorPregunta(Activity activity,EncuestaAttrib[] list_bsl) {
			super();
			this.activity = activity;
			this.list_bsl=list_bsl;
		}

		/**
		 * Counts every entry, including the heading at position 0.
		 */
		public int getCount() {return list_bsl.length;}
		/**
		 * Returns the entry's toString() text rather than the entry itself.
		 */
		public Object getItem(int position) {return list_bsl[position].toString();}
		/**
		 * The item id is the entry's score.
		 */
		public long getItemId(int position) {return list_bsl[position].getPuntuacion();}

		/**
		 * Builds the closed spinner view and, through BaseAdapter's default getDropDownView, the
		 * drop-down rows as well. A recycled convertView is reused when given.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {	
		View spinView = convertView;
         if (spinView == null)
        	 {
        	 spinView = activity.getLayoutInflater().inflate(R.layout.item,null);
        	 }
         TextView t1 = (TextView)spinView.findViewById(R.id.item_TV_pregunta);
         TextView t2 = (TextView)spinView.findViewById(R.id.item_TV_resultado);
         TextView t3 = (TextView)spinView.findViewById(R.id.item_TV_resultado_int);
         View l1 = spinView.findViewById(R.id.item_layout);
         // The question text and the score are hidden by default. The selection listener reveals
         // the question text on the closed view.
         t1.setVisibility(View.GONE);
         t1.setText(list_bsl[position].getPregunta());
        
         t2.setText(list_bsl[position].toString());
         t3.setText(""+list_bsl[position].getPuntuacion());
         t3.setVisibility(View.GONE);
         // The heading row is drawn black with white text; answer rows are gray text on a
         // transparent background.
         if (position == 0)
		 	{
        	 l1.setBackgroundColor(Color.BLACK);
        	 t2.setTextColor(Color.WHITE);
		 	}
		 else {
			 l1.setBackgroundColor(Color.TRANSPARENT);
			 t2.setTextColor(Color.GRAY);
		 }
		 // Highlights the answer whose flag the listener set, so the current choice stands out in
		 // the drop-down.
		 if (list_bsl[position].getSeleccion()) t2.setBackgroundColor(Color.CYAN);
		 else t2.setBackgroundColor(Color.TRANSPARENT);
         return spinView;
     }
	}
}
