/*
 * Manual test driver that prints results instead of checking them. The early tests wire Trecho,
 * Chave and Composicao objects by hand, setting sensors, links and initial motion, then step them
 * with tic loops. The later tests go through Configuracao and the Ferrovia facade for scenario 0,
 * the last one with a Console handler attached. main runs testaMalha1 and then testaConsole0.
 */
package pelsaZo;

import symeLor.DefsGlobais;

import java.util.Set;

//
// Programa destinado
// a testes do core do projeto
//

public class Testes implements DefsGlobais
	{
		/**
		 * The instanceof chain is checked in order and null is tested first, so later branches
		 * never see null. A String[] prints as a bracketed list with a trailing comma, e.g.
		 * {"a","b"} gives [a,b,], and any other type falls back to its class name and toString.
		 */
		static void mostraAttr(TipoAtributo tAttr, Object value)
			{
				System.out.print("atributo: "+tAttr.toString()+"=");
				if(value == null)
					System.out.print(" null "); 
				else
				if(value instanceof Integer)
					System.out.print(" (integer) "+((Integer)value).intValue());
				else
				if(value instanceof Float)
					System.out.print(" (float) "+((Float)value).floatValue());
				else
				if(value instanceof Boolean)
					System.out.print(" (boolean) "+((Boolean)value).toString());
				else
				if(value instanceof String)
					System.out.print(" (string) "+value);
				else
				if(value instanceof String[])
					{
						System.out.print("[");
						for(String valor: (String[])value)
							{
								System.out.print(valor+",");
							}
						System.out.print("]");
					}
				else
					System.out.print("("+value.getClass().getName()+") "+value.toString());
				System.out.println();
			}
		
		static void mostraAtribs(ElementoDaMalha elemento)
			{
				Set<TipoAtributo> attrSet=null;
				// Anything that is neither a Trecho nor a Chave is treated as a Composicao, whose
				// attribute set is then queried value by value.
				if(elemento instanceof Trecho)
					attrSet = Trecho.consultaListaDeAtributos();
				else
				if(elemento instanceof Chave)
					attrSet = Chave.consultaListaDeAtributos();
				else
					attrSet = Composicao.consultaListaDeAtributos();
				System.out.println("====================");
				for(TipoAtributo tAttr: attrSet )
					{
						mostraAttr(tAttr,elemento.consultaAtributo(tAttr));
					}
				System.out.println("====================");
			}

		/**
		 * dist is the length passed to each Trecho below; both sensor arrays are ascending, and
		 * every value lies under 10.
		 */
		static float dist=10;
		static float sensores[] = { 1, 2, 4.5f, 7, 9 };
		static float sensores2[] = { 1.5f, 2.5f, 5, 7.5f, 8.5f };
		
		static void testaSensor(Trecho tr, float posicao, float distancia)
			{
				float pos=tr.posicaoSensor(posicao, distancia);
				System.out.print("trecho:"+tr.getId()+" pos:"+posicao+" dist:"+distancia);
				// Only a strictly positive result counts as a sensor, so a returned 0 or negative
				// value prints as no sensor.
				if(pos>0)
					System.out.println(" pos.sensor:"+pos);
				else
					System.out.println(" não existe sensor");
			}
		
		static void testaTrecho1()
			{
				Trecho tr1=new Trecho("tr01", dist);
				tr1.setSensores(sensores);
				// Probes edge cases against sensores: a distance short of the first value 1, one
				// equal to it, one just past it, zero, negative distances, and start points on 9
				// versus 8.999.
				testaSensor(tr1, 0, .1f);
				testaSensor(tr1, 0, 1);
				testaSensor(tr1, 0, 1.01f);
				testaSensor(tr1, 1, .01f);
				testaSensor(tr1, 3, 0);
				testaSensor(tr1, 3, 1.5f);
				testaSensor(tr1, 3, -1.5f);
				testaSensor(tr1, 1.5f, -.51f);
				testaSensor(tr1, 0.5f, -.51f);
				testaSensor(tr1, 9, .5f);
				testaSensor(tr1, 8.999f, .5f);
				testaSensor(tr1, 9, -.5f);
				testaSensor(tr1, 8.999f, -.5f);
				mostraAtribs(tr1);
			}
		
		/**
		 * Itinerary ids must match the Trecho ids built in the tests: itin1 holds only tr01, and
		 * itin2 holds tr01 then tr02.
		 */
		static String[] itin1 = {"tr01"};
		static String[] itin2 =  {"tr01", "tr02"};
				
		static void testaComposicao1(boolean sentAB, float dist, float sensores[], float vel, float acel, float fren)
			{
				int comprimento=400; float velMax=0.028f, acelMax=0.00028f, frenMax=0.00028f;
				Composicao comp=new Composicao("comp01", comprimento, velMax, acelMax, frenMax, itin1, 0);
				Trecho tr=new Trecho("tr01", dist);
				tr.setSensores(sensores);
				comp.prepare(tr, sentAB, vel, acel, fren);
				mostraAtribs(tr);
				mostraAtribs(comp);
				// Prints the predicted time to cover the whole trecho, then the predicted distance
				// at that time, so the two can be compared; the tic loop stops at the first
				// exception and prints its message.
				float prevT=comp.prevT(tr.getDist());
				System.out.println("Previsão de chegada("+tr.getDist()+"): "+prevT
									+" tSat:"+comp.tSat()+" vSat:"+comp.vSat());
				System.out.println("Dist. prev. p/ "+prevT+":"+comp.prevDist(prevT));	
				try {
					for(int i=0; i<1000; i++)
						comp.tic(i);
					}
				catch(Exception ee)
					{
						System.out.println("Atenção:"+ee.getMessage());
					}
			}
		
		static void testaTransicao1(boolean sentAB, float dist, float sensores[], float vel, float acel, float fren)
			{
				int comprimento=400; float velMax=0.028f, acelMax=0.00028f, frenMax=0.00028f;
				Composicao comp=new Composicao("comp01", comprimento, velMax, acelMax, frenMax, itin1, 0);
				Trecho tr=new Trecho("tr01", dist);
				tr.setSensores(sensores);
				// Both ends lead back to the same trecho, so the composition re-enters tr01
				// whichever way it leaves.
				tr.setTrechoA(tr);
				tr.setTrechoB(tr);
				comp.prepare(tr, sentAB, vel, acel, fren);
				mostraAtribs(tr);
				mostraAtribs(comp);
				float prevT=comp.prevT(tr.getDist());
				System.out.println("Previsão de chegada("+tr.getDist()+"): "+prevT
									+" tSat:"+comp.tSat()
									+" vSat:"+comp.vSat()
									+" dSat:"+comp.dSat());
				System.out.println("Dist. prev. p/ "+prevT+":"+comp.prevDist(prevT));	
				try {
					for(int i=0; i<2000; i++)
						comp.tic(i);
					}
				catch(Exception ee)
					{
						System.out.println("Atenção:"+ee.getMessage());
					}
			}
			
		static void testaTransicao2(boolean sentAB, float dist, float vel, float acel, float fren)
			{
				int comprimento=400; float velMax=0.028f, acelMax=0.00028f, frenMax=0.00028f;
				Composicao comp=new Composicao("comp01", comprimento, velMax, acelMax, frenMax, itin2, 0);
				Trecho tr1=new Trecho("tr01", dist);
				Trecho tr2=new Trecho("tr02", dist);
				tr1.setSensores(sensores);				
				tr2.setSensores(sensores2);
				
				// Links the two trechos into a ring: each end of tr01 points to tr02, and each end
				// of tr02 points to tr01.
				tr1.setTrechoB(tr2);
				tr2.setTrechoA(tr1);
				//
				// eliminar a linha abaixo para testar o último trecho
				//
				tr2.setTrechoB(tr1);
				tr1.setTrechoA(tr2);

				
				comp.prepare(tr1, sentAB, vel, acel, fren);
				mostraAtribs(tr1);
				mostraAtribs(tr2);
				mostraAtribs(comp);
				float prevT=comp.prevT(tr1.getDist());
				System.out.println("Previsão de chegada("+tr1.getDist()+"): "+prevT
									+" tSat:"+comp.tSat()
									+" vSat:"+comp.vSat()
									+" dSat:"+comp.dSat());
				System.out.println("Dist. prev. p/ "+prevT+":"+comp.prevDist(prevT));	
				try {
					for(int i=0; i<2000; i++)
						comp.tic(i);
					}
				catch(Exception ee)
					{
						System.out.println("Atenção:"+ee.getMessage());
						ee.printStackTrace();
						
					}
			}
			
		static void testaChave1() throws Exception
			{
				Trecho tr1=new Trecho("tr01", dist);
				Trecho tr2=new Trecho("tr02", dist);
				Trecho tr3=new Trecho("tr03", dist);
				Trecho tr4=new Trecho("tr04", dist);
				tr1.setSensores(sensores);				
				tr2.setSensores(sensores2);
				tr3.setSensores(sensores); 
				tr4.setSensores(sensores2);
				// Two trechos join on each side of the switch, and mudaEstado(tr1, tr3) requests
				// that pairing before the 100 ticks.
				Chave ch1=new Chave ("ch01", 60, .5f);
				ch1.incluiTrechoA(tr1);
				ch1.incluiTrechoA(tr2);
				ch1.incluiTrechoB(tr3);
				ch1.incluiTrechoB(tr4);
				ch1.mudaEstado(tr1, tr3);
				for(int i=0; i<100; i++)
					ch1.tic(i);
			}
		
		static void testaMalha1() throws Exception
			{
				Trecho tr1=new Trecho("tr01", dist);
				Trecho tr2=new Trecho("tr02", dist);
				tr1.setSensores(sensores);				
				tr2.setSensores(sensores2);
				Chave ch1=new Chave ("ch1", 60, .5f);
				ch1.incluiTrechoA(tr1);
				ch1.incluiTrechoB(tr2);

				// conecta trechos a chave 
				tr1.setTrechoB(ch1);
				tr2.setTrechoA(ch1);

				tr2.setTrechoB(tr1);
				int comprimento=400; float velMax=0.028f, acelMax=0.00028f, frenMax=0.00028f;
				Composicao comp=new Composicao("comp01", comprimento, velMax, acelMax, frenMax, itin2, 0);
				comp.prepare(tr1, true, 20, .14f, 0);
				for(int i=0; i<10000; i++)
					{	
						ch1.tic(i);
						comp.tic(i);
						// At each instant the switch ticks before the composition; the change is
						// requested after both ticks of instant 200, so instant 201 is the first
						// to step with it.
						if(i==200) // muda a chave no instante 200
							ch1.mudaEstado(tr1, tr2);
					}
			}

			static void testaConfig0() throws Exception
			{
				// Goes straight to Configuracao and bypasses Ferrovia, so no handler registration
				// is involved.
				Configuracao config=Configuracao.getConfig(0);
				config.simular(0, 10000);
			}		
			
			
			static void testaFerrovia0() throws Exception
			{
				Ferrovia ferrovia=Ferrovia.getInstance();
				ferrovia.defineCenario(0);
				ferrovia.simularCenario(0, 10000);
				System.out.println("*=*=*= Fim da Simulação =*=*=*");
			}	
			
			
			static void testaConsole0() throws Exception
			{
				Ferrovia ferrovia=Ferrovia.getInstance();
				ferrovia.defineCenario(0);
				// Registered after defineCenario but before the simulation; the order relative to
				// defineCenario does not matter, because the handler lives in the distributor.
				ferrovia.registraTratadorDeEventos(new Console());
				ferrovia.simularCenario(0, 10000);
				System.out.println("======== " + " fim da simulação =======");
			}			
		
		public static void main(String[] args) throws Exception
			{
				// testaMalha1 has no catch, so any exception it throws ends main before
				// testaConsole0 runs.
				testaMalha1();
				testaConsole0();
			}
	
	}
