package gt.app.dep;

public class PfeifferTest extends EncuestaTest {

	/**
	 * Only position 2 counts, so the total is how many 2s there are: four.
	 */
	public PfeifferTest() {
		// Four errors (position 2); the right answers (position 1) add nothing.
		super(Pfeiffer.class, 6, "pfeiffer", "P", "Pfeiffer", R.string.pfeiffer_texto_ayuda,
				new int[] { 2, 1, 2, 2, 1, 1, 1, 2, 1, 1 }, "4");
	}
}
