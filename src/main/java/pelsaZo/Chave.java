package pelsaZo;

import symeLor.DefsGlobais;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 *	Classe que implementa as chaves existentes na malha.  Elas ligam um dos
 *	trechos do lado A a um dos trechos do lado B.  Sao derivadas da classe Trecho.
 */

class Chave extends Trecho {

	/**
	 * Switch candidates for each side. trChA and trChB must each be one of these lists' members,
	 * as mudaEstado asserts.
	 */
	private ArrayList<Trecho>
		trechosA,
		trechosB;
	
	private boolean emMudanca;		// indica se a chave esta mudando de posicao
	/**
	 * tMudanca is how many tics a change lasts. tConclusao is the tics left, and is zero whenever
	 * emMudanca is false.
	 */
	private int tMudanca, tConclusao;
	
	public Chave(String id, int tm, float dist) {
		super(id, dist);
		
		setTipo(DefsGlobais.TipoElemento.CHAVE);	// marca o elemento como chave
		
		trechosA = new ArrayList<Trecho>();		// cria o vetor de trechos
		trechosB = new ArrayList<Trecho>();		// cria o vetor de trechos
		
		tMudanca = tm;
		emMudanca = false;
		
		// Both stay null until the first mudaEstado, so consultaEstado and the ID_TR_CH_A/B
		// queries must not run before it.
		trChA = null;					// trecho de origem eh null por padrao
		trChB = null;					// trecho de destino eh null por padrao
		
		tConclusao = 0;					// tempo de conclusao eh 0 ateh ser iniciado
	}
	
	/**
	 * 	Inclui um trecho do lado A da chave.
	 * 	@param tr trecho do lado A da chave
	 */
	public void incluiTrechoA (Trecho tr) {
		assert tr != null: 
			"Chave.incluiTrechoA(): trecho == null";
		// Duplicates are rejected only with assertions enabled. Without them the list accepts
		// repeats.
		assert !trechosA.contains(tr): 
			"Chave.incluiTrechoA(): trecho já incluído";
		
		trechosA.add(tr);
	}
	
	/**
	 * 	Inclui um trecho do lado B da chave.
	 * 	@param tr trecho do lado B da chave
	 */
	public void incluiTrechoB (Trecho tr) {
		assert tr != null: 
			"Chave.incluiTrechoB(): trecho == null";
		assert !trechosB.contains(tr): 
			"Chave.incluiTrechoB(): trecho já incluído";
		
		trechosB.add(tr);
	}
	
	/**
	 * 	Inicia a mudanca da chave para ligar trA a trB.  A mudanca termina
	 *	depois de tMudanca chamadas do metodo tic.
	 * 	@param 
	 * 		trA	trecho do lado A a ser ligado
	 * 	@param 
	 * 		trB	trecho do lado B a ser ligado
	 * 	@return
	 * 		true		se a mudanca foi iniciada
	 * 		false		se a chave ja estiver mudando de posicao
	 */
	public boolean mudaEstado(
			Trecho trA, 
			Trecho trB) {
		// With assertions on, a busy switch fails here. With them off, the check below returns
		// false instead.
		assert !emMudanca: "Chave.mudaEstado(): estado invalido";
		assert trechosA.contains(trA) && trechosB.contains(trB): 
			"Chave.mudaEstado(): trecho inválido";
		
		if (emMudanca)
			return false;
		
		// The link changes now, but verificaEntrada refuses entry until the countdown ends.
		trChA = trA;				// muda o trecho por onde a composicao entrara
		trChB = trB;				// muda o trecho por onde a composicao sairah
		
		// For example, tMudanca 3 frees the switch on the third tic (3, 2, 1, 0). tMudanca must be
		// at least 1: with 0 the counter reaches -1 and the post-tic assertion fails.
		tConclusao = tMudanca;		
		emMudanca = true;			// informa que a chave estah em mudanca
									
		return true;
	}
	
	/** 
	 *	Procedimento principal de simulacao.  Executa um "tic do relogio".
     *	Decresce o tempo de mudança de estado se houver este processo.
	 */
	@Override
	public void tic(int tAtual) throws Exception {
		assert emMudanca || tConclusao == 0: 
			"Chave.tic(): estado inconsistente (pré)";
		
		super.tic(tAtual);
		
		if (emMudanca) {
			tConclusao--;
			if (tConclusao <= 0) {
				emMudanca = false;
			}
		}

		// After the tic, emMudanca is true exactly when the counter is nonzero.
		assert !(emMudanca == (tConclusao == 0)): 
			"Chave.tic(): estado inconsistente (pós)";
	}
	
	public int 
		getTConclusao() {
			return tConclusao;
		}
	
	/**
	 * Returns the ids in insertion order. An empty side gives an empty array.
	 */
	private String[] getIdTrechos(ArrayList<Trecho> trechos) {	
		assert trechos != null:
			"Chave.getIdTrechos(): trechos == null";
		
		String[] res = new String[trechos.size()];
		
		for (int i = 0; i < trechos.size(); i++) {
			res[i] = trechos.get(i).getId();
		}
		
		return res;
	}
	
