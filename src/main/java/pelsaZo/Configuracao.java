package pelsaZo;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/** Classe para cadastro dos trechos, chaves e composições
 * de um cenário. Cenários são selecionados pelo método
 * Configuracao.getConfig(k), onde k = 0 .. 8.
 * Métodos definidos abaixo são usados para cadstrar
 * trechos, chaves e composições do cenário selecionado.
 */
class Configuracao {
    private HashMap<String,ElementoDaMalha> elementos;

    /** Objeto com cenário corrente.
     */
    private static Configuracao config = null;

    /** Objeto distribuidor de eventos.
     * Método tic() é acionado a cada etapa da simulação
     */
    private static DistribuidorDeEventos distrEv =
            DistribuidorDeEventos.getInstance();

    /** getConfig() - obtem ou cria o objeto config
     * e altera o cenário para a configuração k
     *
     * O construtror é 'private' (singleton)
     * Método getConfig() deve ser usado para obter
     * a (única) instância da classe.
     *
     * @param k número da configuração
     * @return instância da configuração (k)
     */
    public static Configuracao getConfig(int k) {
        if( config == null )
            config = new Configuracao();
        // Every call rebuilds the scenario from scratch, even when config already exists. Elements
        // of the previous scenario, and their state, are dropped. Callers holding the old
        // reference see the new map, since the instance is the same.
        makeConfig(k);
        return config;
    }

    /** getConfig() - obtem ou cria o objeto config
     * e altera o cenário para a configuração informada.
     *
     * O construtror é 'private' (singleton)
     * Método getConfig() deve ser usado para obter
     * a (única) instância da classe.
     *
     * @param elms - conjunto de elementos reais
     * @return instância da configuração informada
     */
    public static Configuracao getConfig(HashMap<String,ElementoDaMalha> elms) {
        if( config == null )
            config = new Configuracao();
        // Unlike getConfig(int), this form does not call makeConfig. It installs the caller's map
        // as given, not copied, so later changes the caller makes to elms show up in this
        // scenario.
        config.elementos = elms;
        return config;
    }

    /** Construtor privado para a classe
     * que representa a configuração da malha ferroviária.
     * Deve-se usar o método público getConfig para obter a
     * configuração de número `k`:
     * >> Configuracao config = Configuracao.getConfig(k);
     *
     */
    private Configuracao() {}

/** makeConfig() - cria um objeto de configuração
 *  correspondente a configuração de número k
 *
 * @param k - número (índice) da configuração selecionada
 */
    static void makeConfig(int k) {      
        
        // makeConfig dereferences config, so getConfig must have created the instance first; with
        // config null this throws NullPointerException. A fresh map comes first so the makeConfigN
        // methods, which register through registraElemento, never meet ids from an earlier
        // scenario.
        config.elementos = new HashMap<String,ElementoDaMalha>();      
        switch( k ) {
            case 0: 
                config.makeConfig0(); break;
            case 1: 
                config.makeConfig1(); break;
	    case 2: 
                config.makeConfig2(); break;
            case 3: 
                config.makeConfig3(); break;
            case 4: 
                config.makeConfig4(); break;
            case 5: 
                config.makeConfig5(); break;
            case 6: 
                config.makeConfig6(); break;
            case 7: 
                config.makeConfig7(); break;
	    case 8: 
                config.makeConfig8(); break;
	    // Any k outside 0..8, negatives included, falls back to scenario 0 instead of failing.
	    default:
                config.makeConfig0(); break;
            
            
        }
    }

   /** Método para cadastrar um novo elemento
    * (trecho, chave, composição) da malha ferroviária.
    *
    * @param elemento novo elemento a ser cadastrado
    */
    public void registraElemento(ElementoDaMalha elemento) {
        // This tests the static config, not this instance.
        assert config != null :
        	"registraElemento(): cenário indefinido";
        
	// This check runs only with assertions enabled (-ea). With them off a repeated id is not
	// rejected: put replaces the earlier element under that id, and that element no longer gets
	// tic() calls.
	assert ! elementos.containsKey( elemento.getId() ) :
		"registraElemento: id já presente:"+elemento.getId();
        elementos.put(elemento.getId(), elemento);
    }

    /** Método para consultar o objeto correspondente
     * ao elemento com a identificação informada (tid)
     * 
     * @param tid identificação do elemento
     * @return objeto associado a identificação
     */
    public ElementoDaMalha consultaElemento(String tid) {
        // Returns null for an id not in the current scenario, as HashMap.get does.
        assert config != null :
        	"consultaElemento(): cenário indefinido";
        return elementos.get(tid);
    }

    /** Método para consultar a identificação de todos os
     * elementos da malha (trechos, chaves e composição),
     * para uma dada config.k (algum k=0,1,..).
     * 
     * @return vetor com identificação dos elementos
     */
    public String[] consultaElementos()
    {
        assert config != null :
               "consultaElementos(): cenário indefinido";

        // The array is sized to the map, so an empty scenario gives an empty array, never null.
        String[] res = new String[elementos.size()];
        Set<String> s = elementos.keySet();
        int i = 0;
        // Order follows HashMap iteration, not registration order, so callers must not rely on
        // positions.
        for( String id : s )
            res[i++] = id;
        return res;
    }

    /** Método chamado a cada etapa do tempo de simulação;
     * aciona os elementos e o DistribuidorDeEventos.
     * 
     * @param tAtual tempo atual da simulação
     * @throws Exception em caso de comando inválido
     */
    protected void tic(int tAtual) throws Exception 
    {
       assert config != null : "tic: cenário indefinido";
       // Elements are ticked in HashMap iteration order, which follows neither registration nor
       // track layout. A composition may be ticked before or after the trecho it is on.
       for( String id : elementos.keySet() ) {
          ElementoDaMalha e = elementos.get(id);
          // An exception from any element ends this tic. The remaining elements and the event
          // distributor are skipped for this time step.
          e.tic(tAtual);
       }
       // The distributor runs only after every element has handled tAtual, so it sees the whole
       // network at this step.
       distrEv.tic(tAtual);
    }
    
