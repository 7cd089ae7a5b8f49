package pelsaZo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import symeLor.DefsGlobais.TipoAtributo;

class ComposicaoTest extends TesteDaMalha {

	@Test
	void chegadaEmSentidoContrarioAceitaAParadaNoFimERecusaOExcessoDeVelocidade() throws Exception {
		// cenário 4: comp01 vai de tr02 a tr01 (B para A) e chega ao extremo A de tr01
		simulaFreando(4, "tr01", 2000, 1, 2000);
		assertTrue(ultimaLinha().startsWith("==> Chegada de Composicao id:comp01"), ultimaLinha());

		limpa();
		// freando para parar 1000 além do fim
		AcidenteGrave e = assertThrows(AcidenteGrave.class, () -> simulaFreando(4, "tr01", 2000, 1, 3000));
		assertTrue(e.getMessage().contains("velocidade de chegada acima do limite"), e.getMessage());
	}

	@Test
	void composicaoParadaNoMeioDoTrechoDaAlerta() {
		Alerta e = assertThrows(Alerta.class, () -> simulaFreando(0, "tr01", 4500, 0, 1000));
		assertTrue(e.getMessage().contains("velocidade menor que a mínima"), e.getMessage());
	}

	@Test
	void partidaNoInstanteMarcadoComAAceleracaoEscolhidaESemFrear() throws Exception {
		ferrovia.registraTratadorDeEventos(new Console());
		Trecho tr = new Trecho("tr", 100000);
		Composicao comp = new Composicao("c", 400, 28, .28f, .28f, new String[] { "tr" }, 3);
		comp.prepare(tr, true, 20, .2f, .1f);
		assertEquals(10f, comp.prevDist(10), 0.001f); // 0.2 * 10² / 2
		for (int t = 0; t < 200; t++)
			comp.tic(t);
		assertEquals("==> partida composicao id:c t:3 trecho:tr", saida().get(0));
		assertEquals(20f, comp.consultaAtributo(TipoAtributo.VEL_ATUAL)); // satura em 20 e não freia
	}

	@Test
	void previsaoDeDistanciaSomaAsDuasFasesEDeTempoDevolveMenosUmSeNaoAlcanca() throws Exception {
		Trecho tr = new Trecho("tr", 100000);
		Composicao comp = new Composicao("c", 400, 28, .28f, .28f, new String[] { "tr" }, 0);
		comp.prepare(tr, true, 20, 0, 0); // acelera a 0.14 até 20: satura em 142.86
		assertEquals(1428.57f + 20 * (200 - 142.857f), comp.prevDist(200), 0.1f);

		for (int t = 0; t < 200; t++)
			comp.tic(t);
		comp.frearComposicao(10, .1f); // de 20 a 10 em 100 tics, depois constante
		assertEquals(1500 + 10 * 50, comp.prevDist(150), 0.1f);

		comp.frearComposicao(0, .28f); // para em 20² / (2 * 0.28) = 714.3
		assertEquals(-1f, comp.prevT(1000));
		assertEquals(61.33f, comp.prevT(700), 0.01f); // 20t - 0.14t² = 700
	}
}
