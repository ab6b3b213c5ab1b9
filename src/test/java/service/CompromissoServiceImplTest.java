/*
 * Checks, against an emptied store file, how the service filters appointments and gives out keys.
 * Each test adds records through the service and then reads them back by a day filter, by a
 * month-and-year filter or by key. The helpers build instants with a fixed 30 minutes and 15
 * seconds, so only the day, month, year and hour passed in vary.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import business.Compromisso;

import database.control.ConnectionManager;

import java.io.File;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import service.filters.CompromissoFilter;

/**
 * The rules the agenda's jobs rest on, through the service and the DAO over the store file.
 */
public class CompromissoServiceImplTest {

	private CompromissoService service = new CompromissoServiceImpl();

	@Before
	public void storeVazio() {
		// Deleting the file before each test gives every test an empty store, with a key sequence
		// that starts again from 1; the key test relies on this.
		new File("\\AGENDA\\BD\\compromissos.properties").delete();
	}

	static Timestamp em(int ano, int mes, int dia, int hora) {
		// The month is zero-based, as in GregorianCalendar: em(2030, 4, 20, 8) is 20 May 2030 at
		// 08:30:15.
		return new Timestamp(new GregorianCalendar(ano, mes, dia, hora, 30, 15).getTimeInMillis());
	}

	private void add(String tipo, String titulo, Timestamp dataHora) {
		// Code 0 is passed in, and the keys the tests later read back (1, 2, 3…) come from the
		// store's sequence.
		assertTrue(service.add(new Compromisso(0, tipo, titulo, "texto", dataHora, false)));
	}

	private List<String> titulos(CompromissoFilter filter) {
		List<String> titulos = new ArrayList<String>();
		for (Compromisso c : service.list(filter)) {
			titulos.add(c.getTitulo());
		}
		return titulos;
	}

	private CompromissoFilter noDia(int ano, int mes, int dia) {
		CompromissoFilter filter = new CompromissoFilter();
		// The date carries 23:30:15 of that day, so a match has to go by calendar day and not by
		// the exact instant of each record.
		filter.setData(new Date(em(ano, mes, dia, 23).getTime()));
		return filter;
	}

	@Test
	public void listaPorDataSoODiaEAniversarioEmQualquerAno() {
		add(Compromisso.LEMBRETE, "MESMO DIA", em(2030, 4, 20, 8));
		add(Compromisso.LEMBRETE, "OUTRO DIA", em(2030, 4, 21, 8));
		add(Compromisso.LEMBRETE, "OUTRO ANO", em(2029, 4, 20, 8));
		add(Compromisso.ANIVERSARIO, "ANIVERSARIO", em(1990, 4, 20, 0));
		add(Compromisso.ANIVERSARIO, "ANIVERSARIO OUTRO MES", em(1990, 5, 20, 0));

		// Only the same-day reminder and the birthday of 20 May match; the reminder from another
		// year and the birthday in another month do not. In 2044 only the birthday is left, since
		// it matches on day and month alone.
		assertEquals(Arrays.asList("MESMO DIA", "ANIVERSARIO"), titulos(noDia(2030, 4, 20)));
		assertEquals(Arrays.asList("ANIVERSARIO"), titulos(noDia(2044, 4, 20)));
	}

	@Test
	public void listaPorMesEAnoComAniversariosDoMesEFiltroVazioNada() {
		add(Compromisso.REUNIAO, "JANEIRO 2030", em(2030, 0, 31, 8));
		add(Compromisso.REUNIAO, "FEVEREIRO 2030", em(2030, 1, 1, 8));
		add(Compromisso.REUNIAO, "JANEIRO 2031", em(2031, 0, 5, 8));
		add(Compromisso.ANIVERSARIO, "ANIVERSARIO JANEIRO", em(1980, 0, 9, 0));

		// Month 0 is January. The 31 January 2030 meeting and a birthday from any January match,
		// while 1 February and January 2031 do not. A filter with nothing set returns an empty
		// list, not every record.
		assertEquals(Arrays.asList("JANEIRO 2030", "ANIVERSARIO JANEIRO"), titulos(new CompromissoFilter(0, 2030)));
		assertEquals(Arrays.asList("FEVEREIRO 2030"), titulos(new CompromissoFilter(1, 2030)));
		assertTrue(service.list(new CompromissoFilter()).isEmpty());
	}

	@Test
	public void chavesSeguemASequenciaEUmaExclusaoNaoAsMuda() {
		add(Compromisso.LEMBRETE, "UM", em(2030, 4, 1, 8));
		add(Compromisso.LEMBRETE, "DOIS", em(2030, 4, 1, 9));
		add(Compromisso.LEMBRETE, "TRES", em(2030, 4, 1, 10));
		// After three adds the stored sequence reads "4", the key that the next record will take.
		assertEquals("4", new ConnectionManager().buscar("SEQUENCIA"));

		Compromisso dois = service.get(codigo(2));
		dois.setTitulo("DOIS ALTERADO");
		assertTrue(service.update(dois));
		assertTrue(service.delete(codigo(1)));
		// QUATRO still gets key 4 although key 1 was freed, so a freed key is not given out again,
		// and the update kept key 2.
		add(Compromisso.LEMBRETE, "QUATRO", em(2030, 4, 1, 11));

		assertNull(service.get(codigo(1)));
		assertEquals("DOIS ALTERADO", service.get(codigo(2)).getTitulo());
		assertEquals("TRES", service.get(codigo(3)).getTitulo());
		assertEquals("QUATRO", service.get(codigo(4)).getTitulo());
		assertEquals(Arrays.asList("DOIS ALTERADO", "TRES", "QUATRO"), titulos(noDia(2030, 4, 1)));
	}

	private static Compromisso codigo(long codigo) {
		Compromisso c = new Compromisso();
		c.setCodigo(codigo);
		return c;
	}
}