    /** Método p/ simulação de quaisquer cenários.
     * 
     * @param t1 tempo inicial da simulação
     * @param t2 tempo final da simulação
     * @throws Exception em caso de controle inválido
     */
    public void simular(int t1, int t2) throws Exception
    {
       assert config != null : "simular: cenário indefinido";
       // t2 is exclusive: simular(0, 3) runs tic(0), tic(1) and tic(2). With t1 >= t2 nothing
       // runs.
       for( int t = t1; t < t2; t++ )
           tic(t);
    }

    /**
     * Each row of c is one point {x, y} and only its first two values are read, so a row needs at
     * least two entries. Points keep the array order, and an empty c yields an empty list.
     */
    protected ArrayList<Point> makeCoords(int[][] c) {
       ArrayList<Point> res = new ArrayList<Point>();
       for( int i = 0; i < c.length; i++ )
          res.add( new Point(c[i][0], c[i][1]) );
       return res;
    }
    
    /**
     * Builds, sets up and registers the trecho in one step. Callers must not register it again,
     * since its id is already in the map.
     */
    protected Trecho novoTrecho(String id, float dist, float[] sensores, int[][] coords) {
       Trecho res = new Trecho(id, dist);
       res.setSensores(sensores);
       res.setCoords( makeCoords(coords) );
       registraElemento(res);
       return res;
    }
    
    /**
     * Same as novoTrecho for a switch: built, given its drawing points and registered at once.
     */
    protected Chave novaChave(String id, int tm, float dist, int[][] coords) {
       Chave res = new Chave(id, tm, dist);
       res.setCoords(makeCoords(coords));
       registraElemento(res);
       return res;
    }
    
    /**
     * Uses the same fixed constructor values (400, 28, .28f, .28f, 0) as the explicit Composicao
     * constructions in scenarios 0, 1, 4 and 6, and passes 0, 0 as the last two arguments of
     * prepare. Only id, itinerary, speed, the boolean and the starting trecho vary. Every call
     * here passes the first itinerary entry as tr.
     */
    protected Composicao novaComposicao(String id, String[] itin, float v, boolean a_b, Trecho tr) {
       Composicao comp = new Composicao(id, 400, 28, .28f, .28f, itin, 0);
       comp.prepare(tr, a_b, v, 0, 0);
       registraElemento(comp);
       return comp;
    }
        
    /** conecta trecho a um extremo de uma chave.
     * @param tr trecho a conectar
     * @param extrA true: extremo A do trecho liga-se ao extremo B da chave;
     *              false: extremo B do trecho liga-se ao extremo A da chave
     * @param x chave
     */
    protected void connect(Trecho tr, boolean extrA, Chave x) {
       // With extrA true the trecho's A end is taken by the switch, so the trecho sits on the
       // switch's B side. With false, its B end meets the switch's A side.
       if( extrA ) {
          tr.trChA = x;
          x.incluiTrechoB(tr);
          // setTrechoB runs on every call, so when several trechos share a side, the last connect
          // made on that side is the last one passed to it. Scenarios 1 and 6 therefore end with
          // t4 on side B and t3 on side A.
          x.setTrechoB(tr);
       } else {
          tr.trChB = x;
          x.incluiTrechoA(tr);
          x.setTrechoA(tr);
       }
    }
    
