/*
 * Main menu screen. It lists eleven surveys, each with a label and an icon, and opens the matching
 * survey activity when a row is tapped. It also has buttons for the saved-records screen and for
 * help, and makes sure the survey table exists. A timer rotates four banner images every ten
 * seconds, and tapping the banner opens an external link. The label array, the icon array and the
 * position checks in of_seleccion share the same index order, 0 to 10.
 */
package gt.app.dep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import gt.databases.manageBD;

import java.util.Timer;
import java.util.TimerTask;

//////////////////////////////////////////////////////////////////////////////
//	Nombre objeto	: 	Main
//	Tipo			:	Actividad
//////////////////////////////////////////////////////////////////////////////
//	Funcion			:	Pantalla principal
//						Selecciono encuesta a realizar
//////////////////////////////////////////////////////////////////////////////
public class Main extends Activity {

	ListView LV_selector;
	Spinner SP_selector;
	/**
	 * IB_Safe opens the Safe activity and IB_Ayuda opens HelpActivity without extras, so help
	 * starts on the index page.
	 */
	ImageButton IB_Safe,IB_Ayuda;
	/**
	 * Survey labels indexed by list position; iconos holds the drawable for the same index.
	 */
	private String[]  encuestas;
	private int[] iconos;
	int[] respuetas;
	ImageView IV_banner;
	/**
	 * Which banner step runs next, cycling 1, 2, 3, 4 and back to 1.
	 */
	int banner=1;
	Timer t;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principal);
        
        ///////////////////////////////////////////////////////////////////		
		// INICIALIZAMOS LOS OBJETOS
		///////////////////////////////////////////////////////////////////
        
        IB_Safe = (ImageButton) findViewById(R.id.principal_IB_almacen);
        IB_Safe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               of_intent_safe();
            }
        });
        
        IB_Ayuda = (ImageButton) findViewById(R.id.principal_IB_ayuda);
        IB_Ayuda.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                of_intent_ayuda();
            }
        });
        
        ///////////////////////////////////////////////////////////////////		
		// CARGAMOS LAS LISTA DE ENCUESTAS QUE SE VAN A PRESENTAR
		///////////////////////////////////////////////////////////////////
        int num=10;
        // num is 10, so the arrays have 11 entries, indexes 0 to 10. A new survey needs an entry
        // here, in iconos and in of_seleccion, all at the same index.
        encuestas = new String[num+1];
        encuestas[0]= getResources().getString(R.string.selector_codex);
        encuestas[1]= getResources().getString(R.string.selector_barthel);
        encuestas[2]= getResources().getString(R.string.selector_lawton);
        encuestas[3]= getResources().getString(R.string.selector_zarit);
        encuestas[4]= getResources().getString(R.string.selector_iec);
        encuestas[5]= getResources().getString(R.string.selector_gijon);
        encuestas[6]= getResources().getString(R.string.selector_pfeiffer);
        encuestas[7]= getResources().getString(R.string.selector_yesavage);
        encuestas[8]= getResources().getString(R.string.selector_lobo);
        encuestas[9]= getResources().getString(R.string.selector_goldberg_d);
        encuestas[10]= getResources().getString(R.string.selector_goldberg_a);
        
        iconos = new int[num+1];
        iconos[0]= R.drawable.ico_codex;
        iconos[1]= R.drawable.ico_barthel;
        iconos[2]= R.drawable.ico_lawton;
        iconos[3]= R.drawable.ico_zarit;
        iconos[4]= R.drawable.ico_iec;
        iconos[5]= R.drawable.ico_gijon;
        iconos[6]= R.drawable.ico_pfeiffer;
        iconos[7]= R.drawable.ico_yesavage;
        iconos[8]= R.drawable.ico_lobo;
        iconos[9]= R.drawable.ico_goldberg_d;
        iconos[10]= R.drawable.ico_goldberg_a;
        
        
        ///////////////////////////////////////////////////////////////////		
		// CREAMOS EL ADAPTADOR DE LA LISTA DE ENCUESTAS
		///////////////////////////////////////////////////////////////////
        AdaptadorEncuestas adapter01 = new AdaptadorEncuestas(this, encuestas);
        LV_selector = (ListView) findViewById(R.id.principal_LV_selector);
        // The adapter takes its row count from encuestas, but getView also reads iconos by the
        // same position, so both arrays must stay the same length.
        LV_selector.setAdapter(adapter01);
        LV_selector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        		// The row position alone chooses the survey; see of_seleccion.
        		of_seleccion(position);
        	}
        });
        
        ///////////////////////////////////////////////////////////////////		
		// CREAMOS LA BASE DE DATOS SI NO EXISTE
		///////////////////////////////////////////////////////////////////
        manageBD bd = new manageBD();
        // Runs on every launch. Once the table exists, the CREATE TABLE statement fails inside
        // manageBD, where the exception is caught and only logged, so later launches go on
        // normally.
        bd.createBD(this);
        
        
        ///////////////////////////////////////////////////////////////////		
		// PROGRAMAR LA VISUALIZACION DE LOS BANNER DE LA APP
		///////////////////////////////////////////////////////////////////
        IV_banner = (ImageView) findViewById(R.id.principal_IV_banner);
        IV_banner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the external link through of_intent_banner.
                of_intent_banner();
            }
        });
        
        
        
        
        // onDestroy cancels the timer, so it stops when this screen is closed.
        t = new Timer();
		//Set the schedule function and rate
		t.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				//Called each time the period elapses (10 seconds)
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The first run fires at delay 0, so banner2 replaces the layout image
						// right away. It then shows banner3 at 10 s, banner4 at 20 s and banner1
						// at 30 s, with banner reset to 1. This block is posted through
						// runOnUiThread because Timer tasks run on a background thread and views
						// may only be changed on the UI thread.
						if (banner == 1){
							IV_banner.setImageResource(R.drawable.banner2);
							IV_banner.refreshDrawableState();
							banner=banner+1;
						}else if (banner == 2){
							IV_banner.setImageResource(R.drawable.banner3);
							banner=banner+1;
						}else if (banner == 3){
							IV_banner.setImageResource(R.drawable.banner4);
							banner=banner+1;
						}else if (banner == 4){
							IV_banner.setImageResource(R.drawable.banner1);
							banner=1;
						}
					}
				});
				
			}

		}, 
		//Set how long before to start calling the TimerTask (in milliseconds)
		0, 
		//Set the amount of time between each execution (in milliseconds)
		10000);
		
	}

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts image changes to a destroyed activity.
        t.cancel();
        super.onDestroy();
    }
	
	
	

	///////////////////////////////////////////////////////////////////		
	// FUNCIONES PARA INVOCAR LAS ACTIVIDADES DE LAS EENCUESTAS
	///////////////////////////////////////////////////////////////////
	private void of_intent_lawton(){
        Intent intent = new Intent(this, Lawton.class);
        startActivity(intent);
	}
	
	private void of_intent_barthel(){
        Intent intent = new Intent(this, Barthel.class);
        startActivity(intent);
	}
	
	private void of_intent_zarit(){
        Intent intent = new Intent(this, Zarit.class);
        startActivity(intent);
	}
	
	private void of_intent_iec(){
        Intent intent = new Intent(this, IEC_esfuerzo.class);
        startActivity(intent);
	}
	
	private void of_intent_gijon(){
        Intent intent = new Intent(this, Gijon.class);
        startActivity(intent);
	}
	
	private void of_intent_pfeiffer(){
        Intent intent = new Intent(this, Pfeiffer.class);
        startActivity(intent);
	}
	
	private void of_intent_yesavage(){
        Intent intent = new Intent(this, Yesavage.class);
        startActivity(intent);
	}
	
	private void of_intent_lobo(){
        Intent intent = new Intent(this, Lobo.class);
        startActivity(intent);
	}

	private void of_intent_goldberg_depresion(){
        Intent intent = new Intent(this, GoldbergD.class);
        startActivity(intent);
	}
	
	private void of_intent_goldberg_ansiedad(){
        Intent intent = new Intent(this, GoldbergA.class);
        startActivity(intent);
	}
	
	private void of_intent_codex(){
        Intent intent = new Intent(this, Codex.class);
        startActivity(intent);
	}
	
	private void of_intent_safe(){
        Intent intent = new Intent(this, Safe.class);
        startActivity(intent);
	}
	private void of_intent_ayuda(){
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
	}
	
	
	/**
	 * The positions follow the order of encuestas, for example 3 starts Zarit and 10 starts
	 * GoldbergA. Each position matches at most one branch, and a value outside 0 to 10 starts
	 * nothing.
	 */
	private void of_seleccion(int position){
		if(position==0){
    		of_intent_codex();
    	}
		if(position==1){
    		of_intent_barthel();
    	}
		if(position==2){
    		of_intent_lawton();
    	}
		if(position==3){
    		of_intent_zarit();
    	}
		if(position==4){
    		of_intent_iec();
    	}
		if(position==5){
    		of_intent_gijon();
    	}
		if(position==6){
			of_intent_pfeiffer();
    	}
		if(position==7){
    		of_intent_yesavage();
    	}
		if(position==8){
    		of_intent_lobo();
    	}
		if(position==9){
    		of_intent_goldberg_depresion();
    	}
		if(position==10){
    		of_intent_goldberg_ansiedad();
    	}
	}
			
	
	
	
	/**
	 * ACTION_VIEW with a parsed URI lets the system choose the app that opens the link. If no
	 * installed app can handle it, startActivity throws ActivityNotFoundException.
	 */
	private void of_intent_banner(){
		String url = "https://play.google.com/store/apps/details?id=gr.trevenque.indicadoresdependencia";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
		
	}
	///////////////////////////////////////////////////////////////////		
	// ADAPTADOR PARA MOSTRAR LA LISTA DE LAS ENCUESYAS
	///////////////////////////////////////////////////////////////////				
  	public  class AdaptadorEncuestas extends BaseAdapter implements SpinnerAdapter {
		/** Remember our context so we can use it when constructing views. */
		private Activity activity;

		/**
		 * The list only sets the row count and the item text for getItem; getView draws its rows
		 * from the outer encuestas and iconos arrays.
		 */
		private String[]  list_bsl;

		public AdaptadorEncuestas(Activity activity, String[] list_bsl) {
			this.activity= activity;
			this.list_bsl = list_bsl;
		}

		///////////////////////////////////////////////////////////////////
		@Override
		public int getCount() {
			return list_bsl.length;
		}

		///////////////////////////////////////////////////////////////////
		@Override
		public Object getItem(int position) {
			 // Returns the label text, the same text that getView shows for that row.
			 return list_bsl[position].toString();
		}

		///////////////////////////////////////////////////////////////////
		@Override
		public long getItemId(int position) {
			// The row id is the position itself, which matches the index used by of_seleccion.
			return position;
		}

		///////////////////////////////////////////////////////////////////
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused when the list passes one in; a new row is inflated
			// only when convertView is null.
			View spinView = convertView;

			if (spinView == null) {
				// It is inflated with a null parent, so the root layout parameters of
				// item_selector are not applied against the list.
				spinView = activity.getLayoutInflater().inflate(R.layout.item_selector, null);
			}

			
			TextView t1 = (TextView)spinView.findViewById(R.id.item_selector_TV_descripcion);
			// The label comes from the outer encuestas array at this position, not from list_bsl.
			t1.setText( encuestas[position]);
			
			ImageView i1 = (ImageView)spinView.findViewById(R.id.item_selector_IV_icono);
			i1.setImageResource(iconos[position]);

			// The background and text color are set on every call, so a recycled row always ends
			// up transparent with black text, whatever it showed before.
			spinView.findViewById(R.id.item_selector_layout).setBackgroundColor(Color.TRANSPARENT);
			t1.setTextColor(Color.BLACK);
			return spinView;
		}
		
	};
}
