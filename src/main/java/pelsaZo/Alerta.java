package pelsaZo;

/**
 *	Classe responsavel por lancar uma excecao em caso 
 *	de uma operacao estranha
 */
public class Alerta extends Exception {
	/**
	 * Checked exception: methods raising it must declare it in throws.
	 */
	static final long serialVersionUID = 12345678;

	/**
	 * 	Construtor para dar um alerta de uma acao correta 
	 * 	porem estranha
	 */
	public Alerta(String msg) {
		super(msg);
	}
}
