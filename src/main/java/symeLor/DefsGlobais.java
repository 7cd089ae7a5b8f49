package symeLor;

/**
 *	Define tipos de dados globais. 
 */

public interface DefsGlobais {
	/**
	 *	Tipos de elementos que devem ser considerados na simulacao.
	 */ 
	public enum TipoElemento {
		COMPOSICAO,							
		TRECHO,								
		SENSOR,								
		CHAVE								
	};
	
	/**
	 *  Tipos de atributos a serem levados em conta na simulacao.
	 */ 
	public enum TipoAtributo {
		/**
		 * Chave.consultaAtributo returns null for constants it has no case for, so a new constant
		 * needs a matching case there.
		 */
		ID, TIPO, COMPRIMENTO,
		VELOCIDADE_MAX, ACELERACAO_MAX, FRENAGEM_MAX, ITINERARIO, PARTIDA,
		
		ID_TR_CH_ATUAL, POSICAO_ATUAL, VEL_ATUAL, SENTIDO_ATUAL,
		ACEL_ATUAL, FREN_ATUAL, EM_MOVIMENTO,
		
		DISTANCIA, ID_TR_CH_A, ID_TR_CH_B,
		
		N_COMPOSICOES, TRECHOS_A, TRECHOS_B, TEMPO_MUDANCA,
		EM_MUDANCA, TEMPO_CONCLUSAO
	}
    
    /**
	 *	Tipos de falhas que podem ocorrer em elementos.
	 */ 
	public enum TipoFalha {
        ELETRICA, MECANICA, FREIO, ACELERACAO, GERAL, INDEFINIDA
	};
    

}
