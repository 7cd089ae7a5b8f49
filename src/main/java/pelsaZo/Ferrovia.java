/*
 * Singleton facade implementing ControleFerrovia over one scenario at a time: defineCenario stores
 * a Configuracao in the static config, and almost every other method looks the given id up there,
 * checks its kind with an assertion, casts it and delegates to the element. defineCenario must
 * therefore come first. Event handlers are not kept here but passed to the shared
 * DistribuidorDeEventos, so they stay registered across scenario changes. The assert checks run
 * only when assertions are enabled; otherwise bad input surfaces as NullPointerException or
 * ClassCastException from the following line.
 */
package pelsaZo;

import symeLor.ControleFerrovia;
import symeLor.DefsGlobais;
import symeLor.TratadorDeEventos;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Ferrovia implements ControleFerrovia
	{

      private static Ferrovia instance = null;
		/**
		 * Static, so a new defineCenario replaces the scenario seen by every caller; it stays null
		 * until then.
		 */
		static Configuracao config = null;
		static DistribuidorDeEventos distrEv = null;

    	/**
    	 * Fetches the single distributor instance, so handlers registered here land in the same
    	 * list the distributor iterates when forwarding events.
    	 */
    	private Ferrovia() {
			distrEv = DistribuidorDeEventos.getInstance();
		};
    
    	public static Ferrovia getInstance() {
      		if(instance == null) instance = new Ferrovia();
      		return instance;
    	};

		/** 
		* Método usado para acelerar a composição.
		*
		* @param idComposicao String com o id da composição
		* @param velocidade float com a velocidade regime para acelerar
		* @param urgente informa se o pedido é urgente
		* @return o tempo em que o modelo acha que a composição vai atingir a velocidade alvo
		*/

		public int acelerarComposicao(String idComposicao, float velocidade, boolean urgente)
			{
				// With assertions disabled a null config is not caught here, and the next line
				// throws NullPointerException.
				assert (config!=null) : "acelerarComposicao: cenário indefinido";
				ElementoDaMalha comp=config.consultaElemento(idComposicao);
				// instanceof is false for null as well; without assertions enabled, a wrong
				// element kind fails with ClassCastException in the cast below.
				assert (comp!=null && comp instanceof Composicao) : "acelerarComposicao: elemento indefinido";
				return((Composicao)comp).acelerarComposicao(velocidade,urgente);
			}
		public Object consultaAtributo(String idElemento, DefsGlobais.TipoAtributo atributo)
			{
				assert (config!=null) : "consultaAtributo: cenário indefinido";
				ElementoDaMalha elemento=config.consultaElemento(idElemento);
				assert (elemento!=null) : "consultaAtributo: elemento == null";
				return(elemento.consultaAtributo(atributo));
			}


		

		public Map<DefsGlobais.TipoAtributo, Object> consultaAtributosFixos(String idElemento)
			{
				assert (config!=null) : "consultaAtributosFixos: cenário indefinido";
				ElementoDaMalha elemento=config.consultaElemento(idElemento);
				assert (elemento!=null) : "consultaAtributosFixos: elemento == null";
				return(elemento.consultaAtributosFixos());
			};


		public String[] consultaElementos()
			{
				assert (config!=null) : "consultaElementos: cenário indefinido";
				return(config.consultaElementos());
			};


		public  Map<DefsGlobais.TipoAtributo, Object> consultaEstado(String idElemento)
			{
				assert (config!=null) : "consultaEstado: cenário indefinido";
				ElementoDaMalha elemento=config.consultaElemento(idElemento);
				assert (elemento!=null) : "consultaEstado: elemento == null";
				return(elemento.consultaEstado());
			};


		public Set<DefsGlobais.TipoAtributo> consultaListaDeAtributos(String idElemento)
			{
				assert (config!=null) : "consultaListaDeAtributos: cenário indefinido";
				ElementoDaMalha elemento=config.consultaElemento(idElemento);
				assert (elemento!=null) : "consultaListaDeAtributos: elemento == null";
				// Picks the static attribute set by runtime class; an element of any other kind
				// returns null when assertions are off.
				if(elemento instanceof Composicao) return(Composicao.consultaListaDeAtributos());
				if(elemento instanceof Chave) return(Chave.consultaListaDeAtributos());
				if(elemento instanceof Trecho) return(Trecho.consultaListaDeAtributos());
				assert false : "consultaListaDeAtributos: classe de elemento inválida";
				return(null);
			};


		public  float consultaPosicao(String idComposicao, int instante)
			{
				assert(config!=null) : "consultaPosicao: cenário indefinido";
				ElementoDaMalha comp=config.consultaElemento(idComposicao);
				assert(comp!=null && comp instanceof Composicao) : "consultaPosicao: elemento inválido";
				return((Composicao)comp).consultaPosicao(instante);
			};


		public int consultaTempo(String idComposicao, float posicao)
			{
				assert(config!=null) : "consultaTempo: cenário indefinido";
				ElementoDaMalha comp=config.consultaElemento(idComposicao);
				assert(comp!=null && comp instanceof Composicao) : "consultaTempo: elemento inválido";
				return((Composicao)comp).consultaTempo(posicao);
			};


		public int frearComposicao(String idComposicao, float velocidade, boolean urgente)
			{
				assert (config!=null) : "frearComposicao: cenário indefinido";
				ElementoDaMalha comp=config.consultaElemento(idComposicao);
				assert (comp!=null && comp instanceof Composicao) : "frearComposicao: elemento inválido";
				return((Composicao)comp).frearComposicao(velocidade,urgente);
			}


		/**
		 * All three ids are resolved before any check, and the boolean returned comes straight
		 * from Chave.mudaEstado.
		 */
		public boolean mudarChave(String idChave, String idTrechoA, String idTrechoB)
			{
				assert (config!=null) : "mudarChave: cenário indefinido";
				ElementoDaMalha chave=config.consultaElemento(idChave);
				ElementoDaMalha trA=config.consultaElemento(idTrechoA);
				ElementoDaMalha trB=config.consultaElemento(idTrechoB);
				assert (chave!=null && chave instanceof Chave) : "mudarChave: objeto Chave inválido";
				assert (trA!=null && trA instanceof Trecho) : "mudarChave: trecho A inválido";
				assert (trB!=null && trB instanceof Trecho) : "mudarChave: trecho B inválido";
				return(((Chave)chave).mudaEstado((Trecho)trA, (Trecho)trB));
			}


		public float consultaDistMinParada(String idComposicao)
			{
				// There is no check on config here, so calling this before defineCenario throws
				// NullPointerException.
				ElementoDaMalha comp=config.consultaElemento(idComposicao);
				assert(comp!=null && comp instanceof Composicao) : "consultaDistMinParada(): elemento inválido";
				return(((Composicao)comp).distParada());
			}


		public boolean
		registraTratadorDeEventos(TratadorDeEventos tratador)
			{
				return(distrEv.registraTratadorDeEventos(tratador));
			}


		public void 
		defineCenario(int cenario )
			{
				// Replaces the previous scenario; registered handlers remain because they live in
				// the distributor.
				config=Configuracao.getConfig(cenario);
			}

		public void simularCenario(int t1, int t2) throws Exception 
			{
				// Requires a defined scenario and t2 strictly greater than t1, e.g. (0, 10000);
				// any exception from the simulation propagates to the caller.
				assert (config!=null) : "simularCenario: cenario indefinido";
				assert (t2 > t1) : "simularCenario: intervalo de tempo inválido";
				config.simular(t1, t2);
			};


		public List consultaCoordenadas(String idTrecho)
			{
				// As in consultaDistMinParada, config is not asserted here; the raw List comes
				// from Trecho.getCoords.
				ElementoDaMalha tr = config.consultaElemento(idTrecho);
				assert (tr!=null && 
						tr instanceof Trecho) : "consultaCoordenadas(): id inválida";	
				return(((Trecho)tr).getCoords());					
			};
			
	/**
	 * The overload is chosen by the type of the third argument: a float selects this one, so
	 * acelerarComposicao(id, 20, .14f) passes an acceleration, while a boolean such as true
	 * selects the urgency version above.
	 */
	public int acelerarComposicao(String idComposicao, float velocidade, float acel)
		{
		assert (config!=null) : "acelerarComposicao: cenário indefinido";
		ElementoDaMalha comp=config.consultaElemento(idComposicao);
		assert (comp!=null && comp instanceof Composicao) : "acelerarComposicao: elemento indefinido";
		return((Composicao)comp).acelerarComposicao(velocidade, acel);
		} 		
		
	/**
	 * The same overload rule holds here: a float third argument comes to this method with a
	 * braking value, and a boolean goes to frearComposicao(id, velocidade, urgente).
	 */
	public int frearComposicao(String idComposicao, float velocidade, float fren)
	{
		assert (config!=null) : "frearComposicao: cenário indefinido";
		ElementoDaMalha comp=config.consultaElemento(idComposicao);
		assert (comp!=null && comp instanceof Composicao) : "frearComposicao: elemento inválido";
		return((Composicao)comp).frearComposicao(velocidade,fren);
	}		
	}
