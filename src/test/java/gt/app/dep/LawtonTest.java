/*
 * Runs the shared survey checks on the Lawton screen at Main row 2.
 */
package gt.app.dep;

public class LawtonTest extends EncuestaTest {

	public LawtonTest() {
		// 1+1+0+0+0+1+1+1
		super(Lawton.class, 2, "lawton", "L", "Lawton", R.string.Lawton_texto_ayuda,
				new int[] { 2, 1, 4, 5, 3, 3, 1, 2 }, "5");
	}
}
