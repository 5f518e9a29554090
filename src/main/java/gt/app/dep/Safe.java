/*
 * Shows the questionnaire records stored in the local SQLite table encuestas as a list, and lets
 * the user filter them, delete one or reopen one in the screen for its type. onCreate calls
 * of_recarga, which builds a WHERE clause, has of_cargar_datos refill six parallel vectors and
 * hands them to AdaptadorResultado. Each row calls back into of_cargar or of_delete by its
 * position. The vectors are the shared state, aligned by index with the list positions. The filter
 * dialog and the date picker share ET_desde, ET_hasta and ib_desde, while a Timer rotates the
 * banner image until onDestroy cancels it.
 */
package gt.app.dep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import gt.databases.bdSQLiteHelper;
import gt.databases.manageBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The lint suppression covers the SimpleDateFormat objects below, which are built without an
 * explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class Safe extends Activity {
	
	// DEFINICION DE VARIABLES
	ListView 	LV_lista;										// Contenedor del li
	/**
	 * Record keys, one per row. The adapter uses this vector as its backing list, so its size is
	 * the row count, and the other vectors are read with the same index.
	 */
	Vector <Integer>	codigo;										// Codigo de la tabla
	/**
	 * Text shown as the row title and matched by the LIKE filter.
	 */
	Vector <String> 	descripcion;								// Descripcion de la encuesta
	/**
	 * One-letter questionnaire code per row. of_cargar, the icon choice in the adapter and the
	 * type filter in of_recarga all rely on the same letters.
	 */
	Vector <String> 	tipo;										// Tipo de encuesta
	/**
	 * Raw answers as stored, for example "#3#0#12". of_cargar splits them on '#'.
	 */
	Vector <String> 	respuestas;									// Cadena con las respuestas separadas por #					
	/**
	 * Record date reformatted for display as dd/MM/yyyy HH:mm, not the stored yyyy/MM/dd form.
	 */
	Vector <String> 	fecha;										// Fecha de la encuesta
	/**
	 * Result text shown in the row as stored.
	 */
	Vector <String> 	resultado;									// Resultado de la encuesta
	/**
	 * Checked while a filter is in effect. Unchecking it, or cancelling the dialog, reloads the
	 * list unfiltered.
	 */
	ToggleButton 	TB_filtros;
	/**
	 * Which of the four banner images comes next, always 1 to 4, advanced by the timer task.
	 */
	int 			banner =1;
	/**
	 * Background timer for the banner rotation. It is kept in a field so onDestroy can cancel it.
	 */
	Timer 			t;
	Spinner 		SP_tipo;										// Control de seleccion
	/**
	 * These point at the date and text fields inside the filter dialog. They are assigned only
	 * once that dialog exists, so code that touches them must run after of_set_filtros.
	 */
	EditText 		ET_desde,										// Control de fecha de realización
					ET_hasta,										// Control de fecha de realización,
					ET_descripcion;									// Control de texto
	/**
	 * Tells the shared date listener which field to fill: true for the start date, false for the
	 * end date.
	 */
	boolean 		ib_desde = true;
	ImageView 		IV_banner;										// Control de imagen
	/**
	 * Rebuilt on every call to of_set_filtros. The button handlers read their fields from
	 * whichever instance is current.
	 */
	Dialog 			DialogFiltros=null;								// Dialogo donde se defineb lso filtros de busqueda
	
	// PARA ESTABLECER LA FECHA
	private DatePickerDialog.OnDateSetListener datePickerListener = 
	new DatePickerDialog.OnDateSetListener() {
			// Receives a month from 0 to 11, so it adds 1 and pads day and month to two digits.
			// For example, day 5 with month index 2 gives "05" and "03". The text is written as
			// dd/MM/yyyy, the format of_recarga parses.
			public void onDateSet
		            (DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
				
				String year1 = String.valueOf(selectedYear);
		        String month1 = String.valueOf(selectedMonth + 1);
		        String day1 = String.valueOf(selectedDay);			
		        	        
		        // ib_desde was set by the click listener that opened the picker, which routes one
		        // listener to either field.
		        if (ib_desde) ET_desde.setText(of_digitos(day1,2) + "/" + 
		        							   of_digitos(month1,2) + "/" + year1);
		        else ET_hasta.setText(of_digitos(day1,2) + "/" + 
		        					  of_digitos(month1,2) + "/" + year1);
		        
			 }
	};	
    
   /* Run when starting this activity *
	* ------------------------------------------------------------------------------------------ */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe);	
        
        // DEFINICION DEL LISTADO
		LV_lista = (ListView)findViewById(R.id.safe_LV_lista);		// Instanciación del li
		// Single choice mode lets one row be selected at a time.
		LV_lista.setChoiceMode(ListView.CHOICE_MODE_SINGLE);		// El li es de selección única
		
		// EVENTO DE CLICK EN EL TOGGLE BUTTON DE FILTROS
		TB_filtros = (ToggleButton)findViewById(R.id.safe_TB_filtros);
		// Checking the toggle opens the filter dialog. Unchecking it drops any filter by reloading
		// with the "no filter" arguments.
		TB_filtros.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				if (TB_filtros.isChecked()) of_set_filtros();
				else of_recarga("","-1","","");
			}
		});
	
		// INSTRUCCIONES A EJECUTAR AL ABRIR ACTIVITY
		of_recarga("","-1","","");								// Recarga los datos de la tabla
		
		// The timer is scheduled after of_recarga, which assigns IV_banner. With a delay of 0, the
		// first tick needs that view to exist already.
		t = new Timer();
		// Fires every 10000 ms on a background thread, so the image swap is posted to the UI
		// thread. Views may only be changed there.
		t.scheduleAtFixedRate(new TimerTask() {
		 @Override
		 public void run() {
		  runOnUiThread(new Runnable() {
		   public void run() {	// Aqui ponemos el codigo del banner
			   // Cycles 1→2→3→4→1. Each step shows the image numbered one higher than the counter,
			   // and step 4 wraps to banner1.
			   if (banner==1) { 
				   IV_banner.setImageResource(R.drawable.banner2);
				   IV_banner.refreshDrawableState();
				   banner++;
			   } else if (banner==2) {
				   IV_banner.setImageResource(R.drawable.banner3);
				   banner++;
			   } else if (banner==3) {
				   IV_banner.setImageResource(R.drawable.banner4);
				   banner++;
			   } else if (banner==4) {
				   IV_banner.setImageResource(R.drawable.banner1);
				   banner=1;
			   }
		   }
		  });
		 }
		}, 0, 10000);

    }

    @Override
    protected void onDestroy() {
        // Stops the repeating task so it no longer posts work for a destroyed activity.
        t.cancel();
        super.onDestroy();
    }

    /* Run when resuming the the app after minimised -------------------------------------------- */
 	@Override
 	protected void onResume() {
 		super.onResume();
 	}


 	/* Refresca el listado de encuestas */
    private void of_recarga(String as_bdescripcion,String as_btipo,String as_bdesde,String as_bhasta) {

    	// Built by concatenation. Single quotes in text values are doubled so the text stays
    	// inside the SQL string literal.
    	String 	ls_where;													// Parte de la cadena SQL (WHERE) 
    	int 	num_datos;													// Numero de registros encontrados
    	
    	// INICIALIZAMOS LOS VECTORES
		codigo			= new Vector<Integer>();							// Codigo de la tabla
		descripcion		= new Vector<String>();								// Descripcion de la encuesta
		tipo			= new Vector<String>();								// Tipo de encuesta
		respuestas		= new Vector<String>();								// Cadena con las respuestas separadas por #					
		fecha			= new Vector<String>();								// Fecha de la encuesta
		resultado		= new Vector<String>();								// Resultado de la encuesta
		
		// CONSTRUCION DE LA PARTE DE LA CADENA WHERE
		// Las comillas simples se duplican para no romper el literal SQL
		ls_where=" WHERE descripcion LIKE '%" + as_bdescripcion.replace("'", "''") + "%'";
		// as_btipo is a number: the spinner position, or "-1" for no filter. Only values above 0
		// add a clause, so position 0 and "-1" both mean all types. Positions 1 to 11 become the
		// letters stored in the tipo column. For example, "3" becomes "Z". Any larger number would
		// leave the digits themselves as the value compared.
		if (Integer.valueOf(as_btipo)>0) {
			if (Integer.valueOf(as_btipo)==1) as_btipo="B"; 				// Barthel
			else if (Integer.valueOf(as_btipo)==2) as_btipo="L"; 			// Lawton
			else if (Integer.valueOf(as_btipo)==3) as_btipo="Z"; 			// Zarit
			else if (Integer.valueOf(as_btipo)==4) as_btipo="E"; 			// IEC
			else if (Integer.valueOf(as_btipo)==5) as_btipo="G"; 			// Gijon
			else if (Integer.valueOf(as_btipo)==6) as_btipo="P"; 			// Pfeiffer			
			else if (Integer.valueOf(as_btipo)==7) as_btipo="Y"; 			// Yesavage		
			else if (Integer.valueOf(as_btipo)==8) as_btipo="C"; 			// Lobo
			else if (Integer.valueOf(as_btipo)==9) as_btipo="A"; 			// Goldberg D
			else if (Integer.valueOf(as_btipo)==10) as_btipo="D"; 			// Goldberg A
			else if (Integer.valueOf(as_btipo)==11) as_btipo="X"; 			// Codex
			// The trailing space keeps the following date clause apart from this one.
			ls_where=ls_where + " AND tipo = '" + as_btipo + "' ";
		}
		// Bounds are stored as yyyy/MM/dd HH:mm text. In that form alphabetical order matches
		// chronological order, which is what lets BETWEEN on strings select a date range.
		if (as_bdesde.compareTo("")==0) as_bdesde= "1900/01/01 00:00";
		else {
			try {
					// Turns the user's dd/MM/yyyy into yyyy/MM/dd with 00:00 as a literal time, so
					// the range starts at the first minute of that day. If parsing fails, the
					// trace is printed and the raw text is used as the bound.
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					SimpleDateFormat output = new SimpleDateFormat("yyyy/MM/dd 00:00");
					Date data = sdf.parse(as_bdesde);	
	 	            as_bdesde = output.format(data);
	 	        } catch (ParseException e) {
	 				e.printStackTrace();
	 			}
		}
		// The upper bound gets 23:59, so records from any time on the end day still fall inside
		// the range.
		if (as_bhasta.compareTo("")==0) as_bhasta= "2099/01/01 00:00";
		else {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat output = new SimpleDateFormat("yyyy/MM/dd 23:59");
				Date data = sdf.parse(as_bhasta);
				as_bhasta = output.format(data);
	        } catch (ParseException e) {
					e.printStackTrace();
			}
		}

		// Both bounds are inclusive under BETWEEN.
		ls_where=ls_where + "AND fechahora BETWEEN '" + as_bdesde.replace("'", "''") + "' and '" + as_bhasta.replace("'", "''") + "'";
		
		// Creammos el adaptador y cargamos el li
		num_datos=of_cargar_datos(ls_where);
		if (num_datos>0) {
			AdaptadorResultado adaptador = 
	        new AdaptadorResultado(this);
			LV_lista.setAdapter(adaptador);
		} else {
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(Safe.this);
			alt_bld.setMessage(getResources().getString(R.string.Safe_MSG_vacio))
					 .setCancelable(false)
					 .setPositiveButton(getResources().getString(R.string.aceptar),new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int id) {
							 dialog.cancel();
							 Safe.this.finish();
						 }
					 });
			AlertDialog alert = alt_bld.create();
			alert.setTitle(getResources().getString(R.string.aviso));
			alert.setIcon(R.drawable.small_atencion);		
			alert.show();
		}
		
		
		// DEFINICION DE EVENTOS EN LOS ELEMENTOS
		IV_banner = (ImageView)findViewById(R.id.safe_IV_banner);
		IV_banner.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
				of_intent_banner();
			}
		});

    }

    /* Carga el vector con los datos de la BD ---------------------------------------------------- */
    private int of_cargar_datos(String as_where) {
    	// DECLARACION DE VARIABLES
    	bdSQLiteHelper usdbh	;										// Controlador de la BD
	 	// The helper is given the database file name and version 1. getWritableDatabase creates
	 	// the file if it is missing and opens it otherwise.
	 	SQLiteDatabase db;												// BD
	 	String ls_sql;													// Cadena con la SELECT
	 	
	 	// RECUPERAR LOS DATOS DE LA TABLA 'encuestas':
	 	usdbh = new bdSQLiteHelper(this, "gesaddep.s3db", null, 1); 	// Abrimos la base de datos en modo escritura
        db = usdbh.getWritableDatabase(); 				 				// Si la base de datos no se ha creado lo haremos y si no accederemos a ella
        
        if(db != null) { 	// Comprobamos si el objeto ha sido creado el objeto db
        	// The column order here fixes the cursor indexes read below: 0 codigo, 1 descripcion,
        	// 2 tipo, 3 respuestas, 4 resultado, 5 fechahora. Newest records come first because of
        	// the descending order on codigo.
        	ls_sql="SELECT  encuestas.codigo,"
        	+"						 encuestas.descripcion,"
        	+"						 encuestas.tipo,"
        	+"						 encuestas.respuestas,"
        	+"						 encuestas.resultado,"
        	+"						 encuestas.fechahora"
        	+"				FROM   encuestas"
        	+"						"+as_where
        	+"		 ORDER BY codigo DESC"
        	+"				";
        	// The caller's WHERE text is inserted as is. No bind arguments are passed.
        	Cursor c = db.rawQuery(ls_sql,null);  // Consulta que retornara todas las encuestas
        	c.getCount();
        	// moveToFirst is false for an empty result, so the vectors stay empty. Rows are
        	// collected only if the first row's codigo is above 0.
        	if (c.moveToFirst()) {
        		if (c.getInt(0)>0) {
        			
        			do {
					// The first five vectors grow together for every row. fecha grows only when
					// the stored date parses.
					codigo.add(c.getInt(0));
					descripcion.add(c.getString(1));
					tipo.add(c.getString(2));
					respuestas.add(c.getString(3));
					resultado.add(c.getString(4));
		
					// Converts the stored yyyy/MM/dd HH:mm into the dd/MM/yyyy HH:mm shown in the
					// list.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
					SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy HH:mm");
					
					try {
						Date data = sdf.parse(c.getString(5));
						fecha.add(output.format(data));
			        } catch (ParseException e) {
			 				e.printStackTrace();
			 		}	
        				
        			} while(c.moveToNext());
        		} //	if
        	}			
        	// The cursor is closed before the database that owns it.
        	c.close();
        	db.close(); // Cerramos la base de datos
        }	
    	 // The count comes from codigo. If the database could not be opened, it is 0.
    	 return codigo.size();
    }
    
    /* CONTROL DEL BORRADO DE LA ENCUESTA -------------------------------------------------------- */
    private void of_delete(final int codigo) {

		// Asks for confirmation first. Only the accept button deletes, while the cancel button
		// just closes the dialog.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(Safe.this);
		alt_bld.setMessage(getResources().getString(R.string.Safe_MSG_borrar))
				 .setCancelable(false)
				 .setPositiveButton(getResources().getString(R.string.aceptar),new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int id) {
						 // The record key was captured as a final parameter when the row's delete
						 // icon was tapped, so the deletion does not depend on the current
						 // contents of the vectors.
						 of_delete_codigo(codigo);
					 }
				 })
				 .setNegativeButton(getResources().getString(R.string.cancelar),new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int id) {
						 dialog.cancel();
					 }
				 });
		
		AlertDialog alert = alt_bld.create();
		alert.setTitle(getResources().getString(R.string.aviso));
		alert.setIcon(R.drawable.small_atencion);		
		alert.show();
    }
    
    /* CONTROL DEL BORRADO DE LA ENCUESTA -------------------------------------------------------- */
    private void of_delete_codigo(int codigo) {
    	// manageBD removes the record by its key.
    	manageBD bd;													// Para la gestión de la BD
    	
    	bd = new manageBD();
		bd.deleteBD(Safe.this,codigo);
		
		// After a deletion the toggle is reset and the list reloads with no filter. A deleted row
		// therefore always returns the user to the full list.
		TB_filtros.setChecked(false);
		of_recarga("","-1","","");
    }
    
    /* Carga la encuesta seleccionada ------------------------------------------------- */
    private void of_cargar(int posicion) {
    	
    	// Each branch below splits respuestas the same way: '#' starts a new field and any other
    	// character is appended to the current one. Because indice starts at -1, the text must
    	// begin with '#'. For example, "#3#0#12" gives "3", "0" and "12". Each field must be an
    	// integer, and the number of fields must equal the array size for that type.
    	String 			cadena = "";										// Cadena con los valores seleccionados
    	int 			indice = -1;										// Indice del vector
    	
		// Type B expects 10 answers and opens Barthel.
		if (tipo.get(posicion).compareTo("B")==0) {

    		// Rellenamos los valores
    		String[] valores={"","","","","","","","","",""};
 		
    		cadena = respuestas.get(posicion);

    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);
    		}
    		
    		
    		// Every branch passes the same three extras: codigo, the int array under "respuestas",
    		// and descripcion. finish then closes this list, so returning from the opened screen
    		// does not land back here.
    		Intent intent = new Intent(this,Barthel.class);
    		int parametros[] = new int[10];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		parametros[8] = Integer.parseInt(valores[8]);
    		parametros[9] = Integer.parseInt(valores[9]);

    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type L expects 8 answers and opens Lawton.
    	if (tipo.get(posicion).compareTo("L")==0) {
    		
    		// Rellenamos los valores
    		String[] valores={"","","","","","","",""};
 		
    		cadena = respuestas.get(posicion);

    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    		Intent intent = new Intent(this,Lawton.class);
    		int parametros[] = new int[8];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type Z expects 22 answers and opens Zarit.
    	if (tipo.get(posicion).compareTo("Z")==0) {
    		
    		// Rellenamos los valores
    		String[] valores={"","","","","","","","","","","","","","","","","","","","","",""};
    		
    		cadena = respuestas.get(posicion);
    		
    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    		
    		Intent intent = new Intent(this,Zarit.class);
    		int parametros[] = new int[22];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		parametros[8] = Integer.parseInt(valores[8]);
    		parametros[9] = Integer.parseInt(valores[9]);
    		parametros[10] = Integer.parseInt(valores[10]);
    		parametros[11] = Integer.parseInt(valores[11]);
    		parametros[12] = Integer.parseInt(valores[12]);
    		parametros[13] = Integer.parseInt(valores[13]);
    		parametros[14] = Integer.parseInt(valores[14]);
    		parametros[15] = Integer.parseInt(valores[15]);
    		parametros[16] = Integer.parseInt(valores[16]);
    		parametros[17] = Integer.parseInt(valores[17]);
    		parametros[18] = Integer.parseInt(valores[18]);
    		parametros[19] = Integer.parseInt(valores[19]);
    		parametros[20] = Integer.parseInt(valores[20]);
    		parametros[21] = Integer.parseInt(valores[21]);
    		
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type E expects 13 answers and opens IEC_esfuerzo.
    	if (tipo.get(posicion).compareTo("E")==0) {
    		// Rellenamos los valores 
    		String[] valores={"","","","","","","","","","","","",""};
    		    		
    		cadena = respuestas.get(posicion);
    		
    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    		
    		Intent intent = new Intent(this,IEC_esfuerzo.class);
    		
    		int parametros[] = new int[13];
    		parametros[0] = Integer.parseInt(valores[0]);		
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		parametros[8] = Integer.parseInt(valores[8]);
    		parametros[9] = Integer.parseInt(valores[9]);
    		parametros[10] = Integer.parseInt(valores[10]);
    		parametros[11] = Integer.parseInt(valores[11]);
    		parametros[12] = Integer.parseInt(valores[12]);
    		
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type G expects 5 answers and opens Gijon.
    	if (tipo.get(posicion).compareTo("G")==0) {

    		// Rellenamos los valores
    		String[] valores={"","","","",""};
 		
    		cadena = respuestas.get(posicion);

    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    		
    		Intent intent = new Intent(this,Gijon.class);
    		int parametros[] = new int[5];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    			
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type P expects 10 answers and opens Pfeiffer.
    	if (tipo.get(posicion).compareTo("P")==0) {

    		// Rellenamos los valores
    		String[] valores={"","","","","","","","","",""};
 		
    		cadena = respuestas.get(posicion);
    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    			
    		Intent intent = new Intent(this,Pfeiffer.class);
    		int parametros[] = new int[10];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		parametros[8] = Integer.parseInt(valores[8]);
    		parametros[9] = Integer.parseInt(valores[9]);
    			
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type Y expects 15 answers and opens Yesavage.
    	if (tipo.get(posicion).compareTo("Y")==0) {
    		
    		// Rellenamos los valores
    		String[] valores={"","","","","","","","","","","","","","",""};
    		
    		cadena = respuestas.get(posicion);
    		
    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    		
    		Intent intent = new Intent(this,Yesavage.class);
    		int parametros[] = new int[15];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		parametros[8] = Integer.parseInt(valores[8]);
    		parametros[9] = Integer.parseInt(valores[9]);
    		parametros[10] = Integer.parseInt(valores[10]);
    		parametros[11] = Integer.parseInt(valores[11]);
    		parametros[12] = Integer.parseInt(valores[12]);
    		parametros[13] = Integer.parseInt(valores[13]);
    		parametros[14] = Integer.parseInt(valores[14]);
    		
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type C expects 19 answers and opens Lobo.
    	if (tipo.get(posicion).compareTo("C")==0) {
    		
    		// Rellenamos los valores
    		String[] valores={"","","","","","","","","","","","","","","","","","",""};
    		
    		cadena = respuestas.get(posicion);
    		
    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    		
    		Intent intent = new Intent(this,Lobo.class);
    		int parametros[] = new int[19];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		parametros[8] = Integer.parseInt(valores[8]);
    		parametros[9] = Integer.parseInt(valores[9]);
    		parametros[10] = Integer.parseInt(valores[10]);
    		parametros[11] = Integer.parseInt(valores[11]);
    		parametros[12] = Integer.parseInt(valores[12]);
    		parametros[13] = Integer.parseInt(valores[13]);
    		parametros[14] = Integer.parseInt(valores[14]);
    		parametros[15] = Integer.parseInt(valores[15]);
    		parametros[16] = Integer.parseInt(valores[16]);
    		parametros[17] = Integer.parseInt(valores[17]);
    		parametros[18] = Integer.parseInt(valores[18]);
    		
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type A expects 9 answers and opens GoldbergD.
    	if (tipo.get(posicion).compareTo("A")==0) {
    		
    		// Rellenamos los valores
    		String[] valores={"","","","","","","","",""};
    		
    		cadena = respuestas.get(posicion);
    		
    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    		
    		Intent intent = new Intent(this,GoldbergD.class);
    		int parametros[] = new int[9];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		parametros[8] = Integer.parseInt(valores[8]);
    		
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type D expects 9 answers and opens GoldbergA.
    	if (tipo.get(posicion).compareTo("D")==0) {
    		
    		// Rellenamos los valores
    		String[] valores={"","","","","","","","",""};
    		
    		cadena = respuestas.get(posicion);
    		
    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    		
    		Intent intent = new Intent(this,GoldbergA.class);
    		int parametros[] = new int[9];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		parametros[8] = Integer.parseInt(valores[8]);
    		
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    	// Type X expects 8 answers and opens Codex. A letter outside the eleven handled ones opens
    	// nothing.
    	if (tipo.get(posicion).compareTo("X")==0) {

    		// Rellenamos los valores
    		String[] valores={"","","","","","","",""};
 		
    		cadena = respuestas.get(posicion);

    		for (int i=0;i<cadena.length();i++) {
    			if (cadena.substring(i,i+1).compareTo("#")==0) indice++;
    			else valores[indice]=valores[indice] + cadena.substring(i,i+1);		
    		}
    			
    		Intent intent = new Intent(this,Codex.class);
    		int parametros[] = new int[8];
    		parametros[0] = Integer.parseInt(valores[0]);
    		parametros[1] = Integer.parseInt(valores[1]);
    		parametros[2] = Integer.parseInt(valores[2]);
    		parametros[3] = Integer.parseInt(valores[3]);
    		parametros[4] = Integer.parseInt(valores[4]);
    		parametros[5] = Integer.parseInt(valores[5]);
    		parametros[6] = Integer.parseInt(valores[6]);
    		parametros[7] = Integer.parseInt(valores[7]);
    		
    		intent.putExtra("codigo", codigo.get(posicion));
    		intent.putExtra("respuestas", parametros);
    		intent.putExtra("descripcion", descripcion.get(posicion));
    		startActivity(intent);
    		finish();
    	}
    }
    
    /* Abre El enlace en la web de google */
    private void of_intent_banner() {  
    	// Opens a store page in whatever app handles ACTION_VIEW for that URL.
    	String url = "https://play.google.com/store/apps/details?id=com.example.healthscales";  
    	Intent i = new Intent(Intent.ACTION_VIEW);  
    	i.setData(Uri.parse(url));  
    	startActivity(i);  
    	}
    
    /* METODO PARA MOSTRAR EL DIALOGO DE FILTROS DE BUSQUEDA ------------------------------------- */
	private void of_set_filtros() {
		
		// The dialog is not cancelable, so it can only be closed with its two buttons. Each button
		// also reloads the list.
		DialogFiltros = new Dialog(Safe.this);
		DialogFiltros.setCancelable(false);
		
		DialogFiltros.setContentView(R.layout.filtros);
		DialogFiltros.setTitle("Búsqueda");
		
		// definición del selector del tipo de encuesta
		SP_tipo =(Spinner) DialogFiltros.findViewById(R.id.filtros_SP_tipo);
		// The spinner positions come from R.array.tipos. Position 0 means no type filter, and
		// positions 1 to 11 must match the mapping in of_recarga.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(Safe.this,R.array.tipos,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SP_tipo.setAdapter(adapter);
		
		Button BT_aceptar = (Button)DialogFiltros.findViewById(R.id.filtros_BT_aceptar);
		BT_aceptar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				
				// The fields are read at the moment the button is pressed, from the dialog that is
				// currently showing.
				ET_desde =(EditText)DialogFiltros.findViewById(R.id.filtros_ET_desde);
				ET_hasta =(EditText)DialogFiltros.findViewById(R.id.filtros_ET_hasta);
				ET_descripcion =(EditText)DialogFiltros.findViewById(R.id.filtros_ET_descripcion);
				SP_tipo =(Spinner)DialogFiltros.findViewById(R.id.filtros_SP_tipo);
				
				DialogFiltros.dismiss();
				
				// The selected position is passed as text because of_recarga takes a numeric
				// string for the type.
				of_recarga(ET_descripcion.getText().toString(),
						   String.valueOf(SP_tipo.getSelectedItemPosition()),
						   ET_desde.getText().toString(),
						   ET_hasta.getText().toString());
				
				return;
			}
		});

		Button BT_cancelar = (Button)DialogFiltros.findViewById(R.id.filtros_BT_cancelar);
		BT_cancelar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				
				// Cancelling also unchecks the toggle, so the toggle state stays in step with the
				// unfiltered list shown.
				TB_filtros.setChecked(false);
				DialogFiltros.dismiss();
				
				of_recarga("","-1","","");
				
				return;
			}
		});
		
		// evento para escoger la fecha de desde el calendario
		EditText ET_desde = (EditText)DialogFiltros.findViewById(R.id.filtros_ET_desde);
		ET_desde.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// findViewById on a view with that same id returns the view itself. This makes the
				// field point at the tapped field before the picker opens.
				Safe.this.ET_desde =(EditText)v.findViewById(R.id.filtros_ET_desde);
				ib_desde = true;
				of_selector_fecha();
			}
		});
		
		// evento para escoger la fecha de hasta el calendario
		EditText ET_hasta = (EditText)DialogFiltros.findViewById(R.id.filtros_ET_hasta);
		// Same pattern as the start date, but it sets ib_desde false so the picked date goes to
		// the end field.
		ET_hasta.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Safe.this.ET_hasta =(EditText)v.findViewById(R.id.filtros_ET_hasta);
				ib_desde = false;
				of_selector_fecha();
			}
		});
		
		DialogFiltros.show();	
		
		return;
	}
	
	/* METODO PARA EL SELECTOR DE FECHA ---------------------------------------------------------- */
   private void of_selector_fecha() {
    	
		// The picker opens on today's date in the device's default time zone.
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		// Theme 0 takes the default. All results go to datePickerListener, which decides the
		// target field from ib_desde.
		DatePickerDialog datePicker = new DatePickerDialog(this,0,datePickerListener, 
                   cal.get(Calendar.YEAR),
                   cal.get(Calendar.MONTH),
                   cal.get(Calendar.DAY_OF_MONTH));
		// The picker cannot be dismissed with back, so the user must use its own buttons.
		datePicker.setCancelable(false);
		datePicker.setTitle("Select the date");
		datePicker.show();
    }
    
    /* Rellena una cadena con '0' a la izquierda ------------------------------------------------- */
    private String of_digitos(String cadena, int digitos)	{
    	// Adds zeros on the left until the length reaches the target. For example, ("7",2) gives
    	// "07". Strings already that long or longer come back unchanged.
    	while (cadena.length() < digitos)
    	{
    		cadena = "0" + cadena;
    	}
    	
    	return cadena;
    }
    
   	/**
   	 * Builds one row per entry in codigo. The row at index position reads the same index from
   	 * descripcion, fecha, tipo and resultado.
   	 */
   	class AdaptadorResultado extends ArrayAdapter {

	    Activity context;
	
	    AdaptadorResultado(Activity context) {
	        // The codigo vector is the backing list, so getCount equals the number of loaded
	        // records.
	        super(context, R.layout.item_listado, codigo);
	        this.context = context;
	    }
	
	    @SuppressLint({ "ViewHolder", "InflateParams" })
		public View getView(final int position, View convertView, ViewGroup parent) {
	        	// A new row view is inflated on every call, and convertView is ignored.
	        	View item = context.getLayoutInflater().inflate(R.layout.item_listado, null);
	        	// The title, date and result texts all open the record through of_cargar with this
	        	// row's position.
	        	TextView TV_descripcion = (TextView) item.findViewById(R.id.item_listado_TV_descripcion);
	        	TV_descripcion.setText(descripcion.get(position));
	        	TV_descripcion.setOnClickListener(new View.OnClickListener() {	
	        		public void onClick(View v) {
	        			of_cargar(position);
	                }
	            });
	
	        	TextView TV_fecha = (TextView) item.findViewById(R.id.item_listado_TV_fecha);
	        	TV_fecha.setText(fecha.get(position));
	        	TV_fecha.setOnClickListener(new View.OnClickListener() {	
	        		public void onClick(View v) {
	        			of_cargar(position);
	                }
	            });
	        	
	        	// Definición del icono segun el tipo
	        	ImageView IV_icono = (ImageView) item.findViewById(R.id.item_listado_IV_tipo);
	        	// The icon is chosen from the type letter. A letter not listed keeps whatever
	        	// image the row layout defines.
	        	if (tipo.get(position).compareTo("L")==0) IV_icono.setImageResource(R.drawable.ico_lawton);
	        	if (tipo.get(position).compareTo("B")==0) IV_icono.setImageResource(R.drawable.ico_barthel);
	        	if (tipo.get(position).compareTo("Z")==0) IV_icono.setImageResource(R.drawable.ico_zarit);
	        	if (tipo.get(position).compareTo("E")==0) IV_icono.setImageResource(R.drawable.ico_iec);
	        	if (tipo.get(position).compareTo("G")==0) IV_icono.setImageResource(R.drawable.ico_gijon);
	        	if (tipo.get(position).compareTo("P")==0) IV_icono.setImageResource(R.drawable.ico_pfeiffer);
	        	if (tipo.get(position).compareTo("Y")==0) IV_icono.setImageResource(R.drawable.ico_yesavage);
	        	if (tipo.get(position).compareTo("C")==0) IV_icono.setImageResource(R.drawable.ico_lobo);
	        	if (tipo.get(position).compareTo("A")==0) IV_icono.setImageResource(R.drawable.ico_goldberg_d);
	        	if (tipo.get(position).compareTo("D")==0) IV_icono.setImageResource(R.drawable.ico_goldberg_a);
	        	if (tipo.get(position).compareTo("X")==0) IV_icono.setImageResource(R.drawable.ico_codex);
	        		   
	        	ImageView IV_delete = (ImageView)item.findViewById(R.id.item_listado_IV_delete);
	        	IV_delete.setOnClickListener(new View.OnClickListener() {	
	        		public void onClick(View v) {
	        			// The delete icon passes the record key, not the position, on to the
	        			// confirmation dialog.
	        			of_delete(codigo.get(position));
	                }
	            });
	        	
	        	TextView TV_resultado = (TextView) item.findViewById(R.id.item_listado_TV_resultado);
	        	TV_resultado.setText(resultado.get(position));
	        	TV_resultado.setOnClickListener(new View.OnClickListener() {	
	        		public void onClick(View v) {
	        			of_cargar(position);
	                }
	            });	        	
	        
	        	return(item);
		}
    }
}