    /** conecta o extremo B de t1 ao extremo A de t2.
     * @param t1 trecho (ou chave) de origem
     * @param t2 trecho (ou chave) de destino
     */
    protected void connect(Trecho t1, Trecho t2) {
       // t1 is the upstream piece: its B end meets t2's A end. Chave is a Trecho, so either
       // argument may be a switch. A switch also records the other piece on its matching side;
       // between two plain trechos only the two links are set.
       t1.trChB = t2;
       if( t1 instanceof Chave ) {
           ((Chave)t1).incluiTrechoB(t2);
           ((Chave)t1).setTrechoB(t2);
       }
       t2.trChA = t1;
       if( t2 instanceof Chave ) {
           ((Chave)t2).incluiTrechoA(t1);
           ((Chave)t2).setTrechoA(t1);
       }
    }
        
// ==================  ==================  ==================
    protected void makeConfig0()
    {
        // 2 trechos, 1 chave, 1 composição
        //
        //  sentido ==>
        final String idt1 = "tr01"; // id do obj trecho
        final String idt2 = "tr02";
   
        final String idx1 = "ch1";  // id do obj chave
        
        final String[] itin2 = {idt1,idt2};

            
        // comprimentos dos trechos do ferrovia (m):
        final float dist = 10*1000;

        // sensores dos trechos tr1 e tr2
        // sensores são caracterizados pela distância
        // em mm de sua localização a partir do extremo A do trecho.
        final float[] sensores = { 1*1000, 2*1000, 4.5f*1000, 7*1000, 9*1000 };
        // Sensor positions must lie within the 10*1000 trecho length; the largest here is
        // 8.5*1000.
        final float[] sensores2 = { 1.5f*1000, 2.5f*1000, 5*1000, 7.5f*1000, 8.5f*1000 };
          
        // coordenadas X/Y p/ exibição dos trechos e chave
          
        final int x1 = 100;
        final int x2 = 240;
        final int x3 = 380;
        final int x4 = 420;
        final int x5 = 560;
        final int x6 = 700;
        final int y1 = 100;
        final int y2 = 300;
        final int y3 = 500;
          
        // Each trecho's drawing ends where the switch's begins ({x3,y2}), and the switch ends
        // where tr2 begins ({x4,y2}), so the pieces are drawn as one line.
        final int[][] c1 = { {x1,y1},{x2,y1},{x3,y2} };      // {x3,y2}
        final int[][] c2 = { {x3,y2},{x4,y2} };              // chave
        final int[][] c3 = { {x4,y2},{x5,y3},{x6,y3} };      // {x4,y2}

        // instância p/ trecho 1 da configuração:
        final Trecho tr1 = new Trecho(idt1, dist);
        final Trecho tr2 = new Trecho(idt2, dist);

        // definição dos sensores dos trechos:
        tr1.setSensores(sensores);
        tr2.setSensores(sensores2);

        // define e conecta os trechos tr1 e tr2 à chave ch1:
        final Chave ch1 = new Chave(idx1, 60, 500);
        // Wired by hand instead of through connect(). tr1's B end meets ch1, and ch1 leads to
        // tr2's A end, which sets the A-to-B sense used by the itinerary.
        ch1.incluiTrechoA(tr1);
        ch1.incluiTrechoB(tr2);
        tr1.setTrechoB(ch1);             // tr1 conecta-se a ch1
        tr2.setTrechoA(ch1);             // tr2 conecta-se a ch1
          
        // definindo coordenadas para exibição
        tr1.setCoords( makeCoords(c1) );  // coordenadas do trecho 1
        ch1.setCoords( makeCoords(c2) );  // coordenadas da chave ch1
        tr2.setCoords( makeCoords(c3) );  // coordenadas do trecho 2
          
        // define a composição (tudo é "encapsulado")
        final Composicao comp =
               new Composicao("comp01", 400, 28, .28f, .28f, itin2, 0);
        // Starts on tr1, the first itinerary entry. True is passed wherever a trip runs in the
        // A-to-B sense of the wiring, false where it runs back.
        comp.prepare( tr1, true, 20.0f, 0.0f, 0.0f );
          
        // inclui elementos da malha na configuração 0:
        ch1.mudaEstado(tr1, tr2);        // seleciona trecho ativo (tr1)
        // Registration comes after wiring and switch state. Each id must be new in this scenario,
        // or the assertion in registraElemento fires.
        registraElemento(tr1);
        registraElemento(tr2);
        registraElemento(ch1);
        registraElemento(comp);
    }
    
// ==================  ==================  ==================
    protected void makeConfig1() {
        // A configuração 1 consiste de 4 trechos, 1 chave
        //   e 2 viagens concorrentes em um único sentido.
        //
        // sentido ==>
        final String idt1 = "t1";     // id do obj trecho
        final String idt2 = "t2";
        final String idt3 = "t3";
        final String idt4 = "t4";
        
        final String idx1 = "x1";     // id do obj chave
        
        // Both itineraries pass through x1 (t1->t4 and t3->t2), so the two trains share the
        // switch.
        final String[] itin1 = {idt1,idt4};     // viagem concorrente (1)
        final String[] itin2 = {idt3,idt2};     // viagem concorrente (2)

        // comprimentos dos trechos do ferrovia (m):
        final float dist1 = 10*1000;
        final float dist2 = 12*1000;
        final float dstx1 = 0.5f*1000;

        // sensores dos trechos;
        // sensores são caracterizados pela distância
        // em mm de sua localização a partir do extremo A do trecho.
        final float[] sensores1 = { 1*1000, 2*1000, 4.5f*1000, 7*1000, 9*1000 };
        // sensores2 reaches 10.5*1000 = 10500, beyond dist1 = 10000, so it is only paired with
        // dist2 trechos.
        final float[] sensores2 = { 1.5f*1000, 3*1000, 4.5f*1000, 6*1000, 7.5f*1000, 9*1000, 10.5f*1000 };

        // coordenadas X/Y p/ exibição dos trechos e chave
        final int p1 = 100;
        final int p2 = 240;
        final int p3 = 380;
        final int p4 = 420;
        final int p5 = 560;
        final int p6 = 700;
          
        final int q1 = 100;
        final int q2 = 300;
        final int q3 = 500;
          
        final int[][] ct1 = { {p1,q1},{p2,q1},{p3,q2} };      // {p3,q2}
        final int[][] ct2 = { {p4,q2},{p5,q1},{p6,q1} };      // {p4,q2}
        final int[][] ct3 = { {p1,q3},{p2,q3},{p3,q2} };      // {p3,q2}
        final int[][] ct4 = { {p4,q2},{p5,q3},{p6,q3} };      // {p4,q2}
          
        final int[][] cx1 = { {p3,q2},{p4,q2} };   // coords. chave

        // novoTrecho registers each trecho at once, so only the compositions are registered
        // explicitly below.
        final Trecho t1 = novoTrecho(idt1, dist1, sensores1, ct1);
        final Trecho t2 = novoTrecho(idt2, dist2, sensores2, ct2);
        final Trecho t3 = novoTrecho(idt3, dist2, sensores2, ct3);
        final Trecho t4 = novoTrecho(idt4, dist1, sensores1, ct4);
        
        final Chave x1 = novaChave(idx1, 50, dstx1, cx1);
          
        // define e conecta os trechos t1, t2, t3 e t4 à chave x1:
        // connect(tr,extrA,x)=trecho conecta-se extrA(tr) a chave x
        connect(t1, false, x1);
        // t1 and t3 have their B ends on the switch's A side. t2 and t4 have their A ends on its B
        // side.
        connect(t3, false, x1);
        connect(t2, true, x1);
        connect(t4, true, x1);
        
  /* FALTA VER COMO DECIDIR ITINERARIO QDO HA DOIS POSSIVEIS DESTINOS(B,D)
CHAVE NA POSICAO(A,C)*/
          
        // define a composição 1 p/ trajeto t1->t4
        final Composicao comp1 = new Composicao("comp01", 400, 28, .28f, .28f, itin1, 0);
        // True, since the trip leaves t1 towards the switch, in the sense of the wiring.
        comp1.prepare(t1, true, 20.0f, 0.0f, 0.0f);

        // inclui compos. 1 no cenário:
        registraElemento(comp1);   
 
        // define a composição 2 p/ trajeto t3->t2
        final Composicao comp2 = new Composicao("comp02", 400, 28, .28f, .28f, itin2, 0);
        comp2.prepare(t3, true, 20.0f, 0.0f, 0.0f);

        // DEMAIS TRECHOS E CHAVE FORAM PREVIAMENTE REGISTRADOS PELA CONFIG
         
        // registra elemento(composição 2)
        registraElemento(comp2);    // inclui comp2 no cenário
    }
    
// ==================  ==================  ==================
    protected void makeConfig2() {
        // A configuração 2 consiste de 6 trechos, 1 chave
        // e 3 viagens concorrentes em um único sentido.
        //
        // sentido ==>
        final String idt1 = "t1";     // id do obj trecho
        final String idt2 = "t2";
        final String idt3 = "t3";
        final String idt4 = "t4";
        final String idt5 = "t5";
        final String idt6 = "t6";
        
        final String idx1 = "x1";     // id do obj chave
        
        // All three itineraries go through x1, each entering from side A and leaving by side B.
        final String[] itin1 = {idt1,idt4};     // viagem concorrente (1)
        final String[] itin2 = {idt3,idt2};     // viagem concorrente (2)
        final String[] itin3 = {idt5,idt6};     // viagem concorrente (3)

        // comprimentos dos trechos do ferrovia (m):
        final float dist1 = 10*1000;
        final float dist2 = 12*1000;
        final float dstx1 = 0.5f*1000;

        // sensores dos trechos;
        // sensores são caracterizados pela distância
        // em mm de sua localização a partir do extremo A do trecho.
        final float[] sensores1 = { 1*1000, 2*1000, 4.5f*1000, 7*1000, 9*1000 };
        final float[] sensores2 = { 1.5f*1000, 3*1000, 4.5f*1000, 6*1000, 7.5f*1000, 9*1000, 10.5f*1000 };

        // coordenadas X/Y p/ exibição dos trechos e chave
        final int p1 = 100;
        final int p2 = 240;
        final int p3 = 380;
        final int p4 = 420;
        final int p5 = 560;
        final int p6 = 700;
          
        final int q1 = 100;
        final int q2 = 300;
        final int q3 = 500;
          
        final int[][] ct1 = { {p1,q1},{p2,q1},{p3,q2} };      // {p3,q2}
        final int[][] ct2 = { {p4,q2},{p5,q1},{p6,q1} };      // {p4,q2}
        final int[][] ct3 = { {p1,q3},{p2,q3},{p3,q2} };      // {p3,q2}
        final int[][] ct4 = { {p4,q2},{p5,q3},{p6,q3} };      // {p4,q2}
        // t5 and t6 are drawn straight along q2, level with the switch.
        final int[][] ct5 = { {p1,q2},{p2,q2},{p3,q2} };
        final int[][] ct6 = { {p4,q2},{p5,q2},{p6,q2} };
          
        final int[][] cx1 = { {p3,q2},{p4,q2} };   // coords. chave

        final Trecho t1 = novoTrecho(idt1, dist1, sensores1, ct1);
        final Trecho t2 = novoTrecho(idt2, dist2, sensores2, ct2);
        final Trecho t3 = novoTrecho(idt3, dist2, sensores2, ct3);
        final Trecho t4 = novoTrecho(idt4, dist1, sensores1, ct4);
        final Trecho t5 = novoTrecho(idt5, dist1, sensores1, ct5);
        final Trecho t6 = novoTrecho(idt6, dist1, sensores1, ct6);
        final Chave x1 = novaChave(idx1, 50, dstx1, cx1);
          
        // define e conecta os trechos t1, t5 e t3 à chave (extremo A)
        // e conecta trechos t2, t6 e t4 à chave (extremo B)
        //        connect(tr,x): liga extremo A da chave c/trecho
        //        connect(x,tr): liga extremo B da chave c/trecho
        //
        connect(t1,x1); // extremo A
        // Three trechos meet the switch's A side. The last one connected, t3, is the last handed
        // to setTrechoA; on side B it is t4.
        connect(t5,x1); // extremo A
        connect(t3,x1); // extremo A
        connect(x1,t2); // estremo B
        connect(x1,t6); // estremo B
        connect(x1,t4); // extremo B
        
  /* FALTA VER COMO DECIDIR ITINERARIO QDO HA DOIS POSSIVEIS DESTINOS(B,D)
CHAVE NA POSICAO(A,C)*/
          
        // cria composição p/ trajeto t1->t4
        novaComposicao("comp01", itin1, 25.0f, true, t1);
 
        // cria composição p/ trajeto t3->t2
        novaComposicao("comp02", itin2, 28.0f, true, t3);

        // cria composição p/ trajeto t5->t6
        novaComposicao("comp03", itin3, 28.0f, true, t5);
        
        // TRECHOS E CHAVE FORAM PREVIAMENTE REGISTRADOS PELA CONFIG
    }

// ==================  ==================  ==================
    protected void makeConfig3() {
        // A configuração 3 consiste de 8 trechos, 2 chaves,
        // e 3 trajetos simultâneos na linha principal,
        // todos no mesmo sentido.
        //
        // sentido ==>
        final String idt1 = "t1";     // id do obj trecho
        final String idt2 = "t2";
        final String idt3 = "t3";
        final String idt4 = "t4";
        final String idt5 = "t5";
        final String idt6 = "t6";
        final String idt7 = "t7";
        final String idt8 = "t8";
        
        final String idx1 = "x1";     // id da chave-(1)
        final String idx2 = "x2";     // id da chave-(2)
        
        // All three trips pass x1 and then x2, and itin1 and itin3 both use t4.
        final String[] itin1 = {idt1,idt4,idt6};    // viag.concorrente(1)
        final String[] itin2 = {idt3,idt2,idt8};    // viag.concorrente(2)
        final String[] itin3 = {idt5,idt4,idt7};    // viag.concorrente(3)

        // comprimentos dos trechos do ferrovia (m):
        final float dist1 = 10*1000;
        final float dist2 = 12*1000;
        final float dstx1 = 0.5f*1000;

        // sensores dos trechos;
        // sensores são caracterizados pela distância
        // em mm de sua localização a partir do extremo A do trecho.
        final float[] sensores1 = { 1*1000, 2*1000, 4.5f*1000, 7*1000, 9*1000 };
        final float[] sensores2 = { 1.5f*1000, 3*1000, 4.5f*1000,
                                      6*1000, 7.5f*1000, 9*1000, 10.5f*1000 };

        // coordenadas X/Y p/ exibição dos trechos e chave
        final int p1 = 50;
        final int p2 = 120;
        final int p3 = 190;
        final int p4 = 210;
        final int p5 = 280;
        final int p6 = 350;
        final int p7 = 420;
        final int p8 = 490;
        final int p9 = 560;
        final int p10 = 630;
          
        final int q1 = 150;
        final int q2 = 300;
        final int q3 = 450;
          
        final int[][] ct1 = { {p1,q1},{p2,q1},{p3,q2} };
        // t2 and t4 run between the two switches, so their drawings end at p7, where x2 begins.
        final int[][] ct2 = { {p4,q2},{p5,q1},{p6,q1},{p7,q2} };
        final int[][] ct3 = { {p1,q3},{p2,q3},{p3,q2} };
        final int[][] ct4 = { {p4,q2},{p5,q3},{p6,q3},{p7,q2} };
        final int[][] ct5 = { {p1,q2},{p2,q2},{p3,q2} };
        final int[][] ct6 = { {p8,q2},{p9,q1},{p10,q1} };
        final int[][] ct7 = { {p8,q2},{p10,q2} };
        final int[][] ct8 = { {p8,q2},{p9,q3},{p10,q3} };
          
        final int[][] cx1 = { {p3,q2},{p4,q2} };   // coords. chave (1)
        final int[][] cx2 = { {p7,q2},{p8,q2} };   // coords. chave (2)

        final Trecho t1 = novoTrecho(idt1, dist1, sensores1, ct1);
        final Trecho t2 = novoTrecho(idt2, dist2, sensores2, ct2);
        final Trecho t3 = novoTrecho(idt3, dist2, sensores2, ct3);
        final Trecho t4 = novoTrecho(idt4, dist1, sensores1, ct4);
        final Trecho t5 = novoTrecho(idt5, dist1, sensores1, ct5);
        final Trecho t6 = novoTrecho(idt6, dist1, sensores1, ct6);
        final Trecho t7 = novoTrecho(idt7, dist2, sensores2, ct7);
        final Trecho t8 = novoTrecho(idt8, dist1, sensores1, ct8);
        
        final Chave x1 = novaChave(idx1, 50, dstx1, cx1);
        final Chave x2 = novaChave(idx2, 50, 500, cx2);
          
        // define e conecta os trechos t1, t5 e t3 à chave (1) extremo A 
        // e conecta trechos t2,t4 à chave (1) extremo B;
        // define e conecta trechos t4,t2 à chave (2) extremo A
        // e conecta trechos t6,t7,t8 à chave (2) extremo B;
        //        connect(tr,x): liga extremo A da chave c/trecho
        //        connect(x,tr): liga extremo B da chave c/trecho
        //
        connect(t1,x1); // extremo A
        connect(t5,x1); // extremo A
        connect(t3,x1); // extremo A
        connect(x1,t2); // estremo B
        connect(x1,t4); // extremo B
                
        // t4 and t2 already had their A ends set by x1. Here their B ends go to x2, so each links
        // the two switches.
        connect(t4,x2); // extremo A
        connect(t2,x2); // extremo A
        connect(x2,t6); // extremo B
        connect(x2,t7); // extremo B
        connect(x2,t8); // extremo B

        
  /* FALTA VER COMO DECIDIR ITINERARIO QDO HA DOIS POSSIVEIS DESTINOS(B,D)
CHAVE NA POSICAO(A,C)*/
          
        // cria composição p/ trajeto t1->t6
	novaComposicao("comp01", itin1, 25, true, t1);

	// cria composição p/ trajeto t3->t8
	novaComposicao("comp02", itin2, 28.0f, true, t3);

        // cria composição p/ trajeto t5->t7
	novaComposicao("comp03", itin3, 18.0f, true, t5);
	
        // TRECHOS E CHAVES FORAM PREVIAMENTE REGISTRADOS NA CONFIG
    }

// ==================  ==================  ==================
    protected void makeConfig4() {
        // A configuração 4 consiste de 2 trechos e 1 chave,
        //   com viagem em sentido contrário.
        //
        // sentido <==
        final String idt1 = "tr01"; // id do obj trecho
        final String idt2 = "tr02";
        final String idx1 = "ch1";  // id do obj chave
        
        // The itinerary runs tr02 then tr01, against the A-to-B wiring below.
        final String[] itin2 = {idt2,idt1};

            
        // comprimentos dos trechos do ferrovia (m):
        final float dist = 10*1000;

        // sensores dos trechos tr1 e tr2
        // sensores são caracterizados pela distância
        // em mm de sua localização a partir do extremo A do trecho.
        final float[] sensores = { 1*1000, 2*1000, 4.5f*1000, 7*1000, 9*1000 };
        final float[] sensores2 = { 1.5f*1000, 2.5f*1000, 5*1000, 7.5f*1000, 8.5f*1000 };
          
        // COORDENADAS X/Y p/ exibição dos trechos e chave
        final int x1 = 100;
        final int x2 = 240;
        final int x3 = 380;
        final int x4 = 420;
        final int x5 = 560;
        final int x6 = 700;
        final int y1 = 100;
        final int y2 = 300;
        final int y3 = 500;
          
        final int[][] c1 = { {x1,y1},{x2,y1},{x3,y2} };
        final int[][] c2 = { {x3,y2},{x4,y2} };              // chave
        final int[][] c3 = { {x4,y2},{x5,y3},{x6,y3} };

        // INSTÂNCIA p/ trecho 1 da configuração:
        final Trecho tr1 = new Trecho(idt1, dist);
        final Trecho tr2 = new Trecho(idt2, dist);

        // DEFINIÇÃO DOS SENSORES DOS TRECHOS:
        tr1.setSensores(sensores);
        tr2.setSensores(sensores2);

        // DEFINI E CONECTA OS TRECHOS TR1 E TR2 à CHAVE CH1
        final Chave ch1 = new Chave(idx1, 60, 500);
        ch1.incluiTrechoA(tr1);
        ch1.incluiTrechoB(tr2);
        tr1.setTrechoB(ch1);             // tr1 conecta-se a ch1
        tr2.setTrechoA(ch1);             // tr2 conecta-se a ch1
          
        // DEFINIÇÃO DE COORDENADAS PARA EXIBIÇÃO
        tr1.setCoords(makeCoords(c1));  // coordenadas do ponto do trecho 1
        ch1.setCoords(makeCoords(c2));  // coordenadas do ponto da chave ch1
        tr2.setCoords(makeCoords(c3));  // coordenadas do trecho 2
          
        // CRIA DA COMPOSICAO C/ RESPECTIVO ITINERARIO (tr2,tr1)
        final Composicao comp = new Composicao("comp01", 400, 28, .28f, .28f, itin2, 0);
        // Starts on tr2, the first itinerary entry, with false because the trip runs against the
        // wiring.
        comp.prepare( tr2, false, 20.0f, 0.0f, 0.0f );
          
        // O MONTAGEM TRECHOS+CHAVE+COMPOSIÇÕES DA CONFIGURAÇÃO 
        ch1.mudaEstado(tr1, tr2);          // seleciona trecho ativo (tr1)
        registraElemento(tr1);
        registraElemento(tr2);
        registraElemento(ch1);
        registraElemento(comp);
    }
    
// ==================  ==================  ==================
    protected void makeConfig5() {
        // A configuração 5 consiste de 2 trechos
        // e 2 composições viajando em sentidos contrários,
        // uma de tr1 p/ tr2 e outra de tr2 p/ tr1.
        
        final String idt1 = "tr01";        // id do obj trecho
        final String idt2 = "tr02";
        final String idx1 = "ch1";         // id do obj chave
        
        final String[] itin1 = {idt1,idt2};
        // Two trains use the same two trechos in opposite senses.
        final String[] itin2 = {idt2,idt1};
        

        // comprimentos dos trechos do ferrovia (m):
        final float dist = 10*1000;

        // sensores dos trechos tr1 e tr2
        // sensores são caracterizados pela distância
        // em mm de sua localização a partir do extremo A do trecho.
        final float[] sensores = { 1*1000, 2*1000, 4.5f*1000, 7*1000, 9*1000 };
        final float[] sensores2 = { 1.5f*1000, 2.5f*1000, 5*1000, 7.5f*1000, 8.5f*1000 };

          
        // COORDENADAS X/Y p/ exibição dos trechos e chave
        final int x1 = 100;
        final int x2 = 240;
        final int x3 = 380;
        final int x4 = 420;
        final int x5 = 560;
        final int x6 = 700;
        final int y1 = 100;
        final int y2 = 300;
        final int y3 = 500;
          
        final int[][] c1 = { {x1,y1},{x2,y1},{x3,y2} };
        final int[][] c2 = { {x3,y2},{x4,y2} };              // chave
        final int[][] c3 = { {x4,y2},{x5,y3},{x6,y3} };

        // INSTÂNCIA p/ trecho 1 da configuração:
        final Trecho tr1 = new Trecho(idt1, dist);
        final Trecho tr2 = new Trecho(idt2, dist);

        // DEFINIÇÃO DOS SENSORES DOS TRECHOS:
        tr1.setSensores(sensores);
        tr2.setSensores(sensores2);

        // DEFINI E CONECTA OS TRECHOS TR1 E TR2 à CHAVE CH1
        final Chave ch1 = new Chave(idx1, 60, 500);
        ch1.incluiTrechoA(tr1);
        ch1.incluiTrechoB(tr2);
        tr1.setTrechoB(ch1);             // tr1 conecta-se a ch1
        tr2.setTrechoA(ch1);             // tr2 conecta-se a ch1
          
        // DEFINIÇÃO DE COORDENADAS PARA EXIBIÇÃO
        tr1.setCoords(makeCoords(c1));  // coordenadas do ponto do trecho 1
        ch1.setCoords(makeCoords(c2));  // coordenadas do ponto da chave ch1
        tr2.setCoords(makeCoords(c3));  // coordenadas do trecho 2

        // CRIA A 1a COMPOSIÇÃO C/ RESPECTIVO ITINERARIO (tr1,tr2)
        final Composicao comp1 = new Composicao("comp01",400,28f , .28f, .28f, itin1, 0);
        comp1.prepare( tr1, true, 20.0f, 0.0f, 0.0f );
          
        // CRIA A 2a COMPOSIÇÃO C/ RESPECTIVO ITINERARIO (tr2,tr1)
        final Composicao comp2 = new Composicao("comp02", 400, 20, .28f, .28f, itin2, 0);
        // False, as comp2 starts on tr2 and runs back towards tr1.
        comp2.prepare( tr2, false, 18.95f, 0.0f, 0.0f );   // tr01<-02 
          
        // O MONTAGEM TRECHOS+CHAVE+COMPOSIÇÕES DA CONFIGURAÇÃO  
        ch1.mudaEstado(tr1, tr2);          // seleciona trecho ativo (tr1)
        registraElemento(tr1);
        registraElemento(tr2);
        registraElemento(ch1);
        registraElemento(comp1);
        registraElemento(comp2);
    }
    
// ==================  ==================  ==================
    protected void makeConfig6() {
        // A configuração 6 consiste de 4 trechos, 1 chave
        //   e 2 viagens em sentidos contrários.
        final String idt1 = "t1";     // id do obj trecho
        final String idt2 = "t2";
        final String idt3 = "t3";
        final String idt4 = "t4";
        
        final String idx1 = "x1";     // id do obj chave
        
        final String[] itin1 = {idt1,idt4};     // viagem concorrente (1)
        // t2 -> t3 runs against the wiring: t2's A end faces x1, so the train leaves t2 through
        // that end.
        final String[] itin2 = {idt2,idt3};     // viagem concorrente (2)

        // comprimentos dos trechos do ferrovia (m):
        final float dist1 = 10*1000;
        final float dist2 = 12*1000;
        final float dstx1 = 0.5f*1000;

        // sensores dos trechos;
        // sensores são caracterizados pela distância
        // em mm de sua localização a partir do extremo A do trecho.
        final float[] sensores1 = { 1*1000, 2*1000, 4.5f*1000, 7*1000, 9*1000 };
        final float[] sensores2 = { 1.5f*1000, 3*1000, 4.5f*1000, 6*1000, 7.5f*1000, 9*1000, 10.5f*1000 };

        // coordenadas X/Y p/ exibição dos trechos e chave
        final int p1 = 100;
        final int p2 = 240;
        final int p3 = 380;
        final int p4 = 420;
        final int p5 = 560;
        final int p6 = 700;
          
        final int q1 = 100;
        final int q2 = 300;
        final int q3 = 500;
          
        final int[][] ct1 = { {p1,q1},{p2,q1},{p3,q2} };      // {p3,q2}
        final int[][] ct2 = { {p4,q2},{p5,q1},{p6,q1} };      // {p4,q2}
        final int[][] ct3 = { {p1,q3},{p2,q3},{p3,q2} };      // {p3,q2}
        final int[][] ct4 = { {p4,q2},{p5,q3},{p6,q3} };      // {p4,q2}
          
        final int[][] cx1 = { {p3,q2},{p4,q2} };   // coords. chave

        final Trecho t1 = novoTrecho(idt1, dist1, sensores1, ct1);
        final Trecho t2 = novoTrecho(idt2, dist2, sensores2, ct2);
        final Trecho t3 = novoTrecho(idt3, dist2, sensores2, ct3);
        final Trecho t4 = novoTrecho(idt4, dist1, sensores1, ct4);
        
        final Chave x1 = novaChave(idx1, 50, dstx1, cx1);
          
        // define e conecta os trechos t1, t2, t3 e t4 à chave x1:
        // connect(tr,extrA,x)=trecho conecta-se extrA(tr) a chave x
        connect(t1, false, x1);
        connect(t3, false, x1);
        connect(t2, true, x1);
        connect(t4, true, x1);
        
  /* FALTA VER COMO DECIDIR ITINERARIO QDO HA DOIS POSSIVEIS DESTINOS(B,D)
CHAVE NA POSICAO(A,C)*/
          
        // define a composição 1 p/ trajeto t1->t4
        final Composicao comp1 = new Composicao("comp01", 400, 28, .28f, .28f, itin1, 0);
        comp1.prepare(t1, true, 20.0f, 0.0f, 0.0f);

        // inclui compos. 1 no cenário:
        registraElemento(comp1);   
 
        // define a composição 2 p/ trajeto t2->t3
        final Composicao comp2 = new Composicao("comp02", 400, 28, .28f, .28f, itin2, 0);
        // Hence false here, while comp1 on t1 uses true.
        comp2.prepare(t2, false, 20.0f, 0.0f, 0.0f);

        // DEMAIS TRECHOS E CHAVE FORAM PREVIAMENTE REGISTRADOS PELA CONFIG
         
        // registra elemento(composição 2)
        registraElemento(comp2);    // inclui comp2 no cenário
    }

// ==================  ==================  ==================
    protected void makeConfig7() {
        // A configuração 7 consiste de 8 trechos, 2 chaves,
        // e 3 trajetos simultâneos na linha principal,
        // um deles (t7->t5) em sentido contrário.
        final String idt1 = "t1";     // id do obj trecho
        final String idt2 = "t2";
        final String idt3 = "t3";
        final String idt4 = "t4";
        final String idt5 = "t5";
        final String idt6 = "t6";
        final String idt7 = "t7";
        final String idt8 = "t8";
        
        final String idx1 = "x1";     // id da chave-(1)
        final String idx2 = "x2";     // id da chave-(2)
        
        final String[] itin1 = {idt1,idt4,idt6};    // viag.concorrente(1)
        final String[] itin2 = {idt3,idt2,idt8};    // viag.concorrente(2)
        // itin3 runs t7 -> t4 -> t5, against the wiring, and shares t4 with itin1, which runs the
        // other way.
        final String[] itin3 = {idt7,idt4,idt5};    // viag.concorrente(3)

        // comprimentos dos trechos do ferrovia (m):
        final float dist1 = 10*1000;
        final float dist2 = 12*1000;
        final float dstx1 = 0.5f*1000;

        // sensores dos trechos;
        // sensores são caracterizados pela distância
        // em mm de sua localização a partir do extremo A do trecho.
        final float[] sensores1 = { 1*1000, 2*1000, 4.5f*1000, 7*1000, 9*1000 };
        final float[] sensores2 = { 1.5f*1000, 3*1000, 4.5f*1000,
                                      6*1000, 7.5f*1000, 9*1000, 10.5f*1000 };

        // coordenadas X/Y p/ exibição dos trechos e chave
        final int p1 = 50;
        final int p2 = 120;
        final int p3 = 190;
        final int p4 = 210;
        final int p5 = 280;
        final int p6 = 350;
        final int p7 = 420;
        final int p8 = 490;
        final int p9 = 560;
        final int p10 = 630;
          
        final int q1 = 150;
        final int q2 = 300;
        final int q3 = 450;
          
        final int[][] ct1 = { {p1,q1},{p2,q1},{p3,q2} };
        final int[][] ct2 = { {p4,q2},{p5,q1},{p6,q1},{p7,q2} };
        final int[][] ct3 = { {p1,q3},{p2,q3},{p3,q2} };
        final int[][] ct4 = { {p4,q2},{p5,q3},{p6,q3},{p7,q2} };
        final int[][] ct5 = { {p1,q2},{p2,q2},{p3,q2} };
        final int[][] ct6 = { {p8,q2},{p9,q1},{p10,q1} };
        final int[][] ct7 = { {p8,q2},{p10,q2} };
        final int[][] ct8 = { {p8,q2},{p9,q3},{p10,q3} };
          
        final int[][] cx1 = { {p3,q2},{p4,q2} };   // coords. chave (1)
        final int[][] cx2 = { {p7,q2},{p8,q2} };   // coords. chave (2)

        final Trecho t1 = novoTrecho(idt1, dist1, sensores1, ct1);
        final Trecho t2 = novoTrecho(idt2, dist2, sensores2, ct2);
        final Trecho t3 = novoTrecho(idt3, dist2, sensores2, ct3);
        final Trecho t4 = novoTrecho(idt4, dist1, sensores1, ct4);
        final Trecho t5 = novoTrecho(idt5, dist1, sensores1, ct5);
        final Trecho t6 = novoTrecho(idt6, dist1, sensores1, ct6);
        final Trecho t7 = novoTrecho(idt7, dist2, sensores2, ct7);
        final Trecho t8 = novoTrecho(idt8, dist1, sensores1, ct8);
                
        final Chave x1 = novaChave(idx1, 50, dstx1, cx1);
        final Chave x2 = novaChave(idx2, 50, 500, cx2);
          
        // define e conecta os trechos t1, t5 e t3 à chave (1) extremo A 
        // e conecta trechos t2,t4 à chave (1) extremo B;
        // define e conecta trechos t4,t2 à chave (2) extremo A
        // e conecta trechos t6,t7,t8 à chave (2) extremo B;
        //        connect(tr,x): liga extremo A da chave c/trecho
        //        connect(x,tr): liga extremo B da chave c/trecho
        //
        connect(t1,x1); // chave(1) extremo A
        connect(t5,x1); // chave(1) extremo A
        connect(t3,x1); // chave(1) extremo A
        connect(x1,t2); // chave(1) estremo B
        connect(x1,t4); // chave(1) extremo B
                
        connect(t4,x2); // chave(2) extremo A
        connect(t2,x2); // chave(2) extremo A
        connect(x2,t6); // chave(2) extremo B
        connect(x2,t7); // chave(2) extremo B
        connect(x2,t8); // chave(2) extremo B

        
  /* FALTA VER COMO DECIDIR ITINERARIO QDO HA DOIS POSSIVEIS DESTINOS(B,D)
CHAVE NA POSICAO(A,C)*/
          
        // cria composição p/ trajeto t1->t6
	novaComposicao("comp01", itin1, 25.0f, true, t1);

	// cria composição p/ trajeto t3->t8
	novaComposicao("comp02", itin2, 28.0f, true, t3);
	
        // cria composição p/ trajeto t7->t5
	novaComposicao("comp03", itin3, 18.0f, false, t7);

        // TRECHOS E CHAVES FORAM PREVIAMENTE REGISTRADOS NA CONFIG
    }
    
