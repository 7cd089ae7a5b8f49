package pelsaZo;

/**
 *	Classe responsavel por lancar uma excecao em caso 
 *	de uma acidente grave nos calculos e estados da malha
 */
public class AcidenteGrave extends Exception {
	/**
	 * Fixed serialization id. Changing it breaks reading stored instances.
	 */
	static final long serialVersionUID = 87654321;

	/**
	 * 	Construtor para sinalizar um acidente grave
	 */
	public AcidenteGrave(String msg) {
		super(msg);
	}
}
