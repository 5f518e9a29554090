/*
 * Runs the shared survey checks on the Barthel screen at row 1 of Main, and checks that question 8
 * lists its heading and then four different answers, in that order.
 */
package gt.app.dep;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;

public class BarthelTest extends EncuestaTest {

	public BarthelTest() {
		// 10+5+5+0+10+5+0+10+0+5: one answer of every score the scale gives.
		super(Barthel.class, 1, "barthel", "B", "Barthel", R.string.Barthel_texto_ayuda,
				new int[] { 1, 1, 2, 2, 1, 2, 3, 2, 4, 2 }, "50");
	}

	@Test
	public void trasladoOfreceSusCuatroRespuestasDistintas() {
		Activity a = abrir();
		// opciones returns the heading at position 0 followed by each answer, so five texts are
		// expected here.
		assertEquals(Arrays.asList(a.getString(R.string.barthel_capitulo_08), a.getString(R.string.barthel_capitulo_08_01),
				a.getString(R.string.barthel_capitulo_08_02), a.getString(R.string.barthel_capitulo_08_03),
				a.getString(R.string.barthel_capitulo_08_04)), opciones(a, 8));
	}
}
