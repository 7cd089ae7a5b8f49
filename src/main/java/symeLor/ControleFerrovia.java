package symeLor;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *	Interface de simulacao de sistemas que envolvam uma malha ferroviaria.  
 *	A interface permite que sejam feitas algumas consultas a elementos da malha, a 
 *	modificacao dos atributos de composicoes, a avaliacao de grandezas fisicas como
 *	tempo  e espaco percorridos por uma composicao ao longo das mudancas desses
 *	atributos.  Permite tambem a simulacao do passar do tempo, com realizacao dos 
 *	movimentos das composicoes ao longo dos trechos. 
 */

public interface ControleFerrovia extends DefsGlobais {
	/**
	 * 	Registra uma classe que implementa a interface TratadorDeEventos,
	 * 	para o recebimento de eventos que ocorrerem nos elementos da 
	 * 	malha ferroviaria.
	 * 	@param 
	 * 		tratador	objeto que vai receber os eventos
	 * 	@return
	 * 	  	false		se ja houver uma classe registrada
	 */
	public boolean registraTratadorDeEventos(
			TratadorDeEventos tratador);
	
	/**
	 * 	Retorna os identificadores de todos os elementos da malha ferroviaria.
	 * 	@return
	 * 		String[]			o array de strings
	 */
	public String[] consultaElementos();
	
	/**
	 * 	Retorna uma tabela com todos os atributos fixos de um elemento da 
     *	malha.  A tabela e composta de pares (attr, value), em que attr denota 
     *	o identificador do atributo e value o seu valor no elemento 
     *	correspondente.
	 * 
	 * 	@param 
	 * 		id			identificador do elemento (trecho, sensor ou chave)
	 * 	@return
	 * 		Map			tabela composta de pares (attr, value)
	 */ 
	public Map<TipoAtributo,Object> consultaAtributosFixos(
			String id);
	
	/**
	 * 	Retorna uma tabela com todos os atributos de estado de uma 
	 *	composicao.  A tabela e hash composta de pares (attr, value),
	 *	em que attr denota o identificador do atributo e value o seu 
	 *	valor na composicao correspondente.
	 * 
	 * 	@param 
	 * 		id			identificador da composicao
	 * 	@return
	 * 		Map			tabela composta de pares (attr, value)
	 */ 
	public Map<TipoAtributo,Object> consultaEstado(
			String id);

	/**
	 * 	Retorna o valor de um atributo de uma composicao.
	 * 	@param 
	 * 		id			identificador da composicao
	 * 		attr		identificador do atributo
	 * 	@return
	 * 		Object		o valor do atributo
	 */ 
	public Object consultaAtributo(
			String id, 
			TipoAtributo attr);

	/**
	 * 	Retorna o conjunto de atributos de uma composicao.
	 * 	@param 
	 * 		id			identificador da composicao
	 * 	@return
	 * 		Set			o conjunto de identificadores de atributos
	 */ 
	public Set<TipoAtributo> consultaListaDeAtributos(
			String id);

	/**
	 * 	Define (ou redefine) a aceleracao vigente (sentido traseira para 
	 *  frente) de uma composicao, caso em que, uma vez atingida a velocidade
	 *  maxima os vagoes da composicao passam a se movimentar com velocidade 
     *  constante.  Se mvMaxima <code>true</code> a aceleração da composição deve ser 
     *  utilizada indefinidamente, até que a composição atinja 
     *  sua velocidade máxima ou os freios sejam acionados.
	 * 	@param 
	 * 		id			identificador da composicao
	 * 		acl			valor desejavel de aceleracao
	 * 		mvMaxima	aceleracao deve ser mantida ate atingir a velocid. max.
	 */ 
	public int acelerarComposicao(
			String id, 
			float acl, 
			boolean mvMaxima);
	
