/*
 * Shows a splash window that first rewrites shared Swing UIManager defaults (button gradient,
 * backgrounds, field borders, table colors and font), then lays out an icon above a large
 * percentage label, and finally opens the agenda window. The constructor keeps a fixed order:
 * defaults first, then initGUI, then carregar, so this frame's own components and windows created
 * afterwards, such as the agenda, pick up the new defaults. carregar hands the counting to a
 * worker thread and returns at once, which leaves the event dispatch thread free to paint.
 */
package view;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

public class JFAbertura extends JFrame {

    private static final long serialVersionUID = 1L;

    private JLabel jl_icone;
    private JLabel jl_progresso;

    /**
     * Recolors one UIManager key. When the stored value is a List, entries 2, 3 and 4 get the
     * three colors and entries 0 and 1 are kept; the list is changed in place, so no put is
     * needed, and a list shorter than five entries makes set throw, which is caught and printed.
     * Any other value, including none, is replaced by cor1 alone. ColorUIResource marks the colors
     * as look-and-feel defaults, and updateComponentTreeUI re-applies the UI to this frame.
     */
    private void mudaCorTodos(String comp, Color cor1, Color cor2, Color cor3) {
        try {
            Object grad = UIManager.get(comp);
            if (grad instanceof List) {
                List gradiente = (List)grad;
                gradiente.set(2, new ColorUIResource(cor1));
                gradiente.set(3, new ColorUIResource(cor2));
                gradiente.set(4, new ColorUIResource(cor3));
            } else {
                UIManager.put(comp, cor1);
            }
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JFAbertura() {
        super("Agenda 1.0");
        try {
            // One white color goes to five background keys, and one lowered bevel border object is
            // shared by all five text field border keys.
            Color corGeral = new Color(255,255,255);
            BorderUIResource.BevelBorderUIResource bordaGeral = new BorderUIResource.BevelBorderUIResource(BevelBorder.LOWERED);
            // Button gradient runs white, light gray, white.
            mudaCorTodos("Button.gradient", Color.WHITE, new Color(200,200,200), Color.WHITE);
            UIManager.put("Panel.background", corGeral);
            UIManager.put("ScrollPane.background", corGeral);
            UIManager.put("OptionPane.background", corGeral);
            UIManager.put("RadioButton.background", corGeral);
            UIManager.put("CheckBox.background", corGeral);
            UIManager.put("TextField.border", bordaGeral);
            UIManager.put("NumberField.border", bordaGeral);
            UIManager.put("PasswordField.border", bordaGeral);
            UIManager.put("FormattedTextField.border", bordaGeral);
            UIManager.put("LimitedTextField.border", bordaGeral);
            UIManager.put("ToolTip.background", new Color(250,250,250));
            UIManager.put("Table.alternateRowColor", new Color(225,235,255));
            UIManager.put("Table.gridColor", new Color(235,240,255));
            UIManager.put("Table.foreground", new Color(0,30,80));
            UIManager.put("Table.font", new FontUIResource("Dialog", Font.BOLD, 12));
            UIManager.put("Table.selectionForeground", Color.BLACK);
            UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initGUI must run before carregar, because the worker thread writes to jl_progresso,
        // which initGUI creates.
        this.initGUI();
        this.carregar();
    }
    
    public static void main(String[] args) {
        // The frame is created on the event dispatch thread.
        SwingUtilities.invokeLater(
                new Runnable(){
                    @Override
                    public void run() {
                        new JFAbertura().setVisible(true);
                    }
                }
        );
    }

    private void initGUI() {
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // With no layout manager, each label keeps the bounds set below, inside a fixed 389 by 288
        // frame that cannot be resized.
        this.setLayout(null);
        this.setResizable(false);
        this.setSize(389, 288);
        this.setLocationRelativeTo(null);
        {
            this.getContentPane().setBackground(Color.white);
            {
                this.jl_progresso = new JLabel("", JLabel.CENTER);
                this.jl_progresso.setOpaque(true);
                this.jl_progresso.setBackground(Color.white);
                this.jl_progresso.setForeground(Color.orange);
                // The label spans nearly the full width under the icon, so CENTER alignment puts
                // the percentage in the middle.
                this.jl_progresso.setBounds(0, 108, 382, 152);
                this.jl_progresso.setFont(new Font("Impact", Font.BOLD, 48));
                this.getContentPane().add(jl_progresso);
            }
            {
                jl_icone = new JLabel();
                this.getContentPane().add(jl_icone);
                jl_icone.setIcon(new ImageIcon(getClass().getClassLoader().getResource("view/imagens/calendar1.png")));
                // x 146 plus half of the 90-pixel width gives 191, the middle of the 382-pixel
                // label, so the icon sits centered over the counter.
                jl_icone.setBounds(146, 12, 90, 90);
            }
        }
    }
    
    /**
     * The progress counter shows 0% to 99% in 100 steps with a 20 ms pause each, about 2 seconds
     * in all. Then the agenda window opens and this frame is disposed. The loop waits on its own
     * thread; the label updates and the windows run on the event dispatch thread.
     */
    private void carregar() {
        new Thread(
                new Runnable(){
                    @Override
                    public void run() {
                        try{
                            for (int i = 0; i < 100; i++) {
                                // texto is final and new on each pass, so each queued update shows
                                // its own value, 0% first and 99% last, even if it runs after i
                                // has moved on.
                                final String texto = i+"%";
                                SwingUtilities.invokeLater(new Runnable(){
                                    @Override
                                    public void run() {
                                        jl_progresso.setText(texto);
                                    }
                                });
                                // Sleeping here, off the event dispatch thread, lets the queued
                                // label updates paint between steps.
                                Thread.sleep(20);
                            }
                            SwingUtilities.invokeLater(new Runnable(){
                                @Override
                                public void run() {
                                    jl_progresso.setText("CONCLUÍDO !");
                                    // This task is queued after all 100 counter updates, so it
                                    // runs after them; the agenda is made visible before this
                                    // frame is disposed, so a window stays open through the
                                    // switch.
                                    new JFAgenda().setVisible(true);
                                    dispose();
                                }
                            });
                        } catch (Exception e){
                            // Any failure, such as an interrupted sleep, ends the count and is
                            // only printed, and the agenda then does not open.
                            e.printStackTrace();
                        }
                    }
                }
        ).start();
    }
    
}
