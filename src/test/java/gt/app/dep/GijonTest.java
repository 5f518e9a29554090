/*
 * Runs the shared survey checks on the Gijon screen at Main row 5.
 */
package gt.app.dep;

public class GijonTest extends EncuestaTest {

	public GijonTest() {
		// 1+2+3+4+5
		super(Gijon.class, 5, "gijon", "G", "Gijon", R.string.gijon_texto_ayuda,
				new int[] { 1, 2, 3, 4, 5 }, "15");
	}
}
