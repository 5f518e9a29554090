/*
 * Runs a ten-question scoring screen. Each question is a Spinner whose first entry is a heading
 * and whose other entries are answers, and the chosen positions are kept in ten seleccion fields.
 * Every selection change calls of_comprobar. It either shows how many questions remain or adds up
 * the chosen entries through of_evaluar and shows the total, with a result dialog unless ib_carga
 * is set. When started with extras, saved positions are pushed into the spinners with that flag
 * raised. Saving encodes the positions as a '#'-separated string and inserts or updates a record
 * through manageBD, while a Timer rotates a banner image.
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
 * The spinners, option arrays and seleccion fields share one index scheme: position 0 is the
 * heading and counts as unanswered, and positions 1 and up are answers.
 */
@SuppressLint("SimpleDateFormat")
public class Barthel extends Activity {

	/**
	 * One Spinner per question, bound in onCreate and given its adapter and listener in
	 * of_inicializar_preguntas; each one's selected position is mirrored in the seleccion field
	 * with the same number.
	 */
	Spinner SP_barthel_01;
	Spinner SP_barthel_02;
	Spinner SP_barthel_03;
	Spinner SP_barthel_04;
	Spinner SP_barthel_05;
	Spinner SP_barthel_06;
	Spinner SP_barthel_07;
	Spinner SP_barthel_08;
	Spinner SP_barthel_09;
	Spinner SP_barthel_10;
	/**
	 * Shows either the count of unanswered questions or the total, written by of_comprobar and
	 * of_evaluar.
	 */
	TextView TV_resultado;
	Button BT_guardar;
	/**
	 * Description text; of_guardar refuses to save while it is empty.
	 */
	EditText ET_descripcion;
	ImageView IV_ayuda;
	ImageView IV_documentacion;
	/**
	 * Banner whose image the timer t swaps; tapping it opens a store page through an ACTION_VIEW
	 * intent.
	 */
	ImageView IV_banner;
	/**
	 * Option lists for the ten questions. Entry 0 is the heading built from the question text, and
	 * the others are answers whose first constructor argument is the number listed for that
	 * option; the seleccion field with the same number indexes into the matching array.
	 */
	private EncuestaAttrib[] pregunta01 ;
	private EncuestaAttrib[] pregunta02 ;
	private EncuestaAttrib[] pregunta03 ;
	private EncuestaAttrib[] pregunta04 ;
	private EncuestaAttrib[] pregunta05 ;
	private EncuestaAttrib[] pregunta06 ;
	private EncuestaAttrib[] pregunta07 ;
	private EncuestaAttrib[] pregunta08 ;
	private EncuestaAttrib[] pregunta09 ;
	private EncuestaAttrib[] pregunta10 ;
	/**
	 * Saved spinner positions taken from the starting intent; of_cargar_respuestas reads indexes 0
	 * to 9, one per question.
	 */
	private int[] repuestas ;
	/**
	 * Which banner image the next timer tick replaces, cycling through 1 to 4.
	 */
	int banner = 1;
	/**
	 * Started in onCreate and cancelled in onDestroy.
	 */
	Timer t;
    /**
     * Record code from the intent. A value of 0, which is also what stays here when no extras were
     * passed, makes of_guardar insert a new record instead of updating.
     */
    private int codigo_enc ;
    /**
     * While true, of_mostar_resultado shows no dialog; it is raised while saved answers are loaded
     * and around the check in of_guardar.
     */
    boolean ib_carga = false;
	
