package pelsaZo;

import symeLor.DefsGlobais;
import symeLor.TratadorDeEventos;

// exemplo simples de tratador de eventos
// esta classe exibe alguns eventos no console
//
// OBS:
//  e necessario chamar a funcao que registra um tratador de eventos
//  para que este tratador possa ser ativado pela malha
//

public class Console implements TratadorDeEventos
	{
		/**
		 * Each handler prints one line prefixed "==>" with the values as received; tempo is not
		 * converted, and a null id prints as "null".
		 */
		public void chegadaComposicao(String idComposicao, int tempo, String idTrecho)
			{
				System.out.println("==> Chegada de Composicao id:" +idComposicao+
									" t:"+tempo+
									" trecho:"+idTrecho);
			}
        public void partidaComposicao(String idComposicao, int tempo, String idTrecho)
        	{
				System.out.println("==> partida composicao id:" +idComposicao+
									" t:"+tempo+
									" trecho:"+idTrecho);
			}		

        public void passagemComposicao(String idTrechoAtual, int tempo, float posicao, String idComposicao, float velocidade, boolean sentidoAB)
			{
				System.out.println("==> passagem composicao id:" +idComposicao+
									" t:"+tempo+
									" trecho:"+idTrechoAtual+
									" pos:"+posicao+
									" vel:"+velocidade+
									" sent.AB:"+sentidoAB);
			}     
			
			
		public void entradaComposicaoChave(String idChave, int tempo, String idComposicao, String idTrechoOrigem)
			{
				System.out.println("==> entrada na chave id:" +idChave+
									" t:"+tempo+
									" id.Comp.:"+idComposicao+
									" tr.Origem:"+idTrechoOrigem);
			}
		public void saidaComposicaoChave(String idChave, int tempo, String idComposicao, String idTrechoDestino)
			{
				System.out.println("==> saida da chave id:" +idChave+
									" t:"+tempo+
									" id.Comp:"+idComposicao+
									" tr.Dest:"+idTrechoDestino);
			}
        /**
         * Left empty on purpose: through DistribuidorDeEventos this is called on every simulation
         * instant, so printing here would add one line per tic.
         */
        public void tic(int tempo)
        	{
				// para teste não exibiremos este tipo de mensagem
			}
        public void alarmeComposicao(String idComposicao, int tempo, DefsGlobais.TipoFalha tipoDeFalha)
			{
				// tipoDeFalha is printed through string concatenation, so its toString text
				// appears in the output.
				System.out.println("==> alarmeComposicao id:" +idComposicao+
									" t:"+tempo+
									" falha:"+tipoDeFalha);				
			}
        public void alarmeChave(String idChave, int tempo, DefsGlobais.TipoFalha tipoDeFalha)
			{
				System.out.println("==> alarmeChave id:" +idChave+
									" t:"+tempo+
									" falha:"+tipoDeFalha);				
			}
	}
