/*
 * Runs the shared checks on GoldbergD at Main row 9, and checks that questions 5 to 9 stay closed
 * until one of the first four is answered "sí".
 */
package gt.app.dep;

import org.junit.Test;

public class GoldbergDTest extends EncuestaTest {

	public GoldbergDTest() {
		// Each "sí" (position 1) scores one.
		super(GoldbergD.class, 9, "goldberg_d", "A", "Goldberg_d", R.string.goldberg_d_texto_ayuda,
				new int[] { 1, 2, 2, 1, 1, 2, 1, 2, 2 }, "4");
	}

	@Test
	public void preguntas5a9SoloConUnSiEntreLas4Primeras() {
		comprobarPuerta(new int[] { 2, 2, 2, 2 }, new int[] { 2, 2, 2, 1 }, R.string.goldberg_d_error_respuesta);
	}
}
