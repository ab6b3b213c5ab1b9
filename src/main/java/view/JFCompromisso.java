/*
 * Provides one form for three jobs on a Compromisso: creating one on a given day, editing one, and
 * moving one to another day. The constructor fixes the mode and records it in the save button's
 * text, "Gravar", "Alterar" or "Transferir". jb_gravarActionPerformed reads that text to choose
 * between add and update on its CompromissoService and to pick the success message. On save, the
 * day from the date picker and the time from the spinner are merged into one Timestamp. After a
 * successful save the form calls colorirDias on the JFAgenda that opened it and closes; a failure
 * leaves it open with an error message.
 */
package view;

import business.Compromisso;

import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import service.CompromissoService;
import service.CompromissoServiceImpl;

import view.utils.JTimeSpinner;
import view.utils.UpperCaseField;

public class JFCompromisso extends JFrame {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Formats the window title as two-digit day, two-digit month and four-digit year, separated by
     * slashes.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    
    /* Componentes */
    private JLabel jl_titulo;
    private JScrollPane jsp_texto;
    private JCheckBox jcb_concluido;
    private DatePicker dp_data;
    private JButton jb_cancelar;
    private JButton jb_gravar;
    private JTextArea jta_texto;
    private JLabel jl_texto;
    private UpperCaseField ucf_titulo;
    private JComboBox jcb_tipo;
    private JLabel jl_tipo;
    
    /**
     * Each form builds its own service instance, and both add and update go through it.
     */
    private CompromissoService compromissoService = new CompromissoServiceImpl();
    private JTimeSpinner jts_hora;
    /**
     * The day given to the new-appointment constructor; only that constructor uses it.
     */
    private Date data;

    /**
     * Code of the loaded record, set only by the second constructor; it stays 0 in a new form,
     * whose save never reaches update.
     */
    private long codigo;
    /**
     * Window that opened this form; colorirDias is called on it after each successful save.
     */
    private JFAgenda frameAgenda;

