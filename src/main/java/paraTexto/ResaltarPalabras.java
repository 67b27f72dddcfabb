package paraTexto;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * Highlights one stretch of a pane's text through its Highlighter.
 */
public class ResaltarPalabras
{

    private final JTextPane pane;
    private Color color = Color.YELLOW;
    private Object marca;

    public ResaltarPalabras(JTextPane pane)
    {
        this.pane = pane;
    }

    public void setColor(Color color)
    {
        // Takes effect at the next resaltar.
        this.color = color;
    }

    /**
     * Highlights from inicio up to fin, end excluded, in the current color. The highlight set
     * before is removed first, so calling it again shows a new color.
     */
    public void resaltar(int inicio, int fin)
    {
        if (this.marca != null)
        {
            // Only this object's previous highlight is removed; other highlights on the pane stay.
            this.pane.getHighlighter().removeHighlight(this.marca);
        }
        try
        {
            // Offsets outside the text come back as IllegalArgumentException.
            this.marca = this.pane.getHighlighter().addHighlight(inicio, fin, new DefaultHighlighter.DefaultHighlightPainter(this.color));
        } catch (BadLocationException ex)
        {
            throw new IllegalArgumentException(ex);
        }
    }
}
