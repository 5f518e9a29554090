package gt.app.dep;

/**
 * Fifteen answers, seven of them scoring one point each, so the expected total is "7".
 */
public class YesavageTest extends EncuestaTest {

	public YesavageTest() {
		// "Sí" (1) on questions 2 and 3 scores; "no" (2) scores only on questions 1, 5, 7, 11 and 14.
		super(Yesavage.class, 7, "yesavage", "Y", "Yesavage", R.string.yesavage_texto_ayuda,
				new int[] { 2, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 }, "7");
	}
}
