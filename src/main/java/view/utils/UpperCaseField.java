package view.utils;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field whose text is always upper case, whether typed or given with setText.
 */
public class UpperCaseField extends JTextField {

	private static final long serialVersionUID = 1L;

	@Override
	protected Document createDefaultModel() {
		return new PlainDocument() {
			private static final long serialVersionUID = 1L;

			@Override
			public void insertString(int pOffset, String pTexto, AttributeSet pAtributos) throws BadLocationException {
				// Typing, pasting and setText all insert through here, so the stored text is
				// always upper case. Null is passed on unchanged.
				super.insertString(pOffset, pTexto == null ? null : pTexto.toUpperCase(), pAtributos);
			}
		};
	}
}
