package paraTexto;

import java.awt.Color;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Paints the text of a pane by token type. Only the foreground color is set, so the pane's font
 * stays as it is.
 */
public class PintarPalabra
{

    /**
     * Token types, in the order of the token slots 0 to 6 of ColorChooser.
     */
    public enum TIPO
    {
        COMENT, ID, KEYWORD, NUM, OPERATOR, SERATOR, STRCTTE
    }

    private final JTextPane pane;
    private final Color[] colores =
    {
        new Color(0, 128, 0), Color.BLACK, Color.BLUE, new Color(200, 0, 200), Color.RED, Color.DARK_GRAY, new Color(200, 100, 0)
    };
    // Keys are lower case, because words match ignoring case.
    private final Map<String, TIPO> palabras = new HashMap<>();

    public PintarPalabra(JTextPane pane)
    {
        this.pane = pane;
    }

    /**
     * Type t takes colors[t.ordinal()]. Entries past the seventh, such as a highlight slot, are
     * not read.
     */
    public void setColors(Color[] colors)
    {
        // Exactly seven entries are copied; a shorter array throws IndexOutOfBoundsException.
        System.arraycopy(colors, 0, this.colores, 0, this.colores.length);
    }

    public void setColor(TIPO tipo, Color c)
    {
        this.colores[tipo.ordinal()] = c;
    }

    public void setPalabra(String palabra, TIPO tipo)
    {
        // Locale.ROOT, as in pintar, so matching never follows the default locale. A repeated word
        // keeps its last type.
        this.palabras.put(palabra.toLowerCase(Locale.ROOT), tipo);
    }

    public void pintar()
    {
        StyledDocument doc = this.pane.getStyledDocument();
        String texto;
        try
        {
            texto = doc.getText(0, doc.getLength());
        } catch (BadLocationException ex)
        {
            throw new IllegalStateException(ex);
        }
        int i = 0;
        while (i < texto.length())
        {
            char c = texto.charAt(i);
            int fin = i + 1;
            TIPO tipo = null;
            // Checked before the operators, so "//" is a comment, not two '/' operators.
            if (texto.startsWith("//", i))
            {
                // The newline is left out of the comment.
                fin = texto.indexOf('\n', i);
                fin = fin < 0 ? texto.length() : fin;
                tipo = TIPO.COMENT;
            } else if (c == '"')
            {
                // Both quotes belong to the string. With no closing quote, indexOf gives -1, fin
                // becomes 0, and the string runs to the end.
                fin = texto.indexOf('"', i + 1) + 1;
                fin = fin == 0 ? texto.length() : fin;
                tipo = TIPO.STRCTTE;
            } else if (Character.isDigit(c))
            {
                while (fin < texto.length() && Character.isDigit(texto.charAt(fin)))
                {
                    fin++;
                }
                tipo = TIPO.NUM;
            } else if (Character.isLetter(c) || c == '_')
            {
                while (fin < texto.length() && (Character.isLetterOrDigit(texto.charAt(fin)) || texto.charAt(fin) == '_'))
                {
                    fin++;
                }
                // A word registered as "FIN" matches "Fin" and "fin"; unregistered words are ID.
                tipo = this.palabras.getOrDefault(texto.substring(i, fin).toLowerCase(Locale.ROOT), TIPO.ID);
            } else if (texto.startsWith(":=", i))
            {
                fin = i + 2;
                tipo = TIPO.OPERATOR;
            } else if ("+-*/%=<>".indexOf(c) >= 0)
            {
                tipo = TIPO.OPERATOR;
            } else if (",;:().".indexOf(c) >= 0)
            {
                tipo = TIPO.SERATOR;
            }
            Color color = tipo == null ? null : this.colores[tipo.ordinal()];
            SimpleAttributeSet atributos = new SimpleAttributeSet();
            // A null color, as a caller's array may hold, paints in the pane's own color.
            StyleConstants.setForeground(atributos, color == null ? this.pane.getForeground() : color);
            // With false the attributes merge, so only the foreground changes and the font stays.
            doc.setCharacterAttributes(i, fin - i, atributos, false);
            // Every branch leaves fin past i, so the loop always advances.
            i = fin;
        }
    }
}
