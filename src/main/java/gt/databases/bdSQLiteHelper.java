package gt.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//////////////////////////////////////////////////////////////////////////////
//	Nombre objeto	: 	bdSQLiteHelper
//	Tipo			:	Objeto
//////////////////////////////////////////////////////////////////////////////
//	Funcion			:	Abre (y crea si no existe) la base de datos de la
//						aplicacion. La tabla encuestas la crea manageBD.createBD
//////////////////////////////////////////////////////////////////////////////
public class bdSQLiteHelper extends SQLiteOpenHelper {

	public bdSQLiteHelper(Context contexto, String nombre, SQLiteDatabase.CursorFactory factory, int version) {
		super(contexto, nombre, factory, version);
	}

	/**
	 * Creates no tables, so a database opened only through this helper has no encuestas table
	 * until manageBD.createBD runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Does nothing when the version changes; every caller shown opens version 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
	}
}
