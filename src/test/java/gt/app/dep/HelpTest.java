/*
 * Checks HelpActivity as Main and each survey screen open it. The tests cover which bundled HTML
 * page its WebView loads for the default locale, whether its back button shows, and how back and
 * done behave. They also check that every survey's help ruta has an anchor in both section pages
 * and a link in both index pages. Each test changes the default Locale before opening screens, and
 * restaurarIdioma puts back the locale saved when the test instance was made, so later tests keep
 * their language.
 */
package gt.app.dep;

import static gt.app.dep.EncuestaTest.abrirDesde;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/**
	 * Base URL of the HTML pages packaged under assets/html.
	 */
	private static final String HTML = "file:///android_asset/html/";
	/**
	 * Captured when the test instance is made, before any test body changes the default.
	 */
	private final Locale idioma = Locale.getDefault();

	@After
	public void restaurarIdioma() {
		Locale.setDefault(idioma);
	}

	/** Opens HelpActivity from Main's help button. */
	private static HelpActivity desdeMain() {
		final Main main = EncuestaTest.main();
		return (HelpActivity) abrirDesde(main, () -> main.findViewById(R.id.principal_IB_ayuda).performClick());
	}

	/** Opens the scale at the given row of Main, then HelpActivity from its documentation icon. */
	private static HelpActivity desdeEncuesta(int fila, String prefijo) {
		final Main main = EncuestaTest.main();
		// The survey screen starts from its Main row and HelpActivity starts from its
		// documentation icon, each through abrirDesde, so extras pass along as they do in the app.
		final Activity encuesta = abrirDesde(main, () -> ((ListView) main.findViewById(R.id.principal_LV_selector))
				.performItemClick(null, fila, fila));
		return (HelpActivity) abrirDesde(encuesta, () -> encuesta
				.findViewById(EncuestaTest.id(encuesta, prefijo + "_IV_documetacion")).performClick());
	}

	private static String cargada(HelpActivity help) {
		// The URL last passed to loadUrl, as the WebView shadow records it.
		return shadowOf((WebView) help.findViewById(R.id.help_contents)).getLastLoadedUrl();
	}

	@Test
	public void desdeMainCargaElIndiceSegunElIdiomaYMuestraVolver() {
		for (String lengua : new String[] { "es", "eu", "ca", "gl", "en", "fr" }) {
			Locale.setDefault(new Locale(lengua));
			HelpActivity help = desdeMain();
			// es, eu, ca and gl load index.html, while en and fr load index_eng.html.
			boolean espanol = !lengua.equals("en") && !lengua.equals("fr");
			// The language is the failure message, so a failure names the locale that loaded the
			// wrong page.
			assertEquals(lengua, HTML + (espanol ? "index.html" : "index_eng.html"), cargada(help));
			assertEquals(View.VISIBLE, help.findViewById(R.id.back_button).getVisibility());
		}
	}

	@Test
	public void desdeUnaEncuestaCargaSuSeccionYOcultaVolver() {
		Locale.setDefault(new Locale("es"));
		HelpActivity help = desdeEncuesta(1, "barthel");
		assertEquals(HTML + "indicadores.html#Barthel", cargada(help));
		// Opened from a survey the back button is hidden, while from Main it is visible.
		assertEquals(View.GONE, help.findViewById(R.id.back_button).getVisibility());
		Locale.setDefault(Locale.ENGLISH);
		help = desdeEncuesta(10, "goldberg_a");
		// Under English the section comes from indicadores_eng.html, with the same ruta as the
		// anchor.
		assertEquals(HTML + "indicadores_eng.html#Goldberg_a", cargada(help));
	}

	@Test
	public void volverRetrocedeEnLaHistoriaYTerminarCierra() {
		Locale.setDefault(new Locale("es"));
		HelpActivity help = desdeMain();
		WebView web = help.findViewById(R.id.help_contents);
		// The page that loaded, then a link followed from it, as the WebView records them.
		shadowOf(web).pushEntryToHistory(cargada(help));
		shadowOf(web).pushEntryToHistory(HTML + "indicadores.html#Lobo");
		help.findViewById(R.id.back_button).performClick();
		// Back calls goBack exactly once, which returns the shadow history to the first entry and
		// leaves the activity open.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(HTML + "index.html", web.getOriginalUrl());
		assertFalse(help.isFinishing());
		help.findViewById(R.id.done_button).performClick();
		assertTrue(help.isFinishing());
	}

	/**
	 * Reads a packaged page as UTF-8 text; try-with-resources closes the stream after reading.
	 */
	private static String leer(Activity a, String pagina) throws IOException {
		try (InputStream in = a.getAssets().open("html/" + pagina)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static Set<String> buscar(String regex, String texto) {
		Set<String> encontrados = new HashSet<>();
		Matcher m = Pattern.compile(regex).matcher(texto);
		while (m.find()) encontrados.add(m.group(1));
		return encontrados;
	}

	@Test
	public void cadaRutaTieneSuAnclaYCadaEnlaceDelIndiceLlevaAUna() throws IOException {
		// Prefixes in Main's row order, so fila indexes both the list and this array.
		String[] prefijos = { "codex", "barthel", "lawton", "zarit", "iec", "gijon", "pfeiffer", "yesavage", "lobo",
				"goldberg_d", "goldberg_a" };
		Set<String> rutas = new HashSet<>();
		// Kept after the loop only to read assets through a live activity.
		HelpActivity help = null;
		for (int fila = 0; fila < prefijos.length; fila++) {
			help = desdeEncuesta(fila, prefijos[fila]);
			rutas.add(help.getIntent().getStringExtra("ruta"));
		}
		// Eleven distinct rutas, so no two screens share a help section.
		assertEquals(11, rutas.size());
		for (String sufijo : new String[] { "", "_eng" }) {
			// Every id attribute on the page counts as an anchor; extra anchors are allowed, but
			// every ruta must be among them.
			Set<String> anclas = buscar("id=\"([^\"]+)\"", leer(help, "indicadores" + sufijo + ".html"));
			assertTrue(sufijo + " " + anclas, anclas.containsAll(rutas));
			Set<String> enlaces = buscar("href=\"indicadores" + sufijo + "\\.html#([^\"]+)\"",
					leer(help, "index" + sufijo + ".html"));
			// The index links must equal the rutas exactly, with no missing link and no extra one.
			assertEquals(rutas, enlaces);
		}
	}
}
