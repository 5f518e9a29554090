package gt.app.dep;

/**
 * Answer k scores 6 − k here, so 15 plus 17 gives the expected "32".
 */
public class ZaritTest extends EncuestaTest {

	public ZaritTest() {
		// 5+4+3+2+1 for the five answers, then 1 (nunca) for the other seventeen questions.
		super(Zarit.class, 3, "zarit", "Z", "Zarit", R.string.zarit_texto_ayuda,
				new int[] { 1, 2, 3, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 }, "32");
	}
}