    /**
     * Opens an empty form for a new appointment on data. The date picker stays disabled, as
     * initGUI left it, so the day can't change. Only this constructor attaches the type listener;
     * the title starts with "LEMBRAR DE: ", the prefix for index 0, the entry the model selects
     * first.
     */
    public JFCompromisso(JFAgenda frameAgenda, Date data){
        super("Compromisso " + sdf.format(data));
        this.frameAgenda = frameAgenda;
        this.initGUI();
        this.jcb_tipo.addActionListener(getActionTipo());
        this.ucf_titulo.setText("LEMBRAR DE: ");
        this.data = data;
        try {
            dp_data.setDate(this.data);
        } catch (PropertyVetoException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Loads an existing appointment. With transferir false the button reads "Alterar" and every
     * field except the date can be edited. With transferir true it reads "Transferir": the title,
     * type and text are locked, and the date, time and Concluído stay editable. No type listener
     * is attached here, so changing the type leaves the loaded title.
     */
    public JFCompromisso(JFAgenda frameAgenda, Compromisso compromisso, boolean transferir){
        super("Compromisso"+sdf.format(compromisso.getDataHora()));
        this.frameAgenda = frameAgenda;
        this.initGUI();
        try{
            this.jb_gravar.setText("Alterar");
            this.codigo = compromisso.getCodigo();
            // Because the combo box is not editable, a stored type that matches none of the six
            // entries leaves the current selection as it is.
            this.jcb_tipo.setSelectedItem(compromisso.getTipo());
            this.ucf_titulo.setText(compromisso.getTitulo());
            this.jta_texto.setText(compromisso.getTexto());
            this.dp_data.setDate(compromisso.getDataHora());
            // One date-time feeds both the picker and the spinner, and the save merges them again.
            this.jts_hora.setTime(compromisso.getDataHora());
            this.jcb_concluido.setSelected(compromisso.isConcluido());
            this.dp_data.setEnabled(transferir);
            if (transferir) {
                this.ucf_titulo.setEditable(false);
                this.jcb_tipo.setEnabled(false);
                this.jta_texto.setEnabled(false);
                this.dp_data.requestFocus();
                this.jb_gravar.setText("Transferir");
            }
        } catch (Exception e){
            // A failure while filling the fields is printed, and the form opens with only the
            // fields set before it.
            e.printStackTrace();
        }
    }

    /**
     * Builds the components and places them with a GroupLayout on the content pane. GroupLayout
     * requires each component to be in both the vertical and the horizontal group below, so a new
     * field must be added to both.
     */
    private void initGUI(){
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setSize(400, 400);
        // Keeps the window from shrinking below the 400 by 400 it opens at.
        this.setMinimumSize(new Dimension(400, 400));
        this.setLocationRelativeTo(null);
        GroupLayout thisLayout = new GroupLayout(getContentPane());
        this.getContentPane().setLayout(thisLayout);
        this.getContentPane().setBackground(new Color(240, 240, 240));
        {
            jl_tipo = new JLabel();
            jl_tipo.setText("Tipo: ");
            jl_tipo.setBounds(12, 12, 30, 26);
        }
        {
            // Item order matters: jcb_tipoActionPerformed picks the title prefix by index, so
            // indexes 0 to 5 must stay in step with its cases.
            ComboBoxModel jcb_tipoModel = new DefaultComboBoxModel<String>(new String[] { "LEMBRETE", "ANIVERSÁRIO", "LIGAR PARA", "REUNIÃO", "VISITA", "OUTRO" });

            jcb_tipo = new JComboBox<String>();
            jcb_tipo.setModel(jcb_tipoModel);
            jcb_tipo.setBounds(54, 12, 318, 26);
        }
        {
            jl_titulo = new JLabel();
            jl_titulo.setText("Título: ");
            jl_titulo.setBounds(12, 50, 37, 26);
        }
        {
            ucf_titulo = new UpperCaseField();
            ucf_titulo.setBounds(54, 50, 318, 26);
        }
        {
            jl_texto = new JLabel();
            jl_texto.setText("Texto: ");
            jl_texto.setBounds(12, 81, 38, 26);
        }
        {
            jsp_texto = new JScrollPane();
            jsp_texto.setBounds(12, 114, 360, 157);
            jsp_texto.setAutoscrolls(true);
            {
                jta_texto = new JTextArea();
                jsp_texto.setViewportView(jta_texto);
                jsp_texto.setPreferredSize(new java.awt.Dimension(357, 152));
                jta_texto.setAutoscrolls(true);
                // Long text wraps at word boundaries instead of scrolling sideways.
                jta_texto.setLineWrap(true);
                jta_texto.setWrapStyleWord(true);
            }
        }
        {
            jb_gravar = new JButton();
            jb_gravar.setText("Gravar");
            jb_gravar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/salvar33x33.png")));
            jb_gravar.setBounds(42, 306, 149, 50);
            jb_gravar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jb_gravarActionPerformed(evt);
                }
            });
        }
        {
            jb_cancelar = new JButton();
            jb_cancelar.setText("Cancelar");
            jb_cancelar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/x33x33.png")));
            jb_cancelar.setBounds(194, 306, 149, 50);
            jb_cancelar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jb_cancelarActionPerformed(evt);
                }
            });
        }
        {
            dp_data = new DatePicker();
            dp_data.setBounds(12, 274, 103, 26);
            // Disabled by default; only the transfer mode enables it.
            dp_data.setEnabled(false);
        }
        {
            jcb_concluido = new JCheckBox();
            jcb_concluido.setText("Concluído");
            jcb_concluido.setBounds(288, 274, 81, 26);
            // Matches the content pane's gray set above, so the box doesn't show a different
            // background.
            jcb_concluido.setBackground(this.getContentPane().getBackground());
        }
        {
            jts_hora = new JTimeSpinner();
            jts_hora.setBounds(133, 274, 68, 26);
        }
        // Rows run top to bottom: type, title, text label, text area, date-time-done row, buttons.
        // Only jsp_texto has a maximum of Short.MAX_VALUE, so when the window grows taller all
        // extra height goes to the text area, while the other rows stay at 26 pixels and the
        // buttons at 50.
        thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
            .addContainerGap(12, 12)
            .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jl_tipo, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addComponent(jcb_tipo, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jl_titulo, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addComponent(ucf_titulo, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jl_texto, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jsp_texto, 0, 157, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(thisLayout.createParallelGroup()
                .addComponent(dp_data, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addComponent(jcb_concluido, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addComponent(jts_hora, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(thisLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jb_gravar, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addComponent(jb_cancelar, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(6, 6));
        // The text area, title field and both buttons can stretch, while jcb_tipo is held at 318
        // pixels. In the bottom row the gap between the spinner and Concluído can grow from 0 past
        // 87 pixels, which pushes the check box toward the right as the window widens.
        thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
            .addContainerGap(12, 12)
            .addGroup(thisLayout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                    .addComponent(jl_tipo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jb_gravar, 0, 149, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jb_cancelar, 0, 149, Short.MAX_VALUE)
                    .addGap(34))
                .addGroup(thisLayout.createSequentialGroup()
                    .addGroup(thisLayout.createParallelGroup()
                        .addComponent(jl_texto, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jl_titulo, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(thisLayout.createParallelGroup()
                        .addComponent(jcb_tipo, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ucf_titulo, GroupLayout.Alignment.LEADING, 0, 318, Short.MAX_VALUE)))
                .addGroup(thisLayout.createSequentialGroup()
                    .addComponent(jsp_texto, 0, 360, Short.MAX_VALUE)
                    .addGap(7))
                .addGroup(GroupLayout.Alignment.LEADING, thisLayout.createSequentialGroup()
                    .addComponent(dp_data, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                    .addGap(18)
                    .addComponent(jts_hora, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 87, Short.MAX_VALUE)
                    .addComponent(jcb_concluido, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(10)))
            .addContainerGap(12, 12));
    }

    /**
     * Overwrites the title with the prefix for the chosen type and drops what was typed. For
     * example, picking REUNIÃO, index 3, sets "REUNIÃO COM: ". OUTRO, index 5, clears the title,
     * and index -1, when nothing is selected, matches no case and leaves the title unchanged.
     */
    private void jcb_tipoActionPerformed(ActionEvent e){
        switch (jcb_tipo.getSelectedIndex()) {
            case 0:
                ucf_titulo.setText("LEMBRAR DE: ");
                break;
            case 1:
                ucf_titulo.setText("ANIVERSÁRIO DE: ");
                break;
            case 2:
                ucf_titulo.setText("LIGAR PARA: ");
                break;
            case 3:
                ucf_titulo.setText("REUNIÃO COM: ");
                break;
            case 4:
                ucf_titulo.setText("VISITAR: ");
                break;
            case 5:
                ucf_titulo.setText("");
                break;
        }
    }
    
    /**
     * Wraps jcb_tipoActionPerformed in a listener; only the new-appointment constructor registers
     * it.
     */
    private ActionListener getActionTipo() {
        return new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                jcb_tipoActionPerformed(e);
            }
        };
    }

    /**
     * Runs on the event dispatch thread, just after this click; the save's modal message then
     * blocks a second click on the button.
     */
    private void jb_gravarActionPerformed(ActionEvent evt){
        SwingUtilities.invokeLater(
                new Runnable(){
                    @Override
                    public void run() {
                        try{
                            // junta a data escolhida com a hora do spinner
                            GregorianCalendar dataDP = new GregorianCalendar();
                            GregorianCalendar dataTS = new GregorianCalendar();
                            dataDP.setTime(dp_data.getDate());
                            dataTS.setTime(jts_hora.getTime());
                            // Hour, minute and second come from the spinner and replace those of
                            // the chosen day; the milliseconds stay as the picker's Date had them.
                            // For example, a chosen day at 00:00:00 with 14:30:00 in the spinner
                            // gives that day at 14:30:00.
                            dataDP.set(GregorianCalendar.HOUR_OF_DAY, dataTS.get(GregorianCalendar.HOUR_OF_DAY));
                            dataDP.set(GregorianCalendar.MINUTE, dataTS.get(GregorianCalendar.MINUTE));
                            dataDP.set(GregorianCalendar.SECOND, dataTS.get(GregorianCalendar.SECOND));
                            // Every "|" in the title and text becomes a space, so "A|B" is stored
                            // as "A B". The code is 0 here and is replaced only on the update
                            // path.
                            Compromisso compromisso = new Compromisso(0L, jcb_tipo.getSelectedItem().toString(),
                                    ucf_titulo.getText().replace("|", " "), jta_texto.getText().replace("|", " "),
                                    new Timestamp(dataDP.getTimeInMillis()), jcb_concluido.isSelected());
                            // The button text is the mode flag: "Gravar" adds a new record, and
                            // any other text updates the record in codigo. Renaming a button label
                            // changes which branch runs.
                            if (jb_gravar.getText().equals("Gravar")){
                                if (compromissoService.add(compromisso)) {
                                    // The agenda is recolored before the confirmation dialog, so
                                    // it is already current while the message shows.
                                    frameAgenda.colorirDias(frameAgenda.getDiaSelecionado());
                                    JOptionPane.showMessageDialog(null, "Compromisso Gravado com sucesso!");
                                    dispose();
                                } else {
                                    JOptionPane.showMessageDialog(null, "Erro ao gravar compromisso!", "Erro", JOptionPane.ERROR_MESSAGE);
                                }
                            } else{
                                compromisso.setCodigo(codigo);
                                if (compromissoService.update(compromisso)) {
                                    frameAgenda.colorirDias(frameAgenda.getDiaSelecionado());
                                    // "Transferir" produces "Transferido" and "Alterar" produces
                                    // "Alterado".
                                    JOptionPane.showMessageDialog(null, "Compromisso "+(jb_gravar.getText().equals("Transferir") ? "Transferido" : "Alterado")+" com sucesso!");
                                    dispose();
                                } else {
                                    JOptionPane.showMessageDialog(null, "Erro ao alterar compromisso!", "Erro", JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        } catch (Exception e){
                            // Any exception while building or saving is printed and reported with
                            // the same message as a failed add, and the form stays open.
                            e.printStackTrace();
                            JOptionPane.showMessageDialog(null, "Erro ao gravar compromisso!", "Erro", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
        );
    }
    
    /**
     * Closes without saving, the same as closing the window under DISPOSE_ON_CLOSE.
     */
    private void jb_cancelarActionPerformed(ActionEvent evt){
        this.dispose();
    }

}
