/*
 * Holds one survey answer option: its score, the text shown for it, the question it belongs to and
 * whether it is currently selected. Only the selection flag can change after construction.
 */
package gt.app.dep;

//////////////////////////////////////////////////////////////////////////////
//	Nombre objeto	: 	EncuestaAttrib
//	Tipo			:	Objeto
//////////////////////////////////////////////////////////////////////////////
//	Funcion			:	Atributos para las encuestas
//////////////////////////////////////////////////////////////////////////////
public class EncuestaAttrib {
	int puntuacion;
	String descripcion;
	String pregunta;
	boolean seleccion;
	
	///////////////////////////////////////////////////////////////////////
	//Constructor objeto 
	public EncuestaAttrib(int puntuacion, String descripcion, String pregunta, Boolean seleccion){
		this.puntuacion = puntuacion;
		this.descripcion = descripcion;
		this.pregunta = pregunta;
		// The argument is a Boolean that is unboxed here, so passing null throws a
		// NullPointerException.
		this.seleccion = seleccion;
	}
	
	
	/**
	 * Returns only the description, so anything that renders the object through toString shows the
	 * option text.
	 */
	@Override
	public String toString() {
		return  this.descripcion;
	}
	
	public int getPuntuacion(){
		return this.puntuacion;
	}
	
	public String getPregunta(){
		return this.pregunta;
	}
	
	public boolean getSeleccion(){
		return this.seleccion;
	}
	
	public void setSeleccion(boolean seleccion){
		this.seleccion = seleccion;
	}
	
}