	/** 
	 *	Verifica se uma composicao vinda do trecho "tr" pode entrar nesta chave.
	 *	Para isso a chave nao deve estar em mudanca e deve estar ligada a "tr"
	 *	no lado indicado por sent.
	 * 	@param 
	 * 		tr		trecho por onde a composicao quer entrar
     *  @param  
     *      sent    true se a composicao entra pelo lado A, false se pelo lado B
	 * 	@return
	 * 		true	a composicao pode entrar na chave
	 * 		false	a composicao nao pode entrar na chave neste momento porque a 
	 * 					chave estah em mudanca ou ligada a outro trecho
	 */
	public boolean verificaEntrada(Trecho tr, boolean sent) {
		// sent true means entering from side A, and tr must belong to that side's list.
		assert (sent && trechosA.contains(tr)) || (!sent && trechosB.contains(tr)): 
			"Chave.verificaEntrada(): trecho inválido tr:" + tr.getId();
		
		if (emMudanca) 
			return false;
		else {
			if ((sent && trChA == tr) || (!sent && trChB == tr)) {
				return true;		
			}
			else
				return false;
		}
		
	}
	
	/** 
	 *	Verifica se uma composicao pode sair desta chave pelo trecho "tr".
	 * 	@param 
	 * 		tr		trecho por onde a composicao quer sair
	 * 		sent	true se a composicao vai sair pelo lado B
	 * 				da chave, &lt;false&gt;, se pelo lado A
	 * 	@return
	 * 		true	a chave estah ligada ao trecho "tr"
	 * 		false	a chave estah ligada a outro trecho
	 */
	public boolean verificaSaida(Trecho tr, boolean sent) {
		assert (sent && trechosB.contains(tr)) || (!sent && trechosA.contains(tr)): 
			"Chave.verificaSaida(): trecho inválido tr:" + tr.getId();
		// Callers must only check an exit while the switch is not changing.
		assert !emMudanca : 
            "Chave.verificaSaida(): chave em mudança";
		
		if ((sent && trChB == tr) || (!sent && trChA == tr)) 
			return true;
		else
			return false;
	}
	
	/**
	 * 	Retorna o valor de um atributo deste objeto.
	 * 	@param 
	 * 		attr o identificador do atributo
	 * 	@return
	 * 		o valor do atributo
	 */
	@Override
	public Object consultaAtributo(DefsGlobais.TipoAtributo attr) {
		// Attributes outside this switch's set fall to default and return null.
		switch (attr) {
		case ID: 		return id;
		case TIPO:		return DefsGlobais.TipoElemento.CHAVE;
		case DISTANCIA:	return new Float(getDist());
		case ID_TR_CH_A:	return trChA.getId();
		case ID_TR_CH_B:	return trChB.getId();
			
		case TRECHOS_A:	return getIdTrechos(trechosA);
		case TRECHOS_B: return getIdTrechos(trechosB);
		case TEMPO_MUDANCA:	return new Integer(tMudanca);
		case EM_MUDANCA:	return new Boolean(emMudanca);
		case TEMPO_CONCLUSAO:return new Integer(tConclusao);
		
		default:		return null;			
		}		
		
	}
	
	/**
	 * 	Retorna os valores dos atributos fixos do objeto.
	 * 	@return
	 * 		tabela de pares (identificador, valor) do atributo
	 */
	@Override
	public Map<DefsGlobais.TipoAtributo, Object> consultaAtributosFixos() {
		// Adds the switch-specific entries to the map from getAtributosComuns.
		Map<DefsGlobais.TipoAtributo, Object> res = super.getAtributosComuns();
		
		res.put(DefsGlobais.TipoAtributo.TRECHOS_A,	getIdTrechos(trechosA));
		res.put(DefsGlobais.TipoAtributo.TRECHOS_B,	getIdTrechos(trechosB));
		res.put(DefsGlobais.TipoAtributo.TEMPO_MUDANCA, tMudanca);
		res.put(DefsGlobais.TipoAtributo.DISTANCIA, new Float(getDist()));

		return res;			
	}
		
	/**
	 * 	Retorna os valores dos atributos de estado do objeto.
	 * 	@return
	 * 		tabela de pares (identificador, valor) do atributo
	 */
	@Override
	public Map<DefsGlobais.TipoAtributo, Object> consultaEstado() {
		Map<DefsGlobais.TipoAtributo, Object> res = super.getAtributosComuns();
		
		res.put(DefsGlobais.TipoAtributo.EM_MUDANCA, 	new Boolean(emMudanca));
		res.put(DefsGlobais.TipoAtributo.ID_TR_CH_A, trChA.getId());
		res.put(DefsGlobais.TipoAtributo.ID_TR_CH_B, trChB.getId());
		res.put(DefsGlobais.TipoAtributo.TEMPO_CONCLUSAO,new Integer(tConclusao));
		
		return res;			
	}

	/**
	 * 	Retorna um conjunto com todos os identificadores de atributos deste objeto.
	 * 	@return	o conjunto de identificadores
	 */
	public static Set<DefsGlobais.TipoAtributo> consultaListaDeAtributos() {
		// Must list exactly the keys consultaAtributo answers. A new set is built on each call.
		Set<DefsGlobais.TipoAtributo> res = new HashSet<DefsGlobais.TipoAtributo>();

		res.add(DefsGlobais.TipoAtributo.ID);
		res.add(DefsGlobais.TipoAtributo.TIPO);
		
		res.add(DefsGlobais.TipoAtributo.TRECHOS_A);
		res.add(DefsGlobais.TipoAtributo.TRECHOS_B);
		res.add(DefsGlobais.TipoAtributo.TEMPO_MUDANCA);
		res.add(DefsGlobais.TipoAtributo.DISTANCIA);
		
		res.add(DefsGlobais.TipoAtributo.EM_MUDANCA);
		res.add(DefsGlobais.TipoAtributo.ID_TR_CH_A);
		res.add(DefsGlobais.TipoAtributo.ID_TR_CH_B);
		res.add(DefsGlobais.TipoAtributo.TEMPO_CONCLUSAO);

		return res;			
	}
}
