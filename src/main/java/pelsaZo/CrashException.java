package pelsaZo;

/* classe para excecao do tipo 'CRASH' */

public class CrashException extends Exception
	{
  		/**
  		 * Exception is Serializable, so a fixed version id is declared.
  		 */
  		private static final long serialVersionUID = 1L;
  		public CrashException(String msg) { super(msg); }
	}
