package view.utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/**
 * Fills a button's content area while the mouse is over it and clears it when the mouse leaves.
 */
public class ContentAreaFilledMouseListener extends MouseAdapter {

	/**
	 * Works only on AbstractButton components; on any other component the cast throws
	 * ClassCastException.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		((AbstractButton) e.getComponent()).setContentAreaFilled(true);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		((AbstractButton) e.getComponent()).setContentAreaFilled(false);
	}
}