	/**
	 * Selected position of each spinner; 0 means the heading is still selected, so that question
	 * counts as unanswered in of_comprobar.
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
		// The layout must be set before the findViewById calls below, or each lookup returns null.
		setContentView(R.layout.barthel);
		
		SP_barthel_01 = (Spinner)findViewById(R.id.barthel_SP_pregunta01);
		SP_barthel_02 = (Spinner)findViewById(R.id.barthel_SP_pregunta02);
		SP_barthel_03 = (Spinner)findViewById(R.id.barthel_SP_pregunta03);
		SP_barthel_04 = (Spinner)findViewById(R.id.barthel_SP_pregunta04);
		SP_barthel_05 = (Spinner)findViewById(R.id.barthel_SP_pregunta05);
		SP_barthel_06 = (Spinner)findViewById(R.id.barthel_SP_pregunta06);
		SP_barthel_07 = (Spinner)findViewById(R.id.barthel_SP_pregunta07);
		SP_barthel_08 = (Spinner)findViewById(R.id.barthel_SP_pregunta08);
		SP_barthel_09 = (Spinner)findViewById(R.id.barthel_SP_pregunta09);
		SP_barthel_10 = (Spinner)findViewById(R.id.barthel_SP_pregunta10);
		TV_resultado = (TextView)findViewById(R.id.barthel_TV_resultado);
		BT_guardar = (Button)findViewById(R.id.barthel_BT_guardar);
		ET_descripcion = (EditText)findViewById(R.id.barthel_ET_descripcion);
		IV_ayuda = (ImageView)findViewById(R.id.barthel_IV_ayuda);
		IV_documentacion = (ImageView)findViewById(R.id.barthel_IV_documetacion);
		
		// Adapters and listeners are attached here, before of_cargar_respuestas moves the spinners
		// to saved positions.
		of_inicializar_preguntas();

        // When extras are passed, the screen is filled from them, and the code they carry later
        // decides whether saving updates or inserts.
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
        	codigo_enc = extras.getInt("codigo");
        	repuestas = extras.getIntArray("respuestas");
        	String descripcion = extras.getString("descripcion");
        	ET_descripcion.setText(descripcion);
        	of_cargar_respuestas();
        };
        // Sets the first text of the result view. With no extras all ten questions are unanswered,
        // so it shows the remaining count 10; after loading, ib_carga is still true, so a complete
        // saved set shows its total without a dialog.
        of_comprobar();
		
		BT_guardar.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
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
		
		// Bound before the timer is created, because the timer's first tick runs at once and uses
		// this view.
		IV_banner = (ImageView)findViewById(R.id.barthel_IV_banner);
		IV_banner.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) { 
				of_intent_banner();			
			}
		}); 
		
		// Timer threads must not touch views, so each tick posts its work to the UI thread with
		// runOnUiThread.
		t = new Timer();
		// Delay 0 and period 10000 ms: the first tick shows banner2 at once (banner goes from 1 to
		// 2), and later ticks show banner3, banner4 and banner1, then start again, one image every
		// ten seconds.
		t.scheduleAtFixedRate(new TimerTask() {			
			@Override
			public void run() {
				runOnUiThread(new Runnable() {					
					public void run() {
						if(banner == 1)
						{
							IV_banner.setImageResource(R.drawable.banner2);
							IV_banner.refreshDrawableState();
							banner++;
						}
						else
							if(banner == 2)
							{
								IV_banner.setImageResource(R.drawable.banner3);
								banner++;
							}
							else
								if(banner == 3)
								{
									IV_banner.setImageResource(R.drawable.banner4);
									banner++;
								}
								else
									if(banner == 4)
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
		// Stops the timer before teardown; otherwise its ticks would keep posting image changes
		// for an activity that is gone.
		t.cancel();
		super.onDestroy();
	}
	
	/**
	 * Builds the ten option arrays, attaches an adapter to each spinner and installs ten listeners
	 * that follow one pattern. Each listener clears every answer's flag, flags the chosen answer,
	 * restyles the displayed item, stores the position and rechecks the total. The questions
	 * differ only in array length (3, 4 or 5 entries) and in the numbers given to each option.
	 */
	private void of_inicializar_preguntas() {
		pregunta01 = new EncuestaAttrib[4];
		// Entry 0 uses the question text both as its label and as its question, so it serves as
		// the heading shown before anything is chosen.
		pregunta01[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_01),getResources().getString(R.string.barthel_capitulo_01),false);
		pregunta01[1] = new EncuestaAttrib(10,getResources().getString(R.string.barthel_capitulo_01_01),getResources().getString(R.string.barthel_capitulo_01),false);
		pregunta01[2] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_01_02),getResources().getString(R.string.barthel_capitulo_01),false);
		pregunta01[3] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_01_03),getResources().getString(R.string.barthel_capitulo_01),false);
		AdaptadorPregunta adapter01 = new AdaptadorPregunta(this, pregunta01);
		SP_barthel_01.setAdapter(adapter01);
		SP_barthel_01.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {				
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// parent is the spinner, so these lookups find views inside the item it currently
				// displays, not inside the dropdown rows.
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				// getView hides the question text on every row; here it is shown again only on the
				// spinner's displayed item.
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				// Every answer flag is cleared before the chosen one is set, so the dropdown
				// highlights exactly one entry; entry 0 is never flagged.
				pregunta01[1].setSeleccion(false);
				pregunta01[2].setSeleccion(false);
				pregunta01[3].setSeleccion(false);
				// Position 0 is the heading, so it gets a transparent background and no result
				// text.
				if(position>0)
				{
					l1.setBackgroundColor(Color.CYAN);
					pregunta01[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT); 
				// Stored before of_comprobar, which reads all ten seleccion fields.
				seleccion01 = position;
				of_comprobar();
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});
		
		// Only two answers here, so indexes 1 and 2 are the flags this listener clears.
		pregunta02 = new EncuestaAttrib[3];
		pregunta02[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_02),getResources().getString(R.string.barthel_capitulo_02),false);
		pregunta02[1] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_02_01),getResources().getString(R.string.barthel_capitulo_02),false);
		pregunta02[2] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_02_02),getResources().getString(R.string.barthel_capitulo_02),false);
		AdaptadorPregunta adapter02 = new AdaptadorPregunta(this, pregunta02);
		SP_barthel_02.setAdapter(adapter02);
		SP_barthel_02.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta02[1].setSeleccion(false);
				pregunta02[2].setSeleccion(false);
				if(position>0)
				{
					l1.setBackgroundColor(Color.CYAN);
					pregunta02[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT); 
				seleccion02 = position;
				of_comprobar();
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});

		// Four entries, the same shape as question one.
		pregunta03 = new EncuestaAttrib[4];
		pregunta03[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_03),getResources().getString(R.string.barthel_capitulo_03),false);
		pregunta03[1] = new EncuestaAttrib(10,getResources().getString(R.string.barthel_capitulo_03_01),getResources().getString(R.string.barthel_capitulo_03),false);
		pregunta03[2] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_03_02),getResources().getString(R.string.barthel_capitulo_03),false);
		pregunta03[3] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_03_03),getResources().getString(R.string.barthel_capitulo_03),false);
		AdaptadorPregunta adapter03 = new AdaptadorPregunta(this, pregunta03);
		SP_barthel_03.setAdapter(adapter03);
		SP_barthel_03.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta03[1].setSeleccion(false);
				pregunta03[2].setSeleccion(false);
				pregunta03[3].setSeleccion(false);
				if(position>0)
				{
					l1.setBackgroundColor(Color.CYAN);
					pregunta03[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT); 
				seleccion03 = position;
				of_comprobar();
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});
		
		// Three entries, the same shape as question two.
		pregunta04 = new EncuestaAttrib[3];
		pregunta04[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_04),getResources().getString(R.string.barthel_capitulo_04),false);
		pregunta04[1] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_04_01),getResources().getString(R.string.barthel_capitulo_04),false);
		pregunta04[2] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_04_02),getResources().getString(R.string.barthel_capitulo_04),false);
		AdaptadorPregunta adapter04 = new AdaptadorPregunta(this, pregunta04);
		SP_barthel_04.setAdapter(adapter04);
		SP_barthel_04.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta04[1].setSeleccion(false);
				pregunta04[2].setSeleccion(false);
				if(position>0)
				{
					l1.setBackgroundColor(Color.CYAN);
					pregunta04[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT); 
				seleccion04 = position;
				of_comprobar();
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});


		// Heading plus three answers, as for questions one, three, six, seven and ten.
		pregunta05 = new EncuestaAttrib[4];
		pregunta05[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_05),getResources().getString(R.string.barthel_capitulo_05),false);
		pregunta05[1] = new EncuestaAttrib(10,getResources().getString(R.string.barthel_capitulo_05_01),getResources().getString(R.string.barthel_capitulo_05),false);
		pregunta05[2] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_05_02),getResources().getString(R.string.barthel_capitulo_05),false);
		pregunta05[3] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_05_03),getResources().getString(R.string.barthel_capitulo_05),false);
		AdaptadorPregunta adapter05 = new AdaptadorPregunta(this, pregunta05);
		SP_barthel_05.setAdapter(adapter05);
		SP_barthel_05.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta05[1].setSeleccion(false);
				pregunta05[2].setSeleccion(false);
				pregunta05[3].setSeleccion(false);
				if(position>0)
				{
					l1.setBackgroundColor(Color.CYAN);
					pregunta05[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT); 
				seleccion05 = position;
				of_comprobar();
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});
		
		pregunta06 = new EncuestaAttrib[4];
		pregunta06[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_06),getResources().getString(R.string.barthel_capitulo_06),false);
		pregunta06[1] = new EncuestaAttrib(10,getResources().getString(R.string.barthel_capitulo_06_01),getResources().getString(R.string.barthel_capitulo_06),false);
		pregunta06[2] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_06_02),getResources().getString(R.string.barthel_capitulo_06),false);
		pregunta06[3] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_06_03),getResources().getString(R.string.barthel_capitulo_06),false);
		AdaptadorPregunta adapter06 = new AdaptadorPregunta(this, pregunta06);
		SP_barthel_06.setAdapter(adapter06);
		SP_barthel_06.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta06[1].setSeleccion(false);
				pregunta06[2].setSeleccion(false);
				pregunta06[3].setSeleccion(false);
				if(position>0)
				{
					l1.setBackgroundColor(Color.CYAN);
					pregunta06[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT); 
				seleccion06 = position;
				of_comprobar();
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});
		
		pregunta07 = new EncuestaAttrib[4];
		pregunta07[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_07),getResources().getString(R.string.barthel_capitulo_07),false);
		pregunta07[1] = new EncuestaAttrib(10,getResources().getString(R.string.barthel_capitulo_07_01),getResources().getString(R.string.barthel_capitulo_07),false);
		pregunta07[2] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_07_02),getResources().getString(R.string.barthel_capitulo_07),false);
		pregunta07[3] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_07_03),getResources().getString(R.string.barthel_capitulo_07),false);
		AdaptadorPregunta adapter07 = new AdaptadorPregunta(this, pregunta07);
		SP_barthel_07.setAdapter(adapter07);
		SP_barthel_07.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta07[1].setSeleccion(false);
				pregunta07[2].setSeleccion(false);
				pregunta07[3].setSeleccion(false);
				if(position>0)
				{
					l1.setBackgroundColor(Color.CYAN);
					pregunta07[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT); 
				seleccion07 = position;
				of_comprobar();
			}		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});
		
		// Heading plus four answers, the longest list, so this listener must clear indexes 1 to 4.
		pregunta08 = new EncuestaAttrib[5];
		pregunta08[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_08),getResources().getString(R.string.barthel_capitulo_08),false);
		pregunta08[1] = new EncuestaAttrib(15,getResources().getString(R.string.barthel_capitulo_08_01),getResources().getString(R.string.barthel_capitulo_08),false);
		pregunta08[2] = new EncuestaAttrib(10,getResources().getString(R.string.barthel_capitulo_08_02),getResources().getString(R.string.barthel_capitulo_08),false);
		pregunta08[3] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_08_03),getResources().getString(R.string.barthel_capitulo_08),false);
		pregunta08[4] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_08_04),getResources().getString(R.string.barthel_capitulo_08),false);		
		AdaptadorPregunta adapter08 = new AdaptadorPregunta(this, pregunta08);
		SP_barthel_08.setAdapter(adapter08);
		SP_barthel_08.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta08[1].setSeleccion(false);
				pregunta08[2].setSeleccion(false);
				pregunta08[3].setSeleccion(false);
				pregunta08[4].setSeleccion(false);
				if(position>0)
				{
					l1.setBackgroundColor(Color.CYAN);
					pregunta08[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT); 
				seleccion08 = position;
				of_comprobar();
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});
		
		// Five entries, the same shape as question eight.
		pregunta09 = new EncuestaAttrib[5];
		pregunta09[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_09),getResources().getString(R.string.barthel_capitulo_09),false);
		pregunta09[1] = new EncuestaAttrib(15,getResources().getString(R.string.barthel_capitulo_09_01),getResources().getString(R.string.barthel_capitulo_09),false);
		pregunta09[2] = new EncuestaAttrib(10,getResources().getString(R.string.barthel_capitulo_09_02),getResources().getString(R.string.barthel_capitulo_09),false);
		pregunta09[3] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_09_03),getResources().getString(R.string.barthel_capitulo_09),false);
		pregunta09[4] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_09_04),getResources().getString(R.string.barthel_capitulo_09),false);		
		AdaptadorPregunta adapter09 = new AdaptadorPregunta(this, pregunta09);
		SP_barthel_09.setAdapter(adapter09);		
		SP_barthel_09.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta09[1].setSeleccion(false);
				pregunta09[2].setSeleccion(false);
				pregunta09[3].setSeleccion(false);
				pregunta09[4].setSeleccion(false);
				if(position>0)
				{
					l1.setBackgroundColor(Color.CYAN);
					pregunta09[position].setSeleccion(true);
					t2.setVisibility(View.VISIBLE);
				}
				else
					l1.setBackgroundColor(Color.TRANSPARENT); 
				seleccion09 = position;
				of_comprobar();
			}			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});
		
		// Last question; its listener is the only one that clears ib_carga after checking.
		pregunta10 = new EncuestaAttrib[4];
		pregunta10[0] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_10),getResources().getString(R.string.barthel_capitulo_10),false);
		pregunta10[1] = new EncuestaAttrib(10,getResources().getString(R.string.barthel_capitulo_10_01),getResources().getString(R.string.barthel_capitulo_10),false);
		pregunta10[2] = new EncuestaAttrib(5,getResources().getString(R.string.barthel_capitulo_10_02),getResources().getString(R.string.barthel_capitulo_10),false);
		pregunta10[3] = new EncuestaAttrib(0,getResources().getString(R.string.barthel_capitulo_10_03),getResources().getString(R.string.barthel_capitulo_10),false);		
		AdaptadorPregunta adapter10 = new AdaptadorPregunta(this, pregunta10);
		SP_barthel_10.setAdapter(adapter10);		
		SP_barthel_10.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				TextView t1 = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t1.setVisibility(View.VISIBLE);
				TextView t2 = (TextView)parent.findViewById(R.id.item_TV_resultado);
				t2.setVisibility(View.GONE);
				View l1 = parent.findViewById(R.id.item_layout);
				pregunta10[1].setSeleccion(false);
				pregunta10[2].setSeleccion(false);
				pregunta10[3].setSeleccion(false);
				if(position>0)
				{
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
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				TextView t = (TextView)parent.findViewById(R.id.item_TV_pregunta);
				t.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Counts unanswered questions down from 10 and returns that count. When the count reaches 0,
	 * it computes the total and hands it to of_mostar_resultado. Example: with seven spinners
	 * moved off their heading, restantes is 3, and the result view shows the remaining-count
	 * label, two spaces and 3.
	 */
	private int of_comprobar() {
		// comprobar que estan a valor
		int restantes = 10;		
		if (seleccion01 > 0) restantes--;
		if (seleccion02 > 0) restantes--;
		if (seleccion03 > 0) restantes--;
		if (seleccion04 > 0) restantes--;
		if (seleccion05 > 0) restantes--;
		if (seleccion06 > 0) restantes--;
		if (seleccion07 > 0) restantes--;
		if (seleccion08 > 0) restantes--;
		if (seleccion09 > 0) restantes--;
		if (seleccion10 > 0) restantes--;
		// A heading still selected on any question keeps the total and the dialog away; only ten
		// answered questions reach of_evaluar.
		if(restantes > 0)
		{
			TV_resultado.setText(getResources().getString(R.string.TV_restantes)+"  "+restantes);
		}
		else
		{
			String resultado = of_evaluar();
			of_mostar_resultado(resultado);
		}
		return restantes;
	}
	
	/**
	 * Adds the getPuntuacion value of the entry chosen in each question and writes the total into
	 * TV_resultado as a side effect. The total is returned as a string, so of_guardar can store it
	 * and the dialog can print it. Each seleccion value is used directly as an index into its
	 * array.
	 */
	private String of_evaluar() {
		int puntuacion = 0;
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
		TV_resultado.setText(getResources().getString(R.string.aviso_valor)+"  "+puntuacion);
		return ""+puntuacion;
	}
	
	/**
	 * Copies the ten saved positions into the seleccion fields and moves each spinner there. The
	 * flag is raised first because setSelection makes the listeners fire, and each of them calls
	 * of_comprobar; without the flag, a complete saved set would pop the result dialog as the
	 * screen opens.
	 */
	private void of_cargar_respuestas() {
		ib_carga = true;
		// repuestas[0] is the position for question one, repuestas[9] for question ten, so the
		// array needs at least ten entries.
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
		SP_barthel_01.setSelection(seleccion01);
		SP_barthel_02.setSelection(seleccion02);
		SP_barthel_03.setSelection(seleccion03);
		SP_barthel_04.setSelection(seleccion04);
		SP_barthel_05.setSelection(seleccion05);
		SP_barthel_06.setSelection(seleccion06);
		SP_barthel_07.setSelection(seleccion07);
		SP_barthel_08.setSelection(seleccion08);
		SP_barthel_09.setSelection(seleccion09);
		SP_barthel_10.setSelection(seleccion10);			
	}
	
	/**
	 * Checks the description, computes the result and stores the answers: a new record when
	 * codigo_enc is 0, otherwise an update the user must confirm. The activity finishes only from
	 * the positive button of the insert or update dialog.
	 */
	private void of_guardar()
	{
		String resultado;
		// The flag wraps the check so saving never shows the result dialog, and it is cleared
		// straight after so later answers still show it.
		ib_carga = true;
		int check_ok = of_comprobar();
		ib_carga = false;
		// Any unanswered question stores '?' instead of a number; for example, with one spinner
		// still on its heading, check_ok is 1.
		if(check_ok >0)
		{
			resultado = "?";
		}
		else
		{
			resultado = of_evaluar();
		}
		
		final String ls_descripcion = ET_descripcion.getText().toString();
		
		// An empty description stops the save and only shows a warning; nothing is written.
		if(ls_descripcion.length()>0)
		{
			// The encoded answers and the manageBD instance are final so the update button's
			// listener can use them later.
			final String ls_cad = of_convertir_respuesta();
			final manageBD bd = new manageBD();
			if(codigo_enc == 0)
			{
				// The insert happens before the dialog, which only confirms it and closes the
				// screen. The dialog is not cancelable, so only its button dismisses it.
				bd.insertBD(this, ls_descripcion, "B", ls_cad,resultado);
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);			
				alt_bld.setMessage(getResources().getString(R.string.MSG_guardado))
				.setCancelable(false)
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
			else
			{
				// Copied into a final local so the anonymous listener can read the result.
				final String s=resultado;
				AlertDialog.Builder	alt_bld = new AlertDialog.Builder(this);			
				alt_bld.setMessage(getResources().getString(R.string.aviso_edicion))
				.setCancelable(false)			
				.setPositiveButton(getResources().getString(R.string.actualizar),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// The update runs only if the user confirms; cancelling leaves the
								// record as it was and the screen open.
								bd.updateBD(Barthel.this,codigo_enc,ls_descripcion,ls_cad,s);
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
		else
		{
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);			
			alt_bld.setMessage(getResources().getString(R.string.MSG_descripcion))
			.setCancelable(false)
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
	 * Encodes the ten positions between '#' marks, with a leading and a trailing '#'. Example:
	 * positions 1,2,1,1,3,1,2,4,1,3 give #1#2#1#1#3#1#2#4#1#3#. The values are spinner positions,
	 * not scores, so reading them back means using them as spinner indexes.
	 */
	private String of_convertir_respuesta(){
		String ls_cad="#";
		ls_cad +=seleccion01+"#";
		ls_cad +=seleccion02+"#";
		ls_cad +=seleccion03+"#";
		ls_cad +=seleccion04+"#";
		ls_cad +=seleccion05+"#";
		ls_cad +=seleccion06+"#";
		ls_cad +=seleccion07+"#";
		ls_cad +=seleccion08+"#";
		ls_cad +=seleccion09+"#";
		ls_cad +=seleccion10+"#";
		return ls_cad;
	}
	
	/**
	 * Shows the help text in a dialog that is not cancelable and is closed by its single button.
	 */
	private void of_ayuda()
	{
		AlertDialog.Builder	alt_bld = new AlertDialog.Builder(this);			
		alt_bld.setMessage(getResources().getString(R.string.Barthel_texto_ayuda))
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
	 * Opens a store page with ACTION_VIEW, letting whichever app handles the link show it.
	 */
	private void of_intent_banner() {
		String url = "https://play.google.com/store/apps/details?id=com.example.scalesapp";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);  
	}
	
	/**
	 * Shows the total in a dialog unless ib_carga is set. of_evaluar has already put the total
	 * into TV_resultado, so a suppressed dialog still leaves the value on screen.
	 */
	private void of_mostar_resultado(String resultado)
	{
		if(ib_carga == false)
		{
			AlertDialog.Builder	alt_bld = new AlertDialog.Builder(this); 		
			alt_bld.setMessage(getResources().getString(R.string.aviso_valor)+" "+resultado)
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
	 * Opens HelpActivity with the extra "ruta" set to "Barthel".
	 */
	private void of_documentacion()
	{	
		Intent intent = new Intent(this, HelpActivity.class);
		intent.putExtra("ruta", "Barthel");
		startActivity(intent); 
	}
	
	@SuppressLint("InflateParams")
	public class AdaptadorPregunta extends BaseAdapter implements SpinnerAdapter{
        private Activity activity;
        private EncuestaAttrib[] list_bsl;
 
        public AdaptadorPregunta(Activity activity, EncuestaAttrib[] list) {
            this.activity = activity;
            this.list_bsl = list;
        }
 
        public int getCount() {
            return list_bsl.length;
        }
 
        /**
         * Returns the entry's text form rather than the entry object itself.
         */
        public Object getItem(int position) {
            return list_bsl[position].toString();
        }
 
        /**
         * The row id is the entry's getPuntuacion value, not its position.
         */
        public long getItemId(int position) {
            return list_bsl[position].getPuntuacion();
        }
        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
        	View spinView; 
			// Inflates only when no recycled view is given; a recycled view keeps its old state,
			// so every property below is set on every call.
			if (convertView == null){            	
				 spinView = activity.getLayoutInflater().inflate(R.layout.item, null);								 
	        }
			else
				spinView = convertView;
			TextView t1 = (TextView)spinView.findViewById(R.id.item_TV_pregunta);
			TextView t2 = (TextView)spinView.findViewById(R.id.item_TV_resultado);
			TextView t3 = (TextView)spinView.findViewById(R.id.item_TV_resultado_int);			
			View l1 = spinView.findViewById(R.id.item_layout);
			
			// The question text and the score are hidden by default; the spinner listener makes
			// the question visible again on the displayed item.
			t1.setVisibility(View.GONE);
			t1.setText(list_bsl[position].getPregunta());			
			t2.setText(list_bsl[position].toString());
			t3.setText(""+list_bsl[position].getPuntuacion());
			t3.setVisibility(View.GONE);
			// Row 0 is the heading, drawn as white text on black; answer rows get a transparent
			// background and gray text.
			if(position==0)
			{
				l1.setBackgroundColor(Color.BLACK);
				t2.setTextColor(Color.WHITE);
			}
			else
			{
				l1.setBackgroundColor(Color.TRANSPARENT);
				t2.setTextColor(Color.GRAY);
			}
			// The selection flag set by the listeners highlights the chosen answer in cyan when
			// the list is drawn.
			if(list_bsl[position].getSeleccion())
				t2.setBackgroundColor(Color.CYAN);
			else
				t2.setBackgroundColor(Color.TRANSPARENT); 
			return spinView;
        }
        
	}
}
