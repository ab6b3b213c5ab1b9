/*
 * Passes each call straight to a newly built CompromissoDAOImpl, so every operation starts from a
 * fresh reload of the store and no state is kept between calls.
 */
package service;

import business.Compromisso;

import database.CompromissoDAOImpl;

import java.util.List;

import service.filters.CompromissoFilter;

public class CompromissoServiceImpl implements CompromissoService{

	@Override
	public boolean add(Compromisso pCompromisso) {
		return new CompromissoDAOImpl().add(pCompromisso);
	}

	@Override
	public boolean delete(Compromisso pCompromisso) {
		return new CompromissoDAOImpl().delete(pCompromisso);
	}

	@Override
	public boolean update(Compromisso pCompromisso) {
		return new CompromissoDAOImpl().update(pCompromisso);
	}

	@Override
	public Compromisso get(Compromisso pCompromisso) {
		// The argument only needs its code set, since the lookup matches on code alone.
		return new CompromissoDAOImpl().get(pCompromisso);
	}

	@Override
	public List<Compromisso> list(CompromissoFilter pCompromissoFilter) {
		return new CompromissoDAOImpl().list(pCompromissoFilter);
	}
	
}
