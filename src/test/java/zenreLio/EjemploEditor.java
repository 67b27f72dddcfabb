/*
 * Stands in for an owning editor: its button disables the frame and shows one reused chooser,
 * seeded with the last accepted colors, highlight and font. When the chooser is hidden or closed,
 * leer prints the result, and it keeps the new values only if the answer is true.
 */
package zenreLio;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Example of the owning frame's side: it disables itself, opens the chooser and reads what the
 * chooser hands back when it hides or is closed.
 */
public class EjemploEditor extends JFrame
{

    /**
     * Token colors in chooser slot order 0 to 6; the highlight is kept apart in resaltado.
     */
    private Color[] colores =
    {
        Color.GRAY, Color.BLACK, Color.BLUE, Color.MAGENTA, Color.RED, Color.DARK_GRAY, Color.ORANGE
    };
    private Color resaltado = Color.CYAN;
    private Font fuente = new Font("Monospaced", Font.PLAIN, 14);
    /**
     * Built on the first opening and reused after that, so its two listeners are added only once.
     */
    private ColorChooser chooser;

    public EjemploEditor()
    {
        super("Editor");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JButton boton = new JButton("Colores y fuente");
        boton.addActionListener(evt -> abrir());
        add(boton);
        pack();
    }

    private void abrir()
    {
        // Stays disabled until the chooser gives control back; the tests expect the chooser to
        // enable its owner again when it closes.
        setEnabled(false);
        if (this.chooser == null)
        {
            this.chooser = new ColorChooser(this.colores, this.resaltado, this.fuente);
            // Aceptar and Cancelar hide the chooser. Closing it disposes it, which sends no
            // componentHidden, so windowClosed reads it then.
            this.chooser.addComponentListener(new ComponentAdapter()
            {
                @Override
                public void componentHidden(ComponentEvent evt)
                {
                    leer();
                }
            });
            this.chooser.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosed(WindowEvent evt)
                {
                    leer();
                }
            });
        }
        // Seeded again on every opening, so a reused chooser shows the last accepted values and
        // not choices that were canceled.
        this.chooser.init(false, this.colores, this.resaltado, this.fuente, this);
        this.chooser.setVisible(true);
    }

    private void leer()
    {
        Color[] elegidos = this.chooser.getColors();
        System.out.println(this.chooser.getRespuesta() + " " + Arrays.toString(elegidos) + " " + this.chooser.getFont());
        // On a false answer the earlier values stay as they are.
        if (this.chooser.getRespuesta())
        {
            // The first seven entries are the token colors; index 7 holds the highlight.
            this.colores = Arrays.copyOf(elegidos, 7);
            this.resaltado = elegidos[7];
            this.fuente = this.chooser.getFont();
        }
    }

    public static void main(String[] args)
    {
        EventQueue.invokeLater(() -> new EjemploEditor().setVisible(true));
    }
}
