package pelsaZo;

import symeLor.DefsGlobais;
import symeLor.TratadorDeEventos;

import java.util.ArrayList;

/** Classe usada para distribuir/repassar eventos gerados pela pelsaZo
 * para tratadores de eventos externos (registrados pela classe Ferrovia).
 * Implementa o padrao Singleton para que exista
 *  somente uma classe distribuidora, mas permite vários tratadores externos.
 * Cada método da interface TratadorDeEventos repassa o evento
 *  para todos os tratadores registrados. */

class DistribuidorDeEventos implements TratadorDeEventos {
	
	/**
	 * Created on the first getInstance call and then shared, so all registered handlers live in
	 * this one list for the life of the process.
	 */
	static private DistribuidorDeEventos instance = null;
	
	ArrayList<TratadorDeEventos> tratadores;
	
	private DistribuidorDeEventos() {
    	tratadores = new ArrayList<TratadorDeEventos>();
    }
    
    public static DistribuidorDeEventos getInstance() {
        if(instance == null) instance = new DistribuidorDeEventos();
        return instance;
    }

    
    /** 
	* Permite registrar tratador de eventos
	* @param tratador uma instancia de um objeto tratador 
	* @return true se ok; false se já registrado
	*/
    public boolean
			registraTratadorDeEventos(TratadorDeEventos tratador)
		{
			// contains compares with equals, so the same handler is never added twice and never
			// gets an event twice.
			if(tratadores.contains(tratador)) return false;
			tratadores.add(tratador);
			return true;
		}
  
	@Override
    public void alarmeChave(String idChave, int tempo, DefsGlobais.TipoFalha tipoDeFalha) {
		// Handlers are called in registration order; an exception thrown by one stops delivery of
		// that event to the handlers after it.
		for(TratadorDeEventos t: tratadores) {
			t.alarmeChave(idChave, tempo, tipoDeFalha);
	    }
    }
	
	@Override
    public void alarmeComposicao(String idComposicao, int tempo, DefsGlobais.TipoFalha tipoDeFalha) {
    	for(TratadorDeEventos t: tratadores) {
			t.alarmeComposicao(idComposicao, tempo, tipoDeFalha);
		}
	}

	public void chegadaComposicao(String idComposicao, int tempo, String idTrecho) {
    	for(TratadorDeEventos t: tratadores) {
			t.chegadaComposicao(idComposicao, tempo, idTrecho);
		}
    }
	
	@Override
    public void entradaComposicaoChave(String idChave, int tempo, String idComposicao, String idTrechoOrigem) {
		for(TratadorDeEventos t: tratadores) {
			t.entradaComposicaoChave(idChave, tempo, idComposicao, idTrechoOrigem);
		}
	}
	
	public void partidaComposicao(String idComposicao, int tempo, String idTrecho) {
		for(TratadorDeEventos t: tratadores) {
			t.partidaComposicao(idComposicao, tempo, idTrecho);
		}
	}

    @Override
    public void passagemComposicao(String idTrecho, int tempo, float posicao, String idComposicao, float velocidade, boolean sentidoAB) {
		for(TratadorDeEventos t: tratadores) {
            t.passagemComposicao(idTrecho, tempo, posicao, idComposicao, velocidade, sentidoAB);
        }
    }

	@Override
    public void saidaComposicaoChave(String idChave, int tempo, String idComposicao, String idTrechoDestino) {
		for(TratadorDeEventos t: tratadores) {
			t.saidaComposicaoChave(idChave, tempo, idComposicao, idTrechoDestino);
		}
	}
	
	/**
	 * With no handlers registered, every method here does nothing.
	 */
	public void tic(int instante) {
		for(TratadorDeEventos t: tratadores) {
			t.tic(instante);
		}
    }
	
}
