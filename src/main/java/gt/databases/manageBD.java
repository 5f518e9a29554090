package gt.databases;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

//////////////////////////////////////////////////////////////////////////////
//	Nombre objeto	: 	manageBD
//	Tipo			:	Objeto
//////////////////////////////////////////////////////////////////////////////
//	Funcion			:	Objeto para invocar los programas java de manejo 
//						de la base d de la aplicacion, cuando un activity lo
//						necesit
//////////////////////////////////////////////////////////////////////////////
@SuppressLint("SimpleDateFormat")
public class manageBD {

	///////////////////////////////////////////////////////////////////
	//CREAMOS LA TABLA DE ENCUESTAS (SI NO EXISTE)
	public void createBD(Context contexto){
		//CREAMOS LA BASE DE DATOS EN SI
		bdSQLiteHelper usdbh  =	new bdSQLiteHelper(contexto,	"gesaddep.s3db", null,	1);
		//CREAMOS LA TABLA
		SQLiteDatabase db = usdbh.getWritableDatabase();
		// Without IF NOT EXISTS this statement fails once the table exists. The catch below turns
		// that into a log entry, which makes repeated calls harmless.
		String ls_sql = "\tCREATE TABLE 'encuestas'\t\t\t\t\t ('codigo'             INTEGER PRIMARY KEY,\t 'descripcion'    \t\tVARCHAR(50),\t\t\t 'tipo'\t\t     \tVARCHAR(1),\t\t\t\t 'respuestas'\t\t    VARCHAR(10),\t\t\t 'resultado'          \tVARCHAR(10),\t\t\t 'fechahora'          \tDATETIME)\t\t\t\t";
		try{
			db.execSQL(ls_sql);
			// The database is closed on both paths so each call releases its connection.
			db.close();
		}
		catch(Exception e){
			db.close();
			Log.d("Error", "Error creando la base de datos. Tabla(encuestas)");
		}

	}

	///////////////////////////////////////////////////////////////////
	//INSERTAMOS LA ENCUESTA CUANDO TERMINA
	public void insertBD(Context contexto, String descripcion, String tipo, String respuestas, String resultado){

		//PREPARAMOS LA FECHA Y LA HORA ACTUAL PARA EL REGISTRO
		Date date = new Date();
		// "HH" is the 24-hour clock, so 14:30 is stored as "2024/05/03 14:30", the same pattern
		// that Safe parses, shows and filters on.
		String formato_fecha = "yyyy/MM/dd";
        String formato_hora = "HH:mm";
        SimpleDateFormat formatoSimple_fecha = new SimpleDateFormat(formato_fecha);
        SimpleDateFormat formatoSimple_hora = new SimpleDateFormat(formato_hora);

        String ls_fechahora=formatoSimple_fecha.format(date)+" "+formatoSimple_hora.format(date);

		//LOS VALORES SE PASAN COMO PARAMETROS PARA NO ROMPER LA SENTENCIA CON COMILLAS
		String ls_sql = "INSERT INTO encuestas (descripcion,tipo,respuestas,resultado,fechahora)\t\tVALUES\t\t   (?,?,?,?,?)";
		// Every method opens its own helper on the same file, name and version, so these three
		// values must stay identical in all of them.
		bdSQLiteHelper usdbh  =	new bdSQLiteHelper(contexto,	"gesaddep.s3db", null,	1);
		SQLiteDatabase db = usdbh.getWritableDatabase();
		try{
			// The codigo column is left out, so INTEGER PRIMARY KEY gives each new row the next
			// rowid.
			db.execSQL(ls_sql, new Object[]{descripcion, tipo, respuestas, resultado, ls_fechahora});
			db.close();
		}
		catch(Exception e){
			db.close();
			Log.d("Error", "Error insertando registro en la base de datos.");
		}
	}
	
	
	
	
	/**
	 * Only descripcion, respuestas, resultado and the timestamp are rewritten; tipo keeps its
	 * stored value.
	 */
	@SuppressLint("SimpleDateFormat")
	public void updateBD(Context contexto, int codigo, String descripcion, String respuestas, String resultado){


		//PREPARAMOS LA FECHA Y LA HORA ACTUAL PARA EL REGISTRO
		Date date = new Date();
		String formato_fecha = "yyyy/MM/dd";
        String formato_hora = "HH:mm";
        SimpleDateFormat formatoSimple_fecha = new SimpleDateFormat(formato_fecha);
        SimpleDateFormat formatoSimple_hora = new SimpleDateFormat(formato_hora);

        String ls_fechahora=formatoSimple_fecha.format(date)+" "+formatoSimple_hora.format(date);

        
		// codigo is an int, so concatenating it into the SQL yields only digits, while the text
		// values are still bound as parameters.
		String ls_sql = "\tUPDATE encuestas SET  \tdescripcion=?,\t\t\t\t\t\t\t\trespuestas=?,\t\t\t\t\t\t\t\tresultado=?,\t\t\t\t\t\t\t\t\tfechahora=?\t\t\t\t\t\t\tWHERE \tcodigo ="+codigo;
		bdSQLiteHelper usdbh  =	new bdSQLiteHelper(contexto,	"gesaddep.s3db", null,	1);
		SQLiteDatabase db = usdbh.getWritableDatabase();
		try{
			db.execSQL(ls_sql, new Object[]{descripcion, respuestas, resultado, ls_fechahora});
			db.close();
		}
		catch(Exception e){
			db.close();
			Log.d("Error", "Error acutalizando registro en la base de datos.");
		}
	}
	
	
	public void deleteBD(Context contexto, int codigo){
        

		// An unknown codigo simply deletes nothing and raises no error.
		String ls_sql = "DELETE FROM encuestas WHERE CODIGO= "+codigo;
		bdSQLiteHelper usdbh  =	new bdSQLiteHelper(contexto,	"gesaddep.s3db", null,	1);
		SQLiteDatabase db = usdbh.getWritableDatabase();
		try{
			db.execSQL(ls_sql);
			db.close();
		}
		catch(Exception e){
			db.close();
			Log.d("Error", "Error eliminado registro en la base de datos.");
		}
	}

	
}
