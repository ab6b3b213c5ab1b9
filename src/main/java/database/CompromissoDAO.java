/*
 * Storage contract for agenda entries: three writes that report success as a boolean, a lookup of
 * one entry and a filtered listing.
 */
package database;

import business.Compromisso;

import java.util.List;

import service.filters.CompromissoFilter;

public interface CompromissoDAO {
	
	public boolean add(Compromisso compromisso);
	
	public boolean update(Compromisso compromisso);
	
	public boolean delete(Compromisso compromisso);
	
	public Compromisso get(Compromisso compromisso);
	
	public List<Compromisso> list(CompromissoFilter filter);
	
}
