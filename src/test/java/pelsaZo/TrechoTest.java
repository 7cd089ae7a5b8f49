/*
 * Unit tests of a track: finding a sensor within the span a train covers in one tic in either
 * direction, detecting arrival at both ends, and detecting a collision when two trains share a
 * span.
 */
package pelsaZo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TrechoTest {

	@Test
	void sensorContaNoIntervaloAbertoAtrasEFechadoAFrenteNosDoisSentidos() {
		Trecho tr = new Trecho("tr", 10);
		// The sign of the step gives the direction. The result is the position of the sensor
		// found, or -1 when none lies in the interval.
		tr.setSensores(new float[] { 1, 2, 4.5f, 7, 9 });
		assertEquals(1f, tr.posicaoSensor(0, 1)); // (0, 1]
		assertEquals(-1f, tr.posicaoSensor(1, .5f)); // (1, 1.5]: o sensor de partida fica fora
		assertEquals(2f, tr.posicaoSensor(3, -1.5f)); // (1.5, 3]
		assertEquals(-1f, tr.posicaoSensor(1.5f, -.5f)); // (1, 1.5]
		// A zero step covers an empty interval, so no sensor is found.
		assertEquals(-1f, tr.posicaoSensor(3, 0));
	}

	@Test
	void chegadaNosDoisExtremosDoTrecho() {
		Trecho tr = new Trecho("tr", 100);
		// Arrival holds when the step reaches an end: 95 + 5 hits 100, and 5 − 5 hits 0.
		assertTrue(tr.verificaChegada(95, 5));
		assertTrue(tr.verificaChegada(5, -5));
		assertFalse(tr.verificaChegada(50, 5));
		assertFalse(tr.verificaChegada(50, -5));
	}

	@Test
	void composicoesSobrepostasNoMesmoTrechoColidem() throws Exception {
		Trecho tr = new Trecho("tr", 10000);
		String[] itin = { "tr" };
		new Composicao("c1", 400, 28, .28f, .28f, itin, 0).prepare(tr, true, 20, 0, 0);
		new Composicao("c2", 400, 28, .28f, .28f, itin, 0).prepare(tr, false, 20, 0, 0);
		tr.tic(0); // uma em cada extremo: afastadas
		// c3 enters at the same end and in the same direction as c1, so on the next tic the track
		// finds two trains overlapping.
		new Composicao("c3", 400, 28, .28f, .28f, itin, 0).prepare(tr, true, 20, 0, 0);
		AcidenteGrave e = assertThrows(AcidenteGrave.class, () -> tr.tic(1));
		assertTrue(e.getMessage().startsWith("Colisão"), e.getMessage());
	}
}
