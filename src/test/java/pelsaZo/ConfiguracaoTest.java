/*
 * Checks that connect gives each side of a switch to the last track connected on that side. Every
 * track connected on a side stays in that side's list, in connection order.
 */
package pelsaZo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import symeLor.DefsGlobais.TipoAtributo;

class ConfiguracaoTest {

	@Test
	void connectDeixaAChaveLigadaAoUltimoTrechoDeCadaLado() {
		Configuracao config = Configuracao.getConfig(0);
		Trecho a = new Trecho("a", 10), b = new Trecho("b", 10), c = new Trecho("c", 10), d = new Trecho("d", 10);
		Chave x = new Chave("x", 5, 1);
		config.connect(a, false, x);
		config.connect(b, false, x);
		config.connect(c, true, x);
		// The two-argument form puts d on the B side of x, after c, and links x to the A end of d.
		config.connect(x, d);
		assertSame(b, x.getChaveA());
		assertSame(d, x.getChaveB());
		assertSame(x, a.getChaveB());
		assertSame(x, c.getChaveA());
		assertSame(x, d.getChaveA());
		assertArrayEquals(new String[] { "c", "d" }, (String[]) x.consultaAtributo(TipoAtributo.TRECHOS_B));
	}
}