    /**
     * Same layout and wiring as scenario 7. Here comp01 also runs against the wiring (t6 -> t4 ->
     * t1), so both reverse trips cross x2, then t4, then x1.
     */
    protected void makeConfig8() {
        // A configuração 8 consiste de 8 trechos, 2 chaves,
        // e 3 trajetos simultâneos na linha principal,
        // dois deles (t6->t1 e t7->t5) em sentido contrário.
        final String idt1 = "t1";     // id do obj trecho
        final String idt2 = "t2";
        final String idt3 = "t3";
        final String idt4 = "t4";
        final String idt5 = "t5";
        final String idt6 = "t6";
        final String idt7 = "t7";
        final String idt8 = "t8";
        
        final String idx1 = "x1";     // id da chave (1)
        final String idx2 = "x2";     // id da chave (2)
        
        // itin1 and itin3 both use t4 in the same reverse sense, while itin2 runs forward over t2.
        final String[] itin1 = {idt6,idt4,idt1};    // viag. (1)
        final String[] itin2 = {idt3,idt2,idt8};    // viag. (2)
        final String[] itin3 = {idt7,idt4,idt5};    // viag. (3)

        // comprimentos dos trechos do ferrovia (m):
        final float dist1 = 10*1000;
        final float dist2 = 12*1000;
        final float dstx1 = 0.5f*1000;

        // sensores dos trechos;
        // sensores são caracterizados pela distância
        // em mm de sua localização a partir do extremo A do trecho.
        final float[] sensores1 = { 1*1000, 2*1000, 4.5f*1000, 7*1000, 9*1000 };
        final float[] sensores2 = { 1.5f*1000, 3*1000, 4.5f*1000,
                                      6*1000, 7.5f*1000, 9*1000, 10.5f*1000 };

        // coordenadas X/Y p/ exibição dos trechos e chave
        final int p1 = 50;
        final int p2 = 120;
        final int p3 = 190;
        final int p4 = 210;
        final int p5 = 280;
        final int p6 = 350;
        final int p7 = 420;
        final int p8 = 490;
        final int p9 = 560;
        final int p10 = 630;
          
        final int q1 = 150;
        final int q2 = 300;
        final int q3 = 450;
          
        final int[][] ct1 = { {p1,q1},{p2,q1},{p3,q2} };
        final int[][] ct2 = { {p4,q2},{p5,q1},{p6,q1},{p7,q2} };
        final int[][] ct3 = { {p1,q3},{p2,q3},{p3,q2} };
        final int[][] ct4 = { {p4,q2},{p5,q3},{p6,q3},{p7,q2} };
        final int[][] ct5 = { {p1,q2},{p2,q2},{p3,q2} };
        final int[][] ct6 = { {p8,q2},{p9,q1},{p10,q1} };
        final int[][] ct7 = { {p8,q2},{p10,q2} };
        final int[][] ct8 = { {p8,q2},{p9,q3},{p10,q3} };
          
        final int[][] cx1 = { {p3,q2},{p4,q2} };   // coords. chave (1)
        final int[][] cx2 = { {p7,q2},{p8,q2} };   // coords. chave (2)

        final Trecho t1 = novoTrecho(idt1, dist1, sensores1, ct1);
        final Trecho t2 = novoTrecho(idt2, dist2, sensores2, ct2);
        final Trecho t3 = novoTrecho(idt3, dist2, sensores2, ct3);
        final Trecho t4 = novoTrecho(idt4, dist1, sensores1, ct4);
        final Trecho t5 = novoTrecho(idt5, dist1, sensores1, ct5);
        final Trecho t6 = novoTrecho(idt6, dist1, sensores1, ct6);
        final Trecho t7 = novoTrecho(idt7, dist2, sensores2, ct7);
        final Trecho t8 = novoTrecho(idt8, dist1, sensores1, ct8);
        
        final Chave x1 = novaChave(idx1, 50, dstx1, cx1);
        final Chave x2 = novaChave(idx2, 50, 500, cx2);
          
        // define e conecta os trechos t1, t5 e t3 à chave (1) extremo A 
        // e conecta trechos t2,t4 à chave (1) extremo B;
        // define e conecta trechos t4,t2 à chave (2) extremo A
        // e conecta trechos t6,t7,t8 à chave (2) extremo B;
        //        connect(tr,x): liga extremo A da chave c/trecho
        //        connect(x,tr): liga extremo B da chave c/trecho
        //
        connect(t1,x1); // chave(1) extremo A
        connect(t5,x1); // chave(1) extremo A
        connect(t3,x1); // chave(1) extremo A
        connect(x1,t2); // chave(1) estremo B
        connect(x1,t4); // chave(1) extremo B
                
        connect(t4,x2); // chave(2) extremo A
        connect(t2,x2); // chave(2) extremo A
        connect(x2,t6); // chave(2) extremo B
        connect(x2,t7); // chave(2) extremo B
        connect(x2,t8); // chave(2) extremo B
        
  /* FALTA VER COMO DECIDIR ITINERARIO QDO HA DOIS POSSIVEIS DESTINOS(B,D)
CHAVE NA POSICAO(A,C)*/
          
        // cria composição p/ trajeto t6->t1
	novaComposicao("comp01", itin1, 25.0f, false, t6);
	// cria composição p/ trajeto t3->t8
	novaComposicao("comp02", itin2, 28.0f, true, t3);
	
        // cria composição p/ trajeto t7->t5
	novaComposicao("comp03", itin3, 18.0f, false, t7);
        // TRECHOS E CHAVES FORAM PREVIAMENTE REGISTRADOS NA CONFIG
    }
}
