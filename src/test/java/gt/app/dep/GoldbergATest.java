/*
 * Runs the shared checks on GoldbergA at Main row 10, and checks that questions 5 to 9 open only
 * after two "sí" answers among the first four.
 */
package gt.app.dep;

import org.junit.Test;

public class GoldbergATest extends EncuestaTest {

	public GoldbergATest() {
		// Each "sí" (position 1) scores one.
		super(GoldbergA.class, 10, "goldberg_a", "D", "Goldberg_a", R.string.goldberg_a_texto_ayuda,
				new int[] { 1, 1, 2, 2, 1, 1, 2, 1, 2 }, "5");
	}

	@Test
	public void preguntas5a9SoloConDosSiEntreLas4Primeras() {
		comprobarPuerta(new int[] { 1, 2, 2, 2 }, new int[] { 1, 2, 2, 1 }, R.string.goldberg_a_error_respuesta);
	}
}
