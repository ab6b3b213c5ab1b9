/*
 * Drives the agenda through its real windows. Each test fills the emptied store through the
 * service, opens the main window, acts on its private components, and then checks what the windows
 * show and what the store holds. Every read or change of Swing state runs on the event thread
 * through noEdt or espera, and private fields are reached by reflection through campo. Clicks go
 * through clica, which does not block, so a modal JOptionPane can be found and answered by
 * responde while the test thread keeps running. After each test every window is disposed.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import business.Compromisso;

import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import service.CompromissoService;
import service.CompromissoServiceImpl;
import service.filters.CompromissoFilter;

/**
 * One test a job of the agenda, through the real windows as the program joins them.
 */
public class JFAgendaTest {

	/**
	 * Works like Runnable, but a step may throw checked exceptions, which noEdt carries back to
	 * the test thread.
	 */
	interface Passo {
		void run() throws Exception;
	}

	/**
	 * Records added through this service show up in the windows, so both reach the same store
	 * file.
	 */
	private CompromissoService service = new CompromissoServiceImpl();
	private JFAgenda agenda;

	@Before
	public void storeVazio() {
		new File("\\AGENDA\\BD\\compromissos.properties").delete();
	}

	@After
	public void fechaJanelas() throws Exception {
		// Disposing every window, dialogs included, keeps janela and responde from finding a
		// window left over from an earlier test.
		noEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	// ---- helpers ----

	static void noEdt(Passo passo) throws Exception {
		// The FutureTask catches whatever the step throws, assertion errors included.
		// invokeAndWait therefore returns normally, and get rethrows the error on the test thread,
		// which fails the test.
		FutureTask<Object> t = new FutureTask<Object>(() -> {
			passo.run();
			return null;
		});
		SwingUtilities.invokeAndWait(t);
		t.get();
	}

	/** Polls the condition on the event thread until it gives a value, for 15 s at most. */
	static <T> T espera(Callable<T> condicao) throws Exception {
		// A new FutureTask is built on each round because a task runs only once; between rounds
		// the test thread sleeps 20 ms.
		for (long fim = System.currentTimeMillis() + 15000; System.currentTimeMillis() < fim; Thread.sleep(20)) {
			FutureTask<T> t = new FutureTask<T>(condicao);
			SwingUtilities.invokeAndWait(t);
			T valor = t.get();
			// Any non-null value other than Boolean.FALSE ends the wait, so a condition can be a
			// boolean or a lookup that returns null until it finds something.
			if (valor != null && !Boolean.FALSE.equals(valor)) {
				return valor;
			}
		}
		throw new AssertionError("tempo esgotado");
	}

	@SuppressWarnings("unchecked")
	static <T> T campo(Object dono, String nome) {
		try {
			// getDeclaredField looks only in the object's own class, so the field must be declared
			// there and not inherited; any failure is rethrown unchecked.
			Field f = dono.getClass().getDeclaredField(nome);
			f.setAccessible(true);
			return (T) f.get(dono);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static <T extends Window> T janela(Class<T> tipo) throws Exception {
		return espera(() -> {
			for (Window w : Window.getWindows()) {
				// The first showing window of the given type is returned; hidden or disposed
				// windows are skipped.
				if (tipo.isInstance(w) && w.isShowing()) {
					return tipo.cast(w);
				}
			}
			return null;
		});
	}

	/** Waits for a JOptionPane dialog, answers it and returns its message. */
	static String responde(Object resposta) throws Exception {
		JOptionPane pane = espera(() -> {
			for (Window w : Window.getWindows()) {
				// A JOptionPane dialog holds the option pane as the first component of its content
				// pane.
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
			return null;
		});
		// The dialog takes the set value as the user's answer, so it closes and the call that
		// opened it returns that answer.
		noEdt(() -> pane.setValue(resposta));
		return pane.getMessage().toString();
	}

	/** Clicks without waiting, since the click may open a modal dialog; then lets it run. */
	static void clica(Object dono, String botao) throws Exception {
		AbstractButton b = campo(dono, botao);
		SwingUtilities.invokeLater(b::doClick);
		// The empty step returns only after the event queue has reached it, so the click has
		// started before the next check. A modal dialog keeps dispatching events, so this wait
		// does not hang.
		noEdt(() -> { });
	}

	static void pressiona(Component c, int x, int y, int cliques) {
		// Only a press is sent, with no release or click event; cliques set to 2 stands for the
		// second press of a double click.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, cliques, false, MouseEvent.BUTTON1));
	}

	static void clicaLinha(JTable tabela, int linha, int cliques) throws Exception {
		noEdt(() -> {
			// Selecting the row first makes sure it is selected before the press handlers run; the
			// press lands one pixel inside the row's first cell.
			tabela.setRowSelectionInterval(linha, linha);
			Rectangle r = tabela.getCellRect(linha, 0, true);
			pressiona(tabela, r.x + 1, r.y + 1, cliques);
		});
	}

	static Timestamp em(int ano, int mes, int dia, int hora) {
		return new Timestamp(new GregorianCalendar(ano, mes, dia, hora, 30, 15).getTimeInMillis());
	}

	void add(String tipo, String titulo, String texto, Timestamp dataHora, boolean concluido) {
		assertTrue(service.add(new Compromisso(0, tipo, titulo, texto, dataHora, concluido)));
	}

	void abre() throws Exception {
		noEdt(() -> {
			agenda = new JFAgenda();
			agenda.setVisible(true);
		});
	}

	void vaiPara(Date data) throws Exception {
		noEdt(() -> ((DatePicker) campo(agenda, "dp_irPara")).setDate(data));
	}

	JButton dia(String texto) {
		for (Component c : ((JPanel) campo(agenda, "jp_dias")).getComponents()) {
			if (c instanceof JButton && ((JButton) c).getText().equals(texto)) {
				return (JButton) c;
			}
		}
		throw new AssertionError("sem dia " + texto);
	}

	List<String> linhas(String tabela) throws Exception {
		List<String> linhas = new ArrayList<String>();
		noEdt(() -> {
			JTable t = campo(agenda, tabela);
			for (int i = 0; i < t.getRowCount(); i++) {
				// Each row reads as column 0 trimmed, then columns 1 and 2, for example "ABERTO
				// 15:30:15 NÃO".
				linhas.add((t.getValueAt(i, 0).toString().trim() + " " + t.getValueAt(i, 1) + " " + t.getValueAt(i, 2)).trim());
			}
		});
		return linhas;
	}

	String texto(Object dono, String nome) throws Exception {
		Object c = campo(dono, nome);
		// Waits until the component gives non-null text, read on the event thread; an empty string
		// already counts as an answer.
		return espera(() -> c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText());
	}

	static Compromisso codigo(long codigo) {
		Compromisso c = new Compromisso();
		c.setCodigo(codigo);
		return c;
	}

	// ---- jobs ----

	@Test
	public void inicioMostraAberturaEAgendaComHoje() throws Exception {
		GregorianCalendar hoje = new GregorianCalendar();
		add(Compromisso.LEMBRETE, "LEMBRAR DE: HOJE", "", new Timestamp(hoje.getTimeInMillis()), false);
		// The test waits for the opening window, then for the agenda, and then for the opening
		// window to be disposed.
		JFAbertura.main(null);
		JFAbertura abertura = janela(JFAbertura.class);
		agenda = janela(JFAgenda.class);
		espera(() -> !abertura.isDisplayable());
		assertEquals("CONCLUÍDO !", ((JLabel) campo(abertura, "jl_progresso")).getText());
		noEdt(() -> {
			// Today is the selected day and shows in orange, and jb_hoje counts today's records.
			assertEquals(Color.orange, dia(String.valueOf(hoje.get(GregorianCalendar.DAY_OF_MONTH))).getForeground());
			assertEquals("1 compromisso(s)", ((JButton) campo(agenda, "jb_hoje")).getText());
		});
		assertTrue(linhas("jt_compromissos").get(0).startsWith("LEMBRAR DE: HOJE"));
	}

	@Test
	public void setasTrocamOMesEViramOAno() throws Exception {
		add(Compromisso.REUNIAO, "REUNIÃO COM: TIME", "", em(2031, 0, 15, 10), false);
		abre();
		// December 2030, so advancing one month must roll over to January 2031.
		vaiPara(em(2030, 11, 10, 0));
		clica(agenda, "jb_avancar");
		noEdt(() -> {
			assertEquals(0, ((JComboBox<?>) campo(agenda, "jcb_mes")).getSelectedIndex());
			assertEquals(2031, ((JComboBox<?>) campo(agenda, "jcb_ano")).getSelectedItem());
			// 1 January 2031 is a Wednesday: three blank cells first.
			JPanel dias = campo(agenda, "jp_dias");
			assertEquals("", ((JButton) dias.getComponent(9)).getText());
			assertEquals("1", ((JButton) dias.getComponent(10)).getText());
			// Day 5, a Sunday, shows in red; the 15th, which has a record, gets a 32-point font,
			// against 22 for a day without records.
			assertEquals(Color.red, dia("5").getForeground());
			assertEquals(32, dia("15").getFont().getSize());
			assertEquals(22, dia("14").getFont().getSize());
		});
		// Going back from January 2031 rolls over to December 2030.
		clica(agenda, "jb_recuar");
		noEdt(() -> {
			assertEquals(11, ((JComboBox<?>) campo(agenda, "jcb_mes")).getSelectedIndex());
			assertEquals(2030, ((JComboBox<?>) campo(agenda, "jcb_ano")).getSelectedItem());
		});
	}

	@Test
	public void irParaEOLinkDeHoje() throws Exception {
		Timestamp agora = new Timestamp(System.currentTimeMillis());
		add(Compromisso.LEMBRETE, "LEMBRAR DE: UM", "", agora, false);
		add(Compromisso.LEMBRETE, "LEMBRAR DE: DOIS", "", agora, false);
		abre();
		// The picker moves the calendar to March 2030 (month index 2) and selects the 10th, which
		// also appears in the title; jb_hoje still counts today's two records.
		vaiPara(em(2030, 2, 10, 0));
		noEdt(() -> {
			assertEquals(2, ((JComboBox<?>) campo(agenda, "jcb_mes")).getSelectedIndex());
			assertEquals(Color.orange, dia("10").getForeground());
			assertEquals("Agenda de Compromissos 10/03/2030", agenda.getTitle());
			assertEquals("2 compromisso(s)", ((JButton) campo(agenda, "jb_hoje")).getText());
		});
		// jb_hoje brings back today and today's list.
		clica(agenda, "jb_hoje");
		assertEquals("Agenda de Compromissos " + new SimpleDateFormat("dd/MM/yyyy").format(agora), agenda.getTitle());
		assertEquals(2, linhas("jt_compromissos").size());
	}

	@Test
	public void diaListaSeusCompromissosELinhaMostraTexto() throws Exception {
		add(Compromisso.REUNIAO, "REUNIÃO COM: EQUIPE", "pauta", em(2030, 5, 10, 14), true);
		add(Compromisso.OUTRO, "ABERTO", "", em(2030, 5, 10, 15), false);
		abre();
		vaiPara(em(2030, 5, 1, 0));
		// Pressing a day button lists that day's records, with the stored concluded flag shown as
		// SIM or NÃO.
		noEdt(() -> pressiona(dia("10"), 1, 1, 1));
		assertEquals("[REUNIÃO COM: EQUIPE 14:30:15 SIM, ABERTO 15:30:15 NÃO]", linhas("jt_compromissos").toString());
		// Selecting a row shows that record's text in the area below the table.
		clicaLinha(campo(agenda, "jt_compromissos"), 0, 1);
		assertEquals("pauta", texto(agenda, "jta_textoCompromisso"));
		noEdt(() -> pressiona(dia("11"), 1, 1, 1));
		// A day without records gets a single placeholder row that names the day.
		assertEquals("[NENHUM COMPROMISSO PARA 11/06/2030]", linhas("jt_compromissos").toString());
	}

	@Test
	public void adicionarGravaComPrefixoEmMaiusculas() throws Exception {
		abre();
		vaiPara(em(2030, 6, 20, 0));
		clica(agenda, "jb_adicionar");
		JFCompromisso form = janela(JFCompromisso.class);
		// A new form opens on the default type, with that type's title prefix.
		assertEquals("LEMBRAR DE: ", texto(form, "ucf_titulo"));
		// Type index 1 swaps the prefix, and "ana" typed after it is stored in upper case by the
		// title field. validate lays out the form so the scroll bar state is current before it is
		// checked.
		noEdt(() -> {
			((JComboBox<?>) campo(form, "jcb_tipo")).setSelectedIndex(1);
			JTextComponent titulo = campo(form, "ucf_titulo");
			assertEquals("ANIVERSÁRIO DE: ", titulo.getText());
			titulo.setCaretPosition(titulo.getText().length());
			titulo.replaceSelection("ana");
			// A text longer than the box scrolls.
			JTextComponent texto = campo(form, "jta_texto");
			texto.setText(String.join("", Collections.nCopies(30, "linha\n")));
			form.validate();
			assertTrue(((JScrollPane) campo(form, "jsp_texto")).getVerticalScrollBar().isVisible());
			texto.setText("bolo");
		});
		clica(form, "jb_gravar");
		assertEquals("Compromisso Gravado com sucesso!", responde(JOptionPane.OK_OPTION));
		espera(() -> !form.isDisplayable());
		// The time comes from the form, which the test leaves unchanged, so the regex masks it.
		assertEquals("[ANIVERSÁRIO DE: ANA 00:00:00 NÃO]", linhas("jt_compromissos").toString().replaceAll("\\d\\d:\\d\\d:\\d\\d", "00:00:00"));
		// Key 1 is the first key given out in the emptied store.
		Compromisso gravado = service.get(codigo(1));
		assertEquals(Compromisso.ANIVERSARIO, gravado.getTipo());
		assertEquals("bolo", gravado.getTexto());

		clica(agenda, "jb_adicionar");
		JFCompromisso cancelado = janela(JFCompromisso.class);
		// Cancel closes the form without showing a dialog.
		clica(cancelado, "jb_cancelar");
		espera(() -> !cancelado.isDisplayable());

		clica(agenda, "jb_avancar");
		clica(agenda, "jb_adicionar");
		// After moving to the next month no day is selected, so adding only shows a warning.
		assertEquals("Selecione um dia!", responde(JOptionPane.OK_OPTION));
	}

	@Test
	public void editarRegravaNaMesmaChave() throws Exception {
		add(Compromisso.LEMBRETE, "LEMBRAR DE: X", "a", em(2030, 7, 10, 8), false);
		add(Compromisso.LEMBRETE, "LEMBRAR DE: Y", "b", em(2030, 7, 10, 9), false);
		abre();
		vaiPara(em(2030, 7, 10, 0));
		// A right press before any row is chosen leaves no row selected.
		noEdt(() -> {
			JTable t = campo(agenda, "jt_compromissos");
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 1, 1, 1, true, MouseEvent.BUTTON3));
		});
		clica(agenda, "jb_editar");
		assertEquals("Selecione um compromisso!", responde(JOptionPane.OK_OPTION));

		// Two presses on row 1 open the editor directly for that record.
		clicaLinha(campo(agenda, "jt_compromissos"), 1, 2);
		JFCompromisso duplo = janela(JFCompromisso.class);
		assertEquals("LEMBRAR DE: Y", texto(duplo, "ucf_titulo"));
		clica(duplo, "jb_cancelar");
		espera(() -> !duplo.isDisplayable());

		clicaLinha(campo(agenda, "jt_compromissos"), 1, 1);
		clica(agenda, "jb_editar");
		JFCompromisso form = janela(JFCompromisso.class);
		// When the form is opened through jb_editar, its save button reads Alterar.
		assertEquals("Alterar", ((JButton) campo(form, "jb_gravar")).getText());
		noEdt(() -> ((JTextComponent) campo(form, "jta_texto")).setText("novo"));
		clica(form, "jb_gravar");
		assertEquals("Compromisso Alterado com sucesso!", responde(JOptionPane.OK_OPTION));
		assertEquals("a", service.get(codigo(1)).getTexto());
		assertEquals("novo", service.get(codigo(2)).getTexto());
		// There are still two records in August 2030, because the update rewrote key 2 instead of
		// adding a record.
		assertEquals(2, service.list(new CompromissoFilter(7, 2030)).size());

		noEdt(() -> pressiona(dia("11"), 1, 1, 1));
		// A double click on the placeholder row opens no editor.
		List<Throwable> erros = new ArrayList<Throwable>();
		// Exceptions thrown on the event thread reach the default handler, so collecting them
		// shows whether the double press failed; the empty step lets the press finish first.
		Thread.setDefaultUncaughtExceptionHandler((t, ex) -> erros.add(ex));
		try {
			clicaLinha(campo(agenda, "jt_compromissos"), 0, 2);
			noEdt(() -> { });
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		assertEquals("[]", erros.toString());
		clicaLinha(campo(agenda, "jt_compromissos"), 0, 1);
		// The placeholder row counts as no selection.
		clica(agenda, "jb_editar");
		assertEquals("Selecione um compromisso!", responde(JOptionPane.OK_OPTION));
	}

	@Test
	public void transferirMudaDiaEHora() throws Exception {
		add(Compromisso.VISITA, "VISITAR: CLIENTE", "", em(2030, 8, 10, 9), false);
		abre();
		vaiPara(em(2030, 8, 10, 0));
		clicaLinha(campo(agenda, "jt_compromissos"), 0, 1);
		clica(agenda, "jb_transferir");
		JFCompromisso form = janela(JFCompromisso.class);
		noEdt(() -> {
			// Transfer locks the title and the type, leaving only the date and time open to
			// change.
			assertFalse(((JTextComponent) campo(form, "ucf_titulo")).isEditable());
			assertFalse(((Component) campo(form, "jcb_tipo")).isEnabled());
			assertTrue(((Component) campo(form, "dp_data")).isEnabled());
			((DatePicker) campo(form, "dp_data")).setDate(null);
		});
		clica(form, "jb_gravar");
		// With no date the save fails and the form stays open, so the same form is used again
		// below.
		assertEquals("Erro ao gravar compromisso!", responde(JOptionPane.OK_OPTION));

		noEdt(() -> {
			((DatePicker) campo(form, "dp_data")).setDate(em(2030, 8, 12, 0));
			((view.utils.JTimeSpinner) campo(form, "jts_hora")).setTime(em(2030, 0, 1, 16));
		});
		clica(form, "jb_gravar");
		assertEquals("Compromisso Transferido com sucesso!", responde(JOptionPane.OK_OPTION));
		// The spinner was set from 16:30:15, and that minute and second are stored as well.
		assertEquals("12/09/2030 16:30:15", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(service.get(codigo(1)).getDataHora()));
		assertEquals("[NENHUM COMPROMISSO PARA 10/09/2030]", linhas("jt_compromissos").toString());
		noEdt(() -> {
			// The 10th loses the large font and the 12th gets it.
			assertEquals(22, dia("10").getFont().getSize());
			assertEquals(32, dia("12").getFont().getSize());
		});
	}

	@Test
	public void excluirPedeConfirmacao() throws Exception {
		add(Compromisso.LIGAR_PARA, "LIGAR PARA: JOÃO", "", em(2030, 9, 10, 9), false);
		abre();
		vaiPara(em(2030, 9, 10, 0));
		clicaLinha(campo(agenda, "jt_compromissos"), 0, 1);
		clica(agenda, "jb_excluir");
		// Answering No leaves the record in place.
		assertEquals("Deseja excluir o compromisso selecionado?", responde(JOptionPane.NO_OPTION));
		assertEquals("LIGAR PARA: JOÃO", service.get(codigo(1)).getTitulo());

		clica(agenda, "jb_excluir");
		// First the confirmation is answered Yes, and then the success message must be answered as
		// well.
		responde(JOptionPane.YES_OPTION);
		assertEquals("Compromisso excluido com sucesso!", responde(JOptionPane.OK_OPTION));
		assertEquals(null, service.get(codigo(1)));
		assertEquals("[NENHUM COMPROMISSO PARA 10/10/2030]", linhas("jt_compromissos").toString());
		noEdt(() -> assertEquals(22, dia("10").getFont().getSize()));

		// With the placeholder row selected, delete only shows a warning.
		clica(agenda, "jb_excluir");
		assertEquals("Selecione um compromisso!", responde(JOptionPane.OK_OPTION));
	}

	@Test
	public void aniversarioApareceTodoAno() throws Exception {
		add(Compromisso.ANIVERSARIO, "ANIVERSÁRIO DE: ANA", "", em(1990, 4, 20, 0), false);
		abre();
		vaiPara(em(2035, 4, 20, 0));
		// The 1990 birthday is listed on the same day in 2035, with its stored time.
		assertEquals("[ANIVERSÁRIO DE: ANA 00:30:15 NÃO]", linhas("jt_compromissos").toString());
		noEdt(() -> assertEquals(32, dia("20").getFont().getSize()));
	}

	@Test
	public void dadosVoltamDoArquivoAoReiniciar() throws Exception {
		Timestamp quando = em(2030, 10, 3, 7);
		add(Compromisso.ANIVERSARIO, "ANIVERSÁRIO DE: JOSÉ", "Parabéns, José!", quando, true);
		abre();
		vaiPara(quando);
		assertEquals("[ANIVERSÁRIO DE: JOSÉ 07:30:15 SIM]", linhas("jt_compromissos").toString());
		Compromisso lido = service.get(codigo(1));
		assertEquals(Compromisso.ANIVERSARIO, lido.getTipo());
		assertEquals("Parabéns, José!", lido.getTexto());
		// Type, accented text, exact instant and concluded flag all come back unchanged from the
		// store.
		assertEquals(quando, lido.getDataHora());
		assertTrue(lido.isConcluido());
	}

	@Test
	public void pesquisaListaOIntervaloETotal() throws Exception {
		add(Compromisso.LEMBRETE, "A", "texto a", em(2030, 1, 10, 9), false);
		add(Compromisso.LEMBRETE, "B", "", em(2030, 1, 12, 9), true);
		add(Compromisso.LEMBRETE, "C", "", em(2030, 1, 13, 9), false);
		add(Compromisso.ANIVERSARIO, "D", "", em(1999, 1, 11, 0), false);
		abre();
		// The range starts late on the 10th and ends early on the 12th, yet the 09:30 records on
		// both days are included, so the range is compared by day.
		noEdt(() -> {
			((DatePicker) campo(agenda, "dp_dataIni")).setDate(em(2030, 1, 10, 23));
			((DatePicker) campo(agenda, "dp_dataFim")).setDate(em(2030, 1, 12, 0));
		});
		clica(agenda, "jb_pesquisar");
		// The 1999 birthday on 11 February falls within the range and C on the 13th does not; here
		// the rows follow the day order.
		assertEquals("[A 09:30:15 NÃO, D 00:30:15 NÃO, B 09:30:15 SIM]", linhas("jt_pesquisaCompromissos").toString());
		assertEquals("Total de Compromissos: 3", texto(agenda, "jl_totalItens"));
		clicaLinha(campo(agenda, "jt_pesquisaCompromissos"), 0, 1);
		assertEquals("texto a", texto(agenda, "jta_textoCompromissoPesquisa"));

		// Ticking "only not concluded" drops B, which is concluded.
		noEdt(() -> ((AbstractButton) campo(agenda, "jcb_somenteNaoConcluidos")).setSelected(true));
		clica(agenda, "jb_pesquisar");
		assertEquals("[A 09:30:15 NÃO, D 00:30:15 NÃO]", linhas("jt_pesquisaCompromissos").toString());
		assertEquals("Total de Compromissos: 2", texto(agenda, "jl_totalItens"));
	}

	@Test
	public void pesquisaSemDataAvisa() throws Exception {
		abre();
		noEdt(() -> ((DatePicker) campo(agenda, "dp_dataFim")).setDate(null));
		clica(agenda, "jb_pesquisar");
		assertEquals("Selecione as datas!", responde(JOptionPane.OK_OPTION));
		// When the search is refused, the total label keeps no number.
		assertEquals("Total de Compromissos: ", texto(agenda, "jl_totalItens"));
	}

	@Test
	public void sobreMostraONome() throws Exception {
		abre();
		clica(agenda, "jmi_sobre");
		// The about menu item shows the program name in a message dialog.
		assertEquals("Agenda 1.0", responde(JOptionPane.OK_OPTION));
	}
}