	/**
	 * 	Define (ou redefine) a aceleracao vigente (sentido traseira para 
	 *  frente) de uma composicao, por um tempo especificado, caso em que, 
	 *	uma vez atingida a velocidade de cruzeiro os vagoes da composicao 
	 *	passam a se movimentar com velocidade constante.
	 * 	@param 
	 * 		id			identificador da composicao
	 * 		acl			valor desejavel de aceleracao
	 * 		tempo		tempo em que a aceleração deve ser mantida
	 */ 
	public int acelerarComposicao(
			String id, 
			float acl, 
			float tempo);
	
	/**
	 * 	Define (acionamento ou alteracao) a desaceleracao vigente (sentido traseira 
	 *  para frente) de uma composicao, ate que ela atinja velocidade nula ou seja
     *  novamente especificado outra aceleracao.
	 * 	@param 
	 * 		id			identificador da composicao
	 * 		frn			valor desejavel de desaceleracao
	 * 		mvMinimo	desaceleracao deve ser mantida ate atingir velocidade nula
	 */ 
	public int frearComposicao(
			String id, 
			float frn, 
			boolean mvMinimo);
	
	/**
	 * 	Define (acionamento ou alteracao) a desaceleracao vigente (sentido traseira 
	 *  para frente) de uma composicao, por um período especificado.
	 * 	@param 
	 * 		id			identificador da composicao
	 * 		frn			valor desejavel de desaceleracao
	 * 		tempo		tempo de duração da frenagem
	 */ 
	public int frearComposicao(
			String id,
			float frn,
			float tempo);
	
	/**
	 * 	Retorna a posicao da frente da composicao no trecho em que ela se encontra.
	 * 	@param 
	 * 		id			identificador da composicao
	 * 		instante	instante para o qual a posicao e prevista
	 * 	@return
	 * 		float		a posicao da composicao
	 */ 	
	public float consultaPosicao(
			String id,
			int instante);
	
	/**
	 * 	Retorna o tempo que uma composicao levaria para atingir uma velocidade,
     *  mantendo o estado atual dela (aceleracoes, freadas, etc.).
     * 
	 * 	@param 
	 * 		id			identificador da composicao
	 * 		velDesejada		valor de velocidade a se atingir
	 * 	@return
	 * 		int			tempo necessario
	 */ 
	public int consultaTempo(
			String id,
			float velDesejada);
	
	/**
	 * 	Retorna a distancia minima necessaria de frenagem para uma composicao 
     *  chegar a uma parada total.
	 * 	@param 
	 * 		id			identificador da composicao
     * 	@return
     * 		float		a distancia minima de parada
	 */ 	
	public float consultaDistMinParada(
			String id);

	/**
	 * 	Devolve uma lista de coordenadas de uma composicao.
	 * 	@param 
	 * 		id			identificador da composicao
	 * 	@return
	 * 		List		a lista de coordenadas
	 */ 	
	public List consultaCoordenadas(
			String id);
	
	/**
	 * 	Muda o estado de uma chave da malha ferroviária especificando tanto a origem quanto
     * 	o destino da chave, no Trecho A e do Trecho B da chave.
	 * 	@param 
	 * 		idChave			identificador da chave
     *  @param  
     *      idTrechoA       identificador do trecho de origem
     *  @param   
     *      idTrechoB       identificador do trecho de destino
	 * 	@return		boolean
     *          true            se conseguiu realizar a mudança da chave
     *          false           se não realizou a mudança com sucesso
	 */ 	
	public boolean mudarChave(
			String idChave,
			String idTrechoA,
			String idTrechoB);
	
	/**
	 * 	Define o cenário a ser simulado.
	 * 	@param 
	 * 		cenario		escolha do cenário
	 */ 	
	public void defineCenario(
			int cenario);
	
	/**
	 * 	Executa um cenario durante o tempo de simulacao especificado.
	 * 	@param 
	 * 		t1			tempo inicial da simulação
	 * 	@param 
	 * 		t2			tempo final da simulação
	 * 	@throws 
	 *		Exception	se ocorrer um acidente dentro da malha
	 */ 	
	public void simularCenario(
			int t1,
			int t2) throws Exception;
}
