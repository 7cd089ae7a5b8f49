/*
 * Abstract base for elements: it holds the id and a type that setTipo can change later, and makes
 * each subclass step through time instants and report its fixed attributes, its state and single
 * attributes.
 */
package pelsaZo;

import symeLor.DefsGlobais;

import java.util.HashMap;
import java.util.Map;

abstract class ElementoDaMalha implements DefsGlobais
	{
		protected String id;
		protected TipoElemento tipo;


		public ElementoDaMalha(String id, TipoElemento tipo)
			{
				this.id=id;
				this.tipo=tipo;
			}
		public abstract void tic(int instante) throws Exception;

		public abstract Map<TipoAtributo, Object> 
				consultaAtributosFixos();
		
		public abstract Map<TipoAtributo, Object> 
				consultaEstado();
		
		public abstract Object consultaAtributo(TipoAtributo atributo);
		
		public String getId() { return id; };
		public TipoElemento getTipo() { return tipo; };

		public void setTipo(TipoElemento novoTipo) { tipo = novoTipo; }

		protected  Map<TipoAtributo, Object> getAtributosComuns()
			{
				// Returns a new map holding only ID and TIPO, which subclasses can extend with
				// their own entries.
				Map<TipoAtributo, Object> res = new HashMap<TipoAtributo, Object>();
				res.put(TipoAtributo.ID, id);
				res.put(TipoAtributo.TIPO, tipo);
				return res;
			}
	}
