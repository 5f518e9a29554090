package gt.app.dep;

public class IECTest extends EncuestaTest {

	/**
	 * Row 4 of Main; the total is the count of position-1 answers.
	 */
	public IECTest() {
		// Seven answers "sí" (position 1), six "no".
		super(IEC_esfuerzo.class, 4, "iec", "E", "IEC", R.string.iec_texto_ayuda,
				new int[] { 1, 2, 1, 2, 1, 1, 1, 2, 2, 2, 1, 2, 1 }, "7");
	}
}
