package symeLor;

/**
 *	Interface de recepcao dos eventos ocorridos na malha e de converserao 
 *	com a interface de controle sobre alteracoes de atributos de 
 *	composicoes.
 */

public interface TratadorDeEventos extends DefsGlobais {
	/**
	 * 	Notifica a ocorrencia de um alarme enviado por uma composicao
	 * 	sobre um mau funcionamento nos maquinarios do trem.
	 * 	@param 
	 * 		idComp		identificador da composicao que causou o alarme.
	 * 	@param
	 * 		tAtual 		tempo em que o evento ocorreu
     *  @param  
     *      tipo        tipo da falha
	 */
	void alarmeComposicao(
			String idComp, 
            int tAtual,
			TipoFalha tipo);
	
	/**
	 * 	Notifica a partida de uma composicao.
	 * 	@param 
	 * 		idComp		identificador da composicao que partiu
	 * 	@param 
	 * 		tempo 		instante de tempo em que o evento ocorreu.  
	 * 	@param 
	 * 		idTrecho	identificador do trecho em que a composicao se encontra	
	 */
	void partidaComposicao(
			String idComp, 
			int tempo, 
			String idTrecho);
	
	/**
	 * 	Notifica a chegada de uma composicao a uma estacao.
	 * 	@param 
	 * 		idComp		identificador da composicao que chegou
	 * 	@param 
	 * 		tempo 		instante de tempo em que o evento ocorreu.  
	 * 	@param 
	 * 		idTrecho	identificador do trecho em que a composicao se encontra	
	 */
	void chegadaComposicao(
			String idComp, 
			int tempo, 
			String idTrecho);
	
	/**
	 * 	Notifica a ocorrencia de um alarme emitido por uma chave.
	 * 	@param 
	 * 		idChv		identificador da chave que causou o alarme.
	 * 	@param 
	 * 		tAtual 		tempo em que o evento ocorreu
	 * 	@param 
	 * 		tipo		tipo da falha
	 */
	void alarmeChave(
			String idChv, 
            int tAtual,
			TipoFalha tipo);
	
	/**
	 * 	Notifica a passagem de uma composicao por um sensor de um trecho.
	 * 	@param 
	 * 		idComp		identificador da composicao detectada pelo sensor.
	 * 	@param 
	 * 		tempo 		instante de tempo em que o evento ocorreu.
	 * 	@param 
	 * 		pos	posicao do vagao dianteiro da composicao no trecho em relacao ao 
	 * 			inicio do trecho	
	 * 	@param 
	 * 		idSensor 	identificador do sensor que detectou a composicao
	 * 	@param 
	 * 		v	velocidade com que a composicao se movimenta no trecho
	 * 	@param 
	 * 		mr	&lt;true&gt; se estiver indo em direcao a tras, &lt;false&gt;, caso 
	 * 					contrario
	 */
	void passagemComposicao(
			String idComp, 
			int tempo, 
			float pos, 
			String idSensor,
			float v, 
			boolean mr);
	
	/**
	 * 	Notifica a chegada de uma composicao a uma chave das vias.
	 * 	@param 
	 * 		idComp		identificador da composicao detectada.
	 * 	@param 
	 * 		tempo	instante de tempo em que o evento ocorreu.  
	 * 	@param 
	 * 		idChave 	identificador da chave que detectou a composicao.
	 * 	@param 
	 * 		idTrecho	identificador do trecho em que a composicao se encontra	
	 */
	void entradaComposicaoChave(
			String idComp, 
			int tempo, 
			String idChave,
			String idTrecho);
	
	/**
	 * 	Notifica a saida de uma composicao de uma chave da ferrovia.
	 * 	@param 
	 * 		idComp		identificador da composicao que saiu
	 * 	@param 
	 * 		tempo 		instante de tempo em que o evento ocorreu.  
	 * 	@param 
	 * 		idChave 	identificador da chave que detectou a composicao.
	 * 	@param 
	 * 		idTrecho	identificador do trecho em que a composicao se encontra	
	 */
	void saidaComposicaoChave(
			String idComp, 
			int tempo, 
			String idChave, 
			String idTrecho);
	
	/**
	 * 	Notifica o avanco no tempo da simulacao.
	 */
    void tic(int tInst);

}
