/*
 * Drives the railway singleton through its public services, as a controller would: scenario setup,
 * attribute and state queries, speed commands, switch changes, predictions and drawing
 * coordinates. Events reach the registered Console, and the base class reads its printed lines
 * back. Each test defines its scenario first because the same instance is reused by every test.
 */
package pelsaZo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import symeLor.DefsGlobais.TipoAtributo;

/** Um teste por serviço da Ferrovia, usada como um controlador a usa. */
class FerroviaTest extends TesteDaMalha {

	@Test
	void programaDeTestesPassaAChaveEAcabaNoAcidenteDoTremSemFreio() {
		// Without a registered Console no event lines are printed, and the line assertions would
		// find nothing.
		ferrovia.registraTratadorDeEventos(new Console());
		// The arrival line at tic 1084 is printed before the accident is thrown, so the last line
		// and the accident message share that tic.
		AcidenteGrave e = assertThrows(AcidenteGrave.class, () -> Testes.main(new String[0]));
		assertTrue(e.getMessage().endsWith("vel:20.0 tAtual:1084"), e.getMessage());
		List<String> linhas = saida();
		// Only the first entry line is checked, and the exit from ch1 follows nine tics later, at
		// 386.
		assertEquals("==> entrada na chave id:ch1 t:377 id.Comp.:comp01 tr.Origem:tr01",
				linhas.stream().filter(l -> l.startsWith("==> entrada")).findFirst().get());
		assertTrue(linhas.contains("==> saida da chave id:ch1 t:386 id.Comp:comp01 tr.Dest:tr02"));
		assertEquals("==> Chegada de Composicao id:comp01 t:1084 trecho:tr02", ultimaLinha());
	}

	@Test
	void cenarioEscolhidoDefineOsElementos() {
		// Scenario 7 has eight tracks, two switches and three trains. Number 42 gives a small
		// layout of two tracks, one switch and one train.
		ferrovia.defineCenario(7);
		assertEquals(Set.of("t1", "t2", "t3", "t4", "t5", "t6", "t7", "t8", "x1", "x2", "comp01", "comp02", "comp03"),
				Set.of(ferrovia.consultaElementos()));
		ferrovia.defineCenario(42);
		assertEquals(Set.of("tr01", "tr02", "ch1", "comp01"), Set.of(ferrovia.consultaElementos()));
	}

	@Test
	void consultasDeTrechoChaveEComposicao() {
		ferrovia.defineCenario(7);
		Map<TipoAtributo, Object> fixos = ferrovia.consultaAtributosFixos("x2");
		// The fixed attributes list every track on each side in connection order. The state shows
		// only the one now linked on each side: t2 on A and t8 on B.
		assertArrayEquals(new String[] { "t4", "t2" }, (String[]) fixos.get(TipoAtributo.TRECHOS_A));
		assertArrayEquals(new String[] { "t6", "t7", "t8" }, (String[]) fixos.get(TipoAtributo.TRECHOS_B));
		Map<TipoAtributo, Object> estado = ferrovia.consultaEstado("x2");
		assertEquals("t2", estado.get(TipoAtributo.ID_TR_CH_A));
		assertEquals("t8", estado.get(TipoAtributo.ID_TR_CH_B));

		// For a track, ID_TR_CH_A names what sits at its A end, here the switch x1.
		assertEquals("x1", ferrovia.consultaAtributosFixos("t4").get(TipoAtributo.ID_TR_CH_A));
		assertEquals(12000f, ferrovia.consultaAtributo("t7", TipoAtributo.DISTANCIA));
		assertEquals(1, ferrovia.consultaEstado("t7").get(TipoAtributo.N_COMPOSICOES));

		Map<TipoAtributo, Object> comp = ferrovia.consultaEstado("comp03");
		assertEquals("t7", comp.get(TipoAtributo.ID_TR_CH_ATUAL));
		// comp03 starts at 12000, the full length of t7, with SENTIDO_ATUAL false.
		assertEquals(12000f, comp.get(TipoAtributo.POSICAO_ATUAL));
		assertEquals(false, comp.get(TipoAtributo.SENTIDO_ATUAL));
		assertArrayEquals(new String[] { "t7", "t4", "t5" },
				(String[]) ferrovia.consultaAtributosFixos("comp03").get(TipoAtributo.ITINERARIO));

		// The attribute list depends on the element kind: switches have TRECHOS_A and trains have
		// VEL_ATUAL.
		assertFalse(ferrovia.consultaListaDeAtributos("t7").contains(TipoAtributo.TRECHOS_A));
		assertTrue(ferrovia.consultaListaDeAtributos("x2").contains(TipoAtributo.TRECHOS_A));
		assertTrue(ferrovia.consultaListaDeAtributos("comp03").contains(TipoAtributo.VEL_ATUAL));
	}

	@Test
	void tratadorRegistradoRecebeOsEventosDaSimulacao() {
		Console console = new Console();
		assertTrue(ferrovia.registraTratadorDeEventos(console));
		// Registering the same Console twice returns false, so each event is printed once.
		assertFalse(ferrovia.registraTratadorDeEventos(console));
		ferrovia.defineCenario(0);
		// Without braking, scenario 0 ends in an accident for arriving too fast.
		AcidenteGrave e = assertThrows(AcidenteGrave.class, () -> ferrovia.simularCenario(0, 2000));
		assertTrue(e.getMessage().contains("velocidade de chegada acima do limite"), e.getMessage());
		List<String> linhas = saida();
		// The 14 lines are one departure, ten sensor passings, one switch entry, one exit and one
		// arrival.
		assertEquals(14, linhas.size(), "cada evento uma vez: " + linhas);
		assertEquals("==> partida composicao id:comp01 t:0 trecho:tr01", linhas.get(0));
		assertEquals(10, linhas.stream().filter(l -> l.startsWith("==> passagem")).count());
		assertTrue(linhas.contains("==> entrada na chave id:ch1 t:571 id.Comp.:comp01 tr.Origem:tr01"));
		assertTrue(linhas.contains("==> saida da chave id:ch1 t:595 id.Comp:comp01 tr.Dest:tr02"));
		assertEquals("==> Chegada de Composicao id:comp01 t:1084 trecho:tr02", ultimaLinha());
	}

