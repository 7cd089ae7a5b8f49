package pelsaZo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base dos testes que simulam pela Ferrovia: o que o Console imprime fica guardado em saida().
 */
abstract class TesteDaMalha {
	final Ferrovia ferrovia = Ferrovia.getInstance();
	private final PrintStream original = System.out;
	private final ByteArrayOutputStream impresso = new ByteArrayOutputStream();

	@BeforeEach
	void limpa() {
		// O distribuidor vive a JVM toda e não desregistra: cada teste começa sem tratadores.
		DistribuidorDeEventos.getInstance().tratadores.clear();
		System.setOut(new PrintStream(impresso, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restaura() {
		System.setOut(original);
	}

	List<String> saida() {
		return impresso.toString(StandardCharsets.UTF_8).lines().toList();
	}

	String ultimaLinha() {
		List<String> linhas = saida();
		return linhas.get(linhas.size() - 1);
	}

	/**
	 * Simula o cenário até o instante 2000 com um Console que, quando uma composição passa pelo
	 * sensor pos do trecho, a freia até vel em dist.
	 */
	void simulaFreando(int cenario, String trecho, float pos, float vel, float dist) throws Exception {
		ferrovia.registraTratadorDeEventos(new Console() {
			@Override
			public void passagemComposicao(String idTrecho, int tempo, float p, String idComp, float v, boolean sentAB) {
				super.passagemComposicao(idTrecho, tempo, p, idComp, v, sentAB);
				if (idTrecho.equals(trecho) && p == pos)
					ferrovia.frearComposicao(idComp, vel, v * v / (2 * dist));
			}
		});
		ferrovia.defineCenario(cenario);
		ferrovia.simularCenario(0, 2000);
	}
}
