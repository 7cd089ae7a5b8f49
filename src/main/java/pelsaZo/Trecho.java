package pelsaZo;

import symeLor.DefsGlobais.TipoAtributo;
import symeLor.DefsGlobais.TipoElemento;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Classe para representar um trecho de uma malha Ferroviaria
 *
 */
class Trecho extends ElementoDaMalha {
	/**
	 * Comprimento do trecho
	 */
	protected float dist;
	/**
	 * Trecho apontado pela chaveA 
	 */
	protected Trecho trChA;
	/**
	 * Trecho apontado pela chaveB
	 */
	protected Trecho trChB;
	/**
	 * Array dos sensores que se encontram neste trecho
	 */
	private float[] sensores;
	/**
	 * Conjunto de composicoes que se encontram neste trecho
	 */
	protected HashSet<Composicao> composicoes;
	/**
	 * Sentido atual do trecho
	 */
	protected boolean sentAtual; // se false o ponteiroA está "comprimento", se true o ponteiroB está "comprimento"	
	ArrayList<Point> coords;

	/**
	 * Construtor da Trecho
	 * @param id id do trecho
	 * @param dist comprimento do trecho
	 */
	public Trecho(String id, float dist) {
		super(id, TipoElemento.TRECHO);
		this.dist = dist;
		trChA = null;
		trChB = null;
		sensores = null;
		composicoes = new HashSet<>();
		coords = new ArrayList<>();
	}

	/**
	 * Le a distancia do trecho
	 * @return A distancia do trecho
	 */
	public float getDist() {
		return dist;
	}

	/**
	 * Le o trecho apontado pela chavea 
	 * @return o trecho da chavea
	 */
	public Trecho getChaveA() { return trChA; }

	/**
	 * Le o trecho apontado pela chaveB
	 * @return o trecho da chaveB
	 */
	public Trecho getChaveB() { return trChB; }

	/**
	 * Modifica os sensores deste trecho
	 * @param sensores array de floats com a localizacao dos sensores
	 */
	public void setSensores(float[] sensores) { this.sensores = sensores; }

	/**
	 * Modifica o trecho apontado pela chavea
	 * @param ch trecho da chavea
	 */
	public void setTrechoA(Trecho ch) { trChA = ch; }

	/**
	 * Modifica o trecho apontado pela chaveB
	 * @param ch trecho da chaveB
	 */
	public void setTrechoB(Trecho ch) { trChB = ch; }

	/**
	 * Numero de composicoes que se encontra neste trecho
	 * @return Numero de composicoes que se encontram neste trecho
	 */
	private Integer getNCompo() {
		int res=0;
		// A null set counts as zero trains.
		if(composicoes != null) res = composicoes.size();
		return new Integer(res);
	}

	/**
	 * Identificador do trecho
	 * @param tr trecho atual
	 * @return id do trecho atual, null se este nao existir
	 */
	private String getIdTrecho(Trecho tr) {
		if(tr != null) return tr.getId();
		else return null;
	}
	
	/**
	 * Obtem a posicao em que o sensor se encontra
	 * @param posAtual posicao atual do trem
	 * @param dist distancia a percorrer a partir da posicao atual
	 * @return posicao do sensor, -1 se este nao existir no intervalo percorrido
	 */
	public float posicaoSensor(float posAtual, float dist) {
		// The range is (p1, p2] whichever way the train moves. With posAtual=10 and dist=-4 it is
		// (6, 10], so a sensor at 10 is reported and one at 6 is not. With dist=0 the range is
		// empty and the result is -1.
		float p1, p2;	
		if (dist > 0 ) {
			p1 = posAtual;
			p2 = p1 + dist;
		} else {
			p1 = posAtual + dist;
			p2 = posAtual;
		}
		if (sensores != null) {
			// obtendo posição do sensor antes de terminar o trecho
			for (int i=0; i<sensores.length; i++) {
				if ((sensores[i] > p1) && (sensores[i] <= p2)) {
					return sensores[i];
				}
			}
			return (-1);
		} else {
			return (-1);
		}
	}

	/**
	 * Verifica se o trem chegou ao final do trecho
	 * @param posAtual posicao atual do trem
	 * @param dist distancia a percorrer a partir da posicao atual
	 * @return true - se composicao chegou ao final, false - se composicao nao chegou
	 */
	public boolean verificaChegada(float posAtual, float dist) {
		float p = posAtual + dist;
		// Both ends count, inclusively. With this.dist=100, posAtual=95 and dist=5 the train
		// reaches 100 and has arrived; going backwards, reaching 0 also counts.
		if ((p <= 0) || (p >= this.dist)) {
			return (true);
		} else {
			return (false);
		}
	}

	/**
	 * Adiciona uma composicao ao trecho
	 * @param compo Composicao que ser adicionada
	 * @param sentido sentido da composicao neste trecho
	 * @return true se a composicao foi adicionada
	 */
	public boolean entradaComposicao(Composicao compo, boolean sentido) {
		assert compo!=null : "entradaComposicao: compo == null  trecho:"+id;
		// These checks run only with assertions enabled; otherwise a train entering in the
		// opposite direction silently overwrites sentAtual.
		assert composicoes.size()==0 || sentido==sentAtual : "entradaComposicao: já existe composição em sentido oposto. trecho:"+id+" composicao:"+compo.getId();
		assert composicoes.contains(compo)==false : "entradaComposicao: reentrada trecho:"+id+" composicao:"+compo.getId();
		// The direction is recorded only after the checks, which compare against the direction of
		// the trains already present.
		sentAtual = sentido;
		composicoes.add(compo);
		return (true);
	}

