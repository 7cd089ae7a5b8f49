/*
 * Simulates one train on a mesh of segments and switches, advancing its position and speed by one
 * time unit per tic and reporting departure, sensor passage, switch entry and exit, and arrival to
 * the shared event distributor. prepare places the train on a segment. tic at the departure
 * instant starts the trip, and the trip ends when the train nears a segment end that has no next
 * segment in its direction. The accelerate and brake commands set one active rate and a target
 * speed. prevDist, tSat, vSat and prevT predict motion from that same state, so each of them
 * relies on acceleration and braking never both being active.
 */
package pelsaZo;

import symeLor.DefsGlobais.TipoAtributo;
import symeLor.DefsGlobais.TipoElemento;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class Composicao extends ElementoDaMalha{
    private int comprimento;
    private float velMax, acelMax, frenMax;
    private String[] itinerario;
    /**
     * Departure instant; tic compares it for equality, so a tic sequence that skips this instant
     * never starts the trip.
     */
    private int partida;
    /**
     * Segment or switch the train is on; null until prepare, so the state queries need prepare
     * first.
     */
    private Trecho trChAtual;
    /**
     * posAtual runs from 0 at the segment's A end to getDist at its B end; velAtual is distance
     * per time unit.
     */
    private float posAtual, velAtual;
    /**
     * true means travel from the A end toward the B end, whose neighbour is getChaveB.
     */
    private boolean sentAtual;
    /**
     * Active rates are applied once per tic until speed reaches velLimAcel or velLimFren; a rate
     * below ACEL_MIN counts as off.
     */
    private float acelAtual, frenAtual, velLimAcel, velLimFren;
    /**
     * Instant of the latest tic, used to stamp events and as the base for consultaPosicao.
     */
    private int tAtual;

    private EstadoComposicao estadoAtual;
    /**
     * Lifecycle: CRIADA, then PREPARADA through prepare, EM_VIAGEM when tic reaches partida, and
     * V_CONCLUIDA on arrival; prepare is accepted again from V_CONCLUIDA.
     */
    private static enum EstadoComposicao {
        CRIADA, PREPARADA, EM_VIAGEM, V_CONCLUIDA
    }

    private static final float ACEL_MIN = 0.0001f;  //aceleração ou frenagem mínima
    /**
     * Returned by tSat when no rate is active, meaning the speed never changes.
     */
    private static final float T_MAX = 999999f;
    /**
     * In tic, a speed below this with no acceleration is set to zero.
     */
    private static final float VEL_MIN = 0.0001f;
    
    /**
     * Shared singleton that receives every event this class emits.
     */
    private static DistribuidorDeEventos distrEv = DistribuidorDeEventos.getInstance();

    /**
     * Position, direction and segment stay unset until prepare; velLimAcel starts at velMax.
     */
    public Composicao(String id, int comp, float vel, float acel, float fren, String[] itn, int part){
        super(id, TipoElemento.COMPOSICAO);
        comprimento = comp;
        velMax = vel; acelMax = acel; frenMax = fren;
        itinerario = itn;
        partida = part; 
        trChAtual = null; posAtual = 0; velAtual = 0; sentAtual = true; //Inicia depois
        acelAtual = 0; frenAtual = 0; velLimAcel = velMax; velLimFren = 0;
        estadoAtual = EstadoComposicao.CRIADA;
    }

    public void prepare (Trecho trCh, boolean sent, float vel, float acel, float fren){
        assert trCh != null : "Composicao.prepare(): trecho == null";
        assert vel <= velMax : "Composicao.prepare(): velocidade acima da máxima";
        assert acel <= acelMax : "Composicao.prepare(): taxa de aceleração acima da máxima";
        assert fren <= frenMax : "Composicao.prepare(): taxa de frenagem acima da máxima";

        assert (estadoAtual == EstadoComposicao.CRIADA) || (estadoAtual == EstadoComposicao.V_CONCLUIDA):
            "Composicao,prepare(): estadoAtual["+estadoAtual+"] inválido";
        
        estadoAtual = EstadoComposicao.PREPARADA;
        trChAtual = trCh; setSentAtual(sent);
        velLimAcel = vel;
        velAtual = 0f;
        // Starts at the chosen rate, or at half of acelMax when none within ACEL_MIN..acelMax is
        // chosen, until a command changes it. velLimAcel holds the target speed.
        acelAtual = (acel >= ACEL_MIN && acel <= acelMax) ? acel : acelMax / 2f;
        // One maneuver at a time: the braking rate is taken only when there is no acceleration.
        frenAtual = (acelAtual >= ACEL_MIN) ? 0f : fren;

        // The segment registers the train first, then setPos moves it to the entry end that
        // matches sent: 0 for A to B, getDist for B to A.
        trCh.entradaComposicao(this, sent);
        setPos();
    }

    /**
     * Moves the train onto the neighbour in its direction of travel. verificarEventos calls it
     * only when that neighbour is non-null.
     */
    private void transicaoTrecho(float pos) throws Alerta, AcidenteGrave{
        assert (sentAtual && (pos >= trChAtual.getDist())) || ((!sentAtual) && (pos <= trChAtual.getDist())):
        "transicaoTrecho(): posicao inválida pos:"+posAtual+" sent:"+sentAtual;

        Trecho trProx;
        if (sentAtual) trProx = trChAtual.getChaveB();
        else trProx = trChAtual.getChaveA();
        // The train leaves the current segment before the switch checks. If a check throws,
        // trChAtual still names the segment just left.
        trChAtual.saidaComposicao(this);
        if (trChAtual instanceof Chave){
            if(!((Chave) trChAtual).verificaSaida(trProx, sentAtual))
                throw new Alerta(" O trecho de saída diferente do esperado id:"+trProx.getId());
            distrEv.saidaComposicaoChave(trChAtual.getId(), tAtual, getId(), trProx.getId());
        }
        if (trProx instanceof Chave){
            if (!((Chave) trProx).verificaEntrada(trChAtual, sentAtual))
                throw new AcidenteGrave("Trecho de entrada da chave inválido id:"+trProx.getId()+
                    " Composição:"+id+" trecho atual:"+trChAtual.getId());
           distrEv.entradaComposicaoChave(trProx.getId(), tAtual, getId(), trChAtual.getId());
        }
        // Entering the next segment resets posAtual to its entry end through setPos.
        trChAtual = trProx;
        trChAtual.entradaComposicao(this, sentAtual);
        setPos();
    }

    private void setPos(){
        if (sentAtual) posAtual = 0;
        else posAtual = trChAtual.getDist();
    }

    /**
     * Only tic calls this, and only when tAtual equals partida.
     */
    private void iniciaViagem(){
        assert (tAtual == partida) && (estadoAtual == EstadoComposicao.PREPARADA):
            "iniciaViagem(): tAtual["+tAtual+"] ou estadoAtual["+estadoAtual+"] invalido";
        estadoAtual = EstadoComposicao.EM_VIAGEM;
        distrEv.partidaComposicao(getId(), tAtual, trChAtual.getId());
    }

    public void encerraViagem(){
        assert estadoAtual == EstadoComposicao.EM_VIAGEM:
            "encerraViagem(): estadoAtual invalido";
        estadoAtual = EstadoComposicao.V_CONCLUIDA;
    }

    /**
     * Compares the predicted position pos+dist with the end of the current segment. It transitions
     * when a neighbour exists there. With no neighbour, it raises arrival once the front is within
     * half the train length of the end. With neither, it checks for a sensor passage.
     */
    private void verificarEventos(float pos, float dist) throws Exception{
        assert (estadoAtual == EstadoComposicao.EM_VIAGEM):
            "Composicao.verificarEventos(): estado atual inválido";
        assert (posAtual >= 0) && (posAtual <= trChAtual.getDist()):
            "Composicao.verificarEventos posAtual["+posAtual+"] e dist["+
                trChAtual.getDist()+"] em conflito";
        float distTr = trChAtual.getDist();
        Trecho trB = trChAtual.getChaveB(), trA = trChAtual.getChaveA();
        float c2 = comprimento/2f; 
        float p = pos+dist;
        boolean ev = false;

        if (sentAtual){
            if (trB!=null){
                if (p >= distTr){
                    transicaoTrecho(p);
                    ev = true;
                }
            }
            else
                if (p >= (distTr-c2)){
                    gerarEventoChegada(sentAtual);
                    ev = true;
                }
        }
        else{
            if (trA != null){
                if (p <= 0){
                    transicaoTrecho(p);
                    ev = true;
                }
            }
            else
                if (p <= c2){
                    gerarEventoChegada(sentAtual);
                    ev = true;
                }
        }
        // A tic that transitions or arrives reports no sensor passage; posicaoSensor returns a
        // position above 0 only when a sensor lies in the step.
        if (!ev){
             float posSensor = trChAtual.posicaoSensor(posAtual, dist);
             if (posSensor > 0){
                 gerarEventoPassagem(posSensor);
             }
        }
    }

    private void gerarEventoPassagem(float pos){
        assert (estadoAtual == EstadoComposicao.EM_VIAGEM):
            "Composicao.gerarEventoPassagem(): estado atual inválido";

        distrEv.passagemComposicao(trChAtual.getId(), tAtual, pos,
            getId(), velAtual, sentAtual);
    }

    /**
     * The trip is marked concluded and the arrival event is sent before the stopping check. An
     * AcidenteGrave therefore leaves the state V_CONCLUIDA.
     */
    private void gerarEventoChegada(boolean sentidoAB) throws AcidenteGrave{
        encerraViagem();
        distrEv.chegadaComposicao(getId(), tAtual, trChAtual.getId());
        float distParada = distParada();
        float c2 = comprimento/2f;
        boolean para;
        // Example: getDist 1000, c2 100, posAtual 920. distParada 150 ends at 1070, inside
        // 900..1100, so the train stops. distParada 200 ends at 1120 and throws.
        if (sentAtual)
            para = (posAtual + distParada <= (trChAtual.getDist() + c2)) &&
                (posAtual + distParada >= (trChAtual.getDist() - c2));
        else
            para = (posAtual - distParada <= c2) && 
              (posAtual - distParada >= -1f*c2);
        if (!para){
            throw new AcidenteGrave("Acidente grave: velocidade de chegada acima do limite. Composição:"+
                getId()+" vel:"+velAtual+" tAtual:"+tAtual);
        }
    }

    /**
     * Advances one time unit. It stamps the instant and may start the trip. While travelling, it
     * predicts this step's distance, runs event checks from the old position, moves the train, and
     * then applies the active rate to the speed.
     */
    public void tic(int tAtual) throws Exception{
        assert (acelAtual <= ACEL_MIN) || (frenAtual <= ACEL_MIN):
            "Composicao.tic(): acelAtual["+acelAtual+"] e frenAtual["+frenAtual+"] em conflito";

        this.tAtual = tAtual;
        if (tAtual == partida) iniciaViagem();
        int dt = 1;

        if (estadoAtual != EstadoComposicao.EM_VIAGEM){
            return;
        }

        // instanceof is false while trChAtual is null, so no motion happens before prepare.
        if (trChAtual instanceof Trecho){
            float dist = prevDist(dt);
            if (dist < 0) dist = 0f;
            // Distance is signed so that posAtual decreases when travelling from B toward A.
            if (sentAtual == false) dist = -dist;
            verificarEventos(posAtual, dist);
            // After a transition, posAtual was reset to the new segment's entry end, and this
            // step's displacement is added from there.
            posAtual += dist;
            if (acelAtual >= ACEL_MIN){
                // Example: velAtual 10, acelAtual 0.5, velLimAcel 10.2 gives 10.5, which is
                // clamped to 10.2, and the acceleration switches off.
                velAtual += acelAtual;
                if(velAtual > velLimAcel){
                    velAtual = velLimAcel;
                    acelAtual = 0f;
                }
            }
            else if (frenAtual >= ACEL_MIN){
                velAtual -= frenAtual;
                if (velAtual < velLimFren){
                    velAtual = velLimFren;
                    frenAtual = 0f;
                }
            }
        }
        if (acelAtual < ACEL_MIN) acelAtual = 0;
        if (frenAtual < ACEL_MIN) frenAtual = 0;
        if (velAtual < VEL_MIN && acelAtual < ACEL_MIN) velAtual = 0f;
        // A stopped train with no acceleration raises Alerta unless arrival concluded the trip in
        // this tic.
        if (velAtual < VEL_MIN && acelAtual < ACEL_MIN
                && (estadoAtual != EstadoComposicao.V_CONCLUIDA))
            throw new Alerta("Alerta: velocidade menor que a mínima! Composição:"+
                getId()+" vel:"+velAtual+" tAtual:"+tAtual);
             
    }

    /**
     * Uses acelMax, halved unless urgent, and returns the whole number of tics until the target
     * speed. If the rate falls below ACEL_MIN, no maneuver is set and it returns 0.
     */
    public int acelerarComposicao(float velocidade, boolean urgente){
        assert (velocidade > velAtual) : "Composicao.acelerarComposicao(): velocidade deve ser maior que a atual";
        acelAtual = acelMax;  frenAtual = 0f;
        if (!urgente) acelAtual /= 2f;
        if (acelAtual < ACEL_MIN){
            acelAtual = 0f;
            return 0;
        }
        velLimAcel = velocidade;
        // Example: acelMax 1, not urgent, gives a rate of 0.5; from 10 to 12 it returns
        // ceil(2/0.5) = 4.
        return (int) Math.ceil((velocidade - velAtual)/acelAtual);
    }

    /**
     * Mirror of acelerarComposicao with frenMax. Example: frenMax 2, urgent, from 20 to 14 returns
     * ceil(6/2) = 3.
     */
    public int frearComposicao(Float velocidade, boolean urgente){
        assert (velocidade < velAtual) : "Composicao.frearComposicao: velocidade deve ser menor que a atual";
        frenAtual = frenMax; acelAtual = 0f;
        if (!urgente) frenAtual /= 2f;
        if (frenAtual < ACEL_MIN){
            frenAtual = 0f;
            return 0;
        }
        velLimFren = velocidade;
        return (int) Math.ceil((velAtual - velocidade)/frenAtual);
    }

    // Distância prevista para os próximos dt instantes
    public float prevDist(float dt){
        // Piecewise motion: uniform acceleration at ac for t1, capped at tSat, then constant speed
        // vSat for the remaining t2.
        assert dt >= 0:"Composicao.prevDist(): dt deve ser positivo";

        assert (acelAtual < ACEL_MIN) || (frenAtual < ACEL_MIN):
            " Conflito: aceleração > min && frenagem > min";
        float v = vSat();
        float tsat = tSat();
        // Example: velAtual 10, acelAtual 2, velLimAcel 14 gives tSat 2. For dt 1 the result is
        // 10+1 = 11. For dt 3 it is 10*2+2*4/2+14*1 = 38.
        float t1 = tsat, t2 = dt - tsat;
        if (tsat >= dt) {t1 = dt; t2 = 0;}
        float ac = acelAtual;
        // Braking enters the formula as a negative acceleration.
        if (acelAtual < ACEL_MIN) ac = - frenAtual;
        float vi = velAtual; if (velAtual < 0) vi = 0f;

        return (float)(vi * t1 + (ac * t1 * t1)/2.0) + v * t2;
    }

    /**
     * Time until speed reaches the active target. Example: velAtual 20, frenAtual 4, velLimFren 8
     * gives 3.
     */
    public float tSat(){
        assert (acelAtual < ACEL_MIN) || (frenAtual < ACEL_MIN):
            " Conflito: aceleração > min && frenagem > min";
        if ((frenAtual < ACEL_MIN) && (acelAtual < ACEL_MIN))
            return T_MAX; 
        float tx = acelAtual;
        if(frenAtual >= ACEL_MIN) tx = frenAtual;
        return Math.abs((vSat() - velAtual)/tx);
    }

    /**
     * Target speed of the active maneuver, or the current speed when coasting.
     */
    public float vSat(){
        assert (acelAtual < ACEL_MIN) || (frenAtual < ACEL_MIN):
            " Conflito: aceleração > min && frenagem > min";
        if (acelAtual >= ACEL_MIN) return velLimAcel;
        if (frenAtual >= ACEL_MIN) return velLimFren;
        return velAtual;
    }

    /**
     * Distance covered until speed saturates. When coasting, it is the distance over T_MAX.
     */
    public float dSat(){
        return prevDist(tSat());
    }

    // Tempo previsto para percorrer dist, por busca binária
    public float prevT(float dist){
        // The answer is -1 when the train comes to rest before covering dist.
        assert dist > 0: "Composicao.prevT: distância deve ser maior que zero";

        final float MIN = 0.001f;
        
        if ((vSat() == 0) && (prevDist(tSat()) < dist))
            return -1f;
        float ta = 0, tb = 1f;
        while (prevDist(tb) < dist) tb *= 2;
        float t, dEst;
        do{
            t = (ta+tb)/2f;
            dEst = prevDist(t);
            if (dEst > dist) tb = t;
            else ta = t;
        } while(Math.abs(dist - dEst) > MIN);
    
        // Returns the lower bound once the estimate is within MIN of dist, so the result slightly
        // underestimates the time.
        return ta;
    }


    /**
     * Fixed configuration; the itinerary array is cloned, so changes to the returned array leave
     * the field intact.
     */
    public Map<TipoAtributo, Object> consultaAtributosFixos(){
        Map<TipoAtributo, Object> res = super.getAtributosComuns();
        res.put(TipoAtributo.COMPRIMENTO, comprimento);
        res.put(TipoAtributo.VELOCIDADE_MAX, velMax);
        res.put(TipoAtributo.ACELERACAO_MAX, acelMax);
        res.put(TipoAtributo.FRENAGEM_MAX, frenMax);
        res.put(TipoAtributo.ITINERARIO, itinerario.clone());
        res.put(TipoAtributo.PARTIDA, partida);
        return res;
    }

    /**
     * Dynamic state; it needs prepare first, because trChAtual.getId is read.
     */
    public Map<TipoAtributo, Object> consultaEstado(){
        Map<TipoAtributo, Object> res = super.getAtributosComuns();
        res.put(TipoAtributo.ID_TR_CH_ATUAL, trChAtual.getId());
        res.put(TipoAtributo.POSICAO_ATUAL, posAtual);
        res.put(TipoAtributo.VEL_ATUAL, velAtual);
        res.put(TipoAtributo.SENTIDO_ATUAL, sentAtual);
        res.put(TipoAtributo.ACEL_ATUAL, acelAtual);
        res.put(TipoAtributo.FREN_ATUAL, frenAtual);
        res.put(TipoAtributo.EM_MOVIMENTO, 
            estadoAtual == EstadoComposicao.EM_VIAGEM);
        return res;
    }

    /**
     * Single-attribute version of the two maps; an attribute with no case returns null.
     */
    public Object consultaAtributo(TipoAtributo atributo){
        switch (atributo){
            case ID: return id;
            case TIPO: return TipoElemento.COMPOSICAO;
            case COMPRIMENTO: return new Integer(comprimento);
            case VELOCIDADE_MAX: return new Float(velMax);
            case ACELERACAO_MAX: return new Float(acelMax);
            case FRENAGEM_MAX: return new Float(frenMax);
            case ITINERARIO: return itinerario.clone();
            case PARTIDA: return new Integer(partida);
            case ID_TR_CH_ATUAL: return trChAtual.getId();
            case POSICAO_ATUAL: return new Float(posAtual);
            case VEL_ATUAL: return new Float(velAtual);
            case SENTIDO_ATUAL: return new Boolean(sentAtual);
            case ACEL_ATUAL: return new Float (acelAtual);
            case FREN_ATUAL: return new Float(frenAtual);
            case EM_MOVIMENTO: return new Boolean(estadoAtual == EstadoComposicao.EM_VIAGEM);
            default: return null;
        }
    }

    /**
     * Builds a new set on each call.
     */
    public static Set<TipoAtributo> consultaListaDeAtributos(){
        Set<TipoAtributo> res = new HashSet<TipoAtributo>();
        res.add(TipoAtributo.ID);
        res.add(TipoAtributo.TIPO);
        res.add(TipoAtributo.COMPRIMENTO);
        res.add(TipoAtributo.VELOCIDADE_MAX);
        res.add(TipoAtributo.ACELERACAO_MAX);
        res.add(TipoAtributo.FRENAGEM_MAX);
        res.add(TipoAtributo.ITINERARIO);
        res.add(TipoAtributo.ID_TR_CH_ATUAL);
        res.add(TipoAtributo.POSICAO_ATUAL);
        res.add(TipoAtributo.VEL_ATUAL);
        res.add(TipoAtributo.SENTIDO_ATUAL);
        res.add(TipoAtributo.ACEL_ATUAL);
        res.add(TipoAtributo.FREN_ATUAL);
        return res;
    }

    /**
     * Distance that prevDist predicts under the current maneuver over velAtual/acelMax time units.
     */
    public float distParada(){
        float t = velAtual/acelMax;
        return prevDist(t);
    }

    public float getPosAtual(){return posAtual;}

    /**
     * When a segment is set, the train is repositioned at the end it enters from in the new
     * direction.
     */
    public void setSentAtual(boolean sent){
        sentAtual = sent;
        if (trChAtual instanceof Trecho){
            if (sent) posAtual = 0f;
            else posAtual = trChAtual.getDist();
        }
    }

    public boolean getSentAtual(){return sentAtual;}

    /**
     * Future position at instante, predicted from the current maneuver; it requires an instant
     * after tAtual.
     */
    public float consultaPosicao(int instante){
        assert instante > tAtual;
        float d = prevDist(instante - tAtual);
        if (sentAtual)
            return posAtual + d;
        else
            return posAtual - d;
    }

    /**
     * Offset by the full length, on the side opposite the direction of travel.
     */
    public float getLimAtual(){
        if (sentAtual){
            return posAtual - comprimento;
        }
        else return (posAtual + comprimento);
    }

    /**
     * Truncates prevT, so 2.7 becomes 2, and the unreachable result -1 stays -1.
     */
    public int consultaTempo(float posicao){
        return (int) prevT(Math.abs(posicao-getPosAtual()));
    }
    
    /**
     * Same as the urgent variant, but the rate is given explicitly and asserted to lie within
     * ACEL_MIN..acelMax.
     */
    public int acelerarComposicao(float velocidade, float acel){
        assert (velocidade > velAtual):
            "Composicao.acelerarComposicao(): velocidade deve ser maior que a atual";
        assert (acel <= acelMax):
            "Composicao.acelerar: aceleração maior que a máxima";
        assert (acel >= ACEL_MIN):
            "Composicao.acelerar: aceleração menor que o mínimo";
        acelAtual = acel;  frenAtual = 0f; velLimAcel = velocidade;
        return (int) Math.ceil((velocidade - velAtual)/acelAtual);
    }

    /**
     * Explicit-rate braking. fren must lie within ACEL_MIN..frenMax, and the return value is the
     * number of tics to reach the target speed.
     */
    public int frearComposicao(float velocidade, float fren){
        assert (velocidade < velAtual):
            "Composicao.frearComposicao: velocidade deve ser menor que a atual";
        assert (fren <= frenMax):
            "Composicao.frearComposicao: taxa de frenagem maior que a máxima";
        assert (fren >= ACEL_MIN):
            "Composicao.frearComposicao: taxa de frenagem nenor que a mínima";
        frenAtual = fren; acelAtual = 0f; velLimFren = velocidade;
        return (int) Math.ceil((velAtual - velocidade)/frenAtual);
    }
}
