/*
 * Checks a switch whose change takes three tics. A change request is accepted only while the
 * switch is idle. Entry is allowed only through the track now linked on each side, and only after
 * all three tics have passed.
 */
package pelsaZo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChaveTest {

	@Test
	void entradaSoPeloTrechoLigadoEDepoisDeTerminadaAMudanca() throws Exception {
		Trecho t1 = new Trecho("t1", 10), t2 = new Trecho("t2", 10), t3 = new Trecho("t3", 10);
		Chave ch = new Chave("ch", 3, .5f);
		ch.incluiTrechoA(t1);
		ch.incluiTrechoA(t2);
		ch.incluiTrechoB(t3);
		// The switch links t1 to t3, so t2 is no longer the A-side link.
		assertTrue(ch.mudaEstado(t1, t3));
		assertFalse(ch.mudaEstado(t2, t3)); // ainda mudando
		assertFalse(ch.verificaEntrada(t1, true));
		ch.tic(0);
		ch.tic(1);
		assertFalse(ch.verificaEntrada(t1, true)); // 2 de 3 tics
		ch.tic(2);
		assertTrue(ch.verificaEntrada(t1, true));
		assertTrue(ch.verificaEntrada(t3, false));
		assertFalse(ch.verificaEntrada(t2, true)); // a chave não está ligada a t2
	}
}
