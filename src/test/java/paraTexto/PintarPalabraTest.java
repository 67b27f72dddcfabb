package paraTexto;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

import org.junit.Test;

public class PintarPalabraTest
{

    @Test
    public void pintaCadaClaseDeToken()
    {
        // Under each character, the first letter of its token type, or a blank where nothing is
        // painted in a token color.
        String texto = "x_1 := 12; // c \"no\"\ny:=\"a // b: 3\" + (Fin).\nfin<7-2*3/1%4=a>b,:";
        // Must be as long as texto. The quotes inside the comment stay comment, and the "//"
        // inside the string stays string.
        String tipos = "III OO NNS CCCCCCCCC IOOTTTTTTTTTTT O SKKKSS KKKONONONONONOIOISS";
        JTextPane pane = new JTextPane();
        pane.setText(texto);
        PintarPalabra pintor = new PintarPalabra(pane);
        Color[] colores =
        {
            Color.GREEN, Color.BLUE, Color.RED, Color.ORANGE, Color.MAGENTA, Color.CYAN, Color.PINK, Color.YELLOW
        };
        // The eighth entry, the highlight slot of ColorChooser, is not read.
        pintor.setColors(colores);
        // Registered in upper case, so both Fin and fin check that case is ignored.
        pintor.setPalabra("FIN", PintarPalabra.TIPO.KEYWORD);
        pintor.pintar();
        for (int i = 0; i < texto.length(); i++)
        {
            // CIKNOST follows the TIPO order, so indexOf gives the slot.
            Color esperado = tipos.charAt(i) == ' ' ? pane.getForeground() : colores["CIKNOST".indexOf(tipos.charAt(i))];
            assertEquals("at " + i, esperado, StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(i).getAttributes()));
        }
    }
}