	@Test
	void comandosDasComposicoesDevolvemOsTicsEMudamOEstado() throws Exception {
		ferrovia.defineCenario(0);
		// The returned tic count is the speed change divided by the acceleration, rounded up: 10 /
		// 0.28 = 35.7 gives 36. True selects the full 0.28 and false selects half, 0.14.
		assertEquals(36, ferrovia.acelerarComposicao("comp01", 10, true)); // 10 / 0.28
		assertEquals(72, ferrovia.acelerarComposicao("comp01", 10, false)); // 10 / 0.14
		assertEquals(0.14f, ferrovia.consultaAtributo("comp01", TipoAtributo.ACEL_ATUAL));
		// An explicit acceleration of 0.2 replaces the choice. After 100 tics the speed is capped
		// at the target 10.
		assertEquals(50, ferrovia.acelerarComposicao("comp01", 10, 0.2f));
		ferrovia.simularCenario(0, 100);
		assertEquals(10f, ferrovia.consultaAtributo("comp01", TipoAtributo.VEL_ATUAL));

		// Braking counts tics the same way from speed 10: to 0 at full gives 36, at half gives 72,
		// and to 5 at 0.1 gives 50. Braking also zeroes the acceleration.
		assertEquals(36, ferrovia.frearComposicao("comp01", 0, true));
		assertEquals(72, ferrovia.frearComposicao("comp01", 0, false));
		assertEquals(50, ferrovia.frearComposicao("comp01", 5, 0.1f));
		Map<TipoAtributo, Object> estado = ferrovia.consultaEstado("comp01");
		assertEquals(0.1f, estado.get(TipoAtributo.FREN_ATUAL));
		assertEquals(0f, estado.get(TipoAtributo.ACEL_ATUAL));
	}

	@Test
	void frearNoUltimoSensorFazAComposicaoChegarSemAcidente() throws Exception {
		// Braking at the sensor at 8500 of tr02, down to speed 1 within 1500, makes the arrival
		// slow enough to be accepted.
		simulaFreando(0, "tr02", 8500, 1, 1500);
		assertTrue(ultimaLinha().startsWith("==> Chegada de Composicao id:comp01 t:"), ultimaLinha());
	}

	@Test
	void mudarChaveDeixaPassarAComposicaoAntesRecusada() throws Exception {
		// In scenario 1, x1 starts linked to t3 and t4, so comp01 coming from another track is
		// refused with an accident.
		ferrovia.defineCenario(1);
		assertEquals("t3", ferrovia.consultaAtributo("x1", TipoAtributo.ID_TR_CH_A));
		assertEquals("t4", ferrovia.consultaAtributo("x1", TipoAtributo.ID_TR_CH_B));
		AcidenteGrave e = assertThrows(AcidenteGrave.class, () -> ferrovia.simularCenario(0, 2000));
		assertTrue(e.getMessage().startsWith("Trecho de entrada da chave inválido id:x1 Composição:comp01"),
				e.getMessage());

		ferrovia.defineCenario(1);
		// After the scenario is defined again, linking x1 to t1 lets comp01 reach t4. A second
		// change while the first is still running is refused.
		assertTrue(ferrovia.mudarChave("x1", "t1", "t4"));
		assertEquals(true, ferrovia.consultaAtributo("x1", TipoAtributo.EM_MUDANCA));
		assertFalse(ferrovia.mudarChave("x1", "t3", "t2"));
		ferrovia.simularCenario(0, 650);
		assertEquals("t4", ferrovia.consultaAtributo("comp01", TipoAtributo.ID_TR_CH_ATUAL));
	}

	@Test
	void previsoesDePosicaoTempoEParada() throws Exception {
		ferrovia.defineCenario(0);
		// From rest at acceleration 0.14, the position is 0.14 × 100² / 2 = 700, and the time
		// query turns 700 back into 100 tics.
		assertEquals(700f, ferrovia.consultaPosicao("comp01", 100), 0.01f); // 0.14 * 100² / 2
		assertEquals(100, ferrovia.consultaTempo("comp01", 700));
		// At rest the stopping distance is 0. After 200 tics the speed is 20, and full braking at
		// 0.28 gives 20² / (2 × 0.28) ≈ 714.3.
		assertEquals(0f, ferrovia.consultaDistMinParada("comp01"));
		ferrovia.simularCenario(0, 200);
		ferrovia.frearComposicao("comp01", 0, true);
		assertEquals(20 * 20 / (2 * 0.28f), ferrovia.consultaDistMinParada("comp01"), 0.5f);
	}

	@Test
	void coordenadasDoTrechoParaDesenho() {
		ferrovia.defineCenario(0);
		// The drawing path of tr01 is its list of vertices in scenario 0.
		assertEquals(Arrays.asList(new Point(100, 100), new Point(240, 100), new Point(380, 300)),
				ferrovia.consultaCoordenadas("tr01"));
	}
}
