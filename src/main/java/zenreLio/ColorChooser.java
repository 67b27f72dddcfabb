/*
 * A settings window that lets the user pick syntax colors and a font while watching a fixed sample
 * program repainted live in a read-only text pane. A PintarPalabra colors the sample by token
 * kind, and a ResaltarPalabras highlights its first word. Picks are stored in an eight-slot color
 * array indexed by the byte constants, plus a font. A caller passes the current settings to init
 * with its own frame, then reads getRespuesta, getColors and getFont once the window hides.
 * Aceptar or Cancelar hides the window and re-enables that caller frame.
 */
package zenreLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import paraTexto.PintarPalabra;
import paraTexto.ResaltarPalabras;

import say.swing.JFontChooser;

public class ColorChooser extends JFrame
{

    private final PintarPalabra color;
    private final ResaltarPalabras resaltar;
    /**
     * Slot indices into colores; slots 0 to 6 follow the order of the array given to init, and
     * RESALTADOR is the highlight color, which init takes separately.
     */
    public static final byte COMENT = 0;
    public static final byte ID = 1;
    public static final byte KEYWORD = 2;
    public static final byte NUM = 3;
    public static final byte OPERATOR = 4;
    public static final byte SEPARATOR = 5;
    public static final byte STRCTTE = 6;
    public static final byte RESALTADOR = 7;
    /**
     * Always eight slots. The default constructor leaves them null until init runs.
     */
    private Color[] colores;
    private Font font;
    /**
     * True only after Aceptar is pressed; init resets it to the value it is given.
     */
    private boolean respuesta;
    /**
     * Frame to re-enable when this window hides; null when started from main or from the
     * three-argument constructor.
     */
    private JFrame vista;
    private JButton jButton1;
    private JButton jButton2;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextPane jTextPane1;

    public ColorChooser()
    {
        initComponents();
        this.respuesta = false;
        // Both painters wrap the same text pane, so the sample text must be set after they exist
        // and before pintar runs.
        this.color = new PintarPalabra(jTextPane1);
        this.resaltar = new ResaltarPalabras(jTextPane1);
        setText();
        cargarP();
        this.color.pintar();
        resaltarP();
        colores = new Color[8];
        font = new Font("Monospaced", Font.PLAIN, 11);
    }

