/*
 * Shows the HTML help pages in a WebView. It reads an optional "ruta" extra and the device
 * language, uses them to pick one of four asset pages, and loads it. The back button walks the
 * WebView history and the done button closes the screen. When a "ruta" is given, the page opens at
 * that anchor and the back button is hidden.
 */
package gt.app.dep;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.util.Locale;

//////////////////////////////////////////////////////////////////////////////
//	Nombre objeto	: 	HELP
//	Tipo			:	Actividad
//////////////////////////////////////////////////////////////////////////////
//	Funcion			:	Mostrar la ayuda en html para los indicadores
//					
//////////////////////////////////////////////////////////////////////////////
public final class HelpActivity extends Activity {
    private WebView webView;
    private Button backButton;
    
    /**
     * The file URL that was chosen and loaded in onCreate.
     */
    String principal;
   
    private final View.OnClickListener backListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Moves back within the pages visited inside the WebView, not to the previous
            // activity.
            webView.goBack();
        }
    };

    private final View.OnClickListener doneListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        setContentView(R.layout.help);
        
        
        ///////////////////////////////////////////////////////////////////		
		// LEEMOS LA RUTA PARAMETROS AL EJECUTAR EL PROGRAMA
		///////////////////////////////////////////////////////////////////
        String ruta="";
		// ruta starts as "" so the length checks below still work when the intent has no extras,
		// as when Main opens help.
		Bundle dp_bundle = this.getIntent().getExtras();
		if(dp_bundle !=null){
			ruta = dp_bundle.getString("ruta");
		}
		
        ///////////////////////////////////////////////////////////////////		
		// SELECCIONAMOS LA PAGINA DE INICIO INDICADA
		///////////////////////////////////////////////////////////////////
		String idioma=Locale.getDefault().getLanguage();
		// The languages es, eu, ca and gl get the Spanish pages; every other locale falls through
		// to the "_eng" pages.
		if(idioma.compareTo("es") == 0 || idioma.compareTo("eu") == 0 || idioma.compareTo("ca") == 0 || idioma.compareTo("gl") == 0){
			if(ruta.length()>0){
				// ruta becomes the URL fragment, so a value "x" loads indicadores.html#x and
				// scrolls to that anchor.
				principal="file:///android_asset/html/indicadores.html#"+ruta;
			}else{
				principal="file:///android_asset/html/index.html";
			}
			
		}else{
			if(ruta.length()>0){
				principal="file:///android_asset/html/indicadores_eng.html#"+ruta;
			}else{
				principal="file:///android_asset/html/index_eng.html";
			}
		}
		
		
		///////////////////////////////////////////////////////////////////		
		// CARGAMOS LA PAGINA DE INICIO SELECCIONADA
		///////////////////////////////////////////////////////////////////
        webView = (WebView) findViewById(R.id.help_contents);
		// The page is loaded only after the URL is fixed, and the WebView history starts from this
		// page.
		webView.loadUrl(principal);
        
        backButton = (Button) findViewById(R.id.back_button);
        
        backButton.setOnClickListener(backListener);
        
        View doneButton = findViewById(R.id.done_button);
        doneButton.setOnClickListener(doneListener);
        
        
        // With a direct anchor there is no page history to go back through, so only the done
        // button is left.
        if(ruta.length()>0){
        	backButton.setVisibility(View.GONE);
        }
    }
}
