/*
 * Keeps agenda entries as pipe-separated strings in the ConnectionManager store, one numbered key
 * per entry. Construction loads every key into an in-memory list, so get and list read that
 * snapshot while add, update and delete write to the store directly. Failures are printed and
 * become false, null or a partial list.
 */
package database;

import business.Compromisso;

import database.control.ConnectionManager;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import service.filters.CompromissoFilter;

public class CompromissoDAOImpl implements CompromissoDAO{

	private ConnectionManager connection;
	/**
	 * Runs at construction, so each instance reloads the store; the service builds a new instance
	 * for every call.
	 */
	private List<Compromisso> compromissos = getListCompromissos();
	private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	
	@Override
	public boolean add(Compromisso pCompromisso) {
		try {
			connection = new ConnectionManager();
			// A null key makes the store assign the next sequence number; a null date makes format
			// throw, so add returns false.
			connection.gravar(null, (pCompromisso.getTipo()+"|"+pCompromisso.getTitulo()+"|"+pCompromisso.getTexto()+"|"+sdf.format(pCompromisso.getDataHora())+"|"+pCompromisso.isConcluido()+"|"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	@Override
	public boolean delete(Compromisso pCompromisso) {
		try {
			connection = new ConnectionManager();
			connection.excluir(String.valueOf(pCompromisso.getCodigo()));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	@Override
	public boolean update(Compromisso pCompromisso) {
		try {
			connection = new ConnectionManager();
			// The code is the record's property key, set when the entry was loaded.
			connection.gravar(String.valueOf(pCompromisso.getCodigo()), (pCompromisso.getTipo()+"|"+pCompromisso.getTitulo()+"|"+pCompromisso.getTexto()+"|"+sdf.format(pCompromisso.getDataHora())+"|"+pCompromisso.isConcluido()+"|"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	@Override
	public Compromisso get(Compromisso pCompromisso) {
		Compromisso compRet;
		try {
			for (Iterator<Compromisso> iterator = compromissos.iterator(); iterator.hasNext();) {
				compRet = iterator.next();
				if(compRet.getCodigo() == pCompromisso.getCodigo()){
					return compRet;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public List<Compromisso> list(CompromissoFilter pCompromissoFilter) {
		List<Compromisso> compromissosRet = new ArrayList<Compromisso>();
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
		try {
			for (Compromisso comp : compromissos) {
				if(pCompromissoFilter.getData() != null){
					GregorianCalendar dataComp = new GregorianCalendar();
					dataComp.setTime(comp.getDataHora());
					GregorianCalendar dataFilter = new GregorianCalendar();
					dataFilter.setTime(pCompromissoFilter.getData());
					// Matches the same calendar day, or, for birthdays, the same day and month in
					// any year.
					if(sdf2.format(dataComp.getTime()).equals(sdf2.format(dataFilter.getTime())) || 
							(dataComp.get(Calendar.MONTH) == dataFilter.get(Calendar.MONTH) && dataComp.get(Calendar.DAY_OF_MONTH) == dataFilter.get(Calendar.DAY_OF_MONTH) && comp.getTipo().equals(Compromisso.ANIVERSARIO))){
						compromissosRet.add(comp);
					}
				}else if(pCompromissoFilter.getAno() != null && pCompromissoFilter.getMes() != null){
					GregorianCalendar gc = new GregorianCalendar();
					gc.setTime(comp.getDataHora());
					// Calendar.MONTH is zero-based, so the filter's month must be too. With no
					// date and either month or year missing, nothing matches and the list stays
					// empty.
					if(gc.get(Calendar.MONTH) == pCompromissoFilter.getMes() && gc.get(Calendar.YEAR) == pCompromissoFilter.getAno() || gc.get(Calendar.MONTH) == pCompromissoFilter.getMes() && comp.getTipo().equals(Compromisso.ANIVERSARIO)){
						compromissosRet.add(comp);
					}
				}
			}
			
			return compromissosRet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return compromissosRet;
	}
	
	private List<Compromisso> getListCompromissos(){
		List<Compromisso> compromissos = new ArrayList<Compromisso>();
		long id = 1;
		for (String compromissoSTR : getListCompromissosSTR()) {
			Compromisso comp = stringParaCompromisso(compromissoSTR);
			if(comp != null){
				// id advances even for skipped keys, so each code stays equal to its property key;
				// if key 2 was deleted, key 3 still loads with code 3.
				comp.setCodigo(id);
				compromissos.add(comp);
			}
			id++;
		}
		return compromissos;
	}
	
	private List<String> getListCompromissosSTR(){
		connection = new ConnectionManager();
		int numRegistros = Integer.parseInt(connection.buscar("SEQUENCIA"));
		List<String> compromissosSTR = new ArrayList<String>();
		// SEQUENCIA is the next free key, so records sit under keys 1 to SEQUENCIA minus 1;
		// deleted keys read back as null.
		for(int i=1; i<numRegistros; i++){
			compromissosSTR.add(connection.buscar(String.valueOf(i)));
		}
		return compromissosSTR;
	}
	
	// Formato do registro: tipo|titulo|texto|dataHora|concluido|
	private Compromisso stringParaCompromisso(String pCompromissoSTR){
		// Null, empty or unparseable input yields null, which the loader skips.
		if(pCompromissoSTR != null && !pCompromissoSTR.isEmpty()){
			try {
				int cont = 0;
				int posPipeOld = 0;
				int posPipe = 0;
				String valor;
				Compromisso compromisso = new Compromisso();
				
				// Each pipe ends a field running from the previous pipe, whose leading pipe is
				// stripped: in LEMBRETE|Pagar|..., the pipe at index 8 yields LEMBRETE and the
				// next pipe yields Pagar. Fields past the fifth and text after the last pipe are
				// ignored.
				for(int i=0; i<pCompromissoSTR.length(); i++){
					if(pCompromissoSTR.substring(i, i+1).equals("|")){
						posPipeOld = posPipe;
						posPipe = i;
						valor = pCompromissoSTR.substring(posPipeOld, posPipe).replace("|", "");
						
						switch(cont){
						case 0:
							compromisso.setTipo(valor);
							break;
						case 1:
							compromisso.setTitulo(valor);
							break;
						case 2:
							compromisso.setTexto(valor);
							break;
						case 3:
							compromisso.setDataHora(new Timestamp(sdf.parse(valor).getTime()));
							break;
						case 4:
							compromisso.setConcluido(Boolean.parseBoolean(valor));
							break;
						}
						cont++;
					}
				}
				return compromisso;
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		return null;
	}
	
}