    public ColorChooser(Color[] colorsP, Color colorR, Font fon)
    {
        initComponents();
        this.respuesta = false;
        this.color = new PintarPalabra(jTextPane1);
        this.resaltar = new ResaltarPalabras(jTextPane1);
        setText();
        cargarP();
        colores = new Color[8];
        // Passing null as the owner frame means the buttons just hide the window. The close
        // operation is set after initComponents so that closing this window disposes it instead of
        // ending the program.
        init(false, colorsP, colorR, fon, null);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    private void setText()
    {
        String str = "VAR \n"
                + "    a,b : Integer;\n"
                + "Begin\n"
                + "    //Hola mundo.\n"
                + "    a := b + 5 % a;    mostrar(\"Esto es: \" + a);\n"
                + "End.";

        jTextPane1.setText(str);
    }

    private void cargarP()
    {
        this.color.setPalabra("VAR", PintarPalabra.TIPO.KEYWORD);
        this.color.setPalabra("integer", PintarPalabra.TIPO.KEYWORD);
        this.color.setPalabra("Begin", PintarPalabra.TIPO.KEYWORD);
        this.color.setPalabra("End", PintarPalabra.TIPO.KEYWORD);
    }

    private void resaltarP()
    {
        // The range 0 to 3 covers the three characters of VAR, the first word of the sample text.
        this.resaltar.resaltar(0, 3);
    }

    public boolean getRespuesta()
    {
        return respuesta;
    }

    /**
     * Applies a full set of settings: it repaints the sample with colorsP, rehighlights with
     * colorR, copies both into colores and sets the font. colorsP must hold at least seven colors,
     * because iniciar copies indices 0 to 6.
     */
    public void init(boolean b, Color[] colorsP, Color colorR, Font fon, JFrame vist)
    {
        this.respuesta = b;
        this.color.setColors(colorsP);
        this.color.pintar();
        this.resaltar.setColor(colorR);
        resaltarP();
        iniciar(colorsP, colorR, fon);
        this.jTextPane1.setFont(fon);
        this.vista = vist;
    }

    private void iniciar(Color[] colorsP, Color colorR, Font fon)
    {
        // Copies values rather than keeping the caller's array, so later picks never write into
        // it. Index 7 comes from colorR instead.
        System.arraycopy(colorsP, 0, this.colores, 0, 7);
        this.colores[RESALTADOR] = colorR;
        this.font = fon;
    }

    /**
     * Returns the internal array itself, so changes the caller makes to it show up here too.
     */
    public Color[] getColors()
    {
        return colores;
    }

    /**
     * Overrides Component.getFont to report the font chosen for the sample, not the frame's own
     * font.
     */
    @Override
    public Font getFont()
    {
        return this.font;
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        this.jScrollPane1 = new JScrollPane();
        this.jList1 = new JList();
        this.jButton1 = new JButton();
        this.jButton2 = new JButton();
        this.jScrollPane2 = new JScrollPane();
        this.jTextPane1 = new JTextPane();
        // EXIT_ON_CLOSE fits a window launched from main. The three-argument constructor replaces
        // it with DISPOSE_ON_CLOSE afterwards.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Editor De Colores");
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosed(WindowEvent evt)
            {
                cerrar(evt);
            }
        });
        this.jList1.setFont(new Font("Tahoma", Font.BOLD, 12));
        this.jList1.setModel(new AbstractListModel()
        {

             // The list order differs from the slot constants. For example, row 0 is the string
             // color (slot 6) and row 5 is the keyword color (slot 2). clic2 maps each row to its
             // slot by hand. Row 8 is the font, not a color.
             String[] strings =
            {
                "String Constante", "Comentarios", "Identificador", "Numeros", "Operadores", "Palabra Reservada", "Separadores", "Resaltador", "Fuente"
            };

            @Override
            public int getSize()
            {
                return this.strings.length;
            }

            @Override
            public Object getElementAt(int i)
            {
                return this.strings[i];
            }
        });
        // Uses mouse release, so every release inside the list reopens the dialog for the current
        // selection, even when the same row is clicked again.
        this.jList1.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                clic2(evt);
            }
        });
        this.jScrollPane1.setViewportView(this.jList1);
        this.jButton1.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.jButton1.setMnemonic('a');
        this.jButton1.setLabel("Aceptar");
        this.jButton1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });
        this.jButton2.setFont(new Font("Tahoma", Font.PLAIN, 14));
        this.jButton2.setMnemonic('c');
        this.jButton2.setLabel("Cancelar");
        this.jButton2.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });
        this.jTextPane1.setEditable(false);
        this.jTextPane1.setFont(new Font("Monospaced", Font.PLAIN, 12));
        this.jScrollPane2.setViewportView(this.jTextPane1);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The list is 150 wide and the preview 347, separated by an 18 gap. Both buttons are 136
        // wide and are pushed apart by a stretchable gap.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.jScrollPane1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(this.jScrollPane2, GroupLayout.PREFERRED_SIZE, 347, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addGap(91, 91, 91).addComponent(this.jButton1, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.jButton2, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE).addGap(76, 76, 76)));
        // Row heights: the preview starts at 158 and the list matches it. The buttons share a
        // baseline row with a preferred height of 47.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.jScrollPane2, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE).addComponent(this.jScrollPane1)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jButton1, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE).addComponent(this.jButton2, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE)).addContainerGap()));
        pack();
    }

    /**
     * Cancelar leaves respuesta as it was, but any colors or font already picked stay in colores
     * and font, because clic2 stores them immediately.
     */
    private void jButton2ActionPerformed(ActionEvent evt)
    {
        setVisible(false);
        // Started from main there is no owning frame to re-enable.
        if (this.vista == null)
        {
            return;
        }
        // Setting always-on-top briefly before enabling the caller frame puts it in front of other
        // windows; clearing the flag afterwards stops it from staying on top.
        this.vista.setAlwaysOnTop(true);
        this.vista.setEnabled(true);
        this.vista.setAlwaysOnTop(false);
    }

    /**
     * Each color row opens a color dialog that starts at white, not at the current color. A picked
     * color is stored in its slot and pushed to the painter, and the sample is repainted at once.
     */
    private void clic2(MouseEvent evt)
    {
        Color c;
        // When nothing is selected the index is -1, so no case runs and nothing changes. A cancelled
        // color dialog returns null, and then nothing changes either.
        switch (this.jList1.getSelectedIndex())
        {
            case 0:
                c = JColorChooser.showDialog(this, "Seleccionar Color", Color.WHITE);
                if (c == null)
                {
                    break;
                }
                // The string constant color goes to slot 6, though it is row 0 in the list.
                this.colores[STRCTTE] = c;
                this.color.setColor(PintarPalabra.TIPO.STRCTTE, c);
                this.color.pintar();
                break;
            case 1:
                c = JColorChooser.showDialog(this, "Seleccionar Color", Color.WHITE);
                if (c == null)
                {
                    break;
                }
                this.colores[COMENT] = c;
                this.color.setColor(PintarPalabra.TIPO.COMENT, c);
                this.color.pintar();
                break;
            case 2:
                c = JColorChooser.showDialog(this, "Seleccionar Color", Color.WHITE);
                if (c == null)
                {
                    break;
                }
                this.colores[ID] = c;
                this.color.setColor(PintarPalabra.TIPO.ID, c);
                this.color.pintar();
                break;
            case 3:
                c = JColorChooser.showDialog(this, "Seleccionar Color", Color.WHITE);
                if (c == null)
                {
                    break;
                }
                this.colores[NUM] = c;
                this.color.setColor(PintarPalabra.TIPO.NUM, c);
                this.color.pintar();
                break;
            case 4:
                c = JColorChooser.showDialog(this, "Seleccionar Color", Color.WHITE);
                if (c == null)
                {
                    break;
                }
                this.colores[OPERATOR] = c;
                this.color.setColor(PintarPalabra.TIPO.OPERATOR, c);
                this.color.pintar();
                break;
            case 5:
                c = JColorChooser.showDialog(this, "Seleccionar Color", Color.WHITE);
                if (c == null)
                {
                    break;
                }
                this.colores[KEYWORD] = c;
                this.color.setColor(PintarPalabra.TIPO.KEYWORD, c);
                this.color.pintar();
                break;
            case 6:
                c = JColorChooser.showDialog(this, "Seleccionar Color", Color.WHITE);
                if (c == null)
                {
                    break;
                }
                this.colores[SEPARATOR] = c;
                this.color.setColor(PintarPalabra.TIPO.SERATOR, c);
                this.color.pintar();
                break;
            case 7:
                c = JColorChooser.showDialog(this, "Seleccionar Color", Color.WHITE);
                if (c == null)
                {
                    break;
                }
                // The highlight color goes to the highlighter, not to PintarPalabra. resaltarP is
                // called again so the new color shows on VAR.
                this.colores[RESALTADOR] = c;
                this.resaltar.setColor(c);
                resaltarP();
                break;
            case 8:
                // A new font chooser is made on each click, so it does not start from the font
                // chosen last time.
                JFontChooser fon = new JFontChooser();
                if (fon.showDialog(this) == JFontChooser.OK_OPTION)
                {
                    this.jTextPane1.setFont(fon.getSelectedFont());
                    // Only an OK answer changes the font; cancelling the dialog leaves both the
                    // pane and the stored font unchanged.
                    this.font = fon.getSelectedFont();
                }
                break;
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        // Set before hiding, so a caller checking getRespuesta after the window disappears sees
        // true.
        this.respuesta = true;
        setVisible(false);
        // Started from main there is no owning frame to re-enable.
        if (this.vista == null)
        {
            return;
        }
        this.vista.setAlwaysOnTop(true);
        this.vista.setEnabled(true);
        this.vista.setAlwaysOnTop(false);
    }

    /**
     * Runs only when the window is disposed. It re-enables the caller frame in the same order as
     * the buttons do.
     */
    private void cerrar(WindowEvent evt)
    {
        this.vista.setAlwaysOnTop(true);
        this.vista.setEnabled(true);
        this.vista.setAlwaysOnTop(false);
    }

    public static void main(String[] args)
    {
        try
        {
            // Uses Nimbus only if it is installed; if not, the loop ends and the default look and
            // feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex)
        {
            // A look-and-feel failure is only logged, and the window still opens below.
            Logger.getLogger(ColorChooser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex)
        {
            Logger.getLogger(ColorChooser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex)
        {
            Logger.getLogger(ColorChooser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(ColorChooser.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Builds and shows the window on the Swing event thread, with the default sample settings
        // and no owner frame.
        EventQueue.invokeLater(() -> new ColorChooser().setVisible(true));
    }
}
