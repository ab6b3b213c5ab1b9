/*
 * Adapts a list of Compromisso objects to a three-column Swing table of title, time and done flag,
 * rendering each cell as text on demand, while setData and clear notify table listeners.
 */
package view.utils;

import business.Compromisso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModelCompromissos extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int COL_TITULO = 0;
	public static final int COL_HORA = 1;
	public static final int COL_CONCLUIDO = 2;

	private List<Compromisso> data;

	public TableModelCompromissos() {
		data = new ArrayList<>();
	}

	public TableModelCompromissos(List<Compromisso> data) {
		this.data = data;
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Compromisso comp = data.get(rowIndex);

		switch (columnIndex) {
		case COL_TITULO:
			return comp.getTitulo();
		case COL_HORA:
			// Formats the time with a new SimpleDateFormat per call, so a date-time at 9:05:30
			// shows as 09:05:30; a null time shows as an empty string.
			return comp.getDataHora() != null ? new SimpleDateFormat("HH:mm:ss").format(comp.getDataHora()) : "";
		case COL_CONCLUIDO:
			// A null flag shows blank, true shows SIM and false shows NÃO.
			return comp.isConcluido() == null ? "" : (comp.isConcluido() ? "SIM" : "NÃO");
		}

		return null;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case COL_TITULO:
			return "Compromisso";
		case COL_HORA:
			return "Hora";
		case COL_CONCLUIDO:
			return "Concluído";
		}
		return null;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case COL_TITULO:
			return String.class;
		case COL_HORA:
			return String.class;
		case COL_CONCLUIDO:
			return String.class;
		}
		return null;
	}

	public void setData(List<Compromisso> data) {
		this.data = data;
		this.fireTableDataChanged();
	}

	public List<Compromisso> getData() {
		return this.data;
	}

	public void clear() {
		// Empties the held list itself, so a list given to the constructor or to setData is
		// cleared for its owner too.
		this.data.clear();
		this.fireTableDataChanged();
	}

	public Compromisso getCompromisso(int row) {
		return this.data.get(row);
	}
}
