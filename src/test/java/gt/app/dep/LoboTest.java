package gt.app.dep;

public class LoboTest extends EncuestaTest {

	/**
	 * Nineteen answers fold into nine section scores: 8+0+5+2+1+3+1+0+1 = 21.
	 */
	public LoboTest() {
		// Orientation 8, fixation 0, calculation 5, memory 2, naming 1, orders 3, reading 1,
		// writing 0, drawing 1.
		super(Lobo.class, 8, "lobo", "C", "Lobo", R.string.lobo_texto_ayuda,
				new int[] { 1, 1, 1, 1, 1, 2, 2, 1, 1, 1, 1, 6, 2, 1, 2, 1, 1, 2, 1 }, "21");
	}
}