	/**
	 * Remove a composicao do trecho
	 * @param compo composicao a ser removida
	 * @return true se composicao foi removida
	 */
	public boolean saidaComposicao(Composicao compo) {
		assert compo!=null && composicoes.contains(compo) : "saidaComposicao: composicao inválida";
		composicoes.remove(compo);
		return (true);
	}

	/**
	 * Retorna uma representacao dos atributos fixos
	 */
	@Override
	public Map<TipoAtributo, Object> consultaAtributosFixos() {
		Map<TipoAtributo, Object> res = super.getAtributosComuns();
		res.put(TipoAtributo.DISTANCIA, new Float(dist));
		// A null id means that switch has no linked segment.
		res.put(TipoAtributo.ID_TR_CH_A, getIdTrecho(trChA));
		res.put(TipoAtributo.ID_TR_CH_B, getIdTrecho(trChB));
		return (res);
	}

	/**
	 * Retorna uma representacao dos estados dos atributos
	 */
	@Override
	public Map<TipoAtributo, Object> consultaEstado() {
		Map<TipoAtributo, Object> res = super.getAtributosComuns();
		res.put(TipoAtributo.N_COMPOSICOES, getNCompo());
		return (res);
	}

	/**
	 * Consulta um atributo do trecho atual
	 */
	@Override
	public Object consultaAtributo(TipoAtributo atributo) {
		switch(atributo) {
		case ID:
			return id;
		case TIPO:
			return TipoElemento.TRECHO;
		case DISTANCIA:
			return new Float(dist);
		case ID_TR_CH_A:
			return getIdTrecho(trChA);
		case ID_TR_CH_B:
			return getIdTrecho(trChB);
		case N_COMPOSICOES:
			return getNCompo();
		// Attributes outside consultaListaDeAtributos give null, so the two lists must stay in
		// step.
		default:
			return null;
		}
	}

	/**
	 * Retorna um conjunto de tipos de atributos de um trecho
	 */
	public static Set<TipoAtributo> consultaListaDeAtributos() {
		Set<TipoAtributo> res = new HashSet<>();
		res.add(TipoAtributo.ID);
		res.add(TipoAtributo.TIPO);
		res.add(TipoAtributo.DISTANCIA);
		res.add(TipoAtributo.ID_TR_CH_A);
		res.add(TipoAtributo.ID_TR_CH_B);
		res.add(TipoAtributo.N_COMPOSICOES);
		return(res);
	}

	/**
	 * Modifica o sentido atual do trecho
	 * @param sent novo sentido do trecho
	 */
	public void setSentAtual(boolean sent) { sentAtual = sent; }

	/**
	 * Verifica se duas composicoes deste trecho ocupam posicoes sobrepostas
	 * @param c1 composicao atual
	 * @param c2 composicao a ter sua colisao verificada
	 * @throws AcidenteGrave se as composicoes colidirem
	 */
	private void verificaColisao(Composicao c1, Composicao c2) throws AcidenteGrave {
		float p1 = c1.getPosAtual();
		// Position and limit can come in either order depending on direction, so they are sorted
		// into p1 <= p2.
		float p2 = c1.getLimAtual();
		if (p1 > p2) {
			float t=p1;
			p1=p2;
			p2=t;
		}
		float q1 = c2.getPosAtual();
		float q2 = c2.getLimAtual();
		// Only c2's endpoints are tested against c1's range, and touching endpoints count as a
		// collision. If c1 lies wholly inside c2, it is caught when tic calls this again with the
		// pair swapped.
		if ( ((q1 >= p1) && (q1 <= p2)) || ((q2 >= p1) && (q2 <= p2)) ) {
			throw new AcidenteGrave("Colisão composicao1="+c1.getId()+" composicao2:"+c2.getId());
		}
	}

	/**
	 * Atualiza os estados deste trecho automaticamente
	 */
	@Override
	public void tic(int tAtual) throws Exception {
		// Every ordered pair is checked, so each pair is tested in both directions. The first
		// AcidenteGrave ends the loop and propagates out of tic.
		for (Composicao c1 : composicoes)
			for (Composicao c2 : composicoes)
				if (c1 != c2)
					verificaColisao(c1, c2);
	}

	/**
	 * Adiciona um ponto que deve ser apresentada no mapa
	 * @param p ponto que ira ser adicionado
	 */
	public void addPoint(Point p) {
		coords.add(p);
	}

	/**
	 * Escreve a lista de pontos que ira ser apresentada no mapa
	 * @param c lista dos pontos
	 */
	public void setCoords(ArrayList<Point> c) {
		// The given list is kept as is; later changes by the caller show up here.
		coords = c;
	}

	/**
	 * Le os pontos que serao apresentados no mapa
	 * @return lista dos pontos
	 */
	public List<Point> getCoords() {
		// The internal list itself is returned, not a copy.
		return coords;
	}
}
