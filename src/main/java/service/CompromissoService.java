/*
 * Service-level contract for agenda entries, mirroring the storage operations: boolean results for
 * writes, a single lookup and a filtered listing.
 */
package service;

import business.Compromisso;

import java.util.List;

import service.filters.CompromissoFilter;

public interface CompromissoService {
	
	public boolean add(Compromisso compromisso);
	
	public boolean update(Compromisso compromisso);
	
	public boolean delete(Compromisso compromisso);
	
	public Compromisso get(Compromisso compromisso);
	
	public List<Compromisso> list(CompromissoFilter filter);
	
}
