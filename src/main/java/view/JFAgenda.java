/*
 * Main window of an appointment agenda, built with Swing, with a month calendar tab and a
 * date-range search tab. Changing the month or year combo rebuilds the day grid in criarDias,
 * which hands off to colorirDias. colorirDias paints every day button, marks one day orange, loads
 * that day's appointments into the table through CompromissoService and bolds each day of the
 * month that has any. No field holds the chosen day: the orange button is the selection, read back
 * by getDataDiaSelecionado and getDiaSelecionado. Add, edit and transfer open JFCompromisso, and
 * delete calls the service and repaints the calendar.
 */
package view;

import business.Compromisso;

import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import service.CompromissoService;
import service.CompromissoServiceImpl;
import service.filters.CompromissoFilter;

import view.utils.ContentAreaFilledMouseListener;
import view.utils.TableModelCompromissos;

/**
 * Frame whose working state lives in its widgets: the combos give the shown month and year, the
 * day buttons' text and colour give the chosen day, and the two TableModelCompromissos hold the
 * listed appointments.
 */
public class JFAgenda extends javax.swing.JFrame {
	private static final long serialVersionUID = 1L;
	
	private JTabbedPane jtp_agenda;
	private JScrollPane jsp_compromissos;
	private JTextArea jta_textoCompromisso;
	private JCheckBox jcb_somenteNaoConcluidos;
	private JScrollPane jsp_textoCompromisso;
	private JTextArea jta_textoCompromissoPesquisa;
	private JScrollPane jsp_textoCompromissoPesquisa;
	private JButton jb_imprimir;
	private JLabel jl_totalItens;
	private JTable jt_pesquisaCompromissos;
	private JScrollPane jsp_pesquisaCompromissos;
	private JButton jb_pesquisar;
	private DatePicker dp_dataFim;
	private JLabel jl_até;
	private DatePicker dp_dataIni;
	private JLabel jl_de;
	private JMenuItem jmi_sobre;
	private JMenuItem jmi_alterar;
	private JMenu jm_ajuda;
	private JMenu jm_config;
	private JTable jt_atrazados;
	private JScrollPane jsp_atrazados;
	private JButton jb_hoje;
	private JLabel jl_hoje;
	private DatePicker dp_irPara;
	private JLabel jl_irPara;
	private JButton jb_excluir;
	private JButton jb_transferir;
	private JButton jb_editar;
	private JButton jb_adicionar;
	private JMenuItem jmi_sair;
	private JMenu jm_arquivo;
	private JMenuBar jmb_menubar;
	private JComboBox jcb_ano;
	private JComboBox jcb_mes;
	private JButton jb_recuar;
	private JButton jb_avancar;
	private JTable jt_compromissos;
	private JPanel jp_dias;
	private JPanel jp_pesquisa;
	private JPanel jp_agenda;
	/**
	 * Models behind the calendar tab's day table and the search tab's result table, both filled
	 * through setData.
	 */
	private TableModelCompromissos tm_compromissos, tm_compromissosPesquisa;
	
	/**
	 * Set to now once in initGUI and read only there, to pick the starting month and year; the
	 * other methods build their own local calendars.
	 */
	private GregorianCalendar calendar;
	
	/**
	 * Single service instance used for the per-day list, the per-month list and delete.
	 */
	private CompromissoService compromissoService = new CompromissoServiceImpl();
	/**
	 * dd/MM/yyyy formatter used both for text shown to the user and for same-day tests, where two
	 * dates count as equal when their formatted strings match, so the time of day is ignored.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	
	/**
	 * initGUI must come first, since criarDias reads the combos and fills jp_dias. Because the
	 * combos start on the current month and year and criarDias ends in colorirDias(null), today is
	 * selected and its appointments are loaded when the window opens.
	 */
	public JFAgenda() {
		super("Agenda de Compromissos");
		initGUI();
		criarDias();
	}
	
