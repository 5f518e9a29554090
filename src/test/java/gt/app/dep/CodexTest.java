package gt.app.dep;

import org.junit.Test;

public class CodexTest extends EncuestaTest {

	public CodexTest() {
		// "No" to question 2 opens the second stage, where each "sí" scores: 1+0+1+1+0.
		super(Codex.class, 0, "codex", "X", "Codex", R.string.codex_texto_ayuda,
				new int[] { 1, 2, 1, 1, 2, 1, 1, 2 }, "3");
	}

	/**
	 * "Sí" to all of questions 1 to 3 keeps question 4 closed; a "no" at question 3 opens it.
	 */
	@Test
	public void segundaEtapaSoloConUnNoEnLaPregunta2o3() {
		comprobarPuerta(new int[] { 1, 1, 1 }, new int[] { 1, 1, 2 }, R.string.codex_error_respuesta);
	}
}