	/**
	 * Builds the menu bar and both tabs, wires the month and year combo listeners only at the end,
	 * then sets the frame layout.
	 */
	private void initGUI() {
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		this.setSize(800, 600);
		this.setMinimumSize(new Dimension(800, 600));
		
		GroupLayout thisLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(thisLayout);
		
		// A null argument centres the frame on the screen.
		this.setLocationRelativeTo(null);
		this.setIconImage(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/calendar1.png")).getImage());
		
		// captura a data atual
		calendar = new GregorianCalendar();
		{
			jmb_menubar = new JMenuBar();
			setJMenuBar(jmb_menubar);
			{
				jm_arquivo = new JMenu();
				jmb_menubar.add(jm_arquivo);
				jm_arquivo.setText("Arquivo");
				jm_arquivo.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/TB Documents Folder23x23.png")));
				{
					jmi_sair = new JMenuItem();
					jm_arquivo.add(jmi_sair);
					jmi_sair.setText("Sair");
					jmi_sair.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/x21x21.png")));
					jmi_sair.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jmi_sairActionPerformed(evt);
						}
					});
				}
			}
			{
				jm_config = new JMenu();
				jmb_menubar.add(jm_config);
				jm_config.setText("Configurações");
				jm_config.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/Settings 23x23.png")));
				{
					jmi_alterar = new JMenuItem();
					jm_config.add(jmi_alterar);
					jmi_alterar.setText("Alterar");
				}
			}
			{
				jm_ajuda = new JMenu();
				jmb_menubar.add(jm_ajuda);
				jm_ajuda.setText("Ajuda");
				jm_ajuda.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/calendar23X23.png")));
				{
					jmi_sobre = new JMenuItem();
					jm_ajuda.add(jmi_sobre);
					jmi_sobre.setText("Sobre");
					jmi_sobre.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jmi_sobreActionPerformed(evt);
						}
					});
				}
			}
		}
		{
			// Two tabs: Agenda with the calendar and Pesquisa with the range search.
			jtp_agenda = new JTabbedPane();
			// Bounds given with setBounds in this method are replaced by the enclosing container's
			// GroupLayout when it lays out; the sizes passed to the layout groups are the ones
			// that apply.
			jtp_agenda.setBounds(0, 1, 784, 539);
			{
				jp_agenda = new JPanel();
				GroupLayout jp_agendaLayout = new GroupLayout(jp_agenda);
				jtp_agenda.addTab("Agenda", null, jp_agenda, null);
				jp_agenda.setLayout(jp_agendaLayout);
				jp_agenda.setPreferredSize(new java.awt.Dimension(779, 509));
				// Preenche os meses do joCombobox
				ComboBoxModel jcb_mesModel = new DefaultComboBoxModel(new String[] { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro" });
				jcb_mes = new JComboBox();
				jcb_mes.setModel(jcb_mesModel);
				jcb_mes.setBounds(99, 6, 214, 52);
				// The plain BasicComboBoxUI, empty border and panel background let the red
				// 36-point Impact text stand on the panel without a visible box.
				jcb_mes.setUI(new BasicComboBoxUI());
				jcb_mes.setForeground(Color.red);
				jcb_mes.setFont(new Font("Impact", Font.PLAIN, 36));
				jcb_mes.setBackground(jp_agenda.getBackground());
				jcb_mes.setBorder(BorderFactory.createEmptyBorder());
				jcb_mes.setFocusable(false);
				// Calendar months run from 0 for January to 11 for December, the same order as the
				// names above, so the index maps straight across. No listener is attached yet, so
				// this selection triggers no rebuild.
				jcb_mes.setSelectedIndex(calendar.get(GregorianCalendar.MONTH));
				{
					// Preenche os anos do jComboBox
					jcb_ano = new JComboBox();
					// Fifty Integer items, 1990 to 2039; the other methods rely on each item's
					// toString being the year number.
					for(int i = 0; i < 50; i++) {
						jcb_ano.addItem(1990 + i);
					}
				}
				jcb_ano.setBounds(475, 8, 199, 50);
				jcb_ano.setUI(new BasicComboBoxUI());
				jcb_ano.setForeground(Color.red);
				jcb_ano.setFont(new Font("Impact", Font.PLAIN, 36));
				jcb_ano.setBackground(jp_agenda.getBackground());
				jcb_ano.setBorder(BorderFactory.createEmptyBorder());
				jcb_ano.setFocusable(false);
				// An Integer is passed so that it equals the boxed items. A current year outside
				// 1990–2039 matches nothing, and the combo keeps its first item, 1990.
				jcb_ano.setSelectedItem(calendar.get(GregorianCalendar.YEAR));
			
				jp_dias = new JPanel();
				jp_dias.setBounds(99, 64, 575, 320);
				// Seven rows of seven: row 0 takes the weekday names and rows 1–6 the days. Six
				// week rows are the most a month can need; for example, 31 days starting on a
				// Saturday fill 6 + 31 = 37 cells, more than the 35 of five rows.
				GridLayout layout = new GridLayout(7, 7);
				jp_dias.setLayout(layout);
				{
					jsp_compromissos = new JScrollPane();
					jsp_compromissos.setBounds(99, 390, 577, 119);
					{
						// Preenche a coluna de compromissos
						tm_compromissos = new TableModelCompromissos();
						jt_compromissos = new JTable();
						jsp_compromissos.setViewportView(jt_compromissos);
						jsp_compromissos.getViewport().setBackground(jp_agenda.getBackground());
						jt_compromissos.setModel(tm_compromissos);
						// The model has to offer at least three columns for these getColumn calls
						// to succeed.
						jt_compromissos.getColumnModel().getColumn(0).setPreferredWidth(350);
						jt_compromissos.getColumnModel().getColumn(1).setPreferredWidth(80);
						jt_compromissos.getColumnModel().getColumn(2).setPreferredWidth(80);
						// Rows are 30 pixels tall; preencheCompromissosData changes this height
						// when it shows the empty-day message and sets it back to 30 otherwise.
						jt_compromissos.setRowHeight(30);
						jt_compromissos.addMouseListener(new MouseAdapter() {
							@Override
							public void mousePressed(MouseEvent e) {
								jt_compromissosMousePressed(e);
							}
						});
					}
				}
				{
					jsp_atrazados = new JScrollPane();
					{
						TableModel jt_atrazadosModel = new DefaultTableModel(
                                    new String[][] { { "", "" } },
                                    new String[] { "Atrazados" });
						jt_atrazados = new JTable();
						jsp_atrazados.setViewportView(jt_atrazados);
						jsp_atrazados.getViewport().setBackground(jp_agenda.getBackground());
						jt_atrazados.setModel(jt_atrazadosModel);
					}
				}
				{
					jl_irPara = new JLabel();
					jl_irPara.setText("Ir Para: ");
				}
				{
					// DatePicker para navegar entre as datas
					dp_irPara = new DatePicker();
					// Hiding the None button keeps the user from clearing the date, which
					// dp_irParaActionPerformed depends on, as it reads getDate() with no null
					// check.
					dp_irPara.setShowNoneButton(false);
					dp_irPara.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							dp_irParaActionPerformed();
						}
					});
				}
				{
					jl_hoje = new JLabel("Compromissos de Hoje:", SwingConstants.CENTER);
					jl_hoje.setFont(new Font("Dialog", Font.BOLD, 10));
				}
				{
					// Update do numero de compromissos do dia
					jb_hoje = new JButton();
					// Starting text only; preencheCompromissosData overwrites it with the count
					// whenever the day it loads is today.
					jb_hoje.setText("0 compromisso(s)");
					jb_hoje.setFont(new Font("Dialog", Font.BOLD, 10));
					jb_hoje.setContentAreaFilled(false);
					jb_hoje.setBorderPainted(false);
					jb_hoje.setForeground(Color.blue);
					jb_hoje.setFocusable(false);
					jb_hoje.setToolTipText("Ir Para data de Hoje.");
					// The label grows from 10 to 13 points under the pointer and shrinks back on
					// exit, as a hover cue.
					jb_hoje.addMouseListener(new MouseAdapter() {
						@Override
						public void mouseEntered(MouseEvent e) {
							jb_hoje.setFont(new Font("Dialog", Font.BOLD, 13));
						}
						
						@Override
						public void mouseExited(MouseEvent e) {
							jb_hoje.setFont(new Font("Dialog", Font.BOLD, 10));
						}
					});
					jb_hoje.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent e) {
							try {
								// Only the picker date is changed here. The calendar then moves
								// through dp_irParaActionPerformed, so this relies on the picker
								// passing the change to its action listener.
								dp_irPara.setDate(new Date());
							} catch (PropertyVetoException e1) {
								e1.printStackTrace();
							}
							
						}
					});
					
				}
				{
					// Forward arrow to the right of the grid; the back arrow mirrors it on the
					// left, and both step the combos.
					jb_avancar = new JButton();
					jb_avancar.setBounds(680, 215, 34, 67);
					jb_avancar.setContentAreaFilled(false);
					jb_avancar.setBorderPainted(false);
					jb_avancar.setFocusable(false);
					jb_avancar.addMouseListener(new ContentAreaFilledMouseListener());
					jb_avancar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/dir.png")));
					jb_avancar.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jb_avancarActionPerformed(evt);
						}
					});
				}
				{
					jsp_textoCompromisso = new JScrollPane();
					jsp_textoCompromisso.setAutoscrolls(true);
					{
						jta_textoCompromisso = new JTextArea();
						jsp_textoCompromisso.setViewportView(jta_textoCompromisso);
						jta_textoCompromisso.setAutoscrolls(true);
						// Read-only view of the chosen appointment's text, wrapped at word
						// boundaries.
						jta_textoCompromisso.setEditable(false);
						jta_textoCompromisso.setLineWrap(true);
						jta_textoCompromisso.setWrapStyleWord(true);
					}
				}
				{
					jb_recuar = new JButton();
					jb_recuar.setBounds(60, 215, 34, 67);
					jb_recuar.setContentAreaFilled(false);
					jb_recuar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/esq.png")));
					jb_recuar.setBorderPainted(false);
					jb_recuar.setFocusable(false);
					jb_recuar.addMouseListener(new ContentAreaFilledMouseListener());
					jb_recuar.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jb_recuarActionPerformed(evt);
						}
					});
				}
				{
					jb_excluir = new JButton();
					jb_excluir.setText("Excluir      ");
					jb_excluir.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/deleted.png")));
					jb_excluir.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jb_excluirActionPerformed(evt);
						}
					});
				}
				{
					jb_adicionar = new JButton();
					jb_adicionar.setText("Adicionar");
					jb_adicionar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/write.png")));
					jb_adicionar.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jb_adicionarActionPerformed(evt);
						}
					});
				}
				{
					jb_editar = new JButton();
					jb_editar.setText("Editar       ");
					jb_editar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/edit.png")));
					jb_editar.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jb_editarActionPerformed(evt);
						}
					});
				}
				{
					jb_transferir = new JButton();
					jb_transferir.setText("Transferir");
					jb_transferir.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/Date Formatter.png")));
					jb_transferir.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent evt) {
							jb_transferirActionPerformed(evt);
						}
					});
				}
				
				//Cria manualmente o Layout
				jp_agendaLayout.setHorizontalGroup(jp_agendaLayout.createSequentialGroup()
				    .addContainerGap()
				    .addGroup(jp_agendaLayout.createParallelGroup()
				        .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				            .addGroup(jp_agendaLayout.createParallelGroup()
				                .addComponent(jl_hoje, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
				                .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				                    .addComponent(jl_irPara, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(dp_irPara, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
				                    .addGap(11))
				                .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				                    .addComponent(jb_adicionar, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
				                    .addGap(11))
				                .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				                    .addComponent(jb_editar, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
				                    .addGap(11))
				                .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				                    .addComponent(jb_transferir, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
				                    .addGap(11))
				                .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				                    .addComponent(jb_excluir, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
				                    .addGap(11))
				                .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				                    .addComponent(jsp_atrazados, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
				                    .addGap(11))
				                .addComponent(jb_hoje, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
				            .addGap(18)
				            .addComponent(jb_recuar, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				            .addGroup(jp_agendaLayout.createParallelGroup()
				                .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				                    .addComponent(jcb_mes, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
				                    .addGap(0, 96, Short.MAX_VALUE)
				                    .addComponent(jcb_ano, GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE))
				                .addComponent(jp_dias, GroupLayout.Alignment.LEADING, 0, 507, Short.MAX_VALUE))
				            .addComponent(jb_avancar, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
				        .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				            .addComponent(jsp_compromissos, 0, 593, Short.MAX_VALUE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				            .addComponent(jsp_textoCompromisso, 0, 156, Short.MAX_VALUE)))
				    .addContainerGap());
				
				// The horizontal group above has a left column of fixed-width controls (146–157
				// px), the back arrow, the combos above the day grid, and the forward arrow, with
				// the table and text area sharing the bottom row. This vertical group stacks the
				// combos and the Ir Para row on top, then the growing day grid beside today's
				// label and count, the overdue table, the action buttons and the arrows, and
				// finally the table and text area at a fixed 129 px. GroupLayout needs every
				// component in both groups.
				jp_agendaLayout.setVerticalGroup(jp_agendaLayout.createSequentialGroup()
				    .addGroup(jp_agendaLayout.createParallelGroup()
				        .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(jcb_mes, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jcb_ano, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
				        .addGroup(jp_agendaLayout.createSequentialGroup()
				            .addGap(8)
				            .addGroup(jp_agendaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                .addComponent(dp_irPara, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
				                .addComponent(jl_irPara, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
				            .addGap(8)))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				    .addGroup(jp_agendaLayout.createParallelGroup()
				        .addComponent(jp_dias, GroupLayout.Alignment.LEADING, 0, 300, Short.MAX_VALUE)
				        .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				            .addComponent(jl_hoje, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				            .addComponent(jb_hoje, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
				            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				            .addGroup(jp_agendaLayout.createParallelGroup()
				                .addGroup(GroupLayout.Alignment.LEADING, jp_agendaLayout.createSequentialGroup()
				                    .addComponent(jsp_atrazados, 0, 77, Short.MAX_VALUE)
				                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, 1, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jb_adicionar, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(jb_editar, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
				                .addGroup(jp_agendaLayout.createSequentialGroup()
				                    .addGap(36)
				                    .addGroup(jp_agendaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                        .addComponent(jb_recuar, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
				                        .addComponent(jb_avancar, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE))))
				            .addComponent(jb_transferir, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jb_excluir, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				    .addGroup(jp_agendaLayout.createParallelGroup()
				        .addComponent(jsp_compromissos, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
				        .addComponent(jsp_textoCompromisso, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
				    .addContainerGap());
			
			}
		}
		{
			// Search tab: a De/Até date range and a not-concluded filter drive jb_pesquisar.
			// Results go to a table, and the text of a pressed row shows below it.
			jp_pesquisa = new JPanel();
			GroupLayout jp_pesquisaLayout = new GroupLayout(jp_pesquisa);
			jtp_agenda.addTab("Pesquisa", null, jp_pesquisa, null);
			jp_pesquisa.setLayout(jp_pesquisaLayout);
			{
				jl_de = new JLabel();
				jl_de.setText("De ");
				jl_de.setBounds(12, 13, 18, 26);
			}
			{
				dp_dataIni = new DatePicker();
				dp_dataIni.setBounds(34, 13, 88, 26);
			}
			{
				jl_até = new JLabel();
				jl_até.setText("Até ");
				jl_até.setBounds(130, 13, 22, 26);
			}
			{
				dp_dataFim = new DatePicker();
				dp_dataFim.setBounds(162, 13, 88, 26);
			}
			{
				jb_pesquisar = new JButton();
				jb_pesquisar.setText("Pesquisar");
				jb_pesquisar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/find.png")));
				jb_pesquisar.setBounds(647, 13, 119, 31);
				jb_pesquisar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						jb_pesquisarActionPerformed(evt);
					}
				});
			}
			{
				jsp_pesquisaCompromissos = new JScrollPane();
				jsp_pesquisaCompromissos.setBounds(9, 55, 758, 249);
				{
					// Preenche a coluna de compromissos da pesquisa
					tm_compromissosPesquisa = new TableModelCompromissos();
					jt_pesquisaCompromissos = new JTable();
					jsp_pesquisaCompromissos.setViewportView(jt_pesquisaCompromissos);
					jt_pesquisaCompromissos.setModel(tm_compromissosPesquisa);
					jsp_pesquisaCompromissos.getViewport().setBackground(jp_agenda.getBackground());
					jt_pesquisaCompromissos.getColumnModel().getColumn(0).setPreferredWidth(350);
					jt_pesquisaCompromissos.getColumnModel().getColumn(1).setPreferredWidth(80);
					jt_pesquisaCompromissos.getColumnModel().getColumn(2).setPreferredWidth(80);
					jt_pesquisaCompromissos.addMouseListener(new MouseAdapter() {
						@Override
						public void mousePressed(MouseEvent e) {
							jt_pesquisaCompromissosMousePressed(e);
						}
					});
				}
			}
			{
				jcb_somenteNaoConcluidos = new JCheckBox();
				jcb_somenteNaoConcluidos.setText("Somente NÃO concluídos");
				jcb_somenteNaoConcluidos.setBounds(268, 13, 169, 26);
			}
			{
				jl_totalItens = new JLabel();
				// Completed with the result count by jb_pesquisarActionPerformed.
				jl_totalItens.setText("Total de Compromissos: ");
				jl_totalItens.setBounds(9, 305, 141, 24);
				
			}
			{
				jb_imprimir = new JButton();
				jb_imprimir.setText("Imprimir");
				jb_imprimir.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/impressora23x23.png")));
				jb_imprimir.setBounds(657, 305, 109, 24);
				jb_imprimir.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						jb_imprimirActionPerformed(evt);
					}
				});
			}
			{
				jsp_textoCompromissoPesquisa = new JScrollPane();
				jsp_textoCompromissoPesquisa.setBounds(12, 334, 755, 159);
				{
					jta_textoCompromissoPesquisa = new JTextArea();
					jsp_textoCompromissoPesquisa.setViewportView(jta_textoCompromissoPesquisa);
				}
			}
			
			// Horizontal layout: the date fields and checkbox sit on one row with the search
			// button pushed to the right. The count label and print button share a row, and the
			// result table and text area span the full width, preferring 760 px.
			jp_pesquisaLayout.setHorizontalGroup(jp_pesquisaLayout.createSequentialGroup()
				    .addContainerGap()
				    .addGroup(jp_pesquisaLayout.createParallelGroup()
				        .addGroup(GroupLayout.Alignment.LEADING, jp_pesquisaLayout.createSequentialGroup()
				            .addGroup(jp_pesquisaLayout.createParallelGroup()
				                .addGroup(GroupLayout.Alignment.LEADING, jp_pesquisaLayout.createSequentialGroup()
				                    .addComponent(jl_de, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(dp_dataIni, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                    .addComponent(jl_até, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
				                .addGroup(GroupLayout.Alignment.LEADING, jp_pesquisaLayout.createSequentialGroup()
				                    .addComponent(jl_totalItens, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				                    .addGap(22)))
				            .addComponent(dp_dataFim, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
				            .addGap(114)
				            .addComponent(jcb_somenteNaoConcluidos, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
				            .addGap(82)
				            .addGroup(jp_pesquisaLayout.createParallelGroup()
				                .addGroup(GroupLayout.Alignment.LEADING, jp_pesquisaLayout.createSequentialGroup()
				                    .addGap(0, 0, Short.MAX_VALUE)
				                    .addComponent(jb_pesquisar, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
				                    .addGap(0, 8, GroupLayout.PREFERRED_SIZE))
				                .addGroup(GroupLayout.Alignment.LEADING, jp_pesquisaLayout.createSequentialGroup()
				                    .addGap(0, 23, Short.MAX_VALUE)
				                    .addComponent(jb_imprimir, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE))))
				        .addComponent(jsp_textoCompromissoPesquisa, GroupLayout.Alignment.LEADING, 0, 760, Short.MAX_VALUE)
				        .addComponent(jsp_pesquisaCompromissos, GroupLayout.Alignment.LEADING, 0, 760, Short.MAX_VALUE))
				    .addGap(7));
			
			// Vertical layout: the controls sit on top, aligned on their baselines. The result
			// table takes the extra height, followed by the count and print row, and the 159 px
			// text area stays fixed at the bottom.
			jp_pesquisaLayout.setVerticalGroup(jp_pesquisaLayout.createSequentialGroup()
				    .addContainerGap()
				    .addGroup(jp_pesquisaLayout.createParallelGroup()
				        .addGroup(GroupLayout.Alignment.LEADING, jp_pesquisaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(jb_pesquisar, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jl_de, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jl_até, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
				            .addComponent(jcb_somenteNaoConcluidos, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
				        .addGroup(GroupLayout.Alignment.LEADING, jp_pesquisaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(dp_dataIni, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
				            .addComponent(dp_dataFim, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				    .addComponent(jsp_pesquisaCompromissos, 0, 249, Short.MAX_VALUE)
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				   
				    .addGroup(jp_pesquisaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				    .addComponent(jl_totalItens, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
				    
				        .addComponent(jb_imprimir, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
				    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				 .addComponent(jsp_textoCompromissoPesquisa,GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
				   
				    .addGap(7));
		}
		// The combo listeners are attached only here, after jp_dias and the tables exist; attached
		// earlier, the setSelected calls above would run criarDias while jp_dias is still null.
		// The constructor calls criarDias itself for the first build.
		jcb_mes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jcb_mesActionPerformed(evt);
			}
		});
		jcb_ano.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jcb_anoActionPerformed(evt);
			}
		});
		
		// The tab pane fills the content pane on both axes.
		thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
		    .addComponent(jtp_agenda, 0, 539, Short.MAX_VALUE));
		thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
		    .addComponent(jtp_agenda, 0, 784, Short.MAX_VALUE));
	}
	
	/**
	 * Left button only: a single press shows the row's text, and a double press opens it for
	 * editing. In a double click, the first press arrives with a click count of 1 and shows the
	 * text, and the second, with a count of 2, opens JFCompromisso; other buttons do nothing.
	 */
	private void jt_compromissosMousePressed(MouseEvent e) {
		// A press that selects no row (a right press before any choice, or one that clears the
		// selection) has nothing to show.
		if(jt_compromissos.getSelectedRow() == -1) {
			return;
		}
		final Compromisso comp = tm_compromissos.getCompromisso(jt_compromissos.getSelectedRow());
		// Captured for the Runnable, where this would mean the Runnable itself.
		final JFAgenda frame = this;
		// The "NENHUM COMPROMISSO" placeholder row has codigo 0 and opens no editor.
		if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && comp.getCodigo() != 0){
			// Abre a tela de edição na thread de eventos, depois deste clique
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					new JFCompromisso(frame, comp, false).setVisible(true);
				}
			});
		} else if(e.getButton() == MouseEvent.BUTTON1) {
			jta_textoCompromisso.setText(comp.getTexto());
		}
	}
	
	/**
	 * Moves the calendar to the picker's date: the year is set, then the month, and each change
	 * fires that combo's listener and so criarDias; colorirDias then selects the day number.
	 * Example: choosing 15/03/2024 while June 2023 is shown rebuilds June 2024, then March 2024,
	 * then selects 15. A year outside 1990–2039 leaves the year combo as it was.
	 */
	private void dp_irParaActionPerformed() {
		// Local calendar, separate from the field of the same name.
		GregorianCalendar calendar = new GregorianCalendar(); 
		calendar.setTimeInMillis(dp_irPara.getDate().getTime());
		jcb_ano.setSelectedItem(calendar.get(GregorianCalendar.YEAR));
		jcb_mes.setSelectedIndex(calendar.get(GregorianCalendar.MONTH));
		colorirDias(String.valueOf(calendar.get(GregorianCalendar.DAY_OF_MONTH)));
	}
	
	/**
	 * Any month or year change rebuilds the whole grid, which also resets the selection to today
	 * or to no day.
	 */
	private void jcb_mesActionPerformed(ActionEvent evt) {
		criarDias();
	}
	
	private void jcb_anoActionPerformed(ActionEvent evt) {
		criarDias();
	}
	
	/**
	 * Steps one month forward. From December, the month is set to January first, which rebuilds
	 * January of the old year, and then the year is advanced, which rebuilds again; for example,
	 * December 2023 passes through January 2023 before reaching January 2024.
	 */
	private void jb_avancarActionPerformed(ActionEvent evt) {
		// December of the last listed year has no next month to show.
		if(jcb_mes.getSelectedIndex() >= 11 && jcb_ano.getSelectedIndex() >= jcb_ano.getItemCount() - 1) {
			return;
		}
		if(jcb_mes.getSelectedIndex() >= 11) {
			jcb_mes.setSelectedIndex(0);
			jcb_ano.setSelectedIndex(jcb_ano.getSelectedIndex() + 1);
		} else {
			jcb_mes.setSelectedIndex(jcb_mes.getSelectedIndex() + 1);
		}
	}
	
	/**
	 * Mirror of jb_avancarActionPerformed: from January it sets December and then the previous
	 * year, passing through December of the old year on the way.
	 */
	private void jb_recuarActionPerformed(ActionEvent evt) {
		// January of the first listed year has no month before it to show.
		if(jcb_mes.getSelectedIndex() <= 0 && jcb_ano.getSelectedIndex() <= 0) {
			return;
		}
		if(jcb_mes.getSelectedIndex() <= 0) {
			jcb_mes.setSelectedIndex(11);
			jcb_ano.setSelectedIndex(jcb_ano.getSelectedIndex() - 1);
		} else {
			jcb_mes.setSelectedIndex(jcb_mes.getSelectedIndex() - 1);
		}
	}
	
	/**
	 * Rebuilds the 49 cells of jp_dias for the selected month and year, then lets
	 * colorirDias(null) paint them and load the data. Day buttons carry their number as text and a
	 * press listener, while blank buttons have empty text and no listener, which is why every
	 * reader of the grid skips empty text.
	 */
	private void criarDias() {
		// Clears the previous month's cells; without this, each rebuild would add another 49
		// components to the 7x7 grid.
		jp_dias.removeAll();
		
		String dias_semana[] = { "Domingo", "Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado" };
		
		// Calendar.set only records fields, so day 1, the month and the year are resolved together
		// at the first get below, whatever day today is.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.set(GregorianCalendar.DAY_OF_MONTH, 1);
		calendar.set(GregorianCalendar.MONTH, jcb_mes.getSelectedIndex());
		calendar.set(GregorianCalendar.YEAR, Integer.parseInt(jcb_ano.getSelectedItem().toString()));
		
		int lastDay = calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the header starts on Domingo,
		// so diaSemana - 1 blanks come before day 1.
		int diaSemana = calendar.get(GregorianCalendar.DAY_OF_WEEK);
		
		// Next day number to place; it passes lastDay once the month is used up, and every later
		// cell becomes blank.
		int cont = 1;
		for(int linha = 0; linha < 7; linha++) {
			
			for(int coluna = 0; coluna < 7; coluna ++) {
				
				if(linha == 0) // Altera o título dos dias da semana
				{
					JLabel jl_diaSemana = new JLabel(dias_semana[coluna], SwingConstants.CENTER);
					jl_diaSemana.setOpaque(true);
					jl_diaSemana.setBackground(new Color(50,50,50));
					jl_diaSemana.setForeground(Color.white);
					jl_diaSemana.setFont(new Font("Impact", Font.PLAIN, 18));
					jp_dias.add(jl_diaSemana);
				} 
				else 
				{
					JButton jb_dia = new JButton();
					jb_dia.setFont(new Font("Arial", Font.PLAIN, 22));
					jb_dia.setOpaque(true);
					jb_dia.setBackground(jp_agenda.getBackground());
					jb_dia.setFocusable(false);
					
					// Leading blanks can only occur in the first week row (linha 1), and trailing
					// ones once cont exceeds lastDay. Example: a 30-day month starting on
					// Wednesday (diaSemana 4) leaves columns 0–2 of row 1 blank, puts 1 in column
					// 3, ends 30 in row 5 column 4, and blanks the last 2 cells of row 5 and all
					// of row 6.
					if((coluna < diaSemana - 1 && linha <= 1) || cont > lastDay) {
						jb_dia.setBorderPainted(false);
					} else {
						jb_dia.setText(String.valueOf(cont));
						jb_dia.addMouseListener(new MouseAdapter() {
							@Override
							public void mousePressed(MouseEvent e) {
								super.mousePressed(e);
								diaMousePressed(e);
							}
						});
						cont++;
					}
					jp_dias.add(jb_dia);
				}
			}
		}
		// With no day passed, today becomes the selection when it lies in this month; otherwise no
		// day is selected, and the day table is cleared.
		colorirDias(null);
	}

	/**
	 * Only numbered buttons get this listener, so the text here is always a day number.
	 */
	private void diaMousePressed(MouseEvent e) {
		colorirDias(((JButton)e.getComponent()).getText());
	}
	
	/**
	 * Loads the given day's appointments into the calendar tab's table and clears the text area; a
	 * null date clears both. Exceptions from the service are printed, and the table keeps its
	 * previous rows.
	 */
	private void preencheCompromissosData(java.sql.Date data) {
		if(data != null) {
			try {
				GregorianCalendar dataAtual = new GregorianCalendar();
				// Cria um filtro
				CompromissoFilter filter = new CompromissoFilter();
				filter.setData(data);
				// Preenche todos os compromissos
				List<Compromisso> compromissos = compromissoService.list(filter);
				
				// The "today" counter is refreshed only when the loaded date is today's calendar day.
				if(sdf.format(data).equals(sdf.format(dataAtual.getTime()))) {
					jb_hoje.setText(compromissos.size() + " compromisso(s)");
				}
				
				// The single message row is stretched to the scroll pane's height less 20, so with
				// the pane at its laid-out 129 px the row is 109 px tall. The guards in edit,
				// transfer and delete reject this row.
				if(compromissos.isEmpty()) {
					// Mostra o espaço com a mensagem de compromissos
					jt_compromissos.setRowHeight((int)jsp_compromissos.getSize().getHeight() - 20);
					// Add um compromisso com a mensagem para aparecer na lista
					compromissos.add(new Compromisso("                       NENHUM COMPROMISSO PARA " + sdf.format(getDataDiaSelecionado())));
				} else {
					// Some o espaço com a mensagem de compromissos
					jt_compromissos.setRowHeight(30);
				}
				
				tm_compromissos.setData(compromissos);
				jta_textoCompromisso.setText("");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			tm_compromissos.clear();
			jta_textoCompromisso.setText("");
		}
		
		repaint();
	}
	
	/**
	 * Bolds, at 32 points, every day button of the shown month that has at least one appointment.
	 * It has to run after colorirDias resets the fonts to 22-point plain, or the bolding would be
	 * undone. dias keeps the day numbers already handled, so a day with three appointments scans
	 * the buttons only once.
	 */
	private void preencheCompromissosMes() {
		CompromissoFilter filter = new CompromissoFilter(jcb_mes.getSelectedIndex(), Integer.parseInt(jcb_ano.getSelectedItem().toString()));
		List<Compromisso> compromissos = compromissoService.list(filter);
		List<String> dias = new ArrayList<String>();
		
		for (Compromisso comp : compromissos) {
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(comp.getDataHora());
			if(!dias.contains(String.valueOf(gc.get(GregorianCalendar.DAY_OF_MONTH)))) {
				dias.add(String.valueOf(gc.get(GregorianCalendar.DAY_OF_MONTH)));
				
				for (JButton d : getDiasCalendario()) {
					// Buttons are matched by their text, and blanks are passed over by the
					// empty-text test.
					if(d != null && !d.getText().isEmpty() && d.getText().equals(String.valueOf(gc.get(GregorianCalendar.DAY_OF_MONTH)))) {
						d.setFont(new Font("Arial", Font.BOLD, 32));
					}
				}
			}
		}
		repaint();
	}
	
	/**
	 * Resets every day button, then colours it: black by default, red on Sundays, today orange
	 * when no day is passed and green otherwise, and the passed day orange. Example with today the
	 * 10th: colorirDias(null) makes the 10th orange, so today is selected; colorirDias("15") makes
	 * the 10th green and the 15th orange. It then loads the orange day's appointments, bolds the
	 * month's busy days, and adds the date to the title when a day was passed.
	 */
	public void colorirDias(String diaSelecionado) {
		GregorianCalendar data = new GregorianCalendar();
		data.set(GregorianCalendar.MONTH, jcb_mes.getSelectedIndex());
		// Only the month and year are fixed here; the day is set for each button inside the loop
		// before its weekday is read.
		data.set(GregorianCalendar.YEAR,Integer.parseInt(jcb_ano.getSelectedItem().toString()) );
		GregorianCalendar dataAtual = new GregorianCalendar();
		for (JButton d : getDiasCalendario()) {
			if(d != null && !d.getText().isEmpty()) {
				data.set(GregorianCalendar.DAY_OF_MONTH,Integer.parseInt(d.getText()));
				
				d.setForeground(Color.BLACK);
				d.setFont(new Font("Arial", Font.PLAIN, 22));
				if(data.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.SUNDAY) {
					d.setForeground(Color.red);
				}
				
				// Compares the calendar day only, not the time of day.
				if(sdf.format(data.getTime()).equals(sdf.format(dataAtual.getTime()))) {
					if(diaSelecionado == null) {
						d.setForeground(Color.orange);
					} else {
						d.setForeground(Color.green);
					}
				}
				
				// Runs after the today check, so a passed day that is also today ends up orange
				// rather than green; for example, colorirDias("10") on the 10th sets green, then
				// orange.
				if(diaSelecionado != null && d.getText().equals(diaSelecionado)) {
					d.setForeground(Color.orange);
				}
				
			}
		}
		
		repaint();
		// Both loads read the selection from the orange colour set in the loop above, so they must
		// come after it.
		preencheCompromissosData(getDataDiaSelecionado());
		preencheCompromissosMes();
		
		setTitle("Agenda de Compromissos " + (diaSelecionado == null ? "" : sdf.format(getDataDiaSelecionado())));
	}
	
	/**
	 * Grid buttons in row order, blanks included; the header cells are left out because they are
	 * JLabels.
	 */
	private List<JButton> getDiasCalendario() {
		List<JButton> dias = new ArrayList<JButton>();
		for (Component c : jp_dias.getComponents()) {
			if(c instanceof JButton) {
				dias.add((JButton) c);
			}
		}
		
		return dias;
	}
	
	/**
	 * Date of the orange button in the shown month and year, or null when no button is orange.
	 * dataDia starts from now, so the result carries the current time of day, and callers compare
	 * it by day through sdf. If more than one button were orange, the last one in grid order would
	 * win.
	 */
	private java.sql.Date getDataDiaSelecionado() {
		java.sql.Date data = null;
		GregorianCalendar dataDia = new GregorianCalendar();
		dataDia.set(GregorianCalendar.MONTH, jcb_mes.getSelectedIndex());
		dataDia.set(GregorianCalendar.YEAR,Integer.parseInt(jcb_ano.getSelectedItem().toString()) );
		for (JButton d : getDiasCalendario()) {
			if(d != null && !d.getText().isEmpty() && d.getForeground().equals(Color.orange)) {
				dataDia.set(GregorianCalendar.DAY_OF_MONTH,Integer.parseInt(d.getText()));
				data = new java.sql.Date(dataDia.getTimeInMillis());
			}
		}
		
		return data;
	}
	
	/**
	 * Day number of the first orange button, as text, or null; it uses the same orange test as
	 * getDataDiaSelecionado.
	 */
	public String getDiaSelecionado() {
		for(JButton d : getDiasCalendario()) {
			if(d != null && !d.getText().isEmpty() && d.getForeground().equals(Color.orange)) {
				return d.getText();
			}
		}
		
		return null;
	}
	
	/**
	 * Ends the JVM at once, the same as closing the window under EXIT_ON_CLOSE.
	 */
	private void jmi_sairActionPerformed(ActionEvent evt) {
		System.exit(0);
	}
	
	private void jmi_sobreActionPerformed(ActionEvent evt) {
		JOptionPane.showMessageDialog(null, "Agenda 1.0", "Sobre", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Lists the appointments from De to Até, one day at a time through the date filter, so that
	 * birthdays show on their day in every searched year.
	 */
	private void jb_pesquisarActionPerformed(ActionEvent evt) {
		// Both ends are required, and the range includes both days.
		if(dp_dataIni.getDate() == null || dp_dataFim.getDate() == null) {
			JOptionPane.showMessageDialog(null,"Selecione as datas!", "Atenção", JOptionPane.WARNING_MESSAGE);
		} else {
			List<Compromisso> compromissos = new ArrayList<Compromisso>();
			// Compares calendar days, since the pickers carry a time of day too.
			SimpleDateFormat sdfDia = new SimpleDateFormat("yyyyMMdd");
			String dataFim = sdfDia.format(dp_dataFim.getDate());
			GregorianCalendar dia = new GregorianCalendar();
			dia.setTime(dp_dataIni.getDate());
			// yyyyMMdd strings sort in date order for four-digit years, so this string test acts
			// as a day comparison that ignores the time. Example: De 30/12/2023 to Até 02/01/2024
			// runs four single-day queries; a De later than Até runs none and lists nothing.
			for(; sdfDia.format(dia.getTime()).compareTo(dataFim) <= 0; dia.add(GregorianCalendar.DAY_OF_MONTH, 1)) {
				CompromissoFilter filter = new CompromissoFilter();
				filter.setData(new java.sql.Date(dia.getTimeInMillis()));
				for (Compromisso comp : compromissoService.list(filter)) {
					// With the checkbox ticked, only appointments that are not concluded are kept;
					// with it unticked, all of them are.
					if(!jcb_somenteNaoConcluidos.isSelected() || !comp.isConcluido()) {
						compromissos.add(comp);
					}
				}
			}
			tm_compromissosPesquisa.setData(compromissos);
			jl_totalItens.setText("Total de Compromissos: " + compromissos.size());
			jta_textoCompromissoPesquisa.setText("");
		}
	}
	
	/**
	 * Shows the text of the pressed result row; a press that leaves no row selected is ignored.
	 */
	private void jt_pesquisaCompromissosMousePressed(MouseEvent e) {
		if(jt_pesquisaCompromissos.getSelectedRow() == -1) {
			return;
		}
		jta_textoCompromissoPesquisa.setText(tm_compromissosPesquisa.getCompromisso(jt_pesquisaCompromissos.getSelectedRow()).getTexto());
	}
	
	/**
	 * Swing's own table printing, which offers the system's print dialog.
	 */
	private void jb_imprimirActionPerformed(ActionEvent evt) {
		try {
			// Cancelling the dialog makes print() return false without an error, so only thrown
			// failures bring up the message.
			jt_pesquisaCompromissos.print();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Erro ao imprimir!", "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Opens JFCompromisso for the selected day. When no day is orange, which happens when the
	 * shown month lacks today and no day was pressed, it warns instead.
	 */
	private void jb_adicionarActionPerformed(ActionEvent evt) {
		if(getDataDiaSelecionado() == null) {
			//mostra uma mensagem caso nao tenha selecionado um dia
			JOptionPane.showMessageDialog(null,"Selecione um dia!","atenção", javax.swing.JOptionPane.WARNING_MESSAGE);
		} else {
			final JFAgenda frame = this;
			// Abre a tela de adição de compromissos na thread de eventos, depois deste clique
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The day is read again when the Runnable runs, after this click has been
					// handled.
					new JFCompromisso(frame, getDataDiaSelecionado()).setVisible(true);
				}
			});
			
		}
	}
	
	/**
	 * Row -1 is checked first, so getCompromisso is only called with a real row, and the codigo
	 * test rejects the empty-day message row.
	 */
	private void jb_editarActionPerformed(ActionEvent evt) {
		if(jt_compromissos.getSelectedRow() == -1 || tm_compromissos.getCompromisso(jt_compromissos.getSelectedRow()).getCodigo() == 0) {
			JOptionPane.showMessageDialog(null,"Selecione um compromisso!", "Atenção", JOptionPane.WARNING_MESSAGE);
		} else {
			final JFAgenda frame = this;
			// Captura o compromissos selecionado
			final Compromisso comp = tm_compromissos.getCompromisso(jt_compromissos.getSelectedRow());
			// Abre a tela de edição de compromissos na thread de eventos, depois deste clique
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					new JFCompromisso(frame, comp, false).setVisible(true);
				}
			});
		}
	}
	
	/**
	 * Same checks and flow as jb_editarActionPerformed; the only difference is the true third
	 * argument to JFCompromisso.
	 */
	private void jb_transferirActionPerformed(ActionEvent evt) {
		if(jt_compromissos.getSelectedRow() == -1 || tm_compromissos.getCompromisso(jt_compromissos.getSelectedRow()).getCodigo() == 0) {
			JOptionPane.showMessageDialog(null,"Selecione um compromisso!", "Atenção", JOptionPane.WARNING_MESSAGE);
		} else {
			final JFAgenda frame = this;
			// Captura o compromissos selecionado
			final Compromisso comp = tm_compromissos.getCompromisso(jt_compromissos.getSelectedRow());
			// Abre a tela de edição de compromissos na thread de eventos, depois deste clique
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					new JFCompromisso(frame, comp, true).setVisible(true);
				}
			});
		}
	}
	
	/**
	 * Deletes the selected appointment after a Yes in the confirm dialog. On a true result,
	 * colorirDias(getDiaSelecionado()) reloads the same day and re-bolds the month, so a day whose
	 * last appointment was removed loses its bold. A false result shows nothing, and an exception
	 * shows the error dialog.
	 */
	private void jb_excluirActionPerformed(ActionEvent evt) {

		if (jt_compromissos.getSelectedRow() == -1 || tm_compromissos.getCompromisso(jt_compromissos.getSelectedRow()).getCodigo() == 0)
        {
            JOptionPane.showMessageDialog(null, "Selecione um compromisso!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
        else
        {
            if (JOptionPane.showConfirmDialog(null, "Deseja excluir o compromisso selecionado?", "Confirmar", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            {
                try
                {
                	// Captura o compromisso selecionado
                	Compromisso compromisso = tm_compromissos.getCompromisso(jt_compromissos.getSelectedRow());
                	// Exclui o compromisso selecionado
                	if(compromissoService.delete(compromisso)) {
                		// Atualiza o calendario do compromisso excluido
                		colorirDias(getDiaSelecionado());
                		JOptionPane.showMessageDialog(null, "Compromisso excluido com sucesso!");
                	}
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Erro ao excluir compromisso!", "Erro", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
	}
}
